package com.cynedor.dialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cynedor.ui2.MainFrame;
import com.cynedor.util.Settings2;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class LookupListTest {

	/** A lookup list read from a table, as the catalogues' lists are. */
	static class TableList extends LookupModel {
		String table;
		Vector items;
		Hashtable index;

		TableList(DatabaseConnection db, String table) {
			resources = db;
			this.table = table;
			load();
		}

		public void load() {
			try {
				Statement statement = resources.createStatement();
				items = readItems(resources.executeQuery(statement, "SELECT * FROM " + table));
				index = buildIndex(items);
				statement.close();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		public String[] findMatches(String text) {
			return filterMatches(text, items);
		}

		public LookupItem findByLabel(String label) {
			return findItem(label, items);
		}

		public LookupItem findById(long id) {
			return getItemById(id, index, items);
		}

		public long getIdByLabel(String label) {
			return -1;
		}

		public long addItem(String label) {
			return -1;
		}

		public boolean containsItem(LookupItem item) {
			return false;
		}

		public boolean updateLabel(long id, String label) {
			return false;
		}

		public int getSize() {
			return 128;
		}

		public void clear() {
		}

		public void replaceId(long id, long newId) {
		}

		public int indexOfId(long id) {
			return 0;
		}

		public void refresh() {
		}

		public DefaultComboBoxModel getComboModel() {
			return items == null ? new DefaultComboBoxModel() : new DefaultComboBoxModel(items);
		}

		public String getDefaultLabel() {
			return table;
		}

		public String getLabelColumn() {
			return table;
		}

		public void addListener(SelectionListener listener) {
		}
	}

	private DatabaseConnection db;

	@Before
	public void setUp() throws Exception {
		File folder = Files.createTempDirectory("lists").toFile();
		Settings2.setDirectory(new File(folder, "settings").getPath());
		new Settings2("Test", "test.properties", null);
		DatabaseConnection.properties = new java.util.Properties();
		// as the program's frame does
		MainFrame.resources = Settings2.getInstance();
		db = new DatabaseConnectionTest.Collection(new File(folder, "books").getPath(), true);
		DatabaseConnectionTest.createTables(db);
		Statement statement = db.createStatement();
		for (String label : new String[] { "History", "Fantasy", "Tolkien's world" })
			db.executeUpdate2(statement, "INSERT INTO CATEGORY (LISTITEM) VALUES (" + DatabaseConnection.formatString(label) + ")");
		statement.close();
	}

	private Vector labels() throws Exception {
		Vector labels = new Vector();
		Statement statement = db.createStatement();
		ResultSet results = db.executeQuery(statement, "SELECT ROWKEY, LISTITEM FROM CATEGORY ORDER BY LISTITEM");
		while (results.next())
			labels.addElement(results.getLong(1) + " " + results.getString(2));
		statement.close();
		return labels;
	}

	@Test
	public void aListReadsSortedWithABlankFirstAndFilters() throws Exception {
		TableList list = new TableList(db, "CATEGORY");
		assertEquals("[, Fantasy, History, Tolkien's world]", list.items.toString());
		assertEquals(-1, ((LookupItem) list.items.elementAt(0)).getId());
		assertEquals("History", list.findById(1).getLabel());
		assertEquals(2, list.findByLabel("FANTASY").getId());

		assertArrayEquals(new String[] { "1", "3" }, list.findMatches("o"));
		assertArrayEquals(new String[] { "3" }, list.findMatches("tol*"));
		assertArrayEquals(new String[] { "2" }, list.findMatches("%sy"));
		assertArrayEquals(new String[] { "1" }, list.findMatches("\"histor*\""));
		assertEquals(4, list.findMatches("*").length);
		assertNull(list.findMatches("poetry"));
	}

	// a Merge after a change not applied lists each entry once (its save's showing of the list and its own ran at once, into
	// one list: each entry twice, and a Delete of one was written back by the other), and a name a rename not applied gave
	// up is a new entry, as after Apply (the merge went into the entry renamed)
	@Test
	public void aMergeAfterAChangeNotAppliedListsEachEntryOnce() throws Exception {
		final TableList list = new TableList(db, "CATEGORY") {
			public int indexOfId(long id) {
				try {
					Thread.sleep(50); // the count of an entry's uses, read from the collection
				} catch (InterruptedException e) {
				}
				return 0;
			}

			public long addItem(String label) {
				if (findByLabel(label) == null)
					try {
						db.executeUpdate2(db.createStatement(), "INSERT INTO CATEGORY (LISTITEM) VALUES (" + DatabaseConnection.formatString(label) + ")");
						load();
					} catch (java.sql.SQLException e) {
						throw new RuntimeException(e);
					}
				return findByLabel(label).getId();
			}
		};
		final ListEditorDialog dialog = new ListEditorDialog((MainFrame) null, list, "Fantasy");
		for (int i = 0; i < 100 && (dialog.items == null || dialog.itemList.getModel().getSize() < 3); i++)
			Thread.sleep(50);
		Thread answer = com.cynedor.ui.RecordViewsTest.answer(true);
		SwingUtilities.invokeAndWait(() -> {
			dialog.itemList.setSelectedValue(new LookupItem(2, "Fantasy (0)"), false);
			dialog.nameField.setText("Epic");
			dialog.renameButton.doClick();
			dialog.itemList.setSelectedValue(new LookupItem(1, "History (0)"), false);
			dialog.nameField.setText("Fantasy");
			dialog.mergeButton.doClick();
		});
		answer.interrupt();
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> assertEquals(4, dialog.itemList.getModel().getSize()));
		assertEquals("[2 Epic, 4 Fantasy, 1 History, 3 Tolkien's world]", labels().toString());
		dialog.dispose();
	}

	@Test
	public void theListEditorAddsRenamesAndDeletes() throws Exception {
		final TableList list = new TableList(db, "CATEGORY");
		final ListEditorDialog dialog = new ListEditorDialog((MainFrame) null, list, "Fantasy");
		for (int i = 0; i < 100 && (dialog.items == null || dialog.itemList.getModel().getSize() < 3); i++)
			Thread.sleep(50);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dialog.nameField.setText("Poetry");
				dialog.addButton.doClick();
				// the label shows how many records use it
				dialog.itemList.setSelectedValue(new LookupItem(2, "Fantasy (0)"), false);
				dialog.nameField.setText("Fantasy fiction");
				dialog.renameButton.doClick();
				dialog.itemList.setSelectedValue(new LookupItem(1, "History (0)"), false);
				dialog.deleteButton.doClick();
				// a name longer than the column is cut to it (written again, it failed: the entry and its uses were lost), not
				// between an emoji's two halves (stored broken)
				dialog.itemList.setSelectedValue(new LookupItem(3, "Tolkien's world (0)"), false);
				dialog.nameField.setText(String.join("", java.util.Collections.nCopies(14, "Middle-eart")).substring(0, 127) + "\ud83d\ude00");
				dialog.renameButton.doClick();
				dialog.saveItems(false);
			}
		});
		String middle = "[2 Fantasy fiction, 3 " + String.join("", java.util.Collections.nCopies(14, "Middle-eart")).substring(0, 127) + ", 4 Poetry]";
		assertEquals(middle, labels().toString());
		// a longer name whose first part is another entry's name is that name: refused (the entry renamed was lost)
		list.load();
		final ListEditorDialog again = new ListEditorDialog((MainFrame) null, list, "Poetry");
		for (int i = 0; i < 100 && (again.items == null || again.itemList.getModel().getSize() < 3); i++)
			Thread.sleep(50);
		Thread closing = DatabaseConnectionTest.closeErrorBoxes();
		SwingUtilities.invokeAndWait(() -> {
			again.itemList.setSelectedValue(new LookupItem(4, "Poetry (0)"), false);
			again.nameField.setText(String.join("", java.util.Collections.nCopies(14, "Middle-eart")).substring(0, 127) + " and more");
			again.renameButton.doClick();
			again.saveItems(false);
		});
		closing.interrupt();
		assertEquals(middle, labels().toString());
		again.dispose();
		list.load();
		assertEquals("Fantasy fiction", list.findById(2).getLabel());
		dialog.dispose();
		// an entry another program deleted since the list was read stays deleted at the editor's OK (it was written back)
		db.executeUpdate2(db.createStatement(), "DELETE FROM CATEGORY WHERE ROWKEY = 2");
		final ListEditorDialog stale = new ListEditorDialog((MainFrame) null, list, null);
		for (int i = 0; i < 100 && stale.items == null; i++)
			Thread.sleep(50);
		SwingUtilities.invokeAndWait(() -> stale.saveItems(false));
		stale.dispose();
		assertEquals(middle.replace("2 Fantasy fiction, ", ""), labels().toString());
		// a new entry renamed as another new one in other case is refused, as Add refuses it (the new ones were passed over)
		final ListEditorDialog fresh = new ListEditorDialog((MainFrame) null, list, null);
		for (int i = 0; i < 100 && fresh.items == null; i++)
			Thread.sleep(50);
		Thread refused = DatabaseConnectionTest.closeErrorBoxes();
		SwingUtilities.invokeAndWait(() -> {
			fresh.nameField.setText("Alpha");
			fresh.addButton.doClick();
			fresh.nameField.setText("Beta");
			fresh.addButton.doClick();
			fresh.itemList.setSelectedValue(new LookupItem(-1, "Beta (0)"), false);
			fresh.nameField.setText("alpha");
			fresh.renameButton.doClick();
		});
		refused.interrupt();
		assertTrue(java.util.Arrays.asList(fresh.items.toArray()).toString().contains("Beta (0)"));
		fresh.dispose();
		// and so in the People editor (a person field's button)
		final LabelEditorDialog people = new LabelEditorDialog((MainFrame) null, list, 0, null);
		final java.lang.reflect.Field[] parts = { LabelEditorDialog.class.getDeclaredField("textField"),
				LabelEditorDialog.class.getDeclaredField("addButton"), LabelEditorDialog.class.getDeclaredField("editButton"),
				LabelEditorDialog.class.getDeclaredField("itemList") };
		for (java.lang.reflect.Field part : parts)
			part.setAccessible(true);
		refused = DatabaseConnectionTest.closeErrorBoxes();
		final Object[] shown = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				for (String name : new String[] { "Zed", "Yan" }) {
					((javax.swing.text.JTextComponent) parts[0].get(people)).setText(name);
					((javax.swing.AbstractButton) parts[1].get(people)).doClick();
				}
				((javax.swing.text.JTextComponent) parts[0].get(people)).setText("zed");
				((javax.swing.AbstractButton) parts[2].get(people)).doClick();
				javax.swing.JList entries = (javax.swing.JList) parts[3].get(people);
				shown[0] = java.util.stream.IntStream.range(0, entries.getModel().getSize()).mapToObj(i -> entries.getModel().getElementAt(i).toString()).collect(java.util.stream.Collectors.joining(";"));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		});
		refused.interrupt();
		assertTrue(shown[0].toString().contains("Yan"));
		people.dispose();
	}

	// of two entries that differ in case only (the Database page keeps them apart), the editor opened from a field selects
	// the one the field holds, and Delete takes the one selected (equals took the first of them: the records that held it
	// lost it)
	@Test
	public void theListEditorDeletesTheEntrySelectedOfTwoInOtherCase() throws Exception {
		db.executeUpdate2(db.createStatement(), "INSERT INTO CATEGORY (LISTITEM) VALUES ('fantasy')");
		final ListEditorDialog dialog = new ListEditorDialog((MainFrame) null, new TableList(db, "CATEGORY"), "fantasy");
		for (int i = 0; i < 100 && (dialog.items == null || dialog.itemList.getSelectedValue() == null); i++)
			Thread.sleep(50);
		assertEquals("fantasy (0)", dialog.itemList.getSelectedValue().toString());
		SwingUtilities.invokeAndWait(() -> {
			dialog.deleteButton.doClick();
			dialog.saveItems(false);
		});
		dialog.dispose();
		assertEquals("[2 Fantasy, 1 History, 3 Tolkien's world]", labels().toString());
	}

	// the window's close asks, as Cancel does, before it drops a change (it dropped it unasked)
	@Test
	public void theListEditorsCloseAsksBeforeItDropsAChange() throws Exception {
		final ListEditorDialog dialog = new ListEditorDialog((MainFrame) null, new TableList(db, "CATEGORY"), "Fantasy");
		for (int i = 0; i < 100 && (dialog.items == null || dialog.itemList.getModel().getSize() < 3); i++)
			Thread.sleep(50);
		java.util.List<java.awt.Window> asked = new java.util.ArrayList<>();
		javax.swing.Timer closer = DatabaseConnectionTest.closeDialogs(asked);
		SwingUtilities.invokeAndWait(() -> {
			dialog.nameField.setText("Poetry");
			dialog.addButton.doClick();
			dialog.dispatchEvent(new java.awt.event.WindowEvent(dialog, java.awt.event.WindowEvent.WINDOW_CLOSING));
		});
		closer.stop();
		assertEquals(1, asked.size());
		dialog.dispose();
	}

	// an entry the collection refuses at the People editor's OK keeps the change there, unsaved (it was taken as saved: lost)
	@Test
	public void anEntryTheSaveCouldNotWriteStaysUnsaved() throws Exception {
		final com.cynedor.ui.DbLookupList list = new com.cynedor.ui.DbLookupList("CATEGORY", 128, "Category");
		list.load(db);
		final LabelEditorDialog people = new LabelEditorDialog((MainFrame) null, list, 0, null);
		db.executeUpdate2(db.createStatement(), "SET TABLE CATEGORY READ ONLY");
		final java.lang.reflect.Field[] parts = { LabelEditorDialog.class.getDeclaredField("textField"),
				LabelEditorDialog.class.getDeclaredField("addButton"), com.cynedor.ui2.BaseDialog2.class.getDeclaredField("okButton"),
				com.cynedor.ui2.BaseDialog2.class.getDeclaredField("saveButton") };
		for (java.lang.reflect.Field part : parts)
			part.setAccessible(true);
		SwingUtilities.invokeAndWait(() -> {
			try {
				((javax.swing.text.JTextComponent) parts[0].get(people)).setText("Poetry");
				((javax.swing.AbstractButton) parts[1].get(people)).doClick();
				((javax.swing.AbstractButton) parts[2].get(people)).doClick();
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		});
		assertTrue(((javax.swing.AbstractButton) parts[3].get(people)).isEnabled());
		people.dispose();
	}

	// the Database page's order of a list (by name, or as entered) holds each time the list is read (the
	// options' OK reads the lists again; the order was read once, when the list was made)
	@Test
	public void aListIsReadInTheOrderTheDatabasePageGives() throws Exception {
		com.cynedor.ui.DbLookupList list = new com.cynedor.ui.DbLookupList("CATEGORY", 128, "Categories");
		list.load(db);
		assertEquals("Fantasy", list.getComboModel().getElementAt(1).toString());
		Settings2.getInstance().setInt("lookup.sort.1", 3);
		list.load(db);
		assertEquals("History", list.getComboModel().getElementAt(1).toString());
	}

	// an item entered in a list's combo box is selected and stays in the list with its key
	@Test
	public void anItemEnteredInTheComboBoxIsSelectedAndKept() throws Exception {
		final com.cynedor.ui.DbLookupList list = new com.cynedor.ui.DbLookupList("CATEGORY", 128, "Category");
		list.load(db);
		final EditableComboBox combo = new EditableComboBox(list);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				combo.getEditor().setItem("Fantasy");
				combo.actionPerformed(new ActionEvent(combo, ActionEvent.ACTION_PERFORMED, "comboBoxEdited"));
			}
		});
		assertEquals(2, ((LookupItem) combo.getSelectedItem()).getId());
		assertEquals("[2 Fantasy, 1 History, 3 Tolkien's world]", labels().toString());
		// one another program added since the list was read is taken, not added again
		db.createStatement().executeUpdate("INSERT INTO CATEGORY (LISTITEM) VALUES ('Dune')");
		SwingUtilities.invokeAndWait(() -> {
			combo.getEditor().setItem("Dune");
			combo.actionPerformed(new ActionEvent(combo, ActionEvent.ACTION_PERFORMED, "comboBoxEdited"));
		});
		assertEquals("[4 Dune, 2 Fantasy, 1 History, 3 Tolkien's world]", labels().toString());
		// Tab from the field before goes into the combo box's text (the panel of its text and list button was a stop of its own)
		final java.awt.Component[] after = new java.awt.Component[1];
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			javax.swing.JTextField before = new javax.swing.JTextField(5);
			frame.setLayout(new java.awt.FlowLayout());
			frame.add(before);
			frame.add(combo);
			frame.pack();
			frame.setVisible(true);
			after[0] = frame.getFocusTraversalPolicy().getComponentAfter(frame, before);
			frame.dispose();
		});
		assertEquals(combo.getTextComponent(), after[0]);
	}

	// Set a Field: a list value typed (not chosen from the list) is the value taken
	@Test
	public void aListValueTypedInSetAFieldIsTaken() throws Exception {
		final com.cynedor.ui.DbLookupList list = new com.cynedor.ui.DbLookupList("CATEGORY", 128, "Category");
		list.load(db);
		final com.cynedor.ui.ComboBoxPanel panel = new com.cynedor.ui.ComboBoxPanel(list);
		final String[] entered = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				EditableComboBox combo = (EditableComboBox) com.cynedor.ui.WizardJobsTest.findComponent(panel, EditableComboBox.class);
				combo.getEditor().setItem("History");
				entered[0] = panel.enteredValue();
			}
		});
		assertEquals("History", entered[0]);
	}

	// the person cells of a table share one combo box, and a record's form keeps its combo boxes:
	// set to an empty cell after an empty one, or to the entry already selected, it shows the cell's
	// value, not the text typed in between (which leaving the cell or saving would write)
	@Test
	public void theComboBoxShowsTheCellsValueNotTheTextTypedBefore() throws Exception {
		final com.cynedor.ui.DbLookupList list = new com.cynedor.ui.DbLookupList("CATEGORY", 128, "Category");
		list.load(db);
		final EditableComboBox combo = new EditableComboBox(list);
		final Object[] shown = new Object[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				combo.selectByName("");
				combo.getEditor().setItem("Athena");
				combo.selectByName("");
				shown[0] = combo.getEditor().getItem();
				combo.selectByName("History");
				combo.getEditor().setItem("Athena");
				combo.selectByName("History");
				shown[1] = combo.getEditor().getItem();
			}
		});
		assertEquals("", shown[0]);
		assertEquals("History", String.valueOf(shown[1]));
	}

	// a list's editor opened from a combo box in a dialog (a chapter's person cell in the book editor)
	// ends without an error (it took the dialog for the program's frame)
	@Test
	public void theListEditorOpensFromAComboBoxInADialog() throws Exception {
		final com.cynedor.ui.DbLookupList list = new com.cynedor.ui.DbLookupList("CATEGORY", 128, "Category");
		list.load(db);
		final int[] closed = new int[1];
		javax.swing.Timer closer = new javax.swing.Timer(200, event -> {
			for (java.awt.Window window : java.awt.Window.getWindows())
				if (window instanceof ListEditorDialog && window.isShowing()) {
					window.dispose();
					closed[0]++;
				}
		});
		closer.start();
		SwingUtilities.invokeAndWait(() -> {
			com.cynedor.ui2.BaseDialog dialog = new com.cynedor.ui2.BaseDialog(new com.cynedor.ui.AppContext(1, "Books") {
			}, false);
			EditableComboBox combo = new EditableComboBox(list);
			dialog.getContentPane().add(combo);
			combo.showEditor();
		});
		closer.stop();
		assertEquals(1, closed[0]);
	}
}
