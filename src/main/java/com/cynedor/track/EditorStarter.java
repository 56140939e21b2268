package com.cynedor.track;

/** Puts the focus on the template list of the templates window, once it shows. */
class EditorStarter implements Runnable {

	final MainFrame owner;

	EditorStarter(MainFrame owner) {
		this.owner = owner;
	}

	public void run() {
		owner.editorFrame.focusFileList();
	}
}
