package com.cynedor.util;

import com.cynedor.ui.FileOpener;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class BrowserLauncher {
    private static Settings config;

    private static final String[] strings;

    public static void launch(String url) throws IOException {
        int mode = config.getMode();
        if (mode == 3) { // launch using a new thread
            new LaunchThread(url).start();

            return;
        }
        boolean isWindowsOS = isWindows();
        String cmd = null;
        LogConfig.appLogger.debug(strings[15] + url);
        if (!config.hasFlag(strings[32])) {
            cmd = config.getString(strings[5]) + " " + url;
            LogConfig.appLogger.debug(strings[2] + cmd);
            Runtime.getRuntime().exec(cmd);
            return;
        }
        try {
            if (isWindowsOS) {
                cmd = strings[21] + url;
                LogConfig.appLogger.debug(strings[12] + cmd);
                Runtime.getRuntime().exec(cmd);

                return;
            }
            try {
                String[] args = new String[]{strings[4], strings[14], url};
                LogConfig.appLogger.debug(strings[30] + args[0] + " " + args[1] + " " + args[2]);
                Process process = Runtime.getRuntime().exec(args);
                int exitCode = process.waitFor();
                if (exitCode == 0) {
                    return;
                }
                LogConfig.appLogger.debug(strings[6] + exitCode);
            } catch (Exception e) {
                LogConfig.appLogger.debug(strings[0] + e.getMessage());
            }
            try {
                String[] args = new String[]{strings[1], url};
                LogConfig.appLogger.debug(strings[16] + args[0] + " " + args[1]);

                Runtime.getRuntime().exec(args);
                return;
            } catch (Exception e) {
                LogConfig.appLogger.debug(strings[25] + e.getMessage());
                LogConfig.appLogger.debug(e, e);
                try {
                    cmd = strings[18] + url + "";
                    LogConfig.appLogger.debug(strings[11] + cmd);
                    Process process = Runtime.getRuntime().exec(cmd);
                    int exitCode = process.waitFor();
                    if (exitCode != 0) {
                        cmd = strings[24] + url;
                        LogConfig.appLogger.debug(strings[8] + cmd);
                        Runtime.getRuntime().exec(cmd);
                    }
                } catch (InterruptedException e1) {
                    LogConfig.appLogger.debug(strings[9] + cmd);
                }
                return;
            }
        } catch (IOException e) {
            LogConfig.appLogger.debug(strings[25] + e.getMessage());
            throw e;
        }
    }

    public static void openUrl(URL url) throws IOException {
        launch(url.toExternalForm());
    }

    public static boolean isWindows() {
        String os = System.getProperty(strings[29]);

        return ((os != null) && os.startsWith(strings[7]));
    }

    public static URL toUrl(File file) {
        if (file == null)
            return null;
        try {
            return file.toURI().toURL();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void openPath(String path) {
        Settings[] guards = Guard.getGuards();
        boolean useFileOpener = Settings.getInstance().getBoolean(strings[31], true);
        if (useFileOpener) {
            try {
                String target;
                if (StringUtils.startsWithIgnoreCase(path, strings[3])
                        || StringUtils.startsWithIgnoreCase(path, strings[10])) {
                    target = path;
                } else {
                    String external = toUrl(new File(path)).toExternalForm();
                    target = strings[27] + external.substring(6); // drop the "file:/" prefix
                }
                if (Settings.getInstance().getMode() == 3) {
                    FileOpener.open(target);
                    if (guards != null) {
                        return;
                    }
                }
                if (Settings.getInstance().getMode() != 1) {
                    return;
                }
                String cmd = strings[22] + target;
                LogConfig.appLogger.debug(strings[20] + cmd);
                Runtime.getRuntime().exec(cmd);

                return;
            } catch (Exception e) {
                if (guards != null) {
                    return;
                }
                // otherwise fall through to the standard execution mechanism
            }
        }
        try {
            String[] args = new String[]{
                    Settings.getInstance().getString(strings[19]),
                    path
            };

            LogConfig.appLogger.debug(strings[12] + args[0]);

            Runtime.getRuntime().exec(args);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void openLocal(URL url) throws Exception {
        Settings[] guards = Guard.getGuards();
        boolean useFileOpener = Settings.getInstance().getBoolean(strings[28], true);
        if (useFileOpener) {
            try {
                String path = toUrl(new File(url.toURI())).toExternalForm();
                path = strings[23] + path.substring(6); // drop the "file:/" prefix

                if (Settings.getInstance().getMode() == 3) {
                    FileOpener.open(path);
                    if (guards != null) {
                        return;
                    }
                }
                if (Settings.getInstance().getMode() != 1) {
                    return;
                }
                String cmd = strings[21] + path;
                LogConfig.appLogger.debug(strings[12] + cmd);
                Runtime.getRuntime().exec(cmd);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }
        try {
            String path = new File(url.toURI()).getCanonicalPath();
            String cmd = Settings.getInstance().getString(strings[13]) + strings[26] + path + "";
            LogConfig.appLogger.debug(strings[17] + cmd);
            Runtime.getRuntime().exec(cmd);

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    // Decodes the string table: two blocks of length-prefixed chunks, each XOR-masked.
    static {
        String[] decoded = new String[33];
        int count = 0;
        String data = "SQd}jvp\u007fJ1c{8>wW~1a&{~\u00041\u0008hZv<a&{~\u0011RL~f}3l0]~|c7pt\u00041\u0005xJea4\u0003wW~\u000frL~f}3l>]~|c7pt\u0015wW~1a&{~\u001etig\"{t\u001efxz>>\u0007GW\u007fua!m\u0007DLhx`1>\rYPet|$k`Jtu4v\u0006xJea}l\u0007DLhx`1>\u0008BK\u007f\u007fg8y0\u000cvW}t 5q}Sp\u007fj\u0004\u007fNt\u007f\u0016_Nt\u007fg8y0W\u007f1ov|bQfbk$$0\u0008BK\u007f\u007fg8y0\u0008BK\u007f\u007fg8y0\u0008vWcth9f0\u000cvW}t 5q}Sp\u007fj\u0008BK\u007f\u007fg8y0%bK\u007fub:-\"\u001edcbxz|R=Wg:{@L~ea5q|vp\u007fj:{b\u001e%bK\u007fub:-\"\u001edcbxz|R=Wg:{@L~ea5q|vp\u007fj:{b\u001e\u0008vW}t4y1?\u0008}Qkxb:\u007f0\u0015RL~f}3l0P~e.%jqLetjl>\u00010\u0008vW}t4y1?\u000bvW}t 9nuPtc\u0007\u007fM?\u007fo;{\u0008BK\u007f\u007fg8y0\u000bvW}t 9nuPtc";
        int dataLength = data.length();
        char chunkLength = '\u0018';
        int position = -1;
        int key = 26;
        boolean secondBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 10;
                        break;
                    case 1:
                        mask = 36;
                        break;
                    case 2:
                        mask = 11;
                        break;
                    case 3:
                        mask = 11;
                        break;
                    case 4:
                        mask = 20;
                        break;
                    case 5:
                        mask = 76;
                        break;
                    default:
                        mask = 4;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            secondBlock = true;
            data = " \u001e,4/a>l\u001f:0(a!";
            dataLength = data.length();
            chunkLength = '\u000e';
            position = -1;
            key = 72;
        }
        strings = decoded;
        config = Settings.getInstance();
    }
}
