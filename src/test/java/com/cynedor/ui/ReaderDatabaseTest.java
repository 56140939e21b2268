package com.cynedor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cynedor.util.Settings2;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class ReaderDatabaseTest {

	/** A catalogue with only the shared tables. */
	static class Catalogue extends ReaderDatabase {
		Catalogue(String path, boolean newDatabase) {
			super(path, newDatabase);
		}

		public int getSchemaVersion() {
			return 1;
		}

		public Hashtable getCountsFor(String tableName) {
			return new Hashtable();
		}

		public Hashtable getCounts() {
			return new Hashtable();
		}

		public void moveRecord(String tableName, long oldId, long newId) {
		}

		public void linkRecords(long oldId, long newId) {
		}

		public String getTableName() {
			return "BORROWER";
		}
	}

	private File folder;

	@Before
	public void setUp() throws Exception {
		folder = Files.createTempDirectory("reader").toFile();
		Settings2.setDirectory(new File(folder, "settings").getPath());
		new Settings2("Test", "test.properties", null);
	}

	private long borrower(ReaderDatabase db, String name) throws Exception {
		Statement statement = db.createStatement();
		db.executeUpdate2(statement, "INSERT INTO BORROWER (LISTITEM) VALUES (" + ReaderDatabase.quote(name) + ")");
		long id = db.getGeneratedKey(statement);
		statement.close();
		return id;
	}

	@Test
	public void aNewCatalogueHasTheSharedTablesAndKeepsLoans() throws Exception {
		Catalogue db = new Catalogue(new File(folder, "books").getPath(), true);
		assertTrue(db.isConnected());
		assertEquals(db, ReaderDatabase.getInstance());
		long ann = borrower(db, "Ann O'Neil");
		long bob = borrower(db, "Bob");

		RecordEntry loan = new RecordEntry();
		loan.setEntryId(7);
		loan.setOptionId(ann);
		loan.setCreatedDate(new Date(86400000L));
		loan.setNote("  ");
		assertTrue(db.saveRecord(loan, true));
		assertTrue(loan.getId() != -1);
		loan.setOptionId(bob);
		loan.setNote("Back soon");
		assertTrue(db.insertRecord(loan));
		RecordEntry other = new RecordEntry();
		other.setEntryId(7);
		other.setOptionId(ann);
		other.setCreatedDate(new Date(2 * 86400000L));
		db.insertRecord(other);
		db.close(false);

		// the loans are still there when the catalogue opens again
		db = new Catalogue(new File(folder, "books/books.data").getPath(), false);
		assertEquals(2, db.countFor(7));
		assertEquals(0, db.countFor(8));
		Vector loans = db.getRecords(7);
		RecordEntry first = (RecordEntry) loans.elementAt(0);
		assertEquals(loan.getId(), first.getId());
		assertEquals("Bob", first.getTitle());
		assertEquals("Back soon", first.getNote());
		assertNull(first.getDueDate());
		assertEquals(86400000L, first.getCreatedDate().getTime());
		assertEquals("Ann O'Neil", ((RecordEntry) loans.elementAt(1)).getTitle());

		db.deleteRecordObject(first);
		assertEquals(1, db.countFor(7));
		db.close(false);
	}

	@Test
	public void thePageServerServesTheCataloguesItOpens() throws Exception {
		final Catalogue db = new Catalogue(new File(folder, "books").getPath(), true);
		borrower(db, "Ann");
		PageServer server = new PageServer();
		server.start(19301, new PageSource() {
			public ReaderDatabase getPage(String key) {
				return key.equals("books") ? db : null;
			}

			public ReaderDatabase getCurrentPage() {
				return db;
			}

			public void refresh() {
			}
		});
		try {
			Connection client = DriverManager.getConnection("jdbc:hsqldb:hsql://localhost:19301/books", "SA", "");
			ResultSet results = client.createStatement().executeQuery("SELECT LISTITEM FROM BORROWER");
			assertTrue(results.next());
			assertEquals("Ann", results.getString(1));
			client.close();
			try {
				DriverManager.getConnection("jdbc:hsqldb:hsql://localhost:19301/music", "SA", "").close();
				assertFalse("a catalogue the source does not open is not served", true);
			} catch (java.sql.SQLException expected) {
			}
		} finally {
			server.stop();
		}
		db.close(false);
	}
}
