/*
 * Offers two radio buttons in one group, with the file button preselected, and reports the picked
 * mode and whether OK closed the dialog. The dialog is always modal, so the caller's code after
 * showing it runs once OK or Cancel has disposed it.
 */
package com.cynedor.dialogs;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.BaseDialog2;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Asks where a new collection goes: 0 a database file, 1 a database of a JDBC server.
 */
public class OutputModeDialog extends BaseDialog2 implements ActionListener {

	protected JRadioButton fileButton;
	protected JRadioButton serverButton;

	public OutputModeDialog(BaseDialog owner) {
		super(owner, settings.getText("output.mode.title"), true);
		JPanel panel = new JPanel(new GridLayout(2, 1));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Because the file button is preselected, getMode gives 0 when the user changes nothing.
		fileButton = new JRadioButton(settings.getText("output.mode.file"), true);
		serverButton = new JRadioButton(settings.getText("output.mode.server"));
		ButtonGroup group = new ButtonGroup();
		group.add(fileButton);
		group.add(serverButton);
		panel.add(fileButton);
		panel.add(serverButton);
		getContentPane().add(panel, "Center");
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		pack();
	}

	/** @return 0 a database file, 1 a database of a JDBC server */
	public int getMode() {
		// The group lets only one of the two buttons be selected, so any state other than the
		// server button being selected means the file mode.
		return serverButton.isSelected() ? 1 : 0;
	}

	/** @return whether the dialog was closed without OK */
	public boolean wasCancelled() {
		return !accepted;
	}

	public void actionPerformed(ActionEvent e) {
		// Only OK sets accepted, so wasCancelled stays true after Cancel.
		if (e.getSource() == okButton) {
			accepted = true;
			dispose();
		}
		else if (e.getSource() == cancelButton)
			dispose();
		else if (e.getSource() == helpButton)
			HelpSupport.showSidePanelWithText(this, "output.mode");
	}
}
