package com.cynedor.ui2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Dialog that shows one message at a time from a numbered series of tips.
 */
public class TipOfDayDialog extends BaseDialog implements ActionListener {
    /**
     * Displays the next tip.
     */
    protected ToolButton nextButton;
    /**
     * Closes the dialog.
     */
    protected ToolButton closeButton;
    /**
     * Check box whose state is saved when the dialog is closed.
     */
    protected OptionCheckBox showAtStartup;
    /**
     * Label which displays the message of the current tip.
     */
    protected LocalizedLabel tipText;
    public TipOfDayDialog(MainFrame owner) {
        super(owner, labels[12], true);
        buildLayout();
    }
    /**
     * Creates the layout for the dialog
     */
    private void buildLayout() {
        // build the tipText panel
        GridBagLayout gbLayout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        JPanel tipPanel = new JPanel(gbLayout);
        int x = 0, y = 0;
        LocalizedLabel icon = new LocalizedLabel(resources.getIcon(labels[0]));
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = 1;
        gbc.gridheight = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new Insets(5, 5, 0, 0);
        gbLayout.setConstraints(icon, gbc);
        tipPanel.add(icon);
        x++;
        LocalizedLabel header = new LocalizedLabel(labels[2]);
        header.setIcon(resources.getIcon(labels[7]));
        header.setFont(header.getFont().deriveFont(Font.BOLD, 24));
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new Insets(5, 10, 0, 10);
        gbLayout.setConstraints(header, gbc);
        tipPanel.add(header);
        y++;

        // add a bordered label as a separator
        x = 1;
        LocalizedLabel separator = new LocalizedLabel();
        separator.setBorder(BorderFactory.createLineBorder(new Color(169, 195, 221)));
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.1;
        gbc.weighty = 0;
        gbc.insets = new Insets(3, 10, 0, 10);
        gbLayout.setConstraints(separator, gbc);
        tipPanel.add(separator);
        y++;
        x = 1;
        tipText = new LocalizedLabel();
        tipText.setForeground(Color.darkGray);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.1;
        gbc.weighty = 0.1;
        gbc.insets = new Insets(10, 15, 3, 15);
        gbLayout.setConstraints(tipText, gbc);
        tipPanel.add(tipText);
        y++;
        x = 1;

        // add a vertical spacer
        LocalizedLabel spacer = new LocalizedLabel();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.weightx = 0;
        gbc.weighty = 0.1;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbLayout.setConstraints(spacer, gbc);
        tipPanel.add(spacer);
        y++;
        x = 1;

        // add a bordered label as a separator
        separator = new LocalizedLabel();
        separator.setBorder(BorderFactory.createLineBorder(new Color(169, 195, 221)));
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.1;
        gbc.weighty = 0;
        gbc.insets = new Insets(3, 10, 0, 10);
        gbLayout.setConstraints(separator, gbc);
        tipPanel.add(separator);
        getContentPane().add(tipPanel, labels[3]);

        // build the button panel
        gbLayout = new GridBagLayout();
        gbc = new GridBagConstraints();
        JPanel closePanel = new JPanel(gbLayout);
        x = 0;
        y = 0;
        showAtStartup = new OptionCheckBox(labels[1], resources.getBoolean(labels[11], true));
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new Insets(5, 0, 0, 0);
        gbLayout.setConstraints(showAtStartup, gbc);
        closePanel.add(showAtStartup);
        x++;
        LocalizedLabel filler = new LocalizedLabel();
        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.1;
        gbc.weighty = 0;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbLayout.setConstraints(filler, gbc);
        closePanel.add(filler);
        x++;
        nextButton = new ToolButton(labels[4]);
        nextButton.setMnemonic('N');
        nextButton.addActionListener(this);
        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new Insets(5, 0, 5, 5);
        gbLayout.setConstraints(nextButton, gbc);
        closePanel.add(nextButton);
        x++;
        closeButton = new ToolButton(labels[10]);
        closeButton.setMnemonic('C');
        closeButton.setDefaultCapable(true);
        closeButton.addActionListener(this);
        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.insets = new Insets(5, 0, 5, 10);
        gbLayout.setConstraints(closeButton, gbc);
        closePanel.add(closeButton);
        getContentPane().add(closePanel, labels[9]);

        // register the Escape key
        ForwardClickListener listener = new ForwardClickListener(this);
        getRootPane().registerKeyboardAction(
            listener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // the window's close keeps the check box's state as the close button does (it was lost)
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                closeButton.doClick();
            }
        });

        // show next tip
        showNextTip();

        // resize
        resizeRelativeToOwner(525, 400);

        // focus the close button and make it the default
        closeButton.requestFocus();
        getRootPane().setDefaultButton(closeButton);
    }

    protected void showNextTip() {
        int count = resources.getInt(labels[5], 0);
        if (count < 1) {
            return;
        }
        int index = resources.getInt(labels[14], 0);
        index++;
        if (index > count) {
            index = 1;
        }
        String message = resources.getString(labels[13] + index, null);
        tipText.setText(message);
        resources.setInt(labels[6], index);
    }
    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {
        String[] args = MainFrame.getArguments();
        Component source = (Component)event.getSource();
        if (source == closeButton) {
            resources.setBoolean(labels[8], showAtStartup.isSelected());
            dispose();
            if (args != null) {
                return;
            }
        }
        if (source == nextButton) {
            showNextTip();
        }
    }
    private static final String[] labels;
    // decodes the string table from two encoded parts
    static {
        String[] decoded = new String[15];
        int count = 0;
        String encoded = "_[\u0013{%)CF^\u0016\u000fG[\u0004`\u007ftI\\EZ\u007f0eD_\u000bG[\u0004`\u007foDRV\u0011a\u0006pW\u001ag4u\tG[\u0004`\u007fiDKF\nG[\u0004`\u007fdNF\\\u0000\nG[\u0004`\u007fnOWW\u000c\u0010G[\u0004`\u007foDRV\u0011a\u007fnB\\\\\u000cG[\u0004`\u007ftUR@\u0000f!\u0005`]\u0001g9\nG[\u0004`\u007fdM\\A\u0011";
        int length = encoded.length();
        int chunkLength = 10;
        int position = -1;
        int key = 36;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                case 0:
                    mask = 23;
                    break;
                case 1:
                    mask = 22;
                    break;
                case 2:
                    mask = 80;
                    break;
                case 3:
                    mask = 55;
                    break;
                case 4:
                    mask = 117;
                    break;
                case 5:
                    mask = 35;
                    break;
                default:
                    mask = 5;
                    break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < length) {
                chunkLength = encoded.charAt(position);
            } else if (lastPart) {
                break;
            } else {
                encoded = "fz%A^Utsa!G\u0000\nfz%A^Rif\u007f0\u0004fz%\u001c\nfz%A^Onvv-";
                length = encoded.length();
                chunkLength = 12;
                position = -1;
                key = 5;
                lastPart = true;
            }
        }
        labels = decoded;
    }
}
