package com.cynedor.ui;

import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.io.File;

/**
 * Runs the export that the export wizard's pages chose: keeps the choices the run page does not keep
 * in the settings, then has the current list's view write the file, or the folder, and the pictures.
 */
class PathsLoader extends BackgroundTask {

	/** Choices of the pages that the view reads from the settings under the same names. */
	static final String[] KEPT = { "export.delimiter", "export.quote", "export.lineend.index", "export.page.layout",
			"export.page.size", "export.page.colors" };

	final PathsPanel owner;

	PathsLoader(PathsPanel owner) {
		this.owner = owner;
	}

	@Override
	public Object construct() {
		ObservableSettings state = owner.getState();
		Settings2 settings = Settings2.getInstance();
		SettingsCallbacks view = owner.owner.dataModel;
		try {
			for (int i = 0; i < KEPT.length; i++)
				if (state.getValue(KEPT[i]) != null)
					settings.putInt(KEPT[i], ((Integer) state.getValue(KEPT[i])).intValue());
			if (!TextUtil.isBlank((String) state.getValue("fields")))
				settings.putString("export.fields", (String) state.getValue("fields"));
			if (!TextUtil.isBlank((String) state.getValue("page.name")))
				settings.putString("export.page.name", (String) state.getValue("page.name"));
			int format = ((Integer) state.getValue("format")).intValue();
			String path = (String) state.getValue("path");
			if (format == 3) {
				view.addEntryPlain(path, format, owner);
			} else {
				view.addEntry(path, format, Boolean.TRUE.equals(state.getValue("records")), owner);
				// a Cancel in the records leaves the pictures out (they were written after it)
				if (Boolean.TRUE.equals(state.getValue("pictures")) && !isCancelled())
					view.addEntryPlain(new File(path).getAbsoluteFile().getParent(), 8, owner);
			}
		} catch (Exception e) {
			LogConfig.appLogger.debug(e, e);
		}
		return null;
	}

	/** Marks the run done, fills the bar and goes on to the summary. */
	@Override
	public void finished() {
		PathsPanel.setComplete(owner);
		owner.owner.progressPanel.setProgress(owner.owner.progressPanel.getMaximum());
		owner.owner.tabbedPane.getNavigator().goToPage("summary");
	}
}
