package com.cynedor.ui;

import com.cynedor.ui2.PageList;
import com.cynedor.util.Settings2;

/**
 * The web sites whose item pages can be read by their address: the pages of a PageList (the
 * setting that names them), each known by the address that shows an item at the site (its .view
 * setting, up to {0}). A site may name its character set (&lt;list&gt;.&lt;page&gt;.charset) and
 * ask to be read with a browser's user agent (&lt;list&gt;.&lt;page&gt;.agent = true).
 */
public class UrlIndex {

	private final String list;

	private final PageList pages;

	/**
	 * @param list the setting that names the sites' pages
	 */
	public UrlIndex(String list) {
		this.list = list;
		pages = new PageList(list);
		pages.load();
	}

	/**
	 * @return the number of the site whose item address the address begins with, or -1
	 */
	public int lookup(String url) {
		pages.rewind();
		for (int id = 0; pages.nextPage(); id++) {
			String view = pages.getText(2, null);
			int end = view.indexOf("{0}");
			if (end != -1)
				view = view.substring(0, end);
			if (view.length() > 0 && url.startsWith(view))
				return id;
		}
		return -1;
	}

	/** Makes the site of that number the current one. */
	public void select(int id) {
		pages.rewind();
		for (int i = 0; i <= id; i++)
			pages.nextPage();
	}

	/** @return the name of the current site's page, as the scrapers' executeScript takes it */
	public String getScript() {
		return pages.getName();
	}

	/** @return the file of the current site's script, in the folder the scripts are unpacked in */
	public String getScriptPath() {
		return Settings2.getInstance().getPrimaryDirectory() + pages.getScriptFile();
	}

	/** @return the character set of the current site's pages, or null for the usual one */
	public String getContentType() {
		return Settings2.getInstance().getString(list + "." + pages.getName() + ".charset");
	}

	/** @return whether the current site is read with a browser's user agent */
	public boolean isGenericAgent() {
		return Settings2.getInstance().getBoolean(list + "." + pages.getName() + ".agent", false);
	}
}
