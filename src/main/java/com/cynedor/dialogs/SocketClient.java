package com.cynedor.dialogs;

import com.cynedor.ui2.Dialogs;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Connects to a socket-based server, sends it a one-line request
 * and returns the one-line reply.
 */
public class SocketClient {
    protected static Settings2 bundle;

    public static String sendRequest(final String host, final String port, final String request) {
        return sendRequest(host, port, request, false);
    }

    public static String sendRequest(final String host, final String port, final String request, final boolean quiet) {
        bundle = Settings2.getInstance();
        String response = null;
        try {
            LogConfig.appLogger.debug(messages[4]+host+messages[0]+port);
            Socket socket = new Socket(InetAddress.getByName(host),Integer.valueOf(port));
            LogConfig.appLogger.debug(messages[2]+request);
            socket.getOutputStream().write((request + "\n").getBytes());
            if (request.equals(messages[10])) {
                socket.close();
                return null;
            }
            InputStream inp = socket.getInputStream();
            byte byteResponse[] = new byte[256];
            int idx = 0;
            int k;
            while ( (k = inp.read()) != -1) {
                if (k == '\n' || k == -1) break;
                byteResponse[idx++] = (byte)k;
            }
            response = new String(byteResponse, 0, idx);
            LogConfig.appLogger.debug(messages[9]+response);
            socket.close();
        } catch (IOException e) {
            LogConfig.appLogger.debug(e,e);
            if (!GraphicsEnvironment.isHeadless()) {
                Object[] args = new Object[]{e.getMessage(), port};
                if (!quiet)
                    Dialogs.showMessage(null, null, bundle.format(messages[6], args), bundle.getString(messages[8]));
            }
        } catch (Exception e) {
            if (!quiet)
                ErrorLog.log(messages[3]+host, e);
        }
        if (!TextUtil.isBlank(response)) {
            if (response.equals(messages[1])) {
                if (!quiet)
                    Dialogs.showMessage(null, null, bundle.getString(messages[5]), bundle.getString(messages[7]));
            }
        }
        return response;
    }

    private static final String[] messages;

    static {
        final String[] decoded = new String[11];
        final int count = decodeStrings("cWEx\u0006\u0004\u0001t\u007f@\t\u0010DB}O\u001fSy\u0001", (char) 5, 9, decoded, 0);
        decodeStrings("\u001dHEmOJL7TCc^\u001eF6]\u0017qX\u0018Y=H\u0017\u000e\u001bUYlX\t[1TP\"I\u0005\u000f\u000b+_EtX\u0018\u0001:OD{\u0014+_EtX\u0018\u0001=HEmODL7TYg^\u001e\u0011+_EtX\u0018\u0001:OD{\u0013\u001eF,VR\u0012+_EtX\u0018\u0001=HEmOD[1N[g\n\n_TgT\u001cJ<\u0000\u0017\u0004\u000bnxR", (char) 24, 18, decoded, count);
        messages = decoded;
    }

    /**
     * Decodes a run of length-prefixed strings into {@code target}, starting at {@code count};
     * the length of the first string is passed in separately. Returns the new count.
     */
    private static int decodeStrings(final String data, char length, final int key, final String[] target, int count) {
        int pos = 0;
        while (true) {
            final char[] chars = data.substring(pos, pos + length).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
                index++;
            } while (index < chars.length);
            target[count++] = new String(chars).intern();
            pos += length;
            if (pos >= data.length()) {
                return count;
            }
            length = data.charAt(pos);
            pos++;
        }
    }

    private static int mask(final int index) {
        switch (index % 7) {
            case 0:
                return 74;
            case 1:
                return 40;
            case 2:
                return 37;
            case 3:
                return 16;
            case 4:
                return 47;
            case 5:
                return 120;
            default:
                return 61;
        }
    }
}
