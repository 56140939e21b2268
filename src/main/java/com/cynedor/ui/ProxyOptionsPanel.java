package com.cynedor.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.JPanel;

import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;

public class ProxyOptionsPanel extends FormPanel implements ItemListener {
   private OptionCheckBox useProxyBox;
   private EditableTextField hostField, portField, userField, passwordField;
   private static final String[] lookupStrings;

   public ProxyOptionsPanel() {
      super(lookupStrings[11], lookupStrings[0]);
      JPanel panel = new JPanel();
      GridBagLayout layout = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();
      panel.setLayout(layout);
      int row = 0;
      int col = 0;
      useProxyBox = new OptionCheckBox(lookupStrings[7], lookupStrings[4]);
      useProxyBox.addItemListener(this);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(10, 10, 10, 10);
      layout.setConstraints(useProxyBox, constraints);
      panel.add(useProxyBox);
      row++;
      col = 1;
      LocalizedLabel hostLabel = new LocalizedLabel(lookupStrings[8],
               0);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(10, 0, 5, 0);
      layout.setConstraints(hostLabel, constraints);
      panel.add(hostLabel);
      col++;
      LocalizedLabel portLabel = new LocalizedLabel(lookupStrings[19],
               0);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(10, 0, 5, 0);
      layout.setConstraints(portLabel, constraints);
      panel.add(portLabel);
      row++;
      col = 0;
      LocalizedLabel proxyLabel = new LocalizedLabel(lookupStrings[9]);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.VERTICAL;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(10, 50, 5, 0);
      layout.setConstraints(proxyLabel, constraints);
      panel.add(proxyLabel);
      col++;
      hostField = new EditableTextField(
               settings.getString(lookupStrings[3]), 20);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(10, 5, 5, 10);
      layout.setConstraints(hostField, constraints);
      panel.add(hostField);
      col++;
      portField = new EditableTextField(settings
               .getString(lookupStrings[18]), 5);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(10, 10, 5, 10);
      layout.setConstraints(portField, constraints);
      panel.add(portField);
      col++;
      LocalizedLabel filler2 = new LocalizedLabel();
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0.2;
      constraints.weighty = 0;
      constraints.insets = new Insets(0, 0, 0, 0);
      layout.setConstraints(filler2, constraints);
      panel.add(filler2);
      row++;
      col = 0;
      LocalizedLabel accountLabel = new LocalizedLabel(lookupStrings[16]);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.VERTICAL;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(10, 50, 5, 0);
      layout.setConstraints(accountLabel, constraints);
      panel.add(accountLabel);
      col++;
      userField = new EditableTextField(settings.getString(lookupStrings[12]), 20);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(10, 5, 5, 10);
      layout.setConstraints(userField, constraints);
      panel.add(userField);
      col++;
      passwordField = new EditableTextField(settings.getString(lookupStrings[22]),
               5);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0;
      constraints.weighty = 0;
      constraints.insets = new Insets(10, 10, 5, 10);
      layout.setConstraints(passwordField, constraints);
      panel.add(passwordField);
      row++;
      col = 0;
      LocalizedLabel filler3 = new LocalizedLabel();
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = col;
      constraints.gridy = row;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.VERTICAL;
      constraints.weightx = 0;
      constraints.weighty = 0.1;
      constraints.insets = new Insets(0, 0, 0, 0);
      layout.setConstraints(filler3, constraints);
      panel.add(filler3);
      add(panel, lookupStrings[10]);
      if (!useProxyBox.isSelected()) {
         hostField.setEnabled(false);
         portField.setEnabled(false);
         userField.setEnabled(false);
         passwordField.setEnabled(false);
      }
   }

   @Override
   public String getPanelName() {
      return lookupStrings[24];
   }

   @Override
   public boolean saveSettings() {
      String lockOutput = AppContext.getMode();
      if (!validateFields())
         return false;
      settings.setBoolean(lookupStrings[17], useProxyBox
               .isSelected());
      settings.setString(lookupStrings[15], hostField
               .getText());
      settings.setString(lookupStrings[5], portField
               .getText());
      settings.setString(lookupStrings[6], userField
               .getText());
      settings.setString(lookupStrings[23], passwordField
               .getText());

      if (useProxyBox.isSelected()) {
         System.setProperty(lookupStrings[20], settings
                  .getString(lookupStrings[15]));
         System.setProperty(lookupStrings[2], settings
                  .getString(lookupStrings[5]));
         System.setProperty(lookupStrings[14], settings
                  .getString(lookupStrings[6]));
         System.setProperty(lookupStrings[1], settings
                  .getString(lookupStrings[23]));
         if (lockOutput == null)
            return true;
      }
      Properties properties = System.getProperties();
      properties.remove(lookupStrings[21]);
      properties.remove(lookupStrings[13]);
      properties.remove(lookupStrings[6]);
      properties.remove(lookupStrings[23]);
      return true;
   }

   @Override
   public void itemStateChanged(ItemEvent ie) {
      String lockOutput = AppContext.getMode();
      Component c = (Component) ie.getSource();

      if (c == useProxyBox) {
         if (useProxyBox.isSelected()) {
            hostField.setEnabled(true);
            portField.setEnabled(true);
            userField.setEnabled(true);
            passwordField.setEnabled(true);
            hostField.requestFocus();
            if (lockOutput == null)
               return;
         }
         hostField.setEnabled(false);
         portField.setEnabled(false);
         userField.setEnabled(false);
         passwordField.setEnabled(false);
      }
   }
   // Decodes the lookup strings from two length-prefixed encoded blocks.
   static {
      String[] decoded = new String[25];
      int count = 0;
      String encoded = "\u0017-xWn5\u0000\t9x\u0001{z\u000b\u00023\u0012\u000f+c_9k\u001b\u0008'n\u007fvh\u001a\u00100eK\u000e\u000f+c_9k\u001b\u0008'n\u007fxi\u001d\n\u0017-xWn5\u0001\u0008,c\r\u0017-xWn5\u000c\t>uCr\u007f\n\u0017-xWn5\u0019\u0008-c\u000e\u000f+c_9k\u001b\u0008'nzd~\u001b";
      int length = "\u0017-xWn5\u0000\t9x\u0001{z\u000b\u00023\u0012\u000f+c_9k\u001b\u0008'n\u007fvh\u001a\u00100eK\u000e\u000f+c_9k\u001b\u0008'n\u007fxi\u001d\n\u0017-xWn5\u0001\u0008,c\r\u0017-xWn5\u000c\t>uCr\u007f\n\u0017-xWn5\u0019\u0008-c\u000e\u000f+c_9k\u001b\u0008'nzd~\u001b".length();
      char chunkLength = '\u0010';
      int pos = -1;
      int salt = 1;
      boolean secondBlock = false;
      for (;;) {
         pos++;
         String chunk = encoded.substring(pos, pos + chunkLength);
         char[] chars = chunk.toCharArray();
         int index = 0;
         do {
            int key;
            switch (index % 7) {
            case 0:
               key = 102;
               break;
            case 1:
               key = 94;
               break;
            case 2:
               key = 22;
               break;
            case 3:
               key = 46;
               break;
            case 4:
               key = 22;
               break;
            case 5:
               key = 26;
               break;
            default:
               key = 104;
               break;
            }
            chars[index] = (char) (chars[index] ^ (salt ^ key));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         if ((pos += chunkLength) < length) {
            chunkLength = encoded.charAt(pos);
            continue;
         }
         if (secondBlock)
            break;
         encoded = "Lk'\u0002<1^\rk!\u0004+&\u0003Vh6\u0012Lk'\u0002<1^\rk!\u0004+&\u0003Kt \u001f\u0014Lk'\u0002<1^\rk!\u0004+&\u0003P~!\u001d6-\u0006`~=\u001f6-\u0013Lk'\u0002<1^\rk!\u0004+&\u0003Wr'\u00076\u000eKo'\u001b}/_Lc*> :_\u000eKo'\u001b}/_Lc*;<-Y\u000eKo'\u001b}/_Lc*> :_\nSi<\u0013*qELh'\u0015Lk'\u0002<1^\rk!\u0004+&\u0003Bx0\u0004&1Y\rSi<\u0013*qHMz1\u00076;\nSi<\u0013*q]Li'\u0012Lk'\u0002<1^\rk!\u0004+&\u0003St!\u001f\u000eKo'\u001b}/_Lc*#<,Y\u000eKo'\u001b}/_Lc*#<,Y\u0012Ko'\u001b}/_Lc*;2,^Tt!\u000f\u0012Ko'\u001b}/_Lc*;2,^Tt!\u000f\u000cK~?\u001b}0]Wr<\u0005 ";
         length = "Lk'\u0002<1^\rk!\u0004+&\u0003Vh6\u0012Lk'\u0002<1^\rk!\u0004+&\u0003Kt \u001f\u0014Lk'\u0002<1^\rk!\u0004+&\u0003P~!\u001d6-\u0006`~=\u001f6-\u0013Lk'\u0002<1^\rk!\u0004+&\u0003Wr'\u00076\u000eKo'\u001b}/_Lc*> :_\u000eKo'\u001b}/_Lc*;<-Y\u000eKo'\u001b}/_Lc*> :_\nSi<\u0013*qELh'\u0015Lk'\u0002<1^\rk!\u0004+&\u0003Bx0\u0004&1Y\rSi<\u0013*qHMz1\u00076;\nSi<\u0013*q]Li'\u0012Lk'\u0002<1^\rk!\u0004+&\u0003St!\u001f\u000eKo'\u001b}/_Lc*#<,Y\u000eKo'\u001b}/_Lc*#<,Y\u0012Ko'\u001b}/_Lc*;2,^Tt!\u000f\u0012Ko'\u001b}/_Lc*;2,^Tt!\u000f\u000cK~?\u001b}0]Wr<\u0005 ".length();
         chunkLength = '\u0011';
         pos = -1;
         salt = 69;
         secondBlock = true;
      }
      lookupStrings = decoded;
   }
}
