package com.cynedor.chapter;

import com.cynedor.ui.AppContext;
import com.cynedor.ui.SyncPage;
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
			boolean ok = window.getFileArg() != null;
			if (ok) {
				LogConfig.appLogger.debug(strings[2] + window.getFileArg());
				if (window.getFileArg().startsWith("\"")) {
					if (window.getFileArg().endsWith("\"")) {
						window.setFileArg(window.getFileArg().substring(1, window
								.getFileArg().length()-1));
					}
				}
				File f = new File(window.getFileArg());
				LogConfig.appLogger.debug(strings[16]
						+ f.getAbsolutePath());
				LogConfig.appLogger.debug(strings[8] + f.exists());
				// a missing file only skips opening the book outside quiet mode
				boolean open = true;
				if (!f.exists()) {
					Object[] args = { window.getFileArg() };
					Dialogs.showMessage(null, null,
							MainFrame.resources.format(strings[3], args),
							MainFrame.resources.getString(strings[10]));
					open = quiet;
				}

				if (open) {
					MainWindow.setDatabase(AppContext.ownCollection(new BookSource(window.getFileArg(), false), window.getFileArg()));
					LogConfig.appLogger.debug(strings[1] + MainWindow.getSession().getPath());
				}
				// none opened (a missing file, another program's): the collection the settings name (as Open Collection's)
				if (quiet || !MainWindow.isDatabaseOpen())
					MainWindow.setDatabase(AppContext.ownCollection(new BookSource()));

			}
			else
				MainWindow.setDatabase(AppContext.ownCollection(new BookSource()));
			if (MainWindow.isDatabaseOpen()) {
				if (MainWindow.getDatabase().getAccessMode()==2) {
					window.getStatusBar().setEnabled(false);
					MainWindow.setDatabase(MainWindow.getCatalog());
					window.getExportAction().setEnabled(MainFrame.resources.getBoolean(strings[7], true));
				}
			}
			if (!MainWindow.isDatabaseOpen()) {
				return null;
			}
			window.resetView();
			window.showRecord(51, true);
			if (!MainFrame.resources.getBoolean(strings[6], true))
				return null;
			SwingUtilities.invokeLater(uiUpdate);
			BackgroundTask task = window.loadSelection();
			if (task != null) task.execute();
			window.getRecordView().refresh();
		} catch (Exception x) {
			LogConfig.appLogger.debug(x, x);
		}
		return null;
	}

	@Override
	public void finished() {
		boolean quiet = BookSource.isQuiet();
		window.setBusy(true);
		if (MainWindow.getSessionKey() != null) {
			window.showSearchDialog(MainWindow.getDatabase().isTableHidden());
			window.showSearchDialog(MainWindow.getDatabase().isTableHidden());
		}
		window.getSplash().setProgress(90, strings[11]);
		window.setDefaultButton(new JButton());
		window.getDefaultButton().setDefaultCapable(true);
		if (MainWindow.isDatabaseOpen()) {
			if (MainFrame.resources.getBoolean(strings[12], true)) {
				window.showRecord(window.getSearchView().getView(), false);
				window.refreshView();
				if (quiet)
					window.getStatusBar().setMessage(strings[0]);
			}
		} else
			window.getStatusBar().setMessage(strings[0]);
		window.setVisible(true);
		window.getSplash().setProgress(100, strings[14]);
		window.getSplash().close();
		window.setBusy(false);
		if (!MainFrame.resources.isRegistered()) {
			TrialDialog trialDialog = new TrialDialog(window);
			trialDialog.setVisible(true);
			if (trialDialog.getAccepted()) {
				window.setLicensed(true);
				return;
			}
		}
		if (!MainWindow.isDatabaseOpen()) {
			window.showStartPage();
			if (quiet)
				window.showWelcome();
		} else
			window.showWelcome();
		if (MainFrame.resources.getBoolean(strings[4], true)) {
			TipOfDayDialog dialog = new TipOfDayDialog(window);
			dialog.setVisible(true);
		}
		SyncPage.checkAtStart("books.version");
		if (!MainFrame.resources.getBoolean(strings[9], false)) {
			try {
				BrowserLauncher.launch(MainFrame.resources.getString(strings[13]));
			} catch (IOException e) {
				// ignore
			}
			MainFrame.resources.setBoolean(strings[15], true);
		}
		if (window.getBookCount()==0&&MainFrame.resources.getBoolean(strings[5], false))
			window.showSearchDialog(false);
		if (window.getScraperPanel()!=null) {
			window.getScraperPanel().refresh();
		}
	}

	static private final String[] strings = decodeStrings();

	// The strings are stored XOR-encoded as two blocks of length-prefixed entries.
	private static String[] decodeStrings() {
		String[] decoded = new String[17];
		int count = decodeBlock("#<cQ\u007fnc\"-cAs\u0016\u001f8gKoym$ g\u0005ir!<-aQcr#p&\u0013'nIo~99'l\u0005d| 5,\"Jd=98-\"Fep 1&f\u0005ft#5r\"\u00122'mNy3+9$g\u000bgt>#!lB", '\f', 53, decoded, 0);
		decodeBlock("\u000c\tZ~\u000cF\u0011\u0019\u0012^xR\u0013\u000b\u0014K\u007fV@\u0015V\u0001_yMV\u0004\u000c\u0001FbE\u0014\u000b\u0014K\u007fV@\u0015V\u0012OnMG\u0001\u000bNFbCQ\u0016\u0019\u0003IhQFK\n\u0005KiM[\t\u0001NOuRZ\u0017\u000c\r>\tFh\u0002P\u001d\u0011\u0013^~\u0018\u0015\r\u001e\tX~VG\u0010\u0016NNbLP\u0018\u001a\u000fEfQ\u001b\u0003\u0011\u000cO#O\\\u0016\u000b\tDj\u000cA\u000c\u000c\u000cO\u0012\u000b\u0010FlQ]K\u001a\u000fEfQ\u001b\u0013\u0011\u0005]~\u0011\u000b\u0014K\u007fV@\u0015V\u0016ChU\u001b\u0016\u0010\u000f]\u000b\r\u0012F#UP\t\u001b\u000fGh\u000c\u000b\u0010FlQ]K\n\u0005Ki[\r\u001e\tX~VG\u0010\u0016NNbLP\u0011;\u000fFaGV\u0011\u0011\u000fD-D\\\t\u001dZ\n", '\f', 29, decoded, count);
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
