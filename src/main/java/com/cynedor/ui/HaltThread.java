package com.cynedor.ui;

import com.cynedor.util.LogConfig;

class HaltThread
extends Thread {
    final AppContext app;

    HaltThread(AppContext app) {
        this.app = app;
    }

    public void run() {
        try {
            LogConfig.appLogger.debug(HaltThread.strings[0]);
            if (this.app.haltDisabled) {
                LogConfig.appLogger.debug(HaltThread.strings[1]);
            } else {
                LogConfig.appLogger.debug(HaltThread.strings[3]);
                if (AppContext.resources != null) {
                    AppContext.resources.release();
                }
                LogConfig.appLogger.debug(HaltThread.strings[2]);
                Runtime.getRuntime().halt(0);
            }
            LogConfig.appLogger.debug(HaltThread.strings[4]);
        }
        catch (Exception ex) {
            LogConfig.appLogger.debug(ex, ex);
        }
    }

    private static final String[] strings;

    // decodes the string table from two length-prefixed encoded blocks
    static {
        String[] table = new String[5];
        int count = 0;
        String data = "$^~[H#2LQ}X";
        int dataLength = data.length();
        char chunkLength = 11;
        int pos = -1;
        int key = 57;
        boolean secondBlock = false;
        while (true) {
            pos++;
            char[] value = data.substring(pos, pos + chunkLength).toCharArray();
            int offset = 0;
            do {
                int mask;
                switch (offset % 7) {
                    case 0:
                        mask = 85;
                        break;
                    case 1:
                        mask = 6;
                        break;
                    case 2:
                        mask = 43;
                        break;
                    case 3:
                        mask = 22;
                        break;
                    case 4:
                        mask = 24;
                        break;
                    case 5:
                        mask = 116;
                        break;
                    default:
                        mask = 108;
                        break;
                }
                value[offset] = (char) (value[offset] ^ (key ^ mask));
                offset++;
            } while (offset < value.length);
            table[count++] = new String(value).intern();
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "\u000etTqb\t\u0018fqQvj\u0005\u0013#q\u0014%j\u0010\u001e/aQklG\u000b.p\u0018`s\u000e\u000bh\u001a\u0015pLqb\t\u001855J`g\u0002\u001e5p\\)+\u000f\u001e*aQkl\u001c\u0014pT`j\u0014\u0016(r\u0018qc\u0002_5pLqb\t\u001855^ly\u0014\u000b\u0010\u000etTq+\u0013\u00174pYa+\u0003\u0010(p";
            dataLength = data.length();
            chunkLength = 36;
            pos = -1;
            key = 19;
            secondBlock = true;
        }
        strings = table;
    }
}
