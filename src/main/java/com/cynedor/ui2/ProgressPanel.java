package com.cynedor.ui2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

import com.cynedor.util.Settings2;

public class ProgressPanel extends JPanel {

	private static Settings2 resources;

	private LocalizedLabel statusLabel;
	private JProgressBar progressBar;
	private ToolButton cancelButton;

	public ProgressPanel() {
		this(0, 0);
	}

	public ProgressPanel(int min, int max) {
		resources = Settings2.getInstance();
		setLayout(new BorderLayout());
		JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 15));
		statusLabel = new LocalizedLabel();
		statusPanel.add(statusLabel);
		add(statusPanel, ProgressPanel.labels[3]);
		JPanel progressPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		progressBar = new JProgressBar(min, max);
		progressPanel.add(progressBar);
		add(progressPanel, ProgressPanel.labels[0]);
		JPanel cancelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 15));
		cancelButton = new ToolButton(resources.getText(ProgressPanel.labels[2]));
		cancelPanel.add(cancelButton);
		add(cancelPanel, ProgressPanel.labels[1]);
	}

	public ToolButton getCancelButton() {
		return cancelButton;
	}

	public void setStatus(String message) {
		statusLabel.setLocalizedText(message);
	}

	public void setStatusArgs(String message, Object[] args) {
		statusLabel.setFormattedText(message, args);
	}

	public int getMaximum() {
		return progressBar.getMaximum();
	}

	public void setMaximum(int maximum) {
		progressBar.setMaximum(maximum);

	}

	public void setProgress(int value) {
		progressBar.setValue(value);
		cancelButton.setEnabled(value < progressBar.getMaximum());
	}

	public void setIndeterminate(boolean status) {
		progressBar.setIndeterminate(status);

	}

	private static final String[] labels;

	// decodes the label strings
	static {
		String[] decoded = new String[4];
		int count = 0;
		String data = "X\"{\u0019+\u0010\u0005H(`\u0019&";
		int dataLength = data.length();
		int segmentLength = 6;
		int key = 49;
		boolean lastPart = false;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 42;
						break;
					case 1:
						mask = 118;
						break;
					case 2:
						mask = 36;
						break;
					case 3:
						mask = 92;
						break;
					case 4:
						mask = 127;
						break;
					case 5:
						mask = 83;
						break;
					default:
						mask = 72;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += segmentLength) < dataLength) {
				segmentLength = data.charAt(pos);
				continue;
			}
			if (lastPart)
				break;
			data = "+`3Ks^\u0005*t)\\y\\\u0005\u0007z5Kt";
			dataLength = data.length();
			segmentLength = 13;
			pos = -1;
			key = 99;
			lastPart = true;
		}
		labels = decoded;
	}
}
