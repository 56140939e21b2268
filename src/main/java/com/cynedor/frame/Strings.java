package com.cynedor.frame;

public class Strings {
    public static final String[] strings = decode("nHC\u0002\t'\u0005|HT\u0004\u0015\u0008}QN\u0014\t0 k");

    /**
     * Decodes a single obfuscated string blob into an array of plain
     * strings.
     * <p>
     * The input is split into back-to-back chunks. The first chunk has a
     * fixed width; every later chunk is preceded by a character that gives
     * its width. Each chunk is turned into a character array and XORed
     * with a per-position key cycled over seven byte masks. Each
     * resulting string is interned.
     */
    private static String[] decode(String encoded) {
        int encodedLength = encoded.length();
        char chunkSize = '\u0006';
        String[] parts = new String[3];
        int partIndex = 0;
        int start = -1;
        while (true) {
            start++;
            String chunk = encoded.substring(start, start + chunkSize);
            char[] buffer = chunk.toCharArray();
            int length = buffer.length;

            // XOR the whole buffer with the rotating key byte.
            int i = 0;
            do {
                int key;
                switch (i % 7) {
                    case 0:  key = 112; break;
                    case 1:  key = 73;  break;
                    case 2:  key = 79;  break;
                    case 3:  key = 15;  break;
                    case 4:  key = 14;  break;
                    case 5:  key = 60;  break;
                    default: key = 45;  break;
                }
                buffer[i] = (char) (buffer[i] ^ (104 ^ key));
                i++;
            } while (i < length);
            parts[partIndex++] = new String(buffer).intern();

            // Start decoding the next chunk.
            if ((start += chunkSize) < encodedLength) {
                chunkSize = encoded.charAt(start);
                continue;
            }
            // Done: return the parts in reverse order.
            return new String[] {
                    parts[2],
                    parts[1],
                    parts[0]
            };
        }
    }
}
