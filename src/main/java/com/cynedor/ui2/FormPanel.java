package com.cynedor.ui2;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import com.cynedor.util.Settings2;

/**
 * A page of options, as TreeDialog shows them: a title and a subtitle at the top, the page's
 * controls below (added at the centre by the page). When the dialog is closed with OK every page
 * is asked isComplete(), which checks the page's values and saves them to the settings; a page
 * that answers false keeps the dialog open.
 */
public class FormPanel extends JPanel {

	/** The settings the pages read and write. */
	protected static Settings2 settings = Settings2.getInstance();

	private final String title;
	private final LocalizedLabel titleLabel;
	private final LocalizedLabel subtitleLabel;

	/**
	 * Makes a page.
	 *
	 * @param title the text key of its title
	 * @param subtitle the text key of the line under the title, or null
	 */
	public FormPanel(String title, String subtitle) {
		super(new BorderLayout());
		settings = Settings2.getInstance();
		this.title = title;
		titleLabel = new LocalizedLabel(title);
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		subtitleLabel = new LocalizedLabel();
		setSubtitle(subtitle);
		JPanel header = new JPanel(new BorderLayout(0, 2));
		header.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		header.add(titleLabel, BorderLayout.NORTH);
		header.add(subtitleLabel, BorderLayout.CENTER);
		add(header, BorderLayout.NORTH);
	}

	/**
	 * Shows another line under the title.
	 *
	 * @param subtitle its text key, or null for none
	 */
	public void setSubtitle(String subtitle) {
		subtitleLabel.setText(subtitle == null ? null : settings.getText(subtitle));
	}

	/** @return the name of the page, by which its help is found. */
	public String getTitle() {
		return getPanelName();
	}

	public String getPanelName() {
		return title;
	}

	/**
	 * Checks the page's values; TreeDialog asks it before another page is shown.
	 *
	 * @return whether the values can be saved
	 */
	public boolean canSave() {
		return true;
	}

	public boolean validateFields() {
		return canSave();
	}

	public boolean isInputValid() {
		return canSave();
	}

	/**
	 * Checks the page's values and saves them; asked of every page when the dialog is closed with OK.
	 *
	 * @return false to keep the dialog open
	 */
	public boolean isComplete() {
		return saveSettings();
	}

	public boolean saveSettings() {
		return true;
	}

	/** Brings the page up to date; called each time it is shown. */
	public void reset() {
	}
}
