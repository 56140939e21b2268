package com.cynedor.control;

import com.cynedor.ui.AppContext;
import com.cynedor.ui.FileOpener;
import com.cynedor.ui.PageServer;
import com.cynedor.ui.PageSource;
import com.cynedor.ui.ReaderDatabase;
import com.cynedor.chapter.BookSource;
import com.cynedor.frame.ArticleSource;
import com.cynedor.track.JournalSource;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import java.util.Date;
import java.util.Properties;

/**
 *  This is the Reader application that handles startup and runtime.
 */
public class Application implements PageSource {

	protected boolean running;
	protected boolean initialized;
	protected Properties settings;
	private CommandServer watcher;
	private int instanceId;
	static public Settings2 appSettings;
	protected PageServer scheduler;
	private StatusChecker checker;
	private int mode;
	private BookSource logWriter;
	private JournalSource journal;
	private ArticleSource tracker;

	/**
	 *  Constructor for the Application object
	 */
	public Application(String[] args) {
		int flag = OptionsDialog.getMode();
		appSettings = Settings2.getInstance();
		this.initialized = false;
		Runtime.getRuntime().addShutdownHook(new ShutdownHook(this));
		LogConfig.appLogger.debug(appSettings.formatText(strings[66], new Object[]{strings[24]}));
		LogConfig.appLogger.debug(strings[25] + appSettings.getBrowserType() + strings[74] + 1 + strings[31] + 2 + strings[50] + 3 + "");
		LogConfig.appLogger.debug(strings[7] + appSettings.getOsType() + strings[57] + 1 + strings[8] + 2 + strings[60] + 3 + strings[10] + 4 + strings[15] + 5 + strings[73] + 6 + strings[18] + 7 + "");
		LogConfig.appLogger.debug(strings[38] + appSettings.getText(strings[47]) + strings[51] + appSettings.getText(strings[44]) + strings[53] + appSettings.getProperty(strings[54], strings[46]) + strings[0] + appSettings.getProperty(strings[41], strings[29]) + strings[11] + appSettings.getProperty(strings[30], strings[28]));
		LogConfig.appLogger.debug(strings[64] + appSettings.getText(strings[36]));
		LogConfig.appLogger.debug(strings[37] + Settings2.getJavaVersion());
		LogConfig.appLogger.debug(strings[6] + appSettings.getHomeDirectory());
		LogConfig.appLogger.debug(strings[56] + appSettings.getDataDirectory());
		LogConfig.appLogger.debug(strings[40] + appSettings.getDatabaseName());
		LogConfig.appLogger.debug(strings[17] + Settings2.getJavaVendor());
		LogConfig.appLogger.debug(strings[13] + appSettings.getText(strings[58]));
		LogConfig.appLogger.debug(strings[26] + appSettings.getText(strings[65]));
		if(args.length > 0) {
			for(int index = 0; index < args.length; ++index) {
				LogConfig.appLogger.debug(strings[39] + index + strings[62] + args[index]);
				if(flag != 0) {
					break;
				}
			}
		}

		try {
			new FileOpener();
		} catch(NoClassDefFoundError error) {
			;
		}

		this.running = false;
		this.initialized = true;
		this.init();
	}

	/**
	 *  Loads the settings, starts the helper threads and the page server.
	 */
	public void init() {
		LogConfig.appLogger.debug(strings[23]);
		SettingsStore.load();
		this.settings = appSettings.getProperties();
		this.watcher = new CommandServer(this);
		int flag = OptionsDialog.modeFlag();
		this.watcher.start();
		appSettings.addListener(SettingsListener.INSTANCE);
		String savedDate = appSettings.getProperty(strings[16], (String)null);
		Date firstRun = new Date();
		if(savedDate == null) {
			if(appSettings.getProperty(strings[42], (String)null) != null) {
				firstRun = new Date(Long.parseLong(strings[49]));
			}

			appSettings.setProperty(strings[12], "" + firstRun.getTime());
			appSettings.setProperty(strings[34], "");
			if(flag == 0) {
				firstRun = new Date(Long.parseLong(savedDate));
			}
		} else {
			firstRun = new Date(Long.parseLong(savedDate));
		}

		int days = (int)((new Date().getTime() - firstRun.getTime()) / 86400000L) + 1;
		Object[] dayArgs = new Object[]{new Integer(days)};

		boolean registered = appSettings.isRegistered(this.settings.getProperty(strings[43]), this.settings.getProperty(strings[70]), false);
		if(registered) {
			LogConfig.appLogger.debug(appSettings.getText(strings[5]));
		}

		if(!registered || flag == 0) {
			if(days <= 40) {
				LogConfig.appLogger.debug(appSettings.formatText(strings[72], dayArgs));
				if(flag == 0) {
					LogConfig.appLogger.debug(appSettings.getText(strings[20]));
				}
			} else {
				LogConfig.appLogger.debug(appSettings.getText(strings[20]));
			}
		}

		registered = appSettings.isRegistered(this.settings.getProperty(strings[32]), this.settings.getProperty(strings[68]), false);
		if(registered) {
			LogConfig.appLogger.debug(appSettings.getText(strings[61]));
		}

		if(!registered || flag == 0) {
			if(days <= 40) {
				LogConfig.appLogger.debug(appSettings.formatText(strings[4], dayArgs));
				if(flag == 0) {
					LogConfig.appLogger.debug(appSettings.getText(strings[27]));
				}
			} else {
				LogConfig.appLogger.debug(appSettings.getText(strings[27]));
			}
		}

		registered = appSettings.isRegistered(this.settings.getProperty(strings[19]), this.settings.getProperty(strings[67]), false);
		if(registered) {
			LogConfig.appLogger.debug(appSettings.getText(strings[35]));
		}

		if(!registered || flag == 0) {
			if(days <= 40) {
				LogConfig.appLogger.debug(appSettings.formatText(strings[45], dayArgs));
				if(flag == 0) {
					LogConfig.appLogger.debug(appSettings.getText(strings[52]));
				}
			} else {
				LogConfig.appLogger.debug(appSettings.getText(strings[52]));
			}
		}

		this.checker = new StatusChecker(this);
		this.checker.start();
		this.scheduler = new PageServer();
		this.scheduler.start(appSettings.getInt(strings[9]), this);
	}

	/**
	 *  Stops the helper threads and the page server.
	 */
	public void shutdown() {
		LogConfig.appLogger.debug(strings[2]);
		LogConfig.appLogger.debug(strings[59]);
		this.checker.stopChecking();
		LogConfig.appLogger.debug(strings[33]);
		this.watcher.closeServer();
		if(this.scheduler != null) {
			LogConfig.appLogger.debug(strings[3]);
			this.scheduler.stop();
		}

		LogConfig.appLogger.debug(strings[71]);
	}

	/**
	 *  Sets the running attribute of the Application object
	 *
	 *@param  running  The new running value
	 */
	protected void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 *  Gets the Page attribute of the Application object
	 *
	 *@param  url
	 *@return         The Page value
	 */
	@Override
	public ReaderDatabase getPage(String url) {
		int flag = OptionsDialog.modeFlag();
		if(url.equals(strings[14])) {
			if(appSettings.getBoolean(strings[48], false)) {
				if(this.logWriter == null) {
					this.logWriter = new BookSource(strings[21], "" + this.instanceId);
					this.logWriter.initialize();
				}

				this.logWriter.open(url);
			}

			AppContext.setCurrentPage(this.logWriter);
			if(flag != 0) {
				return AppContext.getCurrentPage();
			}
		}

		if(url.equals(strings[69])) {
			if(appSettings.getBoolean(strings[55], false)) {
				if(this.journal == null) {
					this.journal = new JournalSource(strings[22], "" + this.instanceId);
					this.journal.initialize();
				}

				this.journal.open(url);
			}

			AppContext.setCurrentPage(this.journal);
			if(flag != 0) {
				return AppContext.getCurrentPage();
			}
		}

		if(url.equals(strings[63])) {
			if(appSettings.getBoolean(strings[1], false)) {
				if(this.tracker == null) {
					this.tracker = new ArticleSource(strings[22], "" + this.instanceId);
					this.tracker.initialize();
				}

				this.tracker.open(url);
			}

			AppContext.setCurrentPage(this.tracker);
		}

		return AppContext.getCurrentPage();
	}

	/**
	 *  Gets the CurrentPage attribute of the Application object
	 *
	 *@return    The CurrentPage value
	 */
	@Override
	public ReaderDatabase getCurrentPage() {
		return AppContext.getCurrentPage();
	}

	/**
	 *  Reloads the current page and drops the cached page sources.
	 */
	@Override
	public void refresh() {
		ReaderDatabase page = AppContext.getCurrentPage();
		if(page != null) {
			page.reload();
		}

		AppContext.setCurrentPage((ReaderDatabase)null);
		// let the files go, so that the next start (or a catalogue) may open them
		ReaderDatabase[] pages = {this.logWriter, this.journal, this.tracker};
		for(int index = 0; index < pages.length; ++index) {
			if(pages[index] != null) {
				pages[index].close(false);
			}
		}

		this.logWriter = null;
		this.journal = null;
		this.tracker = null;
	}

	private static final String[] strings;

	// Decodes the message strings from two encoded parts.
	static {
		String[] decoded = new String[75];
		int count = 0;
		String data = "Bl&\u001fig\r\u0018%0\u001fpiX\u0000-6\u0016z#\u0018=$!\u000ek.S\tl0\u0015h)\u001d\u001a$1Zl\"O\u0018)&\u001c=8;\no.S\tl \u0012zgY\u000f85\u0018~4XN?1\u0008i\"O\u0016\u00039'\u0013|iN\u000b>\"\u001fmiI\u001c%5\u00161#\\\u0017\u0017\u000c#;\u0011liN\u000b>\"\u001fmiO\u000b+=\tk\"O\u000b(\r&#9\u001f?!R\u0002(1\u0008%g\t!\u001ft\u000ef7XTl\u000bBl\u0019\u001b|gr=l\u000cZ\u0014\u001d)&\u000cz5\u0013\n- \u001b}&N\u000bb$\u0015m3\nBl\u0007\u0015s&O\u0007?t\nBl1\u001ev3T\u0001\"t\u0012\u001d)&\u000cz5\u0013\u001a>=\u001bsiN\u001a-&\u000e\u000b-#$\u0003m.Z\u00068nZ\u0005\u000c#;\u0011l";
		int dataLength = data.length();
		int chunkLength = 6;
		int position = -1;
		int mask = 53;
		boolean lastPart = false;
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
						key = 121;
						break;
					case 2:
						key = 97;
						break;
					case 3:
						key = 79;
						break;
					case 4:
						key = 42;
						break;
					case 5:
						key = 114;
						break;
					default:
						key = 8;
						break;
				}
				chars[index] = (char)(chars[index] ^ (mask ^ key));
				index++;
			} while(index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if(position < dataLength) {
				chunkLength = data.charAt(position);
			} else if(lastPart) {
				break;
			} else {
				data = "vX\"\u001doS\u0012)\u001d\u00128N\u0001'.\n\t/G]z.\u0019\u0012:\r\u0010\u0019\u0016/\u000b\u0005l4\u001c\u000f<\u0011S\u0008vX\u000f:C\u0016{z\u0017,\u0011\u0004+D]{?\u001f\t=_\u0001h.\u0011\u000f \u0005\u001dh7\u001d\u001a8\u0017\u000f%X]z?\n\u0016+Y]}(\u0011\u0001\"\u0005\u0016q*\u0011\u0012+O\u0008\u0008/3+Y\u0005l(\u0008\u0008/3+Y\u0005l(\u001b\u0016\u0017\u0001*B\u001dnz\u000c\u0008+\u000b\u0000l(\u000e\u0005<\u000b\u0000l.\u000c\t L\u0000\u0017\u0019\u0001\u000e+O\u001c{z\u001c\u0001:J\u0011h)\u001d@=N\u0001\u007f?\n\n\n\u0014\u0001:M\u001c{7B@\t\u0016\u0011\u0003+E\u0010l`X\u001a7\r\u0013'H]z?\n\u0016+Y]}(\u0011\u0001\"\u0005\u0016q*\u0011\u0012+O\u0001k\u0001j\u0007?\u001c\t:B\u001cg\u0007vX5 B\u000b)\u00177\r\u0013'H]{?\u001f\t=_\u0001h.\u0011\u000f \u0005\u001dh7\u001d\u001b\t\u000c\u000f>[\u001ag=X\u0014&NSj5\u0015\r/E\u0017))\u001d\u00128N\u0001\u0015)\u001d\u00128N\u0001'.\n\t/G]{?\u0015\t O\u0016{\u0017,\u0011\u0004+D]z?\n\u0016+Y]{?\u001f\t=_\u0016{?\u001c\r)\u001d\u00128N\u0001',\u001d\u000e*D\u0001\u000e\u0010\u0019\u0016/\u000b\u0005l(\u000b\t!EI)\t\u000c\u001d\u0012=B\u001cg`X\t\u001b\n\u0007;F\u0016g.X\u000f\u001e\u0019\u0014/I\u0012z?X\u000e/F\u00163z\u000f)\u001d\u00128N\u0001'(\u001d\u0016'X\u001af4\u0014)\u001d\u00128N\u0001'.\n\t/G]l\"\u0008\t<N\u0017\u00178\u0017\u000f%X]{?\u001f\t=_\u0001h.\u0011\u000f \u0005\u001dh7\u001d\u000e)\u001d\u00128N\u0001',\u001d\u0012=B\u001cg\u0016,\u0011\u0004+D]z?\n\u0016+Y]}(\u0011\u0001\"\u0005\u0017h#\u0001k\u000b)\u001d\u00128N\u0001'4\u0019\r+\r8\u0017\u000f%X]l4\u0019\u0002\"N\u0017\u0001j\u000bvX-/HSF\tX8n\u0001z\u001a,\u0011\u0004+D]z?\n\u0016+Y]}(\u0011\u0001\"\u0005\u0016q*\u0011\u0012+O\u0008vX\u0002;B\u001fmz\u000c)\u001d\u00128N\u0001'8\r\t\"O\r7\r\u0013'H]l4\u0019\u0002\"N\u0017\r\u001e\u0019\u0014/\u000b\u0015f6\u001c\u0005<\u0011S\nzP7'E\u0017f-\u000b@\u0010)\u001d\u00128N\u0001'9\u0017\u00107Y\u001an2\u000c\u001b\t\u000c\u000f>[\u001ag=X\u0014&NSz.\u0019\u0014;XSj2\u001d\u0003%N\u0001\u0008vX,'E\u0006qz\u00177\r\u0013'H]z?\n\u0016+Y]{?\u001f\t=_\u0016{?\u001c\u0002`X\u0005,\u0011\u0004+D\u0008\u000c\u001d\u000e*D\u00013z\u000e)\u001d\u00128N\u0001'6\u0011\u0003+E\u0010l\u0010)\u001d\u00128N\u0001'6\u0017\u0007`X\u0007h(\u000c\u0017,\u0011\u0004+D]{?\u001f\t=_\u0001h.\u0011\u000f \u0005\u0010f>\u001d\u00177\r\u0013'H]{?\u001f\t=_\u0001h.\u0011\u000f \u0005\u0010f>\u001d\u00057\r\u0013'H\u00178\u0017\u000f%X]{?\u001f\t=_\u0001h.\u0011\u000f \u0005\u0010f>\u001d\u0010\t\u001d\u00128N\u0001))\u0010\u0015:\u000b\u0017f-\u0016\u00168\u0017\u000f%X]z?\n\u0016+Y]}(\u0011\u0001\"\u0005\u0017h#\u0007vX5 B\u000b)\nzP7'E\u0017f-\u000b@";
				dataLength = data.length();
				chunkLength = 6;
				position = -1;
				mask = 1;
				lastPart = true;
			}
		}
		strings = decoded;
	}

	// Static accessors for the package's helper classes.
	static int setInstanceId(Application app, int instanceId) {
		return app.instanceId = instanceId;
	}

	static int getInstanceId(Application app) {
		return app.instanceId;
	}

	static StatusChecker getChecker(Application app) {
		return app.checker;
	}

	static int setMode(Application app, int mode) {
		return app.mode = mode;
	}

	static int getMode(Application app) {
		return app.mode;
	}
}
