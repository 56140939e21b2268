package com.cynedor.ui;

import com.cynedor.ui2.StatusBar;

/**
 * Passes the host's progress message to the status panel.
 */
class ResultDispatcher
        implements Runnable {
    final StatusBar listener;
    final Catalog2 host;


    ResultDispatcher(Catalog2 host, StatusBar listener) {
        this.host = host;
        this.listener = listener;
    }


    @Override
    public void run() {
        listener.setMessage(Catalog2.getProgressMessage(host));
    }


}
