package com.cynedor.ui;

import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.util.LogConfig;
import com.cynedor.util.NamedOption;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

class ProfilePanel extends WizardPage implements ItemListener {
   private Vector profiles;
   private JComboBox profileCombo;
   private JPanel detailPanel;
   final ProfileContext owner;
   private static final String[] labels = decodeLabels();

   public ProfilePanel(ProfileContext owner) {
      super(Settings2.getInstance().getString(labels[3]), Settings2.getInstance().getString(labels[11]));
      this.owner = owner;
      GridBagLayout layout = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();
      JPanel panel = new JPanel(layout);
      int row = 0;
      int column = 0;
      LocalizedLabel typeLabel = new LocalizedLabel(labels[1]);
      constraints.anchor = 18;
      constraints.gridx = column;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      String override = AppContext.getSessionKey();
      constraints.fill = 3;
      constraints.insets = new Insets(15, 5, 5, 5);
      constraints.weightx = 0.0D;
      constraints.weighty = 0.0D;
      layout.setConstraints(typeLabel, constraints);
      panel.add(typeLabel);
      this.profiles = new Vector();
      String[] names = ReaderDatabase.getInstance().getFieldNames(false);

      for(int index = 0; index < names.length; ++index) {
         String name = names[index];
         boolean accepted = !name.equals(labels[6]) && !name.equals(labels[14]) && !name.equals(labels[8]) && (!name.equals(labels[2]) || override != null);
         if(accepted) {
            Settings2 settings = ProfileContext.getSettings();
            StringBuilder builder = new StringBuilder();
            String displayName = settings.getString(builder.append(labels[15]).append(name).toString());
            if(TextUtil.isBlank(displayName)) {
               LogConfig.appLogger.debug(labels[5] + name);
            }

            this.profiles.addElement(new NamedOption(displayName, name));
         }

         if(override != null) {
            break;
         }
      }

      Collections.sort(this.profiles);
      ++column;
      this.profileCombo = new JComboBox(this.profiles);
      this.profileCombo.addItemListener(this);
      constraints.anchor = 18;
      constraints.gridx = column;
      constraints.gridy = row;
      constraints.gridwidth = 0;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.insets = new Insets(15, 5, 5, 5);
      constraints.weightx = 0.1D;
      constraints.weighty = 0.0D;
      layout.setConstraints(this.profileCombo, constraints);
      panel.add(this.profileCombo);
      ++row;
      column = 0;
      LocalizedLabel detailLabel = new LocalizedLabel(labels[19]);
      constraints.anchor = 18;
      constraints.gridx = column;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = 3;
      constraints.insets = new Insets(5, 5, 5, 5);
      constraints.weightx = 0.0D;
      constraints.weighty = 0.0D;
      layout.setConstraints(detailLabel, constraints);
      panel.add(detailLabel);
      ++column;
      this.detailPanel = new JPanel(new BorderLayout(0, 0));
      constraints.anchor = 18;
      constraints.gridx = column;
      constraints.gridy = row;
      constraints.gridwidth = 0;
      constraints.gridheight = 1;
      constraints.fill = 2;
      constraints.insets = new Insets(5, 5, 5, 5);
      constraints.weightx = 0.1D;
      constraints.weighty = 0.1D;
      layout.setConstraints(this.detailPanel, constraints);
      panel.add(this.detailPanel);
      ++row;
      column = 0;
      LocalizedLabel filler = new LocalizedLabel();
      constraints.anchor = 18;
      constraints.gridx = column;
      constraints.gridy = row;
      constraints.gridwidth = 0;
      constraints.gridheight = 0;
      constraints.fill = 1;
      constraints.insets = new Insets(0, 0, 0, 0);
      constraints.weightx = 1.0D;
      constraints.weighty = 1.0D;
      layout.setConstraints(filler, constraints);
      panel.add(filler);
      this.add(labels[0], panel);
      ProfileContext.wizardOf(this.owner).getModel().bind(labels[12], labels[20]);
      this.profileCombo.setSelectedIndex(-1);
      this.detailPanel.removeAll();
   }

   @Override
   public void onEnter() {
      String override = AppContext.getSessionKey();
      ProfileContext.wizardOf(this.owner).getNavigator().setBackAvailable(false);
      if(this.profileCombo.getSelectedIndex() == -1) {
         this.complete = false;
         if(override == null) {
            return;
         }
      }

      this.complete = true;
   }

   @Override
   public boolean canLeave(boolean forward) {
      String override = AppContext.getSessionKey();
      // Back before a field is chosen: there is no value to check (it threw on the editor not made yet)
      if(this.owner.editor == null) {
         return !forward;
      }
      if(!this.owner.editor.validateInput()) {
         return false;
      } else {
         ObservableSettings state = this.getState();
         if(((Integer)state.getValue(labels[16])).intValue() == 4) {
            ProfileContext.wizardOf(this.owner).getModel().bind(labels[7], labels[10]);
            if(override != null) {
               ProfileContext.wizardOf(this.owner).getModel().bind(labels[12], labels[4]);
            }
         } else {
            ProfileContext.wizardOf(this.owner).getModel().bind(labels[12], labels[4]);
         }

         ObservableSettings currentState = this.getState();
         currentState.setValue(labels[17], this.profileCombo.getSelectedItem());
         Object unusedValue = null;
         String result = this.owner.editor.getResult();
         if(result != null) {
            this.getState().setValue(labels[18], result);
         }

         return true;
      }
   }

   @Override
   public String getHelpText() {
      return labels[9];
   }

   @Override
   public boolean canCancel() {
      return this.owner.isCancelAllowed();
   }

   public FieldPanel getEditor() {
      return this.owner.editor;
   }

   @Override
   public void itemStateChanged(ItemEvent event) {
      String override = AppContext.getSessionKey();
      int stateChange = event.getStateChange();
      if(stateChange == 1) {
         this.detailPanel.removeAll();
         int selectedIndex = this.profileCombo.getSelectedIndex();
         NamedOption option = (NamedOption)this.profiles.elementAt(selectedIndex);
         String name = (String)option.getValue();
         ReaderDatabase database = ReaderDatabase.getInstance();
         this.owner.editor = database.createDefaultFormat(name);
         this.detailPanel.add(this.owner.editor, labels[13]);
         this.detailPanel.getParent().validate();
         if(selectedIndex == -1) {
            this.complete = false;
            if(override != null) {
               this.complete = true;
            }
         } else {
            this.complete = true;
         }

         ProfileContext.wizardOf(this.owner).getNavigator().updateButtons(labels[12]);
         this.owner.editor.requestFocus();
      }

   }

   // Labels are stored as length-prefixed segments, each XOR-masked with a rotating key.
   private static String[] decodeLabels() {
      String[] decoded = new String[21];
      int count = 0;
      String data = "<\u001ef\u0008\t)\u0012\n\u000bl\u001d\u0018>?\u0019\u0012m\u0010\u0008u}\u001e\u0019m\u0010\u000c34G79\u000bB+:\\)?";
      int dataLength = "<\u001ef\u0008\t)\u0012\n\u000bl\u001d\u0018>?\u0019\u0012m\u0010\u0008u}\u001e\u0019m\u0010\u000c34G79\u000bB+:\\)?".length();
      char segmentLength = '\u0006';
      int position = -1;
      outer:
      while (true) {
         int key = 5;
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
                  mask = 122;
                  break;
               case 1:
                  mask = 126;
                  break;
               case 2:
                  mask = 13;
                  break;
               case 3:
                  mask = 121;
                  break;
               case 4:
                  mask = 105;
                  break;
               case 5:
                  mask = 94;
                  break;
               default:
                  mask = 20;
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
               data = "'&A05\u0013\u001219I$,\u0018\u0004;8C>\u0018\u00119I$,\u0018\u001c%?Q9.\u0003Hr7\u0005= \u0014Y>l\u0005\u000b\u0016\u0017q\u0014\u00048h\u0017\u0004`\u0015\u00054?@=%\n\u001e\u0017v\u0005\u0014&x\u0013\u0002`\u000b:3I!o\u0003L67Q4\u0004;8C>\u0011'&A05\u0013\u001219I$,\u0018\u0012&.Q\u00054?@=%\u0006\u00113K%$\u0004\n\u001e\u0019j\u001a\u0014&x\u0013\u0002`\u000719I$,\u0018\u0012\u0006?3Q9.\u0012\u000c'&A05\u0013\u00124?@=%\u000c'&A05\u0013\u0012$7I$$\u0012'&A05\u0013\u0012$7I$$XP34@=\u0004;8C>";
               dataLength = "'&A05\u0013\u001219I$,\u0018\u0004;8C>\u0018\u00119I$,\u0018\u001c%?Q9.\u0003Hr7\u0005= \u0014Y>l\u0005\u000b\u0016\u0017q\u0014\u00048h\u0017\u0004`\u0015\u00054?@=%\n\u001e\u0017v\u0005\u0014&x\u0013\u0002`\u000b:3I!o\u0003L67Q4\u0004;8C>\u0011'&A05\u0013\u001219I$,\u0018\u0012&.Q\u00054?@=%\u0006\u00113K%$\u0004\n\u001e\u0019j\u001a\u0014&x\u0013\u0002`\u000719I$,\u0018\u0012\u0006?3Q9.\u0012\u000c'&A05\u0013\u00124?@=%\u000c'&A05\u0013\u0012$7I$$\u0012'&A05\u0013\u0012$7I$$XP34@=\u0004;8C>".length();
               segmentLength = '\r';
               position = -1;
               break;
            }
            key = 40;
            ++position;
            segment = data.substring(position, position + segmentLength);
            stage = 0;
         }
      }
   }
}
