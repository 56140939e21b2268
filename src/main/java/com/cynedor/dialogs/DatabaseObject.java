package com.cynedor.dialogs;

/**
 * Base of the record classes: a row of a table, whose text values are kept within the
 * column sizes and whose lookup-list values are kept as labels.
 */
public abstract class DatabaseObject {

	public DatabaseObject() {
	}

	/**
	 * @return the value, trimmed and cut to the column's size; null for a blank value
	 */
	protected String setValue(String value, int maxLength) {
		if (value == null)
			return null;
		value = value.trim();
		if (value.length() == 0)
			return null;
		if (value.length() > maxLength)
			value = value.substring(0, maxLength).trim();
		return value;
	}

	/**
	 * @return the label of the lookup-list item with that id, or null where it has none
	 */
	protected String setValue(long id, LookupModel list) {
		if (list == null)
			return null;
		LookupItem item = list.findStored(id);
		return item == null ? null : item.getLabel();
	}
}
