package com.cynedor;

import com.cynedor.track.MainFrame;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class CynedorAW {

    //----------------------------------------------------
    // Members
    //----------------------------------------------------

    private MainFrame launcher;
    private Settings2 prefs = null;

    //----------------------------------------------------
    // Constructors
    //----------------------------------------------------

    public CynedorAW(String[] args) {
        initBase(args);
        postInit();
        setupLookAndFeel();
        initLauncher(args);
    }

    //----------------------------------------------------
    // Public Methods
    //----------------------------------------------------

    public void setupLookAndFeel() {

        // in mode 3 the current look and feel is kept and only recorded
        if (prefs.getMode() == 3) {
            prefs.put(STRINGS[15], UIManager.getLookAndFeel().getClass().getName());
            return;
        }

        // load the look and feel stored in the preferences
        String laf = null;
        boolean lafSet = false;
        laf = prefs.get(STRINGS[17]);
        if (laf != null) {
            try {
                if (laf.indexOf(STRINGS[11]) != -1) {
                    // below stage 5 the current look and feel is left in place
                    if (prefs.getStage() >= 5) {
                        if (prefs.getStage() == 5) {
                            laf = STRINGS[7];
                            UIManager.setLookAndFeel(laf);
                        } else {
                            laf = STRINGS[19];
                            UIManager.setLookAndFeel(laf);
                        }
                    }
                } else {
                    UIManager.setLookAndFeel(laf);
                }
                lafSet = true;
            } catch (UnsupportedLookAndFeelException ex) {

                System.err.println(STRINGS[13] + laf);
            } catch (Exception ex) {
                System.err.println(STRINGS[10] + laf);
                LogConfig.appLogger.debug(ex, ex);
            }
        }
        if (!lafSet) {
            try {
                // cross-platform laf
                laf = UIManager.getCrossPlatformLookAndFeelClassName();
                UIManager.setLookAndFeel(laf);
                prefs.put(STRINGS[17], laf);
            } catch (Exception ex) {
                LogConfig.appLogger.debug(ex, ex);
            }
        }
    }

    public void postInit() {
    }

    //----------------------------------------------------
    // private Methods
    //----------------------------------------------------

    /**
     * set up logging, the preferences and the system properties
     *
     * @param args command line arguments
     */
    private void initBase(String[] args) {

        prefs = null;
        LogConfig.setConsoleLogging(false);
        LogConfig.setFileLogging(false);
        LogConfig.setVerboseFileLogging(false);

        // a prefix argument gives the root path of the preferences
        if (args.length > 0)
            for (int i = 0; i < args.length; i++) {
                if (args[i].startsWith(STRINGS[23])) {
                    Settings2.setRoot(args[i].substring(3));
                }
            }

        prefs = new Settings2(STRINGS[20], STRINGS[16], null);

        // this argument turns on file and console logging
        if (args.length > 0)
            for (int i = 0; i < args.length; i++) {
                if (args[i].equals(STRINGS[5])) {
                    LogConfig.setFileLogging(true);
                    LogConfig.setConsoleLogging(true);
                }
            }

        if (prefs.isAvailable()) {
            System.setProperty(STRINGS[0], STRINGS[3]);
            System.setProperty(STRINGS[22], STRINGS[18]);
            System.setProperty(STRINGS[14], STRINGS[12]);
            System.setProperty(STRINGS[21], STRINGS[4]);
            if (prefs.getBoolean(STRINGS[9], false))
                System.setProperty(STRINGS[1], STRINGS[4]);

            try {
                UIManager.setLookAndFeel(STRINGS[6]);
                UIManager.put(STRINGS[2], STRINGS[4]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void initLauncher(String[] args) {

        this.launcher = new MainFrame(args);
    }

    //----------------------------------------------------
    // static Methods
    //----------------------------------------------------

    /**
     * main method
     *
     * @param args command line arguments
     */
    public static void main(String[] args) {
        new CynedorAW(args);
    }

    /**
     * decodes one segment of length-prefixed chunks into the given array
     *
     * @return the number of strings stored so far
     */
    private static int decodeSegment(String data, int firstLength, int key, String[] out, int count) {
        int length = data.length();
        int chunkLength = firstLength;
        int pos = -1;
        while (true) {
            pos++;
            out[count++] = decodeChunk(data.substring(pos, pos + chunkLength), key);
            pos += chunkLength;
            if (pos >= length) {
                return count;
            }
            chunkLength = data.charAt(pos);
        }
    }

    private static String decodeChunk(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 85;
                    break;
                case 2:
                    mask = 47;
                    break;
                case 3:
                    mask = 107;
                    break;
                case 4:
                    mask = 44;
                    break;
                case 5:
                    mask = 42;
                    break;
                default:
                    mask = 36;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    //----------------------------------------------------
    // Constants
    //----------------------------------------------------

    private static final String[] STRINGS;

    static {
        String[] decoded = new String[24];
        int count = 0;
        count = decodeSegment("bE$ #.7p\u0002. -+.wV\u0018p@:b,a fDdl;:2y}/z(#\r~_!\u0014^@>g&!\u0011p^/  <\u0018tC\u0006o:;\u0004eB?k\u0004eB?k\u0006<T/l<(\u001dr_' (?1}Udb()oPA?o\u0005 .zq$j\u000f*$}9rXd|(!%t\\9f&)$c\u001e;{(>4p\u001e&k&? cTd_<.0dQ{;\u0005*.aQ8j\u0005 .zq$j\u000f*$}\u0007rI$k- 3\u0011|Q) +=4bX/jg\"$eQ&", '\u0010', 101, decoded, count);
        count = decodeSegment("PS&b$9c`W<,?%&3~nJk\u0006bG)}>,\rPK&i/\"13\u007f=\u007f\".\u001d_]'gk,-w\u0012.i.!c}]<,883c]:x.)y3/p]%\"*=3\u007fWfa9'mrB8`\".\"g['be,3c^-\"&(-f\u001c)n$87=\\)a.\r\u007f]'ge,-w\u001c.i.!&pK&i/\"1>_=\u007f\".npS<m'\"$>B:i->mc@'|.?7zW;\r\u007f]'ge,-w\u001c.i.!\u0002|\\(pZf~*#'v^;d$+&a\u001c9y*<6r\u001c\u0019y*<6r~'c \u000c-wt-i'\rPK&i/\"13\u007f=\u007f\".\u001arB8`.c/rTfy8(\u0010p@-i%\u0000&}G\nm9\u001arB8`.c\"dFfx.57r\\<e*!*rA!b,\u0003>Au", '\u0013', 103, decoded, count);
        STRINGS = decoded;
    }
}
