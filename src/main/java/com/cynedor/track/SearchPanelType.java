package com.cynedor.track;

import com.cynedor.frame.ContentPanel;
import com.cynedor.frame.ListViewPanel;

/**
 * The search form of the music catalogue: the video catalogue's search form on the albums, under
 * the names the music frame calls.
 */
public class SearchPanelType extends ContentPanel {

	public SearchPanelType(MainFrame owner) {
		super(owner);
	}

	protected ListViewPanel getListView() {
		return ((MainFrame) owner).detailPanel;
	}

	public void cancelSearch() {
		prepare();
	}

	public void clear() {
		refresh();
	}

	public void setSearchType(int type) {
		setLevel(type);
	}

	public boolean canClose() {
		return canSave();
	}

	public void saveState() {
		reset();
	}
}
