/*
 * Starts the dialog's command with its error output merged into standard output and appends each
 * line to the output area on the event thread. When the run ends, it clears the running flag and
 * reports done or failed by the exit code.
 */
package com.cynedor.ui;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.SwingUtilities;

import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;

/**
 * Runs the program a process dialog names and shows what it writes, line by line.
 */
class ProcessDialogWorker extends BackgroundTask {

	final ProcessDialog dialog;

	/**
	 * Stays -1 when starting or reading fails, so finished then reports a failure.
	 */
	private int exitCode = -1;

	ProcessDialogWorker(ProcessDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public Object construct() {
		ProcessDialog.setRunning(dialog, true);
		try {
			ProcessBuilder builder = new ProcessBuilder(dialog.args);
			builder.redirectErrorStream(true);
			Process process = ProcessDialog.setProcess(dialog, builder.start());
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				String line;
				while ((line = reader.readLine()) != null) {
					// readLine drops the line end, so it is put back before the line is appended.
					final String text = line + "\n";
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							dialog.outputArea.append(text);
						}
					});
				}
				exitCode = process.waitFor();
			}
		} catch (Exception ex) {
			LogConfig.appLogger.debug(ex, ex);
		}
		return null;
	}

	@Override
	public void finished() {
		ProcessDialog.setRunning(dialog, false);
		dialog.progress.setIndeterminate(false);
		dialog.progress.setProgress(1);
		dialog.statusLabel.setText(ProcessDialog.getDecoderForRun().getText(exitCode == 0 ? "process.done" : "process.failed"));
	}
}
