package com.cynedor.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;

import com.cynedor.ui2.FormPanel;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.TitledPanel;
import com.cynedor.ui2.ToolTipComboBox;

/**
 * Options page of the order of the record list: the column it is sorted by and the direction.
 * Settings list.sort.column (the column's index in the product's columns) and
 * list.sort.descending.
 */
public class SortOptionsPanel extends FormPanel {

	private Catalog source;
	private ToolTipComboBox columnBox;
	private ToolTipComboBox orderBox;
	/** the choice as the page opened with no order stored, else null */
	private String opened;

	/**
	 * @param source the product's columns
	 */
	public SortOptionsPanel(Catalog source) {
		super("options.sort.title", "options.sort.subtitle");
		this.source = source;
		TitledPanel panel = new TitledPanel(new FlowLayout(FlowLayout.LEFT, 5, 2), "options.sort.by");
		panel.add(new LocalizedLabel("options.sort.column"));
		// each column an item of its own, kept by its place (a user field named as one of the program's columns was that one)
		String[] names = source.getColumnNames();
		Object[] columns = new Object[names.length];
		for (int i = 0; i < names.length; i++)
			columns[i] = new StringBuilder(names[i]);
		columnBox = new ToolTipComboBox(columns);
		columnBox.setSelectedIndex(settings.getInt("list.sort.column", 0));
		panel.add(columnBox);
		orderBox = new ToolTipComboBox(new String[] { settings.getText("options.sort.ascending"),
			settings.getText("options.sort.descending") });
		orderBox.setSelectedIndex(settings.getBoolean("list.sort.descending", false) ? 1 : 0);
		// left as it opens, the page stores nothing: the list keeps the order it is read in (a pick, even of the choice
		// shown, is stored: the first column picked sorted nothing)
		opened = settings.getString("list.sort.column", "").length() == 0 ? choice() : null;
		java.awt.event.ActionListener picked = new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				opened = null;
			}
		};
		columnBox.addActionListener(picked);
		orderBox.addActionListener(picked);
		panel.add(orderBox);
		JPanel page = new JPanel(new BorderLayout());
		page.add(panel, BorderLayout.NORTH);
		add(page, BorderLayout.CENTER);
	}

	@Override
	public String getTitle() {
		return "help.list";
	}

	/** @return the column and order chosen */
	private String choice() {
		return columnBox.getSelectedItem() + ";" + orderBox.getSelectedIndex();
	}

	@Override
	public boolean saveSettings() {
		if (opened != null && opened.equals(choice()))
			return true;
		settings.setInt("list.sort.column", columnBox.getSelectedIndex());
		settings.setBoolean("list.sort.descending", orderBox.getSelectedIndex() == 1);
		return true;
	}
}
