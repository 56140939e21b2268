package com.cynedor.ui;

import java.awt.Color;

/**
 * Shared sizes and colours of the record views and forms.
 */
public class UiMetrics {

	/** Background of selected table rows. */
	public static final Color lightLavender = new Color(0xCC, 0xCC, 0xFF);

	/** Background of every other table row. */
	public static final Color paleBlue = new Color(0xEE, 0xF3, 0xFF);

	/**
	 * @return the width, in columns, of a one-line text field of a form
	 */
	public static int getRowHeight() {
		return 20;
	}

	/**
	 * @return the width, in columns, of a number spinner
	 */
	public static int getPadding() {
		return 5;
	}
}
