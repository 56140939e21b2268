package com.cynedor.chapter;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui.AdvancedOptionsPanel;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.CollectionStats;
import com.cynedor.ui.CommandSource;
import com.cynedor.ui.SortOptionsPanel;
import com.cynedor.ui.DisplayOptionsPanel4;
import com.cynedor.ui.EditHost;
import com.cynedor.ui.EditObserver;
import com.cynedor.ui.EntryEditDialog2;
import com.cynedor.ui.ExportFieldsPanel;
import com.cynedor.ui.FontSettingsPanel;
import com.cynedor.ui.GeneralOptionsPanel;
import com.cynedor.ui.MainWindow;
import com.cynedor.ui.OptionsPanel4;
import com.cynedor.ui.OptionsPanel5;
import com.cynedor.ui.PageOptionsPanel;
import com.cynedor.ui.PasswordOptionsPanel;
import com.cynedor.ui.ProxyOptionsPanel;
import com.cynedor.ui.SettingsCallbacks;
import com.cynedor.ui.SettingsPanel2;
import com.cynedor.ui.SyncPage;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.TreeDialog;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings;
import com.cynedor.util.StringUtils;
import com.cynedor.util.TextUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.event.MenuEvent;

public class MainFrame extends MainWindow implements ActionListener, EditObserver {
	private JButton defaultButton;
	private BackgroundTask loader;
	private ThumbnailTask pendingPanel;

	private static final String[] strings;

	// Decodes the string table, stored as two encrypted blocks of
	// length-prefixed pieces.
	static {
		String[] decoded = new String[57];
		int next = 0;
		String data = "$\u000e\u000c\u0001\u0012\u0000\u0018%\u000e\u001e\u0006\u001d\u001cEy\u0018\u0004\t\u0014\u000b\u0016\u0019\n\u0006\u001c\rX#\u0018WS\u000e$\u000e\u000c\u0001\u0012\u0000\u0018:\n\u0019\u0010\u0019F\u0004\u000f$\u000e\u000c\u0001\u0012\u0000\u00181\u0002\u0008\u001f\u0015F\u0002n\u00148\u001b\u0019\u001a\u001e\u0006Ey\u001b\u000c\u0014\u0014FR>\u0018\u001d\u001f\u0010\u0011\u00118\u001b\u0019\u001a\u001e\u0006Ey\u001b\u000c\u0014\u0014FE8\u0019\u0019\u0003z\rP\u00178\u001b\u0019\u001a\u001e\u0006Ey\u001b\u000c\u0014\u0014FC$\u000e\u001f\u0015\u0018\rZ3\u0018\u0012$\u001b\u0001\u0012\u0002\u0000\u0018;\u0004\u000c\u001d\u0002F[2\u0005\u0018\u0000\u0002mK\u00128\u001b\u0019\u001a\u001e\u0006Ey\u001b\u000c\u0014\u0014FZ8\n\u0003\u0000\u0016$\u000e\u000c\u0001\u0012\u0000\u0018%\u000e\u000b\u0001\u0014\u001b^y\u001b\u0008\u001d\u0015\u0001X0\u0008$\u001f\u000c\u001d\u0015\tD3\u0012;\u0004\u000c\u001d\u0002FE2\n\u001f\u0010\u0019FZ6\t\u0008\u001f\u00138\u001b\u0019\u001a\u001e\u0006Ey\u001b\u000c\u0014\u0014FE8\u001e\u0003\u0017\u0002\t!\u0002\u0008\u0004_\u0006S/\u001f\u00118\u001b\u0019\u001a\u001e\u0006Ey\u001b\u000c\u0014\u0014F_$\t\u0003\u000f$\u000e\u000c\u0001\u0012\u0000\u00181\u0002\u0008\u001f\u0015F\u0002d\t\u0016\u0019\n\u0006\u001c\rX#K\u00063\u000e\u0001\u0006\t\r\u00158\u001b\u0019\u001a\u001e\u0006Ey\u001b\u000c\u0014\u0014FW3\u001d\u000c\u001d\u0012\rR\t!\u0002\u0008\u0004_\u0005Y3\u000e\u00118\u001b\u0019\u001a\u001e\u0006Ey\u001b\u000c\u0014\u0014FR6\u001f\u000c\u0016$\u000e\u000c\u0001\u0012\u0000\u0018%\u000e\u000b\u0001\u0014\u001b^y\u001b\u0008\u001d\u0015\u0001X0\n2\u0005\u0019\u0001\u0008FS3\u0002\u0019\u0008$\u001f\u000c\u001d\u0015\tD3\u0013$\u000e\u000c\u0001\u0012\u0000\u0018%\u000e\u001e\u0006\u001d\u001cEy\u0018\u0004\t\u0014\u00138\u001b\u0019\u001a\u001e\u0006Ey\u0007\u0002\u0012\u001f\u001b\u0018#\u0002\u0019\u001f\u0014\u00128\u001b\u0019\u001a\u001e\u0006Ey\u001b\u000c\u0014\u0014FF%\u0004\u0015\n\n?\u000e\u0001\u0003_\u0004Y6\u0005\u001e\u00125\u0004\u0002\u0018\u0002FE#\n\u0019\u0006\u0002FZ2\n\u001b\u0016\u0006\u0014\u000e\u0003\u0007\u0014\u001a\u000f$\u000e\u000c\u0001\u0012\u0000\u00181\u0002\u0008\u001f\u0015F\u0003f";
		int length = "$\u000e\u000c\u0001\u0012\u0000\u0018%\u000e\u001e\u0006\u001d\u001cEy\u0018\u0004\t\u0014\u000b\u0016\u0019\n\u0006\u001c\rX#\u0018WS\u000e$\u000e\u000c\u0001\u0012\u0000\u0018:\n\u0019\u0010\u0019F\u0004\u000f$\u000e\u000c\u0001\u0012\u0000\u00181\u0002\u0008\u001f\u0015F\u0002n\u00148\u001b\u0019\u001a\u001e\u0006Ey\u001b\u000c\u0014\u0014FR>\u0018\u001d\u001f\u0010\u0011\u00118\u001b\u0019\u001a\u001e\u0006Ey\u001b\u000c\u0014\u0014FE8\u0019\u0019\u0003z\rP\u00178\u001b\u0019\u001a\u001e\u0006Ey\u001b\u000c\u0014\u0014FC$\u000e\u001f\u0015\u0018\rZ3\u0018\u0012$\u001b\u0001\u0012\u0002\u0000\u0018;\u0004\u000c\u001d\u0002F[2\u0005\u0018\u0000\u0002mK\u00128\u001b\u0019\u001a\u001e\u0006Ey\u001b\u000c\u0014\u0014FZ8\n\u0003\u0000\u0016$\u000e\u000c\u0001\u0012\u0000\u0018%\u000e\u000b\u0001\u0014\u001b^y\u001b\u0008\u001d\u0015\u0001X0\u0008$\u001f\u000c\u001d\u0015\tD3\u0012;\u0004\u000c\u001d\u0002FE2\n\u001f\u0010\u0019FZ6\t\u0008\u001f\u00138\u001b\u0019\u001a\u001e\u0006Ey\u001b\u000c\u0014\u0014FE8\u001e\u0003\u0017\u0002\t!\u0002\u0008\u0004_\u0006S/\u001f\u00118\u001b\u0019\u001a\u001e\u0006Ey\u001b\u000c\u0014\u0014F_$\t\u0003\u000f$\u000e\u000c\u0001\u0012\u0000\u00181\u0002\u0008\u001f\u0015F\u0002d\t\u0016\u0019\n\u0006\u001c\rX#K\u00063\u000e\u0001\u0006\t\r\u00158\u001b\u0019\u001a\u001e\u0006Ey\u001b\u000c\u0014\u0014FW3\u001d\u000c\u001d\u0012\rR\t!\u0002\u0008\u0004_\u0005Y3\u000e\u00118\u001b\u0019\u001a\u001e\u0006Ey\u001b\u000c\u0014\u0014FR6\u001f\u000c\u0016$\u000e\u000c\u0001\u0012\u0000\u0018%\u000e\u000b\u0001\u0014\u001b^y\u001b\u0008\u001d\u0015\u0001X0\n2\u0005\u0019\u0001\u0008FS3\u0002\u0019\u0008$\u001f\u000c\u001d\u0015\tD3\u0013$\u000e\u000c\u0001\u0012\u0000\u0018%\u000e\u001e\u0006\u001d\u001cEy\u0018\u0004\t\u0014\u00138\u001b\u0019\u001a\u001e\u0006Ey\u0007\u0002\u0012\u001f\u001b\u0018#\u0002\u0019\u001f\u0014\u00128\u001b\u0019\u001a\u001e\u0006Ey\u001b\u000c\u0014\u0014FF%\u0004\u0015\n\n?\u000e\u0001\u0003_\u0004Y6\u0005\u001e\u00125\u0004\u0002\u0018\u0002FE#\n\u0019\u0006\u0002FZ2\n\u001b\u0016\u0006\u0014\u000e\u0003\u0007\u0014\u001a\u000f$\u000e\u000c\u0001\u0012\u0000\u00181\u0002\u0008\u001f\u0015F\u0003f".length();
		char pieceLength = '\u0013';
		int key = 68;
		boolean secondBlock = false;
		int index = -1;
		while (true) {
			index++;
			char[] chars = data.substring(index, index + pieceLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 19;
					break;
				case 1:
					mask = 47;
					break;
				case 2:
					mask = 41;
					break;
				case 3:
					mask = 55;
					break;
				case 4:
					mask = 53;
					break;
				case 5:
					mask = 44;
					break;
				default:
					mask = 114;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[next++] = new String(chars).intern();
			index += pieceLength;
			if (index < length) {
				pieceLength = data.charAt(index);
				continue;
			}
			if (secondBlock) {
				break;
			}
			secondBlock = true;
			data = "lFDIZHPfFDI\u0017D\u0017xJQH\u0017N\u001bzG@_\u000elFDIZHPyJ@W]\u000eN\u0015pSQRVN\r1SD\\\\\u000e\u001a~WDYXS\u001b\u0007zGLOPO\u0010\u0014pSQRVN\r1SD\\\\\u000e\u0019zM@IXL\u0011lSIZJHPsLDUJ\u000e\u0011oFK\u0006{FINAE\u0006lJK\\UE\u0012lSIZJHPsLDUJ\u000e\u0012vPQH\rsLDUJ\u000e\u0008zQVRVN\u0015pSQRVN\r1SD\\\\\u000e\u000e~PVLVR\u001a\nsLDUJ\u000e\u0008vFR\u0004{VDW\u0012pSQRVN\r1SD\\\\\u000e\u0018pMQH\riJ@L\u0017P\u000czULTLS\u0013pSQRVN\r1SD\\\\\u000e\u000boGDO\\\u0015pSQRVN\r1SD\\\\\u000e\rz@PIPT\u0007\u0012lFDIZHPzQWTK\u000e\nvWI^\u0011pSQRVN\r1SD\\\\\u000e\u0013vPF\u00062G@YLG\u000elFDIZHPrBQXQ\u000eN\u0012sLDUJ\u000e\u0018vOQ^K\u000e\u0012~A@W\u000elFDIZHPrBQXQ\u000eO\u000flFDIZHPyJ@W]\u000eK-";
			length = "lFDIZHPfFDI\u0017D\u0017xJQH\u0017N\u001bzG@_\u000elFDIZHPyJ@W]\u000eN\u0015pSQRVN\r1SD\\\\\u000e\u001a~WDYXS\u001b\u0007zGLOPO\u0010\u0014pSQRVN\r1SD\\\\\u000e\u0019zM@IXL\u0011lSIZJHPsLDUJ\u000e\u0011oFK\u0006{FINAE\u0006lJK\\UE\u0012lSIZJHPsLDUJ\u000e\u0012vPQH\rsLDUJ\u000e\u0008zQVRVN\u0015pSQRVN\r1SD\\\\\u000e\u000e~PVLVR\u001a\nsLDUJ\u000e\u0008vFR\u0004{VDW\u0012pSQRVN\r1SD\\\\\u000e\u0018pMQH\riJ@L\u0017P\u000czULTLS\u0013pSQRVN\r1SD\\\\\u000e\u000boGDO\\\u0015pSQRVN\r1SD\\\\\u000e\rz@PIPT\u0007\u0012lFDIZHPzQWTK\u000e\nvWI^\u0011pSQRVN\r1SD\\\\\u000e\u0013vPF\u00062G@YLG\u000elFDIZHPrBQXQ\u000eN\u0012sLDUJ\u000e\u0018vOQ^K\u000e\u0012~A@W\u000elFDIZHPrBQXQ\u000eO\u000flFDIZHPyJ@W]\u000eK-".length();
			pieceLength = '\u0019';
			key = 12;
			index = -1;
		}
		strings = decoded;
	}

	// CONSTRUCTOR
	public MainFrame(String[] args) {
		super(1, strings[29]);
		LogConfig.appLogger.debug(strings[1] + args.length);
		for (int i = 0; i < args.length; i++) {
			if (args[i].startsWith(strings[6])) {
				fileArg = args[i].substring(3);
			}
			if (args[i].equals(strings[52])) {
				settingsThread = new Settings();
				settingsThread.start();
			}
			LogConfig.appLogger.debug(strings[18] + i + strings[9] + args[i]);
		}
		settings.setDefaults(ChapterConfig.DEFAULTS);
		settings.setPrimaryOption(false);
		settings.setSecondaryOption(false);
		if (settings.getVariant().equals(strings[19])) {
			settings.setPrimaryOption(true);
			settings.setSecondaryOption(true);
		}
		if (settings.getVariant().equals(strings[25])) {
			settings.setSecondaryOption(true);
		}
		settings.setDefault(strings[44], strings[45]);
		settings.setBoolean(strings[23], false);
		init();
		splash.setProgress(40, strings[8]);
		toolBar.add(noteButton);
		toolBar.add(saveButton);
		toolBar.add(openButton);
		splash.setProgress(50, strings[41]);
		splash.setProgress(60, strings[38]);
		loader = new StartupTask(this);
		loader.launch();
	}

	// PUBLIC
	@Override
	public boolean ensurePanel(int index, boolean force) {
		// wait for the startup task unless forced
		if (!force && loader.isRunning()) {
			try {
				loader.waitFor();
			} catch (Exception e) {
				LogConfig.appLogger.debug(e);
			}
		}
		if (documentView == null) {
			documentView = new ThumbnailTask(this, (SearchEditor) editor, searchManager);
			// an item chosen sets the menus' items as their menus do, so their keys work with the menus unopened
			documentView.getController().addSelectionListener(event -> {
				for (JMenu menu : new JMenu[] { fileMenu, editMenu, viewMenu })
					menuSelected(new MenuEvent(menu));
			});
		}
		if (force || getContentPane().isAncestorOf(documentView)) {
			return true;
		}
		if (!closePanel()) {
			StatusMessages.show(strings[30]);
			return false;
		}
		getContentPane().add(documentView, strings[31]);
		validate();
		repaint(0, 0, getSize().width, getSize().height);
		return true;
	}

	@Override
	public boolean canClose() {
		if (getContentPane().isAncestorOf(documentView) && !documentView.confirmClose()) {
			return false;
		}
		if (getContentPane().isAncestorOf(pendingPanel)) {
			if (!pendingPanel.canClose()) {
				return false;
			}
			pendingPanel.close();
		}
		return true;
	}

	@Override
	public boolean closePanel() {
		if (!canClose()) {
			return false;
		}
		if (getContentPane().isAncestorOf(documentView)) {
			getContentPane().remove(documentView);
		}
		showSearchDialog(database.isTableHidden());
		getRootPane().setDefaultButton(defaultButton);
		repaint(0, 0, getSize().width, getSize().height);
		return true;
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public CollectionStats getCurrentSelection() {
		if (documentView != null && getContentPane().isAncestorOf(documentView)) {
			return documentView.getStats();
		}
		return null;
	}

	@Override
	public int getRowCount(int mode) {
		if (documentView != null) {
			return documentView.getRowCount(mode);
		}
		return -1;
	}

	@Override
	public SettingsCallbacks getActiveView() {
		if (getContentPane().isAncestorOf(documentView)) {
			return (SettingsCallbacks) documentView;
		}
		return null;
	}

	@Override
	public void refreshView() {
		documentView.update();
	}

	@Override
	public void showOptionsDialog(int tab) {
		if (!canClose()) {
			return;
		}
		TreeDialog dialog = new TreeDialog(this, settings.getString(strings[27]));
		dialog.addPage(strings[37], new OptionsPanel4());
		dialog.addPage(strings[4], new DisplayOptionsPanel4());
		dialog.addPage(strings[48], new SyncPage(strings[42]));
		dialog.addPage(strings[5], new SortOptionsPanel(new ChapterSearch()));
		dialog.addPage(strings[10], new ExportFieldsPanel());
		dialog.addPageInCategory(strings[22], strings[35], new OptionsPanel5(
		    database));
		dialog.addPageInCategory(strings[49], strings[43],
		    new PasswordOptionsPanel(database));
		dialog.addPage(strings[14], new SettingsPanel2());
		dialog.addPage(strings[46], new FontSettingsPanel());
		dialog.addPage(strings[51], new GeneralOptionsPanel());
		dialog.addPage(strings[7], new PageOptionsPanel(10));
		dialog.addPage(strings[28], new ProxyOptionsPanel());
		dialog.addPage(strings[20], new AdvancedOptionsPanel());
		dialog.addPage(strings[16], new ImportPanel());
		dialog.sizeFor(true, tab, new int[] { 0 }, new int[] { 0, 11 });
		if (dialog.isConfirmed()) {
			refreshAll();
		}
		dialog.dispose();
		settings.setBoolean(strings[11], false);
	}

	@Override
	public void resetPanels() {
		AppContext.getInstance().reload();
		if (editor == null) {
			editor = new SearchEditor(this);
			editor.setTitle(strings[13]);
			editor.initialize();
			editor.addEditObserver((EditObserver) this);
		}
		if (searchManager == null) {
			searchManager = new EditHost(this);
			searchManager.setTitle(strings[54]);
		}
		showSearchDialog(database.isTableHidden());
		pendingPanel = null;
		documentView = null;
	}

	@Override
	public void showAbout() {
		HelpSupport.showPanelWithText(this, strings[29]);
	}

	@Override
	public void exportDocument2() {
		if (!canClose()) {
			return;
		}
		setBusy(true);
		ChapterSearch.reset();
		ensurePanel(-1, false);
		documentView.getRowCount(settings.getInt(strings[26], 0));
		editor.setSearchField(51);
		editor.setText("");
		documentView.search(editor.getText(), false);
	}

	/** Shows all the books of a collection just opened. */
	@Override
	public void databaseOpened() {
		// the details window of the last collection's book closes (it stayed on a book the collection opened has not)
		if (documentView instanceof ThumbnailTask)
			((ThumbnailTask) documentView).closeOthers();
		super.databaseOpened();
		reloadCurrent();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Component source = (Component) e.getSource();
		super.actionPerformed(e);
		String command = e.getActionCommand();
		if (command.equals(strings[36])) {
			settings.setPrimaryOption(false);
			settings.setSecondaryOption(false);
			if (settings.getVariant().equals(strings[39])) {
				settings.setPrimaryOption(true);
				settings.setSecondaryOption(true);
			}
			if (settings.getVariant().equals(strings[12])) {
				settings.setSecondaryOption(true);
			}
			if (!ensureLoggedIn(strings[19])) {
				setActive(true);
			}
		}
	}

	@Override
	public void handleCommand(String command) {
		if (command.equals(strings[21])) {
			toggleMode();
		}
		if (command.equals(strings[24])) {
			if (editButton.getActionCommand().equals(strings[40])) {
				documentView.update();
			}
			documentView.toggleEditing();
		}
		if (command.equals(strings[53])) {
			searchManager.setMatchMode(0);
		}
		if (command.equals(strings[55])) {
			searchManager.setMatchMode(1);
		}
		if (command.equals(strings[2])) {
			searchManager.setMatchMode(2);
		}
		if (command.equals(strings[3])) {
			editor.setSearchField(49);
		}
		if (command.equals(strings[34])) {
			editor.setSearchField(0);
		}
		if (command.equals(strings[17])) {
			editor.setSearchField(43);
		}
		if (command.equals(strings[32])) {
			editor.setSearchField(51);
		}
		if (command.equals(strings[56])) {
			editor.setSearchField(52);
		}
		if (command.equals(strings[47])) {
			if (!prevButton.isEnabled()) {
				return;
			}
			documentView.showPrevious();
		}
		if (command.equals(strings[15])) {
			if (!nextButton.isEnabled()) {
				return;
			}
			documentView.showNext();
		}
	}

	@Override
	public void openFromDialog(CommandSource source) {
		if (!canClose()) {
			return;
		}
		// search field 43 only accepts digits
		if (editor.getSearchField() == 43) {
			if (!StringUtils.isDigits(editor.getRawText())) {
				Dialogs.showError(this, null, settings.getString(strings[33]),
				    settings.getString(strings[50]));
				return;
			}
		}
		String query = editor.getText();
		if (TextUtil.isBlank(query)) {
			return;
		}
		setBusy(true);
		ChapterSearch.reset();
		ensurePanel(-1, false);
		documentView.getRowCount(settings.getInt(strings[0], 0));
		documentView.search(query, false);
	}

	/** Lends and takes back the copies of the book selected (the Loans button of the results). */
	@Override
	public void showLoanDialog() {
		CollectionStats result = getCurrentSelection();
		if (result == null || result.getSelectedRow() == -1) {
			return;
		}
		// the book as stored: one another program on the server deleted since is lent no more (a loan was stored for no book)
		BookObject book = ((BookSource) database).getBook(((BookObject) result.getObject(result.getSelectedRow())).getRowKey());
		if (book == null) {
			// or the connection is lost (the server has stopped): said, as a search says it
			if (!database.isOpen())
				getStatusBar().setMessage("status.nodatabase");
			return;
		}
		EntryEditDialog2 dialog = new EntryEditDialog2(this, settings.getText("books.loans.title"), book.getCopies(),
		    settings.format("books.title.author", new Object[] { book.getTitle(), book.getAuthor() }));
		dialog.loadEntries(book.getRowKey());
		dialog.initNote(book.getUserNumber(), book.getRowKeyStr());
		dialog.setVisible(true);
		dialog.dispose();
	}

	/** @return whether a database is open */
	public static boolean isDatabaseOpen() {
		return database != null && database.isOpen();
	}

	public JButton getDefaultButton() {
		return defaultButton;
	}

	public void setDefaultButton(JButton button) {
		defaultButton = button;
	}

	/** @return whether the program is of an edition (the variant its start class gives) */
	static boolean hasTitle(MainFrame frame, String variant) {
		return settings.getVariant().equals(variant);
	}
}
