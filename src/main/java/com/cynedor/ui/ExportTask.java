package com.cynedor.ui;

import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

/**
 * Writes the backup of the backup wizard (ReaderDatabase.writeBackup), telling the wizard's progress
 * page of it.
 */
class ExportTask extends BackgroundTask {

	final ConfigPage owner;

	ExportTask(ConfigPage owner) {
		this.owner = owner;
	}

	@Override
	public Object construct() {
		ItemSelectionListener listener = (ItemSelectionListener) getListener();
		ProgressEvent event = new ProgressEvent(this);
		Settings2 settings = Settings2.getInstance();
		ReaderDatabase database = ReaderDatabase.getInstance();
		String path = (String) owner.getState().getValue("path");
		// written aside under a name of this run's own (a cancelled run may still be writing) and put in place at its end: a
		// Cancel leaves no new backup (the wizard closed, unsaid, and the backup was written whole), and one of that name as
		// it was; written in place where the folder takes no new file
		java.io.File target = new java.io.File(path).getAbsoluteFile();
		java.io.File written = target.getParentFile().isDirectory() && target.getParentFile().canWrite()
				? new java.io.File(path + "." + System.nanoTime() + ".part") : target;
		try {
			step(event, listener, 1);
			database.writeBackup(written.getPath());
			if (isCancelled()) {
				written.delete();
				return null;
			}
			if (written != target)
				java.nio.file.Files.move(written.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			step(event, listener, 3);
			return path;
		} catch (Exception e) {
			LogConfig.appLogger.debug(e, e);
			// what a failed write left aside goes, as on a full disk (the earlier backup of that name stays)
			if (written != target)
				written.delete();
			event.setError(e);
			event.setMessage(settings.format("backup.write.failed", TextUtil.describeException(e)));
			if (listener != null)
				listener.onItemAdded(event);
			return null;
		}
	}

	/** Tells the listener that a step of three begins. */
	private void step(ProgressEvent event, ItemSelectionListener listener, int step) {
		event.setProgress(step);
		event.setTotal(3);
		if (listener != null)
			listener.onItemRemoved(event);
	}

	/** Hands the file written to the summary page and goes on to it. */
	@Override
	public void finished() {
		owner.getState().setValue("done", Boolean.TRUE);
		// a backup that failed stays on its page, whose box said why (the summary said the backup had ended)
		if (getResult() == null)
			return;
		owner.getState().setValue("zip.path", getResult());
		ConfigPage.setRunning(owner, true);
		SettingsDialog.wizardOf(owner.owner).getNavigator().goToPage("summary");
	}
}
