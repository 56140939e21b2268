package com.cynedor.ui;

import java.net.URL;

import com.cynedor.http.HTTPConnection;
import com.cynedor.ui2.ClickableItem;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.IsbnUtils;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

/**
 * Looks the selected rows of a table window up at the sites chosen in their site column: fetches
 * each record's page (its user key standing for {0} in the site's address), runs the site's script
 * on it and saves what the script found into the record. The result is the number of records found.
 */
class UpdateTask extends BackgroundTask {

	final RecordTablePanel owner;

	/** The records looked up, and the addresses, referrers and scripts of their sites. */
	private final MediaObject[] records;
	private final String[] sites;
	private final String[] urls;
	private final String[] referrers;
	private final String[] scripts;
	/** The collection the records are of: its address (the same file opened again is the same collection). */
	private final String collection = AppContext.getDatabase().getUrl();

	/**
	 * Takes the rows' records and sites on the event thread.
	 */
	UpdateTask(RecordTablePanel owner, int[] rows) {
		this.owner = owner;
		records = new MediaObject[rows.length];
		sites = new String[rows.length];
		urls = new String[rows.length];
		referrers = new String[rows.length];
		scripts = new String[rows.length];
		MediaTableModel model = (MediaTableModel) owner.table.getModel();
		for (int i = 0; i < rows.length; i++) {
			records[i] = model.getMediaAt(rows[i]);
			// the record as stored now: the main window may have saved another code since the table was read
			java.util.Vector stored = AppContext.getDatabase().queryKeys("ROWKEY", records[i].getRowKeyStr());
			if (stored != null && !stored.isEmpty())
				records[i] = (MediaObject) stored.elementAt(0);
			int row = model.toSourceRow(rows[i]);
			if (owner.comboBoxes[row] == null)
				owner.createComboEditor(row);
			owner.records.setValue(owner.comboBoxes[row].getSelectedItem());
			sites[i] = owner.records.getName();
			// a code stored with its separators or spaces (the forms keep a code as typed) is asked for without them, as Insert asks
			urls[i] = owner.records.getUrl(IsbnUtils.expandShortIsbn(IsbnUtils.stripSeparators(records[i].getUserKey())));
			referrers[i] = owner.records.getReferrer();
			scripts[i] = Settings2.getInstance().getPrimaryDirectory() + owner.records.getScriptFile();
		}
	}

	@Override
	public Object construct() {
		HTTPConnection.loadAll(null);
		int found = 0;
		for (int i = 0; i < records.length && !isCancelled() && ofCollectionOpen(); i++) {
			if (TextUtil.isBlank(records[i].getUserKey()))
				continue;
			try {
				owner.url = new URL(urls[i]);
				owner.httpConnection.setReferer(referrers[i]);
				String page = owner.httpConnection.fetch(owner.url);
				ClickableItem.prepare(page, urls[i]);
				owner.interpreter = owner.createInterpreter(owner.interpreter, page, sites[i]);
				owner.interpreter.execfile(scripts[i]);
				MediaObject result = owner.createMediaObject();
				if (result == null) {
					LogConfig.appLogger.debug("Nothing found for " + records[i].getUserKey());
					continue;
				}
				// another collection opened since ends the look-up (the hit was stored into its record of the same number), and
				// so does Stop pressed while the site was waited for (the hit was stored)
				if (!ofCollectionOpen() || isCancelled())
					break;
				result.setRowKey(records[i].getRowKey());
				result.setUserKey(records[i].getUserKey());
				AppContext.getDatabase().updateItem(result);
				found++;
			} catch (Exception e) {
				LogConfig.appLogger.debug(e, e);
			}
		}
		return new Integer(found);
	}

	/** @return whether the collection open is the one the records are of */
	private boolean ofCollectionOpen() {
		return AppContext.getDatabase() != null && java.util.Objects.equals(AppContext.getDatabase().getUrl(), collection);
	}

	@Override
	public void finished() {
		owner.progress.setSelected(false);
		owner.refresh();
		// the main window reads its records again, as they were stored, on the search and view it shows (Show All left them)
		owner.context.performExtraCommand(AppContext.REFRESH);
	}
}
