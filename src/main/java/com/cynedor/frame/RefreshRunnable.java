package com.cynedor.frame;

import java.awt.BorderLayout;

/**
 * Puts the browse panel in the frame before a search shows in it, on the event thread; the frame's
 * own way there waits for the startup, which runs the first search.
 */
class RefreshRunnable implements Runnable {

	final MainFrame owner;

	RefreshRunnable(MainFrame owner) {
		this.owner = owner;
	}

	public void run() {
		if (owner.listView == null || owner.getContentPane().isAncestorOf(owner.listView))
			return;
		if (owner.contentPanel != null && owner.getContentPane().isAncestorOf(owner.contentPanel))
			owner.getContentPane().remove(owner.contentPanel);
		owner.getContentPane().add(owner.listView, BorderLayout.CENTER);
		owner.validate();
	}
}
