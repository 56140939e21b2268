package com.cynedor.track;

import com.cynedor.frame.ColumnDetailPanel;
import com.cynedor.frame.ColumnRecord;
import com.cynedor.frame.ListViewPanel;
import com.cynedor.ui.AppContext;

import java.sql.SQLException;

import javax.swing.JComponent;

/**
 * The form of an album: its columns and pictures, and a tab for each disc with the table of its
 * tracks.
 */
public class AlbumPanel extends ColumnDetailPanel {

	private final TrackPanel tracks;

	public AlbumPanel(AppContext app, ListViewPanel listView) {
		super(app, listView, AlbumObject.TABLE);
		tracks = new TrackPanel(app, tabbedPane, DISC_TAB);
	}

	protected String getTitleKey() {
		return "music.";
	}

	protected JComponent getPartsPanel() {
		return tracks;
	}

	protected void showParts(ColumnRecord record) {
		tracks.showAlbum((AlbumObject) record, DISC_TAB);
		dropTyped(TrackPanel.getDiscSpinner(tracks), TrackPanel.getRatingSpinner(tracks));
		// the disc's values shown are no edit (its volume and plays asked to save an album only opened)
		tracks.setEditing(false);
	}

	protected boolean selectPart(int disc) {
		if (!commitDisc())
			return false;
		tracks.selectTrack(disc);
		return true;
	}

	/**
	 * Takes a volume or plays typed and not yet taken, and a cell being typed, into the disc shown until now (they
	 * went into the disc chosen next, or were lost at the save). @return whether the cell was taken
	 */
	private boolean commitDisc() {
		commitTyped(TrackPanel.getDiscSpinner(tracks), TrackPanel.getRatingSpinner(tracks));
		return tracks.stopEditing();
	}

	protected boolean partsChanged() {
		// a cell or a volume being typed is a change of this album, taken into its disc (it went into the album shown next)
		return !commitDisc() || tracks.hasEdits();
	}

	protected boolean saveWithParts(ColumnRecord record) throws SQLException {
		if (!commitDisc())
			return false;
		((JournalSource) AppContext.getDatabase()).saveAlbum((AlbumObject) record, tracks.getTracks());
		tracks.setEditing(false);
		return true;
	}

	protected ColumnRecord newRecord() {
		return new AlbumObject();
	}
}
