/*
 * Adapts the inherited list view to albums: the protected factory methods give it the album
 * columns, tree model, form and empty record, and each public method hands back the result of one
 * inherited call, so the caller sees the music names while the list view does the work.
 */
package com.cynedor.track;

import com.cynedor.frame.ColumnRecord;
import com.cynedor.frame.ListViewPanel;
import com.cynedor.ui.CollectionStats;
import com.cynedor.ui.ColumnSource;
import com.cynedor.ui.DetailPanel;
import com.cynedor.ui.MediaModel;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.Settings2;

import java.util.Vector;

/**
 * The browse panel of the music catalogue: the video catalogue's browse panel on the albums, under
 * the names the music frame calls.
 */
public class AlbumDetailPanel extends ListViewPanel {

	public AlbumDetailPanel(MainFrame frame, AlbumView view) {
		super(frame, view);
	}

	protected ColumnSource createColumns() {
		return new AlbumFields();
	}

	/**
	 * The records are passed to the album tree model as given.
	 */
	protected MediaModel createTreeModel(Vector records) {
		return new AlbumTreeModel(records);
	}

	/**
	 * The form gets this panel as its list view.
	 */
	protected DetailPanel createDetailPanel() {
		return new AlbumPanel(frame, this);
	}

	protected ColumnRecord createRecord() {
		return new AlbumObject();
	}

	protected String getNewKey() {
		return "music.new";
	}

	public String getPanelName() {
		return "music";
	}

	public String getLabel() {
		return Settings2.getInstance().getText("product.2");
	}

	public boolean canClose() {
		return checkReady();
	}

	public CollectionStats getCollection() {
		return getResultSet();
	}

	public int selectRow(int row) {
		return getItemAt(row);
	}

	/**
	 * Returns the task openView gives.
	 */
	public BackgroundTask search(String text, boolean multiple) {
		return openView(text, multiple);
	}

	public void refresh(boolean keepSelection) {
		reload(keepSelection);
	}

	public void close() {
		release();
	}
}
