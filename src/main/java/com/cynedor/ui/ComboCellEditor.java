/*
 * Lets a LookupComboBox edit cells of a ResultTable: each edit puts the cell's string into the
 * combo, applies the table's font if it has one, prepares the combo and hands it over. Reading the
 * value calls commitEdit first, then takes the combo editor's item.
 */
package com.cynedor.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JTable;

import com.cynedor.ui2.BaseCellEditor;
import com.cynedor.ui2.ResultTable;
import com.cynedor.util.Settings2;

public class ComboCellEditor extends BaseCellEditor {
	/**
	 * Static, so every instance shares it; each constructor reassigns it.
	 */
	protected static Settings2 settings;

	private LookupComboBox editor;

	public ComboCellEditor(LookupComboBox editor) {
		this.editor = editor;
		loadSettings();
	}

	private void loadSettings() {
		settings = Settings2.getInstance();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Only a ResultTable works here; any other JTable throws ClassCastException.
		this.validator = (ResultTable) table;
		this.editor.setSelectedText((String) value);
		Font font = this.validator.getTableFont();
		// A null table font leaves the combo's current font unchanged.
		if (font != null) {
			this.editor.setFont(font);
		}
		this.editor.prepareForEditing();
		return this.editor;
	}

	@Override
	public Object getCellEditorValue() {
		this.editor.commitEdit();
		return this.editor.getEditor().getItem();
	}

	@Override
	public JComponent createComponent() {
		return this.editor;
	}
}
