package com.cynedor.ui;

import com.csvreader.CsvWriter;
import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.dialogs.LookupItem;
import com.cynedor.dialogs.LookupModel;
import com.cynedor.event.DataListener;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.IsbnUtils;
import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.DateFormat;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The database front end that each product's source extends: opens or creates a collection,
 * creates its tables from the schema scripts, formats values for SQL and holds the lookup lists.
 */
public abstract class ReaderDatabase extends DatabaseConnection {

	/** Folder of the schema scripts among the resources. */
	public static final String SCRIPTS = "/com/cynedor/resources/sql/";

	/** The database the program works on. */
	protected static ReaderDatabase instance;

	/** The list of people (authors, artists, cast) the record classes share. */
	protected static KeywordCache session;

	protected static boolean changed;
	protected static boolean locked;
	protected static boolean reorganizeNeeded;

	/** The lookup lists of this database by their number. */
	protected Hashtable tables = new Hashtable();

	/** What the database is doing, for the progress display. */
	protected String progressMessage;

	/** 0 where records may be changed, else read only. */
	protected int accessMode;

	/** Where the codes a device sends go, while a dialog listens for them. */
	protected DataListener dataListener;

	static {
		// the driver quirks: none for HSQLDB
		properties = new Properties();
	}

	/**
	 * Opens the database the settings name at startup. At the first run the settings name none:
	 * a new collection is made in the product's folder of the settings folder.
	 */
	public ReaderDatabase() {
		super();
		instance = this;
		AppContext frame = AppContext.getDatabaseManager();
		if (!isConnected() && getMode() == 1 && frame != null && TextUtil.isBlank(settings.getString("database.path"))) {
			String path = frame.getDefaultPath();
			// a collection made before keeps its files in its folder, under the folder's name (a folder without one, left
			// empty, made none: each start failed on it)
			boolean create = !new File(path, new File(path).getName() + ".data").exists();
			openFile(create ? path : new File(path, new File(path).getName()).getPath(), create, false);
			if (create && isConnected())
				createSchema();
		}
	}

	/** Opens a collection file, creating its tables where it is new. */
	public ReaderDatabase(String fullPath, boolean newDatabase) {
		super(fullPath, newDatabase);
		instance = this;
		if (newDatabase && isConnected())
			createSchema();
	}

	/** Opens a collection served by the RWServer. */
	public ReaderDatabase(String host, String alias, String port) {
		super(host, alias, port);
		instance = this;
	}

	/** Opens a database of any JDBC server. */
	public ReaderDatabase(String user, String password, String url, String driver, String jar, String library) {
		super(user, password, url, driver, jar, library);
		instance = this;
	}

	//*******************************************************************************
	// Schema
	//*******************************************************************************
	/** Creates the tables of a new database: the shared ones; products add theirs. */
	protected void createSchema() {
		try {
			runResource("shared.sql");
		} catch (Exception ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
	}

	/** Runs a schema script that ships among the resources. */
	public void runResource(String name) throws IOException, SQLException {
		File file = File.createTempFile("schema", ".sql");
		try (InputStream in = ReaderDatabase.class.getResourceAsStream(SCRIPTS + name)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			runScript(file.getPath());
		} finally {
			file.delete();
		}
	}

	/**
	 * Opens the collection whose path the server's settings hold for a key.
	 */
	public void open(String key) {
		if (!isConnected())
			openFile(settings.getString(key + ".path"), false, false);
	}

	/** @return whether the database is open, opening it where it is not. */
	public boolean connect() {
		if (!isConnected() && path != null && path.length() > 0)
			openFile(path, false, false);
		return isConnected();
	}

	/** Loads every lookup list from the database. @return whether the database is open */
	public boolean load() {
		java.util.Enumeration lists = tables.elements();
		// a collection that did not open (in use by another program) has no lists to read
		while (isConnected() && lists.hasMoreElements())
			((LookupModel) lists.nextElement()).load();
		return isConnected();
	}

	public void reload() {
		load();
	}

	//*******************************************************************************
	// Lookup lists
	//*******************************************************************************
	public static ReaderDatabase getInstance() {
		return instance;
	}

	public static KeywordCache getSession() {
		return session;
	}

	public static void setSession(KeywordCache list) {
		session = list;
	}

	/** @return the lookup list with that number */
	public LookupModel getTable(int index) {
		return (LookupModel) tables.get(Integer.valueOf(index));
	}

	public LookupModel findTable(int index) {
		return getTable(index);
	}

	public LookupModel getCurrent(int index) {
		return getTable(index);
	}

	public LookupModel getTableModel(int index) {
		return getTable(index);
	}

	public LookupModel getLookupTable(int index) {
		return getTable(index);
	}

	/** Keeps a lookup list under its number. */
	public void addTable(int index, LookupModel list) {
		tables.put(Integer.valueOf(index), list);
	}

	/** @return how many records use each item of a list (id to count) */
	public abstract Hashtable getCountsFor(String tableName);

	/** @return how many records use each item of the people list */
	public abstract Hashtable getCounts();

	/** Makes the records that use one item of a list use another. */
	public abstract void moveRecord(String tableName, long oldId, long newId);

	/** Makes the records that use one item of the people list use another. */
	public abstract void linkRecords(long oldId, long newId);

	/** @return the name of the catalogue's table of items */
	public abstract String getTableName();

	//*******************************************************************************
	// Loans
	//*******************************************************************************
	/** @return how many loans an item has */
	public int countFor(long itemId) {
		int count = 0;
		try {
			Statement statement = createStatement();
			ResultSet results = executeQuery(statement, "SELECT COUNT(*) FROM LOAN WHERE ITEMKEY = " + longToString(itemId));
			if (results.next())
				count = results.getInt(1);
			statement.close();
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
		return count;
	}

	/** @return the loans of an item, oldest first, each with its borrower's name */
	public Vector getRecords(long itemId) {
		Vector loans = new Vector();
		try {
			Statement statement = createStatement();
			ResultSet results = executeQuery(statement, "SELECT LOAN.*, BORROWER.LISTITEM FROM LOAN LEFT JOIN BORROWER"
					+ " ON LOAN.BORROWERKEY = BORROWER.ROWKEY WHERE ITEMKEY = " + longToString(itemId) + " ORDER BY LOANDATE, LOAN.ROWKEY");
			while (results.next()) {
				RecordEntry loan = new RecordEntry();
				loan.setId(results.getLong("ROWKEY"));
				loan.setEntryId(results.getLong("ITEMKEY"));
				loan.setOptionId(results.getLong("BORROWERKEY"));
				// a borrower another program added on the server since the list was read: it is read again
				if (results.getString("LISTITEM") != null && getTable(24).findById(loan.getOptionId()) == null)
					getTable(24).load();
				// a borrower deleted from the list leaves the loan without a name ("null" was shown)
				loan.setTitle(results.getString("LISTITEM") == null ? "" : results.getString("LISTITEM"));
				loan.setCreatedDate(results.getTimestamp("LOANDATE"));
				loan.setDueDate(results.getTimestamp("DUEDATE"));
				loan.setNote(results.getString("NOTES"));
				loans.addElement(loan);
			}
			statement.close();
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
		return loans;
	}

	/** Stores a loan: a new one is added and takes its id, one that has an id is updated. */
	public boolean insertRecord(RecordEntry loan) {
		String values = longToString(loan.getEntryId()) + ", " + longToString(loan.getOptionId()) + ", "
				+ formatDateTime(loan.getCreatedDate()) + ", " + formatDateTime(loan.getDueDate()) + ", " + formatString(loan.getNote());
		try (Statement statement = createStatement()) {
			if (loan.getId() == -1) {
				// a record another program deleted since the Loans dialog opened (its loan was stored for no record)
				if (!hasRecord(loan.getEntryId()))
					throw new SQLException("No record " + loan.getEntryId());
				executeUpdate2(statement, "INSERT INTO LOAN (ITEMKEY, BORROWERKEY, LOANDATE, DUEDATE, NOTES) VALUES (" + values + ")");
				loan.setId(getGeneratedKey(statement));
			} else if (executeUpdate2(statement, "UPDATE LOAN SET (ITEMKEY, BORROWERKEY, LOANDATE, DUEDATE, NOTES) = (" + values
						+ ") WHERE ROWKEY = " + longToString(loan.getId())) == 0)
				// a loan another program returned since (it closed as if saved)
				throw new SQLException("No loan " + loan.getId());
			setChanged(true);
			return true;
		} catch (SQLException ex) {
			// said (the server stopped): the Loans dialog closed as if the loan were made
			ErrorLog.showError(null, settings.getText("loan.save.failed"), ex);
			return false;
		}
	}

	public boolean saveRecord(RecordEntry loan, boolean create) {
		return insertRecord(loan);
	}

	/** Removes a loan: the item is back. */
	public void deleteRecordObject(RecordEntry loan) {
		try {
			Statement statement = createStatement();
			executeUpdate2(statement, "DELETE FROM LOAN WHERE ROWKEY = " + longToString(loan.getId()));
			statement.close();
			setChanged(true);
		} catch (SQLException ex) {
			ErrorLog.showError(null, settings.getText("loan.save.failed"), ex);
		}
	}

	//*******************************************************************************
	// Records of the product's table by row key (delete, export, batch update)
	//*******************************************************************************
	/**
	 * Deletes a record of the product's table, with its loans; a product whose records have rows in
	 * other tables adds their deletion.
	 *
	 * @return whether it was deleted
	 */
	public boolean deleteById(long rowKey) {
		try {
			Statement statement = createStatement();
			executeUpdate2(statement, "DELETE FROM LOAN WHERE ITEMKEY = " + longToString(rowKey));
			// a record another program deleted since counts as deleted (its Delete said it could not be, and it stayed shown)
			executeUpdate2(statement, "DELETE FROM " + getTableName() + " WHERE ROWKEY = " + longToString(rowKey));
			statement.close();
			setChanged(true);
			return true;
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
			return false;
		}
	}

	/**
	 * @return every record of the catalogue as the product's records (MediaObject), for the window of
	 *         the table of all records; the product's source reads them, the base has none
	 */
	public Vector getAllItems() {
		return new Vector();
	}

	/** Stores what a web look-up found for a record (by its row key); the product's source writes its fields. */
	public void updateItem(MediaObject record) {
	}

	/**
	 * @return the records (the product's MediaObjects) whose column holds a value, null where none
	 *         does; the product's source reads them, the base has none
	 */
	public Vector queryKeys(String column, String value) {
		return null;
	}

	//*******************************************************************************
	// Records by the code the web look-up finds them by (ISBN, UPC)
	//*******************************************************************************
	/** @return the column of the product's table that holds the code; the books keep it in ISBN */
	public String getCodeColumn() {
		return "USERKEY";
	}

	/** @return how many records have the code */
	public int getSize(String code) {
		return findByCode(code).size();
	}

	/** @return the row key (as text) of the first record that has the code, null where none has it */
	public Object getItem(String code) {
		Vector keys = findByCode(code);
		return keys.isEmpty() ? null : keys.elementAt(0);
	}

	/** @return the title of the first record that has the code, "" where none has it */
	public String getDescription(String code) {
		Object key = getItem(code);
		String title = key == null ? null : getTitle(Long.parseLong((String) key));
		return title == null ? "" : title;
	}

	/** @return the row keys (as text) of the records that have the code */
	private Vector findByCode(String code) {
		Vector keys = new Vector();
		try {
			Statement statement = createStatement();
			ResultSet results = executeQuery(statement, "SELECT ROWKEY FROM " + getTableName() + " WHERE " + getCodeColumn() + " = " + formatString(code)
					+ " ORDER BY ROWKEY");
			while (results.next())
				keys.addElement(results.getString(1));
			statement.close();
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
		return keys;
	}

	/** Keeps the listener that the codes a device sends over the network go to (null: none). */
	public void setDataListener(DataListener listener) {
		dataListener = listener;
	}

	/** Deletes an item of the loan client (the loans are made on books, and stay). */
	public void deleteItem(long rowKey) {
		try {
			Statement statement = createStatement();
			executeUpdate2(statement, "DELETE FROM ITEM WHERE ROWKEY = " + longToString(rowKey));
			statement.close();
			setChanged(true);
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
	}

	/** @return the columns of the product's table in their order, the row key only where asked */
	public String[] getFieldNames(boolean withKey) {
		Vector names = new Vector();
		try {
			ResultSet columns = getColumns2(getTableName());
			// none where the collection could not be read (the server stopped: Set a Field threw, and opened nothing)
			if (columns == null)
				return new String[0];
			while (columns.next()) {
				String name = columns.getString("COLUMN_NAME");
				if (withKey || !name.equals("ROWKEY"))
					names.addElement(name);
			}
			columns.close();
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
		return (String[]) names.toArray(new String[names.size()]);
	}

	/** @return the number of records of the product's table */
	public int getItemCount() {
		return (int) countRows(getTableName());
	}

	/** @return the row keys of all records, as text */
	public Vector getItems() {
		Vector keys = new Vector();
		try {
			Statement statement = createStatement();
			ResultSet results = executeQuery(statement, "SELECT ROWKEY FROM " + getTableName() + " ORDER BY ROWKEY");
			while (results.next())
				keys.addElement(results.getString(1));
			statement.close();
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
		return keys;
	}

	/** @return whether a record with a row key is stored (an error of the database is thrown, not taken for none) */
	public boolean hasRecord(long rowKey) throws SQLException {
		Statement statement = createStatement();
		boolean found = executeQuery(statement, "SELECT ROWKEY FROM " + getTableName() + " WHERE ROWKEY = " + rowKey).next();
		statement.close();
		return found;
	}

	/** @return the value of a column of a record as text, null where there is none */
	public String lookup(long rowKey, String column) {
		String value = null;
		try {
			Statement statement = createStatement();
			ResultSet results = executeQuery(statement, "SELECT " + column + " FROM " + getTableName() + " WHERE ROWKEY = " + longToString(rowKey));
			if (results.next())
				value = results.getString(1);
			statement.close();
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
		return value;
	}

	/** @return the text a record is named by in messages: its title */
	public String getTitle(long rowKey) {
		return lookup(rowKey, "TITLE");
	}

	/**
	 * @return the row keys of the records whose code (ISBN, UPC; separators and spaces left out, any case, a 978 ISBN also as its 10 digits, a
	 * code also with the 0 before it that the code list drops from 13 digits) is this one, or null where none is
	 */
	public String[] findIds(String code) {
		Vector keys = new Vector();
		try {
			Statement statement = createStatement();
			// in capitals, as the column is read
			String plain = IsbnUtils.stripSeparators(code).toUpperCase();
			// a 978 ISBN's 10 digits whatever its group (one of no hyphenation ranges was not found: Poland's 83, Brazil's 85 ...)
			String ten = plain.matches("978[0-9]{10}") ? IsbnUtils.appendIsbn10Check(plain.substring(3, 12)) : IsbnUtils.stripSeparators(IsbnUtils.toIsbn13Key(code));
			ResultSet results = executeQuery(statement, "SELECT ROWKEY FROM " + getTableName() + " WHERE UPPER(REPLACE(REPLACE(" + getCodeColumn() + ", '-', ''), ' ', '')) IN ("
					+ formatString(plain) + ", " + formatString(ten) + ", "
					+ formatString("0" + plain) + ")");
			while (results.next())
				keys.addElement(results.getString(1));
			statement.close();
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
		return keys.isEmpty() ? null : (String[]) keys.toArray(new String[keys.size()]);
	}

	/** Starts a batch update: the views reload their records afterwards. */
	public void beginUpdate() {
		setChanged(true);
	}

	/**
	 * Sets a column of a record (a batch update).
	 *
	 * @return 1 where it changed, 0 where it held that value already, -1 where it failed
	 */
	public int addImage(long rowKey, String column, String value) {
		LookupModel list = getListOf(column);
		// the text read as the form reads it, trimmed (" Ann " was a second entry of Ann)
		if (list != null && value != null)
			value = String.valueOf(list.keyFor(value.trim()));
		String old = lookup(rowKey, column);
		// a list column holding NULL has no entry, as -1 (the form stores none so: emptied again, it was counted as changed)
		if (list != null && old == null)
			old = "-1";
		if (old == null ? value == null : old.equals(value))
			return 0;
		try {
			Statement statement = createStatement();
			int rows = executeUpdate2(statement, "UPDATE " + getTableName() + " SET " + column + " = " + formatString(value) + " WHERE ROWKEY = " + longToString(rowKey));
			statement.close();
			// the value it held, typed otherwise (a date: set again, it was counted as changed)
			return rows == 0 ? -1 : old != null && old.equals(lookup(rowKey, column)) ? 0 : 1;
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
			return -1;
		}
	}

	/** @return the lookup list whose entries a column holds the ids of, or null */
	public LookupModel getListOf(String column) {
		return null;
	}

	/**
	 * @return the text of the entry whose id a list column holds ("" for none; one another program added since the list was
	 *         read is read again), null for a column of no list
	 */
	public String getEntryText(String column, String id) {
		LookupModel list = getListOf(column);
		LookupItem item = list == null || id.length() == 0 ? null : list.findStored(Long.parseLong(id));
		return list == null ? null : item == null ? "" : item.getLabel();
	}

	/** @return a value a column holds as the views show it (a web page shows it so), the value's text here */
	public String getShownText(String column, Object value) {
		return value == null ? "" : value.toString();
	}

	/**
	 * Scales the picture of a picture column of a record (a batch update): option 1 to the size the
	 * settings give pictures (image.max.size), 2 to the default size (image.max.default).
	 *
	 * @return 1 where it changed, 0 where there is no picture, -1 where it failed
	 */
	public int addImageOfSize(long rowKey, String column, int option) {
		Dimension size = settings.getDimension(option == 2 ? "image.max.default" : "image.max.size");
		try {
			Statement statement = createStatement();
			ResultSet results = executeQuery(statement, "SELECT " + column + " FROM " + getTableName() + " WHERE ROWKEY = " + longToString(rowKey));
			byte[] picture = results.next() ? results.getBytes(1) : null;
			statement.close();
			if (picture == null)
				return 0;
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
			if (image == null)
				return -1;
			double scale = Math.min(size.getWidth() / image.getWidth(), size.getHeight() / image.getHeight());
			// the options' size is a limit pictures are scaled down to (a smaller one was made larger)
			if (option != 2)
				scale = Math.min(scale, 1);
			// rounded, as the form scales (a 562 wide picture fitted to 300 was cut to 299, and fitted again at the next run)
			int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
			int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
			// a picture of that size already is left as it is (it was written again, a little worse, at each run)
			if (width == image.getWidth() && height == image.getHeight())
				return 0;
			// a picture's clear parts stay clear, as the form keeps them (they turned black)
			boolean clear = image.getColorModel().hasAlpha();
			BufferedImage scaled = new BufferedImage(width, height, clear ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
			scaled.getGraphics().drawImage(image.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, null);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ImageIO.write(scaled, clear ? "png" : "jpg", bytes);
			PreparedStatement update = prepareStatement("UPDATE " + getTableName() + " SET " + column + " = ? WHERE ROWKEY = ?");
			update.setBytes(1, bytes.toByteArray());
			update.setLong(2, rowKey);
			int rows = update.executeUpdate();
			update.close();
			return rows > 0 ? 1 : -1;
		} catch (Exception ex) {
			LogConfig.appLogger.debug(ex, ex);
			return -1;
		}
	}

	/** Keeps a picture at its original size (a batch update): nothing changes. */
	public int addSmallImage(long rowKey, String column) {
		return 0;
	}

	/** @return whether a column holds a running time, which a file gives as 1:35:00 (none here: a product's columns say) */
	public boolean isRunningTime(String column) {
		return false;
	}

	/**
	 * @return the panel a batch update sets a column with, by the column's type: a number is raised or
	 *         lowered, an amount changed by a percentage, a picture scaled, a text set or changed
	 */
	public FieldPanel createDefaultFormat(String column) {
		if (getListOf(column) != null) {
			ComboBoxPanel list = new ComboBoxPanel(getListOf(column));
			// the lists are changed at full access only (the Password page's other modes keep them: its list button opened the editor)
			list.comboBox.setEditAllowed(getAccessMode() == 0);
			return list;
		}
		int type = Types.VARCHAR;
		try {
			ResultSet columns = getColumns2(getTableName());
			while (columns != null && columns.next())
				if (columns.getString("COLUMN_NAME").equals(column))
					type = columns.getInt("DATA_TYPE");
			if (columns != null)
				columns.close();
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
		switch (type) {
			case Types.INTEGER:
			case Types.SMALLINT:
			case Types.BIGINT:
				return new SpinnerRangePanel();
			case Types.DECIMAL:
			case Types.NUMERIC:
			case Types.DOUBLE:
			case Types.FLOAT:
				return new ValuePanel();
			case Types.BINARY:
			case Types.VARBINARY:
			case Types.LONGVARBINARY:
			case Types.BLOB:
				return new SizeChoicePanel(0);
			default:
				return column.equals("USERNUMBER") ? new SpinnerOptionPanel() : new TextRadioOptionPanel();
		}
	}

	/** Notes that a batch update changed a record. */
	public void markUpdated(long rowKey) {
		setChanged(true);
	}

	/** Writes the line of column names that starts a copy of the records (exportCsv). */
	public void writeHeader(OutputStream out) throws IOException {
		// the line is made apart: a javacsv writer left open closes its stream when it is collected, and so cut the copy midway
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		CsvWriter writer = new CsvWriter(line, ',', Charset.forName("UTF-8"));
		writer.writeRecord(getFieldNames(true));
		writer.close();
		out.write(line.toByteArray());
	}

	/**
	 * Writes every record of the product's table as a line of comma-separated values, as the import
	 * reads them back.
	 *
	 * @param type the kind of copy the export options name (the products' own)
	 * @return the number of records written
	 */
	public int exportCsv(OutputStream out, int type, ItemSelectionListener listener) throws IOException {
		String[] fields = getFieldNames(true);
		CsvWriter writer = new CsvWriter(out, ',', Charset.forName("UTF-8"));
		ProgressEvent event = new ProgressEvent(this);
		event.setTotal((int) countRows(getTableName()));
		int count = 0;
		try {
			Statement statement = createStatement();
			ResultSet results = executeQuery(statement, "SELECT * FROM " + getTableName() + " ORDER BY ROWKEY");
			// the export's Cancel sets the event's flag (the copy ran to the end)
			while (!event.isCancelled() && results.next()) {
				String[] values = new String[fields.length];
				for (int i = 0; i < fields.length; i++) {
					values[i] = results.getObject(fields[i]) instanceof Double ? results.getObject(fields[i]).toString() : results.getString(fields[i]);
					if (values[i] == null)
						values[i] = "";
					// a list column holds the id of an entry: the import reads the entry's text
					String entry = getEntryText(fields[i], values[i]);
					if (entry != null)
						values[i] = entry;
				}
				// a value's spaces at either end are kept, quoted (javacsv trimmed them)
				writer.writeRecord(values, true);
				event.setCurrent(++count);
				if (listener != null)
					listener.onItemRemoved(event);
			}
			statement.close();
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
			// a copy that could not be read (the server stopped) is the export's failure, not a copy written
			readFailed(ex);
			throw new IOException(ex.getMessage());
		}
		writer.flush();
		return count;
	}

	/** @return the collections the server serves, as the network options list them */
	public String[] getKeys() {
		return (String[]) PageServer.KEYS.clone();
	}

	/** @return the commands whose use the options may lock behind the password (setting access.commands) */
	public String[] getCodes(boolean all) {
		Vector codes = settings.getList("access.commands");
		return (String[]) codes.toArray(new String[codes.size()]);
	}

	//*******************************************************************************
	// State
	//*******************************************************************************
	public static void setChanged(boolean value) {
		changed = value;
	}

	public static void setModified(boolean value) {
		setChanged(value);
	}

	public static boolean isChanged() {
		return changed;
	}

	public static void setLocked(boolean value) {
		locked = value;
	}

	public static boolean isLocked() {
		return locked;
	}

	public static void setReorganizeNeeded(boolean value) {
		reorganizeNeeded = value;
	}

	public static boolean isReorganizeNeeded() {
		return reorganizeNeeded;
	}

	public int getAccessMode() {
		return accessMode;
	}

	public void setAccessMode(int mode) {
		accessMode = mode;
	}

	/** @return whether the window of the table of all records stays hidden at start */
	public boolean isTableHidden() {
		return settings.getBoolean("table.window.hidden", false);
	}

	/** @return the hash of the password that gives full access, as the options keep it */
	public String getPassword() {
		return settings.getString("access.password", "");
	}

	public int getPageNumber() {
		return getAccessMode();
	}

	public void setPageNumber(int mode) {
		setAccessMode(mode);
	}

	/** @return the name of the database, without folder and extension */
	public String getName() {
		return getDatabaseName();
	}

	public String getDisplayName() {
		return getDatabaseName();
	}

	/** @return 1 a file database, 2 a database of a JDBC server, 3 one the RWServer serves */
	public int getType() {
		return getMode();
	}

	public boolean isOpen() {
		return isConnected();
	}

	/** Closes the connection, so that the files may be copied. */
	public void release() {
		close(false);
	}

	/**
	 * Backs the collection up while it stays open, as the backup wizard does: the restore reads it.
	 *
	 * @return whether the backup was written
	 */
	public boolean backup(String path) {
		try {
			writeBackup(path);
			return true;
		} catch (Exception ex) {
			LogConfig.appLogger.debug(ex, ex);
			return false;
		}
	}

	/**
	 * Writes a backup that the restore wizard reads: a zip file holding the signature entry it checks,
	 * the collection as a database script, and the settings.
	 */
	public void writeBackup(String path) throws Exception {
		File script = File.createTempFile("backup", ".script");
		script.delete();
		FileOutputStream file = null;
		try {
			Statement statement = createStatement();
			statement.execute("SCRIPT '" + script.getAbsolutePath() + "'");
			statement.close();
			ZipOutputStream zip = new ZipOutputStream(file = new FileOutputStream(path));
			Properties signature = new Properties();
			signature.setProperty("collection", getName());
			signature.setProperty("table", getTableName());
			// the program whose settings it holds (books and the loan client keep collections of one kind)
			signature.setProperty("program", settings.getProgramName());
			signature.setProperty("date", new Date().toString());
			zip.putNextEntry(new ZipEntry(settings.getString("backup.signature")));
			signature.store(zip, null);
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry(OptionsDialog.BACKUP_SCRIPT));
			Files.copy(script.toPath(), zip);
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry(OptionsDialog.BACKUP_SETTINGS));
			// with the column widths given since the start (it held those of the last exit)
			settings.save();
			settings.getProperties().store(zip, null);
			zip.closeEntry();
			zip.close();
		} finally {
			script.delete();
			// a backup that failed is closed too, so that deleting it frees its room (it stayed open)
			if (file != null)
				file.close();
		}
	}

	//*******************************************************************************
	// Facts the collection's information dialog shows
	//*******************************************************************************
	/** @return the database engine and its version */
	public String getBuild() {
		return getDriverName2() + " " + getDriverVersion2();
	}

	/** @return when a collection file was last written to, or null for a server's database */
	public Date getLastUpdate() {
		if (getMode() != 1)
			return null;
		// the engine writes a change to the .log file (made empty at the opening) and into the .script file at a checkpoint or close
		File log = new File(path + ".log");
		return new Date(Math.max(new File(path + ".script").lastModified(), log.length() > 0 ? log.lastModified() : 0));
	}

	/** @return when a collection file was made, or an empty string */
	public String getCreated() {
		if (getMode() != 1)
			return "";
		try {
			long time = Files.readAttributes(new File(path).getParentFile().toPath(), BasicFileAttributes.class).creationTime().toMillis();
			return DateFormat.getDateTimeInstance().format(new Date(time));
		} catch (IOException ex) {
			return "";
		}
	}

	/** @return the number of records of the product's table */
	public String getCount() {
		return String.valueOf(countRows(getTableName()));
	}

	/** @return the number of rows of all the tables of the collection */
	public long getObjectCount() {
		long count = 0;
		try {
			ResultSet tables = connection.getMetaData().getTables(null, null, null, new String[] { "TABLE" });
			Vector names = new Vector();
			while (tables.next())
				names.addElement(tables.getString("TABLE_NAME"));
			tables.close();
			for (int i = 0; i < names.size(); i++)
				count += countRows((String) names.elementAt(i));
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
		return count;
	}

	private long countRows(String table) {
		try {
			Statement statement = createStatement();
			ResultSet results = executeQuery(statement, "SELECT COUNT(*) FROM " + table);
			long count = results.next() ? results.getLong(1) : 0;
			statement.close();
			return count;
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
			readFailed(ex);
			return 0;
		}
	}

	/** A read that failed on a lost connection (the server has stopped): the collection is no longer open, the job says so. */
	protected void readFailed(Exception ex) {
		if (ex instanceof SQLException && String.valueOf(((SQLException) ex).getSQLState()).startsWith("08"))
			setConnected(false);
	}

	/** @return the most memory the program may use, or -1 where there is no bound */
	public long getMaxMemory() {
		long max = Runtime.getRuntime().maxMemory();
		return max == Long.MAX_VALUE ? -1 : max;
	}

	public static String getProgressMessage(ReaderDatabase database) {
		return database.progressMessage;
	}

	/** @return whether a collection of that type is at the path */
	public static boolean exists(String path, int type) {
		return fileExistsWithSuffix(path, type);
	}

	public static boolean isPathInUse(String path, int type) {
		return fileExistsWithSuffix(path, type);
	}

	//*******************************************************************************
	// Values in SQL
	//*******************************************************************************
	public static String quote(String value) {
		return formatString(value);
	}

	/** @return the LIKE pattern of a text as typed (its % and _ match themselves, not any text): anywhere or at the start */
	public static String likePattern(String text, boolean atStart) {
		return quote((atStart ? "" : "%") + text.replace("!", "!!").replace("%", "!%").replace("_", "!_") + "%") + " ESCAPE '!'";
	}

	public static String sqlString(String value) {
		return formatString(value);
	}

	public static String toSqlString(String value) {
		return formatString(value);
	}

	public static String sqlText(String value) {
		return formatString(value);
	}

	public static String quoteField(String value) {
		return formatString(value);
	}

	public static String sqlInt(int value) {
		return intToString(value);
	}

	public static String toSqlInt(int value) {
		return intToString(value);
	}

	public static String sqlLong(long value) {
		return longToString(value);
	}

	public static String toSqlLong(long value) {
		return longToString(value);
	}

	public static String sqlNumber(long value) {
		return longToString(value);
	}

	public static String toSqlNumber(long value) {
		return longToString(value);
	}

	public static String formatNumber(long value) {
		return longToString(value);
	}

	public static String formatId(long value) {
		return longToString(value);
	}

	public static String toSqlValue(long value) {
		return longToString(value);
	}

	public static String formatValue(long value) {
		return longToString(value);
	}

	public static String sqlBoolean(boolean value) {
		return getBooleanLabel(value);
	}

	public static String toSqlBoolean(boolean value) {
		return getBooleanLabel(value);
	}

	public static String quote(boolean value) {
		return getBooleanLabel(value);
	}

	public static String quoteField(boolean value) {
		return getBooleanLabel(value);
	}

	public static String sqlDate(Date value) {
		return formatDateTime(value);
	}
}
