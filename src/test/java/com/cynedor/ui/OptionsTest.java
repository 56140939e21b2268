package com.cynedor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cynedor.ui2.ButtonToolBar;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FontChooser;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.PathInputPanel;
import com.cynedor.ui2.SelectableListPanel;
import com.cynedor.ui2.SortedTableModel;
import com.cynedor.ui2.ToggleListPanel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.ui2.TranslatedRadioButton;
import com.cynedor.ui2.ValidatingSpinner;
import com.sun.net.httpserver.HttpServer;
import com.cynedor.util.Settings2;

/**
 * The pages of the options dialog: each reads its settings when it is made and writes them when
 * the dialog is closed with OK (isComplete), and refuses values its rules reject. Needs a display
 * (xvfb-run).
 */
public class OptionsTest {

	private static File folder;
	private static Settings2 settings;
	private static Thread closer;

	/** A collection of the shared tables only, for the password page. */
	static class Catalogue extends AppContextTest.Catalogue {
		Catalogue(String path) {
			super(path, true);
		}
	}

	/** Points the settings kept by the classes of a package at this test's settings. */
	static void shareSettings(Class sample) throws Exception {
		File dir = new File(sample.getResource(sample.getSimpleName() + ".class").toURI()).getParentFile();
		String prefix = sample.getPackage().getName() + ".";
		for (String name : dir.list()) {
			if (!name.endsWith(".class"))
				continue;
			try {
				Class type = Class.forName(prefix + name.substring(0, name.length() - 6), false, sample.getClassLoader());
				for (Field field : type.getDeclaredFields())
					if (field.getType() == Settings2.class && java.lang.reflect.Modifier.isStatic(field.getModifiers())
							&& !java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
						field.setAccessible(true);
						if (field.get(null) != null)
							field.set(null, settings);
					}
			} catch (Throwable ignored) {
				// a class that does not load keeps nothing
			}
		}
	}

	@BeforeClass
	public static void openSettings() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		folder = Files.createTempDirectory("options").toFile();
		Settings2.setDirectory(folder.getPath());
		settings = new Settings2("Test", "options.properties", null);
		// the pages open over a program window, which has made the shared texts
		com.cynedor.ui2.MainFrame.resources = settings;
		// a program makes its settings once, and the widgets and pages keep the ones they first see:
		// other tests of the same run have made others
		shareSettings(OptionCheckBox.class);
		shareSettings(FieldPanel.class);
		startCloser();
	}

	/** Closes the message boxes a refused page shows as they come up. */
	static void startCloser() {
		closer = new Thread() {
			public void run() {
				while (!isInterrupted()) {
					for (Window window : Window.getWindows())
						if (window instanceof JDialog && window.isShowing())
							SwingUtilities.invokeLater(window::dispose);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		closer.setDaemon(true);
		closer.start();
	}

	@AfterClass
	public static void stopCloser() {
		if (closer != null)
			closer.interrupt();
	}

	public static Object get(Object page, String name) throws Exception {
		for (Class c = page.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(page);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	static OptionCheckBox check(Object page, String name) throws Exception {
		return (OptionCheckBox) get(page, name);
	}

	static TranslatedRadioButton radio(Object page, String name) throws Exception {
		return (TranslatedRadioButton) get(page, name);
	}

	static ValidatingSpinner spinner(Object page, String name) throws Exception {
		return (ValidatingSpinner) get(page, name);
	}

	// ------------------------------------------------------------------
	// General, display, start-up

	@Test
	public void generalPageKeepsItsChoices() throws Exception {
		OptionsPanel4 page = new OptionsPanel4();
		check(page, "reopenLastCheck").setSelected(false);
		check(page, "showHiddenCheck").setSelected(true);
		check(page, "useDefaultPathCheck").setSelected(false);
		((EditableTextField) get(page, "defaultPathField")).setText("/data/collections");
		check(page, "useDefaultDirCheck").setSelected(true);
		assertTrue(page.isComplete());
		assertFalse(settings.getBoolean("collection.reopen", true));
		assertEquals("/data/collections", settings.getString("collection.path"));
		assertNotNull(settings.getString("look.and.feel"));

		page = new OptionsPanel4();
		assertFalse(check(page, "reopenLastCheck").isSelected());
		assertTrue(check(page, "showHiddenCheck").isSelected());
		assertFalse(check(page, "useDefaultPathCheck").isSelected());
		assertEquals("/data/collections", ((EditableTextField) get(page, "defaultPathField")).getText());
	}

	@Test
	public void fileChoosersStartInTheGeneralPagesFolder() throws Exception {
		OptionsPanel4 page = new OptionsPanel4();
		check(page, "useDefaultPathCheck").setSelected(true);
		check(page, "useDefaultDirCheck").setSelected(false);
		((EditableTextField) get(page, "defaultDirField")).setText(folder.getPath());
		assertTrue(page.isComplete());
		assertEquals(folder, new com.cynedor.ui2.FilteredFileChooser(null, "t", null).getCurrentDirectory());
		check(page, "useDefaultDirCheck").setSelected(true);
		assertTrue(page.isComplete());
		assertEquals(System.getProperty("user.home"), Settings2.getDefaultDirectory());
	}

	// on a system in Turkish a backup or a picture named in capitals shows in its chooser (ZIP and GIF were made zıp and gıf)
	@Test
	public void aFileNamedInCapitalsShowsInItsChooserOnASystemInTurkish() {
		java.util.Locale locale = java.util.Locale.getDefault();
		java.util.Locale.setDefault(new java.util.Locale("tr", "TR"));
		try {
			com.cynedor.ui2.FilteredFileChooser chooser = new com.cynedor.ui2.FilteredFileChooser(null, "t", null);
			chooser.updateFilters(18);
			assertTrue(chooser.getFileFilter().accept(new File("YEDEK.ZIP")));
			chooser.updateFilters(7);
			assertTrue(chooser.getFileFilter().accept(new File("KAPAK.GIF")));
			// a name that only ends in the extension's letters is no collection ("metadata" showed under *.data)
			chooser.updateFilters(1);
			assertFalse(chooser.getFileFilter().accept(new File("metadata")));
		} finally {
			java.util.Locale.setDefault(locale);
		}
	}

	@Test
	public void generalPageWantsAFolderWhereTheDefaultIsNotUsed() throws Exception {
		OptionsPanel4 page = new OptionsPanel4();
		check(page, "useDefaultPathCheck").setSelected(false);
		((EditableTextField) get(page, "defaultPathField")).setText(" ");
		assertFalse(page.isComplete());
		check(page, "useDefaultPathCheck").setSelected(true);
		check(page, "useDefaultDirCheck").setSelected(true);
		assertTrue(page.canSave());
	}

	@Test
	public void displayAndStartupPagesKeepTheirModes() throws Exception {
		ViewOptionsPanel view = new ViewOptionsPanel();
		radio(view, "radioSecondOnly").setSelected(true);
		radio(view, "radioThree").setSelected(true);
		assertTrue(view.isComplete());
		assertFalse(settings.getBoolean("view.show.title", true));
		assertTrue(settings.getBoolean("view.show.cover", false));
		assertEquals(3, settings.getInt("detail.layout", 0));
		view = new ViewOptionsPanel();
		assertTrue(radio(view, "radioSecondOnly").isSelected());
		assertTrue(radio(view, "radioThree").isSelected());

		StartupOptionsPanel startup = new StartupOptionsPanel();
		radio(startup, "offlineButton").setSelected(true);
		check(startup, "confirmBox").setSelected(true);
		assertTrue(startup.isComplete());
		assertTrue(settings.getBoolean("startup.records.load", false));
		assertFalse(settings.getBoolean("startup.view.show", true));
		startup = new StartupOptionsPanel();
		assertTrue(radio(startup, "offlineButton").isSelected());
		assertTrue(check(startup, "confirmBox").isSelected());
		radio(startup, "readOnlyButton").setSelected(true);
		assertTrue(startup.isComplete());
		assertTrue(radio(new StartupOptionsPanel(), "readOnlyButton").isSelected());
	}

	// ------------------------------------------------------------------
	// Sizes and fonts

	@Test
	public void sizesPageKeepsSizesWithinItsLimits() throws Exception {
		SizeSettingsPanel page = new SizeSettingsPanel();
		check(page, "widthCheck").setSelected(true);
		spinner(page, "widthSpinner").setValue(240);
		spinner(page, "heightSpinner").setValue(320);
		spinner(page, "secondWidthSpinner").setValue(1024);
		assertTrue(page.isComplete());
		assertTrue(settings.getBoolean("image.max.limit", false));
		assertEquals(240, settings.getDimension("image.max.size").width);
		assertEquals(320, settings.getDimension("image.max.size").height);
		assertEquals(1024, settings.getDimension("window.size").width);

		page = new SizeSettingsPanel();
		ValidatingSpinner width = spinner(page, "widthSpinner");
		assertEquals(240, width.getValue());
		// a picture may be at most 750 wide: a larger width typed in is not taken
		JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) width.getEditor();
		editor.getTextField().setText("5000");
		try {
			editor.commitEdit();
		} catch (java.text.ParseException e) {
			// refused
		}
		assertEquals(240, width.getValue());
	}

	@Test
	public void fontsPageSetsTheFontsTheViewsUse() throws Exception {
		FontSettingsPanel page = new FontSettingsPanel();
		ToolTipComboBox list = (ToolTipComboBox) get(page, "fontList");
		FontChooser chooser = (FontChooser) get(page, "sampleLabel");
		list.setSelectedIndex(5);
		Font font = new Font(Font.SERIF, Font.BOLD, 18);
		chooser.setSelectedFont(font);
		assertTrue(page.isComplete());
		assertEquals(font, settings.getFont("toolbar.font"));
		assertEquals(font, ButtonToolBar.toolbarFont());

		list.setSelectedIndex(3);
		Font table = new Font(Font.MONOSPACED, Font.PLAIN, 14);
		chooser.setSelectedFont(table);
		assertTrue(page.isComplete());
		assertEquals(table, settings.getFont("font.table"));
		assertEquals(table, TablePane.resolveFont());
		// a size typed and left by Enter, which presses OK before the box takes it, is kept (the size chosen before was)
		((ToolTipComboBox) get(chooser, "sizeBox")).getEditor().setItem("19");
		assertTrue(page.isComplete());
		assertEquals(19, settings.getFont("font.table").getSize());

		// the Picture Tree's font, once the tree is drawn in it, stays set (taken for the default, it was removed)
		Font tree = new Font(Font.SANS_SERIF, Font.BOLD | Font.ITALIC, 14);
		settings.putFont("font.tree", tree);
		com.cynedor.graph.NodeRenderer.setFonts(tree);
		assertTrue(new FontSettingsPanel().isComplete());
		assertEquals(tree, settings.getFont("font.tree"));
	}

	// ------------------------------------------------------------------
	// Sounds, proxy, updates

	@Test
	public void soundsPageKeepsEachEventsSound() throws Exception {
		SettingsPanel2 page = new SettingsPanel2();
		PathInputPanel editor = (PathInputPanel) get(page, "editor");
		assertTrue(editor.isChecked());
		assertEquals("sounds/added.wav", editor.getPath());
		editor.setState(false, "/tmp/ding.wav");
		assertTrue(page.isComplete());
		assertFalse(settings.getBoolean("sound.added"));
		assertEquals("/tmp/ding.wav", settings.getString("sound.added.file"));
		assertEquals("sounds/duplicate.wav", settings.getString("sound.duplicate.file"));
		editor = (PathInputPanel) get(new SettingsPanel2(), "editor");
		assertFalse(editor.isChecked());
		assertEquals("/tmp/ding.wav", editor.getPath());
	}

	@Test
	public void proxyPageSetsTheProxyOfWebLookUps() throws Exception {
		ProxyOptionsPanel page = new ProxyOptionsPanel();
		check(page, "useProxyBox").setSelected(true);
		((EditableTextField) get(page, "hostField")).setText("127.0.0.1");
		((EditableTextField) get(page, "portField")).setText("3128");
		assertTrue(page.isComplete());
		assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
		assertEquals("3128", System.getProperty("http.proxyPort"));
		page = new ProxyOptionsPanel();
		assertEquals("127.0.0.1", ((EditableTextField) get(page, "hostField")).getText());
		check(page, "useProxyBox").setSelected(false);
		assertTrue(page.isComplete());
		assertNull(System.getProperty("http.proxyHost"));
		assertFalse(settings.getBoolean("proxy.enabled", true));
	}

	// Updates page: Check now, and the check at start only where it is on and its days are past
	@Test
	public void updatePageAsksTheVersionPage() throws Exception {
		final int[] asked = new int[1];
		final String[] latest = { "9.9" };
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/version", exchange -> {
			asked[0]++;
			byte[] body = latest[0].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			settings.setString("update.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/version");
			SyncPage page = new SyncPage("1.0");
			page.startSync();
			ToolButton open = (ToolButton) get(page, "openButton");
			// (the button is enabled before the result is written)
			for (int i = 0; i < 100 && !settings.format("update.available", "9.9").equals(((LocalizedLabel) get(page, "resultField")).getText()); i++)
				Thread.sleep(50);
			assertTrue(open.isEnabled());
			assertEquals(settings.format("update.available", "9.9"), ((LocalizedLabel) get(page, "resultField")).getText());

			check(page, "enableCheck").setSelected(true);
			spinner(page, "daysSpinner").setValue(7);
			assertTrue(page.isComplete());
			page = new SyncPage("1.0");
			assertTrue(check(page, "enableCheck").isSelected());
			assertEquals(7, spinner(page, "daysSpinner").getValue());
			// checked today: not again at start before 7 days; then again; never where it is off
			SwingUtilities.invokeAndWait(() -> SyncPage.checkAtStart("1.0"));
			Thread.sleep(500);
			assertEquals(1, asked[0]);
			settings.setInt("update.check.last", 0);
			SwingUtilities.invokeAndWait(() -> SyncPage.checkAtStart("1.0"));
			for (int i = 0; i < 100 && settings.getInt("update.check.last") == 0; i++)
				Thread.sleep(50);
			assertEquals(2, asked[0]);
			check(page, "enableCheck").setSelected(false);
			assertTrue(page.isComplete());
			settings.setInt("update.check.last", 0);
			SwingUtilities.invokeAndWait(() -> SyncPage.checkAtStart("1.0"));
			Thread.sleep(500);
			assertEquals(2, asked[0]);

			// the latest version found (or an older one: it was announced) greys the download page's button again (it stayed);
			// a page not found is no version ("Version <its error> is out.", and the next check at start put off)
			latest[0] = "0.9";
			page = new SyncPage("1.0");
			page.startSync();
			open = (ToolButton) get(page, "openButton");
			open.setEnabled(true);
			LocalizedLabel result = (LocalizedLabel) get(page, "resultField");
			for (int i = 0; i < 100 && open.isEnabled(); i++)
				Thread.sleep(50);
			assertFalse(open.isEnabled());
			assertEquals(settings.format("update.current", "1.0"), result.getText());
			// a page saved with a byte order mark gives its version; a web page of lines there is none
			latest[0] = "\uFEFF1.0";
			result.setText("");
			page.startSync();
			for (int i = 0; i < 100 && !settings.format("update.current", "1.0").equals(result.getText()); i++)
				Thread.sleep(50);
			assertEquals(settings.format("update.current", "1.0"), result.getText());
			latest[0] = "<html>\n<body>Moved</body>\n</html>";
			page.startSync();
			for (int i = 0; i < 100 && !result.getText().equals(settings.getText("update.failed")); i++)
				Thread.sleep(50);
			assertEquals(settings.getText("update.failed"), result.getText());
			settings.setString("update.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/missing");
			settings.setInt("update.check.last", 0);
			// after a check that found a newer one: the failed check greys the button too (it stayed)
			open.setEnabled(true);
			page.startSync();
			for (int i = 0; i < 100 && !result.getText().equals(settings.getText("update.failed")); i++)
				Thread.sleep(50);
			assertEquals(settings.getText("update.failed"), result.getText());
			assertEquals(0, settings.getInt("update.check.last"));
			assertFalse(open.isEnabled());
		} finally {
			server.stop(0);
		}
	}

	// ------------------------------------------------------------------
	// Password

	@Test
	public void passwordPageStoresTheHashAndChecksItsValues() throws Exception {
		Catalogue database = new Catalogue(new File(folder, "pw").getPath());
		try {
			// protection turned on over an access chosen before gives it at once (it was given at the next start)
			settings.putInt("access.mode", 2);
			PasswordOptionsPanel page = new PasswordOptionsPanel(database);
			radio(page, "onRadio").setSelected(true);
			check(page, "passwordCheck").setSelected(true);
			((JPasswordField) get(page, "passwordField")).setText("secret");
			spinner(page, "countSpinner").setValue(5);
			assertTrue(page.isComplete());
			assertEquals(2, database.getPageNumber());
			database.setPageNumber(0);
			settings.putInt("access.mode", 0);
			assertEquals(1, settings.getInt("access.protection", 0));
			assertEquals(Settings2.encode("secret"), settings.getString("access.password"));
			assertEquals(5, settings.getInt("access.attempts", 0));

			// reopened, the page shows a stand-in for the password and keeps the stored one
			page = new PasswordOptionsPanel(database);
			assertTrue(radio(page, "onRadio").isSelected());
			assertEquals(5, spinner(page, "countSpinner").getValue());
			assertTrue(((JPasswordField) get(page, "passwordField")).getPassword().length > 0);
			assertTrue(page.isComplete());
			assertEquals(Settings2.encode("secret"), settings.getString("access.password"));
			// "Use this password" unticked over a password stays ticked (the box is closed): the password is cleared first,
			// then it turns off (the untick did nothing, and the password stayed in force)
			check(page, "passwordCheck").setSelected(true);
			check(page, "passwordCheck").setSelected(false);
			assertTrue(check(page, "passwordCheck").isSelected());
			((JPasswordField) get(page, "passwordField")).setText("");
			check(page, "passwordCheck").setSelected(false);
			assertFalse(((JPasswordField) get(page, "passwordField")).isEnabled());
			// an access chosen leaves it closed while the password is off (a password typed there was stored and asked for)
			((javax.swing.JComboBox) get(page, "choiceBox")).setSelectedIndex(1);
			assertFalse(((JPasswordField) get(page, "passwordField")).isEnabled());
			((javax.swing.JComboBox) get(page, "choiceBox")).setSelectedIndex(0);
			radio(page, "offRadio").setSelected(true);
			assertTrue(page.isComplete());
			assertNull(settings.getString("access.password"));
			check(page, "passwordCheck").setSelected(true);
			((JPasswordField) get(page, "passwordField")).setText("secret");

			// between 2 and 25 attempts
			spinner(page, "countSpinner").setValue(30);
			assertFalse(page.canSave());
			spinner(page, "countSpinner").setValue(2);
			// a password must be given where one is asked for
			((JPasswordField) get(page, "passwordField")).setText("");
			assertFalse(page.canSave());
		} finally {
			database.close(false);
		}
	}

	// a command the Protected commands page locks asks for the password of a protected collection
	@Test
	public void aLockedCommandAsksForThePassword() throws Exception {
		settings.putInt("access.protection", 1);
		settings.setString("access.password", Settings2.encode("secret"));
		settings.setBoolean("access.locked.options", true);
		RecordViewsTest.Frame frame = new RecordViewsTest.Frame();
		try {
			assertTrue(frame.isCommandAllowed("export"));
			// the prompt is closed unanswered (see the closer): the command does not run
			assertFalse(frame.isCommandAllowed("options"));
			// Open from Server opens another collection too (it asked nothing)
			settings.setBoolean("access.locked.collection.open", true);
			// (a test run before may have left one of its own)
			java.util.List<Window> before = java.util.Arrays.asList(Window.getWindows());
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.SERVER));
			for (Window window : Window.getWindows())
				assertFalse(window instanceof com.cynedor.dialogs.ConnectionDialog && !before.contains(window));
			// nor Shared Copy, a copy of the whole collection, where Back Up is locked
			settings.setBoolean("access.locked.collection.backup", true);
			AppContext.setDatabase(new Catalogue(new File(folder, "pwl").getPath()));
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, AppContext.SETUP));
			for (Window window : Window.getWindows())
				assertFalse(window instanceof ImportWizard && !before.contains(window));
			// with no password stored, OK on the empty one runs the command (a blank answer locked it for good)
			settings.remove("access.password");
			stopCloser();
			Thread ok = new Thread(() -> {
				while (!Thread.currentThread().isInterrupted()) {
					for (Window window : Window.getWindows())
						if (window instanceof PasswordDialog && window.isShowing())
							SwingUtilities.invokeLater(((PasswordDialog) window).getRootPane().getDefaultButton()::doClick);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			});
			ok.setDaemon(true);
			ok.start();
			final boolean[] allowed = new boolean[1];
			SwingUtilities.invokeAndWait(() -> allowed[0] = frame.isCommandAllowed("options"));
			ok.interrupt();
			startCloser();
			assertTrue(allowed[0]);
			Field given = AppContext.class.getDeclaredField("passwordGiven");
			given.setAccessible(true);
			given.set(null, false);
			settings.putInt("access.protection", 0);
			assertTrue(frame.isCommandAllowed("options"));
		} finally {
			settings.remove("access.locked.options");
			settings.remove("access.locked.collection.open");
			settings.remove("access.locked.collection.backup");
			settings.remove("access.password");
			if (AppContext.getDatabase() != null)
				AppContext.getDatabase().close(false);
			AppContext.setDatabase(null);
			frame.dispose();
		}
	}

	// ------------------------------------------------------------------
	// Fields, columns, lists

	@Test
	public void userFieldsPageNamesTheFields() throws Exception {
		PageOptionsPanel page = new PageOptionsPanel(10);
		EditableTextField[] names = (EditableTextField[]) get(page, "textFields");
		OptionCheckBox[] used = (OptionCheckBox[]) get(page, "checkBoxes");
		ToolTipComboBox[] kinds = (ToolTipComboBox[]) get(page, "choiceBoxes");
		names[2].setText("Signed");
		used[2].setSelected(true);
		kinds[2].setSelectedIndex(2);
		names[3].setText("");
		assertTrue(page.isComplete());
		assertEquals("Signed", settings.getString("userfield.label.2"));
		assertEquals("User 4", settings.getString("userfield.label.3"));
		assertTrue(settings.getBoolean("userfield.use.2", false));
		assertEquals(2, settings.getInt("userfield.type.2", 0));
		page = new PageOptionsPanel(10);
		assertEquals("Signed", ((EditableTextField[]) get(page, "textFields"))[2].getText());
		assertEquals(2, ((ToolTipComboBox[]) get(page, "choiceBoxes"))[2].getSelectedIndex());
	}

	@Test
	public void columnsPageNamesUserFieldsAndKeepsTheFirstColumn() throws Exception {
		settings.setString("userfield.label.2", "Signed");
		settings.setString("columns.shown", "Title;0;false|Author;1;true|User;" + (ColumnSource.userColumn + 2) + ";false");
		DisplayOptionsPanel3 page = new DisplayOptionsPanel3();
		ToggleListPanel list = (ToggleListPanel) get(page, "list");
		assertEquals(3, list.getItems().size());
		assertTrue(page.isComplete());
		Vector stored = settings.getList("columns.shown");
		assertEquals("Title;0;true", stored.elementAt(0));
		assertEquals("Author;1;true", stored.elementAt(1));
		assertEquals("Signed;" + (ColumnSource.userColumn + 2) + ";false", stored.elementAt(2));
		// a name holding "|", which the list splits, leaves no stray item (read as column 1, or as the number it holds, one
		// more at each OK)
		settings.setString("userfield.label.2", "a;1;c|d");
		assertTrue(new DisplayOptionsPanel3().isComplete());
		assertEquals(3, ((ToggleListPanel) get(new DisplayOptionsPanel3(), "list")).getItems().size());
		settings.setString("userfield.label.2", "x;999;true|y");
		assertTrue(new DisplayOptionsPanel3().isComplete());
		assertTrue(new DisplayOptionsPanel3().isComplete());
		assertEquals(3, ((ToggleListPanel) get(new DisplayOptionsPanel3(), "list")).getItems().size());
		// and one holding ";" only stays listed (its rest was read as the column: the field dropped off at the next OK)
		settings.setString("userfield.label.2", "Loc;Row");
		assertTrue(new DisplayOptionsPanel3().isComplete());
		assertTrue(new DisplayOptionsPanel3().isComplete());
		assertEquals(3, ((ToggleListPanel) get(new DisplayOptionsPanel3(), "list")).getItems().size());
	}

	@Test
	public void sortingPageKeepsEveryFieldOfItsEntries() throws Exception {
		// with no entry to copy, Add is off (it threw)
		assertFalse(((java.awt.Component) get(new SettingsPanel(), "addButton")).isEnabled());
		settings.setString("entry.0", "Dates");
		settings.setString("entry.0.type", "4");
		settings.setString("entry.0.code", "d");
		settings.setString("entry.0.url", "http://localhost/");
		settings.setString("entry.0.selected", "true");
		SettingsPanel page = new SettingsPanel();
		check(page, "checkTwo").setSelected(false);
		radio(page, "radioOff").setSelected(true);
		assertTrue(page.isComplete());
		assertFalse(settings.getBoolean("sort.case.ignore", true));
		assertFalse(settings.getBoolean("locale.system", true));
		assertEquals("Dates", settings.getString("entry.0"));
		assertEquals(4, settings.getInt("entry.0.type", 0));
		assertEquals("d", settings.getString("entry.0.code"));
		assertEquals("http://localhost/", settings.getString("entry.0.url"));
		assertEquals("true", settings.getString("entry.0.selected"));
		assertTrue(radio(new SettingsPanel(), "radioOff").isSelected());
	}

	@Test
	public void databaseAndHistoryPagesKeepTheirChoices() throws Exception {
		OptionsPanel5 database = new OptionsPanel5(null);
		check(database, "checkA").setSelected(true);
		radio(database, "radioThird").setSelected(true);
		assertTrue(database.isComplete());
		assertTrue(settings.getBoolean("lookup.add.confirm", false));
		assertEquals(3, settings.getInt("lookup.sort.1", 0));
		database = new OptionsPanel5(null);
		assertTrue(check(database, "checkA").isSelected());
		assertTrue(radio(database, "radioThird").isSelected());

		OptionsPanel6 history = new OptionsPanel6();
		spinner(history, "count").setValue(25);
		radio(history, "noButton").setSelected(true);
		assertTrue(history.isComplete());
		assertEquals(25, settings.getInt("history.size", 0));
		assertFalse(settings.getBoolean("history.reload", true));
		history = new OptionsPanel6();
		assertEquals(25, spinner(history, "count").getValue());
		assertTrue(radio(history, "noButton").isSelected());
	}

	@Test
	public void printListPageKeepsMarginsAndNote() throws Exception {
		Catalog columns = new Catalog() {
			String[] names = { "Author", "Title", "Year" };

			public String[] getColumnNames() {
				return names.clone();
			}

			public String getColumnName(int column) {
				return names[column];
			}

			public int getColumnIndex(String name) {
				return java.util.Arrays.asList(names).indexOf(name);
			}
		};
		ListOptionsPanel page = new ListOptionsPanel(columns);
		((ToolTipComboBox) get(page, "sortColumnCombo")).setSelectedItem("Year");
		spinner(page, "topMarginSpinner").setValue(72);
		check(page, "enableCheck").setSelected(true);
		((com.cynedor.ui2.LimitedTextArea) get(page, "noteArea")).setText("Lent books");
		assertTrue(page.isComplete());
		assertEquals(2, settings.getInt("print.sort.column", 0));
		assertEquals(72, settings.getInt("print.margin.top", 0));
		assertEquals("Lent books", settings.getString("print.note.text"));
		// erased, it is none (it came back)
		((com.cynedor.ui2.LimitedTextArea) get(page, "noteArea")).setText("");
		assertTrue(page.isComplete());
		assertNull(settings.getString("print.note.text"));
		((com.cynedor.ui2.LimitedTextArea) get(page, "noteArea")).setText("Lent books");
		assertTrue(page.isComplete());
		page = new ListOptionsPanel(columns);
		assertEquals("Year", ((ToolTipComboBox) get(page, "sortColumnCombo")).getSelectedItem());
		assertEquals(72, spinner(page, "topMarginSpinner").getValue());
		// the second key starts on "(none)", and a column named before it in the list is kept ("#Year" took its place: shown, not kept)
		((String[]) get(columns, "names"))[2] = "#Year";
		page = new ListOptionsPanel(columns);
		assertEquals("(none)", ((ToolTipComboBox) get(page, "secondSortCombo")).getSelectedItem());
		((ToolTipComboBox) get(page, "secondSortCombo")).setSelectedItem("#Year");
		assertTrue(page.isComplete());
		assertEquals(2, settings.getInt("print.sort.column2", -1));
		((String[]) get(columns, "names"))[2] = "Year";

		// the Sort page left as it opens stores nothing (any OK sorted the video list by its first column)
		assertTrue(new SortOptionsPanel(columns).isComplete());
		assertNull(settings.getString("list.sort.column"));
		SortOptionsPanel sort = new SortOptionsPanel(columns);
		((ToolTipComboBox) get(sort, "columnBox")).setSelectedIndex(1);
		((ToolTipComboBox) get(sort, "orderBox")).setSelectedIndex(1);
		assertTrue(sort.isComplete());
		assertEquals(1, settings.getInt("list.sort.column", 0));
		assertTrue(settings.getBoolean("list.sort.descending", false));
		assertEquals("Title", ((ToolTipComboBox) get(new SortOptionsPanel(columns), "columnBox")).getSelectedItem().toString());
		// a column named as another before it is itself (the first of that name was stored)
		((String[]) get(columns, "names"))[2] = "Title";
		sort = new SortOptionsPanel(columns);
		((ToolTipComboBox) get(sort, "columnBox")).setSelectedIndex(2);
		assertTrue(sort.isComplete());
		assertEquals(2, settings.getInt("list.sort.column", 0));
		assertEquals(2, ((ToolTipComboBox) get(new SortOptionsPanel(columns), "columnBox")).getSelectedIndex());
		((String[]) get(columns, "names"))[2] = "Year";
		// the choice shown first, picked, is stored too (it sorted nothing)
		settings.remove("list.sort.column");
		sort = new SortOptionsPanel(columns);
		((ToolTipComboBox) get(sort, "columnBox")).setSelectedIndex(0);
		assertTrue(sort.isComplete());
		assertEquals(0, settings.getInt("list.sort.column", 1));

		// the printed columns' page, left as it opens, ticks the columns the record list shows (it printed the first
		// only) and stores nothing, so that the printout goes on following the list; a change is stored
		settings.putString("columns.shown", "Author;0;true|Title;1;false|Year;2;true");
		ColumnOptionsPanel printed = new ColumnOptionsPanel(columns);
		assertEquals("[Author;0;true, Title;1;false, Year;2;true]", ((ToggleListPanel) get(printed, "list")).getItems().toString());
		assertTrue(printed.isComplete());
		assertNull(settings.getString("print.columns"));
		((ToggleListPanel) get(printed, "list")).moveItem(0, 1);
		assertTrue(printed.isComplete());
		assertEquals("Title;1;false|Author;0;true|Year;2;true", settings.getString("print.columns"));
		// a column stored under a name it no longer has (a user field renamed) is listed under its name of now
		// (an item of no marks, the part before a name's "|", is left as it is, as one holding ";": the page did not open)
		settings.putString("print.columns", "Writer;0;true|Title;1;false|Yes|Loc;Row;Shelf|Year;2;true");
		assertEquals("[Author;0;true, Title;1;false, Yes, Loc;Row;Shelf, Year;2;true]", ((ToggleListPanel) get(new ColumnOptionsPanel(columns), "list")).getItems().toString());
		// one whose name of now holds "|" keeps its item (renamed, it made one more stray item at each OK), and a stray
		// item ticked ("Shelf;Row;true") is no column (its "number" was read: the printout stopped, unsaid)
		((String[]) get(columns, "names"))[2] = "Shelf;Row|Box";
		settings.putString("print.columns", "Author;0;true|Title;1;false|Shelf;Row|Box;2;true|x;999;true");
		assertTrue(new ColumnOptionsPanel(columns).isComplete());
		assertEquals("Author;0;true|Title;1;false|Shelf;Row|Box;2;true|x;999;true", settings.getString("print.columns"));
		assertEquals(";0;2;", ColumnSource.shownColumns(new java.util.Vector(java.util.Arrays.asList("Author;0;true", "Shelf;Row;true", "Box;2;true"))));
	}

	@Test
	public void advancedPageWantsABrowserCommand() throws Exception {
		AdvancedOptionsPanel page = new AdvancedOptionsPanel();
		check(page, "systemBrowserCheck").setSelected(false);
		((EditableTextField) get(page, "browserField")).setText("");
		assertFalse(page.isComplete());
		((EditableTextField) get(page, "browserField")).setText("firefox");
		check(page, "verboseCheck").setSelected(true);
		assertTrue(page.isComplete());
		assertFalse(settings.getBoolean("browser.system", true));
		assertEquals("firefox", settings.getString("browser.command"));
		assertTrue(settings.getBoolean("verbose.log", false));
		// the detailed log is written from the OK on (and from the start, Settings2), in the settings folder
		assertTrue(com.cynedor.util.LogConfig.isVerbose());
		assertTrue(new java.io.File(com.cynedor.util.Sequence.getDataDirectory(), "verbose.log").exists());
		// with -debug's log on too, a detailed line is written there once (the main logger wrote it a second time)
		com.cynedor.util.LogConfig.setFileLogging(true);
		com.cynedor.util.LogConfig.uiLogger.debug("one detailed line");
		com.cynedor.util.LogConfig.setFileLogging(false);
		String log = new String(java.nio.file.Files.readAllBytes(new java.io.File(com.cynedor.util.LogConfig.fileAppender.getFile()).toPath()));
		assertEquals(log.indexOf("one detailed line"), log.lastIndexOf("one detailed line"));
		// the summaries' Show the log opens it (it opened the log a start with -debug writes, which the options never wrote)
		java.io.File shown = new java.io.File(com.cynedor.util.Sequence.getDataDirectory(), "shown.txt");
		java.io.File browser = new java.io.File(com.cynedor.util.Sequence.getDataDirectory(), "browser.sh");
		java.nio.file.Files.write(browser.toPath(), ("#!/bin/sh\necho \"$1\" > " + shown + "\n").getBytes());
		browser.setExecutable(true);
		((EditableTextField) get(page, "browserField")).setText(browser.getPath());
		assertTrue(page.isComplete());
		com.cynedor.util.LogConfig.openLogFile();
		for (int i = 0; i < 50 && !shown.exists(); i++)
			Thread.sleep(100);
		assertTrue(new String(java.nio.file.Files.readAllBytes(shown.toPath())).trim().endsWith("/verbose.log"));
		check(page, "systemBrowserCheck").setSelected(true);
		assertTrue(page.isComplete());
		// the system's program for files is offered where it opens them (elsewhere, ticked, the open buttons did nothing)
		settings.setBoolean("file.opener", true);
		boolean opens = settings.getMode() == 1 || settings.getMode() == 3;
		page = new AdvancedOptionsPanel();
		assertEquals(opens, check(page, "fileOpenerCheck").isEnabled());
		assertTrue(page.isComplete());
		assertEquals(opens, settings.getBoolean("file.opener", true));

		GeneralOptionsPanel misc = new GeneralOptionsPanel();
		assertTrue(check(misc, "iconsCheck").isSelected());
		check(misc, "isbnCheck").setSelected(true);
		assertTrue(misc.isComplete());
		assertTrue(settings.getBoolean("isbn.accept.invalid", false));

		// the ISBN prefixes page keeps its "ask" choice (it was removed with the stored prefixes)
		com.cynedor.chapter.ImportPanel prefixes = new com.cynedor.chapter.ImportPanel();
		check(prefixes, "option").setSelected(false);
		assertTrue(prefixes.isComplete());
		assertFalse(check(new com.cynedor.chapter.ImportPanel(), "option").isSelected());
		// a UPC prefix changed in its cell keeps its row's ISBN prefixes (they took the UPC prefix too)
		settings.setString("upc.prefix.051487", "014");
		prefixes = new com.cynedor.chapter.ImportPanel();
		javax.swing.table.TableModel rows = ((javax.swing.JTable) get(prefixes, "table")).getModel();
		rows.setValueAt("051488", 0, 0);
		assertTrue(prefixes.isComplete());
		assertEquals("014", settings.getString("upc.prefix.051488"));
	}

	/** What the pages wrote is in the settings file once the program saves its settings. */
	@Test
	public void writtenSettingsReachTheSettingsFile() throws Exception {
		StartupOptionsPanel startup = new StartupOptionsPanel();
		radio(startup, "onlineButton").setSelected(true);
		assertTrue(startup.isComplete());
		settings.save();
		Properties stored = new Properties();
		try (InputStream in = new FileInputStream(new File(folder, "options.properties"))) {
			stored.load(in);
		}
		assertEquals("true", stored.getProperty("startup.records.load"));
		assertEquals("true", stored.getProperty("startup.view.show"));
	}

	// Network page: the collections the server serves, the program's own one by the path of the
	// collection open, the others by their keys; a tick is kept
	@Test
	public void networkPageListsTheOpenCollectionByItsPath() throws Exception {
		RecordViewsTest.Frame frame = new RecordViewsTest.Frame();
		AppContextTest.Catalogue db = new AppContextTest.Catalogue(new File(folder, "net").getPath(), true);
		AppContext.setDatabase(db);
		OptionsPanel7 page = new OptionsPanel7();
		Vector items = ((SelectableListPanel) get(page, "itemList")).getValues();
		assertEquals(3, items.size());
		assertTrue(items.toString(), items.contains(db.getPath() + ";books;;false"));
		assertTrue(items.toString(), items.contains("music;music;;false"));
		// a collection ticked (a double click) is stored ticked (the mark "full" was cut as a tick mark: OK threw)
		javax.swing.JList list = (javax.swing.JList) get(get(page, "itemList"), "list");
		list.setSize(list.getPreferredSize());
		java.awt.Rectangle first = list.getCellBounds(0, 0);
		((SelectableListPanel) get(page, "itemList")).mouseClicked(new java.awt.event.MouseEvent(list,
				java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, first.x + 2, first.y + 2, 2, false));
		// and a double click below the last ticks none (it ticked the last)
		java.awt.Rectangle last = list.getCellBounds(2, 2);
		((SelectableListPanel) get(page, "itemList")).mouseClicked(new java.awt.event.MouseEvent(list,
				java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, last.x + 2, last.y + last.height + 5, 2, false));
		assertTrue(page.isComplete());
		String key = ((String) items.elementAt(0)).split(";")[1];
		assertEquals("true", com.cynedor.util.Settings2.getInstance().getString("network.access." + key));
		assertEquals("false", com.cynedor.util.Settings2.getInstance().getString("network.access." + ((String) items.elementAt(2)).split(";")[1]));
		frame.dispose();
		db.close(false);
		// a collection opened from the server, which has no path, is listed by its key (it read "null")
		AppContext.setDatabase(new AppContextTest.Catalogue() {
			public String getPath() {
				return null;
			}
		});
		items = ((SelectableListPanel) get(new OptionsPanel7(), "itemList")).getValues();
		assertTrue(items.toString(), ((String) items.elementAt(0)).startsWith("books;books;"));
	}

	// Export page: the lowest rating exported comes back as it was chosen
	@Test
	public void exportPageKeepsTheLowestRating() throws Exception {
		AppContextTest.Catalogue db = new AppContextTest.Catalogue(new File(folder, "rating").getPath(), true);
		AppContext.setDatabase(db);
		java.sql.Statement statement = db.createStatement();
		statement.executeUpdate("INSERT INTO MYRATING (LISTITEM) VALUES ('Good'), ('Very good'), ('Excellent')");
		statement.close();
		ExportPanel2 page = new ExportPanel2(null);
		com.cynedor.dialogs.ItemComboBox box = (com.cynedor.dialogs.ItemComboBox) get(page, "spinner");
		box.setSelectedIndex(1);
		long chosen = box.getSelectedId();
		assertTrue(page.isComplete());
		page = new ExportPanel2(null);
		assertEquals(chosen, ((com.cynedor.dialogs.ItemComboBox) get(page, "spinner")).getSelectedId());
		db.close(false);
		// with no collection open the page opens without ratings (it threw, and Options did not open)
		settings.setBoolean("collection.reopen", false);
		AppContext.setDatabase(new AppContextTest.Catalogue());
		page = new ExportPanel2(null);
		settings.setBoolean("collection.reopen", true);
		assertEquals(0, ((com.cynedor.dialogs.ItemComboBox) get(page, "spinner")).getItemCount());
		// and its OK keeps the rating stored (-1 was written over it)
		assertTrue(page.isComplete());
		assertEquals(chosen, settings.getInt("export.rating"));
	}

	// Display page: the stripes of the record list are kept under the key the list reads
	@Test
	public void displayPageStripesTheRecordList() throws Exception {
		ViewOptionsPanel view = new ViewOptionsPanel();
		check(view, "checkFour").setSelected(true);
		assertTrue(view.isComplete());
		Field keys = DetailPane.class.getDeclaredField("strings");
		keys.setAccessible(true);
		assertTrue(settings.getFlag(((String[]) keys.get(null))[9]));
	}

	// History page: the history keeps no more views than the page says, from its OK on (it took effect at the
	// next start), and no searches where it keeps none
	@Test
	public void historyKeepsTheViewsTheHistoryPageSays() throws Exception {
		com.cynedor.history.History history = new com.cynedor.history.History();
		OptionsPanel6 page = new OptionsPanel6();
		spinner(page, "count").setValue(3);
		check(page, "firstField").setSelected(false);
		assertTrue(page.isComplete());
		for (int i = 0; i < 5; i++)
			history.push(new com.cynedor.history.PageState());
		assertEquals(3, history.size());
		com.cynedor.history.PageState search = new com.cynedor.history.PageState();
		history.push(search, "history.keep.search");
		assertEquals(3, history.size());
		assertSame(search, history.current());
		// and one after Back leaves no Forward, as a view kept leaves none (Forward went on past the search replaced)
		history.previous();
		history.push(new com.cynedor.history.PageState(), "history.keep.search");
		assertFalse(history.hasNext());
	}

	// Sorting page: the covers view reads the articles option under the key the page writes
	@Test
	public void sortingPageArticlesReachTheCoversSort() throws Exception {
		SettingsPanel page = new SettingsPanel();
		check(page, "checkOne").setSelected(false);
		assertTrue(page.isComplete());
		Field keys = TablePane.class.getDeclaredField("STRINGS");
		keys.setAccessible(true);
		assertFalse(settings.getBoolean(((String[]) keys.get(null))[22], true));
	}

	// Sorting page: numbers by value and accents set aside in both sorts, only while the page says so
	@Test
	public void sortingPageNumbersAndAccentsReachTheSorts() throws Exception {
		SettingsPanel page = new SettingsPanel();
		check(page, "checkThree").setSelected(true);
		check(page, "checkFour").setSelected(true);
		assertTrue(page.isComplete());
		assertTrue(SortedTableModel.titleOrder.compare("Vol 2", "Vol 10") < 0);
		assertTrue(SortedTableModel.sizeOrder.compare("\u00e9clair", "fig") < 0);
		check(page, "checkThree").setSelected(false);
		check(page, "checkFour").setSelected(false);
		assertTrue(page.isComplete());
		assertTrue(SortedTableModel.titleOrder.compare("Vol 2", "Vol 10") > 0);
		assertTrue(SortedTableModel.sizeOrder.compare("\u00e9clair", "fig") > 0);
	}

	// Database page: a list ordered as entered is not sorted by name, and case counts where it is not ignored
	@Test
	public void databasePageOrdersAndLooksUpTheLists() throws Exception {
		OptionsPanel5 database = new OptionsPanel5(null);
		radio(database, "radioThird").setSelected(true);
		check(database, "checkC").setSelected(false);
		assertTrue(database.isComplete());
		assertEquals(3, settings.getInt("lookup.sort.1", 0));
		DbLookupList list = new DbLookupList("CATEGORY", 128, "Categories");
		list.items = new Vector();
		list.items.addElement(new com.cynedor.dialogs.LookupItem(1, "Apple"));
		assertNull(list.findByLabel("apple"));
		assertNotNull(list.findByLabel("Apple"));
		settings.setBoolean("lookup.case.ignore", true);
		assertNotNull(list.findByLabel("apple"));
	}

	// Proxy and General pages: the proxy and the smooth fonts saved are applied when the settings are read at the next start,
	// and the whole proxy is removed when it is turned off
	@Test
	public void proxyAndTextOptionsAreAppliedAtStart() throws Exception {
		ProxyOptionsPanel page = new ProxyOptionsPanel();
		check(page, "useProxyBox").setSelected(true);
		((EditableTextField) get(page, "hostField")).setText("127.0.0.1");
		((EditableTextField) get(page, "portField")).setText("3128");
		((EditableTextField) get(page, "userField")).setText("ann");
		assertTrue(page.isComplete());
		settings.setBoolean("fonts.smooth", true);
		settings.save();
		System.clearProperty("http.proxyHost");
		Field instance = Settings2.class.getDeclaredField("instance");
		instance.setAccessible(true);
		try {
			new Settings2("Test", "options.properties", null);
			assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
			assertEquals("3128", System.getProperty("http.proxyPort"));
			assertEquals("lcd", System.getProperty("awt.useSystemAAFontSettings"));
		} finally {
			instance.set(null, settings);
		}
		page = new ProxyOptionsPanel();
		check(page, "useProxyBox").setSelected(false);
		assertTrue(page.isComplete());
		assertNull(System.getProperty("http.proxyHost"));
		assertNull(System.getProperty("http.proxyUser"));
	}

	// the access box's Full access asks for the password, and its Cancel leaves the access as it was (the password
	// typed was taken as given)
	@Test
	public void aCancelledPasswordKeepsTheAccess() throws Exception {
		Catalogue database = new Catalogue(new File(folder, "pwc").getPath());
		settings.setString("access.password", Settings2.encode("secret"));
		settings.setInt("access.mode", 1);
		database.setAccessMode(1);
		closer.interrupt();
		javax.swing.Timer cancel = new javax.swing.Timer(50, event -> {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing())
					try {
						((JPasswordField) WizardJobsTest.findComponent((JDialog) window, JPasswordField.class)).setText("secret");
						((ToolButton) get(window, "cancelButton")).doClick();
					} catch (Exception e) {
						window.dispose();
					}
		});
		try {
			PasswordOptionsPanel page = new PasswordOptionsPanel(database);
			javax.swing.JComboBox box = (javax.swing.JComboBox) get(page, "choiceBox");
			cancel.start();
			SwingUtilities.invokeAndWait(() -> box.setSelectedIndex(0));
			SwingUtilities.invokeAndWait(() -> cancel.stop());
			assertEquals(1, box.getSelectedIndex());
		} finally {
			cancel.stop();
			startCloser();
			settings.remove("access.password");
			settings.putInt("access.mode", 0);
			database.close(false);
		}
	}

	// Password page: a password given once is not asked again where the page remembers it
	@Test
	public void aRememberedPasswordIsNotAskedAgain() throws Exception {
		Catalogue database = new Catalogue(new File(folder, "pwr").getPath());
		RecordViewsTest.Frame frame = new RecordViewsTest.Frame();
		Field given = AppContext.class.getDeclaredField("passwordGiven");
		given.setAccessible(true);
		try {
			PasswordOptionsPanel page = new PasswordOptionsPanel(database);
			radio(page, "onRadio").setSelected(true);
			check(page, "passwordCheck").setSelected(true);
			((JPasswordField) get(page, "passwordField")).setText("secret");
			check(page, "rememberCheck").setSelected(true);
			assertTrue(page.isComplete());
			settings.setBoolean("access.locked.options", true);
			// the password given at the page's Full access counts as given (a locked command asked it again)
			settings.setInt("access.mode", 1);
			database.setAccessMode(1);
			javax.swing.JComboBox box = (javax.swing.JComboBox) get(new PasswordOptionsPanel(database), "choiceBox");
			closer.interrupt();
			javax.swing.Timer ok = new javax.swing.Timer(50, event -> {
				for (Window window : Window.getWindows())
					if (window instanceof PasswordDialog && window.isShowing()) {
						((JPasswordField) WizardJobsTest.findComponent((JDialog) window, JPasswordField.class)).setText("secret");
						((PasswordDialog) window).getRootPane().getDefaultButton().doClick();
					}
			});
			ok.start();
			SwingUtilities.invokeAndWait(() -> box.setSelectedIndex(0));
			SwingUtilities.invokeAndWait(() -> ok.stop());
			startCloser();
			assertTrue(frame.isCommandAllowed("options"));
			page = new PasswordOptionsPanel(database);
			check(page, "rememberCheck").setSelected(false);
			assertTrue(page.isComplete());
			// the prompt is closed unanswered (see the closer): the command does not run
			assertFalse(frame.isCommandAllowed("options"));
		} finally {
			given.set(null, false);
			settings.remove("access.locked.options");
			settings.remove("access.password");
			settings.putInt("access.protection", 0);
			settings.putInt("access.mode", 0);
			frame.dispose();
			database.close(false);
		}
	}

	// Sizes page: with its limit on, a picture added is scaled to fit the page's size, keeping its proportions
	@Test
	public void sizesPageScalesPicturesAdded() throws Exception {
		SizeSettingsPanel page = new SizeSettingsPanel();
		check(page, "widthCheck").setSelected(true);
		spinner(page, "widthSpinner").setValue(100);
		spinner(page, "heightSpinner").setValue(50);
		assertTrue(page.isComplete());
		java.lang.reflect.Method scale = Class.forName("com.cynedor.ui2.ImageUtils").getDeclaredMethod("scaleToLimit",
				java.awt.image.BufferedImage.class, java.awt.Dimension.class, int.class, boolean.class);
		scale.setAccessible(true);
		java.awt.image.BufferedImage big = new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_ARGB);
		java.awt.image.BufferedImage scaled = (java.awt.image.BufferedImage) scale.invoke(null, big, null, -1, false);
		assertEquals(50, scaled.getWidth());
		assertEquals(50, scaled.getHeight());
		assertEquals(0, scaled.getRGB(0, 0) >>> 24); // clear stays clear (it turned black)
		check(page, "widthCheck").setSelected(false);
		assertTrue(page.isComplete());
		assertEquals(400, ((java.awt.image.BufferedImage) scale.invoke(null, big, null, -1, false)).getWidth());
	}

	// Display page, record list: covers only leaves the titles and their room out of the covers
	// view, titles only its pictures; the gap widens the cells
	@Test
	public void displayPageShapesTheCoversView() throws Exception {
		RecordViewsTest.Frame frame = new RecordViewsTest.Frame();
		try {
			ViewOptionsPanel view = new ViewOptionsPanel();
			radio(view, "radioSecondOnly").setSelected(true);
			check(view, "checkSix").setSelected(true);
			assertTrue(view.isComplete());
			JTable table = (JTable) get(coversView(frame), "table");
			JLabel cell = (JLabel) table.getDefaultRenderer(ImageIcon.class)
				.getTableCellRendererComponent(table, new ImageIcon(new byte[0], "Emma"), false, false, 1, 0);
			assertEquals("", cell.getText());
			assertEquals(140, table.getRowHeight());
			assertEquals(110, table.getColumnModel().getColumn(0).getPreferredWidth());

			radio(view, "radioFirstOnly").setSelected(true);
			check(view, "checkSix").setSelected(false);
			assertTrue(view.isComplete());
			table = (JTable) get(coversView(frame), "table");
			cell = (JLabel) table.getDefaultRenderer(ImageIcon.class)
				.getTableCellRendererComponent(table, new ImageIcon(new byte[0], "Emma"), false, false, 1, 0);
			assertEquals("Emma", cell.getText());
			assertNull(cell.getIcon());
			assertEquals(40, table.getRowHeight());
		} finally {
			settings.remove("view.show.title");
			settings.remove("view.show.cover");
			settings.remove("view.cover.gap");
			frame.dispose();
		}
	}

	/** A covers view of no records, laid out at 90 x 120 with 20 for the titles. */
	static TablePane coversView(final AppContext frame) throws Exception {
		final TablePane[] pane = new TablePane[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				pane[0] = new TablePane(frame, false, new RecordViewsTest.Callbacks(), new RecordViewsTest.Columns(new Vector()), null);
				pane[0].applyCellSize(90, 120, 20);
			}
		});
		return pane[0];
	}

	// General page: "Open the last collection at start-up" unticked leaves it closed at the next start
	@Test
	public void generalPageLeavesTheLastCollectionClosedAtStart() throws Exception {
		Catalogue last = new Catalogue(new File(folder, "last").getPath());
		AppContext.setDatabase(last);
		last.close(false);
		OptionsPanel4 page = new OptionsPanel4();
		check(page, "reopenLastCheck").setSelected(false);
		check(page, "useDefaultPathCheck").setSelected(true);
		check(page, "useDefaultDirCheck").setSelected(true);
		assertTrue(page.isComplete());
		assertFalse(new AppContextTest.Catalogue().isOpen());
		check(page, "reopenLastCheck").setSelected(true);
		assertTrue(page.isComplete());
		AppContextTest.Catalogue again = new AppContextTest.Catalogue();
		assertTrue(again.isOpen());
		again.close(false);
	}
}
