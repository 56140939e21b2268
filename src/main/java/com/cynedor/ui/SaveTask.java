package com.cynedor.ui;

import java.sql.ResultSet;
import java.util.Vector;

import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;

/**
 * Runs a search of the loan client's items off the event thread: the items whose title or
 * author holds the text, or whose barcode is the text; then lists them.
 */
class SaveTask extends BackgroundTask {

	final RecordEditPanel owner;
	final String query;

	SaveTask(RecordEditPanel owner, String query) {
		this.owner = owner;
		this.query = query;
	}

	public Object construct() {
		Vector items = new Vector();
		DatabaseConnection connection = AppContext.getConnection();
		String pattern = ReaderDatabase.likePattern(query.toUpperCase(java.util.Locale.ROOT).replace('\u0130', 'I'), false);
		// in the items' own order (CatalogItem.compareTo: author, then title, case aside; "able" came after "Zed",
		// and "_anon" after both where the capitals were compared)
		String sql = "SELECT ROWKEY FROM ITEM WHERE UPPER(REPLACE(TITLE, '\u0130', 'I')) LIKE " + pattern + " OR UPPER(REPLACE(AUTHOR, '\u0130', 'I')) LIKE "
				+ pattern + " OR BARCODE = " + DatabaseConnection.formatString(query) + " ORDER BY LOWER(AUTHOR), LOWER(TITLE)";
		try {
			ResultSet rows = connection.executeQuery(connection.createStatement(), sql);
			Vector ids = new Vector();
			while (rows.next())
				ids.addElement(new Long(rows.getLong(1)));
			rows.close();
			for (int i = 0; i < ids.size(); i++) {
				CatalogItem item = CatalogItem.findById(connection, ((Long) ids.elementAt(i)).longValue());
				if (item != null)
					items.addElement(item);
			}
		} catch (Exception e) {
			LogConfig.appLogger.debug(e, e);
			AppContext.getDatabase().readFailed(e);
		}
		return items;
	}

	public void finished() {
		owner.getListPanel().setItems((Vector) getResult());
		owner.showList();
		// none listed as found where the collection could not be read ("Ready" said it found none)
		owner.parent.getStatusBar().setMessage(AppContext.getDatabase().isOpen() ? "status.ready" : "status.nodatabase");
		owner.parent.setBusy(false);
	}
}
