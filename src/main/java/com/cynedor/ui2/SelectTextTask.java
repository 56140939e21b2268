package com.cynedor.ui2;

import javax.swing.JTextField;

/**
 * Selects the text of a spinner's field once the focus has settled on it.
 */
class SelectTextTask implements Runnable {

	final ValidatingSpinner owner;

	final JTextField field;

	SelectTextTask(ValidatingSpinner owner, JTextField field) {
		this.owner = owner;
		this.field = field;
	}

	@Override
	public void run() {
		field.selectAll();
	}
}
