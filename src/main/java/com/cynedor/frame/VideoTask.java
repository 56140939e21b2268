package com.cynedor.frame;

import com.cynedor.ui.AbstractEditorFrame;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.CollectionStats;
import com.cynedor.ui.MediaObject;
import com.cynedor.ui2.Dialogs;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.BrowserLauncher;
import com.cynedor.util.FileUtils;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.io.File;

/**
 * Makes a report of the records shown from the template selected in the templates window, and
 * opens it in the browser. The lines of the template between [[RECORD]] and [[END-RECORD]] are
 * repeated for each record (the selected records, else all those shown), each {column key}
 * replaced by the record's value; [[CURRENT-DATE]] is replaced by the date.
 */
public class VideoTask extends BackgroundTask {

	public static final String RECORD = "[[RECORD]]";
	public static final String END = "[[END-RECORD]]";

	protected final AbstractEditorFrame editor;
	protected final AppContext owner;
	protected final String templateName;

	private String error;

	/** Set where the save's question of a changed form was cancelled: no report is made. */
	private boolean cancelled;

	VideoTask(VideoMenuAction editor) {
		this(editor, VideoMenuAction.ownerOf(editor), VideoMenuAction.templateOf(editor));
	}

	protected VideoTask(AbstractEditorFrame editor, AppContext owner, String templateName) {
		this.editor = editor;
		this.owner = owner;
		this.templateName = templateName;
		// a new record's form has no view under it: the records found show again, which the report reads ("show some records")
		if (owner != null && owner.getSelection() == null && owner.getRecordPanel() instanceof ListViewPanel) {
			((ListViewPanel) owner.getRecordPanel()).showRecords();
			// (its question cancelled, the form stays: no report, as below, where "show some records first" was said)
			cancelled = ((ListViewPanel) owner.getRecordPanel()).detailPanel.isShowing();
		}
		// a changed form is asked about first, as at the window's opening (the report gave the record as stored, unasked)
		cancelled |= owner != null && owner.getSelection() != null && !owner.getSelection().confirmLeave();
	}

	/** @return the report of records by a template */
	public static String merge(String template, MediaObject[] records) {
		int start = template.indexOf(RECORD);
		int end = template.indexOf(END, start + 1);
		if (start == -1 || end == -1)
			return template;
		String part = template.substring(start + RECORD.length(), end);
		StringBuffer text = new StringBuffer(template.substring(0, start));
		for (int i = 0; i < records.length; i++)
			text.append(records[i].expandTemplate(part, true)); // a report is a web page: a value's "<" or "&" is text
		text.append(template.substring(end + END.length()));
		return text.toString();
	}

	public Object construct() {
		Settings2 settings = Settings2.getInstance();
		CollectionStats shown = owner.getSelection();
		if (cancelled)
			return null;
		if (TextUtil.isBlank(templateName) || shown == null) {
			error = settings.getText("templates.run.none");
			return null;
		}
		int[] rows = shown.getSelectedRows();
		if (rows == null || rows.length <= 1)
			rows = shown.shownIndices();
		MediaObject[] records = new MediaObject[rows.length];
		for (int i = 0; i < rows.length; i++)
			records[i] = shown.getObject(rows[i]);
		try {
			String template = new String(FileUtils.readBytes(settings.getBaseDirectory() + settings.getString("templates.path") + templateName)); // the platform's text, as the template editor and Save with Pictures read it
			String report = editor.expandDate(merge(template, records));
			String path = settings.getHomeDirectory() + "report.html";
			FileUtils.writeBytes(path, report.getBytes());
			return path;
		} catch (Exception e) {
			LogConfig.appLogger.debug(e, e);
			error = TextUtil.describeException(e);
			return null;
		}
	}

	/** Turns the window's Save on where a report was made, off where it could not be made. */
	protected void saveEnabled(boolean made) {
		if (editor instanceof VideoMenuAction)
			VideoMenuAction.enableSave((VideoMenuAction) editor, made);
	}

	public void finished() {
		editor.setBusy(false);
		String path = (String) getResult();
		if (cancelled)
			return;
		// a report that could not be made leaves nothing to save (Save saved the one made before)
		saveEnabled(path != null);
		if (path == null) {
			Dialogs.showMessage(editor, null, Settings2.getInstance().format("templates.run.failed", new Object[] { error }),
					Settings2.getInstance().getText("templates.error.title"));
			return;
		}
		try {
			BrowserLauncher.launch(BrowserLauncher.toUrl(new File(path)).toString());
		} catch (Exception e) {
			LogConfig.appLogger.debug(e, e);
			Dialogs.showError(editor, null, Settings2.getInstance().getText("launch.error"), Settings2.getInstance().getText("launch.problem"));
		}
	}
}
