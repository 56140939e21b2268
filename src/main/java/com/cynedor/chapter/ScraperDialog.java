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

	protected void saveEnabled(boolean made) {
		ScraperMenu.menuItemOf(menu).setEnabled(made);
		ScraperMenu.saveButtonOf(menu).setEnabled(made);
	}

	public void finished() {
		menu.setWaiting(false);
		super.finished();
	}
}
