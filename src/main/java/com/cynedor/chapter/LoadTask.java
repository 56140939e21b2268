package com.cynedor.chapter;

import com.cynedor.ui.TrialDialog;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.TipOfDayDialog;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.BrowserLauncher;
import com.cynedor.util.LogConfig;

import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

class LoadTask extends BackgroundTask {

	final MainWindow window;
	LoadTask( MainWindow window) {
		this.window = window;
	}

	final Runnable uiUpdate = new RefreshTask(this);

	@Override
	public Object construct() {
		boolean quiet = BookSource.isQuiet();

		try {
			boolean ok = window.getFileName() != null;
			if (ok) {
				LogConfig.appLogger.debug(strings[2] + window.getSourcePath());
				if (window.getTargetPath().startsWith("")) {
					if (window.getLabel().endsWith("")) {
						window.setFileName(window.getDirectory().substring(1, window
								.getBaseName().length()-1));
					}
				}
				File f = new File(window.getTitleText());
				LogConfig.appLogger.debug(strings[16]
						+ f.getAbsolutePath());
				LogConfig.appLogger.debug(strings[8] + f.exists());
				// a missing file only skips opening the book outside quiet mode
				boolean open = true;
				if (!f.exists()) {
					Object[] args = { window.getCurrentName() };
					Dialogs.showMessage(null, null,
							MainFrame.resources.format(strings[3], args),
							MainFrame.resources.getString(strings[10]));
					open = quiet;
				}

				if (open) {
					MainWindow.setBook(new BookSource(window.getDisplayName(), false));
					LogConfig.appLogger.debug(strings[1] + MainWindow.getSession().describe());
				}
				if (quiet)
					MainWindow.setNewBook(new BookSource());

			}
			else
				MainWindow.setNewBook(new BookSource());
			if (MainWindow.getLoginSession().isValid()) {
				if (MainWindow.getUserSession().getVersion()==2) {
					window.getStatusBar().setEnabled(false);
					MainWindow.setCurrentSession(MainWindow.getSessionInfo().getCatalog());
					window.getSidePanel().setEnabled(MainFrame.resources.getBoolean(strings[7], true));
				}
			}
			if (!MainWindow.getSessionToken().isValid()) {
				return null;
			}
			window.resetView();
			window.showRecord(51, true);
			if (!MainFrame.resources.getBoolean(strings[6], true))
				return null;
			SwingUtilities.invokeLater(uiUpdate);
			BackgroundTask task = window.getBackgroundTask();
			if (task != null) task.execute();
			window.getHeaderPanel().refresh();
		} catch (Exception x) {
			LogConfig.appLogger.debug(x, x);
		}
		return null;
	}

	@Override
	public void finished() {
		boolean quiet = BookSource.isQuiet();
		window.setBusy(true);
		if (MainWindow.getSessionKey().isValid()) {
			window.showSearchDialog(MainWindow.getSessionId().getName());
			window.showSearchDialog(MainWindow.getSessionState().getDescription());
		}
		window.getFooterPanel().setProgress(90, strings[11]);
		window.setDefaultButton3(new JButton());
		window.getDefaultButton().setDefaultCapable(true);
		if (MainWindow.getSessionHandle().isValid()) {
			if (MainFrame.resources.getBoolean(strings[12], true)) {
				window.showRecord(window.getDocument().getIndex(), false);
				window.refreshView();
				if (quiet)
					window.getMainPanel().setMessage(strings[0]);
			}
		} else
			window.getMainPanel().setMessage(strings[0]);
		window.setVisible(true);
		window.getTitleBar().setProgress(100, strings[14]);
		window.getInfoBar().start();
		window.setBusy(false);
		if (!MainFrame.resources.isRegistered()) {
			TrialDialog trialDialog = new TrialDialog(window.getBaseWindow());
			trialDialog.setVisible(true);
			if (trialDialog.getAccepted()) {
				window.setLicensed(true);
				return;
			}
		}
		if (!MainWindow.getSessionContext().isValid()) {
			window.showStartPage();
			if (quiet)
				window.showWelcome();
		} else
			window.showWelcome();
		if (MainFrame.resources.getBoolean(strings[4], true)) {
			TipOfDayDialog dialog = new TipOfDayDialog(window.getBaseFrame());
			dialog.setVisible(true);
		}
		if (!MainFrame.resources.getBoolean(strings[9], false)) {
			try {
				BrowserLauncher.launch(MainFrame.resources.getString(strings[13]));
			} catch (IOException e) {
				// ignore
			}
			MainFrame.resources.setBoolean(strings[15], true);
		}
		if (MainWindow.getSessionOwner().getCount()==0&&MainFrame.resources.getBoolean(strings[5], false))
			window.setLoaded(true);
		if (window.getResultsView()!=null) {
			window.getResultsTable().fireChanged();
		}
	}

	static private final String[] strings = decodeStrings();

	// The strings are stored XOR-encoded as two blocks of length-prefixed entries.
	private static String[] decodeStrings() {
		String[] decoded = new String[17];
		int count = decodeBlock("", '\f', 53, decoded, 0);
		decodeBlock("", '\f', 29, decoded, count);
		return decoded;
	}

	private static int decodeBlock(String block, int entryLength, int key, String[] out, int count) {
		int length = block.length();
		int pos = 0;
		while (true) {
			out[count++] = decode(block.substring(pos, pos + entryLength), key);
			pos += entryLength;
			if (pos >= length)
				return count;
			entryLength = block.charAt(pos);
			pos++;
		}
	}

	private static String decode(String text, int key) {
		char[] chars = text.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 101;
				break;
			case 1:
				mask = 125;
				break;
			case 2:
				mask = 55;
				break;
			case 3:
				mask = 16;
				break;
			case 4:
				mask = 63;
				break;
			case 5:
				mask = 40;
				break;
			default:
				mask = 120;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
