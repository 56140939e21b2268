package com.cynedor.util;

import java.awt.Font;
import java.util.Enumeration;

import javax.swing.ImageIcon;

/**
 * The settings as some classes reach them: each call goes on to the program's Settings2.
 * Started as a thread, it writes every stored preference to the log.
 */
public class Settings extends Thread {

	private static Settings instance;

	public static Settings getInstance() {
		if (instance == null)
			instance = new Settings();
		return instance;
	}

	private static Settings2 settings() {
		return Settings2.getInstance();
	}

	@Override
	public void run() {
		Enumeration keys = settings().getKeys("");
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			LogConfig.appLogger.debug(key + "=" + settings().getString(key));
		}
	}

	public String get(String key) {
		return settings().getString(key);
	}

	public String getString(String key) {
		return settings().getString(key);
	}

	public String getString(String key, String defaultValue) {
		return settings().getString(key, defaultValue);
	}

	public String getOrDefault(String key, String defaultValue) {
		return settings().getString(key, defaultValue);
	}

	/** @return the folder a key names. */
	public String getFolder(String key) {
		return settings().getString(key);
	}

	public String getText(String key) {
		return settings().getText(key);
	}

	public String getMessage(String key) {
		return settings().getText(key);
	}

	public String formatMessage(String key, Object... args) {
		return settings().format(key, args);
	}

	public boolean getBoolean(String key) {
		return settings().getBoolean(key);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return settings().getBoolean(key, defaultValue);
	}

	public boolean getFlag(String key) {
		return settings().getBoolean(key);
	}

	public boolean getFlag(String key, boolean defaultValue) {
		return settings().getBoolean(key, defaultValue);
	}

	public boolean hasFlag(String key) {
		return settings().getBoolean(key);
	}

	public boolean hasKey(String key, boolean defaultValue) {
		return settings().getBoolean(key, defaultValue);
	}

	public int getInt(String key, int defaultValue) {
		return settings().getInt(key, defaultValue);
	}

	public int getIntSetting(String key) {
		return settings().getInt(key);
	}

	public double getDouble(String key, double defaultValue) {
		return settings().getDouble(key, defaultValue);
	}

	public Font getFont(String key) {
		return settings().getFont(key);
	}

	public ImageIcon getIcon(String key) {
		return settings().getIcon(key);
	}

	/** @return the family of the operating system: 1 Windows, 2 other systems, 3 Mac OS X. */
	public int getMode() {
		return settings().getPlatform();
	}

	public String getProfile() {
		return settings().getKeySuffix();
	}

	public Enumeration keys(String prefix) {
		return settings().getKeys(prefix);
	}

	/** @return true while the copy is not registered: the trial's limits hold. */
	public boolean isLimited() {
		return !settings().isRegistered();
	}
}
