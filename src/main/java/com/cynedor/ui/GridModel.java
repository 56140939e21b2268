package com.cynedor.ui;

import java.util.Hashtable;

import javax.swing.ImageIcon;

import com.cynedor.ui2.RowTableModel;

/**
 * The cells of a grid view: the covers of the records, row by row, as many a row as the grid
 * has columns; a record with no cover shows the grid's blank picture, scaled once, and each its
 * title below.
 */
class GridModel extends RowTableModel {

	private final TablePane pane;

	/** The scaled covers shown, by record index. */
	private final Hashtable icons = new Hashtable();

	GridModel(TablePane pane) {
		this.pane = pane;
	}

	/**
	 * Forgets the scaled covers (after a new cell size or new records).
	 */
	public void reset() {
		icons.clear();
		fireTableDataChanged();
	}

	public int getColumnCount() {
		return pane.getGridColumns();
	}

	public int getRowCount() {
		int columns = getColumnCount();
		if (columns <= 0)
			return 0;
		return (pane.itemCount() + columns - 1) / columns;
	}

	public int getColumnWidth(int column) {
		return 0;
	}

	public String getColumnTitle(int column) {
		return "";
	}

	public Class getColumnClass(int column) {
		return ImageIcon.class;
	}

	public Object getValueAt(int row, int column) {
		int index = row * getColumnCount() + column;
		if (index >= pane.itemCount())
			return null;
		Integer key = new Integer(index);
		ImageIcon icon = (ImageIcon) icons.get(key);
		if (icon == null) {
			MediaObject item = pane.itemAt(index);
			ImageIcon cover = item.getImage1();
			if (MediaObject.isMediaImage(cover))
				icon = pane.scaleIcon(new ImageIcon(cover.getImage()));
			else
				icon = new ImageIcon(pane.thumbnail.getImage());
			icon.setDescription(item.expandTemplate("{TITLE}"));
			icons.put(key, icon);
		}
		return icon;
	}
}
