package com.cynedor.app;

import java.awt.Window;

import javax.swing.SwingUtilities;

/** The windows of the program. */
public class WindowRegistry {

	/** Applies the look and feel now set to every window of the program. */
	public static void updateAll() {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++)
			SwingUtilities.updateComponentTreeUI(windows[i]);
	}
}
