package com.cynedor.event;

/** Told how a task that opens or loads something has ended. */
public interface TaskCallback {

	public void succeeded();

	public void failed();
}
