package com.cynedor.event;

import java.util.EventObject;

/** A command of the main window (a menu or toolbar command by name) on its way to the views:
 *  asked whether it is enabled, or carried out. */
public class CommandEvent extends EventObject {

	private String command;
	private boolean flag;
	private long id = -1;
	private boolean enabled;
	private boolean taken;

	public CommandEvent(Object source) {
		super(source);
	}

	/** @return the command's name. */
	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	/** @return whether the data changed, so that the views reload the states of their history. */
	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/** @return the row key of the item the command is about, or -1. */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/** @return whether a view has found the command enabled. */
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @return whether a view has taken the command so that the views after it do not (its save's question was answered
	 *         Cancel, or it showed the record of its step in a view inside it)
	 */
	public boolean isTaken() {
		return taken;
	}

	public void setTaken(boolean taken) {
		this.taken = taken;
	}
}
