package com.cynedor.ui;

import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.Statement;
import java.util.Date;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes the backup of the backup wizard: a zip file holding the signature entry that the restore
 * wizard checks, the collection as a database script, and the settings.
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
		File script = null;
		try {
			step(event, listener, 1);
			script = File.createTempFile("backup", ".script");
			script.delete();
			Statement statement = database.createStatement();
			statement.execute("SCRIPT '" + script.getAbsolutePath() + "'");
			statement.close();
			step(event, listener, 2);
			ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(path));
			Properties signature = new Properties();
			signature.setProperty("collection", database.getName());
			signature.setProperty("table", database.getTableName());
			signature.setProperty("date", new Date().toString());
			zip.putNextEntry(new ZipEntry(settings.getString("backup.signature")));
			signature.store(zip, null);
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry(OptionsDialog.BACKUP_SCRIPT));
			Files.copy(script.toPath(), zip);
			zip.closeEntry();
			step(event, listener, 3);
			zip.putNextEntry(new ZipEntry(OptionsDialog.BACKUP_SETTINGS));
			settings.getProperties().store(zip, null);
			zip.closeEntry();
			zip.close();
			return path;
		} catch (Exception e) {
			LogConfig.appLogger.debug(e, e);
			event.setError(e);
			event.setMessage(settings.format("backup.write.failed", TextUtil.describeException(e)));
			if (listener != null)
				listener.onItemAdded(event);
			return null;
		} finally {
			if (script != null)
				script.delete();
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
		if (getResult() != null)
			owner.getState().setValue("zip.path", getResult());
		ConfigPage.setRunning(owner, true);
		owner.getState().setValue("done", Boolean.TRUE);
		SettingsDialog.wizardOf(owner.owner).getNavigator().goToPage("summary");
	}
}
