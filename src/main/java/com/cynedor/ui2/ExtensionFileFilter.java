package com.cynedor.ui2;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A FileFilter that accepts directories and files whose name
 * ends with a given extension.
 */
public class ExtensionFileFilter extends FileFilter {
   protected String extension;
   protected String description;
   protected String cachedDescription; // cached
   protected boolean enabled;

   /**
    * Creates a file filter for the given extension and description.
    */
   public ExtensionFileFilter(String _extension, String _description) {
      extension = _extension;
      description = _description;
      enabled = true;
   }

   /**
    * Return true if this file should be shown in the directory pane,
    * false if it shouldn't.
    *
    */
   public boolean accept(File file) {
      if (file != null) {
         if (file.isDirectory()) {
            return true;
         }

         String s = file.getName();

         if (s.toLowerCase(java.util.Locale.ROOT).endsWith("." + extension)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Return the description of this filter.
    *
    */
   public String getDescription() {
      String[] _a = MainFrame.getArguments();
      if (cachedDescription == null) {
         if (description == null || isEnabled()) {
            if (description != null) {
               cachedDescription = description;
            }
            cachedDescription = cachedDescription + patternPrefix;
            cachedDescription = cachedDescription + extension;
            cachedDescription = cachedDescription + ")";
            if (_a==null) {
               cachedDescription = description;
            }
         } else {
            cachedDescription = description;
         }
      }

      return cachedDescription;
   }
   public boolean isEnabled() {
      return enabled;
   }

   private static final String patternPrefix;

   static {
      // decode the packed prefix string
      char[] chars = "d v\u001c".toCharArray();
      int pos = 0;
      do {
         int mask;
         switch (pos % 7) {
            case 0:
               mask = 57;
               break;
            case 1:
               mask = 117;
               break;
            case 2:
               mask = 33;
               break;
            case 3:
               mask = 79;
               break;
            case 4:
               mask = 5;
               break;
            case 5:
               mask = 15;
               break;
            default:
               mask = 83;
               break;
         }
         chars[pos] = (char) (chars[pos] ^ (125 ^ mask));
         pos++;
      } while (pos < chars.length);
      patternPrefix = new String(chars).intern();
   }
}
