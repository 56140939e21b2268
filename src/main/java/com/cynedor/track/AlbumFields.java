package com.cynedor.track;

import com.cynedor.frame.ItemSource;

/**
 * The columns of the albums as the views, the table window and the option pages show them: each
 * column's key (AlbumObject's column key), title (setting music.column.KEY) and width.
 */
public class AlbumFields extends ItemSource {

	public AlbumFields() {
		super(AlbumObject.TABLE, "music.column.");
	}
}
