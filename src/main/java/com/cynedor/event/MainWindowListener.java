package com.cynedor.event;

/** A view the main window hands its commands to. */
public interface MainWindowListener {

	/** Sets on the event whether its command is enabled in this view.
	 *  @return whether the view knows the command. */
	public boolean updateCommandState(CommandEvent event);

	/** Carries out the event's command.
	 *  @return whether the view has handled it. */
	public boolean executeCommand(CommandEvent event);
}
