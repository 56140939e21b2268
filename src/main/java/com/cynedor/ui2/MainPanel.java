package com.cynedor.ui2;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.cynedor.util.Settings2;

/**
 * The panel in the middle of a program window. Until a view fills it, it shows a message.
 */
public class MainPanel extends JPanel {

	private final JLabel messageLabel = new JLabel("", SwingConstants.CENTER);

	public MainPanel() {
		super(new BorderLayout());
		add(messageLabel, BorderLayout.CENTER);
	}

	/**
	 * Shows a message in the panel.
	 *
	 * @param key the text key of the message
	 */
	public void setMessage(String key) {
		messageLabel.setText(Settings2.getInstance().getText(key));
	}
}
