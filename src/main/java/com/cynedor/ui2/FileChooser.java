package com.cynedor.ui2;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

public class FileChooser extends JComponent implements FilenameFilter {
   protected static Settings2 environment;

   protected FilteredFileChooser chooser;
   protected FileDialog nativeDialog;
   protected JFrame frame;
   protected int filterType;
   private static final String[] strings;
   static {
      // decodes the string table: each segment is prefixed by its length and XOR-masked
      String[] result = new String[46];
      int count = 0;
      String text = "\u000b9z\u0006\u001f3nE~(\u0006\u001f3nE~(\u0003\u00169l\u000e\n9pI /s\u001c1nMz3d\u0005\n1p_k\u0004\u00081hM\u0003\u0018(h\u0006\u001f3nE~(\"\r l@krw\u001b$2Y}9;\n9pI#8\u007f\r<sK#,w\u000f;}Kk/\"\r l@krw\u001b$2Jg0s(9}@a;P\u0003\"XE|9u\u0018?nEk/\u0003\u001c>{\u0003\u001c>{\"\r l@krw\u001b$2Y}9;\n9pI#8\u007f\r<sK#,w\u000f;}Kk/\u0004\u00081hM\u0003\u0004$q\u0003\u000f#j\u0002\u001c)\u0004\u0004$q@\u0003\r l\u0003\u000f#j\u0003\u000f#j\u0003\u0014=p\u000e\n9pI /s\u001c1nMz3d\u0004\u00081hM";
      int now = text.length();
      char marker = 3;
      int offset = -1;
      segmentLoop: while(true) {
         int step = 62;
         offset++;
         String segment = text.substring(offset, offset + marker);
         int row = -1;
         while(true) {
            int key = row;
            char[] chars = segment.toCharArray();
            int arrayLength = chars.length;
            int position = 0;
            boolean condition = arrayLength > 1;
            while (true) {
               if (condition) {
                  if (position >= arrayLength) {
                     String value = new String(chars).intern();
                     switch (key) {
                        case 0:
                           result[count++] = value;
                           offset += marker;
                           if (offset < now) {
                              marker = text.charAt(offset);
                              break;
                           }
                           strings = result;
                           break segmentLoop;
                        default:
                           result[count++] = value;
                           offset += marker;
                           if (offset < now) {
                              marker = text.charAt(offset);
                              continue segmentLoop;
                           }
                           text = "qF\u0019\u0004\u007fF\u001f:\"zW\u001b7\u001c\u0005\u0000lSE=\u0010G\u0004_N\n7\u0016L'tU/2\u000bN\u0002oH\u00192\u001cX\u0004\u007fF\u001f:\u0004oU\u001e>\u0004oU\u001e>\u0013NI\u00005\u0016\\\u000f;A\u00027\u001c\u000b\u0015bW\u000eaY\u0005}F\u0007(\u001c\u0003oF\t\u0003o_\u001f\u0006hD\u00192\t_\u0004\u007fF\u001f:\"zW\u001b7\u001c\u0005\u0000lSE=\u0010G\u0004_N\n7\u0016L'tU/2\u000bN\u0002oH\u00192\u001cX\u0003kC\r(xH\u0006u\u0018[\u0011wBE6\u0018H\u000eh\t\u001e(\u001c\u0006\u0007rK\u000ev\u001dB\u0000wH\u000cv\tJ\u0002pF\u000c>\n\u0003oF\t\u0006hD\u00192\t_\u0006hD\u00192\t_\u0004\u007fF\u001f:\u0003iS\r\u0003qW\u000c";
                           now = text.length();
                           marker = 3;
                           offset = -1;
                           break;
                     }
                     // the second block is decoded with another key
                     step = 73;
                     offset++;
                     segment = text.substring(offset, offset + marker);
                     row = 0;
                     break;
                  }
                  condition = false;
                  continue;
               }
               int mask;
               switch (position % 7) {
                  case 0: {
                     mask = 82;
                  }
                  break;

                  case 1: {
                     mask = 110;
                  }
                  break;

                  case 2: {
                     mask = 34;
                  }
                  break;

                  case 3: {
                     mask = 18;
                  }
                  break;

                  case 4: {
                     mask = 48;
                  }
                  break;

                  case 5: {
                     mask = 98;
                  }
                  break;

                  default: {
                     mask = 40;
                  }
               }
               // decode character
               chars[position] = (char)(chars[position] ^ (step ^ mask));
               position++;
               condition = true;
            }
         }
      }
   }



   public FileChooser(Window ancestor, String title, String path) {
      // initialize state
      environment = Settings2.getInstance();
      chooser = new FilteredFileChooser(ancestor, title, path);
      if (frame == null)
         frame = new JFrame();
      nativeDialog = new FileDialog(frame, title);
      nativeDialog.setFilenameFilter(this);
      setDialogType(1);   // default
      setTitle(title);
      resetFilters();
      if (!TextUtil.isBlank(path))
         setDirectoryPath(path);
      if (usesNativeDialog()) {
         System.setProperty(strings[27],strings[5]);
         System.setProperty(strings[13],strings[32]);
      }
      setSelectionMode(JFileChooser.FILES_ONLY);
   }


   public void setTitle(String title) {
      nativeDialog.setTitle(title);
      chooser.setDialogTitle(title);
   }


   public File getCurrentDirectory() {
      File result;
      if (usesNativeDialog())
         result = new File(nativeDialog.getDirectory());
      else
         result = chooser.getCurrentDirectory();
      return(result);
   }


   public void setDirectoryPath(String path) {
      nativeDialog.setDirectory(path);
      chooser.setCurrentDirectory(new File(path));
   }


   public void setDirectory(File dir) {
      nativeDialog.setDirectory(dir.getAbsolutePath());
      chooser.setCurrentDirectory(dir);
   }

   public void setDialogType(int dialogType) {
      String[] args = MainFrame.getArguments();
      switch (dialogType) {
         case 1: {
            chooser.setDialogType(1);
            nativeDialog.setMode(nativeDialog.LOAD);
            if (args!=null) return;
         }

         case 2: {
            chooser.setDialogType(2);
            nativeDialog.setMode(nativeDialog.SAVE);
            if (args!=null) return;
         }

         case 3: {
            chooser.setDialogType(3);
            nativeDialog.setMode(nativeDialog.SAVE);
            return;
         }

         default:
            return;
      }
   }


   public void setFilterType(int type) {
      filterType = type;
      String[] args = MainFrame.getArguments();
      chooser.updateFilters(filterType);
      if (environment.getPlatform()==3) {
         if (filterType == 5) {
            System.setProperty(strings[9],strings[29]);
            System.setProperty(strings[39],strings[30]);
            if (args!=null) return;
         }
         System.setProperty(strings[9],strings[32]);
         System.setProperty(strings[39],strings[32]);
      }
   }


   public void setAcceptAllFilterUsed(boolean b) {
      chooser.setAcceptAllFileFilterUsed(b);
   }


   public void setApproveButtonText(String buttonText) {
      chooser.setApproveButtonText(environment.getString(buttonText,buttonText));
   }


   public void setApproveButtonToolTipText(String toolTipText) {
      chooser.setApproveButtonToolTipText(environment.getString(toolTipText,toolTipText));
   }


   public void resetFilters() {
      filterType = -1;
      chooser.resetChoosableFileFilters();
   }


   public void setSelectionMode(int selectionMode) {
      String[] args = MainFrame.getArguments();

      if (usesNativeDialog()) {
         if (selectionMode==JFileChooser.DIRECTORIES_ONLY) {
            setDialogType(1);
            System.setProperty(strings[10],strings[30]);
            if (args!=null) return;
         }
         System.setProperty(strings[37],strings[32]);
         if (args!=null) return;
      }

      chooser.setFileSelectionMode(selectionMode);
   }


   public void setMultiSelectionEnabled(boolean b) {
      chooser.setMultiSelectionEnabled(b);
   }


   public void setOptionEnabled(boolean b) {
      chooser.setConfirmEnabled(b);
   }


   public static String getTypeName(int type) {
      return(FilteredFileChooser.describeFilter(type));
   }


   public String getDefaultExtension() {
      return(chooser.getExtension());
   }


   public void showDialog() {
      String[] args = MainFrame.getArguments();

      if (usesNativeDialog()) {
         nativeDialog.setVisible(true);
         if (args!=null) return;
      }

      chooser.showChooser();
   }


   public String getSelectedFilePath() {
      String[] args = MainFrame.getArguments();
      String result;
      if (usesNativeDialog()) {
         if (nativeDialog.getFile() != null) {
            File f = new File(nativeDialog.getDirectory() + nativeDialog.getFile());
            String parent = f.getParent();
            if (!parent.endsWith(environment.getProperty(strings[23])))
               parent += environment.getProperty(strings[4]);
            result = parent + f.getName();
            if (getDefaultExtension() != null) {
               int prev = result.lastIndexOf(".");
               if (prev != -1) {
                  String suffix = result.substring(prev);
                  if (suffix.indexOf(environment.getProperty(strings[4])) != -1)
                     prev = -1;
               }
               if (prev == -1)
                  result += "." + getDefaultExtension();
            }
         } else {
            result = null;   // canceled
            if (args!=null) return(result);
            result = chooser.getChosenPath();
         }
      } else
         result = chooser.getChosenPath();

      return(result);
   }


   public String getSelectedFileName() {
      String[] args = MainFrame.getArguments();
      String result;
      if (usesNativeDialog()) {
         String file = nativeDialog.getFile();
         if (file != null)
            result = new File(file).getName();
         else {
            result = null;   // canceled
            if (args!=null) return(result);
            result = chooser.getSelectedFileName();
         }
      } else
         result = chooser.getSelectedFileName();
      return(result);
   }


   public void setSelectedFile(File file) {
      if (file.isDirectory())
         setDirectory(file);
      else {
         nativeDialog.setFile(file.getName());
         chooser.setSelectedFile(file);
      }
   }


   private boolean usesNativeDialog() {
      if (environment.getPlatform()==3) {
         if (environment.useSwingChooser())
            return(false);
         else
            return(true);
      }
      else
         return(false);
   }


   @Override
   public boolean accept(File dir, String name) {
      String filter;
      File file = new File(dir, name);
      String[] args = MainFrame.getArguments();

      if (file.isDirectory())
         return(true);
      if (file.isHidden())
         return(false);
      if (filterType==-1) {
         return(true);
      }

      String[] wanted = null;
      switch (filterType) {
         case 1: {
            wanted = new String[]{strings[28],strings[41]};
            break;
         }

         case 2: {
            wanted = new String[]{strings[7],strings[21]};

            break;
         }
         case 3: {
            wanted = new String[]{strings[25]};
            break;
         }
         case 4: {
            wanted = new String[]{strings[34],strings[20]};
            break;
         }
         case 5: {
            wanted = new String[]{strings[19]};
            break;
         }
         case 6: {
            wanted = new String[]{strings[18],strings[15]};
            break;
         }
         case 7: {
            wanted = new String[]{strings[45],strings[12],strings[0]};
            break;
         }
         case 8: {
            wanted = new String[]{strings[11]};
            break;

         }
         case 10: {
            wanted = new String[]{strings[38]};
            break;
         }
         case 11: {
            wanted = new String[]{strings[34],strings[40]};

            break;
         }
         case 12: {
            wanted = new String[]{strings[34],strings[22]};
            break;
         }
         case 13: {
            wanted = new String[]{strings[44]};
            break;
         }
         case 14: {
            wanted = new String[]{strings[34]};
            break;
         }
         case 15: {
            wanted = new String[]{strings[34],strings[16],strings[33]};
            break;
         }
         case 16: {
            wanted = new String[]{strings[1]};
            break;
         }
         case 17: {
            wanted = new String[]{strings[14]};
            break;
         }
         case 18: {
            wanted = new String[]{strings[3]};
            break;
         }
         case 19: {
            wanted = new String[]{strings[17]};
            break;
         }
         case 20: {
            wanted = new String[]{strings[36],strings[42]};
            break;
         }
         case 21: {
            wanted = new String[]{strings[2]};
            break;
         }
         case 22: {
            wanted = new String[]{strings[24]};
            break;
         }
         case 23: {
            wanted = new String[]{strings[6],strings[35]};
            break;
         }
         case 24: {
            wanted = new String[]{strings[8]};
            break;
         }
         case 25: {
            wanted = new String[]{strings[26]};
            break;
         }
         case 26: {
            wanted = new String[]{strings[43]};
            break;


         }
         default: {
            LogConfig.appLogger.debug(strings[31]+filterType);
         }
         break;
      }

      name = file.getName().toLowerCase();
      if (name.indexOf(".") == -1)
         return(true);
      for (int i=0;i<wanted.length;i++) {
         filter = "." + wanted[i];
         if (name.endsWith(filter))
            return(true);
         if (args==null) break;
      }
      return(false);
   }

}
