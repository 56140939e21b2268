package com.cynedor.frame;

import com.cynedor.dialogs.LookupItem;
import com.cynedor.dialogs.LookupModel;
import com.cynedor.ui.KeywordCache;
import com.cynedor.ui.MediaObject;
import com.cynedor.ui.ReaderDatabase;
import com.cynedor.util.PathResolver;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * A record of the video or music catalogue (a video, an album): one row of the product's table, its
 * values kept by column in the order of the product's column table. People and lookup-list values
 * are kept as their labels; the database keeps their ids.
 */
public abstract class ColumnRecord extends MediaObject {

	/** Column kinds: text, whole number, amount, date, yes/no, running time, status, person, lookup list, row key, computed (not stored). */
	public static final char TEXT = 'T', NUMBER = 'I', AMOUNT = 'D', DATE = 'A', FLAG = 'B', TIME = 'R', STATUS = 'S', PERSON = 'P', LIST = 'L', KEY = 'K', COMPUTED = 'C';

	/**
	 * The columns of a product's records, read from lines "NAME KIND [people type or list number]":
	 * the column keys of the views and the table window and the columns of the product's table.
	 */
	public static class Columns {
		public final String[] keys;
		public final char[] kinds;
		public final int[] lists;
		/** The setting that lists the labels of the status column, joined by '|'. */
		public final String statusKey;

		public Columns(String[] specs, String statusKey) {
			keys = new String[specs.length];
			kinds = new char[specs.length];
			lists = new int[specs.length];
			this.statusKey = statusKey;
			for (int i = 0; i < specs.length; i++) {
				String[] parts = specs[i].split(" ");
				keys[i] = parts[0];
				kinds[i] = parts[1].charAt(0);
				lists[i] = parts.length > 2 ? Integer.parseInt(parts[2]) : -1;
			}
		}

		/** @return the index of a column key, -1 where there is no such column */
		public int indexOf(String key) {
			for (int i = 0; i < keys.length; i++) {
				if (keys[i].equals(key))
					return i;
			}
			return -1;
		}

		/** @return the index of the status column, -1 where there is none */
		public int statusColumn() {
			for (int i = 0; i < kinds.length; i++) {
				if (kinds[i] == STATUS)
					return i;
			}
			return -1;
		}
	}

	/** @return how many characters a text column holds (the schema's long texts 4000, the others 255) */
	static int textSize(String key) {
		return key.matches("KEYWORDS|NOTES|COMMENTS|AWARDS|SPECIALFEATURES") ? 4000 : 255;
	}

	/** The values by column: String, Integer, Double, Date or Boolean; null where none. */
	protected Object[] values;

	/** Whether the record is a look-up's input. */
	protected boolean scraperInput;

	protected ColumnRecord() {
		values = new Object[getColumns().keys.length];
		int status = getColumns().statusColumn();
		if (status != -1)
			values[status] = new Integer(1);
	}

	/** @return the column table of the product */
	public abstract Columns getColumns();

	/** @return the value of a computed column, or null where the column is stored */
	protected Object getComputed(int column) {
		return null;
	}

	//*******************************************************************************
	// Values by column
	//*******************************************************************************
	public Object getValue(int column) {
		if (getColumns().kinds[column] == KEY)
			return new Long(rowKey);
		Object computed = getComputed(column);
		return computed != null ? computed : values[column];
	}

	/** Sets a column's value; text is trimmed, blank text kept as null. */
	public void setValue(int column, Object value) {
		if (getColumns().kinds[column] == KEY) {
			rowKey = value == null ? -1 : ((Number) value).longValue();
			return;
		}
		if (value instanceof String) {
			value = ((String) value).trim();
			if (((String) value).length() == 0)
				value = null;
		}
		values[column] = value;
	}

	public String getText(int column) {
		Object value = getValue(column);
		return value == null ? null : value.toString();
	}

	/** @return the text of a column, "" where it has none */
	public String getString(int column) {
		String text = getText(column);
		return text == null ? "" : text;
	}

	public int getInt(int column) {
		Object value = getValue(column);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(int column) {
		Object value = getValue(column);
		return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
	}

	public boolean getFlag(int column) {
		return Boolean.TRUE.equals(getValue(column));
	}

	/**
	 * Gives a new record the values Options > Default values name, where the page's box is ticked (as the form shows them);
	 * not the dates the save gives (the form showed a date Added that was not stored).
	 */
	public void applyDefaults() {
		Settings2 settings = Settings2.getInstance();
		for (int i = 0; i < getColumns().keys.length && settings.getBoolean("default.apply", false); i++) {
			String value = settings.getString("default." + getColumns().keys[i], "");
			if (value.length() > 0 && !settings.getBoolean("default.skip." + getColumns().keys[i], false)
					&& !getColumns().keys[i].matches("DATEENTERED|LASTUPDATE"))
				setText(i, value);
		}
	}

	/**
	 * Sets a column from the text a user typed or a look-up found: numbers, amounts, dates, yes/no,
	 * running times and status labels are read from their text; text that does not read leaves the
	 * value as it was.
	 */
	public void setText(int column, String text) {
		if (TextUtil.isBlank(text)) {
			setValue(column, null);
			return;
		}
		text = text.trim();
		// numbers, amounts, times and dates as an input method types them too, in full-width forms (４５：３０, ２，５００ and
		// ２０２０／０２／０１ were dropped unsaid)
		String typed = java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFKC);
		try {
			switch (getColumns().kinds[column]) {
				case NUMBER:
					// as every whole-number box reads it (a Year typed 2 005 or German 2.005 was lost at the Save)
					setValue(column, Math.toIntExact(TextUtil.parseCount(typed)));
					break;
				case STATUS:
					setStatus(text);
					break;
				case AMOUNT:
					setValue(column, TextUtil.parseAmount(typed));
					break;
				case FLAG:
					// yes or no (other text set No)
					if (text.matches("(?i)true|yes|false|no"))
						setValue(column, Boolean.valueOf(text.equalsIgnoreCase("true") || text.equalsIgnoreCase("yes")));
					break;
				case TIME:
					if (typed.matches("(?U)\\d+( *: *\\d+)*")) // any language's digits, which PathResolver reads
						setValue(column, new Integer(new PathResolver(typed).getTotal()));
					break;
				case DATE:
					// read as the program reads dates: 1982-06-25, 6/25/82, Jun 25, 1982, 1982
					Date date = TextUtil.parseDate(typed);
					if (date != null)
						setValue(column, date);
					break;
				default:
					setValue(column, text);
			}
		} catch (Exception e) {
			// the value stays as it was
		}
	}

	/** @return the value of a column as the views sort and show it, by its key */
	public Object getColumnSortValue(String column) {
		int index = getColumns().indexOf(column);
		return index == -1 ? null : getShownValue(index);
	}

	/** @return the value of a column as the views show it: times as m:ss, dates in the local format, status labels */
	public Object getShownValue(int index) {
		Object value = getValue(index);
		switch (getColumns().kinds[index]) {
			case TIME:
				return value == null ? null : new PathResolver(((Number) value).intValue()).toString();
			case STATUS:
				return getStatus();
			case FLAG:
				return value == null ? "false" : value.toString();
			case DATE:
				return value == null ? null : DateFormat.getDateInstance().format((Date) value);
			default:
				return value;
		}
	}

	/** @return the value of a column as text a user edits: as it shows, "" where none */
	public String getShownText(int index) {
		Object value = getShownValue(index);
		return value == null ? "" : value.toString();
	}

	//*******************************************************************************
	// Status
	//*******************************************************************************
	public long getStatusID() {
		int column = getColumns().statusColumn();
		Object status = column == -1 ? null : values[column];
		return status == null ? -1 : ((Number) status).longValue();
	}

	/** @return the label of the status (the labels are a setting, joined by |) */
	public String getStatus() {
		Vector labels = Settings2.getInstance().getList(getColumns().statusKey);
		int status = (int) getStatusID();
		return status >= 1 && status <= labels.size() ? (String) labels.elementAt(status - 1) : "";
	}

	/** Sets the status from its label. */
	public void setStatus(String label) {
		int status = Settings2.getInstance().getList(getColumns().statusKey).indexOf(label);
		if (status != -1)
			values[getColumns().statusColumn()] = new Integer(status + 1);
	}

	//*******************************************************************************
	// People and lookup lists: labels here, ids in the database
	//*******************************************************************************
	/** @return the list a column's labels come from: the people, or a lookup list */
	public LookupModel listOf(int column) {
		ReaderDatabase database = ReaderDatabase.getInstance();
		if (getColumns().kinds[column] == PERSON)
			return ReaderDatabase.getSession();
		if (getColumns().kinds[column] == LIST && database != null)
			return database.findTable(getColumns().lists[column]);
		return null;
	}

	/** Sets a people or list column from the id the database keeps (an entry another program added since is read again). */
	public void setId(int column, long id) {
		LookupModel list = listOf(column);
		LookupItem item = list == null || id < 0 ? null : list.findStored(id);
		values[column] = item == null ? null : item.getLabel();
	}

	/** @return the id of a people or list column's label, adding the label to its list where it is new */
	public long getId(int column) {
		String label = (String) values[column];
		LookupModel list = listOf(column);
		if (TextUtil.isBlank(label) || list == null)
			return -1;
		list.readAgain(label);
		LookupItem renamed = list.renamed(label);
		if (renamed != null)
			return renamed.getId();
		if (list instanceof KeywordCache)
			return ((KeywordCache) list).findOrAddKeyword(label, null, getColumns().lists[column]);
		return list.keyFor(label);
	}

	//*******************************************************************************
	// Look-up
	//*******************************************************************************
	/** The site the web look-up read the record from: its SOURCE column, the form's Look-up Source (it stayed empty). */
	public String getSource() {
		return (String) getValue(getColumns().indexOf("SOURCE"));
	}

	public void setSource(String source) {
		setValue(getColumns().indexOf("SOURCE"), source);
	}

	public boolean isScraperInput() {
		return scraperInput;
	}

	public void setScraperInput(boolean scraperInput) {
		this.scraperInput = scraperInput;
	}

	/** Copies the values of another record (a copy to save as a new record, or a look-up's find). */
	public void copyValues(ColumnRecord other) {
		values = (Object[]) other.values.clone();
	}
}
