package com.cynedor.event;

/** Told of the clicks and keys on the cells of a table. */
public interface Observer {

	public void onEvent(CellEvent event);
}
