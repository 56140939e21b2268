package com.cynedor.util;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolTipComboBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Select a serial number from a list of choices
 */
public class SerialChoiceDialog extends BaseDialog2 implements ActionListener {

 // instance variables
 protected String serialNumber;
 protected Vector choices;
 protected ToolTipComboBox choiceBox;
 private String command;

 /**
  * Constructor : main form
  * @param mainFrame - the parent frame
  * @param serialNumberInput - the serial number
  * @param choiceVector - the choices offered
  */
 public SerialChoiceDialog(MainFrame mainFrame, String serialNumberInput, Vector choiceVector) {
  super(mainFrame, messages.getString(strings[0]), true);
  this.serialNumber = serialNumberInput;
  this.choices = choiceVector;
  buildLayout();
 }

 /**
  * Constructor : component form
  * @param componentForm - the parent frame
  * @param serialNumberInput - the serial number
  * @param choiceVector - the choices offered
  */
 public SerialChoiceDialog(BaseDialog componentForm, String serialNumberInput, Vector choiceVector) {
  super(componentForm, messages.getString(strings[6]), true);
  this.serialNumber = serialNumberInput;
  this.choices = choiceVector;
  buildLayout();
 }

 /**
  * Build the layout for the form
  */
 private void buildLayout() {
  setInitialSize(475, 200);
  final GridBagLayout gridBag = new GridBagLayout();
  final GridBagConstraints c = new GridBagConstraints();
  final JPanel contentPanel = new JPanel(gridBag);

  // serial number label, split after the sixth character
  final Object[] args = new Object[] { serialNumber.substring(0, 6), serialNumber.substring(6) };
  final LocalizedLabel messageLabel = new LocalizedLabel(messages.format(strings[4], args));
  c.anchor = GridBagConstraints.NORTHWEST;
  c.gridx = 0;
  c.gridy = 0;
  c.gridwidth = GridBagConstraints.REMAINDER;
  c.gridheight = 1;
  c.fill = GridBagConstraints.HORIZONTAL;
  c.weightx = .1;
  c.weighty = 0.0;
  c.insets = new Insets(0, 5, 10, 5);
  gridBag.setConstraints(messageLabel, c);
  contentPanel.add(messageLabel, c);

  // serial number choice combo box
  choiceBox = new ToolTipComboBox(choices);
  c.anchor = GridBagConstraints.NORTH;
  c.gridx = 0;
  c.gridy = 1;
  c.fill = GridBagConstraints.NONE;
  c.gridwidth = GridBagConstraints.REMAINDER;
  c.weightx = .1;
  c.weighty = 0.0;
  c.gridheight = 1;
  c.insets = new Insets(10, 5, 15, 5);
  gridBag.setConstraints(choiceBox, c);
  contentPanel.add(choiceBox);

  // finish the layout
  getContentPane().add(contentPanel, strings[2]);
  okButton.setActionCommand(strings[5]);
  okButton.addActionListener(this);
  cancelButton.setActionCommand(strings[1]);
  cancelButton.addActionListener(this);
  helpButton.setActionCommand(strings[9]);
  helpButton.addActionListener(this);
  pack();
 }

 /**
  * Set the visibility of this dialog
  * @param visible - true to activate the dialog
  */
 @Override
 public void setVisible(final boolean visible) {
  if (visible) {
   com.cynedor.ui2.UiUtils.refreshComponent(choiceBox);
  }
  super.setVisible(visible);
 }

 public String getSelection() {
  return (String) choiceBox.getSelectedItem();
 }

 /**
  * Tests if the OK button was clicked
  * @return boolean
  */
 @Override
 public boolean isAccepted() {
  return !TextUtil.isBlank(command) && command.equals(strings[3]);
 }

 /**
  * Tests if the cancel button was clicked
  * @return boolean
  */
 @Override
 public boolean isRejected() {
  return TextUtil.isBlank(command) || command.equals(strings[10]);
 }

 /**
  * Event listener that detects pressing of
  * the Help, Ok and Cancel buttons
  * @param event
  */
 @Override
 public void actionPerformed(ActionEvent event) {

  // remember which command was activated
  command = event.getActionCommand();
  final Sequence[] sequences = Guard.getSequences();

  // exit the modal dialog
  if (command.equals(strings[5])) {
   dispose();
   if (sequences != null) {
    return;
   }
  }

  // exit the modal dialog
  if (command.equals(strings[1])) {
   dispose();
   if (sequences != null) {
    return;
   }
  }

  // show the help for these settings
  if (command.equals(strings[8])) {
   HelpSupport.showSidePanelWithText(this, strings[7]);
  }

 }

 //Resource constants
 private static Sequence messages;


 private static final String[] strings;

 // decode the resource strings
 static {
  String[] decoded = new String[11];
  int count = 0;
  String encoded = ".rC!#o\u0015\"gH7#|\u000f(hB*\u0006$`O,hs\u0006\u0004dO;hm\u0002(j\u0013.rC!#o\u0015\"gH7#|\u000f(hB*~\u0002(j\u0012.rC!#o\u0015\"gH7#|\u000f(hB*\u00032qB";
  int encodedLength = ".rC!#o\u0015\"gH7#|\u000f(hB*\u0006$`O,hs\u0006\u0004dO;hm\u0002(j\u0013.rC!#o\u0015\"gH7#|\u000f(hB*~\u0002(j\u0012.rC!#o\u0015\"gH7#|\u000f(hB*\u00032qB".length();
  char chunkLength = '\u0012';
  int position = -1;
  outer:
  while (true) {
   int seed = 91;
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
         encoded = "K\u0000)[\u0004K\u0000)[\u0006@\u0004+H\u000c\u0017";
         encodedLength = "K\u0000)[\u0004K\u0000)[\u0006@\u0004+H\u000c\u0017".length();
         chunkLength = '\u0004';
         position = -1;
         break;
       }
       seed = 63;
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
        salt = 28;
        break;
       case 1:
        salt = 90;
        break;
       case 2:
        salt = 122;
        break;
       case 3:
        salt = 20;
        break;
       case 4:
        salt = 86;
        break;
       case 5:
        salt = 68;
        break;
       default:
        salt = 60;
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
