package com.cynedor.control;

import com.cynedor.dialogs.SocketClient;
import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.ToolButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The server's settings window: a page of ports, one page per collection and the page of client
 * limits. Save and apply writes the file the server reads and tells a running server to restart;
 * Load database takes a database into the running server.
 */
public class MainFrame extends com.cynedor.ui2.MainFrame implements ActionListener {

	/** The key prefixes of the collections: the aliases the server serves them under. */
	public static String bookKey = "books";
	public static String journalKey = "music";
	public static String articleKey = "video";

	protected JTabbedPane tabs;
	protected Vector pages = new Vector();
	protected ToolButton loadButton;
	protected ToolButton applyButton;
	protected ToolButton closeButton;
	protected ToolButton helpButton;

	/** The command port of the running server, as last saved. */
	protected String serverPort;

	public MainFrame(String[] args) {
		super();
		setArguments(args);
		setTitle(resources.getText("server.config.title"));
		SettingsStore.load();
		serverPort = resources.getString("server.port");

		tabs = new JTabbedPane();
		buildPages();
		mainPanel.add(tabs, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		helpButton = addButton(buttons, "button.help");
		loadButton = addButton(buttons, "server.config.load");
		applyButton = addButton(buttons, "server.config.apply");
		closeButton = addButton(buttons, "server.config.close");
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(applyButton);

		setCenteredSize(780, 560);
		setVisible(true);
	}

	/** Makes the pages from the settings. */
	protected void buildPages() {
		tabs.removeAll();
		pages.removeAllElements();
		addPage("server.ports.tab", new ServerSettingsPanel(this, "server"));
		addPage("books.server.tab", new SettingsDialog(this, bookKey));
		addPage("music.server.tab", new SettingsDialog(this, journalKey));
		addPage("video.server.tab", new SettingsDialog(this, articleKey));
		addPage("server.clients.tab", new ItemListPage(this, new String[] { bookKey, journalKey, articleKey }, "server.clients"));
	}

	private void addPage(String titleKey, FormPanel page) {
		pages.addElement(page);
		tabs.addTab(resources.getText(titleKey), page);
	}

	private ToolButton addButton(JPanel panel, String key) {
		ToolButton button = new ToolButton(key);
		button.addActionListener(this);
		panel.add(button);
		return button;
	}

	/** @return the window, as owner of the file choosers */
	public Frame asFrame() {
		return this;
	}

	/**
	 * Saves every page to the settings and the settings to the file the server reads, then tells
	 * a running server to restart with them.
	 *
	 * @return false where a page holds a value that can't be saved
	 */
	public boolean apply() {
		java.util.Properties before = (java.util.Properties) resources.getProperties().clone();
		for (int i = 0; i < pages.size(); i++) {
			FormPanel page = (FormPanel) pages.elementAt(i);
			if (!page.isComplete()) {
				// the pages before it wrote their values: the settings go back to those before, which Close keeps (it
				// kept a port the running server did not take); a key they added goes too, not the window's own (the look
				// and feel, which each key typed reads: cleared, it threw)
				resources.getProperties().clear();
				resources.getProperties().putAll(before);
				tabs.setSelectedComponent(page);
				return false;
			}
		}
		SettingsStore.save();
		String reply = SocketClient.sendRequest("localhost", serverPort, "RESTART", true);
		serverPort = resources.getString("server.port");
		Dialogs.showMessage(this, null, resources.getText("OK".equals(reply) ? "server.config.applied" : "server.config.saved"),
			resources.getText("server.config.title"));
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == applyButton)
			apply();
		else if (source == loadButton) {
			OptionsDialog load = new OptionsDialog(this, resources.getText("server.load.title"), "server.load");
			load.setVisible(true);
			showLoaded(load);
		}
		else if (source == helpButton)
			HelpSupport.showPanelWithText(this, "help.database");
		else if (source == closeButton)
			closeWindow();
	}

	/**
	 * Shows the file a load made the served one on its collection's page, served; the other edits of the pages stay (all
	 * the pages were built anew from the settings, which dropped a port typed and not saved), as after one cancelled.
	 */
	void showLoaded(OptionsDialog load) {
		if (load.exportPanel.loadComplete && Boolean.TRUE.equals(load.exportPanel.task.getResult())) {
			String source = load.optionsPanel.source;
			SettingsDialog page = (SettingsDialog) pages.elementAt(1 + java.util.Arrays.asList(StatusLog.KEYS).indexOf(source));
			page.pathField.setText(resources.getString(source + ".path"));
			page.enabledBox.setSelected(true);
		}
	}

	/** Closes the window and ends the program (the help window, hidden, kept it running once Help was opened). */
	@Override
	public void closeWindow() {
		super.closeWindow();
		System.exit(0);
	}
}
