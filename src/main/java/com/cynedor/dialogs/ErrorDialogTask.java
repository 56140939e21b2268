package com.cynedor.dialogs;

import com.cynedor.ui2.Dialogs;

import com.cynedor.util.Settings2;

/**
 * The Class ErrorDialogTask.
 */
class ErrorDialogTask implements Runnable{

	// the title and message keys, decoded at class load
	private static final String[] messageKeys;

	static {
		String[] decoded = new String[2];
		int count = 0;
		String packed = "\"\u0010\u0016'N<s(\u0010\u0016gM>n-\u001a\u001c\u0016%\u001e\u000c(I>t$Q\u001d;Y0uo\u001c\u0017'E:d5";
		int packedLength = "\"\u0010\u0016'N<s(\u0010\u0016gM>n-\u001a\u001c\u0016%\u001e\u000c(I>t$Q\u001d;Y0uo\u001c\u0017'E:d5".length();
		int chunkLength = 17;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
			int i = 0;
			do {
				int key;
				switch (i % 7) {
				case 0:
					key = 107;
					break;
				case 1:
					key = 85;
					break;
				case 2:
					key = 82;
					break;
				case 3:
					key = 99;
					break;
				case 4:
					key = 1;
					break;
				case 5:
					key = 117;
					break;
				default:
					key = 45;
					break;
				}
				chars[i] = (char) (chars[i] ^ (42 ^ key));
				i++;
			} while (i < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			break;
		}
		messageKeys = decoded;
	}
	
	/** The args. */
	final Object[] args;
	
	/** The resources. */
	final DatabaseConnection resources;

	ErrorDialogTask(DatabaseConnection resources, Object[] args) {
		this.resources = resources;
		this.args = args;
	}

	@Override
	public void run() {
		final String sigh = DatabaseConnection.settings.formatMessage(messageKeys[1], args);
		final Settings2 settings = DatabaseConnection.settings;
		Dialogs.showError(null, null, sigh, settings.getText(messageKeys[0]));
	}
}
