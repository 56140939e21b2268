package com.cynedor.util;

/**
 * The settings object as the wizard, the history and some util classes name it.
 * The one instance is a Settings2; this class holds what is called through this name.
 */
public abstract class Sequence {

	/** Values the obfuscated guards leave behind; nothing reads them. */
	private static int[] values;

	/** @return the settings of the running program. */
	public static Settings2 getInstance() {
		return Settings2.instance;
	}

	/** @return the settings, for the guards that test them against null. */
	public static Sequence getCurrent() {
		return Settings2.instance;
	}

	/** @return the settings, for the guards that test them against null. */
	public static Sequence current() {
		return Settings2.instance;
	}

	/** Keeps the values of a guard. */
	public static void setValues(int[] guardValues) {
		values = guardValues;
	}

	/** Keeps the values of a guard. */
	public static void check(int[] guardValues) {
		setValues(guardValues);
	}

	/** @return the settings folder, where the settings file, the logs and the collections are, ending with a separator. */
	public static String getDataDirectory() {
		return Settings2.getFolder().getPath() + java.io.File.separator;
	}

	/** @return the stored value or text for a key, or null. */
	public abstract String getString(String key);

	/** @return the stored value or text for a key, or the default. */
	public abstract String getString(String key, String defaultValue);

	/** @return the text for a key, or the default. */
	public abstract String lookup(String key, String defaultValue);

	/** @return the text for a key, with the arguments put in. */
	public abstract String format(String key, Object... args);

	/** @return the boolean value for a key. */
	public abstract boolean getBoolean(String key);

	/** @return the major version number of the operating system. */
	public abstract int getLevel();
}
