package com.cynedor.track;

import com.cynedor.frame.SearchView;

/**
 * The search view of the music catalogue: the text to find and the view it shows in.
 */
public class AlbumView extends SearchView {

	public AlbumView(MainFrame owner) {
		super(owner);
	}
}
