package com.cynedor.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import com.cynedor.ui2.RowTableModel;
import com.cynedor.util.Settings2;

/**
 * The row header of a list view: for each row of the list, an icon to open the record's page
 * (column 0) and one to open the record in the detail panel (column 1). Follows the list's
 * model.
 */
class TableSyncListener extends RowTableModel implements TableModelListener {

	private final RowTableModel model;

	TableSyncListener(DetailPane pane, RowTableModel model) {
		this.model = model;
		model.addTableModelListener(this);
	}

	public int getRowCount() {
		return model.getRowCount();
	}

	public int getColumnCount() {
		return 2;
	}

	public Object getValueAt(int row, int column) {
		return Settings2.getInstance().getIcon(column == 0 ? "row.page" : "row.detail");
	}

	public Class getColumnClass(int column) {
		return javax.swing.ImageIcon.class;
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public int getColumnWidth(int column) {
		return 20;
	}

	public String getColumnTitle(int column) {
		return "";
	}

	public String getColumnName(int column) {
		return "";
	}

	public void tableChanged(TableModelEvent event) {
		fireTableDataChanged();
	}
}
