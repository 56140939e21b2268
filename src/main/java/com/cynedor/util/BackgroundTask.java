package com.cynedor.util;

import javax.swing.SwingUtilities;

/**
 * Work done on a thread of its own, followed by a step on the event dispatch thread.
 * <p>
 * A task overrides one of the work methods (construct and the names that follow it) and one of
 * the finishing methods (finished and the names that follow it); each name hands on to the next.
 * It carries one argument, one listener for its progress and, once done, the work's result.
 */
public abstract class BackgroundTask {

	private Object argument;
	private Object listener;
	private Object result;
	private Thread worker;
	private volatile boolean running;
	private volatile boolean cancelled;

	public BackgroundTask() {
	}

	public BackgroundTask(Object argument) {
		this.argument = argument;
	}

	// ------------------------------------------------------------------
	// The work, on the task's own thread

	public Object construct() {
		return doInBackground();
	}

	public Object doInBackground() {
		return d();
	}

	public Object d() {
		return load();
	}

	public Object load() {
		return runSetup();
	}

	public Object runSetup() {
		try {
			doit();
		} catch (Throwable e) {
			LogConfig.appLogger.debug(e, e);
		}
		return null;
	}

	protected void doit() throws Throwable {
	}

	// ------------------------------------------------------------------
	// The step after the work, on the event dispatch thread

	public void finished() {
		done();
	}

	public void done() {
		c();
	}

	public void c() {
		onFinished();
	}

	public void onFinished() {
		finish();
	}

	public void finish() {
	}

	// ------------------------------------------------------------------
	// Starting, waiting and stopping

	/** Starts the work on a new thread. */
	public void start() {
		cancelled = false;
		running = true;
		worker = new Thread(new Runnable() {
			public void run() {
				try {
					result = construct();
				} catch (RuntimeException e) {
					LogConfig.appLogger.debug(e, e);
				} finally {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							try {
								finished();
							} finally {
								running = false;
							}
						}
					});
				}
			}
		}, getClass().getName());
		worker.setDaemon(true);
		worker.start();
	}

	public void execute() {
		start();
	}

	public void launch() {
		start();
	}

	public void run() {
		start();
	}

	public void runNow() {
		start();
	}

	/** @return whether the task has started and not yet finished. */
	public boolean isRunning() {
		return running;
	}

	/** Waits until the work is done; the step after it may still be pending. */
	public void waitFor() {
		Thread thread = worker;
		if (thread == null || thread == Thread.currentThread())
			return;
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void waitUntilDone() {
		waitFor();
	}

	/** Interrupts the work's thread. */
	public void interrupt() {
		Thread thread = worker;
		if (thread != null)
			thread.interrupt();
	}

	/** Marks the task cancelled and interrupts its work. */
	public void cancel() {
		cancelled = true;
		interrupt();
	}

	public void dispose() {
		cancel();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/** Clears the task's result and state, to run it again. */
	public void reset() {
		cancelled = false;
		result = null;
	}

	// ------------------------------------------------------------------
	// What the task carries

	/** @return the work's result, once it is done. */
	public Object getResult() {
		return result;
	}

	public Object get() {
		return getResult();
	}

	public void setInput(Object value) {
		argument = value;
	}

	public void setArgument(Object value) {
		setInput(value);
	}

	public void setCode(Object value) {
		setInput(value);
	}

	public void setFilePath(Object value) {
		setInput(value);
	}

	public void setUrl(Object value) {
		setInput(value);
	}

	public void setEditor(Object value) {
		setInput(value);
	}

	public void setOwner(Object value) {
		setInput(value);
	}

	public void setMessage(String value) {
		setInput(value);
	}

	public Object getInput() {
		return argument;
	}

	public Object getArgument() {
		return getInput();
	}

	public Object getValue() {
		return getInput();
	}

	public void addListener(Object progressListener) {
		listener = progressListener;
	}

	public void setListener(Object progressListener) {
		addListener(progressListener);
	}

	public Object getListener() {
		return listener;
	}

	public Object getProgressListener() {
		return getListener();
	}
}
