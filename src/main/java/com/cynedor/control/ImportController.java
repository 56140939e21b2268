package com.cynedor.control;

import com.cynedor.chapter.BookSource;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.frame.ArticleSource;
import com.cynedor.track.JournalSource;
import com.cynedor.ui.ReaderDatabase;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.ui2.ProgressPanel2;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The load page of the load wizard: it locks the server, opens the chosen database, makes it the
 * collection's served file, unlocks the server and restarts it (LoadTask does the work).
 */
class ImportController extends WizardPage implements ItemSelectionListener {

	final OptionsDialog view;

	/** The first page, which holds what the load works on. */
	final StatusLog model;

	/** Set while the database is being loaded. */
	boolean procFailed;

	/** Set when the load has ended, well or not. */
	boolean loadComplete;

	/** The load run last: its result tells whether it loaded. */
	LoadTask task;

	/** The database being loaded, until it is released for the server. */
	protected ReaderDatabase reader;

	protected ProgressPanel2 progress;

	ImportController(OptionsDialog view) {
		super("server.load.run.title", "server.load.run.hint");
		this.view = view;
		model = view.optionsPanel;
		model.loader = this;
		progress = new ProgressPanel2(0, 100);
		JPanel top = new JPanel(new BorderLayout());
		top.add(progress, BorderLayout.NORTH);
		add(top, BorderLayout.CENTER);
	}

	/** Starts the load as the page shows. */
	@Override
	public void onEnter() {
		loadComplete = false;
		task = new LoadTask(this);
		task.addListener(this);
		task.start();
	}

	/**
	 * @return the reader of a database of a collection (its file is opened, with no lock file: HSQLDB deletes a lock
	 *         file at the exit of the process that made one, here the lock the server takes after the load)
	 */
	ReaderDatabase createReader(String source, String path) {
		// one another program holds is opened with its lock, which refuses it: the load fails (it was read and rewritten under
		// the program, and the server then could not open it)
		if (!org.hsqldb.persist.LockFile.isLocked(path.replaceAll("\\.data$", "") + ".lck"))
			path = path.replaceAll("\\.data$", "") + ";hsqldb.lock_file=false";
		if (source.equals(MainFrame.bookKey))
			reader = new BookSource(path, false);
		else if (source.equals(MainFrame.journalKey))
			reader = new JournalSource(path, false);
		else
			reader = new ArticleSource(path, false);
		return reader;
	}

	/** Closes the database, so that the server may open it. */
	protected void release() {
		if (reader != null)
			reader.close(false);
		reader = null;
	}

	@Override
	public void onItemRemoved(ProgressEvent event) {
		if (procFailed && reader != null) {
			// loaded: the server serves this file from its restart on
			release();
			Settings2 settings = Settings2.getInstance();
			settings.put(model.source + ".path", model.dataFilePath);
			settings.put(model.source + ".enabled", "true");
			SettingsStore.save();
		}
		final String message = event.getMessage();
		final int value = event.getCurrent();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progress.setMessage(message);
				progress.setValue(value);
			}
		});
	}

	@Override
	public void onItemAdded(ProgressEvent event) {
		release();
		SwingUtilities.invokeLater(new ErrorDialogTask(this, event));
	}

	public Component getComponent() {
		return this;
	}

	@Override
	public boolean isComplete() {
		return loadComplete;
	}

	@Override
	public boolean canAdvance() {
		// Back once the load has ended, but for one that worked, which is not gone back on (Back was on, and did nothing)
		return loadComplete && !Boolean.TRUE.equals(task.getResult());
	}

	@Override
	public boolean canCancel() {
		// a load that worked is closed as on Next (only its Back is refused)
		return canLeave(true);
	}

	/**
	 * The page is left once the load has ended; a database that failed to load is closed. One loaded is not gone back
	 * on (Back and Next loaded it again, which failed on the file served since, and the pages kept the file before).
	 */
	@Override
	public boolean canLeave(boolean advance) {
		if (!loadComplete || !advance && Boolean.TRUE.equals(task.getResult()))
			return false;
		release();
		return true;
	}

	@Override
	public String getHelpText() {
		return "help.database";
	}
}
