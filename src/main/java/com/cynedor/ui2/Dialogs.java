package com.cynedor.ui2;

import java.awt.Component;

import javax.swing.JOptionPane;

import com.cynedor.util.BrowserLauncher;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

/**
 * Message boxes. The second argument of the message boxes is the window they show over, where it
 * is one, and otherwise the first.
 */
public class Dialogs {

	private static Component parentOf(Component parent, Object owner) {
		return owner instanceof Component ? (Component) owner : parent;
	}

	/** Shows a message. */
	public static void showMessage(Component parent, Object owner, String message, String title) {
		JOptionPane.showMessageDialog(parentOf(parent, owner), message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showMessageDialog(Component parent, Object owner, String message, String title) {
		showMessage(parent, owner, message, title);
	}

	public static void showInfo(Component parent, Object owner, String message, String title) {
		showMessage(parent, owner, message, title);
	}

	public static void show(Component parent, Object owner, String message, String title) {
		showMessage(parent, owner, message, title);
	}

	public static void showNotice(Component parent, Object owner, String message, String title) {
		showMessage(parent, owner, message, title);
	}

	/**
	 * Shows a message, and puts a line in the status bar.
	 *
	 * @param status the status bar, or null
	 * @param line the text key of the status line
	 */
	public static void showNotice(Component parent, StatusBar status, String line, String message, String title) {
		if (status != null)
			status.setMessage(line);
		showMessage(parent, null, message, title);
	}

	/** Shows an error. */
	public static void showError(Component parent, Object owner, String message, String title) {
		JOptionPane.showMessageDialog(parentOf(parent, owner), message, title, JOptionPane.ERROR_MESSAGE);
	}

	/** @return whether the user answered yes. */
	public static boolean confirm(Component parent, String message, String title) {
		return showConfirm(parent, message, title) == JOptionPane.YES_OPTION;
	}

	public static boolean confirmDiscard(Component parent, String message, String title) {
		return confirm(parent, message, title);
	}

	/** @return the answer: JOptionPane.YES_OPTION or NO_OPTION, or CLOSED_OPTION. */
	public static int showConfirm(Component parent, String message, String title) {
		return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION);
	}

	/** @return the answer to whether the changes are to be saved: yes, no or cancel. */
	public static int askSaveChanges(Component parent) {
		return JOptionPane.showConfirmDialog(parent, text("save.changes.message"),
			text("save.changes.title"), JOptionPane.YES_NO_CANCEL_OPTION);
	}

	/** @return the text the user typed, or null where the user cancelled. */
	public static String promptForText(Component parent, String message, String title) {
		return JOptionPane.showInputDialog(parent, message, title, JOptionPane.QUESTION_MESSAGE);
	}

	/**
	 * Shows the result of a look-up, and offers to open the page it came from.
	 *
	 * @param literal whether the message is the text itself rather than a text key
	 * @param target the address of the page, or null
	 */
	public static void showResult(Component parent, Object owner, String message, boolean literal,
			String target, String title) {
		String text = literal ? message : text(message);
		if (target == null) {
			showMessage(parent, owner, text, title);
			return;
		}
		if (JOptionPane.showConfirmDialog(parentOf(parent, owner), text + "\n" + text("result.open"), title,
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return;
		try {
			BrowserLauncher.launch(target);
		} catch (Exception e) {
			LogConfig.appLogger.debug(e, e);
			showError(parent, owner, text("launch.error"), title);
		}
	}

	private static String text(String key) {
		return Settings2.getInstance().getText(key);
	}
}
