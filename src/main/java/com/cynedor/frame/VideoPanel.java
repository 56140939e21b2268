package com.cynedor.frame;

import com.cynedor.ui.AppContext;

import java.sql.SQLException;

import javax.swing.JComponent;

/**
 * The form of a video: its columns and pictures, and a tab for each disc with the table of its
 * episodes.
 */
public class VideoPanel extends ColumnDetailPanel {

	private final EpisodeTablePanel episodes;

	public VideoPanel(AppContext app, ListViewPanel listView) {
		super(app, listView, VideoObject.TABLE);
		episodes = new EpisodeTablePanel(app, tabbedPane, DISC_TAB);
	}

	protected String getTitleKey() {
		return "video.";
	}

	protected JComponent getPartsPanel() {
		return episodes;
	}

	protected void showParts(ColumnRecord record) {
		episodes.showEpisode((VideoObject) record, DISC_TAB);
	}

	protected void selectPart(int disc) {
		// a season or year typed and not yet taken belongs to the disc shown until now
		try {
			EpisodeTablePanel.getVolumeSpinner(episodes).commitEdit();
			EpisodeTablePanel.getYearSpinner(episodes).commitEdit();
		} catch (java.text.ParseException e) {
			// the text is no number: the value stays as it was
		}
		episodes.selectPage(disc);
	}

	protected boolean partsChanged() {
		return episodes.hasData();
	}

	protected void saveWithParts(ColumnRecord record) throws SQLException {
		if (!episodes.commitEdits())
			return;
		((ArticleSource) AppContext.getDatabase()).saveVideo((VideoObject) record, episodes.getPages());
		episodes.setEditing(false);
		showParts(record);
	}

	protected ColumnRecord newRecord() {
		return new VideoObject();
	}
}
