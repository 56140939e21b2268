package com.cynedor.ui2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the progress window does what its action button does.
 */
class CloseListener extends WindowAdapter {

	final ProgressDialog owner;

	CloseListener(ProgressDialog owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		owner.getActionButton().doClick();
	}
}
