package com.cynedor.help;

import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.MainFrame;
import com.cynedor.util.BackgroundTask;

import java.awt.Window;

/** Opens the help set on a thread of its own, then shows the help window for the given window
 *  at the topic the task carries (the home page where there is none or the set lacks it),
 *  and ends the window's wait. */
class HelpTask extends BackgroundTask {

	private final Window window;

	HelpTask(Window window) {
		this.window = window;
	}

	@Override
	public void finish() {
		if (HelpSupport.helpSet != null) {
			HelpSupport.attachHelpWindow(window);
			String topic = (String) getInput();
			if (topic == null || !HelpSupport.helpSet.getCombinedMap().isValidID(topic, HelpSupport.helpSet))
				topic = HelpSupport.helpSet.getHomeID().getIDString();
			HelpSupport.helpBroker.setCurrentID(topic);
		}
		if (window instanceof MainFrame)
			((MainFrame) window).setWaiting(false);
		else
			((BaseDialog) window).setBusy(false);
	}
}
