package com.cynedor.control;

/**
 * Watches for the stop command: when the command server asks it to, it ends the server program
 * (the shutdown hook then closes the databases and saves the settings).
 */
class StatusChecker extends Thread {

	/** Cleared when the server shuts down or restarts. */
	private boolean checking = true;

	/** Set by the stop command. */
	private boolean stopRequested;

	StatusChecker(Application app) {
		setDaemon(true);
	}

	@Override
	public void run() {
		if (waitForStop())
			System.exit(0);
	}

	/** @return whether the stop command came, rather than a shutdown or restart */
	private synchronized boolean waitForStop() {
		while (checking && !stopRequested) {
			try {
				wait();
			} catch (InterruptedException e) {
				return false;
			}
		}
		return stopRequested;
	}

	/** Ends the watch, as the server shuts down or restarts. */
	public synchronized void stopChecking() {
		checking = false;
		notifyAll();
	}

	/** Asks for the server program to end. */
	public synchronized void init() {
		stopRequested = true;
		notifyAll();
	}
}
