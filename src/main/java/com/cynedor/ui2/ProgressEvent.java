package com.cynedor.ui2;

import java.util.EventObject;

/**
 * The state of a piece of work: how far it has come, out of how much, with a message, and the
 * error that ended it, if one did.
 */
public class ProgressEvent extends EventObject {

	private int current;
	private int total;
	private int status;
	private String message;
	private Throwable error;
	private boolean cancelled;
	private boolean finished;
	private boolean handled;
	private Object task;

	public ProgressEvent(Object source) {
		super(source);
	}

	public int getCurrent() {
		return current;
	}

	public void setProgress(int value) {
		current = value;
	}

	public void setCurrent(int value) {
		setProgress(value);
	}

	public void setValue(int value) {
		setProgress(value);
	}

	public void setPage(int value) {
		setProgress(value);
	}

	public int getCount() {
		return getCurrent();
	}

	public int getProcessed() {
		return getCurrent();
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int value) {
		total = value;
	}

	public void setMaximum(int value) {
		setTotal(value);
	}

	/** @return whether the work is at its first step. */
	public boolean isStarting() {
		return current <= 1;
	}

	public boolean isFirst() {
		return isStarting();
	}

	/** @return whether the work has not yet counted its steps. */
	public boolean isPending() {
		return total <= 0;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String text) {
		message = text;
	}

	public String getText() {
		return getMessage();
	}

	public String getDescription() {
		return getMessage();
	}

	public String getMessageText() {
		return getMessage();
	}

	public String getItem() {
		return getMessage();
	}

	public Throwable getError() {
		return error;
	}

	public void setError(Throwable value) {
		error = value;
	}

	public Throwable getException() {
		return getError();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean value) {
		cancelled = value;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean value) {
		finished = value;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int value) {
		status = value;
	}

	/** @return the phase of the work, as its status gives it. */
	public int getPhase() {
		return getStatus();
	}

	public Object getTask() {
		return task;
	}

	public void setTask(Object value) {
		task = value;
	}

	public boolean isHandled() {
		return handled;
	}

	public void markHandled(boolean value) {
		handled = value;
	}
}
