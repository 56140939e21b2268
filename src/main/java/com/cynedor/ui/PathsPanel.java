package com.cynedor.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.ui2.ProgressPanel;
import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

class PathsPanel extends WizardPage implements ActionListener, ItemSelectionListener {

	protected BackgroundTask worker;
	
	final OptionsDialog2 owner;
		
	private static final String[] strings;
	static {
		// Two encrypted blocks; after the first chunk of a block, every chunk is preceded by its length.
		String[] decoded = new String[52];
		int decodedIndex = 0;
		final String[] blocks = { "r\u0012s]1X5s\u0019\r\u007f\u000foBmAzr\u0012~IzG\u000c{\u0005kDlAzi\u001a~_k\u0004i\u001fpZ\u0013\u007f\u000foBmAz{\u0005kDlAzi\u001a~_k\n\u007f\u000foBmAz{\u001bs\u0010\u007f\u000foBmAzy\u0016qNzY8\u007f\u0013\u0016\u007f\u000foBmAzh\u0002q\u0003{P'y\u0005v]k\\;t", "\u0014~\r\u000f\u0003s\u0013>\u0011=\u0006\u0003e\u0000>\u0007 F\u0001\u0013\u0003s\u0013>\u0011=\u0006\u0000b\u000f4\u0010gN\tg\u00074\u0011\u0012\u0003s\u0013>\u0011=\u0006\u0015b\u00174M/G\no\u0006#\t\t}\u0006#\u0014;A\u0012n\u000e\u0012y\u00022\u0008g]\u0008\u007f\n%\u000f,L\u0012\u0003s\u0013>\u0011=\u0006\u0000b\u0006=\u0007:\u0006\nb\u0010%\u0011\u0003s\u0013>\u0011=\u0006\u0014\u007f\u0005\u007f\u0005&D\u0002n\u0011\n\u0015n\u0002#\u0000!\u0006\u000bj\u001b\u0018\u0003s\u0013>\u0011=\u0006\u0005d\u000f=\u0006*\\\u000fd\r\u007f\u0005&D\u0002n\u0011\u0015\u0003s\u0013>\u0011=\u0006\u0012y\u00022\u0008g]\u0008\u007f\n%\u000f,L\u000b\u0003s\u0013>\u0011=\u0006\u0000b\u000f4\u0004\u0002d\r4\u0015\u0003s\u0013>\u0011=\u0006\u0007y\u00178\u0010=\u0006\u0013e\u0008?\u000c>F\u0012\u0003s\u0013>\u0011=\u0006\u0000b\u0006=\u0007:\u0006\nb\u0010%\u0006\u0000d\u0011<\u0002=\u0010\u0003s\u0013>\u0011=\u0006\t}\u0006#\u0014;A\u0012n\u0007\u0015~\u000e<\u0002;Q\u0011\u0003s\u0013>\u0011=\u0006\u0015n\u0002#\u0000!\u0006\u000bj\u001b\u0006%n\r%\u0006;\u0004\u0016j\u00179\r\u0003s\u0013>\u0011=\u0006\u000ff\u00026\u0006:\r\u0003s\u0013>\u0011=\u0006\u0000d\u0011<\u0002=\u0010\u0003s\u0013>\u0011=\u0006\u000e\u007f\u000e=M/A\nn\u0008\u0016b\u0000%\u0016;M\u0015\r\u0003s\u0013>\u0011=\u0006\u0000d\u000f5\u0006;\u0006\u000en\u00025\u0006;\u0016\u0003s\u0013>\u0011=\u0006\u0016b\u0000%\u0016;M\u0015%\u0005>\u000f-M\u0014\u000b\u000en\u000f!M,P\u0016d\u0011%\u0012\u0003s\u0013>\u0011=\u0006\u000e\u007f\u000e=M/G\no\u0006#\u000e\u0007y\u00178\u0010=\u0006\u0013e\u0008?\u000c>F\u000f\u0003s\u0013>\u0011=\u0006\u0003e\u0000>\u0007 F\u0001\u000b\u000en\u000f!M,P\u0016d\u0011%\u0011\u0003s\u0013>\u0011=\u0006\u0005d\u00154\u0011:\u0006\u000bj\u001b\u000b\u000en\u000f!M,P\u0016d\u0011%\u000b\u0015n\u0002#\u0000!\u0006\u0016j\u00044\u0005(d\u0011%\u000b\u000f\u0016b\u0000%\u0016;M\u0015%\u0005>\u000f-M\u0014\n\u0005d\u00154\u0011:\u0006\u000bj\u001b\u000e\u0003s\u0013>\u0011=\u0006\t{\u00178\u000c'[\u0012\u0003s\u0013>\u0011=\u0006\u0015n\u0002#\u0000!\u0006\u0016j\u00044\u000c\u0003s\u0013>\u0011=\u0006\u0012b\u0017=\u0006\u0007\u0014n\u0000>\u0011-[\u0010\u0003s\u0013>\u0011=\u0006\u0014~\r\u007f\u0017 \\\nn" };
		final int[] blockKeys = { 81, 45 };
		final int[] firstLengths = { 9, 3 };
		for (int block = 0; block < blocks.length; block++) {
			final String source = blocks[block];
			final int key = blockKeys[block];
			int position = 0;
			int chunkLength = firstLengths[block];
			while (true) {
				char[] chars = source.substring(position, position + chunkLength).toCharArray();
				for (int j = 0; j < chars.length; j++) {
					chars[j] ^= key ^ switch(j % 7) {
						case 0 : {
							yield 75;
						}
						case 1 : {
							yield 38;
						}
						case 2 : {
							yield 78;
						}
						case 3 : {
							yield 124;
						}
						case 4 : {
							yield 78;
						}
						case 5 : {
							yield 100;
						}
						default : {
							yield 5;
						}
					};
				}
				decoded[decodedIndex++] = new String(chars).intern();
				position += chunkLength;
				if (position >= source.length())
					break;
				chunkLength = source.charAt(position);
				position++;
			}
		}
		strings = decoded;
	}

	public PathsPanel(OptionsDialog2 dialog) {
		super(Settings2.getInstance().getString(strings[51]), Settings2.getInstance().getString(strings[7]));
		owner = dialog;
		final String[] strings = PathsPanel.strings;
		final JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		dialog.progressPanel = new ProgressPanel();
		OptionsDialog2.setActivePanel(dialog, dialog.progressPanel.getCancelButton());
		OptionsDialog2.getActivePanel(dialog).addActionListener(this);
		mainPanel.add(dialog.progressPanel, strings[44]);
		add(mainPanel, strings[27]);
		advanceAllowed = false;
		complete = false;
	}

	@Override
	public void onEnter() {
		final String[] strings = PathsPanel.strings;
		ObservableSettings observable = OptionsDialog2.getTabbedPane0(owner).getController();
		final String sessionID = AppContext.getSessionKey();
		final int action = ((Integer)observable.getValue(strings[23])).intValue();
		OptionsDialog2.getUtilities1().putInt(strings[30], action);
		OptionsDialog2.getUtilities1().putBoolean(strings[22], (Boolean)observable.getValue(strings[14]));
		OptionsDialog2.getUtilities1().putBoolean(strings[1], (Boolean)observable.getValue(strings[34]));
		OptionsDialog2.getUtilities1().putBoolean(strings[47], (Boolean)observable.getValue(strings[3]));
		OptionsDialog2.getUtilities1().putInt(strings[9], (Integer)observable.getValue(strings[39]));
		final File file = new File((String)observable.getValue(strings[28]));
		String fileFolder = file.getParent();
		if (fileFolder == null)
			fileFolder = OptionsDialog2.getUtilities1().getDefaultDir();
		// With a null session id only the entries for the selected action are stored.
		store: {
			if (action == 5) {
				OptionsDialog2.getUtilities1().putString(strings[15], fileFolder);
				if (sessionID == null)
					break store;
			}
			if (action == 3) {
				OptionsDialog2.getUtilities1().putString(strings[17], file.getAbsolutePath());
				if (sessionID == null)
					break store;
			}
			if (action == 4) {
				OptionsDialog2.getUtilities1().putString(strings[10], file.getAbsolutePath());
				if (sessionID == null)
					break store;
			}
			if (action == 6) {
				OptionsDialog2.getUtilities1().putString(strings[11], file.getAbsolutePath());
				if (sessionID == null)
					break store;
			}
			if (action == 2) {
				OptionsDialog2.getUtilities1().putString(strings[37], fileFolder);
				OptionsDialog2.getUtilities1().putString(strings[31], file.getName());
				if (sessionID == null)
					break store;
			}
			OptionsDialog2.getUtilities1().putString(strings[33], fileFolder);
			OptionsDialog2.getUtilities1().putString(strings[19], file.getName());
		}

		OptionsDialog2.getUtilities1().putBoolean(strings[24], (Boolean)observable.getValue(strings[12]));
		OptionsDialog2.getUtilities1().putBoolean(strings[5], (Boolean)observable.getValue(strings[50]));
		final Boolean smartArtist = (Boolean)observable.getValue(strings[2]);
		if (!TextUtil.isEmptyValue(smartArtist))
			OptionsDialog2.getUtilities1().putBoolean(strings[4], smartArtist);
		final String unknownArtist = (String)observable.getValue(strings[38]);
		if (!TextUtil.isBlank(unknownArtist))
			OptionsDialog2.getUtilities1().putString(strings[21], unknownArtist);
		final Boolean untitledTrack = (Boolean)observable.getValue(strings[13]);
		if (!TextUtil.isEmptyValue(untitledTrack))
			OptionsDialog2.getUtilities1().putBoolean(strings[18], untitledTrack);
		final Integer searchPage = (Integer)observable.getValue(strings[43]);
		if (!TextUtil.isEmptyValue(searchPage))
			OptionsDialog2.getUtilities1().putInt(strings[48], searchPage);
		final Integer maxSearch = (Integer)observable.getValue(strings[16]);
		if (!TextUtil.isEmptyValue(maxSearch))
			OptionsDialog2.getUtilities1().putInt(strings[26], maxSearch);
		final Integer maxCovers = (Integer)observable.getValue(strings[46]);
		if (!TextUtil.isEmptyValue(maxCovers))
			OptionsDialog2.getUtilities1().putInt(strings[41], maxCovers);
		final Boolean importImages = (Boolean)observable.getValue(strings[32]);
		if (!TextUtil.isEmptyValue(importImages))
			OptionsDialog2.getUtilities1().putBoolean(strings[29], importImages);
		final String folderImages = (String)observable.getValue(strings[45]);
		if (!TextUtil.isBlank(folderImages))
			OptionsDialog2.getUtilities1().putString(strings[35], folderImages);
		OptionsDialog2.getTabbedPane0(owner).getNavigator().setBackAvailable(false);
		if (getState().getValue(strings[20]) != null)
			return;
		worker = new PathsLoader(this);
		worker.start();
		OptionsDialog2.getTabbedPane0(owner).getModel().bind(strings[8], strings[25]);
	}

	@Override
	public String getHelpText() {
		final String[] strings = PathsPanel.strings;
		switch (OptionsDialog2.getUtilities1().getEdition()) {
			case 1 -> {
				return strings[40];
			}
			case 2 -> {
				return strings[36];
			}
			case 3 -> {
				return strings[42];
			}
			default -> {
				return strings[0];
			}
		}
	}

	@Override
	public void onItemRemoved(ProgressEvent eventInfo) {
		StatusUpdater updater = new StatusUpdater(this, eventInfo);
		try {
			SwingUtilities.invokeAndWait(updater);
		}
		catch(Exception ignore) {
		}
		// a Cancel stops the export at its next record (the export reads the event's flag, which nothing set: it ran to the end)
		if (worker != null && worker.isCancelled())
			eventInfo.setCancelled(true);
	}

	@Override
	public void onItemAdded(ProgressEvent eventInfo) {
		final String[] strings = PathsPanel.strings;
		Dialogs.showMessage(OptionsDialog2.getSelfOf(owner), null, eventInfo.getMessage(), OptionsDialog2.getUtilities1().getString(strings[49]));
	}

	@Override
	public Component getComponent() {
		return OptionsDialog2.getSelfOf(owner);
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		if ((Component)actionEvent.getSource() == OptionsDialog2.getActivePanel(owner)) {
			final String[] strings = PathsPanel.strings;
			owner.progressPanel.setStatus(strings[6]);
			owner.progressPanel.setProgress(owner.progressPanel.getMaximum());
			if (worker != null)
				worker.cancel();
		}
	}

	/** The wizard's Cancel, and the window's close, stop the export as the page's own Cancel does (they only hid it). */
	@Override
	public boolean canCancel() {
		if (worker != null)
			worker.cancel();
		return true;
	}

	/** Marks the page complete once the export ran: the wizard may go on to its summary. */
	static void setComplete(PathsPanel page) {
		page.complete = true;
		page.getState().setValue(strings[20], Boolean.TRUE);
	}
}
