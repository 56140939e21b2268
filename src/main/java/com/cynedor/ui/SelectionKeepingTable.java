package com.cynedor.ui;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import com.cynedor.ui2.EditableTable;
import com.cynedor.ui2.SortColumn;
import com.cynedor.ui2.SortedTableModel;

/**
 * Keeps the same object selected when the table is refreshed.
 */
class SelectionKeepingTable extends EditableTable
{
	final RecordListPanel owner;
	private boolean columnTips;
	private boolean autoResort;
	private boolean selectOnFocus;
	public SelectionKeepingTable(RecordListPanel owner, ItemTableModel model, SortedTableModel sortableModel)
	{
		super(model, sortableModel);
		this.owner = owner;
	}

    @Override
    public void applySort()
	{
		// a sort the header starts goes the option's way; a direction the header turns it to stays
		for (int i = 0; descendingSet != null && i < getSortKeys().size(); i++)
			if (!sortedSet.contains(getSortKeys().elementAt(i))) {
				((SortColumn) getSortKeys().elementAt(i)).setDirection(descendingSet.booleanValue() ? 2 : 1);
				sortedSet.addElement(getSortKeys().elementAt(i));
			}
		long selectedId = -1;
		int rowNum = getSelectedRow();
		if (rowNum >= 0)
		{
			selectedId = owner.getSelectedItemId();
		}
        super.applySort();
        if (selectedId != -1)
		{
			owner.selectItem(selectedId, true);
		}
	}

  /**
     * Refreshes the table without restoring the selection.
     */
    public void reloadRaw() {
        super.applySort();
    }

    /** The direction the option gives the sort columns (null before the first refresh), and the columns it gave it. */
    private Boolean descendingSet;
    private java.util.Vector sortedSet = new java.util.Vector();

    /**
     * Sorts every sort column down (true) or up where the option is new or changed: a direction the header gave stays
     * across refreshes.
     */
    public void setSortDescending(boolean descending) {
        if (descendingSet == null || descendingSet.booleanValue() != descending)
            sortedSet.clear();
        descendingSet = Boolean.valueOf(descending);
        applySort();
    }

    /**
     * Shows a cell's whole value as its tool tip.
     */
    public void setColumnTips(boolean columnTips) {
        this.columnTips = columnTips;
        if (columnTips)
            javax.swing.ToolTipManager.sharedInstance().registerComponent(this);
    }

    public String getToolTipText(MouseEvent event) {
        if (!columnTips)
            return super.getToolTipText(event);
        int row = rowAtPoint(event.getPoint());
        int column = columnAtPoint(event.getPoint());
        if (row == -1 || column == -1)
            return null;
        Object value = getValueAt(row, column);
        return value == null || value.toString().length() == 0 ? null : value.toString();
    }

    /**
     * Sorts the rows again after each edit.
     */
    public void setAutoResort(boolean autoResort) {
        this.autoResort = autoResort;
    }

    public void editingStopped(ChangeEvent event) {
        super.editingStopped(event);
        if (autoResort)
            applySort();
    }

    /**
     * Selects the text of a cell when its editing starts.
     */
    public void setSelectOnFocus(boolean selectOnFocus) {
        this.selectOnFocus = selectOnFocus;
    }

    public Component prepareEditor(TableCellEditor editor, int row, int column) {
        Component component = super.prepareEditor(editor, row, column);
        if (selectOnFocus && component instanceof JTextComponent)
            ((JTextComponent) component).selectAll();
        return component;
    }
}
