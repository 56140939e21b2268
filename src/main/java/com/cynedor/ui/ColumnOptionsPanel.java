package com.cynedor.ui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;

import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.ToggleListPanel;

/**
 * Options page of the columns of printed lists: which of the product's columns are printed, in
 * which order. Setting print.columns holds one item a column, "title;index;true|false", in the
 * order they are printed; print.columns.fit fits them to the page width.
 */
public class ColumnOptionsPanel extends FormPanel {

	private ToggleListPanel list;
	private OptionCheckBox fitCheck;
	/** the items as the page opened with no print.columns stored, else null */
	private String opened;

	/**
	 * @param source the product's columns
	 */
	public ColumnOptionsPanel(Catalog source) {
		super("options.columns.print.title", "options.columns.print.subtitle");
		Vector items = settings.getList("print.columns");
		String[] names = source.getColumnNames();
		// a column listed takes its name of now (a user field renamed kept the name it was stored with), but a name
		// holding "|", which the list splits (stored again, it made one more item at each OK)
		for (int i = 0; i < items.size(); i++) {
			String[] entry = ((String) items.elementAt(i)).split(";");
			int column = ((String) items.elementAt(i)).matches(".*;\\d{1,9};(true|false)") ? Integer.parseInt(entry[entry.length - 2]) : names.length;
			if (column < names.length && names[column].indexOf('|') == -1)
				items.setElementAt(names[column] + ";" + column + ";" + entry[entry.length - 1], i);
		}
		// a column the page has not listed yet is printed where the record list shows it (as with no page at all)
		String shown = ColumnSource.shownColumns(settings.getList("columns.shown"));
		for (int i = items.size(); i < names.length; i++)
			items.addElement(names[i] + ";" + i + ";" + (shown.length() == 1 || shown.indexOf(";" + i + ";") != -1));
		// left as it opens, the page stores nothing: the printout follows the record list's columns
		opened = settings.getString("print.columns", "").length() == 0 ? items.toString() : null;
		list = new ToggleListPanel("options.columns.print.list", items);
		fitCheck = new OptionCheckBox("options.columns.print.fit", "print.columns.fit");
		JPanel page = new JPanel(new BorderLayout(0, 5));
		page.add(list, BorderLayout.CENTER);
		page.add(fitCheck, BorderLayout.SOUTH);
		add(page, BorderLayout.CENTER);
	}

	@Override
	public String getTitle() {
		return "help.print";
	}

	@Override
	public boolean saveSettings() {
		if (opened == null || !opened.equals(list.getItems().toString()))
			settings.putList("print.columns", list.getItems());
		settings.setBoolean("print.columns.fit", fitCheck.isSelected());
		return true;
	}
}
