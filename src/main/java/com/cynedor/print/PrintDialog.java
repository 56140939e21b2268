package com.cynedor.print;

import java.awt.print.PrinterJob;

import com.cynedor.ui2.MainFrame;

/**
 * The dialog shown before a list (kind 1) or loan slips (kind 3) print: the page setup, whose
 * OK prints when "Print when OK is pressed" is on; Apply only keeps the settings.
 */
public class PrintDialog extends PrintSetupDialog {

	/**
	 * @param frame the owner
	 * @param kind what is printed: 1 a list, 3 loan slips (both have the one page setup)
	 * @param printerJob the job that prints
	 * @param title the text key of the title
	 */
	public PrintDialog(MainFrame frame, int kind, PrinterJob printerJob, String title) {
		super(frame, printerJob, title);
	}

	/** @return whether the dialog was left without printing */
	@Override
	public boolean isCancelled() {
		return !isConfirmed();
	}
}
