package com.cynedor.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Vector;

public class LocalAddressLister {
    private static final String[] strings;

    public static String[] getLocalAddresses() {
	Settings[] guards = Guard.getGuards();
	Vector addressList = new Vector();
	try {
	    Enumeration interfaceList = NetworkInterface.getNetworkInterfaces();
	    InetAddress inetAddress = null;
	    NetworkInterface networkInterface = null;
	    while (interfaceList.hasMoreElements()) {
		networkInterface = (NetworkInterface) interfaceList.nextElement();
		Enumeration addresses = networkInterface.getInetAddresses();
		while (addresses.hasMoreElements()) {
		    inetAddress = (InetAddress) addresses.nextElement();
		    if (inetAddress.isSiteLocalAddress()) {
			String stringAddress = inetAddress.getHostAddress();
			String hostName = inetAddress.getHostName();
			if (!addressList.contains(stringAddress)) {
			    if (!TextUtil.isBlank(hostName)) {
				stringAddress = hostName + strings[2] + stringAddress;
			    }
			    LogConfig.appLogger.debug(strings[0] + stringAddress);
			    addressList.addElement(stringAddress);
			}
		    }
		    if (guards == null) {
			break;
		    }
		}
		if (guards == null) {
		    break;
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	int count = addressList.size();
	if (count == 0) {
	    return new String[]{strings[1]};
	}

	return (String[]) addressList.toArray(new String[count]);
    }

    // Decodes the string table: length-prefixed chunks, each XOR-masked.
    static {
        String[] decoded = new String[3];
        int count = 0;
        String data = "<u~c\tD\u0017sm8X0[\u0014\u0003U\nd";
        int dataLength = data.length();
        char chunkLength = '\u0004';
        int position = -1;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 112;
                        break;
                    case 1:
                        mask = 32;
                        break;
                    case 2:
                        mask = 65;
                        break;
                    case 3:
                        mask = 70;
                        break;
                    case 4:
                        mask = 13;
                        break;
                    case 5:
                        mask = 115;
                        break;
                    default:
                        mask = 5;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (5 ^ mask));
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
