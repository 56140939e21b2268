package com.cynedor.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Escape key of a program window: a window of records (MenuFactory) is hidden; a program's
 * main window stays open.
 */
class EscapeAction implements ActionListener {

	final MainFrame owner;

	EscapeAction(MainFrame owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		if (owner instanceof MenuFactory)
			((MenuFactory) owner).hideWindow();
	}
}
