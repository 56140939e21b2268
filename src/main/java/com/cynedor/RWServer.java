package com.cynedor;

import com.cynedor.control.Application;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

/**
 * Wrapper class to start the Cynedor application.
 */
public class RWServer {
	private Settings2 config = null;
	private static final String[] constants;

	static {
		// Decodes the obfuscated string table.
		String[] decoded = new String[5];
		int count = 0;
		String data = "g+'Fv&\u0010\u00046(Ws+\u0003W7iPw;\u0014A iB|-BW7=W{'\u0005W\u0006\t6,Ag.\u000eV%:F`?\u0007V|9Qw/\u0011";
		int dataLength = data.length();
		char chunkLength = '$';
		int pos = -1;
		int key = 64;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 100;
					break;
				case 1:
					mask = 18;
					break;
				case 2:
					mask = 9;
					break;
				case 3:
					mask = 99;
					break;
				case 4:
					mask = 82;
					break;
				case 5:
					mask = 9;
					break;
				default:
					mask = 34;
					break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastPart)
				break;
			data = "\u0011a}\u0007\u0011\u000fr~\u0003}iT\u0011=`\u00072lO\u0000`{";
			dataLength = data.length();
			chunkLength = '\u0004';
			pos = -1;
			key = 1;
			lastPart = true;
		}
		constants = decoded;
	}

	/**
	 * Create a new RWServer instance.
	 * 
	 * @param args
	 *            as part of the main method.
	 */
	public RWServer(String[] args) {
		System.setProperty(constants[4], constants[3]);
		config = new Settings2(constants[0], constants[2], null);
		boolean verbose = CynedorVW.isVerbose();
		LogConfig.setConsoleLogging(true);
		LogConfig.setFileLogging(true);
		LogConfig.setVerboseFileLogging(false);
		if (args.length > 0)
			for (int i = 0; i < args.length; ++i) {
				if (args[i].equals(constants[1])) {
					LogConfig.setFileLogging(true);
					LogConfig.setConsoleLogging(true);
				}
				if (!verbose) {
					Settings2.setFlags(new int[5]);
					break;
				}
			}
		new Application(args);
	}

	public static void main(String[] args) {
		// Run the application.
		new RWServer(args);
	}

}
