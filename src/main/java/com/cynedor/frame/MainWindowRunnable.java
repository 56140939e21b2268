/*
 * Moves keyboard focus to the file list of the window's progress monitor when run.
 */
package com.cynedor.frame;

class MainWindowRunnable implements Runnable {
	final MainFrame window;
	MainWindowRunnable(MainFrame window){
		super();
		this.window = window;
	}
	@Override
	public void run(){
		MainFrame.getProgressMonitor(window).focusFileList();
	}
}
