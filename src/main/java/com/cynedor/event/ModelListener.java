package com.cynedor.event;

/** Asked before a table takes an edited value; refuses it with event.setAccepted(false). */
public interface ModelListener {

	public void changeRequested(VetoableEvent event);
}
