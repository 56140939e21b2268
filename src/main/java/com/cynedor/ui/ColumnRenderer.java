/*
 * Renders table cells with one shared FilePathPanel, refilled on each call with the cell's text,
 * the table's font and the row's background, then returned.
 */
package com.cynedor.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a table cell through a file path panel.
 */
public class ColumnRenderer implements TableCellRenderer {

	private final FilePathPanel panel;

	public ColumnRenderer(FilePathPanel panel) {
		this.panel = panel;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// A null cell shows as empty text.
		panel.setText(value == null ? "" : value.toString());
		panel.setFont(table.getFont());
		panel.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return panel;
	}
}
