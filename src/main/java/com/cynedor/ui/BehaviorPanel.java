package com.cynedor.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.util.Settings2;

class BehaviorPanel extends WizardPage implements ItemListener {

	protected OptionCheckBox primaryCheck;
	protected OptionCheckBox secondaryCheck;
	protected OptionCheckBox dependentCheck;
	
	final OptionsDialog owner;
	private static final String[] strings;
	static {
		// Two encrypted blocks; after the first chunk of a block, every chunk is preceded by its length.
		String[] decoded = new String[12];
		int decodedIndex = 0;
		final String[] blocks = { "J\u000c*{2>\u0015{\u000c7{8>\u0008'\u001b!l8>\tzG(n5)\u0001\na\u000c(\u007fy?\u0008}\u001c4\u0007f\u00190f8\"\u001e\u0016{\u000c7{8>\u0008'\u001a!{#%\u0003n\u001ajc6.\u0008e\u000f{\u000c7{8>\u0008'\u001b!l8>\tz\u0007j\u0006*i>>\u0000", "\u0018oT\u0018[]kD~B\u0014@\u0007\u0005zS\u0005[A}\u0015\u0018oT\u0018[]kDeW\u0018]@`\u0019$S\u0005@Ck\u0012\u0018oT\u0018[]kDeW\tZ\u0001b\u000bhB\u0000\u0006\u001ekU\u000bQ[" };
		final int[] blockKeys = { 42, 73 };
		final int[] firstLengths = { 6, 12 };
		for (int block = 0; block < blocks.length; block++) {
			final String source = blocks[block];
			final int key = blockKeys[block];
			int position = 0;
			int chunkLength = firstLengths[block];
			while (true) {
				char[] chars = source.substring(position, position + chunkLength).toCharArray();
				for (int j = 0; j < chars.length; j++) {
					chars[j] ^= key ^ switch(j % 7) {
						case 0 : {
							yield 35;
						}
						case 1 : {
							yield 67;
						}
						case 2 : {
							yield 110;
						}
						case 3 : {
							yield 37;
						}
						case 4 : {
							yield 125;
						}
						case 5 : {
							yield 102;
						}
						default : {
							yield 71;
						}
					};
				}
				decoded[decodedIndex++] = new String(chars).intern();
				position += chunkLength;
				if (position >= source.length())
					break;
				chunkLength = source.charAt(position);
				position++;
			}
		}
		strings = decoded;
	}

	public BehaviorPanel(OptionsDialog owner) {
		super(Settings2.getInstance().getString(strings[9]), Settings2.getInstance().getString(strings[7]));
		this.owner = owner;
		final String[] strings = BehaviorPanel.strings;
		JPanel mainPanel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		mainPanel.setLayout(layout);
		int row = 0;
		primaryCheck = new OptionCheckBox(strings[1], strings[5]);
		primaryCheck.addItemListener(this);
		constraints.anchor = 18;
		final String sessionID = AppContext.getSessionKey();
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 0;
		constraints.gridheight = 1;
		constraints.fill = 2;
		constraints.insets = new Insets(5, 10, 5, 15);
		constraints.weightx = 0.1D;
		constraints.weighty = 0.0D;
		layout.setConstraints(primaryCheck, constraints);
		mainPanel.add(primaryCheck);
		row++;
		secondaryCheck = new OptionCheckBox(strings[4], false);
		secondaryCheck.addItemListener(this);
		constraints.anchor = 18;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 0;
		constraints.gridheight = 1;
		constraints.fill = 2;
		constraints.insets = new Insets(5, 10, 5, 15);
		constraints.weightx = 0.1D;
		constraints.weighty = 0.0D;
		layout.setConstraints(secondaryCheck, constraints);
		mainPanel.add(secondaryCheck);
		row++;
		dependentCheck = new OptionCheckBox(strings[10], false);
		dependentCheck.addItemListener(this);
		constraints.anchor = 18;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 0;
		constraints.gridheight = 1;
		constraints.fill = 2;
		constraints.insets = new Insets(5, 10, 5, 15);
		constraints.weightx = 0.1D;
		constraints.weighty = 0.0D;
		layout.setConstraints(dependentCheck, constraints);
		mainPanel.add(dependentCheck);

		add(mainPanel, strings[0]);
		if (primaryCheck.isSelected()) {
			dependentCheck.setEnabled(true);
			if (sessionID != null)
				dependentCheck.setEnabled(false);
		} else {
			dependentCheck.setEnabled(false);
		}
		advanceAllowed = true;
		complete = false;
		if (primaryCheck.isSelected() || secondaryCheck.isSelected())
			complete = true;
	}

	@Override
	public void onEnter() {
		OptionsDialog.wizardOf(owner).getNavigator().setBackAvailable(false);
		final String sessionID = AppContext.getSessionKey();
		if (primaryCheck.isSelected()) {
			dependentCheck.setEnabled(true);
			if (sessionID != null)
				dependentCheck.setEnabled(false);
		} else {
			dependentCheck.setEnabled(false);
		}
		complete = false;
		if (primaryCheck.isSelected() || secondaryCheck.isSelected()) {
			complete = true;
			if (sessionID != null)
				complete = false;
		}
	}

	@Override
	public boolean canLeave(boolean forward) {
		owner.primaryOption = primaryCheck.isSelected();
		final String sessionID = AppContext.getSessionKey();
		final String[] strings = BehaviorPanel.strings;
		owner.secondaryOption = secondaryCheck.isSelected();
		owner.dependentOption = dependentCheck.isSelected();
		if (primaryCheck.isSelected()) {
			OptionsDialog.wizardOf(owner).getModel().bind(strings[8], strings[11]);
			if (sessionID == null)
				return true;
		}
		OptionsDialog.wizardOf(owner).getModel().bind(strings[3], strings[6]);
		return true;
	}

	@Override
	public String getHelpText() {
		final String[] strings = BehaviorPanel.strings;
		return strings[2];
	}

	@Override
	public void itemStateChanged(ItemEvent itemEvent) {
		final String sessionID = AppContext.getSessionKey();
		complete = false;
		if (primaryCheck.isSelected() || secondaryCheck.isSelected()) {
			complete = true;
			if (sessionID != null)
				complete = false;
		}
		if (primaryCheck.isSelected()) {
			dependentCheck.setEnabled(true);
			if (sessionID != null)
				dependentCheck.setEnabled(false);
		} else {
			dependentCheck.setEnabled(false);
		}
		owner.primaryOption = primaryCheck.isSelected();
		owner.secondaryOption = secondaryCheck.isSelected();
		owner.dependentOption = dependentCheck.isSelected();
		// Next follows the boxes (it kept the state the page was entered with: a restore of nothing ran)
		OptionsDialog.wizardOf(owner).getNavigator().stateChanged(null);
	}
}
