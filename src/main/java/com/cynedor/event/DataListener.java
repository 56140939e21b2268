package com.cynedor.event;

/** Told of the data a device sends, and of the start and end of its listening. */
public interface DataListener {

	public void dataReceived(DataEvent event);

	public void started();

	public void stopped();
}
