package com.cynedor.ui;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

/**
 * The search panel of the loan client: a field that keeps the recent searches, the filter list the
 * settings hold and how a search matches (0 anywhere, 1 at the start, 2 the whole field).
 */
public class EditHost extends CommandSource {

	final MainWindow owner;

	private final ToolTipComboBox searchCombo;

	private final Vector recent = new Vector();

	private int matchMode;

	public EditHost(MainWindow owner) {
		super();
		this.owner = owner;
		remove(editor);
		searchCombo = new ToolTipComboBox();
		searchCombo.setEditable(true);
		searchCombo.addActionListener(this);
		editor = searchCombo;
		add(editor, BorderLayout.CENTER);
		add(owner.filterCombo, BorderLayout.EAST);
		update();
	}

	public String getRawText() {
		Object text = searchCombo.getEditor().getItem();
		return text == null ? "" : text.toString();
	}

	public void setSearchText(String text) {
		searchCombo.getEditor().setItem(text);
	}

	/** @return how a search matches: 0 anywhere, 1 at the start, 2 the whole field */
	public int getMatchMode() {
		return matchMode;
	}

	public void setMatchMode(int mode) {
		matchMode = mode;
	}

	/** @return the filter chosen in the filter list */
	public int getFilterIndex() {
		return owner.filterCombo.getSelectedIndex();
	}

	public void setFilterIndex(int index) {
		if (index < owner.filterCombo.getItemCount())
			owner.filterCombo.setSelectedIndex(index);
	}

	public void setFilterText(String text) {
		setSearchText(text);
	}

	public void clearFilters() {
		setFilterIndex(0);
	}

	/** Runs the search and keeps it among the recent ones; an empty search shows all records. */
	public void apply() {
		String text = getSearchText();
		if (TextUtil.isBlank(text))
			owner.reloadCurrent();
		else {
			// the field shows the search as kept: a text with spaces at an end differed from the list's choice, and each
			// focus change ran it again, without end
			setSearchText(text);
			recent.removeElement(text);
			recent.insertElementAt(text, 0);
			if (recent.size() > Settings2.getInstance().getInt("search.recent.count", 10))
				recent.removeElementAt(recent.size() - 1);
			refreshList();
			// kept in the settings as it is made (only New Search kept them: Exit and the Options' OK lost them)
			flush();
		}
		search();
	}

	/** Runs the search with a filter of the list. */
	public void apply(int filter) {
		setFilterIndex(filter);
		apply();
	}

	public void refresh() {
		apply();
	}

	/** Empties the field. */
	public void clear() {
		setSearchText("");
	}

	/**
	 * Starts a new search: the field empty, no filter; the match stays as the books search's list shows it (it went back to
	 * anywhere while the list still showed the match chosen).
	 */
	public void reset() {
		clear();
		clearFilters();
	}

	/** Reads the recent searches the settings keep, a key each (a search holding "|" came back split at it). */
	public void update() {
		recent.removeAllElements();
		for (int i = 0; Settings2.getInstance().isSet("search.recent." + i); i++)
			recent.addElement(Settings2.getInstance().getString("search.recent." + i));
		refreshList();
	}

	/** Keeps the recent searches in the settings. */
	public void flush() {
		for (int i = 0; i < recent.size() || Settings2.getInstance().isSet("search.recent." + i); i++)
			Settings2.getInstance().put("search.recent." + i, i < recent.size() ? (String) recent.elementAt(i) : null);
	}

	/** Shows the recent searches in the field's list. */
	public void refreshList() {
		String text = getRawText();
		searchCombo.removeActionListener(this);
		searchCombo.removeAllItems();
		for (int i = 0; i < recent.size(); i++)
			searchCombo.addItem(recent.elementAt(i));
		setSearchText(text);
		searchCombo.addActionListener(this);
	}

	/** Puts the cursor in the field, once the panel shows. */
	public void focusInput() {
		new FocusSelectTask(this).execute();
	}

	/**
	 * The field's Enter runs its search, as does a recent search chosen with the mouse (one gone through with the arrows
	 * waits for Enter); an empty field asks nothing (it ran the books' Show All).
	 */
	public void actionPerformed(ActionEvent event) {
		boolean clicked = "comboBoxChanged".equals(event.getActionCommand()) && EventQueue.getCurrentEvent() instanceof MouseEvent;
		if (("comboBoxEdited".equals(event.getActionCommand()) || clicked) && !TextUtil.isBlank(getSearchText()))
			apply();
	}
}
