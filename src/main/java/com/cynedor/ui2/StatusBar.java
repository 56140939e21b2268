package com.cynedor.ui2;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

import com.cynedor.util.Settings2;

/**
 * The line at the foot of a window: a message, a status and a progress bar. Messages are text keys.
 */
public class StatusBar extends JPanel {

	private final JLabel messageLabel = new JLabel(" ");
	private final JLabel statusLabel = new JLabel();
	private final JProgressBar progressBar = new JProgressBar();
	private Timer clearTimer;

	public StatusBar() {
		super(new BorderLayout(8, 0));
		setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		progressBar.setVisible(false);
		add(messageLabel, BorderLayout.CENTER);
		add(statusLabel, BorderLayout.EAST);
		add(progressBar, BorderLayout.WEST);
	}

	private static String text(String key) {
		return Settings2.getInstance().getText(key);
	}

	public void setMessage(String key) {
		messageLabel.setText(text(key));
	}

	public void showMessage(String key) {
		setMessage(key);
	}

	public void setFormattedMessage(String key, Object[] args) {
		messageLabel.setText(Settings2.getInstance().format(key, args));
	}

	/**
	 * Shows a message for a while.
	 *
	 * @param millis how long it stays
	 * @param clear whether it goes when the time is up
	 */
	public void showProgress(String key, long millis, boolean clear) {
		setMessage(key);
		if (clearTimer != null)
			clearTimer.stop();
		if (!clear)
			return;
		clearTimer = new Timer((int) millis, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				messageLabel.setText(" ");
			}
		});
		clearTimer.setRepeats(false);
		clearTimer.start();
	}

	public void setStatus(String key) {
		statusLabel.setText(text(key));
	}

	public void setMaximum(int maximum) {
		progressBar.setMaximum(maximum);
	}

	/** Shows how far the work has come; the bar shows while the work is under way. */
	public void setValue(int value) {
		progressBar.setValue(value);
		progressBar.setVisible(value > 0 && value < progressBar.getMaximum());
	}

	/** Ends the progress: the bar goes. */
	public void finish() {
		progressBar.setValue(0);
		progressBar.setVisible(false);
	}
}
