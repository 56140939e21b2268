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
   final OptionsDialog2 owner;
   private static final String[] labels = decodeLabels();

   public DisplayOptionsPanel2(OptionsDialog2 owner) {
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
      this.firstCombo = new ToolTipComboBox(OptionsDialog2.getUtilities1().getList(labels[16]));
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
      this.secondCombo = new ToolTipComboBox(OptionsDialog2.getUtilities1().getList(labels[15]));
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
      this.thirdCombo = new ToolTipComboBox(OptionsDialog2.getUtilities1().getList(labels[0]));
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
      this.firstCombo.setSelectedIndex(OptionsDialog2.getUtilities1().getInt(labels[11], 0));
      this.secondCombo.setSelectedIndex(OptionsDialog2.getUtilities1().getInt(labels[6], 0));
      this.thirdCombo.setSelectedIndex(OptionsDialog2.getUtilities1().getInt(labels[22], 0));
      this.complete = true;
   }

   @Override
   public void onEnter() {
      OptionsDialog2.getTabbedPane0(this.owner).getNavigator().setBackAvailable(false);
   }

   @Override
   public boolean canLeave(boolean forward) {
      if (!forward) {
         return true;
      } else {
         OptionsDialog2.getTabbedPane0(this.owner).getNavigator().updateButtons(labels[21]);
         ObservableSettings state = this.getState();
         state.setValue(labels[11], new Integer(this.firstCombo.getSelectedIndex()));
         this.getState().setValue(labels[20], this.firstCombo.getSelectedItem());
         this.getState().setValue(labels[6], new Integer(this.secondCombo.getSelectedIndex()));
         this.getState().setValue(labels[9], this.secondCombo.getSelectedItem());
         this.getState().setValue(labels[22], new Integer(this.thirdCombo.getSelectedIndex()));
         this.getState().setValue(labels[8], this.thirdCombo.getSelectedItem());
         OptionsDialog2.getTabbedPane0(this.owner).getModel().bind(labels[21], "pictures");
         return true;
      }
   }

   @Override
   public String getHelpText() {
      switch(OptionsDialog2.getUtilities1().getEdition()) {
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
      String data = "w\u0005\u000e\u0003:\r.~\u0014\u0010\t-\u0017d\u000bz\u0018\u0012\u001cf\u001cxb\u0012\u000c\u0018\u0012w\u0005\u000e\u0003:\r.c\u0008\u0011\u0018-Wls\u001f\u001b\u0000\u001aw\u0005\u000e\u0003:\r.}\r\n\u0005'\u0017s<\u0019\u001b\u001f+\u000bib\t\u0017\u0003&\u0014w\u0005\u000e\u0003:\r.}\r\n\u0005'\u0017s<\t\u0017\u0018$\u001c6T\u0014\u001b\u0000,\n f\u0015\u001f\u0018h\u0011o~\u0019^\rh\u001de~\u0014\u0013\u0005<\u001cr2\u001c\u000c\th\tuf]\u0017\u0002h\ni|\u001a\u0012\th\u0008u}\t\u001b\u001ff\u000cw\u0005\u000e\u0003:\r.c\u0008\u0011\u0018-\u000bz\u0018\u0012\u001cf\u001cxb\u0012\u000c\u0018\u000c~\u0014\u0010\t-\u0017d<\u0013\u001f\u0001-\nc\u0008\u0011\u0018-Wns\u0010\u001b6T\u0014\u001b\u0000,\n f\u0015\u001f\u0018h\u0011o~\u0019^\rh\u001de~\u0014\u0013\u0005<\u001cr2\u001c\u000c\th\tuf]\u0017\u0002h\u001dog\u001f\u0012\th\u0008u}\t\u001b\u001ff\u0010w\u0005\u000e\u0003:\r.v\u0018\u0012\u0005%\u0010tw\u000f\u0006Q\u0018\u0010\u0018-\u000b";
      int dataLength = "w\u0005\u000e\u0003:\r.~\u0014\u0010\t-\u0017d\u000bz\u0018\u0012\u001cf\u001cxb\u0012\u000c\u0018\u0012w\u0005\u000e\u0003:\r.c\u0008\u0011\u0018-Wls\u001f\u001b\u0000\u001aw\u0005\u000e\u0003:\r.}\r\n\u0005'\u0017s<\u0019\u001b\u001f+\u000bib\t\u0017\u0003&\u0014w\u0005\u000e\u0003:\r.}\r\n\u0005'\u0017s<\t\u0017\u0018$\u001c6T\u0014\u001b\u0000,\n f\u0015\u001f\u0018h\u0011o~\u0019^\rh\u001de~\u0014\u0013\u0005<\u001cr2\u001c\u000c\th\tuf]\u0017\u0002h\ni|\u001a\u0012\th\u0008u}\t\u001b\u001ff\u000cw\u0005\u000e\u0003:\r.c\u0008\u0011\u0018-\u000bz\u0018\u0012\u001cf\u001cxb\u0012\u000c\u0018\u000c~\u0014\u0010\t-\u0017d<\u0013\u001f\u0001-\nc\u0008\u0011\u0018-Wns\u0010\u001b6T\u0014\u001b\u0000,\n f\u0015\u001f\u0018h\u0011o~\u0019^\rh\u001de~\u0014\u0013\u0005<\u001cr2\u001c\u000c\th\tuf]\u0017\u0002h\u001dog\u001f\u0012\th\u0008u}\t\u001b\u001ff\u0010w\u0005\u000e\u0003:\r.v\u0018\u0012\u0005%\u0010tw\u000f\u0006Q\u0018\u0010\u0018-\u000b".length();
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
               data = "\u0015kn~\u0014\u0000rytMzY\tcg~Z`\u0013KfhyZb\r\u0000rytMzY\u0014\u007ffoZ}\u0011\u0000rytMzY\u0001oerRg\u0003\u0000xz\u001f#clw[}W\u0004xl;H|\u001e\u0011~lu\u001fo\u0004E~a~F.\u0016\u0017o'\u000b\roek\u0011k\u000f\u0015e{o\u000b\roek\u0011k\u000f\u0015e{o\u000e\u0001oerRg\u0003\u0000x'u^c\u0012\u0007\nz}rP`\u0004\u0014\u0000rytMzY\tcg~Z`\u0013Kcg\u007fZv6#clw[}W\u0011bho\u001ff\u0018\tn)z\u001fj\u0012\tcdrKk\u0005Ek{~\u001f~\u0002\u0011*`u\u001fj\u0018\u0010he~\u001f\u007f\u0002\n~lh\u0011\u0016\u0000rytMzY\u0001oerRg\u0003\u0000x'w^l\u0012\t";
               dataLength = "\u0015kn~\u0014\u0000rytMzY\tcg~Z`\u0013KfhyZb\r\u0000rytMzY\u0014\u007ffoZ}\u0011\u0000rytMzY\u0001oerRg\u0003\u0000xz\u001f#clw[}W\u0004xl;H|\u001e\u0011~lu\u001fo\u0004E~a~F.\u0016\u0017o'\u000b\roek\u0011k\u000f\u0015e{o\u000b\roek\u0011k\u000f\u0015e{o\u000e\u0001oerRg\u0003\u0000x'u^c\u0012\u0007\nz}rP`\u0004\u0014\u0000rytMzY\tcg~Z`\u0013Kcg\u007fZv6#clw[}W\u0011bho\u001ff\u0018\tn)z\u001fj\u0012\tcdrKk\u0005Ek{~\u001f~\u0002\u0011*`u\u001fj\u0018\u0010he~\u001f\u007f\u0002\n~lh\u0011\u0016\u0000rytMzY\u0001oerRg\u0003\u0000x'w^l\u0012\t".length();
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
