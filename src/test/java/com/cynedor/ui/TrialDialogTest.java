/*
 * Checks the trial dialog against a settings file in a temporary folder. setUp makes that folder
 * and one Settings2 the first time, clears the trial's start and latest dates before every test,
 * and builds one shared Frame on the Swing event thread. Each test writes dates into settings,
 * opens a dialog through open(), and reads its day count, warning text and buttons.
 */
package com.cynedor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import com.cynedor.util.Settings2;

public class TrialDialogTest {

	/**
	 * One day in milliseconds, 86,400,000. It is a long, so a day count times DAY cannot overflow
	 * int.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	/** A product frame with nothing but the base. */
	static class Frame extends AppContext {
		Frame() {
			super(1, "product.1");
		}
	}

	private static Frame frame;

	private static Settings2 settings;

	private static File folder;

	@Before
	public void setUp() throws Exception {
		// The fields are static, so every test shares one folder and one file. setDirectory must
		// run before the constructor so the file is made in the temporary folder.
		if (settings == null) {
			folder = Files.createTempDirectory("trial").toFile();
			Settings2.setDirectory(folder.getPath());
			settings = new Settings2("Test", "test.properties", null);
		}
		// Only these two keys are cleared, so each test starts as a first run; a test that writes
		// trial.installed removes it itself.
		settings.remove("trial.start");
		settings.remove("trial.latest");
		if (frame == null) {
			// The frame is built once, on the event thread, because Swing components are made
			// there.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					frame = new Frame();
				}
			});
		}
	}

	private TrialDialog open() throws Exception {
		// A one-element array lets the Runnable hand the dialog back, since an anonymous class can
		// only capture final locals.
		final TrialDialog[] dialog = new TrialDialog[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dialog[0] = new TrialDialog(frame);
			}
		});
		return dialog[0];
	}

	/** Makes the first run a number of days ago. */
	private void firstRunDaysAgo(int days) {
		// With days = 30, the start is 2,592,000,000 ms before now, which the dialog counts as day
		// 31.
		settings.setString("trial.start", String.valueOf(System.currentTimeMillis() - days * DAY));
	}

	@Test
	public void theFirstRunIsDayOneAndKeepsItsDate() throws Exception {
		assertFalse(settings.isRegistered());
		TrialDialog dialog = open();
		// The start the dialog stored must be less than a day old, so this run counts as day 1.
		long start = Long.parseLong(settings.getString("trial.start"));
		assertTrue(System.currentTimeMillis() - start < DAY);
		assertEquals(1, dialog.daysProgress.getValue());
		assertTrue(dialog.continueButton.isEnabled());
		assertEquals("", dialog.warningLabel.getText());
		dialog.dispose();
		// written at once (a program not left by Exit began its trial again at the next start)
		assertTrue(new String(Files.readAllBytes(new File(folder, "test.properties").toPath())).contains("trial.start=" + start));

		// the next start counts from the same date
		TrialDialog next = open();
		assertEquals(start, Long.parseLong(settings.getString("trial.start")));
		assertEquals(1, next.daysProgress.getValue());
		next.dispose();
	}

	@Test
	public void dayThirtyOneWarnsAndStillLetsTheUserIn() throws Exception {
		// 30 days back is day 31, which warns but stays open; 29 days back is day 30, which shows
		// no warning.
		firstRunDaysAgo(30);
		TrialDialog dialog = open();
		assertEquals(settings.getText("trial.warning.ended"), dialog.warningLabel.getText());
		assertTrue(dialog.continueButton.isEnabled());
		dialog.dispose();

		firstRunDaysAgo(29);
		dialog = open();
		assertEquals("", dialog.warningLabel.getText());
		dialog.dispose();
	}

	@Test
	public void dayFortyOneShutsTheTrial() throws Exception {
		// 39 days back is day 40, still open; 40 days back is day 41, where continue is disabled.
		firstRunDaysAgo(39);
		TrialDialog dialog = open();
		assertTrue(dialog.continueButton.isEnabled());
		dialog.dispose();

		firstRunDaysAgo(40);
		dialog = open();
		assertEquals(settings.getText("trial.warning.expired"), dialog.warningLabel.getText());
		assertFalse(dialog.continueButton.isEnabled());
		dialog.dispose();
	}

	@Test
	public void aClockSetBackDoesNotMoveTheStart() throws Exception {
		// Latest run 5 days ahead and start a day after it: opening must pull the start back to
		// the latest date.
		long future = System.currentTimeMillis() + 5 * DAY;
		settings.setString("trial.latest", String.valueOf(future));
		settings.setString("trial.start", String.valueOf(future + DAY));
		open().dispose();
		assertEquals(future, Long.parseLong(settings.getString("trial.start")));
		// the days are counted to the latest run: the 46th day, though the clock says the 5th (it said day 5)
		settings.setString("trial.latest", String.valueOf(System.currentTimeMillis() + 41 * DAY));
		firstRunDaysAgo(4);
		TrialDialog dialog = open();
		assertEquals(settings.getText("trial.warning.expired"), dialog.warningLabel.getText());
		assertFalse(dialog.continueButton.isEnabled());
		dialog.dispose();
		// a latest date that cannot be read is today's, a first run's date that cannot be read ended the trial (text threw
		// past the box; "Infinity" read as a number made day 1, or a negative day)
		settings.setString("trial.latest", "Infinity");
		// The latest date cannot be read, so it counts as today; the start 40 days back then makes
		// day 41, which is shut.
		firstRunDaysAgo(40);
		dialog = open();
		assertFalse(dialog.continueButton.isEnabled());
		dialog.dispose();
		settings.setString("trial.start", "Infinity");
		dialog = open();
		assertFalse(dialog.continueButton.isEnabled());
		dialog.dispose();
		settings.remove("trial.start");
		settings.setString("trial.installed", "Infinity");
		dialog = open();
		assertFalse(dialog.continueButton.isEnabled());
		dialog.dispose();
		// Removed here because setUp does not clear this key.
		settings.remove("trial.installed");
	}

	@Test
	public void aKeyTypedInIsRefused() throws Exception {
		final TrialDialog dialog = open();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Key entry mode is switched on before the five fields are filled and OK is
				// pressed; the key given must be refused.
				dialog.setKeyEntryMode(true);
				dialog.keyField.setText("Ann Smith");
				dialog.keyPart2.setText("ABCD");
				dialog.keyPart3.setText("EFGH");
				dialog.keyPart4.setText("IJKL");
				dialog.keyPart5.setText("MNOP");
				dialog.okButton.doClick();
			}
		});
		assertEquals(settings.getText("trial.key.invalid"), dialog.errorLabel.getText());
		assertFalse(settings.isRegistered());
		assertFalse(dialog.getAccepted());
		dialog.dispose();
	}

	@Test
	public void continueLetsTheUserInAndQuitEndsTheRun() throws Exception {
		final TrialDialog dialog = open();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Each click goes to its own dialog; continue leaves getAccepted false, while the
				// later button makes it true.
				dialog.continueButton.doClick();
			}
		});
		assertFalse(dialog.getAccepted());
		final TrialDialog other = open();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				other.laterButton.doClick();
			}
		});
		assertTrue(other.getAccepted());
	}
}
