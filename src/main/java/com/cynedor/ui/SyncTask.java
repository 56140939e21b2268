package com.cynedor.ui;

import com.cynedor.http.HTTPConnection;
import com.cynedor.ui2.Dialogs;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

/**
 * Asks the version page (setting update.url) for the number of the latest version, off the
 * event thread, then tells the update page whether this version is the latest and, where a newer
 * one is out, lets it open the download page.
 */
class SyncTask extends BackgroundTask {

	final SyncPage page;

	SyncTask(SyncPage page) {
		this.page = page;
	}

	/** @return the latest version as the page gives it, or null where it could not be read. */
	@Override
	public Object construct() {
		try {
			page.connection = new HTTPConnection();
			page.connection.setSuppressBase(true);
			return page.connection.fetch(page.url).replace("\uFEFF", "").trim();
		} catch (Exception e) {
			LogConfig.appLogger.debug(e, e);
			return null;
		}
	}

	@Override
	public void finished() {
		Settings2 settings = Settings2.getInstance();
		String latest = (String) getResult();
		page.statusField.setLocalizedText("update.status.done");
		// a reply of words is the connection's message of a page not found or not read, or a web page of lines, no version (it was announced)
		// the download page is offered for a newer version only (it stayed after a later check found this one, or failed)
		boolean failed = latest == null || latest.length() == 0 || latest.matches("(?s).*\\s.*");
		SyncPage.getOpenButton(page).setEnabled(!failed && isNewer(latest, settings.getText(page.text)));
		if (failed) {
			page.resultField.setText(settings.getText("update.failed"));
			return;
		}
		settings.setInt("update.check.last", (int) (System.currentTimeMillis() / 86400000L));
		if (!isNewer(latest, settings.getText(page.text))) {
			page.resultField.setText(settings.format("update.current", settings.getText(page.text)));
			return;
		}
		page.resultField.setText(settings.format("update.available", latest));
		if (!page.isShowing())
			Dialogs.showMessage(null, null, settings.format("update.available", latest), settings.getText("options.update.title"));
	}

	/** @return whether the version the page gives comes after this one, number by number (1.10 after 1.9, 1.0.0 is 1.0). */
	static boolean isNewer(String latest, String current) {
		String[] a = latest.split("\\."), b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			String x = i < a.length ? a[i] : "0", y = i < b.length ? b[i] : "0";
			int c = x.matches("\\d{1,18}") && y.matches("\\d{1,18}") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
			if (c != 0)
				return c > 0;
		}
		return false;
	}
}
