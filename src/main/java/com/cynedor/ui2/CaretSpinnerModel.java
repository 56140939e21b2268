package com.cynedor.ui2;

import javax.swing.AbstractSpinnerModel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

import com.cynedor.util.PathResolver;

public class CaretSpinnerModel extends AbstractSpinnerModel implements SpinnerModel {
private PathResolver value = new PathResolver(0);
private ValidatingSpinner spinner;
public CaretSpinnerModel() {
	initialize();
}
private void initialize() {
}
public void setSpinner(ValidatingSpinner spinner) {
	this.spinner = spinner;
}
public Object getNextValue() {
	String[] args=MainFrame.getArguments();
	PathResolver next = new PathResolver(value);
	if (spinner==null) {
		// just increment
		next.increment();
		if (args!=null) return next;
	}
	int caret = ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().getCaretPosition();
	// caret within the first two characters (the minutes: three or more from 100:00 on, whose third stepped the seconds)
	if (caret <= Math.max(2, ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().getText().indexOf(':'))) {
		next.incrementDay();
		if (args!=null) return next;
	}
	next.increment();
	return next;
}
public Object getPreviousValue() {
	String[] args=MainFrame.getArguments();
	PathResolver next = new PathResolver(value);
	if (spinner==null) {
		// just decrement
		next.decrement();
		if (args!=null) return next;
	}
	int caret = ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().getCaretPosition();
	// caret within the first two characters (the minutes: three or more from 100:00 on, whose third stepped the seconds)
	if (caret <= Math.max(2, ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().getText().indexOf(':'))) {
		next.decrementDay();
		if (args!=null) return next;
	}
	next.decrement();
	return next;
}
public Object getValue() {
	return value;
}
public void setValue(Object value) {
	if (value instanceof PathResolver) {
		this.value = (PathResolver)value;
		fireStateChanged();
	}
}
}
