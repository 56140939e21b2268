package com.cynedor.util;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.BaseDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CodeEntryDialog extends BaseDialog2 implements ActionListener {
 // instance attributes

 protected EditableTextField inputField;
 protected EditableTextField infoField;
 private String command;
 private JPanel panel;


 /**
  * main form constructor
  */
 public CodeEntryDialog(final MainFrame mainFrame) {
  super(mainFrame, messages.getString(strings[6]), true);
  buildLayout();
 }

 /**
  * component form constructor
  */
 public CodeEntryDialog(final BaseDialog componentForm) {
  super(componentForm, messages.getString(strings[11]), true);
  buildLayout();
 }


 /**
  * panel builder
  */
 private void buildLayout() {
  setInitialSize(475, 200);
  final GridBagLayout gridBag = new GridBagLayout();
  final GridBagConstraints c = new GridBagConstraints();
  panel = new JPanel(gridBag);

  // description label
  final LocalizedLabel textLabel = new LocalizedLabel(strings[10]);
  textLabel.setVerticalAlignment(SwingConstants.TOP);
  c.anchor = GridBagConstraints.NORTHWEST;
  c.gridx = 0;
  c.gridy = 0;
  c.gridwidth = GridBagConstraints.REMAINDER;
  c.gridheight = 1;
  c.fill = GridBagConstraints.HORIZONTAL;
  c.weightx = 0.0;
  c.insets = new Insets(0, 10, 10, 10);
  gridBag.setConstraints(textLabel, c);
  panel.add(textLabel, c);

  // infoField label
  final LocalizedLabel infoLabel = new LocalizedLabel(strings[7]);
  c.anchor = GridBagConstraints.NORTHWEST;
  c.gridx = 0;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  c.fill = GridBagConstraints.VERTICAL;
  c.weightx = 0.0;
  c.insets = new Insets(10, 10, 5, 10);
  gridBag.setConstraints(infoLabel, c);
  panel.add(infoLabel, c);

  // read-only info field
  infoField = new EditableTextField();
  infoField.setEditable(false);
  c.anchor = GridBagConstraints.NORTHWEST;
  c.gridx = 1;
  c.gridy = 1;
  c.fill = GridBagConstraints.HORIZONTAL;
  c.gridwidth = GridBagConstraints.REMAINDER;
  c.weightx = 1.0;
  c.gridheight = 1;
  c.insets = new Insets(10, 10, 5, 10);
  gridBag.setConstraints(infoField, c);
  panel.add(infoField);

  // inputField label
  final LocalizedLabel inputLabel = new LocalizedLabel(strings[9]);
  c.anchor = GridBagConstraints.NORTHWEST;
  c.gridx = 0;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  c.fill = GridBagConstraints.VERTICAL;
  c.weightx = 0.0;
  c.insets = new Insets(5, 10, 10, 10);
  gridBag.setConstraints(inputLabel, c);
  panel.add(inputLabel, c);

  // input field, at most 8 characters
  inputField = new EditableTextField();
  inputField.setInputMode(1);
  inputField.setMaxLength(8);
  c.anchor = GridBagConstraints.NORTHWEST;
  c.gridx = 1;
  c.gridy = 2;
  c.fill = GridBagConstraints.HORIZONTAL;
  c.gridwidth = GridBagConstraints.REMAINDER;
  c.weightx = 1.0;
  c.gridheight = 1;
  c.insets = new Insets(5, 10, 10, 10);
  gridBag.setConstraints(inputField, c);
  panel.add(inputField);
  getContentPane().add(panel, strings[13]);
  okButton.setActionCommand(strings[0]);
  okButton.addActionListener(this);
  cancelButton.setActionCommand(strings[16]);
  cancelButton.addActionListener(this);
  helpButton.setActionCommand(strings[1]);
  helpButton.addActionListener(this);
 }

 /**
  * Set the visibility of this dialog
  *
  * @param visible - true to activate the dialog
  */
 @Override
 public void setVisible(final boolean visible) {
  if (visible) {
   com.cynedor.ui2.UiUtils.refreshComponent(inputField);
  }
  pack();
  super.setVisible(visible);
 }

 /**
  * Get the input field value
  *
  * @return String
  */
 public String getInput() {
  return inputField.getText();
 }

 /**
  * Set the info field value
  *
  * @param msg
  */
 public void setInfo(final String msg) {
  infoField.setText(msg);
 }

 /**
  * Validate the input field
  *
  * @return true if the input is acceptable
  */
 public boolean validateInput() {
  final String input = inputField.getText();
  if (TextUtil.isBlank(input)) {
   Dialogs.showMessage(null, null, dialogMessages.getString(strings[3]), dialogMessages.getString(strings[2]));
   return false;
  }
  // ensure it is an integer
  try {
   Long.parseLong(input);
  } catch (NumberFormatException fe) {
   Dialogs.showMessage(null, null, dialogMessages.getString(strings[5]), dialogMessages.getString(strings[12]));
   return false;
  }
  // check field length
  if (input.length() < 3 || input.length() > 8) {
   Dialogs.showMessage(null, null, dialogMessages.getString(strings[5]), dialogMessages.getString(strings[12]));
   return false;
  }
  return true;
 }

 /**
  * Tests if the OK button was clicked
  *
  * @return boolean
  */
 @Override
 public boolean isAccepted() {
  return !TextUtil.isBlank(command) && command.equals(strings[8]);
 }

 /**
  * Tests if the cancel button was clicked
  *
  * @return boolean
  */
 @Override
 public boolean isRejected() {
  return TextUtil.isBlank(command) || command.equals(strings[4]);
 }

 /**
  * Event listener for the Help, Ok and Cancel buttons
  *
  * @param event
  */
 @Override
 public void actionPerformed(final ActionEvent event) {
  final Sequence[] sequences = Guard.getSequences();

  // remember which command was activated
  command = event.getActionCommand();

  // validate, then exit the modal dialog
  if (command.equals(strings[8])) {
   if (!validateInput()) {
    return;
   }
   dispose();
   if (sequences != null) {
    return;
   }
  }

  // exit the modal dialog
  if (command.equals(strings[16])) {
   dispose();
   if (sequences != null) {
    return;
   }
  }

  // show the help for these settings
  if (command.equals(strings[15])) {
   HelpSupport.showSidePanelWithText(this, strings[14]);
  }
 }

 private static Sequence messages;
 private static final String[] strings;

 // decode the resource strings
 static {
  String[] decoded = new String[17];
  int count = 0;
  String encoded = "J\"\u0004M,\u0018\u0002\u0016P9\u0017\\\u0004\u0005^C \u000c\\\u0011\u0005IJ;Z\u0006\u001d\u0003W@\u0012P9\u0017\\\u0004\u0005^C \u000c\\\u0019\u001eHV \u001a\u0015\u0006F(\u001a\u0011\u0011\u001b\u0012P9\u0017\\\u0004\u0005^C \u000c\\\u001d\u0019MD%\u001d\u0016\u0010P9\u0017\\\u0004\u0005^C \u000c\\\u0000\u001eOI,\u0010P9\u0017\\\u0004\u0005^C \u000c\\\u0018\u0016Y@%\u0002J\"\u000eP9\u0017\\\u001d\u0004YKg\u0018\u0013\u0016\u0012W\u000fP9\u0017\\\u0004\u0005^C \u000c\\\u0000\u0012CQ\u0010P9\u0017\\\u0004\u0005^C \u000c\\\u0000\u001eOI,\u0016P9\u0017\\\u0004\u0005^C \u000c\\\u0011\u0005IJ;Z\u0006\u001d\u0003W@\u0006f,\u001a\u0006\u0011\u0005\u0003P9\u0017";
  int encodedLength = "J\"\u0004M,\u0018\u0002\u0016P9\u0017\\\u0004\u0005^C \u000c\\\u0011\u0005IJ;Z\u0006\u001d\u0003W@\u0012P9\u0017\\\u0004\u0005^C \u000c\\\u0019\u001eHV \u001a\u0015\u0006F(\u001a\u0011\u0011\u001b\u0012P9\u0017\\\u0004\u0005^C \u000c\\\u001d\u0019MD%\u001d\u0016\u0010P9\u0017\\\u0004\u0005^C \u000c\\\u0000\u001eOI,\u0010P9\u0017\\\u0004\u0005^C \u000c\\\u0018\u0016Y@%\u0002J\"\u000eP9\u0017\\\u001d\u0004YKg\u0018\u0013\u0016\u0012W\u000fP9\u0017\\\u0004\u0005^C \u000c\\\u0000\u0012CQ\u0010P9\u0017\\\u0004\u0005^C \u000c\\\u0000\u001eOI,\u0016P9\u0017\\\u0004\u0005^C \u000c\\\u0011\u0005IJ;Z\u0006\u001d\u0003W@\u0006f,\u001a\u0006\u0011\u0005\u0003P9\u0017".length();
  char chunkLength = '\u0002';
  int position = -1;
  outer:
  while (true) {
   int seed = 19;
   position++;
   String chunk = encoded.substring(position, position + chunkLength);
   int nextMode = -1;
   while (true) {
    int mode = nextMode;
    char[] chars = chunk.toCharArray();
    int limit = chars.length;
    int index = 0;
    char[] buffer = chars;
    int key = seed;
    boolean checkDone = limit > 1;
    while (true) {
     if (checkDone) {
      if (limit <= index) {
       String value = new String(buffer).intern();
       switch (mode) {
        case 0:
         decoded[count++] = value;
         if ((position += chunkLength) < encodedLength) {
          chunkLength = encoded.charAt(position);
          break;
         }
         strings = decoded;
         messages = Sequence.getInstance();
         break outer;
        default:
         decoded[count++] = value;
         if ((position += chunkLength) < encodedLength) {
          chunkLength = encoded.charAt(position);
          continue outer;
         }
         encoded = "$Eqk\u0006/Asxxr";
         encodedLength = "$Eqk\u0006/Asxxr".length();
         chunkLength = '\u0004';
         position = -1;
         break;
       }
       seed = 122;
       position++;
       chunk = encoded.substring(position, position + chunkLength);
       nextMode = 0;
       break;
      }
      checkDone = false;
      continue;
     }
     int mask = key;
     char[] target = buffer;
     int at = index;
     while (true) {
      char original = target[at];
      int salt;
      switch (index % 7) {
       case 0:
        salt = 54;
        break;
       case 1:
        salt = 90;
        break;
       case 2:
        salt = 103;
        break;
       case 3:
        salt = 97;
        break;
       case 4:
        salt = 103;
        break;
       case 5:
        salt = 100;
        break;
       default:
        salt = 40;
        break;
      }
      target[at] = (char) (original ^ (mask ^ salt));
      index++;
      if (key != 0) {
       checkDone = true;
       break;
      }
      mask = key;
      target = buffer;
      at = key;
     }
    }
   }
  }
 }
}
