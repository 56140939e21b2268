package com.cynedor.track;

import com.cynedor.frame.ColumnRecord;
import com.cynedor.frame.ScraperImpl;
import com.cynedor.ui2.ItemSelectionListener;

/**
 * The web look-up of the albums: the video catalogue's look-up on the albums, each site's script
 * filling the album the interpreter holds as "item".
 */
public class AlbumSiteScraper extends ScraperImpl {

	public AlbumSiteScraper(ItemSelectionListener listener) {
		super(listener);
	}

	protected ColumnRecord newRecord() {
		return new AlbumObject();
	}
}
