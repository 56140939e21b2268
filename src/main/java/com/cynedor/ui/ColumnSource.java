package com.cynedor.ui;

import java.util.Comparator;
import java.util.Vector;

import com.cynedor.ui2.RowTableModel;
import com.cynedor.ui2.SortedTableModel;

/**
 * A table model of a product's records (MediaObject): the product gives the columns (count,
 * key, title, width); the values come from MediaObject.getColumnSortValue(key).
 */
public abstract class ColumnSource extends RowTableModel implements Catalog {

	/** The records shown. */
	protected Vector rows;

	/** The column of the first of the ten user fields, which the Columns page names as the options name them. */
	public static int userColumn = 28;

	/**
	 * @return the key of a column, as MediaObject.getColumnSortValue takes it
	 */
	public abstract String getKey(int column);

	/**
	 * @return the column that shows the row number, -1 if none
	 */
	public int getKeyColumn() {
		return -1;
	}

	public void setRows(Vector rows) {
		this.rows = rows;
		fireTableDataChanged();
	}

	public Vector getRows() {
		return rows;
	}

	public Vector getItems() {
		return rows;
	}

	public int getRowCount() {
		return rows == null ? 0 : rows.size();
	}

	public MediaObject getMedia(int row) {
		return (MediaObject) rows.elementAt(row);
	}

	/**
	 * @return the columns the Columns page shows, as ";0;2;": its entries are "title;column;shown"
	 */
	public static String shownColumns(Vector entries) {
		String shown = ";";
		for (int i = 0; i < entries.size(); i++) {
			String[] entry = ((String) entries.elementAt(i)).split(";");
			// an item of a name's part before its "|", ticked, is no column
			if (((String) entries.elementAt(i)).matches(".*;\\d+;true"))
				shown += entry[entry.length - 2] + ";";
		}
		return shown;
	}

	/**
	 * Completes a product's default entries of the Columns page with its other columns, unticked: the page lists only
	 * the entries it holds (a column the header's menu added could not be kept).
	 */
	public static String[][] listAllColumns(String[][] defaults, String[] keys, String titles) {
		userColumn = java.util.Arrays.asList(keys).indexOf("USER1");
		for (int i = 0; i < defaults.length; i++) {
			for (int column = 0; defaults[i][0].equals("columns.shown") && column < keys.length; column++) {
				if (defaults[i][1].indexOf(";" + column + ";") == -1)
					defaults[i][1] += "|" + com.cynedor.util.Settings2.getInstance().getText(titles + keys[column]) + ";" + column + ";false";
			}
		}
		return defaults;
	}

	/**
	 * Puts the columns a table shows in the order of the Columns page (shownColumns' order).
	 */
	public static void orderColumns(javax.swing.JTable table, String shown) {
		String[] order = shown.split(";");
		for (int i = 1, place = 0; i < order.length; i++) {
			int view = table.convertColumnIndexToView(Integer.parseInt(order[i]));
			if (view != -1)
				table.moveColumn(view, place++);
		}
	}

	/**
	 * @return the order of a column: texts as titles, numbers and dates by their value
	 */
	protected Comparator getComparator(int column) {
		// found once until the rows change: a sort asks at each comparison (a column that most rows leave empty was read
		// whole each time: minutes for 20,000 records)
		Comparator order = (Comparator) orders.get(column);
		for (int row = 0; order == null && row < getRowCount(); row++) {
			Object value = getCellValue(row, column);
			if (value != null)
				order = value instanceof String ? super.getComparator(column) : SortedTableModel.typeOrder;
		}
		if (order == null)
			order = super.getComparator(column);
		orders.put(column, order);
		return order;
	}

	/** Each column's order, as getComparator found it for the rows. */
	private final java.util.Map orders = new java.util.HashMap();

	public void fireTableChanged(javax.swing.event.TableModelEvent event) {
		orders.clear();
		super.fireTableChanged(event);
	}

	public Object getCellValue(int row, int column) {
		return getMedia(row).getColumnSortValue(getKey(column));
	}

	public Object getValueAt(int row, int column) {
		return getCellValue(row, column);
	}

	/**
	 * @return the row key of a row's record, as text
	 */
	public Object getRowData(int row) {
		return getMedia(row).getRowKeyStr();
	}

	public String getColumnName(int column) {
		return getColumnTitle(column);
	}

	public String[] getColumnNames() {
		String[] names = new String[getColumnCount()];
		for (int i = 0; i < names.length; i++)
			names[i] = getColumnName(i);
		return names;
	}

	public int getColumnIndex(String name) {
		for (int i = 0, n = getColumnCount(); i < n; i++) {
			if (getColumnName(i).equals(name))
				return i;
		}
		return -1;
	}
}
