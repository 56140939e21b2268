package com.cynedor.ui;

import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.UiUtils;
import com.cynedor.util.Settings2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

class OptionsPanel2 extends WizardPage {
	private LocalizedLabel pathField;
	private LocalizedLabel stateField;
	private LocalizedLabel copyField;
	private LocalizedLabel syncField;
	private LocalizedLabel sizeField;
	final OptionsDialog owner;

	public OptionsPanel2(OptionsDialog owner) {
		super(Settings2.getInstance().getString(strings[0]), Settings2.getInstance().getString(strings[8]));
		this.owner = owner;
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		JPanel panel = new JPanel(layout);
		panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 5));
		int row = 0;
		LocalizedLabel label = new LocalizedLabel(strings[9]);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 3, 20);
		c.weightx = 0;
		c.weighty = 0;
		layout.setConstraints(label, c);
		panel.add(label);
		this.pathField = new LocalizedLabel();
		this.pathField.setFont(UiUtils.toBold(this.pathField.getFont()));
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 1;
		c.gridy = row;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 3, 0);
		c.weightx = .1;
		c.weighty = 0;
		layout.setConstraints(this.pathField, c);
		panel.add(this.pathField);
		row++;
		label = new LocalizedLabel(strings[11]);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 3, 20);
		c.weightx = 0;
		c.weighty = 0;
		layout.setConstraints(label, c);
		panel.add(label);
		this.stateField = new LocalizedLabel();
		this.stateField.setFont(UiUtils.toBold(this.stateField.getFont()));
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 1;
		c.gridy = row;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 3, 0);
		c.weightx = .1;
		c.weighty = 0;
		layout.setConstraints(this.stateField, c);
		panel.add(this.stateField);
		row++;
		label = new LocalizedLabel(strings[2]);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 3, 20);
		c.weightx = 0;
		c.weighty = 0;
		layout.setConstraints(label, c);
		panel.add(label);
		this.copyField = new LocalizedLabel();
		this.copyField.setFont(UiUtils.toBold(this.copyField.getFont()));
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 1;
		c.gridy = row;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 3, 0);
		c.weightx = .1;
		c.weighty = 0;
		layout.setConstraints(this.copyField, c);
		panel.add(this.copyField);
		row++;
		label = new LocalizedLabel(strings[12]);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 3, 20);
		c.weightx = 0;
		c.weighty = 0;
		layout.setConstraints(label, c);
		panel.add(label);
		this.syncField = new LocalizedLabel();
		this.syncField.setFont(UiUtils.toBold(this.syncField.getFont()));
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 1;
		c.gridy = row;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 3, 0);
		c.weightx = .1;
		c.weighty = 0;
		layout.setConstraints(this.syncField, c);
		panel.add(this.syncField);
		row++;
		label = new LocalizedLabel(strings[6]);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 3, 20);
		c.weightx = 0;
		c.weighty = 0;
		layout.setConstraints(label, c);
		panel.add(label);
		this.sizeField = new LocalizedLabel();
		this.sizeField.setFont(UiUtils.toBold(this.sizeField.getFont()));
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 1;
		c.gridy = row;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 3, 0);
		c.weightx = 1;
		c.weighty = 0;
		layout.setConstraints(this.sizeField, c);
		panel.add(this.sizeField);
		row++;
		// Fill the remaining space.
		label = new LocalizedLabel();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = row;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.VERTICAL;
		c.insets = new Insets(0, 0, 0, 0);
		c.weightx = 0;
		c.weighty = .1;
		layout.setConstraints(label, c);
		panel.add(label);
		add(panel, strings[14]);
		this.pathField.addHierarchyBoundsListener(new AncestorTextUpdater(this, owner));
		this.sizeField.addHierarchyBoundsListener(new ResizeTextListener(this, owner));
		this.complete = true;
	}
	/**
	 * Shows the chosen options when the page is entered.
	 */
	@Override
	public void onEnter() {
		this.pathField.setText(UiUtils.fitText(this.pathField, this.owner.sourcePath));
		this.stateField.setText(this.owner.primaryOption ? strings[1] : strings[10]);
		this.copyField.setText(this.owner.secondaryOption ? strings[7] : strings[5]);
		this.syncField.setText(this.owner.dependentOption ? strings[7] : strings[5]);
		if(this.owner.primaryOption) {
			this.sizeField.setText(UiUtils.fitText(this.sizeField, this.owner.outputPath));
		} else {
			this.sizeField.setText(null);
		}
		OptionsDialog.wizardOf(this.owner).getModel().bind(strings[4], strings[13]);
	}
	@Override
	public String getHelpText() {
		return strings[3];
	}
	@Override
	public boolean canCancel() {
		return true;
	}
	static LocalizedLabel getPathField(OptionsPanel2 panel) {
		return panel.pathField;
	}
	static LocalizedLabel getSizeField(OptionsPanel2 panel) {
		return panel.sizeField;
	}
	static private final String strings[];
	static {
		// Decodes the string table.
		String decoded[] = new String[15];
		int count = 0;
		String data = "Vy8A\u0006Y\u0004\n\u007f#P\n@\u0003}y8\u0018Vy8A\u0006Y\u0004\n\u007f$[\u000fB\u0013I28P\u001d_\u0008J{8\nLy'EGX\u0004Pi;\u0007Gs%S\u0000Y\u000c\u0002js\u0016Vy8A\u0006Y\u0004\n\u007f$[\u000fB\u0013I2?T\u001bL\u0004P";
		int length = data.length();
		char partLength = '\r';
		int key = 65;
		boolean lastPart = false;
		int pos = -1;
		while (true) {
			pos++;
			char chars[] = data.substring(pos, pos + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0 :
						mask = 101;
						break;
					case 1 :
						mask = 93;
						break;
					case 2 :
						mask = 10;
						break;
					case 3 :
						mask = 116;
						break;
					case 4 :
						mask = 40;
						break;
					case 5 :
						mask = 106;
						break;
					default :
						mask = 32;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += partLength;
			if (pos < length) {
				partLength = data.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			lastPart = true;
			data = "8<}\u001b\u0013<}\u0004C\u001cAO:a\u001eJ\u0007V\u000cwj\u0015_\rV\u0008)z\u0019C\u0000\u0016\u0013<}\u0004C\u001cAO:a\u001eJ\u0007V\u000cwl\u0011O\u0005Q\u0011\u0002/6\u0017\u0013<}\u0004C\u001cAO:a\u001eJ\u0007V\u000cw|\u0015O\u0001V\u0005*\u0014\u0013<}\u0004C\u001cAO:a\u001eJ\u0007V\u000cwa\u0000I\u0000\u0003\u0013,`\u0006\"<`\u0004I\u001c";
			length = data.length();
			partLength = '\u0003';
			pos = -1;
			key = 4;
		}
		strings = decoded;
	}
}
