package com.cynedor.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cynedor.dialogs.ListEditorDialog;
import com.cynedor.dialogs.LookupModel;
import com.cynedor.stubs.WebStandIn;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.CollectionStats;
import com.cynedor.ui.MediaObject;
import com.cynedor.ui.MediaTable;
import com.cynedor.ui.MediaTableModel;
import com.cynedor.ui.ReaderDatabase;
import com.cynedor.ui.TrialDialog;
import com.cynedor.util.Settings2;
import com.sun.net.httpserver.HttpServer;

import java.awt.Font;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The video catalogue's frame on a collection of its first start: its window of all the records. */
public class VideoFrameTest {

	private MainFrame frame;
	private Timer closer;
	private int trials;

	@Before
	public void setUp() throws Exception {
		File folder = Files.createTempDirectory("videoframe").toFile();
		// the collection's folder there with nothing in it (its files deleted): the start makes the collection in it (it
		// opened none, at each start)
		new File(folder, "video").mkdir();
		Settings2.setDirectory(folder.getPath());
		new Settings2("Cynedor Video", "test.properties", null);
		Settings2.getInstance().setBoolean("tips.startup", false);
		Settings2.getInstance().setBoolean("firstrun.done", true);
		Settings2.getInstance().setString("look.and.feel", UIManager.getLookAndFeel().getClass().getName());
		// the trial dialog of the first start is closed as the user would
		closer = new Timer(200, event -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof TrialDialog && window.isShowing()) {
					((TrialDialog) window).dispose();
					trials++;
				}
			}
		});
		closer.start();
		SwingUtilities.invokeAndWait(() -> frame = new MainFrame(new String[0]));
		for (int i = 0; i < 150 && trials == 0; i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> { });
	}

	@After
	public void tearDown() throws Exception {
		closer.stop();
		SwingUtilities.invokeAndWait(() -> {
			if (frame.listPanel != null)
				frame.listPanel.dispose();
			frame.dispose();
		});
		AppContext.getDatabase().close(false);
	}

	// the table window stays hidden as views change and collections open, until the user asks for it
	@Test
	public void theTableWindowShowsOnlyWhenAskedFor() throws Exception {
		// the start names its collection in the title (a start that read the records left the program's name only)
		assertTrue(frame.getTitle(), frame.getTitle().endsWith(" - " + AppContext.getDatabase().getDisplayName()));
		SwingUtilities.invokeAndWait(() -> {
			frame.closePanels();
			frame.databaseOpened();
		});
		assertTrue(frame.listPanel != null);
		assertFalse(frame.listPanel.isShowing());
		// hidden, it reads no records (it read every one, with its pictures, at each Options' OK)
		saved("Alien");
		SwingUtilities.invokeAndWait(() -> frame.databaseOpened());
		Thread.sleep(500);
		assertEquals(0, VideoListPanel.getTable((VideoListPanel) frame.listPanel).getRowCount());
		SwingUtilities.invokeAndWait(() -> frame.showLicense(false));
		assertTrue(frame.listPanel.isShowing());
		// a collection opened with the window showing: it shows that collection's videos (it kept the ones before)
		SwingUtilities.invokeAndWait(() -> frame.databaseOpened());
		for (int i = 0; i < 50 && VideoListPanel.getTable((VideoListPanel) frame.listPanel).getRowCount() == 0; i++)
			Thread.sleep(100);
		assertEquals(1, VideoListPanel.getTable((VideoListPanel) frame.listPanel).getRowCount());
		// sorted by a header, then read again with a video fewer: the rows read show in that order (it threw)
		final VideoObject psycho = saved("Psycho");
		final VideoObject vertigo = saved("Vertigo");
		final VideoObject zulu = saved("Zulu");
		final MediaTable table = VideoListPanel.getTable((VideoListPanel) frame.listPanel);
		SwingUtilities.invokeAndWait(() -> frame.listPanel.refresh());
		for (int i = 0; i < 50 && table.getRowCount() < 4; i++)
			Thread.sleep(100);
		// unsorted, a site cell left editing through a refresh with its video gone ends (a header's click threw)
		SwingUtilities.invokeAndWait(() -> table.editCellAt(3, table.convertColumnIndexToView(105)));
		((ArticleSource) AppContext.getDatabase()).deleteById(zulu.getRowKey());
		SwingUtilities.invokeAndWait(() -> frame.listPanel.refresh());
		for (int i = 0; i < 50 && table.getRowCount() > 3; i++)
			Thread.sleep(100);
		assertFalse(table.isEditing());
		SwingUtilities.invokeAndWait(() -> {
			table.addSortKey(new com.cynedor.ui2.SortColumn(table.getColumnModel().getColumn(0).getModelIndex(), 2));
			table.applySort();
			// the Site column reads the site chosen for the row shown (sorted, another row's: View took that site)
			assertTrue(((MediaTableModel) table.getModel()).toSourceRow(0) != 0);
			int site = table.convertColumnIndexToView(105);
			javax.swing.JComboBox sites = (javax.swing.JComboBox) ((javax.swing.DefaultCellEditor) table.getCellEditor(0, site)).getComponent();
			sites.addItem("elsewhere");
			sites.setSelectedItem("elsewhere");
			assertEquals("elsewhere", table.getValueAt(0, site));
		});
		((ArticleSource) AppContext.getDatabase()).deleteById(vertigo.getRowKey());
		SwingUtilities.invokeAndWait(() -> frame.listPanel.refresh());
		for (int i = 0; i < 50 && table.getRowCount() > 2; i++)
			Thread.sleep(100);
		final java.util.List<String> titles = new java.util.ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			for (int row = 0; row < table.getRowCount(); row++)
				titles.add(((MediaTableModel) table.getModel()).getMediaAt(row).expandTemplate("{TITLE}"));
		});
		assertEquals(2, titles.size());
		assertFalse(titles.contains("Vertigo"));
		// a Delete in the main window: the table window follows (it kept the video deleted, and counted it)
		Settings2.getInstance().setBoolean("records.confirm.delete", false);
		SwingUtilities.invokeAndWait(() -> {
			frame.openMedia(psycho);
			((ColumnDetailPanel) frame.listView.detailPanel).deleteRecord();
		});
		for (int i = 0; i < 50 && table.getRowCount() > 1; i++)
			Thread.sleep(100);
		assertEquals(1, table.getRowCount());
		// and a video added in the form (it showed only after a Refresh)
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.newRecord();
			ColumnDetailPanel form = (ColumnDetailPanel) frame.listView.detailPanel;
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText("Omega");
			form.saveRecord();
		});
		for (int i = 0; i < 50 && table.getRowCount() < 2; i++)
			Thread.sleep(100);
		assertEquals(2, table.getRowCount());
		// a column widened is stored with the settings, by its place in the model (nothing stored the window's widths)
		final javax.swing.table.TableColumn column = table.getColumnModel().getColumn(1);
		SwingUtilities.invokeAndWait(() -> {
			column.setPreferredWidth(207);
			table.doLayout();
		});
		// the tables' settings, those of the first test run (a class's)
		java.lang.reflect.Field field = com.cynedor.ui2.ResultTable.class.getDeclaredField("stringBundle");
		field.setAccessible(true);
		final com.cynedor.util.Settings2 settings = (com.cynedor.util.Settings2) field.get(null);
		SwingUtilities.invokeAndWait(() -> settings.save());
		assertTrue(column.getWidth() > 150);
		assertEquals("" + column.getWidth(), settings.getString(table.getRegistryKey(), "").split(",")[column.getModelIndex()]);
		// and kept while the column is hidden (it was stored as 75)
		final int width = column.getWidth();
		SwingUtilities.invokeAndWait(() -> {
			table.removeColumn(column);
			settings.save();
		});
		assertEquals("" + width, settings.getString(table.getRegistryKey(), "").split(",")[column.getModelIndex()]);
	}

	// the table window's look-up stores what the site has for each selected video (an unknown code
	// leaves its video as it was), and the main window shows the videos as stored, on the view it showed
	@Test
	public void theMainWindowShowsWhatALookUpStored() throws Exception {
		HttpServer sites = standIn();
		String base = "http://localhost:" + sites.getAddress().getPort(), site = "/video/search?upc={0}";
		try {
			// Insert's videos start with the default values, as New's do
			Settings2.getInstance().setBoolean("default.apply", true);
			Settings2.getInstance().setString("default.PURCHASEPLACE", "Shop X");
			twoVideosToLookUp(base, site);
			Settings2.getInstance().setBoolean("default.apply", false);
			// the code saved in the main window since the table was read is the one looked up (the table's was, and
			// was stored back over it), without the separators and spaces it was typed with (the site found nothing)
			ReaderDatabase db = AppContext.getDatabase();
			db.createStatement().executeUpdate("UPDATE " + db.getTableName() + " SET " + db.getCodeColumn() + " = '0 77770-00119-3' WHERE "
					+ db.getCodeColumn() + " = '000000000001'");
			// that video's form shows with a change: Yes saves it first (saved after the look-up, it wrote the video read before)
			SwingUtilities.invokeAndWait(() -> frame.reloadCurrent());
			for (int i = 0; i < 100 && !shown(db.getCodeColumn()).contains("0 77770-00119-3"); i++)
				Thread.sleep(100);
			java.sql.ResultSet row = db.createStatement().executeQuery("SELECT ROWKEY FROM VIDEO WHERE " + db.getCodeColumn() + " = '0 77770-00119-3'");
			row.next();
			final VideoObject video = ((ArticleSource) db).getVideo(row.getLong(1));
			// with one disc, as New makes it (0 discs while its form showed a disc)
			assertEquals(1, ((Number) video.getValue(VideoObject.indexOf("DISCS"))).intValue());
			assertEquals("Shop X", video.getText(VideoObject.indexOf("PURCHASEPLACE")));
			com.cynedor.ui.RecordViewsTest.answer(true);
			final int[] view = new int[1];
			SwingUtilities.invokeAndWait(() -> {
				frame.getDocumentView().setPage(0);
				frame.openMedia(video);
				view[0] = frame.listView.view;
				((javax.swing.text.JTextComponent) ((ColumnDetailPanel) frame.listView.detailPanel).editors[VideoObject.indexOf("SERIES")]).setText("Silent Era");
				VideoListPanel.getTable(frame.listPanel).selectAll();
				frame.listPanel.actionPerformed(new java.awt.event.ActionEvent(frame.listPanel, 0, "update"));
			});
			for (int i = 0; i < 150 && !shown("TITLE").contains("Metropolis"); i++)
				Thread.sleep(100);
			assertEquals("[000000000000, Metropolis]", shown("TITLE").toString());
			assertEquals("Silent Era", shown("SERIES").get(1));
			// the video tells the site it was looked up on (the form's Look-up Source stayed empty)
			assertEquals("video", ((ArticleSource) db).getVideo(video.getRowKey()).getText(VideoObject.indexOf("SOURCE")));
			// on the view it showed (Show All went to the covers, and left the search)
			assertEquals(view[0], frame.listView.view);
			// so does Insert, before its wizard (it asked after adding the records, and again after the look-up): Yes saves
			com.cynedor.ui.RecordViewsTest.answer(true);
			Timer leaving = new Timer(200, e -> {
				for (Window window : Window.getWindows())
					if (window instanceof com.cynedor.ui.ImportDialog && window.isShowing())
						window.dispose();
			});
			leaving.start();
			SwingUtilities.invokeAndWait(() -> {
				frame.openMedia(((ArticleSource) db).getVideo(video.getRowKey()));
				((javax.swing.text.JTextComponent) ((ColumnDetailPanel) frame.listView.detailPanel).editors[VideoObject.indexOf("SERIES")]).setText("Expressionism");
				frame.listPanel.actionPerformed(new java.awt.event.ActionEvent(frame.listPanel, 0, "insert"));
			});
			leaving.stop();
			assertEquals("Expressionism", ((ArticleSource) db).getVideo(video.getRowKey()).getText(VideoObject.indexOf("SERIES")));
			// Insert and Look Up change records at full access only: read-only access (the Password page) greys them (Insert
			// added records, Look Up stored what the site found)
			db.setAccessMode(2);
			VideoListPanel.getTable(frame.listPanel).selectAll();
			frame.listPanel.menuSelected(null);
			for (int menu = 0; menu < frame.listPanel.getJMenuBar().getMenuCount(); menu++)
				for (java.awt.Component item : frame.listPanel.getJMenuBar().getMenu(menu).getMenuComponents())
					if (item instanceof javax.swing.JMenuItem && java.util.Arrays.asList("insert", "update").contains(((javax.swing.JMenuItem) item).getActionCommand()))
						assertFalse(item.isEnabled());
			// nor does Done store the look-up state (it did)
			SwingUtilities.invokeAndWait(() -> frame.listPanel.actionPerformed(new java.awt.event.ActionEvent(frame.listPanel, 0, "mark")));
			java.sql.ResultSet states = db.createStatement().executeQuery("SELECT COUNT(*) FROM VIDEO WHERE LOOKUPSTATUS = 1");
			states.next();
			assertEquals(0, states.getInt(1));
			// so do Update Records and Restore a Backup: read-only access opens neither (the one imported into the collection, the
			// other wrote records into it, and the backup's settings dropped the password)
			java.lang.reflect.Field commands = MainFrame.class.getDeclaredField("STRINGS");
			commands.setAccessible(true);
			for (String command : new String[] { ((String[]) commands.get(null))[48], AppContext.RESTORE })
				SwingUtilities.invokeLater(() -> frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, command)));
			// nor, with the lists kept, a restore (its settings gave full access without the password) or an update (it added the
			// file's list entries, and records the forms may not), nor Set a Field (video's middle level lends copies only)
			SwingUtilities.invokeAndWait(() -> db.setAccessMode(1));
			for (String command : new String[] { ((String[]) commands.get(null))[48], AppContext.RESTORE, AppContext.BATCH_UPDATE })
				SwingUtilities.invokeLater(() -> frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, command)));
			boolean opened = false;
			for (int i = 0; i < 20 && !opened; i++) {
				Thread.sleep(100);
				for (Window window : Window.getWindows())
					if ((window instanceof com.cynedor.ui.FormatWizard || window instanceof com.cynedor.ui.OptionsDialog
							|| window instanceof com.cynedor.ui.Document2) && window.isShowing()) {
						opened = true;
						window.dispose();
					}
			}
			assertFalse(opened);
			db.setAccessMode(0);
		} finally {
			sites.stop(0);
		}
	}

	// a merge in a list's editor changes the videos that held the merged entry: once the editor is
	// closed the main window shows them with the entry they now hold (an edit would write the old one back)
	/** Starts the web stand-in on a free port, the scripts where the look-up runs them (an earlier test may have fetched them). */
	private static HttpServer standIn() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		for (File script : new File("src/main/resources/scripts").listFiles())
			Files.copy(script.toPath(), new File(Settings2.getInstance().getPrimaryDirectory(), script.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		return WebStandIn.start(port, new File("stubs/com/cynedor/stubs/catalogue.tsv"), new File("src/main/resources/scripts"));
	}

	/** Points the look-up at a site (its scripts and data under base's /cynedor/) and adds two videos to look up. */
	private void twoVideosToLookUp(String base, String site) throws Exception {
		Settings2 settings = Settings2.getInstance();
		settings.setString("lookup.scripts.url", base + "/cynedor/scripts/");
		settings.setString("lookup.data.url", base + "/cynedor/data/");
		settings.setString("lookup.sites", "video");
		settings.setString("lookup.sites.video.url", base + site);
		SwingUtilities.invokeAndWait(() -> {
			frame.showLicense(true);
			frame.listPanel.addRecord("000000000001");
			frame.listPanel.addRecord("000000000000");
			frame.reloadCurrent();
			frame.showLicense(false);
		});
		for (int i = 0; i < 100 && VideoListPanel.getTable(frame.listPanel).getRowCount() < 2; i++)
			Thread.sleep(100);
	}

	// the table window's Find on a column heading finds a cell by the text it shows: a year by its first digits, a yes/no
	// column by Yes (a number cell was passed over, nothing was found in Year, Discs and the other number columns; a yes/no
	// was found by its hidden true/false)
	@Test
	public void theTableWindowsFindTakesTheTextShown() throws Exception {
		VideoObject video = new VideoObject();
		video.setTitle("Nosferatu");
		video.setYear("1922");
		video.setText(VideoObject.indexOf("FAVORITE"), "true");
		((ArticleSource) AppContext.getDatabase()).saveVideo(video, new Disc[] { new Disc() });
		saved("Alien");
		SwingUtilities.invokeAndWait(() -> frame.listPanel.refresh());
		final MediaTable table = VideoListPanel.getTable(frame.listPanel);
		for (int i = 0; i < 100 && table.getRowCount() < 2; i++)
			Thread.sleep(100);
		java.lang.reflect.Method find = com.cynedor.ui2.ResultTable.class.getDeclaredMethod("findRowByPrefix", int.class, String.class);
		find.setAccessible(true);
		final int[] found = new int[2];
		SwingUtilities.invokeAndWait(() -> {
			// the year's and the favourite's columns in Nosferatu's row, Alien's row chosen before each Find
			int year = 0, favorite = 0, nosferatu = 0;
			for (int row = 0; row < table.getRowCount(); row++)
				for (int each = 0; each < table.getColumnCount(); each++)
					if (Integer.valueOf(1922).equals(table.getValueAt(row, each)))
						year = each;
					else if ("true".equals(table.getValueAt(row, each))) {
						favorite = each;
						nosferatu = row;
					}
			try {
				table.setRowSelectionInterval(1 - nosferatu, 1 - nosferatu);
				find.invoke(table, year, "192");
				found[0] = table.getSelectedRow() - nosferatu;
				table.setRowSelectionInterval(1 - nosferatu, 1 - nosferatu);
				find.invoke(table, favorite, "Yes");
				found[1] = table.getSelectedRow() - nosferatu;
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(0, found[0]);
		assertEquals(0, found[1]);
	}

	// a row's site is read with the Look-up Site column hidden (View at the Site threw: the hidden column is shown at none)
	@Test
	public void aRowsSiteIsReadWithItsColumnHidden() throws Exception {
		saved("Alien");
		SwingUtilities.invokeAndWait(() -> frame.listPanel.refresh());
		final MediaTable table = VideoListPanel.getTable(frame.listPanel);
		for (int i = 0; i < 100 && table.getRowCount() < 1; i++)
			Thread.sleep(100);
		final Object[] site = new Object[2];
		SwingUtilities.invokeAndWait(() -> {
			site[0] = table.getModel().getValueAt(0, 105);
			table.hideColumn(105);
			site[1] = table.getModel().getValueAt(0, 105);
		});
		assertNotNull(site[0]);
		assertEquals(site[0], site[1]);
	}

	// one look-up at a time: Look Up while another waits for its site starts none (the two shared the window's script, and
	// stored one video's hit and code into the other)
	@Test
	public void aLookUpWaitsForTheOneRunning() throws Exception {
		java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
		java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
		HttpServer held = HttpServer.create(new java.net.InetSocketAddress("localhost", 0), 0);
		held.createContext("/", exchange -> {
			if (exchange.getRequestURI().getPath().equals("/video")) {
				asked.incrementAndGet();
				try {
					answer.await(10, java.util.concurrent.TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		held.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		held.start();
		String base = "http://localhost:" + held.getAddress().getPort(), site = "/video?upc={0}";
		try {
			twoVideosToLookUp(base, site);
			// a row chosen enables the Edit menu's items, whose keys work with the menu unopened (they kept the state the menu
			// was last opened in: Ctrl+Alt+V did nothing)
			java.lang.reflect.Field viewItem = com.cynedor.ui.RecordTablePanel.class.getDeclaredField("deleteItem");
			viewItem.setAccessible(true);
			SwingUtilities.invokeAndWait(() -> {
				VideoListPanel.getTable(frame.listPanel).clearSelection();
				frame.listPanel.menuSelected(null);
				VideoListPanel.getTable(frame.listPanel).setRowSelectionInterval(0, 0);
			});
			assertTrue(((java.awt.Component) viewItem.get(frame.listPanel)).isEnabled());
			for (int row = 0; row < 2; row++) {
				final int only = row;
				SwingUtilities.invokeAndWait(() -> {
					VideoListPanel.getTable(frame.listPanel).setRowSelectionInterval(only, only);
					frame.listPanel.actionPerformed(new java.awt.event.ActionEvent(frame.listPanel, 0, "update"));
				});
				for (int i = 0; i < 100 && asked.get() == 0; i++)
					Thread.sleep(50);
			}
			Thread.sleep(500);
			assertEquals(1, asked.get());
			// a refresh meanwhile leaves Stop usable, and Insert (whose look-up would not be made) greyed
			SwingUtilities.invokeAndWait(() -> frame.listPanel.refresh());
			Thread.sleep(1000);
			java.lang.reflect.Field stop = com.cynedor.ui.RecordTablePanel.class.getDeclaredField("cancelAction");
			java.lang.reflect.Field insert = com.cynedor.ui2.MenuFactory.class.getDeclaredField("insertItem");
			stop.setAccessible(true);
			insert.setAccessible(true);
			SwingUtilities.invokeAndWait(() -> frame.listPanel.menuSelected(null));
			assertTrue(((java.awt.Component) stop.get(frame.listPanel)).isEnabled());
			assertFalse(((java.awt.Component) insert.get(frame.listPanel)).isEnabled());
			// so is Look Up after Stop, while the stopped one waits, and with another row chosen (pressed, it started none)
			java.lang.reflect.Field lookUp = com.cynedor.ui.RecordTablePanel.class.getDeclaredField("deleteAction");
			lookUp.setAccessible(true);
			SwingUtilities.invokeAndWait(() -> frame.listPanel.actionPerformed(new java.awt.event.ActionEvent(frame.listPanel, 0, "cancel")));
			assertFalse(((java.awt.Component) lookUp.get(frame.listPanel)).isEnabled());
			SwingUtilities.invokeAndWait(() -> VideoListPanel.getTable(frame.listPanel).setRowSelectionInterval(0, 0));
			assertFalse(((java.awt.Component) lookUp.get(frame.listPanel)).isEnabled());
		} finally {
			answer.countDown();
			held.stop(0);
		}
	}

	// a look-up stores its hits into the collection it was asked for: another opened while the site is waited for ends it at
	// once (the hit was stored into that one's video of the same number; then the look-up went on asking for the rest), the
	// same file opened again does not (its hit was dropped)
	@Test
	public void aLookUpEndsWhenAnotherCollectionOpens() throws Exception {
		HttpServer sites = standIn();
		String base = "http://localhost:" + sites.getAddress().getPort();
		java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
		final java.util.concurrent.CountDownLatch[] answer = { new java.util.concurrent.CountDownLatch(1) };
		HttpServer held = HttpServer.create(new java.net.InetSocketAddress("localhost", 0), 0);
		held.createContext("/", exchange -> {
			asked.incrementAndGet();
			try {
				answer[0].await(10, java.util.concurrent.TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			byte[] page = new java.net.URL(base + exchange.getRequestURI()).openStream().readAllBytes();
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		held.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		held.start();
		String other = new File(Files.createTempDirectory("other").toFile(), "other.data").getPath();
		try {
			twoVideosToLookUp(base, "/video/search?upc={0}");
			Settings2.getInstance().setString("lookup.sites.video.url", "http://localhost:" + held.getAddress().getPort() + "/video/search?upc={0}");
			lookUpHeld("000000000000", asked);
			frame.replaceDatabase(other, true);
			SwingUtilities.invokeAndWait(() -> {
				frame.databaseOpened();
				frame.showLicense(true);
				frame.listPanel.addRecord("000000000002");
				frame.listPanel.addRecord("000000000003");
				frame.showLicense(false);
			});
			answer[0].countDown();
			Thread.sleep(3000);
			assertEquals(1, asked.get());
			assertEquals(0, metropolises());
			answer[0] = new java.util.concurrent.CountDownLatch(1);
			asked.set(0);
			lookUpHeld("000000000003", asked);
			frame.replaceDatabase(AppContext.getDatabase().getPath() + ".data", false);
			SwingUtilities.invokeAndWait(() -> frame.databaseOpened());
			answer[0].countDown();
			Thread.sleep(3000);
			assertEquals(1, metropolises());
		} finally {
			answer[0].countDown();
			held.stop(0);
			sites.stop(0);
		}
	}

	/** Gives the video of a code Metropolis's, and looks all the videos up until the site is first asked. */
	private void lookUpHeld(String code, java.util.concurrent.atomic.AtomicInteger asked) throws Exception {
		ReaderDatabase db = AppContext.getDatabase();
		db.createStatement().executeUpdate("UPDATE VIDEO SET " + db.getCodeColumn() + " = '077770001193' WHERE " + db.getCodeColumn() + " = '" + code + "'");
		for (int i = 0; i < 100 && VideoListPanel.getTable(frame.listPanel).getRowCount() < 2; i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			VideoListPanel.getTable(frame.listPanel).selectAll();
			frame.listPanel.actionPerformed(new java.awt.event.ActionEvent(frame.listPanel, 0, "update"));
		});
		for (int i = 0; i < 100 && asked.get() == 0; i++)
			Thread.sleep(100);
	}

	/** @return how many videos of the collection open are Metropolis */
	private static int metropolises() throws Exception {
		java.sql.ResultSet found = AppContext.getDatabase().createStatement().executeQuery("SELECT COUNT(*) FROM VIDEO WHERE TITLE = 'Metropolis'");
		found.next();
		return found.getInt(1);
	}

	@Test
	public void theMainWindowShowsTheVideosAsAListsMergeLeftThem() throws Exception {
		ArticleSource db = (ArticleSource) AppContext.getDatabase();
		final LookupModel categories = db.findTable(2);
		final long horror = categories.addItem("Horror");
		VideoObject alien = new VideoObject();
		alien.setTitle("Alien");
		alien.setValue(VideoObject.indexOf("CATEGORY1"), "Horror");
		db.saveVideo(alien, new Disc[] { new Disc() });
		reloadUntilShown("CATEGORY1", "Horror");
		// the user merges Horror into Thriller (what the editor's Merge does) and closes the editor
		Timer user = new Timer(200, event -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof ListEditorDialog && window.isShowing()) {
					categories.replaceId(horror, categories.addItem("Thriller"));
					window.dispose();
				}
			}
		});
		user.start();
		SwingUtilities.invokeAndWait(() -> frame.showForm(2));
		user.stop();
		for (int i = 0; i < 100 && !shown("CATEGORY1").contains("Thriller"); i++)
			Thread.sleep(100);
		assertEquals("[Thriller]", shown("CATEGORY1").toString());
	}

	// Refresh the Lists on a lost connection (the server stopped) says that no collection is open (it emptied the view and
	// said the lists were read again)
	@Test
	public void refreshTheListsOnALostConnectionSaysSo() throws Exception {
		saved("Alien");
		reloadUntilShown("TITLE", "Alien");
		AppContext.getConnection().createStatement().getConnection().close();
		final javax.swing.JLabel status = (javax.swing.JLabel) com.cynedor.ui.WizardJobsTest.findComponent(frame.getStatusBar(), javax.swing.JLabel.class);
		SwingUtilities.invokeAndWait(() -> frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, "refresh")));
		assertEquals(Settings2.getInstance().getText("status.nodatabase"), status.getText());
	}

	// Copies and Loans on a lost connection (the server stopped) says that no collection is open (it did nothing, unsaid)
	@Test
	public void copiesAndLoansOnALostConnectionSaySo() throws Exception {
		final VideoObject alien = saved("Alien");
		reloadUntilShown("TITLE", "Alien");
		AppContext.getConnection().createStatement().getConnection().close();
		final javax.swing.JLabel status = (javax.swing.JLabel) com.cynedor.ui.WizardJobsTest.findComponent(frame.getStatusBar(), javax.swing.JLabel.class);
		SwingUtilities.invokeAndWait(() -> {
			frame.getSelectedItem().selectKey(alien.getRowKey(), false);
			frame.showCopies();
		});
		assertEquals(Settings2.getInstance().getText("status.nodatabase"), status.getText());
	}

	// Set a Field on "the records the list shows" takes them in the order the list and the covers show them (a sequence
	// numbered them in the order read)
	@Test
	public void theViewsHandTheirVideosOnInTheOrderShown() throws Exception {
		final VideoObject jaws = saved("Jaws");
		saved("Alien");
		reloadUntilShown("TITLE", "Alien");
		final Object[] first = new Object[2];
		java.lang.reflect.Field order = com.cynedor.ui.TablePane.class.getDeclaredField("sortCombo");
		order.setAccessible(true);
		final javax.swing.JComboBox descending = (javax.swing.JComboBox) order.get(frame.listView.tablePane);
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.LIST);
			com.cynedor.ui2.SortableTable table = (com.cynedor.ui2.SortableTable) frame.listView.listPane.getTable();
			com.cynedor.ui2.SortColumn title = new com.cynedor.ui2.SortColumn(table.getColumnModel().getColumn(table.getColumnModel().getColumnIndex("Title")).getModelIndex());
			title.setDirection(2);
			table.clearSortKeys();
			table.addSortKey(title);
			table.applySort();
			first[0] = frame.getSelection().rowKeyList().get(0);
			frame.listView.showIn(ListViewPanel.TABLE);
			descending.setSelectedIndex(1);
			first[1] = frame.getSelection().rowKeyList().get(0);
		});
		assertEquals(jaws.getRowKeyStr(), first[0]);
		assertEquals(jaws.getRowKeyStr(), first[1]);
	}

	// a video opened in the covers, then one opened in the list: back in the covers, the covers show
	// (the form the list took left the covers view empty)
	@Test
	public void theCoversShowAgainAfterTheListOpenedAVideo() throws Exception {
		saved("Alien");
		reloadUntilShown("TITLE", "Alien");
		final ListViewPanel views = frame.listView;
		SwingUtilities.invokeAndWait(() -> views.showIn(ListViewPanel.TABLE));
		SwingUtilities.invokeAndWait(() -> {
			views.tablePane.selectIndex(0);
			views.tablePane.openDetail();
			views.showIn(ListViewPanel.LIST);
			views.listPane.getTable().setRowSelectionInterval(0, 0);
			views.listPane.openDetail();
			views.showIn(ListViewPanel.TABLE);
		});
		assertTrue(com.cynedor.ui.WizardJobsTest.findComponent(views.tablePane, javax.swing.JScrollPane.class) != null);
		// a search shows Alien and Aliens; Alien saved in the covers as Brazil leaves the search: the form shows the video in
		// its place, as the list's form does (the covers' row of its key, -1, threw, and the window stayed busy)
		saved("Aliens");
		searchTitles("Alien", 2);
		final String[] title = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			views.showIn(ListViewPanel.TABLE);
			views.tablePane.selectIndex(0);
			views.tablePane.openDetail();
			ColumnDetailPanel form = (ColumnDetailPanel) views.detailPanel;
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText("Brazil");
			form.saveRecord();
			title[0] = form.getTitle();
		});
		assertEquals("Aliens", title[0]);
		// one Edit Lists or Set a Field leaves out of the search, none in its place: the form in the covers and in the list
		// reads it again as stored (it kept the values read before, and its Save put them back)
		AppContext.getDatabase().createStatement().executeUpdate("UPDATE VIDEO SET TITLE = 'Xanadu' WHERE TITLE = 'Aliens'");
		SwingUtilities.invokeAndWait(() -> frame.performExtraCommand(AppContext.REFRESH));
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> assertEquals("Xanadu", ((ColumnDetailPanel) views.detailPanel).getTitle()));
		saved("Alien");
		searchTitles("Alien", 1);
		SwingUtilities.invokeAndWait(() -> {
			views.showIn(ListViewPanel.LIST);
			views.listPane.getTable().setRowSelectionInterval(0, 0);
			views.listPane.openDetail();
		});
		AppContext.getDatabase().createStatement().executeUpdate("UPDATE VIDEO SET TITLE = 'Yentl' WHERE TITLE = 'Alien'");
		SwingUtilities.invokeAndWait(() -> frame.performExtraCommand(AppContext.REFRESH));
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> assertEquals("Yentl", ((ColumnDetailPanel) views.detailPanel).getTitle()));
		// a video opened in the covers after another was added stays in the form when the views are read again (Edit
		// Lists' OK, Refresh: the one added came back)
		final VideoObject added = saved("Delta");
		SwingUtilities.invokeAndWait(() -> {
			views.showIn(ListViewPanel.TABLE);
			views.showAdded(added.getRowKey());
			views.tablePane.showList();
			for (int i = 0; i < views.tablePane.itemCount(); i++)
				if (views.tablePane.itemAt(i).getRowKey() != added.getRowKey())
					views.tablePane.selectIndex(i);
			views.tablePane.openDetail();
			title[0] = ((ColumnDetailPanel) views.detailPanel).getTitle();
			frame.performExtraCommand(AppContext.REFRESH);
		});
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> assertEquals(title[0], ((ColumnDetailPanel) views.detailPanel).getTitle()));
		// and in the covers and the list, after another program added one before it (the one in its place showed)
		saved("Aardvark");
		SwingUtilities.invokeAndWait(() -> frame.performExtraCommand(AppContext.REFRESH));
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(title[0], ((ColumnDetailPanel) views.detailPanel).getTitle());
			views.showIn(ListViewPanel.LIST);
			views.listPane.getTable().setRowSelectionInterval(1, 1);
			views.listPane.openDetail();
			title[0] = ((ColumnDetailPanel) views.detailPanel).getTitle();
		});
		saved("Aaron");
		SwingUtilities.invokeAndWait(() -> frame.performExtraCommand(AppContext.REFRESH));
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> assertEquals(title[0], ((ColumnDetailPanel) views.detailPanel).getTitle()));
		// and a new record's blank form, with no tree made yet, leaves the window in use (the read threw, and it stayed busy)
		SwingUtilities.invokeAndWait(() -> {
			views.newRecord();
			frame.performExtraCommand(AppContext.REFRESH);
		});
		assertFalse(frame.getGlassPane().isVisible());
		// one another program deleted leaves the form, in the covers, the tree (from its group's table) and the list (the one
		// in its place showed, or the one deleted stayed)
		saved("Aaron");
		for (final int view : new int[] { ListViewPanel.TABLE, ListViewPanel.TREE, ListViewPanel.LIST }) {
			SwingUtilities.invokeAndWait(() -> {
				views.showIn(view);
				views.tablePane.selectIndex(0);
				views.listPane.getTable().setRowSelectionInterval(0, 0);
				if (view == ListViewPanel.LIST)
					views.listPane.openDetail();
				else if (view == ListViewPanel.TABLE)
					views.tablePane.openDetail();
				else {
					tree().setSelectionRow(0);
					views.treePane.getDetailPane().getTable().setRowSelectionInterval(1, 1);
					views.treePane.getDetailPane().openDetail();
				}
				AppContext.getDatabase().deleteById(((ColumnDetailPanel) views.detailPanel).record.getRowKey());
				frame.performExtraCommand(AppContext.REFRESH);
			});
			Thread.sleep(1000);
			SwingUtilities.invokeAndWait(() -> assertFalse(views.detailPanel.isShowing() && ((ColumnDetailPanel) views.detailPanel).record != null));
		}
		SwingUtilities.invokeAndWait(() -> {
			views.listPane.getTable().setRowSelectionInterval(0, 0);
			views.listPane.openDetail();
		});
		// File > Refresh the Lists asks about a change in the form first (it was lost)
		java.util.List<Window> shown = new java.util.ArrayList<>();
		Timer closing = com.cynedor.dialogs.DatabaseConnectionTest.closeDialogs(shown);
		SwingUtilities.invokeAndWait(() -> {
			((javax.swing.text.JTextComponent) ((ColumnDetailPanel) views.detailPanel).editors[VideoObject.indexOf("TITLE")]).setText("Zorro");
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.REFRESH));
		});
		Thread.sleep(1000);
		closing.stop();
		assertEquals(1, shown.size());
		// the form's fields take no more than their columns hold (a longer title failed the Save), the notes more
		SwingUtilities.invokeAndWait(() -> {
			ColumnDetailPanel form = (ColumnDetailPanel) views.detailPanel;
			for (String column : new String[] { "TITLE", "NOTES" })
				((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf(column)]).setText(String.format("%300s", "x"));
			assertEquals(255, ((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).getText().length());
			assertEquals(300, ((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("NOTES")]).getText().length());
		});
	}

	// Back shows the page before in the view it was left in, and the view box names that view (it named the view
	// left, which could then not be chosen in it), also before a search of the search form
	@Test
	public void theViewBoxNamesTheViewBackShows() throws Exception {
		saved("Alien");
		reloadUntilShown("TITLE", "Alien");
		final VideoObject added = saved("Brazil");
		final SearchView box = (SearchView) frame.getDocumentView();
		final int[] named = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			box.setView(ListViewPanel.LIST);
			frame.listView.showAdded(added.getRowKey());
			box.setView(ListViewPanel.TABLE);
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.BACK));
			named[0] = Integer.parseInt((String) box.codes.elementAt(box.viewCombo.getSelectedIndex()));
		});
		assertEquals(ListViewPanel.LIST, frame.getDocumentView().getView());
		assertEquals(ListViewPanel.LIST, named[0]);
		// a search first, a page a second step back could go to
		final Object[] before = { frame.getHistory().current() };
		SwingUtilities.invokeAndWait(() -> {
			frame.showMainPanel(true);
			frame.getContentPanel().fields[0].setText("Brazil");
			frame.getContentPanel().search();
		});
		for (int i = 0; i < 50 && frame.getHistory().current() == before[0]; i++)
			Thread.sleep(100);
		// a search of the search form shows in the list; Back shows the page before it in the covers it showed (the
		// list, which showing the search set there)
		SwingUtilities.invokeAndWait(() -> {
			box.setView(ListViewPanel.TABLE);
			before[0] = frame.getHistory().current();
			frame.showMainPanel(true);
			frame.getContentPanel().fields[0].setText("Alien");
			frame.getContentPanel().search();
		});
		for (int i = 0; i < 50 && ((com.cynedor.history.PageState) frame.getHistory().current()).pageNumber != ListViewPanel.LIST; i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.BACK)));
		assertEquals(ListViewPanel.TABLE, frame.getDocumentView().getView());
		// one page back: the view it showed did not step back again (it went two pages back)
		assertSame(before[0], frame.getHistory().current());
		// Refresh, where Set a Field, Edit Lists and an import end, has the other pages read again when shown, as a save does
		// (Back and Forward showed them as they were before the change)
		SwingUtilities.invokeAndWait(() -> frame.performExtraCommand(AppContext.REFRESH));
		assertTrue(((com.cynedor.history.PageState) frame.getHistory().lastElement()).locked);
	}

	// an import that changed the collection has the pages before it read again when shown, as music's does (its end is
	// no Refresh: Back showed them as they were before the import)
	@Test
	public void anImportHasThePagesBeforeItReadAgain() throws Exception {
		saved("Alien");
		reloadUntilShown("TITLE", "Alien");
		final com.cynedor.history.PageState before = (com.cynedor.history.PageState) frame.getHistory().current();
		before.locked = false;
		final ConfigTask task = new ConfigTask(frame);
		task.construct();
		com.cynedor.ui.WizardJobsTest.finishedAsImported(task);
		assertTrue(before.locked);
		Thread.sleep(2000);
	}

	// the record form's Print in the covers prints the list of the videos they show, with the video selected
	// in them (the covers have no list: nothing was printed)
	@Test
	public void theCoversPrintTheListOfTheirVideos() throws Exception {
		saved("Alien");
		final VideoObject jaws = saved("Jaws");
		reloadUntilShown("TITLE", "Jaws");
		final CollectionStats[] printed = new CollectionStats[1];
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.TABLE);
			frame.listView.tablePane.selectKey(jaws.getRowKey(), false);
			printed[0] = frame.getRecordPanel().getPrintList(frame.getSelection());
		});
		assertTrue(printed[0] instanceof com.cynedor.ui.DetailPane);
		assertEquals(2, printed[0].itemCount());
		assertEquals(jaws.getRowKey(), printed[0].selectedKey());
	}

	// Copies and Loans on a video another program on the server deleted since opens nothing (a loan was stored for no video)
	@Test
	public void noLoanIsMadeForAVideoDeletedSince() throws Exception {
		final VideoObject jaws = saved("Jaws");
		reloadUntilShown("TITLE", "Jaws");
		AppContext.getDatabase().createStatement().execute("DELETE FROM VIDEO");
		java.util.List<java.awt.Window> shown = new java.util.ArrayList<>();
		javax.swing.Timer closer = com.cynedor.dialogs.DatabaseConnectionTest.closeDialogs(shown);
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.TABLE);
			frame.listView.tablePane.selectKey(jaws.getRowKey(), false);
			frame.showCopies();
		});
		closer.stop();
		assertEquals(0, shown.size());
	}

	// a video's form is built with no ratings in their list (Edit Lists' Remove unused takes a new collection's five: the
	// program no longer started)
	@Test
	public void theFormIsBuiltWithNoRatings() throws Exception {
		AppContext.getDatabase().createStatement().execute("DELETE FROM MYRATING");
		AppContext.getDatabase().findTable(16).load();
		SwingUtilities.invokeAndWait(() -> new VideoPanel(frame, frame.listView));
	}

	// "Copies may be lent, nothing else changed" keeps the form's Print List, which changes nothing (the list could not be
	// printed there); Read only leaves it out
	@Test
	public void theMiddleLevelKeepsTheFormsPrintList() throws Exception {
		java.lang.reflect.Field print = com.cynedor.ui.DetailPanel.class.getDeclaredField("printButton");
		print.setAccessible(true);
		final VideoPanel[] forms = new VideoPanel[3];
		SwingUtilities.invokeAndWait(() -> {
			for (int mode = 1; mode <= 2; mode++) {
				AppContext.getDatabase().setAccessMode(mode);
				forms[mode] = new VideoPanel(frame, frame.listView);
			}
			AppContext.getDatabase().setAccessMode(0);
		});
		assertTrue(((java.awt.Component) print.get(forms[1])).getParent() != null);
		assertNull(((java.awt.Component) print.get(forms[2])).getParent());
	}

	// with no collection open (its server not reached again at Open from Server), a video's Save leaves the window in use
	// (the connection gone threw past the form's catch: the window stayed busy for good); Undo on a video's form shows it as
	// handed (reading its pictures threw: Undo, and No to saving it, did nothing)
	@Test
	public void aSaveWithNoCollectionOpenLeavesTheWindowInUse() throws Exception {
		final VideoObject alien = saved("Alien");
		SwingUtilities.invokeAndWait(() -> frame.openMedia(alien));
		AppContext.getDatabase().release();
		AppContext.getDatabase().setConnected(false); // as Open from Server leaves it where the server is not reached
		final boolean[] inUse = new boolean[1];
		java.util.List<Window> shown = new java.util.ArrayList<>();
		Timer closing = com.cynedor.dialogs.DatabaseConnectionTest.closeDialogs(shown);
		SwingUtilities.invokeAndWait(() -> {
			((ColumnDetailPanel) frame.listView.detailPanel).refreshView();
			frame.listView.newRecord();
			ColumnDetailPanel form = (ColumnDetailPanel) frame.listView.detailPanel;
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText("Zorro");
			form.saveRecord();
			inUse[0] = frame.getJMenuBar().isEnabled();
		});
		closing.stop();
		assertTrue(inUse[0]);
		assertEquals(1, shown.size());
	}

	// the tree's table sorts titles as the Sorting page says under the Sort page's order, as the list does (it kept the
	// leading articles)
	@Test
	public void theTreesTableSortsTitlesAsTheList() throws Exception {
		Settings2.getInstance().setInt("list.sort.column", VideoObject.indexOf("TITLE"));
		Settings2.getInstance().setBoolean("sort.articles.ignore", true);
		saved("Banana");
		saved("A Cat");
		saved("Apple");
		reloadUntilShown("TITLE", "Apple");
		final java.util.List<String> titles = new java.util.ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.TREE);
			tree().setSelectionRow(0);
			CollectionStats table = (CollectionStats) treePart("detailPane");
			for (int row = 0; row < table.itemCount(); row++)
				titles.add(((VideoObject) table.itemAt(row)).getTitle());
		});
		assertEquals(java.util.Arrays.asList("Apple", "Banana", "A Cat"), titles);
	}

	// in a tree of no groups (by category, no video has one), View > Back and Forward on a video chosen in the root's table
	// leave the step to that table (the tree asked for the path of group -1, and threw)
	@Test
	public void backAndForwardInATreeOfNoGroups() throws Exception {
		saved("Alien");
		saved("Jaws");
		reloadUntilShown("TITLE", "Jaws");
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.TREE);
			((javax.swing.JComboBox) treePart("categoryCombo")).setSelectedIndex(1);
		});
		final javax.swing.JTable table = ((com.cynedor.ui.DetailPane) treePart("detailPane")).getTable();
		for (int row = 0; row < 2; row++) {
			final int chosen = row;
			SwingUtilities.invokeAndWait(() -> {
				tree().setSelectionRow(0);
				table.setRowSelectionInterval(chosen, chosen);
				for (String command : new String[] { AppContext.FORWARD, AppContext.BACK }) {
					com.cynedor.event.CommandEvent step = new com.cynedor.event.CommandEvent(frame);
					step.setCommand(command);
					frame.dispatch(step);
				}
			});
			if (row == 1)
				break;
			// and with one group, Back from the second of the videos in none, which come first (the path of group -1 threw)
			VideoObject zulu = new VideoObject();
			zulu.setTitle("Zulu");
			zulu.setValue(VideoObject.indexOf("CATEGORY1"), "Drama");
			((ArticleSource) AppContext.getDatabase()).saveVideo(zulu, new Disc[] { new Disc() });
			SwingUtilities.invokeAndWait(() -> frame.performExtraCommand(AppContext.REFRESH));
			Thread.sleep(1000);
		}
	}

	// a command while a search runs (its page not yet made) is taken by no view, in each of them (the views threw)
	@Test
	public void aCommandWhileASearchRunsIsTakenByNoView() throws Exception {
		for (final int view : new int[] { ListViewPanel.TABLE, ListViewPanel.TREE, ListViewPanel.LIST, ListViewPanel.PICTURES }) {
			SwingUtilities.invokeAndWait(() -> {
				frame.listView.showIn(view);
				((SearchView) frame.getDocumentView()).setText("Alien");
				frame.runSearch(null);
				com.cynedor.event.CommandEvent step = new com.cynedor.event.CommandEvent(frame);
				step.setCommand(AppContext.FORWARD);
				frame.dispatch(step);
			});
		}
	}

	// a video's form shows it as stored (the list's copy, from its search, put back at Save what another program on the
	// server had changed since), and the list holds it so; one deleted since opens nothing
	@Test
	public void theFormOpensOnTheVideoAsStored() throws Exception {
		final VideoObject jaws = saved("Jaws");
		reloadUntilShown("TITLE", "Jaws");
		AppContext.getDatabase().createStatement().execute("UPDATE VIDEO SET TITLE = 'Jaws 2'");
		final Object[] shown = new Object[2];
		SwingUtilities.invokeAndWait(() -> {
			frame.openMedia(jaws);
			shown[0] = frame.listView.detailPanel.getTitle();
		});
		// and so does the list a print of the form or a report reads (they gave the list's copy)
		assertEquals("Jaws 2", ((VideoObject) frame.listView.getItems().elementAt(0)).getTitle());
		AppContext.getDatabase().createStatement().execute("DELETE FROM VIDEO");
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.TREE);
			tree().expandRow(1);
			tree().setSelectionRow(2);
		});
		SwingUtilities.invokeAndWait(() -> shown[1] = frame.listView.detailPanel.isShowing());
		assertEquals("Jaws 2", shown[0]);
		assertEquals(false, shown[1]);
	}

	// a save of the form keeps the large pictures it does not show (each save wrote the small picture over the large one),
	// and a copy saved has the record's pictures, the large ones too (it had none)
	@Test
	public void aSaveOfTheFormKeepsTheLargePictures() throws Exception {
		final VideoObject alien = new VideoObject();
		alien.setTitle("Alien");
		alien.setImage1(new java.awt.image.BufferedImage(30, 20, java.awt.image.BufferedImage.TYPE_INT_RGB));
		alien.setLargeImage1(new java.awt.image.BufferedImage(300, 200, java.awt.image.BufferedImage.TYPE_INT_RGB));
		((ArticleSource) AppContext.getDatabase()).saveVideo(alien, new Disc[] { new Disc() });
		reloadUntilShown("TITLE", "Alien");
		final java.lang.reflect.Field copy = com.cynedor.ui.DetailPanel.class.getDeclaredField("copyButton");
		copy.setAccessible(true);
		final long[] copied = new long[1];
		SwingUtilities.invokeAndWait(() -> {
			frame.openMedia(alien);
			ColumnDetailPanel form = (ColumnDetailPanel) frame.listView.detailPanel;
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText("Aliens");
			form.saveRecord();
			try {
				((javax.swing.AbstractButton) copy.get(form)).doClick();
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
			form.saveRecord();
			copied[0] = form.getMediaObject().getRowKey();
		});
		ArticleSource videos = (ArticleSource) AppContext.getDatabase();
		assertEquals("Aliens", videos.getVideo(alien.getRowKey()).getTitle());
		assertEquals(300, videos.getVideo(alien.getRowKey()).getLargeImage1().getIconWidth());
		assertEquals(30, videos.getVideo(copied[0]).getImage1().getIconWidth());
		assertEquals(300, videos.getVideo(copied[0]).getLargeImage1().getIconWidth());
	}

	// the table window's Open opens a video the main window's search left out (it threw), asking first about a change in
	// the form (it was dropped unasked), and one from a new video's form or from the Search page (they did nothing)
	@Test
	public void theTableWindowOpensAVideoTheSearchLeftOut() throws Exception {
		final VideoObject alien = saved("Alien");
		final VideoObject jaws = saved("Jaws");
		final long[] opened = new long[3];
		Thread answering = com.cynedor.ui.RecordViewsTest.answer(true);
		SwingUtilities.invokeAndWait(() -> {
			java.util.Vector found = new java.util.Vector();
			found.addElement(alien);
			frame.listView.showResults(new int[] { 0 }, new String[] { "alien" }, found, ListViewPanel.LIST);
			frame.openMedia(alien);
			((javax.swing.text.JTextComponent) ((ColumnDetailPanel) frame.listView.detailPanel).editors[VideoObject.indexOf("TITLE")]).setText("Aliens");
			frame.openMedia(jaws);
			opened[0] = frame.getSelection().selectedKey();
			frame.listView.newRecord();
			frame.openMedia(alien);
			opened[1] = frame.getSelection() == null ? -1 : frame.getSelection().selectedKey();
			frame.showMainPanel(false);
			frame.openMedia(jaws);
			opened[2] = frame.getSelection() == null ? -1 : frame.getSelection().selectedKey();
		});
		answering.interrupt();
		assertEquals("Aliens", ((ArticleSource) AppContext.getDatabase()).getVideo(alien.getRowKey()).getTitle());
		assertEquals(jaws.getRowKey(), opened[0]);
		assertEquals(alien.getRowKey(), opened[1]);
		assertEquals(jaws.getRowKey(), opened[2]);
	}

	// a change given up ("No" to saving it) is dropped: the form shows the video as stored (each next step asked again)
	@Test
	public void aChangeGivenUpIsDropped() throws Exception {
		final ColumnDetailPanel form = changedInTheForm("Alien");
		com.cynedor.ui.RecordViewsTest.answer(false);
		final boolean[] left = new boolean[2];
		SwingUtilities.invokeAndWait(() -> {
			left[0] = frame.canClose();
			left[1] = form.isChanged();
		});
		assertTrue(left[0]);
		assertFalse(left[1]);
	}

	// with the Start-up page's close question on, No to closing leaves the form's change (the save question came first, and
	// its No dropped the change of a window that stayed)
	@Test
	public void noToClosingKeepsTheFormsChange() throws Exception {
		Settings2.getInstance().setBoolean("confirm.on.close", true);
		final ColumnDetailPanel form = changedInTheForm("Alien");
		SwingUtilities.invokeLater(() -> frame.closeWindow());
		for (int box = 0; box < 2; box++) {
			Thread answer = com.cynedor.ui.RecordViewsTest.answer(false);
			answer.join(3000);
			answer.interrupt();
		}
		final boolean[] changed = new boolean[1];
		SwingUtilities.invokeAndWait(() -> changed[0] = form.isChanged());
		assertTrue(changed[0]);
	}

	// the trial's Quit ends the program whatever the close question says (its No kept an expired trial running): the first
	// question asked is the form's own
	@Test
	public void theTrialsQuitAsksNoCloseQuestion() throws Exception {
		Settings2.getInstance().setBoolean("confirm.on.close", true);
		changedInTheForm("Alien");
		SwingUtilities.invokeLater(() -> frame.setLicensed(true));
		final Object[] asked = new Object[1];
		for (int i = 0; i < 50 && asked[0] == null; i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows())
					if (window.isShowing() && window instanceof javax.swing.JDialog
							&& ((javax.swing.JDialog) window).getContentPane().getComponent(0) instanceof javax.swing.JOptionPane) {
						javax.swing.JOptionPane pane = (javax.swing.JOptionPane) ((javax.swing.JDialog) window).getContentPane().getComponent(0);
						asked[0] = pane.getMessage();
						pane.setValue(javax.swing.JOptionPane.CANCEL_OPTION); // the window stays
					}
			});
		}
		assertEquals(Settings2.getInstance().getText("save.changes.message"), asked[0]);
	}

	// a change saved without asking (Options: records saved without asking) that cannot be saved (no title) keeps the
	// user on the form (the next step went on)
	@Test
	public void aChangeThatCouldNotBeSavedKeepsTheForm() throws Exception {
		Settings2.getInstance().setBoolean("records.autosave", true);
		final ColumnDetailPanel form = changedInTheForm("Alien");
		SwingUtilities.invokeAndWait(() -> ((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText(""));
		com.cynedor.ui.RecordViewsTest.answer(true); // the message that the title is missing
		final boolean[] left = new boolean[1];
		SwingUtilities.invokeAndWait(() -> left[0] = form.confirmLeave());
		assertFalse(left[0]);
		// nor does an episode's cell its table refuses, the form's change kept as one (it was taken as saved, and the leaving
		// save asked again without end: a StackOverflowError)
		SwingUtilities.invokeAndWait(() -> {
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText("Aliens");
			javax.swing.JTable table = (javax.swing.JTable) com.cynedor.ui.WizardJobsTest.findComponent(
					(java.awt.Container) com.cynedor.ui.WizardJobsTest.findComponent(form, EpisodeTablePanel.class), javax.swing.JTable.class);
			table.editCellAt(0, table.getColumnModel().getColumnIndex("Times Played"));
			((javax.swing.JSpinner.DefaultEditor) ((javax.swing.JSpinner) table.getEditorComponent()).getEditor()).getTextField().setText("abc");
			left[0] = form.confirmLeave();
			table.getCellEditor().cancelCellEditing();
			left[0] |= !form.isChanged();
		});
		assertFalse(left[0]);
	}

	// View > Forward from a changed form saved without asking, which the save sorts last, stays on that form (the step took
	// the row past the list the save searched again, and threw)
	@Test
	public void aStepPastTheListTheSaveSearchedAgainStaysOnTheForm() throws Exception {
		Settings2.getInstance().setBoolean("records.autosave", true);
		saved("Blade Runner");
		final ColumnDetailPanel form = changedInTheForm("Alien");
		SwingUtilities.invokeAndWait(() -> {
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText("Zulu");
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, "next"));
		});
		assertEquals("Zulu", form.getTitle());
		assertFalse(form.isChanged());
		// one the save takes out of the search: Forward shows the video now in its row, the next (it was skipped)
		saved("Brazil");
		saved("Bronson");
		searchTitles("B", 3);
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.LIST);
			frame.listView.listPane.getTable().setRowSelectionInterval(0, 0);
			frame.listView.listPane.openDetail();
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText("Xanadu");
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, "next"));
		});
		assertEquals("Brazil", form.getTitle());
		// the last one out of the search: Back shows the one before it, and then no step is skipped (none: the first row)
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.listPane.showList();
			frame.listView.listPane.getTable().setRowSelectionInterval(1, 1);
			frame.listView.listPane.openDetail();
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText("Yentl");
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, "previous"));
		});
		assertEquals("Brazil", form.getTitle());
		// the form's own Save of the last one out of the search keeps it in the form: Back is offered, Forward not (Back was
		// greyed, and Forward did nothing)
		saved("Bzzz");
		searchTitles("B", 2);
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.LIST);
			frame.listView.listPane.getTable().setRowSelectionInterval(1, 1);
			frame.listView.listPane.openDetail();
		});
		assertTrue(savedOutOfTheSearch(form, "Zzz"));
		assertEquals("Zzz", form.getTitle());
		// in the Picture Tree's form too: Forward from one the save takes out of the search shows the next (it was skipped)
		final VideoObject babel = saved("Babel");
		final VideoObject bambi = saved("Bambi");
		searchTitles("B", 3);
		SwingUtilities.invokeAndWait(() -> frame.listView.showIn(ListViewPanel.PICTURES));
		openInThePictureTree(babel);
		SwingUtilities.invokeAndWait(() -> {
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText("Xerxes");
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, "next"));
		});
		assertEquals("Bambi", form.getTitle());
		// and in the Tree's (none was taken: the tree showed its root), under the Sort page's order too (the sort chose the
		// root's first row: none was taken)
		Settings2.getInstance().setInt("list.sort.column", VideoObject.indexOf("TITLE"));
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.TREE);
			frame.listView.treePane.selectKey(bambi.getRowKey(), true);
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText("Xanthe");
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, "next"));
		});
		assertEquals("Brazil", form.getTitle());
		// a copy (of Xanthe) saved in the Picture Tree's form of all the videos steps on, as in the list's form (the form
		// stayed on the copy)
		SwingUtilities.invokeAndWait(() -> frame.listView.showResults(new int[] { 0 }, new String[] { "" },
				((ArticleSource) AppContext.getDatabase()).getAll(), ListViewPanel.PICTURES));
		openInThePictureTree(bambi);
		java.lang.reflect.Field copy = com.cynedor.ui.DetailPanel.class.getDeclaredField("copyButton");
		copy.setAccessible(true);
		SwingUtilities.invokeAndWait(() -> {
			try {
				((javax.swing.AbstractButton) copy.get(form)).doClick();
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText("Bambi II");
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, "next"));
		});
		assertEquals("Brazil", form.getTitle());
		// and the Picture Tree form's own Save of the last one out of the search: Back steps to the last left
		saved("Quark");
		final VideoObject quince = saved("Quince");
		searchTitles("Qu", 2);
		SwingUtilities.invokeAndWait(() -> frame.listView.showIn(ListViewPanel.PICTURES));
		openInThePictureTree(quince);
		assertTrue(savedOutOfTheSearch(form, "Xylo"));
		SwingUtilities.invokeAndWait(() -> frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, "previous")));
		assertEquals("Quark", form.getTitle());
	}

	/** Saves the form's video under a title, by its own Save. @return whether View > Back is offered then, and Forward not */
	private boolean savedOutOfTheSearch(ColumnDetailPanel form, String title) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText(title);
			form.saveRecord();
		});
		final boolean[] steps = new boolean[2];
		for (int i = 0; i < 50 && !(steps[0] && !steps[1]); i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				steps[0] = frame.isCommandEnabled(AppContext.BACK);
				steps[1] = frame.isCommandEnabled(AppContext.FORWARD);
			});
		}
		return steps[0] && !steps[1];
	}

	// File > Refresh the Lists (where Set a Field and Edit Lists end) keeps the video selected where the sort puts it, in the
	// covers and the list (the row kept held the one in its place, which the next job on the selected records changed)
	@Test
	public void theVideoSelectedStaysSelectedAfterARefreshAndInTheViewChosen() throws Exception {
		final VideoObject alien = saved("Alien");
		final VideoObject brazil = saved("Brazil");
		reloadUntilShown("TITLE", "Brazil");
		final long[] selected = new long[1];
		for (String title : new String[] { "Zulu", "Aaron" }) {
			final int view = title.equals("Zulu") ? ListViewPanel.TABLE : ListViewPanel.LIST;
			SwingUtilities.invokeAndWait(() -> {
				frame.listView.showIn(view);
				frame.getSelectedItem().selectKey(alien.getRowKey(), true);
			});
			AppContext.getDatabase().createStatement().executeUpdate("UPDATE VIDEO SET TITLE = '" + title + "' WHERE ROWKEY = " + alien.getRowKey());
			SwingUtilities.invokeAndWait(() -> frame.performExtraCommand(AppContext.REFRESH));
			Thread.sleep(500);
			SwingUtilities.invokeAndWait(() -> selected[0] = frame.getSelectedItem().selectedKey());
			assertEquals(alien.getRowKey(), selected[0]);
		}
		// and in the view chosen, where it sorts apart (the row kept held another video)
		SwingUtilities.invokeAndWait(() -> {
			com.cynedor.ui2.SortableTable table = (com.cynedor.ui2.SortableTable) frame.listView.listPane.getTable();
			table.addSortKey(new com.cynedor.ui2.SortColumn(java.util.Arrays.asList(frame.listView.listPane.fieldNames()).indexOf("TITLE"), 2));
			table.applySort();
			frame.getSelectedItem().selectKey(alien.getRowKey(), true);
			frame.listView.showIn(ListViewPanel.TABLE);
			selected[0] = frame.getSelectedItem().selectedKey();
		});
		assertEquals(alien.getRowKey(), selected[0]);
		// from the tree, whose form shows beside it, too
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.TREE);
			frame.listView.showIn(ListViewPanel.LIST);
			selected[0] = frame.getSelectedItem().selectedKey();
		});
		assertEquals(alien.getRowKey(), selected[0]);
		// and through a header sort from the first row (the row stayed, and held another video)
		SwingUtilities.invokeAndWait(() -> {
			com.cynedor.ui2.SortableTable table = (com.cynedor.ui2.SortableTable) frame.listView.listPane.getTable();
			int title = java.util.Arrays.asList(frame.listView.listPane.fieldNames()).indexOf("TITLE");
			table.clearSortKeys();
			table.addSortKey(new com.cynedor.ui2.SortColumn(title, 1));
			table.clearSortKeys();
			table.addSortKey(new com.cynedor.ui2.SortColumn(title, 2));
			selected[0] = frame.getSelectedItem().selectedKey();
		});
		assertEquals(alien.getRowKey(), selected[0]);
		// a group chosen in the tree (no video) hands the covers no row of the tree's order (they selected the one at the
		// tree's row of the video chosen before, which Set a Field then changed)
		java.lang.reflect.Field order = com.cynedor.ui.TablePane.class.getDeclaredField("sortCombo");
		order.setAccessible(true);
		final javax.swing.JComboBox descending = (javax.swing.JComboBox) order.get(frame.listView.tablePane);
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.TABLE);
			descending.setSelectedIndex(1);
			frame.listView.showIn(ListViewPanel.LIST);
			frame.getSelectedItem().selectKey(brazil.getRowKey(), true);
			frame.listView.showIn(ListViewPanel.TREE);
			frame.listView.showIn(ListViewPanel.TABLE);
			frame.listView.showIn(ListViewPanel.TREE);
			tree().setSelectionRow(0);
			frame.listView.showIn(ListViewPanel.TABLE);
			selected[0] = frame.getSelectedItem().selectedKey();
		});
		assertEquals(brazil.getRowKey(), selected[0]);
	}

	// Back after a Delete reads the page before again and selects the video it showed (its row held the one after it)
	@Test
	public void backAfterADeleteSelectsTheVideoThePageShowed() throws Exception {
		final VideoObject alien = saved("Alien");
		saved("Brazil");
		final VideoObject casablanca = saved("Casablanca");
		final VideoObject dune = saved("Dune");
		reloadUntilShown("TITLE", "Dune");
		SwingUtilities.invokeAndWait(() -> frame.getSelectedItem().selectKey(casablanca.getRowKey(), true));
		searchTitles("Alien", 1);
		Settings2.getInstance().setBoolean("records.confirm.delete", false);
		SwingUtilities.invokeAndWait(() -> {
			frame.openMedia(alien);
			((ColumnDetailPanel) frame.listView.detailPanel).deleteRecord();
		});
		final long[] selected = new long[2];
		SwingUtilities.invokeAndWait(() -> {
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.BACK));
			selected[0] = frame.getSelectedItem().selectedKey();
		});
		assertEquals(3, shown("TITLE").size());
		assertEquals(casablanca.getRowKey(), selected[0]);
		// and the one selected since, after a new video is saved before it (the one it showed before, or the one in its row)
		SwingUtilities.invokeAndWait(() -> {
			frame.getSelectedItem().selectKey(dune.getRowKey(), true);
			frame.listView.newRecord();
			((javax.swing.text.JTextComponent) ((ColumnDetailPanel) frame.listView.detailPanel).editors[VideoObject
					.indexOf("TITLE")]).setText("Aardvark");
			((ColumnDetailPanel) frame.listView.detailPanel).saveRecord();
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.BACK));
		});
		for (int i = 0; i < 50 && shown("TITLE").size() < 4; i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> selected[0] = frame.getSelectedItem().selectedKey());
		assertEquals(dune.getRowKey(), selected[0]);
		// a new video's form left untouched for another view, or the tree's again: the view selects it too (its first, the
		// tree's root)
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.newRecord();
			frame.listView.showIn(ListViewPanel.LIST);
			selected[1] = frame.getSelectedItem().selectedKey();
			frame.listView.showIn(ListViewPanel.TREE);
			frame.getSelectedItem().selectKey(dune.getRowKey(), true);
			frame.listView.newRecord();
			frame.listView.showList();
			selected[0] = frame.getSelectedItem().selectedKey();
		});
		assertEquals(dune.getRowKey(), selected[1]);
		assertEquals(dune.getRowKey(), selected[0]);
	}

	// the List's form deleted, the video now in its row is selected (the list went back to its first)
	@Test
	public void aVideoDeletedFromTheListsFormLeavesTheNextSelected() throws Exception {
		saved("Alien");
		saved("Brazil");
		final VideoObject casablanca = saved("Casablanca");
		final VideoObject dune = saved("Dune");
		reloadUntilShown("TITLE", "Dune");
		Settings2.getInstance().setBoolean("records.confirm.delete", false);
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.LIST);
			frame.getSelectedItem().selectKey(casablanca.getRowKey(), true);
			frame.listView.listPane.openDetail();
			((ColumnDetailPanel) frame.listView.detailPanel).deleteRecord();
		});
		for (int i = 0; i < 50 && shown("TITLE").size() > 3; i++)
			Thread.sleep(100);
		final long[] selected = new long[1];
		SwingUtilities.invokeAndWait(() -> selected[0] = frame.getSelectedItem().selectedKey());
		assertEquals(dune.getRowKey(), selected[0]);
		assertFalse(frame.listView.detailPanel.isShowing());
	}

	// the covers' Sort by and its order keep the video selected (none was, and the List then selected its first row)
	@Test
	public void theCoversKeepTheVideoSelectedInANewOrder() throws Exception {
		saved("Alien");
		final VideoObject brazil = saved("Brazil");
		saved("Casablanca");
		reloadUntilShown("TITLE", "Casablanca");
		final long[] selected = new long[1];
		SwingUtilities.invokeAndWait(() -> frame.listView.showIn(ListViewPanel.TABLE));
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.tablePane.selectKey(brazil.getRowKey(), true);
			try {
				java.lang.reflect.Field order = com.cynedor.ui.TablePane.class.getDeclaredField("sortCombo");
				order.setAccessible(true);
				((javax.swing.JComboBox) order.get(frame.listView.tablePane)).setSelectedIndex(1);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			selected[0] = frame.listView.tablePane.selectedKey();
		});
		assertEquals(brazil.getRowKey(), selected[0]);
	}

	// with edited videos and searches kept out of the history, a video opened from the table window outside the search keeps
	// the search one Back away (the page of all the videos that shows it took the search's place, as an edit's does)
	@Test
	public void aVideoOpenedFromTheTableWindowKeepsTheSearchInTheHistory() throws Exception {
		saved("Alien");
		final VideoObject brazil = saved("Brazil");
		reloadUntilShown("TITLE", "Brazil");
		searchTitles("Alien", 1);
		Settings2.getInstance().setBoolean("history.keep.edits", false);
		Settings2.getInstance().setBoolean("history.keep.search", false);
		SwingUtilities.invokeAndWait(() -> {
			frame.openMedia(brazil);
			frame.listView.showRecords();
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.BACK));
		});
		assertEquals("[Alien]", shown("TITLE").toString());
	}

	// Back to a Picture Tree page selects the video chosen there, as the covers do (no circle was: Copies and Loans did nothing)
	@Test
	public void backToThePictureTreeSelectsTheVideoChosenThere() throws Exception {
		saved("Alien");
		final VideoObject brazil = saved("Brazil");
		reloadUntilShown("TITLE", "Brazil");
		SwingUtilities.invokeAndWait(() -> frame.handleCommand(AppContext.VIEW + ListViewPanel.PICTURES));
		final long[] selected = new long[1];
		for (int wait = 0; wait < 50 && selected[0] != brazil.getRowKey(); wait++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				frame.listView.picturePane.selectKey(brazil.getRowKey(), false);
				selected[0] = frame.getSelectedItem().selectedKey();
			});
		}
		searchTitles("Alien", 1);
		SwingUtilities.invokeAndWait(() -> {
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.BACK));
			selected[0] = frame.getSelectedItem().selectedKey();
		});
		assertEquals(brazil.getRowKey(), selected[0]);
		// the views built anew (as by Options' OK) leave no old Picture Tree listening on the window (each held its views'
		// records and pictures: the memory ran out)
		final int[] trees = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < 2; i++) {
				frame.closePanels();
				frame.databaseOpened();
				frame.handleCommand(AppContext.VIEW + ListViewPanel.PICTURES);
			}
			for (java.awt.event.MouseListener listener : frame.getGlassPane().getMouseListeners())
				trees[0] += listener instanceof com.cynedor.ui.MediaTreePanel ? 1 : 0;
		});
		assertEquals(1, trees[0]);
	}

	// the tree read again (a Save, Refresh the Lists, Set a Field) keeps the first video's form and a group's
	// table shown, its row chosen (the first video's Save chose the root; a group's table turned into its row's form)
	@Test
	public void theTreeReadAgainKeepsTheFirstVideosFormAndAGroupsTable() throws Exception {
		final VideoObject alien = saved("Alien");
		final VideoObject brazil = saved("Brazil");
		reloadUntilShown("TITLE", "Brazil");
		final String[] shown = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.TREE);
			frame.listView.treePane.selectKey(alien.getRowKey(), true);
			frame.listView.reload(true);
			shown[0] = frame.listView.treePane.itemCount() + " " + frame.listView.treePane.selectedKey();
			for (int row = 0; row < tree().getRowCount(); row++)
				if (tree().getPathForRow(row).getLastPathComponent().toString().equals("B"))
					tree().setSelectionRow(row);
			((com.cynedor.ui.DetailPane) treePart("detailPane")).getTable().setRowSelectionInterval(0, 0);
			frame.listView.reload(true);
			shown[1] = frame.listView.treePane.itemCount() + " " + tree().getLeadSelectionPath().getLastPathComponent() + " "
					+ frame.listView.treePane.selectedKey();
		});
		assertEquals("-1 " + alien.getRowKey(), shown[0]);
		assertEquals("1 B " + brazil.getRowKey(), shown[1]);
	}

	// Default fonts (the key removed) draws the Picture Tree, made again at Options' OK, in the default fonts (the font set stayed)
	@Test
	public void thePictureTreeTakesBackTheDefaultFonts() throws Exception {
		Settings2.getInstance().putFont("font.tree", new Font(Font.SERIF, Font.ITALIC, 18));
		SwingUtilities.invokeAndWait(() -> frame.handleCommand(AppContext.VIEW + ListViewPanel.PICTURES));
		Settings2.getInstance().remove("font.tree");
		SwingUtilities.invokeAndWait(() -> {
			frame.handleCommand(AppContext.VIEW + ListViewPanel.LIST);
			frame.listView.picturePane = null;
			frame.handleCommand(AppContext.VIEW + ListViewPanel.PICTURES);
		});
		java.lang.reflect.Field fonts = com.cynedor.graph.NodeRenderer.class.getDeclaredField("fonts");
		fonts.setAccessible(true);
		assertEquals(com.cynedor.graph.NodeRenderer.getLargestFont(), ((Font[]) fonts.get(null))[9]);
	}

	// where the Picture Tree's circles overlap, a click takes the record drawn on top (the later one), not the one under it
	@Test
	public void aClickOnThePictureTreeTakesTheCircleDrawnOnTop() {
		com.cynedor.graph.GraphNode root = new com.cynedor.graph.GraphNode("Videos", null);
		com.cynedor.graph.GraphNode under = new com.cynedor.graph.GraphNode("Must Road", root);
		com.cynedor.graph.GraphNode over = new com.cynedor.graph.GraphNode("Nine Film", root);
		under.getStyle().setLocation(2, 0);
		over.getStyle().setLocation(2, 0.3);
		assertSame(over, root.nodeAt(2, 0.15));
		assertSame(under, root.nodeAt(2, -0.15));
	}

	// a cover the Picture Tree shows goes with the search that hides it: the next cover shown is its own video's (the one
	// before stayed over it, and came back at each wait)
	@Test
	public void aCoverShownGoesWithTheSearchThatHidesIt() throws Exception {
		saved("Alien");
		saved("Brazil");
		reloadUntilShown("TITLE", "Brazil");
		SwingUtilities.invokeAndWait(() -> frame.handleCommand(AppContext.VIEW + ListViewPanel.PICTURES));
		SwingUtilities.invokeAndWait(() -> {
			try {
				java.lang.reflect.Field image = com.cynedor.ui.MediaTreePanel.class.getDeclaredField("image");
				image.setAccessible(true);
				image.set(frame.listView.picturePane, new javax.swing.ImageIcon(new java.awt.image.BufferedImage(2, 2,
						java.awt.image.BufferedImage.TYPE_INT_RGB)));
				java.lang.reflect.Field item = com.cynedor.ui.MediaTreePanel.class.getDeclaredField("m1");
				item.setAccessible(true);
				frame.listView.picturePane.actionPerformed(new java.awt.event.ActionEvent(item.get(frame.listView.picturePane), 0, ""));
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
		searchTitles("Alien", 1);
		final int[] shown = new int[1];
		SwingUtilities.invokeAndWait(() -> shown[0] = ((javax.swing.JPanel) frame.getGlassPane()).getComponentCount());
		assertEquals(0, shown[0]);
	}

	// a new video's form opens on its first tab, not on the disc tab the last video showed (typing went to the disc)
	@Test
	public void aNewVideoOpensOnItsFirstTab() throws Exception {
		final VideoObject video = saved("Alien");
		reloadUntilShown("TITLE", "Alien");
		java.lang.reflect.Field field = com.cynedor.ui.DetailPanel.class.getDeclaredField("tabbedPane");
		field.setAccessible(true);
		final int[] tab = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			frame.getDocumentView().setPage(0);
			frame.openMedia(video);
			ColumnDetailPanel form = (ColumnDetailPanel) frame.listView.detailPanel;
			try {
				javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) field.get(form);
				tabs.setSelectedIndex(ColumnDetailPanel.DISC_TAB);
				form.setMediaObject(new VideoObject());
				tab[0] = tabs.getSelectedIndex();
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(0, tab[0]);
	}

	// the statistics count the videos the view shows: a tree group's, as the reports take them (every video found was counted)
	@Test
	public void theStatisticsCountTheVideosOfTheTreeGroupChosen() throws Exception {
		saved("Alien");
		saved("Brazil");
		saved("Bronson");
		reloadUntilShown("TITLE", "Bronson");
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.TREE);
			for (int row = 0; row < tree().getRowCount(); row++)
				if (tree().getPathForRow(row).getLastPathComponent().toString().equals("B"))
					tree().setSelectionRow(row);
		});
		SwingUtilities.invokeLater(() -> frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.STATISTICS)));
		final String[] text = new String[1];
		for (int i = 0; i < 50 && text[0] == null; i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows())
					if (window instanceof StatsDialog && window.isShowing()) {
						text[0] = ((javax.swing.JLabel) com.cynedor.ui.WizardJobsTest.findComponent(((StatsDialog) window).getContentPane(),
								javax.swing.JLabel.class)).getText();
						window.dispose();
					}
			});
		}
		assertTrue(text[0], text[0].contains("Videos: 2<"));
	}

	// the export of the pictures writes each video's picture, with alpha as the form makes them, as a JPEG, the default
	// format, named by its record number (the JPEG writer takes no alpha: nothing was written; each had one name); the
	// summary counts them as pictures written, not as records (three videos were six records, no picture); the export
	// command from a new video's form shows the records found, which the export reads (the form had no view: nothing written)
	@Test
	public void thePicturesExportWritesEachVideosPicture() throws Exception {
		for (String title : new String[] { "Alien", "Brazil", "Cube" }) {
			VideoObject video = new VideoObject();
			video.setTitle(title);
			if (!title.equals("Cube"))
				video.setImage1(new java.awt.image.BufferedImage(4, 6, java.awt.image.BufferedImage.TYPE_INT_ARGB));
			((ArticleSource) AppContext.getDatabase()).saveVideo(video, new Disc[] { new Disc() });
		}
		reloadUntilShown("TITLE", "Cube");
		// in the tree, the records of the group chosen (B): Brazil's picture only (those of all the records found were written)
		File group = Files.createTempDirectory("pictures").toFile();
		SwingUtilities.invokeAndWait(() -> {
			int view = frame.getDocumentView().getView();
			frame.listView.showIn(ListViewPanel.TREE);
			tree().setSelectionRow(2);
			frame.listView.addEntry(new File(group, "videos.csv").getPath(), 0, false, null);
			frame.listView.addEntryPlain(group.getPath(), 8, null);
			frame.listView.showIn(view);
		});
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(group.toPath())) {
			assertEquals(1, files.filter(file -> file.toString().endsWith(".jpg")).count());
		}
		// a search shows Cube alone; an export of all the records writes their pictures (the list's were written: none)
		searchTitles("Cube", 1);
		File folder = Files.createTempDirectory("pictures").toFile();
		final boolean[] asked = new boolean[1];
		Timer closing = new Timer(200, e -> {
			for (Window window : Window.getWindows())
				if (window instanceof com.cynedor.ui.OptionsDialog2 && window.isShowing()) {
					asked[0] = true;
					window.dispose();
				}
		});
		closing.start();
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.newRecord();
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.EXPORT));
		});
		for (int i = 0; i < 100 && !asked[0]; i++)
			Thread.sleep(100);
		closing.stop();
		// in Western, Cube, of no picture and a title written with "?", is one record with errors (it was counted twice)
		AppContext.getDatabase().createStatement().executeUpdate("UPDATE VIDEO SET TITLE = 'Cube \u20ac' WHERE TITLE = 'Cube'");
		Settings2.getInstance().setInt("export.encoding", 4);
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.addEntry(new File(folder, "videos.csv").getPath(), 0, true, null);
			frame.listView.addEntryPlain(folder.getPath(), 8, null);
		});
		Settings2.getInstance().setInt("export.encoding", 0);
		assertEquals(1, frame.listView.getLevel());
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(folder.toPath())) {
			assertEquals(2, files.filter(file -> file.toString().endsWith(".jpg") && file.toFile().length() > 0).count());
		}
		// clear parts white (black)
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(folder.toPath())) {
			File picture = files.filter(file -> file.toString().endsWith(".jpg")).findFirst().get().toFile();
			assertTrue((javax.imageio.ImageIO.read(picture).getRGB(0, 0) & 0xFF) > 240);
		}
		assertEquals(3, frame.listView.getPosition());
		assertEquals(2, frame.listView.getImageType());
		// a Cancel stops the pictures after the one being written (all were written)
		File stopped = Files.createTempDirectory("pictures").toFile();
		SwingUtilities.invokeAndWait(() -> frame.listView.addEntryPlain(stopped.getPath(), 8, new com.cynedor.ui2.ItemSelectionListener() {
			public void onItemRemoved(com.cynedor.ui2.ProgressEvent event) {
				event.setCancelled(true);
			}

			public void onItemAdded(com.cynedor.ui2.ProgressEvent event) {
			}

			public java.awt.Component getComponent() {
				return frame;
			}
		}));
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(stopped.toPath())) {
			assertEquals(1, files.filter(file -> file.toString().endsWith(".jpg")).count());
		}
	}

	// a report made while a new video's form shows lists the records found (the form had no view under it: "show some
	// records first")
	@Test
	public void aReportFromANewVideosFormListsTheRecordsFound() throws Exception {
		saved("Alien");
		reloadUntilShown("TITLE", "Alien");
		File template = new File(Settings2.getInstance().getBaseDirectory() + Settings2.getInstance().getString("templates.path"), "list.html");
		template.getParentFile().mkdirs();
		Files.write(template.toPath(), "[[RECORD]]{TITLE};[[END-RECORD]]".getBytes("UTF-8"));
		final Object[] report = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.newRecord();
			VideoMenuAction window = new VideoMenuAction(frame);
			report[0] = new VideoTask(window, frame, "list.html").construct();
			window.dispose();
		});
		assertEquals("Alien;", new String(Files.readAllBytes(new File((String) report[0]).toPath()), "UTF-8"));
		// a change in the form is asked about first, and saved on Yes (the report gave the record as stored, unasked)
		changedInTheForm("Jaws");
		com.cynedor.ui.RecordViewsTest.answer(true);
		SwingUtilities.invokeAndWait(() -> {
			VideoMenuAction window = new VideoMenuAction(frame);
			report[0] = new VideoTask(window, frame, "list.html").construct();
			window.dispose();
		});
		assertTrue(new String(Files.readAllBytes(new File((String) report[0]).toPath()), "UTF-8").contains("Jawss;"));
		// a new video's question cancelled makes no report and says nothing (it said "show some records first")
		final java.util.List<java.awt.Window> asked = new java.util.ArrayList<>();
		javax.swing.Timer closer = com.cynedor.dialogs.DatabaseConnectionTest.closeDialogs(asked);
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.newRecord();
			((javax.swing.text.JTextComponent) ((ColumnDetailPanel) frame.listView.detailPanel).editors[VideoObject.indexOf("TITLE")]).setText("Brazil");
			VideoMenuAction window = new VideoMenuAction(frame);
			VideoTask task = new VideoTask(window, frame, "list.html");
			task.finished();
			window.dispose();
		});
		closer.stop();
		assertEquals(1, asked.size());
	}

	// the table window's Done marks a video looked up: the main window reads it again, and a save of its form keeps the mark
	// (it saved the state read before: none), on the view it showed; a change left in the form, saved when asked, shows in the
	// table window's rows
	@Test
	public void aVideoMarkedDoneInTheTableWindowKeepsItsMark() throws Exception {
		final ColumnDetailPanel form = changedInTheForm("Alien");
		final long key = form.getMediaObject().getRowKey();
		final int view = frame.listView.view;
		SwingUtilities.invokeAndWait(() -> frame.showLicense(false));
		final MediaTable table = VideoListPanel.getTable((VideoListPanel) frame.listPanel);
		for (int i = 0; i < 50 && table.getRowCount() == 0; i++)
			Thread.sleep(100);
		com.cynedor.ui.RecordViewsTest.answer(true);
		SwingUtilities.invokeAndWait(() -> {
			table.setRowSelectionInterval(0, 0);
			frame.listPanel.actionPerformed(new java.awt.event.ActionEvent(frame.listPanel, 0, "mark"));
		});
		for (int i = 0; i < 50 && !shown("LOOKUPSTATUS").contains("1"); i++)
			Thread.sleep(100);
		final String[] row = new String[1];
		for (int i = 0; i < 50 && !"Aliens".equals(row[0]); i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> row[0] = ((VideoObject) ((MediaTableModel) table.getModel()).getMediaAt(0)).getText(VideoObject.indexOf("TITLE")));
		}
		assertEquals("Aliens", row[0]);
		// on the view it showed (Show All went to the covers, and left the search)
		assertEquals(view, frame.listView.view);
		SwingUtilities.invokeAndWait(() -> {
			frame.getSelection().selectKey(key, true);
			frame.getSelection().openDetail();
			((ColumnDetailPanel) frame.listView.detailPanel).saveRecord();
		});
		java.sql.ResultSet status = AppContext.getDatabase().createStatement().executeQuery("SELECT LOOKUPSTATUS FROM VIDEO");
		status.next();
		assertEquals(1, status.getInt(1));
	}

	// a video is read with its picture, which its form shows and keeps; a new video's form shows none (the form showed
	// no stored picture and kept the one shown last, which a save wrote to the video; the covers showed none)
	@Test
	public void aVideoKeepsItsOwnPicture() throws Exception {
		VideoObject video = new VideoObject();
		video.setTitle("Alien");
		video.setImage1(new java.awt.image.BufferedImage(4, 6, java.awt.image.BufferedImage.TYPE_INT_RGB));
		ArticleSource db = (ArticleSource) AppContext.getDatabase();
		db.saveVideo(video, new Disc[] { new Disc() });
		final MediaObject read = db.getVideo(video.getRowKey());
		assertEquals(6, read.getImage1().getIconHeight());
		final javax.swing.ImageIcon[] shown = new javax.swing.ImageIcon[3];
		final boolean[] changed = new boolean[2];
		final int[] height = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			ColumnDetailPanel form = (ColumnDetailPanel) frame.listView.detailPanel;
			form.setMediaObject(read);
			shown[0] = (javax.swing.ImageIcon) ((com.cynedor.ui2.ImageLabel) com.cynedor.ui.WizardJobsTest.findComponent(form, com.cynedor.ui2.ImageLabel.class)).getIcon();
			// the picture's Cut takes it off (it put the stored picture back)
			changed[0] = form.isChanged();
			((com.cynedor.ui2.ImageLabel) com.cynedor.ui.WizardJobsTest.findComponent(form, com.cynedor.ui2.ImageLabel.class)).cut();
			// a change of the picture is one the form asks about before another record shows (it went without a word)
			changed[1] = form.isChanged();
			shown[1] = form.getMediaObject().getImage1();
			form.setMediaObject(new VideoObject());
			shown[2] = form.getMediaObject().getImage1();
			// its empty box keeps a size to drop a picture on (it shrank to its border)
			height[0] = com.cynedor.ui.WizardJobsTest.findComponent(form, com.cynedor.ui2.ImageLabel.class).getParent().getPreferredSize().height;
		});
		assertTrue(height[0] >= 32);
		assertEquals(6, shown[0].getIconHeight());
		// drawn whole: the picture's menu in the form cuts, copies, resets and saves only such a picture (it offered Open only)
		assertTrue(shown[0].getImage() instanceof java.awt.image.BufferedImage);
		assertNull(shown[1]);
		assertNull(shown[2]);
		assertFalse(changed[0]);
		assertTrue(changed[1]);
		// a picture's file dropped by its address, as a file manager gives it, is read from the file (taken for a web page,
		// its download failed), escaped (a %20 was read as it stands)
		File png = new File(java.nio.file.Files.createTempDirectory("my covers").toFile(), "cover.png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(5, 7, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		Thread closing = com.cynedor.dialogs.DatabaseConnectionTest.closeErrorBoxes();
		SwingUtilities.invokeAndWait(() -> ((com.cynedor.ui2.ImageLabel) com.cynedor.ui.WizardJobsTest.findComponent(frame.listView.detailPanel,
				com.cynedor.ui2.ImageLabel.class)).loadUrl("file://localhost" + png.toURI().getRawPath() + "\r"));
		Thread.sleep(1000);
		closing.interrupt();
		SwingUtilities.invokeAndWait(() -> shown[0] = frame.listView.detailPanel.getMediaObject().getImage1());
		assertEquals(7, shown[0].getIconHeight());
	}

	// a video deleted while its form shows leaves the form whatever its title (an untitled one stayed on it: "Enter the title"),
	// said not saved (the edit was dropped unsaid)
	@Test
	public void aDeletedVideoWithoutATitleLeavesTheForm() throws Exception {
		final ColumnDetailPanel form = changedInTheForm("Ghost");
		Thread answering = com.cynedor.ui.RecordViewsTest.answer(true);
		SwingUtilities.invokeAndWait(() -> {
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText("");
			AppContext.getDatabase().deleteById(form.record.getRowKey());
			form.saveRecord();
		});
		answering.join(3000);
		assertFalse(answering.isAlive());
		assertNull(form.record);
		// one the form's own Delete deletes leaves it without a word (it was said not saved)
		final ColumnDetailPanel deleted = changedInTheForm("Solaris");
		long key = deleted.record.getRowKey();
		Settings2.getInstance().setBoolean("records.confirm.delete", false);
		answering = com.cynedor.ui.RecordViewsTest.answer(true);
		SwingUtilities.invokeAndWait(() -> deleted.deleteRecord());
		Settings2.getInstance().setBoolean("records.confirm.delete", true);
		answering.join(1000);
		assertTrue(answering.isAlive());
		answering.interrupt();
		assertFalse(((ColumnCatalog) AppContext.getDatabase()).hasRecord(key));
		// one whose changes are given up (No) shows as it was read: they are not asked about again (a Yes to the second
		// question saved them into the collection opened from a server that had changed it)
		final ColumnDetailPanel other = changedInTheForm("Alien");
		answering = com.cynedor.ui.RecordViewsTest.answer(false);
		final boolean[] left = new boolean[2];
		SwingUtilities.invokeAndWait(() -> {
			AppContext.getDatabase().deleteById(other.record.getRowKey());
			left[0] = frame.canClose();
			left[1] = other.isChanged();
		});
		answering.interrupt();
		assertTrue(left[0]);
		assertFalse(left[1]);
	}

	// a view chosen while a video's form shows: the change is asked about first (it was dropped), then the videos
	// show, in another list view too (the form stayed)
	@Test
	public void aViewChosenFromAFormAsksFirstThenShowsTheVideos() throws Exception {
		final ColumnDetailPanel form = changedInTheForm("Alien");
		Thread answering = com.cynedor.ui.RecordViewsTest.answer(false);
		final boolean[] formShown = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			frame.getDocumentView().setPage(12);
			formShown[0] = frame.listView.listPane.isAncestorOf(form);
		});
		answering.join(3000);
		assertFalse(answering.isAlive());
		assertFalse(formShown[0]);
		// the view shown, chosen again (View menu, view box), shows its videos too (nothing happened)
		for (int box = 0; box < 3; box++) {
			final boolean fromBox = box == 1;
			final ColumnDetailPanel again = changedInTheForm(fromBox ? "Alien 3" : "Aliens");
			// a new record's form too (it stayed)
			if (box == 2) {
				answering = com.cynedor.ui.RecordViewsTest.answer(false); // the change to the one shown
				SwingUtilities.invokeAndWait(() -> {
					frame.listView.newRecord();
					((javax.swing.text.JTextComponent) again.editors[VideoObject.indexOf("TITLE")]).setText("Prometheus");
				});
				answering.join(3000);
			}
			answering = com.cynedor.ui.RecordViewsTest.answer(false);
			SwingUtilities.invokeAndWait(() -> {
				SearchView views = (SearchView) frame.getDocumentView();
				if (fromBox)
					views.viewCombo.setSelectedIndex(views.viewCombo.getSelectedIndex());
				else
					views.setPage(views.getPosition());
				formShown[0] = again.isShowing();
			});
			answering.join(3000);
			assertFalse(answering.isAlive());
			assertFalse(formShown[0]);
		}
	}

	// the view box: an arrow key moves in its open list and shows no view (each key showed one); Enter shows it
	@Test
	public void theViewBoxShowsTheViewChosenWithEnter() throws Exception {
		final int[] views = new int[3];
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JComboBox box = ((SearchView) frame.getDocumentView()).viewCombo;
			views[0] = frame.getDocumentView().getView();
			box.setPopupVisible(true);
			box.getActionMap().get("selectNext").actionPerformed(new java.awt.event.ActionEvent(box, 0, "selectNext"));
			views[1] = frame.getDocumentView().getView();
			box.getActionMap().get("enterPressed").actionPerformed(new java.awt.event.ActionEvent(box, 0, "enterPressed"));
			views[2] = frame.getDocumentView().getView();
		});
		assertEquals(views[0], views[1]);
		assertTrue(views[2] != views[0]);
	}

	// a new video saved ("Yes") as another view is chosen shows in that view (it showed the records before the save)
	@Test
	public void aNewVideoSavedAsAViewIsChosenShowsInIt() throws Exception {
		saved("Alien");
		reloadUntilShown("TITLE", "Alien");
		SwingUtilities.invokeAndWait(() -> {
			frame.getDocumentView().setPage(0);
			frame.listView.newRecord();
			((javax.swing.text.JTextComponent) ((ColumnDetailPanel) frame.listView.detailPanel).editors[VideoObject
					.indexOf("TITLE")]).setText("Zorro");
		});
		Thread answering = com.cynedor.ui.RecordViewsTest.answer(true);
		SwingUtilities.invokeAndWait(() -> frame.getDocumentView().setPage(12));
		answering.join(3000);
		assertTrue(shown("TITLE").contains("Zorro"));
		// Back reads the search before the save again (it showed the videos it held then, without Zorro)
		SwingUtilities.invokeAndWait(() -> frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.BACK)));
		assertTrue(shown("TITLE").contains("Alien"));
		assertTrue(shown("TITLE").contains("Zorro"));
		// a search asked with a new video unsaved runs once it is saved (the save emptied the box first: the search was dropped)
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.newRecord();
			((javax.swing.text.JTextComponent) ((ColumnDetailPanel) frame.listView.detailPanel).editors[VideoObject
					.indexOf("TITLE")]).setText("Gamma");
			frame.getDocumentView().setText("Alien");
		});
		answering = com.cynedor.ui.RecordViewsTest.answer(true);
		SwingUtilities.invokeAndWait(() -> frame.runSearch(null));
		answering.join(3000);
		for (int i = 0; i < 50 && shown("TITLE").contains("Zorro"); i++)
			Thread.sleep(100);
		assertEquals("[Alien]", shown("TITLE").toString());
		// and, saved as the tree is chosen again, it is selected there (the tree's root showed)
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.TREE);
			frame.listView.newRecord();
			((javax.swing.text.JTextComponent) ((ColumnDetailPanel) frame.listView.detailPanel).editors[VideoObject
					.indexOf("TITLE")]).setText("Beta");
		});
		answering = com.cynedor.ui.RecordViewsTest.answer(true);
		SwingUtilities.invokeAndWait(() -> frame.listView.showRecords());
		answering.join(3000);
		final String[] title = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			CollectionStats tree = frame.getSelectedItem();
			title[0] = tree.selectedIndex() == -1 ? null : ((VideoObject) tree.itemAt(tree.selectedIndex())).getText(VideoObject.indexOf("TITLE"));
		});
		assertEquals("Beta", title[0]);
	}

	// a video saved from the picture tree's form shows in the form, a new one too (the video selected in the tree showed: a
	// copy saved there showed the original)
	@Test
	public void aVideoSavedInThePictureTreeShowsInItsForm() throws Exception {
		final VideoObject alien = saved("Alien");
		final VideoObject psycho = saved("Psycho");
		reloadUntilShown("TITLE", "Psycho");
		SwingUtilities.invokeAndWait(() -> {
			java.util.Vector found = new java.util.Vector();
			found.addElement(alien);
			found.addElement(psycho);
			frame.listView.showResults(new int[] { 0 }, new String[] { "psycho" }, found, ListViewPanel.PICTURES);
		});
		openInThePictureTree(psycho);
		final String[] title = new String[1];
		// another program's change shows at each Refresh, not only the first (no circle is chosen after one: the form kept
		// the copy, whose Save put back the change)
		for (String renamed : new String[] { "Psycho II", "Psycho III" }) {
			AppContext.getDatabase().createStatement().execute("UPDATE VIDEO SET TITLE = '" + renamed + "' WHERE ROWKEY = " + psycho.getRowKey());
			SwingUtilities.invokeAndWait(() -> frame.performExtraCommand(AppContext.REFRESH));
			Thread.sleep(1000);
			SwingUtilities.invokeAndWait(() -> title[0] = ((ColumnDetailPanel) frame.listView.detailPanel).getTitle());
			assertEquals(renamed, title[0]);
		}
		// a video saved out of the search stays in the form (a blank form showed, whose Save stored nothing)
		SwingUtilities.invokeAndWait(() -> {
			ColumnDetailPanel form = (ColumnDetailPanel) frame.listView.detailPanel;
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText("Vertigo");
			form.saveRecord();
			title[0] = form.getTitle();
		});
		assertEquals("Vertigo", title[0]);
		SwingUtilities.invokeAndWait(() -> {
			ColumnDetailPanel form = (ColumnDetailPanel) frame.listView.detailPanel;
			form.setMediaObject(new VideoObject());
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText("Zorro");
			form.saveRecord();
			title[0] = form.getTitle();
		});
		assertEquals("Zorro", title[0]);
		// saved again and again, the form keeps its video (no circle is chosen after a save: the tree's row -1 threw)
		for (String again : new String[] { "Zorro II", "Zorro III" }) {
			SwingUtilities.invokeAndWait(() -> {
				ColumnDetailPanel form = (ColumnDetailPanel) frame.listView.detailPanel;
				((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText(again);
				form.saveRecord();
				title[0] = form.getTitle();
			});
			assertEquals(again, title[0]);
		}
		// another video's form opened after the save keeps its video at Refresh (the video saved showed), and its circle is
		// chosen, the first's too: Back and Forward step from it (none was: Forward opened the first video)
		for (final VideoObject video : new VideoObject[] { psycho, alien }) {
			SwingUtilities.invokeAndWait(() -> {
				frame.listView.picturePane.showList();
				frame.listView.picturePane.selectKey(video.getRowKey(), false);
				frame.listView.picturePane.openDetail();
				frame.performExtraCommand(AppContext.REFRESH);
			});
			Thread.sleep(1000);
			SwingUtilities.invokeAndWait(() -> title[0] = ((ColumnDetailPanel) frame.listView.detailPanel).getTitle()
					+ frame.listView.picturePane.selectedKey());
			assertEquals((video == psycho ? "Vertigo" : "Alien") + video.getRowKey(), title[0]);
		}
		// grouped by category (the settings' tree.group), Vertigo's category emptied at Save leaves it in the form (it has no
		// circle: the video at its old circle's place showed), and Forward from it, and Back and Forward from Alien, after it and
		// the last (those in none come first), take no circle (the tree threw; a save that sorts the form's video last or first
		// takes it to an end)
		Settings2.getInstance().setInt("tree.group", 1);
		final java.util.Vector found = new java.util.Vector();
		for (VideoObject video : new VideoObject[] { alien, psycho }) {
			found.addElement(((ArticleSource) AppContext.getDatabase()).getVideo(video.getRowKey()));
			((VideoObject) found.lastElement()).setValue(VideoObject.indexOf("CATEGORY1"), "Drama");
			((ArticleSource) AppContext.getDatabase()).saveVideo((VideoObject) found.lastElement(), new Disc[] { new Disc() });
		}
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.CATEGORIES);
			frame.listView.showResults(new int[] { 0 }, new String[] { "" }, found, ListViewPanel.PICTURES);
		});
		Thread.sleep(1000);
		for (final VideoObject video : new VideoObject[] { psycho, alien }) {
			SwingUtilities.invokeAndWait(() -> {
				frame.listView.picturePane.showList();
				frame.listView.picturePane.selectKey(video.getRowKey(), false);
				frame.listView.picturePane.openDetail();
				ColumnDetailPanel form = (ColumnDetailPanel) frame.listView.detailPanel;
				com.cynedor.event.CommandEvent step = new com.cynedor.event.CommandEvent(frame);
				step.setCommand(AppContext.BACK);
				if (video == psycho) {
					((javax.swing.JComboBox) form.editors[VideoObject.indexOf("CATEGORY1")]).setSelectedItem("");
					form.saveRecord();
					step.setCommand(AppContext.FORWARD);
				}
				frame.dispatch(step);
				if (video == alien) {
					step.setCommand(AppContext.FORWARD);
					frame.dispatch(step);
				}
				title[0] = form.getTitle();
			});
			assertEquals(video == psycho ? "Vertigo" : "Alien", title[0]);
		}
	}

	// a web page shows the values as the views do (it wrote the running time in seconds, "7290")
	@Test
	public void aWebPageShowsTheValuesAsTheViewsDo() throws Exception {
		VideoObject alien = new VideoObject();
		alien.setTitle("Alien");
		alien.setText(VideoObject.indexOf("RUNNINGTIME"), "121:30");
		alien.setText(VideoObject.indexOf("COMMENTS"), "Line one\nLine two");
		((ArticleSource) AppContext.getDatabase()).saveVideo(alien, new Disc[] { new Disc() });
		reloadUntilShown("TITLE", "Alien");
		Settings2.getInstance().putBoolean("export.fields.list", true);
		Settings2.getInstance().putString("export.fields", "TITLE,RUNNINGTIME,COMMENTS");
		File page = File.createTempFile("videos", ".html");
		frame.listView.addEntry(page.getPath(), 2, true, null);
		String text = new String(Files.readAllBytes(page.toPath()), "UTF-8");
		// and a value's line breaks (the page folded them into a space)
		assertTrue(text, text.contains("<td>Alien</td><td>121:30</td><td>Line one<br>Line two</td>"));
	}

	// Refresh the Lists reads the lists again: an entry another program added on the server shows (only a
	// new start read it)
	@Test
	public void refreshReadsTheListsAgain() throws Exception {
		AppContext.getConnection().executeUpdate2(AppContext.getConnection().createStatement(),
				"INSERT INTO BORROWER (LISTITEM) VALUES ('Carol')");
		SwingUtilities.invokeAndWait(() -> frame.performExtraCommand(AppContext.REFRESH));
		assertTrue(AppContext.getDatabase().findTable(24).findByLabel("Carol") != null);
	}

	// the tree selects a video asked for by its key (a video saved, or opened from the table window), the
	// first of the tree too (the first went to its group's row)
	@Test
	public void theTreeSelectsTheVideoAskedFor() throws Exception {
		final VideoObject alien = saved("Alien");
		final VideoObject jaws = saved("Jaws");
		reloadUntilShown("TITLE", "Jaws");
		final long[] selected = new long[2];
		// the tree's divider where it was left at the last session, and where it is moved to kept for the next (the tree
		// stored -1 as it was made)
		java.lang.reflect.Field store = com.cynedor.ui2.SplitPanel.class.getDeclaredField("store");
		store.setAccessible(true);
		final Settings2 layouts = (Settings2) store.get(null);
		layouts.setInt("video.covers.tree", 123);
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.TREE);
			selected[0] = frame.listView.treePane.getDividerLocation();
			frame.listView.treePane.setDividerLocation(150);
		});
		assertEquals(123, selected[0]);
		assertEquals(150, layouts.getInt("video.covers.tree", -1));
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.TREE);
			frame.listView.treePane.selectKey(alien.getRowKey(), true);
			selected[0] = frame.listView.treePane.selectedKey();
			// the grouping changed to one that leaves the video shown out (no category): it shows from the table of all (it
			// threw, or took the video of the row it had in the other grouping, then chose none)
			com.cynedor.history.PageState state = (com.cynedor.history.PageState) frame.getHistory().current();
			state.selection = 1;
			state.id = jaws.getRowKey();
			grouping(1);
			selected[1] = frame.listView.treePane.selectedKey();
			// none chosen, and the row the list had is of a video in no group: none is selected (the row's path threw)
			frame.listView.treePane.getDetailPane().showList();
			frame.listView.treePane.getDetailPane().getTable().clearSelection();
			state.id = -1;
			frame.listView.treePane.refresh();
			selected[1] += frame.listView.treePane.selectedKey();
			// the root's table shown, the tree read again (Edit Lists' OK) keeps it (the video last saved was chosen)
			grouping(0);
			tree().setSelectionRow(0);
			state.id = jaws.getRowKey();
			frame.listView.treePane.refresh();
			selected[1] += frame.listView.treePane.selectedKey() + 10 * tree().getMinSelectionRow();
			// the rows chosen in the root's table are not chosen by number in a group's (Set a Field changed those)
			frame.listView.treePane.getDetailPane().getTable().selectAll();
			tree().setSelectionRow(1);
			selected[1] += 100 * frame.listView.treePane.selectedRowKeys().size();
		});
		assertEquals(alien.getRowKey(), selected[0]);
		assertEquals(alien.getRowKey() - 2, selected[1]);
		// a video imported without a title is listed, under a blank group (the groups' first letters threw: nothing shown)
		saved("");
		reloadUntilShown("TITLE", null);
		assertEquals("[null, Alien, Jaws]", shown("TITLE").toString());
		// accents ignored in the sort (the default), an accented title is in its letter's folder (Ärger made an Ä folder
		// of its own, among the A's)
		saved("\u00c4rger");
		saved("Axe");
		reloadUntilShown("TITLE", "Axe");
		final String[] folders = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.treePane.refresh();
			Object root = tree().getModel().getRoot();
			folders[0] = "";
			for (int i = 0; i < tree().getModel().getChildCount(root); i++)
				folders[0] += tree().getModel().getChild(root, i) + ";";
		});
		assertEquals(" ;A;J;", folders[0]);
		// a group shown that is gone when the tree is read again (renamed in Edit Lists, emptied by Set a Field): the root is
		// chosen (the video at the row the page had was chosen and its form shown)
		SwingUtilities.invokeAndWait(() -> {
			for (int row = 0; row < tree().getRowCount(); row++)
				if (tree().getPathForRow(row).getLastPathComponent().toString().equals("J"))
					tree().setSelectionRow(row);
			((com.cynedor.history.PageState) frame.getHistory().current()).selection = 2;
			for (Object video : frame.listView.getItems())
				if (((VideoObject) video).getTitle().equals("Jaws"))
					((VideoObject) video).setTitle("Zulu");
			frame.listView.treeModel.setItems(frame.listView.getItems());
			frame.listView.treePane.refresh();
			folders[0] = tree().getMinSelectionRow() + ";" + frame.listView.treePane.selectedKey() + ";"
					+ tree().getModel().getChild(tree().getModel().getRoot(), tree().getModel().getChildCount(tree().getModel().getRoot()) - 1) + ";";
		});
		assertEquals("0;-1;Z;", folders[0]);
	}

	// a video chosen in the tree while another's form holds a change: saved (Yes), the video chosen shows and stays selected
	// (the save read the tree again and selected its own video, or the root; the node chosen then named another video)
	@Test
	public void aVideoChosenInTheTreeOverAChangedFormShowsOnceTheChangeIsSaved() throws Exception {
		final VideoObject alien = saved("Alien");
		final VideoObject jaws = saved("Jaws");
		reloadUntilShown("TITLE", "Jaws");
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.TREE);
			frame.listView.treePane.selectKey(alien.getRowKey(), true);
			((javax.swing.text.JTextComponent) ((ColumnDetailPanel) frame.listView.detailPanel).editors[VideoObject
					.indexOf("TITLE")]).setText("Zardoz");
		});
		Thread answering = com.cynedor.ui.RecordViewsTest.answer(true);
		final long[] shown = new long[2];
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.treePane.selectKey(jaws.getRowKey(), true);
			shown[0] = frame.listView.detailPanel.getMediaObject().getRowKey();
			shown[1] = frame.listView.treePane.selectedKey();
		});
		answering.join(3000);
		assertEquals(jaws.getRowKey(), shown[0]);
		assertEquals(jaws.getRowKey(), shown[1]);
		// a group chosen so shows its videos and stays selected (the table showed another place's, under the root or the video saved);
		// with no row chosen in its table no video is selected (Copies and Loans took the previous group's last video)
		SwingUtilities.invokeAndWait(() -> ((javax.swing.text.JTextComponent) ((ColumnDetailPanel) frame.listView.detailPanel)
				.editors[VideoObject.indexOf("TITLE")]).setText("Aliens"));
		answering = com.cynedor.ui.RecordViewsTest.answer(true);
		final String[] group = new String[3];
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JTree tree = tree();
			int row = 0;
			while (!tree.getPathForRow(row).getLastPathComponent().toString().equals("Z"))
				row++;
			tree.setSelectionRow(row);
			group[0] = tree.getLeadSelectionPath().getLastPathComponent().toString();
			int[] rows = frame.listView.treePane.shownIndices();
			group[1] = rows.length + " " + frame.listView.treePane.itemAt(rows[0]).expandTemplate("{TITLE}");
			group[2] = "" + frame.listView.treePane.selectedKey();
			// View > Back and Forward there: the tree has no record before or after (it threw on the path of row -1)
			for (String command : new String[] { AppContext.BACK, AppContext.FORWARD }) {
				com.cynedor.event.CommandEvent step = new com.cynedor.event.CommandEvent(frame);
				step.setCommand(command);
				frame.dispatch(step);
			}
		});
		answering.join(3000);
		assertEquals("Z", group[0]);
		assertEquals("1 Zardoz", group[1]);
		assertEquals("-1", group[2]);
		// a video chosen in the tree after another was added stays in the form when the views are read again (Edit Lists'
		// OK, Refresh: the one added came back)
		final VideoObject added = saved("Delta");
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showAdded(added.getRowKey());
			frame.listView.treePane.selectKey(jaws.getRowKey(), true);
			frame.performExtraCommand(AppContext.REFRESH);
		});
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> shown[0] = frame.listView.detailPanel.getMediaObject().getRowKey());
		assertEquals(jaws.getRowKey(), shown[0]);
	}

	// the tree's table sorted (a header, the Sort page): the commands take the video of the row chosen (Copies and
	// Loans took the video at that place in the tree's own order)
	@Test
	public void theTreeTakesTheVideoOfTheRowChosenInItsSortedTable() throws Exception {
		final VideoObject alien = saved("Alien");
		saved("Jaws");
		reloadUntilShown("TITLE", "Jaws");
		final long[] keys = new long[3];
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.TREE);
			// its root chosen (the video selected in the covers is chosen in the tree)
			tree().setSelectionRow(0);
			try {
				java.lang.reflect.Field field = com.cynedor.ui.BookTreePanel.class.getDeclaredField("detailPane");
				field.setAccessible(true);
				com.cynedor.ui.DetailPane pane = (com.cynedor.ui.DetailPane) field.get(frame.listView.treePane);
				field = com.cynedor.ui.DetailPane.class.getDeclaredField("table");
				field.setAccessible(true);
				com.cynedor.ui2.SortableTable table = (com.cynedor.ui2.SortableTable) field.get(pane);
				table.addSortKey(new com.cynedor.ui2.SortColumn(java.util.Arrays.asList(pane.fieldNames()).indexOf("TITLE"), 2));
				table.applySort();
				table.setRowSelectionInterval(0, 0);
				keys[0] = pane.itemAt(0).getRowKey();
				keys[1] = frame.listView.treePane.selectedKey();
				// its form opened from that table (the group stays selected): the tree chosen again shows the group (the form stayed)
				pane.openDetail();
				frame.getDocumentView().setPage(ListViewPanel.TREE);
				keys[2] = frame.listView.detailPanel.isShowing() ? 1 : 0;
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(keys[0], keys[1]);
		assertEquals(0, keys[2]);
		// a group chosen: the records shown, which a report takes, are the group's (they were the tree's first ones)
		final String[] shown = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JTree tree = tree();
			int group = tree.getRowCount() - 1;
			while (tree.getModel().isLeaf(tree.getPathForRow(group).getLastPathComponent()))
				group--;
			tree.setSelectionRow(group);
			int[] rows = frame.listView.treePane.shownIndices();
			shown[0] = rows.length + " " + frame.listView.treePane.itemAt(rows[0]).expandTemplate("{TITLE}");
		});
		assertEquals("1 Jaws", shown[0]);
		// the form of a video of another group (its leaf chosen) prints: the print dialog asks (nothing happened: the video
		// was not in the table of the group chosen before)
		final boolean[] asked = new boolean[1];
		Timer closing = new Timer(200, e -> {
			for (Window window : Window.getWindows())
				if (window instanceof com.cynedor.print.PrintDialog && window.isShowing()) {
					asked[0] = true;
					window.dispose();
				}
		});
		closing.start();
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.treePane.selectKey(alien.getRowKey(), true);
			frame.printRecords(frame.getSelection(), alien.getRowKey());
		});
		closing.stop();
		assertTrue(asked[0]);
	}

	// the Print of a tree leaf's form prints its group in the order the tree's table was sorted to, after a Save too (the save
	// put the records found in the rows the views share, and the order kept for the group's rows printed them scrambled)
	@Test
	public void aTreeFormsPrintAfterASaveTakesItsGroupInTheTablesOrder() throws Exception {
		final VideoObject[] videos = new VideoObject[5];
		String[] titles = { "Jaws", "Alien", "Amadeus", "Annie Hall", "Brazil" }, years = { "1975", "1979", "1984", "1977", "1985" };
		for (int i = 0; i < videos.length; i++) {
			videos[i] = new VideoObject();
			videos[i].setTitle(titles[i]);
			videos[i].setYear(years[i]);
			((ArticleSource) AppContext.getDatabase()).saveVideo(videos[i], new Disc[] { new Disc() });
		}
		reloadUntilShown("TITLE", "Brazil");
		SwingUtilities.invokeAndWait(() -> frame.listView.showIn(ListViewPanel.TREE));
		final com.cynedor.ui.DetailPane pane = (com.cynedor.ui.DetailPane) treePart("detailPane");
		SwingUtilities.invokeAndWait(() -> {
			tree().setSelectionRow(1);
			com.cynedor.ui2.SortableTable table = pane.getTable();
			table.clearSortKeys();
			table.addSortKey(new com.cynedor.ui2.SortColumn(table.convertColumnIndexToModel(java.util.Arrays.asList(pane.fieldNames()).indexOf("RELEASEYEAR")), 1));
			frame.listView.treePane.selectKey(videos[1].getRowKey(), true);
			ColumnDetailPanel form = (ColumnDetailPanel) frame.listView.detailPanel;
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText("Avalon");
			form.saveRecord();
		});
		for (int i = 0; i < 50 && !shown("TITLE").contains("Avalon"); i++)
			Thread.sleep(100);
		Timer closing = new Timer(200, e -> {
			for (Window window : Window.getWindows())
				if (window instanceof com.cynedor.print.PrintDialog && window.isShowing())
					window.dispose();
		});
		closing.start();
		final java.util.List<Object> printed = new java.util.ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			frame.printRecords(frame.getSelection(), videos[1].getRowKey());
			for (int row = 0; row < pane.getTable().getRowCount(); row++)
				printed.add(pane.itemAt(row).expandTemplate("{RELEASEYEAR}"));
		});
		closing.stop();
		assertEquals(java.util.Arrays.asList("1977", "1979", "1984"), printed);
	}

	// the Picture Tree groups as the Tree starts, not as the Tree by Category left the model the two share (videos with no
	// category had no circle, and it showed none)
	@Test
	public void thePictureTreeGroupsAsTheTreeStarts() throws Exception {
		saved("Alien");
		reloadUntilShown("TITLE", "Alien");
		final int[] groups = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.CATEGORIES);
			frame.listView.showIn(ListViewPanel.PICTURES);
			groups[0] = frame.listView.treeModel.getChildCount(frame.listView.treeModel.getRoot());
		});
		assertEquals(1, groups[0]);
	}

	// a changed form's Print: Cancel at the save's question prints nothing (the print dialog asked, and the stored record
	// printed under the changed form)
	@Test
	public void aFormsPrintCancelledAtTheSaveQuestionPrintsNothing() throws Exception {
		final ColumnDetailPanel form = changedInTheForm("Alien");
		final boolean[] asked = new boolean[1];
		Timer answering = new Timer(200, e -> {
			for (Window window : Window.getWindows())
				if (window instanceof com.cynedor.print.PrintDialog && window.isShowing()) {
					asked[0] = true;
					window.dispose();
				} else if (window instanceof javax.swing.JDialog && window.isShowing())
					((javax.swing.JOptionPane) ((javax.swing.JDialog) window).getContentPane().getComponent(0))
						.setValue(javax.swing.JOptionPane.CANCEL_OPTION);
		});
		answering.start();
		SwingUtilities.invokeAndWait(() -> {
			try {
				java.lang.reflect.Field print = com.cynedor.ui.DetailPanel.class.getDeclaredField("printButton");
				print.setAccessible(true);
				form.actionPerformed(new java.awt.event.ActionEvent(print.get(form), java.awt.event.ActionEvent.ACTION_PERFORMED, null));
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
		answering.stop();
		assertFalse(asked[0]);
		assertTrue(form.isChanged());
	}

	// a form's Print prints the list as the page setup says (its "Only the selected items"): the records selected with the
	// form's stay selected (the form's record alone was selected and printed, and the page's sort and choice had no effect)
	@Test
	public void aFormsPrintPrintsTheListAsThePageSetupSays() throws Exception {
		final VideoObject alien = saved("Alien");
		saved("Brazil");
		reloadUntilShown("TITLE", "Brazil");
		final ListViewPanel views = frame.listView;
		final int[] asked = new int[1];
		Timer answering = new Timer(200, e -> {
			for (Window window : Window.getWindows())
				if (window instanceof com.cynedor.print.PrintDialog && window.isShowing())
					try {
						asked[0]++;
						java.lang.reflect.Field ok = com.cynedor.print.PrintSetupDialog.class.getDeclaredField("okButton");
						ok.setAccessible(true);
						((javax.swing.AbstractButton) ok.get(window)).doClick();
						window.dispose();
					} catch (ReflectiveOperationException x) {
						throw new RuntimeException(x);
					}
				else if (window instanceof javax.swing.JDialog && window.isShowing())
					((javax.swing.JOptionPane) ((javax.swing.JDialog) window).getContentPane().getComponent(0))
						.setValue(javax.swing.JOptionPane.OK_OPTION);
		});
		answering.start();
		final int[] selected = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			views.showIn(ListViewPanel.LIST);
			views.listPane.getTable().setRowSelectionInterval(0, 1);
			frame.printRecords(views.listPane, alien.getRowKey());
		});
		Thread.sleep(2000);
		SwingUtilities.invokeAndWait(() -> selected[0] = views.listPane.getTable().getSelectedRowCount());
		assertEquals(2, selected[0]);
		// the form of a record saved out of the list's search prints the list too (nothing happened, unsaid)
		SwingUtilities.invokeAndWait(() -> frame.printRecords(views.listPane, alien.getRowKey() + 100));
		Thread.sleep(2000);
		answering.stop();
		assertEquals(2, asked[0]);
	}

	// the covers' form prints the whole list in the covers' sort, not the list's, after a search of fewer videos (their rows
	// printed in the search's order, the others unsorted)
	@Test
	public void theCoversPrintTheListInItsSortAfterASearch() throws Exception {
		saved("Brazil");
		saved("Alien");
		saved("Aliens");
		reloadUntilShown("TITLE", "Aliens");
		final ListViewPanel views = frame.listView;
		SwingUtilities.invokeAndWait(() -> {
			views.showIn(ListViewPanel.LIST);
			views.listPane.getTable().addSortKey(new com.cynedor.ui2.SortColumn(VideoObject.indexOf("TITLE"), 2));
		});
		searchTitles("Alien", 2);
		SwingUtilities.invokeAndWait(() -> frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.SHOW_ALL)));
		for (int i = 0; i < 50 && shown("TITLE").size() != 3; i++)
			Thread.sleep(100);
		final java.util.List<String> printed = new java.util.ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			CollectionStats list = views.getPrintList(frame.getSelectedItem());
			for (int row = 0; row < list.itemCount(); row++)
				printed.add(((VideoObject) list.itemAt(row)).getTitle());
		});
		assertEquals(java.util.Arrays.asList("Alien", "Aliens", "Brazil"), printed);
	}

	// a width given to a column of the list is stored at Exit and the list takes it at the next start (they were lost, as the
	// books list's were)
	@Test
	public void theListKeepsItsColumnWidthsAtTheNextStart() throws Exception {
		final int[] width = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.LIST);
			javax.swing.JTable table = frame.listView.listPane.getTable();
			table.setSize(900, 100);
			table.getColumnModel().getColumn(table.convertColumnIndexToView(1)).setWidth(263);
			Settings2.getInstance().save();
			frame.dispose();
			frame = new MainFrame(new String[0]);
		});
		Thread.sleep(3000);
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.LIST);
			javax.swing.JTable table = frame.listView.listPane.getTable();
			width[0] = table.getColumnModel().getColumn(table.convertColumnIndexToView(1)).getPreferredWidth();
		});
		assertEquals(263, width[0]);
	}

	// the grouping chosen in the tree stays when the tree shows again (a video saved): it went back to the options' grouping
	@Test
	public void theTreeKeepsTheGroupingChosenInIt() throws Exception {
		saved("Alien");
		reloadUntilShown("TITLE", "Alien");
		final Object[] group = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.TREE);
			frame.listView.treeModel.setGroupMode(1);
			frame.listView.applySettings((com.cynedor.history.PageState) frame.getHistory().current());
			try {
				java.lang.reflect.Field groupBy = com.cynedor.ui.MediaModel.class.getDeclaredField("groupBy");
				groupBy.setAccessible(true);
				group[0] = groupBy.get(frame.listView.treeModel);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(1, group[0]);
	}

	// the Columns page lists every column of a video, those the list does not show unticked (it listed fifteen: a column
	// the header's menu added could not be kept); it names the user fields as the options name them, and no other
	// column (it named the columns 28 to 37, Actor 10 to Language, "User 1" to "User 10"); so does Set a Field from the next
	// start (it said "User Field 3")
	@Test
	public void theColumnsPageListsEveryColumn() throws Exception {
		assertEquals(VideoObject.TABLE.keys.length, Settings2.getInstance().getList("columns.shown").size());
		Settings2.getInstance().setString("userfield.label.2", "Signed");
		com.cynedor.ui.DisplayOptionsPanel3 page = new com.cynedor.ui.DisplayOptionsPanel3();
		assertTrue(page.isComplete());
		String shown = Settings2.getInstance().getString("columns.shown");
		assertTrue(shown, shown.contains("|Actor 10;28;false|") && shown.contains("|Signed;86;false|"));
		SwingUtilities.invokeAndWait(() -> {
			frame.dispose();
			frame = new MainFrame(new String[0]);
		});
		Thread.sleep(3000);
		javax.swing.JComboBox[] fields = new javax.swing.JComboBox[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				java.awt.Container wizard = new com.cynedor.ui.Document2(frame).getContentPane();
				fields[0] = (javax.swing.JComboBox) com.cynedor.ui.WizardJobsTest.findComponent((java.awt.Container) com.cynedor.ui.WizardJobsTest
						.findComponent(wizard, Class.forName("com.cynedor.ui.ProfilePanel")), javax.swing.JComboBox.class);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		});
		String names = "";
		for (int i = 0; i < fields[0].getItemCount(); i++)
			names += fields[0].getItemAt(i) + ";";
		assertTrue(names, names.contains(";Signed;") && !names.contains("User Field"));
	}

	// the options take effect when the dialog's OK (applyPreferences) renews the views: here the detail view's columns;
	// the view and the search shown stay
	@Test
	public void theOptionsTakeEffectWhenTheViewIsRenewed() throws Exception {
		Settings2.getInstance().setInt("detail.layout", 3);
		Settings2.getInstance().putFont("font.detail", new java.awt.Font("Dialog", java.awt.Font.PLAIN, 20));
		Settings2.getInstance().putFont("font.table", new java.awt.Font("Dialog", java.awt.Font.PLAIN, 22));
		saved("Psycho");
		// enough others that reading them all ends after the search started next
		for (int i = 0; i < 300; i++)
			saved("Vertigo " + i);
		final int[] column = new int[2];
		SwingUtilities.invokeAndWait(() -> {
			frame.getDocumentView().setPage(ListViewPanel.TREE);
			frame.getDocumentView().setText("Psy");
			frame.applyPreferences();
			ColumnDetailPanel form = (ColumnDetailPanel) frame.listView.detailPanel;
			java.awt.Component title = form.editors[VideoObject.indexOf("TITLE")];
			column[1] = Math.min(title.getFont().getSize(),
					((com.cynedor.dialogs.EditableComboBox) form.editors[VideoObject.indexOf("DIRECTOR")]).getTextComponent().getFont().getSize());
			java.awt.Component third = form.editors[VideoObject.indexOf("ORIGINALTITLE")];
			column[0] = ((java.awt.GridBagLayout) third.getParent().getLayout()).getConstraints(third).gridy
					- ((java.awt.GridBagLayout) title.getParent().getLayout()).getConstraints(title).gridy;
		});
		// three fields a row: the third field is on the first row; the fields take the detail view font
		assertEquals(0, column[0]);
		assertEquals(20, column[1]);
		// the covers' titles take the table view font (nothing read it)
		assertEquals(22, com.cynedor.ui.WizardJobsTest.findComponent(frame.listView.tablePane, com.cynedor.ui2.ResultTable.class).getFont().getSize());
		// the view shown stays (it went back to the covers)
		for (int i = 0; i < 50 && frame.listView.getResultSet() != frame.listView.treePane; i++)
			Thread.sleep(100);
		assertSame(frame.listView.treePane, frame.listView.getResultSet());
		// and so does the search in the search field, once the reading of all the videos has ended too (they showed)
		for (Thread reading : Thread.getAllStackTraces().keySet())
			if (reading.getName().startsWith(ListViewPanel.class.getName()))
				reading.join();
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals("[Psycho]", shown("TITLE").toString());
	}

	// the Start-up page's "no records until a search": the views show, empty (the window stayed blank), and a search fills them
	@Test
	public void aStartThatLoadsNoRecordsShowsTheViewsEmptyUntilASearch() throws Exception {
		saved("Vertigo");
		Settings2.getInstance().setBoolean("startup.records.load", false);
		AppContext.getDatabase().close(false);
		trials = 0;
		SwingUtilities.invokeAndWait(() -> {
			frame.dispose();
			frame = new MainFrame(new String[0]);
		});
		for (int i = 0; i < 150 && trials == 0; i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> { });
		// the views fill the window (not the start-up message panel over them)
		assertSame(frame.listView, frame.getContentPane().getComponentAt(frame.listView.getX() + 10, frame.listView.getY() + 10));
		assertEquals("[]", shown("TITLE").toString());
		reloadUntilShown("TITLE", "Vertigo");
		assertEquals("[Vertigo]", shown("TITLE").toString());
	}

	// a search on a lost connection (the server stopped) closes the collection, so the status says none is open
	// (it showed an empty collection) and Open from Server opens it again
	@Test
	public void aSearchOnALostConnectionClosesTheCollection() throws Exception {
		saved("Psycho");
		AppContext.getConnection().createStatement().getConnection().close();
		SwingUtilities.invokeAndWait(() -> frame.reloadCurrent());
		for (int i = 0; i < 50 && AppContext.getDatabase().isOpen(); i++)
			Thread.sleep(100);
		assertFalse(AppContext.getDatabase().isOpen());
	}

	// Open Collection on another program's collection (all are .data files) says so and opens the one open before (it opened
	// with no table for the records: each save failed, and it opened again at the next start); so does a start named to it
	// by -f= (it opened it unsaid)
	@Test
	public void anotherProgramsCollectionIsNotOpened() throws Exception {
		String last = Settings2.getInstance().getString("database.path");
		com.cynedor.track.JournalSource music = new com.cynedor.track.JournalSource(new File(Files.createTempDirectory("music").toFile(), "albums").getPath(), true);
		music.close(false);
		Settings2.getInstance().setString("database.path", last);
		String open = AppContext.getDatabase().getPath();
		final boolean[] told = new boolean[1];
		Timer saying = new Timer(200, e -> {
			for (Window window : Window.getWindows())
				if (window instanceof javax.swing.JDialog && !(window instanceof TrialDialog) && window.isShowing()) {
					told[0] = true;
					window.dispose();
				}
		});
		saying.start();
		SwingUtilities.invokeAndWait(() -> frame.replaceDatabase(music.getPath() + ".data", false));
		saying.stop();
		assertTrue(told[0]);
		assertEquals(open, AppContext.getDatabase().getPath());
		// nor at a start by -f= (the settings' one opens), nor where the settings name it (a server may serve one since):
		// said, and none is open (each save failed)
		for (String start : new String[] { "-f=" + music.getPath() + ".data", null }) {
			told[0] = false;
			trials = 0;
			AppContext.getDatabase().close(false);
			if (start == null)
				Settings2.getInstance().setString("database.path", music.getPath() + ".data");
			saying.start();
			SwingUtilities.invokeAndWait(() -> {
				frame.dispose();
				frame = new MainFrame(start == null ? new String[0] : new String[] { start });
			});
			for (int i = 0; i < 150 && trials == 0; i++)
				Thread.sleep(100);
			saying.stop();
			assertTrue(told[0]);
			assertEquals(start == null ? null : open, AppContext.getDatabase().isOpen() ? AppContext.getDatabase().getPath() : null);
		}
	}

	// Recent on a gone collection, the one the settings name gone too: none opens and the window stays in use (building
	// the views for none threw, and the window stayed busy); so does a start with none, through View > List, Export,
	// Statistics and Set a Field (they threw on the list, and View and Export left the window busy)
	@Test
	public void aGoneCollectionLeavesTheWindowInUse() throws Exception {
		String gone = new File(Files.createTempDirectory("gone").toFile(), "moved/videos").getPath();
		Settings2.getInstance().setString("database.path", gone + ".data");
		Settings2.getInstance().setString("database.recent.0.path", gone);
		Thread closer = com.cynedor.dialogs.DatabaseConnectionTest.closeErrorBoxes();
		SwingUtilities.invokeAndWait(() -> frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.RECENT + "0")));
		for (int i = 0; i < 100 && AppContext.getDatabase().isOpen(); i++)
			Thread.sleep(100);
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> {});
		assertFalse(AppContext.getDatabase().isOpen());
		assertFalse(frame.getGlassPane().isVisible());
		// its title names no collection (it kept the one closed)
		assertFalse(frame.getTitle(), frame.getTitle().contains(" - "));
		SwingUtilities.invokeAndWait(() -> {
			frame.dispose();
			frame = new MainFrame(new String[0]);
		});
		Thread.sleep(3000);
		for (String command : new String[] { "view.51", "export", AppContext.STATISTICS, AppContext.BATCH_UPDATE })
			SwingUtilities.invokeAndWait(() -> frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, command)));
		SwingUtilities.invokeAndWait(() -> {});
		closer.interrupt();
		assertFalse(AppContext.getDatabase().isOpen());
		assertFalse(frame.getGlassPane().isVisible());
		// Refresh the Lists says no lists read, and Update Records opens no wizard (it counted 0 in its file)
		java.util.List<java.awt.Window> shown = new java.util.ArrayList<>();
		javax.swing.Timer boxes = com.cynedor.dialogs.DatabaseConnectionTest.closeDialogs(shown);
		SwingUtilities.invokeAndWait(() -> {
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.REFRESH));
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, "update"));
		});
		Thread.sleep(1000);
		boxes.stop();
		assertEquals(0, shown.size());
		assertFalse(Settings2.getInstance().getText("status.refresh").equals(((javax.swing.JLabel) com.cynedor.ui.WizardJobsTest.findComponent(frame.getStatusBar(), javax.swing.JLabel.class)).getText()));
		// with none open, a file that does not open says so once (the gone one the settings name was tried again: a second box)
		boxes = com.cynedor.dialogs.DatabaseConnectionTest.closeDialogs(shown);
		SwingUtilities.invokeAndWait(() -> frame.replaceDatabase(gone + "2.data", false));
		Thread.sleep(1000);
		boxes.stop();
		assertEquals(1, shown.size());
	}

	// Set a Field's Cancel leaves the selection of several videos as it stood (the views were read again: one stayed)
	@Test
	public void setAFieldsCancelKeepsTheSelection() throws Exception {
		saved("Alien");
		saved("Brazil");
		reloadUntilShown("TITLE", "Brazil");
		SwingUtilities.invokeAndWait(() -> {
			frame.listView.showIn(ListViewPanel.LIST);
			frame.listView.listPane.getTable().setRowSelectionInterval(0, 1);
		});
		Timer cancel = new Timer(200, event -> {
			for (Window window : Window.getWindows())
				if (window instanceof com.cynedor.ui.Document2 && window.isShowing())
					window.dispose();
		});
		cancel.start();
		SwingUtilities.invokeAndWait(() -> frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.BATCH_UPDATE)));
		cancel.stop();
		Thread.sleep(1000);
		final int[] selected = new int[1];
		SwingUtilities.invokeAndWait(() -> selected[0] = frame.getSelection().selectedCount());
		assertEquals(2, selected[0]);
		// and so does a list editor's Cancel (Edit Lists)
		cancel = new Timer(200, event -> {
			for (Window window : Window.getWindows())
				if (window instanceof com.cynedor.dialogs.ListEditorDialog && window.isShowing())
					window.dispose();
		});
		cancel.start();
		SwingUtilities.invokeAndWait(() -> frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.LIST + "2")));
		cancel.stop();
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> selected[0] = frame.getSelection().selectedCount());
		assertEquals(2, selected[0]);
		// but a list its list button changed is read again, and the views with it (an open form kept an entry merged away
		// there, and its Save wrote it back)
		cancel = new Timer(200, event -> {
			for (Window window : Window.getWindows())
				if (window instanceof com.cynedor.ui.Document2 && window.isShowing()) {
					// an editor's write, as its list button's OK counts it (an editor saved before its list was read threw)
					ListEditorDialog.changes++;
					window.dispose();
				}
		});
		cancel.start();
		SwingUtilities.invokeAndWait(() -> frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.BATCH_UPDATE)));
		cancel.stop();
		Thread.sleep(1000);
		assertEquals(Settings2.getInstance().getText("status.refresh"),
				((javax.swing.JLabel) com.cynedor.ui.WizardJobsTest.findComponent(frame.getStatusBar(), javax.swing.JLabel.class)).getText());
	}

	// a list edited from a form field's button: the views read the records again, as after Tools > Edit Lists (the tree, the
	// covers and the list kept the old names and order)
	@Test
	public void aListEditedFromAFieldsButtonReadsTheViewsAgain() throws Exception {
		final VideoObject alien = new VideoObject();
		alien.setTitle("Alien");
		alien.setValue(VideoObject.indexOf("CATEGORY1"), "Horror");
		((ArticleSource) AppContext.getDatabase()).saveVideo(alien, new Disc[] { new Disc() });
		reloadUntilShown("TITLE", "Alien");
		final javax.swing.JLabel status = (javax.swing.JLabel) com.cynedor.ui.WizardJobsTest.findComponent(frame.getStatusBar(), javax.swing.JLabel.class);
		final String[] seen = new String[1];
		// with a change in the form, not while it holds it (the question would come in the middle of the edit), but once it
		// is given up by Undo (they kept the old names)
		for (final String[] rename : new String[][] { { "Horror", "Scary" }, { "Scary", "Creepy" } }) {
			Timer editor = VideoCatalogueTest.editing(rename[0], rename[1], "renameButton");
			editor.start();
			SwingUtilities.invokeAndWait(() -> {
				status.setText("");
				frame.openMedia(alien);
				ColumnDetailPanel form = (ColumnDetailPanel) frame.listView.detailPanel;
				if (rename[0].equals("Scary"))
					((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText("Aliens");
				((com.cynedor.dialogs.EditableComboBox) form.editors[VideoObject.indexOf("CATEGORY1")]).showEditor();
			});
			editor.stop();
			Thread.sleep(1000);
			seen[0] = (seen[0] == null ? "" : seen[0] + " ") + status.getText();
		}
		java.lang.reflect.Field undo = com.cynedor.ui.DetailPanel.class.getDeclaredField("undoButton");
		undo.setAccessible(true);
		SwingUtilities.invokeAndWait(() -> {
			try {
				((javax.swing.AbstractButton) undo.get(frame.listView.detailPanel)).doClick();
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		});
		Thread.sleep(1000);
		assertEquals(Settings2.getInstance().getText("status.refresh") + " " + " " + Settings2.getInstance().getText("status.refresh"), seen[0] + " " + status.getText());
		// or at the Save of the change, not at a later Undo (the form kept that it was to read them)
		Timer editor = VideoCatalogueTest.editing("Creepy", "Eerie", "renameButton");
		editor.start();
		SwingUtilities.invokeAndWait(() -> {
			ColumnDetailPanel form = (ColumnDetailPanel) frame.listView.detailPanel;
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).setText("Aliens");
			((com.cynedor.dialogs.EditableComboBox) form.editors[VideoObject.indexOf("CATEGORY1")]).showEditor();
			status.setText("");
			form.saveRecord();
		});
		editor.stop();
		Thread.sleep(1000);
		seen[0] = status.getText();
		SwingUtilities.invokeAndWait(() -> {
			status.setText("");
			try {
				((javax.swing.AbstractButton) undo.get(frame.listView.detailPanel)).doClick();
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		});
		Thread.sleep(1000);
		assertEquals(Settings2.getInstance().getText("status.refresh") + " ", seen[0] + " " + status.getText());
		// or when the form is left with the change typed back (for a tree group's table, which shows no record: the leave's
		// check alone runs), but not over the blank form New shows after the save question (the views took its place)
		for (final String[] rename : new String[][] { { "Eerie", "Spooky" }, { "Spooky", "Weird" } }) {
			editor = VideoCatalogueTest.editing(rename[0], rename[1], "renameButton");
			editor.start();
			Thread answering = com.cynedor.ui.RecordViewsTest.answer(true);
			SwingUtilities.invokeAndWait(() -> {
				ColumnDetailPanel form = (ColumnDetailPanel) frame.listView.detailPanel;
				javax.swing.text.JTextComponent title = (javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")];
				String stored = title.getText();
				title.setText(stored + " 2");
				((com.cynedor.dialogs.EditableComboBox) form.editors[VideoObject.indexOf("CATEGORY1")]).showEditor();
				status.setText("");
				if (rename[0].equals("Eerie")) {
					title.setText(stored);
					form.confirmLeave();
				} else
					frame.listView.newRecord();
			});
			editor.stop();
			Thread.sleep(1000);
			answering.interrupt();
			seen[0] = seen[0] + " " + status.getText();
		}
		assertEquals(Settings2.getInstance().getText("status.refresh") + " " + Settings2.getInstance().getText("status.refresh") + " ", seen[0]);
	}

	// the Sort page's order of the record list orders the List view (nothing read it in video and music)
	@Test
	public void theSortPageOrdersTheList() throws Exception {
		saved("Psycho");
		saved("Vertigo");
		final VideoObject alien = saved("Alien");
		Settings2.getInstance().setInt("list.sort.column", VideoObject.indexOf("TITLE"));
		Settings2.getInstance().setBoolean("list.sort.descending", true);
		SwingUtilities.invokeAndWait(() -> {
			frame.getDocumentView().setPage(ListViewPanel.LIST);
			frame.applyPreferences();
		});
		for (int i = 0; i < 100 && frame.listView.listPane.getTable().getRowCount() < 3; i++)
			Thread.sleep(100);
		java.util.List<Object> titles = new java.util.ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JTable table = frame.listView.listPane.getTable();
			for (int row = 0; row < table.getRowCount(); row++)
				titles.add(table.getModel().getValueAt(row, VideoObject.indexOf("TITLE")));
		});
		assertEquals("[Vertigo, Psycho, Alien]", titles.toString());
		// a record saved is selected in the list's order (its place in the titles' order selected another), and the search box
		// is emptied, as all the records show (it kept the search left)
		SwingUtilities.invokeAndWait(() -> {
			frame.getDocumentView().setText("Psycho");
			frame.listView.showAdded(alien.getRowKey());
			javax.swing.JTable table = frame.listView.listPane.getTable();
			titles.add(table.getModel().getValueAt(table.getSelectedRow(), VideoObject.indexOf("TITLE")));
			titles.add(frame.getDocumentView().getText());
		});
		assertEquals("[Alien, ]", titles.subList(3, 5).toString());
	}

	// the Display page's striped rows tint every other row of the List view (the flag underlined links instead)
	@Test
	public void theListIsStripedWhereTheDisplayPageSaysSo() throws Exception {
		Settings2.getInstance().setBoolean("list.stripes", true);
		SwingUtilities.invokeAndWait(() -> {
			frame.getDocumentView().setPage(ListViewPanel.LIST);
			frame.applyPreferences();
		});
		java.awt.Color[] rows = new java.awt.Color[2];
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JTable table = frame.listView.listPane.getTable();
			for (int row = 0; row < rows.length; row++)
				rows[row] = table.getCellRenderer(row, 1).getTableCellRendererComponent(table, "Psycho", false, false, row, 1).getBackground();
		});
		assertFalse(rows[0].equals(rows[1]));
	}

	/** @return a video of a title, saved with a disc */
	private static VideoObject saved(String title) throws Exception {
		VideoObject video = new VideoObject();
		video.setTitle(title);
		((ArticleSource) AppContext.getDatabase()).saveVideo(video, new Disc[] { new Disc() });
		return video;
	}

	/** Opens a video saved in the main window's form, in the Titles list, and changes its title there. @return the form */
	private ColumnDetailPanel changedInTheForm(String title) throws Exception {
		final VideoObject video = saved(title);
		reloadUntilShown("TITLE", title);
		final ColumnDetailPanel[] form = new ColumnDetailPanel[1];
		SwingUtilities.invokeAndWait(() -> {
			frame.getDocumentView().setPage(0);
			frame.openMedia(video);
			form[0] = (ColumnDetailPanel) frame.listView.detailPanel;
			((javax.swing.text.JTextComponent) form[0].editors[VideoObject.indexOf("TITLE")]).setText(title + "s");
		});
		return form[0];
	}

	/** Opens a video's form from its circle in the Picture Tree, once the tree has laid its nodes out. */
	private void openInThePictureTree(final VideoObject video) throws Exception {
		final boolean[] open = new boolean[1];
		for (int wait = 0; wait < 50 && !open[0]; wait++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				try {
					frame.listView.picturePane.selectKey(video.getRowKey(), false);
					frame.listView.picturePane.openDetail();
					open[0] = frame.listView.picturePane.isAncestorOf(frame.listView.detailPanel);
				} catch (RuntimeException e) {
					// the tree lays its nodes out as it shows
				}
			});
		}
	}

	/** Chooses a grouping in the tree's combo. */
	private void grouping(int index) {
		try {
			java.lang.reflect.Field combo = com.cynedor.ui.BookTreePanel.class.getDeclaredField("categoryCombo");
			combo.setAccessible(true);
			((javax.swing.JComboBox) combo.get(frame.listView.treePane)).setSelectedIndex(index);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** @return the tree of the Tree view */
	private javax.swing.JTree tree() {
		return (javax.swing.JTree) treePart("tree");
	}

	/** @return a part of the tree view, by its field's name */
	private Object treePart(String name) {
		try {
			java.lang.reflect.Field field = com.cynedor.ui.BookTreePanel.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(frame.listView.treePane);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Has the main window read the videos again, and waits until a column shows a value. */
	private void reloadUntilShown(String column, String value) throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.reloadCurrent());
		for (int i = 0; i < 100 && !shown(column).contains(value); i++)
			Thread.sleep(100);
	}

	/** Searches the titles for a text with the search form, and waits until the main window shows the videos found. */
	private void searchTitles(String text, int found) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame.showMainPanel(true);
			frame.getContentPanel().fields[0].setText(text);
			frame.getContentPanel().search();
		});
		for (int i = 0; i < 50 && shown("TITLE").size() != found; i++)
			Thread.sleep(100);
	}

	/** @return a column of the videos the main window shows */
	private java.util.List<String> shown(String column) throws Exception {
		java.util.List<String> values = new java.util.ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			CollectionStats shown = frame.getSelectedItem();
			for (int row = 0; shown != null && row < shown.itemCount(); row++)
				values.add(((VideoObject) shown.itemAt(row)).getText(VideoObject.indexOf(column)));
		});
		return values;
	}
}
