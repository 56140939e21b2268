package com.cynedor.ui;

import com.cynedor.util.BackgroundTask;

/** Reads the list of the list wizard's file page from its file again. */
class ListLoader extends BackgroundTask {

	final FileListPanel owner;

	ListLoader(FileListPanel owner) {
		this.owner = owner;
	}

	@Override
	public Object load() {
		owner.owner.currentPath = owner.owner.filePath;
		owner.owner.reload();
		return null;
	}
}
