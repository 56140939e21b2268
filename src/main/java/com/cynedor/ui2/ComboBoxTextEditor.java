package com.cynedor.ui2;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;

/**
 * Combo box editor backed by a text field.
 */
public class ComboBoxTextEditor implements ComboBoxEditor {
	protected EditableTextField textField;

	final BorderedHost owner;

/**
 * Construct
 */
public ComboBoxTextEditor(BorderedHost owner) {
	this.owner = owner;
	textField = new EditableTextField("", 30);
}
/**
 * Add action listener
 */
public void addActionListener(
	ActionListener l) {
	textField.addActionListener(l);
}
/**
 * Remove action listener
 */
public void removeActionListener(
	ActionListener l) {
	textField.removeActionListener(l);
}
/**
 * Select all text
 */
public void selectAll() {
	textField.selectAll();
}
/**
 * Return item
 */
public Object getItem() {
	return textField.getText();
}
/**
 * Set item
 */
public void setItem(Object newValue) {
	String[] args;
	// get arguments
	args = MainFrame.getArguments();

	if (newValue != null) {
		textField.setText(newValue.toString());
		if (args != null) return;
	}
	textField.setText("");
}
/**
 * Return editor component
 */
public Component getEditorComponent() {
	return textField;
}
}
