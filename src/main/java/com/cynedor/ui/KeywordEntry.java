package com.cynedor.ui;

import com.cynedor.dialogs.LookupItem;
import com.cynedor.util.Settings2;

/**
 * A person of the shared list (authors, artists, cast): the name as written, the name as it
 * sorts ("Smith, John") and the code after either, such as "(ed.)". The list shows and sorts
 * the people by their sort names, or by their names where the setting people.name.first says so.
 */
public class KeywordEntry extends LookupItem {

	private String name;

	private String sortKey;

	public KeywordEntry(long id, String name, String sortKey) {
		super(id, null);
		this.name = name == null ? "" : name;
		this.sortKey = sortKey == null ? "" : sortKey;
		setLabel(isNameFirst() ? this.name : this.sortKey);
	}

	/** A new person as typed: the sort name is made from the name. */
	public KeywordEntry(String name) {
		this(-1, name, KeywordCache.normalizeName(name));
	}

	/** @return whether the list shows the names as written rather than as they sort */
	public boolean isNameFirst() {
		return Settings2.getInstance().getBoolean("people.name.first", true);
	}

	public String getName() {
		return name;
	}

	public String getKeyword() {
		return getName();
	}

	public void setName(String name) {
		this.name = name;
		setLabel(isNameFirst() ? name : sortKey);
	}

	public String getSortKey() {
		return sortKey;
	}

	public String getAlternateValue() {
		return getSortKey();
	}

	public String getDetail() {
		return getSortKey();
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
		setLabel(isNameFirst() ? name : sortKey);
	}

	/** @return the name without its code */
	public String getBaseName() {
		int pos = name.lastIndexOf(" (");
		return pos == -1 ? name : name.substring(0, pos).trim();
	}

	/** @return the number of the entry, as the editor shows it */
	public String getCode() {
		return String.valueOf(getId());
	}
}
