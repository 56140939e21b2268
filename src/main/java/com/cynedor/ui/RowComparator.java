package com.cynedor.ui;

/** This is a wrapper used for table row sorting. */
public class RowComparator implements Comparable {
	final MediaModel model;

	public RowComparator(final MediaModel model, int row) {
		this.model = model;
		this.row = row;
	}

	private int row;

	public int getRow() {
		return row;
	}

	/**
	 * Compares the rows by the values from getColumnSortValue() for the
	 * primary, then the secondary, then the tertiary sort column.
	 */
	@Override
	public int compareTo(Object o) {
		int row = this.getRow();
		int row2 = ((RowComparator) o).getRow();

		Object value1 = ((MediaObject) model.items.elementAt(row)).getColumnSortValue(
				model.primarySortColumn);
		Object value2 = ((MediaObject) model.items.elementAt(row2)).getColumnSortValue(
				model.primarySortColumn);
		int result = 0;
		result = model.getComparator(model.primarySortColumn).compare(value1,
				value2);
		if (result != 0)
			return result;
		// Primary sort column match, check secondary
		if (model.secondarySortColumn == null)
			return 0;

		// Primary columns match, but there is a secondary - continue
		value1 = ((MediaObject) model.items.elementAt(row)).getColumnSortValue(
				model.secondarySortColumn);
		value2 = ((MediaObject) model.items.elementAt(row2)).getColumnSortValue(
				model.secondarySortColumn);
		result = model.getComparator(model.secondarySortColumn).compare(value1,
				value2);
		if (result != 0)
			return result;

		if (model.tertiarySortColumn == null)
			return 0;

		// primary and secondary match check tertiary
		value1 = ((MediaObject) model.items.elementAt(row)).getColumnSortValue(
				model.tertiarySortColumn);
		value2 = ((MediaObject) model.items.elementAt(row2)).getColumnSortValue(
				model.tertiarySortColumn);
		return result = model.getComparator(model.tertiarySortColumn).compare(
				value1, value2);
	}

}
