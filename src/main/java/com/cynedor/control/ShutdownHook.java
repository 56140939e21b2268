package com.cynedor.control;

import com.cynedor.util.LogConfig;

/**
 *  This class handles shutting down the application.
 */
class ShutdownHook extends Thread {

	private final Application app;

	/**
	 *  Constructor for the ShutdownHook object
	 */
	ShutdownHook(Application app) {
		super();
		this.app = app;
	}

	/**
	 *  Shuts the application down and saves the settings if it was initialized.
	 */
	@Override
	public void run() {
		try {
			LogConfig.appLogger.debug(strings[1]);
			this.app.shutdown();
			if(this.app.initialized) {
				Application.appSettings.save();
			}

			LogConfig.appLogger.debug(strings[0]);
		} catch(Exception e) {
			LogConfig.appLogger.debug(e, e);
		}

	}

	private static final String[] strings;

	// Decodes the message strings.
	static {
		String[] decoded = new String[2];
		int count = 0;
		String data = "F\u0011Vo\u000e3m{YKt\u00057:s\u0010Mr\u00194\u007fq\u0019G\u000cMu\u00032}5\rK~J/r`\rGt\u001d2:}\u0016Lp";
		int dataLength = data.length();
		int chunkLength = 22;
		int position = -1;
		while(true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int key;
				switch(index % 7) {
					case 0:
						key = 91;
						break;
					case 1:
						key = 55;
						break;
					case 2:
						key = 109;
						break;
					case 3:
						key = 85;
						break;
					case 4:
						key = 36;
						break;
					case 5:
						key = 18;
						break;
					default:
						key = 84;
						break;
				}
				chars[index] = (char)(chars[index] ^ (78 ^ key));
				index++;
			} while(index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if(position >= dataLength) {
				break;
			}
			chunkLength = data.charAt(position);
		}
		strings = decoded;
	}

}
