package com.cynedor.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.MainFrame;
import com.cynedor.util.Settings2;

import java.awt.Point;
import java.nio.file.Files;

import javax.help.JHelp;
import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class HelpTest {

	private static String shownTopic(final BaseDialog dialog, String topic) throws Exception {
		HelpSupport.showSidePanelWithText(dialog, topic);
		for (int i = 0; i < 100 && (HelpSupport.helpBroker == null || dialog.getGlassPane().isVisible()); i++)
			Thread.sleep(100);
		final String[] shown = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				shown[0] = HelpSupport.helpBroker.getCurrentID().getIDString();
			}
		});
		return shown[0];
	}

	@Test
	public void theHelpCommandOpensItsTopicAndAnUnknownTopicTheMainPage() throws Exception {
		Settings2.setDirectory(Files.createTempDirectory("help").toString());
		new Settings2("Test", "test.properties", null);
		MainFrame.setArguments(new String[0]);
		BaseDialog dialog = new BaseDialog((MainFrame) null, false);
		dialog.setVisible(true);
		final boolean[] helpMadeOffTheEventThread = new boolean[1];
		RepaintManager.setCurrentManager(new RepaintManager() {
			public void addDirtyRegion(JComponent component, int x, int y, int w, int h) {
				if (component instanceof JHelp && !SwingUtilities.isEventDispatchThread())
					helpMadeOffTheEventThread[0] = true;
				super.addDirtyRegion(component, x, y, w, h);
			}
		});

		assertEquals("help.import", shownTopic(dialog, "help.import"));
		assertTrue(HelpSupport.helpBroker.isDisplayed());
		// the help window is made on the event thread (its contents tree broke, being filled from two threads)
		assertFalse(helpMadeOffTheEventThread[0]);
		assertFalse(dialog.getGlassPane().isVisible());
		assertEquals("help.main", shownTopic(dialog, "no.such.topic"));
		// the lists' editor shows its page (its topic was missing from the map: the main page showed)
		java.lang.reflect.Field editor = com.cynedor.dialogs.ListEditorDialog.class.getDeclaredField("strings");
		editor.setAccessible(true);
		String topic = ((String[]) editor.get(null))[7];
		assertEquals(topic, shownTopic(dialog, topic));
		// so does Open from Server's (the main page showed)
		editor = com.cynedor.dialogs.ConnectionDialog.class.getDeclaredField("lookupStrings");
		editor.setAccessible(true);
		topic = ((String[]) editor.get(null))[1];
		assertEquals(topic, shownTopic(dialog, topic));
		assertEquals("help.main", shownTopic(dialog, null));
		// a help window open at Exit keeps the place it was moved to
		SwingUtilities.invokeAndWait(() -> {
			HelpSupport.helpBroker.setLocation(new Point(123, 45));
			new MainFrame("Test").closeWindow();
		});
		assertEquals(new Point(123, 45), Settings2.getInstance().getLocation("help.frame.loc"));
		dialog.dispose();
	}
}
