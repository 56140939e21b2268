/*
 * Draws each table header cell as a centered, raised-bevel label. The text comes from column names
 * cached out of the table model when the renderer is built. A sort icon is added when the table is
 * a SortableTable, and the owner's font is used when it has one.
 */
package com.cynedor.ui2;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

class HeaderCellRenderer extends JLabel implements TableCellRenderer {

	private String[] columnNames;

	final ResultTable owner;

	public HeaderCellRenderer (ResultTable owner) {
		super();
		this.owner = owner;
		configure();
	}

	private void configure() {
		setHorizontalAlignment (SwingConstants.CENTER);
		// Puts the text before the icon, so any sort icon appears after the column name.
		setHorizontalTextPosition (SwingConstants.LEADING);
		setBorder (BorderFactory.createRaisedBevelBorder());
		loadColumnNames(owner.getTable());
	}

	public void loadColumnNames(final ResultTable jtable) {

		String[] args= MainFrame.getArguments();

		javax.swing.table.TableModel model = jtable.getModel();
		int columnCount = model.getColumnCount();
		columnNames = new String [columnCount];
		int i=0;
		while (i<columnCount) {
			columnNames[i] = model.getColumnName(i);
			i++;
			if (args==null) break;
		}
	}

	public Component getTableCellRendererComponent (JTable table, Object val,
						boolean selected, boolean focus, int row, int col) {
		// Header cells arrive in view order, so mapping to the model index keeps names and sort
		// icons right after columns are dragged.
		col = table.convertColumnIndexToModel(col);
		setText (columnNames[col]);
		if (table instanceof SortableTable) {
			setIcon (((SortableTable)table).getSortIcon(col));
		}

		if (owner.tableFont != null) {
			setFont(owner.tableFont);
		}

		// Returns this same label for every header cell, so each call sets the text again.
		return this;
	}
}
