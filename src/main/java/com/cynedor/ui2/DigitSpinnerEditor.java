package com.cynedor.ui2;

import java.text.ParseException;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import com.cynedor.util.TextUtil;

/**
 * Spinner editor of whole numbers that reads its text as a count: a number typed or pasted with the language's
 * grouping marks or spaces (1 200, 1.200) is read whole; a text not read whole (1.5) is refused.
 */
public class DigitSpinnerEditor extends JSpinner.NumberEditor {

	public DigitSpinnerEditor(ValidatingSpinner spinner) {
		super(spinner, "#");
		SpinnerNumberModel model = (SpinnerNumberModel) spinner.getModel();
		NumberFormatter formatter = new NumberFormatter(getFormat()) {
			public Object stringToValue(String text) throws ParseException {
				Long count = TextUtil.parseCount(text);
				// a number past the box's whole numbers is refused (4294967299 was taken as 3)
				if (getValueClass() == Integer.class && count.longValue() != count.intValue())
					throw new ParseException(text, 0);
				return super.stringToValue(getFormat().format(count));
			}
		};
		formatter.setValueClass(model.getValue().getClass());
		formatter.setMinimum(model.getMinimum());
		formatter.setMaximum(model.getMaximum());
		getTextField().setFormatterFactory(new DefaultFormatterFactory(formatter));
	}
}
