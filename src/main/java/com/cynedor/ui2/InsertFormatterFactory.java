/*
 * Formatter factory whose default DefaultFormatter inserts typed characters rather than
 * overwriting existing ones.
 */
package com.cynedor.ui2;

import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

class InsertFormatterFactory extends DefaultFormatterFactory {
public InsertFormatterFactory() {
	DefaultFormatter formatter = new DefaultFormatter();
	formatter.setOverwriteMode(false);
	setDefaultFormatter(formatter);
}
}
