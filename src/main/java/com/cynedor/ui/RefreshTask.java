package com.cynedor.ui;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

import com.cynedor.util.BackgroundTask;

/**
 * Reads the records of the collection again for a table window, with the sites they can be
 * looked up on, and shows them.
 */
class RefreshTask extends BackgroundTask {

	final RecordTablePanel owner;

	RefreshTask(RecordTablePanel owner) {
		this.owner = owner;
	}

	@Override
	public Object construct() {
		return AppContext.getDatabase().getAllItems();
	}

	@Override
	public void finished() {
		Vector rows = (Vector) getResult();
		owner.records.load();
		// a cell left editing ends (its row may be gone: a header's click threw)
		owner.table.removeEditor();
		owner.sorter.setRows(rows);
		// a header's sort takes the rows read (its order kept the rows before: fewer threw, more came unsorted)
		owner.table.applySort();
		owner.rowCount = rows == null ? 0 : rows.size();
		owner.cellEditors = new TableCellEditor[owner.rowCount];
		owner.comboBoxes = new JComboBox[owner.rowCount];
		owner.table.updateColumns();
		owner.showRowCount();
		// a look-up still running keeps its Stop (a refresh in the middle greyed it: the look-up could not be stopped)
		owner.setRunning(owner.exportTask != null && owner.exportTask.isRunning());
	}
}
