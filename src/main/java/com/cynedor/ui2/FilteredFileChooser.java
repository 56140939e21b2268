package com.cynedor.ui2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.filechooser.FileFilter;

import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

public class FilteredFileChooser extends JFileChooser {

  private Window owner;
  private int dialogType;
  private File selectedFile;
  private String chosenPath;
  private int filterType;
  protected boolean confirmEnabled;
  private static final String[] texts;

  static {
    String[] astring = new String[89];
    int c = 0;
    String s = "\tzY\u0003\u001eq[\r hYCt\u0016L\taFT1\u0004\u0003\u001eq[\u000c0`_\u00025\u0005]\u0002`YG'\u0003\r`I\u0010.h[C6\u0016M\u000f)\\A&\u001eN\u001ez\u0012)fCN1\u0014J\u0003fA\u00026\u0016]\u0001|_Q\u000e\u000c`CGz\u0004[\u001ah]C \u0018L\u0004\u000eh[C\n>lWVt\u0011W\u0006l\\\u000e\ta@M'\u0012LDzJN1\u0014J\u0006\u0019j]K$\u0003\u0016)fBO5ZM\u000fyNP5\u0003[\u000e)YC8\u0002[\u0019\u0019\ta@M'\u0012LDj@N8\u0012]\u001e`@Lz\u0012F\u0003z[Q\u0004\u000eh[C\u0008:{@E&\u0016S\u0019\u0008:`LV!\u0005[\u0019";
    int i = -1;
    int j = "\tzY\u0003\u001eq[\r hYCt\u0016L\taFT1\u0004\u0003\u001eq[\u000c0`_\u00025\u0005]\u0002`YG'\u0003\r`I\u0010.h[C6\u0016M\u000f)\\A&\u001eN\u001ez\u0012)fCN1\u0014J\u0003fA\u00026\u0016]\u0001|_Q\u000e\u000c`CGz\u0004[\u001ah]C \u0018L\u0004\u000eh[C\n>lWVt\u0011W\u0006l\\\u000e\ta@M'\u0012LDzJN1\u0014J\u0006\u0019j]K$\u0003\u0016)fBO5ZM\u000fyNP5\u0003[\u000e)YC8\u0002[\u0019\u0019\ta@M'\u0012LDj@N8\u0012]\u001e`@Lz\u0012F\u0003z[Q\u0004\u000eh[C\u0008:{@E&\u0016S\u0019\u0008:`LV!\u0005[\u0019".length();
    char c1 = '\003';
    int key = 39;
    boolean last = false;
    while (true) {
      i++;
      char[] ac = s.substring(i, i + c1).toCharArray();
      int i2 = 0;
      // each character is xored with the part key and a mask chosen by its position
      do {
        int mask;
        switch (i2 % 7) {
        case 0:
          mask = 77;
          break;
        case 1:
          mask = 46;
          break;
        case 2:
          mask = 8;
          break;
        case 3:
          mask = 5;
          break;
        case 4:
          mask = 115;
          break;
        case 5:
          mask = 80;
          break;
        default:
          mask = 25;
          break;
        }
        ac[i2] = (char) (ac[i2] ^ (key ^ mask));
        i2++;
      } while (i2 < ac.length);
      astring[c++] = new String(ac).intern();
      // the character after each chunk holds the length of the next one
      if ((i += c1) < j) {
        c1 = s.charAt(i);
        continue;
      }
      if (last) {
        break;
      }
      s = "7_~s\u0019,rzTcy\u000b=ezCxh\u0006,\u0006'Tcu\u001a=\u0012\u0000Vs1\u000e,l=Zxh\u000f-  Rih\u00117_~s\u0019,rzXgy\u0018>r=Ct\u0002$N\u00157_~s\u0019,rzTcy\u000b=ezQpu\u0006,d\u0011\u0019Bbu\tic;[}y\t=i;Yb\r\u0004sW<\u000e&c!Ztr\u001e:\u0010\u0010Ve}\u0008(s1\u0017b\u007f\u0018 p D\u0011\u0019Bbu\tic;[}y\t=i;Yb\u0003\u0000Vs\u0011\u0002^uy\u0005ic;[}y\t=i;Yb\u0016\u0017X|q\u000bds1Gpn\u000b=e0\u0017g}\u0006<e'\u000c7_~s\u0019,rzXay\u0004\u000e\u0004Net\u0005' 'Tcu\u001a=s\u0011\u0002^uy\u0005ic;[}y\t=i;Yb\t\u0003Rs<\u001a(g1D\u000b\u0017X}p\u000f*t=X\u007fo\u0003>Gv\u0004<C|p\u0003$Yv\u0003$Yv\u00040Ve}\u00040Ve}\u00031Ot\u0012\u0017X}p\u000f*t=X\u007f<\u0008(c?Bao\u00040Ve}\u0012\u0000Vs1\u000e,l=Zxh\u000f-  Rih\u0010\u0010Ve}\u0008(s1\u0017b\u007f\u0018 p D\u00187_~s\u0019,rzT~p\u0006,c ^~rD=i [t\u00137_~s\u0019,rzRcn\u0005;. ^ep\u000f\u000c7_~s\u0019,rzDpj\u000f\u00023M\u0008\u0004^rh\u001f;e'\u0006'Tcu\u001a=\u000e2^}yD:e$Vc}\u001e&r\u0010\u0016X~wJ*o8[t\u007f\u001e o:D\u0006'Tcu\u001a=\u00023M\u00023M\u0003>Vc\u0006'Tcu\u001a=\n\u0000RihJ/i8Rb\u0003>Gv\u0010\u0010Ve}\u0008(s1\u0017b\u007f\u0018 p D\u0006'Tcu\u001a=\u00077N\u007fy\u000e&r\u000e7_~s\u0019,rzTcy\u000b=e\u0010\u0010Ve}\u0008(s1\u0017b\u007f\u0018 p D\u00040Ve}\u0010\u0016X~wJ*o8[t\u007f\u001e o:D\u00197_~s\u0019,rzT~p\u0006,c ^~rD,x=Deo\u00040Ve}\t\u000cz]<\u000c l1D\u001b7_~s\u0019,rzT~p\u0006,c ^~rD'o Q~i\u0004-\u00040Ve}\u0003.^a\u0003&Cw\u00187_~s\u0019,rzT~p\u0006,c ^~rD=i [t\u0003<C|\u0004<C|p\u0003,Z}\u0005\u0017X|q\u000b\u001b7_~s\u0019,rzT~p\u0006,c ^~rD'o Q~i\u0004-\u00177_~s\u0019,rzXgy\u0018>r=Ct2\u001e t8R\u0010\u0010Ve}\u0008(s1\u0017b\u007f\u0018 p D\u0003 Oe\u0012\u0017X}p\u000f*t=X\u007f<\u0008(c?Bao\u0003$Sw\u0013\u0006^rtJ=e,C1x\u0005*u9R\u007fh\u0019\u0004>Gt{";
      j = "7_~s\u0019,rzTcy\u000b=ezCxh\u0006,\u0006'Tcu\u001a=\u0012\u0000Vs1\u000e,l=Zxh\u000f-  Rih\u00117_~s\u0019,rzXgy\u0018>r=Ct\u0002$N\u00157_~s\u0019,rzTcy\u000b=ezQpu\u0006,d\u0011\u0019Bbu\tic;[}y\t=i;Yb\r\u0004sW<\u000e&c!Ztr\u001e:\u0010\u0010Ve}\u0008(s1\u0017b\u007f\u0018 p D\u0011\u0019Bbu\tic;[}y\t=i;Yb\u0003\u0000Vs\u0011\u0002^uy\u0005ic;[}y\t=i;Yb\u0016\u0017X|q\u000bds1Gpn\u000b=e0\u0017g}\u0006<e'\u000c7_~s\u0019,rzXay\u0004\u000e\u0004Net\u0005' 'Tcu\u001a=s\u0011\u0002^uy\u0005ic;[}y\t=i;Yb\t\u0003Rs<\u001a(g1D\u000b\u0017X}p\u000f*t=X\u007fo\u0003>Gv\u0004<C|p\u0003$Yv\u0003$Yv\u00040Ve}\u00040Ve}\u00031Ot\u0012\u0017X}p\u000f*t=X\u007f<\u0008(c?Bao\u00040Ve}\u0012\u0000Vs1\u000e,l=Zxh\u000f-  Rih\u0010\u0010Ve}\u0008(s1\u0017b\u007f\u0018 p D\u00187_~s\u0019,rzT~p\u0006,c ^~rD=i [t\u00137_~s\u0019,rzRcn\u0005;. ^ep\u000f\u000c7_~s\u0019,rzDpj\u000f\u00023M\u0008\u0004^rh\u001f;e'\u0006'Tcu\u001a=\u000e2^}yD:e$Vc}\u001e&r\u0010\u0016X~wJ*o8[t\u007f\u001e o:D\u0006'Tcu\u001a=\u00023M\u00023M\u0003>Vc\u0006'Tcu\u001a=\n\u0000RihJ/i8Rb\u0003>Gv\u0010\u0010Ve}\u0008(s1\u0017b\u007f\u0018 p D\u0006'Tcu\u001a=\u00077N\u007fy\u000e&r\u000e7_~s\u0019,rzTcy\u000b=e\u0010\u0010Ve}\u0008(s1\u0017b\u007f\u0018 p D\u00040Ve}\u0010\u0016X~wJ*o8[t\u007f\u001e o:D\u00197_~s\u0019,rzT~p\u0006,c ^~rD,x=Deo\u00040Ve}\t\u000cz]<\u000c l1D\u001b7_~s\u0019,rzT~p\u0006,c ^~rD'o Q~i\u0004-\u00040Ve}\u0003.^a\u0003&Cw\u00187_~s\u0019,rzT~p\u0006,c ^~rD=i [t\u0003<C|\u0004<C|p\u0003,Z}\u0005\u0017X|q\u000b\u001b7_~s\u0019,rzT~p\u0006,c ^~rD'o Q~i\u0004-\u00177_~s\u0019,rzXgy\u0018>r=Ct2\u001e t8R\u0010\u0010Ve}\u0008(s1\u0017b\u007f\u0018 p D\u0003 Oe\u0012\u0017X}p\u000f*t=X\u007f<\u0008(c?Bao\u0003$Sw\u0013\u0006^rtJ=e,C1x\u0005*u9R\u007fh\u0019\u0004>Gt{".length();
      c1 = '\024';
      i = -1;
      key = 25;
      last = true;
    }
    texts = astring;
  }

  public FilteredFileChooser(Window window, String s, String s1) {
    owner = window;
    resources = Settings2.getInstance();
    setFileHidingEnabled(!resources.getBoolean("chooser.hidden", false));
    if (resources.getBoolean("chooser.thumbnails", true)) {
      // the general options' thumbnails: the picture chosen shows beside the list
      final JLabel preview = new JLabel();
      preview.setHorizontalAlignment(JLabel.CENTER);
      preview.setPreferredSize(new Dimension(130, 130));
      setAccessory(preview);
      addPropertyChangeListener(SELECTED_FILE_CHANGED_PROPERTY, new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
          File file = getSelectedFile();
          ImageIcon icon = file == null ? null : new ImageIcon(file.getPath());
          boolean wide = icon != null && icon.getIconWidth() >= icon.getIconHeight();
          preview.setIcon(icon == null || icon.getIconWidth() <= 0 ? null
              : new ImageIcon(icon.getImage().getScaledInstance(wide ? 120 : -1, wide ? -1 : 120, Image.SCALE_SMOOTH)));
        }
      });
    }
    setDialogType(1);
    setDialogTitle(s);
    resetChoosableFileFilters();
    if (s1 != null) {
      setDirectoryPath(s1);
    } else {
      setDirectoryPath(Settings2.getDefaultDirectory());
    }
    confirmEnabled = true;
  }

  public void setDirectoryPath(String s) {
    setCurrentDirectory(new File(s));
  }

  @Override
  public void setDialogType(int i) {
    dialogType = i;
    switch (i) {
    case 1:
      super.setDialogType(0);
      setApproveButtonText(resources.getString(texts[31]));
      return;
    case 2:
      super.setDialogType(1);
      setApproveButtonText(resources.getString(texts[49]));
      return;
    case 3:
      super.setDialogType(1);
      setApproveButtonText(resources.getString(texts[11]));
      return;
    default:
      return;
    }
  }

  public void updateFilters(int i) {
    FileFilter extensionfilter = null;
    filterType = i;
    switch (i) {
    case 1: {
      ExtensionFileFilter extensionfilter1 = new ExtensionFileFilter(texts[73], texts[54]);
      addChoosableFileFilter(extensionfilter1);
      addChoosableFileFilter(new ExtensionFileFilter(texts[55], texts[26]));
      addChoosableFileFilter(new ExtensionFileFilter(texts[56], texts[43]));
      setFileFilter(extensionfilter1);
      break;
    }
    case 2:
      extensionfilter = new ExtensionFileFilter(describeFilter(i), texts[60]);
      break;
    case 3:
      extensionfilter = new ExtensionFileFilter2(describeFilter(i), texts[2]);
      break;
    case 4:
      extensionfilter = new ExtensionFileFilter(describeFilter(i), texts[13]);
      break;
    case 5:
      if (resources.getMode() == 1) {
        extensionfilter = new ExtensionFileFilter(describeFilter(i), texts[16]);
      }
      break;
    case 6:
      extensionfilter = new ExtensionFileFilter2(new String[] {
          texts[37], texts[77]
      }, texts[34]);
      break;
    case 7:
      extensionfilter = new ExtensionFileFilter2(new String[] {
          texts[61], texts[88], texts[39], texts[5]
      }, texts[17]);
      break;
    case 8:
      extensionfilter = new ExtensionFileFilter2(new String[] {
          texts[38], texts[36]
      }, texts[51]);
      break;
    case 10:
      extensionfilter = new ExtensionFileFilter(describeFilter(i), texts[25]);
      break;
    case 11:
      extensionfilter = new ExtensionFileFilter(describeFilter(i), texts[45]);
      break;
    case 12:
      extensionfilter = new ExtensionFileFilter(describeFilter(i), texts[71]);
      break;
    case 13:
      extensionfilter = new ExtensionFileFilter(describeFilter(i), texts[87]);
      break;
    case 14:
      extensionfilter = new ExtensionFileFilter(describeFilter(i), texts[10]);
      break;
    case 15:
      addChoosableFileFilter(new ExtensionFileFilter(texts[0], texts[30]));
      extensionfilter = new ExtensionFileFilter(texts[84], texts[20]);
      break;
    case 16:
      extensionfilter = new ExtensionFileFilter(texts[12], texts[66]);
      break;
    case 17:
      extensionfilter = new ExtensionFileFilter(texts[70], texts[68]);
      break;
    case 18:
      extensionfilter = new ExtensionFileFilter(describeFilter(i), texts[4]);
      break;
    case 19:
      extensionfilter = new ExtensionFileFilter(describeFilter(i), texts[32]);
      break;
    case 20: {
      ExtensionFileFilter extensionfilter2 = new ExtensionFileFilter(texts[9], texts[29]);
      addChoosableFileFilter(extensionfilter2);
      addChoosableFileFilter(new ExtensionFileFilter(texts[59], texts[83]));
      addChoosableFileFilter(new ExtensionFileFilter(texts[50], texts[85]));
      setFileFilter(extensionfilter2);
      break;
    }
    case 21:
      extensionfilter = new ExtensionFileFilter(texts[19], texts[6]);
      break;
    case 22:
      extensionfilter = new ExtensionFileFilter(texts[67], texts[33]);
      break;
    case 23: {
      ExtensionFileFilter extensionfilter1 = new ExtensionFileFilter(texts[41], texts[27]);
      addChoosableFileFilter(extensionfilter1);
      addChoosableFileFilter(new ExtensionFileFilter(texts[52], texts[46]));
      addChoosableFileFilter(new ExtensionFileFilter(texts[57], texts[7]));
      setFileFilter(extensionfilter1);
      break;
    }
    case 24:
      extensionfilter = new ExtensionFileFilter(texts[63], texts[62]);
      break;
    case 25:
      extensionfilter = new ExtensionFileFilter(texts[15], texts[24]);
      break;
    case 26:
      extensionfilter = new ExtensionFileFilter(texts[44], texts[35]);
      break;
    default:
      break;
    }
    if (extensionfilter != null) {
      addChoosableFileFilter(extensionfilter);
      setFileFilter(extensionfilter);
    }
  }

  public void setConfirmEnabled(boolean flag) {
    confirmEnabled = flag;
  }

  public static String describeFilter(int i) {
    switch (i) {
    case 1:
    case 17:
      return texts[73];
    case 2:
      return texts[3];
    case 3:
      return texts[58];
    case 4:
      return texts[0];
    case 5:
      if (resources.getMode() == 1) {
        return texts[42];
      }
      return null;
    case 6:
      return texts[78];
    case 8:
      return texts[38];
    case 9:
      return texts[36];
    case 10:
      return texts[86];
    case 11:
      return texts[84];
    case 12:
      return texts[79];
    case 13:
      return texts[75];
    case 14:
      return texts[1];
    case 16:
      return texts[55];
    case 18:
      return texts[74];
    case 19:
      return texts[22];
    case 20:
    case 22:
      return texts[67];
    case 21:
      return texts[19];
    case 23:
    case 25:
      return texts[15];
    case 24:
      return texts[63];
    case 26:
      return texts[40];
    default:
      return null;
    }
  }

  public String getExtension() {
    if (filterType == 15) {
      FileFilter filefilter = getFileFilter();
      String s = null;
      String s1 = filefilter.getDescription();
      if (s1.indexOf(texts[80]) != -1) {
        s = texts[0];
      }
      if (s1.indexOf(texts[28]) != -1) {
        s = texts[84];
      }
      return s;
    } else {
      return describeFilter(filterType);
    }
  }

  public void showChooser() {
    chosenPath = null;
    super.showDialog(null, null);
  }

  @Override
  public void approveSelection() {
    File file;
    String s1;
    int i;

    selectedFile = getSelectedFile();
    if (selectedFile == null) {
      super.approveSelection();
      return;
    }
    s1 = selectedFile.getParent();
    if (TextUtil.isBlank(s1)) {
      s1 = "";
    } else if (!s1.endsWith(resources.getString(texts[53]))) {
      s1 = s1 + resources.getString(texts[8]);
    }
    s1 = s1 + selectedFile.getName();
    if (getExtension() != null) {
      i = s1.lastIndexOf(".");
      if (i != -1
          && s1.substring(i).indexOf(resources.getString(texts[8])) != -1) {
        i = -1;
      }
      if (i == -1) {
        s1 = s1 + "." + getExtension();
      }
    }
    switch (dialogType) {
    case 1: // '\001'
      if (confirmEnabled) {
        if (filterType == 1 || filterType == 16 || filterType == 17) {
          if (!DatabaseConnection.fileExistsWithSuffix(s1, 1)) {
            Dialogs.showMessage(this, null,
                resources.getString(texts[81]),
                resources.getString(texts[47]));
            return;
          }
        } else if (filterType == 20 || filterType == 21 || filterType == 22) {
          if (!DatabaseConnection.fileExistsWithSuffix(s1, 20)) {
            Dialogs.showMessage(this, null,
                resources.getString(texts[72]),
                resources.getString(texts[76]));
            return;
          }
        } else if (filterType == 23 || filterType == 24 || filterType == 25) {
          if (!DatabaseConnection.fileExistsWithSuffix(s1, 23)) {
            Dialogs.showMessage(this, null,
                resources.getString(texts[72]),
                resources.getString(texts[76]));
            return;
          }
        } else if (filterType == 26) {
          if (!DatabaseConnection.fileExistsWithSuffix(s1, 26)) {
            Dialogs.showMessage(this, null,
                resources.getString(texts[72]),
                resources.getString(texts[76]));
            return;
          }
        } else {
          file = new File(s1);
          // a missing file is created only after the user agrees
          if (!file.exists()) {
            i = Dialogs.showConfirm(
                this,
                resources.getString(texts[65]),
                resources.getString(texts[18]));
            if (i != 0) {
              return;
            }
            try {
              file.createNewFile();
            } catch (Exception exception) {
              Dialogs.showMessage(this, null,
                  resources.getString(texts[23]),
                  resources.getString(texts[48]));
              return;
            }
          }
        }
      }
      chosenPath = s1;
      break;

    case 2: // '\002'
      if (confirmEnabled) {
        if (filterType == 1 || filterType == 16 || filterType == 17) {
          if (DatabaseConnection.fileExistsWithSuffix(s1, 1)) {
            Dialogs.showMessage(this, null,
                resources.getString(texts[69]), resources.getString(texts[76]));
            return;
          }
        } else if (filterType == 23 || filterType == 24 || filterType == 25) {
          if (DatabaseConnection.fileExistsWithSuffix(s1, 23)) {
            Dialogs.showMessage(this, null,
                resources.getString(texts[14]),
                resources.getString(texts[76]));
            return;
          }
        } else if (filterType == 20 || filterType == 21 || filterType == 22) {
          if (DatabaseConnection.fileExistsWithSuffix(s1, 20)) {
            Dialogs.showMessage(this, null,
                resources.getString(texts[14]),
                resources.getString(texts[76]));
            return;
          }
        } else if (filterType == 26) {
          if (DatabaseConnection.fileExistsWithSuffix(s1, 26)) {
            Dialogs.showMessage(this, null,
                resources.getString(texts[14]),
                resources.getString(texts[76]));
            return;
          }
        } else if (new File(s1).exists()) {
          i = Dialogs.showConfirm(
              this,
              resources.getString(texts[21]),
              resources.getString(texts[82]));
          if (i == 0) {
          } else if (i == 1) {
            return;
          } else {
            cancelSelection();
            return;
          }
        }
      }
      chosenPath = s1;
      break;

    case 3: // '\003'
      chosenPath = s1;
      break;

    default:
      break;
    }
    super.approveSelection();
  }

  public String getChosenPath() {
    return chosenPath;
  }

  public String getSelectedFileName() {
    return selectedFile.getName();
  }

  @Override
  protected JDialog createDialog(Component component) {
    JDialog jdialog = super.createDialog(component);
    try {
      jdialog.setIconImage(resources.getIcon(texts[64]).getImage());
    } catch (NoSuchMethodError nosuchmethoderror) {
    }
    return jdialog;
  }

  protected static Settings2 resources;

}
