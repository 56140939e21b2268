package com.cynedor.control;

import com.cynedor.util.Settings2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the server's preferences on disk as they change, so that what it records (the first day
 * of the trial) stays even when the program is ended without its shutdown hook.
 */
class SettingsListener implements ChangeListener {

	static final SettingsListener INSTANCE = new SettingsListener();

	@Override
	public void stateChanged(ChangeEvent event) {
		((Settings2) event.getSource()).save();
	}
}
