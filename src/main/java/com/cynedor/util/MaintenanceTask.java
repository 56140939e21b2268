package com.cynedor.util;

/**
 * A task that calls back into its Guard when run.
 */
class MaintenanceTask implements Runnable {
    final Guard guard;

    MaintenanceTask(Guard guard) {
        this.guard = guard;
    }
    @Override
    public void run() {
        guard.execute();
    }
}
