package com.cynedor.chapter;

import com.cynedor.ui.ColumnSource;
import com.cynedor.util.Settings2;

import java.util.Vector;

/**
 * The columns of the book list: the column keys a setting names (books.columns), in its order,
 * each titled by books.column.&lt;key&gt;.
 */
public class ChapterSource extends ColumnSource {

	private final String[] keys;

	public ChapterSource() {
		this("books.columns");
	}

	/** @param setting the setting that names the columns, items joined by '|' */
	protected ChapterSource(String setting) {
		Vector columns = Settings2.getInstance().getList(setting);
		if (columns.size() == 0)
			columns = new Vector(java.util.Arrays.asList(BookObject.COLUMNS));
		keys = (String[]) columns.toArray(new String[columns.size()]);
	}

	public String getKey(int column) {
		return keys[column];
	}

	public int getColumnCount() {
		return keys.length;
	}

	public int getColumnWidth(int column) {
		return Settings2.getInstance().getInt("books.column." + keys[column] + ".width", column == 0 ? 250 : 120);
	}

	public String getColumnTitle(int column) {
		return BookObject.labelOf(keys[column]);
	}

	public Class getColumnClass(int column) {
		String key = keys[column];
		return key.equals("PUBYEAR") || key.equals("PAGES") || key.equals("COPIES") ? Integer.class : String.class;
	}

	public Object getValueAt(int row, int column) {
		Object value = super.getValueAt(row, column);
		// a year or pages of 0 is none given; 0 copies is a count
		if (value instanceof Integer && ((Integer) value).intValue() == 0 && !keys[column].equals("COPIES"))
			return null;
		return value;
	}
}
