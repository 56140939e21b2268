package com.cynedor.ui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import com.cynedor.ui2.EditableTable;
import com.cynedor.ui2.MenuFactory;

/**
 * A table of a product's records (a ColumnSource), sorted through a MediaTableModel: the table
 * of the record views and of the table-view window.
 */
public class MediaTable extends EditableTable {

	/** The window that shows the table, or null. */
	private final MenuFactory owner;

	/** Model columns that may not be edited. */
	private final Vector readOnlyColumns = new Vector();

	/**
	 * @param owner the table-view window that shows the table (a RecordTablePanel)
	 */
	public MediaTable(MenuFactory owner, ColumnSource source) {
		super(source, new MediaTableModel(source));
		this.owner = owner;
	}

	protected MediaTable(ColumnSource source, MediaTableModel model) {
		super(source, model);
		owner = null;
	}

	/**
	 * @return the editor of a cell; a table window's site column has an editor for each row, the
	 *         choice of the sites the row may be looked up at
	 */
	public TableCellEditor getCellEditor(int row, int column) {
		if (owner instanceof RecordTablePanel) {
			RecordTablePanel window = (RecordTablePanel) owner;
			// the site column hidden is asked for at the place it would be shown, none (-1: View at the Site threw)
			if (window.cellEditors != null && (column == -1 || convertColumnIndexToModel(column) == window.columnIndex)) {
				// the editors are kept by the record's row, which a sort does not change
				row = ((MediaTableModel) getModel()).toSourceRow(row);
				if (window.cellEditors[row] == null)
					window.createComboEditor(row);
				return window.cellEditors[row];
			}
		}
		return super.getCellEditor(row, column);
	}

	/**
	 * Turns sorting by a click on a column header on or off.
	 */
	public void setSortingEnabled(boolean enabled) {
		getTableHeader().removeMouseListener(this);
		if (enabled)
			getTableHeader().addMouseListener(this);
	}

	public void setColumnReadOnly(int column) {
		readOnlyColumns.addElement(new Integer(column));
	}

	public boolean isCellEditable(int row, int column) {
		if (readOnlyColumns.contains(new Integer(convertColumnIndexToModel(column))))
			return false;
		return super.isCellEditable(row, column);
	}

	public void setColumnTitle(int column, String title) {
		int view = convertColumnIndexToView(column);
		if (view == -1)
			return;
		getColumnModel().getColumn(view).setHeaderValue(title);
		getTableHeader().repaint();
	}

	/**
	 * Shows a model column after a view column (-1: at the end).
	 */
	public void showColumn(int after, int column) {
		addColumnAt(after, column);
	}

	public void hideColumn(int column) {
		int view = convertColumnIndexToView(column);
		if (view != -1)
			removeColumnAt(view);
	}

	/**
	 * Shows the records' values again.
	 */
	public void updateColumns() {
		((AbstractTableModel) getModel()).fireTableDataChanged();
	}
}
