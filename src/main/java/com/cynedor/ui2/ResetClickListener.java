package com.cynedor.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears the dialog's cancelled state and clicks its OK button.
 */
class ResetClickListener implements ActionListener {
    final OptionDialog panel;

    ResetClickListener(OptionDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        panel.setCancelled(false);
        panel.okButton.doClick();
    }
}
