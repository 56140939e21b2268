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
		final String[] blocks = { "", "" };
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
		OptionsDialog2.getCancelButton(dialog).addActionListener(this);
		mainPanel.add(dialog.progressPanel, strings[44]);
		add(mainPanel, strings[27]);
		advanceAllowed = false;
		complete = false;
	}

	@Override
	public void onEnter() {
		final String[] strings = PathsPanel.strings;
		ObservableSettings observable = OptionsDialog2.getSettingsHost(owner).getSettings();
		final String sessionID = AppContext.getSessionId();
		final int action = ((Integer)observable.getValue(strings[23])).intValue();
		OptionsDialog2.getActionSettings().putInt(strings[30], action);
		OptionsDialog2.getOptionSettings().putBoolean(strings[22], (Boolean)observable.getValue(strings[14]));
		OptionsDialog2.getFlagSettings().putBoolean(strings[1], (Boolean)observable.getValue(strings[34]));
		OptionsDialog2.getChoiceSettings().putBoolean(strings[47], (Boolean)observable.getValue(strings[3]));
		OptionsDialog2.getCountSettings().putInteger(strings[9], (Integer)observable.getValue(strings[39]));
		final File file = new File((String)observable.getValue(strings[28]));
		String fileFolder = file.getParent();
		if (fileFolder == null)
			fileFolder = OptionsDialog2.getFolderSettings().getDefaultFolder();
		// With a null session id only the entries for the selected action are stored.
		store: {
			if (action == 5) {
				OptionsDialog2.getDirectorySettings().putString(strings[15], fileFolder);
				if (sessionID == null)
					break store;
			}
			if (action == 3) {
				OptionsDialog2.getPathSettings().putString(strings[17], file.getAbsolutePath());
				if (sessionID == null)
					break store;
			}
			if (action == 4) {
				OptionsDialog2.getFileSettings().putString(strings[10], file.getAbsolutePath());
				if (sessionID == null)
					break store;
			}
			if (action == 6) {
				OptionsDialog2.getDocumentSettings().putString(strings[11], file.getAbsolutePath());
				if (sessionID == null)
					break store;
			}
			if (action == 2) {
				OptionsDialog2.getSourceFolderSettings().putString(strings[37], fileFolder);
				OptionsDialog2.getSourceFileSettings().putString(strings[31], file.getName());
				if (sessionID == null)
					break store;
			}
			OptionsDialog2.getDefaultFolderSettings().putString(strings[33], fileFolder);
			OptionsDialog2.getDefaultFileSettings().putString(strings[19], file.getName());
		}

		OptionsDialog2.getConfirmSettings().putBoolean(strings[24], (Boolean)observable.getValue(strings[12]));
		OptionsDialog2.getReplaceSettings().putBoolean(strings[5], (Boolean)observable.getValue(strings[50]));
		final Boolean smartArtist = (Boolean)observable.getValue(strings[2]);
		if (!TextUtil.isMissing(smartArtist))
			OptionsDialog2.getArtistSettings().putBoolean(strings[4], smartArtist);
		final String unknownArtist = (String)observable.getValue(strings[38]);
		if (!TextUtil.isBlank(unknownArtist))
			OptionsDialog2.getArtistNameSettings().putString(strings[21], unknownArtist);
		final Boolean untitledTrack = (Boolean)observable.getValue(strings[13]);
		if (!TextUtil.isMissing(untitledTrack))
			OptionsDialog2.getTrackSettings().putBoolean(strings[18], untitledTrack);
		final Integer searchPage = (Integer)observable.getValue(strings[43]);
		if (!TextUtil.isMissing(searchPage))
			OptionsDialog2.getSearchPageSettings().putInteger(strings[48], searchPage);
		final Integer maxSearch = (Integer)observable.getValue(strings[16]);
		if (!TextUtil.isMissing(maxSearch))
			OptionsDialog2.getSearchLimitSettings().putInteger(strings[26], maxSearch);
		final Integer maxCovers = (Integer)observable.getValue(strings[46]);
		if (!TextUtil.isMissing(maxCovers))
			OptionsDialog2.getCoverLimitSettings().putInteger(strings[41], maxCovers);
		final Boolean importImages = (Boolean)observable.getValue(strings[32]);
		if (!TextUtil.isMissing(importImages))
			OptionsDialog2.getImageImportSettings().putBoolean(strings[29], importImages);
		final String folderImages = (String)observable.getValue(strings[45]);
		if (!TextUtil.isBlank(folderImages))
			OptionsDialog2.getImageFolderSettings().putString(strings[35], folderImages);
		OptionsDialog2.getNavigationHost(owner).getControls().setEnabled(false);
		if (getState().getValue(strings[20]) != null)
			return;
		worker = new PathsLoader(this);
		worker.start();
		OptionsDialog2.getBindingHost(owner).getBindings().bind(strings[8], strings[25]);
	}

	@Override
	public String getHelpText() {
		final String[] strings = PathsPanel.strings;
		switch (AppContext.getMode()) {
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
	}

	@Override
	public void onItemAdded(ProgressEvent eventInfo) {
		final String[] strings = PathsPanel.strings;
		Dialogs.showMessage(OptionsDialog2.getSelf(owner), null, eventInfo.getMessage(), OptionsDialog2.getTextResources().getString(strings[49]));
	}

	@Override
	public Component getComponent() {
		return OptionsDialog2.getSelf(owner);
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		if ((Component)actionEvent.getSource() == OptionsDialog2.getCancelButton(owner)) {
			final String[] strings = PathsPanel.strings;
			owner.progressPanel.setStatus(strings[6]);
			owner.progressPanel.setProgress(owner.progressPanel.getMaximum());
			if (worker != null)
				worker.cancel();
		}
	}
}
