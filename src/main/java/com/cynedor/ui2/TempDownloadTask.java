package com.cynedor.ui2;

import com.cynedor.http.HTTPConnection;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.TextUtil;

import java.io.File;
import java.net.URL;

class TempDownloadTask extends BackgroundTask {

   final ImageLabel owner;
   private static final String[] STRINGS;

   TempDownloadTask(ImageLabel owner) {
      this.owner = owner;
   }

   /**
    * Download the image at the source (eg. web) url associated with this
    * label to a temporary file returning the full path to the file on success
    * or null if the download failed.
    */
   @Override
   public Object doInBackground() {
      File file = null;
      try {
         file = File.createTempFile(STRINGS[2], STRINGS[3]);
         // make sure it gets deleted on exit
         file.deleteOnExit();
         HTTPConnection connection = new HTTPConnection();
         connection.setSuppressBase(true); 
         connection.resetReferer();
         connection.download(new URL((String)getValue()), file);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return file == null || !file.exists() || file.length() == 0
       ? null : file.getPath();
   }

   @Override
   public void done() {
      Object o = getResult();
      String[] args = MainFrame.getArguments();
      if (TextUtil.isEmptyValue(o)) {
         Object[] params = new Object[]{getValue()};
         Dialogs.showMessage(null, null,
          ImageLabel.getSettings().getMessage(STRINGS[0], params),
          ImageLabel.getSettings().getText(STRINGS[1]));
         if (args != null) return;
      }
      owner.loadFile((String)o);
   }

   // decode the string table
   static {
      String[] decoded = new String[4];
      int count = 0;
      String packed = "\u0008|>D\u0004-d\u000ef1O\u000ebdOw>J\rfd\u0014\u0008|>D\u0004-d\u000ef1O\u000ebdOe6W\rf";
      int packedLength = packed.length();
      char partLength = '\u0015';
      int position = -1;
      int key = 113;
      boolean lastBlock = false;
      while (true) {
         position++;
         char[] chars = packed.substring(position, position + partLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0: mask = 16; break;
               case 1: mask = 96; break;
               case 2: mask = 46; break;
               case 3: mask = 82; break;
               case 4: mask = 16; break;
               case 5: mask = 114; break;
               default: mask = 113; break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         position += partLength;
         if (position < packedLength) {
            partLength = packed.charAt(position);
            continue;
         }
         if (lastBlock) {
            break;
         }
         packed = "\u0013g#\u0004T~)H";
         packedLength = packed.length();
         partLength = '\u0003';
         position = -1;
         key = 106;
         lastBlock = true;
      }
      STRINGS = decoded;
   }
}
