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

		SettingsDialog.getWizard(owner).getController().bind(strings[11], strings[0]);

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
		String flag = AppContext.getFlag();
		String msgDetail = strings[10]
				+ AppContext.current().getName() + strings[2]
				+ getState().get(strings[9]) + strings[15];
		if (e.getError() != null) {
			// there's been a problem, show it in an error dialog
			LogConfig.appLogger.debug(e.getError(), e.getError());
			String m = e.getError().getMessage();
			if (!TextUtil.isEmpty(m) && m.indexOf(strings[12]) != -1) {
				m = SettingsDialog.messages().getString(strings[16]);
				Dialogs.showMessage(SettingsDialog.getFrame(owner), null, msgDetail + m,
						SettingsDialog.titles().getString(strings[5]));
				if (flag != null) {
					ErrorLog.showError(SettingsDialog.getFrame(owner), msgDetail + e.getText(), e
							.getError());
				}
			} else {
				// some other cause, show the error
				ErrorLog.showError(SettingsDialog.getFrame(owner), msgDetail + e.getText(), e
						.getError());
			}
			if (flag == null) {
				return;
			}
		}
		// informational message
		Dialogs.showMessage(SettingsDialog.getFrame(owner), null, msgDetail + e.getText(),
				SettingsDialog.texts().getString(strings[17]));
	}

	@Override
	public Component getComponent() {
		return SettingsDialog.getFrame(owner);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Component source = (Component) e.getSource();
	}

	@Override
	public boolean canCancel() {
		owner.progressPanel.setMessage(strings[4]);
		owner.progressPanel.stop();
		if (worker != null) {
			worker.cancel();
		}

		return true;
	}

	private static final String[] strings;
	static {
		String[] s = new String[18];
		int i = 0;
		String data = "";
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
			data = "";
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
