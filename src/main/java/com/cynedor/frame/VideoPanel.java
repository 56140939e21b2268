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
		// before the disc shows and its texts are kept as shown (dropped after, they counted as a change)
		dropTyped(EpisodeTablePanel.getVolumeSpinner(episodes), EpisodeTablePanel.getYearSpinner(episodes));
		episodes.showEpisode((VideoObject) record, DISC_TAB);
	}

	protected boolean selectPart(int disc) {
		if (!commitDisc())
			return false;
		episodes.selectPage(disc);
		return true;
	}

	/**
	 * Takes a season or year typed and not yet taken, and a cell being typed, into the disc shown until now (the
	 * cell went into the disc chosen next; a season typed before Save was lost). @return whether the cell was taken
	 */
	private boolean commitDisc() {
		commitTyped(EpisodeTablePanel.getVolumeSpinner(episodes), EpisodeTablePanel.getYearSpinner(episodes));
		return episodes.commitEdits();
	}

	protected boolean partsChanged() {
		// a cell or a season being typed is a change of this video, taken into its disc (it went into the video shown next)
		return !commitDisc() || episodes.hasData();
	}

	protected boolean saveWithParts(ColumnRecord record) throws SQLException {
		if (!commitDisc())
			return false;
		((ArticleSource) AppContext.getDatabase()).saveVideo((VideoObject) record, episodes.getPages());
		episodes.setEditing(false);
		showParts(record);
		return true;
	}

	protected ColumnRecord newRecord() {
		return new VideoObject();
	}
}
