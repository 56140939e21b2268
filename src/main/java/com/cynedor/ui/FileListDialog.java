package com.cynedor.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.DefaultListModel;
import javax.swing.JScrollPane;

import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.EscapeDialog;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.ItemValue;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.TaggedList;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.FileUtils;
import com.cynedor.util.IsbnUtils;
import com.cynedor.util.LogConfig;
import com.cynedor.util.SerialDownloadDialog;

/**
 * Modal dialog for providing ISBNs via a file.
 *
 */
public class FileListDialog extends EscapeDialog {

   // instance state
   protected DefaultListModel model;
   protected TaggedList taggedList;
   protected JScrollPane scrollPane;
   protected EditableTextField listBox;
   protected FileChooser actionButton;
   protected String filePath;
   protected boolean enabled = true;
   protected boolean hideExtensions;
   private static final String[] strings;

   // decode the string table
   static {
      String[] decoded = new String[12];
      int count = 0;
      String data = "\"|\nn=\u0000\u001b:M\u001dv8\u0016\tt=\u0017\n{\u0017\u0000z  \"6\n\u001bqJTp1\u0012\u000c|\\\u0010.t\u0007\u0007q\u0019\u0018k:\u0016OcX\u0007\"7\u0006\u001b\u000cn=\u0000\u001b:P\u001at5\u001f\u0006p\t`;\u001c\u0004g\u0017\u0000z \u0001\u000b\u000cn=\u0000\u001b:P\u001at5\u001f\u0006p\u0011P1\u0012\u000b}W\u0013\" \u001b\n4U\u001dq S";
      int dataLength = data.length();
      char chunkLength = '\u0002';
      int pos = -1;
      int key = 25;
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
         data = "K8\u001b\u0003e\u001c\tj$\u0005\u0003r\u0012\u0005\u007f%\nk8\u0005\u001e?H\u0018s=\u0013";
         dataLength = data.length();
         chunkLength = '\u0006';
         pos = -1;
         key = 28;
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
               mask = 27;
               break;
            case 1:
               mask = 77;
               break;
            case 2:
               mask = 106;
               break;
            case 3:
               mask = 118;
               break;
            case 4:
               mask = 13;
               break;
            case 5:
               mask = 32;
               break;
            default:
               mask = 109;
               break;
         }
         chars[index] = (char) (chars[index] ^ (key ^ mask));
         index++;
      } while (index < chars.length);
      return new String(chars).intern();
   }

   /**
    * Construct this dialog.
    *
    * @param frame The application frame.
    * @param title The heading text.
    */
   public FileListDialog(MainFrame frame, String title) {
      super(frame, title, true);

      // determine default path
      String user = AppContext.getSessionKey();
      switch (AppContext.getCollectionType()) {

         case 1: {
            filePath = FileUtils.joinPath(settings.getDataDirectory(), strings[5]);
            if (user == null) break;
         }

         case 2: {
            filePath = FileUtils.joinPath(settings.getDataDirectory(), strings[10]);
            if (user == null) break;
         }

         case 3: {
            filePath = FileUtils.joinPath(settings.getDataDirectory(), strings[2]);
            break;
         }
      }
      hideExtensions = false;
   }

   /**
    * Get a reference to this dialog.
    *
    * @return A reference to this dialog.
    */
   protected FileListDialog self() {
      return this;
   }

   /**
    * Enable use of serial identifiers.
    *
    * @param isEnabled True (default) to enable use of serial identifiers, or false to disable.
    */
   public void setSerialEnabled(boolean isEnabled) {
      enabled = isEnabled;
   }

   /**
    * Allow the user to pick a file and edit its values.
    */
   protected void pickItem() {
      SerialDownloadDialog d = new SerialDownloadDialog(self());
      d.setVisible(true);
      if (d.isAccepted()) {
         showEditor(d.getTempFilePath());
      }
   }

   /**
    * Process the given items file in a background task.
    *
    * @param newFilePath The path to the items file.
    */
   protected void showEditor(String newFilePath) {
      self().setBusy(true);
      BackgroundTask t = new ItemEditor(this);
      t.setFilePath(newFilePath);
      t.run();
   }

   /**
    * Writes the items of a list to a file, one a line (Set a Field's Save the List, the list wizard's Find and Next).
    */
   void applyPath(TaggedList target, String path) {
      try {
         PrintWriter out = new PrintWriter(new FileWriter(path));
         for (int i = 0; i < target.getModel().getSize(); i++)
            out.println(target.getModel().getElementAt(i));
         out.close();
      } catch (IOException e) {
         LogConfig.appLogger.debug(e, e);
         // the list is not kept: the user is told (it was lost without a word)
         Dialogs.showError(self(), null, settings.getText("chooser.create.failed"), settings.getText("chooser.error.title"));
      }
   }

   /**
    * Give the list component all the data entries in a file.
    *
    * @param filePath The path to the items file.
    * @return A list model with the ISBN entries, or null if the file cannot be read or the user aborts.
    */
   protected DefaultListModel loadList(String filePath) {

      // read strings from file
      String user = AppContext.getSessionKey();
      LogConfig.appLogger.debug(strings[8] + filePath);
      DefaultListModel localModel = new DefaultListModel();
      File file = new File(filePath);
      byte[] line = new byte[300];
      Object[] arguments = {""};
      boolean useInput = false;
      int userResponse = ChoiceDialog.resultOk;
      try {
         FileInputStream in = new FileInputStream(file);
         int len = -1;
         while (true) {
            len = len + 1;

            // read next character, ending the last line at end of file
            int c;
            if (in.available() != 0) {
               c = in.read();
            } else {
               if (len == 0 && user == null) {
                  break; // end of file
               }
               c = 10; // eol
               if (user != null) {
                  c = in.read();
               }
            }
            if (c == '\n' || c == '\r') {

               // at eol, so process line string
               String lineString = new String(line, 0, len);
               // a byte order mark before the first code, as Notepad saves UTF-8, is no part of it (the code was refused)
               if (len >= 3 && line[0] == (byte) 0xEF && line[1] == (byte) 0xBB && line[2] == (byte) 0xBF)
                  lineString = new String(line, 3, len - 3);
               int eolIndex = lineString.indexOf(strings[6]);
               if (eolIndex != -1) {

                  // cut the line at the marker
                  lineString = lineString.substring(0, eolIndex);
               }
               if (lineString.endsWith("\r")) {

                  // strip eol from field
                  lineString = lineString.substring(0, lineString.length() - 1);
               }
               if (lineString.equals("")) {

                  // avoid processing blank lines, and skip to next line
                  len = -1;
                  if (user == null) continue;
               }

               // get full or serial ISBN
               boolean serial = false;
               String ISBN = null;
               resolve: {
                  if (enabled) {
                     ISBN = IsbnUtils.normalizeSerial(self(), lineString);
                     if (ISBN != null) {
                        serial = true;
                        if (user == null) break resolve;
                     }
                     ISBN = IsbnUtils.resolveIsbn(self(), lineString);
                     String normalizedISBN = IsbnUtils.normalizeIsbn(ISBN);
                     if (normalizedISBN != null) {
                        ISBN = normalizedISBN;
                        break resolve; // ready to proceed
                     }

                     // present choices to user
                     if (!useInput) {
                        arguments[0] = ISBN;
                        ChoiceDialog dialog = new ChoiceDialog(
                            self(),
                            strings[1],
                            settings.format(strings[4],
                            arguments));
                        dialog.setVisible(true);
                        userResponse = dialog.getResult();
                        useInput = dialog.isChecked();
                     }
                     if (userResponse == ChoiceDialog.resultCancel) {
                        len = -1;
                        if (user == null) continue;
                     }
                     if (userResponse == ChoiceDialog.resultOther) {
                        return null;
                     }
                  } else {
                     ISBN = IsbnUtils.expandShortIsbn(lineString);

                     // determine whether ISBN is valid
                     if (IsbnUtils.isValidIsbnChecksum(ISBN)) {

                        // ok, so continue
                        break resolve;
                     }

                     // present choices to user
                     if (!useInput) {
                        arguments[0] = ISBN;
                        ChoiceDialog dialog = new ChoiceDialog(
                            self(),
                            strings[11],
                            settings.format(strings[7],
                            arguments));
                        dialog.setVisible(true);
                        userResponse = dialog.getResult();
                        useInput = dialog.isChecked();
                     }
                     if (userResponse == ChoiceDialog.resultCancel) {
                        len = -1;
                        if (user == null) continue;
                     }
                     if (userResponse == ChoiceDialog.resultOther) {
                        return null;
                     }
                  }
               }
               addItem: {
                  if (enabled) {

                     // display possible values
                     ItemValue item = new ItemValue(ISBN, 1);
                     format: {
                        if (serial == true) {
                           if (!hideExtensions) break format;
                           item = new ItemValue(IsbnUtils.insertSeparator(ISBN), 8);
                           if (user == null) break format;
                        }
                        String formatted = IsbnUtils.formatIsbnPrefix(ISBN);
                        if (!formatted.equals(ISBN)) {
                           String altISBN = IsbnUtils.toIsbn13Key(IsbnUtils.stripSeparators(ISBN));
                           if (!altISBN.equals(ISBN)) {
                              item = new ItemValue(formatted + strings[0] + altISBN + ")", 7);
                              if (user == null) break format;
                           }
                           item = new ItemValue(formatted, 7);
                        }
                     }
                     localModel.addElement(item);
                     if (user == null) break addItem;
                  }

                  // display possible values
                  ItemValue item = new ItemValue(ISBN, 1);
                  if (IsbnUtils.isValidIsbnChecksum(ISBN)) {
                     item = new ItemValue(ISBN, 7);
                  }
                  localModel.addElement(item);
               }
               len = -1;
               if (user == null) continue;
            }

            // store character
            try {
               line[len] = (byte) c;
               continue;
            } catch (ArrayIndexOutOfBoundsException ex) {

               // line buffer full, so drop the character
               LogConfig.appLogger.debug(strings[9] + line.length + strings[3]);
               len = len - 1;
               if (user == null) continue;
            }
            break;
         }
         in.close();
      } catch (IOException ex) {
         LogConfig.appLogger.debug(ex,ex);
         return null;
      }
      return localModel;
   }
}
