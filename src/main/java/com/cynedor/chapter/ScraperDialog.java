package com.cynedor.chapter;

import com.cynedor.frame.VideoTask;

/**
 * Makes a report of the books shown from the template selected in the reports window, and opens
 * it in the browser, as the video catalogue's templates window does (frame.VideoTask): the lines
 * of the template between the [[RECORD]] and [[END-RECORD]] lines are repeated for each book.
 */
class ScraperDialog extends VideoTask {

	final ScraperMenu menu;

	ScraperDialog(ScraperMenu menu) {
		super(menu, ScraperMenu.ownerOf(menu), (String) ScraperMenu.editorModelOf(menu).getSelectedItem());
		this.menu = menu;
	}

	public void finished() {
		menu.setWaiting(false);
		// a report that could not be made leaves nothing to save (Save saved the one made before)
		if (getResult() != null) {
			ScraperMenu.menuItemOf(menu).setEnabled(true);
			ScraperMenu.saveButtonOf(menu).setEnabled(true);
		}
		super.finished();
	}
}
