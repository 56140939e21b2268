package com.cynedor.ui;

import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.dialogs.LookupModel;
import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.DateFormat;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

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
			boolean create = !new File(path).exists();
			openFile(path, create, false);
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
		while (lists.hasMoreElements())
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
				loan.setTitle(results.getString("LISTITEM"));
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
		try {
			Statement statement = createStatement();
			if (loan.getId() == -1) {
				executeUpdate2(statement, "INSERT INTO LOAN (ITEMKEY, BORROWERKEY, LOANDATE, DUEDATE, NOTES) VALUES (" + values + ")");
				loan.setId(getGeneratedKey(statement));
			} else
				executeUpdate2(statement, "UPDATE LOAN SET (ITEMKEY, BORROWERKEY, LOANDATE, DUEDATE, NOTES) = (" + values
						+ ") WHERE ROWKEY = " + longToString(loan.getId()));
			statement.close();
			setChanged(true);
			return true;
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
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
			LogConfig.appLogger.debug(ex, ex);
		}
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
	 * Backs a file database up while it stays open.
	 *
	 * @param path the archive to write; .tar.gz is added where the name has no such ending
	 * @return whether the backup was written
	 */
	public boolean backup(String path) {
		if (!path.endsWith(".tar.gz") && !path.endsWith(".tar"))
			path += ".tar.gz";
		try {
			Statement statement = createStatement();
			statement.execute("BACKUP DATABASE TO " + quote(path) + " BLOCKING");
			statement.close();
			return true;
		} catch (SQLException ex) {
			LogConfig.appLogger.debug(ex, ex);
			return false;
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
		return new Date(new File(path + ".script").lastModified());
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
			return 0;
		}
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
