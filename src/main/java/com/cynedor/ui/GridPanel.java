/*
 * Places two components side by side in one grid row with GridBagLayout, and a mode value set
 * beforehand decides which cell takes the spare width. A single constraints object is fully reset
 * before each cell, so no setting carries over from the first cell to the second.
 */
package com.cynedor.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class GridPanel extends JPanel {
    private GridBagLayout gb1;
    private GridBagConstraints gc;
    /**
     * Read only by addPair; values other than 2 and 4 leave both weights at zero, so neither cell
     * grows.
     */
    private int mode;

    final DetailPanel owner;

    public GridPanel(DetailPanel detailPanel) {
    	owner = detailPanel;
        initLayout();
    }

    private void initLayout() {
        gb1 = new GridBagLayout();
        gc = new GridBagConstraints();
        setLayout(gb1);
        setBorder(null);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    // mode 2 stretches the first component, mode 4 the second
    public void addPair(JComponent c1, JComponent c2) {
        gc.anchor = GridBagConstraints.WEST;
        gc.gridx = 0;
        gc.gridy = 0;
        gc.gridwidth = 1;
        gc.gridheight = 1;
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 0;
        gc.weighty = 0;
        gc.insets = new Insets(0, 0, 0, 0);
        // Weight 0.1 here against 0 for the other cell gives this cell all the spare width.
        if(mode== 2) {
            gc.fill=GridBagConstraints.BOTH;
            gc.weightx = 0.1;
        }
        // GridBagLayout keeps a copy of gc, so reusing gc for the second cell is harmless.
        gb1.setConstraints(c1, gc);
        add(c1);

        gc.anchor = GridBagConstraints.WEST;
        gc.gridx = 1;
        gc.gridy = 0;
        gc.gridwidth = 1;
        gc.gridheight = 1;
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 0;
        gc.weighty = 0;
        // The 2-pixel left inset keeps a gap between the two components.
        gc.insets = new Insets(0, 2, 0, 0);
        if(mode== 4) {
            gc.fill=GridBagConstraints.BOTH;
            gc.weightx = 0.1;
        }
        gb1.setConstraints(c2, gc);
        add(c2);
    }
}
