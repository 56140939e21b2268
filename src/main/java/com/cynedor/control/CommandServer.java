package com.cynedor.control;

import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;

class CommandServer extends Thread {
    private ServerSocket serverSocket = null;
    private Socket clientSocket = null;

    final Application host;

    private static final String[] STRINGS;

    // Decodes the message table from its packed form
    static {
        String[] decoded = new String[33];
        int count = 0;
        String packed = "&?\u0004_5RRl\u001cK5\u0007S6PS()\u000fL![E(9\u0006Q$[S$z\u001aQ%J\u0017\t[?\u0004Z>PP2z\u0005X\u001b>vw\nZ?\t[>HRl`J\u0004[\u000e%n\u0004X\u00158j\u0005&*\u000bJ?\u0015K5\u0007S6PS(*\u0005L#\u001e^fz\u001fM2\u0004\u0017\u0015[.\u0005Nw]Xe7\u000bP3\u001eEm9\u000fW![S\u0007Z\u001f9j\u0016lc\u0005X\u001b>vw\u0004J\u000f9g\u0005\\\u0003:{w\u0005&.\u0013N2\u000b{?\u0018H2L\u0019x5\u0018J\u0002G\u0011\u0006]\u0014&q\u0014u\u0004X\u0015$y\u0004X\u0013$y\tK5\u0007S6PS2z\u0006]\u0014&q\u0014u";
        int packedLength = packed.length();
        char chunkLength = '\b';
        int key = 24;
        boolean lastPart = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 16;
                        break;
                    case 1:
                        mask = 66;
                        break;
                    case 2:
                        mask = 114;
                        break;
                    case 3:
                        mask = 38;
                        break;
                    case 4:
                        mask = 79;
                        break;
                    case 5:
                        mask = 38;
                        break;
                    default:
                        mask = 47;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            packed = "'Yk?Z<?DEc M7)DEr3I&2\nQ*rK=)\u0010\u0016\u001f(_u&^<2\nQ&4T {\u0007Yk?Z<?\u0017\u0016i<\u001b\"4\u0016B&\u0008!xG\u0010w\u0017\u001fD\u00047bI\u0002\u0004(yE\u0019\u001b'Yk?Z<?DEc M7)DSt T wDFi Or\u0008!xG\u0010w\u0017\u001fD\u00050oV\u0017\u001b\u0004]\u00066c\u001b'Yk?Z<?DUi<U78\u0010_i<\u001b38\u0007Sv&^6\u0014\u0017St$^ u\u0000Wr3Y3(\u0001\u0018v=I&";
            packedLength = packed.length();
            chunkLength = '\u001e';
            pos = -1;
            key = 116;
        }
        STRINGS = decoded;
    }

    CommandServer(Application host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            Application.setInstanceId(
                    this.host, SettingsStore.getIntProperty(this.host.settings, STRINGS[15], 9010));
            LogConfig.appLogger.debug(STRINGS[22] + Application.getInstanceId(host));
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(Application.getInstanceId(host)));
            LogConfig.appLogger.debug(STRINGS[23] + Application.getInstanceId(host));
            while (true) {
                clientSocket = serverSocket.accept();
                LogConfig.appLogger.debug(STRINGS[31]);
                String command = readLine();
                LogConfig.appLogger.debug(STRINGS[20] + command);
                // The commands that change the server come from this machine alone; clients elsewhere ask for ports and paths
                if (!clientSocket.getInetAddress().isLoopbackAddress()
                        && Arrays.asList(STRINGS[10], STRINGS[26], STRINGS[21], STRINGS[5]).contains(command)) {
                    clientSocket.close();
                    continue;
                }
                // While the flag is set, only the two unlocking commands are accepted
                if (this.host.running) {
                    if (!command.equals(STRINGS[17]) && !command.equals(STRINGS[25])) {
                        sendLine(STRINGS[12]);
                        clientSocket.close();
                        continue;
                    }
                    this.host.running = false;
                }
                if (!TextUtil.isBlank(command)) {
                    if (command.equals(STRINGS[19])) {
                        sendLine(STRINGS[18]);
                    } else if (command.equals(STRINGS[6])) {
                        sendLine(this.host.settings.getProperty(STRINGS[32], STRINGS[30]));
                    } else if (command.startsWith(STRINGS[3])) {
                        String key = command.substring(STRINGS[11].length());
                        sendLine(this.host.settings.getProperty(key + STRINGS[7], ""));
                    } else if (command.startsWith(STRINGS[13])) {
                        String key = command.substring(STRINGS[29].length());
                        sendLine(this.host.settings.getProperty(key + STRINGS[14], ""));
                    } else if (command.startsWith(STRINGS[28])) {
                        String key = command.substring(STRINGS[24].length());
                        sendLine(this.host.settings.getProperty(key + STRINGS[0], ""));
                    } else if (command.equals(STRINGS[10])) {
                        sendLine(STRINGS[16]);
                        this.host.shutdown();
                        this.host.init();
                    } else if (command.equals(STRINGS[26])) {
                        this.host.setRunning(true);
                        sendLine(STRINGS[16]);
                    } else if (command.equals(STRINGS[21])) {
                        this.host.setRunning(false);
                        sendLine(STRINGS[16]);
                    } else if (command.equals(STRINGS[5])) {
                        LogConfig.appLogger.debug(STRINGS[9]);
                        Application.getChecker(this.host).init();
                        return;
                    }
                }

                clientSocket.close();
            }
        } catch (BindException e) {
            LogConfig.appLogger.debug(STRINGS[8] + Application.getInstanceId(host));
            LogConfig.appLogger.debug(e, e);
        } catch (SocketException e) {
            LogConfig.appLogger.debug(STRINGS[1] + Application.getInstanceId(host));
        } catch (IOException ioe) {
            LogConfig.appLogger.debug(STRINGS[27] + Application.getInstanceId(host));
            LogConfig.appLogger.debug(ioe, ioe);
        }
    }

    public void closeServer() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            LogConfig.appLogger.debug(e, e);
        }
    }

    public String readLine() {
        String str = null;
        try {
            InputStream is = clientSocket.getInputStream();
            byte[] buf = new byte[256];
            int c;
            int index = 0;
            while (((c = is.read()) != '\n') && (c != -1)) {
                if (index < buf.length)
                    buf[index++] = (byte) c;
            }
            str = new String(buf, 0, index);
        } catch (IOException ioe) {
            LogConfig.appLogger.debug(ioe, ioe);
        }
        LogConfig.appLogger.debug(STRINGS[4] + str);
        return str;
    }

    public void sendLine(String s) {
        try {
            LogConfig.appLogger.debug(STRINGS[2] + s);
            OutputStream os = clientSocket.getOutputStream();
            os.write((s + "\n").getBytes());
        } catch (IOException ioe) {
            LogConfig.appLogger.debug(ioe, ioe);
        }
    }
}
