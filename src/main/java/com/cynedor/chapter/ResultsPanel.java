package com.cynedor.chapter;

import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The search form of the books window: the field to search (a view of the View menu), the text
 * and how it matches the field (anywhere, at its start, the whole field). Search shows the books
 * found in the browse panel.
 */
public class ResultsPanel extends JPanel implements ActionListener {

	private final MainWindow owner;
	private final Settings2 settings = Settings2.getInstance();
	private final JComboBox fieldCombo;
	private final JTextField textField = new JTextField(30);
	private final JRadioButton[] matchButtons = new JRadioButton[3];
	private final int[] fields;

	public ResultsPanel(MainWindow owner) {
		super(new GridBagLayout());
		this.owner = owner;
		Vector views = settings.getList("menu.views");
		fields = new int[views.size()];
		Vector labels = new Vector();
		for (int i = 0; i < fields.length; i++) {
			fields[i] = Integer.parseInt((String) views.elementAt(i));
			labels.addElement(settings.getText("books.field." + fields[i]));
		}
		fieldCombo = new JComboBox(labels);

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(6, 6, 6, 6);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 0;
		// the heading spans both columns (in the first, it set the labels' width: the boxes stood far from them)
		c.gridwidth = 2;
		add(new JLabel(settings.getText("books.search.title")), c);
		c.gridwidth = 1;
		c.gridy = 1;
		add(new JLabel(settings.getText("books.search.field")), c);
		c.gridx = 1;
		add(fieldCombo, c);
		c.gridx = 0;
		c.gridy = 2;
		add(new JLabel(settings.getText("books.search.text")), c);
		c.gridx = 1;
		add(textField, c);
		textField.addActionListener(this);
		JPanel modes = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < matchButtons.length; i++) {
			matchButtons[i] = new JRadioButton(settings.getText("books.search.match." + i));
			group.add(matchButtons[i]);
			modes.add(matchButtons[i]);
		}
		c.gridy = 3;
		add(modes, c);
		JButton searchButton = new JButton(settings.getText("books.search.run"));
		searchButton.addActionListener(this);
		c.gridy = 4;
		add(searchButton, c);
	}

	/** Reads the match mode the settings keep. */
	public void prepare() {
		int mode = settings.getInt("search.match", BookSource.CONTAINS);
		matchButtons[mode >= 0 && mode < 3 ? mode : 0].setSelected(true);
	}

	/** Empties the text for a new search. */
	public void clear() {
		textField.setText("");
	}

	/** Selects a field of the form, by its place in the list (the setting search.field). */
	public void applyOption(int option) {
		if (option >= 0 && option < fields.length)
			fieldCombo.setSelectedIndex(option);
		prepare();
	}

	public void requestFocus() {
		textField.requestFocusInWindow();
	}

	public boolean canClose() {
		return true;
	}

	/** Keeps the field and the match mode for the next search. */
	public void saveState() {
		settings.setInt("search.field", fieldCombo.getSelectedIndex());
		for (int i = 0; i < matchButtons.length; i++) {
			if (matchButtons[i].isSelected())
				settings.setInt("search.match", i);
		}
	}

	/** Runs the search: the search view takes the field and the text (none with no collection open). */
	public void actionPerformed(ActionEvent event) {
		if (TextUtil.isBlank(textField.getText()) || owner.getSearchView() == null)
			return;
		saveState();
		ChapterView view = owner.getSearchView();
		view.setView(fields[fieldCombo.getSelectedIndex()]);
		view.setSearchText(textField.getText());
		owner.runSearch(view);
	}
}
