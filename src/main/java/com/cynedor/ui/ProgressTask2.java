package com.cynedor.ui;

import com.cynedor.ui2.ProgressEvent;

class ProgressTask2 implements Runnable {

   final ExportTaskPanel owner;
   final ProgressEvent progress;
   Object[] values;

   ProgressTask2(ExportTaskPanel ownerPanel, ProgressEvent progressEvent) {
      this.owner = ownerPanel;
      this.progress = progressEvent;
      values = new Object[2];
   }

   @Override
   public void run() {

      boolean iechk = AppContext.getSessionKey() != null;

      if (owner.owner.progressPanel != null) {
         values[0] = new Integer(progress.getCurrent());
         values[1] = new Integer(progress.getTotal());
         if (progress.isStarting()) {
            owner.owner.progressPanel.setMessage(strings[1]);
            if (iechk) {
               owner.owner.progressPanel.setMessage(strings[0], values);
            }
         } else {
            owner.owner.progressPanel.setMessage(strings[0], values);
         }
         int p = progress.getCurrent() - 1;
         owner.owner.progressPanel.setValue(p);
         owner.owner.progressPanel.setMaximum(progress.getTotal());
         if (progress.getCurrent() == progress.getTotal()) {
            owner.owner.progressPanel.increment();
         }
      }

   }

   private static final String strings[];

   // Decodes the string table: each chunk is preceded by its length.
   static {
      String array[] = new String[2];
      int count = 0;
      String encoded = "&UuO:w\u000ezBcX:w\u000f\r&UuO:w\u000ezCrZ'q";
      int encodedLength = encoded.length();
      char chunkLength = '\u000e';
      int pos = -1;
      while (true) {
         pos++;
         char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
         int j = 0;
         do {
            int key;
            switch (j % 7) {
               case 0:
                  key = 88;
                  break;
               case 1:
                  key = 60;
                  break;
               case 2:
                  key = 10;
                  break;
               case 3:
                  key = 55;
                  break;
               case 4:
                  key = 89;
                  break;
               case 5:
                  key = 9;
                  break;
               default:
                  key = 103;
                  break;
            }
            chars[j] = (char) (chars[j] ^ (12 ^ key));
            j++;
         } while (j < chars.length);
         array[count++] = new String(chars).intern();
         if ((pos += chunkLength) < encodedLength) {
            chunkLength = encoded.charAt(pos);
            continue;
         }
         strings = array;
         break;
      }
   }

}
