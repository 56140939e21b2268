package com.cynedor.ui;

import com.cynedor.ui2.EditableTable;

class SelectableTable extends EditableTable {

   final BookListPanel listPanel;

   public SelectableTable(BookListPanel panel, ColumnSource source, MediaTableModel model) {
      super(source, model);
      this.listPanel = panel;

	}

    // Re-sorts the table and selects the previously selected row again.
    @Override
    public void applySort() {
        long key = -1;
        if (getSelectedRow() > 0) {
            key = listPanel.getSelectedRowKey();
        }

        super.applySort();
        if (key != -1) {
            listPanel.selectRowByKey(key, true);
        }
    }
  
    public void refreshBase() {
        super.applySort();
    }
   
  
}
