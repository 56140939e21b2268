package com.cynedor.ui;

import java.util.Vector;

import com.cynedor.event.MainWindowListener;
import com.cynedor.ui2.Dialogs;
import com.cynedor.util.Settings2;

/**
 * A view of the records of the open collection (list, grid, tree): what is selected, the
 * records and their columns, and the commands the frame hands on to the view that shows.
 * Rows are counted as the view shows them.
 */
public interface CollectionStats extends MainWindowListener {

	/** @return the selected row, -1 if none */
	public int selectedIndex();

	public int[] selectedIndices();

	/** @return the row key of the selected record, -1 if none */
	public long selectedKey();

	/** Selects the record with a row key (-1: the first row), scrolling to it where asked. */
	public void selectKey(long key, boolean scroll);

	public int itemCount();

	public int selectedCount();

	public MediaObject itemAt(int row);

	/** @return the keys of the shown columns */
	public String[] fieldNames();

	/** @return the titles of the shown columns */
	public String[] fieldLabels();

	/** @return the widths of the shown columns */
	public int[] hiddenColumns();

	/** @return the user keys (ISBN, UPC ...) of all records */
	public Vector userKeyList();

	/** @return the row keys of all records, as text */
	public Vector rowKeyList();

	/** @return the user keys of the selected records (their site codes where they have none, if asked) */
	public Vector selectedIdentifiers(boolean orSiteCode);

	/** @return the row keys of the selected records, as text */
	public Vector selectedRowKeys();

	public boolean hasRows();

	public void selectAll();

	/** @return whether exactly one record is selected in the list, to be opened */
	public boolean canEditSingle();

	/** Shows the selected record in the detail panel. */
	public void openDetail();

	public boolean canEdit();

	/** Deletes the selected records, after asking. */
	public void deleteSelected();

	public boolean isSingleSelected();

	/** Keeps the selection and scroll position in the current history page. */
	public void saveViewState();

	/** Shows the records again (after a reload). */
	public void refresh();

	/** @return whether the view may be left: edits are ended, the detail panel saved or given up */
	public boolean confirmLeave();

	/** Shows the list instead of the detail panel. */
	public void showList();

	public void showHelp();

	public String getFilter();

	public void setFilter(String filter);

	public void clearFilter();

	public void refreshFilter();

	public void requestFocus();

	public default int getSelectedRow() {
		return selectedIndex();
	}

	public default int getSelectedIndex() {
		return selectedIndex();
	}

	public default int[] getSelectedRows() {
		return selectedIndices();
	}

	/** @return the indices of the records shown, in the order shown */
	public default int[] shownIndices() {
		int[] rows = new int[itemCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = i;
		return rows;
	}

	public default int getRowCount() {
		return itemCount();
	}

	public default int getCount() {
		return itemCount();
	}

	public default int getTotalCount() {
		return itemCount();
	}

	public default MediaObject getItem(int row) {
		return itemAt(row);
	}

	public default MediaObject getItemAt(int row) {
		return itemAt(row);
	}

	public default MediaObject getObject(int row) {
		return itemAt(row);
	}

	public default MediaObject getMediaObject(int row) {
		return itemAt(row);
	}

	public default boolean hasSelection() {
		return canEdit();
	}

	/** Shows how many records the view holds and how many of them are selected. */
	public default void showStats() {
		showStats(itemCount(), selectedCount());
	}

	public default void showStats(int shown, int selected) {
		Settings2 settings = Settings2.getInstance();
		Dialogs.showMessage(null, null, settings.format("stats.records", new Object[] { Integer.valueOf(shown), Integer.valueOf(selected) }),
				settings.getText("stats.title"));
	}
}
