package com.cynedor.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards an action to the dialog's close button.
 */
class ForwardClickListener implements ActionListener {
    final TipOfDayDialog toolbar;

    ForwardClickListener(TipOfDayDialog toolbar) {
        this.toolbar = toolbar;
    }

    public void actionPerformed(ActionEvent event) {
        toolbar.closeButton.doClick();
    }
}
