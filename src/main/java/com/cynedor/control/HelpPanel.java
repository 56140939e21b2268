package com.cynedor.control;

import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.LocalizedLabel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

/**
 * The last page of the load wizard: what came of the load.
 */
class HelpPanel extends WizardPage {

	protected LocalizedLabel outcome;

	HelpPanel(OptionsDialog view) {
		super("server.load.done.title", null);
		view.optionsPanel.status = this;
		outcome = new LocalizedLabel();
		outcome.setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));
		outcome.setVerticalAlignment(LocalizedLabel.TOP);
		add(outcome, BorderLayout.CENTER);
		complete = true;
	}

	public void clear() {
		outcome.setText("");
	}

	/** Shows the text of a key. */
	public void setText(String key) {
		outcome.setLocalizedText(key);
	}

	@Override
	public boolean canAdvance() {
		return false;
	}

	@Override
	public String getHelpText() {
		return "help.database";
	}
}
