/*
 * Builds an editor panel that offers two choices: a value picked in a spinner, or an option from
 * the combo inherited from FieldPanel. Whichever radio is selected decides what currentValue and
 * enteredValue return, which control requestFocus focuses, and which one actionPerformed enables.
 */
package com.cynedor.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An <code>EditorPane</code> with a spinner.
 */

public class ComboOptionPanel extends FieldPanel implements ActionListener {

	protected com.cynedor.ui2.ValidatingSpinner choices = new com.cynedor.ui2.ValidatingSpinner(new com.cynedor.ui2.CaretSpinnerModel());

	public ComboOptionPanel() {
		init();
	}

	private void init() {
		// The spinner becomes the shared value component that actionPerformed and requestFocus
		// enable and focus.
		valueComponent = choices;
		row = 0;
		addValueRow();
		addOptionRow();
		valueComponent.requestFocus();
	}

	@Override
	public String currentValue() {
		// The spinner's value is cast to PathResolver, so its model must hold that type or a
		// ClassCastException follows.
		if (valueRadio.isSelected()) return ((com.cynedor.util.PathResolver) choices.getValue()).toString();
		if (optionRadio.isSelected()) return super.currentValue();
		// Reached only when neither radio is selected.
		return null;
	}

	@Override
	public String enteredValue() {
		if (valueRadio.isSelected()) return ((com.cynedor.util.PathResolver) choices.getValue()).toString();
		if (optionRadio.isSelected()) return super.enteredValue();
		return null;
	}

	@Override
	public void requestFocus() {
		String guard = FlowGuard.value();
		super.requestFocus();
		if (valueRadio.isSelected()) {
			valueComponent.requestFocus();
			// A null guard stops here; otherwise control falls through to the option check.
			if (guard == null) return;
		}
		if (optionRadio.isSelected()) optionCombo.requestFocus();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Component source = (Component) e.getSource();
		String guard = FlowGuard.value();
		if (source == valueRadio) {
			optionCombo.setEnabled(false);
			valueComponent.setEnabled(true);
			valueComponent.requestFocus();
			if (guard == null) return;
		}
		if (source == optionRadio) {
			valueComponent.setEnabled(false);
			optionCombo.setEnabled(true);
			optionCombo.requestFocus();
		}
	}

}
