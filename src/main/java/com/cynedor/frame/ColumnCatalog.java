package com.cynedor.frame;

import com.cynedor.dialogs.LookupModel;
import com.cynedor.ui.Catalog2;
import com.cynedor.ui.DbLookupList;
import com.cynedor.ui.KeywordCache;
import com.cynedor.ui.MediaObject;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.Toolkit;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The database of the video or the music catalogue: the product's table of records (ColumnRecord),
 * the parts of each record (discs and their episodes or tracks), the lookup lists and the people.
 * The product gives its columns, lists, search fields and parts.
 */
public abstract class ColumnCatalog extends Catalog2 {

	/** The picture columns of a record: small and large front, small and large back. */
	public static final String[] IMAGES = { "IMAGE1", "LARGEIMAGE1", "IMAGE2", "LARGEIMAGE2" };

	protected ColumnCatalog() {
		super();
	}

	protected ColumnCatalog(String path, boolean newDatabase) {
		super(path, newDatabase);
	}

	//*******************************************************************************
	// What the product gives
	//*******************************************************************************
	/** @return the columns of the records */
	protected abstract ColumnRecord.Columns getColumns();

	/** @return a new, empty record */
	protected abstract ColumnRecord newRecord();

	/** @return the list of people or the lookup list a column holds the ids of, or null */
	public LookupModel getListOf(String column) {
		ColumnRecord record = newRecord();
		int index = record.getColumns().indexOf(column);
		return index == -1 ? null : record.listOf(index);
	}

	/** @return a value a column holds as the views show it: times as m:ss, dates in the local format, status labels */
	public String getShownText(String column, Object value) {
		ColumnRecord record = newRecord();
		int index = record.getColumns().indexOf(column);
		if (index == -1 || value == null)
			return super.getShownText(column, value);
		record.setValue(index, value);
		return record.getShownText(index);
	}

	/** @return the lookup lists: number and table, one pair a row */
	protected abstract Object[][] getLists();

	/** @return the key prefix of the lists' names in the texts (the list's number follows) */
	protected abstract String getListKey();

	/**
	 * @return the columns a search of a field looks in: a view code, then the columns, one field a
	 *         row; the first row is the one a code of 51 or more (anywhere) uses
	 */
	protected abstract int[][] getFields();

	/** @return the table of the records' parts whose people and rating columns the lists count, or null */
	protected abstract String getPartTable();

	/** @return the people columns of the parts' table */
	protected abstract String[] getPartPeople();

	/** Deletes the parts (discs and their episodes or tracks) of a record. */
	protected abstract void deleteParts(long rowKey) throws SQLException;

	//*******************************************************************************
	// Lists
	//*******************************************************************************
	/** Registers the lookup lists and the people list of the catalogue. */
	public void initialize() {
		Settings2 settings = Settings2.getInstance();
		Object[][] lists = getLists();
		for (int i = 0; i < lists.length; i++) {
			int number = ((Integer) lists[i][0]).intValue();
			// ratings as long as an episode's or a track's (a longer one chosen there was cut and made an entry of its own)
			addTable(number, new DbLookupList((String) lists[i][1], number == 16 ? EpisodeObject.MY_RATING_FIELD_LEN : 128,
				settings.getText(getListKey() + number)));
		}
		setSession(new KeywordCache());
	}

	/** Reads the lookup lists and the people from the database. @return whether the database is open */
	public boolean load() {
		if (!isConnected())
			return false;
		Enumeration lists = tables.elements();
		while (lists.hasMoreElements())
			((DbLookupList) lists.nextElement()).load(this);
		if (getSession() != null)
			getSession().load(this);
		return true;
	}

	public void open(String key) {
		super.open(key);
		load();
	}

	public int getSchemaVersion() {
		return 1;
	}

	/** @return the table of a lookup list by its number */
	protected String listTable(int number) {
		Object[][] lists = getLists();
		for (int i = 0; i < lists.length; i++) {
			if (((Integer) lists[i][0]).intValue() == number)
				return (String) lists[i][1];
		}
		return null;
	}

	//*******************************************************************************
	// Records
	//*******************************************************************************
	/** @return whether a column is a column of the product's table */
	protected boolean isStored(int column) {
		char kind = getColumns().kinds[column];
		return kind != ColumnRecord.KEY && kind != ColumnRecord.COMPUTED;
	}

	/** @return all the records, by title */
	public Vector getAll() {
		return select(null);
	}

	/**
	 * @param field a view code: the field to look in; codes the product does not name (51 and up) look
	 *            anywhere
	 * @param text the text to find; blank finds all
	 * @return the records that hold the text in the field, by title
	 */
	public Vector search(int field, String text) {
		if (TextUtil.isBlank(text))
			return getAll();
		int[][] fields = getFields();
		int[] row = fields[0];
		for (int i = 1; i < fields.length; i++) {
			if (fields[i][0] == field)
				row = fields[i];
		}
		String like = likePattern(text.trim().toUpperCase(java.util.Locale.ROOT).replace('\u0130', 'I'), false);
		ColumnRecord.Columns columns = getColumns();
		StringBuffer where = new StringBuffer();
		for (int i = 1; i < row.length; i++) {
			int column = row[i];
			if (where.length() > 0)
				where.append(" OR ");
			String name = columns.keys[column];
			if (columns.kinds[column] == ColumnRecord.PERSON)
				where.append(name).append(" IN (SELECT ROWKEY FROM CONTRIBUTOR WHERE UPPER(REPLACE(NAME, '\u0130', 'I')) LIKE ").append(like).append(")");
			else if (columns.kinds[column] == ColumnRecord.LIST)
				where.append(name).append(" IN (SELECT ROWKEY FROM ").append(listTable(columns.lists[column]))
						.append(" WHERE UPPER(REPLACE(LISTITEM, '\u0130', 'I')) LIKE ").append(like).append(")");
			else
				where.append("UPPER(REPLACE(").append(name).append(", '\u0130', 'I')) LIKE ").append(like);
		}
		return select(where.toString());
	}

	/** @return the records whose column (by its key) shows a value, or null where none does */
	public Vector findByField(String field, String value) {
		ColumnRecord.Columns columns = getColumns();
		int column = columns.indexOf(field);
		if (column == -1)
			return null;
		Vector found = new Vector();
		char kind = columns.kinds[column];
		if (!isStored(column) || kind != ColumnRecord.TEXT && kind != ColumnRecord.PERSON && kind != ColumnRecord.LIST) {
			Vector all = getAll();
			for (int i = 0; i < all.size(); i++) {
				Object shown = ((ColumnRecord) all.elementAt(i)).getColumnSortValue(field);
				if (shown == null ? TextUtil.isBlank(value) : shown.toString().equals(value))
					found.addElement(all.elementAt(i));
			}
		} else if (TextUtil.isBlank(value))
			found = select(field + " IS NULL");
		else if (kind == ColumnRecord.PERSON)
			found = select(field + " IN (SELECT ROWKEY FROM CONTRIBUTOR WHERE NAME = " + formatString(value) + ")");
		else if (kind == ColumnRecord.LIST)
			found = select(field + " IN (SELECT ROWKEY FROM " + listTable(columns.lists[column]) + " WHERE LISTITEM = " + formatString(value) + ")");
		else
			found = select(field + " = " + formatString(value));
		return found.isEmpty() ? null : found;
	}

	public Vector findByColumn(String field, String value) {
		return findByField(field, value);
	}

	/** @return the record with a row key, or null */
	public ColumnRecord getRecord(long rowKey) {
		Vector found = select("ROWKEY = " + rowKey);
		return found.isEmpty() ? null : (ColumnRecord) found.elementAt(0);
	}

	/** @return the records a condition selects (all where null), by title */
	protected Vector select(String where) {
		Vector records = new Vector();
		if (!isConnected())
			return records;
		String sql = "SELECT * FROM " + getTableName() + (where == null ? "" : " WHERE " + where)
				+ " ORDER BY UPPER(TITLE), ROWKEY";
		try (Statement statement = createStatement()) {
			ResultSet results = executeQuery(statement, sql);
			while (results.next())
				records.addElement(read(results));
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
			readFailed(ex);
		}
		// filed as the Sorting options say: accents, articles and case set aside, numbers by their value (by the title, as
		// the covers, the trees and a header click file them)
		int title = getColumns().indexOf("TITLE");
		java.util.Collections.sort(records, (a, b) -> com.cynedor.ui2.SortedTableModel.titleOrder.compare(((ColumnRecord) a).getText(title), ((ColumnRecord) b).getText(title)));
		return records;
	}

	/** @return the record of the current row of a result */
	protected ColumnRecord read(ResultSet results) throws SQLException {
		ColumnRecord record = newRecord();
		ColumnRecord.Columns columns = getColumns();
		record.setRowKey(results.getLong("ROWKEY"));
		for (int i = 0; i < columns.keys.length; i++) {
			if (!isStored(i))
				continue;
			String name = columns.keys[i];
			Object value;
			switch (columns.kinds[i]) {
				case ColumnRecord.PERSON:
				case ColumnRecord.LIST:
					long id = results.getLong(name);
					record.setId(i, results.wasNull() ? -1 : id);
					continue;
				case ColumnRecord.NUMBER:
				case ColumnRecord.STATUS:
				case ColumnRecord.TIME:
					value = new Integer(results.getInt(name));
					break;
				case ColumnRecord.AMOUNT:
					value = new Double(results.getDouble(name));
					break;
				case ColumnRecord.FLAG:
					value = Boolean.valueOf(results.getBoolean(name));
					break;
				case ColumnRecord.DATE:
					value = results.getTimestamp(name);
					break;
				default:
					value = results.getString(name);
			}
			record.setValue(i, results.wasNull() ? null : value);
		}
		// and its pictures, which the covers show (they showed none) and a save writes back
		readImages(record, results);
		return record;
	}

	/** Reads the pictures of a record. */
	public void loadImages(ColumnRecord record) {
		try (Statement statement = createStatement()) {
			ResultSet results = executeQuery(statement, "SELECT IMAGE1, LARGEIMAGE1, IMAGE2, LARGEIMAGE2 FROM " + getTableName()
					+ " WHERE ROWKEY = " + record.getRowKey());
			if (results.next())
				readImages(record, results);
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
	}

	private static void readImages(ColumnRecord record, ResultSet results) throws SQLException {
		record.setImage1(toImage(results.getBytes("IMAGE1")));
		record.setLargeImage1(toImage(results.getBytes("LARGEIMAGE1")));
		record.setImage2(toImage(results.getBytes("IMAGE2")));
		record.setLargeImage2(toImage(results.getBytes("LARGEIMAGE2")));
	}

	private static java.awt.Image toImage(byte[] bytes) {
		if (bytes == null)
			return null;
		return new javax.swing.ImageIcon(Toolkit.getDefaultToolkit().createImage(bytes)).getImage();
	}

	/**
	 * Saves a record with its pictures: a new one (row key -1) is added and takes its row key, one that
	 * has a row key is changed. The columns DATEENTERED and LASTUPDATE, where the product has them,
	 * take the date.
	 */
	public void saveRecord(ColumnRecord record) throws SQLException {
		ColumnRecord.Columns columns = getColumns();
		Date now = new Date();
		if (record.getRowKey() == -1 && columns.indexOf("DATEENTERED") != -1)
			record.setValue(columns.indexOf("DATEENTERED"), now);
		if (columns.indexOf("LASTUPDATE") != -1)
			record.setValue(columns.indexOf("LASTUPDATE"), now);
		StringBuffer names = new StringBuffer();
		StringBuffer marks = new StringBuffer();
		for (int i = 0; i < columns.keys.length; i++) {
			if (!isStored(i))
				continue;
			if (names.length() > 0) {
				names.append(", ");
				marks.append(", ");
			}
			names.append(columns.keys[i]);
			marks.append("?");
		}
		for (int i = 0; i < IMAGES.length; i++) {
			names.append(", ").append(IMAGES[i]);
			marks.append(", ?");
		}
		String sql = record.getRowKey() == -1 ? "INSERT INTO " + getTableName() + " (" + names + ") VALUES (" + marks + ")"
				: "UPDATE " + getTableName() + " SET (" + names + ") = (" + marks + ") WHERE ROWKEY = " + record.getRowKey();
		try (PreparedStatement statement = prepareStatement(sql)) {
			int n = 1;
			for (int i = 0; i < columns.keys.length; i++) {
				if (isStored(i))
					bind(statement, n++, record, i);
			}
			statement.setBytes(n++, record.getImage1Data(false));
			statement.setBytes(n++, record.getLargeImage1Data(false));
			statement.setBytes(n++, record.getImage2Data(false));
			statement.setBytes(n++, record.getLargeImage2Data(false));
			statement.executeUpdate();
			if (record.getRowKey() == -1)
				record.setRowKey(getGeneratedKey(statement));
		}
		setChanged(true);
	}

	/** Sets a parameter of a statement to the value of a record's column, as the column stores it. */
	private static void bind(PreparedStatement statement, int n, ColumnRecord record, int i) throws SQLException {
		Object value = record.getValue(i);
		switch (record.getColumns().kinds[i]) {
			case ColumnRecord.PERSON:
			case ColumnRecord.LIST:
				long id = record.getId(i);
				if (id == -1)
					statement.setNull(n, Types.INTEGER);
				else
					statement.setLong(n, id);
				break;
			case ColumnRecord.DATE:
				if (value == null)
					statement.setNull(n, Types.TIMESTAMP);
				else
					statement.setTimestamp(n, new Timestamp(((Date) value).getTime()));
				break;
			default:
				statement.setObject(n, value, sqlType(record.getColumns().kinds[i]));
		}
	}

	/**
	 * Sets a column of a record (Set a Field) from a text, read as the form reads what is typed:
	 * dates, yes/no, amounts, running times. Lists and columns of no kind go as the text is.
	 *
	 * @return 1 where it changed, 0 where it held that value already, -1 where it failed
	 */
	public int addImage(long rowKey, String column, String value) {
		int index = getColumns().indexOf(column);
		ColumnRecord record = getRecord(rowKey);
		if (index == -1 || getListOf(column) != null || record == null)
			return super.addImage(rowKey, column, value);
		Object old = record.getValue(index);
		// the text ways of Set a Field give back the value stored, a status's number: no change (no label reads so: all failed)
		if (old != null && String.valueOf(old).equals(value))
			return 0;
		record.setValue(index, null);
		record.setText(index, value);
		if (record.getValue(index) == null && !TextUtil.isBlank(value))
			return -1;
		// the value read first: a date typed is a Date, the one stored a Timestamp, which equals no Date (a date set again was a change)
		if (java.util.Objects.equals(record.getValue(index), old))
			return 0;
		try (PreparedStatement statement = prepareStatement("UPDATE " + getTableName() + " SET " + column + " = ? WHERE ROWKEY = " + rowKey)) {
			bind(statement, 1, record, index);
			statement.executeUpdate();
			return 1;
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
			return -1;
		}
	}

	/**
	 * A status is set by its label, as the form shows it (the number box its column gave set nothing: no label reads as a number);
	 * a running time as the form takes it, 1:35:00 (the number box gave seconds).
	 */
	public com.cynedor.ui.FieldPanel createDefaultFormat(String column) {
		int index = getColumns().indexOf(column);
		if (index != -1 && (getColumns().kinds[index] == ColumnRecord.STATUS || getColumns().kinds[index] == ColumnRecord.TIME))
			return new com.cynedor.ui.TextRadioOptionPanel();
		return super.createDefaultFormat(column);
	}

	/** A running time is a column of that kind. */
	public boolean isRunningTime(String column) {
		int index = getColumns().indexOf(column);
		return index != -1 && getColumns().kinds[index] == ColumnRecord.TIME;
	}

	/** A record a batch update changed takes the date (LASTUPDATE, where the product has it). */
	public void markUpdated(long rowKey) {
		super.markUpdated(rowKey);
		if (getColumns().indexOf("LASTUPDATE") == -1)
			return;
		try (PreparedStatement statement = prepareStatement("UPDATE " + getTableName() + " SET LASTUPDATE = ? WHERE ROWKEY = " + rowKey)) {
			statement.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
			statement.executeUpdate();
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
	}

	private static int sqlType(char kind) {
		switch (kind) {
			case ColumnRecord.NUMBER:
			case ColumnRecord.STATUS:
			case ColumnRecord.TIME:
				return Types.INTEGER;
			case ColumnRecord.AMOUNT:
				return Types.DOUBLE;
			case ColumnRecord.FLAG:
				return Types.BOOLEAN;
			default:
				return Types.VARCHAR;
		}
	}

	/** Saves a record whose values changed in the table window (its status). */
	public void updateItem(ColumnRecord record) throws SQLException {
		saveRecord(record);
	}

	/** Stores what a web look-up found for a record (by its row key): the values the site gave. */
	public void updateItem(MediaObject found) {
		ColumnRecord record = getRecord(found.getRowKey());
		if (record == null)
			return;
		Object[] values = ((ColumnRecord) found).values;
		// the values any new record holds (one copy) are not what the site found
		Object[] blank = newRecord().values;
		ColumnRecord.Columns columns = getColumns();
		for (int i = 0; i < values.length; i++)
			if (values[i] != null && !values[i].equals(blank[i]) && i != columns.statusColumn()) {
				record.values[i] = values[i];
				// no more than the column holds, as the form takes (a longer value left the record unsaved, unsaid), not cut
				// between an emoji's two halves
				int size = columns.lists[i] != -1 ? 128 : ColumnRecord.textSize(columns.keys[i]);
				if (values[i] instanceof String && ((String) values[i]).length() > size)
					record.values[i] = TextUtil.cut((String) values[i], size);
			}
		try {
			saveRecord(record);
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
	}

	/** @return all the records, for the table window */
	public Vector getAllItems() {
		return getAll();
	}

	/** @return the records whose column holds a value, null where none does */
	public Vector queryKeys(String column, String value) {
		Vector found = findByField(column, value);
		return found == null || found.isEmpty() ? null : found;
	}

	/** @return the first number a query gives, 0 where it gives none */
	protected long count(String sql) {
		long count = 0;
		try (Statement statement = createStatement()) {
			ResultSet results = executeQuery(statement, sql);
			if (results.next())
				count = results.getLong(1);
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
		return count;
	}

	/** Deletes a record with its parts and loans. */
	public boolean deleteById(long rowKey) {
		try {
			deleteParts(rowKey);
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
			return false;
		}
		return super.deleteById(rowKey);
	}

	//*******************************************************************************
	// Lookup lists and people: counts and merges for the list editors
	//*******************************************************************************
	/** @return the columns of the product's table that hold items of a list table (CONTRIBUTOR: the people) */
	protected Vector columnsOf(String tableName) {
		ColumnRecord.Columns columns = getColumns();
		Vector found = new Vector();
		for (int i = 0; i < columns.keys.length; i++) {
			if (columns.kinds[i] == ColumnRecord.LIST && tableName.equalsIgnoreCase(listTable(columns.lists[i])))
				found.addElement(columns.keys[i]);
			if (columns.kinds[i] == ColumnRecord.PERSON && tableName.equalsIgnoreCase("CONTRIBUTOR"))
				found.addElement(columns.keys[i]);
		}
		return found;
	}

	/** Adds to the counts how many rows of a table name each id in a column. */
	private void addCounts(Hashtable counts, String table, String column) {
		try (Statement statement = createStatement()) {
			ResultSet results = executeQuery(statement, "SELECT " + column + ", COUNT(*) FROM " + table + " WHERE " + column
					+ " IS NOT NULL GROUP BY " + column);
			while (results.next()) {
				Long id = new Long(results.getLong(1));
				Integer old = (Integer) counts.get(id);
				counts.put(id, new Integer(results.getInt(2) + (old == null ? 0 : old.intValue())));
			}
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
	}

	public Hashtable getCountsFor(String tableName) {
		Hashtable counts = new Hashtable();
		if (tableName.equalsIgnoreCase("MYRATING") && getPartTable() != null)
			addCounts(counts, getPartTable(), "MYRATING");
		if (tableName.equalsIgnoreCase("BORROWER"))
			addCounts(counts, "LOAN", "BORROWERKEY");
		Vector columns = columnsOf(tableName);
		for (int i = 0; i < columns.size(); i++)
			addCounts(counts, getTableName(), (String) columns.elementAt(i));
		return counts;
	}

	public Hashtable getCounts() {
		Hashtable counts = getCountsFor("CONTRIBUTOR");
		String[] people = getPartPeople();
		for (int i = 0; i < people.length; i++)
			addCounts(counts, getPartTable(), people[i]);
		return counts;
	}

	/** Makes the rows of a table that name one id in a column name another. */
	private void replace(String table, String column, long oldId, long newId) {
		try {
			Statement statement = createStatement();
			executeUpdate2(statement, "UPDATE " + table + " SET " + column + " = " + newId + " WHERE " + column + " = " + oldId);
			statement.close();
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
	}

	public void moveRecord(String tableName, long oldId, long newId) {
		if (tableName.equalsIgnoreCase("MYRATING") && getPartTable() != null)
			replace(getPartTable(), "MYRATING", oldId, newId);
		if (tableName.equalsIgnoreCase("BORROWER"))
			replace("LOAN", "BORROWERKEY", oldId, newId);
		Vector columns = columnsOf(tableName);
		for (int i = 0; i < columns.size(); i++)
			replace(getTableName(), (String) columns.elementAt(i), oldId, newId);
		setChanged(true);
	}

	public void linkRecords(long oldId, long newId) {
		moveRecord("CONTRIBUTOR", oldId, newId);
		String[] people = getPartPeople();
		for (int i = 0; i < people.length; i++)
			replace(getPartTable(), people[i], oldId, newId);
	}
}
