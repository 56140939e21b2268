package com.cynedor;

import com.cynedor.chapter.MainWindow;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Cynedor {
  private MainWindow window;
  private void initialize() {
  }
  private Settings2 prefs = null;
  private static final String[] strings;
  public static void main(String[] args) {
    new Cynedor(args);
  }
  public Cynedor(String[] args) {
    boolean verbose = CynedorVW.isVerbose();
    LogConfig.setConsoleLogging(false);
    LogConfig.setFileLogging(false);
    LogConfig.setVerboseFileLogging(false);
    if (args.length > 0) {
      int index = 0;
      // only keeps walking the arguments while the flag is set
      do {
        if (index >= args.length) {
          break;
        }
        if (args[index].startsWith(strings[17])) {
          Settings2.setDirectory(args[index].substring(3));
        }
        index++;
      } while (verbose);
    }
    this.prefs = new Settings2(strings[3], strings[13], null);
    if (args.length > 0) {
      int index = 0;
      do {
        if (index >= args.length) {
          break;
        }
        if (args[index].equals(strings[12])) {
          LogConfig.setFileLogging(true);
          LogConfig.setConsoleLogging(true);
        }
        index++;
      } while (verbose);
    }
    if (this.prefs.isNativePlatform()) {
      System.setProperty(strings[10],strings[5]);
      System.setProperty(strings[22],strings[8]);
      System.setProperty(strings[6],strings[14]);
      System.setProperty(strings[4],strings[23]);
      if (this.prefs.getBoolean(strings[19],false)) {
        System.setProperty(strings[18],strings[23]);
      }
      try {
        UIManager.setLookAndFeel(strings[7]);
        UIManager.put(strings[9],strings[23]);
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    this.initialize();
    this.applyLookAndFeel();
    this.window = new MainWindow(args);
  }
  public void applyLookAndFeel() {
    boolean flag = CynedorVW.isVerbose();
    if (this.prefs.getPlatform() == 3) {
      this.prefs.setString(strings[2],UIManager.getLookAndFeel().getClass().getName());
    } else {
      boolean skipFindingLookAndFeel = false;
      String className = this.prefs.getString(strings[15]);
      if (className != null) {
        try {
          if (className.indexOf(strings[16]) != -1) {
            if (this.prefs.getPlatformVersion() >= 5) {
              if (this.prefs.getPlatformVersion() == 5) {
                className = strings[20];
                UIManager.setLookAndFeel(className);
                if (flag) {
                  className = strings[11];
                  UIManager.setLookAndFeel(className);
                  UIManager.setLookAndFeel(className);
                }
              } else {
                className = strings[11];
                UIManager.setLookAndFeel(className);
                if (flag) {
                  UIManager.setLookAndFeel(className);
                }
              }
            }
          } else {
            UIManager.setLookAndFeel(className);
          }
          skipFindingLookAndFeel = true;
        }
        catch (UnsupportedLookAndFeelException ignored) {
          System.err.println(strings[0] + className);
        }
        catch (Exception ignored) {
          System.err.println(strings[1] + className);
          LogConfig.appLogger.debug(ignored,ignored);
        }
      }
      if (!skipFindingLookAndFeel) {
        try {
          className = UIManager.getCrossPlatformLookAndFeelClassName();
          UIManager.setLookAndFeel(className);
          this.prefs.setString(strings[15],className);
        }
        catch (Exception ignored) {
          LogConfig.appLogger.debug(ignored,ignored);
        }
      }
    }
  }
  // Decodes the string table: two cipher texts, each split into
  // length-prefixed chunks, xor-decoded with a key and a 7-entry mask.
  static {
    String[] result = new String[24];
    int index = 0;
    String cipherText = "J#\u0012\u0011\u0017s6m9\u0004\u0000Go6p&ABGe<z![D";
    int textSize = cipherText.length();
    char c = '\u0019';
    int cipherKey = 95;
    int position = -1;
    boolean secondPart = false;
    while (true) {
      position++;
      String cipherSubString = cipherText.substring(position, position + c);
      char[] letters = cipherSubString.toCharArray();
      int letterIndex = 0;
      boolean check = letters.length > 1;
      while (!check || letterIndex < letters.length) {
        int mask;
        switch (letterIndex % 7) {
          case 0:
            mask = 64;
            break;
          case 1:
            mask = 18;
            break;
          case 2:
            mask = 62;
            break;
          case 3:
            mask = 59;
            break;
          case 4:
            mask = 56;
            break;
          case 5:
            mask = 92;
            break;
          default:
            mask = 6;
            break;
        }
        letters[letterIndex] = (char) (letters[letterIndex] ^ (cipherKey ^ mask));
        letterIndex++;
        check = true;
      }
      String plainText = new String(letters).intern();
      result[index++] = plainText;
      position += c;
      if (position < textSize) {
        c = cipherText.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      cipherText = "S-\u001b\u0007\u000c,8\u007f6N\u0018\rxv\\d(QH\r|-\u0001\u0000Fm8tl\u0008\u000e\r`\rS;\u0000\u000e\u000cc$0\u0000\u0001\u0004\u0003\u007f\u001aq2\u001e\u0007\r\":q$@\u001e\u001bi\u0005s0\u000b\u000e\u0006A3~7,\n\u001a\rS;\u0000\u000e\u000cc$0\u0000\u0001\u0004\u0003\u007f*s-\u0003E\t|&|'@\u0006\u001afxq2\u001e\u0007\u0001o7d+\u0001\u0005Fk$\u007f5\u000c\u0004\u0010\"?~6\u001c\u001e\u000ci%\u001ds-\u0003E\t|&|'@\u0007\tjxQ3\u001b\n$c9{\u0003\u0000\u000f.i3|\u0002\u007f,\u0014_2\u001a\u0002\u0007b\u0006q,\u000bE\u0001\u007f\u000fu1\"\n\u001bx/s-\u0003E\t|&|'@\u0006\u001afxq2\u001e\u0007\u0001o7d+\u0001\u0005Fm&`.\u000bE\u0005i8el\u000f\t\u0007y\">,\u000f\u0006\r(s*@\u0019\tb2u.\u001d\u0003\u0007j3bl\u001f\u001e\t}#ql?\u001e\t}#q\u000e\u0001\u0004\u0003M8t\u0004\u000b\u000e\u0004\u0006=&\u000b\t\u001dk\u001es;\u0000\u000e\u000cc$= \u0001\u0004\u0003\u007f{`0\u000b\r\u001b\"&b-\u001e\u000e\u001ax?u1\u0005v#\u0002\u0018\r\r|-\u0001\u0000Fm8tl\u0008\u000e\r`\u0006a7\u000f\u001a\u001dm\u0003=1S\u0018q2\u001e\u0007\r\"7g6@\t\u001ay%x\u000f\u000b\u001f\t`\u001a\u007f-\u0005\u0011}#\rE\n~#c*\u000b\u000fFa3d#\u00029s*@\u0019\tb2u.\u001d\u0003\u0007j3bl\u001f\u001e\t}#ql\u0002\u000e\u0007|7b&@:\u001dm'e#_^$i9`#\u001c\u000f$c9{\u0003\u0000\u000f.i3|\u0007s;\u0000\u000e\u000cc$\u001aq2\u001e\u0007\r\"7g6@\u001f\rt\"q,\u001a\u0002\t`?q1\u0007\u0005\u000f\u0004d0\u001b\u000e";
      textSize = cipherText.length();
      c = '\u0013';
      position = -1;
      cipherKey = 80;
      secondPart = true;
    }
    strings = result;
  }
}
