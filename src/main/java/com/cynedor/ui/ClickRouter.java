/*
 * Turns an action event into button clicks on the trial dialog: cancel when its key panel is
 * showing, then later, unless the mode is null.
 */
package com.cynedor.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClickRouter implements ActionListener {

    // our parent dialog
    final TrialDialog dialog;

    ClickRouter(TrialDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String s = AppContext.getMode();
        Container container = dialog.getContentPane();
        Component keyPanel = TrialDialog.getKeyPanel(dialog);
        if (container.isAncestorOf(keyPanel)) {
            // route to the cancel button
            dialog.cancelButton.doClick();
            // A null mode stops after cancel; otherwise both buttons fire.
            if (s == null) {
                return;
            }
        }
        dialog.laterButton.doClick();
    }

}
