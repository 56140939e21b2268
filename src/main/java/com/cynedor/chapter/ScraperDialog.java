package com.cynedor.chapter;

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
 * Makes a report of the books shown from the template selected in the reports window, and opens
 * it in the browser. The lines of the template between the [[RECORD]] and [[END-RECORD]] lines
 * are repeated for each book (the selected books, else all those shown), each {column key}
 * replaced by the book's value; [[CURRENT-DATE]] is replaced by the date.
 */
class ScraperDialog extends BackgroundTask {

	static final String RECORD = "[[RECORD]]";
	static final String END = "[[END-RECORD]]";

	final ScraperMenu menu;

	private String error;

	ScraperDialog(ScraperMenu menu) {
		this.menu = menu;
	}

	/**
	 * @return the report of the records by a template
	 */
	static String merge(String template, MediaObject[] records) {
		int start = template.indexOf(RECORD);
		int end = template.indexOf(END, start + 1);
		if (start == -1 || end == -1)
			return template;
		String part = template.substring(start + RECORD.length(), end);
		StringBuffer text = new StringBuffer(template.substring(0, start));
		for (int i = 0; i < records.length; i++)
			text.append(records[i].expandTemplate(part));
		text.append(template.substring(end + END.length()));
		return text.toString();
	}

	public Object construct() {
		Settings2 settings = Settings2.getInstance();
		String name = (String) ScraperMenu.editorModelOf(menu).getSelectedItem();
		CollectionStats books = ScraperMenu.ownerOf(menu).getSelection();
		if (TextUtil.isBlank(name) || books == null)
			return null;
		int[] rows = books.getSelectedRows();
		if (rows.length == 0) {
			rows = new int[books.getRowCount()];
			for (int i = 0; i < rows.length; i++)
				rows[i] = i;
		}
		MediaObject[] records = new MediaObject[rows.length];
		for (int i = 0; i < rows.length; i++)
			records[i] = books.getObject(rows[i]);
		try {
			String template = new String(FileUtils.readBytes(settings.getBaseDirectory() + settings.getString("templates.path") + name), "UTF-8");
			String report = menu.expandDate(merge(template, records));
			String path = settings.getHomeDirectory() + "report.html";
			FileUtils.writeBytes(path, report.getBytes("UTF-8"));
			return path;
		} catch (Exception e) {
			LogConfig.appLogger.debug(e, e);
			error = TextUtil.describeException(e);
			return null;
		}
	}

	public void finished() {
		menu.setWaiting(false);
		String path = (String) getResult();
		if (path == null) {
			if (error != null)
				Dialogs.showMessage(menu, null, Settings2.getInstance().format("templates.run.failed", new Object[] { error }),
						Settings2.getInstance().getText("templates.error.title"));
			return;
		}
		ScraperMenu.menuItemOf(menu).setEnabled(true);
		try {
			BrowserLauncher.launch(BrowserLauncher.toUrl(new File(path)).toString());
		} catch (Exception e) {
			LogConfig.appLogger.debug(e, e);
		}
	}
}
