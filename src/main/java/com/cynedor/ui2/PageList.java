package com.cynedor.ui2;

import java.util.Vector;

import com.cynedor.util.Settings2;
import com.cynedor.util.StringUtils;

/**
 * The web pages an item is looked up on, read from the settings: the setting named by the list
 * holds the names of the pages (items joined by '|'), and each page has the settings
 * &lt;list&gt;.&lt;page&gt;.url (the look-up address, {0} standing for the item's code), .referrer,
 * .view (the address that shows the item at the site, {0} for the code) and .script (the file of
 * the script that reads the page). The list is walked with rewind() and nextPage() or next().
 */
public class PageList {

	/** The fields of a page, in the order getText() numbers them. */
	private static final String[] FIELDS = { ".url", ".referrer", ".view", ".script" };

	private final String name;

	private final Vector pages = new Vector();

	private final Vector fields = new Vector();

	private int current = -1;

	/**
	 * @param name the setting that names the pages
	 */
	public PageList(String name) {
		this.name = name;
	}

	/** Reads the pages from the settings. */
	public void load() {
		Settings2 settings = Settings2.getInstance();
		clear();
		Vector names = settings.getList(name);
		for (int i = 0; i < names.size(); i++) {
			String page = (String) names.elementAt(i);
			String[] values = new String[FIELDS.length];
			for (int field = 0; field < FIELDS.length; field++)
				values[field] = settings.getString(name + "." + page + FIELDS[field], "");
			pages.addElement(page);
			fields.addElement(values);
		}
	}

	public void clear() {
		pages.removeAllElements();
		fields.removeAllElements();
		current = -1;
	}

	public int size() {
		return pages.size();
	}

	/** Goes back before the first page. */
	public void rewind() {
		current = -1;
	}

	/** @return whether there is a page after the current one */
	public boolean hasNext() {
		return current + 1 < pages.size();
	}

	/** @return the name of the next page, which becomes the current one */
	public Object next() {
		return pages.elementAt(++current);
	}

	/** @return whether it moved on to the next page (false after the last one) */
	public boolean nextPage() {
		if (!hasNext())
			return false;
		current++;
		return true;
	}

	/** Makes the page of this name the current one. */
	public void setValue(Object page) {
		current = pages.indexOf(page);
	}

	/** @return the name of the current page */
	public String getName() {
		return (String) pages.elementAt(current);
	}

	/**
	 * @param field 0 the look-up address, 1 the referrer, 2 the address that shows the item,
	 *        3 the script file
	 * @param code the item's code put in for {0}, or null
	 * @return that field of the current page, empty where the settings have none
	 */
	public String getText(int field, String code) {
		String text = ((String[]) fields.elementAt(current))[field];
		return code == null ? text : StringUtils.replaceAll(text, "{0}", code);
	}

	public String getUrl(String code) {
		return getText(0, code);
	}

	public String getReferrer() {
		return getText(1, null);
	}

	public String getScriptFile() {
		return getText(3, null);
	}

	@Override
	public String toString() {
		return name + pages;
	}
}
