package com.cynedor.frame;

import com.cynedor.history.PageState;
import com.cynedor.ui.AppContext;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The search form: a field for each field the View menu names (setting menu.views, codes below 51)
 * and one that looks anywhere. Search finds the records that hold every text typed, each in its
 * field, and shows them in the browse panel's list.
 */
public class ContentPanel extends JPanel implements ActionListener {

	protected final AppContext owner;

	/** The view codes of the fields, anywhere (51) first, and their text fields. */
	protected final int[] codes;
	protected final EditableTextField[] fields;

	protected final ToolButton searchButton;
	protected final ToolButton clearButton;

	/** The search at work, or null. */
	protected BackgroundTask task;

	public ContentPanel(AppContext owner) {
		super(new BorderLayout());
		this.owner = owner;
		Settings2 settings = Settings2.getInstance();
		Vector views = settings.getList("menu.views");
		Vector found = new Vector();
		found.addElement(new Integer(ListViewPanel.LIST));
		for (int i = 0; i < views.size(); i++) {
			int code = Integer.parseInt((String) views.elementAt(i));
			if (code < ListViewPanel.LIST)
				found.addElement(new Integer(code));
		}
		codes = new int[found.size()];
		fields = new EditableTextField[codes.length];
		JPanel form = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(4, 8, 4, 8);
		constraints.anchor = GridBagConstraints.WEST;
		for (int i = 0; i < codes.length; i++) {
			codes[i] = ((Integer) found.elementAt(i)).intValue();
			constraints.gridx = 0;
			constraints.gridy = i;
			constraints.weightx = 0;
			constraints.fill = GridBagConstraints.NONE;
			form.add(new LocalizedLabel("search.field." + codes[i]), constraints);
			fields[i] = new EditableTextField(30);
			fields[i].addActionListener(this);
			constraints.gridx = 1;
			constraints.weightx = 1;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			form.add(fields[i], constraints);
		}
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		searchButton = new ToolButton(settings.getText("search.run"));
		searchButton.addActionListener(this);
		buttons.add(searchButton);
		clearButton = new ToolButton(settings.getText("search.clear"));
		clearButton.addActionListener(this);
		buttons.add(clearButton);
		JPanel top = new JPanel(new BorderLayout());
		top.add(new LocalizedLabel("search.form.title"), BorderLayout.NORTH);
		top.add(form, BorderLayout.CENTER);
		top.add(buttons, BorderLayout.SOUTH);
		add(top, BorderLayout.NORTH);
	}

	/** @return the browse panel the results show in */
	protected ListViewPanel getListView() {
		return ((MainFrame) owner).listView;
	}

	/** Stops a search at work. */
	public void prepare() {
		if (task != null && task.isRunning())
			task.cancel();
		task = null;
	}

	/** Empties the fields. */
	public void refresh() {
		for (int i = 0; i < fields.length; i++)
			fields[i].setText("");
	}

	/** Puts the cursor in the field of a search type (its place in the form). */
	public void setLevel(int type) {
		fields[type >= 0 && type < fields.length ? type : 0].requestFocus();
	}

	/** @return whether the form may be left: no search is at work */
	public boolean canSave() {
		return task == null || !task.isRunning();
	}

	/** Keeps the field last typed in as the search type the form opens with. */
	public void reset() {
		for (int i = 0; i < fields.length; i++) {
			if (!TextUtil.isBlank(fields[i].getText()))
				Settings2.getInstance().setInt("search.type", i);
		}
	}

	public void requestFocus() {
		setLevel(Settings2.getInstance().getInt("search.type", 0));
	}

	/** Runs the search the fields hold, in the background, and shows its records in the browse panel's list. */
	public void search() {
		final Vector searched = new Vector();
		for (int i = 0; i < fields.length; i++) {
			if (!TextUtil.isBlank(fields[i].getText()))
				searched.addElement(new Integer(i));
		}
		if (searched.isEmpty())
			return;
		final int[] where = new int[searched.size()];
		final String[] what = new String[searched.size()];
		for (int i = 0; i < where.length; i++) {
			int index = ((Integer) searched.elementAt(i)).intValue();
			where[i] = codes[index];
			what[i] = fields[index].getText().trim();
		}
		AppContext.setBusy(true);
		owner.showRecord(ListViewPanel.LIST, true);
		task = new BackgroundTask() {
			public Object construct() {
				return getListView().search(where, what);
			}

			public void finished() {
				task = null;
				ContentPanel.this.reset();
				// the page left keeps its view for Back (showing the list set the list there)
				PageState left = (PageState) owner.getHistory().current();
				int view = left == null ? 0 : left.pageNumber;
				if (owner.showRecord(ListViewPanel.LIST, false)) {
					if (left != null)
						left.pageNumber = view;
					getListView().showResults(where, what, (Vector) getResult(), ListViewPanel.LIST);
				}
				AppContext.setBusy(false);
			}
		};
		task.start();
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == clearButton)
			refresh();
		else
			search();
	}
}
