package com.cynedor.ui;

/**
 * A product's database as the record views use it (SettingsCallbacks.getSettings()): a
 * ReaderDatabase that can delete a record by its row key.
 */
public abstract class Catalog2 extends ReaderDatabase {

	public Catalog2() {
		super();
	}

	public Catalog2(String fullPath, boolean newDatabase) {
		super(fullPath, newDatabase);
	}

	public Catalog2(String host, String alias, String port) {
		super(host, alias, port);
	}

	public Catalog2(String user, String password, String url, String driver, String jar, String library) {
		super(user, password, url, driver, jar, library);
	}

	public void removeKey(String rowKey) {
		deleteById(Long.parseLong(rowKey));
	}

	/**
	 * @return how many loans a record has
	 */
	public int countFor(String rowKey) {
		return countFor(Long.parseLong(rowKey));
	}
}
