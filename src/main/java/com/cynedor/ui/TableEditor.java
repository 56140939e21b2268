package com.cynedor.ui;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * The state of a combo box that edits a column of a table: the items it offers, the one selected,
 * the rows it edits and the row being edited. ComboModelUpdater applies it on the event thread.
 */
class TableEditor {

	/** The editor that shows the state: the combo box, its table and column are this editor's. */
	final TableEditor view = this;

	JComboBox comboBox;
	JTable table;
	int column;

	/** The table rows the editor edits, by the order it keeps them in. */
	int[] rows;

	private Vector items = new Vector();
	private int selectedIndex = -1;
	private int row;

	TableEditor(JComboBox comboBox, JTable table, int column, int[] rows) {
		this.comboBox = comboBox;
		this.table = table;
		this.column = column;
		this.rows = rows;
	}

	static Vector getItems(TableEditor editor) {
		return editor.items;
	}

	static int getSelectedIndex(TableEditor editor) {
		return editor.selectedIndex;
	}

	static void setSelectedIndex(TableEditor editor, int index) {
		editor.selectedIndex = index;
	}

	static int getRow(TableEditor editor) {
		return editor.row;
	}
}
