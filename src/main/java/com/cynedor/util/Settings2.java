package com.cynedor.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.ImageIcon;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumnModel;

/**
 * The settings of a program, one instance a run: the preferences, kept as a properties file in
 * the settings folder; the texts, default values and icons, read from the resources; the facts
 * of the platform the program runs on; and the registration, which no key passes.
 * <p>
 * A key is looked up in the stored preferences, then in the defaults a program installs, then in
 * the resource bundle.
 */
public class Settings2 extends Sequence {

	/** The resources folder on the class path. */
	private static final String RESOURCES = "/com/cynedor/resources/";

	/** The bundle the programs read when they name none. */
	private static final String BUNDLE = "cynedor";

	/** The one instance, set by the constructor. */
	static Settings2 instance;

	/** The settings folder named on the command line, or null for the default one. */
	private static String directory;

	/** Values the obfuscated guards leave behind; only tested against null. */
	private static int[] flags;

	private static ImageIcon blankIcon;

	private final String application;
	private final File file;
	private final Properties values = new Properties();
	private final Properties defaults = new Properties();
	private final Properties texts = new Properties();
	private final Vector listeners = new Vector();
	/** The tables registered, by key: their column widths are stored with the preferences */
	private final java.util.Hashtable tables = new java.util.Hashtable();
	private boolean showAuthorsColumn;
	private boolean showSeriesColumn;
	private boolean accepted;
	private boolean promptPending;

	/**
	 * Reads the settings of a program.
	 *
	 * @param application the program's name
	 * @param fileName the name of its settings file in the settings folder
	 * @param bundle the name of the resource bundle of its texts, or null for the shared one
	 */
	public Settings2(String application, String fileName, String bundle) {
		this.application = application;
		this.file = new File(getFolder(), fileName);
		load(texts, RESOURCES + (bundle == null ? BUNDLE : bundle) + ".properties");
		try (InputStream in = new FileInputStream(file)) {
			values.load(in);
		} catch (IOException e) {
			// a new settings folder: day one
		}
		// the language option: English, where the system's language is not chosen
		if (!getBoolean("locale.system", true))
			Locale.setDefault(Locale.ENGLISH);
		// the text options of the General page: anti-aliased text, smooth (LCD) fonts
		boolean antialias = getBoolean("fonts.antialias", true);
		System.setProperty("awt.useSystemAAFontSettings", getBoolean("fonts.smooth", false) ? "lcd" : antialias ? "on" : "off");
		System.setProperty("swing.aatext", String.valueOf(antialias));
		applyProxy();
		instance = this;
		// the Advanced page's detailed log (the log file named by log.verbose.file, in the settings folder)
		if (getBoolean("verbose.log", false))
			LogConfig.setVerboseFileLogging(true);
	}

	/**
	 * Reads the settings of a program that names its edition and variant.
	 *
	 * @param edition the edition number, where the settings hold none
	 * @param variant the variant name, where the settings hold none
	 */
	public Settings2(String application, String fileName, String bundle, String edition, String variant) {
		this(application, fileName, bundle);
		defaults.setProperty("edition", edition);
		defaults.setProperty("variant", variant);
	}

	/** The proxy option: the web look-ups go through the proxy the Proxy page saved, or none where it is off. */
	public void applyProxy() {
		String[] keys = { "http.proxyHost", "http.proxyPort", "http.proxyUser", "http.proxyPassword" };
		String[] values = { getString("proxy.host", ""), getString("proxy.port", ""), getString("http.proxyUser", ""),
				getString("http.proxyPassword", "") };
		for (int i = 0; i < keys.length; i++)
			if (getBoolean("proxy.enabled"))
				System.setProperty(keys[i], values[i]);
			else
				System.clearProperty(keys[i]);
	}

	private static void load(Properties properties, String resource) {
		InputStream in = Settings2.class.getResourceAsStream(resource);
		if (in == null)
			return;
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			properties.load(reader);
		} catch (IOException e) {
			LogConfig.appLogger.debug(e, e);
		}
	}

	/** @return the settings folder, made where it is missing. */
	static File getFolder() {
		File folder = directory != null ? new File(directory)
			: new File(System.getProperty("user.home"), ".cynedor");
		folder.mkdirs();
		return folder.getAbsoluteFile();
	}

	// ------------------------------------------------------------------
	// The settings folder, named on the command line before the settings are read

	public static void setDirectory(String path) {
		directory = path;
	}

	public static void setRoot(String path) {
		setDirectory(path);
	}

	public static void setStartupOption(String path) {
		setDirectory(path);
	}

	public static void applyOption(String path) {
		setDirectory(path);
	}

	public static void setSettingsPath(String path) {
		setDirectory(path);
	}

	// ------------------------------------------------------------------
	// Persistence

	/** Writes the preferences to the settings file. */
	public synchronized void save() {
		// a table shown stores its widths, one the search form has taken the place of too (one never shown has none of its own
		// yet: a table window's were not stored)
		for (Enumeration keys = tables.keys(); keys.hasMoreElements();) {
			String key = (String) keys.nextElement();
			if (((JTable) tables.get(key)).getWidth() > 0)
				unregisterTable(key, (JTable) tables.get(key));
		}
		try (OutputStream out = new FileOutputStream(file)) {
			values.store(out, application);
		} catch (IOException e) {
			LogConfig.appLogger.debug(e, e);
		}
	}

	public void release() {
		save();
	}

	/** @return the program's name */
	public String getProgramName() {
		return application;
	}

	/** @return the stored preferences themselves. */
	public Properties getProperties() {
		return values;
	}

	public Properties toProperties() {
		return getProperties();
	}

	/** Adds a listener that hears of every change of a preference. */
	public void addListener(ChangeListener listener) {
		listeners.addElement(listener);
	}

	/** Installs a program's defaults, given as key and value pairs. */
	public void install(String[][] pairs) {
		for (int i = 0; i < pairs.length; i++)
			defaults.setProperty(pairs[i][0], pairs[i][1]);
	}

	public void setDefaults(String[][] pairs) {
		install(pairs);
	}

	public void setWaitingFlag(String[][] pairs) {
		install(pairs);
	}

	public void setResources(String[][] pairs) {
		install(pairs);
	}

	// ------------------------------------------------------------------
	// Strings

	/** @return the value for a key: the stored one, the default one or the text, else null. */
	public String getString(String key) {
		String value = values.getProperty(key);
		if (value == null)
			value = defaults.getProperty(key);
		if (value == null)
			value = texts.getProperty(key);
		return value;
	}

	public String getString(String key, String defaultValue) {
		String value = getString(key);
		return value == null ? defaultValue : value;
	}

	public String get(String key) {
		return getString(key);
	}

	public String getProperty(String key) {
		return getString(key);
	}

	public String getProperty(String key, String defaultValue) {
		return getString(key, defaultValue);
	}

	public String getSetting(String key) {
		return getString(key);
	}

	public String getValue(String key) {
		return getString(key);
	}

	public String getValue(String key, String defaultValue) {
		return getString(key, defaultValue);
	}

	public String getStringOr(String key, String defaultValue) {
		return getString(key, defaultValue);
	}

	public String getStringOrDefault(String key, String defaultValue) {
		return getString(key, defaultValue);
	}

	/** @return the value the program gives a key, not the stored one (a page's Default button brought the stored back) */
	public String getDefault(String key, String defaultValue) {
		String value = defaults.getProperty(key);
		if (value == null)
			value = texts.getProperty(key);
		return value == null ? defaultValue : value;
	}

	/** @return whether the key has a value or text. */
	public boolean isSet(String key) {
		return getString(key) != null;
	}

	/** Stores a preference and tells the listeners. */
	public void put(String key, String value) {
		if (value == null)
			values.remove(key);
		else
			values.setProperty(key, value);
		ChangeEvent event = new ChangeEvent(this);
		for (int i = 0; i < listeners.size(); i++)
			((ChangeListener) listeners.elementAt(i)).stateChanged(event);
	}

	public void putString(String key, String value) {
		put(key, value);
	}

	public void setString(String key, String value) {
		put(key, value);
	}

	public void putValue(String key, String value) {
		put(key, value);
	}

	public void setProperty(String key, String value) {
		put(key, value);
	}

	public void setSetting(String key, String value) {
		put(key, value);
	}

	public void setValue(String key, String value) {
		put(key, value);
	}

	/** Sets the value a key has until one is stored (a program's start set back what the user chose). */
	public void setDefault(String key, String value) {
		defaults.setProperty(key, value);
	}

	public void setDefaultValue(String key, String value) {
		setDefault(key, value);
	}

	public void remove(String key) {
		put(key, null);
	}

	/** @return the stored keys that begin with a prefix. */
	public Enumeration getKeys(String prefix) {
		Vector keys = new Vector();
		for (Enumeration e = values.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith(prefix))
				keys.addElement(key);
		}
		return keys.elements();
	}

	// ------------------------------------------------------------------
	// Booleans and numbers

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		String value = getString(key);
		return value == null ? defaultValue : Boolean.valueOf(value.trim()).booleanValue();
	}

	public boolean getFlag(String key) {
		return getBoolean(key);
	}

	public boolean getFlag(String key, boolean defaultValue) {
		return getBoolean(key, defaultValue);
	}

	public boolean isEnabled(String key) {
		return getBoolean(key);
	}

	public void setBoolean(String key, boolean value) {
		put(key, String.valueOf(value));
	}

	public void putBoolean(String key, boolean value) {
		setBoolean(key, value);
	}

	public void setFlag(String key, boolean value) {
		setBoolean(key, value);
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int defaultValue) {
		long value = getLong(key, defaultValue);
		return value == (int) value ? (int) value : defaultValue;
	}

	/** @return a whole number kept as text (a date in milliseconds), the default where there is none */
	public long getLong(String key, long defaultValue) {
		String value = getString(key);
		try {
			return value == null ? defaultValue : Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public int getInteger(String key) {
		return getInt(key);
	}

	/** @return the number of entries a key keeps. */
	public int getCount(String key) {
		return getInt(key);
	}

	/** @return a number of days. */
	public long getDays(String key) {
		return getInt(key);
	}

	public void setInt(String key, int value) {
		put(key, String.valueOf(value));
	}

	public void putInt(String key, int value) {
		setInt(key, value);
	}

	public void setInteger(String key, int value) {
		setInt(key, value);
	}

	public double getDouble(String key) {
		return getDouble(key, 0);
	}

	public double getDouble(String key, double defaultValue) {
		String value = getString(key);
		try {
			return value == null ? defaultValue : Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	// ------------------------------------------------------------------
	// Lists, kept as one value with the items between bars

	public Vector getList(String key) {
		Vector list = new Vector();
		String value = getString(key);
		if (value != null) {
			StringTokenizer tokens = new StringTokenizer(value, "|");
			while (tokens.hasMoreTokens())
				list.addElement(tokens.nextToken());
		}
		return list;
	}

	public Vector getStringArray(String key) {
		return getList(key);
	}

	public Vector getStringList(String key) {
		return getList(key);
	}

	public Vector getVector(String key) {
		return getList(key);
	}

	public Vector getOptions(String key) {
		return getList(key);
	}

	public void putList(String key, Vector list) {
		StringBuilder value = new StringBuilder();
		for (int i = 0; i < list.size(); i++)
			value.append(i > 0 ? "|" : "").append(list.elementAt(i));
		put(key, value.toString());
	}

	// ------------------------------------------------------------------
	// Fonts, colours, sizes and places, kept as comma separated numbers

	private int[] getNumbers(String key, int count) {
		String value = getString(key);
		if (value == null)
			return null;
		String[] parts = value.split(",");
		if (parts.length != count)
			return null;
		int[] numbers = new int[count];
		try {
			for (int i = 0; i < count; i++)
				numbers[i] = Integer.parseInt(parts[i].trim());
		} catch (NumberFormatException e) {
			return null;
		}
		return numbers;
	}

	/** @return the font for a key, kept as name,style,size. */
	public Font getFont(String key) {
		String value = getString(key);
		if (value == null)
			return null;
		String[] parts = value.split(",");
		if (parts.length != 3)
			return Font.decode(value);
		return new Font(parts[0], Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
	}

	public void putFont(String key, Font font) {
		put(key, font.getName() + "," + font.getStyle() + "," + font.getSize());
	}

	/** @return the colour for a key, kept as red,green,blue. */
	public Color getColor(String key) {
		int[] rgb = getNumbers(key, 3);
		return rgb == null ? null : new Color(rgb[0], rgb[1], rgb[2]);
	}

	public Dimension getDimension(String key) {
		return getDimension(key, null);
	}

	public Dimension getDimension(String key, Dimension defaultSize) {
		int[] size = getNumbers(key, 2);
		return size == null ? defaultSize : new Dimension(size[0], size[1]);
	}

	public Dimension getSize(String key) {
		return getDimension(key);
	}

	public Dimension getSizeOrDefault(String key, Dimension defaultSize) {
		return getDimension(key, defaultSize);
	}

	public void putDimension(String key, Dimension size) {
		put(key, size.width + "," + size.height);
	}

	public void putSize(String key, Dimension size) {
		putDimension(key, size);
	}

	public void setDimension(String key, Dimension size) {
		putDimension(key, size);
	}

	public Point getLocation(String key) {
		int[] point = getNumbers(key, 2);
		return point == null ? null : new Point(point[0], point[1]);
	}

	public void putLocation(String key, Point point) {
		put(key, point.x + "," + point.y);
	}

	public Rectangle getRectangle(String key, Rectangle defaultBounds) {
		int[] bounds = getNumbers(key, 4);
		return bounds == null ? defaultBounds : new Rectangle(bounds[0], bounds[1], bounds[2], bounds[3]);
	}

	/** @return the stored bounds, empty where none are stored. */
	public Rectangle getBounds(String key) {
		return getRectangle(key, new Rectangle());
	}

	public void putRectangle(String key, Rectangle bounds) {
		put(key, bounds.x + "," + bounds.y + "," + bounds.width + "," + bounds.height);
	}

	public void setBounds(String key, Rectangle bounds) {
		putRectangle(key, bounds);
	}

	/** Moves a split pane's divider to where it was. */
	public void restoreSplitLayout(String key, JSplitPane split) {
		int location = getInt(key, -1);
		if (location >= 0)
			split.setDividerLocation(location);
	}

	public void saveSplitLayout(String key, JSplitPane split) {
		setInt(key, split.getDividerLocation());
	}

	/** Gives a table the column widths it had, each column's by its place in the model (the order shown is not kept). */
	public void registerTable(String key, JTable table) {
		// one shown before under the key (a list built again at Options' OK or an Open) stores its widths first (they were lost)
		JTable before = (JTable) tables.put(key, table);
		if (before != null && before != table && before.getWidth() > 0)
			unregisterTable(key, before);
		int[] widths = getNumbers(key, table.getModel().getColumnCount());
		TableColumnModel columns = table.getColumnModel();
		for (int i = 0; widths != null && i < columns.getColumnCount(); i++)
			if (widths[columns.getColumn(i).getModelIndex()] > 0)
				columns.getColumn(i).setPreferredWidth(widths[columns.getColumn(i).getModelIndex()]);
	}

	/**
	 * Settings put in place of these (a backup's) hold the widths: the tables registered take them, laid out so, and a list
	 * built again in a table's place stores these (it stored its own over them; a table window, built once, kept its own).
	 */
	public void takeTableWidths() {
		SwingUtilities.invokeLater(() -> {
			for (Enumeration keys = tables.keys(); keys.hasMoreElements();) {
				String key = (String) keys.nextElement();
				JTable table = (JTable) tables.get(key);
				registerTable(key, table);
				for (int i = 0; i < table.getColumnCount(); i++)
					table.getColumnModel().getColumn(i).setWidth(table.getColumnModel().getColumn(i).getPreferredWidth());
			}
		});
	}

	/** Stores the column widths of a table that goes. */
	public void unregisterTable(String key, JTable table) {
		TableColumnModel columns = table.getColumnModel();
		// a column not shown keeps the width stored, else its own (0: it came back at 75)
		int[] widths = getNumbers(key, table.getModel().getColumnCount());
		if (widths == null)
			widths = new int[table.getModel().getColumnCount()];
		for (int i = 0; i < columns.getColumnCount(); i++)
			widths[columns.getColumn(i).getModelIndex()] = columns.getColumn(i).getWidth();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < widths.length; i++)
			text.append(i > 0 ? "," : "").append(widths[i]);
		put(key, text.toString());
	}

	// ------------------------------------------------------------------
	// Secrets: passwords are kept as one-way hashes, connection passwords scrambled

	/** @return the one-way hash that stands for a password. */
	public static String encode(String password) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			return StringUtils.bytesToHex(digest.digest(password.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String encryptPassword(String password) {
		return encode(password);
	}

	/** @return a stored connection password. */
	public String getSecret(String key) {
		String value = getString(key);
		if (value == null || value.isEmpty())
			return value;
		byte[] bytes = StringUtils.hexToBytes(value);
		for (int i = 0; i < bytes.length; i++)
			bytes[i] ^= 0x5a;
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public void setSecret(String key, String secret) {
		if (secret == null) {
			remove(key);
			return;
		}
		byte[] bytes = secret.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < bytes.length; i++)
			bytes[i] ^= 0x5a;
		put(key, StringUtils.bytesToHex(bytes));
	}

	public void putEncrypted(String key, String secret) {
		setSecret(key, secret);
	}

	// ------------------------------------------------------------------
	// Texts

	/** @return the text for a key, or the key itself where the bundle has none. */
	public String getText(String key) {
		return getString(key, key);
	}

	/** @return the text for a key, or the default. */
	public String getText(String key, String defaultText) {
		return getString(key, defaultText);
	}

	/** @return the text for a key, with the arguments put in. */
	public String getText(String key, Object... args) {
		return format(key, args);
	}

	public String lookup(String key, String defaultText) {
		return getText(key, defaultText);
	}

	public String getTextOrDefault(String key, String defaultText) {
		return getText(key, defaultText);
	}

	public String getFileName(String key, String defaultText) {
		return getText(key, defaultText);
	}

	public String getLabel(String key) {
		return getText(key);
	}

	public String getMessage(String key) {
		return getText(key);
	}

	public String getMessage(String key, String defaultText) {
		return getText(key, defaultText);
	}

	public String getMessage(String key, Object... args) {
		return format(key, args);
	}

	public String localize(String key) {
		return getText(key);
	}

	public String translate(String key) {
		return getText(key);
	}

	public String resolve(String key) {
		return getText(key);
	}

	public String q(String key) {
		return getText(key);
	}

	public String getResource(String key) {
		return getText(key);
	}

	public String getHelpText(String key) {
		return getText(key);
	}

	/** @return the text for a key, with the arguments put in. */
	public String format(String key, Object... args) {
		return MessageFormat.format(getText(key), args);
	}

	public String formatMessage(String key, Object... args) {
		return format(key, args);
	}

	public String formatString(String key, Object... args) {
		return format(key, args);
	}

	public String formatText(String key, Object... args) {
		return format(key, args);
	}

	public String getFormattedMessage(String key, Object... args) {
		return format(key, args);
	}

	public String getFormattedString(String key, Object... args) {
		return format(key, args);
	}

	public String getFormatted(String key, Object... args) {
		return format(key, args);
	}

	public String getFormatted(String key, String defaultText) {
		return getText(key, defaultText);
	}

	// ------------------------------------------------------------------
	// Icons and pictures, under icons/ in the resources; a blank one stands in for any other (a
	// memory image: many scaled copies may read it at once, as the grid's cells do)

	public ImageIcon getIcon(String key) {
		URL url = Settings2.class.getResource(RESOURCES + "icons/" + key + ".png");
		if (url != null)
			return new ImageIcon(url);
		if (blankIcon == null)
			blankIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(16, 16, new int[256], 0, 16)));
		return blankIcon;
	}

	public ImageIcon loadIcon(String key) {
		return getIcon(key);
	}

	public Image getImage(String key) {
		return getIcon(key).getImage();
	}

	// ------------------------------------------------------------------
	// The platform: families 1 Windows, 2 other systems, 3 Mac OS X

	private static String osName() {
		return System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
	}

	/** @return the family of the operating system. */
	public int getPlatform() {
		String os = osName();
		if (os.startsWith("windows"))
			return 1;
		if (os.startsWith("mac"))
			return 3;
		return 2;
	}

	public int getMode() {
		return getPlatform();
	}

	public int getOs() {
		return getPlatform();
	}

	public int getPlatformId() {
		return getPlatform();
	}

	public int getDisplayMode() {
		return getPlatform();
	}

	public int getLookAndFeelType() {
		return getPlatform();
	}

	public int getStyle() {
		return getPlatform();
	}

	/** @return 1 Windows, 2 Unix, 3 Mac OS X: how a browser is started. */
	public int getBrowserType() {
		return getPlatform();
	}

	/** @return 1 Windows, 2 Mac OS X, 3 Linux, 4 Solaris, 5 BSD, 6 other Unix, 7 other. */
	public int getOsType() {
		String os = osName();
		if (os.startsWith("windows"))
			return 1;
		if (os.startsWith("mac"))
			return 2;
		if (os.startsWith("linux"))
			return 3;
		if (os.startsWith("sunos") || os.startsWith("solaris"))
			return 4;
		if (os.endsWith("bsd"))
			return 5;
		return os.indexOf("ix") >= 0 || os.indexOf("ux") >= 0 ? 6 : 7;
	}

	/** @return 3 on Mac OS X, where the splash follows the system's look; 1 elsewhere. */
	public int getLookState() {
		return getPlatform() == 3 ? 3 : 1;
	}

	/** @return the minor version number of the operating system. */
	public int getPlatformStyle() {
		String[] parts = System.getProperty("os.version", "").split("\\.");
		try {
			return parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** @return the major version number of the operating system. */
	public int getLevel() {
		String[] parts = System.getProperty("os.version", "").split("\\.");
		try {
			return Integer.parseInt(parts[0]);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getPlatformVersion() {
		return getLevel();
	}

	public int getStage() {
		return getLevel();
	}

	public int getRevision() {
		return getLevel();
	}

	public int getVersion() {
		return getLevel();
	}

	/** @return whether the program runs on Mac OS X and takes its look and menu bar. */
	public boolean isNativePlatform() {
		return getPlatform() == 3;
	}

	public boolean isAvailable() {
		return isNativePlatform();
	}

	public boolean shouldApplySystemProperties() {
		return isNativePlatform();
	}

	public boolean isLookAndFeelEnabled() {
		return isNativePlatform();
	}

	/** @return whether files are chosen with Swing's chooser rather than the system's. */
	public boolean useSwingChooser() {
		return getBoolean("chooser.swing", true);
	}

	public static String getJavaVersion() {
		return System.getProperty("java.version");
	}

	public static String getJavaVendor() {
		return System.getProperty("java.vendor");
	}

	/** @return the language and country, such as en_US. */
	public String getLocaleCode() {
		return Locale.getDefault().toString();
	}

	// ------------------------------------------------------------------
	// Folders

	/** @return the folder file choosers start in where nothing else is known: the home folder, or the General page's own. */
	public static String getDefaultDirectory() {
		Settings2 settings = getInstance();
		String home = System.getProperty("user.home");
		return settings.getBoolean("directory.default.use", true) ? home : settings.getString("directory.default", home);
	}

	/** @return the program's own folder (its settings folder): reports are made here, shared copies kept out. */
	public String getHomeDirectory() {
		return getDataDirectory();
	}

	public String getDefaultDir() {
		return getDataDirectory();
	}

	public String getBaseDirectory() {
		return getDefaultDir();
	}

	public String getDirectory() {
		return getDataDirectory();
	}

	public String getAppPath() {
		return getDefaultDir();
	}

	/** @return the folder a file was last chosen in. */
	public String getLastDirectory() {
		return getString("directory.last", getDefaultDirectory());
	}

	/** @return the name of the collection the program opens. */
	public String getDatabaseName() {
		return getString("database.name");
	}

	/** @return 0: the program keeps its collections in the settings folder, not beside itself. */
	public static int getLocationMode() {
		return 0;
	}

	/** @return how the program's location is given: 1 a file in it, 2 a file below it, 3 the folder. */
	public int getLocationType() {
		return 3;
	}

	/** @return the folder the program runs from. */
	public String getLocationPath() {
		return new File("").getAbsolutePath();
	}

	// ------------------------------------------------------------------
	// Edition and locks

	/** @return the installation type: 0 the full one; 2 would leave the search out. */
	public static int getInstallType() {
		return 0;
	}

	/** @return 0: no setting is locked by an administrator. */
	public static int getRestrictionLevel() {
		return 0;
	}

	public boolean isWritable() {
		return getRestrictionLevel() == 0;
	}

	public boolean canEdit() {
		return isWritable();
	}

	public boolean isEditable() {
		return isWritable();
	}

	public boolean isLookAndFeelFixed() {
		return !isWritable();
	}

	/** @return the edition: 3 is the one without export and print progress. */
	public int getEdition() {
		return getInt("edition", 1);
	}

	public String getVariant() {
		return getString("variant", "");
	}

	public String getLookAndFeelName() {
		return getVariant();
	}

	public void setShowAuthorsColumn(boolean show) {
		showAuthorsColumn = show;
	}

	public void setPrimaryOption(boolean show) {
		setShowAuthorsColumn(show);
	}

	public void setOnline(boolean show) {
		setShowAuthorsColumn(show);
	}

	public void setNativeStyle(boolean show) {
		setShowAuthorsColumn(show);
	}

	public void setShowSeriesColumn(boolean show) {
		showSeriesColumn = show;
	}

	public void setSecondaryOption(boolean show) {
		setShowSeriesColumn(show);
	}

	public void setReadOnly(boolean show) {
		setShowSeriesColumn(show);
	}

	public void setNativeColors(boolean show) {
		setShowSeriesColumn(show);
	}

	/** @return the suffix of the keys that belong to the current profile. */
	public String getKeySuffix() {
		return getString("profile.suffix", "");
	}

	public String getLocaleSuffix() {
		return getKeySuffix();
	}

	public String getProfileSuffix() {
		return getKeySuffix();
	}

	public String getBasePath() {
		return getKeySuffix();
	}

	public String getLanguage() {
		return getKeySuffix();
	}

	/** @return 3 where a finished look-up only beeps rather than showing a message. */
	public int getNotificationMode() {
		return getInt("lookup.notification", 1);
	}

	/** @return the label sheet: 3 is the 102 by 180 point label. */
	public int getLabelSize() {
		return getInt("print.labelsize", 1);
	}

	public int getLayoutStyle() {
		return getLabelSize();
	}

	/** @return whether a scanner's codes go on to the server. */
	public boolean isServerEnabled() {
		return getBoolean("server.enabled", false);
	}

	// ------------------------------------------------------------------
	// Registration: no key is valid, and the trial counts from the first run

	/** @return false: no key registers this copy. */
	public boolean isRegistered() {
		return isKeyValid();
	}

	/** @return false: no name and key register this copy. */
	public boolean isRegistered(String name, String key, boolean store) {
		return false;
	}

	public boolean checkRegistration(String name, String key, boolean store) {
		return isRegistered(name, key, store);
	}

	/** The product whose registration is checked next (the server's settings window checks each). */
	private String context;

	public void setContext(String product) {
		context = product;
	}

	public boolean isLoaded() {
		return isRegistered();
	}

	/** Keeps the key a user typed, to be shown again. */
	public void storeKey(String name, String key, boolean store) {
		put("registration.name", name);
		if (store)
			put("registration.key", key);
	}

	/** @return false: the stored key is not a valid one, whatever it is. */
	public boolean isKeyValid() {
		return false;
	}

	/** @return the key the user typed last, or an empty string. */
	public String getKey() {
		return getString("registration.key", "");
	}

	public String getCurrentKey() {
		return getKey();
	}

	public void setAccepted(boolean value) {
		accepted = value;
	}

	public void setPromptPending(boolean value) {
		promptPending = value;
	}

	// ------------------------------------------------------------------
	// The data files the look-up scripts use, fetched as archives

	public String getPrimaryDirectory() {
		return getDefaultDir();
	}

	public String getSecondaryDirectory() {
		return getDefaultDir();
	}

	public String getPrimaryArchiveName() {
		return getString("update.primary.archive", "scripts.zip");
	}

	public String getSecondaryArchiveName() {
		return getString("update.secondary.archive", "data.zip");
	}

	/** @return the MD5 of the archive fetched last, as the site gives it ("" where there is none): one unchanged is not fetched again */
	public String getPrimaryChecksum() {
		return checksumOf(getPrimaryDirectory() + getPrimaryArchiveName());
	}

	public String getSecondaryChecksum() {
		return checksumOf(getSecondaryDirectory() + getSecondaryArchiveName());
	}

	private static String checksumOf(String archive) {
		try {
			return StringUtils.bytesToHex(MessageDigest.getInstance("MD5").digest(FileUtils.readBytes(archive)));
		} catch (Exception e) {
			return "";
		}
	}

	/** @return 2 where downloads follow redirections. */
	public int getRedirectMode() {
		return getInt("update.redirect", 2);
	}

	/** Unpacks a zip archive into a folder. @return whether it was unpacked. */
	public boolean extractArchive(String archive, String folder) {
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				File target = new File(folder, entry.getName());
				if (!(target.getCanonicalPath() + File.separator).startsWith(new File(folder).getCanonicalPath() + File.separator))
					throw new IOException("Entry outside the folder: " + entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				target.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(target)) {
					zip.transferTo(out);
				}
			}
			return true;
		} catch (IOException e) {
			LogConfig.appLogger.debug(e, e);
			return false;
		}
	}

	// ------------------------------------------------------------------
	// What the obfuscated guards leave behind

	public static void setFlags(int[] values) {
		flags = values;
	}

	public static void applyState(int[] values) {
		setFlags(values);
	}

	public static int[] getFlags() {
		return flags;
	}

	public static int[] getApplication() {
		return getFlags();
	}
}
