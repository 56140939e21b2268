/*
 * Paints a table cell as the item currently chosen in the owning panel's combo box for its row,
 * building that combo box the first time the row is shown; the renderer itself is the returned
 * component.
 */
package com.cynedor.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ComboCellRenderer extends DefaultTableCellRenderer
{
  final RecordTablePanel owner;

  public ComboCellRenderer(RecordTablePanel owner)
  {
    this.owner = owner;
  }

  @Override
  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int col)
  {
    // Until the owner's array exists, the cell keeps whatever text the renderer last showed.
    if (owner.comboBoxes == null)
      return this;
    // the choice belongs to the record: a sort moves it with its row
    row = ((MediaTableModel) table.getModel()).toSourceRow(row);
    // Built lazily, once per source row.
    if (owner.comboBoxes[row] == null)
      owner.createComboEditor(row);
    if (isSelected)
      setBackground(table.getSelectionBackground());
    else
      setBackground(table.getBackground());
    setValue(owner.comboBoxes[row].getSelectedItem());
    return this;
  }
}
