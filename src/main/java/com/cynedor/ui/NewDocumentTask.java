package com.cynedor.ui;

/**
 * Makes a new collection where the user names it and opens it in place of the one open.
 */
class NewDocumentTask extends OpenDocumentTask {

	NewDocumentTask(AppContext owner) {
		super(owner, owner.askCollection(true));
		create = true;
	}
}
