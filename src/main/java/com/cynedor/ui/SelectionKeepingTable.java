package com.cynedor.ui;

import com.cynedor.ui2.EditableTable;
import com.cynedor.ui2.SortedTableModel;

/**
 * Keeps the same object selected when the table is refreshed.
 */
class SelectionKeepingTable extends EditableTable
{
	final ViewOwner owner;
	public SelectionKeepingTable(ViewOwner owner, TableModel model, SortedTableModel sortableModel)
	{
		super(model, sortableModel);
		this.owner = owner;
	}

    @Override
    public void refresh()
	{
		long selectedId = -1;
		int rowNum = getSelectedRow();
		if (rowNum > 0)
		{
			selectedId = owner.getSelectedId();
		}
        super.refresh();
        if (selectedId != -1)
		{
			owner.selectId(selectedId, true);
		}
	}

  /**
     * Refreshes the table without restoring the selection.
     */
    public void reloadRaw() {
        super.refresh();
    }

}
