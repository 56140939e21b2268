package com.cynedor.track;

import com.cynedor.frame.VideoTask;

/**
 * Makes a report of the albums shown from the template selected in the templates window, and opens
 * it in the browser (the video catalogue's report task on the albums).
 */
class AlbumEditTask extends VideoTask {

	AlbumEditTask(AlbumMenuAction editor) {
		super(editor, AlbumMenuAction.ownerOf(editor), AlbumMenuAction.templateOf(editor));
	}

	protected void saveEnabled(boolean made) {
		AlbumMenuAction.enableSave((AlbumMenuAction) editor, made);
	}
}
