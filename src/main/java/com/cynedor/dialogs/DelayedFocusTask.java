/*
 * construct waits half a second and returns null; finished then moves keyboard focus to the owner
 * dialog's host field.
 */
package com.cynedor.dialogs;

import com.cynedor.util.BackgroundTask;

class DelayedFocusTask extends BackgroundTask
{
	final ConnectionDialog owner;

	DelayedFocusTask(ConnectionDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public Object construct()
	{
		try
		{
			// An interrupt only shortens the wait; focus is still requested.
			Thread.sleep(500);
		} catch (InterruptedException ex)
		{
			// ignore
		}
		return null;
	}

	@Override
	public void finished()
	{
		ConnectionDialog.hostFieldOf(owner).requestFocus();
	}
}
