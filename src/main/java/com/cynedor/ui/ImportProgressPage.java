package com.cynedor.ui;

import com.cynedor.util.BackgroundTask;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.ui2.ProgressPanel2;
import com.cynedor.f.wizard.WizardPage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Progress page of the import wizard. Starts the background task when the
 * page is entered and reports its outcome.
 * <p/>
 * This page does not allow wizard advance.
 *
 * @see ImportWizard
 */
class ImportProgressPage extends WizardPage
		implements ActionListener, ItemSelectionListener {
	/** background task */
	private BackgroundTask task;

	/** parent dialog for this page */
	final ImportWizard owner;

	/**
	 * Creates a new {@code ImportProgressPage}.
	 *
	 * @param owner the parent dialog for this page.
	 */
	public ImportProgressPage(ImportWizard owner) {
		super(Settings2.getInstance().getString(strings[15]), Settings2.getInstance().getString(strings[12]));
		this.owner = owner;
		final JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout(0, 10));
		owner.progressPanel = new ProgressPanel2(0, 100);
		panel.add(owner.progressPanel, strings[4]);
		add(panel, strings[1]);
		advanceAllowed = false;
		complete = false;

		ImportWizard.wizardOf(owner).getModel().bind(
				strings[2],
				strings[6]);
	}

	@Override
	public void onEnter() {
		final Object isComplete = getState().getValue(strings[9]);
		if (isComplete != null) {
			return;
		}

		task = new ConfigWriteTask(this);
		task.addListener(this);
		task.start();
	}

	@Override
	public String getHelpText() {
		return strings[0];
	}

	@Override
	public boolean canLeave(boolean next) {
		return true;
	}

	@Override
	public void onItemRemoved(ProgressEvent e) {
		final ProgressEventRunnable runnable = new ProgressEventRunnable(this, e);
		try {
			SwingUtilities.invokeAndWait(runnable);
		}
		catch (Exception ignored) {
		}
	}

	@Override
	public void onItemAdded(ProgressEvent e) {
		String caption = strings[7];
		caption += ReaderDatabase.getInstance().getName();
		caption += strings[8] + getState().getValue(strings[16]);
		caption += strings[10];

		if (e.getError() != null) {
			LogConfig.appLogger.debug(e.getError(), e.getError());
			final String msg = e.getError().getMessage();
			if (TextUtil.isBlank(msg) || msg.indexOf(strings[3]) == -1) {
				ErrorLog.showError(
						ImportWizard.getDialog(owner),
						caption + e.getDescription(),
						e.getError());
			}
			else {
				Dialogs.showMessage(
						ImportWizard.getDialog(owner),
						null,
						caption + ImportWizard.getSettings().getString(strings[11]),
						ImportWizard.getSettings().getString(strings[5]));
			}
		}
		else {
			Dialogs.showMessage(
					ImportWizard.getDialog(owner),
					null,
					caption + e.getDescription(),
					ImportWizard.getSettings().getString(strings[14]));
		}
	}

	@Override
	public Component getComponent() {
		return ImportWizard.getDialog(owner);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Component c = (Component) e.getSource();
	}

	@Override
	public boolean canCancel() {
		owner.progressPanel.setMessage(strings[13]);
		owner.progressPanel.increment();
		if (task != null) {
			task.cancel();
		}
		return true;
	}

	/**
	 * Sets the completion flag of the given page.
	 */
	static boolean setComplete(ImportProgressPage page, boolean complete) {
		page.complete = complete;
		return complete;
	}

	private static final String[] strings;

	static {
		String[] decoded = new String[17];
		int count = 0;
		String packed = "Xhvn\u0004,\u000cR\u0006shtjO)\u0007Thn\u007fC7\u001a\u0008~b:mZ:\nU\u0005~bhjB\u000bChnkZu\u001dYyv{\u0003Bxt\tchnkZ{\u0006V-\u0004\u0010dt>\tCxy}O>\rUi\u0002\n\u0007";
		int packedLength = packed.length();
		char chunkLength = '\b';
		int position = -1;
		int key = 9;
		boolean lastPart = false;
		while (true) {
			++position;
			char[] ch = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				ch[index] = (char) (ch[index] ^
						(key ^ (index % 7 == 0 ? 57 : index % 7 == 1 ? 4 : index % 7 == 2 ? 19 : index % 7 == 3 ? 23 : index % 7 == 4 ? 35 : index % 7 == 5 ? 82 : 96)));
				++index;
			} while (index < ch.length);
			decoded[count++] = new String(ch).intern();
			position += chunkLength;
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			// the second packed block uses its own chunk length and key
			packed = "3\r\u0018\u0014>J&?\u0003\u0008\u000f*Ym\u0015\"\t\u000f\n;\u0014z$\u0002U\u001b.Ik#\u0005\u000b\u000b\"Uf\u0010\"\t\u000f\n;\u0014z$\u0002U\u001c*Tk4\u0000\u000b\"\t\u000f\n;\u0014|8\u0018\u0017\u001a\u000f\"\t\u000f\n;\u0014z$\u0002U\u000b\"Nd4\t5\r\u000f\u001eeHg>\u0018";
			packedLength = packed.length();
			chunkLength = '\u000e';
			position = -1;
			key = 104;
			lastPart = true;
		}
		strings = decoded;
	}
}
