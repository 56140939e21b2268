package com.cynedor.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.ui.AppContextTest;
import com.cynedor.ui.ReaderDatabase;
import com.cynedor.util.Settings2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The database server and its settings window: the command protocol, the settings file between
 * the window's pages and the server, the port rules and a client that opens a collection through
 * a running server. The server runs as its own program, as users start it.
 */
public class ServerTest {

	/** A collection with the shared tables only. */
	static class Catalogue extends AppContextTest.Catalogue {
		Catalogue(String path, boolean newDatabase) {
			super(path, newDatabase);
		}

		Catalogue(String host, String alias, String port) {
			super(host, alias, port);
		}
	}

	private File home;
	private File settingsFolder;
	private Process server;
	private final List<String> messages = new ArrayList<String>();
	private Thread closer;

	@Before
	public void setUp() throws Exception {
		home = Files.createTempDirectory("server").toFile();
		settingsFolder = new File(home, ".cynedor");
		settingsFolder.mkdirs();
	}

	@After
	public void tearDown() throws Exception {
		if (server != null)
			server.destroy();
		if (closer != null)
			closer.interrupt();
	}

	private static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	/** Writes the file the server reads. */
	private void writeServerSettings(String... pairs) throws Exception {
		Properties properties = new Properties();
		for (int i = 0; i < pairs.length; i += 2)
			properties.setProperty(pairs[i], pairs[i + 1]);
		OutputStream out = new FileOutputStream(new File(settingsFolder, "rwserver.properties"));
		properties.store(out, null);
		out.close();
	}

	private Properties read(String name) throws Exception {
		Properties properties = new Properties();
		InputStream in = new FileInputStream(new File(settingsFolder, name));
		properties.load(in);
		in.close();
		return properties;
	}

	/** Starts the server program with a fresh home and waits for its command port. */
	private void startServer(int commandPort) throws Exception {
		StringBuilder path = new StringBuilder();
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		for (String entry : classPath.split(File.pathSeparator)) {
			// the Mac classes are there to compile against only
			if (entry.indexOf("orange-extensions") == -1)
				path.append(entry).append(File.pathSeparator);
		}
		ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-Duser.home=" + home.getPath(), "-cp", path.toString(), "com.cynedor.RWServer");
		builder.redirectErrorStream(true);
		builder.redirectOutput(new File(home, "server.out"));
		server = builder.start();
		waitFor(commandPort, "PONG");
	}

	private void waitFor(int commandPort, String reply) throws Exception {
		for (int i = 0; i < 100; i++) {
			try {
				if (reply.equals(send(commandPort, "PING")))
					return;
			} catch (Exception e) {
				// not listening yet
			}
			Thread.sleep(100);
		}
		fail("the server did not answer on port " + commandPort);
	}

	/** Waits until the database port takes connections: the databases are served after the commands. */
	private static void waitForDatabase(int port) throws Exception {
		for (int i = 0; i < 100; i++) {
			try {
				new Socket("localhost", port).close();
				return;
			} catch (java.io.IOException e) {
				Thread.sleep(100);
			}
		}
		fail("nothing served on port " + port);
	}

	/** Sends a command line and reads the reply line, as the programs do. */
	private static String send(int port, String command) throws Exception {
		return send("localhost", port, command);
	}

	private static String send(String host, int port, String command) throws Exception {
		Socket socket = new Socket(host, port);
		socket.getOutputStream().write((command + "\n").getBytes());
		InputStream in = socket.getInputStream();
		StringBuilder reply = new StringBuilder();
		for (int c; (c = in.read()) != -1 && c != '\n';)
			reply.append((char) c);
		socket.close();
		return reply.toString();
	}

	/** A collection file with one borrower. */
	private String newCollection(String name, String borrower) throws Exception {
		Settings2.setDirectory(new File(home, "maker").getPath());
		new Settings2("Test", "test.properties", null);
		ReaderDatabase db = new com.cynedor.chapter.BookSource(new File(home, name).getPath(), true);
		Statement statement = db.createStatement();
		db.executeUpdate2(statement, "INSERT INTO BORROWER (LISTITEM) VALUES (" + ReaderDatabase.quote(borrower) + ")");
		statement.close();
		db.close(false);
		File file = new File(home, name + "/" + name + ".data");
		assertTrue(file.exists());
		return file.getPath();
	}

	/** Closes message boxes as they show, and keeps their messages. */
	private void closeBoxes() {
		closer = new Thread() {
			public void run() {
				while (!isInterrupted()) {
					try {
						Thread.sleep(100);
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								for (Window window : Window.getWindows()) {
									if (window instanceof JDialog && window.isVisible()) {
										JOptionPane pane = find((Container) window, JOptionPane.class, 0);
										if (pane != null)
											messages.add(String.valueOf(pane.getMessage()));
										window.dispose();
									}
								}
							}
						});
					} catch (Exception e) {
						return;
					}
				}
			}
		};
		closer.setDaemon(true);
		closer.start();
	}

	static <T> T find(Container container, Class<T> type, int index) {
		List<Component> all = new ArrayList<Component>();
		collect(container, all);
		for (Component component : all)
			if (type.isInstance(component) && index-- == 0)
				return type.cast(component);
		return null;
	}

	private static void collect(Component component, List<Component> all) {
		all.add(component);
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents())
				collect(child, all);
	}

	/** @return a check's answer, asked on the event thread as the window asks it (its box shown from the test's thread could hang) */
	private static boolean onEventThread(final java.util.concurrent.Callable<Boolean> check) throws Exception {
		final boolean[] answer = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				answer[0] = check.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return answer[0];
	}

	/** Opens the settings window on the server's settings folder. */
	private MainFrame openWindow() throws Exception {
		Settings2.setDirectory(settingsFolder.getPath());
		new Settings2("Cynedor database server and settings", "rwserver.properties", null);
		// one settings object a run: the store keeps the first it sees
		SettingsStore.settings = Settings2.getInstance();
		final MainFrame[] frame = new MainFrame[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame[0] = new MainFrame(new String[0]);
			}
		});
		return frame[0];
	}

	private static void setText(final JTextField field, final String text) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				field.setText(text);
			}
		});
	}

	@Test
	public void theServerAnswersEachCommandAndIsBusyWhileLocked() throws Exception {
		int commandPort = freePort();
		int databasePort = freePort();
		writeServerSettings("server.port", "" + commandPort, "server.database.port", "" + databasePort,
			"books.path", "/data/books/books.data", "books.enabled", "false", "books.type", "0");
		startServer(commandPort);

		assertEquals("" + databasePort, send(commandPort, "PORT"));
		assertEquals("/data/books/books.data", send(commandPort, "PATH books"));
		assertEquals("", send(commandPort, "PATH music"));
		assertEquals("false", send(commandPort, "ENABLED books"));
		assertEquals("0", send(commandPort, "TYPE books"));
		// a fresh settings folder is the first day of the trial, and nothing registers
		assertTrue(read("rwserver.prefs").getProperty("server.trial.start") != null);
		assertTrue(new String(Files.readAllBytes(new File(settingsFolder, "cynedor.log").toPath())).indexOf(
			"Cynedor books: day 1 of the 40-day trial") != -1);

		// a command longer than the server reads gets its answer, and so does the next (the server's thread died)
		assertEquals("", send(commandPort, "PATH " + "x".repeat(300)));
		assertEquals("PONG", send(commandPort, "PING"));
		// from another machine (this one's own address on its network) the commands that change the server are refused
		java.net.InetAddress network = null;
		for (java.net.NetworkInterface card : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces()))
			for (java.net.InetAddress address : java.util.Collections.list(card.getInetAddresses()))
				if (!address.isLoopbackAddress() && address instanceof java.net.Inet4Address)
					network = address;
		if (network != null) {
			assertEquals("", send(network.getHostAddress(), commandPort, "LOCK"));
			assertEquals("" + databasePort, send(network.getHostAddress(), commandPort, "PORT"));
		}

		assertEquals("OK", send(commandPort, "LOCK"));
		assertEquals("BUSY", send(commandPort, "PING"));
		assertEquals("BUSY", send(commandPort, "PORT"));
		assertEquals("BUSY", send(commandPort, "PATH books"));
		assertEquals("OK", send(commandPort, "UNLOCK"));
		assertEquals("PONG", send(commandPort, "PING"));

		// stop gets no reply, and the program ends
		Socket socket = new Socket("localhost", commandPort);
		socket.getOutputStream().write("STOP\n".getBytes());
		assertEquals(-1, socket.getInputStream().read());
		socket.close();
		server.waitFor();
		try {
			send(commandPort, "PING");
			fail("the server still answers");
		} catch (java.io.IOException e) {
			// stopped
		}
	}

	/** Runs Open from Server in a product's frame, as its Tools menu does. */
	private static void openFromServer(int product, String name) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			com.cynedor.ui.AppContext frame = new com.cynedor.ui.AppContext(product, name) {
			};
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, com.cynedor.ui.AppContext.SERVER));
			frame.dispose();
		});
	}

	@Test
	public void aClientOpensACollectionThroughTheServer() throws Exception {
		String path = newCollection("books.2024", "Ann O'Neil");
		int commandPort = freePort();
		int databasePort = freePort();
		writeServerSettings("server.port", "" + commandPort, "server.database.port", "" + databasePort,
			"books.path", path, "books.enabled", "true", "video.path", newCollection("films", "Bo"), "video.enabled", "true");
		startServer(commandPort);
		waitForDatabase(databasePort);

		Settings2.setDirectory(new File(home, "client").getPath());
		new Settings2("Client", "client.properties", null);
		Catalogue client = new Catalogue("localhost", "books", "" + commandPort);
		assertTrue(client.isConnected());
		assertEquals(3, client.getMode());
		// its name as the title and Collection Information show it (it was cut at its first dot: "books")
		assertEquals("books.2024", client.getDisplayName());
		// Shared Copy of the Collection copies no served collection, as Back Up does not: its file is the server's (the
		// wizard's Next threw)
		com.cynedor.ui.AppContext.setDatabase((ReaderDatabase) client);
		int[] asked = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			com.cynedor.ui.AppContext frame = new com.cynedor.ui.AppContext(1, "Books") {
				public boolean canLeave() {
					return ++asked[0] == 0;
				}
			};
			frame.actionPerformed(new java.awt.event.ActionEvent(frame, 0, com.cynedor.ui.AppContext.SETUP));
			frame.dispose();
		});
		assertEquals(0, asked[0]);
		Statement statement = client.createStatement();
		ResultSet results = client.executeQuery(statement, "SELECT COUNT(*) FROM BORROWER WHERE LISTITEM = 'Ann O''Neil'");
		assertTrue(results.next());
		assertEquals(1, results.getInt(1));
		statement.close();
		client.close(false);

		// Open from Server opens it with "Open the last collection at start-up" off, which is the start's alone (it opened none)
		Settings2.getInstance().setString("server.host", "localhost");
		Settings2.getInstance().setString("server.port", "" + commandPort);
		Settings2.getInstance().setBoolean("collection.reopen", false);
		com.cynedor.ui.AppContext.setDatabase(new AppContextTest.Catalogue(new File(home, "local").getPath(), true));
		List<String> said = new ArrayList<>();
		javax.swing.Timer answer = new javax.swing.Timer(200, event -> {
			for (Window window : Window.getWindows())
				if (window instanceof com.cynedor.dialogs.ConnectionDialog && window.isShowing())
					com.cynedor.ui.WizardJobsTest.find((Container) window, Settings2.getInstance().getText("button.ok")).doClick();
				else if (window instanceof JDialog && window.isShowing()) {
					said.add(window.toString());
					window.dispose();
				}
		});
		answer.start();
		openFromServer(1, "Books");
		answer.stop();
		assertEquals(3, com.cynedor.ui.AppContext.getDatabase().getMode());
		com.cynedor.ui.AppContext.getDatabase().close(false);

		// the video program given it, another program's collection: said, and the collection file open before opens
		// again (it opened the served one unsaid, or, refused, a file of no path: the server's opening dropped it)
		com.cynedor.ui.AppContext.setDatabase(new com.cynedor.frame.ArticleSource(new File(home, "video/video").getPath(), true));
		String video = com.cynedor.ui.AppContext.getDatabase().getPath() + ".data";
		Settings2.getInstance().putInt("database.mode", 1);
		Settings2.getInstance().setString("database.path", video);
		answer.start();
		openFromServer(3, "Video");
		answer.stop();
		assertEquals(1, said.size());
		assertEquals(new File(video).getPath(), new File(com.cynedor.ui.AppContext.getDatabase().getPath() + ".data").getPath());
		assertEquals(video, Settings2.getInstance().getString("database.path"));
		com.cynedor.ui.AppContext.getDatabase().createStatement().close();
		com.cynedor.ui.AppContext.getDatabase().close(false);

		// while the server is locked a client gets no port, so it opens nothing
		assertEquals("OK", send(commandPort, "LOCK"));
		closeBoxes();
		DatabaseConnection locked = new Catalogue("localhost", "books", "" + commandPort);
		assertFalse(locked.isConnected());
	}

	@Test
	public void eachPageReachesTheServerAfterSaveAndApply() throws Exception {
		String path = newCollection("music", "Bob");
		int commandPort = freePort();
		writeServerSettings("server.port", "" + commandPort, "server.database.port", "" + freePort());
		startServer(commandPort);

		MainFrame frame = openWindow();
		closeBoxes();
		int newCommandPort = freePort();
		int newDatabasePort = freePort();
		ServerSettingsPanel ports = (ServerSettingsPanel) frame.pages.elementAt(0);
		setText(ports.portField, "" + newDatabasePort);
		setText(ports.retriesField, "" + newCommandPort);
		final SettingsDialog music = (SettingsDialog) frame.pages.elementAt(2);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				music.enabledBox.setSelected(true);
				music.typeCombo.setSelectedIndex(0);
			}
		});
		setText(music.pathField, path);
		setText(find(music, JPasswordField.class, 0), "secret");
		ItemListPage clients = (ItemListPage) frame.pages.elementAt(4);
		setText(find(clients, JTextField.class, 0), "5");

		assertTrue(onEventThread(frame::apply));
		Properties saved = read("rwserver.properties");
		assertEquals("" + newCommandPort, saved.getProperty("server.port"));
		assertEquals("true", saved.getProperty("music.enabled"));
		assertEquals(Settings2.encode("secret"), saved.getProperty("music.password"));
		assertEquals("5", saved.getProperty("server.clients.limit.books"));

		// the server restarted with them: new ports, the music collection served
		waitFor(newCommandPort, "PONG");
		waitForDatabase(newDatabasePort);
		assertTrue(messages.contains(Settings2.getInstance().getText("server.config.applied")));
		assertEquals("" + newDatabasePort, send(newCommandPort, "PORT"));
		assertEquals(path, send(newCommandPort, "PATH music"));
		assertEquals("true", send(newCommandPort, "ENABLED music"));
		assertEquals("5", read("rwserver.prefs").getProperty("server.clients.limit.books"));
		Catalogue client = new Catalogue("localhost", "music", "" + newCommandPort);
		assertTrue(client.isConnected());
		client.close(false);

		// a collection no longer served is gone after the next save
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				music.enabledBox.setSelected(false);
			}
		});
		assertTrue(onEventThread(frame::apply));
		waitFor(newCommandPort, "PONG");
		assertEquals("false", send(newCommandPort, "ENABLED music"));
		Catalogue refused = new Catalogue("localhost", "music", "" + newCommandPort);
		assertFalse(refused.isConnected());
		// and its file is let go, so that a catalogue may open it again
		assertFalse(new File(home, "music/music.lck").exists());
		frame.dispose();
	}

	// a semicolon typed into a client limit stays out of the settings beside it (the next one read ";true")
	@Test
	public void aSemicolonInAClientLimitLeavesTheOtherSettings() throws Exception {
		MainFrame frame = openWindow();
		ItemListPage clients = (ItemListPage) frame.pages.elementAt(4);
		setText(find(clients, JTextField.class, 0), "5;");
		assertTrue(onEventThread(clients::isComplete));
		assertEquals("5", Settings2.getInstance().getString("server.clients.limit.books"));
		assertEquals("true", Settings2.getInstance().getString("server.clients.marked.books"));
		frame.dispose();
	}

	@Test
	public void theLoadWizardMakesAFileTheServedOne() throws Exception {
		String served = newCollection("books", "Ann");
		String loaded = newCollection("library", "Dee");
		int commandPort = freePort();
		int databasePort = freePort();
		writeServerSettings("server.port", "" + commandPort, "server.database.port", "" + databasePort,
			"books.path", served, "books.enabled", "true");
		startServer(commandPort);
		waitForDatabase(databasePort);

		final MainFrame frame = openWindow();
		// a port typed and not saved
		setText(((ServerSettingsPanel) frame.pages.elementAt(0)).portField, "19399");
		final OptionsDialog[] wizard = new OptionsDialog[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				wizard[0] = new OptionsDialog(frame, "Load", "server.load");
			}
		});
		// the window opens the file with no lock file (HSQLDB deletes one at the exit of the process that made it: at
		// the window's close, the lock the server took after the load, so a catalogue opened the file served)
		wizard[0].exportPanel.createReader("books", loaded);
		assertTrue(wizard[0].exportPanel.reader.isConnected());
		assertFalse(new File(home, "library/library.lck").exists());
		wizard[0].exportPanel.release();
		// but one another program holds (here the server) is opened with its lock, which refuses it (it was read and rewritten
		// under that program)
		javax.swing.Timer boxes = com.cynedor.dialogs.DatabaseConnectionTest.closeDialogs(new java.util.ArrayList<>());
		wizard[0].exportPanel.createReader("books", served);
		boxes.stop();
		assertFalse(wizard[0].exportPanel.reader.isConnected());
		wizard[0].exportPanel.release();
		final StatusLog choice = wizard[0].optionsPanel;
		// the first page's Back is greyed (it threw, there being no page before)
		assertFalse(choice.canAdvance());
		// another program's collection is not loaded (it was, "loaded" said, and no catalogue could open it)
		com.cynedor.frame.ArticleSource video = new com.cynedor.frame.ArticleSource(new File(home, "video/video").getPath(), true);
		video.close(false);
		for (String file : new String[] { video.getPath() + ".data", loaded }) {
			setText(choice.pathField, file);
			assertTrue(choice.isComplete());
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					choice.sourceBox.setSelectedIndex(0);
					choice.canLeave(true);
					wizard[0].exportPanel.onEnter();
				}
			});
			for (int i = 0; i < 100 && !wizard[0].exportPanel.isComplete(); i++)
				Thread.sleep(100);
			assertTrue(wizard[0].exportPanel.isComplete());
			assertEquals(file == loaded ? loaded : served, read("rwserver.properties").getProperty("books.path"));
		}
		// the books page shows the loaded file, and the typed port stays (it was dropped)
		SwingUtilities.invokeAndWait(() -> frame.showLoaded(wizard[0]));
		assertEquals(loaded, ((SettingsDialog) frame.pages.elementAt(1)).pathField.getText());
		assertEquals("19399", ((ServerSettingsPanel) frame.pages.elementAt(0)).portField.getText());
		// the load done is not gone back on (Back and Next loaded again, which failed on the file now served), and its Back is
		// greyed (it was on, and did nothing); Cancel still closes
		assertFalse(wizard[0].exportPanel.canLeave(false));
		assertFalse(wizard[0].exportPanel.canAdvance());
		assertTrue(wizard[0].exportPanel.canCancel());

		// the server restarted with the loaded file, and the one served before is let go
		waitFor(commandPort, "PONG");
		assertEquals(loaded, send(commandPort, "PATH books"));
		waitForDatabase(databasePort);
		Catalogue client = new Catalogue("localhost", "books", "" + commandPort);
		Statement statement = client.createStatement();
		ResultSet results = client.executeQuery(statement, "SELECT COUNT(*) FROM BORROWER WHERE LISTITEM = 'Dee'");
		assertTrue(results.next());
		assertEquals(1, results.getInt(1));
		statement.close();
		client.close(false);
		assertFalse(new File(home, "books/books.lck").exists());
		wizard[0].dispose();
		frame.dispose();
	}

	@Test
	public void theTrialEndsAfterFortyDays() throws Exception {
		int commandPort = freePort();
		writeServerSettings("server.port", "" + commandPort, "server.database.port", "" + freePort());
		Properties prefs = new Properties();
		prefs.setProperty("server.trial.start", "" + (System.currentTimeMillis() - 40 * 86400000L - 60000L));
		OutputStream out = new FileOutputStream(new File(settingsFolder, "rwserver.prefs"));
		prefs.store(out, null);
		out.close();
		startServer(commandPort);
		String log = "";
		for (int i = 0; i < 50 && log.indexOf("Cynedor video: the 40-day") == -1; i++) {
			Thread.sleep(100);
			log = new String(Files.readAllBytes(new File(settingsFolder, "cynedor.log").toPath()));
		}
		assertTrue(log.indexOf("Cynedor books: the 40-day trial has ended") != -1);
		assertTrue(log.indexOf("Cynedor video: the 40-day trial has ended") != -1);
		assertEquals(-1, log.indexOf("day 41"));
	}

	@Test
	public void portsAreNumbersFromZeroTo65535() throws Exception {
		MainFrame frame = openWindow();
		// as RWServerConfig sets it at start
		Settings2.getInstance().setString("look.and.feel", javax.swing.UIManager.getCrossPlatformLookAndFeelClassName());
		closeBoxes();
		ServerSettingsPanel ports = (ServerSettingsPanel) frame.pages.elementAt(0);
		assertTrue(onEventThread(() -> ports.isValidPort("0")));
		assertTrue(onEventThread(() -> ports.isValidPort("65535")));
		assertEquals(0, messages.size());
		assertFalse(onEventThread(() -> ports.isValidPort("")));
		assertFalse(onEventThread(() -> ports.isValidPort("-1")));
		assertFalse(onEventThread(() -> ports.isValidPort("65536")));
		assertFalse(onEventThread(() -> ports.isValidPort("90o1")));
		Thread.sleep(300);
		assertEquals(4, messages.size());
		assertEquals(Settings2.getInstance().getText("server.port.invalid"), messages.get(0));

		// a page with a bad port saves nothing
		setText(ports.portField, "9101");
		setText(ports.timeoutField, "99999");
		assertFalse(onEventThread(ports::isComplete));
		assertNull(Settings2.getInstance().getProperties().getProperty("server.database.port"));
		assertFalse(onEventThread(frame::apply));
		assertFalse(new File(settingsFolder, "rwserver.properties").exists());
		// a later page that refuses leaves the settings as saved, the ports page's too (Close wrote the port it had put)
		setText(ports.timeoutField, "9103");
		assertTrue(onEventThread(frame::apply));
		setText(ports.portField, "9102");
		setText(((SettingsDialog) frame.pages.elementAt(1)).keyField, "Ann");
		SettingsDialog music = (SettingsDialog) frame.pages.elementAt(2);
		music.enabledBox.setSelected(true);
		setText(music.pathField, "");
		assertFalse(onEventThread(frame::apply));
		assertEquals("9101", Settings2.getInstance().getString("server.database.port"));
		assertNull(Settings2.getInstance().getProperties().getProperty("books.registration.name"));
		assertEquals(javax.swing.UIManager.getCrossPlatformLookAndFeelClassName(), Settings2.getInstance().getString("look.and.feel"));
		frame.dispose();
	}

	@Test
	public void noRegistrationCodeIsAccepted() throws Exception {
		String path = newCollection("video", "Cy");
		MainFrame frame = openWindow();
		closeBoxes();
		final SettingsDialog video = (SettingsDialog) frame.pages.elementAt(3);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				video.enabledBox.setSelected(true);
			}
		});
		setText(video.pathField, path);
		setText(video.keyField, "A User");
		setText(video.segmentTwoField, "ABCD");
		setText(video.segmentThreeField, "EFGH");
		setText(video.segmentFourField, "IJKL");
		setText(video.segmentFiveField, "MNOP");
		assertFalse(onEventThread(video::canSave));
		assertFalse(onEventThread(video::isComplete));
		Thread.sleep(300);
		assertTrue(messages.contains(Settings2.getInstance().getText("video.server.code.refused")));
		assertNull(Settings2.getInstance().getProperties().getProperty("video.registration.name"));

		// without a name the page saves, and a path that is no collection is refused
		setText(video.keyField, "");
		assertTrue(onEventThread(video::isComplete));
		assertEquals(path, Settings2.getInstance().getString("video.path"));
		setText(video.pathField, new File(home, "none.data").getPath());
		assertFalse(onEventThread(video::canSave));
		// a code kept for a collection not served comes back in its parts (stored without its separators, they were
		// read back shifted)
		SwingUtilities.invokeAndWait(() -> video.enabledBox.setSelected(false));
		setText(video.keyField, "A User");
		assertTrue(onEventThread(video::isComplete));
		SettingsStore.save();
		MainFrame again = openWindow();
		assertEquals("EFGH", ((SettingsDialog) again.pages.elementAt(3)).segmentThreeField.getText());
		assertEquals("MNOP", ((SettingsDialog) again.pages.elementAt(3)).segmentFiveField.getText());
		again.dispose();
		// and one of other lengths, or none, too (the window did not open again); a "-" in a four-letter part stays in it;
		// six letters (a middle-click paste passes the box's length) beside two are read between the separators (the box shows four)
		for (String[] parts : new String[][] { { "", "IJ", "IJ" }, { "E-GH", "IJKL", "IJKL" }, { "EF", "IJKLMN", "IJKL" } }) {
			setText(video.segmentThreeField, parts[0]);
			setText(video.segmentFourField, "");
			video.segmentFourField.getDocument().insertString(0, parts[1], null);
			assertTrue(onEventThread(video::isComplete));
			SettingsStore.save();
			again = openWindow();
			assertEquals(parts[0], ((SettingsDialog) again.pages.elementAt(3)).segmentThreeField.getText());
			assertEquals(parts[2], ((SettingsDialog) again.pages.elementAt(3)).segmentFourField.getText());
			assertEquals("MNOP", ((SettingsDialog) again.pages.elementAt(3)).segmentFiveField.getText());
			again.dispose();
		}
		frame.dispose();
	}
}
