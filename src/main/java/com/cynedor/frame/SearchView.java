package com.cynedor.frame;

import com.cynedor.ui.AppContext;
import com.cynedor.ui.DocumentView;
import com.cynedor.ui.EditLog;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * The search view at the top of the frame: the text to find and the view it shows in (the views
 * of the View menu, setting menu.views: field codes search that field, 51 and up are the ways of
 * showing the records). Enter runs the search.
 */
public class SearchView extends DocumentView implements EditLog {

	protected final AppContext owner;

	/** The views, as the View menu names them. */
	protected final ToolTipComboBox viewCombo;

	/** The view codes of the combo's items. */
	protected final Vector codes;

	/** The panel that shows the records. */
	protected ListViewPanel list;

	/** Set while setView names the view in the combo (its event is not the user's choice). */
	private boolean naming;

	public SearchView(AppContext owner) {
		super();
		this.owner = owner;
		Settings2 settings = Settings2.getInstance();
		codes = settings.getList("menu.views");
		Vector labels = new Vector();
		for (int i = 0; i < codes.size(); i++)
			labels.addElement(settings.getText("menu.view." + codes.elementAt(i)));
		viewCombo = new ToolTipComboBox(labels);
		// the arrow keys move in the open list and Enter chooses (each key showed a view, and asked about a changed form)
		viewCombo.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
		viewCombo.addActionListener(this);
		add(viewCombo, BorderLayout.EAST);
		setView(getView());
	}

	/** Shows a view: the combo names it; the records found show in it (a field code, below 51, in the list). */
	public void setView(int view) {
		int old = getView();
		super.setView(view);
		if (list != null && list.getParent() != null && (view != old || list.getResultSet() == null))
			list.showIn(view);
		// the combo names the view shown (the one before, where the user stayed in a changed form)
		int index = -1;
		for (int i = 0; codes != null && i < codes.size(); i++) {
			if (Integer.parseInt((String) codes.elementAt(i)) == getView())
				index = i;
		}
		if (viewCombo != null && index != -1 && index != viewCombo.getSelectedIndex()) {
			naming = true;
			viewCombo.setSelectedIndex(index);
			naming = false;
		}
	}

	/** A view chosen: the one shown, chosen again from a record's form, shows its records (nothing happened). */
	@Override
	public void setPage(int view) {
		if (list != null && view == getView())
			list.showRecords();
		super.setPage(view);
	}

	/** Music's views come here: as setPage. */
	@Override
	public void setViewType(int view) {
		setPage(view);
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == viewCombo) {
			int index = viewCombo.getSelectedIndex();
			if (index != -1 && getView() != Integer.parseInt((String) codes.elementAt(index)))
				owner.handleCommand(AppContext.VIEW + codes.elementAt(index));
			// the view shown, chosen again from a record's form or the search page, shows its records as the View menu does
			else if (index != -1 && !naming)
				owner.handleCommand(AppContext.VIEW + codes.elementAt(index));
			return;
		}
		super.actionPerformed(event);
	}

	//*******************************************************************************
	// EditLog: the views by number
	//*******************************************************************************
	public void selectTab(int view) {
		setView(view);
	}

	/** @return the search that shows a view's records for a key: the key itself */
	public String lookup(int view, String key) {
		return key;
	}

	public void restoreFocus() {
		focusInput();
	}
}
