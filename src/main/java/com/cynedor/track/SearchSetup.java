package com.cynedor.track;

import java.awt.BorderLayout;

/**
 * Puts the browse panel in the frame before a search shows in it, on the event thread; the frame's
 * own way there waits for the startup, which runs the first search.
 */
class SearchSetup implements Runnable {

	final MainFrame owner;

	SearchSetup(MainFrame owner) {
		this.owner = owner;
	}

	public void run() {
		if (owner.detailPanel == null || owner.getContentPane().isAncestorOf(owner.detailPanel))
			return;
		if (owner.searchPanel != null && owner.getContentPane().isAncestorOf(owner.searchPanel))
			owner.getContentPane().remove(owner.searchPanel);
		owner.getContentPane().add(owner.detailPanel, BorderLayout.CENTER);
		owner.validate();
	}
}
