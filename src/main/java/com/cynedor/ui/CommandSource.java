package com.cynedor.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;

/**
 * A search view: a field the user types a search in and the view it is to show in (a field code,
 * 51 all). Enter runs the search: the observers hear of it through
 * {@link EditObserver#runSearch(CommandSource)}.
 */
public class CommandSource extends JPanel implements ActionListener {

	/** The field the search is typed in. */
	protected JComponent editor;

	protected LocalizedLabel titleLabel;

	private final Vector observers = new Vector();

	private int view = 51;

	public CommandSource() {
		super(new BorderLayout(4, 0));
		titleLabel = new LocalizedLabel("search.label");
		add(titleLabel, BorderLayout.WEST);
		EditableTextField field = new EditableTextField(20);
		field.addActionListener(this);
		editor = field;
		add(editor, BorderLayout.CENTER);
	}

	/** Adds an observer that runs the searches. */
	public void addObserver(EditObserver observer) {
		if (!observers.contains(observer))
			observers.addElement(observer);
	}

	/** Makes the observer the one that runs the searches (a view built again left the one before running them too). */
	public void setObserver(EditObserver observer) {
		observers.removeAllElements();
		addObserver(observer);
	}

	public void addEditObserver(EditObserver observer) {
		addObserver(observer);
	}

	/** Sets the text key of the label before the field. */
	public void setTitle(String key) {
		titleLabel.setLocalizedText(key);
	}

	/** Empties the field for a new search. */
	public void initialize() {
		setSearchText("");
	}

	/** @return the view (field code) the search shows in */
	public int getView() {
		return view;
	}

	public int getPosition() {
		return getView();
	}

	public int getViewType() {
		return getView();
	}

	public int getSearchField() {
		return getView();
	}

	public void setView(int view) {
		this.view = view;
	}

	public void setPage(int view) {
		setView(view);
	}

	public void setViewType(int view) {
		setView(view);
	}

	public void setSearchField(int view) {
		setView(view);
	}

	/** @return the text of the field as typed */
	public String getRawText() {
		return ((EditableTextField) editor).getText();
	}

	/** @return the search, without the spaces around it */
	public String getSearchText() {
		return getRawText().trim();
	}

	public String getText() {
		return getSearchText();
	}

	public String getQueryText() {
		return getSearchText();
	}

	public void setSearchText(String text) {
		((EditableTextField) editor).setText(text);
	}

	public void setText(String text) {
		setSearchText(text);
	}

	/** Puts the cursor in the field. */
	public void focusInput() {
		editor.requestFocus();
	}

	/** Tells the observers to run the search. */
	public void search() {
		for (int i = 0; i < observers.size(); i++)
			((EditObserver) observers.elementAt(i)).runSearch(this);
	}

	public void actionPerformed(ActionEvent event) {
		search();
	}
}
