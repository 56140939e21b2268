package com.cynedor.ui;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import com.cynedor.ui2.ItemTreeModel;
import com.cynedor.ui2.SortedTableModel;

/**
 * A tree of records in groups (by author, category, artist ...). The records are kept in
 * items; rows are counted in the sorted order, which the product model sets with setSortKeys
 * (the first key makes the groups).
 */
public abstract class MediaModel extends ItemTreeModel {

	/** The records (MediaObject). */
	protected Vector items;

	/** How the records are grouped: 0 the first grouping, 1 the second ... */
	protected int groupBy;

	/** The rows in sorted order; null where the rows are not sorted. */
	protected RowComparator[] entries;

	protected String primarySortColumn;
	protected String secondarySortColumn;
	protected String tertiarySortColumn;

	/**
	 * Installs the records and builds the groups.
	 */
	public abstract void setItems(Vector items);

	public Vector getItems() {
		return items;
	}

	/**
	 * Groups the records another way and builds the tree again.
	 */
	public void setGroupMode(int mode) {
		groupBy = mode;
		setItems(items);
	}

	/**
	 * Sorts the rows by up to three column keys of the records (MediaObject.getColumnSortValue).
	 */
	protected void setSortKeys(String... columns) {
		primarySortColumn = columns.length > 0 ? columns[0] : null;
		secondarySortColumn = columns.length > 1 ? columns[1] : null;
		tertiarySortColumn = columns.length > 2 ? columns[2] : null;
		int n = items == null ? 0 : items.size();
		entries = new RowComparator[n];
		for (int i = 0; i < n; i++)
			entries[i] = new RowComparator(this, i);
		if (primarySortColumn != null)
			Arrays.sort(entries);
	}

	/**
	 * @return the order of the values of a column
	 */
	protected Comparator getComparator(String column) {
		return SortedTableModel.titleOrder;
	}

	/**
	 * @return the index in items of a row in sorted order
	 */
	public int toModelRow(int row) {
		if (entries == null || row >= entries.length)
			return row;
		return entries[row].getRow();
	}

	public int getRowCount() {
		return items == null ? 0 : items.size();
	}

	public int count() {
		return getRowCount();
	}

	/**
	 * @return the record of a row in sorted order
	 */
	public MediaObject get(int row) {
		return (MediaObject) items.elementAt(toModelRow(row));
	}

	public MediaObject mediaAt(int row) {
		return get(row);
	}

	/**
	 * @return the record of a leaf node
	 */
	public MediaObject mediaFor(Object node) {
		return get(indexOf(node));
	}

	/**
	 * @return the row key, as text, of the record of a row in sorted order
	 */
	public String labelAt(int row) {
		return get(row).getRowKeyStr();
	}

	/**
	 * @return the row (in sorted order) of the record with a row key, or -1
	 */
	public int indexOfKey(long key) {
		for (int row = 0, n = getRowCount(); row < n; row++) {
			if (get(row).getRowKey() == key)
				return row;
		}
		return -1;
	}
}
