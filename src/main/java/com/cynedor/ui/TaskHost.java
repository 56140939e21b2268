package com.cynedor.ui;

/** The program's frame, as the clean-up task that ends its running task sees it. */
class TaskHost {

	final AppContext app;

	TaskHost(AppContext app) {
		this.app = app;
	}
}
