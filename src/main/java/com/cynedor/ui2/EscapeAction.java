package com.cynedor.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.MenuSelectionManager;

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
		// a menu open in the window closes alone (the root pane's Escape came before the menu's)
		if (MenuSelectionManager.defaultManager().getSelectedPath().length > 0)
			MenuSelectionManager.defaultManager().clearSelectedPath();
		else if (owner instanceof MenuFactory)
			((MenuFactory) owner).hideWindow();
	}
}
