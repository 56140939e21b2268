/*
 * Tests DatabaseConnection through a subclass that reports schema version 1. The cases cover
 * creating and reopening a file collection, backups and compaction counted across closes, refusing
 * files another process holds, missing collections, a server connection built from settings,
 * driver loading, and SQL value formatting. Each test gets a fresh temporary folder for its
 * collection files and settings, and the shared static formatting properties are reset. Two
 * helpers dispose of the windows the connection code shows when an open fails, so a test can go on
 * past an error box.
 */
package com.cynedor.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cynedor.util.Settings2;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class DatabaseConnectionTest {

	/** A collection file, as the product sources open them. */
	static class Collection extends DatabaseConnection {
		Collection(String path, boolean newDatabase) {
			super(path, newDatabase);
		}

		public int getSchemaVersion() {
			return 1;
		}
	}

	/** Another program that holds a collection open. */
	public static class Holder {
		public static void main(String[] args) throws Exception {
			// The path has no extension, as HSQLDB file URLs take it. "open" is printed only after
			// the connection exists, so the test knows the files are held before it tries them.
			java.sql.DriverManager.getConnection("jdbc:hsqldb:file:" + args[0], "SA", "");
			System.out.println("open");
			// Keeps the connection for up to a minute; the test destroys the process sooner.
			Thread.sleep(60000);
		}
	}

	private File folder;

	@Before
	public void setUp() throws Exception {
		// Each test gets a new folder, so no collection or backup from another test is found.
		folder = Files.createTempDirectory("data").toFile();
		// The settings directory is set before the Test settings are built, so their file goes
		// under this test's folder.
		Settings2.setDirectory(new File(folder, "settings").getPath());
		new Settings2("Test", "test.properties", null);
		// Replaced here because valuesAreEscapedAndFormattedForSql sets escape.backslash and
		// boolean.true on this shared static object.
		DatabaseConnection.properties = new Properties();
	}

	/** Runs the shared schema script on a connection. */
	static void createTables(DatabaseConnection db) throws Exception {
		// The resource URL is turned into a file path because runScript takes a path; File(URI)
		// only accepts file URLs, so this needs the script on a file-system classpath, not inside
		// a jar.
		db.runScript(new File(DatabaseConnectionTest.class.getResource("/com/cynedor/resources/sql/shared.sql").toURI()).getPath());
	}

	/** Closes the error boxes as soon as they show, until interrupted. */
	public static Thread closeErrorBoxes() {
		// Every 100 ms every window is disposed on the event thread. Interrupting makes sleep or
		// invokeAndWait throw, which ends the loop; any other exception ends it too.
		Thread closer = new Thread() {
			public void run() {
				while (true) {
					try {
						Thread.sleep(100);
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								for (Window window : Window.getWindows())
									window.dispose();
							}
						});
					} catch (Exception e) {
						return;
					}
				}
			}
		};
		// As a daemon it cannot keep the JVM running if a test never interrupts it.
		closer.setDaemon(true);
		closer.start();
		return closer;
	}

	/** Closes each dialog shown, from the event thread, and keeps it in shown. */
	public static javax.swing.Timer closeDialogs(java.util.List<Window> shown) {
		// A Swing timer runs on the event thread every 200 ms. Only showing JDialogs are recorded,
		// so a disposed dialog is not added again. The caller must stop the timer.
		javax.swing.Timer closer = new javax.swing.Timer(200, event -> {
			for (Window window : Window.getWindows())
				if (window instanceof javax.swing.JDialog && window.isShowing()) {
					shown.add(window);
					window.dispose();
				}
		});
		closer.start();
		return closer;
	}

	/**
	 * Returns LISTITEM from the row with the lowest ROWKEY, or null when the table is empty. The
	 * table name is pasted into the SQL, so it takes only fixed names.
	 */
	private static String firstLabel(DatabaseConnection db, String table) throws Exception {
		Statement statement = db.createStatement();
		ResultSet results = db.executeQuery(statement, "SELECT LISTITEM FROM " + table + " ORDER BY ROWKEY");
		String label = results.next() ? results.getString(1) : null;
		statement.close();
		return label;
	}

	private Collection newCollection() throws Exception {
		// True asks for a new database; the path folder/books becomes a books folder holding
		// books.data, as the first test checks.
		Collection db = new Collection(new File(folder, "books").getPath(), true);
		createTables(db);
		return db;
	}

	@Test
	public void aNewCollectionGetsItsFolderAndTablesAndOpensAgain() throws Exception {
		Collection db = newCollection();
		assertTrue(db.isConnected());
		assertEquals("books.data", db.getFileName());
		assertEquals("books", db.getDatabaseName());
		Statement statement = db.createStatement();
		// formatString adds the quotes, and the first row inserted into the empty table gets key
		// 1.
		db.executeUpdate2(statement, "INSERT INTO CATEGORY (LISTITEM) VALUES (" + DatabaseConnection.formatString("Poetry") + ")");
		assertEquals(1, db.getGeneratedKey(statement));
		statement.close();
		db.close(false);

		File file = new File(folder, "books/books.data");
		assertTrue(file.exists());
		// False opens the existing file, so the row written before close must still be there.
		Collection again = new Collection(file.getPath(), false);
		assertTrue(again.isConnected());
		assertTrue(again.matchesPath(file.getPath()));
		assertEquals("Poetry", firstLabel(again, "CATEGORY"));
		// An empty but present LOAN table shows the schema script's tables were kept too.
		ResultSet loans = again.createStatement().executeQuery("SELECT COUNT(*) FROM LOAN");
		loans.next();
		assertEquals(0, loans.getInt(1));
		again.close(false);
	}

	@Test
	public void closingBacksUpAndEveryTenthCloseCompacts() throws Exception {
		Settings2 settings = Settings2.getInstance();
		// Starting at 8 puts the compacting tenth close two closes away.
		settings.putInt("database.close.count", 8);
		newCollection().close(true);
		// The backup is named after the collection path with .backup.tar.gz added.
		String backup = new File(folder, "books/books").getPath() + ".backup.tar.gz";
		assertTrue(new File(backup).exists());
		assertEquals(9, settings.getInt("database.close.count"));

		String path = new File(folder, "books/books.data").getPath();
		new Collection(path, false).close(true);
		assertEquals(10, settings.getInt("database.close.count"));
		// On the next backup the previous archive is kept with .bak added.
		assertTrue(new File(backup + ".bak").exists());

		// the tenth close compacts the database and starts the count again
		new Collection(path, false).close(true);
		assertEquals(1, settings.getInt("database.close.count"));
		Collection again = new Collection(path, false);
		assertTrue(again.isConnected());
		again.close(false);
		// close(false) still counts, taking the counter from 1 to 2.
		assertEquals(2, settings.getInt("database.close.count"));
	}

	// a collection another program holds open (a server serving it) is refused: its lock file was moved aside
	// and both wrote to the file, one losing the other's edits
	@Test
	public void aCollectionAnotherProgramHoldsOpenIsNotOpenedAgain() throws Exception {
		// Creates the files and releases them before the other process opens them.
		newCollection().close(false);
		String java = new File(System.getProperty("java.home"), "bin/java").getPath();
		// The child runs Holder on the same classpath with the extensionless file path; merging
		// stderr lets one reader see all its output.
		Process holder = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), Holder.class.getName(),
				new File(folder, "books/books").getPath()).redirectErrorStream(true).start();
		try {
			java.io.BufferedReader out = new java.io.BufferedReader(new java.io.InputStreamReader(holder.getInputStream()));
			while (!"open".equals(out.readLine()))
				;
			// Started before the open, because a refused open shows an error box.
			Thread closer = closeErrorBoxes();
			Collection db = new Collection(new File(folder, "books/books.data").getPath(), false);
			closer.interrupt();
			assertFalse(db.isConnected());
			// The lock file must stay where it is, not be renamed to books.lck.old.
			assertFalse(new File(folder, "books/books.lck.old").exists());
		} finally {
			// In finally, so the child never outlives a failed assertion.
			holder.destroy();
		}
	}

	@Test
	public void aMissingCollectionIsNotCreatedWhenOpened() throws Exception {
		Thread closer = closeErrorBoxes();
		// False means open only, so the missing none.data must not make new files.
		Collection db = new Collection(new File(folder, "none/none.data").getPath(), false);
		closer.interrupt();
		assertFalse(db.isConnected());
		// After a failed open the URL stays empty.
		assertEquals("", db.getUrl());
		assertFalse(new File(folder, "none/none.script").exists());
	}

	@Test
	public void aServerTheSettingsNameOpensThroughTheDriverJarTheyName() throws Exception {
		org.hsqldb.server.Server server = new org.hsqldb.server.Server();
		server.setPort(19302);
		server.setSilent(true);
		server.setLogWriter(null);
		server.setDatabaseName(0, "books");
		// Serves an in-memory database named books, so no files are needed.
		server.setDatabasePath(0, "mem:books");
		server.start();
		try {
			java.sql.Connection admin = java.sql.DriverManager.getConnection("jdbc:hsqldb:hsql://localhost:19302/books", "SA", "");
			// With a password set, connecting proves the one read from the secret setting is used.
			admin.createStatement().execute("ALTER USER SA SET PASSWORD 'pw'");
			admin.close();
			Settings2 settings = Settings2.getInstance();
			settings.setSecret("database.remote.password", "pw");
			settings.putInt("database.mode", 2);
			settings.put("database.remote.user", "SA");
			settings.put("database.remote.url", "jdbc:hsqldb:hsql://localhost:19302/books");
			settings.put("database.remote.driver", "org.hsqldb.jdbc.JDBCDriver");
			// The jar is wherever the loaded HSQLDB driver class came from.
			settings.put("database.remote.jar",
					new File(org.hsqldb.jdbc.JDBCDriver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
			// The no-argument constructor connects from the settings instead of a path.
			DatabaseConnection db = new DatabaseConnection() {
				public int getSchemaVersion() {
					return 1;
				}
			};
			assertTrue(db.isConnected());
			assertEquals(2, db.getMode());
			assertEquals("books", db.getDatabaseName());
			// a backup restored while it is open goes to another collection (it threw: a server's collection has no path)
			assertFalse(db.matchesPath(new File(folder, "books.data").getPath()));
			createTables(db);
			db.close(true);
			// Closing records the server URL and driver in recent slot 0.
			assertEquals("jdbc:hsqldb:hsql://localhost:19302/books", settings.getString("database.recent.0.url"));
			assertEquals("org.hsqldb.jdbc.JDBCDriver", settings.getString("database.recent.0.driver"));
			// "Open the last collection at start-up" off opens none, a server's either (it opened the server's)
			settings.setBoolean("collection.reopen", false);
			db = new DatabaseConnection() {
				public int getSchemaVersion() {
					return 1;
				}
			};
			settings.setBoolean("collection.reopen", true);
			assertFalse(db.isConnected());
		} finally {
			server.shutdown();
		}
	}

	@Test
	public void aDriverMissingFromTheNamedJarIsReported() throws Exception {
		try {
			// The named jar does not exist, so the class cannot be found there.
			DatabaseConnection.loadDriver("org.example.NoDriver", new File(folder, "none.jar").getPath());
			// Reached only if loadDriver returned instead of throwing.
			assertFalse("no driver class", true);
		} catch (ClassNotFoundException expected) {
		}
	}

	@Test
	public void valuesAreEscapedAndFormattedForSql() throws Exception {
		// Trims, doubles each single quote and wraps the value: " O'Brien " gives 'O''Brien'.
		assertEquals("'O''Brien'", DatabaseConnection.formatString(" O'Brien "));
		// Blank input gives null rather than an empty quoted string.
		assertNull(DatabaseConnection.formatString("  "));
		assertEquals("a\\b", DatabaseConnection.formatString("a\\b").replace("'", ""));
		// Doubles quotes like formatString but neither trims nor wraps.
		assertEquals("it''s", DatabaseConnection.normalizeString("it's"));
		assertEquals("TRUE", DatabaseConnection.getBooleanLabel(true));
		assertEquals("FALSE", DatabaseConnection.getBooleanLabel(false));
		// Each of CRLF, LF and lone CR becomes backslash-n: "a\r\nb\nc\r" gives a\nb\nc\n.
		assertEquals("a\\nb\\nc\\n", DatabaseConnection.escapeText("a\r\nb\nc\r"));
		Calendar calendar = Calendar.getInstance();
		// Calendar months count from zero, so 0 is January; milliseconds are left unset, and the
		// expected text omits them anyway.
		calendar.set(2024, 0, 2, 3, 4, 5);
		assertEquals("'2024-01-02 03:04:05'", DatabaseConnection.formatDateTime(calendar.getTime()));
		assertEquals("'2024-01-02 03:04:05'", DatabaseConnection.formatObject(calendar.getTime()));
		assertNull(DatabaseConnection.formatDateTime(null));

		// a server whose strings take backslash escapes gets them doubled
		DatabaseConnection.properties.setProperty("escape.backslash", "true");
		assertEquals("'a\\\\b'", DatabaseConnection.formatString("a\\b"));
		DatabaseConnection.properties.setProperty("boolean.true", "1");
		assertEquals("1", DatabaseConnection.getBooleanLabel(true));
	}

	@Test
	public void theFormattedValuesGoInAndComeBackUnchanged() throws Exception {
		Collection db = newCollection();
		Statement statement = db.createStatement();
		String name = "Tom's \"best\" \\ list";
		db.executeUpdate2(statement, "INSERT INTO BORROWER (LISTITEM) VALUES (" + DatabaseConnection.formatString(name) + ")");
		// Concatenating the null from formatString(null) writes the word null, which SQL reads as
		// NULL.
		db.executeUpdate2(statement, "INSERT INTO LOAN (ITEMKEY, BORROWERKEY, LOANDATE, NOTES) VALUES (1, 1, "
				+ DatabaseConnection.formatDateTime(new java.util.Date(0)) + ", " + DatabaseConnection.formatString(null) + ")");
		// Descending order reads the row just inserted.
		ResultSet results = db.executeQuery(statement, "SELECT LISTITEM FROM BORROWER ORDER BY ROWKEY DESC");
		results.next();
		assertEquals(name, results.getString(1));
		results = db.executeQuery(statement, "SELECT LOANDATE, NOTES FROM LOAN");
		results.next();
		// The epoch instant is formatted and parsed in the same local zone, so it comes back as 0
		// ms.
		assertEquals(0, results.getTimestamp(1).getTime());
		assertNull(results.getString(2));
		statement.close();
		db.close(false);
	}
}
