package com.cynedor.ui2;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.cynedor.util.BrowserLauncher;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

/**
 * A panel for displaying editable file names. Displays a text field
 * and a button; clicking the button launches the path in the field.
 */
public class FilePathPanel extends JPanel implements ActionListener, DocumentListener {

   /**
    * Local reference to the shared Settings object
    */
   protected static Settings2 resources;
   /**
    * The text field
    */
   private EditableTextField textField;
   /**
    * The button
    */
   private ToolButton button;

   // bundle keys
   private static final String[] lookupStrings;

   static {
      String[] strings = new String[4];
      int count = 0;

      // first packed block
      String packed = "4\u001f\u000f1,\u0013.=\u000c\u00080=\t7\u000e\u001f1a\u0017i6\u0015\r7\u000e\u001f1a\u0017i6\u0015%0)\u001d";
      int chunkLength = 12;
      int pos = -1;
      while (true) {
         pos++;
         strings[count++] = decode(packed.substring(pos, pos + chunkLength), 112);
         pos += chunkLength;
         if (pos >= packed.length()) {
            break;
         }
         chunkLength = packed.charAt(pos);
      }

      // second packed block
      packed = "W|lROpMKov^@}\u000e";
      chunkLength = 14;
      pos = -1;
      while (true) {
         pos++;
         strings[count++] = decode(packed.substring(pos, pos + chunkLength), 19);
         pos += chunkLength;
         if (pos >= packed.length()) {
            break;
         }
         chunkLength = packed.charAt(pos);
      }

      lookupStrings = strings;
      resources = Settings2.getInstance();
   }

   /**
    * Decode one stored string; the first character is always processed
    */
   private static String decode(String text, int key) {
      char[] chars = text.toCharArray();
      int i = 0;
      do {
         int mask;
         switch (i % 7) {
            case 0:
               mask = 40;
               break;
            case 1:
               mask = 14;
               break;
            case 2:
               mask = 10;
               break;
            case 3:
               mask = 47;
               break;
            case 4:
               mask = 63;
               break;
            case 5:
               mask = 11;
               break;
            default:
               mask = 112;
               break;
         }
         chars[i] = (char) (chars[i] ^ (key ^ mask));
         i++;
      } while (i < chars.length);
      return new String(chars).intern();
   }

   /**
    * Default constructor
    */
   public FilePathPanel() {
      super();
      buildLayout();
   }

   /**
    * Constructor
    *
    * @param columns number of columns
    * @param maxLen  acceptable length of characters
    */
   public FilePathPanel(int columns, int maxLen) {
      super();
      buildLayout();
      textField.setColumns(columns);
      textField.setMaxLength(maxLen);
   }

   /**
    * Build the panel layout
    */
   private void buildLayout() {
      GridBagLayout gridBag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      setLayout(gridBag);

      // button
      c.anchor = GridBagConstraints.NORTHWEST;
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.fill = GridBagConstraints.VERTICAL;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.insets = new Insets(0, 0, 0, 2);
      button = new ToolButton();
      button.setIcon(resources.getIcon(lookupStrings[1]));
      button.setDisabledIcon(resources.getIcon(lookupStrings[2]));
      button.setIconTextGap(0);
      button.setMargin(new Insets(0, 0, 0, 0));
      button.setFocusPainted(false);
      button.setDefaultCapable(false);
      button.setEnabled(false);
      button.addActionListener(this);
      gridBag.setConstraints(button, c);
      add(button);

      // textField
      c.anchor = GridBagConstraints.NORTHWEST;
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.gridheight = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 0.1;
      c.weighty = 0.0;
      c.insets = new Insets(0, 0, 0, 0);
      textField = new EditableTextField(30);
      textField.getDocument().addDocumentListener(this);
      gridBag.setConstraints(textField, c);
      add(textField);
   }

   /**
    * Return the text in the text field
    */
   public String getText() {
      return textField.getText();
   }

   /**
    * Set the text in the text field
    *
    * @param text content
    */
   public void setText(String text) {
      textField.setText(text);
   }

   /**
    * Set the text field editable or non-editable
    *
    * @param editable flag
    */
   public void setEditable(boolean editable) {
      textField.setEditable(editable);
   }

   /**
    * Set the font of the text field
    *
    * @param font The font to set.
    */
   @Override
   public void setFont(Font font) {
      if (textField != null) {
         textField.setFont(font);
      }
   }

   /**
    * Return the modified flag of the text field
    *
    * @return  true if so
    */
   public boolean hasValidContent() {
      return textField.isModified();
   }

   /**
    * Pass the remember flag on to the text field
    *
    * @param remember flag
    */
   public void setFieldEnabled(boolean remember) {
      textField.rememberText(remember);
   }

   /**
    * Overridden to set the tool tip on the contained text field
    *
    * @param text The text to display in a tool tip.
    */
   @Override
   public void setToolTipText(String text) {
      textField.setToolTipText(text);
   }

   /**
    * Overridden to set the background color of the text field
    *
    * @param color the background color to set
    */
   @Override
   public void setBackground(Color color) {
      super.setBackground(color);
      if (textField != null) {
         textField.setBackground(color);
      }
   }

   /**
    * Process button pressed events
    *
    * @param e the ActionEvent
    */
   @Override
   public void actionPerformed(ActionEvent e) {
      if (e.getSource() == button) {
         // fetch path
         String path = textField.getText();
         if (!TextUtil.isBlank(path)) {
            // keep only the text before the first space
            int pos = path.indexOf(" ");
            if (pos != -1) {
               path = path.substring(0, pos);
            }
            try {
               BrowserLauncher.launch(path);
            } catch (IOException e1) {
               // show message
               Dialogs.showError(this, null, resources.getString(lookupStrings[0]),
                       resources.getString(lookupStrings[3]));
            }
         }
      }
   }

   /**
    * Gives notification that there was a change to the document - may be caused by
    * deletion or addition, we don't care since we're setting enable state based on
    * whether there's any content
    */
   @Override
   public void changedUpdate(DocumentEvent documentEvent) {
      String[] args = MainFrame.getArguments();
      // enable button only if text has been entered
      if (TextUtil.isBlank(textField.getText())) {
         button.setEnabled(false);
         if (args != null) {
            return;
         }
      }
      button.setEnabled(true);
   }

   /**
    * Gives notification that text was inserted into the document.
    */
   @Override
   public void insertUpdate(DocumentEvent documentEvent) {
      changedUpdate(documentEvent);
   }

   /**
    * Gives notification that text was removed from the document.
    */
   @Override
   public void removeUpdate(DocumentEvent documentEvent) {
      changedUpdate(documentEvent);
   }
}
