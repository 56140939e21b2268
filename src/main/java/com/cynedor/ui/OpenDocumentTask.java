package com.cynedor.ui;

import com.cynedor.util.BackgroundTask;

/**
 * Opens a collection file in place of the one open: the file is opened off the event thread, then
 * the frame builds its views for it. Where the file does not open, the collection the settings name
 * opens again.
 */
class OpenDocumentTask extends BackgroundTask {

	final AppContext owner;

	/** Whether a file that is not there is made: only New makes one. */
	boolean create;

	/** Whether a collection was open before. */
	boolean held;

	/** Opens a collection the user picks. */
	OpenDocumentTask(AppContext owner) {
		this(owner, owner.askCollection(false));
	}

	/** Opens a collection file, or does nothing where the path is null. */
	OpenDocumentTask(AppContext owner, String path) {
		this.owner = owner;
		setInput(path);
	}

	@Override
	public Object construct() {
		String path = (String) getInput();
		held = AppContext.getDatabase() != null && AppContext.getDatabase().isOpen();
		if (path != null)
			owner.replaceDatabase(path, create);
		return null;
	}

	@Override
	public void finished() {
		// none opens where the one the settings name is gone too (the views threw, and the window stayed busy)
		if (getInput() != null && AppContext.getDatabase().isOpen())
			owner.databaseOpened();
		else if (getInput() != null)
			owner.showNoneOpen(held);
		AppContext.setBusy(false);
	}
}
