package com.cynedor.frame;

import com.cynedor.ui.AppContext;
import com.cynedor.ui.MediaObject;
import com.cynedor.ui.SiteScraper;
import com.cynedor.ui.UrlIndex;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.PageList;
import com.cynedor.ui2.TaggedList;
import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import org.python.util.PythonInterpreter;

/**
 * The web look-up of the videos: each site's script fills the video the interpreter holds as
 * "item" (it also holds the address read as "url" and the page as "page"); a video the script
 * found a title for is stored, as a new video or over the video of the same UPC.
 */
public class ScraperImpl extends SiteScraper {

	public ScraperImpl(ItemSelectionListener listener) {
		super(listener);
	}

	/** @return the name the scripts know the record by */
	protected String getItemName() {
		return "item";
	}

	/** @return a new record for a script to fill */
	protected ColumnRecord newRecord() {
		return new VideoObject();
	}

	/** Looks the items of the list up on the sites of the page list. */
	public void runImport(PageList pages, TaggedList items, boolean reload, boolean deleteCover, ItemSelectionListener listener) {
		Hashtable params = new Hashtable();
		params.put("reload", Boolean.valueOf(reload));
		params.put("cover.delete", Boolean.valueOf(deleteCover));
		processPageList(pages, items, params, listener);
	}

	/** Gives the script a new record, the address of the page read and the page. */
	public PythonInterpreter executeScript(PythonInterpreter interp, String name, String url) {
		if (interp == null)
			interp = new PythonInterpreter();
		ColumnRecord record = newRecord();
		record.setSource(name);
		record.setScraperInput(true);
		interp.set(getItemName(), record);
		interp.set("url", url);
		interp.set("page", responseBody == null ? "" : responseBody);
		return interp;
	}

	protected void afterScript(PythonInterpreter interp) {
	}

	protected MediaObject extractMedia(PythonInterpreter interp) {
		return (MediaObject) interp.get(getItemName(), MediaObject.class);
	}

	protected long getScriptId(PythonInterpreter interp) {
		MediaObject record = extractMedia(interp);
		return record == null ? -1 : record.getRowKey();
	}

	/** Keeps the record stored (commit), or deletes the one a failed look-up added. */
	protected void applyResult(long cacheKey, PythonInterpreter interp, boolean commit) {
		if (!commit && cacheKey != -1)
			((ColumnCatalog) AppContext.getDatabase()).deleteById(cacheKey);
	}

	/**
	 * Stores the record the script filled, where it found a title: over the record that has the
	 * same code, else as a new record.
	 */
	protected boolean applyScriptResult(String code, Hashtable params, PythonInterpreter interp) {
		ColumnRecord found = (ColumnRecord) extractMedia(interp);
		if (found == null || TextUtil.isBlank(found.getText(found.getColumns().indexOf("TITLE"))))
			return false;
		if (TextUtil.isBlank(found.getUserKey()))
			found.setUserKey(code);
		ColumnCatalog database = (ColumnCatalog) AppContext.getDatabase();
		Vector same = database.findByField("USERKEY", found.getUserKey());
		ColumnRecord record = same == null ? newRecord() : (ColumnRecord) same.elementAt(0);
		for (int i = 0; i < found.getColumns().keys.length; i++) {
			if (found.getValue(i) != null && found.getColumns().kinds[i] != ColumnRecord.KEY && found.getColumns().kinds[i] != ColumnRecord.COMPUTED)
				record.setValue(i, found.getValue(i));
		}
		try {
			database.saveRecord(record);
		} catch (SQLException e) {
			LogConfig.appLogger.debug(e, e);
			return false;
		}
		cacheKey = record.getRowKey();
		return true;
	}

	/** Shows the record of a row key in the browse panel. */
	protected void showPage(AppContext context, long id) {
		if (context.getSelectedItem() != null)
			context.showRecord(ListViewPanel.LIST, false);
	}

	/** @return the look-up sites (the setting lookup.sites names their pages) */
	protected UrlIndex createUrlIndex() {
		return new UrlIndex("lookup.sites");
	}
}
