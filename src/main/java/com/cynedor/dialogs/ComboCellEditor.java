package com.cynedor.dialogs;

import com.cynedor.ui2.BaseCellEditor;
import com.cynedor.ui2.ResultTable;

import com.cynedor.util.Settings2;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * The Class ComboCellEditor. Implements an editor that consists of a combo box.
 */
public class ComboCellEditor extends BaseCellEditor {
	// the settings file
	/**
	 * The database
	 */
	protected static Settings2 database;
	// the combo box to be used as our editor
	/**
	 * The editor
	 */
	private ItemComboBox editor;

	public ComboCellEditor(ItemComboBox editor) {
		this.editor = editor;
		init();
	}

	/**
	 * init the cell editor
	 */
	private void init() {
		database = Settings2.getInstance();
	}

	/**
	 * Configure the editor for a cell.
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Cache a reference to the table.
		validator = (ResultTable) table;
		// set the combo to the cell's current value.
		String item = (String) value;
		editor.selectByName(item);
		Font tableFont = validator.getTableFont();
		if (tableFont != null) {
			editor.setFont(tableFont);
		}
		return editor;
	}

	/**
	 * Return the value of the combo box
	 */
	@Override
	public Object getCellEditorValue() {
		return editor.getSelectedItem();
	}

	/**
	 * Return the editor component
	 */
	@Override
	public JComponent createComponent() {
		return editor;
	}
}
