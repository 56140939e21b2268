package com.cynedor.chapter;

import com.cynedor.dialogs.LookupItem;
import com.cynedor.dialogs.LookupModel;
import com.cynedor.ui.Catalog2;
import com.cynedor.ui.DbLookupList;
import com.cynedor.ui.KeywordCache;
import com.cynedor.ui.MediaObject;
import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The books database: the books, their volumes and chapters, their copies and loans, and the
 * lookup lists the books use (1 categories, 2 locations, 3 formats, 4 languages, 16 ratings,
 * 24 borrowers). Books are found by a search field (a field code) and a text, matched anywhere
 * in the field, at its start or as the whole field.
 */
public class BookSource extends Catalog2 {

	/** Search fields: any field, the title, the authors, the ISBN, the year ... */
	public static final int ANY = 51, TITLE = 52, AUTHOR = 0, ISBN = 49, YEAR = 43, CATEGORY = 15, SERIES = 14,
			RATING = 9, PUBLISHER = 12, LOCATION = 39;

	/** How a search matches a field: anywhere in it, at its start, or the whole field. */
	public static final int CONTAINS = 0, STARTS = 1, EXACT = 2;

	/** The lists of the books by number, their tables and the BOOK column that holds their ids. */
	static final int[] LISTS = { 1, 2, 3, 4, 16, 24 };
	static final String[] LIST_TABLES = { "CATEGORY", "LOCATION", "FORMAT", "LANGUAGE", "MYRATING", "BORROWER" };
	static final String[] LIST_COLUMNS = { "CATEGORY1", "LOCATION", "FORMAT", "LANGUAGE", "MYRATING" };

	/** One search: a field, a text and how the text matches the field. */
	public static class Query {
		public final int field;
		public final String text;
		public final int matchMode;

		public Query(int field, String text, int matchMode) {
			this.field = field;
			this.text = text;
			this.matchMode = matchMode;
		}
	}

	/** One copy of a book the collection holds, on loan or not. */
	public static class Copy {
		private final boolean loaned;

		public Copy(boolean loaned) {
			this.loaned = loaned;
		}

		public boolean isLoaned() {
			return loaned;
		}
	}

	/** The obfuscator's flags: read only against their normal values. */
	private static boolean halted;

	public BookSource() {
		super();
		initialize();
	}

	/** Opens a collection file (making it where newDatabase). */
	public BookSource(String path, boolean newDatabase) {
		super(path, newDatabase);
		initialize();
	}

	/**
	 * A source of the database server: opens nothing until open(key) opens the collection the
	 * server's settings name.
	 */
	public BookSource(String program, String instance) {
		super();
	}

	/** Registers the lookup lists and the people list, and reads them where the database is open. */
	public void initialize() {
		addTable(1, new DbLookupList("CATEGORY", 128, "lists.category"));
		addTable(2, new DbLookupList("LOCATION", 128, "lists.location"));
		addTable(3, new DbLookupList("FORMAT", 128, "lists.format"));
		addTable(4, new DbLookupList("LANGUAGE", 128, "lists.language"));
		// a rating as long as a chapter's (a longer one chosen in a chapter was cut there and made an entry of its own)
		addTable(16, new DbLookupList("MYRATING", ChapterObject.MY_RATING_FIELD_LEN, "lists.rating"));
		addTable(24, new DbLookupList("BORROWER", 128, "lists.borrower"));
		setSession(new KeywordCache());
		if (isConnected()) {
			for (int i = 0; i < LISTS.length; i++)
				((DbLookupList) getTable(LISTS[i])).load(this);
			getSession().load(this);
		}
	}

	public void open(String key) {
		super.open(key);
		if (isConnected())
			initialize();
	}

	/** Adds the books' tables to a new database. */
	protected void createSchema() {
		super.createSchema();
		try {
			runResource("books.sql");
		} catch (Exception ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
	}

	public String getTableName() {
		return "BOOK";
	}

	/** @return a value as the books views show it: the date added as a date */
	public String getShownText(String column, Object value) {
		return value instanceof Date ? DateFormat.getDateInstance().format((Date) value) : super.getShownText(column, value);
	}

	/** @return the version of the books' tables */
	public int getSchemaVersion() {
		return 1;
	}

	//*******************************************************************************
	// Flags the obfuscator left (values read only against their normal ones)
	//*******************************************************************************
	public static boolean isQuiet() {
		return halted;
	}

	public static boolean checkState() {
		return halted;
	}

	public static boolean isHalted() {
		return halted;
	}

	public static boolean isLoopHalted() {
		return halted;
	}

	public static boolean isFlagSet() {
		return halted;
	}

	public static boolean isBatch() {
		return !halted;
	}

	public static boolean isTesting() {
		return halted;
	}

	public static boolean isLenient() {
		return halted;
	}

	public static boolean checkAccess() {
		return halted;
	}

	public static boolean isEnabled() {
		return !halted;
	}

	public static boolean isLoopEnabled() {
		return !halted;
	}

	//*******************************************************************************
	// Books
	//*******************************************************************************
	/**
	 * @return the BOOK columns a search field looks in
	 */
	static String[] columnsOf(int field) {
		switch (field) {
		case TITLE:
			return new String[] { "TITLE" };
		case AUTHOR:
			return new String[] { "AUTHOR", "AUTHOR2", "AUTHOR3" };
		case ISBN:
			return new String[] { "ISBN" };
		case YEAR:
			return new String[] { "PUBYEAR" };
		case CATEGORY:
			return new String[] { "CATEGORY1" };
		case SERIES:
			return new String[] { "SERIES" };
		case RATING:
			return new String[] { "MYRATING" };
		case PUBLISHER:
			return new String[] { "PUBLISHER" };
		case LOCATION:
			return new String[] { "LOCATION" };
		default:
			return new String[] { "TITLE", "AUTHOR", "AUTHOR2", "AUTHOR3", "PUBLISHER", "SERIES", "ISBN", "USERNUMBER",
					"NOTES", "CATEGORY1" };
		}
	}

	/**
	 * @return the SQL test of one column against a text: list columns test the labels of their
	 *         items, the year its number
	 */
	static String condition(String column, String text, int matchMode) {
		if (column.equals("PUBYEAR")) {
			try {
				return "PUBYEAR = " + Integer.parseInt(text.trim());
			} catch (NumberFormatException e) {
				return "1 = 0";
			}
		}
		// a dotted capital I (Turkish) is an I on both sides, as the database's UPPER keeps it (istanbul did not find İstanbul)
		String pattern = text.toUpperCase(java.util.Locale.ROOT).replace('\u0130', 'I');
		String test;
		if (matchMode == EXACT)
			test = " = " + quote(pattern);
		else if (matchMode == STARTS)
			test = " LIKE " + likePattern(pattern, true);
		else
			test = " LIKE " + likePattern(pattern, false);
		for (int i = 0; i < LIST_COLUMNS.length; i++) {
			if (LIST_COLUMNS[i].equals(column))
				return column + " IN (SELECT ROWKEY FROM " + LIST_TABLES[i] + " WHERE UPPER(REPLACE(LISTITEM, '\u0130', 'I'))" + test + ")";
		}
		return "UPPER(REPLACE(" + column + ", '\u0130', 'I'))" + test;
	}

	/**
	 * @return the SQL that selects the books whose field matches a text (all books for a blank text)
	 */
	static String query(int field, String text, int matchMode) {
		String sql = "SELECT * FROM BOOK";
		if (!TextUtil.isBlank(text)) {
			String[] columns = columnsOf(field);
			sql += " WHERE ";
			for (int i = 0; i < columns.length; i++)
				sql += (i > 0 ? " OR " : "") + condition(columns[i], text.trim(), matchMode);
		}
		return sql + " ORDER BY TITLE, ROWKEY";
	}

	/**
	 * @return the books whose field matches a text, by title
	 */
	public Vector search(int field, String text, int matchMode) {
		return readBooks(query(field, text, matchMode));
	}

	/**
	 * @return the books whose column (a column key) holds a value, or null where none does
	 */
	public Vector search(String column, String value) {
		if (BookObject.indexOf(column) == -1 || TextUtil.isBlank(value))
			return null;
		Vector books = readBooks("SELECT * FROM BOOK WHERE " + condition(column, value, EXACT) + " ORDER BY TITLE");
		return books.size() == 0 ? null : books;
	}

	/**
	 * @return the books that match every search of a list of them (each a Query), null where none does
	 */
	public Vector loadPages(Vector requests) {
		Vector books = null;
		for (int i = 0; i < requests.size(); i++) {
			Query request = (Query) requests.elementAt(i);
			Vector found = search(request.field, request.text, request.matchMode);
			if (books == null) {
				books = found;
				continue;
			}
			Hashtable keys = new Hashtable();
			for (int j = 0; j < found.size(); j++)
				keys.put(((BookObject) found.elementAt(j)).getRowKeyStr(), "");
			Vector both = new Vector();
			for (int j = 0; j < books.size(); j++) {
				if (keys.containsKey(((BookObject) books.elementAt(j)).getRowKeyStr()))
					both.addElement(books.elementAt(j));
			}
			books = both;
		}
		return books == null || books.isEmpty() ? null : books;
	}

	/** @return all the books, by title: the table of all books shows them */
	public Vector getAllItems() {
		Vector books = search(ANY, "", CONTAINS);
		// filed as the Sorting options say, as the books list and a header click file them ("10 Things" came before "2 Days")
		java.util.Collections.sort(books, (a, b) -> com.cynedor.ui2.SortedTableModel.titleOrder.compare(((BookObject) a).getTitle(), ((BookObject) b).getTitle()));
		return books;
	}

	/** @return the books whose column holds a value, or null where none does */
	public Vector queryKeys(String column, String value) {
		// the table window finds a book by its key
		Vector found = column.equals("ROWKEY") ? readBooks("SELECT * FROM BOOK WHERE ROWKEY = " + Long.parseLong(value)) : search(column, value);
		return found == null || found.isEmpty() ? null : found;
	}

	/** @return the column that holds the code the web look-up finds a book by */
	public String getCodeColumn() {
		return "ISBN";
	}

	/** Stores what a web look-up found for a book: the values found over those stored. */
	public void updateItem(MediaObject record) {
		BookObject found = (BookObject) record;
		BookObject book = getBook(found.getRowKey());
		if (book == null)
			return;
		// the values any new book holds (one copy) are not what the site found
		BookObject blank = new BookObject();
		for (int i = 0; i < BookObject.COLUMNS.length; i++) {
			String value = found.getValue(BookObject.COLUMNS[i]);
			if (value != null && !value.equals(blank.getValue(BookObject.COLUMNS[i])) && !BookObject.COLUMNS[i].equals("DATEADDED"))
				book.setValue(BookObject.COLUMNS[i], value);
		}
		saveBook(book);
	}

	/**
	 * Sets a column of books (a batch update): the date added is read as the forms read dates (only 2025-12-25 was taken);
	 * a stored time, as the wizard hands back for a change of case, is kept (its time of day was lost)
	 */
	public int addImage(long rowKey, String column, String value) {
		boolean read = column.equals("DATEADDED") && !TextUtil.isBlank(value) && !value.matches("\\d{4}-\\d\\d-\\d\\d \\d.*");
		Date date = read ? TextUtil.parseDate(value) : null;
		if (read && date == null)
			return -1; // a date the forms refuse fails, as in the other programs (one written 1500-06-01 was stored)
		int index = BookObject.indexOf(column);
		if (index != -1 && BookObject.SIZES[index] > 0 && value != null && value.length() > BookObject.SIZES[index])
			value = TextUtil.cut(value, BookObject.SIZES[index]); // cut to the column's size, as the form cuts it (the book failed)
		return super.addImage(rowKey, column, date == null ? value : new java.sql.Timestamp(date.getTime()).toString());
	}

	/**
	 * @return the book with a row key, or null
	 */
	public BookObject getBook(long rowKey) {
		Vector books = readBooks("SELECT * FROM BOOK WHERE ROWKEY = " + formatNumber(rowKey));
		return books.size() == 0 ? null : (BookObject) books.elementAt(0);
	}

	private Vector readBooks(String sql) {
		Vector books = new Vector();
		try {
			Statement statement = createStatement();
			ResultSet results = executeQuery(statement, sql);
			while (results.next())
				books.addElement(readBook(results));
			statement.close();
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
			readFailed(ex);
		}
		return books;
	}

	private BookObject readBook(ResultSet results) throws SQLException {
		BookObject book = new BookObject();
		book.setRowKey(results.getLong("ROWKEY"));
		for (int i = 0; i < BookObject.COLUMNS.length; i++) {
			String column = BookObject.COLUMNS[i];
			if (column.equals("DATEADDED")) {
				book.setDateAdded(results.getTimestamp(column));
				continue;
			}
			int list = listOf(column);
			if (list != -1) {
				long id = results.getLong(column);
				// an entry another program added on the server since the list was read is read again
				LookupItem item = getTable(list).findStored(id);
				book.setValue(column, item == null ? null : item.getLabel());
			} else if (column.equals("PUBYEAR") || column.equals("PAGES")) {
				int value = results.getInt(column);
				book.setValue(column, value > 0 ? String.valueOf(value) : null);
			} else
				book.setValue(column, results.getString(column));
		}
		return book;
	}

	/**
	 * @return the number of the list a BOOK column holds ids of, or -1
	 */
	static int listOf(String column) {
		for (int i = 0; i < LIST_COLUMNS.length; i++) {
			if (LIST_COLUMNS[i].equals(column))
				return LISTS[i];
		}
		return -1;
	}

	/**
	 * Stores a book: a new one is added (and takes its row key and the date), one that has a row
	 * key is updated.
	 *
	 * @return whether it was stored
	 */
	public boolean saveBook(BookObject book) {
		StringBuffer names = new StringBuffer();
		StringBuffer values = new StringBuffer();
		for (int i = 0; i < BookObject.COLUMNS.length; i++) {
			String column = BookObject.COLUMNS[i];
			if (column.equals("DATEADDED"))
				continue;
			String value = book.getValue(column);
			String sql;
			int list = listOf(column);
			if (list != -1)
				sql = formatNumber(TextUtil.isBlank(value) ? -1 : getTable(list).keyFor(value));
			else if (column.equals("COPIES") && value == null)
				sql = "1"; // none given: one copy, the column's default (it was stored 0, none; Set a Field's adding read no value as 0)
			else if (column.equals("PUBYEAR") || column.equals("PAGES") || column.equals("COPIES"))
				sql = String.valueOf(((Integer) book.getColumnSortValue(column)).intValue());
			else
				sql = quote(value);
			names.append(i > 0 ? ", " : "").append(column);
			values.append(i > 0 ? ", " : "").append(sql);
		}
		try {
			Statement statement = createStatement();
			if (book.getRowKey() == -1) {
				Date now = new Date();
				executeUpdate2(statement, "INSERT INTO BOOK (" + names + ", DATEADDED) VALUES (" + values + ", " + sqlDate(now) + ")");
				book.setRowKey(getGeneratedKey(statement));
				book.setDateAdded(now);
			} else if (executeUpdate2(statement, "UPDATE BOOK SET (" + names + ") = (" + values + ") WHERE ROWKEY = " + formatNumber(book.getRowKey())) == 0) {
				// one another program deleted since is not saved (its volumes and chapters were stored for no book)
				statement.close();
				return false;
			}
			statement.close();
			setChanged(true);
			return true;
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
			return false;
		}
	}

	/**
	 * Deletes a book with its volumes, chapters and loans.
	 */
	public boolean deleteById(long rowKey) {
		String key = formatNumber(rowKey);
		try {
			Statement statement = createStatement();
			executeUpdate2(statement, "DELETE FROM CHAPTER WHERE VOLUMEKEY IN (SELECT ROWKEY FROM VOLUME WHERE BOOKKEY = " + key + ")");
			executeUpdate2(statement, "DELETE FROM VOLUME WHERE BOOKKEY = " + key);
			executeUpdate2(statement, "DELETE FROM LOAN WHERE ITEMKEY = " + key);
			// a book another program deleted since counts as deleted (the rest of the books chosen stayed)
			executeUpdate2(statement, "DELETE FROM BOOK WHERE ROWKEY = " + key);
			statement.close();
			setChanged(true);
			return true;
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
			return false;
		}
	}

	/**
	 * @return the copies of a book: as many as it has, the first ones on loan as many as its loans
	 */
	public Vector getPhysicalItems(long rowKey) {
		Vector copies = new Vector();
		BookObject book = getBook(rowKey);
		int loans = countFor(rowKey);
		int count = book == null ? 0 : Math.max(book.getCopies(), loans);
		for (int i = 0; i < count; i++)
			copies.addElement(new Copy(i < loans));
		return copies;
	}

	/**
	 * @return the row key of a book as the views show it
	 */
	public String formatKey(long rowKey) {
		BookObject book = getBook(rowKey);
		return book == null ? String.valueOf(rowKey) : book.getTitle();
	}

	//*******************************************************************************
	// Volumes and chapters
	//*******************************************************************************
	/**
	 * @return how many volumes a book has stored
	 */
	public int getVolumeCount(long bookKey) {
		return (int) count("SELECT COUNT(*) FROM VOLUME WHERE BOOKKEY = " + formatNumber(bookKey));
	}

	private long count(String sql) {
		try {
			Statement statement = createStatement();
			ResultSet results = executeQuery(statement, sql);
			long count = results.next() ? results.getLong(1) : 0;
			statement.close();
			return count;
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
			return 0;
		}
	}

	/**
	 * Stores the volumes of a book and their chapters in place of those stored: the empty
	 * chapters at the end of each volume are left out.
	 */
	public boolean saveVolumes(long bookKey, BookRecord[] volumes) {
		String key = formatNumber(bookKey);
		try {
			Statement statement = createStatement();
			executeUpdate2(statement, "DELETE FROM CHAPTER WHERE VOLUMEKEY IN (SELECT ROWKEY FROM VOLUME WHERE BOOKKEY = " + key + ")");
			executeUpdate2(statement, "DELETE FROM VOLUME WHERE BOOKKEY = " + key);
			statement.close();
			for (int i = 0; i < volumes.length; i++) {
				BookRecord volume = volumes[i];
				volume.trimEmptyChapters();
				if (volume.isChaptersEmpty() && TextUtil.isBlank(volume.title) && volumes.length == 1)
					break;
				volume.setParentId(bookKey);
				volume.setPosition(i + 1);
				PreparedStatement insert = volume.prepareSaveStatement();
				insert.executeUpdate();
				long volumeKey = getGeneratedKey(insert);
				insert.close();
				volume.setBookId(volumeKey);
				for (int j = 0; j < volume.getChapterCount(); j++) {
					ChapterObject chapter = volume.getChapter(j);
					chapter.setVolumeID(volumeKey);
					chapter.setChapterNumber(j + 1);
					PreparedStatement insertChapter = chapter.createInsertStmt();
					insertChapter.executeUpdate();
					insertChapter.close();
				}
			}
			setChanged(true);
			return true;
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
			return false;
		}
	}

	//*******************************************************************************
	// Lookup lists
	//*******************************************************************************
	/**
	 * @return the tables and columns that hold ids of a list: "TABLE.COLUMN" items
	 */
	static String[] usesOf(String tableName) {
		if (tableName.equals("MYRATING"))
			return new String[] { "BOOK.MYRATING", "CHAPTER.CHAPTERRATING" };
		if (tableName.equals("BORROWER"))
			return new String[] { "LOAN.BORROWERKEY" };
		if (tableName.equals("CONTRIBUTOR"))
			return new String[] { "CHAPTER.AUTHOR", "CHAPTER.ILLUSTRATOR", "CHAPTER.TRANSLATOR", "CHAPTER.EDITOR" };
		for (int i = 0; i < LIST_COLUMNS.length; i++) {
			if (LIST_TABLES[i].equals(tableName))
				return new String[] { "BOOK." + LIST_COLUMNS[i] };
		}
		return new String[0];
	}

	/**
	 * @return how many records use each item of a list (Long id to Integer count)
	 */
	public Hashtable getCountsFor(String tableName) {
		Hashtable counts = new Hashtable();
		String[] uses = usesOf(tableName);
		try {
			Statement statement = createStatement();
			for (int i = 0; i < uses.length; i++) {
				int dot = uses[i].indexOf('.');
				String column = uses[i].substring(dot + 1);
				ResultSet results = executeQuery(statement, "SELECT " + column + ", COUNT(*) FROM " + uses[i].substring(0, dot)
						+ " GROUP BY " + column);
				while (results.next()) {
					Long id = Long.valueOf(results.getLong(1));
					Integer count = (Integer) counts.get(id);
					counts.put(id, Integer.valueOf(results.getInt(2) + (count == null ? 0 : count.intValue())));
				}
			}
			statement.close();
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
		return counts;
	}

	public Hashtable getCounts() {
		return getCountsFor("CONTRIBUTOR");
	}

	/**
	 * Makes the records that use one item of a list use another.
	 */
	public void moveRecord(String tableName, long oldId, long newId) {
		String[] uses = usesOf(tableName);
		try {
			Statement statement = createStatement();
			for (int i = 0; i < uses.length; i++) {
				int dot = uses[i].indexOf('.');
				String column = uses[i].substring(dot + 1);
				executeUpdate2(statement, "UPDATE " + uses[i].substring(0, dot) + " SET " + column + " = " + formatNumber(newId)
						+ " WHERE " + column + " = " + formatNumber(oldId));
			}
			statement.close();
			setChanged(true);
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
	}

	public void linkRecords(long oldId, long newId) {
		moveRecord("CONTRIBUTOR", oldId, newId);
	}

	/** Reads the lookup lists and the people list again. */
	public boolean load() {
		if (isConnected())
			getSession().load(this);
		return super.load();
	}

	/**
	 * @return the lookup list a BOOK column takes its labels from, or null
	 */
	public LookupModel getListOf(String column) {
		int list = listOf(column);
		return list == -1 ? null : getTable(list);
	}
}
