package com.cynedor.ui2;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

import com.cynedor.util.TextUtil;

/**
 * An Editor for a ValidatingSpinner with numeric content.
 */
public class NumericSpinnerEditor extends JSpinner.DefaultEditor implements KeyListener {

   // the text to restore when the box contents are deleted
   private static final String defaultText = decode("\"C2i", 41);

   /**
    * Decode a stored string; the first character is always processed
    */
   private static String decode(String text, int key) {
      char[] chars = text.toCharArray();
      int i = 0;
      do {
         int mask;
         switch (i % 7) {
            case 0:
               mask = 59;
               break;
            case 1:
               mask = 80;
               break;
            case 2:
               mask = 43;
               break;
            case 3:
               mask = 112;
               break;
            case 4:
               mask = 32;
               break;
            case 5:
               mask = 84;
               break;
            default:
               mask = 113;
               break;
         }
         chars[i] = (char) (chars[i] ^ (key ^ mask));
         i++;
      } while (i < chars.length);
      return new String(chars).intern();
   }

   /**
    * Constructor
    *
    * @param spinner
    */
   public NumericSpinnerEditor(ValidatingSpinner spinner) {
      super(spinner);
      final JFormattedTextField field = getTextField();
      field.setHorizontalAlignment(JTextField.RIGHT);
      final InsertFormatterFactory factory = new InsertFormatterFactory();
      field.setFormatterFactory(factory);
      field.addKeyListener(this);
   }

   @Override
   public void stateChanged(ChangeEvent e) {
      final ValidatingSpinner spinner = (ValidatingSpinner) e.getSource();
      JFormattedTextField field = getTextField();
      int pos = field.getCaretPosition();
      field.setValue(spinner.getValue());
      // the caret stays where it was, inside a shorter text (a table's next cell: past it, it threw and the click was lost)
      field.setCaretPosition(Math.min(pos, field.getText().length()));
   }

   /**
    * @see java.awt.event.KeyListener
    */
   @Override
   public void keyPressed(KeyEvent keyEvent) {
   }

   /**
    * @see java.awt.event.KeyListener
    */
   @Override
   public void keyReleased(KeyEvent keyEvent) {
   }

   /**
    * @see java.awt.event.KeyListener
    */
   @Override
   public void keyTyped(KeyEvent keyEvent) {
      char c = keyEvent.getKeyChar();

      // don't interfere with menu functions
      if (keyEvent.isControlDown() || keyEvent.isMetaDown()) {
         return;
      }

      // do our own handling of delete / backspace
      if (c == KeyEvent.VK_BACK_SPACE || c == KeyEvent.VK_DELETE) {
         JTextField field = getTextField();
         if (TextUtil.isBlank(field.getText())) {
            field.setText(defaultText);
         }
      } else if (c == KeyEvent.VK_TAB) {
         // ignore
      } else if (c == KeyEvent.VK_ENTER) {
         // ignore
      } else {
         if (c == ':') {
            // cut the selection (away: the clipboard keeps what it holds)
            getTextField().replaceSelection("");
            if (getTextField().getText().indexOf(":") != -1) {
               keyEvent.consume();
               Toolkit.getDefaultToolkit().beep();
            }
         } else {
            // enforce numeric mask
            if (c < '0' || c > '9') {
               keyEvent.consume();
               Toolkit.getDefaultToolkit().beep();
            }
         }
      }
   }
}
