/*
 * Runnable that moves focus to a text field and selects its whole text; the SpinnerFocusTask owner
 * is only stored.
 */
package com.cynedor.ui2;

import javax.swing.JTextField;

class FocusSelectRunnable implements Runnable {
final JTextField field;
final SpinnerFocusTask owner;
FocusSelectRunnable(SpinnerFocusTask owner,JTextField field) {
	this.owner = owner;
	this.field = field;
}
public void run() {
	field.requestFocus();
	field.selectAll();
}
}
