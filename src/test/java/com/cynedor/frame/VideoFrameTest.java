package com.cynedor.frame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cynedor.ui.AppContext;
import com.cynedor.ui.TrialDialog;
import com.cynedor.util.Settings2;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The video catalogue's frame on a collection of its first start: its window of all the records. */
public class VideoFrameTest {

	private MainFrame frame;
	private Timer closer;
	private int trials;

	@Before
	public void setUp() throws Exception {
		File folder = Files.createTempDirectory("videoframe").toFile();
		Settings2.setDirectory(folder.getPath());
		new Settings2("Cynedor Video", "test.properties", null);
		Settings2.getInstance().setBoolean("tips.startup", false);
		Settings2.getInstance().setBoolean("firstrun.done", true);
		Settings2.getInstance().setString("look.and.feel", UIManager.getLookAndFeel().getClass().getName());
		// the trial dialog of the first start is closed as the user would
		closer = new Timer(200, event -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof TrialDialog && window.isShowing()) {
					((TrialDialog) window).dispose();
					trials++;
				}
			}
		});
		closer.start();
		SwingUtilities.invokeAndWait(() -> frame = new MainFrame(new String[0]));
		for (int i = 0; i < 150 && trials == 0; i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> { });
	}

	@After
	public void tearDown() throws Exception {
		closer.stop();
		SwingUtilities.invokeAndWait(() -> {
			if (frame.listPanel != null)
				frame.listPanel.dispose();
			frame.dispose();
		});
		AppContext.getDatabase().close(false);
	}

	// the table window stays hidden as views change and collections open, until the user asks for it
	@Test
	public void theTableWindowShowsOnlyWhenAskedFor() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame.closePanels();
			frame.databaseOpened();
		});
		assertTrue(frame.listPanel != null);
		assertFalse(frame.listPanel.isShowing());
		SwingUtilities.invokeAndWait(() -> frame.showLicense(false));
		assertTrue(frame.listPanel.isShowing());
	}
}
