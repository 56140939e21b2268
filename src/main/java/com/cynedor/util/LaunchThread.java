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
        String data = "!\u001d9\u001c\u001a N\t\\8\u001a\u001ch~?0b\u0017!\u001d9\u001c\u001a B\u0003\u001bl\u0013Y<C\u001f\u0019-\u0016Y.D\u001f\\\u0017\"\u000c)\u001c\u0010&LM\u000b%\u0006\u0011h_\u0005\u0019l\u0001\u0000;_\u0008\u0011";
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
