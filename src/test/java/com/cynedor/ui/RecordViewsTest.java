package com.cynedor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.MediaTracker;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

import com.cynedor.history.PageState;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.SortColumn;
import com.cynedor.ui2.TreeNode2;
import com.cynedor.util.Settings2;

/**
 * The record views: the tree, table and list models sort and group the records; the loan client's
 * record form saves a record and shows it again when it is read back; deleting from a list asks
 * first.
 */
public class RecordViewsTest {

	/** A record as the product record classes are: values by column key. */
	static class Record extends MediaObject {
		final String title;
		final String author;
		final String category;

		Record(long key, String title, String author, String category) {
			this.rowKey = key;
			this.title = title;
			this.author = author;
			this.category = category;
		}

		public Object getColumnSortValue(String column) {
			if (column.equalsIgnoreCase("title"))
				return title;
			if (column.equals("author"))
				return author;
			return category;
		}
	}

	/** A tree of the records by author (group mode 0) or by category, as BookTreeModel builds it. */
	static class Tree extends AbstractBookModel {
		TreeNode2 root;
		Vector starts;

		Tree(Vector records) {
			setItems(records);
		}

		public void setItems(Vector records) {
			items = records;
			String group = groupBy == 0 ? "author" : "category";
			setSortKeys(group, "title");
			root = new TreeNode2(this, "All");
			starts = new Vector();
			Object last = null;
			for (int row = 0; row < getRowCount(); row++) {
				Object value = get(row).getColumnSortValue(group);
				if (!value.equals(last))
					starts.addElement(new Integer(row));
				last = value;
			}
			root.setChildCount(starts.size());
		}

		int start(int group) {
			return ((Integer) starts.elementAt(group)).intValue();
		}

		public Object getChild(Object parent, int index) {
			TreeNode2 node = (TreeNode2) parent;
			TreeNode2 child = node.getChild(index);
			if (child != null)
				return child;
			if (node == root) {
				int first = start(index);
				int end = index + 1 < starts.size() ? start(index + 1) : getRowCount();
				child = new TreeNode2(this, (String) get(first).getColumnSortValue(groupBy == 0 ? "author" : "category"));
				child.setChildCount(end - first);
				child.setRank(first);
			} else {
				child = new TreeNode2(this, ((Record) get(node.getRank() + index)).title);
				child.setRank(node.getRank() + index);
				child.setExpanded(true);
			}
			node.setChild(child, index);
			return child;
		}

		public TreePath getPathForRow(int row) {
			int group = starts.size() - 1;
			while (start(group) > row)
				group--;
			Object parent = getChild(root, group);
			return new TreePath(new Object[] { root, parent, getChild(parent, row - start(group)) });
		}

		public Object getRoot() {
			return root;
		}

		public int getChildCount(Object parent) {
			return ((TreeNode2) parent).getChildCount();
		}

		public boolean isLeaf(Object node) {
			return ((TreeNode2) node).isExpanded();
		}

		public int getIndexOfChild(Object parent, Object child) {
			return ((TreeNode2) child).getRank() - ((TreeNode2) parent).getRank();
		}

		public void valueForPathChanged(TreePath path, Object value) {
		}

		public void addTreeModelListener(TreeModelListener listener) {
		}

		public void removeTreeModelListener(TreeModelListener listener) {
		}
	}

	/** The columns of the records: title, author, category. */
	static class Columns extends ColumnSource {
		static final String[] KEYS = { "title", "author", "category" };

		Columns(Vector records) {
			setRows(records);
		}

		public String getKey(int column) {
			return KEYS[column];
		}

		public int getColumnCount() {
			return KEYS.length;
		}

		public int getColumnWidth(int column) {
			return 100;
		}

		public String getColumnTitle(int column) {
			return KEYS[column];
		}
	}

	/** The records' database: keeps the deletions it is asked for. */
	static class Store extends Catalog2 {
		final Vector deleted = new Vector();

		public boolean deleteById(long rowKey) {
			deleted.addElement(new Long(rowKey));
			return true;
		}

		public int countFor(String rowKey) {
			return 0;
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
			return "ITEM";
		}
	}

	/** The frame's side of a list view: the database and the pages the view asks to show again. */
	static class Callbacks implements SettingsCallbacks {
		final Store store = new Store();
		final Vector applied = new Vector();

		public Catalog2 getSettings() {
			return store;
		}

		public void applySettings(PageState state) {
			applied.addElement(state);
		}

		public void setMargins(int top, int left) {
		}

		public boolean supports(MediaObject o) {
			return true;
		}

		public int getCount() {
			return 0;
		}

		public void addEntry(String name, int siblingIndex, boolean subItem, ItemSelectionListener forBook) {
		}

		public void addEntryPlain(String name, int siblingIndex, ItemSelectionListener listener) {
		}

		public void refresh() {
		}

		public int getPosition() {
			return 0;
		}

		public int getImageType() {
			return 0;
		}

		public int getTotalCount() {
			return 0;
		}

		public int getLevel() {
			return 0;
		}
	}

	/** A frame with the base menus only. */
	static class Frame extends AppContext {
		Frame() {
			super(1, "product.1");
			init();
			splash.close();
		}
	}

	private File folder;

	@Before
	public void setUp() throws Exception {
		folder = Files.createTempDirectory("records").toFile();
		Settings2.setDirectory(new File(folder, "settings").getPath());
		new Settings2("Test", "test.properties", null);
		com.cynedor.ui2.MainFrame.resources = Settings2.getInstance();
	}

	private static Vector records() {
		Vector records = new Vector();
		records.addElement(new Record(1, "Emma", "Austen", "Novel"));
		records.addElement(new Record(2, "Ulysses", "Joyce", "Novel"));
		records.addElement(new Record(3, "Dubliners", "Joyce", "Stories"));
		records.addElement(new Record(4, "Persuasion", "Austen", "Novel"));
		records.addElement(new Record(5, "The Waves", "Woolf", "Novel"));
		return records;
	}

	private static String titles(MediaModel model) {
		StringBuffer text = new StringBuffer();
		for (int row = 0; row < model.count(); row++)
			text.append(((Record) model.get(row)).title).append(row + 1 < model.count() ? "," : "");
		return text.toString();
	}

	@Test
	public void theTreeGroupsByAuthorThenByCategoryAndFindsRecordsByKey() {
		Tree tree = new Tree(records());
		assertEquals("Emma,Persuasion,Dubliners,Ulysses,The Waves", titles(tree));
		assertEquals(3, tree.getChildCount(tree.getRoot()));
		assertEquals("Joyce", tree.getChild(tree.getRoot(), 1).toString());
		assertEquals(2, tree.indexOfKey(3));
		// the pictures view hands on the row keys of its records (MediaTreePanel.rowKeyList)
		assertEquals("3", tree.labelAt(2));
		assertEquals(2, tree.mediaFor(tree.getPathForRow(3).getLastPathComponent()).getRowKey());
		assertEquals(-1, tree.indexOfKey(9));

		tree.setGroupMode(1);
		// titles are sorted without their article
		assertEquals("Emma,Persuasion,Ulysses,The Waves,Dubliners", titles(tree));
		assertEquals(2, tree.getChildCount(tree.getRoot()));
		assertEquals("Stories", tree.getChild(tree.getRoot(), 1).toString());
	}

	@Test
	public void theTableSortsByItsSortColumnsAndKeepsRecordsFoundByKey() {
		Columns columns = new Columns(records());
		MediaTableModel table = new MediaTableModel(columns);
		Vector sort = new Vector();
		sort.addElement(new SortColumn(1, 2));
		sort.addElement(new SortColumn(0, 1));
		table.setData(sort, false, false, true, false);
		assertEquals("The Waves", table.getValueAt(0, 0));
		assertEquals("Dubliners", table.getValueAt(1, 0));
		assertEquals("Ulysses", table.getValueAt(2, 0));
		assertEquals("Emma", ((Record) table.getMediaAt(3)).title);
		assertEquals(2, table.indexOfKey(2));
		assertEquals("2", table.getRowData(2));
		assertEquals("author", table.getKeyAt(1));
		assertEquals(-1, table.indexOfKey(9));
		assertEquals(1, columns.getColumnIndex("author"));
	}

	// a column of numbers (a heading clicked) sorts them by value: the order of texts cast them
	@Test
	public void aColumnOfNumbersSortsByValue() {
		Vector records = new Vector();
		records.addElement(new Record(1, "Emma", "Austen", null));
		records.addElement(new Record(2, "Ulysses", "Joyce", null));
		records.addElement(new Record(3, "Dubliners", "Joyce", null));
		MediaTableModel table = new MediaTableModel(new Columns(records) {
			public Object getCellValue(int row, int column) {
				return column == 2 ? new Integer(new int[] { 10, 9, 100 }[row]) : super.getCellValue(row, column);
			}
		});
		Vector sort = new Vector();
		sort.addElement(new SortColumn(2, 1));
		table.setData(sort, false, false, true, false);
		assertEquals("Ulysses", table.getValueAt(0, 0));
		assertEquals("Dubliners", table.getValueAt(2, 0));
		// a column the rows leave empty is read a few times a row (it was read whole at each comparison: minutes for
		// 20,000 records, the window dead)
		Vector many = new Vector();
		for (int i = 0; i < 2000; i++)
			many.addElement(new Record(i, "T" + i, "Austen", null));
		final int[] reads = new int[1];
		MediaTableModel empty = new MediaTableModel(new Columns(many) {
			public Object getCellValue(int row, int column) {
				reads[0]++;
				return super.getCellValue(row, column);
			}
		});
		sort.setElementAt(new SortColumn(2, 1), 0);
		empty.setData(sort, false, false, true, false);
		assertTrue(reads[0] < 100000);
	}

	@Test
	public void theItemListSortsItsItemsAndFindsThemById() {
		ItemTableModel items = new ItemTableModel();
		ValueTableModel list = new ValueTableModel(items);
		Vector rows = new Vector();
		rows.addElement(new CatalogItem(7, "Walden", "Thoreau", "111", 0, null, null, null, null, null, null, null, null, null, "1854"));
		rows.addElement(new CatalogItem(8, "Beloved", "Morrison", "222", 0, null, null, null, null, null, null, null, null, null, "1987"));
		list.setRows(rows);
		Vector sort = new Vector();
		sort.addElement(new SortColumn(1, 1));
		list.setData(sort, false, false, true, false);
		assertEquals("Beloved", list.getRowObject(0).getTitle());
		assertEquals(1, list.indexOfKey(7));
		assertEquals("2", list.getValueAt(1, items.getMaxColumn()));
		// a year typed in the list's Year cell is the item's year (it went to the volume)
		items.setItems(rows);
		items.setValueAt("2001", 0, 13);
		assertEquals("2001", items.getValueAt(0, 13));
	}

	// the items list keeps the direction its header gave when it is filled again (a Filter search or a delete turned a
	// descending sort up: each refresh put the Sorting page's direction on every sort column)
	@Test
	public void theItemListKeepsTheHeadersDirectionAcrossRefreshes() {
		SelectionKeepingTable table = (SelectionKeepingTable) new RecordListPanel(null, null).getTable();
		table.setSortDescending(true);
		// a header click sorts the Sorting page's way, a second click turns it
		table.addSortKey(new SortColumn(0));
		SortColumn key = (SortColumn) table.getSortKeys().elementAt(0);
		assertEquals(2, key.getDirection());
		key.setDirection(1);
		table.applySort();
		table.setSortDescending(true);
		assertEquals(1, key.getDirection());
		// the option changed on the Sorting page turns it again
		table.setSortDescending(false);
		table.setSortDescending(true);
		assertEquals(2, key.getDirection());
	}

	@Test
	public void theRecordFormSavesAnItemAndShowsItAgainWhenItIsReadBack() throws Exception {
		AppContextTest.Catalogue db = new AppContextTest.Catalogue(new File(folder, "loans").getPath(), true);
		// the shared tables hold the loan client's items
		AppContext.setDatabase(db);
		DbLookupList borrowers = new DbLookupList("BORROWER", 128, "Borrowers");
		borrowers.load(db);
		db.addTable(24, borrowers);

		RecordPanel form = new RecordPanel(null, null);
		form.setName("Thoreau, Walden");
		assertTrue(form.saveRecord());
		long id = form.getRecord().getId();
		assertTrue(id > 0);

		RecordPanel again = new RecordPanel(null, null);
		again.loadRecord(id);
		assertEquals("Thoreau", again.getAuthor());
		assertEquals("Walden", again.getRecord().getTitle());
		assertEquals("Thoreau, Walden", CatalogItem.findById(db, id).getHeading());
		// an edition and a year as long as an item takes them are stored (the columns were narrower: the save failed)
		CatalogItem item = CatalogItem.findById(db, id);
		item.setEdition("e".repeat(100));
		item.setYear("1".repeat(32));
		assertEquals(1, item.updateStatement().executeUpdate());
		assertEquals(item.getYear(), CatalogItem.findById(db, id).getYear());
		db.close(false);
	}

	/** Answers the next confirmation box: yes or no. */
	public static Thread answer(final boolean yes) {
		Thread answering = new Thread() {
			public void run() {
				try {
					while (true) {
						Thread.sleep(100);
						final boolean[] done = { false };
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								for (Window window : Window.getWindows()) {
									// a question's box (music's start leaves its trial dialog open under the test)
									if (!(window instanceof JDialog) || !window.isShowing()
											|| !(((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane))
										continue;
									JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
									pane.setValue(new Integer(yes ? JOptionPane.YES_OPTION : JOptionPane.NO_OPTION));
									done[0] = true;
								}
							}
						});
						if (done[0])
							return;
					}
				} catch (Exception e) {
				}
			}
		};
		answering.setDaemon(true);
		answering.start();
		return answering;
	}

	@Test
	public void deletingFromTheListAsksFirst() throws Exception {
		final Frame frame = new Frame();
		final Callbacks callbacks = new Callbacks();
		final DetailPane[] pane = new DetailPane[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.getHistory().push(new PageState());
				pane[0] = new DetailPane(frame, callbacks, new Columns(records()), null);
				pane[0].getTable().setRowSelectionInterval(1, 2);
			}
		});
		assertEquals(2, pane[0].selectedCount());

		answer(false);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				pane[0].deleteSelected();
			}
		});
		assertTrue(callbacks.store.deleted.isEmpty());
		assertTrue(callbacks.applied.isEmpty());

		answer(true);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				pane[0].deleteSelected();
			}
		});
		assertEquals("[2, 3]", callbacks.store.deleted.toString());
		assertEquals(1, callbacks.applied.size());
		assertTrue(((PageState) callbacks.applied.elementAt(0)).locked);
		frame.dispose();
	}

	// Covers view: each record's cell shows its title under the grid's blank picture, scaled once and
	// loaded whole (a picture that fails to load breaks the painting); a grid not laid out yet keeps
	// the row to select
	@Test
	public void theCoversGridShowsEachTitleUnderTheBlankPicture() throws Exception {
		final Frame frame = new Frame();
		final Object[] cells = new Object[4];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.getHistory().push(new PageState());
				TablePane pane = new TablePane(frame, false, new Callbacks(), new Columns(records()), null);
				pane.applyCellSize(90, 120, 20);
				GridModel cellsOfPane = new GridModel(pane);
				cells[0] = cellsOfPane.getValueAt(1, 0);
				cells[1] = cellsOfPane.getValueAt(4, 0);
				// Set a Field and Export take the keys of the covers selected
				pane.selectIndex(1);
				cells[3] = pane.selectedRowKeys();
				TablePane embedded = new TablePane(frame, true, new Callbacks(), new Columns(records()), null);
				embedded.selectIndex(3);
				cells[2] = Integer.valueOf(embedded.selectedIndex());
				// a cell past the last cover (End in its row) is no record (Enter, Copies and Loans and Set a Field threw)
				frame.setSize(1000, 800);
				TablePane wide = new TablePane(frame, false, new Callbacks(), new Columns(records()), null);
				wide.applyCellSize(90, 120, 20);
				try {
					java.lang.reflect.Field grid = TablePane.class.getDeclaredField("table");
					grid.setAccessible(true);
					javax.swing.JTable table = (javax.swing.JTable) grid.get(wide);
					table.changeSelection(0, table.getColumnCount() - 1, false, false);
					cells[2] = cells[2] + ";" + table.getColumnCount() + ";" + wide.selectedIndex() + ";" + wide.selectedCount();
					// a cover clicked stays selected when the grid is laid out again (Size, a resize: the program's last choice came back)
					wide.selectIndex(2);
					table.changeSelection(0, 1, false, false);
					wide.applyCellSize(90, 120, 20);
					cells[2] = cells[2] + ";" + wide.selectedIndex();
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		});
		ImageIcon ulysses = (ImageIcon) cells[0];
		assertEquals("Ulysses", ulysses.getDescription());
		assertEquals("The Waves", ((ImageIcon) cells[1]).getDescription());
		assertEquals(90, ulysses.getIconWidth());
		assertEquals(MediaTracker.COMPLETE, new ImageIcon(ulysses.getImage()).getImageLoadStatus());
		assertEquals("-1;10;-1;0;1", cells[2]);
		assertEquals("[2]", cells[3].toString());
		frame.dispose();
	}

	// the covers' second sort box starts on "(none)" where a column's name sorts before it, and sorts by that column
	// ("#title" took its place: shown first, and sorted by nothing)
	@Test
	public void theCoversSecondSortStartsOnNoneAndSortsByAColumnNamedBeforeIt() throws Exception {
		final Frame frame = new Frame();
		final Object[] seen = new Object[2];
		SwingUtilities.invokeAndWait(() -> {
			frame.getHistory().push(new PageState());
			TablePane pane = new TablePane(frame, false, new Callbacks(), new Columns(records()) {
				public String getColumnTitle(int column) {
					return column == 0 ? "#title" : KEYS[column];
				}
			}, null);
			try {
				java.lang.reflect.Field box = TablePane.class.getDeclaredField("secondaryColumnCombo");
				box.setAccessible(true);
				javax.swing.JComboBox second = (javax.swing.JComboBox) box.get(pane);
				seen[0] = second.getSelectedItem();
				second.setSelectedItem("#title");
				java.lang.reflect.Field specs = TablePane.class.getDeclaredField("sortSpecs");
				specs.setAccessible(true);
				seen[1] = ((Vector) specs.get(pane)).size() + ";" + ((com.cynedor.ui2.SortColumn) ((Vector) specs.get(pane)).lastElement()).getColumn();
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals("(none)", seen[0]);
		assertEquals("2;0", seen[1]);
		frame.dispose();
	}

	// Loans dialog: a loan already made shows its own note; a new loan is offered the item's number; a borrower
	// typed and entered shows in Name (it threw); it opens on an empty list of borrowers
	@Test
	public void theLoansDialogKeepsTheNoteOfALoanMade() throws Exception {
		AppContextTest.Catalogue db = new AppContextTest.Catalogue(new File(folder, "lent").getPath(), true);
		AppContext.setDatabase(db);
		DbLookupList borrowers = new DbLookupList("BORROWER", 128, "Borrowers");
		borrowers.load(db);
		db.addTable(24, borrowers);
		db.executeUpdate2(db.createStatement(), "INSERT INTO BORROWER (ROWKEY, LISTITEM) VALUES (7, 'Walden')");
		RecordEntry loan = new RecordEntry();
		loan.setEntryId(7);
		loan.setOptionId(borrowers.keyFor("Ann"));
		loan.setCreatedDate(new java.util.Date());
		loan.setNote("Second copy");
		assertTrue(db.insertRecord(loan));
		// a second loan to Ann on that day
		RecordEntry again = new RecordEntry();
		again.setEntryId(7);
		again.setOptionId(loan.getOptionId());
		again.setCreatedDate(loan.getCreatedDate());
		again.setNote("Third copy");
		assertTrue(db.insertRecord(again));
		// and one to a borrower deleted since (Edit Lists)
		RecordEntry gone = new RecordEntry();
		gone.setEntryId(7);
		gone.setOptionId(borrowers.keyFor("Gone"));
		gone.setCreatedDate(new java.util.Date(loan.getCreatedDate().getTime() + 1000));
		assertTrue(db.insertRecord(gone));
		db.executeUpdate2(db.createStatement(), "DELETE FROM BORROWER WHERE LISTITEM = 'Gone'");
		borrowers.load(db);

		final Frame frame = new Frame();
		final String[] notes = new String[6];
		final boolean[] refused = new boolean[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int item = 7; item <= 8; item++) {
					EntryEditDialog2 dialog = new EntryEditDialog2(frame, "Loans", 2, "Walden");
					dialog.loadEntries(item);
					dialog.initNote("B-" + item, String.valueOf(item));
					notes[item - 7] = noteOf(dialog);
					if (item == 7) {
						// the second loan chosen in the list shows (the first did: the list held its text twice)
						((javax.swing.JComboBox) fieldOf(dialog, "listCombo")).setSelectedIndex(1);
						notes[3] = noteOf(dialog);
						// chosen after the loan to no borrower, a loan shows its borrower (the box stayed empty: its Save was refused)
						((javax.swing.JComboBox) fieldOf(dialog, "listCombo")).setSelectedIndex(2);
						((javax.swing.JComboBox) fieldOf(dialog, "listCombo")).setSelectedIndex(1);
						notes[4] = ((javax.swing.JComboBox) fieldOf(dialog, "optionCombo")).getEditor().getItem().toString();
						// "(none)", the borrowers' first entry, is refused as no borrower (the loan was made and showed "null")
						((javax.swing.JComboBox) fieldOf(dialog, "optionCombo")).setSelectedItem("(none)");
						Thread closer = com.cynedor.dialogs.DatabaseConnectionTest.closeErrorBoxes();
						refused[1] = !dialog.validateInputs((com.cynedor.dialogs.EditableComboBox) fieldOf(dialog, "optionCombo"), dialog.createdDate, dialog.dueDate);
						// typed in another case too (it lent the copy to that entry)
						((javax.swing.JComboBox) fieldOf(dialog, "optionCombo")).getEditor().setItem("(None)");
						refused[1] = refused[1] && !dialog.validateInputs((com.cynedor.dialogs.EditableComboBox) fieldOf(dialog, "optionCombo"), dialog.createdDate, dialog.dueDate);
						closer.interrupt();
					}
					if (item == 8) {
						// a note no longer than the loan's column (it took all, and the save cut it to 255 without a word)
						((javax.swing.text.JTextComponent) fieldOf(dialog, "noteField")).setText(String.format("%0300d", 8));
						notes[5] = String.valueOf(((javax.swing.text.JTextComponent) fieldOf(dialog, "noteField")).getText().length());
						// a borrower typed in the box and Enter pressed: the box holds the text, not the entry
						((javax.swing.JComboBox) fieldOf(dialog, "optionCombo")).setSelectedItem("ann");
						notes[2] = ((javax.swing.text.JTextComponent) fieldOf(dialog, "titleField")).getText();
						// a due date that cannot be read is refused, with the dialog's message (the date before it was kept),
						// and a borrower typed is not added (it was); "Ann " with a space is Ann (a second Ann was added to the list)
						((javax.swing.JComboBox) fieldOf(dialog, "optionCombo")).getEditor().setItem("Fay");
						String due = dialog.dueDate.getEditor().getText();
						dialog.dueDate.getEditor().setText("zzz");
						Thread closer = com.cynedor.dialogs.DatabaseConnectionTest.closeErrorBoxes();
						refused[0] = !dialog.validateInputs((com.cynedor.dialogs.EditableComboBox) fieldOf(dialog, "optionCombo"), dialog.createdDate, dialog.dueDate);
						// so is a 30 February in the language's own form (it rolled into March, unsaid), the box left for Save
						// (the box went back to the date before)
						dialog.dueDate.getEditor().setText(dialog.dueDate.getFormats()[0].format(new java.util.GregorianCalendar(2027, 1, 28).getTime()).replace("28", "30"));
						java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(dialog.dueDate.getEditor(), new java.awt.event.FocusEvent(dialog.dueDate.getEditor(), java.awt.event.FocusEvent.FOCUS_LOST));
						refused[0] = refused[0] && !dialog.validateInputs((com.cynedor.dialogs.EditableComboBox) fieldOf(dialog, "optionCombo"), dialog.createdDate, dialog.dueDate);
						// and a year past the calendar's, 3001 (its January was taken) for 2027, the box left (it went back to the date before)
						dialog.dueDate.getEditor().setText(dialog.dueDate.getFormats()[0].format(new java.util.GregorianCalendar(2027, 0, 5).getTime()).replace("2027", "3001"));
						java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(dialog.dueDate.getEditor(), new java.awt.event.FocusEvent(dialog.dueDate.getEditor(), java.awt.event.FocusEvent.FOCUS_LOST));
						refused[0] = refused[0] && !dialog.validateInputs((com.cynedor.dialogs.EditableComboBox) fieldOf(dialog, "optionCombo"), dialog.createdDate, dialog.dueDate);
						closer.interrupt();
						((javax.swing.JComboBox) fieldOf(dialog, "optionCombo")).getEditor().setItem("Ann ");
						dialog.dueDate.getEditor().setText(due);
						dialog.validateInputs((com.cynedor.dialogs.EditableComboBox) fieldOf(dialog, "optionCombo"), dialog.createdDate, dialog.dueDate);
					}
					dialog.dispose();
				}
			}
		});
		assertEquals("Second copy", notes[0]);
		assertEquals("Third copy", notes[3]);
		assertEquals("Ann", notes[4]);
		assertEquals("B-8", notes[1]);
		assertEquals("Ann", notes[2]);
		assertEquals("255", notes[5]);
		assertTrue(refused[0]);
		assertTrue(refused[1]);
		// in Arabic a date typed as the box shows it, without the marks of the writing's direction the language's form holds,
		// is read (every date typed was refused)
		java.util.Locale language = java.util.Locale.getDefault();
		java.util.Locale.setDefault(new java.util.Locale("ar", "EG"));
		final java.util.Date[] typed = new java.util.Date[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				com.cynedor.ui2.DatePicker picker = new com.cynedor.ui2.DatePicker(true);
				picker.getEditor().setText("\u0661\u0665/\u0660\u0662/\u0662\u0660\u0662\u0667");
				picker.commitIfValid(false);
				typed[0] = picker.getDate();
			});
		} finally {
			java.util.Locale.setDefault(language);
		}
		assertEquals(new java.util.Date(127, 1, 15), typed[0]);
		java.sql.ResultSet anns = db.createStatement().executeQuery("SELECT COUNT(*), SUM(CASE WHEN LISTITEM = 'Fay' THEN 1 ELSE 0 END)"
				+ " FROM BORROWER WHERE LISTITEM IN ('Ann', 'Fay')");
		anns.next();
		assertEquals(1, anns.getInt(1));
		assertEquals(0, anns.getInt(2));
		// a record of no copies lends none (a loan was made, as where every copy is lent it is not)
		final boolean[] lends = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			EntryEditDialog2 none = new EntryEditDialog2(frame, "Loans", 0, "Walden");
			none.loadEntries(8);
			try {
				java.lang.reflect.Field ok = com.cynedor.ui2.BaseDialog2.class.getDeclaredField("okButton");
				ok.setAccessible(true);
				lends[0] = ((java.awt.Component) ok.get(none)).isEnabled();
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			none.dispose();
		});
		assertFalse(lends[0]);
		// with every borrower removed (Remove unused takes "(none)" too) the dialog still opens (it threw)
		db.executeUpdate2(db.createStatement(), "DELETE FROM BORROWER");
		borrowers.load(db);
		SwingUtilities.invokeAndWait(() -> new EntryEditDialog2(frame, "Loans", 2, "Walden").dispose());
		// a borrower another program added since is taken when typed (a second entry of the name was added), one it
		// deleted since is added again (the loan was given a key no borrower held)
		final long[] key = new long[1];
		for (String change : new String[] { "INSERT INTO BORROWER (LISTITEM) VALUES ('Cy')", "DELETE FROM BORROWER WHERE LISTITEM = 'Cy'" }) {
			db.executeUpdate2(db.createStatement(), change);
			SwingUtilities.invokeAndWait(() -> {
				EntryEditDialog2 dialog = new EntryEditDialog2(frame, "Loans", 2, "Walden");
				((javax.swing.JComboBox) fieldOf(dialog, "optionCombo")).getEditor().setItem("Cy");
				key[0] = ((LookupComboBox) fieldOf(dialog, "optionCombo")).resolveId(null);
				dialog.dispose();
			});
			java.sql.ResultSet cy = db.createStatement().executeQuery("SELECT COUNT(*), SUM(CASE WHEN ROWKEY = " + key[0]
					+ " THEN 1 ELSE 0 END) FROM BORROWER WHERE LISTITEM = 'Cy'");
			cy.next();
			assertEquals(change, "1 1", cy.getInt(1) + " " + cy.getInt(2));
		}
		// a loan the collection cannot store (its server stopped) is said (the dialog closed as if it were made); Return in
		// the note lends as Lend does (it did nothing)
		borrowers.keyFor("Bo");
		db.createStatement().execute("SHUTDOWN");
		final java.util.List<Object> told = new java.util.ArrayList<>();
		javax.swing.Timer box = new javax.swing.Timer(100, event -> {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing() && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
					told.add(((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage());
					window.dispose();
				}
		});
		box.start();
		SwingUtilities.invokeAndWait(() -> {
			EntryEditDialog2 dialog = new EntryEditDialog2(frame, "Loans", 2, "Walden");
			dialog.loadEntries(9);
			((javax.swing.JComboBox) fieldOf(dialog, "optionCombo")).setSelectedItem("Bo");
			((javax.swing.JTextField) fieldOf(dialog, "noteField")).postActionEvent();
			dialog.dispose();
		});
		box.stop();
		assertEquals(1, told.size());
		assertTrue(told.get(0).toString().startsWith(Settings2.getInstance().getText("loan.save.failed")));
		frame.dispose();
		db.close(false);
	}

	private static String noteOf(EntryEditDialog2 dialog) {
		return ((javax.swing.text.JTextComponent) fieldOf(dialog, "noteField")).getText();
	}

	private static Object fieldOf(EntryEditDialog2 dialog, String name) {
		try {
			java.lang.reflect.Field field = EntryEditDialog2.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(dialog);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** A record form that keeps the record it shows. */
	static class Form extends DetailPanel {
		MediaObject shown;

		Form(AppContext app) {
			super(app);
		}

		public MediaObject getMediaObject() {
			return shown;
		}

		public void setMediaObject(MediaObject record) {
			shown = record;
		}

		public void saveRecord() {
		}

		public void clearFields() {
		}

		public void setMode(int mode) {
		}

		public String getTitle() {
			return "";
		}

		public String getSummary() {
			return "";
		}

		public boolean confirmLeave() {
			return true;
		}

		public void refreshView() {
		}

		public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent event) {
		}

		public void popupMenuCanceled(javax.swing.event.PopupMenuEvent event) {
		}
	}

	// a record its save moves in the order is in sight when the list shows again (the list stayed where it had been)
	@Test
	public void aRecordMovedByItsSaveIsInSightWhenTheListShowsAgain() throws Exception {
		AppContextTest.Catalogue db = new AppContextTest.Catalogue(new File(folder, "moved").getPath(), true);
		AppContext.setDatabase(db);
		final Frame frame = new Frame();
		final Form form = new Form(frame);
		final Vector rows = new Vector();
		for (int key = 1; key <= 200; key++)
			rows.addElement(new Record(key, "Title", "A", "Novel"));
		final Columns columns = new Columns(rows);
		final DetailPane[] pane = new DetailPane[1];
		SwingUtilities.invokeAndWait(() -> {
			frame.getHistory().push(new PageState());
			pane[0] = new DetailPane(frame, new Callbacks(), columns, form);
			frame.setContentPane(pane[0]);
			frame.setSize(400, 300);
			frame.setVisible(true);
			pane[0].getTable().setRowSelectionInterval(199, 199);
			pane[0].getTable().scrollToRow(199, true);
			pane[0].openDetail();
			form.mediaId = -1;
			((PageState) frame.getHistory().current()).id = 200;
			rows.insertElementAt(rows.remove(199), 0);
			columns.setRows(rows);
			pane[0].refresh();
			pane[0].showList();
		});
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JTable table = pane[0].getTable();
			assertEquals(0, table.getSelectedRow());
			assertTrue(((javax.swing.JViewport) table.getParent()).getViewRect().intersects(table.getCellRect(0, 0, true)));
		});
		// the covers too (their grid, out of the window while the form shows, did not scroll)
		rows.insertElementAt(rows.remove(0), 199);
		SwingUtilities.invokeAndWait(() -> {
			TablePane covers = new TablePane(frame, false, new Callbacks(), columns, form);
			frame.setContentPane(covers);
			covers.applyCellSize(90, 120, 20);
			frame.validate();
			try {
				java.lang.reflect.Field sorts = TablePane.class.getDeclaredField("sortSpecs");
				sorts.setAccessible(true);
				sorts.set(covers, new Vector());
				covers.selectIndex(199);
				covers.openDetail();
				((PageState) frame.getHistory().current()).id = 200;
				rows.insertElementAt(rows.remove(199), 0);
				columns.setRows(rows);
				covers.refresh();
				covers.showList();
				java.lang.reflect.Field grid = TablePane.class.getDeclaredField("table");
				grid.setAccessible(true);
				javax.swing.JTable table = (javax.swing.JTable) grid.get(covers);
				assertEquals(0, covers.selectedIndex());
				assertTrue(((javax.swing.JViewport) table.getParent()).getViewRect().intersects(table.getCellRect(0, 0, true)));
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
		frame.dispose();
		db.close(false);
	}

	// the table window's Open shows its record in the main window, also where a record's form shows there
	@Test
	public void openingARecordInTheMainWindowShowsItInTheFormShowing() throws Exception {
		AppContextTest.Catalogue db = new AppContextTest.Catalogue(new File(folder, "forms").getPath(), true);
		AppContext.setDatabase(db);
		final DetailPane[] pane = new DetailPane[1];
		final Frame frame = new Frame() {
			public BrowseController getSelectedItem() {
				return pane[0];
			}
		};
		final Form form = new Form(frame);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.getHistory().push(new PageState());
				pane[0] = new DetailPane(frame, new Callbacks(), new Columns(records()), form);
				pane[0].getTable().setRowSelectionInterval(0, 0);
				pane[0].openDetail();
				frame.openMedia((MediaObject) records().elementAt(2));
			}
		});
		assertEquals(3, form.getMediaObject().getRowKey());
		frame.dispose();
		db.close(false);
	}
}
