package com.cynedor.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cynedor.ui.AppContext;
import com.cynedor.ui.RecordEntry;
import com.cynedor.util.PathResolver;
import com.cynedor.util.Settings2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the video catalogue on a collection made by the test, and the rules they rest on:
 * disc and episode numbering, running-time sums, disc splits, episode copy and paste as CSV,
 * searches, the table window's look-up and the statistics.
 */
public class VideoCatalogueTest {

	private File folder;
	private ArticleSource db;

	@Before
	public void setUp() throws Exception {
		folder = Files.createTempDirectory("videos").toFile();
		Settings2.setDirectory(new File(folder, "settings").getPath());
		new Settings2("Test", "test.properties", null);
		com.cynedor.ui2.MainFrame.resources = Settings2.getInstance();
		db = new ArticleSource(new File(folder, "videos").getPath(), true);
		AppContext.setDatabase(db);
	}

	@After
	public void tearDown() {
		db.close(false);
	}

	private VideoObject video(String title, String director, String category, int status) throws Exception {
		VideoObject video = new VideoObject();
		video.setTitle(title);
		video.setDirector(director);
		video.setValue(VideoObject.indexOf("CATEGORY1"), category);
		video.setValue(VideoObject.STATUS_COLUMN, new Integer(status));
		db.saveVideo(video, new Disc[] { new Disc() });
		return video;
	}

	private static EpisodeObject episode(String title, int seconds) {
		EpisodeObject episode = new EpisodeObject();
		episode.setTitle(title);
		episode.setRunningTime(seconds);
		return episode;
	}

	private static Component find(Container parent, Class type) {
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component child = parent.getComponent(i);
			if (type.isInstance(child))
				return child;
			if (child instanceof Container) {
				Component found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static Vector titles(Vector videos) {
		Vector titles = new Vector();
		for (int i = 0; i < videos.size(); i++)
			titles.addElement(((VideoObject) videos.elementAt(i)).getTitle());
		return titles;
	}

	// a video added with two discs of episodes is read back as it was saved, with the running time summed
	@Test
	public void aVideoIsAddedWithItsDiscsAndEpisodes() throws Exception {
		VideoObject video = new VideoObject();
		video.setTitle("The Wire");
		video.setDirector("David Simon");
		Disc first = new Disc();
		first.setTitle("Season One");
		first.replaceEpisode(episode("The Target", 62 * 60), 0);
		first.replaceEpisode(episode("The Detail", 58 * 60 + 30), 1);
		Disc second = new Disc();
		second.replaceEpisode(episode("The Buys", 59 * 60), 0);
		db.saveVideo(video, new Disc[] { first, second });
		assertTrue(video.getRowKey() != -1);
		assertEquals(2, db.countDiscs(video.getRowKey()));

		VideoObject read = db.getVideo(video.getRowKey());
		assertEquals("The Wire", read.getTitle());
		assertEquals("David Simon", read.getDirector());
		assertEquals(2, read.getDiskCount());
		// and the count of its episodes, as an album has its tracks' (it stayed empty)
		assertEquals("3", read.getShownText(VideoObject.indexOf("EPISODES")));
		assertEquals(62 * 60 + 58 * 60 + 30 + 59 * 60, read.getRunningTime());

		Disc disc = new Disc();
		disc.setTitleId(video.getRowKey());
		disc.loadFromDatabase(db, 1);
		assertEquals("Season One", disc.getTitle());
		// the empty episodes after the last one were left out
		assertEquals(2, disc.getEpisodeCount());
		assertEquals("The Detail", disc.getEpisode(1).getTitle());
		assertEquals(2, disc.getEpisode(1).getEpisodeNumber());
		assertEquals(62 * 60 + 58 * 60 + 30, disc.computeRunningTime());
		disc.loadFromDatabase(db, 2);
		assertEquals("The Buys", disc.getEpisode(0).getTitle());
	}

	// an edited video keeps its row key; a deleted one takes its discs, episodes and loans with it
	@Test
	public void aVideoIsEditedAndDeletedWithItsPartsAndLoans() throws Exception {
		VideoObject video = video("Alien", "Ridley Scott", "Horror", 1);
		long key = video.getRowKey();
		video.setValue(VideoObject.indexOf("LOCATION"), "Shelf 3");
		db.saveVideo(video, new Disc[] { new Disc(), new Disc() });
		assertEquals(key, video.getRowKey());
		assertEquals("Shelf 3", db.getVideo(key).getText(VideoObject.indexOf("LOCATION")));
		// the discs' empty rows are no episodes
		assertEquals("0", db.getVideo(key).getShownText(VideoObject.indexOf("EPISODES")));
		// counts typed or imported stay where its discs have no episodes, as an album's (they became 2 and 0)
		video.setValue(18, new Integer(4));
		video.setValue(60, new Integer(26));
		db.saveVideo(video, new Disc[] { new Disc(), new Disc() });
		assertEquals("26", db.getVideo(key).getShownText(VideoObject.indexOf("EPISODES")));
		assertEquals(4, db.getVideo(key).getDiskCount());
		// a disc taken off gives the count (it stayed)
		db.saveVideo(video, new Disc[] { new Disc() });
		assertEquals(1, db.getVideo(key).getDiskCount());
		assertEquals(1, db.getAll().size());

		// a copy lent to a borrower is a loan of the video
		long borrower = db.getLookupTable(24).keyFor("Ann");
		RecordEntry loan = new RecordEntry();
		loan.setEntryId(key);
		loan.setOptionId(borrower);
		loan.setCreatedDate(new Date());
		assertTrue(db.saveRecord(loan, true));
		assertEquals(1, db.countFor(key));
		assertEquals("Ann", ((RecordEntry) db.getRecords(key).elementAt(0)).getTitle());

		assertTrue(db.deleteById(key));
		assertNull(db.getVideo(key));
		assertEquals(0, db.countDiscs(key));
		assertEquals(0, db.countFor(key));
		assertEquals(0, db.count("SELECT COUNT(*) FROM EPISODE"));
	}

	// a borrower with a loan is in use (the count the list editor shows and Remove unused reads), and
	// a merge of borrowers moves the loan
	@Test
	public void aBorrowerOnLoanIsInUseAndAMergeMovesTheLoan() throws Exception {
		VideoObject video = video("Alien", "Ridley Scott", "Horror", 1);
		com.cynedor.dialogs.LookupModel borrowers = db.getLookupTable(24);
		long ann = borrowers.keyFor("Ann");
		RecordEntry loan = new RecordEntry();
		loan.setEntryId(video.getRowKey());
		loan.setOptionId(ann);
		loan.setCreatedDate(new Date());
		assertTrue(db.saveRecord(loan, true));
		borrowers.clear();
		assertEquals(1, borrowers.indexOfId(ann));
		borrowers.replaceId(ann, borrowers.keyFor("Bob"));
		assertEquals("Bob", ((RecordEntry) db.getRecords(video.getRowKey()).elementAt(0)).getTitle());
	}

	// a search looks in the fields of its view code: people, lists and titles; blank text finds all
	@Test
	public void aSearchLooksInTheFieldsOfItsView() throws Exception {
		video("Alien", "Ridley Scott", "Horror", 1);
		video("Blade Runner", "Ridley Scott", "Science Fiction", 1);
		video("Jaws", "Steven Spielberg", "Horror", 3);
		VideoObject third = new VideoObject();
		third.setTitle("The Third Man");
		third.setValue(VideoObject.indexOf("PHOTOGRAPHER"), "Robert Krasker");
		db.saveVideo(third, new Disc[] { new Disc() });
		assertEquals(4, db.search(51, "").size());
		assertEquals(2, db.search(9, "ridley").size());
		// the crew: photography too, anywhere too, as the director and the first actors (it was not)
		assertEquals(1, db.search(9, "krasker").size());
		assertEquals(1, db.search(51, "krasker").size());
		assertEquals(0, db.search(0, "ridley").size());
		assertEquals(titles(db.search(0, "jaws")), titles(db.search(51, "JAWS")));
		// on a system in Turkish too (the text's i was made a dotted capital the database never holds: nothing found)
		java.util.Locale language = java.util.Locale.getDefault();
		java.util.Locale.setDefault(new java.util.Locale("tr", "TR"));
		try {
			assertEquals(2, db.search(9, "ridley").size());
			// and a dotted capital I is found by its i, in a title, a person and a list (\u0130stanbul was not)
			video("\u0130stanbul", "\u0130lker \u00c7atak", "\u0130z", 1);
			assertEquals(1, db.search(0, "istanbul").size());
			assertEquals(1, db.search(9, "ilker").size());
			assertEquals(1, db.search(14, "iz").size());
		} finally {
			java.util.Locale.setDefault(language);
		}
		// 14: the categories
		Vector horror = titles(db.search(14, "horr"));
		assertEquals(2, horror.size());
		assertTrue(horror.contains("Alien") && horror.contains("Jaws"));
		// the list items stay in their list
		assertTrue(db.getLookupTable(2).getIdByLabel("Science Fiction") != -1);
	}

	// the tree by category and by director: names the sort files as one (accents, capitals) are one group (a category
	// made several groups, split by the other's videos); by name a folder a letter as the sort files them (10 made a
	// second folder 1, after 2; alien a second A, after D, where case counts)
	@Test
	public void theTreeGroupsNamesAsTheSortFilesThem() throws Exception {
		video("Alien", "Ridley Scott", "Science Fiction", 1);
		video("Blade Runner", "Rídley Scott", "Science Fíction", 1);
		video("Dune", "David Lynch", "Science Fiction", 1);
		VideoTreeModel model = new VideoTreeModel(db.search(51, ""));
		model.setGroupMode(1);
		assertEquals(1, model.getChildCount(model.getRoot()));
		model.setGroupMode(2);
		assertEquals(2, model.getChildCount(model.getRoot()));
		// a row's path is found before its group was asked for (it threw), its group at its place among the groups
		assertEquals(1, model.getIndexOfChild(model.getRoot(), model.getPathForRow(2).getPathComponent(1)));
		video("10 Things", "", "", 1);
		video("2 Guns", "", "", 1);
		video("1 Day", "", "", 1);
		// a number written with leading zeros is filed under its value, as the sort takes it (02 made a folder before 2)
		video("02 Fast", "", "", 1);
		Settings2.getInstance().setBoolean("sort.case.ignore", false);
		video("alien two", "", "", 1);
		// a title's first character outside the basic plane is its folder whole (two emoji shared half a character)
		video("\ud83d\ude00 Smile", "", "", 1);
		video("\ud83d\ude0e Cool", "", "", 1);
		// and a title whose accented first word the sort takes as an article is filed as sorted (a second A among the B's)
		video("\u00c0 Bout Portant", "", "", 1);
		// and one that starts with a digit the sort reads as text (full-width) is filed under it (it made a folder of no name)
		video("\uff13 Idiots", "", "", 1);
		model.setItems(db.search(51, ""));
		model.setGroupMode(0);
		String folders = "";
		for (int i = 0; i < model.getChildCount(model.getRoot()); i++)
			folders += model.getChild(model.getRoot(), i) + " ";
		assertEquals("1 2 10 A B D a \ud83d\ude00 \ud83d\ude0e \uff13 ", folders);
		// on a system in Turkish a title's i is filed under I (a dotted capital I made a folder of its own)
		Settings2.getInstance().setBoolean("sort.case.ignore", true);
		video("ice age", "", "", 1);
		// and one that starts with a dotless i is filed there too, as the sort files it (it went after Z, in a second I)
		video("\u0131l\u0131k", "", "", 1);
		java.util.Locale language = java.util.Locale.getDefault();
		java.util.Locale.setDefault(new java.util.Locale("tr", "TR"));
		try {
			model.setItems(db.search(51, ""));
			assertEquals("I", model.getChild(model.getRoot(), 6).toString());
			assertEquals(2, model.getChildCount(model.getChild(model.getRoot(), 6)));
			assertEquals(10, model.getChildCount(model.getRoot()));
		} finally {
			java.util.Locale.setDefault(language);
		}
	}

	// a list entry another program added to the served collection shows in the video that holds it (the
	// video read no value, and a save wrote none back, until the lists were read again); one it deleted is added again
	@Test
	public void anEntryAnotherProgramAddedShowsInItsVideo() throws Exception {
		VideoObject alien = video("Alien", "Ridley Scott", "Horror", 1);
		java.sql.Statement statement = db.createStatement();
		statement.executeUpdate("INSERT INTO CATEGORY (ROWKEY, LISTITEM) VALUES (99, 'Space')");
		statement.executeUpdate("INSERT INTO CONTRIBUTOR (ROWKEY, NAME) VALUES (97, 'Duncan Jones')");
		// a video saved with them takes them (they were added to their lists again)
		VideoObject moon = db.getVideo(video("Moon", "Duncan Jones", "Space", 1).getRowKey());
		assertEquals(99, moon.getId(VideoObject.indexOf("CATEGORY1")));
		assertEquals(97, moon.getId(VideoObject.indexOf("DIRECTOR")));
		java.sql.ResultSet twice = statement.executeQuery("SELECT (SELECT COUNT(*) FROM CATEGORY WHERE LISTITEM = 'Space'),"
				+ " (SELECT COUNT(*) FROM CONTRIBUTOR WHERE NAME = 'Duncan Jones') FROM (VALUES(0))");
		twice.next();
		assertEquals(1, twice.getInt(1));
		assertEquals(1, twice.getInt(2));
		statement.executeUpdate("UPDATE VIDEO SET CATEGORY1 = 99 WHERE ROWKEY = " + alien.getRowKey());
		// and a borrower it lent to: the loan dialog takes the borrower from the list (its Name showed empty)
		statement.executeUpdate("INSERT INTO BORROWER (ROWKEY, LISTITEM) VALUES (98, 'Zoe')");
		statement.executeUpdate("INSERT INTO LOAN (ITEMKEY, BORROWERKEY, LOANDATE) VALUES (" + alien.getRowKey() + ", 98, NOW())");
		statement.close();
		assertEquals("Space", db.getVideo(alien.getRowKey()).getText(VideoObject.indexOf("CATEGORY1")));
		db.getRecords(alien.getRowKey());
		assertEquals("Zoe", db.getLookupTable(24).findById(98).getLabel());
		// and one it deleted since is added again at a save and at Set a Field (the videos were given keys no entry held:
		// their values were lost)
		statement = db.createStatement();
		statement.executeUpdate("DELETE FROM CATEGORY");
		statement.executeUpdate("DELETE FROM CONTRIBUTOR");
		video("Source Code", "Duncan Jones", "Space", 1);
		java.sql.ResultSet videos = statement.executeQuery("SELECT COUNT(*) FROM VIDEO, CATEGORY, CONTRIBUTOR"
				+ " WHERE CATEGORY1 = CATEGORY.ROWKEY AND DIRECTOR = CONTRIBUTOR.ROWKEY");
		videos.next();
		assertEquals(1, videos.getInt(1));
		statement.executeUpdate("DELETE FROM CATEGORY");
		db.addImage(alien.getRowKey(), "CATEGORY1", "Space");
		videos = statement.executeQuery("SELECT COUNT(*) FROM VIDEO, CATEGORY WHERE CATEGORY1 = CATEGORY.ROWKEY");
		videos.next();
		assertEquals(1, videos.getInt(1));
		statement.close();
	}

	// a person renamed since the video was read (in the People editor, or by another program) keeps the video's key at
	// its Save, the people read again between (the old name was added again, a new person, for the video)
	@Test
	public void aPersonRenamedSinceKeepsItsVideo() throws Exception {
		VideoObject moon = db.getVideo(video("Moon", "Duncan Jones", "", 1).getRowKey());
		java.sql.Statement statement = db.createStatement();
		statement.executeUpdate("UPDATE CONTRIBUTOR SET NAME = 'D. Jones'");
		com.cynedor.ui.ReaderDatabase.getSession().load();
		db.saveVideo(moon, new Disc[] { new Disc() });
		java.sql.ResultSet people = statement.executeQuery("SELECT NAME FROM CONTRIBUTOR, VIDEO WHERE DIRECTOR = CONTRIBUTOR.ROWKEY"
				+ " AND (SELECT COUNT(*) FROM CONTRIBUTOR) = 1");
		assertTrue(people.next());
		assertEquals("D. Jones", people.getString(1));
		statement.close();
	}

	// the videos come in the order the Sorting options file titles in (the database's order put "Movie 10"
	// before "Movie 9", and "élan" after "The Zebra")
	@Test
	public void theVideosComeInTheOrderTheSortingOptionsGive() throws Exception {
		for (String title : new String[] { "Movie 10", "The Zebra Run", "Movie 9", "élan Vital" })
			video(title, "", "", 1);
		// a sort title set aside, as the covers and trees file by the title (the List alone filed "Der Untergang" at U)
		VideoObject untergang = video("Der Untergang", "", "", 1);
		untergang.setValue(VideoObject.indexOf("SORTTITLE"), "Untergang, Der");
		db.saveVideo(untergang, new Disc[] { new Disc() });
		assertEquals("[Der Untergang, élan Vital, Movie 9, Movie 10, The Zebra Run]", titles(db.getAll()).toString());
	}

	// the list is told of each search's videos, so it grows to show them all
	@Test
	public void theListIsToldOfTheVideosASearchFinds() throws Exception {
		video("Alien", "Ridley Scott", "Horror", 1);
		video("Jaws", "Steven Spielberg", "Horror", 1);
		final ListViewPanel list = listView(0, "jaws", ListViewPanel.LIST);
		final Vector told = new Vector();
		JTable table = list.listPane.getTable();
		table.getModel().addTableModelListener(new javax.swing.event.TableModelListener() {
			public void tableChanged(javax.swing.event.TableModelEvent event) {
				told.addElement(event);
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				list.showResults(new int[] { 51 }, new String[] { "" }, db.search(51, ""), ListViewPanel.LIST);
			}
		});
		assertFalse(told.isEmpty());
		assertEquals(2, table.getRowCount());
	}

	@Test
	public void thePictureTreeHandsItsVideosToTheFramesCommands() throws Exception {
		video("Alien", "Ridley Scott", "Horror", 1);
		video("Jaws", "Steven Spielberg", "Horror", 1);
		// Copies and Loans, the export and the look-up take the records showing (MainFrame.getSelectedItem)
		assertEquals(2, listView(51, "", ListViewPanel.PICTURES).getResultSet().rowKeyList().size());
	}

	/** @return the list panel of a video frame, showing in a view what a search finds */
	private ListViewPanel listView(final int field, final String text, final int view) throws Exception {
		final ListViewPanel[] made = new ListViewPanel[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				AppContext frame = new AppContext(3, "Video") {
				};
				made[0] = new ListViewPanel(frame, new SearchView(frame));
				made[0].showResults(new int[] { field }, new String[] { text }, db.search(field, text), view);
			}
		});
		return made[0];
	}

	// the table window shows all videos, opens one by its row key and stores what a look-up found
	@Test
	public void theTableWindowFindsVideosAndStoresALookUp() throws Exception {
		VideoObject alien = video("Alien", "Ridley Scott", "Horror", 1);
		alien.setValue(VideoObject.indexOf("COPIES"), new Integer(3));
		db.updateItem(alien);
		video("Jaws", "Steven Spielberg", "Horror", 1);
		assertEquals(2, db.getAllItems().size());
		Vector found = db.queryKeys("ROWKEY", alien.getRowKeyStr());
		assertEquals("Alien", ((VideoObject) found.elementAt(0)).getTitle());
		assertNull(db.queryKeys("TITLE", "Heat"));

		// the look-up script fills an empty video; only what it found replaces the stored values
		VideoObject site = new VideoObject();
		site.setStudio("20th Century Fox");
		site.setYear("1979");
		site.setRowKey(alien.getRowKey());
		db.updateItem((com.cynedor.ui.MediaObject) site);
		VideoObject read = db.getVideo(alien.getRowKey());
		assertEquals("Alien", read.getTitle());
		assertEquals("Ridley Scott", read.getDirector());
		assertEquals("20th Century Fox", read.getText(VideoObject.indexOf("STUDIO")));
		assertEquals(1979, read.getInt(VideoObject.indexOf("RELEASEYEAR")));
		assertEquals(1, read.getStatusID());
		assertEquals(3, read.getInt(VideoObject.indexOf("COPIES")));

		// a value longer than its column is cut to it, as the form cuts it (the whole look-up went unsaved, unsaid), not between
		// an emoji's two halves (stored broken)
		String longTitle = new String(new char[300]).replace('\0', 'T');
		site.setTitle(longTitle);
		site.setStudio(longTitle.substring(0, 127) + "\ud83d\ude00");
		db.updateItem((com.cynedor.ui.MediaObject) site);
		read = db.getVideo(alien.getRowKey());
		assertEquals(longTitle.substring(0, 255), read.getTitle());
		assertEquals(longTitle.substring(0, 127), read.getText(VideoObject.indexOf("STUDIO")));
	}

	// a date typed in the form (or found by a look-up) is read as the program reads dates;
	// text that is no date leaves the date as it was
	@Test
	public void aDateTypedIsReadAsTheProgramReadsDates() {
		VideoObject video = new VideoObject();
		int released = VideoObject.indexOf("RELEASEDATE");
		video.setText(released, "1982-06-25");
		video.setText(released, "soon");
		assertEquals("1982-06-25", new java.text.SimpleDateFormat("yyyy-MM-dd").format(video.getValue(released)));
	}

	// the default columns of the List view (video and music) are the columns their titles name
	@Test
	public void theListsDefaultColumnsAreTheOnesTheyName() throws Exception {
		java.lang.reflect.Field music = Class.forName("com.cynedor.track.Resources").getDeclaredField("BUNDLE");
		music.setAccessible(true);
		Object[][] products = { { WaitMode.WAITING, VideoObject.TABLE, "video" },
				{ music.get(null), com.cynedor.track.AlbumObject.TABLE, "music" } };
		for (Object[] product : products) {
			for (String[] setting : (String[][]) product[0]) {
				if (!setting[0].equals("columns.shown"))
					continue;
				for (String entry : setting[1].split("\\|")) {
					String[] parts = entry.split(";");
					String key = ((ColumnRecord.Columns) product[1]).keys[Integer.parseInt(parts[1])];
					assertEquals(parts[0], Settings2.getInstance().getText(product[2] + ".column." + key));
				}
			}
		}
	}

	// a template's record part is repeated for each video, its fields filled in
	@Test
	public void aTemplateRepeatsItsRecordPartForEachVideo() throws Exception {
		VideoObject alien = video("Alien", "Ridley Scott", "Horror", 1);
		VideoObject jaws = video("Jaws <Live> & Loud", "Steven Spielberg", "Horror", 1);
		String report = VideoTask.merge("<ul>[[RECORD]]<li>{TITLE} ({DIRECTOR})</li>[[END-RECORD]]</ul>",
				new VideoObject[] { alien, jaws });
		// a report is a web page: the title's markup characters are its text (they were written as tags)
		assertEquals("<ul><li>Alien (Ridley Scott)</li><li>Jaws &lt;Live&gt; &amp; Loud (Steven Spielberg)</li></ul>", report);
		assertEquals("no records", VideoTask.merge("no records", new VideoObject[] { alien }));
		// and an apostrophe, which ended a value a template quotes with it
		assertEquals("<p title='Jaws&#39; Return'>", VideoTask.merge("[[RECORD]]<p title='{TITLE}'>[[END-RECORD]]",
				new VideoObject[] { video("Jaws' Return", "Joe Alves", "Horror", 1) }));
		// a value's line breaks are the page's (they ran into one line)
		alien.setValue(VideoObject.indexOf("NOTES"), "Note one\nLine two");
		assertEquals("Note one<br />Line two", VideoTask.merge("[[RECORD]]{NOTES}[[END-RECORD]]", new VideoObject[] { alien }));
	}

	// the templates window opens on a settings folder that holds no templates yet
	@Test
	public void theTemplatesWindowOpensWithoutATemplatesFolder() throws Exception {
		final VideoMenuAction[] made = new VideoMenuAction[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				made[0] = new VideoMenuAction(null);
			}
		});
		assertNull(VideoMenuAction.templateOf(made[0]));
		// the File menu's items each have their own letter (Remove Template had Import's: Alt+F, I ran neither)
		javax.swing.JMenu file = made[0].getJMenuBar().getMenu(0);
		java.util.Set<Integer> letters = new java.util.HashSet<Integer>();
		for (int i = 0; i < file.getItemCount(); i++)
			assertTrue(file.getItem(i) == null || letters.add(file.getItem(i).getMnemonic()));
		made[0].dispose();
	}

	// Save with Pictures writes the report made and the pictures it shows into a folder beside it, the report
	// pointing at them there (the link written was taken for a picture to copy: "URI is not absolute", no report); a link
	// to no file here (a record's empty one, a web page's, one with a space or a query, a picture's file gone) stays as it is
	// (the save failed)
	@Test
	public void aReportIsSavedWithItsPictures() throws Exception {
		// a name with a space, which the link holds as "%20" (the copy was named so, and the page's link found nothing), and an
		// "&", which the report writes as HTML does, "&amp;" (no file of that name was found), and a "#", which ended the link;
		// a ":" in the report's name (the links were null)
		File logo = new File(folder, "the logo & #1.png");
		String gone = new File(folder, "gone.png").toURI().toString();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", logo);
		// and another picture of that name from another folder, which is copied under a name of its own (it was written over
		// the first, whose records showed it), the first shown again keeping its own
		File other = new File(folder, "b/the logo & #1.png");
		other.getParentFile().mkdir();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(3, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", other);
		String twice = "<img src=\"" + other.toURI().toString().replace("&", "&amp;") + "\"><img src=\"" + logo.toURI().toString().replace("&", "&amp;") + "\">";
		// an apostrophe, which the report writes "&#39;" (its "#" was read as a fragment), and a link with a query, no file's,
		// which stays as it is (both failed the whole save)
		File apostrophe = new File(folder, "it's.png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", apostrophe);
		String query = logo.toURI().toString().replace("&", "&amp;") + "?v=2";
		twice += "<img src=\"" + apostrophe.toURI().toString().replace("'", "&#39;") + "\"><img src=\"" + query + "\">";
		Files.write(new File(Settings2.getInstance().getHomeDirectory(), "report.html").toPath(), ("<p><img src=\"" + logo.toURI().toString().replace("&", "&amp;") + "\">" + twice + "<img src=\"\"><img src=\"https://example.com/my cover.png\"><img src=\"" + gone + "\"></p>").getBytes("UTF-8"));
		final File saved = new File(folder, "saved:1.html");
		javax.swing.Timer chooser = new javax.swing.Timer(200, event -> {
			for (java.awt.Window window : java.awt.Window.getWindows()) {
				if (!(window instanceof javax.swing.JDialog) || !window.isShowing())
					continue;
				javax.swing.JFileChooser files = (javax.swing.JFileChooser) com.cynedor.ui.WizardJobsTest.findComponent(window, javax.swing.JFileChooser.class);
				if (files != null) {
					files.setSelectedFile(saved);
					files.approveSelection();
				} else
					window.dispose();
			}
		});
		chooser.start();
		final VideoMenuAction[] window = new VideoMenuAction[1];
		SwingUtilities.invokeAndWait(() -> {
			window[0] = new VideoMenuAction(null);
			window[0].saveWithImages();
		});
		// Import Template's chooser starts next time in the folder it last took a template from (nothing wrote it)
		SwingUtilities.invokeAndWait(() -> window[0].importFile());
		chooser.stop();
		window[0].dispose();
		assertEquals(folder.getPath(), Settings2.getInstance().getString("templates.import.folder"));
		assertEquals("<p><img src=\"./saved:1_files/the%20logo%20&amp;%20%231.png\"><img src=\"./saved:1_files/1-the%20logo%20&amp;%20%231.png\"><img src=\"./saved:1_files/the%20logo%20&amp;%20%231.png\"><img src=\"./saved:1_files/it's.png\"><img src=\"" + query.toLowerCase() + "\"><img src=\"\"><img src=\"https://example.com/my cover.png\"><img src=\"" + gone.toLowerCase() + "\"></p>", new String(Files.readAllBytes(saved.toPath()), "UTF-8").toLowerCase());
		assertTrue(new File(folder, "saved:1_files/the logo & #1.png").exists());
		assertEquals(3, javax.imageio.ImageIO.read(new File(folder, "saved:1_files/1-the logo & #1.png")).getWidth());
	}

	// the people's editor opened from a person's list button in the form lets every person be renamed or
	// deleted (the directors' type, 11, made the people before it read only)
	@Test
	public void thePeopleEditorOfAFormLetsEveryPersonBeChanged() throws Exception {
		VideoObject video = video("Alien", "Ridley Scott", "Horror", 1);
		// a person another program deleted since the list was read is not written back at the save (the editor showed it)
		db.createStatement().executeUpdate("INSERT INTO CONTRIBUTOR (ROWKEY, NAME, SORTNAME) VALUES (97, 'Zz Gone', 'Zz')");
		db.load();
		db.createStatement().executeUpdate("DELETE FROM CONTRIBUTOR WHERE ROWKEY = 97");
		final boolean[] deletable = new boolean[1];
		javax.swing.Timer chooser = new javax.swing.Timer(200, event -> {
			for (java.awt.Window window : java.awt.Window.getWindows())
				if (window instanceof com.cynedor.dialogs.LabelEditorDialog && window.isShowing()) {
					javax.swing.JList people = (javax.swing.JList) com.cynedor.ui.WizardJobsTest.findComponent((java.awt.Container) window, javax.swing.JList.class);
					// the people are read in the background
					if (people.getModel().getSize() == 0)
						return;
					people.setSelectedIndex(0);
					try {
						java.lang.reflect.Field delete = window.getClass().getDeclaredField("deleteButton");
						delete.setAccessible(true);
						deletable[0] = ((java.awt.Component) delete.get(window)).isEnabled();
						// a name longer than the column is cut to it (written again at the save, it failed: the person was lost), not
						// between an emoji's two halves (stored broken)
						for (String name : new String[] { "textField", "editButton" }) {
							java.lang.reflect.Field field = window.getClass().getDeclaredField(name);
							field.setAccessible(true);
							if (field.get(window) instanceof javax.swing.text.JTextComponent)
								((javax.swing.text.JTextComponent) field.get(window)).setText(String.join("", java.util.Collections.nCopies(20, "Ridley Scott")).substring(0, 127) + "\ud83d\ude00");
							else
								((javax.swing.AbstractButton) field.get(window)).doClick();
						}
						((com.cynedor.dialogs.LabelEditorDialog) window).saveChanges(false);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
					window.dispose();
				}
		});
		chooser.start();
		editFromField(video, "DIRECTOR", null, null);
		chooser.stop();
		assertTrue(deletable[0]);
		db.load();
		assertEquals(String.join("", java.util.Collections.nCopies(20, "Ridley Scott")).substring(0, 127).trim(),
				db.getVideo(video.getRowKey()).getText(VideoObject.indexOf("DIRECTOR")));
		java.sql.ResultSet gone = db.createStatement().executeQuery("SELECT COUNT(*) FROM CONTRIBUTOR WHERE ROWKEY = 97");
		gone.next();
		assertEquals(0, gone.getInt(1));
	}

	// a merge made in the list's editor opened from a form field's button: the field shows the entry it went into (it showed
	// the merged one, and the Save put the record back on it)
	@Test
	public void aMergeFromAFormFieldsButtonShowsInTheField() throws Exception {
		// and in the form's other field of the list (it kept the merged one, and a Save wrote it back)
		VideoObject video = twiceIn("Horror");
		video("Heat", "Michael Mann", "Thriller", 1);
		assertEquals("Thriller Thriller false", editedFromCategory(video, "Horror", "Thriller", "mergeButton", null, null));
	}

	// the form's own entry renamed from its field's button: the form shows the new name and holds no change (it asked to save
	// a record that was not changed), a text typed over it too (the editor chooses the entry again), and the form's other
	// field of the list shows the new name (it kept the old one)
	@Test
	public void aRenameFromAFormFieldsButtonIsNoChangeOfTheRecord() throws Exception {
		VideoObject video = twiceIn("Horror");
		video("Heat", "Michael Mann", "Drama", 1);
		assertEquals("Scary Scary false", editedFromCategory(video, "Horror", "Scary", "renameButton", "Typed over", null));
	}

	// a second field whose entry was picked follows a merge from the first field's button too, a change still (it kept the
	// merged one, and the Save wrote it back)
	@Test
	public void aPickedEntryFollowsAMergeFromAnotherFieldsButton() throws Exception {
		VideoObject video = twiceIn("Horror");
		video("Heat", "Michael Mann", "Thriller", 1);
		video("Psycho", "Alfred Hitchcock", "Slasher", 1);
		assertEquals("Horror Thriller true", editedFromCategory(video, "Slasher", "Thriller", "mergeButton", null, "Slasher"));
	}

	/**
	 * @return what the first and second categories of the video's form show after an entry is named anew in the list's
	 *         editor from the first one's button (a text typed over it, an entry picked in the second), and whether the form
	 *         holds a change
	 */
	private String editedFromCategory(VideoObject video, String entry, String name, String button, String typed, String picked)
			throws Exception {
		db.load();
		javax.swing.Timer editor = editing(entry, name, button);
		editor.start();
		Object[] shown = editFromField(video, "CATEGORY1", typed, picked);
		editor.stop();
		return shown[0] + " " + shown[2] + " " + shown[1];
	}

	/** @return Alien, stored with a category as its first and second */
	private VideoObject twiceIn(String category) throws Exception {
		VideoObject video = new VideoObject();
		video.setTitle("Alien");
		video.setValue(VideoObject.indexOf("CATEGORY1"), category);
		video.setValue(VideoObject.indexOf("CATEGORY2"), category);
		db.saveVideo(video, new Disc[] { new Disc() });
		return video;
	}

	/** @return a timer that, in the list's editor once shown, names an entry anew with a button of the editor, then OK */
	public static javax.swing.Timer editing(String entry, String name, String button) {
		return new javax.swing.Timer(200, event -> {
			for (java.awt.Window window : java.awt.Window.getWindows())
				if (window instanceof com.cynedor.dialogs.ListEditorDialog && window.isShowing()) {
					javax.swing.JList entries = (javax.swing.JList) com.cynedor.ui.WizardJobsTest.findComponent((java.awt.Container) window, javax.swing.JList.class);
					for (int i = 0; i < entries.getModel().getSize(); i++)
						if (entries.getModel().getElementAt(i).toString().startsWith(entry))
							entries.setSelectedIndex(i);
					if (entries.getSelectedIndex() == -1)
						return;
					try {
						java.lang.reflect.Field field = com.cynedor.dialogs.ListEditorDialog.class.getDeclaredField("nameField");
						java.lang.reflect.Field pressed = com.cynedor.dialogs.ListEditorDialog.class.getDeclaredField(button);
						field.setAccessible(true);
						pressed.setAccessible(true);
						((javax.swing.text.JTextComponent) field.get(window)).setText(name);
						// the question a merge asks is answered (one not asked leaves no answer for the next test's box)
						Thread answer = com.cynedor.ui.RecordViewsTest.answer(true);
						((javax.swing.AbstractButton) pressed.get(window)).doClick();
						answer.interrupt();
						java.lang.reflect.Field ok = com.cynedor.ui2.BaseDialog2.class.getDeclaredField("okButton");
						ok.setAccessible(true);
						((javax.swing.AbstractButton) ok.get(window)).doClick();
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				}
		});
	}

	/**
	 * @return what a field of the video's form (in a dialog), a text typed over it or not, shows after the list's editor opened
	 *         from its button, whether the form holds a change, and what the second category, an entry picked there or not,
	 *         shows
	 */
	private static Object[] editFromField(VideoObject video, String column, String typed, String picked) throws Exception {
		final Object[] shown = new Object[3];
		SwingUtilities.invokeAndWait(() -> {
			com.cynedor.ui2.BaseDialog dialog = new com.cynedor.ui2.BaseDialog(new AppContext(3, "Video") {
			}, false);
			VideoPanel form = new VideoPanel((AppContext) dialog.getOwner(), null);
			dialog.getContentPane().add(form);
			form.setMediaObject(video);
			com.cynedor.dialogs.EditableComboBox field = (com.cynedor.dialogs.EditableComboBox) form.editors[VideoObject.indexOf(column)];
			com.cynedor.dialogs.EditableComboBox second = (com.cynedor.dialogs.EditableComboBox) form.editors[VideoObject.indexOf("CATEGORY2")];
			if (picked != null)
				second.setSelectedItem(second.getStore().findByLabel(picked));
			if (typed != null)
				field.getEditor().setItem(typed);
			field.showEditor();
			shown[0] = field.getSelectedItem();
			shown[1] = form.isChanged();
			shown[2] = second.getSelectedItem();
			dialog.getOwner().dispose();
		});
		return shown;
	}

	// Undo after Copy, before the copy is saved, shows the video it was made of again (it emptied the form)
	@Test
	public void undoAfterACopyShowsTheVideoItWasMadeOf() throws Exception {
		VideoObject video = video("Alien", "Ridley Scott", "Horror", 1);
		final String[] shown = new String[3];
		SwingUtilities.invokeAndWait(() -> {
			VideoPanel form = new VideoPanel(new AppContext(3, "Video") {
			}, null);
			form.setMediaObject(video);
			try {
				for (String button : new String[] { "copyButton", "undoButton" }) {
					java.lang.reflect.Field field = com.cynedor.ui.DetailPanel.class.getDeclaredField(button);
					field.setAccessible(true);
					((javax.swing.AbstractButton) field.get(form)).doClick();
					// the copy shows no date Added, which its save gives (it showed the record's)
					shown[2] = shown[2] != null ? shown[2] : ((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("DATEENTERED")]).getText();
				}
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			shown[0] = ((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("TITLE")]).getText();
			shown[1] = String.valueOf(form.getMediaObject().getRowKey());
		});
		assertEquals("Alien", shown[0]);
		assertEquals(String.valueOf(video.getRowKey()), shown[1]);
		assertEquals("", shown[2]);
	}

	// an episode's title being typed when another disc is chosen, and a season typed before the save, stay
	// with the disc they were typed on (the title went into the disc chosen, the season was lost); a note of several
	// lines (imported) keeps its lines, edited or not (the one-line field's text was saved)
	@Test
	public void whatIsTypedOnADiscStaysWithIt() throws Exception {
		VideoObject video = new VideoObject();
		video.setTitle("Twin Peaks");
		video.setValue(VideoObject.indexOf("NOTES"), "Log\nLady");
		video.setValue(VideoObject.indexOf("COMMENTS"), "Log\nLady");
		Disc first = new Disc();
		first.replaceEpisode(episode("One", 60), 0);
		Disc second = new Disc();
		second.replaceEpisode(episode("Two", 60), 0);
		db.saveVideo(video, new Disc[] { first, second });
		final Disc[][] pages = new Disc[1][];
		final String[] typed = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			VideoPanel form = new VideoPanel(new AppContext(3, "Video") {
			}, null);
			form.setMediaObject(video);
			form.selectPart(0);
			JTable table = (JTable) find(form, JTable.class);
			table.editCellAt(0, 1);
			((javax.swing.text.JTextComponent) table.getEditorComponent()).setText("Pilot");
			form.selectPart(1);
			((javax.swing.JSpinner.DefaultEditor) EpisodeTablePanel.getVolumeSpinner((EpisodeTablePanel) find(form, EpisodeTablePanel.class))
					.getEditor()).getTextField().setText("8");
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("NOTES")]).setText("Log\nLady\nLynch");
			// and lines joined are saved so (the text, its lines as spaces, was taken for the one left as shown)
			((javax.swing.text.JTextComponent) form.editors[VideoObject.indexOf("COMMENTS")]).setText("Log Lady");
			form.saveRecord();
			pages[0] = ((EpisodeTablePanel) find(form, EpisodeTablePanel.class)).getPages();
			// chosen by its tab, a disc keeps its title typed after the video's tab (it was read back from the disc), and a
			// cell its table refuses keeps its disc's tab (the editor went to the disc chosen, and its value with it)
			javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) find(form, javax.swing.JTabbedPane.class);
			tabs.setSelectedIndex(2);
			com.cynedor.ui2.EditableTextField title = (com.cynedor.ui2.EditableTextField) find(((EpisodeTablePanel) find(form, EpisodeTablePanel.class)), com.cynedor.ui2.EditableTextField.class);
			title.setText("Second disc");
			tabs.setSelectedIndex(0);
			tabs.setSelectedIndex(2);
			typed[0] = title.getText();
			table.editCellAt(0, table.getColumnModel().getColumnIndex("Times Played"));
			((javax.swing.JSpinner.DefaultEditor) ((javax.swing.JSpinner) table.getEditorComponent()).getEditor()).getTextField().setText("abc");
			tabs.setSelectedIndex(1);
			typed[1] = String.valueOf(tabs.getSelectedIndex());
		});
		assertEquals("Second disc", typed[0]);
		assertEquals("2", typed[1]);
		assertEquals("Pilot", pages[0][0].getEpisode(0).getTitle());
		assertEquals("Two", pages[0][1].getEpisode(0).getTitle());
		assertEquals(8, pages[0][1].getVolume());
		assertEquals("Log\nLady\nLynch", db.getVideo(video.getRowKey()).getText(VideoObject.indexOf("NOTES")));
		assertEquals("Log Lady", db.getVideo(video.getRowKey()).getText(VideoObject.indexOf("COMMENTS")));
	}

	// a new video's form starts with the options' default values and names the user fields they use,
	// each with the kind they give it (a yes/no field had a text box); the columns take their names
	@Test
	public void aNewVideoStartsWithTheDefaultValuesOfTheOptions() throws Exception {
		Settings2 settings = Settings2.getInstance();
		settings.setBoolean("default.apply", true);
		settings.put("default.SERIES", "Columbo");
		settings.put("default.COPIES", "3");
		settings.put("default.FAVORITE", "Yes");
		settings.put("default.DATEENTERED", "2/1/2020");
		settings.setBoolean("userfield.use.0", true);
		settings.put("userfield.label.0", "Shelf");
		settings.setBoolean("userfield.use.1", true);
		settings.setInt("userfield.type.1", 2);
		final VideoPanel[] made = new VideoPanel[1];
		final Object[] kept = new Object[3];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				made[0] = new VideoPanel(new AppContext(3, "Video") {
				}, null);
				// a yes/no field's value other than "true" (imported, or text before the kind changed) is kept where its
				// box is left as shown (it was written "false")
				VideoObject imported = new VideoObject();
				imported.setText(VideoObject.indexOf("USER2"), "Yes");
				made[0].setMediaObject(imported);
				kept[0] = ((VideoObject) made[0].getMediaObject()).getValue(VideoObject.indexOf("USER2"));
				// a video of no status (Update Records can clear it) shows none and keeps none (the video shown before gave
				// it its status, stored at the next save)
				imported.setValue(VideoObject.STATUS_COLUMN, new Integer(6));
				made[0].setMediaObject(imported);
				VideoObject none = new VideoObject();
				none.setValue(VideoObject.STATUS_COLUMN, null);
				made[0].setMediaObject(none);
				kept[1] = ((VideoObject) made[0].getMediaObject()).getValue(VideoObject.STATUS_COLUMN);
				// a list entry typed and Entered with a space after it is the entry the list holds (it was made a second time)
				com.cynedor.dialogs.EditableComboBox category = (com.cynedor.dialogs.EditableComboBox) made[0].editors[VideoObject.indexOf("CATEGORY1")];
				for (String typed : new String[] { "Westerns", "Westerns " }) {
					category.getEditor().setItem(typed);
					category.actionPerformed(new java.awt.event.ActionEvent(category, 0, ""));
				}
				int westerns = 0;
				for (int i = 0; i < category.getItemCount(); i++)
					westerns += String.valueOf(category.getItemAt(i)).trim().equals("Westerns") ? 1 : 0;
				kept[2] = westerns;
				made[0].setMediaObject(new VideoObject());
			}
		});
		assertEquals("Yes", kept[0]);
		assertNull(kept[1]);
		assertEquals(1, kept[2]);
		assertEquals("Columbo", ((javax.swing.JTextField) made[0].editors[VideoObject.indexOf("SERIES")]).getText());
		// over a value every new video has (it kept its 1 copy)
		assertEquals("3", ((javax.swing.JTextField) made[0].editors[VideoObject.indexOf("COPIES")]).getText());
		// a yes/no default typed Yes ticks its box, as the records read it (it was No)
		assertTrue(((javax.swing.JCheckBox) made[0].editors[VideoObject.indexOf("FAVORITE")]).isSelected());
		// not a date Added, which the save gives (the form showed one that was not stored)
		assertEquals("", ((javax.swing.JTextField) made[0].editors[VideoObject.indexOf("DATEENTERED")]).getText());
		assertTrue(made[0].editors[VideoObject.indexOf("USER1")] != null);
		assertTrue(made[0].editors[VideoObject.indexOf("USER2")] instanceof javax.swing.JCheckBox);
		assertNull(made[0].editors[VideoObject.indexOf("USER3")]);
		// the lists, the table window and Set a Field title the field by its name too (they said "User Field 1")
		ItemSource columns = new ItemSource();
		assertEquals("USER1", columns.getKey(columns.getColumnIndex("Shelf")));
		// the page's Default unticks "Give new records these values" on the page only, which Cancel then leaves (it
		// turned the values off at once)
		SwingUtilities.invokeAndWait(() -> new com.cynedor.ui.FieldEditorPanel(columns, new VideoObject()).reset2());
		assertTrue(settings.getBoolean("default.apply"));
		// and gives the fields the program's values, none, which OK stores (it brought the stored ones back)
		SwingUtilities.invokeAndWait(() -> {
			com.cynedor.ui.FieldEditorPanel page = new com.cynedor.ui.FieldEditorPanel(columns, new VideoObject());
			page.reset2();
			page.isComplete();
		});
		assertNull(settings.getString("default.SERIES"));
		// a value holding ";" is kept whole, and a field unticked stays so (the value was cut at the ";", and its rest read as
		// the tick: new records took it)
		settings.setString("default.SERIES", "Great; rare copy");
		settings.setBoolean("default.skip.SERIES", true);
		SwingUtilities.invokeAndWait(() -> new com.cynedor.ui.FieldEditorPanel(columns, new VideoObject()).isComplete());
		assertEquals("Great; rare copy", settings.getString("default.SERIES"));
		assertTrue(settings.getBoolean("default.skip.SERIES"));
		// and so is one of a user field named with ";" (its name's rest was read as the column: it went under default.Row)
		settings.install(new String[][] { { "column.USER1", "Loc;Row" } }); // as the program's start titles it
		settings.setString("default.USER1", "Shelf A");
		SwingUtilities.invokeAndWait(() -> new com.cynedor.ui.FieldEditorPanel(columns, new VideoObject()).isComplete());
		assertEquals("Shelf A", settings.getString("default.USER1"));
		assertNull(settings.getString("default.Row"));
	}

	// the covers' Sort by and the table window's headers put dates in their order (they sorted the dates' text)
	@Test
	public void datesShownAsTextSortByTheirTime() {
		ItemSource columns = new ItemSource();
		int purchased = java.util.Arrays.asList(columns.columns.keys).indexOf("PURCHASEDATE");
		java.text.DateFormat shown = java.text.DateFormat.getDateInstance();
		assertTrue(columns.getComparator(purchased).compare(shown.format(new Date(119, 10, 20)), shown.format(new Date(120, 4, 1))) < 0);
		// and in a language whose medium date has more than two spaces (Brazilian Portuguese: no date was read, none moved)
		java.util.Locale language = java.util.Locale.getDefault();
		java.util.Locale.setDefault(new java.util.Locale("pt", "BR"));
		try {
			shown = java.text.DateFormat.getDateInstance();
			assertTrue(columns.getComparator(purchased).compare(shown.format(new Date(120, 4, 1)), shown.format(new Date(101, 11, 12))) > 0);
		} finally {
			java.util.Locale.setDefault(language);
		}
		// the music table window's column of the sites, after the albums' columns, sorts as text (its header threw, and the
		// table was read no more)
		assertNotNull(new com.cynedor.track.AlbumTableSorter(null).getComparator(com.cynedor.track.AlbumTableSorter.SITE_COLUMN));
		// and the video table window's, whose values sort as none (its key threw)
		ItemTableModel videos = new ItemTableModel(null);
		videos.setRows(new java.util.Vector(java.util.Arrays.asList(new VideoObject())));
		assertNull(videos.getCellValue(0, videos.getColumnCount() - 1));
	}

	// episodes: inserting and removing renumbers the ones after; a side break letters the rows
	@Test
	public void episodesAreNumberedAfterInsertsAndRemovals() {
		Disc disc = new Disc();
		assertEquals(5, disc.getEpisodeCount());
		disc.replaceEpisode(episode("One", 60), 0);
		disc.replaceEpisode(episode("Three", 60), 1);
		disc.insertEpisode(episode("Two", 60), 1);
		assertEquals(6, disc.getEpisodeCount());
		assertEquals(2, disc.getEpisode(1).getEpisodeNumber());
		assertEquals("Three", disc.getEpisode(2).getTitle());
		assertEquals(3, disc.getEpisode(2).getEpisodeNumber());
		disc.removeEpisode(0, true);
		assertEquals("Two", disc.getEpisode(0).getTitle());
		assertEquals(1, disc.getEpisode(0).getEpisodeNumber());
		assertEquals(2, disc.getEpisode(1).getEpisodeNumber());
		disc.trimEpisodes();
		assertEquals(2, disc.getEpisodeCount());
		assertEquals(120, disc.computeRunningTime());
	}

	/** Makes the episode panel of the detail form, showing a video. */
	private EpisodeTablePanel panel(VideoObject video, int discs) throws Exception {
		final EpisodeTablePanel[] made = new EpisodeTablePanel[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JTabbedPane tabs = new JTabbedPane();
				tabs.add("Video", new javax.swing.JPanel());
				made[0] = new EpisodeTablePanel(null, tabs, 1);
				tabs.add("Disc 1", made[0]);
				made[0].showEpisode(video, discs);
			}
		});
		return made[0];
	}

	// an episode column widened stays as wide (the widths stored were put back, which undid it and threw
	// StackOverflowError)
	@Test
	public void anEpisodeColumnWidenedStaysSo() throws Exception {
		VideoObject video = new VideoObject();
		video.setTitle("Twin Peaks");
		db.saveVideo(video, new Disc[] { new Disc() });
		final JTable table = (JTable) find(panel(video, 1), JTable.class);
		final int[] width = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			table.getColumnModel().getColumn(1).setPreferredWidth(300);
			width[0] = table.getColumnModel().getColumn(1).getPreferredWidth();
		});
		assertEquals(300, width[0]);
	}

	// at read-only access a media file's browse button is greyed, as the episode's other cells are (it set a path that
	// no Save could keep)
	@Test
	public void aMediaFileIsNotChosenAtReadOnlyAccess() throws Exception {
		VideoObject video = new VideoObject();
		video.setTitle("Twin Peaks");
		db.saveVideo(video, new Disc[] { new Disc() });
		db.setAccessMode(2);
		com.cynedor.ui2.ResultTable table = (com.cynedor.ui2.ResultTable) find(panel(video, 1), JTable.class);
		db.setAccessMode(0);
		Component editor = table.getColumnEditor(33).getTableCellEditorComponent(table, "", true, 0, 33);
		java.lang.reflect.Field browse = com.cynedor.ui.LimitedTextField.class.getDeclaredField("browseButton");
		browse.setAccessible(true);
		assertFalse(((Component) browse.get(editor)).isEnabled());
	}

	// a disc split at an episode moves it and the ones after it to a new disc, numbered from 1
	@Test
	public void aDiscSplitMovesTheEpisodesFromARowToANewDisc() throws Exception {
		VideoObject video = new VideoObject();
		video.setTitle("Twin Peaks");
		Disc disc = new Disc();
		for (int i = 0; i < 4; i++)
			disc.replaceEpisode(episode("Part " + (i + 1), 45 * 60), i);
		db.saveVideo(video, new Disc[] { disc });

		EpisodeTablePanel panel = panel(video, 1);
		JTable table = (JTable) find(panel, JTable.class);
		EpisodeTableModel model = (EpisodeTableModel) table.getModel();
		assertEquals("Part 3", model.getValueAt(2, 1));
		// a time given again by its value (the time editor writes 02:30 for 2:30) is no change (the video asked to be saved)
		model.setValueAt("045:00", 2, 27);
		assertFalse(model.isModified());
		// the menu of row 2 (Part 3): Move to a New Disc, a title just typed for the disc kept (it was emptied)
		EpisodeTablePanel.getTitleField(panel).setText("Season One");
		model.moveItem(0, 3);
		assertEquals("Season One", EpisodeTablePanel.getTitleField(panel).getText());
		Disc[] pages = panel.getPages();
		assertEquals(2, pages.length);
		assertEquals(2, pages[0].getEpisodeCount());
		assertEquals("Part 3", pages[1].getEpisode(0).getTitle());
		assertEquals(1, pages[1].getEpisode(0).getEpisodeNumber());
		assertEquals(2, pages[1].getEpisode(1).getEpisodeNumber());
		assertEquals(4 * 45 * 60, panel.getTotalCount());
		assertTrue(model.isModified());
		// the disc's running time shown is that of the episodes it keeps (it kept 3:00:00)
		assertEquals(2 * 45 * 60, ((PathResolver) EpisodeTablePanel.getRunningTimeSpinner(panel).getValue()).getRunningTime());

		db.saveVideo(video, pages);
		assertEquals(2, db.countDiscs(video.getRowKey()));
		assertEquals(2, db.getVideo(video.getRowKey()).getDiskCount());

		// a side break before row 1 letters the rows A1, B1 ...
		model.clearRow(1);
		assertEquals("A1", model.getValueAt(0, 0));
		assertEquals("B1", model.getValueAt(1, 0));
		// it stays before its episode when one is put in or taken out above it (the rows were lettered anew at the break's row)
		model.insertBlankRow(0);
		assertEquals("A2", model.getValueAt(1, 0));
		assertEquals("B1", model.getValueAt(2, 0));
		model.removeRow(0);
		assertEquals("B1", model.getValueAt(1, 0));
		model.clearRow(1);
		assertEquals("2", model.getValueAt(1, 0));
		// and that of those left after a delete, and of a time typed in a cell
		model.removeRow(1);
		assertEquals(45 * 60, ((PathResolver) EpisodeTablePanel.getRunningTimeSpinner(panel).getValue()).getRunningTime());
		model.setValueAt("10:00", 0, 27);
		assertEquals(10 * 60, ((PathResolver) EpisodeTablePanel.getRunningTimeSpinner(panel).getValue()).getRunningTime());
		// and moves with it to a new disc (the first disc kept it past its end, the new one had no sides)
		model.insertBlankRow(1);
		model.clearRow(1);
		model.moveItem(0, 2);
		assertEquals(-1, panel.getPages()[0].getCategory());
		assertEquals(0, panel.getPages()[1].getCategory());
	}

	// the episode table's Favorite column reads yes or no, an empty cell as no, and its editor gives back what was chosen;
	// Enter ends the cell's edit (it went on to the window's default button: the book editor's OK)
	@Test
	public void theYesNoCellsOfTheEpisodeTableReadEmptyAsNo() throws Exception {
		VideoObject video = video("Columbo", "Steven Spielberg", "Crime", 1);
		com.cynedor.ui2.MainFrame.setArguments(new String[0]);
		final JTable table = (JTable) find(panel(video, 1), JTable.class);
		final int column = table.convertColumnIndexToView(29);
		final String[] shown = new String[4];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				String[] values = { "", "false", "true" };
				for (int i = 0; i < values.length; i++)
					shown[i] = ((javax.swing.text.JTextComponent) table.getCellRenderer(0, column)
							.getTableCellRendererComponent(table, values[i], false, false, 0, column)).getText();
				javax.swing.table.TableCellEditor editor = table.getCellEditor(0, column);
				javax.swing.JComboBox combo = (javax.swing.JComboBox) editor.getTableCellEditorComponent(table, "", false, 0, column);
				shown[3] = combo.getSelectedItem() + "," + editor.getCellEditorValue();
				table.editCellAt(0, column);
				combo.getActionMap().get("enterPressed").actionPerformed(new java.awt.event.ActionEvent(combo, 0, "enterPressed"));
			}
		});
		assertFalse(table.isEditing());
		assertEquals("No", shown[0]);
		assertEquals("No", shown[1]);
		assertEquals("Yes", shown[2]);
		assertEquals("No,false", shown[3]);
	}

	// episodes copied from the table are pasted as CSV text; a line of the wrong width pastes nothing
	@Test
	public void episodesAreCopiedAndPastedAsCsv() throws Exception {
		VideoObject video = new VideoObject();
		video.setTitle("Fawlty Towers");
		Disc disc = new Disc();
		disc.replaceEpisode(episode("A Touch of Class", 30 * 60), 0);
		disc.replaceEpisode(episode("The Builders", 31 * 60), 1);
		db.saveVideo(video, new Disc[] { disc });

		final EpisodeTablePanel panel = panel(video, 1);
		final JTable table = (JTable) find(panel, JTable.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(0, 1);
				panel.copySelectedRows();
			}
		});
		String csv = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.stringFlavor);
		String[] lines = csv.trim().split("\r?\n");
		assertEquals(2, lines.length);
		assertTrue(lines[0].startsWith("A Touch of Class,"));
		assertTrue(lines[1].contains(",31:00,"));

		// text from a spreadsheet: two lines of 35 fields pasted at the last row (the second one adds a row)
		StringBuffer text = new StringBuffer();
		for (int line = 0; line < 2; line++) {
			text.append(line == 0 ? "The Wedding Party" : "The Hotel Inspectors");
			for (int i = 1; i < 35; i++)
				text.append(',').append(i == 26 ? "29:30" : "");
			text.append('\n');
		}
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(1, 1);
				panel.pasteRows();
			}
		});
		Disc page = panel.getPages()[0];
		assertEquals(3, page.getEpisodeCount());
		assertEquals("The Wedding Party", page.getEpisode(1).getTitle());
		assertEquals(2, page.getEpisode(1).getEpisodeNumber());
		assertEquals("The Hotel Inspectors", page.getEpisode(2).getTitle());
		assertEquals(3, page.getEpisode(2).getEpisodeNumber());
		assertEquals(30 * 60 + 2 * (29 * 60 + 30), page.computeRunningTime());
		// the disc's running time shown follows (it stayed until a save)
		assertEquals(30 * 60 + 2 * (29 * 60 + 30), ((PathResolver) EpisodeTablePanel.getRunningTimeSpinner(panel).getValue()).getRunningTime());

		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("Basil,Sybil\n"), null);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(0, 0);
				panel.pasteRows();
			}
		});
		assertEquals("A Touch of Class", panel.getPages()[0].getEpisode(0).getTitle());

		// an episode copied and pasted twice is two episodes (one in both rows: numbered alike, deleted together)
		SwingUtilities.invokeAndWait(() -> {
			table.setRowSelectionInterval(0, 0);
			panel.copySelectedRows();
			table.setRowSelectionInterval(1, 1);
			panel.pasteRows();
			table.setRowSelectionInterval(2, 2);
			panel.pasteRows();
		});
		page = panel.getPages()[0];
		assertTrue(page.getEpisode(1) != page.getEpisode(2));
		assertEquals(2, page.getEpisode(1).getEpisodeNumber());
		assertEquals("A Touch of Class", page.getEpisode(2).getTitle());
	}

	// a disc's title and season can be typed in the form of a video it shows
	@Test
	public void theDiscTitleAndSeasonCanBeTyped() throws Exception {
		VideoObject video = new VideoObject();
		video.setTitle("Blackadder");
		db.saveVideo(video, new Disc[] { new Disc(), new Disc() });
		final VideoObject stored = db.getVideo(video.getRowKey());
		final VideoPanel[] form = new VideoPanel[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				form[0] = new VideoPanel(new AppContext(3, "Video") {
				}, null);
				form[0].setMediaObject(stored);
				JTabbedPane tabs = (JTabbedPane) com.cynedor.ui.WizardJobsTest.findComponent(form[0], JTabbedPane.class);
				tabs.setSelectedIndex(VideoPanel.DISC_TAB);
				javax.swing.JTextField season = ((javax.swing.JSpinner.DefaultEditor) EpisodeTablePanel.getVolumeSpinner((EpisodeTablePanel) form[0].getPartsPanel()).getEditor()).getTextField();
				assertTrue(season.isEditable());
				// a season typed on disc 1, then the tab of disc 2 chosen before the field is left
				season.setText("3");
				tabs.setSelectedIndex(VideoPanel.DISC_TAB + 1);
				// still a change of the video, which is asked about before another shows (it was lost without a word)
				assertTrue(form[0].isChanged());
			}
		});
		form[0].saveWithParts(stored);
		Disc disc = new Disc();
		disc.setTitleId(video.getRowKey());
		disc.loadFromDatabase(db, 1);
		assertEquals(3, disc.getVolume());
		// a season typed on a disc that is removed goes with it (it was taken to the first disc)
		final int[] kept = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				form[0].setMediaObject(db.getVideo(video.getRowKey()));
				EpisodeTablePanel episodes = (EpisodeTablePanel) form[0].getPartsPanel();
				((JTabbedPane) com.cynedor.ui.WizardJobsTest.findComponent(form[0], JTabbedPane.class)).setSelectedIndex(VideoPanel.DISC_TAB + 1);
				((javax.swing.JSpinner.DefaultEditor) EpisodeTablePanel.getVolumeSpinner(episodes).getEditor()).getTextField().setText("5");
				java.lang.reflect.Field remove = EpisodeTablePanel.class.getDeclaredField("previousButton");
				remove.setAccessible(true);
				((javax.swing.AbstractButton) remove.get(episodes)).doClick();
				kept[0] = episodes.getPages()[0].getVolume();
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(3, kept[0]);
		// an episode's cell being typed is a change of the video, taken into it (it went into the next video shown)
		final boolean[] changed = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			form[0].setMediaObject(db.getVideo(video.getRowKey()));
			JTable table = (JTable) find(form[0].getPartsPanel(), JTable.class);
			table.editCellAt(0, 1);
			((javax.swing.text.JTextComponent) table.getEditorComponent()).setText("Carry");
			changed[0] = form[0].isChanged();
			changed[0] &= "Carry".equals(((EpisodeTablePanel) form[0].getPartsPanel()).getPages()[0].getEpisode(0).getTitle());
		});
		assertTrue(changed[0]);
		// a season typed, then Undo: the stored one shows, and is what a Save keeps (the typed one stayed, and was saved)
		final VideoObject none = video("Jaws", "Steven Spielberg", "Horror", 1);
		SwingUtilities.invokeAndWait(() -> {
			form[0].setMediaObject(db.getVideo(none.getRowKey()));
			javax.swing.JTextField season = ((javax.swing.JSpinner.DefaultEditor) EpisodeTablePanel.getVolumeSpinner((EpisodeTablePanel) form[0].getPartsPanel()).getEditor()).getTextField();
			season.setText("7");
			form[0].refreshView();
			assertEquals("0", season.getText());
			// and after a season taken and a year typed, Undo leaves no change to ask about (it asked to save the stored record)
			season.setText("7");
			javax.swing.JTextField year = ((javax.swing.JSpinner.DefaultEditor) EpisodeTablePanel.getYearSpinner((EpisodeTablePanel) form[0].getPartsPanel()).getEditor()).getTextField();
			year.requestFocusInWindow();
			EpisodeTablePanel.getVolumeSpinner((EpisodeTablePanel) form[0].getPartsPanel()).setValue(Integer.valueOf(7));
			year.setText("1999");
			form[0].refreshView();
			assertFalse(form[0].isChanged());
		});
	}

	// a video edited in its form and saved while the collection can't be reached keeps the edit in the
	// form, with the error shown (it was taken for a video deleted elsewhere: the form was cleared)
	@Test
	public void anEditSavedWhileTheCollectionCannotBeReachedStaysInTheForm() throws Exception {
		final VideoObject stored = db.getVideo(video("Alien", "Ridley Scott", "Horror", 1).getRowKey());
		final VideoPanel[] form = new VideoPanel[1];
		final int[] errors = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			form[0] = new VideoPanel(new AppContext(3, "Video") {
			}, null);
			form[0].setMediaObject(stored);
			((javax.swing.text.JTextComponent) form[0].editors[VideoObject.indexOf("TITLE")]).setText("Aliens");
		});
		db.createStatement().execute("SHUTDOWN");
		javax.swing.Timer closer = new javax.swing.Timer(200, event -> {
			for (java.awt.Window window : java.awt.Window.getWindows())
				if (window instanceof javax.swing.JDialog && window.isShowing()) {
					window.dispose();
					errors[0]++;
				}
		});
		closer.start();
		SwingUtilities.invokeAndWait(() -> form[0].saveRecord());
		closer.stop();
		assertEquals(1, errors[0]);
		assertEquals("Aliens", ((VideoObject) form[0].getMediaObject()).getTitle());
	}

	// Set a Field: a date, a yes/no and an amount typed are read as the form reads them (they went to the
	// database as text, and the update failed); a value that does not read fails; the video changed
	// takes the date of the change
	@Test
	public void setAFieldReadsTheTextAsTheFormReadsIt() throws Exception {
		long key = video("Alien", "Ridley Scott", "Horror", 1).getRowKey();
		assertEquals(1, db.addImage(key, "LASTPLAYED", "03/15/2021"));
		assertEquals(0, db.addImage(key, "LASTPLAYED", "03/15/2021")); // the date it holds (it was counted as changed)
		assertEquals(0, db.addImage(key, "FORMAT", "")); // a list field the form left empty (stored -1, counted as changed)
		assertEquals(0, db.addImage(key, "DIRECTOR", " Ridley Scott ")); // trimmed, as the form reads it (a second Ridley Scott)
		assertEquals(1, db.addImage(key, "FAVORITE", "Yes"));
		assertEquals(-1, db.addImage(key, "FAVORITE", "maybe")); // no yes or no: it set No
		assertEquals(1, db.addImage(key, "LISTPRICE", "19.99"));
		assertEquals(1, db.addImage(key, "SALEPRICE", "$5.25")); // with its sign (it failed)
		assertEquals(-1, db.addImage(key, "SALEDATE", "soon"));
		// a running time that does not read (it set 0 seconds: the form's Save wiped the time stored)
		assertEquals(-1, db.addImage(key, "RUNNINGTIME", "95 min"));
		assertEquals(1, db.addImage(key, "RUNNINGTIME", "1:35:00"));
		// the wizard's box for it takes that text (a number box gave seconds)
		assertTrue(db.createDefaultFormat("RUNNINGTIME") instanceof com.cynedor.ui.TextRadioOptionPanel);
		// a status by its label, which its page takes as text (it gave a number box, which no label reads as: all failed)
		assertTrue(db.createDefaultFormat("STATUS") instanceof com.cynedor.ui.TextRadioOptionPanel);
		assertEquals(1, db.addImage(key, "STATUS", "Sold"));
		// the text ways (upper case, a leading "The" moved) give back the number stored: no change (all failed)
		java.sql.ResultSet status = db.createStatement().executeQuery("SELECT STATUS FROM VIDEO WHERE ROWKEY = " + key);
		status.next();
		assertEquals(0, db.addImage(key, "STATUS", status.getString(1)));
		// a list field's list button opens the list editor at full access only (at "records may be changed, the lists may not" too)
		db.setAccessMode(1);
		java.lang.reflect.Field button = com.cynedor.ui2.BorderedHost.class.getDeclaredField("listButton");
		button.setAccessible(true);
		assertFalse(((javax.swing.JButton) button.get(com.cynedor.ui.WizardJobsTest.findComponent(db.createDefaultFormat("CATEGORY1"),
				com.cynedor.dialogs.EditableComboBox.class))).isEnabled());
		db.setAccessMode(0);
		// the value typed once the field is chosen goes to its box (the focus stayed on the panel: the keys went nowhere, and
		// the update set the field empty in every record)
		final com.cynedor.ui.FieldPanel category = db.createDefaultFormat("CATEGORY1");
		final Component text = ((com.cynedor.dialogs.EditableComboBox) com.cynedor.ui.WizardJobsTest.findComponent(category,
				com.cynedor.dialogs.EditableComboBox.class)).getTextComponent();
		final javax.swing.JFrame frame = new javax.swing.JFrame();
		SwingUtilities.invokeAndWait(() -> {
			frame.add(category);
			frame.pack();
			frame.setModalExclusionType(java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
			frame.setVisible(true);
		});
		// asked again until it has it (with no window manager the new frame's first request can be lost)
		for (int i = 0; i < 50 && !text.isFocusOwner(); i++, Thread.sleep(100))
			SwingUtilities.invokeAndWait(() -> {
				frame.toFront();
				category.requestFocus();
			});
		boolean typedIntoTheBox = text.isFocusOwner();
		frame.dispose();
		assertTrue(typedIntoTheBox);
		// a picture scaled to the options' size is left as it is the next time (it was written again, a little worse)
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(800, 600, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", png);
		java.sql.PreparedStatement picture = db.prepareStatement("UPDATE VIDEO SET IMAGE1 = ? WHERE ROWKEY = " + key);
		picture.setBytes(1, png.toByteArray());
		picture.executeUpdate();
		assertEquals(1, db.addImageOfSize(key, "IMAGE1", 1));
		java.sql.ResultSet stored = db.createStatement().executeQuery("SELECT IMAGE1 FROM VIDEO WHERE ROWKEY = " + key);
		stored.next();
		// its clear parts stay clear (they turned black)
		assertEquals(0, javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(stored.getBytes(1))).getRGB(0, 0) >>> 24);
		assertEquals(0, db.addImageOfSize(key, "IMAGE1", 1));
		// nor is a smaller one made larger: the options' size is a limit pictures are scaled down to (2 x 2 became 150 x 150)
		png.reset();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		picture.setBytes(1, png.toByteArray());
		picture.executeUpdate();
		assertEquals(0, db.addImageOfSize(key, "IMAGE1", 1));
		// and one fitted to the default size is left as it is the next time (562 wide became 299, cut short, and 300 at the next run)
		png.reset();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(562, 200, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		picture.setBytes(1, png.toByteArray());
		picture.executeUpdate();
		assertEquals(1, db.addImageOfSize(key, "IMAGE1", 2));
		assertEquals(0, db.addImageOfSize(key, "IMAGE1", 2));
		db.createStatement().executeUpdate("UPDATE VIDEO SET LASTUPDATE = '2000-01-01 00:00:00' WHERE ROWKEY = " + key);
		db.markUpdated(key);
		VideoObject read = db.getVideo(key);
		assertEquals("2021-03-15", new java.text.SimpleDateFormat("yyyy-MM-dd").format((Date) read.getValue(VideoObject.indexOf("LASTPLAYED"))));
		assertEquals(Boolean.TRUE, read.getValue(VideoObject.indexOf("FAVORITE")));
		assertEquals(19.99, ((Double) read.getValue(VideoObject.indexOf("LISTPRICE"))).doubleValue(), 0.001);
		// an amount typed as the form shows it is read so in other languages too (German read 14.95 as 1495, French as 14)
		java.util.Locale locale = java.util.Locale.getDefault();
		try {
			for (java.util.Locale other : new java.util.Locale[] { java.util.Locale.GERMANY, java.util.Locale.FRANCE }) {
				java.util.Locale.setDefault(other);
				read.setText(VideoObject.indexOf("ITEMVALUE"), "14.95");
				assertEquals(14.95, ((Double) read.getValue(VideoObject.indexOf("ITEMVALUE"))).doubleValue(), 0.001);
				read.setText(VideoObject.indexOf("ITEMVALUE"), "1.2345678E7");
				assertEquals(12345678, ((Double) read.getValue(VideoObject.indexOf("ITEMVALUE"))).doubleValue(), 0.001);
			}
			// German 1.500 is 1500, as the form would not write 1.5 (it was read as 1.5)
			java.util.Locale.setDefault(java.util.Locale.GERMANY);
			read.setText(VideoObject.indexOf("ITEMVALUE"), "1.500");
			assertEquals(1500, ((Double) read.getValue(VideoObject.indexOf("ITEMVALUE"))).doubleValue(), 0.001);
			// a year typed with the grouping mark (and a plus) is read as the whole-number boxes read it (it was lost at the Save);
			// 1.5 is no whole number (it was read as 15)
			read.setText(VideoObject.indexOf("RELEASEYEAR"), "+2.005");
			read.setText(VideoObject.indexOf("RELEASEYEAR"), "1.5");
			assertEquals(new Integer(2005), read.getValue(VideoObject.indexOf("RELEASEYEAR")));
			// and 14.90 is 14.9, and French 1.500 is 1.5 (both 100 or 1000 times more)
			read.setText(VideoObject.indexOf("ITEMVALUE"), "14.90");
			assertEquals(14.9, ((Double) read.getValue(VideoObject.indexOf("ITEMVALUE"))).doubleValue(), 0.001);
			java.util.Locale.setDefault(java.util.Locale.FRANCE);
			read.setText(VideoObject.indexOf("ITEMVALUE"), "1.500");
			assertEquals(1.5, ((Double) read.getValue(VideoObject.indexOf("ITEMVALUE"))).doubleValue(), 0.001);
			// thousands typed with a plain space, or in Swiss German a plain apostrophe (1 and 1.0 were stored)
			read.setText(VideoObject.indexOf("ITEMVALUE"), "1 500,25");
			assertEquals(1500.25, ((Double) read.getValue(VideoObject.indexOf("ITEMVALUE"))).doubleValue(), 0.001);
			java.util.Locale.setDefault(new java.util.Locale("de", "CH"));
			read.setText(VideoObject.indexOf("ITEMVALUE"), "1'500.25");
			assertEquals(1500.25, ((Double) read.getValue(VideoObject.indexOf("ITEMVALUE"))).doubleValue(), 0.001);
			// in English a comma before two digits is no grouping mark, and a text read in part no amount (19,99 was read as
			// 1999, 1.234,56 as 1.234, unsaid): the value stays
			java.util.Locale.setDefault(java.util.Locale.US);
			read.setText(VideoObject.indexOf("ITEMVALUE"), "19,99");
			read.setText(VideoObject.indexOf("ITEMVALUE"), "1.234,56");
			assertEquals(1500.25, ((Double) read.getValue(VideoObject.indexOf("ITEMVALUE"))).doubleValue(), 0.001);
			// Brazil's sign R$, as Set a Field's percentage writes it, and the keyboard's minus in Swedish (both were refused)
			java.util.Locale.setDefault(new java.util.Locale("pt", "BR"));
			read.setText(VideoObject.indexOf("ITEMVALUE"), "R$ 12,50");
			assertEquals(12.5, ((Double) read.getValue(VideoObject.indexOf("ITEMVALUE"))).doubleValue(), 0.001);
			java.util.Locale.setDefault(new java.util.Locale("sv", "SE"));
			read.setText(VideoObject.indexOf("ITEMVALUE"), "-5,50");
			assertEquals(-5.5, ((Double) read.getValue(VideoObject.indexOf("ITEMVALUE"))).doubleValue(), 0.001);
			// a language's own digits with its grouping mark, and money as Set a Field's percentage writes it in Hebrew (with marks of
			// the writing's direction) and in Austria (grouped with a dot): all were refused
			java.util.Locale.setDefault(new java.util.Locale("mr", "IN"));
			read.setText(VideoObject.indexOf("ITEMVALUE"), "\u0967,\u0968\u0969\u096a.\u096b\u096c");
			assertEquals(1234.56, ((Double) read.getValue(VideoObject.indexOf("ITEMVALUE"))).doubleValue(), 0.001);
			for (String language : new String[] { "he-IL", "de-AT" }) {
				java.util.Locale.setDefault(java.util.Locale.forLanguageTag(language));
				read.setText(VideoObject.indexOf("ITEMVALUE"), java.text.NumberFormat.getCurrencyInstance().format(1234.5));
				assertEquals(1234.5, ((Double) read.getValue(VideoObject.indexOf("ITEMVALUE"))).doubleValue(), 0.001);
			}
			// and as a Japanese input method types them, in full-width forms (all were dropped unsaid), a track's time too (0:00)
			java.util.Locale.setDefault(java.util.Locale.JAPAN);
			VideoObject wide = new VideoObject();
			wide.setText(VideoObject.indexOf("ITEMVALUE"), "\uff12\uff0c\uff15\uff10\uff10");
			assertEquals(2500, ((Double) wide.getValue(VideoObject.indexOf("ITEMVALUE"))).doubleValue(), 0.001);
			wide.setText(VideoObject.indexOf("RUNNINGTIME"), "\uff14\uff15\uff1a\uff13\uff10");
			assertEquals(new Integer(2730), wide.getValue(VideoObject.indexOf("RUNNINGTIME")));
			wide.setText(VideoObject.indexOf("LASTPLAYED"), "\uff12\uff10\uff12\uff10\uff0f\uff10\uff12\uff0f\uff10\uff11");
			assertEquals("2020-02-01", new java.text.SimpleDateFormat("yyyy-MM-dd").format((Date) wide.getValue(VideoObject.indexOf("LASTPLAYED"))));
			assertEquals(250, new com.cynedor.util.PathResolver("\uff14\uff1a\uff11\uff10").getTotal());
			java.util.Locale.setDefault(java.util.Locale.FRANCE);
			// a French date, day first, is read so (01/02/2021 was January 2: the US order was tried first in every language)
			read.setText(VideoObject.indexOf("LASTPLAYED"), "01/02/2021");
			assertEquals("2021-02-01", new java.text.SimpleDateFormat("yyyy-MM-dd").format((Date) read.getValue(VideoObject.indexOf("LASTPLAYED"))));
			// a Catalan program reads a date typed as it shows dates (its medium form was cut to "16 de març" and not read)
			java.util.Locale.setDefault(new java.util.Locale("ca", "ES"));
			read.setText(VideoObject.indexOf("LASTPLAYED"), java.text.DateFormat.getDateInstance().format(new Date(124, 2, 16)));
			assertEquals("2024-03-16", new java.text.SimpleDateFormat("yyyy-MM-dd").format((Date) read.getValue(VideoObject.indexOf("LASTPLAYED"))));
			// an Arabic program reads back the running time it shows (it showed Arabic digits: an edited time was not read)
			java.util.Locale.setDefault(new java.util.Locale("ar", "EG"));
			VideoObject copy = new VideoObject();
			copy.setText(VideoObject.indexOf("RUNNINGTIME"), read.getShownText(VideoObject.indexOf("RUNNINGTIME")));
			assertEquals(read.getValue(VideoObject.indexOf("RUNNINGTIME")), copy.getValue(VideoObject.indexOf("RUNNINGTIME")));
			// and one typed in its own digits (it was not read)
			copy.setText(VideoObject.indexOf("RUNNINGTIME"), "\u0669\u0660:\u0660\u0660");
			assertEquals(new Integer(90 * 60), copy.getValue(VideoObject.indexOf("RUNNINGTIME")));
		} finally {
			java.util.Locale.setDefault(locale);
		}
		assertEquals(new Integer(95 * 60), read.getValue(VideoObject.indexOf("RUNNINGTIME")));
		assertTrue(System.currentTimeMillis() - ((Date) read.getValue(VideoObject.indexOf("LASTUPDATE"))).getTime() < 60000);
	}

	// the statistics count videos, copies and discs by status, and sum the values of the owned ones
	@Test
	public void theStatisticsSumCopiesDiscsAndValues() throws Exception {
		VideoObject alien = video("Alien", "Ridley Scott", "Horror", 1);
		alien.setValue(VideoObject.indexOf("COPIES"), new Integer(2));
		alien.setValue(VideoObject.indexOf("ITEMVALUE"), new Double(10.5));
		alien.setValue(59, new Integer(3));
		db.saveVideo(alien, new Disc[] { new Disc(), new Disc() });
		VideoObject jaws = video("Jaws", "Steven Spielberg", "Horror", 3);
		jaws.setValue(VideoObject.indexOf("ITEMVALUE"), new Double(99));
		db.saveVideo(jaws, new Disc[] { new Disc() });
		// a video of no copies counts none (it counted one: its value too), whatever its status (0, as an import may store it,
		// threw)
		VideoObject none = video("Zardoz", "John Boorman", "Science Fiction", 0);
		none.setValue(VideoObject.indexOf("COPIES"), new Integer(0));
		none.setValue(VideoObject.indexOf("ITEMVALUE"), new Double(7));
		db.saveVideo(none, new Disc[] { new Disc() });

		final StatsDialog[] dialog = new StatsDialog[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dialog[0] = new StatsDialog(null, db.getAll());
			}
		});
		String text = ((JLabel) find(dialog[0].getContentPane(), JLabel.class)).getText();
		dialog[0].dispose();
		// 2 videos, 3 copies, 5 discs; 2 copies owned, 1 wanted; the owned copies are worth 21, and played
		assertTrue(text, text.contains("Videos: 3<"));
		assertTrue(text, text.contains("Copies: 3<"));
		assertTrue(text, text.contains("Discs: 5<"));
		assertTrue(text, text.contains("Owned: 2, ordered: 0, wanted: 1,"));
		assertTrue(text, text.contains("21.00"));
		// counted in copies, as the owned ones are (it counted the videos played: 1/1)
		assertTrue(text, text.contains("Played/not played: 2/0"));
		assertFalse(text, text.contains("99"));
	}
}
