package com.cynedor;

import com.cynedor.control.MainFrame;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class RWServerConfig {
	private MainFrame mainFrame;

	private Settings2 config;

	private static final String[] constants;

	static {
		// Decodes the obfuscated string table.
		String[] decoded = new String[23];
		int count = 0;
		String data = "\u000c$*yg\u0018Yo9%hb\u0015J<8dof\u0005]*/d}m\u0013\u000b<80hj\u0019L<\ta*-rg\u0018\\<s\u0013=*7yq\u0001N=s4nl\u0007N=)-yp\u0004;/1y\u0003b.y\r#2+w-\u0016E+s\"yf\u001b\u0006b9!~v\u0010\u0018.-4pfYJ8)j~q\u0002X'\u0010!hb\u001bg 2/\u0019\u00032+w#\u0016E+}\"yf\u001b\u000b!20<e\u0018^!9~<\u001d,2)2b\u0007[#8jpb\u0011\u0005\u000e,1}O\u0018D$\u001c*xE\u0012N#\u0019\u001b<&~f\u0013{.3!2v\u0004N\u001c0%po;J621h\r#2+w-\u0016E+s\"yf\u001b\u001d\u00032+w#\u0016E+}\"yf\u001b\u000b!20<p\u0002[?26hf\u0013\u0011o";
		int dataLength = data.length();
		char chunkLength = '$';
		int pos = -1;
		int key = 99;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 44;
					break;
				case 1:
					mask = 62;
					break;
				case 2:
					mask = 39;
					break;
				case 3:
					mask = 127;
					break;
				case 4:
					mask = 96;
					break;
				case 5:
					mask = 20;
					break;
				default:
					mask = 72;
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
			data = "\u001a\u0019\u0000DRms\u001a\u000f^]D&L\u0018\u001b\u0015MY\u000ez\u0015\u001c2IE\u00178\u0010\u001eMS,m[:\u0015ZA&m[:\u0015\\C*q\u001c\u001a/\u0018\u0006\u001d\u0006V3o\u0017\u000c^EE)1\u001a\u0019\u0000D^ ~\u000f\u0000\u001fF\u0019\"o\u000b\u0005\u0015\u0006Z&q\u000eG\u0011JX6kU\u0007\u0011ER\u0004\u000f\u001b\u0005M2\u0018\u0006\u001d\u0006D6qU\u0003\u0011^Vml\u000c\u0000\u001eO\u00193s\u001a\u000f^_^-{\u0014\u001e\u0003\u0006`*q\u001f\u0006\u0007[{,p\u0010(\u001eLq&z\u0017\u0011\u0016\u0008\u0013\u0006U1j\u0008\u0001\u0015L\u0019.z\u000f\u0008\u001c\u0015\u001a\u0019\u0000DRm~\u000c\u001d^[_,h<\u001b\u001f_u,g2\u0018\u0006\u001d\u0006D6qU\u0003\u0011^Vml\u000c\u0000\u001eO\u00193s\u001a\u000f^_^-{\u0014\u001e\u0003\u0006`*q\u001f\u0006\u0007[{,p\u0010(\u001eLq&z\u0017\u0019\u0018\u0006\u001d\u0006V3o\u0017\u000c^EV p\u0008G\u0003EV/s/\u0008\u0012[\u0004\u000f\u001b\u0005M";
			dataLength = data.length();
			chunkLength = '\u001a';
			pos = -1;
			key = 87;
			lastPart = true;
		}
		constants = decoded;
	}

	/**
	 * Create a new RWServerConfig instance.
	 * 
	 * @param args
	 *            as part of the main method.
	 */
	public RWServerConfig(String[] args) {
		config = null;
		// disable console
		boolean quiet = CynedorVW.isQuiet();
		LogConfig.setConsoleLogging(false);
		LogConfig.setFileLogging(false);
		LogConfig.setVerboseFileLogging(false);
		// process settings
		if (args.length > 0)
			for (int i = 0; i < args.length; ++i) {
				if (args[i].startsWith(constants[4]))
					Settings2.setSettingsPath(args[i].substring(3));
				if (quiet)
					break;
			}
		this.config = new Settings2(constants[0], constants[2], null);
		// enable console and file logging
		if (args.length > 0)
			for (int i = 0; i < args.length; ++i) {
				if (args[i].equals(constants[6])) {
					LogConfig.setFileLogging(true);
					LogConfig.setConsoleLogging(true);
				}
				if (quiet)
					break;
			}
		// perform early initialization
		if (this.config.isLookAndFeelEnabled()) {
			System.setProperty(constants[19], constants[16]);
			System.setProperty(constants[15], constants[14]);
			System.setProperty(constants[21], constants[3]);
			System.setProperty(constants[13], constants[22]);
			// check for preferred lnf
			if (config.getBoolean(constants[18], false))
				System.setProperty(constants[7], constants[22]);
			try {
				// Set look and feel
				UIManager.setLookAndFeel(constants[9]);
				UIManager.put(constants[10], constants[22]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		onLoad();
		// applies user look and feel preferences
		applyLookAndFeel();
		// construct the main frame
		this.mainFrame = new MainFrame(args);
	}

	public void applyLookAndFeel() {
		boolean verbose = CynedorVW.isVerbose();
		if (this.config.getPlatform() == 3) {
			this.config.setString(constants[5], UIManager.getLookAndFeel().getClass().getName());
		} else {
			String key = constants[11];
			boolean applied = false;
			String laf = this.config.getString(key);
			if (laf != null) {
				try {
					if (laf.indexOf(constants[1]) == -1) {
						UIManager.setLookAndFeel(laf);
					} else if (this.config.getVersion() >= 5) {
						boolean done = false;
						if (this.config.getVersion() == 5) {
							laf = constants[17];
							UIManager.setLookAndFeel(laf);
							done = verbose;
						}
						if (!done) {
							laf = constants[20];
							UIManager.setLookAndFeel(laf);
							if (!verbose)
								UIManager.setLookAndFeel(laf);
						}
					}
					applied = true;
				} catch (UnsupportedLookAndFeelException e) {
					System.err.println(constants[12] + laf);
				} catch (Exception e) {
					System.err.println(constants[8] + laf);
					LogConfig.appLogger.debug(e, e);
				}
			}
			if (!applied)
				try {
					laf = UIManager.getCrossPlatformLookAndFeelClassName();
					UIManager.setLookAndFeel(laf);
					this.config.setString(key, laf);
				} catch (Exception e) {
					LogConfig.appLogger.debug(e, e);
				}
		}
	}

	public void onLoad() {}

	public static void main(String[] args) {
		// Run the application.
		new RWServerConfig(args);
	}

}
