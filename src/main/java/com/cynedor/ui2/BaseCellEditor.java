/*
 * Base for table cell editors whose edits end only when a ResultTable validator is attached and
 * accepts the current editor value; otherwise the editor stays active. Subclasses supply the
 * editing component.
 */
package com.cynedor.ui2;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.table.TableCellEditor;

/**
 * Base table cell editor that asks a validator before an edit is stopped.
 */
public abstract class BaseCellEditor extends AbstractCellEditor implements TableCellEditor {
   protected ResultTable validator;

   protected int clickCount;

   public BaseCellEditor() {
      super();
      initialize();
   }

   private void initialize() {
      clickCount = 1;
   }

   @Override
   public boolean stopCellEditing() {
      // With no validator set this returns false, so the edit cannot end until one is assigned.
      if (validator != null && validator.confirmChange(this, getCellEditorValue())) {
         return super.stopCellEditing();
      }
      return false;
   }

   public void setClickCount(int clickCount) {
      this.clickCount = clickCount;
   }

   public abstract JComponent createComponent();

}
