package com.cynedor.ui;

import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

class DisplayOptionsPanel2 extends WizardPage implements ItemListener {
   private ToolTipComboBox firstCombo;
   private ToolTipComboBox secondCombo;
   private ToolTipComboBox thirdCombo;
   private LocalizedLabel descriptionLabel;
   final AppContext owner;
   private static final String[] labels = decodeLabels();

   public DisplayOptionsPanel2(AppContext owner) {
      super(Settings2.getInstance().getString(labels[4]), Settings2.getInstance().getString(labels[3]));
      this.owner = owner;
      GridBagLayout layout = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();
      JPanel panel = new JPanel(layout);
      int row = 0;
      int column = 0;
      LocalizedLabel firstLabel = new LocalizedLabel(labels[24]);
      constraints.anchor = 18;
      constraints.gridx = column;
      constraints.gridy = row;
      constraints.fill = 3;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.insets = new Insets(0, 10, 0, 10);
      constraints.weightx = 0.0D;
      constraints.weighty = 0.0D;
      layout.setConstraints(firstLabel, constraints);
      panel.add(firstLabel);
      ++column;
      this.firstCombo = new ToolTipComboBox(AppContext.getFirstComboSource().getChoices(labels[16]));
      this.firstCombo.addItemListener(this);
      constraints.anchor = 18;
      constraints.gridx = column;
      constraints.gridy = row;
      constraints.fill = 0;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.insets = new Insets(0, 10, 0, 10);
      constraints.weightx = 0.0D;
      constraints.weighty = 0.0D;
      layout.setConstraints(this.firstCombo, constraints);
      panel.add(this.firstCombo);
      ++column;
      LocalizedLabel filler = new LocalizedLabel();
      constraints.anchor = 18;
      constraints.gridx = column;
      constraints.gridy = row;
      constraints.gridwidth = 0;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.weightx = 0.1D;
      constraints.weighty = 0.0D;
      constraints.insets = new Insets(0, 0, 0, 0);
      layout.setConstraints(filler, constraints);
      panel.add(filler);
      ++row;
      column = 0;
      LocalizedLabel secondLabel = new LocalizedLabel(labels[2]);
      constraints.anchor = 18;
      constraints.gridx = column;
      constraints.gridy = row;
      constraints.fill = 3;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.insets = new Insets(20, 10, 0, 10);
      constraints.weightx = 0.0D;
      constraints.weighty = 0.0D;
      layout.setConstraints(secondLabel, constraints);
      panel.add(secondLabel);
      ++column;
      this.secondCombo = new ToolTipComboBox(AppContext.getSecondComboSource().getChoices(labels[15]));
      this.secondCombo.addItemListener(this);
      constraints.anchor = 18;
      constraints.gridx = column;
      constraints.gridy = row;
      constraints.fill = 2;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.insets = new Insets(20, 10, 0, 10);
      constraints.weightx = 0.0D;
      constraints.weighty = 0.0D;
      layout.setConstraints(this.secondCombo, constraints);
      panel.add(this.secondCombo);
      ++row;
      column = 0;
      LocalizedLabel thirdLabel = new LocalizedLabel(labels[14]);
      constraints.anchor = 18;
      constraints.gridx = column;
      constraints.gridy = row;
      constraints.fill = 3;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.insets = new Insets(20, 10, 0, 10);
      constraints.weightx = 0.0D;
      constraints.weighty = 0.0D;
      layout.setConstraints(thirdLabel, constraints);
      panel.add(thirdLabel);
      ++column;
      this.thirdCombo = new ToolTipComboBox(AppContext.getThirdComboSource().getChoices(labels[0]));
      this.thirdCombo.addItemListener(this);
      constraints.anchor = 18;
      constraints.gridx = column;
      constraints.gridy = row;
      constraints.fill = 2;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.insets = new Insets(20, 10, 0, 10);
      constraints.weightx = 0.0D;
      constraints.weighty = 0.0D;
      layout.setConstraints(this.thirdCombo, constraints);
      panel.add(this.thirdCombo);
      ++column;
      this.descriptionLabel = new LocalizedLabel();
      constraints.anchor = 18;
      constraints.gridx = column;
      constraints.gridy = row;
      constraints.fill = 3;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.insets = new Insets(20, 0, 0, 10);
      constraints.weightx = 0.0D;
      constraints.weighty = 0.0D;
      layout.setConstraints(this.descriptionLabel, constraints);
      panel.add(this.descriptionLabel);
      this.add(panel, labels[12]);
      this.descriptionLabel.setText(labels[23]);
      this.firstCombo.setSelectedIndex(AppContext.getFirstComboPrefs().getInt(labels[11], 0));
      this.secondCombo.setSelectedIndex(AppContext.getSecondComboPrefs().getInt(labels[6], 0));
      this.thirdCombo.setSelectedIndex(AppContext.getThirdComboPrefs().getInt(labels[22], 0));
      this.complete = true;
   }

   @Override
   public void onEnter() {
      AppContext.getWizard(this.owner).getNavigator().setFinishEnabled(false);
   }

   @Override
   public boolean canLeave(boolean forward) {
      if (!forward) {
         return true;
      } else {
         AppContext.getDisplayModel(this.owner).update();
         ObservableSettings state = this.getState();
         state.setValue(labels[11], new Integer(this.firstCombo.getSelectedIndex()));
         this.getState().setValue(labels[20], this.firstCombo.getSelectedItem());
         this.getState().setValue(labels[6], new Integer(this.secondCombo.getSelectedIndex()));
         this.getState().setValue(labels[9], this.secondCombo.getSelectedItem());
         this.getState().setValue(labels[22], new Integer(this.thirdCombo.getSelectedIndex()));
         this.getState().setValue(labels[8], this.thirdCombo.getSelectedItem());
         AppContext.getFlowWizard(this.owner).getPageFlow().addNext(labels[21], labels[13]);
         return true;
      }
   }

   @Override
   public String getHelpText() {
      switch(Session.getProductType()) {
      case 1:
         return labels[1];
      case 2:
         return labels[18];
      case 3:
         return labels[7];
      default:
         return labels[19];
      }
   }

   @Override
   public void itemStateChanged(ItemEvent event) {
      Component source = (Component)event.getSource();
      String description = null;
      if(source == this.secondCombo) {
         switch(this.secondCombo.getSelectedIndex()) {
         case 0:
            description = labels[10];
            break;
         case 1:
            description = labels[5];
            break;
         case 2:
            description = labels[17];
            break;
         default:
            description = null;
         }

         if(!TextUtil.isBlank(description)) {
            this.descriptionLabel.setText(description);
         }
      }

   }

   // Labels are stored as length-prefixed segments, each XOR-masked with a rotating key.
   private static String[] decodeLabels() {
      String[] decoded = new String[25];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char segmentLength = '\u000e';
      int position = -1;
      outer:
      while (true) {
         int key = 51;
         ++position;
         String segment = data.substring(position, position + segmentLength);
         int stage = -1;
         while (true) {
            char[] chars = segment.toCharArray();
            int index = 0;
            do {
               int mask;
               switch (index % 7) {
               case 0:
                  mask = 33;
                  break;
               case 1:
                  mask = 78;
                  break;
               case 2:
                  mask = 77;
                  break;
               case 3:
                  mask = 95;
                  break;
               case 4:
                  mask = 123;
                  break;
               case 5:
                  mask = 74;
                  break;
               default:
                  mask = 51;
                  break;
               }
               chars[index] = (char) (chars[index] ^ (key ^ mask));
               ++index;
            } while (index < chars.length);
            String text = new String(chars).intern();
            switch (stage) {
            case 0:
               decoded[count++] = text;
               if ((position += segmentLength) < dataLength) {
                  segmentLength = data.charAt(position);
                  break;
               }
               return decoded;
            default:
               decoded[count++] = text;
               if ((position += segmentLength) < dataLength) {
                  segmentLength = data.charAt(position);
                  continue outer;
               }
               data = "";
               dataLength = "".length();
               segmentLength = '\u0004';
               position = -1;
               break;
            }
            key = 68;
            ++position;
            segment = data.substring(position, position + segmentLength);
            stage = 0;
         }
      }
   }
}
