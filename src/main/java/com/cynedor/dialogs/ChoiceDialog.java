/*
 * Shows the entries of the settings list "choice.options" as radio buttons in one group, with the
 * first preselected, and reports which one was picked and whether OK closed the dialog. OK sets
 * the inherited accepted flag before disposing the dialog, while Cancel only disposes it, so a
 * caller reads getChoice and isCancelled once the dialog is gone.
 */
package com.cynedor.dialogs;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.MainFrame;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Asks how to save: one of the choices of the list "choice.options" (0 save, 1 save as,
 * 2 save to a folder).
 */
public class ChoiceDialog extends BaseDialog2 implements ActionListener {

	protected JRadioButton[] buttons;

	public ChoiceDialog(MainFrame owner, boolean modal) {
		super(owner, settings.getText("choice.title"), modal);
		Vector options = settings.getList("choice.options");
		JPanel panel = new JPanel(new GridLayout(options.size(), 1));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		ButtonGroup group = new ButtonGroup();
		buttons = new JRadioButton[options.size()];
		for (int i = 0; i < buttons.length; i++) {
			// Only the first button starts selected, so getChoice gives 0 unless the user picks
			// another entry.
			buttons[i] = new JRadioButton((String) options.elementAt(i), i == 0);
			group.add(buttons[i]);
			panel.add(buttons[i]);
		}
		getContentPane().add(panel, "Center");
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		pack();
	}

	/** @return the index of the chosen option */
	public int getChoice() {
		for (int i = 0; i < buttons.length; i++)
			if (buttons[i].isSelected())
				return i;
		// Reached only when there are no buttons, as with an empty option list, because the group
		// keeps the preselected button or the user's pick selected.
		return -1;
	}

	/** @return whether the dialog was closed without OK */
	public boolean isCancelled() {
		return !accepted;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			accepted = true;
			dispose();
		}
		else if (e.getSource() == cancelButton)
			dispose();
		else if (e.getSource() == helpButton)
			HelpSupport.showSidePanelWithText(this, "choice");
	}
}
