package com.cynedor.ui;

import com.cynedor.ui2.EditableTable;

class SelectableTable extends MediaTable {

   final DetailPane listPanel;

   /** The text the rows are searched for, null if none. */
   private String filter;

   public SelectableTable(DetailPane panel, ColumnSource source, MediaTableModel model) {
      super(source, model);
      this.listPanel = panel;

	}

    // Re-sorts the table and selects the previously selected row again.
    @Override
    public void applySort() {
        long key = -1;
        if (getSelectedRow() >= 0) {
            key = listPanel.selectedKey();
        }

        super.applySort();
        if (key != -1) {
            listPanel.selectKey(key, true);
        }
    }
  
    public void refreshBase() {
        super.applySort();
    }
   
  
    /**
     * Selects a row and scrolls to it.
     */
    public void focusRow(int row) {
        scrollToRow(row, false);
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
        applyFilter();
    }

    public void clearFilter() {
        filter = null;
    }

    /**
     * Selects the rows that hold the filter text in a cell, and scrolls to the first.
     */
    public void applyFilter() {
        if (filter == null)
            return;
        String text = filter.toLowerCase();
        clearSelection();
        int first = -1;
        for (int row = 0; row < getRowCount(); row++) {
            for (int column = 0; column < getColumnCount(); column++) {
                Object value = getValueAt(row, column);
                if (value != null && value.toString().toLowerCase().indexOf(text) != -1) {
                    addRowSelectionInterval(row, row);
                    if (first == -1)
                        first = row;
                    break;
                }
            }
        }
        if (first != -1)
            scrollToRow(first, false);
    }
}
