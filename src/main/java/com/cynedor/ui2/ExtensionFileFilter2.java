package com.cynedor.ui2;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter that uses a Hashtable of accepted extensions.
 */
public class ExtensionFileFilter2 extends FileFilter {

   private static String defaultLabel;
   private static String defaultName;

   private boolean acceptsAll = true;
   private String cachedDescription = null;
   private String userDescription = null;

   private Hashtable extensions = null;

   // bundle keys
   private static final String[] stringTable;

   static {
      String[] strings = new String[4];
      int count = 0;

      // first packed block
      String packed = "N;3\u000f:\u0014kn:7\u001b\u0004+vxF";
      int chunkLength = 11;
      int pos = -1;
      while (true) {
         pos++;
         strings[count++] = decode(packed.substring(pos, pos + chunkLength), 79);
         pos += chunkLength;
         if (pos >= packed.length()) {
            break;
         }
         chunkLength = packed.charAt(pos);
      }

      // second packed block
      packed = "U)-[*Nrq6oUb\u00024m";
      chunkLength = 12;
      pos = -1;
      while (true) {
         pos++;
         strings[count++] = decode(packed.substring(pos, pos + chunkLength), 92);
         pos += chunkLength;
         if (pos >= packed.length()) {
            break;
         }
         chunkLength = packed.charAt(pos);
      }

      stringTable = strings;
      defaultLabel = stringTable[2];
      defaultName = stringTable[0];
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
               mask = 72;
               break;
            case 1:
               mask = 25;
               break;
            case 2:
               mask = 29;
               break;
            case 3:
               mask = 39;
               break;
            case 4:
               mask = 16;
               break;
            case 5:
               mask = 123;
               break;
            default:
               mask = 66;
               break;
         }
         chars[i] = (char) (chars[i] ^ (key ^ mask));
         i++;
      } while (i < chars.length);
      return new String(chars).intern();
   }

   /**
    * Constructor: accept any extension
    */
   public ExtensionFileFilter2() {
      this(new String[0], (String) null);
   }

   /**
    * Constructor: accept the single extension
    *
    * @param extension
    * @param description
    */
   public ExtensionFileFilter2(String extension, String description) {
      this(new String[]{extension}, description);
   }

   /**
    * Constructor: accept the listed set of extensions
    *
    * @param filters
    * @param description
    */
   public ExtensionFileFilter2(String[] filters, String description) {
      super();
      String[] args = MainFrame.getArguments();

      this.extensions = new Hashtable(filters.length);

      for (int i = 0; i < filters.length; i++) {
         // add filters one by one
         addExtension(filters[i]);
         if (args == null) {
            break;
         }
      }

      setDescription(description);
   }

   /**
    * Return true if this file should be shown in the directory pane,
    * false if it shouldn't.
    */
   @Override
   public boolean accept(File f) {
      if (f != null) {

         if (f.isDirectory()) {
            return true;
         }

         if (getExtension(f) != null && extensions.get(getExtension(f)) != null) {
            return true;
         }
      }
      return false;
   }

   /**
    * Return the extension portion of the file's name.
    *
    * @see javax.swing.filechooser.FileFilter
    */
   public String getExtension(File f) {
      if (f != null) {
         String filename = f.getName();
         int i = filename.lastIndexOf('.');
         if (i > 0 && i < filename.length() - 1) {
            return filename.substring(i + 1).toLowerCase(java.util.Locale.ROOT);
         }
      }
      return null;
   }

   /**
    * Adds an accepted file extension.
    *
    * @param extension Extension to filter on.
    */
   public void addExtension(String extension) {
      if (extensions == null) {
         extensions = new Hashtable(5);
      }

      extensions.put(extension.toLowerCase(), this);
      cachedDescription = null;
   }

   /**
    * Returns the human readable description of this filter.
    *
    * @return description
    */
   @Override
   public String getDescription() {
      String[] args = MainFrame.getArguments();
      if (cachedDescription == null) {
         if (userDescription == null || isAcceptAll()) {
            if (userDescription != null) {
               cachedDescription = userDescription;
            } else {
               cachedDescription = "";
            }
            cachedDescription = cachedDescription + stringTable[3];

            // get a list of descriptions
            Enumeration options = extensions.keys();

            // populate a description
            if (options != null) {
               cachedDescription = cachedDescription + "*." + (String) options.nextElement();
               while (options.hasMoreElements()) {
                  cachedDescription = cachedDescription + stringTable[1] + (String) options.nextElement();
                  if (args == null) {
                     break;
                  }
               }
            }
            cachedDescription = cachedDescription + ")";
            if (args == null) {
               cachedDescription = userDescription;
            }

         } else {
            cachedDescription = userDescription;
         }
      }

      return cachedDescription;
   }

   /**
    * Sets the human readable description of this filter.
    *
    * @param description
    */
   public void setDescription(String description) {
      this.userDescription = description;
      cachedDescription = null;
   }

   /**
    * Determine whether this filter accepts all extensions
    *
    * @return true if so
    */
   public boolean isAcceptAll() {
      return acceptsAll;
   }
}
