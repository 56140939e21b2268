package com.cynedor.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cynedor.ui.RecordEntry;
import com.cynedor.util.Settings2;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the books program and the loan client on a collection made by the test, and the
 * rules they rest on: the citations, the match of a search, the narrowing searches and the pages.
 */
public class ChapterTest {

	private File folder;
	private BookSource db;

	@Before
	public void setUp() throws Exception {
		folder = Files.createTempDirectory("books").toFile();
		Settings2.setDirectory(new File(folder, "settings").getPath());
		new Settings2("Test", "test.properties", null);
		db = new BookSource(new File(folder, "books").getPath(), true);
		com.cynedor.ui.AppContext.setDatabase(db);
	}

	@After
	public void tearDown() {
		db.close(false);
	}

	private BookObject book(String title, String author, String publisher, int year, String isbn, String category) {
		BookObject book = new BookObject();
		book.setTitle(title);
		book.setAuthor(author);
		book.setPublisher(publisher);
		book.setYear(year);
		book.setIsbn(isbn);
		book.setValue("CATEGORY1", category);
		assertTrue(db.saveBook(book));
		return book;
	}

	private Vector titles(Vector books) {
		Vector titles = new Vector();
		for (int i = 0; i < books.size(); i++)
			titles.addElement(((BookObject) books.elementAt(i)).getTitle());
		return titles;
	}

	// a book added by hand, with two volumes of chapters, is read back as it was saved
	@Test
	public void aBookIsAddedWithItsVolumesAndChapters() {
		BookObject book = book("Pride and Prejudice", "Jane Austen", "T. Egerton", 1813, "9780141439518", "Fiction");
		assertTrue(book.getRowKey() != -1);
		assertTrue(book.getDateAdded() != null);

		BookRecord first = new BookRecord();
		first.setTitle("Volume One");
		first.getChapter(0).setTitle("Chapter One");
		first.getChapter(1).setTitle("Chapter Two");
		BookRecord second = new BookRecord();
		second.getChapter(0).setTitle("Chapter Three");
		second.getChapter(0).setReadCount(2);
		assertTrue(db.saveVolumes(book.getRowKey(), new BookRecord[] { first, second }));
		assertEquals(2, db.getVolumeCount(book.getRowKey()));
		assertEquals(2, book.getVolumeCount());

		BookObject read = db.getBook(book.getRowKey());
		assertEquals("Pride and Prejudice", read.getTitle());
		assertEquals("Jane Austen", read.getAuthor());
		assertEquals(1813, read.getYear());
		assertEquals("Fiction", read.getCategory1());
		assertEquals(1, read.getCopies());

		BookRecord volume = new BookRecord();
		volume.setParentId(book.getRowKey());
		volume.loadFromDatabase(db, 1);
		assertEquals("Volume One", volume.getTitle());
		// the empty chapter at the end of the volume was left out
		assertEquals(2, volume.getChapterCount());
		assertEquals("Chapter Two", volume.getChapter(1).getTitle());
		volume.loadFromDatabase(db, 2);
		assertEquals("Chapter Three", volume.getChapter(0).getTitle());
		assertEquals(2, volume.getChapter(0).getReadCount());
	}

	// a person chosen in the volume's table for a chapter that had none stays with the chapter
	@Test
	public void aChapterTakesAPersonWhereItHadNone() {
		BookObject book = book("The Hobbit", "J. R. R. Tolkien", "Allen & Unwin", 1937, null, "Fiction");
		BookRecord volume = new BookRecord();
		volume.getChapter(0).setTitle("An Unexpected Party");
		assertTrue(db.saveVolumes(book.getRowKey(), new BookRecord[] { volume }));
		// as the program's frame does
		com.cynedor.ui2.MainFrame.resources = Settings2.getInstance();
		ChapterPanel panel = new ChapterPanel(null, new JTabbedPane(), 1);
		panel.placeChapter(book, 1);
		new ChapterTableModel(panel).setValueAt("Tolkien, J.R.R.", 0, 2);
		assertEquals("Tolkien, J.R.R.", panel.getEntries()[0].getChapter(0).getAuthor());
		// a column widened in a volume's table has that width in the next one made (its widths were stored, and a new
		// table stored its own over them), where another column was moved before it too (the width went to that one)
		javax.swing.JTable table = (javax.swing.JTable) com.cynedor.ui.WizardJobsTest.findComponent(panel, javax.swing.JTable.class);
		table.getColumnModel().getColumn(1).setWidth(207);
		table.moveColumn(2, 1);
		panel = new ChapterPanel(null, new JTabbedPane(), 1);
		panel.placeChapter(book, 1);
		assertEquals(207, ((javax.swing.JTable) com.cynedor.ui.WizardJobsTest.findComponent(panel, javax.swing.JTable.class)).getColumnModel().getColumn(1).getPreferredWidth());
	}

	// a chapter copied as text (as other programs take it from the clipboard) pastes back: the text left out the
	// favorite, and a line one value short was dropped
	@Test
	public void aChapterCopiedAsTextPastesBack() throws Exception {
		BookObject book = book("Moby-Dick", "Herman Melville", "Harper", 1851, null, "Fiction");
		com.cynedor.ui2.MainFrame.resources = Settings2.getInstance();
		final ChapterPanel panel = new ChapterPanel(null, new JTabbedPane(), 1);
		final ChapterObject copied = new ChapterObject(1, "Loomings", "", "", "", "", "", "true", "2", "", "", "", "");
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			panel.placeChapter(book, 1);
			java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
					new java.awt.datatransfer.StringSelection(copied.toString()), null);
			((javax.swing.JTable) com.cynedor.ui.WizardJobsTest.findComponent(panel, javax.swing.JTable.class)).setRowSelectionInterval(0, 0);
			panel.pasteChapters();
		});
		assertEquals("Loomings", panel.getEntries()[0].getChapter(0).getTitle());
		assertTrue(panel.getEntries()[0].getChapter(0).getFavorite());
		assertEquals(2, panel.getEntries()[0].getChapter(0).getReadCount());
	}

	// a chapter takes the rating entry its book has, however long (it was cut to a chapter's length: an entry of its own)
	@Test
	public void aChapterTakesTheBooksRatingEntry() throws Exception {
		BookObject book = new BookObject();
		book.setTitle("Middlemarch");
		book.setValue("MYRATING", "Outstanding - one of the best I have ever read");
		assertTrue(db.saveBook(book));
		BookRecord volume = new BookRecord();
		volume.getChapter(0).setTitle("Miss Brooke");
		volume.getChapter(0).setMyRating(db.getBook(book.getRowKey()).getValue("MYRATING"));
		assertTrue(db.saveVolumes(book.getRowKey(), new BookRecord[] { volume }));
		volume.loadFromDatabase(db, 1);
		assertEquals(db.getBook(book.getRowKey()).getValue("MYRATING"), volume.getChapter(0).getMyRating());
	}

	// a chapter's read count is typed in the volume's table; the cell takes it (before, the
	// count's spinner could not commit and the book editor could not be finished)
	@Test
	public void aChaptersReadCountIsTypedInTheVolumesTable() throws Exception {
		BookObject book = book("The Hobbit", "J. R. R. Tolkien", "Allen & Unwin", 1937, null, "Fiction");
		BookRecord volume = new BookRecord();
		volume.getChapter(0).setTitle("An Unexpected Party");
		assertTrue(db.saveVolumes(book.getRowKey(), new BookRecord[] { volume }));
		com.cynedor.ui2.MainFrame.resources = Settings2.getInstance();
		final ChapterPanel panel = new ChapterPanel(null, new JTabbedPane(), 1);
		final boolean[] stopped = new boolean[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			panel.placeChapter(book, 1);
			javax.swing.JTable table = (javax.swing.JTable) com.cynedor.ui.WizardJobsTest.findComponent(panel, javax.swing.JTable.class);
			table.editCellAt(0, table.convertColumnIndexToView(8));
			javax.swing.JSpinner spinner = (javax.swing.JSpinner) table.getEditorComponent();
			((javax.swing.JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setText("3");
			stopped[0] = table.getCellEditor().stopCellEditing();
		});
		assertTrue(stopped[0]);
		assertEquals(3, panel.getEntries()[0].getChapter(0).getReadCount());
	}

	// Enter in a chapter's person cell ends the cell's edit with the name typed; it went on to the book
	// editor's default button (OK), which saved the book and closed the editor
	@Test
	public void enterInAPersonCellEndsTheCellNotTheEditor() throws Exception {
		BookObject book = book("The Hobbit", "J. R. R. Tolkien", "Allen & Unwin", 1937, null, "Fiction");
		com.cynedor.ui2.MainFrame.resources = Settings2.getInstance();
		final ChapterPanel panel = new ChapterPanel(null, new JTabbedPane(), 1);
		final int[] oks = new int[1];
		final Object[] cell = new Object[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			javax.swing.JDialog editor = new javax.swing.JDialog();
			javax.swing.JButton ok = new javax.swing.JButton("OK");
			ok.addActionListener(event -> oks[0]++);
			editor.getContentPane().add(panel);
			editor.getContentPane().add(ok, java.awt.BorderLayout.SOUTH);
			editor.getRootPane().setDefaultButton(ok);
			panel.placeChapter(book, 1);
			javax.swing.JTable table = (javax.swing.JTable) com.cynedor.ui.WizardJobsTest.findComponent(panel, javax.swing.JTable.class);
			table.editCellAt(0, table.convertColumnIndexToView(2));
			javax.swing.JTextField field = (javax.swing.JTextField) com.cynedor.ui.WizardJobsTest.findComponent(
					(java.awt.Container) table.getEditorComponent(), javax.swing.JTextField.class);
			field.setText("Tolkien, J.R.R.");
			field.postActionEvent();
			cell[0] = table.getValueAt(0, table.convertColumnIndexToView(2));
			editor.dispose();
		});
		assertEquals(0, oks[0]);
		assertEquals("Tolkien, J.R.R.", cell[0]);
	}

	// Remove Volume renumbers the volumes after it as their tabs read elsewhere ("Volume2" had no space)
	@Test
	public void aVolumeRemovedRenumbersTheTabsAfterIt() throws Exception {
		BookObject book = book("The Hobbit", "J. R. R. Tolkien", "Allen & Unwin", 1937, null, "Fiction");
		com.cynedor.ui2.MainFrame.resources = Settings2.getInstance();
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Book", new javax.swing.JPanel());
		tabs.addTab("Volume 1", new javax.swing.JPanel());
		ChapterPanel panel = new ChapterPanel(null, tabs, 1);
		panel.placeChapter(book, 1);
		ChapterPanel.getNextButton(panel).doClick();
		ChapterPanel.getNextButton(panel).doClick();
		tabs.setSelectedIndex(2);
		panel.actionPerformed(new java.awt.event.ActionEvent(ChapterPanel.getPrevButton(panel), 0, "remove"));
		assertEquals(2, panel.getEntries().length);
		assertEquals("Volume 2", tabs.getTitleAt(2));
	}

	// a chapter's title being typed when another volume's tab is chosen stays in its own volume (it went
	// into the chapter of the volume chosen)
	@Test
	public void aChapterBeingTypedStaysInItsVolumeWhenATabIsChosen() throws Exception {
		final BookObject book = book("Emma", "Jane Austen", "John Murray", 1815, null, "Fiction");
		BookRecord first = new BookRecord();
		first.getChapter(0).setTitle("One");
		BookRecord second = new BookRecord();
		second.getChapter(0).setTitle("Two");
		assertTrue(db.saveVolumes(book.getRowKey(), new BookRecord[] { first, second }));
		final String[] titles = new String[3];
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			BookEditor form = new BookEditor(new com.cynedor.ui.AppContext(1, "Books") {
			}, book);
			JTabbedPane tabs = (JTabbedPane) com.cynedor.ui.WizardJobsTest.findComponent(form.getContentPane(), JTabbedPane.class);
			tabs.setSelectedIndex(1);
			ChapterPanel chapters = (ChapterPanel) com.cynedor.ui.WizardJobsTest.findComponent(tabs, ChapterPanel.class);
			javax.swing.JTable table = (javax.swing.JTable) com.cynedor.ui.WizardJobsTest.findComponent(chapters, javax.swing.JTable.class);
			table.editCellAt(0, table.convertColumnIndexToView(1));
			((javax.swing.text.JTextComponent) table.getEditorComponent()).setText("First");
			tabs.setSelectedIndex(2);
			titles[0] = chapters.getEntries()[0].getChapter(0).getTitle();
			titles[1] = chapters.getEntries()[1].getChapter(0).getTitle();
			// a volume's title typed stays when the Book tab is shown and the volume's tab chosen again (it was read back)
			ChapterPanel.getNoteField(chapters).setText("Tome second");
			tabs.setSelectedIndex(0);
			tabs.setSelectedIndex(2);
			titles[2] = chapters.getEntries()[1].getTitle();
			// one the cell refuses keeps its volume's tab (the editor went to the volume chosen, and its value with it)
			table.editCellAt(0, table.convertColumnIndexToView(8));
			((javax.swing.JSpinner.DefaultEditor) ((javax.swing.JSpinner) table.getEditorComponent()).getEditor()).getTextField().setText("abc");
			tabs.setSelectedIndex(1);
			titles[1] += tabs.getSelectedIndex();
			form.dispose();
		});
		assertEquals("First", titles[0]);
		assertEquals("Two2", titles[1]);
		assertEquals("Tome second", titles[2]);
	}

	// an edited book keeps its row key and its new values
	@Test
	public void anEditedBookIsUpdated() {
		BookObject book = book("Emma", "Jane Austen", "John Murray", 1815, null, "Fiction");
		book.setValue("LOCATION", "Shelf 2");
		book.setCopies(3);
		assertTrue(db.saveBook(book));
		BookObject read = db.getBook(book.getRowKey());
		assertEquals("Shelf 2", read.getValue("LOCATION"));
		assertEquals(3, read.getCopies());
		assertEquals(1, db.search(BookSource.ANY, "", BookSource.CONTAINS).size());
		// Set a Field reads the date added as the forms read dates (only 1990-06-25 was taken)
		assertEquals(1, db.addImage(book.getRowKey(), "DATEADDED", "6/25/90"));
		assertEquals("1990-06-25", new java.text.SimpleDateFormat("yyyy-MM-dd").format(db.getBook(book.getRowKey()).getColumnSortValue("DATEADDED")));
		// and a stored time, as it hands back for a change of case, keeps its time of day
		assertEquals(1, db.addImage(book.getRowKey(), "DATEADDED", "1990-06-25 10:20:30.0"));
		assertEquals("10:20", new java.text.SimpleDateFormat("HH:mm").format(db.getBook(book.getRowKey()).getColumnSortValue("DATEADDED")));
		// a date the forms refuse fails, the date kept (one written 1500-06-01 was stored)
		assertEquals(-1, db.addImage(book.getRowKey(), "DATEADDED", "1500-06-01"));
		assertEquals("1990", new java.text.SimpleDateFormat("yyyy").format(db.getBook(book.getRowKey()).getColumnSortValue("DATEADDED")));
		// a value longer than its column is cut to it, as the form cuts it (the book failed), not between an emoji's two halves
		// there or in the form (stored broken)
		assertEquals(1, db.addImage(book.getRowKey(), "EDITION", String.format("%0100d", 2)));
		assertEquals(32, db.getBook(book.getRowKey()).getValue("EDITION").length());
		assertEquals(1, db.addImage(book.getRowKey(), "EDITION", String.format("%031d", 2) + "\ud83d\udcd6!"));
		assertEquals(31, db.getBook(book.getRowKey()).getValue("EDITION").length());
		book.setValue("EDITION", String.format("%031d", 3) + "\ud83d\udcd6!");
		assertEquals(31, book.getValue("EDITION").length());
		// copies left empty are one, as none given is (they were stored 0: no copy), for Set a Field's adding too; 0 is none
		book.setValue("COPIES", "");
		assertTrue(db.saveBook(book));
		assertEquals("1", db.getBook(book.getRowKey()).getValue("COPIES"));
		book.setValue("COPIES", "0");
		assertTrue(db.saveBook(book));
		assertEquals(0, db.getBook(book.getRowKey()).getCopies());
		// and the book list shows it 0 (its cell was empty, as a year or pages of none)
		ChapterSource list = new ChapterSource();
		list.setRows(new java.util.Vector(java.util.Arrays.asList(db.getBook(book.getRowKey()))));
		assertEquals(0, list.getValueAt(0, list.getColumnIndex(BookObject.labelOf("COPIES"))));
	}

	// on a server: a list entry another program added shows in the book that holds it (it showed empty,
	// and a save wrote no value back)
	@Test
	public void anEntryAnotherProgramAddedShowsInItsBook() throws Exception {
		BookObject book = book("Emma", "Jane Austen", "John Murray", 1815, null, "Fiction");
		java.sql.Statement statement = db.createStatement();
		statement.executeUpdate("INSERT INTO CATEGORY (ROWKEY, LISTITEM) VALUES (99, 'Classics')");
		statement.executeUpdate("UPDATE BOOK SET CATEGORY1 = 99 WHERE ROWKEY = " + book.getRowKey());
		assertEquals("Classics", db.getBook(book.getRowKey()).getCategory1());
		// two entries that differ in case only (one made while the Database options looked case up) keep each its books at a
		// save (the save moved the book to the first of them)
		Settings2.getInstance().setBoolean("lookup.case.ignore", false);
		BookObject other = book("Persuasion", "Jane Austen", "John Murray", 1817, null, "classics");
		Settings2.getInstance().setBoolean("lookup.case.ignore", true);
		assertTrue(db.saveBook(other));
		assertEquals("classics", db.getBook(other.getRowKey()).getCategory1());
		// and a person in a chapter (the chapter showed none, and a save wrote none back)
		BookRecord volume = new BookRecord();
		volume.getChapter(0).setTitle("Volume I");
		db.saveVolumes(book.getRowKey(), new BookRecord[] { volume });
		statement.executeUpdate("INSERT INTO CONTRIBUTOR (ROWKEY, NAME) VALUES (97, 'Pat Person')");
		statement.executeUpdate("UPDATE CHAPTER SET AUTHOR = 97");
		statement.close();
		volume.setParentId(book.getRowKey());
		volume.loadFromDatabase(db, 1);
		assertEquals("Pat Person", volume.getChapter(0).getAuthor());
	}

	// a person renamed since the book was read (in the People editor, or by another program) keeps the chapter's key
	// at the next save, the people read again between (the old name was added again, a new person, for the chapter)
	@Test
	public void aPersonRenamedSinceKeepsItsChapter() throws Exception {
		BookObject book = book("Emma", "Jane Austen", "John Murray", 1815, null, "Fiction");
		BookRecord volume = new BookRecord();
		volume.getChapter(0).setTitle("Volume I");
		volume.getChapter(0).setAuthor("Pat Person");
		db.saveVolumes(book.getRowKey(), new BookRecord[] { volume });
		volume.setParentId(book.getRowKey());
		volume.loadFromDatabase(db, 1);
		java.sql.Statement statement = db.createStatement();
		statement.executeUpdate("UPDATE CONTRIBUTOR SET NAME = 'Pat Parsons' WHERE NAME = 'Pat Person'");
		com.cynedor.ui.ReaderDatabase.getSession().load();
		db.saveVolumes(book.getRowKey(), new BookRecord[] { volume });
		java.sql.ResultSet people = statement.executeQuery("SELECT NAME FROM CONTRIBUTOR, CHAPTER WHERE AUTHOR = CONTRIBUTOR.ROWKEY"
				+ " AND (SELECT COUNT(*) FROM CONTRIBUTOR) = 1");
		assertTrue(people.next());
		assertEquals("Pat Parsons", people.getString(1));
		statement.close();
	}

	// the chapters follow the People editor opened from a chapter's person cell: a person renamed there shows so in
	// the other cells (they kept the old name until the book was read again); a new person given the old name and put in
	// a cell stays so at the next editor's Cancel (it was made the renamed one), as after a rename no part followed and the
	// book read again (Set a Field's editor) at the next editor's rename of the renamed one
	@Test
	public void theChaptersFollowThePeopleEditorOpenedFromACell() throws Exception {
		BookObject book = book("Emma", "Jane Austen", "John Murray", 1815, null, "Fiction");
		BookRecord volume = new BookRecord();
		volume.getChapter(0).setTitle("Volume I");
		volume.getChapter(0).setAuthor("Pat Person");
		volume.getChapter(1).setTitle("Volume II");
		volume.getChapter(1).setIllustrator("Pat Person");
		db.saveVolumes(book.getRowKey(), new BookRecord[] { volume });
		com.cynedor.ui2.MainFrame.resources = Settings2.getInstance();
		final ChapterPanel panel = new ChapterPanel(null, new JTabbedPane(), 1);
		final String[][] steps = { { "=Pat Parsons", "editButton", "okButton" }, { "=Pat Person", "addButton", "okButton" }, { "cancelButton" }, { "Pat Pierce", "=Pat Quinn", "editButton", "okButton" } };
		final String[] read = new String[2];
		javax.swing.Timer editor = peopleEditor(steps);
		editor.start();
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			// as the book's editor holds it
			new com.cynedor.ui2.BaseDialog(new com.cynedor.ui.AppContext(1, "Books") {
			}, false).getContentPane().add(panel);
			panel.placeChapter(book, 1);
			javax.swing.JTable table = (javax.swing.JTable) com.cynedor.ui.WizardJobsTest.findComponent(panel, javax.swing.JTable.class);
			table.editCellAt(0, table.convertColumnIndexToView(2));
			((com.cynedor.dialogs.EditableComboBox) table.getEditorComponent()).showEditor();
			table.getCellEditor().stopCellEditing();
			read[0] = panel.getEntries()[0].getChapter(1).getIllustrator();
			table.editCellAt(0, table.convertColumnIndexToView(2));
			((com.cynedor.dialogs.EditableComboBox) table.getEditorComponent()).showEditor();
			table.getCellEditor().stopCellEditing();
			table.setValueAt("Pat Person", 1, table.convertColumnIndexToView(3));
			table.editCellAt(0, table.convertColumnIndexToView(2));
			((com.cynedor.dialogs.EditableComboBox) table.getEditorComponent()).showEditor();
			table.getCellEditor().stopCellEditing();
			read[1] = panel.getEntries()[0].getChapter(1).getIllustrator();
			com.cynedor.ui.KeywordCache people = com.cynedor.ui.ReaderDatabase.getSession();
			people.updateLabel(people.findByLabel("Pat Parsons").getId(), "Pat Pierce");
			people.addItem("Pat Parsons");
			panel.placeChapter(book, 1);
			table.setValueAt("Pat Parsons", 1, table.convertColumnIndexToView(3));
			table.editCellAt(0, table.convertColumnIndexToView(2));
			((com.cynedor.dialogs.EditableComboBox) table.getEditorComponent()).showEditor();
		});
		editor.stop();
		assertEquals("Pat Parsons", read[0]);
		assertEquals("Pat Person", read[1]);
		assertEquals("Pat Parsons", panel.getEntries()[0].getChapter(1).getIllustrator());
		assertEquals("Pat Quinn", panel.getEntries()[0].getChapter(0).getAuthor());
	}

	/**
	 * @return a timer that answers each People editor shown with the next row of steps: an entry chosen (by the start of its
	 *         name), a name typed (=), its buttons and the dialog's (okButton, cancelButton)
	 */
	public static javax.swing.Timer peopleEditor(final String[]... steps) {
		final int[] runs = new int[1];
		return new javax.swing.Timer(200, event -> {
			for (java.awt.Window window : java.awt.Window.getWindows())
				if (window instanceof com.cynedor.dialogs.LabelEditorDialog && window.isShowing())
					try {
						javax.swing.JList people = (javax.swing.JList) com.cynedor.ui.WizardJobsTest.findComponent((java.awt.Container) window, javax.swing.JList.class);
						if (people.getModel().getSize() == 0)
							return;
						people.setSelectedIndex(0);
						for (String step : steps[runs[0]++]) {
							for (int i = 0; i < people.getModel().getSize(); i++)
								if (people.getModel().getElementAt(i).toString().startsWith(step))
									people.setSelectedIndex(i);
							if (!step.endsWith("Button") && !step.startsWith("="))
								continue;
							java.lang.reflect.Field field = (step.startsWith("ok") || step.startsWith("cancel") ? com.cynedor.ui2.BaseDialog2.class
									: com.cynedor.dialogs.LabelEditorDialog.class).getDeclaredField(step.startsWith("=") ? "textField" : step);
							field.setAccessible(true);
							if (step.startsWith("="))
								((javax.swing.text.JTextComponent) field.get(window)).setText(step.substring(1));
							else
								((javax.swing.AbstractButton) field.get(window)).doClick();
						}
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
		});
	}

	// a search looks in its field, matching anywhere, at the start or the whole field
	@Test
	public void aSearchMatchesItsFieldAnywhereAtTheStartOrWhole() {
		book("Pride and Prejudice", "Jane Austen", "T. Egerton", 1813, "9780141439518", "Fiction");
		book("Emma", "Jane Austen", "John Murray", 1815, "9780141439587", "Fiction");
		BookObject style = book("The Elements of Style", "William Strunk", "Macmillan", 1959, "9780205309023", "Reference");
		style.setValue("AUTHOR2", "E. B. White");
		db.saveBook(style);

		assertEquals(3, db.search(BookSource.ANY, "  ", BookSource.CONTAINS).size());
		assertEquals(2, db.search(BookSource.AUTHOR, "austen", BookSource.CONTAINS).size());
		assertEquals(0, db.search(BookSource.AUTHOR, "austen", BookSource.STARTS).size());
		assertEquals(1, db.search(BookSource.AUTHOR, "white", BookSource.CONTAINS).size());
		assertEquals("[Emma]", titles(db.search(BookSource.TITLE, "EMMA", BookSource.EXACT)).toString());
		assertEquals(0, db.search(BookSource.TITLE, "Emm", BookSource.EXACT).size());
		assertEquals(1, db.search(BookSource.TITLE, "the", BookSource.STARTS).size());
		assertEquals("[Emma]", titles(db.search(BookSource.TITLE, "e", BookSource.STARTS)).toString());
		assertEquals("[Emma]", titles(db.search(BookSource.YEAR, "1815", BookSource.CONTAINS)).toString());
		// a year that is no number finds nothing
		assertEquals(0, db.search(BookSource.YEAR, "18x", BookSource.CONTAINS).size());
		assertEquals(1, db.search(BookSource.ISBN, "978020", BookSource.STARTS).size());
		assertEquals(2, db.search(BookSource.CATEGORY, "fiction", BookSource.EXACT).size());
		assertEquals(1, db.search(BookSource.ANY, "reference", BookSource.CONTAINS).size());
		assertEquals(1, db.search(BookSource.PUBLISHER, "Mac", BookSource.STARTS).size());
		// a quote in the text is a letter, not the end of the SQL text
		assertEquals(0, db.search(BookSource.TITLE, "O'Neil", BookSource.CONTAINS).size());
		// and so are % and _ (they matched any text)
		assertEquals(0, db.search(BookSource.TITLE, "_", BookSource.CONTAINS).size());
		assertEquals(0, db.search(BookSource.TITLE, "E%", BookSource.STARTS).size());
		// the books come by title
		assertEquals("[Emma, Pride and Prejudice, The Elements of Style]", titles(db.search(BookSource.ANY, "", BookSource.CONTAINS)).toString());
		// on a system in Turkish too (the text's i was made a dotted capital the database never holds: nothing found)
		java.util.Locale locale = java.util.Locale.getDefault();
		java.util.Locale.setDefault(new java.util.Locale("tr", "TR"));
		try {
			assertEquals("[Pride and Prejudice]", titles(db.search(BookSource.TITLE, "pride", BookSource.CONTAINS)).toString());
			// and a dotted capital I is found by its i, in a title and a list (\u0130stanbul and \u0130z were not)
			book("\u0130stanbul", "Orhan Pamuk", "Knopf", 2005, null, "\u0130z");
			assertEquals("[\u0130stanbul]", titles(db.search(BookSource.TITLE, "istanbul", BookSource.CONTAINS)).toString());
			assertEquals("[\u0130stanbul]", titles(db.search(BookSource.CATEGORY, "iz", BookSource.EXACT)).toString());
		} finally {
			java.util.Locale.setDefault(locale);
		}
	}

	// the look-up finds the book of an ISBN, or none
	@Test
	public void aBookIsFoundByTheValueOfAColumn() {
		book("Emma", "Jane Austen", "John Murray", 1815, "9780141439587", "Fiction");
		assertEquals(1, db.search("ISBN", "9780141439587").size());
		assertNull(db.search("ISBN", "9780000000000"));
		assertNull(db.search("NOSUCHCOLUMN", "x"));
	}

	// each search of the loan client narrows the books found by those before it
	@Test
	public void theSearchesOfAListNarrowEachOther() {
		book("Pride and Prejudice", "Jane Austen", "T. Egerton", 1813, null, "Fiction");
		book("Emma", "Jane Austen", "John Murray", 1815, null, "Fiction");
		book("Persuasion", "Jane Austen", "John Murray", 1817, null, "Fiction");
		Vector searches = new Vector();
		searches.addElement(new BookSource.Query(BookSource.AUTHOR, "Austen", BookSource.CONTAINS));
		assertEquals(3, db.loadPages(searches).size());
		searches.addElement(new BookSource.Query(BookSource.PUBLISHER, "Murray", BookSource.CONTAINS));
		assertEquals("[Emma, Persuasion]", titles(db.loadPages(searches)).toString());
		searches.addElement(new BookSource.Query(BookSource.TITLE, "P", BookSource.STARTS));
		assertEquals("[Persuasion]", titles(db.loadPages(searches)).toString());
		assertNull(db.loadPages(new Vector()));
	}

	// the books found are shown a page at a time
	@Test
	public void theBooksFoundFillPages() {
		assertEquals(0, ChapterSearch.pages(0, 25));
		assertEquals(1, ChapterSearch.pages(25, 25));
		assertEquals(2, ChapterSearch.pages(26, 25));
		Vector books = new Vector();
		for (int i = 0; i < 7; i++)
			books.addElement(Integer.valueOf(i));
		assertEquals("[0, 1, 2]", ChapterSearch.page(books, 0, 3).toString());
		assertEquals("[6]", ChapterSearch.page(books, 2, 3).toString());
		assertEquals("[]", ChapterSearch.page(books, 5, 3).toString());
	}

	// the APA reference: authors by last name and initials, the year, the title, the edition, the publisher
	@Test
	public void theApaCitationFollowsTheApaRules() {
		BookObject book = new BookObject();
		book.setTitle("The Elements of Style");
		book.setAuthor("William Strunk Jr.");
		book.setValue("AUTHOR2", "E. B. White");
		book.setPublisher("Allyn & Bacon");
		book.setYear(2000);
		book.setValue("EDITION", "4th");
		String[] apa = book.getCitationAPA();
		assertEquals("Strunk, W., Jr., & White, E. B. (2000). The Elements of Style (4th ed.). Allyn & Bacon.", apa[0]);
		assertEquals("Strunk, W., Jr., & White, E. B. (2000). <i>The Elements of Style</i> (4th ed.). Allyn & Bacon.", apa[1]);
		// the ending after a comma, in either order of the names (it split "Martin King, Jr." at the comma)
		book.setAuthor("Martin King, Jr.");
		book.setValue("AUTHOR2", "King, Martin, Jr.");
		assertTrue(book.getCitationAPA()[0].startsWith("King, M., Jr., & King, M., Jr. (2000)."));
		assertTrue(book.getCitationMLA()[0].startsWith("King, Martin, Jr., and Martin King, Jr. The"));

		book = new BookObject();
		book.setTitle("Emma");
		book.setAuthor("Austen, Jane");
		assertEquals("Austen, J. (n.d.). Emma.", book.getCitationAPA()[0]);
		// initials written without spaces give one each (it gave "Tolkien, J.")
		book.setAuthor("J.R.R. Tolkien");
		assertEquals("Tolkien, J. R. R. (n.d.). Emma.", book.getCitationAPA()[0]);
		book.setAuthor("J.-P. Sartre");
		assertEquals("Sartre, J.-P. (n.d.). Emma.", book.getCitationAPA()[0]);

		book.setValue("AUTHOR", null);
		book.setYear(1815);
		book.setPublisher("John Murray");
		assertEquals("Emma. (1815). John Murray.", book.getCitationAPA()[0]);

		book.setAuthor("Jean-Paul Sartre");
		book.setValue("AUTHOR2", "Simone de Beauvoir");
		book.setValue("AUTHOR3", "Plato");
		// a particle goes before the last name (it was an initial, "S. d."), in either order of the name
		assertEquals("Sartre, J.-P., de Beauvoir, S., & Plato. (1815). Emma. John Murray.", book.getCitationAPA()[0]);
		book.setValue("AUTHOR2", "Beauvoir, Simone de");
		assertEquals("Sartre, J.-P., de Beauvoir, S., & Plato. (1815). Emma. John Murray.", book.getCitationAPA()[0]);
		// but not a name written all in small letters
		book.setValue("AUTHOR2", "mary ann smith");
		assertTrue(book.getCitationAPA()[0].startsWith("Sartre, J.-P., smith, m. a., & Plato."));
		// and a first name's letter outside the basic plane is its initial whole (it gave "?")
		book.setValue("AUTHOR2", "\ud842\udfb7\u90ce \u5c71\u7530");
		assertTrue(book.getCitationAPA()[0].startsWith("Sartre, J.-P., \u5c71\u7530, \ud842\udfb7., & Plato."));
		book.setValue("AUTHOR2", "Simone de Beauvoir");
		// a title that ends in its own mark takes no period after it (it read "What Is Life?.")
		book.setTitle("What Is Life?");
		assertEquals("Sartre, J.-P., de Beauvoir, S., & Plato. (1815). What Is Life? John Murray.", book.getCitationAPA()[0]);
		assertEquals("Sartre, Jean-Paul, et al. What Is Life? John Murray, 1815.", book.getCitationMLA()[0]);
		// so does one ending in a full-width mark, as Chinese, Japanese and Korean titles do (it read "活着？.")
		book.setTitle("\u6D3B\u7740\uFF1F");
		assertEquals("Sartre, Jean-Paul, et al. \u6D3B\u7740\uFF1F John Murray, 1815.", book.getCitationMLA()[0]);
		// nor a publisher (it read "Acme Inc..")
		book.setPublisher("Acme Inc.");
		book.setYear(0);
		assertTrue(book.getCitationAPA()[0].endsWith(" Acme Inc."));
		assertTrue(book.getCitationMLA()[0].endsWith(" Acme Inc."));
	}

	// the MLA entry: the first author last name first, and the others, the title, the facts of publication
	@Test
	public void theMlaCitationFollowsTheMlaRules() {
		BookObject book = new BookObject();
		book.setTitle("Pride and Prejudice");
		book.setAuthor("Jane Austen");
		book.setPublisher("T. Egerton");
		book.setYear(1813);
		String[] mla = book.getCitationMLA();
		assertEquals("Austen, Jane. Pride and Prejudice. T. Egerton, 1813.", mla[0]);
		assertEquals("Austen, Jane. <i>Pride and Prejudice</i>. T. Egerton, 1813.", mla[1]);

		book.setValue("AUTHOR2", "Claudia L. Johnson");
		book.setValue("EDITION", "2nd");
		assertEquals("Austen, Jane, and Claudia L. Johnson. Pride and Prejudice. 2nd ed., T. Egerton, 1813.", book.getCitationMLA()[0]);
		book.setValue("AUTHOR2", "Johnson, Claudia L.");
		assertEquals("Austen, Jane, and Claudia L. Johnson. Pride and Prejudice. 2nd ed., T. Egerton, 1813.", book.getCitationMLA()[0]);
		book.setValue("AUTHOR3", "Susan Wolfson");
		assertEquals("Austen, Jane, et al. Pride and Prejudice. 2nd ed., T. Egerton, 1813.", book.getCitationMLA()[0]);
		// an edition written with its own "ed." or "edition" takes no other (it read "2nd ed. ed.")
		book.setValue("EDITION", "2nd ed., rev.");
		assertEquals("Austen, Jane, et al. Pride and Prejudice. 2nd ed., rev., T. Egerton, 1813.", book.getCitationMLA()[0]);
		book.setValue("EDITION", "Second edition.");
		assertTrue(book.getCitationAPA()[0].endsWith(" Pride and Prejudice (Second edition). T. Egerton."));
		book.setValue("EDITION", "2nd Ed");
		assertTrue(book.getCitationAPA()[0].endsWith(" Pride and Prejudice (2nd Ed.). T. Egerton."));

		book = new BookObject();
		book.setTitle("Beowulf");
		assertEquals("Beowulf.", book.getCitationMLA()[0]);
	}

	// user fields: the book form gives each the kind the options give it (a number, yes or no); it gave text
	// boxes; its fields take the Fonts page's detail view font and the Display page's columns
	@Test
	public void theBookFormGivesAUserFieldItsKind() throws Exception {
		Settings2.getInstance().setInt("userfield.type.0", 1);
		Settings2.getInstance().setBoolean("userfield.use.0", true);
		Settings2.getInstance().setInt("userfield.type.1", 2);
		Settings2.getInstance().setBoolean("userfield.use.1", true);
		Settings2.getInstance().putFont("font.detail", new java.awt.Font("Dialog", java.awt.Font.PLAIN, 20));
		Settings2.getInstance().setInt("detail.layout", 3);
		final BookObject book = book("Emma", "Jane Austen", "John Murray", 1815, null, "Fiction");
		final String[] read = new String[6];
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				BookEditor form = new BookEditor(new com.cynedor.ui.AppContext(1, "Books") {
				}, book);
				try {
					java.lang.reflect.Field f = BookEditor.class.getDeclaredField("editors");
					f.setAccessible(true);
					Object[] editors = (Object[]) f.get(form);
					read[2] = "" + ((javax.swing.JComponent) editors[BookEditor.indexOf("TITLE")]).getFont().getSize();
					// an edition no longer than its column (the form showed 45 characters, and OK kept 32 without a word)
					((javax.swing.JTextField) editors[BookEditor.indexOf("EDITION")]).setText(String.format("%045d", 2));
					read[2] += ";" + ((javax.swing.JTextField) editors[BookEditor.indexOf("EDITION")]).getText().length();
					// and so a list's box and the notes (they took all)
					javax.swing.JComboBox list = (javax.swing.JComboBox) editors[BookEditor.indexOf("CATEGORY1")];
					((javax.swing.JTextField) list.getEditor().getEditorComponent()).setText(String.format("%0140d", 2));
					((javax.swing.JTextArea) editors[BookEditor.indexOf("NOTES")]).setText(String.format("%02050d", 2));
					read[2] += ";" + list.getEditor().getItem().toString().length() + ";"
							+ ((javax.swing.JTextArea) editors[BookEditor.indexOf("NOTES")]).getText().length();
					list.getEditor().setItem("Fiction");
					// the font also for the labels and the tabs (they kept the default)
					java.awt.Container fields = ((javax.swing.JComponent) editors[0]).getParent();
					read[2] += ";" + fields.getComponent(0).getFont().getSize() + ";"
							+ javax.swing.SwingUtilities.getAncestorOfClass(javax.swing.JTabbedPane.class, fields).getFont().getSize();
					// the Display page's three columns: the third field in the first row (the form had one column)
					java.awt.GridBagLayout grid = (java.awt.GridBagLayout) ((javax.swing.JComponent) editors[0]).getParent().getLayout();
					read[3] = grid.getConstraints((javax.swing.JComponent) editors[2]).gridy + "," + grid.getConstraints((javax.swing.JComponent) editors[3]).gridy;
					((javax.swing.JTextField) editors[BookEditor.indexOf("USER1")]).setText("twelve");
					((javax.swing.JCheckBox) editors[BookEditor.indexOf("USER2")]).setSelected(true);
					read[0] = form.readForm();
					((javax.swing.JTextField) editors[BookEditor.indexOf("USER1")]).setText("12");
					// a year longer than the collection's numbers (it was stored as nothing, without a word)
					((javax.swing.JTextField) editors[BookEditor.indexOf("PUBYEAR")]).setText("18150000000");
					read[0] += form.readForm();
					((javax.swing.JTextField) editors[BookEditor.indexOf("PUBYEAR")]).setText("1815");
					read[1] = form.readForm();
					form.dispose();
					// with no columns saved (the loan client names no default) two, as the Display page shows (it had one)
					Settings2.getInstance().getProperties().remove("detail.layout");
					// a yes/no field set to "yes" (Set a Field's text page) shows ticked (unticked, the next OK stored false)
					read[4] = book.getValue("USER2");
					book.setValue("USER2", "yes");
					form = new BookEditor(new com.cynedor.ui.AppContext(1, "Books") {
					}, book);
					editors = (Object[]) f.get(form);
					grid = (java.awt.GridBagLayout) ((javax.swing.JComponent) editors[0]).getParent().getLayout();
					read[3] += ";" + grid.getConstraints((javax.swing.JComponent) editors[1]).gridy + ";"
						+ ((javax.swing.JCheckBox) editors[BookEditor.indexOf("USER2")]).isSelected();
					// its box left as shown keeps the value (written "true"; a text from before the kind changed "false")
					form.readForm();
					read[3] += ";" + book.getValue("USER2");
					form.dispose();
					// a new book keeps the copies the Default values page gave it (the form put 1)
					BookObject fresh = new BookObject();
					fresh.setValue("COPIES", "3");
					form = new BookEditor(new com.cynedor.ui.AppContext(1, "Books") {
					}, fresh);
					read[5] = ((javax.swing.JTextField) ((Object[]) f.get(form))[BookEditor.indexOf("COPIES")]).getText();
					form.dispose();
					// a number field the form hides (not used now) keeps a value that is no number (every OK was refused)
					Settings2.getInstance().setBoolean("userfield.use.0", false);
					book.setValue("USER1", "1.5");
					// and a yes/no one keeps its value (it was written as its box: false)
					Settings2.getInstance().setBoolean("userfield.use.1", false);
					book.setValue("USER2", "maybe");
					form = new BookEditor(new com.cynedor.ui.AppContext(1, "Books") {
					}, book);
					read[5] += ";" + form.readForm() + ";" + book.getValue("USER1") + ";" + book.getValue("USER2");
					form.dispose();
					// below full access ("the lists may not") a category the list lacks leaves the book's own (OK added it to
					// the list); one it holds is taken, a blank typed after it too
					book("Odyssey", "Homer", "", 0, null, "Poetry");
					db.setAccessMode(1);
					form = new BookEditor(new com.cynedor.ui.AppContext(1, "Books") {
					}, book);
					javax.swing.JComboBox category = (javax.swing.JComboBox) ((Object[]) f.get(form))[BookEditor.indexOf("CATEGORY1")];
					category.getEditor().setItem("Drama");
					form.readForm();
					read[5] += ";" + book.getValue("CATEGORY1");
					category.getEditor().setItem("Poetry ");
					form.readForm();
					read[5] += ";" + book.getValue("CATEGORY1");
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
				form.dispose();
			}
		});
		assertEquals("books.number.invalidbooks.number.invalid", read[0]);
		assertNull(read[1]);
		assertEquals("true", read[4]);
		assertEquals("20;32;128;2000;20;20", read[2]);
		assertEquals("0,1;0;true;yes", read[3]);
		assertEquals("3;null;1.5;maybe;Fiction;Poetry", read[5]);
	}

	// an ISBN whose check digit is wrong is given up on Yes to the form's question, unless the Miscellaneous page accepts
	// it (the form stored it without a word)
	@Test
	public void theBookFormAsksAboutAWrongIsbn() throws Exception {
		final BookObject book = book("Odyssey", "Homer", "", 0, null, "Fiction");
		final String[] read = new String[2];
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			BookEditor form = new BookEditor(new com.cynedor.ui.AppContext(1, "Books") {
			}, book);
			try {
				java.lang.reflect.Field f = BookEditor.class.getDeclaredField("editors");
				f.setAccessible(true);
				javax.swing.JTextField isbn = (javax.swing.JTextField) ((Object[]) f.get(form))[BookEditor.indexOf("ISBN")];
				isbn.setText("0140449130");
				com.cynedor.ui.RecordViewsTest.answer(true);
				form.readForm();
				read[0] = book.getValue("ISBN");
				Settings2.getInstance().setBoolean("isbn.accept.invalid", true);
				isbn.setText("0140449130");
				form.readForm();
				read[1] = book.getValue("ISBN");
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			} finally {
				Settings2.getInstance().setBoolean("isbn.accept.invalid", false);
				form.dispose();
			}
		});
		assertNull(read[0]);
		assertEquals("0140449130", read[1]);
	}

	// a book saved keeps the books of the search shown, found with the match it ran with (a match chosen in the search
	// form since, not run, was taken: the list emptied)
	@Test
	public void aBookSavedKeepsTheMatchOfTheSearchShown() throws Exception {
		final RecordPanel[] made = { austenFound() };
		final int[] shown = new int[2];
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			shown[0] = made[0].rowKeyList().size();
			Settings2.getInstance().setInt("search.match", 2);
			made[0].reload(-1);
			shown[1] = made[0].rowKeyList().size();
		});
		assertEquals("1;1", shown[0] + ";" + shown[1]);
	}

	// a start that shows no books until a search (Start-up page) shows the books added before any search alone (every
	// book was listed, from the first or the second)
	@Test
	public void aBookAddedBeforeAnySearchShowsAlone() throws Exception {
		book("Walden", "Henry Thoreau", "", 0, null, "Fiction");
		BookObject emma = book("Emma", "Jane Austen", "", 0, null, "Fiction");
		BookObject dune = book("Dune", "Frank Herbert", "", 0, null, "Fiction");
		Settings2.getInstance().setBoolean("startup.records.load", false);
		final java.util.List[] shown = new java.util.List[1];
		java.lang.reflect.Field added = RecordPanel.class.getDeclaredField("added");
		added.setAccessible(true);
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			RecordPanel list = new RecordPanel(new com.cynedor.ui.AppContext(1, "Books") {
			}, new ChapterView(null));
			try {
				added.set(list, emma);
				list.reload(emma.getRowKey());
				added.set(list, dune);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
			list.reload(dune.getRowKey());
			shown[0] = list.rowKeyList();
		});
		assertEquals(new java.util.HashSet(java.util.Arrays.asList(dune.getRowKeyStr(), emma.getRowKeyStr())), new java.util.HashSet(shown[0]));
	}

	// Enter in the books list opens the book, as a double-click does (it moved the selection down)
	@Test
	public void enterInTheListOpensTheBook() throws Exception {
		final RecordPanel[] made = { austenFound() };
		final String[] opened = new String[1];
		javax.swing.Timer closing = new javax.swing.Timer(200, event -> {
			for (java.awt.Window window : java.awt.Window.getWindows())
				if (window instanceof BookEditor && window.isShowing()) {
					opened[0] = ((BookEditor) window).getBook().getTitle();
					window.dispose();
				}
		});
		closing.start();
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			javax.swing.JTable table = (javax.swing.JTable) com.cynedor.ui.WizardJobsTest.findComponent(made[0], javax.swing.JTable.class);
			table.setRowSelectionInterval(0, 0);
			Object key = table.getInputMap().get(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0));
			table.getActionMap().get(key).actionPerformed(new java.awt.event.ActionEvent(table, 0, null));
		});
		closing.stop();
		assertEquals("Emma", opened[0]);
	}

	/** @return the books list of a window, showing the search "austen" in any field: Emma */
	private RecordPanel austenFound() throws Exception {
		book("Emma", "Jane Austen", "", 0, null, "Fiction");
		final RecordPanel[] made = new RecordPanel[1];
		final com.cynedor.util.BackgroundTask[] task = new com.cynedor.util.BackgroundTask[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			com.cynedor.ui.AppContext frame = new com.cynedor.ui.AppContext(1, "Books") {
			};
			ChapterView search = new ChapterView(null);
			search.setView(BookSource.ANY);
			made[0] = new RecordPanel(frame, search);
			task[0] = made[0].openView("austen", true);
			task[0].start();
		});
		task[0].waitFor();
		return made[0];
	}

	// the table of all books files them as the Sorting options say, as the books list does (numbers by their value:
	// "10 Things" came before "2 Days" until a header click)
	@Test
	public void theTableOfAllBooksFilesThemAsTheListDoes() {
		book("10 Things", "", "", 0, null, "Fiction");
		book("2 Days", "", "", 0, null, "Fiction");
		assertEquals("2 Days", ((BookObject) db.getAllItems().firstElement()).getTitle());
	}

	// a book saved keeps the view chosen, the books of the search shown (not of a text typed since) and the
	// order the list's header gave (the list went back to the title order); the list's rows are striped where
	// the Display page says so; a header and a view sort texts as the Sorting options say (Press 10 came before Press 2),
	// the date added by date; the columns take the widths stored
	@Test
	public void aBookSavedKeepsTheViewAndTheOrderOfTheListsHeader() throws Exception {
		final BookObject emma = book("Emma", "", "Press 2", 0, null, "Fiction");
		String[] series = { "B 10", "B 2", "A" };
		BookObject[] books = { book("Dune", "", "Press 10", 0, null, "Fiction"), emma, book("Walden", "", "Press 1", 0, null, "Fiction") };
		for (int i = 0; i < books.length; i++) {
			books[i].setValue("SERIES", series[i]);
			db.saveBook(books[i]);
		}
		// the list's columns as the books program gives them: none for the series
		Settings2.getInstance().setString("books.columns", "TITLE|PUBLISHER|DATEADDED");
		Settings2.getInstance().setBoolean("list.stripes", true);
		// the widths stored at the last exit (the list's were lost)
		Settings2.getInstance().setString("books.columns.widths", "143,120,120");
		final int[] width = new int[3];
		final StringBuilder shown = new StringBuilder();
		final RecordPanel[] made = new RecordPanel[1];
		final ChapterView[] search = new ChapterView[1];
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				com.cynedor.ui.AppContext frame = new com.cynedor.ui.AppContext(1, "Books") {
				};
				search[0] = new ChapterView(null);
				search[0].setView(51);
				RecordPanel list = made[0] = new RecordPanel(frame, search[0]);
				list.reload(-1);
				search[0].setSearchText("tolk"); // typed, not searched
				try {
					java.lang.reflect.Field f = RecordPanel.class.getDeclaredField("table");
					f.setAccessible(true);
					javax.swing.JTable table = (javax.swing.JTable) f.get(list);
					width[0] = table.getColumnModel().getColumn(0).getPreferredWidth();
					// a width given, then the list built again (Options' OK, an Open), is kept (the stored one came back)
					table.setSize(600, 100);
					table.getColumnModel().getColumn(0).setWidth(171);
					// and stored at Exit with the list out of the window (the search form in its place: they were lost)
					Settings2.getInstance().save();
					width[2] = Integer.parseInt(Settings2.getInstance().getString("books.columns.widths").split(",")[0]);
					width[1] = ((javax.swing.JTable) f.get(new RecordPanel(frame, search[0]))).getColumnModel().getColumn(0).getPreferredWidth();
					table.getRowSorter().setSortKeys(java.util.Collections.singletonList(
							new javax.swing.RowSorter.SortKey(0, javax.swing.SortOrder.DESCENDING)));
					list.reload(emma.getRowKey());
					for (int row = 0; row < table.getRowCount(); row++)
						shown.append(table.getValueAt(row, 0)).append(';');
					// Set a Field's "records the list shows" take that order (a sequence numbered Walden last)
					shown.append(list.rowKeyList().indexOf(books[2].getRowKeyStr())).append(';');
					// a Delete's reading again selects the first row shown (the first book in title order, the last row, was)
					list.reload(-1);
					shown.append(list.selectedKey() == books[2].getRowKey()).append(';');
					list.showView(14);
					list.reload(emma.getRowKey());
					for (int row = 0; row < table.getRowCount(); row++)
						shown.append(table.getValueAt(row, 0)).append(';');
					// the Display page's striped rows: the two rows not selected differ (the books list had no stripes)
					shown.append(table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0).getBackground()
							.equals(table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0).getBackground())).append(';');
					for (int column = 2; column > 0; column--) // the date added by date (it threw)
						table.getRowSorter().setSortKeys(java.util.Collections.singletonList(
								new javax.swing.RowSorter.SortKey(column, javax.swing.SortOrder.ASCENDING)));
					for (int row = 0; row < table.getRowCount(); row++)
						shown.append(table.getValueAt(row, 0)).append(';');
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
				shown.append(list.selectedKey() == emma.getRowKey());
			}
		});
		assertEquals("Walden;Emma;Dune;0;true;Walden;Emma;Dune;false;Walden;Emma;Dune;true", shown.toString());
		assertEquals("143;171;171", width[0] + ";" + width[1] + ";" + width[2]);
		// the books a search finds show in the view chosen while it ran (the options' OK chooses the view
		// shown before; they showed in the list)
		final com.cynedor.util.BackgroundTask[] task = new com.cynedor.util.BackgroundTask[1];
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				task[0] = made[0].openView("", true);
				search[0].setView(15);
				task[0].start();
			}
		});
		task[0].waitFor();
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		java.lang.reflect.Field f = RecordPanel.class.getDeclaredField("shownView");
		f.setAccessible(true);
		assertEquals(15, f.getInt(made[0]));
		// the book chosen after a search is the first of the list (it was the first the collection read: Dune), and
		// in a tree the tree's first (it was the list's)
		Settings2.getInstance().setBoolean("list.sort.descending", true);
		int[] views = { 51, 15 };
		long[] first = { books[2].getRowKey(), books[0].getRowKey() };
		for (int i = 0; i < views.length; i++) {
			final int view = views[i];
			javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					search[0].setView(view);
					task[0] = made[0].openView("", true);
					task[0].start();
				}
			});
			task[0].waitFor();
			javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
			assertEquals(first[i], made[0].selectedKey());
		}
		// a view's books of one value stay in title order when the view is descending (they were reversed too)
		emma.setValue("SERIES", "B 10");
		db.saveBook(emma);
		shown.setLength(0);
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			made[0].showView(14);
			made[0].reload(-1);
			for (int row = 0; row < made[0].rowKeyList().size(); row++)
				shown.append(db.getBook(Long.parseLong((String) made[0].rowKeyList().get(row))).getTitle()).append(';');
		});
		assertEquals("Dune;Emma;Walden;", shown.toString());
		// the books picked in a tree go on in its order, not as they were clicked (a sequence numbered them as clicked)
		final java.util.Vector[] keys = new java.util.Vector[2];
		java.lang.reflect.Field shownTree = RecordPanel.class.getDeclaredField("tree");
		shownTree.setAccessible(true);
		final javax.swing.JTree tree = (javax.swing.JTree) shownTree.get(made[0]);
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			made[0].showView(15);
			made[0].reload(-1);
			for (int row = 0; row < tree.getRowCount(); row++)
				tree.expandRow(row);
			tree.clearSelection();
			for (int row = tree.getRowCount() - 1; row >= 0; row--)
				tree.addSelectionRow(row);
			keys[0] = made[0].rowKeyList();
			keys[1] = made[0].selectedRowKeys();
		});
		assertEquals(keys[0], keys[1]);
		// a collection closed under the list (its server stopped) takes no new book (the form's OK threw)
		db.setConnected(false);
		javax.swing.SwingUtilities.invokeAndWait(() -> made[0].reload(-1));
		f = RecordPanel.class.getDeclaredField("addButton");
		f.setAccessible(true);
		assertFalse(((java.awt.Component) f.get(made[0])).isEnabled());
		db.setConnected(true);
	}

	// the tree view groups the books by author, or by category; an author typed in other capitals is that author (a
	// group of its own, after the other's first book), a category in other accents that category (a group of its own)
	@Test
	public void theTreeGroupsTheBooksByAuthorOrCategory() {
		book("Pride and Prejudice", "Jane Austen", "T. Egerton", 1813, null, "Fiction");
		book("The Elements of Style", "William Strunk", "Macmillan", 1959, null, "Reference");
		book("Emma", "Jane Austen", "John Murray", 1815, null, "Fiction");
		book("Strunk's Notes", "william strunk", "Macmillan", 1920, null, "Fíction");
		Vector books = db.search(BookSource.ANY, "", BookSource.CONTAINS);
		BookTreeModel model = new BookTreeModel(books);
		model.setGroupMode(0);
		Object root = model.getRoot();
		assertEquals(2, model.getChildCount(root));
		assertEquals("Jane Austen", model.getChild(root, 0).toString());
		assertEquals(2, model.getChildCount(model.getChild(root, 0)));
		assertEquals("Emma", model.getChild(model.getChild(root, 0), 0).toString());
		// a row's path is found before its group was asked for (it threw), its group at its place among the groups
		TreePath path = model.getPathForRow(2);
		assertEquals("William Strunk", path.getPathComponent(1).toString());
		assertEquals(1, model.getIndexOfChild(root, path.getPathComponent(1)));
		assertEquals(((BookObject) model.mediaFor(path.getLastPathComponent())).getTitle(), path.getLastPathComponent().toString());

		model.setGroupMode(1);
		root = model.getRoot();
		assertEquals(2, model.getChildCount(root));
		assertEquals("Fiction", model.getChild(root, 0).toString());
		assertEquals(3, model.getChildCount(model.getChild(root, 0)));
		// a book of no category is in the blank group, and found there (it could not be selected)
		BookObject walden = book("Walden", "Henry Thoreau", "Ticknor", 1854, null, null);
		model = new BookTreeModel(db.search(BookSource.ANY, "", BookSource.CONTAINS));
		model.setGroupMode(1);
		root = model.getRoot();
		for (int i = 0; i < model.getChildCount(root); i++)
			model.getChild(root, i);
		assertEquals("Walden", model.getChild(model.getChild(root, 0), 0).toString());
		assertTrue(model.indexOfKey(walden.getRowKey()) != -1);
	}

	// statistics: the copies of a book, on loan as many as its loans; deleting a book deletes its loans
	@Test
	public void copiesOnLoanAndDeletedBooks() throws Exception {
		BookObject book = book("Emma", "Jane Austen", "John Murray", 1815, null, "Fiction");
		book.setCopies(3);
		db.saveBook(book);
		BookRecord volume = new BookRecord();
		volume.getChapter(0).setTitle("One");
		db.saveVolumes(book.getRowKey(), new BookRecord[] { volume });

		long ann = db.getTable(24).keyFor("Ann");
		RecordEntry loan = new RecordEntry();
		loan.setEntryId(book.getRowKey());
		loan.setOptionId(ann);
		loan.setCreatedDate(new Date());
		assertTrue(db.insertRecord(loan));
		assertEquals(1, book.getLoanCount());
		Vector copies = db.getPhysicalItems(book.getRowKey());
		assertEquals(3, copies.size());
		assertTrue(((BookSource.Copy) copies.elementAt(0)).isLoaned());
		assertFalse(((BookSource.Copy) copies.elementAt(1)).isLoaned());
		assertEquals(Integer.valueOf(1), db.getCountsFor("BORROWER").get(Long.valueOf(ann)));

		assertTrue(db.deleteById(book.getRowKey()));
		assertNull(db.getBook(book.getRowKey()));
		assertEquals(0, db.countFor(book.getRowKey()));
		assertEquals(0, db.getVolumeCount(book.getRowKey()));
		// one gone already (another program deleted it) counts as deleted (a Delete of several stopped there)
		assertTrue(db.deleteById(book.getRowKey()));
		// one deleted, by another program while its form was open, is saved no more (its form's OK stored its volumes for no book)
		assertFalse(db.saveBook(book));
	}

	// an item of a list is counted where the books use it, and merged into another
	@Test
	public void theListsCountTheirUsesAndMergeItems() {
		book("Emma", "Jane Austen", "John Murray", 1815, null, "Fiction");
		book("Persuasion", "Jane Austen", "John Murray", 1817, null, "Novel");
		long fiction = db.getTable(1).keyFor("Fiction");
		long novel = db.getTable(1).keyFor("Novel");
		Hashtable counts = db.getCountsFor("CATEGORY");
		assertEquals(Integer.valueOf(1), counts.get(Long.valueOf(fiction)));
		db.moveRecord("CATEGORY", novel, fiction);
		assertEquals(Integer.valueOf(2), db.getCountsFor("CATEGORY").get(Long.valueOf(fiction)));
		assertEquals(2, db.search(BookSource.CATEGORY, "Fiction", BookSource.EXACT).size());
	}

	// reports: the lines between the record markers are repeated for each book
	@Test
	public void aReportRepeatsTheRecordLinesForEachBook() {
		BookObject emma = new BookObject();
		emma.setTitle("Emma");
		emma.setYear(1815);
		BookObject style = new BookObject();
		style.setTitle("Style");
		String report = ScraperDialog.merge("<ul>[[RECORD]]<li>{TITLE} ({PUBYEAR})</li>[[END-RECORD]]</ul>",
				new BookObject[] { emma, style });
		assertEquals("<ul><li>Emma (1815)</li><li>Style (0)</li></ul>", report);
		assertEquals("no records", ScraperDialog.merge("no records", new BookObject[] { emma }));
	}

	// the table window's look-up stores what the site found over the book; the values any new book
	// holds (one copy) are not what it found, so the book keeps its own (Copies went back to 1)
	@Test
	public void aLookUpInTheTableWindowKeepsWhatTheSiteDidNotFind() {
		BookObject book = book("Odyssey", "", "", 0, "9780140449136", "Fiction");
		book.setValue("COPIES", "3");
		db.saveBook(book);
		BookObject found = new BookObject();
		found.setRowKey(book.getRowKey());
		found.setPublisher("Penguin Classics");
		db.updateItem(found);
		BookObject read = db.getBook(book.getRowKey());
		assertEquals("Penguin Classics", read.getPublisher());
		assertEquals("Odyssey", read.getTitle());
		assertEquals("3", read.getValue("COPIES"));
	}

	// the table window names the site of a row whose Site cell was not painted (View read none and threw); it
	// opens nothing for a row whose book is gone, and on a lost connection says so (nothing opened, unsaid)
	@Test
	public void theTableWindowNamesTheSiteOfARowNotShown() throws Exception {
		book("Odyssey", "", "", 0, "9780140449136", "Fiction");
		final ScraperPanel[] panel = new ScraperPanel[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> panel[0] = new ScraperPanel(new com.cynedor.ui.AppContext(1, "Books") {
		}));
		panel[0].refresh();
		final javax.swing.JTable table = (javax.swing.JTable) com.cynedor.ui.WizardJobsTest.findComponent(panel[0], javax.swing.JTable.class);
		for (int i = 0; i < 100 && table.getRowCount() == 0; i++)
			Thread.sleep(50);
		final Object[] site = new Object[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> site[0] = table.getModel().getValueAt(0, BookColumnRetriever.SITE));
		assertEquals("books", String.valueOf(site[0]));
		// Open on a row whose book the main window deleted since (it threw)
		db.deleteById(((com.cynedor.ui.MediaTableModel) table.getModel()).getMediaAt(0).getRowKey());
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			table.setRowSelectionInterval(0, 0);
			panel[0].actionPerformed(new java.awt.event.ActionEvent(panel[0], 0, "open"));
		});
		db.createStatement().getConnection().close();
		javax.swing.SwingUtilities.invokeAndWait(() -> panel[0].actionPerformed(new java.awt.event.ActionEvent(panel[0], 0, "open")));
		java.awt.Container bar = (java.awt.Container) com.cynedor.ui.WizardJobsTest.findComponent(panel[0], com.cynedor.ui2.StatusBar.class);
		assertEquals(Settings2.getInstance().getText("status.nodatabase"),
				((javax.swing.JLabel) com.cynedor.ui.WizardJobsTest.findComponent(bar, javax.swing.JLabel.class)).getText());
	}

	// the books program keeps the search form's field for its next start (its start set it back to "Any field")
	@Test
	public void theSearchFormsFieldIsKeptForTheNextStart() throws Exception {
		Settings2.getInstance().setInt("search.field", 1);
		Settings2.getInstance().setBoolean("tips.startup", false);
		int[] trials = new int[1];
		javax.swing.Timer closer = new javax.swing.Timer(200, event -> {
			for (java.awt.Window window : java.awt.Window.getWindows())
				if (window instanceof com.cynedor.ui.TrialDialog && window.isShowing()) {
					window.dispose();
					trials[0]++;
				}
		});
		closer.start();
		MainWindow[] window = new MainWindow[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> window[0] = new MainWindow(new String[0]));
		for (int i = 0; i < 150 && trials[0] == 0; i++)
			Thread.sleep(100);
		javax.swing.SwingUtilities.invokeAndWait(() -> window[0].dispose());
		com.cynedor.ui.AppContext.getDatabase().close(false);
		closer.stop();
		assertEquals(1, Settings2.getInstance().getInt("search.field", 0));
	}

	// started with no collection open (the one the settings name is gone), the Search page's Enter and Export do nothing
	// (they threw), Update Records opens no wizard (it counted 0 records in its file), and Refresh the Lists says no lists
	// read
	@Test
	public void aStartWithNoCollectionLeavesTheWindowInUse() throws Exception {
		db.close(false);
		Settings2.getInstance().setString("database.path", new File(folder, "moved/books.data").getPath());
		Settings2.getInstance().setBoolean("tips.startup", false);
		java.util.List<java.awt.Window> shown = new java.util.ArrayList<>();
		Throwable[] thrown = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
		javax.swing.Timer closer = com.cynedor.dialogs.DatabaseConnectionTest.closeDialogs(shown);
		MainWindow[] window = new MainWindow[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> window[0] = new MainWindow(new String[0]));
		Thread.sleep(3000);
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			shown.clear();
			window[0].showResults(false);
			((javax.swing.JTextField) com.cynedor.ui.WizardJobsTest.findComponent(window[0].getResultsPanel(), javax.swing.JTextField.class)).setText("alpha");
			window[0].getResultsPanel().actionPerformed(null);
			window[0].actionPerformed(new java.awt.event.ActionEvent(window[0], 0, "export"));
			window[0].actionPerformed(new java.awt.event.ActionEvent(window[0], 0, "update"));
			window[0].actionPerformed(new java.awt.event.ActionEvent(window[0], 0, "refresh"));
		});
		Thread.sleep(1000);
		javax.swing.SwingUtilities.invokeAndWait(() -> window[0].dispose());
		closer.stop();
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertNull(thrown[0]);
		assertEquals(0, shown.size());
		assertFalse(Settings2.getInstance().getText("status.refresh").equals(((javax.swing.JLabel) com.cynedor.ui.WizardJobsTest.findComponent(window[0].getStatusBar(), javax.swing.JLabel.class)).getText()));
	}

	// started with a file that is gone, the window opens the collection the settings name (it opened none); a collection
	// read again shows one browse panel (the one shown before stayed beside it)
	@Test
	public void aStartWithAFileGoneOpensTheCollectionTheSettingsName() throws Exception {
		db.close(false);
		com.cynedor.ui.AppContext.setDatabase(null);
		Settings2.getInstance().setBoolean("tips.startup", false);
		java.util.List<java.awt.Window> shown = new java.util.ArrayList<>();
		javax.swing.Timer closer = com.cynedor.dialogs.DatabaseConnectionTest.closeDialogs(shown);
		MainWindow[] window = new MainWindow[1];
		String[] args = { "-f=" + new File(folder, "gone/gone.data").getPath() };
		javax.swing.SwingUtilities.invokeAndWait(() -> window[0] = new MainWindow(args));
		Thread.sleep(3000);
		assertTrue(MainWindow.isDatabaseOpen());
		int[] panels = new int[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			window[0].showRecord(0, false);
			window[0].resetView();
			window[0].showRecord(0, false);
			for (java.awt.Component shownPanel : window[0].getContentPane().getComponents())
				if (shownPanel instanceof RecordPanel)
					panels[0]++;
			window[0].dispose();
		});
		closer.stop();
		com.cynedor.ui.AppContext.getDatabase().close(false);
		assertEquals(1, panels[0]);
	}

	// Export from the Search page, which stands in the list's place, shows the list again and opens (its dialog threw on no
	// list, and nothing opened)
	@Test
	public void theSearchPagesExportExportsTheBooksFound() throws Exception {
		book("Odyssey", "Homer", "", 0, "", "");
		Settings2.getInstance().setBoolean("tips.startup", false);
		Throwable[] thrown = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
		java.util.List<java.awt.Window> shown = new java.util.ArrayList<>();
		javax.swing.Timer closer = com.cynedor.dialogs.DatabaseConnectionTest.closeDialogs(shown);
		MainWindow[] window = new MainWindow[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> window[0] = new MainWindow(new String[0]));
		Thread.sleep(3000);
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			shown.clear();
			window[0].showResults(false);
			window[0].actionPerformed(new java.awt.event.ActionEvent(window[0], 0, "export"));
		});
		Thread.sleep(1000);
		javax.swing.SwingUtilities.invokeAndWait(() -> window[0].dispose());
		closer.stop();
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertNull(thrown[0]);
		assertTrue(shown.get(0) instanceof com.cynedor.ui.OptionsDialog2);
	}

	// Loans on a book another program on the server deleted since open nothing (a loan was stored for no book); on a
	// connection lost they say so
	@Test
	public void noLoanIsMadeForABookDeletedSince() throws Exception {
		book("Odyssey", "Homer", "", 0, "", "");
		Settings2.getInstance().setBoolean("tips.startup", false);
		java.util.List<java.awt.Window> shown = new java.util.ArrayList<>();
		javax.swing.Timer closer = com.cynedor.dialogs.DatabaseConnectionTest.closeDialogs(shown);
		MainWindow[] window = new MainWindow[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> window[0] = new MainWindow(new String[0]));
		Thread.sleep(3000);
		javax.swing.SwingUtilities.invokeAndWait(() -> LoanClientTest.table((RecordPanel) window[0].getSelection()).setRowSelectionInterval(0, 0));
		db.createStatement().execute("DELETE FROM BOOK");
		shown.clear();
		javax.swing.SwingUtilities.invokeAndWait(() -> window[0].showLoanDialog());
		// with the connection lost (the server stopped) they say so (they opened nothing, unsaid)
		com.cynedor.ui.AppContext.getDatabase().createStatement().getConnection().close();
		javax.swing.JLabel status = (javax.swing.JLabel) com.cynedor.ui.WizardJobsTest.findComponent(window[0].getStatusBar(), javax.swing.JLabel.class);
		javax.swing.SwingUtilities.invokeAndWait(() -> window[0].showLoanDialog());
		assertEquals(Settings2.getInstance().getText("status.nodatabase"), status.getText());
		javax.swing.SwingUtilities.invokeAndWait(() -> window[0].dispose());
		closer.stop();
		com.cynedor.ui.AppContext.getDatabase().close(false);
		assertEquals(0, shown.size());
	}

	// Update Records that changed the collection (or a Delete): the table window shows the books as they are now, as the video and music
	// ones do (it kept the old rows until Refresh)
	@Test
	public void anImportOrADeleteRenewsTheTableWindow() throws Exception {
		BookObject odyssey = book("Odyssey", "Homer", "", 0, "", "");
		Settings2.getInstance().setBoolean("tips.startup", false);
		javax.swing.Timer closer = com.cynedor.dialogs.DatabaseConnectionTest.closeDialogs(new java.util.ArrayList<>());
		MainWindow[] window = new MainWindow[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> window[0] = new MainWindow(new String[0]));
		Thread.sleep(3000);
		javax.swing.SwingUtilities.invokeAndWait(() -> window[0].showSearchDialog(false));
		final javax.swing.JTable table = (javax.swing.JTable) com.cynedor.ui.WizardJobsTest.findComponent(window[0].getScraperPanel(), javax.swing.JTable.class);
		for (int i = 0; i < 50 && table.getRowCount() == 0; i++)
			Thread.sleep(100);
		db.createStatement().executeUpdate("UPDATE BOOK SET TITLE = 'Iliad'");
		final PreviewTask task = new PreviewTask(window[0]);
		task.construct();
		com.cynedor.ui.WizardJobsTest.finishedAsImported(task);
		Thread.sleep(2000);
		String row = "";
		for (int column = 0; column < table.getColumnCount(); column++)
			row += table.getValueAt(0, column) + ";";
		// so does a Delete in the main window (the table window kept the book deleted, and counted it)
		Settings2.getInstance().setBoolean("records.confirm.delete", false);
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			window[0].getRecordView().selectKey(odyssey.getRowKey(), false);
			window[0].getRecordView().deleteSelected();
		});
		for (int i = 0; i < 50 && table.getRowCount() > 0; i++)
			Thread.sleep(100);
		assertEquals(0, table.getRowCount());
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			window[0].getScraperPanel().dispose();
			window[0].dispose();
		});
		closer.stop();
		assertTrue(row, row.contains("Iliad"));
	}

	// a site's script fills the book bound as "item"; a book it found a title for is stored
	// over the book of the same ISBN; a script that finds nothing sets item to None
	@Test
	public void aLookUpStoresTheBookTheScriptFilled() {
		BookObject old = book("Odyssey", "", "", 0, "9780140449136", "Fiction");
		ChapterScraper scraper = new ChapterScraper(null);
		org.python.util.PythonInterpreter interp = scraper.executeScript(null, "books", "http://localhost/books/item/9780140449136");
		interp.exec("item.setTitle('The Odyssey')\nitem.setAuthor('Homer')\nitem.setPublisher('Penguin Classics')\nitem.setYear(2003)");
		assertTrue(scraper.applyScriptResult("9780140449136", new Hashtable(), interp));
		BookObject read = db.getBook(old.getRowKey());
		assertEquals("The Odyssey", read.getTitle());
		assertEquals("Homer", read.getAuthor());
		assertEquals(2003, read.getYear());
		assertEquals(1, db.search(BookSource.ANY, "", BookSource.CONTAINS).size());

		interp = scraper.executeScript(null, "books", "http://localhost/books/item/9780000000000");
		interp.exec("item = None");
		assertNull(scraper.extractMedia(interp));
		assertFalse(scraper.applyScriptResult("9780000000000", new Hashtable(), interp));
	}

	// a person added in the People editor whom another part stored since it opened takes the stored person's id at the
	// save (it kept none: the row found was passed over)
	@Test
	public void aPersonAddedInThePeopleEditorTakesTheIdStored() throws Exception {
		com.cynedor.ui2.MainFrame.resources = Settings2.getInstance();
		final com.cynedor.ui.KeywordCache people = com.cynedor.ui.ReaderDatabase.getSession();
		final com.cynedor.ui.EntryEditDialog[] dialog = new com.cynedor.ui.EntryEditDialog[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> dialog[0] = new com.cynedor.ui.EntryEditDialog(new com.cynedor.ui.AppContext(1, "Books") {
		}, people, null));
		while (dialog[0].getGlassPane().isVisible())
			Thread.sleep(50);
		long id = people.addItem("Pat Person");
		java.lang.reflect.Field entries = com.cynedor.ui.EntryEditDialog.class.getDeclaredField("entries");
		entries.setAccessible(true);
		com.cynedor.ui.KeywordEntry entry = new com.cynedor.ui.KeywordEntry("Pat Person");
		((java.util.Vector) entries.get(dialog[0])).addElement(entry);
		javax.swing.SwingUtilities.invokeAndWait(() -> dialog[0].saveAll(false));
		assertEquals(id, entry.getId());
		dialog[0].dispose();
	}
}
