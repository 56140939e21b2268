package com.cynedor.ui;

/**
 * Reads the page of an item at a web site by its address and adds the item its script finds: a
 * ScriptLoadTask in mode 1.
 */
class PageRetrievalTask extends ScriptLoadTask {

	PageRetrievalTask(SiteScraper host, String url, AppContext context) {
		super(host, url, 1, context);
	}
}
