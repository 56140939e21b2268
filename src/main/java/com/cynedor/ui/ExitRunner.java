package com.cynedor.ui;

/**
 * Runnable that invokes the application's controller.
 */
class ExitRunner implements Runnable {

    final AppContext app;

    ExitRunner(AppContext app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.exitApplication();
    }
}
