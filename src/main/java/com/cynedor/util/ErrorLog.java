package com.cynedor.util;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Writes errors to the log, and shows those the user has to know of.
 */
public class ErrorLog {

	/** Writes an error to the log. */
	public static void report(String message, Throwable error) {
		LogConfig.appLogger.error(message, error);
	}

	public static void log(String message, Throwable error) {
		report(message, error);
	}

	public static void record(String message, Throwable error) {
		report(message, error);
	}

	/** Writes an error to the log and shows it in a message box. */
	public static void showError(Component parent, String message, Throwable error) {
		report(message, error);
		String detail = error == null ? "" : "\n" + error;
		JOptionPane.showMessageDialog(parent, message + detail,
			Settings2.getInstance().getText("error.title"), JOptionPane.ERROR_MESSAGE);
	}

	public static void show(Component parent, String message, Throwable error) {
		showError(parent, message, error);
	}

	public static void log(Component parent, String message, Throwable error) {
		showError(parent, message, error);
	}
}
