package com.cynedor.control;

import com.jniwrapper.win32.shell.ShellFolder;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

public class SettingsStore {
  protected static Settings2 settings;
  protected static String baseDir;
  protected static String fileName;

  public static void load() {
    fileName = strings[0];
    boolean save = false;
    Properties properties = new Properties();
    InputStream is = SettingsStore.class.getResourceAsStream(fileName);

    if (is != null) {
      try {
        properties.load(is);
        is.close();
      } catch (FileNotFoundException e) {
        LogConfig.appLogger.debug(e);
      } catch (IOException e) {
        LogConfig.appLogger.debug(e, e);
      }
    }

    baseDir = "";

    switch (settings.getOs()) {
      case 2:
        baseDir = settings.getDefaultDir();

        break;

      case 3:
        baseDir = strings[13] + settings.resolve(strings[10])
          + strings[15] + settings.resolve(strings[10]);

        break;

      case 1:
        baseDir = ShellFolder.COMMON_APPDATA.getAbsolutePath() + settings.resolve(strings[1])
          + strings[11] + settings.resolve(strings[10]);

        break;
    }

    File dir = new File(baseDir);

    if (!dir.exists()) {
      dir.mkdirs();
    }

    String path = baseDir + fileName;

    try {
      LogConfig.appLogger.debug(strings[8] + path);
      properties.load(new BufferedInputStream(new FileInputStream(path)));
      LogConfig.appLogger.debug(path + strings[3]);
    } catch (FileNotFoundException e) {
      if (settings.getOs() == 3) {
        path = strings[14] + settings.resolve(strings[10]) + strings[15] + settings.resolve(strings[10])
          + fileName;

        try {
          LogConfig.appLogger.debug(strings[5] + path);
          properties.load(new BufferedInputStream(new FileInputStream(path)));
          LogConfig.appLogger.debug(path + strings[2]);
          save = true;
        } catch (FileNotFoundException e2) {
          LogConfig.appLogger.debug(fileName + strings[6] + path);
        } catch (IOException e2) {
          LogConfig.appLogger.debug(e2, e2);
        }
      } else {
        LogConfig.appLogger.debug(fileName + strings[12] + path);
      }
    } catch (IOException e) {
      LogConfig.appLogger.debug(e, e);
    }

    for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
      String name = (String) e.nextElement();
      String value = (String) properties.get(name);

      settings.put(name, value);
    }

    if (save) {
      save();
    }
  }

  public static void save() {
    try {
      File file = new File(baseDir + fileName);
      FileOutputStream os = new FileOutputStream(file);
      Properties properties = settings.toProperties();

      properties.store(os, strings[7]);
      os.close();
      LogConfig.appLogger.debug(strings[9] + file.getCanonicalPath());
    } catch (Exception e) {
      LogConfig.appLogger.debug(e, e);
      ErrorLog.report(strings[4] + baseDir + fileName, e);
    }
  }

  public static int getIntProperty(Properties properties, String key, int defaultValue) {
    String prop = properties.getProperty(key);

    if (prop == null) {
      return defaultValue;
    }

    return Integer.parseInt(prop);
  }

  public static boolean getBooleanProperty(Properties properties, String key, boolean defaultValue) {
    String prop = properties.getProperty(key);

    if (prop == null) {
      return defaultValue;
    }

    return (Boolean.valueOf(prop)).booleanValue();
  }

  private static final String[] strings;

  static {
    String[] decoded = new String[16];
    int count = decode("yBj3]Vdy\u001bi$@PdyAp3\\\u000em\\u3\u0001Sd{Tk7[Os\u0019+G|7K\u0000gyZtv[Hd+Zu2\u000fFngQ|$\u0005+G|7K&HZl:K\u0000odA9%NVd+Aq3\u000fSdyC|$\u000fSd\u007fAp8HS!\u007fZ91YPx2FNf+Aq3\u000fSdyC|$\u000fSd\u007fAp8HS!mGv;\u000fTin\u0015v:K\u0000gdY}3]\u001a!#+[v\"\u000fFn~[}z\u000fNny\u0015p8\u000fTin\u0015v:K\u0000gdY}3]\u001a!\u0017HLw3KOs+F|$YEs+F|\"[IolF!YPx2FNf+Aq3\u000fSdyC|$\u000fSd\u007fAp8HS!mGv;\u000f\u0019XPk JR!xPm\"FNfx\u0015j7YEe+Avv\u000em\\u3\u0001Sd{Tk7[Os\u0007HLw3KOs\u000c+[v\"\u000fFn~[}l\u000f", '\u0013', 56, decoded, 0);
    decode("G\u001a\u0013W>\"\u0010\u0011y;E</\u000b\u000b7\u000e\\#-B;#\nE#1\u0016\u0014G\u001a\u0013W>\"\u0010\u0011y*G)%\u0007\u001a3\u0014V)0\u0007+/\u0014P(,\u0010", '\u001c', 91, decoded, count);
    strings = decoded;
    settings = Settings2.getInstance();
  }

  // Splits a packed run of length-prefixed entries and XORs each entry with the seed and a seven-value key.
  private static int decode(String packed, int firstLength, int seed, String[] out, int count) {
    int pos = 0;
    int length = firstLength;

    while (true) {
      char[] chars = packed.substring(pos, pos + length).toCharArray();

      for (int j = 0; j < chars.length; j++) {
        chars[j] = (char) (chars[j] ^ (seed ^ keyAt(j)));
      }

      out[count++] = new String(chars).intern();
      pos += length;

      if (pos >= packed.length()) {
        return count;
      }

      length = packed.charAt(pos);
      pos++;
    }
  }

  private static int keyAt(int index) {
    switch (index % 7) {
      case 0:
        return 51;
      case 1:
        return 13;
      case 2:
        return 33;
      case 3:
        return 110;
      case 4:
        return 23;
      case 5:
        return 24;
      default:
        return 57;
    }
  }

}
