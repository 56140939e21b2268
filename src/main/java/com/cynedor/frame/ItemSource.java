package com.cynedor.frame;

import com.cynedor.ui.ColumnSource;
import com.cynedor.ui2.SortedTableModel;
import com.cynedor.util.Settings2;

import java.util.Comparator;
import java.util.Vector;

/**
 * The columns of the videos as the views, the table window and the option pages show them: each
 * column's key (VideoObject's column key), title (setting video.column.KEY) and width.
 */
public class ItemSource extends ColumnSource {

	/** The columns of the records. */
	protected final ColumnRecord.Columns columns;

	/** The prefix of the columns' titles among the texts. */
	protected final String titleKey;

	public ItemSource() {
		this(VideoObject.TABLE, "video.column.");
	}

	protected ItemSource(ColumnRecord.Columns columns, String titleKey) {
		this.columns = columns;
		this.titleKey = titleKey;
	}

	public String getKey(int column) {
		// a model's own column after the records' (the table window's sites) holds no field of theirs
		return column < columns.keys.length ? columns.keys[column] : "SITE";
	}

	public int getColumnCount() {
		return columns.keys.length;
	}

	public String getColumnTitle(int column) {
		String key = columns.keys[column];
		// a user field is titled by the name the options give it
		return Settings2.getInstance().getText(key.matches("USER\\d+") ? "userfield.label." + (Integer.parseInt(key.substring(4)) - 1) : titleKey + key);
	}

	/** @return the order of a column: dates by their time (the views show them as text); a model's own column after them as text */
	protected Comparator getComparator(int column) {
		return column < columns.kinds.length && columns.kinds[column] == ColumnRecord.DATE ? SortedTableModel.dateOrder : super.getComparator(column);
	}

	/** @return the title the header shows */
	public String getHeaderName(int column) {
		return getColumnName(column);
	}

	/** @return the width a column takes at first: text wide, numbers and yes/no narrow */
	public int getColumnWidth(int column) {
		switch (columns.kinds[column]) {
			case ColumnRecord.TEXT:
			case ColumnRecord.PERSON:
			case ColumnRecord.LIST:
			case ColumnRecord.COMPUTED:
				return 150;
			case ColumnRecord.DATE:
				return 90;
			default:
				return 60;
		}
	}

	/** Shows other records. */
	public void setData(Vector records) {
		setRows(records);
	}
}
