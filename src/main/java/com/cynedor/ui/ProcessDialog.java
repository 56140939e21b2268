package com.cynedor.ui;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.LimitedTextArea;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ProgressPanel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.Settings2;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ProcessDialog extends BaseDialog2 implements ActionListener {
	private javax.swing.JPanel panel;
	protected ProgressPanel progress;
	protected LimitedTextArea outputArea;
	protected LocalizedLabel statusLabel;
	protected int mode;
	private BackgroundTask worker;
	private Process process;
	private boolean running;
	protected String[] args;
	protected String title;
	protected int level;
	protected ToolButton button;

	public ProcessDialog(MainFrame parent, String z, String[] args) {
		super(parent, z, true);
		this.args = args;
		this.mode = 0;
		buildUi();
	}

	public ProcessDialog(MainFrame parent, String z, String[] args, int mode) {
		super(parent, z, true);
		this.args = args;
		this.mode = mode;
		buildUi();
	}

	private void buildUi() {
		setDialogSize(400, 400);
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		panel = new javax.swing.JPanel(gbl);
		int row = 0;
		int col = 0;
		progress = new ProgressPanel(0, 1);
		progress.setStatus(strings[10]);
		progress.setIndeterminate(true);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = col;
		c.gridy = row;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.1;
		c.weighty = 0;
		c.insets = new Insets(0, 10, 5, 10);
		gbl.setConstraints(progress, c);
		panel.add(progress, c);
		row++;
		col = 0;
		outputArea = new LimitedTextArea(4, 20);
		outputArea.setBorder(BorderFactory.createLineBorder(Color.darkGray));
		outputArea.setEditable(false);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = col;
		c.gridy = row;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0;
		c.weighty = 0;
		c.insets = new Insets(20, 10, 5, 10);
		gbl.setConstraints(outputArea, c);
		panel.add(outputArea, c);
		row++;
		col = 0;
		LocalizedLabel l = new LocalizedLabel(strings[14]);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = col;
		c.gridy = row;
		c.fill = GridBagConstraints.VERTICAL;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.insets = new Insets(5, 10, 5, 10);
		gbl.setConstraints(l, c);
		panel.add(l);
		col++;
		statusLabel = new LocalizedLabel(strings[4]);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = col;
		c.gridy = row;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.insets = new Insets(5, 10, 5, 10);
		gbl.setConstraints(statusLabel, c);
		panel.add(statusLabel);
		row++;
		col = 0;
		l = new LocalizedLabel();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = col;
		c.gridy = row;
		c.fill = GridBagConstraints.VERTICAL;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0;
		c.weighty = 0.1;
		c.insets = new Insets(0, 0, 0, 0);
		gbl.setConstraints(l, c);
		panel.add(l);
		getContentPane().add(panel, strings[2]);
		okButton.setActionCommand(strings[6]);
		okButton.addActionListener(this);
		cancelButton.setActionCommand(strings[9]);
		cancelButton.addActionListener(this);
		extraButton.setActionCommand(strings[8]);
		extraButton.addActionListener(this);
		button = progress.getCancelButton();
		button.setCaptionText(strings[0]);
		button.setActionCommand(strings[5]);
		button.addActionListener(this);
		startWorker();
	}

	private void startWorker() {
		worker = new ProcessDialogWorker(this);
		worker.launch();
	}

	public void actionPerformed(ActionEvent event) {
		String s = AppContext.getFlag();
		String command = event.getActionCommand();
		if (command.equals(strings[3])) {
			if (running) {
				Dialogs.showMessage(this, null, resources
					.getString(strings[15]), resources
					.getString(strings[12]));
				return;
			} else {
				dispose();
			}
			if (s == null) return;
		}
		if (command.equals(strings[13])) {
			if (running && process != null) {
				process.destroy();
			}
			dispose();
			if (s == null) return;
		}
		if (command.equals(strings[11])) {
			if (!running) return;
			process.destroy();
			if (s == null) return;
		}
		if (command.equals(strings[7])) {
			HelpSupport.showSidePanelWithText(this,
				strings[1]);
		}
	}

	static boolean setRunning(ProcessDialog dialog, boolean running) {
		dialog.running = running;
		return running;
	}

	static Settings2 getDecoder() {
		return resources;
	}

	static Process setProcess(ProcessDialog dialog, Process process) {
		dialog.process = process;
		return process;
	}

	static Process getProcess(ProcessDialog dialog) {
		return dialog.process;
	}

	static Settings2 getDecoderForBuild() {
		return resources;
	}

	static Settings2 getDecoderForRun() {
		return resources;
	}

	private static final String[] strings;

	// Decodes the packed string table, chunk by chunk.
	static {
		String[] decoded = new String[16];
		int index = 0;
		String packed = "]\u0003S0q2 L\u0002H4\rW\u0013K408oK\u0017E%m9\u0006|\u0013I0{.\u0002P\u001d\u000fO\u0004H'{/}\u0011\u0004R*p5`X\u0004L\u0002H4\u0002P\u001d\u0004W\u0013K4\u0004W\u0013K4\u0006\\\u0017I'{0\u000eO\u0004H'{/}\u0011\u0005S%j)}\u0004L\u0002H4\rO\u0004H'{/}\u0011\u0002N0r9\u0006\\\u0017I'{0\rO\u0004H'{/}\u0011\u0005S%j9";
		int packedLength = "]\u0003S0q2 L\u0002H4\rW\u0013K408oK\u0017E%m9\u0006|\u0013I0{.\u0002P\u001d\u000fO\u0004H'{/}\u0011\u0004R*p5`X\u0004L\u0002H4\u0002P\u001d\u0004W\u0013K4\u0004W\u0013K4\u0006\\\u0017I'{0\u000eO\u0004H'{/}\u0011\u0005S%j)}\u0004L\u0002H4\rO\u0004H'{/}\u0011\u0002N0r9\u0006\\\u0017I'{0\rO\u0004H'{/}\u0011\u0005S%j9".length();
		char chunkLength = '\u000b';
		int offset = -1;
		int seed = 88;
		boolean secondPart = false;
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 103;
						break;

					case 1:
						mask = 46;
						break;

					case 2:
						mask = 127;
						break;

					case 3:
						mask = 28;
						break;

					case 4:
						mask = 70;
						break;

					case 5:
						mask = 4;
						break;

					default:
						mask = 86;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ (seed ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[index++] = new String(chars).intern();
			if ((offset += chunkLength) < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			packed = "p;w\u0018D\u0010B.+m\u0008X";
			packedLength = "p;w\u0018D\u0010B.+m\u0008X".length();
			chunkLength = '\f';
			offset = -1;
			seed = 103;
			secondPart = true;
		}
		strings = decoded;
	}

}
