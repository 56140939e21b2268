package com.cynedor.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * The Escape key of a program window: the window is closed as by its close box.
 */
class EscapeAction implements ActionListener {

	final MainFrame owner;

	EscapeAction(MainFrame owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.dispatchEvent(new WindowEvent(owner, WindowEvent.WINDOW_CLOSING));
	}
}
