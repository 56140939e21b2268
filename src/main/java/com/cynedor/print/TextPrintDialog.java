package com.cynedor.print;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.LogConfig;

/**
 * The dialog shown before barcode labels print (LabelPrinter): the printer, kept apart from the
 * page printer as print.label.printer, the label sheet (print.label.type), whether all the items
 * print or the selected ones (print.label.all) and whether each label has the item's title
 * (print.label.text). OK keeps them and prints.
 */
public class TextPrintDialog extends BaseDialog2 implements ActionListener {

	private PrinterJob printerJob;
	private ToolTipComboBox printerCombo;
	private ToolTipComboBox typeCombo;
	private OptionCheckBox allCheck;
	private OptionCheckBox textCheck;

	/**
	 * @param frame the owner
	 * @param printerJob the job that prints; its printer becomes the label printer chosen last
	 * @param title the text key of the title
	 */
	public TextPrintDialog(MainFrame frame, PrinterJob printerJob, String title) {
		super(frame, title, true);
		this.printerJob = printerJob;
		PrintService[] services = PrinterJob.lookupPrintServices();
		String printerName = settings.getString("print.label.printer", null);
		for (int i = 0; i < services.length; i++) {
			if (services[i].getName().equals(printerName)) {
				try {
					printerJob.setPrintService(services[i]);
				} catch (PrinterException e) {
					LogConfig.appLogger.debug(e, e);
				}
			}
		}
		printerCombo = new ToolTipComboBox(services);
		printerCombo.setRenderer(new PrinterNameRenderer(this));
		printerCombo.setSelectedItem(printerJob.getPrintService());
		typeCombo = new ToolTipComboBox(settings.getList("print.label.types"));
		typeCombo.setSelectedIndex(settings.getInt("print.label.type", 0));
		allCheck = new OptionCheckBox("print.labels.all", "print.label.all");
		textCheck = new OptionCheckBox("print.labels.text", "print.label.text");

		JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		panel.add(new LocalizedLabel("print.labels.printer"));
		panel.add(printerCombo);
		panel.add(new LocalizedLabel("print.labels.type"));
		panel.add(typeCombo);
		panel.add(allCheck);
		panel.add(textCheck);
		getContentPane().add(panel, BorderLayout.CENTER);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		pack();
		setLocationRelativeTo(frame);
	}

	/**
	 * OK keeps the choices and the printer, and closes for printing; Cancel closes; Help shows the
	 * printing topic.
	 */
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == okButton) {
			PrintService service = (PrintService) printerCombo.getSelectedItem();
			try {
				if (service != null)
					printerJob.setPrintService(service);
			} catch (PrinterException e) {
				LogConfig.appLogger.debug(e, e);
			}
			if (service != null)
				settings.putString("print.label.printer", service.getName());
			settings.putInt("print.label.type", typeCombo.getSelectedIndex());
			settings.putBoolean("print.label.all", allCheck.isSelected());
			settings.putBoolean("print.label.text", textCheck.isSelected());
			accepted = true;
			dispose();
		} else if (source == cancelButton) {
			dispose();
		} else if (source == helpButton) {
			HelpSupport.showHelp(this, "help.print");
		}
	}
}
