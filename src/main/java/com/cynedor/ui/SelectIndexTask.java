/*
 * Runnable that, when run, selects the panel's initial index in the panel's choice box.
 */
package com.cynedor.ui;

class SelectIndexTask implements Runnable {

	SelectIndexTask(PasswordOptionsPanel passwordoptionspanel) {
		super();
		owner = passwordoptionspanel;
	}

	public void run() {
		PasswordOptionsPanel.getChoiceBox(owner).setSelectedIndex(
			PasswordOptionsPanel.getInitialIndex(owner));
	}

	final PasswordOptionsPanel owner;

}
