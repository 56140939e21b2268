/*
 * Refills a table editor's combo box with its items, selects the kept index, writes the chosen
 * item into the table cell and selects that row.
 */
package com.cynedor.ui;

import javax.swing.DefaultComboBoxModel;

class ComboModelUpdater implements Runnable {
	final TableEditor owner;

	ComboModelUpdater(TableEditor tableEditor) {
		owner = tableEditor;
	}

	@Override
	public void run() {
		owner.view.
				comboBox.setModel(new DefaultComboBoxModel(TableEditor.getItems( owner)));
		// With no index kept (-1), the first item is chosen and stored back, so later reads of the
		// index see 0.
		if (TableEditor.getSelectedIndex( owner) == -1) {
			TableEditor.setSelectedIndex( owner, 0);
		}
		owner.view.comboBox.setSelectedIndex( TableEditor.getSelectedIndex( owner));
		owner.view.table.
				getModel().setValueAt(owner.view.comboBox.getSelectedItem(),
						owner.rows[TableEditor.getRow( owner)], owner.view.column);
		owner.view.table.
				setRowSelectionInterval(owner.rows[TableEditor.getRow( owner)],
						owner.rows[TableEditor.getRow( owner)]);

	}
}
