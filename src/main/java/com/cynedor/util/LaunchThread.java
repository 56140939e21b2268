package com.cynedor.util;

import com.cynedor.ui.FileOpener;

import java.io.IOException;

import org.apache.log4j.Logger;

final class LaunchThread extends Thread {
    final String url;

    private static final String[] strings;

    LaunchThread(String url) {
	super();
	this.url = url;
    }

    @Override
    public void run() {
	try {
	    Logger logger = LogConfig.appLogger;
	    StringBuilder builder = new StringBuilder();
	    logger.debug(builder.append(strings[1]).append(url).toString());
	    LogConfig.appLogger.debug(strings[2]);
	    FileOpener.open(url);
	    LogConfig.appLogger.debug(strings[0]);
	} catch (IOException e) {
	    e.printStackTrace();
	}
    }

    // Decodes the string table: length-prefixed chunks, each XOR-masked.
    static {
        String[] decoded = new String[3];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\u0011';
        int position = -1;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 89;
                        break;
                    case 1:
                        mask = 72;
                        break;
                    case 2:
                        mask = 120;
                        break;
                    case 3:
                        mask = 70;
                        break;
                    case 4:
                        mask = 77;
                        break;
                    case 5:
                        mask = 124;
                        break;
                    default:
                        mask = 31;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (52 ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position >= dataLength) {
                break;
            }
            chunkLength = data.charAt(position);
        }
        strings = decoded;
    }
}
