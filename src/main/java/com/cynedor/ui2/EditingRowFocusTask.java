/*
 * After a half-second background pause, selects the table's editing row and focuses the component
 * that the cell editor, held as the task's value, creates.
 */
package com.cynedor.ui2;

import com.cynedor.util.BackgroundTask;

class EditingRowFocusTask extends BackgroundTask {
   final ResultTable table;

   EditingRowFocusTask(ResultTable table) {
      this.table = table;
   }

   @Override
   public Object doInBackground() {
      try { Thread.sleep(500L); } catch (InterruptedException ignore) {}
      return null;
   }

   @Override
   public void done() {
      final int editRow = table.getEditingRow();
      table.setRowSelectionInterval(editRow, editRow);
      ((BaseCellEditor)getValue()).createComponent().requestFocus();
   }
}
