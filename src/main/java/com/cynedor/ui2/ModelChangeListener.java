/*
 * Relays every property change to DragScroller.refresh with the owning scroller, without looking
 * at the event's name or values.
 */
package com.cynedor.ui2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ModelChangeListener implements PropertyChangeListener {
	final GridScrollPane target;
	final DragScroller owner;

	ModelChangeListener(final DragScroller owner, final GridScrollPane target) {
		this.owner = owner;
		this.target = target;
	}

	public void propertyChange(PropertyChangeEvent e) {
		DragScroller.refresh(this.owner);
	}

}
