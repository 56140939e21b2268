package com.cynedor.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cynedor.ui.AppContext;
import com.cynedor.ui.SettingsCallbacks;
import com.cynedor.ui.TrialDialog;
import com.cynedor.util.Settings2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The loan client's frame on a collection of its first start: the options and the unlock renew the
 * views on the collection still open, the mode toggle shows the other view, a collection opened
 * shows its books, and the export of the books.
 */
public class LoanClientTest {

	private File folder;
	private MainFrame frame;
	private Timer closer;
	private int trials;

	@Before
	public void setUp() throws Exception {
		folder = Files.createTempDirectory("loans").toFile();
		Settings2.setDirectory(folder.getPath());
		// the edition and variant the loan client's launcher gives
		new Settings2("Test", "test.properties", null, "1", "loans");
		Settings2.getInstance().setBoolean("tips.startup", false);
		Settings2.getInstance().setBoolean("firstrun.done", true);
		Settings2.getInstance().setString("look.and.feel", UIManager.getLookAndFeel().getClass().getName());
		// the trial dialog of the first start is closed as the user would
		closer = new Timer(200, new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++) {
					if (windows[i] instanceof TrialDialog && windows[i].isShowing()) {
						press((TrialDialog) windows[i], Settings2.getInstance().getMessage("trial.continue"));
						trials++;
					}
				}
			}
		});
		closer.start();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame = new MainFrame(new String[0]);
			}
		});
		for (int i = 0; i < 150 && trials == 0; i++)
			Thread.sleep(100);
		flush();
	}

	@After
	public void tearDown() throws Exception {
		closer.stop();
		flush();
		frame.dispose();
		AppContext.getDatabase().close(false);
		// the results shown are kept for the program's life: the next test starts anew
		ChapterSearch.reset();
	}

	/** Presses the button of a window that has a text. */
	private static boolean press(Container window, String text) {
		Component[] parts = window.getComponents();
		for (int i = 0; i < parts.length; i++) {
			if (parts[i] instanceof AbstractButton && text.equals(((AbstractButton) parts[i]).getText())) {
				((AbstractButton) parts[i]).doClick();
				return true;
			}
			if (parts[i] instanceof Container && press((Container) parts[i], text))
				return true;
		}
		return false;
	}

	private static void flush() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	// leaving the options (or unlocking) renews the view, the collection stays open
	@Test
	public void theOptionsRenewTheViewOnTheCollectionStillOpen() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.handleCommand("search.match.1");
				frame.refreshAll();
			}
		});
		// the books search matches as its list still shows (it went back to anywhere)
		assertEquals(1, ((ThumbnailTask) frame.getDocumentView()).host.getMatchMode());
		AppContext.getDatabase().createStatement().close();
		int views = 0;
		Component[] shown = frame.getContentPane().getComponents();
		for (int i = 0; i < shown.length; i++) {
			if (shown[i] instanceof ThumbnailTask)
				views++;
		}
		assertEquals(1, views);
		// the view left runs the items searches no more (each OK added a run of each search)
		final int[] left = new int[1];
		((ThumbnailTask) frame.getDocumentView()).getController().getListPanel().getTable().getModel().addTableModelListener(event -> left[0]++);
		SwingUtilities.invokeAndWait(() -> frame.refreshAll());
		dune();
		assertEquals(0, left[0]);
	}

	// with no collection open (an Open from Server that reached no server), a list editor left leaves the window in use
	// (the views read the closed collection again, which threw: the wait stayed and every click was ignored)
	@Test
	public void aListEditorLeftWithNoCollectionOpenEndsTheWait() throws Exception {
		AppContext.getDatabase().close(false);
		AppContext.getDatabase().setConnected(false);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.openDialog(5);
				// Collection Information opens nothing then (it threw on the collection's folder)
				frame.actionPerformed(new ActionEvent(frame, 0, "collection.info"));
			}
		});
		assertFalse(frame.getGlassPane().isVisible());
	}

	// started with no collection ("Open the last collection at start-up" off), the options' OK applies them (it threw on
	// the views, which are none then, and applied nothing after them), and the toolbar's commands do nothing
	@Test
	public void theOptionsApplyWithNoCollectionOpen() throws Exception {
		final String path = AppContext.getDatabase().getPath() + ".data";
		Settings2.getInstance().setBoolean("collection.reopen", false);
		// the first window's collection closed: the new window's start task may not have run yet
		AppContext.getDatabase().close(false);
		AppContext.getDatabase().setConnected(false);
		SwingUtilities.invokeAndWait(() -> {
			frame.dispose();
			frame = new MainFrame(new String[0]);
			frame.refreshAll();
			// and the toolbar's Show All, New and Clear do nothing (they threw on the views)
			frame.clearSearch();
			frame.resetSelection();
			frame.clearSelection();
			// and so do the menus' commands on the views and the search
			for (String command : new String[] { "edit.cut", "single", "double", "view.grid", "view.reload", "view.close.others",
					"entry.copy", "statistics", "record.details", "record.next", "filter.clear", "search.new", "search.apply",
					"entry.apply", "print.list", "print.slips", "print.labels", "print.table", "export.list", "refresh" })
				frame.actionPerformed(new ActionEvent(frame, 0, command));
		});
		// and Refresh says no lists read
		assertFalse(Settings2.getInstance().getText("status.refresh").equals(((javax.swing.JLabel) com.cynedor.ui.WizardJobsTest.findComponent(frame.getStatusBar(), javax.swing.JLabel.class)).getText()));
		assertFalse(AppContext.getDatabase().isOpen());
		// a collection named by -f= is opened all the same (the last one, not reopened, took its place: none was open)
		SwingUtilities.invokeAndWait(() -> {
			frame.dispose();
			frame = new MainFrame(new String[] { "-f=" + path });
		});
		java.lang.reflect.Field loader = MainFrame.class.getDeclaredField("loader");
		loader.setAccessible(true);
		((com.cynedor.util.BackgroundTask) loader.get(frame)).waitFor();
		assertTrue(AppContext.getDatabase().isOpen());
	}

	// View > Full Access, Cancel: the views stay (a collection with no password took it as the empty one: the books list was
	// made anew, empty)
	@Test
	public void fullAccessCancelledLeavesTheViews() throws Exception {
		final Object[] views = new Object[2];
		final Timer cancelling = new Timer(200, e -> {
			for (Window window : Window.getWindows())
				if (window instanceof com.cynedor.ui.PasswordDialog && window.isShowing())
					press((Container) window, Settings2.getInstance().getText("button.cancel"));
		});
		SwingUtilities.invokeAndWait(() -> {
			views[0] = frame.getDocumentView();
			cancelling.start();
			frame.closeDocument();
			cancelling.stop();
			views[1] = frame.getDocumentView();
		});
		assertNotNull(views[0]);
		assertTrue(views[0] == views[1]);
		// OK (no password: the empty one is taken) drops the views, and a book's details window with them (it stayed)
		saveBooks("Dune");
		assertEquals("[1]", counts(false, new String[] { "" }, new boolean[] { false }));
		final Timer accepting = new Timer(200, e -> {
			for (Window window : Window.getWindows())
				if (window instanceof com.cynedor.ui.PasswordDialog && window.isShowing())
					press((Container) window, Settings2.getInstance().getText("button.ok"));
		});
		SwingUtilities.invokeAndWait(() -> {
			table(ThumbnailTask.getFocusComponent((ThumbnailTask) views[0])).setRowSelectionInterval(0, 0);
			((ThumbnailTask) views[0]).showDetails();
			accepting.start();
			frame.closeDocument();
			accepting.stop();
		});
		assertFalse(ThumbnailTask.getDetailWindow((ThumbnailTask) views[0]).isVisible());
	}

	// the mode toggle shows the books alone or the books and the items
	@Test
	public void theModeToggleShowsTheOtherView() throws Exception {
		final ThumbnailTask view = (ThumbnailTask) frame.getDocumentView();
		boolean single = frame.isSingleView();
		assertEquals(!single, SwingUtilities.isDescendingFrom(view.host, view));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.toggleMode();
			}
		});
		assertEquals(single, SwingUtilities.isDescendingFrom(view.host, view));
		// the books' list has the keys, as the frame hands them to it (the view's panel took them)
		java.awt.KeyboardFocusManager focus = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager();
		for (int i = 0; i < 30 && !(focus.getFocusOwner() instanceof javax.swing.JTable); i++)
			Thread.sleep(100);
		assertTrue(focus.getFocusOwner() instanceof javax.swing.JTable && SwingUtilities.isDescendingFrom(focus.getFocusOwner(), view));
	}

	// a collection opened (here the same file again, as Open or Open from Server do) shows its books, and the
	// details window of a book of the last one closes (it stayed on that book)
	@Test
	public void aCollectionOpenedShowsItsBooks() throws Exception {
		saveBooks("Dune");
		assertEquals("[1]", counts(false, new String[] { "" }, new boolean[] { false }));
		final ThumbnailTask before = (ThumbnailTask) frame.getDocumentView();
		SwingUtilities.invokeAndWait(() -> {
			table(ThumbnailTask.getFocusComponent(before)).setRowSelectionInterval(0, 0);
			before.showDetails();
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.replaceDatabase(Settings2.getInstance().getString("database.path"), false);
				frame.databaseOpened();
			}
		});
		ThumbnailTask view = (ThumbnailTask) frame.getDocumentView();
		for (int i = 0; i < 50 && (view == null || view.getCount() == 0); i++) {
			Thread.sleep(100);
			view = (ThumbnailTask) frame.getDocumentView();
		}
		flush();
		assertTrue(frame.getContentPane().isAncestorOf(view));
		assertEquals(1, view.getCount());
		assertFalse(ThumbnailTask.getDetailWindow(before).isVisible());
	}

	// a book saved in the loan client is counted on the pages of the books found; one added before any search shows
	// alone, as the list shows none before one (every book showed)
	@Test
	public void aBookSavedIsCountedOnThePages() throws Exception {
		final ThumbnailTask view = (ThumbnailTask) frame.getDocumentView();
		saveBooks("Dune", "Emma");
		final BookObject book = new BookObject();
		book.setTitle("The Hobbit");
		assertTrue(((BookSource) AppContext.getDatabase()).saveBook(book));
		java.lang.reflect.Field added = RecordPanel.class.getDeclaredField("added");
		added.setAccessible(true);
		added.set(ThumbnailTask.getFocusComponent(view), book);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ThumbnailTask.getFocusComponent(view).reload(book.getRowKey());
			}
		});
		assertEquals(1, view.getCount());
		// one saved onto another page than the one shown is shown there, selected (another book was left selected)
		view.getRowCount(1);
		assertEquals("[3]", counts(false, new String[] { "" }, new boolean[] { false }));
		final RecordPanel list = ThumbnailTask.getFocusComponent(view);
		SwingUtilities.invokeAndWait(() -> list.reload(book.getRowKey()));
		assertEquals(2, ThumbnailTask.getCurrentPage(view));
		assertEquals(book.getRowKey(), list.selectedKey());
	}

	// a book saved after searches that narrowed the books found shows the books of those searches, each with
	// its own field and match (the last search's text alone, in the list's field and match, found more), and
	// the books an added search added
	@Test
	public void aBookSavedShowsTheBooksOfTheSearchesShown() throws Exception {
		saveBooks("Dune", "Dune Messiah", "Emma");
		assertEquals("[2, 2]", counts(false, new String[] { "dune", "e" }, new boolean[] { false, false }));
		final ThumbnailTask view = (ThumbnailTask) frame.getDocumentView();
		SwingUtilities.invokeAndWait(() -> ThumbnailTask.getFocusComponent(view).reload(-1));
		assertEquals(2, view.getCount());
		// one another program changed so that the searches no longer find it goes (every book once found stayed)
		AppContext.getConnection().createStatement().executeUpdate("UPDATE BOOK SET TITLE = 'Arrakis' WHERE TITLE = 'Dune'");
		SwingUtilities.invokeAndWait(() -> ThumbnailTask.getFocusComponent(view).reload(-1));
		assertEquals(1, view.getCount());
		// the books of a search added to those shown stay with them (the added search's books alone showed)
		assertEquals("[1, 2]", counts(true, new String[] { "messiah", "emma" }, new boolean[] { false, true }));
		// whatever the box says since, which is for the next search (unticked, the added books went)
		SwingUtilities.invokeAndWait(() -> {
			ThumbnailTask.getAddOption(view).setSelected(false);
			ThumbnailTask.getFocusComponent(view).reload(-1);
		});
		assertEquals(2, view.getCount());
		// and so they do after the toolbar's Reload (it ran the searches alone)
		SwingUtilities.invokeAndWait(() -> view.reload());
		for (int wait = 0; wait < 50 && frame.isBusy(); wait++)
			Thread.sleep(100);
		flush();
		assertEquals(2, view.getCount());
	}

	// a book added that the search shown does not find shows with the books found, selected, until the next search (it was
	// neither listed nor selected)
	@Test
	public void aBookAddedShowsWithTheBooksFound() throws Exception {
		saveBooks("Dune", "Emma");
		assertEquals("[1]", counts(false, new String[] { "dune" }, new boolean[] { false }));
		javax.swing.Timer filler = new javax.swing.Timer(300, event -> {
			for (java.awt.Window window : java.awt.Window.getWindows()) {
				if (window instanceof BookEditor && window.isShowing()) {
					try {
						java.lang.reflect.Field f = BookEditor.class.getDeclaredField("editors");
						f.setAccessible(true);
						((javax.swing.JTextField) ((Object[]) f.get(window))[BookEditor.indexOf("TITLE")]).setText("Walden");
						f = com.cynedor.ui2.BaseDialog2.class.getDeclaredField("okButton");
						f.setAccessible(true);
						((javax.swing.AbstractButton) f.get(window)).doClick();
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				}
			}
		});
		filler.start();
		final RecordPanel list = ThumbnailTask.getFocusComponent((ThumbnailTask) frame.getDocumentView());
		SwingUtilities.invokeAndWait(() -> list.editBook(null));
		filler.stop();
		flush();
		assertEquals(2, ((ThumbnailTask) frame.getDocumentView()).getCount());
		assertEquals("Walden", ((BookObject) list.itemAt(list.selectedIndex())).getTitle());
		// and stays with them at the next save (it went, and another book was selected)
		SwingUtilities.invokeAndWait(() -> list.reload(list.selectedKey()));
		flush();
		assertEquals(2, ((ThumbnailTask) frame.getDocumentView()).getCount());
		assertEquals("Walden", ((BookObject) list.itemAt(list.selectedIndex())).getTitle());
	}

	// a search that finds nothing keeps the books shown where "Keep the books" is ticked, on the page shown (page 1 showed),
	// else it empties the list
	@Test
	public void aSearchThatFindsNothingKeepsTheBooksOnlyWhenAsked() throws Exception {
		saveBooks("Dune", "Dune Messiah");
		Settings2.getInstance().setBoolean("search.none.beep", true);
		final ThumbnailTask view = (ThumbnailTask) frame.getDocumentView();
		view.getRowCount(1);
		assertEquals("[2]", counts(false, new String[] { "dune" }, new boolean[] { false }));
		SwingUtilities.invokeAndWait(() -> view.showNext());
		assertEquals("[2]", counts(false, new String[] { "zzz" }, new boolean[] { true }));
		assertEquals(1, ThumbnailTask.getCurrentPage(view));
		assertEquals("[0]", counts(false, new String[] { "zzz" }, new boolean[] { false }));
	}

	// "Add to the books found": a search's books are added to those shown, each once (the added search
	// narrowed the books shown and appended them again)
	@Test
	public void anAddedSearchAddsItsBooksOnce() throws Exception {
		saveBooks("Dune", "Emma");
		assertEquals("[1, 2, 2]", counts(true, new String[] { "dune", "emma", "dune" }, new boolean[] { false, true, true }));
	}

	// a book the collection cannot delete (its server stopped) is said, and the books stay shown (no word; the list emptied);
	// one another program deleted since counts as deleted (the rest of the books chosen stayed, and the list showed them)
	@Test
	public void aBookNotDeletedIsSaid() throws Exception {
		saveBooks("Dune", "Emma", "Tree");
		assertEquals("[3]", counts(false, new String[] { "" }, new boolean[] { false }));
		final RecordPanel list = ThumbnailTask.getFocusComponent((ThumbnailTask) frame.getDocumentView());
		AppContext.getDatabase().createStatement().execute("DELETE FROM BOOK WHERE TITLE = 'Dune'");
		final String[] said = new String[1];
		javax.swing.Timer closing = new javax.swing.Timer(200, event -> {
			for (java.awt.Window window : java.awt.Window.getWindows())
				if (window instanceof javax.swing.JDialog && window.isShowing()) {
					said[0] = ((javax.swing.JDialog) window).getTitle();
					window.dispose();
				}
		});
		closing.start();
		Settings2.getInstance().setBoolean("records.confirm.delete", false);
		SwingUtilities.invokeAndWait(() -> {
			table(list).setRowSelectionInterval(0, 1);
			list.deleteSelected();
		});
		assertEquals(null, said[0]);
		assertEquals(1, list.itemCount());
		AppContext.getDatabase().createStatement().execute("SHUTDOWN"); // as the server's stop leaves it: statements fail
		SwingUtilities.invokeAndWait(() -> {
			table(list).setRowSelectionInterval(0, 0);
			list.deleteSelected();
		});
		closing.stop();
		assertEquals(Settings2.getInstance().getText("books.delete.title"), said[0]);
		assertEquals(1, list.itemCount());
		// a search with "Keep the books" ticked, no collection open (its server not reached again), keeps none (they came back)
		AppContext.getDatabase().setConnected(false);
		closing = com.cynedor.dialogs.DatabaseConnectionTest.closeDialogs(new java.util.ArrayList<>());
		assertEquals("[0]", counts(false, new String[] { "" }, new boolean[] { true }));
		closing.stop();
	}

	// a book's form and its details show the book as stored: the list's copy, from its search, put back at OK what another
	// program on the server had changed since; one deleted since is lent no more
	@Test
	public void theBookFormOpensOnTheBookAsStored() throws Exception {
		saveBooks("Dune");
		assertEquals("[1]", counts(false, new String[] { "" }, new boolean[] { false }));
		final RecordPanel list = ThumbnailTask.getFocusComponent((ThumbnailTask) frame.getDocumentView());
		AppContext.getDatabase().createStatement().execute("UPDATE BOOK SET PUBYEAR = 1965");
		// so does Show Details (it showed the list's copy)
		final ThumbnailTask view = (ThumbnailTask) frame.getDocumentView();
		SwingUtilities.invokeAndWait(() -> {
			table(list).setRowSelectionInterval(0, 0);
			view.showDetails();
		});
		String details = ((javax.swing.JTextArea) com.cynedor.ui.WizardJobsTest.findComponent((java.awt.Container) ThumbnailTask.getDetailWindow(view),
				javax.swing.JTextArea.class)).getText();
		assertTrue(details, details.contains("1965"));
		final int[] shown = new int[1];
		Timer closing = new Timer(200, event -> {
			for (Window window : Window.getWindows())
				if (window instanceof BookEditor && window.isShowing()) {
					shown[0] = ((BookEditor) window).getBook().getYear();
					// an edit the form read and could not save (another program deleted the book), then Cancel
					((BookEditor) window).getBook().setYear(1999);
					window.dispose();
				}
		});
		closing.start();
		SwingUtilities.invokeAndWait(() -> {
			table(list).setRowSelectionInterval(0, 0);
			list.openDetail();
		});
		closing.stop();
		assertEquals(1965, shown[0]);
		// and the list a report or a copied citation reads holds it so (they gave the list's copy), without the edit given up
		assertEquals(1965, ((BookObject) list.itemAt(0)).getYear());
		// and its Loans on a book deleted since open nothing (a loan was stored for no book); its details are none: the window
		// closes (it kept the last book's)
		AppContext.getDatabase().createStatement().execute("DELETE FROM BOOK");
		SwingUtilities.invokeAndWait(() -> view.showDetails());
		assertFalse(ThumbnailTask.getDetailWindow(view).isVisible());
		java.util.List<Window> loans = new java.util.ArrayList<>();
		closing = com.cynedor.dialogs.DatabaseConnectionTest.closeDialogs(loans);
		SwingUtilities.invokeAndWait(() -> frame.showLoanDialog());
		closing.stop();
		assertEquals(0, loans.size());
	}

	// View > First Record selects the first book shown, and Update the Records reads the books again (no view
	// heard either command)
	@Test
	public void theViewMenuSelectsTheFirstBookAndReadsTheBooksAgain() throws Exception {
		saveBooks("Dune", "Emma");
		assertEquals("[2]", counts(false, new String[] { "" }, new boolean[] { false }));
		final ThumbnailTask view = (ThumbnailTask) frame.getDocumentView();
		saveBooks("Walden");
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JTable table = table(ThumbnailTask.getFocusComponent(view));
			table.setRowSelectionInterval(1, 1);
			frame.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "records.first"));
			assertEquals(0, table.getSelectedRow());
			frame.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "records.update"));
		});
		assertEquals(3, view.getCount());
		// and in the Authors tree the tree's first book (it was the list's first, in title order)
		AppContext.getConnection().executeUpdate2(AppContext.getConnection().createStatement(),
				"UPDATE BOOK SET AUTHOR = CASE TITLE WHEN 'Walden' THEN 'Aaron' ELSE 'Zoe' END");
		final RecordPanel list = ThumbnailTask.getFocusComponent(view);
		SwingUtilities.invokeAndWait(() -> {
			frame.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "records.update"));
			list.showView(0);
			frame.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "records.first"));
		});
		assertEquals("Walden", ((BookObject) list.itemAt(list.selectedIndex())).getTitle());
	}

	// the Sort page's order, then the header's, runs over all the books found: the first page holds the first
	// books (each page was sorted alone)
	@Test
	public void theSortPageOrdersTheBooksAcrossThePages() throws Exception {
		saveBooks("Dune", "Walden", "Emma");
		Settings2.getInstance().setInt("list.sort.column", 0);
		Settings2.getInstance().setBoolean("list.sort.descending", true);
		final ThumbnailTask view = allBooksInPagesOfTwo();
		final StringBuilder shown = new StringBuilder();
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JTable table = table(ThumbnailTask.getFocusComponent(view));
			for (int row = 0; row < table.getRowCount(); row++)
				shown.append(table.getValueAt(row, 0)).append(';');
		});
		assertEquals("Walden;Emma;", shown.toString());
		// View > First Record from the second page selects the first book found (the page shown's first was)
		final RecordPanel list = ThumbnailTask.getFocusComponent(view);
		SwingUtilities.invokeAndWait(() -> {
			view.showNext();
			com.cynedor.event.CommandEvent first = new com.cynedor.event.CommandEvent(frame);
			first.setCommand("first");
			list.executeCommand(first);
		});
		assertEquals(0, ThumbnailTask.getCurrentPage(view));
		assertEquals("Walden", ((BookObject) list.itemAt(list.selectedIndex())).getTitle());
		// a search by the author lists its books as any other (the field's code is the books' Authors tree: a tree showed)
		SwingUtilities.invokeAndWait(() -> {
			view.editor.setSearchField(0);
			view.search("", false);
		});
		for (int wait = 0; wait < 50 && frame.isBusy(); wait++)
			Thread.sleep(100);
		flush();
		java.lang.reflect.Method tree = RecordPanel.class.getDeclaredMethod("isTreeShown");
		tree.setAccessible(true);
		assertFalse((Boolean) tree.invoke(ThumbnailTask.getFocusComponent(view)));
		SwingUtilities.invokeAndWait(() -> view.editor.setSearchField(51));
		// and so does the order a click on the list's header gives (it sorted the page shown alone)
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JTable table = table(ThumbnailTask.getFocusComponent(view));
			table.getRowSorter().toggleSortOrder(0);
			for (int row = 0; row < table.getRowCount(); row++)
				shown.append(table.getValueAt(row, 0)).append(';');
		});
		assertEquals("Walden;Emma;Dune;Emma;", shown.toString());
		// a text column in the order the page's own sort gives, whatever the case (a plain comparison put "aaron" last)
		assertEquals("Walden;Emma;", sortedByAuthor(view, "UPDATE BOOK SET AUTHOR = CASE TITLE WHEN 'Walden' THEN 'aaron' WHEN 'Emma' THEN 'Bob' ELSE 'Zoe' END"));
		shown.setLength(0);
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JTable table = table(ThumbnailTask.getFocusComponent(view));
			// a second click, the other way: the page's first book is selected (Emma, first by the Sort page's order, stayed
			// selected in the middle of the page: Select the Next Record went on from it)
			table.getRowSorter().toggleSortOrder(table.getRowSorter().getSortKeys().get(0).getColumn());
			shown.append(table.getValueAt(0, 0)).append(';').append(table.getSelectedRow());
		});
		assertEquals("Dune;0", shown.toString());
		// books of one value in title order across the pages, as the page's own sort puts them (they kept the order read:
		// "An Yak" on the first page, before Dune)
		assertEquals("Dune;Emma;", sortedByAuthor(view, "UPDATE BOOK SET AUTHOR = 'Same', TITLE = CASE TITLE WHEN 'Walden' THEN 'An Yak' ELSE TITLE END"));
		// numbers in a text by their value, as the page's own sort takes them (Press 10 came before Press 2 across the pages)
		assertEquals("An Yak;Dune;", sortedByAuthor(view, "UPDATE BOOK SET AUTHOR = CASE TITLE WHEN 'An Yak' THEN 'Press 10' WHEN 'Emma' THEN 'Press 2' ELSE 'Press 9' END"));
	}

	/** Changes the books, finds them all again and sorts them by a click on the author's header. @return the page's titles */
	private String sortedByAuthor(final ThumbnailTask view, String change) throws Exception {
		AppContext.getConnection().executeUpdate2(AppContext.getConnection().createStatement(), change);
		SwingUtilities.invokeAndWait(() -> view.search("", false));
		for (int wait = 0; wait < 50 && frame.isBusy(); wait++)
			Thread.sleep(100);
		flush();
		final StringBuilder shown = new StringBuilder();
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JTable table = table(ThumbnailTask.getFocusComponent(view));
			int author = 0;
			while (!new ChapterSource().getKey(author).equals("AUTHOR"))
				author++;
			table.getRowSorter().toggleSortOrder(author);
			for (int row = 0; row < table.getRowCount(); row++)
				shown.append(table.getValueAt(row, 0)).append(';');
		});
		return shown.toString();
	}

	/** @return the loan client's view, showing all the books two a page */
	private ThumbnailTask allBooksInPagesOfTwo() throws Exception {
		final ThumbnailTask view = (ThumbnailTask) frame.getDocumentView();
		SwingUtilities.invokeAndWait(() -> {
			view.getRowCount(2);
			view.search("", false);
		});
		for (int wait = 0; wait < 50 && frame.isBusy(); wait++)
			Thread.sleep(100);
		flush();
		return view;
	}

	// Statistics counts all the books found, not the page shown alone
	@Test
	public void theStatisticsCountAllTheBooksFound() throws Exception {
		saveBooks("Dune", "Walden", "Emma");
		final ThumbnailTask view = allBooksInPagesOfTwo();
		final String[] said = new String[1];
		Timer box = new Timer(100, event -> {
			for (Window window : Window.getWindows())
				if (window instanceof ChapterSummaryDialog && window.isShowing()) {
					for (Component part : ((ChapterSummaryDialog) window).getContentPane().getComponents())
						if (part instanceof javax.swing.JLabel)
							said[0] = ((javax.swing.JLabel) part).getText();
					window.dispose();
				}
		});
		box.start();
		SwingUtilities.invokeAndWait(() -> ThumbnailTask.getFocusComponent(view).showStats());
		box.stop();
		// "Books: 3" (it said 2)
		String books = Settings2.getInstance().format("books.stats.summary", new Object[] { 3 });
		assertTrue(said[0], said[0].startsWith(books.substring(0, books.indexOf("{1}"))));
	}

	// a search on a collection whose connection is lost (the server stopped) says it could not run (no book
	// showed, as if none matched); so do a book's Edit, Loans and Show Details (they opened nothing, unsaid)
	@Test
	public void aSearchOnALostConnectionSaysItCouldNotRun() throws Exception {
		saveBooks("Dune");
		assertEquals("[1]", counts(false, new String[] { "" }, new boolean[] { false }));
		AppContext.getConnection().createStatement().getConnection().close();
		final ThumbnailTask view = (ThumbnailTask) frame.getDocumentView();
		final javax.swing.JLabel status = (javax.swing.JLabel) com.cynedor.ui.WizardJobsTest.findComponent(frame.getStatusBar(), javax.swing.JLabel.class);
		// Collection Information and Statistics too (they showed 0 records and the loans as none), and Reload (it said no book was found)
		Timer statistics = new Timer(200, event -> {
			for (Window window : Window.getWindows())
				if (window instanceof ChapterSummaryDialog || window instanceof com.cynedor.ui.SystemInfoDialog)
					window.dispose();
		});
		statistics.start();
		for (Runnable command : new Runnable[] { () -> frame.actionPerformed(new ActionEvent(frame, 0, "collection.info")),
				() -> ThumbnailTask.getFocusComponent(view).openDetail(), () -> frame.showLoanDialog(),
				() -> view.showDetails(), () -> ThumbnailTask.getFocusComponent(view).showStats(), () -> view.reload() }) {
			SwingUtilities.invokeAndWait(() -> {
				status.setText("");
				table(ThumbnailTask.getFocusComponent(view)).setRowSelectionInterval(0, 0);
				command.run();
			});
			assertEquals(Settings2.getInstance().getText("status.nodatabase"), status.getText());
		}
		statistics.stop();
		// the items Filter too (it listed none, "Ready")
		SwingUtilities.invokeAndWait(() -> {
			status.setText("");
			view.host.setSearchText("Dune");
			view.host.apply();
		});
		String ready = Settings2.getInstance().getText("status.ready"), none = Settings2.getInstance().getText("status.nodatabase");
		for (int i = 0; i < 50 && !status.getText().equals(ready) && !status.getText().equals(none); i++)
			Thread.sleep(100);
		assertEquals(none, status.getText());
		final java.util.List<Object> told = new java.util.ArrayList<>();
		Timer box = new Timer(100, event -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof javax.swing.JDialog && window.isShowing()) {
					told.add(((javax.swing.JOptionPane) ((javax.swing.JDialog) window).getContentPane().getComponent(0)).getMessage());
					press(window, "OK");
				}
			}
		});
		box.start();
		SwingUtilities.invokeAndWait(() -> view.search("", false));
		for (int wait = 0; wait < 50 && told.isEmpty(); wait++)
			Thread.sleep(100);
		Thread.sleep(1000);
		box.stop();
		// that one message (a "no book matches" followed it)
		assertEquals(java.util.Arrays.asList(Settings2.getInstance().getString("search.failed.text")), told);
		// an item's Add and Save say that it could not be saved (they said "added" and "saved", nothing stored)
		told.clear();
		box.start();
		SwingUtilities.invokeAndWait(() -> {
			try {
				java.lang.reflect.Field field = com.cynedor.ui.RecordEditPanel.class.getDeclaredField("nameField");
				field.setAccessible(true);
				((javax.swing.text.JTextComponent) field.get(view.getController())).setText("Emma");
				assertFalse(view.getController().saveNew());
				field = com.cynedor.ui.RecordEditPanel.class.getDeclaredField("currentRecord");
				field.setAccessible(true);
				field.set(view.getController(), new com.cynedor.ui.CatalogItem());
				assertFalse(view.getController().saveExisting());
				// and its Delete that it could not be deleted (nothing was said)
				Settings2.getInstance().setBoolean("records.confirm.delete", false);
				view.getController().deleteRecord();
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
		box.stop();
		assertEquals(3, told.size());
	}

	/** @return the table of a book list */
	static javax.swing.JTable table(RecordPanel list) {
		try {
			java.lang.reflect.Field f = RecordPanel.class.getDeclaredField("table");
			f.setAccessible(true);
			return (javax.swing.JTable) f.get(list);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static void saveBooks(String... titles) {
		for (String title : titles) {
			BookObject book = new BookObject();
			book.setTitle(title);
			assertTrue(((BookSource) AppContext.getDatabase()).saveBook(book));
		}
	}

	/** @return how many books each search finds, run with "Add" (or "Keep") ticked as given */
	private String counts(final boolean add, String[] searches, boolean[] ticked) throws Exception {
		final ThumbnailTask view = (ThumbnailTask) frame.getDocumentView();
		final int[] counts = new int[searches.length];
		for (int i = 0; i < searches.length; i++) {
			final String text = searches[i];
			final boolean tick = ticked[i];
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					(add ? ThumbnailTask.getAddOption(view) : ThumbnailTask.getKeepOption(view)).setSelected(tick);
					view.search(text, false);
				}
			});
			for (int wait = 0; wait < 50 && frame.isBusy(); wait++)
				Thread.sleep(100);
			flush();
			counts[i] = view.getCount();
		}
		return java.util.Arrays.toString(counts);
	}

	// reports: with no book selected, a report lists the books in the order the list shows them (it took the
	// order they were read in)
	@Test
	public void aReportListsTheBooksInTheListsOrder() throws Exception {
		String[] titles = { "Dune", "Emma", "Walden" }, authors = { "Zed", "Able", "Mid" };
		for (int i = 0; i < titles.length; i++) {
			BookObject book = new BookObject();
			book.setTitle(titles[i]);
			book.setAuthor(authors[i]);
			assertTrue(((BookSource) AppContext.getDatabase()).saveBook(book));
		}
		File template = new File(Settings2.getInstance().getBaseDirectory() + Settings2.getInstance().getString("templates.path"), "list.html");
		template.getParentFile().mkdirs();
		Files.write(template.toPath(), "[[RECORD]]{TITLE};[[END-RECORD]]".getBytes("UTF-8"));
		final String[] report = new String[3];
		counts(false, new String[] { "" }, new boolean[] { false });
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				RecordPanel list = ThumbnailTask.getFocusComponent((ThumbnailTask) frame.getDocumentView());
				try {
					javax.swing.JTable table = table(list);
					table.getRowSorter().setSortKeys(java.util.Collections.singletonList(new javax.swing.RowSorter.SortKey(
							java.util.Arrays.asList(list.fieldNames()).indexOf("TITLE"), javax.swing.SortOrder.DESCENDING)));
					report[0] = new String(Files.readAllBytes(new File((String) new com.cynedor.frame.VideoTask(new ScraperMenu(frame), frame, "list.html") {
					}.construct()).toPath()), "UTF-8");
					// and the export of the current list (it wrote them as read)
					File csv = new File(folder, "list.csv");
					((SettingsCallbacks) frame.getDocumentView()).addEntry(csv.getPath(), 0, false, null);
					report[1] = new String(Files.readAllBytes(csv.toPath()), "UTF-8");
					// and the Authors tree's, in the tree's order (as read, or as the list shown last had sorted them)
					list.showView(0);
					((SettingsCallbacks) frame.getDocumentView()).addEntry(csv.getPath(), 0, false, null);
					report[2] = new String(Files.readAllBytes(csv.toPath()), "UTF-8");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		assertEquals("Walden;Emma;Dune;", report[0]);
		assertTrue(report[1], report[1].indexOf("Walden") < report[1].indexOf("Emma") && report[1].indexOf("Emma") < report[1].indexOf("Dune"));
		assertTrue(report[2], report[2].indexOf("Emma") < report[2].indexOf("Walden") && report[2].indexOf("Walden") < report[2].indexOf("Dune"));
		// the Reports and Templates window opened again shows the text of the template it selects (it kept the text
		// shown before)
		Settings2.getInstance().setString("export.template", "other.html");
		final ScraperMenu[] window = new ScraperMenu[1];
		SwingUtilities.invokeAndWait(() -> window[0] = new ScraperMenu(frame));
		// it lists the templates of a folder whose path holds "/dev/" (none: taken for a system folder), not a Thumbs.db
		assertTrue(window[0].accept(new File(folder, "dev"), "list.html"));
		assertFalse(window[0].accept(template.getParentFile(), "Thumbs.db"));
		Files.write(new File(template.getParentFile(), "other.html").toPath(), "Other".getBytes("UTF-8"));
		SwingUtilities.invokeAndWait(() -> window[0].reloadFileList());
		assertEquals("Other", ScraperMenu.editorViewOf(window[0]).getText());
		// a report that could not be made (its template deleted since) leaves Save disabled (it saved the report made before),
		// where one made before had turned it on too
		Files.delete(new File(template.getParentFile(), "other.html").toPath());
		SwingUtilities.invokeAndWait(() -> ScraperMenu.saveButtonOf(window[0]).setEnabled(true));
		java.util.List<java.awt.Window> told = new java.util.ArrayList<>();
		javax.swing.Timer boxes = com.cynedor.dialogs.DatabaseConnectionTest.closeDialogs(told);
		ScraperDialog task = new ScraperDialog(window[0]);
		task.start();
		task.waitFor();
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> { });
		boxes.stop();
		assertFalse(ScraperMenu.saveButtonOf(window[0]).isEnabled());
		window[0].dispose();
	}

	// View > Series and Ratings: the list takes the order of a field it has no column for (it kept the
	// title order), a rating the order of its list
	@Test
	public void aViewSortsByAFieldTheListHasNoColumnFor() throws Exception {
		String[][] books = { { "Dune", "B", "Excellent" }, { "Emma", "C", "Poor" }, { "Walden", "A", "Good" }, { "Zorba", "B", "Poor" } };
		for (String[] values : books) {
			BookObject book = new BookObject();
			book.setTitle(values[0]);
			book.setValue("SERIES", values[1]);
			book.setValue("MYRATING", values[2]);
			assertTrue(((BookSource) AppContext.getDatabase()).saveBook(book));
		}
		final StringBuilder shown = new StringBuilder();
		counts(false, new String[] { "" }, new boolean[] { false });
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				RecordPanel list = ThumbnailTask.getFocusComponent((ThumbnailTask) frame.getDocumentView());
				javax.swing.JTable table = table(list);
				for (int view : new int[] { 14, 9, 14 }) {
					list.showView(view);
					for (int row = 0; row < table.getRowCount(); row++)
						shown.append(table.getModel().getValueAt(table.convertRowIndexToModel(row), 0)).append(';');
				}
			}
		});
		// books of one value in title order (they kept the order the view before left them in)
		assertEquals("Walden;Dune;Zorba;Emma;Emma;Zorba;Walden;Dune;Walden;Dune;Zorba;Emma;", shown.toString());
	}

	// an items search tells their table of the items found, so that it shows them, and the row header opens one
	@Test
	public void theItemsFoundReachTheirTable() throws Exception {
		final javax.swing.JTable table = dune();
		final ThumbnailTask view = (ThumbnailTask) frame.getDocumentView();
		// found in author, then title order, case aside ("able" came after "Zed", then "_anon" after both)
		AppContext.getConnection().executeUpdate2(AppContext.getConnection().createStatement(),
				"INSERT INTO ITEM (TITLE, AUTHOR) VALUES ('Dune Messiah', 'Zed'), ('Children of Dune', 'able'), ('Dune World', '_anon')");
		SwingUtilities.invokeAndWait(() -> view.host.apply());
		for (int i = 0; i < 50 && table.getRowCount() < 4; i++)
			Thread.sleep(100);
		flush();
		assertEquals("Dune World", table.getValueAt(1, 1));
		assertEquals("Children of Dune", table.getValueAt(2, 1));
		assertEquals("Dune Messiah", table.getValueAt(3, 1));
		// the search is kept among the recent ones that Exit writes (only New Search kept them)
		assertEquals("Dune", Settings2.getInstance().getString("search.recent.0"));
		// one holding "|" is read back whole (it came back as two searches)
		SwingUtilities.invokeAndWait(() -> {
			view.host.setSearchText("rock|pop");
			view.host.apply();
			view.host.update();
			javax.swing.JComboBox combo = (javax.swing.JComboBox) ((java.awt.BorderLayout) view.host.getLayout()).getLayoutComponent(java.awt.BorderLayout.CENTER);
			assertEquals(2, combo.getItemCount());
			assertEquals("rock|pop", combo.getItemAt(0));
		});
		// typed with spaces at its ends, it shows as kept, the list's choice (they differed: each focus change ran it again)
		SwingUtilities.invokeAndWait(() -> {
			view.host.setSearchText(" Dune ");
			view.host.apply();
		});
		assertEquals("Dune", view.host.getRawText());
		flush();
		// a recent search chosen with the mouse runs (the list kept the search before, unlike the field)
		SwingUtilities.invokeAndWait(() -> {
			view.host.setSearchText("Zzz");
			view.host.apply();
		});
		for (int i = 0; i < 50 && table.getRowCount() > 0; i++)
			Thread.sleep(100);
		assertEquals(0, table.getRowCount());
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JComboBox combo = (javax.swing.JComboBox) ((java.awt.BorderLayout) view.host.getLayout()).getLayoutComponent(java.awt.BorderLayout.CENTER);
			javax.swing.JList recent = ((javax.swing.plaf.basic.ComboPopup) combo.getUI().getAccessibleChild(combo, 0)).getList();
			recent.setSelectedValue("Dune", false);
			java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
					new java.awt.event.MouseEvent(recent, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false));
		});
		for (int i = 0; i < 50 && table.getRowCount() == 0; i++)
			Thread.sleep(100);
		assertEquals("Dune", table.getValueAt(0, 1));
		// a click on the row's header opens it in the form
		final javax.swing.JTable header = (javax.swing.JTable) ((javax.swing.JScrollPane) table.getParent().getParent()).getRowHeader().getView();
		final Runnable open = () -> {
			java.awt.Rectangle cell = header.getCellRect(0, 1, true);
			header.dispatchEvent(new java.awt.event.MouseEvent(header, java.awt.event.MouseEvent.MOUSE_RELEASED,
					0, 0, cell.x + 2, cell.y + 2, 1, false));
		};
		// a title being edited in the table as the Filter reads the items again is ended first (the editor stayed over the
		// new rows, and its text went to the item that then had its row)
		SwingUtilities.invokeAndWait(() -> {
			table.editCellAt(0, 1);
			view.host.apply();
		});
		for (int i = 0; i < 50 && (table.isEditing() || frame.getGlassPane().isVisible()); i++)
			Thread.sleep(100);
		assertFalse(table.isEditing());
		SwingUtilities.invokeAndWait(open);
		assertFalse(SwingUtilities.isDescendingFrom(view.getController().getListPanel(), view.getController()));
		// the item changed there is asked about before New clears the form (the change was dropped)
		final Runnable type = () -> {
			try {
				java.lang.reflect.Field field = com.cynedor.ui.RecordEditPanel.class.getDeclaredField("publisherField");
				field.setAccessible(true);
				// typed (setText is taken as the value loaded)
				((javax.swing.text.JTextComponent) field.get(view.getController())).getDocument().insertString(0, "Penguin", null);
			} catch (ReflectiveOperationException | javax.swing.text.BadLocationException e) {
				throw new RuntimeException(e);
			}
		};
		SwingUtilities.invokeAndWait(type);
		Thread answering = com.cynedor.ui.RecordViewsTest.answer(false);
		SwingUtilities.invokeAndWait(() -> frame.resetSelection());
		answering.join(3000);
		assertFalse(answering.isAlive());
		// No drops the change where the form stays (Options, Show All): the text given up stayed, and a later Save stored it
		SwingUtilities.invokeAndWait(open);
		SwingUtilities.invokeAndWait(type);
		answering = com.cynedor.ui.RecordViewsTest.answer(false);
		SwingUtilities.invokeAndWait(() -> view.getController().confirmDiscard());
		answering.join(3000);
		java.lang.reflect.Field publisher = com.cynedor.ui.RecordEditPanel.class.getDeclaredField("publisherField");
		publisher.setAccessible(true);
		assertFalse(((javax.swing.text.JTextComponent) publisher.get(view.getController())).getText().contains("Penguin"));
		// with the General page's "Ask before deleting a record" off, the item's Delete asks nothing (it asked)
		Settings2.getInstance().setBoolean("records.confirm.delete", false);
		answering = com.cynedor.ui.RecordViewsTest.answer(false);
		SwingUtilities.invokeAndWait(open);
		SwingUtilities.invokeAndWait(type);
		SwingUtilities.invokeAndWait(() -> view.getController().deleteRecord());
		answering.interrupt();
		assertTrue(com.cynedor.ui.CatalogItem.loadByCode(AppContext.getConnection(), "12345") == null);
		// the deleted item's values left in the form are no change to save (Yes added the item again)
		answering = com.cynedor.ui.RecordViewsTest.answer(true);
		Thread added = com.cynedor.ui.RecordViewsTest.answer(true);
		SwingUtilities.invokeAndWait(() -> view.getController().confirmDiscard());
		answering.interrupt();
		added.interrupt();
		assertTrue(com.cynedor.ui.CatalogItem.loadByCode(AppContext.getConnection(), "12345") == null);
	}

	// Cut Entries deletes the items selected (on the clipboard) and leaves the loans, which are made on books (the loans of the book
	// whose number the item had went too); with the Filter emptied (as Show All does) the item leaves the list (it stayed)
	// and the others show as stored
	@Test
	public void cutEntriesLeavesTheLoans() throws Exception {
		AppContext.getConnection().executeUpdate2(AppContext.getConnection().createStatement(),
				"INSERT INTO ITEM (TITLE, BARCODE) VALUES ('Dune Messiah', '2')");
		final javax.swing.JTable table = dune();
		long key = com.cynedor.ui.CatalogItem.loadByCode(AppContext.getConnection(), "12345").getId();
		AppContext.getConnection().executeUpdate2(AppContext.getConnection().createStatement(),
				"INSERT INTO LOAN (ITEMKEY, BORROWERKEY) VALUES (" + key + ", 0)");
		// another program renames the other item
		AppContext.getConnection().executeUpdate2(AppContext.getConnection().createStatement(),
				"UPDATE ITEM SET TITLE = 'Children of Dune' WHERE BARCODE = '2'");
		// a new item typed in the form is asked about first, and Yes adds it (the cut's refresh emptied the form unasked)
		Settings2.getInstance().setBoolean("item.created.notice", false);
		java.lang.reflect.Field name = com.cynedor.ui.RecordEditPanel.class.getDeclaredField("nameField");
		name.setAccessible(true);
		((javax.swing.text.JTextComponent) name.get(((ThumbnailTask) frame.getDocumentView()).getController())).getDocument()
				.insertString(0, "Iota", null);
		Thread answering = new Thread(() -> {
			for (int i = 0; i < 2; i++)
				try {
					com.cynedor.ui.RecordViewsTest.answer(true).join();
				} catch (InterruptedException e) {
					return;
				}
		});
		answering.start();
		// the books' search stays (the cut's search again, of an empty Filter, was the books' Show All)
		java.lang.reflect.Field books = AppContext.class.getDeclaredField("editor");
		books.setAccessible(true);
		SwingUtilities.invokeAndWait(() -> {
			((ThumbnailTask) frame.getDocumentView()).host.setSearchText("");
			try {
				((com.cynedor.ui.CommandSource) books.get(frame)).setText("Dune");
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
			table.setRowSelectionInterval(0, 0);
			frame.actionPerformed(new ActionEvent(frame, 0, "edit.cut"));
		});
		answering.interrupt();
		assertEquals("Dune", ((com.cynedor.ui.CommandSource) books.get(frame)).getText());
		java.sql.ResultSet added = AppContext.getConnection().createStatement().executeQuery("SELECT COUNT(*) FROM ITEM WHERE TITLE = 'Iota'");
		added.next();
		assertEquals(1, added.getInt(1));
		assertTrue(com.cynedor.ui.CatalogItem.loadByCode(AppContext.getConnection(), "12345") == null);
		// and puts them on the clipboard first (they were deleted only: a cut to keep them lost them)
		assertTrue(String.valueOf(java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.stringFlavor)).contains("12345"));
		assertEquals(1, table.getRowCount());
		assertEquals("Children of Dune", table.getValueAt(0, 1));
		java.sql.ResultSet loans = AppContext.getConnection().createStatement().executeQuery("SELECT COUNT(*) FROM LOAN");
		loans.next();
		assertEquals(1, loans.getInt(1));
		// an item is found by a code with an apostrophe (the query broke: a second item took the code, and none was found)
		AppContext.getConnection().executeUpdate2(AppContext.getConnection().createStatement(),
				"INSERT INTO ITEM (TITLE, BARCODE) VALUES ('Un', 'L''AN-1')");
		assertTrue(com.cynedor.ui.CatalogItem.loadByCode(AppContext.getConnection(), "L'AN-1") != null);
		// and typed with a space before it, as the item form stores it without (Add took a code another item had)
		assertTrue(com.cynedor.ui.CatalogItem.loadByCode(AppContext.getConnection(), " L'AN-1") != null);
	}

	// an item chosen or let go sets the menus' items as their menus do: Copy Entries' key works with the Edit menu unopened
	// (it did nothing until the menu had been opened with an item chosen, and went on after)
	@Test
	public void anItemChosenSetsTheKeysOfTheMenus() throws Exception {
		final javax.swing.JTable table = dune();
		java.lang.reflect.Field field = AppContext.class.getDeclaredField("duplicateItem");
		field.setAccessible(true);
		final javax.swing.JMenuItem copy = (javax.swing.JMenuItem) field.get(frame);
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		assertTrue(copy.isEnabled());
		SwingUtilities.invokeAndWait(() -> table.clearSelection());
		assertFalse(copy.isEnabled());
		// "One record" hides the items and lets their selection go (Cut Entries deleted the hidden item)
		SwingUtilities.invokeAndWait(() -> {
			table.setRowSelectionInterval(0, 0);
			frame.actionPerformed(new ActionEvent(frame, 0, "single"));
		});
		assertFalse(copy.isEnabled());
		SwingUtilities.invokeAndWait(() -> frame.actionPerformed(new ActionEvent(frame, 0, "double")));
	}

	/** Adds the item Dune and finds it with the Filter. @return the items' table, which shows it */
	// the item dialog's OK takes the item of the code it shows: a code typed after one looked up, without Enter, is looked up
	// (the item looked up first was taken), and a code cleared with Enter takes none (the item shown before stayed)
	@Test
	public void theItemDialogTakesTheItemOfTheCodeShown() throws Exception {
		AppContext.getConnection().executeUpdate2(AppContext.getConnection().createStatement(),
				"INSERT INTO ITEM (TITLE, BARCODE) VALUES ('Dune', '12345')");
		AppContext.getConnection().executeUpdate2(AppContext.getConnection().createStatement(),
				"INSERT INTO ITEM (TITLE, BARCODE) VALUES ('Emma', '2')");
		final Object[] chosen = new Object[2];
		SwingUtilities.invokeAndWait(() -> {
			try {
				java.lang.reflect.Field code = com.cynedor.ui.CatalogItemDialog.class.getDeclaredField("codeField");
				code.setAccessible(true);
				java.lang.reflect.Field ok = com.cynedor.ui2.BaseDialog2.class.getDeclaredField("okButton");
				ok.setAccessible(true);
				for (int i = 0; i < 2; i++) {
					com.cynedor.ui.CatalogItemDialog dialog = new com.cynedor.ui.CatalogItemDialog(frame);
					dialog.setSearchText("12345");
					javax.swing.JTextField field = (javax.swing.JTextField) code.get(dialog);
					field.setText(i == 0 ? "2" : "");
					if (i == 1)
						field.postActionEvent();
					((AbstractButton) ok.get(dialog)).doClick();
					chosen[i] = dialog.isConfirmed() ? dialog.getSelectedItem().getTitle() : null;
					dialog.dispose();
				}
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals("Emma", chosen[0]);
		assertEquals(null, chosen[1]);
	}

	private javax.swing.JTable dune() throws Exception {
		AppContext.getConnection().executeUpdate2(AppContext.getConnection().createStatement(),
				"INSERT INTO ITEM (TITLE, BARCODE) VALUES ('Dune', '12345')");
		final ThumbnailTask view = (ThumbnailTask) frame.getDocumentView();
		final javax.swing.JTable table = view.getController().getListPanel().getTable();
		final int[] events = new int[1];
		table.getModel().addTableModelListener(event -> events[0]++);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				view.host.setSearchText("Dune");
				view.host.apply();
			}
		});
		for (int i = 0; i < 50 && events[0] == 0; i++)
			Thread.sleep(100);
		flush();
		assertTrue(events[0] > 0);
		assertEquals("Dune", table.getValueAt(0, 1));
		return table;
	}

	// the Edit menu, which holds Recent Collections here, lists them as it opens (only the File menu did); its Refresh the
	// Lists reads another program's lists with no items listed too (it was greyed until the items list had rows)
	@Test
	public void theEditMenuListsTheRecentCollections() throws Exception {
		Settings2.getInstance().setString("database.recent.0.path", new File(folder, "other").getPath());
		final boolean[] listed = new boolean[2];
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JMenu edit = frame.getJMenuBar().getMenu(1);
			frame.menuSelected(new javax.swing.event.MenuEvent(edit));
			listed[0] = ((javax.swing.JMenu) edit.getMenuComponent(2)).getItemCount() > 0;
			for (Component item : edit.getMenuComponents())
				if (item instanceof javax.swing.JMenuItem && AppContext.REFRESH.equals(((javax.swing.JMenuItem) item).getActionCommand()))
					listed[1] = item.isEnabled();
		});
		assertTrue(listed[0]);
		assertTrue(listed[1]);
	}

	// each list the Edit Lists menu offers opens in the list editor
	@Test
	public void everyListOfTheMenuOpensInTheEditor() throws Exception {
		final java.util.Vector<javax.swing.JMenuItem> items = new java.util.Vector<javax.swing.JMenuItem>();
		javax.swing.JMenuBar bar = frame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++)
			for (Component item : bar.getMenu(i).getMenuComponents())
				if (item instanceof javax.swing.JMenu)
					for (Component list : ((javax.swing.JMenu) item).getMenuComponents())
						if (((javax.swing.JMenuItem) list).getActionCommand().startsWith("list."))
							items.add((javax.swing.JMenuItem) list);
		assertTrue(items.size() > 0);
		final int[] opened = new int[1];
		Timer editors = new Timer(100, event -> {
			for (Window window : Window.getWindows())
				if (window instanceof com.cynedor.dialogs.ListEditorDialog && window.isShowing()) {
					opened[0]++;
					window.dispose();
				}
		});
		editors.start();
		for (javax.swing.JMenuItem item : items) {
			SwingUtilities.invokeAndWait(() -> item.doClick(0));
		}
		editors.stop();
		assertEquals(items.size(), opened[0]);
	}

	// the export wizard's run has the books list write the file
	@Test
	public void theExportWritesTheBooks() throws Exception {
		File file = new File(folder, "books.csv");
		// with commas: the semicolons an earlier export chose on its text options page are not asked for (they were kept)
		Settings2.getInstance().setInt("export.delimiter", 1);
		((SettingsCallbacks) frame.getDocumentView()).addEntry(file.getPath(), 0, true, null);
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("ROWKEY,TITLE,"));
		// the tab-delimited text takes the delimiter its text options page chose, as it takes the page's quotes (it wrote tabs)
		Settings2.getInstance().setBoolean("export.options", true);
		((SettingsCallbacks) frame.getDocumentView()).addEntry(file.getPath(), 1, true, null);
		Settings2.getInstance().setBoolean("export.options", false);
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("ROWKEY;TITLE;"));
		// a web page names the record's number and shows the date added as the views do (it wrote "ROWKEY" and
		// the stored 2026-12-12 06:49:28.0),
		// in Unicode, whatever character set a text export chose (its Western lost the Œ)
		saveBooks("Dune", "Œuvres");
		Settings2.getInstance().setInt("export.encoding", 4);
		Settings2.getInstance().setString("userfield.label.0", "Shelf");
		((SettingsCallbacks) frame.getDocumentView()).addEntry(file.getPath(), 2, true, null);
		String page = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(page, page.contains("<tr><th>Record number</th><th>Title</th>"));
		// and the books' own fields by the books' names (it wrote AUTHOR, PUBYEAR)
		assertTrue(page, page.contains("<th>Author</th>") && page.contains("<th>Year</th>"));
		// a user field is headed by the name the options give it (it was "User Field 1")
		assertTrue(page, page.contains("<th>Shelf</th>"));
		assertTrue(page, page.contains("<td>Œuvres</td>"));
		// its table has no heading row where the fields page says the names are not written (it had one)
		Settings2.getInstance().setBoolean("export.header", false);
		((SettingsCallbacks) frame.getDocumentView()).addEntry(file.getPath(), 2, true, null);
		assertFalse(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("<th>"));
		assertTrue(page, page.contains("<td>" + java.text.DateFormat.getDateInstance().format(new java.util.Date()) + "</td>"));
		// "A copy of the whole collection, in a folder" writes it there (nothing was written)
		File copy = Files.createTempDirectory(folder.toPath(), "copy").toFile();
		((SettingsCallbacks) frame.getDocumentView()).addEntryPlain(copy.getPath(), 3, null);
		assertTrue(new String(Files.readAllBytes(copy.listFiles()[0].toPath()), "UTF-8").contains("Dune"));
		// the export wizard's pictures box is greyed: a book has no picture (ticked, it counted every book among the
		// records with errors)
		Settings2.getInstance().putBoolean("export.images", true);
		com.cynedor.ui.OptionsDialog2 wizard = new com.cynedor.ui.OptionsDialog2(null, (SettingsCallbacks) frame.getDocumentView());
		java.awt.Container picturesPage = (java.awt.Container) com.cynedor.ui.WizardJobsTest.findComponent(wizard.getContentPane(), Class.forName("com.cynedor.ui.UpdateTab"));
		assertFalse(com.cynedor.ui.WizardJobsTest.findComponent(picturesPage, javax.swing.JCheckBox.class).isEnabled());
		wizard.dispose();
	}

	// Edit > Refresh the Lists reads the lists again: a category another program renamed shows its new name (the books alone
	// were read again)
	@Test
	public void refreshTheListsReadsTheListsAgain() throws Exception {
		long key = AppContext.getDatabase().getLookupTable(1).keyFor("Histoire");
		AppContext.getDatabase().createStatement().execute("UPDATE CATEGORY SET LISTITEM = 'Antiquité' WHERE ROWKEY = " + key);
		SwingUtilities.invokeAndWait(() -> frame.actionPerformed(new ActionEvent(frame, 0, "refresh")));
		assertEquals("Antiquité", AppContext.getDatabase().getLookupTable(1).findById(key).getLabel());
	}

	// Tools > Restore a Backup of the settings, alone or with the books, sets the look and feel they name, as the options' OK
	// does (the loan client kept the one running until the next start, and its General page showed that one), and the list's
	// column widths they hold
	@Test
	public void theSettingsRestoredSetTheirLookAndFeel() throws Exception {
		String running = UIManager.getLookAndFeel().getClass().getName();
		Settings2.getInstance().setString("look.and.feel", javax.swing.plaf.nimbus.NimbusLookAndFeel.class.getName());
		// a book, which the search of the collection restored finds (none found is said in a box)
		saveBooks("Dune");
		// the widths the backup holds (the list rebuilt stored its own over them)
		SwingUtilities.invokeAndWait(() -> widen(143));
		File zip = new File(folder, "loans.zip");
		assertTrue(AppContext.getDatabase().backup(zip.getPath()));
		for (boolean records : new boolean[] { false, true }) {
			Settings2.getInstance().setString("look.and.feel", running);
			SwingUtilities.invokeAndWait(() -> widen(77));
			SwingUtilities.invokeLater(() -> frame.restoreBackup());
			Window restore = null;
			for (int i = 0; i < 50 && restore == null; i++) {
				Thread.sleep(100);
				for (Window window : Window.getWindows())
					if (window instanceof com.cynedor.ui.OptionsDialog && window.isShowing())
						restore = window;
			}
			final Window wizard = restore;
			String next = Settings2.getInstance().getText("wizard.next");
			// the wizard's pages, as OptionsTest reads a page's controls
			Object behaviour = com.cynedor.ui.OptionsTest.get(wizard, "displayTab");
			javax.swing.JTextField zipPath = (javax.swing.JTextField) com.cynedor.ui.OptionsTest.get(com.cynedor.ui.OptionsTest.get(wizard, "generalTab"), "pathField");
			javax.swing.JTextField outPath = (javax.swing.JTextField) com.cynedor.ui.OptionsTest.get(com.cynedor.ui.OptionsTest.get(wizard, "fontTab"), "pathField");
			AbstractButton recordsCheck = (AbstractButton) com.cynedor.ui.OptionsTest.get(behaviour, "primaryCheck");
			AbstractButton settingsCheck = (AbstractButton) com.cynedor.ui.OptionsTest.get(behaviour, "secondaryCheck");
			SwingUtilities.invokeAndWait(() -> zipPath.setText(zip.getPath()));
			SwingUtilities.invokeAndWait(() -> press(wizard, next));
			SwingUtilities.invokeAndWait(() -> {
				recordsCheck.setSelected(records);
				settingsCheck.setSelected(true);
				if (records) {
					press(wizard, next);
					outPath.setText(new File(folder, "restored.data").getPath());
				}
			});
			SwingUtilities.invokeAndWait(() -> press(wizard, next)); // ready
			SwingUtilities.invokeAndWait(() -> press(wizard, next)); // run
			com.cynedor.f.wizard.PageView pages = (com.cynedor.f.wizard.PageView) com.cynedor.ui.OptionsTest.get(wizard, "controller");
			for (int i = 0; i < 100 && pages.getController().getValue("run") == null; i++)
				Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> press(wizard, next));
			SwingUtilities.invokeAndWait(() -> press(wizard, Settings2.getInstance().getText("wizard.finish")));
			for (int i = 0; i < 50 && (wizard.isDisplayable() || records && !String.valueOf(AppContext.getDatabase().getPath()).contains("restored")); i++)
				Thread.sleep(100);
			flush();
			String restored = UIManager.getLookAndFeel().getClass().getName();
			UIManager.setLookAndFeel(running);
			assertEquals("records " + records, javax.swing.plaf.nimbus.NimbusLookAndFeel.class.getName(), restored);
			SwingUtilities.invokeAndWait(() -> assertEquals(143, table(ThumbnailTask.getFocusComponent((ThumbnailTask) frame.getDocumentView()))
					.getColumnModel().getColumn(0).getPreferredWidth()));
		}
	}

	private void widen(int width) {
		javax.swing.JTable list = table(ThumbnailTask.getFocusComponent((ThumbnailTask) frame.getDocumentView()));
		list.setSize(600, 100);
		list.getColumnModel().getColumn(0).setPreferredWidth(width);
		list.getColumnModel().getColumn(0).setWidth(width);
	}

	// the Loans page's shown columns, their order and fit, the Sort page and the Fonts page's book list font govern the list
	@Test
	public void theLoansAndFontsPagesShapeTheList() throws Exception {
		Settings2.getInstance().putFont("font.books", new java.awt.Font("Dialog", java.awt.Font.BOLD, 18));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					com.cynedor.ui.ExportFieldsPanel page = new com.cynedor.ui.ExportFieldsPanel();
					java.lang.reflect.Field f = page.getClass().getDeclaredField("primaryList");
					f.setAccessible(true);
					java.util.Vector items = ((com.cynedor.ui2.ToggleListPanel) f.get(page)).getItems();
					items.setElementAt(((String) items.elementAt(1)).replace(";true", ";false"), 1); // Author off
					((com.cynedor.ui2.ToggleListPanel) f.get(page)).moveItem(3, 1); // Year before Author
					f = page.getClass().getDeclaredField("flagCheckBox");
					f.setAccessible(true);
					((javax.swing.JCheckBox) f.get(page)).setSelected(true);
					assertTrue(page.isComplete());
					javax.swing.JTable table = table(new RecordPanel(frame, null));
					assertEquals(7, table.getColumnCount());
					assertEquals("Year", table.getColumnName(1));
					assertEquals(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS, table.getAutoResizeMode());
					assertEquals(18, table.getFont().getSize());
					// with none set, the one the Fonts page shows (one chosen equal to it is stored as none: the list was plain)
					Settings2.getInstance().remove("font.books");
					assertEquals(com.cynedor.ui.BookTreePanel.defaultFont(), table(new RecordPanel(frame, null)).getFont());
					// the Sort page names the list's column (it named one of another list, so ISBN sorted by Year)
					com.cynedor.ui.SortOptionsPanel sort = new com.cynedor.ui.SortOptionsPanel(new ChapterSearch());
					f = sort.getClass().getDeclaredField("columnBox");
					f.setAccessible(true);
					((javax.swing.JComboBox) f.get(sort)).setSelectedIndex(java.util.Arrays.asList(new ChapterSearch().getColumnNames()).indexOf("ISBN"));
					assertTrue(sort.isComplete());
					assertEquals("ISBN", new ChapterSource().getKey(Settings2.getInstance().getInt("list.sort.column", 0)));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
