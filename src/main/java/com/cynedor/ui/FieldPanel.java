package com.cynedor.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import com.cynedor.ui2.TranslatedRadioButton;
import com.cynedor.util.Settings2;

/**
 * Asks for the value a field is to be set to: a value typed into the value component (first
 * row), or one of the options of the option combo (last row). Subclasses make the value
 * component and lay out their rows with addValueRow, addOptionRow and their own rows between.
 */
public abstract class FieldPanel extends JPanel implements ActionListener {

	protected static Settings2 settings = Settings2.getInstance();

	protected GridBagLayout gridBag = new GridBagLayout();
	protected GridBagConstraints constraints = new GridBagConstraints();
	protected ButtonGroup radioGroup = new ButtonGroup();
	protected int row;
	protected int column;

	/** The input of the value row. */
	protected JComponent valueComponent;
	protected TranslatedRadioButton valueRadio;
	protected TranslatedRadioButton optionRadio;
	protected JComboBox optionCombo = new JComboBox();

	public FieldPanel() {
		setLayout(gridBag);
	}

	/**
	 * Adds the value radio button and the value component below it.
	 */
	protected void addValueRow() {
		column = 0;
		valueRadio = new TranslatedRadioButton("field.value", true);
		valueRadio.addActionListener(this);
		radioGroup.add(valueRadio);
		addRow(valueRadio, new Insets(0, 0, 0, 10));
		row++;
		addRow(valueComponent, new Insets(0, 15, 0, 0));
	}

	/**
	 * Adds the option radio button and the option combo below it.
	 */
	protected void addOptionRow() {
		row++;
		column = 0;
		optionRadio = new TranslatedRadioButton("field.option", false);
		optionRadio.addActionListener(this);
		optionRadio.setEnabled(optionCombo.getItemCount() > 0);
		radioGroup.add(optionRadio);
		addRow(optionRadio, new Insets(0, 0, 0, 10));
		row++;
		optionCombo.setEnabled(false);
		addRow(optionCombo, new Insets(0, 15, 0, 0));
	}

	private void addRow(JComponent component, Insets insets) {
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = insets;
		constraints.weightx = .1;
		constraints.weighty = 0;
		gridBag.setConstraints(component, constraints);
		add(component);
	}

	/**
	 * @return the value as it is shown: here the chosen option
	 */
	public String currentValue() {
		Object option = optionCombo.getSelectedItem();
		return option == null ? null : option.toString();
	}

	/**
	 * @return the value to store: here the chosen option
	 */
	public String enteredValue() {
		return currentValue();
	}

	public String getResult() {
		return enteredValue();
	}

	/**
	 * @return whether the entry can be used; tells the user where not
	 */
	public boolean validateEntry() {
		return true;
	}

	public boolean validateInput() {
		return validateEntry();
	}

	/**
	 * @return whether each record's value is read from a file (getFileName)
	 */
	public boolean isFileBased() {
		return false;
	}

	public String getFileName() {
		return null;
	}

	/** The value typed next goes to the value component where its row is chosen (the wizard asks as the field is chosen). */
	@Override
	public void requestFocus() {
		super.requestFocus();
		if (valueRadio != null && valueRadio.isSelected())
			valueComponent.requestFocus();
	}

	/** Keeps what was entered, where the panel keeps it itself (the wizards call it on finishing). */
	public void commit() {
	}
}
