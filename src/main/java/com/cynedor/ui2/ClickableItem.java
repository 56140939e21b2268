package com.cynedor.ui2;

/**
 * The web page a look-up script reads: the text last fetched and the address its links are
 * followed from (the referrer). The scraper hands it over before it runs the page's script.
 */
public final class ClickableItem {

	private static String page;

	private static String referrer;

	private ClickableItem() {
	}

	/**
	 * Hands a fetched page to the scripts.
	 *
	 * @param body the text of the page
	 * @param from the address its links are followed from
	 */
	public static void prepare(String body, String from) {
		page = body;
		referrer = from;
	}

	/** @return the text of the page last fetched */
	public static String getPage() {
		return page;
	}

	/** @return the address the links of the page are followed from */
	public static String getReferrer() {
		return referrer;
	}
}
