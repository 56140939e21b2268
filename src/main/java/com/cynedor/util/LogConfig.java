package com.cynedor.util;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * This is a class for configuring Log4J logging.
 */
public class LogConfig {

    /**
     * Flag to indicate if logging to the console is enabled.
     */
    public static boolean consoleLoggingEnabled;
    /**
     * Flag to indicate if logging to a file is enabled.
     */
    public static boolean fileLoggingEnabled;
    /**
     * Flag to indicate if verbose logging is enabled.
     */
    public static boolean verboseEnabled;

    /**
     * The main logger, written to the console and the log file.
     */
    public static Logger appLogger;

    /**
     * The logger that also writes to the verbose log file.
     */
    public static Logger uiLogger;

    /**
     * The main logger, under the names some classes use.
     */
    public static Logger log;
    public static Logger logger;

    /**
     * The appender used to write console logging information.
     */
    public static ConsoleAppender consoleAppender;

    /**
     * The appender used to write file logging information.
     */
    public static RollingFileAppender fileAppender;

    /**
     * The appender used to write verbose file logging information.
     */
    public static FileAppender verboseFileAppender;

    private static final String[] strings;

    /** return true if logging is enabled at all (console or file), false otherwise. */
    public static boolean isLoggingEnabled() {

        if (consoleLoggingEnabled || fileLoggingEnabled) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param flag if true, turn console logging on, if false turn it off.
     */
    public static void setConsoleLogging(boolean flag) {
        final Sequence[] sequences = Guard.getSequences();
        consoleLoggingEnabled = flag;
        Sequence[] array = sequences;
        if (consoleLoggingEnabled) {
            if (consoleAppender == null) {
                final PatternLayout layout = new PatternLayout(strings[3]);
                consoleAppender = new ConsoleAppender(layout);
            }
            appLogger.addAppender(consoleAppender);
            uiLogger.addAppender(consoleAppender);
            if (array != null) {
                applyLevels();
                return;
            }
        }
        if (consoleAppender != null) {
            appLogger.removeAppender(consoleAppender);
            uiLogger.removeAppender(consoleAppender);
        }
        applyLevels();
    }

    public static void setFileLogging(boolean enabled) {
        // set flag
        fileLoggingEnabled = enabled;
        final Sequence[] sequences = Guard.getSequences();
        if (fileLoggingEnabled) {
            final String string = Sequence.getDataDirectory();
            final Sequence instance = Sequence.getInstance();
            final String path = FileUtils.joinPath(string, instance.getString(strings[8], strings[1]));
            // create file appender if necessary
            if (fileAppender == null) {
                try {
                    fileAppender = new RollingFileAppender(new PatternLayout(strings[6]), path);
                    fileAppender.setMaxFileSize(strings[15]);
                    fileAppender.setMaxBackupIndex(9);
                }
                catch (IOException ex) {
                    appLogger.debug(ex, ex);
                }
            }
            appLogger.addAppender(fileAppender);
            uiLogger.addAppender(fileAppender);
            appLogger.debug(strings[0] + path);
        }
        if ((!fileLoggingEnabled || sequences == null) && fileAppender != null) {
            appLogger.removeAppender(fileAppender);
            uiLogger.removeAppender(fileAppender);
        }
        applyLevels();
        
        if (fileAppender != null) {
            // write one entry with a second layout, then restore the normal layout
            fileAppender.setLayout(new PatternLayout(strings[7]));
            appLogger.debug(strings[2]);
            fileAppender.setLayout(new PatternLayout(strings[6]));
        }

    }

    /**
     * Return true if verbose logging is enabled, false otherwise.
     */
    public static boolean isVerbose() {
        return verboseEnabled;
    }

    /**
     * If <b>specified</b>, enable verbose logging to a secondary log file;
     * otherwise disable verbose logging. The file is overwritten when its
     * log4j {@link FileAppender} is created.
     * 
     * @param enabled if true, enable verbose logging
     */
    public static void setVerboseFileLogging(boolean enabled) {
        final Sequence[] sequences = Guard.getSequences();
        verboseEnabled = enabled;
        final Sequence[] array = sequences;
        if (verboseEnabled) {
            if (verboseFileAppender == null) {
                try {
                    verboseFileAppender = new FileAppender(new PatternLayout(strings[12]), FileUtils.joinPath(Sequence.getDataDirectory(), Sequence.getInstance().getString(strings[11], strings[4])), false);
                }
                catch (IOException ex) {
                    appLogger.debug(ex, ex);
                }
            }
            uiLogger.addAppender(verboseFileAppender);
            if (array != null) {
                applyLevels();
                return;
            }
        }
        if (verboseFileAppender != null) {
            uiLogger.removeAppender(verboseFileAppender);
        }
        applyLevels();
    }

    /** Apply a suitable set of levels to the configured loggers. */
    public static void applyLevels() {
        final Sequence[] sequences = Guard.getSequences();
        if (!verboseEnabled) {
            uiLogger.setLevel(Level.FATAL);
            if (sequences == null) {
                uiLogger.setLevel(Level.DEBUG);
            }
        }
        else {
            uiLogger.setLevel(Level.DEBUG);
        }
        if (!consoleLoggingEnabled && !fileLoggingEnabled) {
            appLogger.setLevel(Level.FATAL);
            if (sequences != null) {
                return;
            }
        }
        appLogger.setLevel(Level.DEBUG);
        uiLogger.setLevel(Level.DEBUG);
    }

    /** Hand the log file's location to the BrowserLauncher. */
    public static void openLogFile() {
        try {
            StringBuilder stringBuilder = new StringBuilder().append(Sequence.getDataDirectory());
            final Sequence instance = Sequence.getInstance();
            final String externalForm = BrowserLauncher.toUrl(new File(stringBuilder.append(instance.getString(strings[14], strings[9])).toString())).toExternalForm();
            BrowserLauncher.launch(strings[13] + externalForm.substring(6));
        }
        catch (Exception ex) {}
    }

    static {
        // decode the string table
        String[] decoded = new String[16];
        int count = 0;
        String data = "7\t`]'\u0001\u0001\u001eFn\u000ea\u000b\u0018\u001fi\u0018%\u0007\u001fU\nh\u001a VK*PlE@VK*]-\u0007\n[\tw\u0018/\r\t[K*PlE@VK*P\u0010^K2\raM\u000e\u0000WzGaM\u0000^\u0008\u000b\r\u0003u\u001f.\u001b\u0008U\nh\u001a\u0007\u0018\u001fi\u0018%\u0007\u001f\u0013^\u0002'Xl]\u001d[Cd\u0006p\u0015W[CjX/\t^\u0008\"\u0019aM\u0000^\u0008\u0008\u0017\t`S'\u0001\u0001\u001e\u000b\r\u0003u\u001f.\u001b\u0008U\nh\u001a\u0002\u000e\u000f\u0010\u0017\t`S7\r\u001f\u0019\tt\u0018o\u000e\u0004\u0017\u0003";
        int dataLength = "7\t`]'\u0001\u0001\u001eFn\u000ea\u000b\u0018\u001fi\u0018%\u0007\u001fU\nh\u001a VK*PlE@VK*]-\u0007\n[\tw\u0018/\r\t[K*PlE@VK*P\u0010^K2\raM\u000e\u0000WzGaM\u0000^\u0008\u000b\r\u0003u\u001f.\u001b\u0008U\nh\u001a\u0007\u0018\u001fi\u0018%\u0007\u001f\u0013^\u0002'Xl]\u001d[Cd\u0006p\u0015W[CjX/\t^\u0008\"\u0019aM\u0000^\u0008\u0008\u0017\t`S'\u0001\u0001\u001e\u000b\r\u0003u\u001f.\u001b\u0008U\nh\u001a\u0002\u000e\u000f\u0010\u0017\t`S7\r\u001f\u0019\tt\u0018o\u000e\u0004\u0017\u0003".length();
        char partLength = '\f';
        int position = -1;
        int key = 53;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 78;
                        break;
                    case 1:
                        mask = 83;
                        break;
                    case 2:
                        mask = 50;
                        break;
                    case 3:
                        mask = 72;
                        break;
                    case 4:
                        mask = 116;
                        break;
                    case 5:
                        mask = 93;
                        break;
                    default:
                        mask = 88;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += partLength) < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "z&\u0003|Hy9eb\u00064@\"\u00089+O<_cfp\u00103-Dw\u0013);=-P<K* 3'\u0003n\u000fa";
            dataLength = "z&\u0003|Hy9eb\u00064@\"\u00089+O<_cfp\u00103-Dw\u0013);=-P<K* 3'\u0003n\u000fa".length();
            partLength = '\r';
            position = -1;
            key = 17;
            lastBlock = true;
        }
        strings = decoded;
        appLogger = Logger.getLogger(strings[5]);
        uiLogger = Logger.getLogger(strings[10]);
        log = logger = appLogger;
        consoleLoggingEnabled = false;
        fileLoggingEnabled = false;
        verboseEnabled = false;
    }
}
