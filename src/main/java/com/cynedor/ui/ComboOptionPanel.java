package com.cynedor.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An <code>EditorPane</code> with a spinner.
 */

public class ComboOptionPanel extends EditorPane implements ActionListener {

	protected com.cynedor.ui2.ValidatingSpinner choices = new com.cynedor.ui2.ValidatingSpinner(new com.cynedor.ui2.CaretSpinnerModel());

	public ComboOptionPanel() {
		init();
	}

	private void init() {
		editor = choices;
		row = 0;
		addEditorRow();
		addOtherRow();
		editor.requestFocus();
	}

	@Override
	public String getValue() {
		if (editorRadio.isSelected()) return ((com.cynedor.util.PathResolver) choices.getValue()).toString();
		if (otherRadio.isSelected()) return super.getValue();
		return null;
	}

	@Override
	public String getRawValue() {
		if (editorRadio.isSelected()) return ((com.cynedor.util.PathResolver) choices.getValue()).toString();
		if (otherRadio.isSelected()) return super.getRawValue();
		return null;
	}

	@Override
	public void requestFocus() {
		String guard = FlowGuard.value();
		super.requestFocus();
		if (editorRadio.isSelected()) {
			editor.requestFocus();
			if (guard == null) return;
		}
		if (otherRadio.isSelected()) otherField.requestFocus();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Component source = (Component) e.getSource();
		String guard = FlowGuard.value();
		if (source == editorRadio) {
			otherField.setEnabled(false);
			editor.setEnabled(true);
			editor.requestFocus();
			if (guard == null) return;
		}
		if (source == otherRadio) {
			editor.setEnabled(false);
			otherField.setEnabled(true);
			otherField.requestFocus();
		}
	}

}
