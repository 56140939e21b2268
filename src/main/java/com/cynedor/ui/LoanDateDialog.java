package com.cynedor.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.DatePicker;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolButton;

/**
 * A modal dialog for entering the start and due dates of a loan.
 *
 */
public class LoanDateDialog extends BaseDialog2 implements ActionListener {

   // instance state
   private JPanel panel;
   protected LocalizedLabel messageLabel;
   protected DatePicker startDateField;
   protected DatePicker dueDateField;
   private ToolButton extendButton;
   private static final String[] strings;

   // decode the string table
   static {
      String[] decoded = new String[13];
      int count = 0;
      String data = "\u0008\u000b\u0016\u000fj)3\u0001J\u0013\u00000(h\u0001\t\u0007\u0015=\u000f\u0008\u000b\u0016\u000f ,2\u0001\u0017Y\u0015-9*\u0001\u0010\u0008\u000b\u0016\u000fj(4\u0016\u000b\u0005O0$2\u0008\u0001\u000b\u0008\u000b\u0016\u000fj(>\u0010\u0001\u0019\u0005\u0006'\u0001\u0019\u0015!?\t\u0008\u000b\u0016\u000fj)'\u0010\u0001\u0010\u0008\u000b\u0016\u000fj(>\u0010\u0001\u0019\u0005j)'\u001d\u0017\u0010\u0008\u000b\u0016\u000fj(4\u0016\u000b\u0005O0$2\u0008\u0001";
      int dataLength = data.length();
      char chunkLength = '\u0013';
      int pos = -1;
      int key = 35;
      boolean secondPart = false;
      while (true) {
         pos++;
         String chunk = data.substring(pos, pos + chunkLength);
         decoded[count++] = decode(chunk, key);
         pos += chunkLength;
         if (pos < dataLength) {
            chunkLength = data.charAt(pos);
            continue;
         }
         if (secondPart) {
            break;
         }
         data = "khul\tJPb)dgUGJc\u000fkhul\tJDsb:gJ^Q~\nobxr\tBJfig\u0008khul\tJPb\u0011khulCOQbt:oB]Vf`q";
         dataLength = data.length();
         chunkLength = '\u000f';
         pos = -1;
         key = 64;
         secondPart = true;
      }
      strings = decoded;
   }

   private static String decode(String chunk, int key) {
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
         int mask;
         switch (index % 7) {
            case 0:
               mask = 71;
               break;
            case 1:
               mask = 71;
               break;
            case 2:
               mask = 84;
               break;
            case 3:
               mask = 66;
               break;
            case 4:
               mask = 103;
               break;
            case 5:
               mask = 110;
               break;
            default:
               mask = 101;
               break;
         }
         chars[index] = (char) (chars[index] ^ (key ^ mask));
         index++;
      } while (index < chars.length);
      return new String(chars).intern();
   }

   /**
    * Create a new dialog.
    *
    * @param context The application context for the current user.
    */
   public LoanDateDialog(AppContext context) {
      super(context, strings[1], true);
      GridBagLayout layout = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();
      panel = new JPanel(layout);
      panel.setBorder(BorderFactory.createEmptyBorder(10, 0, 15, 0));

      // add message headline
      messageLabel = new LocalizedLabel();
      messageLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
      messageLabel.setHorizontalAlignment(LocalizedLabel.CENTER);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0.1;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(10, 10, 5, 10);
      layout.setConstraints(messageLabel, constraints);
      panel.add(messageLabel);

      // add start date label and field
      LocalizedLabel label = new LocalizedLabel(strings[5]);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.VERTICAL;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(10, 10, 5, 10);
      layout.setConstraints(label, constraints);
      panel.add(label);
      startDateField = new DatePicker(true);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = 1;
      constraints.gridy = 1;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0.1;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(10, 10, 5, 10);
      layout.setConstraints(startDateField, constraints);
      panel.add(startDateField);

      // add due date label and field
      label = new LocalizedLabel(strings[11]);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = 0;
      constraints.gridy = 2;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.VERTICAL;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(10, 10, 5, 10);
      layout.setConstraints(label, constraints);
      panel.add(label);
      dueDateField = new DatePicker(true);
      Date now = new Date();
      Date dueDate;
      long value = settings.getDays(strings[8]);
      dueDate = new Date(now.getTime() + value*24*60*60*1000);
      dueDateField.setDateValue(dueDate);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = 1;
      constraints.gridy = 2;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0.1;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(10, 10, 5, 10);
      layout.setConstraints(dueDateField, constraints);
      panel.add(dueDateField);

      // add glue to expand
      label = new LocalizedLabel();
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = 0;
      constraints.gridy = 3;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.VERTICAL;
      constraints.weightx = 0.0;
      constraints.weighty = 0.1;
      constraints.insets = new Insets(0, 0, 0, 0);
      layout.setConstraints(label, constraints);
      panel.add(label);

      // add panel to dialog
      getContentPane().add(panel, strings[4]);

      // register as action listener
      okButton.addActionListener(this);
      extendButton = addButton(strings[3]);
      extendButton.addActionListener(this);
      cancelButton.addActionListener(this);
      helpButton.addActionListener(this);

      // set window size
      setDialogSize(400, 300);
   }

   /**
    * Set the descriptive message.
    *
    * @param s The text to display in the dialog prompt.
    */
   public void setMessage(String s) {
      Object[] arguments = {s,};
      messageLabel.setText(settings.format(strings[12], arguments));
   }

   /**
    * Select the due date entry field.
    */
   public void resetDueDate() {
      dueDateField.focus();
      dueDateField.requestFocus();
   }

   /**
    * Display this dialog, and wait for user interaction.
    *
    * @param visible True to show the dialog, or false to hide it.
    */
   @Override
   public void setVisible(boolean visible) {
      if (visible) {
         new StartupTask(this).run();
      }
      super.setVisible(visible);
   }

   /**
    * Get the start date value entered by the user.
    *
    * @return The loan start date value, or null if not determinable.
    */
   public Date getStartDate() {
      return startDateField.getDateValue();
   }

   /**
    * Get the due date value selected or entered by the user.
    *
    * @return The loan due date value, or null if not determinable.
    */
   public Date getDueDate() {
      return dueDateField.getDateValue();
   }

   /**
    * Verify entered data.
    */
   public boolean validateDates() {

      // verify start date entered
      if (startDateField.getDateValue() == null) {
         Dialogs.showMessage(this, null, settings.getString(strings[9]), settings.getString(strings[2]));
         startDateField.requestFocus();
         return false;
      }

      // verify due date entered
      if (dueDateField.getDateValue() == null) {
         Dialogs.showMessage(this, null, settings.getString(strings[0]), settings.getString(strings[7]));
         dueDateField.requestFocus();
         return false;
      }
      return true;
   }

   /*
    * ActionListener Interface Implementation
    */

   @Override
   public void actionPerformed(ActionEvent e) {
      String user = AppContext.getMode();
      Component source = (Component) e.getSource();
      if (source == okButton) {
         if (!validateDates()) {
            return;
         }
         setVisible(false);
         if (user == null) {
            return;
         }
      }
      if (source == extendButton) {
         Date now = new Date();
         Date dueDate;
         long increment = settings.getDays(strings[6]);
         dueDate = new Date(now.getTime() + increment*24*60*60*1000);
         dueDateField.setDateValue(dueDate);
         if (user == null) {
            return;
         }
      }
      if (source == cancelButton) {
         Date now = new Date();
         startDateField.setDateValue(now);
         Date dueDate;
         long value = settings.getDays(strings[8]);
         dueDate = new Date(now.getTime() + value*24*60*60*1000);
         dueDateField.setDateValue(dueDate);
         setVisible(false);
         if (user == null) {
            return;
         }
      }
      if (source == helpButton) {
         HelpSupport.showSidePanelWithText(this, strings[10]);
      }
   }
}
