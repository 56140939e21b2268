/*
 * Paints only the first column orange when the row's record-list item has a nonzero type; the
 * inherited icon renderer handles every cell first, and other columns come back unchanged.
 */
package com.cynedor.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

import com.cynedor.ui2.IconCellRenderer;

class HighlightCellRenderer extends IconCellRenderer {

	public HighlightCellRenderer(RecordListPanel recordlistpanel, boolean flag) {
		super(flag);
		model = recordlistpanel;
	}

	public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);
		if (column != 0) return label;
		if (model.getItem(row).getType() != 0) label.setBackground(Color.orange);
		return label;
	}

	final RecordListPanel model;
}
