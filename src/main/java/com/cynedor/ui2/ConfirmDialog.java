package com.cynedor.ui2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;
import com.cynedor.help.HelpSupport;

public class ConfirmDialog extends BaseDialog2 implements ActionListener {
   private static Settings2 settings;

   protected String title;

   protected int mode;

   protected int type;

   protected String message;

   protected OptionCheckBox askAgainBox;

   protected String filePath;

   protected int result;

   protected ToolButton extraButton;

   public ConfirmDialog(MainFrame owner,
                        String title,
                        String filePath,
                        int mode,
                        int type,
                        String message) {
      super(owner, settings.localize(title), true);
      this.mode = mode;
      this.title = title;
      this.type = type;
      this.message = message;
      this.filePath = filePath;
      this.result = 4;
      this.buildLayout();
   }

   private void buildLayout() {
      final String[] strings = STRINGS;
      final GridBagLayout layout = new GridBagLayout();
      final GridBagConstraints constraints = new GridBagConstraints();
      int row = 0;
      int column = 0;
      final JPanel panel = new JPanel(layout);
      // Icon
      String iconName = null;
      switch (this.type) {
         case 1: {
            iconName = strings[11];
            break;
         }
         case 2: {
            iconName = strings[19];
            break;
         }
         case 3: {
            iconName = strings[14];
            break;
         }
         case 4: {
            iconName = strings[13];
            break;
         }
         default: {
            iconName = strings[18];
         }
      }
      final JLabel icon = new JLabel(UIManager.getDefaults().getIcon(iconName));
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridy = row;
      constraints.gridx = column;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.NONE;
      constraints.weighty = 0;
      constraints.weightx = 0;
      constraints.insets = new Insets(10, 10, 5, 10);
      layout.setConstraints(icon, constraints);
      panel.add(icon, constraints);
      column++;
      // Message
      final LocalizedLabel messageLabel = new LocalizedLabel(this.message);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridy = row;
      constraints.gridx = column;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weighty = 0;
      constraints.weightx = .1;
      constraints.insets = new Insets(10, 10, 5, 10);
      layout.setConstraints(messageLabel, constraints);
      panel.add(messageLabel, constraints);
      // Ask Checkbox
      if (!TextUtil.isBlank(this.filePath)) {
         column = 0;
         row++;
         this.askAgainBox = new OptionCheckBox(strings[16]);
         constraints.anchor = GridBagConstraints.NORTHWEST;
         constraints.gridy = row;
         constraints.gridx = column;
         constraints.gridwidth = GridBagConstraints.REMAINDER;
         constraints.gridheight = 1;
         constraints.fill = GridBagConstraints.NONE;
         constraints.weighty = 0;
         constraints.weightx = 0;
         constraints.insets = new Insets(10, 10, 0, 0);
         layout.setConstraints(this.askAgainBox, constraints);
         panel.add(this.askAgainBox, constraints);
      }
      // SPACER
      row++;
      column = 0;
      LocalizedLabel spacer = new LocalizedLabel();
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridy = row;
      constraints.gridx = column;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = GridBagConstraints.REMAINDER;
      constraints.fill = GridBagConstraints.VERTICAL;
      constraints.weighty = 0.2;
      constraints.weightx = 0.1;
      constraints.insets = new Insets(0, 0, 20, 0);
      layout.setConstraints(spacer, constraints);
      panel.add(spacer, constraints);
      this.getContentPane().add(panel, strings[17]);
      // Add the buttons
      this.okButton.setActionCommand(strings[10]);
      this.okButton.addActionListener(this);
      this.cancelButton.setActionCommand(strings[5]);
      this.cancelButton.addActionListener(this);
      switch (this.mode) {
         case 1: {
            this.okButton.setLabel(strings[8]);
            this.cancelButton.setLabel(strings[3]);
            break;
         }
         case 2: {
            this.okButton.setLabel(strings[4]);
            this.extraButton = this.addButton(strings[2]);
            this.extraButton.setActionCommand(strings[0]);
            this.extraButton.addActionListener(this);
            break;
         }
         case 4: {
            this.cancelButton.setVisible(false);
            break;
         }
      }
      this.helpButton.setActionCommand(strings[9]);
      this.helpButton.addActionListener(this);
      this.helpButton.setVisible(false);
      this.setMinimumSize(new Dimension(300, 100));
      this.pack();
      this.reapplySize();
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      final String[] strings = STRINGS;
      final String command = e.getActionCommand();
      if (command.equals(strings[15])) {
         this.result = 3;
         if (!TextUtil.isBlank(this.filePath) && this.askAgainBox.isSelected()) {
            settings.setFlag(this.filePath, false);
         }
         this.dispose();
      } else if (command.equals(strings[12])) {
         this.result = 2;
         this.dispose();
      } else if (command.equals(strings[7])) {
         switch (this.mode) {
            case 1: {
               this.result = 2;
               break;
            }
            default: {
               this.result = 4;
            }
         }
         this.dispose();
      } else if (command.equals(strings[6])) {
         HelpSupport.showSidePanelWithText(this,strings[1]);
      }
   }

   // Decodes the string table used by this class
   private final static String[] STRINGS;
   static {
      final String[] result = new String[20];
      int count = 0;
      String string = "fXvr\u0007v\\qdSj\u000b\nQ\\q%N85tEz\u0002[\\\u0004FRig\u0006vRqa_t\u0004}Vsr\u0006vRqa_t\u0003LVl\u0004}Vsr\u0002zX";
      int length = string.length();
      char chunk = 4;
      int index = -1;
      int key = 112;
      int state = -1;
      index++;
      String string2 = string.substring(index, index + chunk);
      while (true) {
         final char[] array = string2.toCharArray();
         int i = 0;
         do {
            array[i] = (char) (array[i] ^ (key ^ switch (i % 7) {
               case 0:
                  yield 101;
               case 1:
                  yield 67;
               case 2:
                  yield 111;
               case 3:
                  yield 114;
               case 4:
                  yield 74;
               case 5:
                  yield 104;
               default:
                  yield 22; 
            }));
            i++;
         } while (i < array.length);
         result[count++] = new String(array).intern();
         index = index + chunk;
         if (index < length) {
            chunk = string.charAt(index);
         } else if (state == 0) {
            break;
         } else {
            // Continue with the second encoded string
            string = "\r\u0014<<\u0002!a#\n-{\u0004!W-\u0016%4\u0019&^,-+:\u0003\u00041\u000f!%\u0017\r\u0014<<\u0002!a#\n-{\u001c:T1\u0010!:\u0003\u0006R-\n\u0014\r\u0014<<\u0002!a#\n-{\u0008=C-\u0016\u00016\u0002!\u0002-\u000f\u0010!\u000b&3\u0004=\\l\u0000';\u0019aP1\u000f\u0006\u0001\u0001&!\u0008=\u0017\r\u0014<<\u0002!a#\n-{\u001c:T1\u0010!:\u0003\u0006R-\n\u0016\r\u0014<<\u0002!a#\n-{\u001a.C,\r&2$,^,";
            length = string.length();
            chunk = 26;
            index = -1;
            key = 39;
            state = 0;
         }
         index++;
         string2 = string.substring(index, index + chunk);
      }

      STRINGS = result;
      settings = Settings2.getInstance();
   }

}
