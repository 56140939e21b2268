package com.cynedor.track;

import com.cynedor.frame.ColumnRecord;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.MediaTableModel;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.Settings2;

import java.sql.SQLException;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

/**
 * The model of the table window of the music catalogue: the albums' columns, then the column of the
 * site each row is looked up at (its combo, the table window's). The status may be changed in the
 * table; it is saved at once.
 */
public class AlbumTableSorter extends AlbumFields {

	/** The column of the sites. */
	public static final int SITE_COLUMN = 90;

	final AlbumTableView view;

	public AlbumTableSorter(AlbumTableView view) {
		this.view = view;
	}

	public int getColumnCount() {
		return SITE_COLUMN + 1;
	}

	public String getKey(int column) {
		return column == SITE_COLUMN ? "SITE" : super.getKey(column);
	}

	public String getColumnTitle(int column) {
		return column == SITE_COLUMN ? Settings2.getInstance().getText("music.column.SITE") : super.getColumnTitle(column);
	}

	public int getColumnWidth(int column) {
		return column == SITE_COLUMN ? 120 : super.getColumnWidth(column);
	}

	public Object getValueAt(int row, int column) {
		if (rows == null)
			return "";
		if (column == SITE_COLUMN) {
			// the editor of the row shown from this row of the records (the table turns a row shown into the record's row)
			TableCellEditor editor = AlbumTableView.getTable(view).getCellEditor(
				((MediaTableModel) AlbumTableView.getTable(view).getModel()).toViewRow(row), AlbumTableView.getTable(view).convertColumnIndexToView(column));
			return editor instanceof DefaultCellEditor ? ((JComboBox) ((DefaultCellEditor) editor).getComponent()).getSelectedItem() : "";
		}
		return super.getValueAt(row, column);
	}

	public boolean isCellEditable(int row, int column) {
		// the status is stored: at full access only, as the window's Look Up and Insert (read-only access stored it)
		return column == SITE_COLUMN || column == AlbumObject.TABLE.statusColumn() && AppContext.isEditingAllowed();
	}

	public void setValueAt(Object value, int row, int column) {
		if (column == AlbumObject.TABLE.statusColumn()) {
			ColumnRecord album = (ColumnRecord) rows.elementAt(row);
			// a change in the main window's form is saved or given up first; the status is set on the album as stored (the
			// table's copy put back what another program had saved since), and the main window reads it again (its form's
			// Save put the old status back)
			AppContext context = AppContext.getDatabaseManager();
			ColumnRecord stored = value == null || value.equals(album.getStatus()) || !context.canClose() ? null
					: ((JournalSource) AppContext.getDatabase()).getRecord(album.getRowKey());
			if (stored != null) {
				album.setStatus(value.toString());
				stored.setStatus(value.toString());
				try {
					((JournalSource) AppContext.getDatabase()).updateItem(stored);
				} catch (SQLException e) {
					ErrorLog.log("The status could not be saved", e);
				}
				context.performExtraCommand(AppContext.REFRESH);
			} else if (!AppContext.getDatabase().isOpen())
				// the connection is lost (the server has stopped): said, as the window's Refresh says it (the status went back, unsaid)
				view.showRowCount();
		}
		fireTableCellUpdated(row, column);
	}

	/** Shows other albums; the sites' combos are made anew. */
	public void setData(Vector albums) {
		AlbumTableView.setEditors(view, albums == null ? null : new TableCellEditor[albums.size()]);
		AlbumTableView.setComboBoxes(view, albums == null ? null : new JComboBox[albums.size()]);
		if (AlbumTableView.getTable(view) != null)
			AlbumTableView.getTable(view).removeEditor();
		setRows(albums);
	}
}
