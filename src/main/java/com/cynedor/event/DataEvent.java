package com.cynedor.event;

import java.util.EventObject;

/** Data received from a device: a status (negative on an error) and the data. */
public class DataEvent extends EventObject {

	private final int status;
	private final Object data;

	public DataEvent(Object source, int status, Object data) {
		super(source);
		this.status = status;
		this.data = data;
	}

	public int getStatus() {
		return status;
	}

	public Object getData() {
		return data;
	}
}
