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
    this.prefs = new Settings2(strings[3], strings[13], strings[21]);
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
    boolean flag = CynedorVW.isEnabled();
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
    String cipherText = "";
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
      cipherText = "";
      textSize = cipherText.length();
      c = '\u0013';
      position = -1;
      cipherKey = 80;
      secondPart = true;
    }
    strings = result;
  }
}
