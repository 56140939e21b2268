package com.cynedor.ui;

import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.ui2.ProgressPanel2;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

class ConfigPage extends WizardPage implements ActionListener, ItemSelectionListener {

	final SettingsDialog owner;
	private BackgroundTask worker;

	public ConfigPage(SettingsDialog gd) {
		super(Settings2.getInstance().getString(strings[6]), // title
				Settings2.getInstance().getString(strings[8]));
		this.owner = gd;

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		owner.progressPanel = new ProgressPanel2();
		owner.progressPanel.setMessage(strings[3]);
		panel.add(owner.progressPanel, strings[13]);
		add(panel, strings[14]);

		advanceAllowed = false;
		complete = false;

		SettingsDialog.wizardOf(owner).getModel().bind(strings[11], strings[0]);

	}

	@Override
	public void onEnter() {
		if (getState().get(strings[7]) != null) {
			return;
		}
		// start export task
		worker = new ExportTask(this);
		worker.addListener(this);
		worker.start();
	}

	@Override
	public String getHelpText() {
		return strings[1];
	}

	@Override
	public boolean canLeave(boolean forward) {
		return true;
	}

	@Override
	public void onItemRemoved(ProgressEvent e) {
		ProgressUpdater u = new ProgressUpdater(this, e);
		try {
			SwingUtilities.invokeAndWait(u);
		} catch (Exception we) {
		}
	}

	@Override
	public void onItemAdded(ProgressEvent e) {
		String flag = AppContext.getSessionKey();
		String msgDetail = strings[10]
				+ ReaderDatabase.getInstance().getName() + strings[2]
				+ getState().get(strings[9]) + strings[15];
		if (e.getError() != null) {
			// there's been a problem, show it in an error dialog
			LogConfig.appLogger.debug(e.getError(), e.getError());
			String m = e.getError().getMessage();
			if (!TextUtil.isBlank(m) && m.indexOf(strings[12]) != -1) {
				m = SettingsDialog.getSettings().getString(strings[16]);
				Dialogs.showMessage(SettingsDialog.getDialog(owner), null, msgDetail + m,
						SettingsDialog.getSettings().getString(strings[5]));
				if (flag != null) {
					ErrorLog.showError(SettingsDialog.getDialog(owner), msgDetail + e.getText(), e
							.getError());
				}
			} else {
				// some other cause, show the error
				ErrorLog.showError(SettingsDialog.getDialog(owner), msgDetail + e.getText(), e
						.getError());
			}
			if (flag == null) {
				return;
			}
		}
		// informational message
		Dialogs.showMessage(SettingsDialog.getDialog(owner), null, msgDetail + e.getText(),
				SettingsDialog.getSettings().getString(strings[17]));
	}

	@Override
	public Component getComponent() {
		return SettingsDialog.getDialog(owner);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Component source = (Component) e.getSource();
	}

	@Override
	public boolean canCancel() {
		owner.progressPanel.setMessage(strings[4]);
		owner.progressPanel.increment();
		if (worker != null) {
			worker.cancel();
		}

		return true;
	}

	private static final String[] strings;
	static {
		String[] s = new String[18];
		int i = 0;
		String data = "bDDmWW\u000b\nyTEp\u0018V\u0017eDY\u00041EF \u0010sPJkCU\\cDG.EQ\u0013cE";
		int dataLength = data.length();
		char chunkLength = 7;
		int pos = -1;
		int key = 111;
		boolean lastPart = false;
		for (;;) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 126;
					break;
				case 1:
					mask = 94;
					break;
				case 2:
					mask = 70;
					break;
				case 3:
					mask = 111;
					break;
				case 4:
					mask = 89;
					break;
				case 5:
					mask = 74;
					break;
				default:
					mask = 29;
					break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			s[i++] = new String(chars).intern();
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			// switch to the second encoded block
			data = "2\u0011\u000b*\u0002\u0014\u001d\"\u0005\u0006o\u0014\u0005]3\u0015\u0004\u000c2\u0011\u000b*\u0002\u0014\u001d$\u0019\u001c-\u0012\u00102\u0011\u000b*\u0002\u0014\u001d\"\u0005\u0006o\u0003\rG<\u0015\u00044\u001f\u0006$\u00162\u0011\u000b*\u0002\u0014\u001d\"\u0005\u0006o\u0013\u0001@3\u0002\u00011\u0003\r\\>\u0004 \u0011\u001c)\n\u0012\u0011\u000b*\u0002\u0014\u0013?\u0016H\u0003\"\u0005\u0006\u0008\u001e\u001fH2\u0007\u0005P5\u0005\u001e\u001f\u001a5\u001f\u0006\u0013\u0015\u00065\u0012\u0016\u0002jz\u000e2\u0011\u000b*\u0002\u0014\u001d>\u001f\u001b1\u0016\u0007V\u000c2\u0011\u000b*\u0002\u0014\u001d$\u0019\u001c-\u0012";
			dataLength = data.length();
			chunkLength = 17;
			pos = -1;
			key = 46;
			lastPart = true;
		}
		strings = s;
	}

	static boolean setRunning(ConfigPage page, boolean a) {
		page.complete = a;
		return a;
	}

}
