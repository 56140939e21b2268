package com.cynedor.chapter;

import com.cynedor.event.CommandEvent;
import com.cynedor.ui.CommandSource;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The search field of the loan client: the text, the field it is looked for in (51 any field, 52
 * the title, 0 the authors, 49 the ISBN, 43 the year) and how it matches (anywhere, at the start,
 * the whole field). Choosing a field or a match sends the frame its command
 * (search.field.&lt;code&gt;, search.match.&lt;mode&gt;).
 */
public class SearchEditor extends CommandSource {

	/** The fields a search may look in, in the order of the list. */
	static final int[] FIELDS = { 51, 52, 0, 49, 43 };

	final MainFrame owner;
	private final JComboBox fieldCombo = new JComboBox();
	private final JComboBox matchCombo = new JComboBox();

	public SearchEditor(MainFrame owner) {
		super();
		this.owner = owner;
		Settings2 settings = Settings2.getInstance();
		for (int i = 0; i < FIELDS.length; i++)
			fieldCombo.addItem(settings.getText("books.field." + FIELDS[i]));
		for (int i = 0; i < 3; i++)
			matchCombo.addItem(settings.getText("books.search.match." + i));
		fieldCombo.addActionListener(this);
		matchCombo.addActionListener(this);
		JPanel choices = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
		choices.add(fieldCombo);
		choices.add(matchCombo);
		add(choices, BorderLayout.EAST);
	}

	/** Shows the field of the search in the list. */
	public void setView(int field) {
		super.setView(field);
		for (int i = 0; i < FIELDS.length; i++) {
			if (FIELDS[i] == field && fieldCombo.getSelectedIndex() != i)
				fieldCombo.setSelectedIndex(i);
		}
	}

	public void actionPerformed(ActionEvent event) {
		CommandEvent command = new CommandEvent(this);
		if (event.getSource() == fieldCombo)
			command.setCommand("search.field." + FIELDS[fieldCombo.getSelectedIndex()]);
		else if (event.getSource() == matchCombo)
			command.setCommand("search.match." + matchCombo.getSelectedIndex());
		else {
			search();
			return;
		}
		owner.dispatch(command);
	}
}
