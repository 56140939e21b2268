package com.jniwrapper.win32.shell;

import java.io.File;

/**
 * Stands in for ShellFolder of the commercial JNIWrapper (WinPack), which can't be had: only the
 * member the server settings use, the folder of application data that all users share.
 */
public class ShellFolder {

	/** The shared application data folder: %ProgramData% on Windows, else the user's home. */
	public static final File COMMON_APPDATA = new File(System.getenv("ProgramData") != null
		? System.getenv("ProgramData") : System.getProperty("user.home"));
}
