/*
 * Calls the owning frame's closeWindow when the window is closing; other window events keep
 * WindowAdapter's empty handlers.
 */
package com.cynedor.ui2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter {
    final MainFrame owner;

    WindowCloseAdapter(MainFrame frame) {
        this.owner = frame;
    }

    public void windowClosing(WindowEvent e) {
        owner.closeWindow();
    }
}
