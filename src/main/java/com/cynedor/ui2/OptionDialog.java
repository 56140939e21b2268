package com.cynedor.ui2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import com.cynedor.f.wizard.LabelPanel;
import com.cynedor.f.wizard.SideBorder;
import com.cynedor.help.HelpSupport;

public class OptionDialog extends BaseDialog implements ActionListener {
   protected String title;

   protected boolean confirmed;

   protected int optionCount;

   protected JPanel bodyPanel;

   protected JPanel buttonPanel;

   protected String imagePath;

   protected String subtitle;

   protected LabelPanel header;

   protected LocalizedLabel subtitleLabel;

   protected LocalizedLabel spacer;

   protected GridBagLayout layout;

   protected GridBagConstraints constraints;

   protected int row;

   protected int column;

   protected int choice;

   protected ToolButton okButton;

   protected ToolButton cancelButton;

   public OptionDialog(MainFrame owner, String title, String subtitle, String imagePath, boolean modal) {
      super(owner, title, modal);
      this.title = title;
      this.imagePath = imagePath;
      this.subtitle = subtitle;
      this.buildLayout();
   }

   public OptionDialog(BaseDialog owner, String title, String subtitle, String imagePath, boolean modal) {
      super(owner, title, modal);
      this.title = title;
      this.imagePath = imagePath;
      this.subtitle = subtitle;
      this.buildLayout();
   }

   private void buildLayout() {
      final String[] strings = STRINGS;
      this.setLayout(new BorderLayout());
      // HEADER
      if (this.imagePath != null) {
         this.header = new LabelPanel(this.imagePath);
         this.add(this.header, strings[2]);
      }
      // BODY
      this.layout = new GridBagLayout();
      this.constraints = new GridBagConstraints();
      this.row = 0;
      this.column = 0;
      this.bodyPanel = new JPanel(this.layout);
      // Title
      final LocalizedLabel titleLabel = new LocalizedLabel(this.title);
      titleLabel.setFont(new Font(strings[4], Font.PLAIN, 24));
      titleLabel.setBorder(new SideBorder(5));
      this.constraints.anchor = GridBagConstraints.NORTH;
      this.constraints.gridx = 0;
      this.constraints.gridy = this.row;
      this.constraints.gridwidth = GridBagConstraints.REMAINDER;
      this.constraints.gridheight = 1;
      this.constraints.fill = GridBagConstraints.HORIZONTAL;
      this.constraints.weightx = 0.2;
      this.constraints.weighty = 0;
      this.constraints.insets = new Insets(10, 10, 0, 10);
      this.layout.setConstraints(titleLabel, this.constraints);
      this.bodyPanel.add(titleLabel);
      this.row++;
      // Subtitle
      this.subtitleLabel = new LocalizedLabel(this.subtitle);
      this.constraints.anchor = GridBagConstraints.NORTH;
      this.constraints.gridx = 0;
      this.constraints.gridy = this.row;
      this.constraints.gridwidth = GridBagConstraints.REMAINDER;
      this.constraints.gridheight = 1;
      this.constraints.fill = GridBagConstraints.HORIZONTAL;
      this.constraints.weightx = 0.2;
      this.constraints.weighty = 0;
      this.constraints.insets = new Insets(0, 10, 20, 10);
      this.layout.setConstraints(this.subtitleLabel, this.constraints);
      this.bodyPanel.add(this.subtitleLabel);
      this.row++;
      // Add filler at the left and right
      LocalizedLabel filler = new LocalizedLabel();
      this.constraints.anchor = GridBagConstraints.NORTH;
      this.constraints.gridx = 0;
      this.constraints.gridy = this.row;
      this.constraints.gridwidth = 1;
      this.constraints.gridheight = 1;
      this.constraints.fill = GridBagConstraints.HORIZONTAL;
      this.constraints.weightx = 0.2;
      this.constraints.weighty = 0;
      this.constraints.insets = new Insets(0, 0, 0, 0);
      this.layout.setConstraints(filler, this.constraints);
      this.bodyPanel.add(filler);
      filler = new LocalizedLabel();
      this.constraints.anchor = GridBagConstraints.NORTH;
      this.constraints.gridx = 2;
      this.constraints.gridy = this.row;
      this.constraints.gridwidth = 1;
      this.constraints.gridheight = 1;
      this.constraints.fill = GridBagConstraints.HORIZONTAL;
      this.constraints.weightx = 0.2;
      this.constraints.weighty = 0;
      this.constraints.insets = new Insets(0, 0, 0, 0);
      this.layout.setConstraints(filler, this.constraints);
      this.bodyPanel.add(filler);
      // Add filler at the bottom
      this.spacer = new LocalizedLabel();
      this.constraints.anchor = GridBagConstraints.NORTH;
      this.constraints.gridx = this.column;
      this.constraints.gridy = this.row + 1;
      this.constraints.gridwidth = 1;
      this.constraints.gridheight = 1;
      this.constraints.fill = GridBagConstraints.VERTICAL;
      this.constraints.weightx = 0;
      this.constraints.weighty = 0.1;
      this.constraints.insets = new Insets(0, 0, 0, 0);
      this.layout.setConstraints(this.spacer, this.constraints);
      this.bodyPanel.add(this.spacer);
      this.add(this.bodyPanel, strings[5]);
      // BUTTONS
      this.buttonPanel = new JPanel();
      this.buttonPanel.setBorder(new SideBorder(1));
      this.okButton = new ToolButton(strings[6]);
      this.okButton.addActionListener(this);
      this.buttonPanel.add(this.okButton);
      this.cancelButton = new ToolButton(strings[3]);
      this.cancelButton.addActionListener(this);
      this.buttonPanel.add(this.cancelButton);
      this.add(this.buttonPanel, strings[1]);
      final ResetClickListener resetListener = new ResetClickListener(this);
      this.getRootPane().registerKeyboardAction(resetListener,
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      this.confirmed = false;
      this.choice = -1;
      this.optionCount = 0;
   }

   public ToolButton addOption(String text) {
      final String[] strings = STRINGS;
      this.bodyPanel.remove(this.spacer);
      this.row++;
      this.column = 1;
      final ToolButton button = new ToolButton(text);
      button.setActionCommand(strings[0] + this.optionCount);
      button.addActionListener(this);
      this.row++;
      this.column = 1;
      this.constraints.anchor = GridBagConstraints.NORTH;
      this.constraints.gridx = this.column;
      this.constraints.gridy = this.row;
      this.constraints.gridwidth = 1;
      this.constraints.gridheight = 1;
      this.constraints.fill = GridBagConstraints.HORIZONTAL;
      this.constraints.weightx = 0.1;
      this.constraints.weighty = 0;
      this.constraints.insets = new Insets(0, 10, 10, 10);
      this.layout.setConstraints(button, this.constraints);
      this.bodyPanel.add(button);
      this.constraints.anchor = GridBagConstraints.NORTH;
      this.constraints.gridx = this.column;
      this.constraints.gridy = this.row + 1;
      this.constraints.gridwidth = 1;
      this.constraints.gridheight = 1;
      this.constraints.fill = GridBagConstraints.VERTICAL;
      this.constraints.weightx = 0;
      this.constraints.weighty = 0.1;
      this.constraints.insets = new Insets(0, 0, 0, 0);
      this.layout.setConstraints(this.spacer, this.constraints);
      this.bodyPanel.add(this.spacer);
      this.optionCount++;
      return button;
   }

   /**
    * Records whether the dialog was cancelled.
    *
    * @param cancelled true when it was
    */
   public void setCancelled(boolean cancelled) {
      this.confirmed = !cancelled;
   }

   public boolean isConfirmed() {
      return this.confirmed;
   }

   public int getChoice() {
      return this.choice;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      final String[] strings = STRINGS;
      final Component source = (Component) e.getSource();
      if (source == this.okButton) {
          this.dispose();
         this.confirmed = true;
      } else if (source == this.cancelButton) {         
         HelpSupport.showSidePanelWithText(this,strings[7]);
      } else {
         final String command = e.getActionCommand();
         if (command.startsWith(strings[8])) {
            try {
               this.choice = Integer.parseInt(command.substring(7));
            } catch (final NumberFormatException ex) {
            }
            this.dispose();
         }
      }
   }

   // Decodes the string table used by this class
   private final static String[] STRINGS;
   static {
      final String[] result = new String[9];
      int count = 0;
      String string = "rq0\u000csS3\u0005Nn1\u0011t\u0005Sn6\u0011t\u000b\u007ft0\u0011sS3ud(\u0015\tN`*\u0016OXotg\u0006^d*\u0011yO\t\u007ft0\u0011sS3rj\u0007rq0\u000csSn";
      int length = string.length();
      char chunk = 7;
      int index = -1;
      int key = 30;
      int state = -1;
      index++;
      String string2 = string.substring(index, index + chunk);
      while (true) {
         final char[] array = string2.toCharArray();
         int i = 0;
         do {
            array[i] = (char) (array[i] ^ (key ^ switch (i % 7) {
               case 0:
                  yield 3;
               case 1:
                  yield 31;
               case 2:
                  yield 90;
               case 3:
                  yield 123;
               case 4:
                  yield 2;
               case 5:
                  yield 35;
               default:
                  yield 3; 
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
            string = "\u0018\u001bZf\u00199Y";
            length = string.length();
            chunk = 7;
            index = -1;
            key = 116;
            state = 0;
         }
         index++;
         string2 = string.substring(index, index + chunk);
      }

      STRINGS = result;
   }
}
