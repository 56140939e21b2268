package com.cynedor.ui2;

import java.text.ParseException;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Spinner editor of whole numbers that reads the digits of its text (and a minus sign) only: a number typed or pasted
 * with the language's grouping marks or spaces (1 200) is read whole.
 */
public class DigitSpinnerEditor extends JSpinner.NumberEditor {

	public DigitSpinnerEditor(ValidatingSpinner spinner) {
		super(spinner, "#");
		SpinnerNumberModel model = (SpinnerNumberModel) spinner.getModel();
		NumberFormatter formatter = new NumberFormatter(getFormat()) {
			public Object stringToValue(String text) throws ParseException {
				return super.stringToValue(text.replaceAll("[^0-9-]", ""));
			}
		};
		formatter.setValueClass(model.getValue().getClass());
		formatter.setMinimum(model.getMinimum());
		formatter.setMaximum(model.getMaximum());
		getTextField().setFormatterFactory(new DefaultFormatterFactory(formatter));
	}
}
