package com.cynedor.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.f.wizard.WizardPage;

class StatsPanel extends WizardPage implements ActionListener {
	final Document2 owner;

	private LocalizedLabel itemCountLabel;
	private LocalizedLabel pageCountLabel;
	private LocalizedLabel totalLabel;
	private LocalizedLabel sizeLabel;
	private ToolButton actionButton;
	private static final String[] strings;

	static {
		String[] decoded = new String[16];
		int count = decodeStrings("DJ\u00197\u001f\u0012\u000c\\_\t>\u0004\u0013iJ@\u00181\u0004\u0014\\_\t>\u0004\u0013iZZ\u00002\u0011\u0004>\u0007[\u0004+\u001c\u0013\u0014\\_\t>\u0004\u0013iZZ\u00002\u0011\u0004>\u0007_\u000c8\u0015\u0005\u0007ZZ\u00002\u0011\u0004>\u0013\\_\t>\u0004\u0013iZZ\u00002\u0011\u0004>\u0007[\u0008'\u0004\u0014\\_\t>\u0004\u0013iZZ\u00002\u0011\u0004>\u0007[\u0002+\u0011\u001a", '\u0006', 50, decoded, 0);
		decodeStrings("kl)\u000c1~\r`n\u0012zy/\u0018\"5O||&\u00147\"\u0018!e$\u001e\u0013zy/\u0018\"5O||&\u00147\"\u0018!z\"\u00033\u0005kl)\u000c1\u000bzy/\u0018\"5Obf/\u001c\u0014zy/\u0018\"5O||&\u00147\"\u0018!`?\u001c;#\u0006Ll%\r3\"\u000bgl'\tx%\u0011kh?\u001c\u000bzy/\u0018\"5Oi`'\u001c", '\t', 20, decoded, count);
		strings = decoded;
	}

	// The first chunk has the given length, every later chunk is preceded by a character holding its length.
	private static int decodeStrings(String data, int firstLength, int key, String[] target, int index) {
		int length = firstLength;
		int position = 0;
		while (true) {
			char[] chars = data.substring(position, position + length).toCharArray();
			int i = 0;
			do {
				chars[i] = (char) (chars[i] ^ (key ^ mask(i)));
				i++;
			} while (i < chars.length);
			target[index++] = new String(chars).intern();
			position += length;
			if (position >= data.length()) {
				return index;
			}
			length = data.charAt(position);
			position++;
		}
	}

	private static int mask(int position) {
		switch (position % 7) {
		case 0:
			return 27;
		case 1:
			return 29;
		case 2:
			return 95;
		case 3:
			return 109;
		case 4:
			return 66;
		case 5:
			return 68;
		default:
			return 117;
		}
	}

	public StatsPanel(final Document2 document) {
		super(Settings2.getInstance().getString(strings[2]), Settings2.getInstance().getString(strings[5]));
		this.owner = document;
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel panel = new JPanel(layout);
		int row = 0;
		LocalizedLabel label = new LocalizedLabel(strings[12]);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(0, 0, 0, 10);
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(label, constraints);
		panel.add(label);
		this.itemCountLabel = new LocalizedLabel();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(0, 50, 0, 10);
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(itemCountLabel, constraints);
		panel.add(itemCountLabel);
		row++;
		label = new LocalizedLabel(strings[3]);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(5, 0, 0, 10);
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(label, constraints);
		panel.add(label);
		this.pageCountLabel = new LocalizedLabel();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(5, 50, 0, 10);
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(pageCountLabel, constraints);
		panel.add(pageCountLabel);
		row++;
		label = new LocalizedLabel(strings[6]);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(5, 0, 0, 10);
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(label, constraints);
		panel.add(label);
		this.totalLabel = new LocalizedLabel();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(5, 50, 0, 10);
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(totalLabel, constraints);
		panel.add(totalLabel);
		row++;
		label = new LocalizedLabel(strings[9]);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(5, 0, 0, 10);
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(label, constraints);
		panel.add(label);
		this.sizeLabel = new LocalizedLabel();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(5, 50, 0, 10);
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(sizeLabel, constraints);
		panel.add(sizeLabel);
		row++;
		label = new LocalizedLabel();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(label, constraints);
		panel.add(label);
		row++;
		actionButton = new ToolButton(Document2.getSettings().getString(strings[8]));
		actionButton.addActionListener(this);
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(20, 0, 0, 0);
		constraints.weightx = 0;
		constraints.weighty = 0;
		layout.setConstraints(actionButton, constraints);
		panel.add(actionButton);
		add(strings[13], panel);
		complete = true;
		Document2.wizardOf(document).getModel().bind(strings[4], "");
	}

	/**
	 * @see com.cynedor.f.wizard.WizardPage#onEnter()
	 */
	@Override
	public void onEnter() {
		owner.itemCount = owner.fileList.getModel().getSize();
		itemCountLabel.setText("" + owner.itemCount);
		pageCountLabel.setText("" + owner.updatedCount);
		totalLabel.setText("" + owner.skippedCount);
		sizeLabel.setText("" + owner.failedCount);
	}

	@Override
	public String getHelpText() {
		return strings[14];
	}

	@Override
	public boolean canFinish() {
		final Settings2 s = Document2.getSettings();
		s.setInteger(strings[11], (Integer) getState().getValue(strings[0]));
		if (owner.fileSource != null) {
			Document2.getSettings().setString(strings[15], owner.fileSource);
		}
		ObservableSettings state = getState();
		Boolean debugFlag = (Boolean) state.getValue(strings[10]);
		if (debugFlag != null) {
			Document2.getSettings().setBoolean(strings[7], debugFlag);
		}
		Document2.getSettings().setInt(strings[1], owner.fileList.getModel().getSize());
		return true;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		final Component component = (Component) event.getSource();
		if (component == actionButton) {
			LogConfig.openLogFile();
		}
	}
}
