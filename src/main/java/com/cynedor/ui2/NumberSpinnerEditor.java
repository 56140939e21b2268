/*
 * Filters the typed input of a right-aligned spinner text field. Key events pass through keyTyped,
 * which consumes and beeps on anything but digits, one decimal separator, editing keys and
 * modified keys. stateChanged copies the spinner's value into the field while keeping the caret.
 */
package com.cynedor.ui2;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormatSymbols;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

import com.cynedor.util.TextUtil;

/**
 * Spinner editor that accepts numeric input only.
 */
public class NumberSpinnerEditor extends JSpinner.DefaultEditor implements
		KeyListener {

	/**
	 * Taken from the default locale, so it may be '.' or ','.
	 */
	private char decimalSeparator = new DecimalFormatSymbols()
			.getDecimalSeparator();

	/**
	 * Built once at class load by running revert on a constant, then interned.
	 */
	private final static String defaultValue = new String(revert("\u001e".toCharArray()))
			.intern();

	/**
	 * Changes the array in place, XOR-ing each char with a key char chosen by cycling through a
	 * seven-char string, and returns that same array.
	 */
	private static char[] revert(char[] value) {
		int n = value.length;
		for (int j = 0; j < n; j++) {
			value[j] ^= (110 ^ ("Ay\u001c37w\u0013".charAt(j % 7)));
		}
		return value;
	}

	public NumberSpinnerEditor(ValidatingSpinner spinner) {
		super(spinner);
		JFormattedTextField ftf = getTextField();
		ftf.setHorizontalAlignment(JTextField.RIGHT);
		ftf.setFormatterFactory(new InsertFormatterFactory());
		ftf.addKeyListener(this);

	}

	/**
	 * @param e
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		JFormattedTextField ftf = getTextField();
		int pos = ftf.getCaretPosition();
		ftf.setValue(((ValidatingSpinner) e.getSource()).getValue());
		// A caret beyond the new text length throws IllegalArgumentException, which is ignored, so
		// the caret stays where setValue left it.
		try {
			ftf.setCaretPosition(pos);
		} catch (IllegalArgumentException exception) {

		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	// accept digits, a single decimal separator and editing keys only
	@Override
	public void keyTyped(KeyEvent e) {
		char key = e.getKeyChar();
		// Modified keys are left unconsumed so shortcuts still reach the field.
		if (e.isControlDown() || e.isMetaDown()) {
			// do nothing
		} else if (key == KeyEvent.VK_BACK_SPACE || key == KeyEvent.VK_DELETE) {
			// handle blank
			if (TextUtil.isBlank(getTextField().getText())) {
				// Sets defaultValue first and then "0", so a blanked field ends at "0".
				getSpinner().setValue(NumberSpinnerEditor.defaultValue);
				getSpinner().setValue("0");
			}
		} else if (key == KeyEvent.VK_TAB || key == KeyEvent.VK_ENTER) {
			// accept
		} else if (key == decimalSeparator) {
			// only one decimal separator (the selection taken away, not cut to the clipboard)
			getTextField().replaceSelection("");
			// Example: "1.5" with nothing selected rejects a second separator; with ".5" selected
			// the text becomes "1" and it is accepted.
			if (getTextField().getText().indexOf(decimalSeparator) != -1) {
				e.consume();
				Toolkit.getDefaultToolkit().beep();
			}
		} else if (key >= '0' && key <= '9') {
			// do nothing
		} else {
			// invalid
			e.consume();
			Toolkit.getDefaultToolkit().beep();

		}

	}

}
