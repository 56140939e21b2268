/*
 * Modal dialog that asks for the database password in a masked field. OK keeps the typed text and
 * closes, Cancel stores null and closes, and Help opens the side help panel while the dialog stays
 * open.
 */
package com.cynedor.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.EmptyBorder;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.MainFrame;

/**
 * Asks the password of the database.
 */
public class PasswordDialog extends BaseDialog2 implements ActionListener {

	private final JPasswordField passwordField = new JPasswordField(20);

	/**
	 * Starts as an empty string, so getPassword returns "" rather than null until OK or Cancel is
	 * pressed.
	 */
	private String password = "";

	public PasswordDialog(MainFrame owner) {
		super(owner, dialogMessages.getText("password.database.title"), true);
		JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		panel.add(new LocalizedLabel("password.database.prompt"), BorderLayout.NORTH);
		panel.add(passwordField, BorderLayout.CENTER);
		getContentPane().add(panel, BorderLayout.CENTER);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		getRootPane().setDefaultButton(okButton);
		setDialogSize(360, 160);
	}

	/** @return the password typed, or null where the dialog was cancelled */
	public String getPassword() {
		return password;
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == okButton) {
			password = new String(passwordField.getPassword());
			dispose();
		} else if (source == cancelButton) {
			// Null rather than an empty string lets callers tell a cancel from an empty password
			// that was typed and confirmed.
			password = null;
			dispose();
		} else if (source == helpButton) {
			HelpSupport.showSidePanelWithText(this, "help.password");
		}
	}
}
