package com.cynedor.ui2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter {
    final MainFrame owner;

    WindowCloseAdapter(MainFrame broker) {
        this.owner = broker;
    }

    public void windowClosing(WindowEvent e) {
        owner.closeWindow();
    }
}
