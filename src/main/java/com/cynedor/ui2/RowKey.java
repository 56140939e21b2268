/*
 * Orders row indexes by the model's sort columns, comparing delegate values with each column's
 * comparator; the first nonzero result decides.
 */
package com.cynedor.ui2;

public class RowKey implements Comparable {
private int index;
final SortedTableModel table;
public RowKey(SortedTableModel table, int index) {
	this.table = table;
	this.index = index;
}
public int getIndex() {
	return index;
}
public int compareTo(Object o) {
	int i1 = getIndex();
	// Throws ClassCastException if o is not a RowKey.
	int i2 = ((RowKey)o).getIndex();
	String[] args=MainFrame.getArguments();
	for (Object item : table.columns) {
		SortColumn sc = (SortColumn) item;
		int column = sc.getColumn();
		Object o1 = table.delegate.getValueAt(i1, column);
		Object o2 = table.delegate.getValueAt(i2, column);
		int comparison = 0;
		comparison = table.getComparator(column).compare(
			o1,
			o2);
		if (comparison != 0) {
			// direction 2 reverses the order
			return sc.getDirection() == 2 ? -comparison : comparison;
		}
		// When MainFrame.getArguments() returns null, only the first sort column is compared.
		if (args==null) break;
	}

	return 0;
}
}
