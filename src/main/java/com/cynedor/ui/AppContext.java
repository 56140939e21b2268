package com.cynedor.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.Date;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import com.cynedor.app.WindowRegistry;
import com.cynedor.dialogs.ConnectionDialog;
import com.cynedor.dialogs.ListEditorDialog;
import com.cynedor.event.CommandEvent;
import com.cynedor.event.MainWindowListener;
import com.cynedor.help.HelpSupport;
import com.cynedor.history.History;
import com.cynedor.print.ItemListPrinter;
import com.cynedor.print.PrintDialog;
import com.cynedor.print.PrintTask;
import com.cynedor.ui2.ButtonToolBar;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ProgressDialog;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.ui2.SplashScreen;
import com.cynedor.ui2.StatusBar;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.BrowserLauncher;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

/**
 * The frame every catalogue window extends: it shows the splash while the program starts, holds the
 * menus, the toolbar, the status bar, the history of the views and the database the program works
 * on, and hands the commands of its menus on to the hooks the product frames override.
 * <p>
 * A product frame calls {@link #AppContext(int, String)}, installs its defaults, calls {@link #init()}
 * and starts its startup task, which opens the database ({@link #setDatabase}), calls
 * {@link #resetView()} and shows the frame.
 */
public abstract class AppContext extends MainFrame implements ActionListener, MenuListener, ItemSelectionListener {

	/** The products by number, as the product frames give it: 1 books, 2 music, 3 video. */
	public static final String[] PRODUCTS = { "", "books", "music", "video" };

	// the commands of the base menus; the product frames handle those of their own
	public static final String NEW = "collection.new";
	public static final String OPEN = "collection.open";
	public static final String RECENT = "collection.recent.";
	/** Opens the collection of the product that the database server serves. */
	public static final String SERVER = "collection.server";
	public static final String BACKUP = "collection.backup";
	public static final String RESTORE = "collection.restore";
	public static final String INFO = "collection.info";
	public static final String SEARCH = "search";
	public static final String SHOW_ALL = "search.all";
	public static final String TABLE = "table.window";
	public static final String LOANS = "loans";
	public static final String LIST = "list.";
	public static final String VIEW = "view.";
	public static final String OPTIONS = "options";
	public static final String HELP = "help";
	/** The command of the user's web pages (Tools, Web Pages); the page is the item's place. */
	public static final String PAGE = "page";
	/** Prints the records the browse panel shows (a record form's Print). */
	public static final String PRINT = "print";
	/** The commands the product frames handle in actionPerformed. */
	public static final String EXPORT = "export";
	public static final String TEMPLATES = "templates";
	public static final String UPDATE = "update";
	public static final String REFRESH = "refresh";
	public static final String EXIT = "exit";
	/** The command of the statistics action; no base menu item sends it. */
	public static final String STATISTICS = "statistics";
	/** Sets a field of the records with the batch update wizard. */
	public static final String BATCH_UPDATE = "batch.update";
	/** Writes a shared copy of the collection with the setup wizard. */
	public static final String SETUP = "setup";
	/** Uses the collection of a shared copy, found with the library location wizard. */
	public static final String LIBRARY = "library";
	/** Goes back and forward through the views of the history, as the view shown does. */
	public static final String BACK = "previous";
	public static final String FORWARD = "next";

	/** The settings of the program. */
	protected static Settings2 settings;

	/** The database the program works on. */
	protected static ReaderDatabase database;

	/** The frame of the program. */
	private static AppContext frame;

	/** Whether a modal dialog of a task is showing. */
	private static boolean dialogOpen;

	/** Whether the collection's password was given since the start (the Password page may remember it). */
	static boolean passwordGiven;

	/** The number of the product: 1 books, 2 music, 3 video. */
	protected int productId;

	/** A collection file named on the command line. */
	protected String fileArg;

	/** Writes the settings to the log when the debug argument is given. */
	protected Settings settingsThread;

	protected SplashScreen splash;
	protected StatusBar statusBar;
	protected History history;

	protected JMenuBar menuBar;
	protected JMenu fileMenu;
	protected JMenu editMenu;
	protected JMenu viewMenu;
	/** Back and Forward of the View menu, enabled where the view shown can go that way. */
	private JMenuItem backItem;
	private JMenuItem forwardItem;
	protected JMenu selectionMenu;
	protected JMenu toolsMenu;
	protected JMenu helpMenu;
	/** The collection tools: export, templates and update, handled by the product frames. */
	protected JMenu fileActions;
	protected JMenu fileActionsMenu;
	/** The lookup lists. */
	protected JMenu modifyMenu;
	/** The pages the user has named in the settings. */
	protected JMenu userEntriesMenu;

	protected JMenuItem newItem;
	protected JMenuItem openItem;
	protected JMenuItem recentItem;
	protected JMenuItem importItem;
	protected JMenuItem saveItem;
	protected JMenuItem closeItem;
	protected JMenuItem cutItem;
	protected JMenuItem searchItem;
	protected JMenuItem renameItem;
	protected JMenuItem duplicateItem;
	protected JMenuItem exportSubItem;
	protected JMenuItem preferencesItem;
	protected JMenuItem exitItem;

	protected ButtonToolBar toolBar;
	protected ToolButton optionsButton;
	protected ToolButton helpButton;
	/** New, back up and open collection (the loan client puts them back after rebuilding the toolbar). */
	protected ToolButton noteButton;
	protected ToolButton saveButton;
	protected ToolButton openButton;
	/** The top of the frame: the toolbar and the search view. */
	protected JPanel toolPanel;
	protected ToolTipComboBox filterCombo;

	/** The commands that need a database with records: each sends the command the setting command.<name> gives. */
	protected WindowCommandAction searchAction;
	protected WindowCommandAction reportAction;
	protected WindowCommandAction exportAction;
	protected WindowCommandAction statisticsAction;
	protected Vector dependentActions = new Vector();

	/** The search view of the frame. */
	protected CommandSource documentView;
	/** The views whose help the help key shows: the list and the detail panel. */
	protected CommandSource primaryView;
	protected CommandSource secondaryView;
	/** The search view, where documentView names the document (the loan client). */
	protected CommandSource editor;
	protected SettingsCallbacks sidePanel;
	protected Object currentItem;

	protected PrintTask printTask;
	protected ProgressDialog progressDialog;
	protected ToolButton progressButton;

	protected boolean debugEnabled;
	protected boolean haltDisabled;

	/** The views that hear of the commands. */
	private final Vector listeners = new Vector();

	/**
	 * Builds the frame of a product and shows the splash.
	 *
	 * @param productId 1 books, 2 music, 3 video
	 * @param title the text key of the frame's title
	 */
	public AppContext(int productId, String title) {
		super(Settings2.getInstance().getText(title));
		this.productId = productId;
		frame = this;
		settings = Settings2.getInstance();
		history = windowState;
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		splash = new SplashScreen(this);
		splash.showWindow(true);
		splash.setProgress(10, "splash.start");
		createMenus();
		createToolBar();
		statusBar = new StatusBar();
		getContentPane().add(statusBar, BorderLayout.SOUTH);
		splash.setProgress(30, "splash.frame");
	}

	/**
	 * Lays the frame out once the product has installed its defaults: the views of the View menu,
	 * the lookup lists and the window's bounds.
	 */
	public void init() {
		createViewItems();
		createListItems();
		createPageItems();
		restoreBounds("main.window");
		if (settings.getBoolean("window.size.fixed", false)) {
			Dimension size = settings.getDimension("window.size");
			setCenteredSize(size.width, size.height);
		}
		setEnabledActions(false);
	}

	public void initLayout() {
		init();
	}

	public void initFrame() {
		init();
	}

	//*******************************************************************************
	// Menus and toolbar
	//*******************************************************************************
	private JMenu createMenu(String key, char mnemonic) {
		JMenu menu = new JMenu(settings.getText(key));
		menu.setMnemonic(mnemonic);
		menu.addMenuListener(this);
		menuBar.add(menu);
		return menu;
	}

	/** Builds the menus: File, Edit, View, Selection, Tools and Help. */
	private void createMenus() {
		menuBar = new JMenuBar();
		fileMenu = createMenu("menu.file", 'F');
		editMenu = createMenu("menu.edit", 'E');
		viewMenu = createMenu("menu.view", 'V');
		selectionMenu = createMenu("menu.selection", 'S');
		toolsMenu = createMenu("menu.tools", 'T');
		helpMenu = createMenu("menu.help.title", 'H');
		setJMenuBar(menuBar);

		searchAction = createAction("menu.search", SEARCH);
		reportAction = createAction("menu.templates", TEMPLATES);
		exportAction = createAction("menu.export", EXPORT);
		statisticsAction = createAction("menu.statistics", STATISTICS);

		// the File menu: a frame that extends this one removes items by their place (the loan client's
		// MainWindow.initUi places 0, 3 to 5, 9, 14, 15 and, but in edition 3, 16: it keeps Exit)
		newItem = createMenuItem("menu.collection.new", NEW, this);
		fileMenu.add(newItem);
		openItem = createMenuItem("menu.collection.open", OPEN, this);
		fileMenu.add(openItem);
		recentItem = new JMenu(settings.getText("menu.collection.recent"));
		fileMenu.add(recentItem);
		fileMenu.addSeparator();
		searchItem = new JMenuItem(searchAction);
		fileMenu.add(searchItem);
		JMenuItem tableItem = createMenuItem("menu.table", TABLE, this);
		fileMenu.add(tableItem);
		fileActions = new JMenu(settings.getText("menu.collection"));
		fileActionsMenu = fileActions;
		exportSubItem = new JMenuItem(exportAction);
		fileActions.add(exportSubItem);
		fileActions.add(new JMenuItem(reportAction));
		fileActions.add(createMenuItem("menu.update", UPDATE, this));
		fileMenu.add(fileActions);
		fileMenu.addSeparator();
		saveItem = createMenuItem("menu.collection.backup", BACKUP, this);
		fileMenu.add(saveItem);
		JMenuItem loansItem = createMenuItem("menu.loans", LOANS, this);
		fileMenu.add(loansItem);
		importItem = createMenuItem("menu.collection.info", INFO, this);
		fileMenu.add(importItem);
		cutItem = createMenuItem("menu.refresh", REFRESH, this);
		fileMenu.add(cutItem);
		fileMenu.addSeparator();
		closeItem = createMenuItem("menu.options", OPTIONS, this);
		fileMenu.add(closeItem);
		fileMenu.addSeparator();
		fileMenu.add(createMenuItem("menu.show.all", SHOW_ALL, this));
		fileMenu.addSeparator();
		exitItem = createMenuItem("menu.exit", EXIT, this);
		exitItem.setMnemonic('x');
		fileMenu.add(exitItem);

		editMenu.add(new JMenuItem(searchAction));
		editMenu.add(createMenuItem("menu.show.all", SHOW_ALL, this));
		renameItem = createMenuItem("menu.loans", LOANS, this);
		selectionMenu.add(renameItem);
		duplicateItem = createMenuItem("menu.table", TABLE, this);
		selectionMenu.add(duplicateItem);
		selectionMenu.add(createMenuItem("menu.batch.update", BATCH_UPDATE, this));
		modifyMenu = new JMenu(settings.getText("menu.lists"));
		toolsMenu.add(modifyMenu);
		userEntriesMenu = new JMenu(settings.getText("menu.pages"));
		toolsMenu.add(userEntriesMenu);
		toolsMenu.addSeparator();
		preferencesItem = createMenuItem("menu.options", OPTIONS, this);
		toolsMenu.add(preferencesItem);
		toolsMenu.add(createMenuItem("menu.collection.server", SERVER, this));
		toolsMenu.add(createMenuItem("menu.collection.restore", RESTORE, this));
		toolsMenu.add(createMenuItem("menu.setup", SETUP, this));
		toolsMenu.add(createMenuItem("menu.library", LIBRARY, this));
		helpMenu.add(createMenuItem("menu.help", HELP, this));
	}

	/** Makes an action of the frame: its label, and the command it sends through the setting command.<name>. */
	private WindowCommandAction createAction(String key, String command) {
		WindowCommandAction action = new WindowCommandAction(this);
		action.putValue(Action.NAME, settings.getText(key));
		action.putValue(Action.ACTION_COMMAND_KEY, command);
		return action;
	}

	/** Adds to the View menu the views the product names in its defaults (setting menu.views). */
	private void createViewItems() {
		Vector views = settings.getList("menu.views");
		if (views.isEmpty())
			return;
		viewMenu.removeAll();
		viewMenu.add(createMenuItem("menu.show.all", SHOW_ALL, this));
		backItem = createMenuItem("menu.back", BACK, this);
		viewMenu.add(backItem);
		forwardItem = createMenuItem("menu.forward", FORWARD, this);
		viewMenu.add(forwardItem);
		viewMenu.addSeparator();
		for (int i = 0; i < views.size(); i++) {
			String code = (String) views.elementAt(i);
			viewMenu.add(createMenuItem("menu.view." + code, VIEW + code, this));
		}
	}

	/** Adds to the Lists menu the lookup lists the product names in its defaults (setting menu.list.tables). */
	private void createListItems() {
		modifyMenu.removeAll();
		Vector lists = settings.getList("menu.list.tables");
		for (int i = 0; i < lists.size(); i++) {
			String table = (String) lists.elementAt(i);
			modifyMenu.add(createMenuItem("menu.list." + table, LIST + table, this));
		}
	}

	/** Adds to the Web Pages menu the pages the user names in the settings (page.<i>.title, page.<i>.url). */
	private void createPageItems() {
		userEntriesMenu.removeAll();
		int count = settings.getInt("pages.count", 0);
		for (int i = 0; i < count; i++) {
			if (TextUtil.isBlank(settings.getString("page." + i + ".url")))
				break;
			userEntriesMenu.add(createMenuItem("page." + i + ".title", PAGE, this));
		}
		userEntriesMenu.setEnabled(userEntriesMenu.getItemCount() > 0);
	}

	/** Lists the collections opened before. */
	private void updateRecentItems() {
		JMenu menu = (JMenu) recentItem;
		menu.removeAll();
		int count = settings.getInt("database.recent.count", 5);
		for (int i = 0; i < count; i++) {
			String path = settings.getString("database.recent." + i + ".path");
			if (TextUtil.isBlank(path) || settings.getInt("database.recent." + i + ".mode", 1) != 1)
				continue;
			JMenuItem item = new JMenuItem(path);
			item.setActionCommand(RECENT + i);
			item.addActionListener(this);
			menu.add(item);
		}
		menu.setEnabled(menu.getItemCount() > 0);
	}

	/** Builds the toolbar: search, show all, options and help. */
	private void createToolBar() {
		toolBar = new ButtonToolBar();
		noteButton = toolBar.addButton("collection.new", "toolbar.new", "toolbar.new.tip", NEW, this);
		openButton = toolBar.addButton("collection.open", "toolbar.open", "toolbar.open.tip", OPEN, this);
		saveButton = toolBar.addButton("collection.backup", "toolbar.backup", "toolbar.backup.tip", BACKUP, this);
		toolBar.addSeparator();
		toolBar.addButton("find", "toolbar.search", "toolbar.search.tip", SEARCH, this);
		toolBar.addButton("show.all", "toolbar.show.all", "toolbar.show.all.tip", SHOW_ALL, this);
		toolBar.addSeparator();
		optionsButton = toolBar.addButton("options", "toolbar.options", "toolbar.options.tip", OPTIONS, this);
		helpButton = toolBar.addButton("help", "toolbar.help", "toolbar.help.tip", HELP, this);
		filterCombo = new ToolTipComboBox();
		toolPanel = new JPanel(new BorderLayout());
		toolPanel.add(toolBar, BorderLayout.CENTER);
		getContentPane().add(toolPanel, BorderLayout.NORTH);
	}

	/**
	 * Makes a menu item that sends a command.
	 *
	 * @param key the text key of its label
	 * @param command its command
	 */
	public static JMenuItem createMenuItem(String key, String command, ActionListener target) {
		return createMenuItemWithCommand(key, command, target);
	}

	/** Makes a menu item with an icon that sends a command. */
	public static JMenuItem createMenuItem(String key, String iconKey, String command, ActionListener target) {
		return createIconMenuItem(key, iconKey, command, target);
	}

	/** Makes a check box menu item that sends a command. */
	public static JCheckBoxMenuItem createCheckItem(String key, String command, ActionListener target) {
		return createCheckBoxMenuItemWithCommand(key, command, target);
	}

	/** Places the search view at the top of the frame, beside the toolbar. */
	public void registerView(CommandSource view) {
		toolPanel.add(view, BorderLayout.EAST);
		toolPanel.validate();
	}

	/** Enables the commands that need records. */
	protected void setEnabledActions(boolean enabled) {
		for (int i = 0; i < dependentActions.size(); i++)
			((WindowCommandAction) dependentActions.elementAt(i)).setEnabled(enabled);
	}

	public void menuSelected(MenuEvent event) {
		// the menu that holds Recent Collections (the loan client's Edit menu) lists them as it opens
		if (((JMenu) event.getSource()).isMenuComponent(recentItem))
			updateRecentItems();
		if (event.getSource() == viewMenu && backItem != null) {
			backItem.setEnabled(isCommandEnabled(BACK));
			forwardItem.setEnabled(isCommandEnabled(FORWARD));
		}
	}

	public void menuDeselected(MenuEvent event) {
	}

	public void menuCanceled(MenuEvent event) {
	}

	//*******************************************************************************
	// Commands
	//*******************************************************************************
	/**
	 * Carries out the commands of the base menus; a product frame calls this first and then
	 * handles its own (export, templates, update, refresh, exit ...).
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == progressButton && printTask != null) {
			printTask.markCancelled();
			return;
		}
		String command = event.getActionCommand();
		if (command == null)
			return;
		if (command.equals(NEW)) {
			if (canLeave() && isCommandAllowed("collection.new"))
				new NewDocumentTask(this).execute();
		} else if (command.equals(OPEN)) {
			if (canLeave() && isCommandAllowed("collection.open"))
				new OpenDocumentTask(this).execute();
		} else if (command.startsWith(RECENT)) {
			if (canLeave() && isCommandAllowed("collection.open"))
				new OpenDocumentTask(this, settings.getString("database.recent." + command.substring(RECENT.length()) + ".path") + ".data").execute();
		} else if (command.equals(BACKUP)) {
			// a record changed is saved or given up first, as before Open (the backup left it out, unsaid)
			if (canLeave() && isCommandAllowed("collection.backup"))
				saveDocumentAs(true, null);
		} else if (command.equals(RESTORE)) {
			// read-only access (the Password page) restores nothing (it wrote records, and the backup's settings dropped the password),
			// nor does access with the lists kept (a restore's settings gave full access without the password)
			if ((database == null || database.getAccessMode() == 0) && canLeave() && isCommandAllowed("collection.open"))
				restoreBackup();
		} else if (command.equals(SERVER)) {
			if (canLeave() && isCommandAllowed("collection.open"))
				connectServer();
		} else if (command.equals(INFO)) {
			// no collection open: no information to read (its figures threw on the collection that did not open)
			if (database != null && database.isOpen())
				showInfo();
		} else if (command.equals(SEARCH)) {
			showResults(false);
		} else if (command.equals(SHOW_ALL)) {
			// no collection open: none to show (the views a start without one has not built threw, and left the window busy)
			if (database != null && database.isOpen())
				reloadCurrent();
		} else if (command.equals(REFRESH)) {
			// the lists are read again (another program on the server may have added to them); the product
			// frame then reads the records again; none where no collection is open (a start with a file gone threw)
			if (database != null)
				database.reload();
		} else if (command.equals(TABLE)) {
			showSearchDialog(false);
		} else if (command.equals(LOANS)) {
			// read-only access (the Password page) lends nothing, nor does no collection (it threw)
			if (database != null && database.getAccessMode() != 2)
				showLoanDialog();
		} else if (command.equals(BATCH_UPDATE)) {
			// read-only access (the Password page) changes no records, nor does video's and music's middle level (copies are
			// lent, nothing else changed), nor a start with no collection (the wizard threw); books' middle level changes records
			// (its list button keeps the lists: the wizard opened at full access only)
			if (database == null || !database.isOpen() || database.getAccessMode() == 2 || database.getAccessMode() == 1 && getCollectionType() != 1
					|| !isCommandAllowed("update") || !canLeave())
				return;
			int lists = ListEditorDialog.changes;
			Document2 wizard = new Document2(this);
			wizard.setVisible(true);
			// the views are read again where the run went (after a Cancel before it they kept one record of the selection),
			// or where its list button changed a list (an open form kept an entry merged away, and its Save wrote it back)
			if (wizard.updatedCount + wizard.skippedCount + wizard.failedCount > 0 || ListEditorDialog.changes != lists)
				performExtraCommand(REFRESH);
		} else if (command.startsWith(LIST)) {
			// the views are read again after the list's editor: the record being edited is saved or left first
			// the lists are changed at full access only (the Password page's other modes keep them), and not with no
			// collection open (the editor's OK threw)
			if (isEditingAllowed() && canLeave()) {
				listChanges = ListEditorDialog.changes;
				openDialog(Integer.parseInt(command.substring(LIST.length())));
			}
		} else if (command.startsWith(VIEW)) {
			handleCommand(command);
		} else if (command.equals(BACK) || command.equals(FORWARD)) {
			if (isCommandEnabled(command)) {
				CommandEvent step = new CommandEvent(this);
				step.setCommand(command);
				dispatch(step);
			}
		} else if (command.equals(SETUP)) {
			// a record changed is saved or given up first, as before Open (it was saved after, into the collection opened);
			// with no collection open there is none to copy (it said the copy failed), nor of a served one, as no Back Up (its
			// file is the server's: the wizard's Next threw)
			// a copy of the whole collection asks the password as Back Up does (it asked nothing)
			if (!canSaveCurrent() || !canLeave() || !isCommandAllowed("collection.backup"))
				return;
			ImportWizard setup = new ImportWizard(this);
			setup.setVisible(true);
			// the copy releases the collection: open it again
			if (database.getMode() == 1 && ImportWizard.wizardOf(setup).getController().getValue("done") != null)
				new OpenDocumentTask(this, settings.getString("database.path")).execute();
		} else if (command.equals(LIBRARY)) {
			if (!canLeave() || !isCommandAllowed("collection.open"))
				return;
			Controller library = new Controller(this);
			library.setVisible(true);
			// where the library's collection does not open, the one open before opens again (its path was kept first, and
			// a new, empty collection was made there)
			if (library.isApproved())
				new OpenDocumentTask(this, library.getCollectionPath()).execute();
		} else if (command.equals(OPTIONS)) {
			if (isCommandAllowed("options"))
				showOptionsPanel(0);
		} else if (command.equals(HELP)) {
			showAbout();
		} else if (command.equals(PAGE)) {
			int page = userEntriesMenu.getPopupMenu().getComponentIndex((Component) event.getSource());
			try {
				BrowserLauncher.launch(settings.getString("page." + page + ".url"));
			} catch (Exception ex) {
				LogConfig.appLogger.debug(ex, ex);
				Dialogs.showError(this, null, settings.getText("launch.error"), settings.getText("launch.problem"));
			}
		}
	}

	/**
	 * @return whether a command may run: where the collection is protected (access.protection) and the
	 *         Protected commands page locks the command (access.locked.<code>), its password is asked
	 *         first, as many times as the Password page allows (access.attempts)
	 */
	public boolean isCommandAllowed(String code) {
		if (settings.getInt("access.protection", 0) != 1 || !settings.getBoolean("access.locked." + code, false))
			return true;
		if (passwordGiven && settings.getBoolean("access.password.remember", false))
			return true;
		for (int attempt = 0; attempt < settings.getInt("access.attempts", 3); attempt++) {
			PasswordDialog dialog = new PasswordDialog(this);
			dialog.setVisible(true);
			String password = dialog.getPassword();
			if (password == null)
				return false;
			// with no password stored the empty one is it (as the Password page takes it): a blank answer locked the command
			if ((TextUtil.isBlank(password) ? "" : Settings2.encode(password)).equals(settings.getString("access.password", "")))
				return passwordGiven = true;
			Dialogs.showMessage(this, null, settings.getString("options.password.wrong"), settings.getString("options.password.wrong.title"));
		}
		return false;
	}

	/** Handles a command of the View menu or of a view (a product frame overrides it). */
	public void handleCommand(String command) {
	}

	/**
	 * Hands a command to the views and to the frame.
	 *
	 * @return whether a view handled it
	 */
	public boolean dispatch(CommandEvent event) {
		boolean handled = false;
		CollectionStats shown = getSelection();
		for (int i = 0; i < listeners.size(); i++) {
			if (((MainWindowListener) listeners.elementAt(i)).executeCommand(event))
				handled = true;
			// a view that showed another (Back to a page of another view) has taken the command: that one does not take it again;
			// nor a view after one that has taken it whole (its question answered Cancel: a tree's table asked again, and the
			// Cancel did not hold; or its step shown in the view inside it)
			if (handled && (getSelection() != shown || event.isTaken()))
				break;
		}
		if (event.isFlag())
			history.lockAll(true);
		handleCommand(event.getCommand());
		if (PRINT.equals(event.getCommand()))
			printRecords(getSelection(), event.getId());
		return handled;
	}

	public boolean postCommand(CommandEvent event) {
		return dispatch(event);
	}

	public boolean dispatchCommand(CommandEvent event) {
		return dispatch(event);
	}

	public boolean fireEvent(CommandEvent event) {
		return dispatch(event);
	}

	/** @return whether a view finds the command enabled. */
	public boolean isCommandEnabled(String command) {
		CommandEvent event = new CommandEvent(this);
		event.setCommand(command);
		for (int i = 0; i < listeners.size(); i++)
			((MainWindowListener) listeners.elementAt(i)).updateCommandState(event);
		return event.isEnabled();
	}

	/** Adds a view that hears of the commands. */
	public void addMainWindowListener(MainWindowListener listener) {
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}

	public void removeMainWindowListener(MainWindowListener listener) {
		listeners.removeElement(listener);
	}

	/** Updates the commands after a view changed: the data-dependent ones and the product's menus. */
	public void refreshCommands() {
		setEnabledActions(database != null && database.isOpen());
		refreshMenus(0);
	}

	public void refreshActions() {
		refreshCommands();
	}

	public void refreshViews() {
		refreshCommands();
	}

	/** Enables the menu items by the access the database gives (a product frame overrides it). */
	public void refreshMenus(int processMode) {
		// the lists are changed at full access only: their editors' items are greyed in the Password page's other modes
		modifyMenu.setEnabled(isEditingAllowed());
	}

	/** Exits the program; bound to the Exit item where the product has no command of its own. */
	public void performDefaultCommand() {
		closeWindow();
	}

	public void exitApplication() {
		closeWindow();
	}

	/** Shows the search form (a shortcut of the frame). */
	public void performAlternateCommand() {
		showResults(false);
	}

	/** Shows all the records (a shortcut of the frame). */
	public void performSecondaryCommand() {
		reloadCurrent();
	}

	/** Shows the options on their first page, or on a page given as a number. */
	public void performCommandWithArgument(Object page) {
		showOptionsPanel(page == null ? 0 : ((Integer) page).intValue());
	}

	/** Sends a command as the menus do. */
	public void performExtraCommand(String command) {
		actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
	}

	//*******************************************************************************
	// Hooks the product frames override; each name hands on to the next, so that the
	// base reaches the one a product overrides.
	//*******************************************************************************
	/** Shows the search form (or only builds it). */
	public void showResults(boolean create) {
		setResultsVisible(create);
	}

	public void setResultsVisible(boolean create) {
		showMainPanel(create);
	}

	protected void showMainPanel(boolean create) {
	}

	/** Shows the window of the table of all records (or only builds it). */
	protected void showSearchDialog(boolean create) {
		showLicense(create);
	}

	protected void showLicense(boolean create) {
		showMainPanel(create);
	}

	/** Shows the browse panel on a view. @return whether it shows */
	public boolean showRecord(int view, boolean create) {
		return showListPanel(view, create);
	}

	public boolean showListPanel(int view, boolean create) {
		return showPanel(view, create);
	}

	public boolean showPanel(int view, boolean create) {
		return ensurePanel(view, create);
	}

	public boolean ensurePanel(int view, boolean create) {
		return false;
	}

	/** @return whether the panel showing may be left (its changes saved or dropped) */
	public boolean canLeave() {
		return canClose();
	}

	public boolean canClose() {
		return canLeaveCurrentPanel();
	}

	public boolean canLeaveCurrentPanel() {
		return true;
	}

	public boolean canProceed() {
		return canLeave();
	}

	/** Removes the panel showing. @return whether it was removed */
	public boolean clearContent() {
		return closePanels();
	}

	public boolean closePanels() {
		return closeCurrentPanels();
	}

	public boolean closeCurrentPanels() {
		return closePanel();
	}

	public boolean closePanel() {
		return canLeave();
	}

	/** @return whether the records may be exported */
	public boolean allowsExport() {
		return isBusy();
	}

	public boolean isBusy() {
		return isEditing();
	}

	public boolean isEditing() {
		return isEditable();
	}

	public boolean isEditable() {
		return allowsMultiplePages();
	}

	public boolean allowsMultiplePages() {
		return false;
	}

	/** @return the records the browse panel shows */
	public CollectionStats getSelection() {
		return getSelectedRecord();
	}

	public CollectionStats getSelectedRecord() {
		return getCurrentSelection();
	}

	public CollectionStats getCurrentSelection() {
		return getSelectedItem();
	}

	public CollectionStats getStats() {
		return getSelection();
	}

	public BrowseController getSelectedItem() {
		return null;
	}

	/** Shows a record (one the table window or a search found) selected in the browse panel, opened. */
	public void openMedia(MediaObject record) {
		CollectionStats view = getSelection();
		if (view != null) {
			if (!view.confirmLeave())
				return;
			view.showList();
			view.selectKey(record.getRowKey(), true);
			view.openDetail();
		}
	}

	/** @return the number of a record of the browse panel */
	public int getRecordIndex(int row) {
		return getItemAt(row);
	}

	public int getItemAt(int row) {
		return getRecordRowKey(row);
	}

	public int getRecordRowKey(int row) {
		return getRowCount(row);
	}

	public int getRowCount(int row) {
		return -1;
	}

	/** @return the browse panel where it shows */
	public SettingsCallbacks getRecordPanel() {
		return getDetailPanel();
	}

	public SettingsCallbacks getDetailPanel() {
		return getActiveView();
	}

	public SettingsCallbacks getActiveView() {
		return getCurrentPanel();
	}

	public SettingsCallbacks getCurrentPanel() {
		return null;
	}

	/** @return the task that loads the records once the database is open, or null */
	public BackgroundTask loadSelection() {
		return getResult();
	}

	public BackgroundTask getResult() {
		return startSearch();
	}

	public BackgroundTask startSearch() {
		return createTask();
	}

	public BackgroundTask createTask() {
		return null;
	}

	/**
	 * @return the web look-up (a SiteScraper of the product) for the records, asking first where the
	 *         web is out of reach; null where the user does not go on
	 */
	public Object confirmAccess(ItemSelectionListener listener, Component parent) {
		return createDialog(listener, parent);
	}

	public Object createDialog(ItemSelectionListener listener, Component parent) {
		return createDialogResult(listener, parent);
	}

	public Object createDialogResult(ItemSelectionListener listener, Component parent) {
		return createPageView(listener, parent);
	}

	public Object createPageView(ItemSelectionListener listener, Component parent) {
		return null;
	}

	/**
	 * Edits a lookup list; a product frame edits its own lists and then calls this, which edits the
	 * shared ones (16 ratings, 24 borrowers) and ends the wait.
	 */
	public void openDialog(int table) {
		showForm(table);
	}

	public void showForm(int table) {
		showFormForAction(table);
	}

	/** ListEditorDialog.changes as a list's editor opened (none: -1) */
	private int listChanges = -1;

	public void showFormForAction(int table) {
		if ((table == 16 || table == 24) && database != null && database.findTable(table) != null)
			new ListEditorDialog(this, database.findTable(table), null).setVisible(true);
		// the views read the records again: a rename or a merge in a list changes what they hold (with no collection
		// open they hold none, and reading the closed one threw: the wait stayed); not after a Cancel (a selection of
		// several records fell to one)
		if (database != null && database.isOpen() && ListEditorDialog.changes != listChanges)
			performExtraCommand(REFRESH);
		setBusy(false);
	}

	/** Edits the copies and loans of the record selected. */
	public void showLoanDialog() {
		showCopies();
	}

	public void showCopies() {
		showCopiesDialog();
	}

	public void showCopiesDialog() {
	}

	/** Shows the options on a page. */
	public void showOptionsPanel(int page) {
		showPopupMenu(page);
	}

	public void showPopupMenu(int page) {
		showToolsMenu(page);
	}

	public void showToolsMenu(int page) {
		showOptionsDialog(page);
	}

	public void showOptionsDialog(int page) {
	}

	/** Applies the options after the options dialog. */
	public void applyOptions() {
		applyPreferences();
	}

	public void applyPreferences() {
		// the look and feel and menus, as the options' OK reads them (the loan client's own refreshView renews its view alone)
		refreshAll();
		// the views read the options when they are built (columns, layout, fonts): they are built anew,
		// and the view shown and its search stay (the reload shows all records in the first one)
		if (database != null && database.isOpen()) {
			int view = documentView == null ? -1 : documentView.getPosition();
			String text = documentView == null ? "" : documentView.getText();
			databaseOpened();
			if (documentView != null && view != documentView.getPosition())
				documentView.setPage(view);
			if (documentView != null && !TextUtil.isBlank(text)) {
				documentView.setText(text);
				documentView.search();
			}
		}
	}

	public void refreshView() {
		refreshAll();
	}

	/** Reads the settings again: the look and feel, the toolbar and the views. */
	public void refreshAll() {
		if (!UIManager.getLookAndFeel().getClass().getName().equals(settings.getString("look.and.feel", UIManager.getLookAndFeel().getClass().getName())))
			updateLookAndFeel();
		createViewItems();
		createListItems();
		createPageItems();
		refreshCommands();
	}

	/**
	 * Shows all records: the product frames show them under one of these names (the loan
	 * client's MainWindow keeps clearSearch for clearing its filter).
	 */
	public void reloadCurrent() {
		refreshRecord();
	}

	public void refreshRecord() {
		exportDocument2();
	}

	public void exportDocument2() {
		clearSearch();
	}

	public void clearSearch() {
	}

	/** Builds the views anew for the database that is open. */
	public void resetView() {
		newSession();
	}

	public void newSession() {
		resetPanels();
	}

	public void resetPanels() {
	}

	/** Shows the help of the program. */
	public void showAbout() {
		showHelp();
	}

	public void showHelp() {
		HelpSupport.showPanelWithText(this, "help.main");
	}

	/** Closes the current document (the loan client asks a password for full access). */
	public void closeDocument() {
	}

	/** Called before the frame closes. */
	public void onBeforeClose(boolean exit) {
	}

	/** Enables the controls while the frame is busy or not (a product frame overrides it). */
	protected void setBusyState(boolean busy) {
		menuBar.setEnabled(!busy);
	}

	/** Resets the frame after the database closed. */
	public void resetState() {
		setEnabledActions(false);
		statusBar.setMessage("status.ready");
	}

	//*******************************************************************************
	// State
	//*******************************************************************************
	/** Shows the wait cursor over the frame while it works. */
	public static void setBusy(boolean busy) {
		if (frame == null)
			return;
		frame.setWaiting(busy);
		frame.setBusyState(busy);
	}

	/** Notes that a task shows a modal dialog. */
	public static void setDialogOpen(boolean open) {
		dialogOpen = open;
	}

	public static boolean isDialogOpen() {
		return dialogOpen;
	}

	/** Shows a status message. */
	public void setStatus(String key, boolean flag) {
		statusBar.setMessage(key);
	}

	public void applySetting(String key, boolean flag) {
		setStatus(key, flag);
	}

	/**
	 * Shows Collection Information; its figures read on a lost connection (the server has stopped) are none, so that is said
	 * instead, as a search says it.
	 */
	protected void showInfo() {
		SystemInfoDialog info = new SystemInfoDialog(this, database);
		if (database.isOpen())
			info.setVisible(true);
		else
			getStatusBar().setMessage("status.nodatabase");
	}

	public StatusBar getStatusBar() {
		return statusBar;
	}

	public SplashScreen getSplash() {
		return splash;
	}

	/** @return the collection file named on the command line, or null */
	public String getFileArg() {
		return fileArg;
	}

	public void setFileArg(String path) {
		fileArg = path;
	}

	public History getHistory() {
		return history;
	}

	/** @return the frame, as the owner of the dialogs it opens */
	public AppContext getFrame() {
		return this;
	}

	public MainFrame getDialogParent() {
		return this;
	}

	public MainFrame getWindow() {
		return this;
	}

	/** @return the product, its edition and its version, as the trial dialog names it */
	public String getShortProductVersion() {
		return settings.format("product.version", new Object[] { settings.getText("product." + productId) });
	}

	/** @return whether the database may not be changed (Read only: the middle level lends copies) */
	public boolean isReadOnly() {
		return database == null || database.getAccessMode() == 2;
	}

	/** @return the search view of the frame, as the detail panel searches by a field */
	public DocumentView getDocumentView() {
		return (DocumentView) documentView;
	}

	/** @return the database as the loan client names it */
	public ReaderDatabase getDocument() {
		return database;
	}

	/** Sets the look and feel the settings name and redraws every window. */
	public void updateLookAndFeel() {
		try {
			UIManager.setLookAndFeel(settings.getString("look.and.feel"));
			WindowRegistry.updateAll();
		} catch (Exception ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
	}

	//*******************************************************************************
	// Database
	//*******************************************************************************
	/** @return the database the program works on */
	public static ReaderDatabase getDatabase() {
		return database;
	}

	public static ReaderDatabase getInstance() {
		return getDatabase();
	}

	public static ReaderDatabase getConnection() {
		return getDatabase();
	}

	public static ReaderDatabase getCurrent() {
		return getDatabase();
	}

	public static ReaderDatabase current() {
		return getDatabase();
	}

	public static ReaderDatabase getSession() {
		return getDatabase();
	}

	public static ReaderDatabase getCatalog() {
		return getDatabase();
	}

	public static ReaderDatabase getDataSource() {
		return getDatabase();
	}

	/** @return the collection the server is serving a request for */
	public static ReaderDatabase getCurrentPage() {
		return getDatabase();
	}

	/** Makes a collection the one the server serves a request for (no frame keeps it). */
	public static void setCurrentPage(ReaderDatabase db) {
		database = db;
	}

	/**
	 * Makes a database the one the program works on; a collection file is kept as the one to open
	 * at the next start.
	 */
	public static void setDatabase(ReaderDatabase db) {
		database = db;
		// a protected collection opens with the access the Password page gives, until Full Access
		if (db != null && Settings2.getInstance().getInt("access.protection", 0) == 1)
			db.setAccessMode(Settings2.getInstance().getInt("access.mode", 0));
		if (db != null && db.isOpen() && db.getMode() == 1) {
			Settings2.getInstance().setString("database.path", db.getPath() + ".data");
			Settings2.getInstance().putInt("database.mode", 1);
		}
		if (frame != null) {
			final boolean open = db != null && db.isOpen();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					frame.setEnabledActions(open);
				}
			});
		}
	}

	/**
	 * Opens the product's collection on the database server the user gives (server.host and
	 * server.port, database mode 3); it stays the one opened at the next start, until a collection
	 * file is opened.
	 */
	public void connectServer() {
		String host = settings.getString("server.host");
		String port = settings.getString("server.port");
		ConnectionDialog dialog = new ConnectionDialog(this, host, port);
		dialog.setVisible(true);
		if (!dialog.isAccepted())
			return;
		int mode = settings.getInt("database.mode", 1);
		String last = settings.getString("database.path");
		settings.putInt("database.mode", 3);
		settings.setString("server.database", PRODUCTS[productId]);
		boolean held = database.isOpen();
		// closed as Open closes it: backed up where the Database options say so
		database.close(isBackupOnClose());
		ReaderDatabase db = connect();
		if (db != null)
			db = ownCollection(db, settings.getString("server.host") + ":" + settings.getString("server.port"));
		if ((db == null || !db.isOpen()) && mode == 3 && !(host + ":" + port).equals(settings.getString("server.host") + ":" + settings.getString("server.port"))) {
			// the server was not reached: the collection of the server given before opens again (not the same
			// one again, which said twice that it could not be opened)
			settings.setString("server.host", host);
			settings.setString("server.port", port);
			db = connect();
		}
		if ((db == null || !db.isOpen()) && mode == 1) {
			// the server was not reached, or serves another program's collection: the collection file open before opens
			// again (not made again where it is gone), named again where the server's opening dropped it
			settings.putInt("database.mode", mode);
			settings.setString("database.path", last);
			db = openDatabase(last, false);
		}
		if (db != null)
			setDatabase(db);
		// where none opened (the server was not reached, or serves no collection of the product) the views
		// stay, and say that no collection is open (building them for no collection threw)
		if (db != null && db.isOpen())
			databaseOpened();
		else
			showNoneOpen(held);
	}

	/** Where no collection opened, the views stay and say that none is open (building them for none threw). */
	void showNoneOpen(boolean held) {
		// the views drop the records of the collection closed (opening one of them threw), as at a start with none;
		// with none open before there are none to drop (the loan client has no views then: it threw, the window left busy)
		if (held)
			reloadCurrent();
		statusBar.setMessage("status.nodatabase");
		// the title names no collection, as at a start with none (it kept the one closed)
		setTitle(getTitle().split(" - ")[0]);
	}

	/** @return the product's collection on the server the settings name, or null */
	private ReaderDatabase connect() {
		// asked for: "Open the last collection at start-up" is the start's alone (off, the server was not asked)
		boolean reopen = settings.getBoolean("collection.reopen", true);
		settings.setBoolean("collection.reopen", true);
		try {
			return (ReaderDatabase) database.getClass().getConstructor().newInstance();
		} catch (Exception ex) {
			LogConfig.appLogger.debug(ex, ex);
			return null;
		} finally {
			settings.setBoolean("collection.reopen", reopen);
		}
	}

	/** @return the collection a first run makes: the product's folder in the settings folder */
	public String getDefaultPath() {
		return Settings2.getDataDirectory() + PRODUCTS[productId];
	}

	/** @return the frame, which opens the collections */
	public static AppContext getDatabaseManager() {
		return frame;
	}

	/** Opens a collection file of the product, making it where it is missing. */
	public ReaderDatabase open(String path) {
		return openDatabase(path, !new File(path).exists());
	}

	/** Opens the collection the settings name. */
	public ReaderDatabase openDefault(Object unused) {
		return open(settings.getString("database.path"));
	}

	/** @return a database of the product's kind on a file: the kind of the one open */
	protected ReaderDatabase openDatabase(String path, boolean create) {
		try {
			return (ReaderDatabase) database.getClass().getConstructor(String.class, boolean.class).newInstance(path, Boolean.valueOf(create));
		} catch (Exception ex) {
			LogConfig.appLogger.debug(ex, ex);
			return database;
		}
	}

	/**
	 * Closes the collection open and opens another file in its place; where it does not open, the
	 * collection the settings name opens again. A file that is not there is made only where create is set.
	 */
	public void replaceDatabase(String path, boolean create) {
		String last = settings.getString("database.path");
		boolean served = settings.getInt("database.mode", 1) == 3;
		boolean held = database.isOpen();
		database.close(isBackupOnClose());
		ReaderDatabase db = ownCollection(openDatabase(path, create && !new File(path).exists()), path);
		// a collection of the server opens again from the server (the file the settings name is none or another);
		// the file the settings name is not made again where it is gone (it was, empty); with none open, none is tried
		// (the one that had not opened at the start said so again, after the file chosen)
		if (!db.isOpen() && held)
			db = served ? connect() : openDatabase(last, false);
		setDatabase(db);
	}

	/**
	 * @return a collection opened, closed where it is another program's: its records' table is not there (each save failed,
	 * and it opened at the next start); said, and closed as not open (its settings are not stored as the collection's)
	 */
	public static ReaderDatabase ownCollection(ReaderDatabase db, String path) {
		if (db.isOpen() && db.getFieldNames(true).length == 0) {
			Dialogs.showMessage(frame, null, settings.format("database.error.other", new Object[] { path }), settings.getString("database.error.title"));
			db.setConnected(false);
			db.close(false);
		}
		return db;
	}

	/** @return the collection the settings name, opened at a start: closed where it is another program's (a server may serve one) */
	public static ReaderDatabase ownCollection(ReaderDatabase db) {
		return ownCollection(db, db.getFileName());
	}

	/** Builds the views for the collection that has opened. */
	public void databaseOpened() {
		// the start-up message panel goes: a view fills the frame (it stays 0x0 after a normal start)
		getContentPane().remove(mainPanel);
		clearContent();
		resetView();
		showDatabaseName(database.getDisplayName());
		showStartPage();
		refreshCommands();
	}

	/** Types of the collection files by product, for the file chooser. */
	private static final int[] TYPES = { 26, 1, 23, 20 };

	/** @return the file type of the product's collections, for the file chooser */
	public int getFilterType() {
		return TYPES[productId];
	}

	/** @return the product of the program: 1 books, 2 music, 3 video */
	public static int getCollectionType() {
		return frame.productId;
	}

	/** @return whether the records may be edited: the database gives full access */
	public static boolean isEditingAllowed() {
		// with no collection open nothing is changed (the table window's Insert lost the codes looked up, unsaid)
		return database != null && database.isOpen() && database.getAccessMode() == 0;
	}

	/** @return 1 while a task is at work (the wait cursor shows or its dialog is open), else 0 */
	public int getPendingCount() {
		return dialogOpen || getGlassPane().isVisible() ? 1 : 0;
	}

	/** @return a collection file the user picks: a new one to make, or one to open; null where cancelled */
	public String askCollection(boolean create) {
		// the General page may have the chooser start in its folder for new collections, or in that of the last collection
		String last = settings.getString("database.path");
		String folder = create && !settings.getBoolean("collection.path.default", true) ? settings.getString("collection.path")
				: settings.getBoolean("collection.path.remember", false) && !TextUtil.isBlank(last) ? new File(last).getParent() : settings.getLastDirectory();
		FileChooser chooser = new FileChooser(this, settings.getText(create ? "chooser.collection.new" : "chooser.collection.open"), folder);
		chooser.setDialogType(create ? 2 : 1);
		chooser.setFilterType(getFilterType());
		chooser.showDialog();
		return chooser.getSelectedFilePath();
	}

	/** @return a file the user names for a backup, or null */
	public String askPath() {
		FileChooser chooser = new FileChooser(this, settings.getText("backup.title"), settings.getLastDirectory());
		chooser.setDialogType(2);
		chooser.showDialog();
		return chooser.getSelectedFilePath();
	}

	/** @return whether the collection may be backed up where it was last backed up */
	public boolean canSaveCurrent() {
		// a collection that did not open has nothing to back up (the wizard failed on it and said it had ended)
		return database != null && database.isOpen() && database.getMode() == 1;
	}

	public boolean canSaveAs() {
		return canSaveCurrent();
	}

	/** Backs the collection up beside it. */
	public void saveDocument(boolean confirm, ItemSelectionListener listener) {
		saveDocumentTo(database.getPath() + ".backup.zip", confirm, listener);
	}

	/** Backs the collection up with the backup wizard, to a file the user picks. */
	public void saveDocumentAs(boolean confirm, ItemSelectionListener listener) {
		if (!canSaveAs())
			return;
		setBusy(true);
		ReaderDatabase.setLocked(true);
		new ProgressTask(this).start();
	}

	/** Restores a backup with the restore wizard, then opens the collection it was restored to. */
	public void restoreBackup() {
		OptionsDialog restore = new OptionsDialog(this);
		restore.setVisible(true);
		// the collection the restore opened is not the window's (Back Up and Update Records took it, closed or not opened)
		ReaderDatabase.instance = database;
		// the proxy of the settings restored is the look-ups' (it was applied at the next start only)
		if (restore.secondaryOption)
			settings.applyProxy();
		// a collection that did not open (in use by another program) is not opened again, by no name
		if (restore.database != null && restore.database.isOpen() && restore.sourceMode == 0) {
			// the collection open, where restored into, is closed by the window with its backup (the restore's own close
			// shut it first, and the backup at close was lost), by the path the restore found it at (one typed without its
			// folder was taken for another)
			if (database == null || !database.matchesPath(restore.database.getPath() + ".data"))
				restore.database.close(false);
			// the settings restored with it: the look and feel and menus they name (the views are built anew as it opens), as the
			// options' OK reads them (the loan client's view alone was renewed)
			if (restore.secondaryOption)
				refreshAll();
			// where the restore made it: a new collection is in a folder of its name
			new OpenDocumentTask(this, restore.database.getPath() + ".data").execute();
		} else if (restore.secondaryOption && !restore.primaryOption)
			// the settings alone restored take effect as the options' OK makes them (the views read them when built)
			applyPreferences();
		restore.dispose();
	}

	/** Backs the collection up to a file. */
	public void saveDocumentTo(String path, boolean confirm, ItemSelectionListener listener) {
		setBusy(true);
		boolean done = database.backup(path);
		setBusy(false);
		if (confirm)
			Dialogs.showMessage(this, null, settings.format(done ? "backup.done" : "backup.failed", new Object[] { path }), settings.getText("backup.title"));
	}

	/** Removes the views of a database that closed. */
	public void removeViews() {
		if (documentView != null)
			toolPanel.remove(documentView);
		listeners.removeAllElements();
		getContentPane().validate();
		repaint();
	}

	public void updateLayout() {
		getContentPane().validate();
		repaint();
	}

	/** Shows the views on a view after a database opened. */
	public void updateView(int view, boolean create) {
		showRecord(view, create);
	}

	public void showDatabaseName(String name) {
		setTitle(settings.getText(getTitle().split(" - ")[0]) + " - " + name);
	}

	//*******************************************************************************
	// Starting and closing
	//*******************************************************************************
	/** Shows the status once the frame shows: ready, or the database that did not open. */
	public void showStartPage() {
		statusBar.setMessage(database != null && database.isOpen() ? "status.ready" : "status.nodatabase");
		// the title names the collection the start opened (video's start that read records called no showWelcome)
		if (database != null && database.isOpen())
			showDatabaseName(database.getDisplayName());
		// a start that loads no records (Start-up page) has not put the views in the frame: they show empty,
		// in place of the start-up message panel
		if (database != null && database.isOpen() && documentView != null && !settings.getBoolean("startup.records.load", true)) {
			getContentPane().remove(mainPanel);
			showListPanel(documentView.getPosition(), false);
		}
	}

	/** Brings the frame to the front. */
	public void showWelcome() {
		splash.close();
		// the title names the collection the start opened, as an Open does; the start-up message panel goes (a start
		// that shows no list, Start-up page, left it over the list a search then showed)
		if (database != null && database.isOpen()) {
			showDatabaseName(database.getDisplayName());
			getContentPane().remove(mainPanel);
		}
		toFront();
	}

	/**
	 * Closes the frame and ends the program.
	 *
	 * @param exit true
	 */
	public void setActive(boolean exit) {
		closeWindow(false);
	}

	public void setLicensed(boolean exit) {
		setActive(exit);
	}

	public void markAccepted(boolean exit) {
		setActive(exit);
	}

	/**
	 * @return whether the collection closing is backed up: a local one is open (none, or a served one, is asked about: no
	 *         backup is made of it), the Database options say so, and the user agrees where they ask
	 */
	public boolean isBackupOnClose() {
		return canSaveCurrent() && settings.getBoolean("database.backup", true) && (!settings.getBoolean("database.backup.confirm", false)
				|| Dialogs.confirm(this, settings.getText("backup.close.confirm"), settings.getText("backup.title")));
	}

	/** Closes the database with a backup, keeps the window's bounds and ends the program. */
	public void closeWindow() {
		closeWindow(settings.getBoolean("confirm.on.close", false));
	}

	/** @param ask whether the Start-up page's close question is asked (the trial's Quit asks none: No kept an expired trial on) */
	private void closeWindow(boolean ask) {
		// asked first: a window that stays keeps the form's change (the save question's No dropped it)
		if (ask && !Dialogs.confirm(this, settings.getText("exit.confirm"), getTitle()))
			return;
		if (!canLeave())
			return;
		onBeforeClose(true);
		saveBounds("main.window", false);
		if (database != null)
			database.close(isBackupOnClose());
		HaltThread halt = new HaltThread(this);
		halt.setDaemon(true);
		Runtime.getRuntime().addShutdownHook(halt);
		super.closeWindow();
		System.exit(0);
	}

	//*******************************************************************************
	// Printing (the progress of a print task)
	//*******************************************************************************
	/**
	 * Prints the records a view's list shows (the selected ones where the page setup says so) on
	 * the printer the user picks; a tree prints the list of its branch, a grid of covers nothing; a
	 * record's form (the id of its record, else -1) prints the list it was opened from.
	 */
	public void printRecords(CollectionStats view, long id) {
		// a record's form beside a tree prints its group, in the table's sort (the table held the group chosen last, or the
		// records found that a save put in the rows the views share, in the order kept for the rows before: scrambled)
		if (view instanceof BookTreePanel && id != -1)
			((BookTreePanel) view).showBranch();
		// a tree's table holds the group chosen last, where a leaf's record may not be: the list of the records found prints it
		if (view instanceof BookTreePanel && (id == -1
				|| ((MediaTableModel) ((BookTreePanel) view).getDetailPane().getTable().getModel()).indexOfKey(id) != -1))
			view = ((BookTreePanel) view).getDetailPane();
		if (!(view instanceof DetailPane) && getRecordPanel() != null)
			view = getRecordPanel().getPrintList(view);
		if (!(view instanceof DetailPane))
			return;
		// a record its list no longer shows (saved out of the search) is not in the table the print reads: the list prints
		// without it (selecting it threw, and the window stayed busy)
		if (id != -1 && ((MediaTableModel) ((DetailPane) view).getTable().getModel()).indexOfKey(id) == -1)
			id = -1;
		PrinterJob job = PrinterJob.getPrinterJob();
		PrintDialog dialog = new PrintDialog(this, 1, job, "print.list.title");
		dialog.setVisible(true);
		if (dialog.isCancelled())
			return;
		setBusy(true);
		// the form's record is selected where the selection leaves it out (the page setup's "Only the selected items")
		if (id != -1 && !((DetailPane) view).selectedRowKeys().contains(String.valueOf(id)))
			view.selectKey(id, false);
		printTask = new ItemListPrinter(job, ((DetailPane) view).getTable());
		printTask.addListener(this);
		printTask.start();
	}

	public void onItemRemoved(ProgressEvent event) {
		if (progressDialog != null)
			progressDialog.setProgress(event.getCurrent());
	}

	public void onItemAdded(ProgressEvent event) {
		if (progressDialog != null) {
			progressDialog.close();
			progressDialog = null;
		}
		printTask = null;
		setBusy(false);
		if (event.getMessage() != null)
			Dialogs.showError(this, null, event.getMessage(), settings.getText("print.list.title"));
	}

	public Component getComponent() {
		return this;
	}

	//*******************************************************************************
	// Trial
	//*******************************************************************************
	/** @return what keeps the latest date the program has run on */
	public static AppContext getMonitor() {
		return frame;
	}

	/**
	 * @return the latest date the program has run on, today included: a clock set back does not go back. It is
	 *         written at once, with the trial's start (a program that was not left by Exit began its trial again)
	 */
	public Date getLatestDate() {
		Settings2 values = Settings2.getInstance();
		long now = System.currentTimeMillis();
		long latest = values.getLong("trial.latest", 0);
		if (now > latest) {
			latest = now;
			values.setString("trial.latest", String.valueOf(latest));
			values.save();
		}
		return new Date(latest);
	}

	/** Writes a step of the licence dialogs to the log. */
	public static void logAction(String action) {
		LogConfig.appLogger.info(action);
	}

	//*******************************************************************************
	// The guards the obfuscator left: values only tested against null, normal when null
	//*******************************************************************************
	public static String getMode() {
		return null;
	}

	public static String getFlag() {
		return null;
	}

	public static String currentMarker() {
		return null;
	}

	public static String getSessionKey() {
		return null;
	}

	public static String currentToken() {
		return null;
	}

	/** The names the views' code gives the same guard. */
	public static String getLabel() {
		return getSessionKey();
	}

	public static String getPassword() {
		return getSessionKey();
	}

	public static String getToken() {
		return getSessionKey();
	}

	public static String getModeFlag() {
		return getSessionKey();
	}

	public static String getControlFlag() {
		return getSessionKey();
	}

	public static String getCurrentState() {
		return getSessionKey();
	}

	public static String getModeName() {
		return getSessionKey();
	}
}
