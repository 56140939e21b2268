package com.cynedor.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cynedor.stubs.SilentMixerProvider;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.RecordEntry;
import com.cynedor.ui.SettingsPanel2;
import com.cynedor.ui2.PathInputPanel;
import com.cynedor.util.Settings2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the music catalogue on a collection made by the test, and the rules they rest on:
 * track numbering and moves, running-time sums, disc splits, track copy and paste as CSV,
 * searches and the sounds the options play.
 */
public class MusicCatalogueTest {

	private File folder;
	private JournalSource db;

	@Before
	public void setUp() throws Exception {
		folder = Files.createTempDirectory("albums").toFile();
		Settings2.setDirectory(new File(folder, "settings").getPath());
		new Settings2("Test", "test.properties", null);
		com.cynedor.ui2.MainFrame.resources = Settings2.getInstance();
		db = new JournalSource(new File(folder, "albums").getPath(), true);
		AppContext.setDatabase(db);
	}

	@After
	public void tearDown() {
		db.close(false);
	}

	private static TrackObject track(String title, int seconds) {
		TrackObject track = new TrackObject();
		track.setTitle(title);
		track.setRunningTime(seconds);
		return track;
	}

	/** Saves an album, by the first artist, of a track, its title's, by each artist. */
	private AlbumObject sung(String title, int seconds, String... artists) throws Exception {
		AlbumObject album = new AlbumObject();
		album.setTitle(title);
		album.setArtist(artists[0]);
		Album disc = new Album();
		for (int i = 0; i < artists.length; i++) {
			TrackObject track = track(title, seconds);
			track.setArtist(artists[i]);
			disc.setTrack(track, i);
		}
		db.saveAlbum(album, new Album[] { disc });
		return album;
	}

	/** @return an album's form in a dialog of a music window, on its first disc */
	private static AlbumPanel shownInAForm(AlbumObject album) {
		com.cynedor.ui2.BaseDialog dialog = new com.cynedor.ui2.BaseDialog(new AppContext(2, "Music") {
		}, false);
		AlbumPanel form = new AlbumPanel((AppContext) dialog.getOwner(), null);
		dialog.getContentPane().add(form);
		form.setMediaObject(album);
		form.selectPart(0);
		return form;
	}

	/** Saves an album of two discs of a track each. */
	private AlbumObject twoDiscs() throws Exception {
		AlbumObject album = new AlbumObject();
		album.setTitle("Abbey Road");
		Album first = new Album();
		first.setTrack(track("Come Together", 259), 0);
		Album second = new Album();
		second.setTrack(track("Sun King", 146), 0);
		db.saveAlbum(album, new Album[] { first, second });
		return album;
	}

	/** Starts the program on a collection file, the test's closed, with no boxes of a first start. @return its window */
	/** @return the main window started on the albums' collection, showing them */
	private MainFrame shown() throws Exception {
		final MainFrame frame = started(new File(folder, "albums/albums.data"));
		SwingUtilities.invokeAndWait(() -> {
			frame.showPanel(51, false);
			frame.showMainPanel(false);
		});
		for (int i = 0; i < 50 && frame.getSelectedRecord().itemCount() == 0; i++)
			Thread.sleep(100);
		return frame;
	}

	private MainFrame started(File collection) throws Exception {
		Settings2 settings = Settings2.getInstance();
		settings.setBoolean("tips.startup", false);
		settings.setBoolean("firstrun.done", true);
		settings.setString("look.and.feel", javax.swing.UIManager.getLookAndFeel().getClass().getName());
		settings.setString("database.path", collection.getPath());
		db.close(false);
		final MainFrame[] frame = new MainFrame[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = new MainFrame(new String[0]));
		Thread.sleep(3000);
		// the start's task ended (a view asked for on the event thread waits for it, and it for that thread: a slow start hung)
		while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().endsWith("StartupTask")))
			Thread.sleep(100);
		return frame[0];
	}

	private AlbumObject album(String title, String artist, String category) throws Exception {
		AlbumObject album = new AlbumObject();
		album.setTitle(title);
		album.setArtist(artist);
		album.setValue(9, category);
		db.saveAlbum(album, new Album[] { new Album() });
		return album;
	}

	private static Component find(Container parent, Class type, String text) {
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component child = parent.getComponent(i);
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return child;
			if (child instanceof Container) {
				Component found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Makes the track panel of the detail form, showing an album. */
	private TrackPanel panel(final AlbumObject album, final int discs) throws Exception {
		final TrackPanel[] made = new TrackPanel[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JTabbedPane tabs = new JTabbedPane();
				tabs.add("Album", new javax.swing.JPanel());
				made[0] = new TrackPanel(null, tabs, 1);
				tabs.add("Disc 1", made[0]);
				made[0].showAlbum(album, discs);
			}
		});
		return made[0];
	}

	// an album added with two discs of tracks is read back with its counts and running time
	@Test
	public void anAlbumIsAddedWithItsDiscsAndTracks() throws Exception {
		AlbumObject album = new AlbumObject();
		album.setTitle("Kind of Blue");
		album.setArtist("Miles Davis");
		Album first = new Album();
		first.setTitle("Side One");
		first.setTrack(track("So What", 9 * 60 + 22), 0);
		first.setTrack(track("Freddie Freeloader", 9 * 60 + 46), 1);
		Album second = new Album();
		second.setTrack(track("Blue in Green", 5 * 60 + 37), 0);
		db.saveAlbum(album, new Album[] { first, second });
		assertTrue(album.getRowKey() != -1);
		assertEquals(2, db.countTracks(album.getRowKey()));

		AlbumObject read = (AlbumObject) db.getRecord(album.getRowKey());
		assertEquals("Kind of Blue", read.getTitle());
		assertEquals("Miles Davis", read.getArtist());
		assertEquals(2, read.getDiscCount());
		assertEquals(3, read.getInt(19));
		assertEquals(9 * 60 + 22 + 9 * 60 + 46 + 5 * 60 + 37, read.getRunningTime());

		Album disc = new Album();
		disc.setVersion(album.getRowKey());
		disc.loadFromDatabase(db, 1);
		assertEquals("Side One", disc.getTitle());
		assertEquals(2, disc.getTrackCount());
		assertEquals("Freddie Freeloader", disc.getTrack(1).getTitle());
		assertEquals(2, disc.getTrack(1).getTrackNumber());
		// its tracks all deleted, it counts none (the count was kept as one imported with no tracks is)
		db.saveAlbum(read, new Album[] { new Album() });
		assertEquals(0, ((AlbumObject) db.getRecord(album.getRowKey())).getInt(19));
	}

	// a deleted album takes its discs, tracks and loans with it
	@Test
	public void aDeletedAlbumTakesItsDiscsTracksAndLoans() throws Exception {
		AlbumObject album = album("Blue Train", "John Coltrane", "Jazz");
		long key = album.getRowKey();
		RecordEntry loan = new RecordEntry();
		loan.setEntryId(key);
		loan.setOptionId(db.getLookupTable(24).keyFor("Bob"));
		loan.setCreatedDate(new Date());
		assertTrue(db.saveRecord(loan, true));
		assertEquals(1, db.countFor(key));
		assertTrue(db.deleteById(key));
		assertNull(db.getRecord(key));
		assertEquals(0, db.countTracks(key));
		assertEquals(0, db.countFor(key));
		java.sql.Statement statement = db.createStatement();
		java.sql.ResultSet rows = db.executeQuery(statement, "SELECT COUNT(*) FROM TRACK");
		rows.next();
		assertEquals(0, rows.getInt(1));
		statement.close();
	}

	// a search looks in the fields of its view code
	@Test
	public void aSearchLooksInTheFieldsOfItsView() throws Exception {
		album("Blue Train", "John Coltrane", "Jazz");
		album("Giant Steps", "John Coltrane", "Jazz");
		album("Abbey Road", "The Beatles", "Rock");
		assertEquals(3, db.search(51, " ").size());
		assertEquals(2, db.search(9, "coltrane").size());
		assertEquals(0, db.search(0, "coltrane").size());
		assertEquals(1, db.search(14, "rock").size());
		assertEquals("Abbey Road", ((AlbumObject) db.search(51, "beatles").elementAt(0)).getTitle());
		// anywhere: every person, the producer too, and what the other searches look in, as the format (they were left out)
		AlbumObject album = album("Let It Be", "The Beatles", "Rock");
		album.setValue(65, "Phil Spector");
		album.setValue(23, "LP");
		db.saveAlbum(album, new Album[] { new Album() });
		assertEquals(1, db.search(51, "spector").size());
		assertEquals(1, db.search(51, "lp").size());
	}

	// the tree by artist and by genre: names the sort files as one (accents, capitals) are one group (a genre made
	// several groups, split by the other's albums)
	@Test
	public void theTreeGroupsNamesAsTheSortFilesThem() throws Exception {
		album("Blue Train", "John Coltrane", "Jazz");
		album("Giant Steps", "Jóhn Coltrane", "Jázz");
		album("Kind of Blue", "Miles Davis", "Jazz");
		AlbumTreeModel model = new AlbumTreeModel(db.search(51, " "));
		model.setGroupMode(0);
		assertEquals(2, model.getChildCount(model.getRoot()));
		// a row's path is found before its group was asked for (it threw), and a group is at its place among the groups
		assertEquals("Miles Davis", model.getPathForRow(2).getPathComponent(1).toString());
		assertEquals(1, model.getIndexOfChild(model.getRoot(), model.getChild(model.getRoot(), 1)));
		model.setGroupMode(1);
		assertEquals(1, model.getChildCount(model.getRoot()));
	}

	// tracks: inserting and removing renumbers the ones after; trailing empty tracks are dropped
	@Test
	public void tracksAreNumberedAfterInsertsAndRemovals() {
		Album disc = new Album();
		assertEquals(20, disc.getTrackCount());
		disc.setTrack(track("One", 100), 0);
		disc.setTrack(track("Three", 100), 1);
		disc.insertTrack(track("Two", 100), 1);
		assertEquals(3, disc.getTrack(2).getTrackNumber());
		disc.removeTrack(0, true);
		assertEquals("Two", disc.getTrack(0).getTitle());
		assertEquals(1, disc.getTrack(0).getTrackNumber());
		disc.trimTrailingEmptyTracks();
		assertEquals(2, disc.getTrackCount());
		assertEquals(200, disc.computeRunningTime());
	}

	// a disc split at a track moves it and the ones after it to a new disc; a side break letters the rows
	@Test
	public void aDiscSplitMovesTheTracksFromARowToANewDisc() throws Exception {
		AlbumObject album = new AlbumObject();
		album.setTitle("Abbey Road");
		Album disc = new Album();
		for (int i = 0; i < 4; i++)
			disc.setTrack(track("Song " + (i + 1), 180), i);
		db.saveAlbum(album, new Album[] { disc });

		TrackPanel panel = panel(album, 1);
		JTable table = (JTable) find(panel, JTable.class, null);
		TrackTableModel model = (TrackTableModel) table.getModel();
		assertEquals("Song 3", model.getValueAt(2, 1));
		assertEquals("3:00", model.getValueAt(2, 9));
		// a time given back as the time editor writes it, an empty field as its editor gives it, are no change (the album
		// asked to be saved)
		model.setValueAt("03:00", 2, 9);
		model.setValueAt("", 2, 7);
		assertFalse(model.isModified());
		// the menu of row 2 (Song 3): Move to a New Disc
		model.splitDisc(0, 3);
		Album[] discs = panel.getTracks();
		assertEquals(2, discs.length);
		assertEquals(2, discs[0].getTrackCount());
		assertEquals("Song 3", discs[1].getTrack(0).getTitle());
		assertEquals(1, discs[1].getTrack(0).getTrackNumber());
		assertEquals(4 * 180, panel.getTotalLength());
		assertTrue(model.isModified());
		assertEquals("Disc 2", TrackPanel.getTabbedPane(panel).getTitleAt(2)); // one space ("Disc  2")

		db.saveAlbum(album, discs);
		assertEquals(2, db.countTracks(album.getRowKey()));

		model.toggleBreak(1);
		assertEquals("A1", model.getValueAt(0, 0));
		assertEquals("B1", model.getValueAt(1, 0));
		// the break moves with its track to a new disc (the first disc kept it past its end, the new one had no sides)
		model.splitDisc(0, 2);
		assertEquals(-1, panel.getTracks()[0].getYear());
		assertEquals(0, panel.getTracks()[1].getYear());
		// Remove Disc renumbers the tabs of the discs after it
		model.removeDisc(0);
		assertEquals("Disc 1", TrackPanel.getTabbedPane(panel).getTitleAt(1));
	}

	// the table shows the rows of the disc chosen, as many as it has
	@Test
	public void theTableIsToldOfTheDiscChosen() throws Exception {
		AlbumObject album = twoDiscs();
		final TrackPanel panel = panel(album, 1);
		JTable table = (JTable) find(panel, JTable.class, null);
		final Vector told = new Vector();
		table.getModel().addTableModelListener(new javax.swing.event.TableModelListener() {
			public void tableChanged(javax.swing.event.TableModelEvent event) {
				told.addElement(event);
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.selectTrack(1);
			}
		});
		assertEquals(1, told.size());
		assertEquals("Sun King", table.getValueAt(0, 1));
	}

	// Copy on the album form makes a new album that keeps the discs and tracks shown and saves them
	@Test
	public void aCopiedAlbumKeepsItsTracks() throws Exception {
		AlbumObject album = new AlbumObject();
		album.setTitle("Revolver");
		Album disc = new Album();
		disc.setTrack(track("Taxman", 159), 0);
		db.saveAlbum(album, new Album[] { disc });
		final AlbumObject stored = (AlbumObject) db.getRecord(album.getRowKey());
		final AlbumPanel[] form = new AlbumPanel[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				form[0] = new AlbumPanel(new AppContext(2, "Music") {
				}, null);
				form[0].setMediaObject(stored);
				((AbstractButton) find(form[0], AbstractButton.class, Settings2.getInstance().getString("detail.copy"))).doClick();
			}
		});
		AlbumObject copy = (AlbumObject) form[0].getMediaObject();
		assertEquals(-1, copy.getRowKey());
		form[0].saveWithParts(copy);
		assertTrue(copy.getRowKey() != album.getRowKey());
		Album read = new Album();
		read.setVersion(copy.getRowKey());
		read.loadFromDatabase(db, 1);
		assertEquals("Taxman", read.getTrack(0).getTitle());
	}

	// an album saved from its form keeps the time it was added (the form shows only the date), and one
	// opened in the form keeps a running time typed for it where its tracks have none (it became 00:00), and so a count of
	// tracks and of discs (one imported became 0 and 1 at its first save);
	// one opened is not changed by its disc's values shown (its volume and plays asked to save it)
	@Test
	public void anAlbumSavedFromItsFormKeepsTheTimeItWasAdded() throws Exception {
		AlbumObject album = new AlbumObject();
		album.setTitle("Revolver");
		album.setRunningTime(2823);
		album.setValue(19, new Integer(19));
		album.setValue(17, new Integer(3));
		Album disc = new Album();
		disc.setMediaType(1);
		disc.setPlayCount(4);
		// the form's rows, none titled, are stored as they are: a count of tracks is still kept at the next save (it counted
		// them)
		disc.setTrack(track("", 0), 0);
		Album second = new Album();
		second.setMediaType(2);
		second.setPlayCount(5);
		db.saveAlbum(album, new Album[] { disc, second });
		db.saveAlbum(album, new Album[] { disc, second });
		final AlbumObject stored = (AlbumObject) db.getRecord(album.getRowKey());
		assertEquals(19, stored.getInt(19));
		// the discs made in the form give their count; an imported one stays where the form's one disc is left as it is
		assertEquals(2, stored.getInt(17));
		AlbumObject imported = new AlbumObject();
		imported.setTitle("Rubber Soul");
		imported.setValue(17, new Integer(3));
		db.saveAlbum(imported, new Album[] { new Album() });
		assertEquals(3, ((AlbumObject) db.getRecord(imported.getRowKey())).getInt(17));
		// a disc added to an album saved gives the count (it stayed)
		db.saveAlbum(imported, new Album[] { new Album(), new Album() });
		assertEquals(2, ((AlbumObject) db.getRecord(imported.getRowKey())).getInt(17));
		final int added = stored.getColumns().indexOf("DATEENTERED");
		final Object time = stored.getValue(added);
		final AlbumObject[] edited = new AlbumObject[1];
		final int[] shown = new int[1];
		final boolean[] changed = new boolean[3];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				AlbumPanel form = new AlbumPanel(new AppContext(2, "Music") {
				}, null);
				form.setMediaObject(stored);
				shown[0] = stored.getRunningTime();
				changed[0] = form.isChanged();
				// the second disc only looked at is no change; its plays changed, then the first disc shown, is one
				TrackPanel tracks = (TrackPanel) find(form, TrackPanel.class, null);
				tracks.selectTrack(1);
				changed[1] = form.isChanged();
				TrackPanel.getRatingSpinner(tracks).setValue(new Integer(6));
				tracks.selectTrack(0);
				changed[2] = form.isChanged();
				edited[0] = (AlbumObject) form.getMediaObject();
			}
		});
		assertEquals(time, edited[0].getValue(added));
		assertEquals(2823, shown[0]);
		assertFalse(changed[0]);
		assertFalse(changed[1]);
		assertTrue(changed[2]);
	}

	// a track's title being typed when another disc is chosen, and a volume typed before the save, stay with the
	// disc they were typed on (the title went into the disc chosen, the volume was lost)
	@Test
	public void whatIsTypedOnADiscStaysWithIt() throws Exception {
		AlbumObject album = twoDiscs();
		final AlbumObject stored = (AlbumObject) db.getRecord(album.getRowKey());
		final Album[][] discs = new Album[1][];
		final boolean[] changed = new boolean[2];
		SwingUtilities.invokeAndWait(() -> {
			AlbumPanel form = new AlbumPanel(new AppContext(2, "Music") {
			}, null);
			form.setMediaObject(stored);
			form.selectPart(0);
			TrackPanel tracks = (TrackPanel) find(form, TrackPanel.class, null);
			JTable table = (JTable) find(tracks, JTable.class, null);
			table.editCellAt(0, 1);
			((javax.swing.text.JTextComponent) table.getEditorComponent()).setText("Something");
			// a change of the album, asked about before another shows (the title went into the album shown next)
			changed[0] = form.isChanged();
			form.selectPart(1);
			((javax.swing.JSpinner.DefaultEditor) TrackPanel.getDiscSpinner(tracks).getEditor()).getTextField().setText("5");
			form.saveRecord();
			// Undo drops a title being typed (it was saved into the disc the form shows next)
			table.editCellAt(0, 1);
			((javax.swing.text.JTextComponent) table.getEditorComponent()).setText("Undone");
			((javax.swing.AbstractButton) find(form, javax.swing.JButton.class, "Undo")).doClick();
			form.saveRecord();
			discs[0] = tracks.getTracks();
			// a cell its table refuses keeps its disc's tab, chosen by the tabs (the editor went to the disc chosen, its value with it)
			javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) find(form, javax.swing.JTabbedPane.class, null);
			tabs.setSelectedIndex(2);
			table.editCellAt(0, table.getColumnModel().getColumnIndex("Times Played"));
			((javax.swing.JSpinner.DefaultEditor) ((javax.swing.JSpinner) table.getEditorComponent()).getEditor()).getTextField().setText("abc");
			tabs.setSelectedIndex(1);
			changed[1] = tabs.getSelectedIndex() == 2;
		});
		assertTrue(changed[1]);
		assertEquals("Something", discs[0][0].getTrack(0).getTitle());
		assertEquals("Sun King", discs[0][1].getTrack(0).getTitle());
		assertEquals(5, discs[0][1].getMediaType());
		assertTrue(changed[0]);
	}

	// a key typed on a track's person cell goes into the cell's text (the panel of the combo's field and
	// button took it, and it was lost)
	@Test
	public void aKeyTypedOnAPersonCellGoesIntoIt() throws Exception {
		final JTable table = (JTable) find(panel(new AlbumObject(), 1), JTable.class, null);
		final String[] typed = new String[1];
		// Zed, typed below, another program added since the list was read: it is taken (it was added again)
		db.createStatement().executeUpdate("INSERT INTO CONTRIBUTOR (NAME) VALUES ('Zed')");
		SwingUtilities.invokeAndWait(() -> {
			table.editCellAt(0, 2);
			com.cynedor.dialogs.EditableComboBox artist = (com.cynedor.dialogs.EditableComboBox) table.getEditorComponent();
			SwingUtilities.processKeyBindings(new java.awt.event.KeyEvent(artist, java.awt.event.KeyEvent.KEY_TYPED, 0, 0,
				java.awt.event.KeyEvent.VK_UNDEFINED, 'Q'));
			// a letter typed with Alt is a menu's or a button's (Alt+A saves), not the cell's
			SwingUtilities.processKeyBindings(new java.awt.event.KeyEvent(artist, java.awt.event.KeyEvent.KEY_TYPED, 0,
				java.awt.event.InputEvent.ALT_DOWN_MASK, java.awt.event.KeyEvent.VK_UNDEFINED, 'a'));
			typed[0] = artist.getTextComponent().getText();
			// Tab goes on to the next cell, the lead column with it (it went two on, and keys typed later into the cell left)
			SwingUtilities.processKeyBindings(new java.awt.event.KeyEvent(table, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0,
				java.awt.event.KeyEvent.VK_TAB, '\t'));
			typed[0] += " " + table.getEditingColumn() + " " + table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
			// Enter on a cell whose edit F2 started (the editor's panel focused) ends that edit, not the search box's
			javax.swing.JTextField search = new javax.swing.JTextField();
			search.addActionListener(event -> typed[0] += " searched");
			for (java.awt.event.FocusListener listener : search.getFocusListeners())
				listener.focusGained(new java.awt.event.FocusEvent(search, java.awt.event.FocusEvent.FOCUS_GAINED));
			table.editCellAt(0, 2);
			artist = (com.cynedor.dialogs.EditableComboBox) table.getEditorComponent();
			artist.getTextComponent().setText("Zed");
			SwingUtilities.processKeyBindings(new java.awt.event.KeyEvent(artist.getEditor().getEditorComponent(),
				java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
			typed[0] += " " + table.isEditing() + " " + table.getValueAt(0, 2);
		});
		assertEquals("Q 3 3 false Zed", typed[0]);
		java.sql.ResultSet zeds = db.createStatement().executeQuery("SELECT COUNT(*) FROM CONTRIBUTOR WHERE NAME = 'Zed'");
		zeds.next();
		assertEquals(1, zeds.getInt(1));
	}

	// the tracks' people and the album's fields follow the People editor opened from a cell's button: a person renamed there
	// shows the new name on every track and in the Artist field (they showed the old one, which the Save could give to
	// another entry), the cell's own person deleted there none, and neither is a change of the album (the form asked to save it)
	@Test
	public void theTracksFollowThePeopleEditorOpenedFromACell() throws Exception {
		AlbumObject album = sung("Imagine", 183, "Lennon", "McCartney", "Ono", "Lennon");
		final AlbumObject stored = (AlbumObject) db.getRecord(album.getRowKey());
		final Object[] shown = new Object[6];
		// what each editor is given to do: an entry chosen, a name typed (=), a button
		javax.swing.Timer editor = com.cynedor.chapter.ChapterTest.peopleEditor(
				new String[] { "Lennon", "=John Lennon", "editButton", "Ono", "deleteButton", "okButton" },
				new String[] { "John Lennon", "=Lennon", "editButton", "McCartney", "=John Lennon", "editButton", "okButton" });
		editor.start();
		SwingUtilities.invokeAndWait(() -> {
			AlbumPanel form = shownInAForm(stored);
			JTable table = (JTable) find(form, JTable.class, null);
			table.editCellAt(2, 2);
			((com.cynedor.dialogs.EditableComboBox) table.getEditorComponent()).showEditor();
			if (table.isEditing())
				table.getCellEditor().stopCellEditing();
			for (int row = 0; row < 3; row++)
				shown[row] = table.getValueAt(row == 0 ? 0 : row + 1, 2);
			shown[3] = form.isChanged();
			try {
				java.lang.reflect.Field editors = com.cynedor.frame.ColumnDetailPanel.class.getDeclaredField("editors");
				editors.setAccessible(true);
				shown[4] = ((com.cynedor.dialogs.EditableComboBox) ((Object[]) editors.get(form))[3]).getSelectedItem();
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			// renamed again from another cell, the form not read again between (as where it holds a change), one taking the name
			// another gave up: the other cells follow again by the entries they held (they kept the first new name, which the
			// Save added again, or took the name another cell's entry was given first)
			// and the person deleted, typed again, stays (it was wiped)
			form.selectPart(0);
			table.editCellAt(2, 2);
			((com.cynedor.dialogs.EditableComboBox) table.getEditorComponent()).getTextComponent().setText("Ono");
			table.getCellEditor().stopCellEditing();
			table.editCellAt(0, 2);
			((com.cynedor.dialogs.EditableComboBox) table.getEditorComponent()).showEditor();
			shown[5] = table.getValueAt(1, 2) + "/" + table.getValueAt(3, 2) + "/" + table.getValueAt(2, 2);
			SwingUtilities.getWindowAncestor(form).getOwner().dispose();
		});
		editor.stop();
		assertEquals("[John Lennon, null, John Lennon, false, John Lennon, John Lennon/Lennon/Ono]", java.util.Arrays.toString(shown));
	}

	// a rating renamed in the editor opened from a track's rating cell shows its new name and is no change of the album (the
	// track held the old name, which the cell's edit then changed: the form asked to save it)
	@Test
	public void aRatingRenamedFromItsCellIsNoChangeOfTheAlbum() throws Exception {
		AlbumObject album = new AlbumObject();
		album.setTitle("Imagine");
		Album disc = new Album();
		TrackObject rated = track("Imagine", 183);
		rated.setMyRating("Good");
		disc.setTrack(rated, 0);
		db.saveAlbum(album, new Album[] { disc });
		final AlbumObject stored = (AlbumObject) db.getRecord(album.getRowKey());
		final Object[] shown = new Object[2];
		javax.swing.Timer editor = com.cynedor.frame.VideoCatalogueTest.editing("Good", "Fine", "renameButton");
		editor.start();
		SwingUtilities.invokeAndWait(() -> {
			AlbumPanel form = shownInAForm(stored);
			JTable table = (JTable) find(form, JTable.class, null);
			int column = table.convertColumnIndexToView(10);
			table.editCellAt(0, column);
			((com.cynedor.dialogs.EditableComboBox) table.getEditorComponent()).showEditor();
			if (table.isEditing())
				table.getCellEditor().stopCellEditing();
			shown[0] = table.getValueAt(0, column);
			shown[1] = form.isChanged();
			SwingUtilities.getWindowAncestor(form).getOwner().dispose();
		});
		editor.stop();
		assertEquals("[Fine, false]", java.util.Arrays.toString(shown));
	}

	// Shift+Tab on a track table not being edited goes back to what is before it, Shift let go before Tab or after (it went
	// on, as Tab does)
	@Test
	public void shiftTabLeavesATrackTableBackward() throws Exception {
		final JTable table = (JTable) find(panel(new AlbumObject(), 1), JTable.class, null);
		final javax.swing.JTextField before = new javax.swing.JTextField(8);
		final javax.swing.JFrame frame = new javax.swing.JFrame();
		SwingUtilities.invokeAndWait(() -> {
			frame.add(before, java.awt.BorderLayout.NORTH);
			frame.add(new javax.swing.JScrollPane(table));
			frame.add(new javax.swing.JTextField(8), java.awt.BorderLayout.SOUTH);
			frame.pack();
			// not blocked by a modal box another test left (a clean run's table never took the focus)
			frame.setModalExclusionType(java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
			frame.setVisible(true);
			table.requestFocus();
		});
		// asked again until it has it (with no window manager the new frame's first request can be lost)
		for (int i = 0; i < 50 && !table.isFocusOwner(); i++, Thread.sleep(100))
			SwingUtilities.invokeAndWait(() -> {
				frame.toFront();
				table.requestFocus();
			});
		// pressed again while the table keeps the focus (on a loaded machine the move's request can be lost as the first was)
		for (int i = 0; i < 50 && !before.isFocusOwner(); i++, Thread.sleep(100))
			if (i % 10 == 0)
				SwingUtilities.invokeAndWait(() -> {
					if (!table.isFocusOwner())
						return;
					SwingUtilities.processKeyBindings(new java.awt.event.KeyEvent(table, java.awt.event.KeyEvent.KEY_PRESSED, 0,
							java.awt.event.InputEvent.SHIFT_DOWN_MASK, java.awt.event.KeyEvent.VK_TAB, '\t'));
					SwingUtilities.processKeyBindings(new java.awt.event.KeyEvent(table, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0,
							java.awt.event.KeyEvent.VK_TAB, '\t'));
				});
		boolean back = before.isFocusOwner();
		// where the focus was, and the windows shown, if it failed
		String shown = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() + " in "
				+ java.util.Arrays.stream(java.awt.Window.getWindows()).filter(java.awt.Window::isShowing).map(w -> w.getClass().getName())
						.collect(java.util.stream.Collectors.joining(", "));
		SwingUtilities.invokeAndWait(frame::dispose);
		assertTrue(shown, back);
	}

	// a person cell takes the entry highlighted in its open list on Enter (the typed text was taken), and Escape drops what
	// was typed where F2 started the edit (its text field has the focus; the combo box's panel, losing it, added it to the list)
	@Test
	public void aPersonCellTakesTheEntryChosenAndLeavesWhatEscapeDropped() throws Exception {
		final JTable table = (JTable) find(panel(new AlbumObject(), 1), JTable.class, null);
		final String[] seen = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			frame.add(new javax.swing.JScrollPane(table));
			frame.pack();
			frame.setVisible(true);
			table.editCellAt(0, 2);
			com.cynedor.dialogs.EditableComboBox artist = (com.cynedor.dialogs.EditableComboBox) table.getEditorComponent();
			artist.getTextComponent().setText("Ann Author");
			table.getCellEditor().stopCellEditing();
			table.editCellAt(1, 2);
			artist.getTextComponent().setText("Nobody Yet");
			table.removeEditor(); // Escape
			java.awt.Component field = artist.getTextComponent();
			for (java.awt.event.FocusListener listener : field.getFocusListeners())
				listener.focusLost(new java.awt.event.FocusEvent(field, java.awt.event.FocusEvent.FOCUS_LOST));
			seen[0] = "";
			for (int i = 0; i < artist.getItemCount(); i++)
				seen[0] += artist.getItemAt(i) + ";";
			table.editCellAt(1, 2);
			artist.setPopupVisible(true);
			javax.swing.JList list = ((javax.swing.plaf.basic.ComboPopup) artist.getUI().getAccessibleChild(artist, 0)).getList();
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (String.valueOf(list.getModel().getElementAt(i)).equals("Ann Author"))
					list.setSelectedIndex(i);
			artist.getActionMap().get("enterPressed").actionPerformed(new java.awt.event.ActionEvent(artist, 0, "enterPressed"));
			seen[0] += " " + table.getValueAt(1, 2);
			frame.dispose();
		});
		assertFalse(seen[0], seen[0].contains("Nobody Yet"));
		assertTrue(seen[0], seen[0].contains("Ann Author;") && seen[0].endsWith(" Ann Author"));
	}

	// tracks copied from the table are pasted as CSV text over the selected rows and after them
	@Test
	public void tracksAreCopiedAndPastedAsCsv() throws Exception {
		AlbumObject album = new AlbumObject();
		album.setTitle("Revolver");
		Album disc = new Album();
		disc.setTrack(track("Taxman", 2 * 60 + 39), 0);
		disc.setTrack(track("Eleanor Rigby", 2 * 60 + 8), 1);
		db.saveAlbum(album, new Album[] { disc });

		final TrackPanel panel = panel(album, 1);
		final JTable table = (JTable) find(panel, JTable.class, null);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(0, 1);
				panel.copyTracks();
			}
		});
		String csv = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		String[] lines = csv.trim().split("\r?\n");
		assertEquals(2, lines.length);
		assertTrue(lines[1].startsWith("Eleanor Rigby,"));
		assertTrue(lines[1].contains(",2:08,"));

		// two lines of 19 fields pasted at the last row (Eleanor Rigby): the second adds a row
		StringBuffer text = new StringBuffer();
		for (int line = 0; line < 2; line++) {
			text.append(line == 0 ? "I'm Only Sleeping" : "Love You To");
			for (int i = 1; i < 19; i++)
				text.append(',').append(i == 8 ? "3:00" : "");
			text.append('\n');
		}
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
		final int last = table.getRowCount() - 1;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(last, last);
				panel.pasteTracks();
			}
		});
		Album page = panel.getTracks()[0];
		assertEquals(last + 2, page.getTrackCount());
		assertEquals("I'm Only Sleeping", page.getTrack(last).getTitle());
		assertEquals("Love You To", page.getTrack(last + 1).getTitle());
		assertEquals(last + 2, page.getTrack(last + 1).getTrackNumber());
		assertEquals(2 * 60 + 39 + 2 * 180, page.computeRunningTime());
	}

	// the Play button of the sounds page plays the event's sound through the audio player
	@Test
	public void theSoundsPagePlaysASoundFile() throws Exception {
		File sound = new File(folder, "added.wav");
		InputStream in = getClass().getResourceAsStream("/sounds/added.wav");
		Files.copy(in, sound.toPath());
		in.close();
		Settings2.getInstance().setString("sound.added.file", sound.getPath());
		Settings2.getInstance().setBoolean("sound.added", true);
		final SettingsPanel2[] page = new SettingsPanel2[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				page[0] = new SettingsPanel2();
			}
		});
		final AbstractButton play = (AbstractButton) find(find(page[0], PathInputPanel.class, null) == null ? page[0]
				: (Container) find(page[0], PathInputPanel.class, null), AbstractButton.class, Settings2.getInstance().getText("sound.test"));
		assertTrue(play.isEnabled());
		long before = SilentMixerProvider.getBytesWritten();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				play.doClick();
			}
		});
		javax.sound.sampled.AudioInputStream stream = javax.sound.sampled.AudioSystem.getAudioInputStream(sound);
		long size = stream.getFrameLength() * stream.getFormat().getFrameSize();
		stream.close();
		for (int i = 0; i < 100 && SilentMixerProvider.getBytesWritten() - before < size; i++)
			Thread.sleep(50);
		assertEquals(size, SilentMixerProvider.getBytesWritten() - before);
	}
	// started with no collection open (the last one's folder moved), View > List leaves the window in use (it built the
	// views over none: they threw, and the window stayed busy), and nothing is read or updated
	@Test
	public void aStartWithNoCollectionLeavesTheViewsInUse() throws Exception {
		Thread boxes = com.cynedor.dialogs.DatabaseConnectionTest.closeErrorBoxes();
		final MainFrame[] frame = { started(new File(folder, "moved/music.data")) };
		SwingUtilities.invokeAndWait(() -> frame[0].showPanel(51, false));
		boxes.interrupt();
		assertFalse(AppContext.getDatabase().isOpen());
		assertFalse(frame[0].getGlassPane().isVisible());
		// Refresh the Lists says no lists read, and Update Records opens no wizard (it counted 0 in its file)
		java.util.List<java.awt.Window> shown = new java.util.ArrayList<>();
		javax.swing.Timer closer = com.cynedor.dialogs.DatabaseConnectionTest.closeDialogs(shown);
		SwingUtilities.invokeAndWait(() -> {
			frame[0].actionPerformed(new java.awt.event.ActionEvent(frame[0], 0, AppContext.REFRESH));
			frame[0].actionPerformed(new java.awt.event.ActionEvent(frame[0], 0, "update"));
		});
		Thread.sleep(1000);
		closer.stop();
		assertEquals(0, shown.size());
		assertFalse(Settings2.getInstance().getText("status.refresh").equals(((javax.swing.JLabel) com.cynedor.ui.WizardJobsTest.findComponent(frame[0].getStatusBar(), javax.swing.JLabel.class)).getText()));
		SwingUtilities.invokeAndWait(() -> frame[0].dispose());
	}

	// a person another program added to the served collection since the lists were read is taken by a track, not added
	// again (the list held the name twice)
	@Test
	public void aPersonAnotherProgramAddedIsTakenByATrack() throws Exception {
		db.createStatement().executeUpdate("INSERT INTO CONTRIBUTOR (ROWKEY, NAME) VALUES (97, 'Trackguy')");
		sung("Help!", 138, "Trackguy");
		java.sql.ResultSet count = db.createStatement().executeQuery("SELECT COUNT(*) FROM CONTRIBUTOR WHERE NAME = 'Trackguy'");
		count.next();
		assertEquals(1, count.getInt(1));
	}

	// Copies and Loans on an album another program on the server deleted since opens nothing (a loan was stored for no album)
	@Test
	public void noLoanIsMadeForAnAlbumDeletedSince() throws Exception {
		final AlbumObject album = album("Abbey Road", "The Beatles", "");
		java.util.List<java.awt.Window> shown = new java.util.ArrayList<>();
		javax.swing.Timer closer = com.cynedor.dialogs.DatabaseConnectionTest.closeDialogs(shown);
		final MainFrame[] frame = { started(new File(folder, "albums/albums.data")) };
		SwingUtilities.invokeAndWait(() -> frame[0].showPanel(51, false));
		for (int i = 0; i < 50 && frame[0].getSelectedRecord().itemCount() == 0; i++)
			Thread.sleep(100);
		AppContext.getDatabase().createStatement().execute("DELETE FROM ALBUM");
		shown.clear();
		SwingUtilities.invokeAndWait(() -> {
			frame[0].getSelectedRecord().selectKey(album.getRowKey(), false);
			frame[0].showCopiesDialog();
		});
		closer.stop();
		SwingUtilities.invokeAndWait(() -> frame[0].dispose());
		assertEquals(0, shown.size());
	}
	// Refresh the Lists on a lost connection (the server stopped) says that no collection is open (it emptied the view and
	// said the lists were read again)
	@Test
	public void refreshTheListsOnALostConnectionSaysSo() throws Exception {
		album("Abbey Road", "The Beatles", "");
		final MainFrame frame = shown();
		AppContext.getDatabase().createStatement().getConnection().close();
		SwingUtilities.invokeAndWait(() -> frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, "refresh")));
		assertEquals(Settings2.getInstance().getText("status.nodatabase"),
				((javax.swing.JLabel) com.cynedor.ui.WizardJobsTest.findComponent(frame.getStatusBar(), javax.swing.JLabel.class)).getText());
		SwingUtilities.invokeAndWait(() -> {
			// the table window shows a work's steps in a progress window of its own (there was none: it threw)
			com.cynedor.ui2.ProgressEvent step = new com.cynedor.ui2.ProgressEvent(frame.tableView);
			step.setTotal(2);
			frame.tableView.onItemRemoved(step);
			step.setProgress(2);
			frame.tableView.onItemRemoved(step);
			frame.tableView.dispose();
			frame.dispose();
		});
	}

	// the web page export heads music's columns by music's names (the record number said the books' "Record number")
	@Test
	public void theColumnsAreHeadedByMusicsNames() throws Exception {
		final MainFrame frame = started(new File(folder, "albums/albums.data"));
		assertEquals(Settings2.getInstance().getText("music.column.ROWKEY"), Settings2.getInstance().getText("column.ROWKEY"));
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	// an import that changed the collection shows its albums as one page of the history (two, the same, made the first Back
	// show the same list again), and the table window the albums imported (it kept the old rows)
	@Test
	public void anImportAddsOnePageToTheHistory() throws Exception {
		album("Abbey Road", "The Beatles", "");
		final MainFrame frame = shown();
		final JTable table = AlbumTableView.getTable(frame.tableView);
		for (int i = 0; i < 50 && table.getRowCount() == 0; i++)
			Thread.sleep(100);
		AppContext.getDatabase().createStatement().executeUpdate("UPDATE ALBUM SET TITLE = 'Let It Be'");
		final ConfirmTask task = new ConfirmTask(frame);
		task.construct();
		int pages = frame.getHistory().size();
		com.cynedor.ui.WizardJobsTest.finishedAsImported(task);
		Thread.sleep(2000);
		assertEquals(pages + 1, frame.getHistory().size());
		// the page before it is read again when shown (Back showed it as it was before the import)
		assertTrue(((com.cynedor.history.PageState) frame.getHistory().elementAt(pages - 1)).locked);
		String row = "";
		for (int column = 0; column < table.getColumnCount(); column++)
			row += table.getValueAt(0, column) + ";";
		assertTrue(row, row.contains("Let It Be"));
		SwingUtilities.invokeAndWait(() -> {
			frame.tableView.dispose();
			frame.dispose();
		});
	}

	// the table window's Status, set on an album another program changed since, is set on the album as stored (the table's
	// copy put back the other's title), and the main window reads its albums again (its form's Save put the old status back)
	@Test
	public void aStatusSetInTheTableKeepsWhatWasSavedSince() throws Exception {
		final AlbumObject album = album("Abbey Road", "The Beatles", "");
		final MainFrame[] frame = { started(new File(folder, "albums/albums.data")) };
		SwingUtilities.invokeAndWait(() -> {
			frame[0].showPanel(51, false);
			frame[0].showMainPanel(false);
		});
		final JTable table = AlbumTableView.getTable(frame[0].tableView);
		for (int i = 0; i < 50 && (table.getRowCount() == 0 || frame[0].getSelectedRecord().itemCount() == 0); i++)
			Thread.sleep(100);
		AppContext.getDatabase().createStatement().executeUpdate("UPDATE ALBUM SET TITLE = 'Let It Be'");
		SwingUtilities.invokeAndWait(() -> table.getModel().setValueAt("Wanted", 0, AlbumObject.TABLE.statusColumn()));
		Thread.sleep(1000);
		AlbumObject stored = (AlbumObject) ((JournalSource) AppContext.getDatabase()).getRecord(album.getRowKey());
		assertEquals("Let It Be", stored.getTitle());
		assertEquals("Wanted", stored.getStatus());
		// read-only access (the Password page) edits no status (it was stored)
		AppContext.getDatabase().setAccessMode(2);
		assertFalse(table.getModel().isCellEditable(0, AlbumObject.TABLE.statusColumn()));
		AppContext.getDatabase().setAccessMode(0);
		// on a lost connection (the server stopped) the window says that no collection is open (the status went back, unsaid)
		AppContext.getDatabase().createStatement().getConnection().close();
		SwingUtilities.invokeAndWait(() -> table.getModel().setValueAt("Sold", 0, AlbumObject.TABLE.statusColumn()));
		java.awt.Container bar = (java.awt.Container) com.cynedor.ui.WizardJobsTest.findComponent(frame[0].tableView, com.cynedor.ui2.StatusBar.class);
		assertEquals(Settings2.getInstance().getText("status.nodatabase"),
				((javax.swing.JLabel) com.cynedor.ui.WizardJobsTest.findComponent(bar, javax.swing.JLabel.class)).getText());
		SwingUtilities.invokeAndWait(() -> {
			assertEquals("Wanted", ((com.cynedor.frame.ColumnRecord) frame[0].getSelectedRecord().getItem(0)).getStatus());
			frame[0].tableView.dispose();
			frame[0].dispose();
		});
	}

	// the table window's Open of an album the search left out asks first about a change in the form (it was dropped unasked)
	@Test
	public void theTableWindowAsksBeforeItLeavesTheSearch() throws Exception {
		final AlbumObject abbey = album("Abbey Road", "The Beatles", "");
		final AlbumObject blue = album("Blue Train", "John Coltrane", "");
		final MainFrame frame = shown();
		final java.lang.reflect.Field form = com.cynedor.frame.ListViewPanel.class.getDeclaredField("detailPanel");
		final java.lang.reflect.Field editors = com.cynedor.frame.ColumnDetailPanel.class.getDeclaredField("editors");
		form.setAccessible(true);
		editors.setAccessible(true);
		Thread answering = com.cynedor.ui.RecordViewsTest.answer(true);
		SwingUtilities.invokeAndWait(() -> {
			try {
				frame.detailPanel.showResults(new int[] { 0 }, new String[] { "abbey" }, new Vector(java.util.Arrays.asList(abbey)),
						com.cynedor.frame.ListViewPanel.LIST);
				frame.openMedia(abbey);
				((javax.swing.text.JTextComponent) ((javax.swing.JComponent[]) editors.get(form.get(frame.detailPanel)))[AlbumObject.TABLE.indexOf("TITLE")]).setText("Abbey Roads");
				frame.openMedia(blue);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		});
		answering.interrupt();
		assertEquals("Abbey Roads", ((JournalSource) AppContext.getDatabase()).getRecord(abbey.getRowKey()).getText(AlbumObject.TABLE.indexOf("TITLE")));
		// the table window shows the album as saved (it kept the title before until Refresh)
		final com.cynedor.ui.MediaTable table = AlbumTableView.getTable(frame.tableView);
		final java.util.List<String> titles = new java.util.ArrayList<>();
		for (int i = 0; i < 50 && !titles.contains("Abbey Roads"); i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				titles.clear();
				for (int row = 0; row < table.getRowCount(); row++)
					titles.add(((com.cynedor.ui.MediaTableModel) table.getModel()).getMediaAt(row).expandTemplate("{TITLE}"));
			});
		}
		assertEquals(java.util.Arrays.asList("Abbey Roads", "Blue Train"), titles);
		SwingUtilities.invokeAndWait(() -> {
			frame.tableView.dispose();
			frame.dispose();
		});
	}

	// the table window's Open in the Tree shows the album chosen, where a row of a group's table was chosen before (it
	// showed the album as many rows further on)
	@Test
	public void anAlbumOpenedInTheTreeIsTheOneChosen() throws Exception {
		final AlbumObject kilo = album("Kilo", "Alpha", "Rock");
		final AlbumObject mike = album("Mike", "Alpha", "Rock");
		album("Bravo", "Beta", "Jazz");
		final AlbumObject echo = album("Echo", "", "Pop");
		final MainFrame frame = shown();
		final long[] shown = new long[3];
		SwingUtilities.invokeAndWait(() -> {
			frame.showPanel(53, false);
			javax.swing.JTree tree = (javax.swing.JTree) find(frame.getContentPane(), javax.swing.JTree.class, null);
			for (int row = 0; row < tree.getRowCount(); row++)
				tree.expandRow(row);
			// the group's table sorted by a header keeps its first row chosen
			tree.setSelectionRow(1);
			com.cynedor.ui2.EditableTable group = ((com.cynedor.ui.DetailPane) find(frame.getContentPane(), com.cynedor.ui.DetailPane.class, null)).getTable();
			group.addSortKey(new com.cynedor.ui2.SortColumn(1, 1));
			group.applySort();
			frame.getSelection().openDetail();
			frame.openMedia(mike);
			shown[0] = ((com.cynedor.ui.MediaModel) tree.getModel()).mediaFor(tree.getSelectionPath().getLastPathComponent()).getRowKey();
			// an album in no group opens in the table of all (the first group was chosen)
			frame.openMedia(echo);
			com.cynedor.ui.DetailPanel form = (com.cynedor.ui.DetailPanel) find(frame.getContentPane(), com.cynedor.ui.DetailPanel.class, null);
			shown[1] = form != null && form.isShowing() ? form.getMediaObject().getRowKey() : -1;
			// and again when the tree is read again (its Save closed the form)
			frame.getSelection().refresh();
			shown[2] = form != null && form.isShowing() ? form.getMediaObject().getRowKey() : -1;
		});
		assertEquals(mike.getRowKey(), shown[0]);
		assertEquals(echo.getRowKey(), shown[1]);
		assertEquals(echo.getRowKey(), shown[2]);
		// a change kept by Cancel when the tree is read again is asked about once (it was asked again at once)
		final java.lang.reflect.Field editors = com.cynedor.frame.ColumnDetailPanel.class.getDeclaredField("editors");
		editors.setAccessible(true);
		final int[] asked = { 0 };
		javax.swing.Timer cancel = new javax.swing.Timer(100, event -> {
			for (java.awt.Window window : java.awt.Window.getWindows())
				if (window.isShowing() && find((Container) window, javax.swing.JOptionPane.class, null) != null) {
					asked[0]++;
					((javax.swing.JOptionPane) find((Container) window, javax.swing.JOptionPane.class, null)).setValue(javax.swing.JOptionPane.CANCEL_OPTION);
				}
		});
		cancel.start();
		SwingUtilities.invokeAndWait(() -> {
			try {
				Object form = find(frame.getContentPane(), com.cynedor.ui.DetailPanel.class, null);
				((javax.swing.text.JTextComponent) ((javax.swing.JComponent[]) editors.get(form))[AlbumObject.TABLE.indexOf("TITLE")]).setText("Echoes");
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
			frame.getSelection().refresh();
		});
		// and once at View > Back and Forward (the tree asked, then its table asked again)
		SwingUtilities.invokeAndWait(() -> {
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.BACK));
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.FORWARD));
		});
		cancel.stop();
		assertEquals(3, asked[0]);
		// a change answered Yes is saved and the step taken: from an album in no group in the table of all, then from one in a
		// group (its save shows it in the tree's own form, which takes the step)
		javax.swing.Timer yes = new javax.swing.Timer(100, event -> {
			for (java.awt.Window window : java.awt.Window.getWindows())
				if (window.isShowing() && find((Container) window, javax.swing.JOptionPane.class, null) != null)
					((javax.swing.JOptionPane) find((Container) window, javax.swing.JOptionPane.class, null)).setValue(javax.swing.JOptionPane.YES_OPTION);
		});
		yes.start();
		SwingUtilities.invokeAndWait(() -> {
			try {
				frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.FORWARD));
				com.cynedor.ui.DetailPanel form = (com.cynedor.ui.DetailPanel) find(frame.getContentPane(), com.cynedor.ui.DetailPanel.class, null);
				shown[0] = form.getMediaObject().getRowKey();
				((javax.swing.text.JTextComponent) ((javax.swing.JComponent[]) editors.get(form))[AlbumObject.TABLE.indexOf("TITLE")]).setText("Kilo 2");
				frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.FORWARD));
				shown[1] = form.getMediaObject().getRowKey();
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		});
		yes.stop();
		assertEquals(kilo.getRowKey(), shown[0]);
		assertEquals(mike.getRowKey(), shown[1]);
		// Back from a group's first album to one in no group opens it from the table of all (nothing was done)
		SwingUtilities.invokeAndWait(() -> {
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.BACK));
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.BACK));
			shown[2] = ((com.cynedor.ui.DetailPanel) find(frame.getContentPane(), com.cynedor.ui.DetailPanel.class, null)).getMediaObject().getRowKey();
		});
		assertEquals(echo.getRowKey(), shown[2]);
		SwingUtilities.invokeAndWait(() -> {
			frame.tableView.dispose();
			frame.dispose();
		});
	}

	// Statistics in the Tree with an album's form beside it counts the tree's albums, the one shown selected (it said
	// "-1 records are shown, -1 of them selected.")
	@Test
	public void theStatisticsOfTheTreeCountItsAlbums() throws Exception {
		album("Abbey Road", "The Beatles", "Rock");
		album("Blue Train", "John Coltrane", "Jazz");
		final MainFrame frame = shown();
		SwingUtilities.invokeAndWait(() -> {
			frame.showPanel(53, false);
			javax.swing.JTree tree = (javax.swing.JTree) find(frame.getContentPane(), javax.swing.JTree.class, null);
			for (int row = 0; row < tree.getRowCount(); row++)
				tree.expandRow(row);
			tree.setSelectionRow(tree.getRowCount() - 1);
		});
		final java.util.List<Object> told = new java.util.ArrayList<>();
		javax.swing.Timer box = new javax.swing.Timer(100, event -> {
			for (java.awt.Window window : java.awt.Window.getWindows())
				if (window.isShowing() && find((Container) window, javax.swing.JOptionPane.class, null) != null) {
					told.add(((javax.swing.JOptionPane) find((Container) window, javax.swing.JOptionPane.class, null)).getMessage());
					window.dispose();
				}
		});
		box.start();
		SwingUtilities.invokeAndWait(() -> frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.STATISTICS)));
		box.stop();
		assertEquals(java.util.Arrays.asList(Settings2.getInstance().format("stats.records", new Object[] { 2, 1 })), told);
		SwingUtilities.invokeAndWait(() -> {
			frame.tableView.dispose();
			frame.dispose();
		});
	}
}
