/*
 * Abstract table model whose single current row is the only editable one, plus a set of marked row
 * indexes; subclasses supply column widths and titles.
 */
package com.cynedor.ui2;

import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.cynedor.util.Settings;

public abstract class RowTableModel extends AbstractTableModel  {
protected static Settings settings = Settings.getInstance();
protected int currentRow;
private Vector markedRows;
public RowTableModel() {
	// -1 means no current row, so no cell is editable until setCurrentRow is called.
	currentRow = -1;
	markedRows = new Vector();
}
abstract public int getColumnWidth(int col);
abstract public String getColumnTitle(int col);
protected Comparator getComparator(int col) {
	// Every column sorts with SortedTableModel.sizeOrder unless a subclass overrides this.
	return SortedTableModel.sizeOrder;
}
public int getCurrentRow() {
	return currentRow;
}
public void setCurrentRow(int row) {
	currentRow=row;
}
public Object getRowData(int row) {
	return null;
}
public boolean isCellEditable(int row,int column) {
	if (row==getCurrentRow()) {
		return true;
	}
	return false;
}
public void setMarked(int row,boolean b) {
	Integer value = new Integer(row);
	if (!b) {
		markedRows.removeElement(value);
		return;
	}
	// Duplicates are skipped, so one removeElement fully unmarks a row.
	if (!markedRows.contains(value))
	 markedRows.addElement(value);
}
public boolean isMarked(int row) {
	Integer value = new Integer(row);
	if (markedRows.contains(value))
	 return true;
	return false;
}
}
