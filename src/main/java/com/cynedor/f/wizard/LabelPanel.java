/*
 * Shows one label, whose text is looked up by key from the shared Sequence instance, inside a
 * lowered bevel and centred by AlignLayout in a panel preferring 140x280 pixels.
 */
package com.cynedor.f.wizard;

import com.cynedor.util.Sequence;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class LabelPanel extends JPanel {
   protected static Sequence bundle = null;

   protected JLabel label;

   /**
    * construct a new LabelPanel whose label shows the bundle text for the given key
    */
   public LabelPanel(String text) {
      // The label must exist before initialize, which borders and adds it.
      this.label = new JLabel(Sequence.getInstance().getString(text));
      initialize();
   }

   public void initialize() {
      bundle = Sequence.getInstance();
      // The default alignment of 2 centres the label both ways.
      this.setLayout(new AlignLayout());
      setPreferredSize(new Dimension(140,280));
      this.label.setBorder(new BevelBorder(BevelBorder.LOWERED));
      this.add(label);
   }

}
