package com.cynedor.ui2;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Spinner editor of whole numbers that leaves out the language's grouping marks and spaces of its text: a number typed
 * or pasted as 1 200 or 1.200 is read whole; a text not read whole (1.5) is refused.
 */
public class DigitSpinnerEditor extends JSpinner.NumberEditor {

	public DigitSpinnerEditor(ValidatingSpinner spinner) {
		super(spinner, "#");
		final DecimalFormat format = getFormat();
		format.setParseIntegerOnly(true);
		SpinnerNumberModel model = (SpinnerNumberModel) spinner.getModel();
		NumberFormatter formatter = new NumberFormatter(format) {
			public Object stringToValue(String text) throws ParseException {
				String number = text.replaceAll("[\\s\\p{Zs}]", "")
						.replace(String.valueOf(format.getDecimalFormatSymbols().getGroupingSeparator()), "");
				ParsePosition position = new ParsePosition(0);
				format.parseObject(number, position);
				if (position.getIndex() != number.length())
					throw new ParseException(text, position.getIndex());
				return super.stringToValue(number);
			}
		};
		formatter.setValueClass(model.getValue().getClass());
		formatter.setMinimum(model.getMinimum());
		formatter.setMaximum(model.getMaximum());
		getTextField().setFormatterFactory(new DefaultFormatterFactory(formatter));
	}
}
