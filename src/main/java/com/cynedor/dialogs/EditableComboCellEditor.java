package com.cynedor.dialogs;

import com.cynedor.ui2.BaseCellEditor;
import com.cynedor.ui2.ResultTable;

import com.cynedor.util.Settings2;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * The Class EditableComboCellEditor. Implements an editor that consists of an
 * editable combo box.
 */
public class EditableComboCellEditor extends BaseCellEditor {
	// the database settings
	/**
	 * The database
	 */
	protected static Settings2 database;
	// the combo box to be used as our editor
	/**
	 * The editor
	 */
	private EditableComboBox editor;
	// Whether we use the index of the combo or its value as the return value of
	// the cell editor.
	/**
	 * The use index
	 */
	private boolean useIndex;

	/**
	 * Instantiate the cell editor with a given combo box editor
	 */
	public EditableComboCellEditor(EditableComboBox editor) {
		this.editor = editor;
		init();
	}

	/**
	 * init the cell editor
	 */
	private void init() {
		database = Settings2.getInstance();
		useIndex = false;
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
		if (useIndex) {
			// return the ID of the selected item as text
			String id = "" + editor.getTypedIdOrCreate();
			return id;
		}
		else {
			// resolve the typed value, then return the editor's item
			editor.getTypedIdOrCreate();
			return editor.getEditor().getItem();
		}
	}

	/**
	 * Return the editor component
	 */
	@Override
	public JComponent createComponent() {
		return editor;
	}
}
