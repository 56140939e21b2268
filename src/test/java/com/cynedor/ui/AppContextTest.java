package com.cynedor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Before;
import org.junit.Test;

import com.cynedor.event.CommandEvent;
import com.cynedor.event.MainWindowListener;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.Settings2;

public class AppContextTest {

	/** A catalogue with only the shared tables (the other tests' catalogues extend it). */
	public static class Catalogue extends ReaderDatabase {
		public Catalogue() {
			super();
		}

		public Catalogue(String path, boolean newDatabase) {
			super(path, newDatabase);
			// the borrowers' list, as every catalogue has it
			DbLookupList borrowers = new DbLookupList("BORROWER", 128, "lists.borrower");
			addTable(24, borrowers);
			borrowers.load(this);
		}

		public Catalogue(String host, String alias, String port) {
			super(host, alias, port);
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

	/**
	 * A product frame as the catalogues write theirs: it names the hooks as the video frame does
	 * and starts with a startup task that opens the database and builds the views.
	 */
	static class VideoFrame extends AppContext {
		final Vector calls = new Vector();
		BackgroundTask startup;

		VideoFrame() {
			super(3, "product.3");
			init();
			splash.setProgress(60, "splash.frame");
			startup = new BackgroundTask() {
				public Object construct() {
					AppContext.setDatabase(new Catalogue());
					newSession();
					return null;
				}

				public void finished() {
					setVisible(true);
					splash.close();
					if (!resources.isRegistered()) {
						final TrialDialog trial = new TrialDialog(VideoFrame.this);
						Timer later = new Timer(300, new ActionListener() {
							public void actionPerformed(ActionEvent event) {
								calls.addElement("trial shown " + trial.isShowing());
								trial.continueButton.doClick();
							}
						});
						later.setRepeats(false);
						later.start();
						trial.setVisible(true);
						calls.addElement(trial.getAccepted() ? "quit" : "continue");
					}
				}
			};
			startup.execute();
		}

		public void handleCommand(String command) {
			calls.addElement("handle " + command);
		}

		public void showPopupMenu(int page) {
			calls.addElement("options " + page);
		}

		public void showCopiesDialog() {
			calls.addElement("copies");
		}

		public void openDialog(int table) {
			calls.addElement("lists " + table);
		}

		public boolean showPanel(int view, boolean create) {
			calls.addElement("panel " + view);
			return true;
		}

		public void newSession() {
			calls.addElement("session");
		}

		/** The books frame's name for showing all records, the last of the frames' names. */
		public void clearSearch() {
			calls.addElement("show all");
		}

		public void actionPerformed(ActionEvent event) {
			super.actionPerformed(event);
			if (event.getActionCommand().equals(EXPORT))
				calls.addElement("export");
		}
	}

	private File folder;

	@Before
	public void setUp() throws Exception {
		folder = Files.createTempDirectory("frame").toFile();
		Settings2.setDirectory(folder.getPath());
		new Settings2("Test", "test.properties", null);
	}

	private static void send(final AppContext frame, final String command) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, command));
			}
		});
	}

	/** @return a frame made as the program makes it, its startup task done */
	private static VideoFrame started() throws Exception {
		final VideoFrame[] made = new VideoFrame[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				made[0] = new VideoFrame();
			}
		});
		made[0].startup.waitFor();
		return made[0];
	}

	@Test
	public void aFirstRunOpensANewCollectionAndTheCommandsReachTheProductsHooks() throws Exception {
		VideoFrame frame = started();
		for (int i = 0; i < 50 && !frame.calls.contains("continue"); i++)
			Thread.sleep(100);
		// the first run makes a collection in the settings folder and keeps it for the next start
		assertTrue(AppContext.getDatabase().isOpen());
		assertTrue(new File(folder, "video/video.script").exists());
		assertEquals(new File(folder, "video").getPath() + File.separator + "video.data",
				Settings2.getInstance().getString("database.path"));
		// the frame shows, then the trial dialog, which lets the user in; the title names the collection (only an
		// Open named it)
		assertTrue(frame.isVisible());
		SwingUtilities.invokeAndWait(() -> frame.showWelcome());
		assertTrue(frame.getTitle(), frame.getTitle().endsWith(" - " + AppContext.getDatabase().getDisplayName()));
		assertFalse(frame.getContentPane().isAncestorOf(frame.getMainPanel()));
		assertTrue(frame.searchAction.isEnabled());
		assertEquals("session", frame.calls.elementAt(0));
		assertEquals("trial shown true", frame.calls.elementAt(1));
		assertEquals("continue", frame.calls.elementAt(2));
		frame.calls.removeAllElements();
		frame.calls.addElement("started");

		// the base menus reach the hooks under the names this frame gives them
		send(frame, AppContext.OPTIONS);
		send(frame, AppContext.LOANS);
		send(frame, AppContext.VIEW + "51");
		send(frame, AppContext.EXPORT);
		assertEquals("options 0", frame.calls.elementAt(1));
		assertEquals("copies", frame.calls.elementAt(2));
		assertEquals("handle view.51", frame.calls.elementAt(3));
		assertEquals("export", frame.calls.elementAt(4));
		assertTrue(frame.showRecord(52, false));
		assertEquals("panel 52", frame.calls.elementAt(5));
		send(frame, AppContext.SHOW_ALL);
		assertEquals("show all", frame.calls.elementAt(6));
		// read-only access (the Password page) opens no copies dialog to lend from; no list editor opens but at
		// full access ("records may be changed, the lists may not")
		AppContext.getDatabase().setAccessMode(2);
		send(frame, AppContext.LOANS);
		AppContext.getDatabase().setAccessMode(1);
		send(frame, AppContext.LIST + "1");
		// and their items are greyed (they did nothing, without a word)
		frame.refreshCommands();
		assertFalse(frame.modifyMenu.isEnabled());
		assertEquals("show all", frame.calls.lastElement());
		AppContext.getDatabase().setAccessMode(0);

		// a command sent to the views reaches the view that knows it and the frame
		final Vector heard = new Vector();
		frame.addMainWindowListener(new MainWindowListener() {
			public boolean updateCommandState(CommandEvent event) {
				event.setEnabled("loans".equals(event.getCommand()) || AppContext.BACK.equals(event.getCommand()));
				return true;
			}

			public boolean executeCommand(CommandEvent event) {
				heard.addElement(event.getCommand());
				return true;
			}
		});
		CommandEvent event = new CommandEvent(frame);
		event.setCommand("reload");
		assertTrue(frame.dispatch(event));
		assertEquals("reload", heard.elementAt(0));
		assertEquals("handle reload", frame.calls.lastElement());
		assertTrue(frame.isCommandEnabled("loans"));
		assertFalse(frame.isCommandEnabled("export"));
		// View > Back and Forward reach the view only where it can go that way
		send(frame, AppContext.BACK);
		send(frame, AppContext.FORWARD);
		assertTrue(heard.contains(AppContext.BACK));
		assertFalse(heard.contains(AppContext.FORWARD));
		AppContext.getDatabase().close(false);

		// where the settings were not kept, the next start finds the collection in its folder
		Settings2.getInstance().setString("database.path", "");
		Catalogue again = new Catalogue();
		assertTrue(again.isOpen());
		assertEquals(new File(folder, "video/video").getPath(), again.getPath());
		again.close(false);
		frame.dispose();
	}

	// Open from Server that opens nothing, with no collection open before, leaves the views as they are: the loan client has
	// none then (showing all threw, and left the window busy); one open before is backed up as it closes
	@Test
	public void aServerThatOpensNothingLeavesTheViewsOfNoCollection() throws Exception {
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			Settings2.getInstance().setString("server.host", "localhost");
			Settings2.getInstance().setString("server.port", String.valueOf(socket.getLocalPort()));
		}
		// no collection open (the one named is held by another program)
		Catalogue held = new Catalogue(new File(folder, "held").getPath(), true);
		held.close(false);
		held.setConnected(false);
		AppContext.setDatabase(held);
		final int[] shown = new int[1];
		final AppContext frame = new AppContext(1, "Books") {
			public ReaderDatabase open(String path) {
				return null;
			}

			public void reloadCurrent() {
				shown[0]++;
			}
		};
		// the dialog fills in the server it is given (it showed the one stored)
		com.cynedor.dialogs.ConnectionDialog given = new com.cynedor.dialogs.ConnectionDialog(frame, "another.host", "9100");
		assertEquals("another.host:9100", given.getHost() + ":" + given.getPort());
		given.dispose();
		Timer answer = new Timer(200, event -> {
			for (java.awt.Window window : java.awt.Window.getWindows())
				if (window instanceof com.cynedor.dialogs.ConnectionDialog && window.isShowing())
					WizardJobsTest.find((java.awt.Container) window, Settings2.getInstance().getText("button.ok")).doClick();
				else if (window instanceof javax.swing.JDialog)
					window.dispose();
		});
		answer.start();
		send(frame, AppContext.SERVER);
		assertEquals(0, shown[0]);
		// a collection open is closed as Open closes it: backed up where the Database options say so (it was not)
		AppContext.setDatabase(new Catalogue(new File(folder, "open").getPath(), true));
		send(frame, AppContext.SERVER);
		assertTrue(new File(folder, "open/open.backup.tar.gz").exists());
		frame.dispose();
		// a collection file named before and gone since is not made again, empty (it was, a folder deeper at each try)
		Settings2.getInstance().putInt("database.mode", 1);
		Settings2.getInstance().setString("database.path", new File(folder, "gone/gone.data").getPath());
		AppContext.setDatabase(held);
		AppContext other = new AppContext(1, "Books") {
		};
		send(other, AppContext.SERVER);
		answer.stop();
		assertFalse(new File(folder, "gone").exists());
		other.dispose();
	}

	// Shared Copy of the Collection, Use a Shared Copy and Back Up ask about a record changed first, as Open does (it was
	// saved after, into the collection opened; the backup left it out)
	@Test
	public void theSharedCopyCommandsAskAboutAChangedRecordFirst() throws Exception {
		final int[] asked = new int[1];
		final AppContext frame = new AppContext(2, "Music") {
			public boolean canLeave() {
				asked[0]++;
				return false;
			}

			public void saveDocumentAs(boolean confirm, com.cynedor.ui2.ItemSelectionListener listener) {
				asked[0] += 10;
			}
		};
		Thread closer = com.cynedor.dialogs.DatabaseConnectionTest.closeErrorBoxes();
		AppContext.setDatabase(new Catalogue());
		send(frame, AppContext.SETUP);
		send(frame, AppContext.LIBRARY);
		send(frame, AppContext.BACKUP);
		// Set a Field at read-only access (the Password page) asks nothing and changes nothing (it wrote every record)
		AppContext.getDatabase().setAccessMode(2);
		send(frame, AppContext.BATCH_UPDATE);
		closer.interrupt();
		assertEquals(3, asked[0]);
		frame.dispose();
	}

	// with no collection open (another program held it), or a served one, closing asks nothing about a backup where the
	// options ask (Exit asked, and Yes did nothing)
	// the options' look and feel reaches every window open (the table and Reports windows kept the old one until a restart)
	@Test
	public void aLookAndFeelChosenReachesEveryWindow() throws Exception {
		final AppContext frame = new AppContext(1, "Books") {
		};
		final javax.swing.JFrame table = new javax.swing.JFrame();
		final javax.swing.JButton button = new javax.swing.JButton();
		table.add(button);
		String before = javax.swing.UIManager.getLookAndFeel().getClass().getName();
		Settings2.getInstance().setString("look.and.feel", "javax.swing.plaf.nimbus.NimbusLookAndFeel");
		SwingUtilities.invokeAndWait(frame::refreshAll);
		boolean reached = button.getUI() instanceof javax.swing.plaf.synth.SynthButtonUI;
		Settings2.getInstance().setString("look.and.feel", before);
		SwingUtilities.invokeAndWait(frame::refreshAll);
		assertTrue(reached);
		table.dispose();
		frame.dispose();
	}

	@Test
	public void noBackupIsAskedAboutWithNoCollectionOpen() throws Exception {
		Settings2.getInstance().setBoolean("database.backup.confirm", true);
		final AppContext frame = new AppContext(1, "Books") {
		};
		Catalogue held = new Catalogue(new File(folder, "held").getPath(), true);
		held.close(false);
		// as where another program holds it: it did not open
		held.setConnected(false);
		AppContext.setDatabase(held);
		Thread answering = RecordViewsTest.answer(true);
		boolean asked = frame.isBackupOnClose();
		AppContext.setDatabase(new Catalogue() {
			public boolean isOpen() {
				return true;
			}

			public int getMode() {
				return 3;
			}
		});
		asked |= frame.isBackupOnClose();
		answering.interrupt();
		assertFalse(asked);
		frame.dispose();
	}

	// with no collection open (another program held it) nothing is edited: the lists' editors open not (their OK threw) and
	// the table window's Insert is greyed (it lost the codes looked up, unsaid); nor copied: Shared Copy asks nothing (it
	// said the copy of none failed)
	@Test
	public void nothingIsEditedNorCopiedWithNoCollectionOpen() throws Exception {
		final int[] editors = new int[1];
		final AppContext frame = new AppContext(1, "Books") {
			public void openDialog(int list) {
				editors[0]++;
			}

			public boolean canLeave() {
				editors[0]++;
				return false;
			}
		};
		Catalogue held = new Catalogue(new File(folder, "held").getPath(), true);
		held.close(false);
		held.setConnected(false);
		AppContext.setDatabase(held);
		send(frame, AppContext.LIST + "0");
		send(frame, AppContext.SETUP);
		assertEquals(0, editors[0]);
		assertFalse(AppContext.isEditingAllowed());
		// nor, after a start whose collection file was gone (none at all), lent, read again or updated (each threw)
		AppContext.setDatabase(null);
		send(frame, AppContext.LOANS);
		send(frame, AppContext.REFRESH);
		send(frame, AppContext.BATCH_UPDATE);
		frame.dispose();
	}

	@Test
	public void theNextStartOpensTheLastCollection() throws Exception {
		Catalogue first = new Catalogue(new File(folder, "mine").getPath(), true);
		AppContext.setDatabase(first);
		first.close(false);
		Catalogue again = new Catalogue();
		assertTrue(again.isOpen());
		assertEquals(new File(folder, "mine/mine").getPath(), again.getPath());
		again.close(false);
	}

	// File > Open after a start without a collection: the start-up message panel leaves the frame to the views
	@Test
	public void aCollectionOpenedAfterAStartWithoutOneTakesTheWholeFrame() throws Exception {
		final VideoFrame frame = started();
		AppContext.getDatabase().close(false);
		// no collection open, as where the last one is missing: Back Up has none to back up (its wizard failed,
		// then said the backup had ended)
		AppContext.getDatabase().setConnected(false);
		assertFalse(frame.canSaveCurrent());
		// nor does Show All show any (the programs' views, not built, threw and left the window busy)
		send(frame, AppContext.SHOW_ALL);
		assertFalse(frame.calls.contains("show all"));
		// File > Open: the start-up message panel must leave the frame to the views
		AppContext.setDatabase(new Catalogue(new File(folder, "other").getPath(), true));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.databaseOpened();
			}
		});
		assertFalse(frame.getContentPane().isAncestorOf(frame.getMainPanel()));
		AppContext.getDatabase().close(false);
		frame.dispose();
	}
	// File > Recent Collections on a collection whose file is gone: the program says it could not be opened and opens
	// the one it had again (it made a new empty collection, in a folder of its own inside the gone one's)
	@Test
	public void aRecentCollectionWhoseFileIsGoneIsNotMadeAgain() throws Exception {
		VideoFrame frame = started();
		ReaderDatabase before = AppContext.getDatabase();
		for (int pass = 0; pass < 2; pass++) {
			// then where the collection the settings name is gone too (its folder moved), none is made in its place (it was)
			if (pass == 1)
				Settings2.getInstance().setString("database.path", new File(folder, "gone/gone").getPath());
			Settings2.getInstance().setString("database.recent.0.path", new File(folder, "gone/gone").getPath());
			ReaderDatabase open = AppContext.getDatabase();
			Thread closer = com.cynedor.dialogs.DatabaseConnectionTest.closeErrorBoxes();
			send(frame, AppContext.RECENT + "0");
			for (int i = 0; i < 100 && AppContext.getDatabase() == open; i++)
				Thread.sleep(100);
			closer.interrupt();
			assertFalse(new File(folder, "gone").exists());
			assertEquals(pass == 0, AppContext.getDatabase().isOpen());
			if (pass == 0)
				assertEquals(before.getPath(), AppContext.getDatabase().getPath());
		}
		frame.dispose();
	}

	// a text dropped on the clipboard button is kept whole (only its first 1024 characters were kept)
	@Test
	public void aLongTextDroppedOnTheClipboardButtonIsKeptWhole() throws Exception {
		final String text = "word ".repeat(300).trim();
		final String[] pasted = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			final ClipboardButton button = new ClipboardButton(null, new javax.swing.ImageIcon(), new javax.swing.ImageIcon());
			final java.awt.datatransfer.Transferable dropped = new java.awt.datatransfer.StringSelection(text);
			button.addActionListener(event -> pasted[0] = button.getClipboardText());
			button.drop(new java.awt.dnd.DropTargetDropEvent(new java.awt.dnd.DropTarget(new javax.swing.JPanel(), null).getDropTargetContext(),
					new java.awt.Point(1, 1), java.awt.dnd.DnDConstants.ACTION_COPY, java.awt.dnd.DnDConstants.ACTION_COPY) {
				public java.awt.datatransfer.DataFlavor[] getCurrentDataFlavors() { return dropped.getTransferDataFlavors(); }
				public java.awt.datatransfer.Transferable getTransferable() { return dropped; }
				public void acceptDrop(int action) { }
				public void dropComplete(boolean success) { }
			});
		});
		assertEquals(text, pasted[0]);
	}
}
