package com.cynedor.chapter;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui.AdvancedOptionsPanel;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.CollectionStats;
import com.cynedor.ui.CommandSource;
import com.cynedor.ui.DelegateOptionsPanel;
import com.cynedor.ui.DisplayOptionsPanel4;
import com.cynedor.ui.EditHost;
import com.cynedor.ui.EditObserver;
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

public class MainFrame extends MainWindow implements ActionListener, EditObserver {
	private JButton defaultButton;
	private BackgroundTask loader;

	private static final String[] strings;

	// Decodes the string table, stored as two encrypted blocks of
	// length-prefixed pieces.
	static {
		String[] decoded = new String[57];
		int next = 0;
		String data = "";
		int length = "".length();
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
			data = "";
			length = "".length();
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
				pathArg = args[i].substring(3);
			}
			if (args[i].equals(strings[52])) {
				settingsTask = new Settings();
				settingsTask.start();
			}
			LogConfig.appLogger.debug(strings[18] + i + strings[9] + args[i]);
		}
		settings.setDefaults(ChapterConfig.DEFAULTS);
		settings.setPrimaryOption(false);
		settings.setSecondaryOption(false);
		if (settings.getMode().equals(strings[19])) {
			settings.setPrimaryOption(true);
			settings.setSecondaryOption(true);
		}
		if (settings.getMode().equals(strings[25])) {
			settings.setSecondaryOption(true);
		}
		settings.setDefault(strings[44], strings[45]);
		settings.setBoolean(strings[23], false);
		splash.setProgress(40, strings[8]);
		toolbar.add(noteButton);
		toolbar.add(saveButton);
		toolbar.add(openButton);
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
			} catch (InterruptedException e) {
				LogConfig.appLogger.debug(e);
			}
		}
		if (documentView == null) {
			documentView = new ThumbnailTask(this, (SearchEditor) editor, searchManager);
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
		showView(database.getMainView());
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
			return documentView;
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
		dialog.addPage(strings[5], new DelegateOptionsPanel(new ChapterSearch()));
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
		dialog.addPage(strings[16], new ChapterOptionsPanel());
		dialog.sizeFor(true, tab, new int[] { 0 }, new int[] { 0, 11 });
		if (dialog.isConfirmed()) {
			refreshAll();
		}
		dialog.dispose();
		settings.setBoolean(strings[11], false);
	}

	@Override
	public void resetPanels() {
		AppContext.getInstance().reset();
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
		showView(database.getInitialView());
		pendingPanel = null;
		documentView = null;
	}

	@Override
	public void showAbout() {
		HelpSupport.showHelp(this, strings[29]);
	}

	@Override
	public void exportDocument2() {
		if (!canClose()) {
			return;
		}
		setBusy(true);
		ChapterSearch.reset();
		documentView.getRowCount(settings.getInt(strings[26], 0));
		editor.setSearchField(51);
		editor.setText("");
		documentView.search(editor.getText(), false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Component source = (Component) e.getSource();
		super.actionPerformed(e);
		String command = e.getActionCommand();
		if (command.equals(strings[36])) {
			settings.setPrimaryOption(false);
			settings.setSecondaryOption(false);
			if (settings.getMode().equals(strings[39])) {
				settings.setPrimaryOption(true);
				settings.setSecondaryOption(true);
			}
			if (settings.getMode().equals(strings[12])) {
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
}
