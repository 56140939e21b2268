/*
 * Builds an options page of three check boxes in two titled groups: toolbar pictures and tips
 * above, invalid-ISBN acceptance below. The constructor only lays the boxes out, and saveSettings
 * writes each box's state to its own setting key.
 */
package com.cynedor.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;

import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.TitledPanel;

/**
 * Options page of the smaller choices: the toolbar's pictures and tips, and whether an ISBN
 * with a wrong check digit is taken (settings toolbar.icons, toolbar.tooltips,
 * isbn.accept.invalid).
 */
public class GeneralOptionsPanel extends FormPanel {

	/**
	 * Kept as fields so saveSettings can read each box's state when the page is saved.
	 */
	private OptionCheckBox iconsCheck;
	private OptionCheckBox tooltipsCheck;
	private OptionCheckBox isbnCheck;

	public GeneralOptionsPanel() {
		super("options.misc.title", "options.misc.subtitle");
		TitledPanel toolbar = new TitledPanel(new GridLayout(2, 1), "options.misc.toolbar");
		iconsCheck = new OptionCheckBox("options.misc.toolbar.icons", "toolbar.icons");
		toolbar.add(iconsCheck);
		tooltipsCheck = new OptionCheckBox("options.misc.toolbar.tooltips", "toolbar.tooltips");
		toolbar.add(tooltipsCheck);
		TitledPanel isbn = new TitledPanel(new GridLayout(1, 1), "options.misc.isbn");
		isbnCheck = new OptionCheckBox("options.misc.isbn.invalid", "isbn.accept.invalid");
		isbn.add(isbnCheck);
		JPanel page = new JPanel(new BorderLayout(0, 5));
		page.add(toolbar, BorderLayout.NORTH);
		page.add(isbn, BorderLayout.CENTER);
		// Wrapping the page in the NORTH slot of another BorderLayout keeps both groups at their
		// preferred height instead of stretching to fill the page.
		JPanel top = new JPanel(new BorderLayout());
		top.add(page, BorderLayout.NORTH);
		add(top, BorderLayout.CENTER);
	}

	@Override
	public String getTitle() {
		return "help.options";
	}

	@Override
	public boolean saveSettings() {
		// Each key written here matches the second argument its box was made with.
		settings.setBoolean("toolbar.icons", iconsCheck.isSelected());
		settings.setBoolean("toolbar.tooltips", tooltipsCheck.isSelected());
		settings.setBoolean("isbn.accept.invalid", isbnCheck.isSelected());
		// Returns true in every case, since no choice on this page is checked.
		return true;
	}
}
