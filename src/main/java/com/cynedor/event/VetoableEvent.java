package com.cynedor.event;

import java.util.EventObject;

/** A change to a value that a listener may refuse. */
public class VetoableEvent extends EventObject {

	private final Object newValue;
	private boolean accepted = true;

	public VetoableEvent(Object source, Object newValue) {
		super(source);
		this.newValue = newValue;
	}

	public Object getNewValue() {
		return newValue;
	}

	/** @return whether no listener has refused the change. */
	public boolean isAccepted() {
		return accepted;
	}

	public void setAccepted(boolean accepted) {
		this.accepted = accepted;
	}
}
