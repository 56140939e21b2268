package com.cynedor.ui;

import java.io.IOException;

import com.apple.eawt.Application;

/**
 * The programs' side of Mac OS X: it takes the system's application events, and opens files and
 * web pages the way the system does. Elsewhere it can't be made, as the Mac classes are missing.
 */
public class FileOpener {

	public FileOpener() {
		Application application = Application.getApplication();
		if (application != null)
			application.addApplicationListener(new MacAppAdapter(this));
	}

	/** Opens a file or web address with the program the system gives it. */
	public static void open(String target) throws IOException {
		Runtime.getRuntime().exec(new String[] { "open", target });
	}
}
