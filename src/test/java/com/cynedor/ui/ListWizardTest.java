package com.cynedor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

import com.cynedor.ui2.MainFrame;
import com.cynedor.util.Settings2;

/** The list wizard of the table window's Records > Insert. */
public class ListWizardTest {

	@Test
	public void theCodesOfAFileAreListedAndHandedOn() throws Exception {
		File file = codes("9780141439518\n");
		AppContext frame = new AppContext(1, "Books") {
		};
		ImportDialog dialog = new ImportDialog(frame);
		// the code typed first, as its ISBN-10, is listed once (typed and read they were written two ways: two books)
		dialog.entryField.setText("0141439513");
		dialog.entryField.postActionEvent();
		dialog.openPath(file.getPath());
		dialog.list.getCellRenderer().getListCellRendererComponent(dialog.list, dialog.listModel.getElementAt(0), 0, false, false);
		assertEquals(Arrays.asList("9780141439518"), dialog.getCodes());
		// nor typed after it was read
		ImportDialog other = new ImportDialog(frame);
		other.openPath(file.getPath());
		other.entryField.setText("0141439513");
		other.entryField.postActionEvent();
		assertEquals(Arrays.asList("9780141439518"), other.getCodes());
		// and the window says why (its status bar was shown nowhere)
		assertTrue(SwingUtilities.isDescendingFrom(other.statusBar, other));
		assertEquals("The list holds this code already.", ((javax.swing.JLabel) other.statusBar.getComponent(0)).getText());
		// as an Enter with nothing typed is (it said the list was read again)
		other.entryField.setText("");
		other.entryField.postActionEvent();
		assertEquals("Type an item first.", ((javax.swing.JLabel) other.statusBar.getComponent(0)).getText());
		// with the page's box ticked such codes are kept, typed or read (it is the box the typed ones were kept by)
		other.filesPage.optionCheckBox.setSelected(true);
		other.openPath(file.getPath());
		assertEquals(Arrays.asList("9780141439518", "9780141439518"), other.getCodes());
		other.dispose();
		// a scanner left without a download hands on no file (it threw)
		dialog.showEditor(null);
		// the list is written to its file as the page is left, as by Find (nothing was written), and read from it next time
		dialog.filesPage.canLeave(true);
		ImportDialog next = new ImportDialog(frame);
		assertEquals(Arrays.asList("9780141439518"), next.getCodes());
		next.dispose();
		new File(dialog.currentPath).delete();
		dialog.dispose();
		frame.dispose();
	}

	// the video's and music's lists hold UPCs: read from a file or typed, they are taken without
	// the "not valid" question that ISBNs get; the first after a byte order mark too, as Notepad saves UTF-8 (it was asked
	// about, and kept with the mark)
	@Test
	public void theUpcsOfAVideoListAreTakenWithoutAsking() throws Exception {
		File file = codes("\uFEFF044000123451\r\n");
		final int[] asked = new int[1];
		Timer closer = new Timer(200, event -> {
			for (java.awt.Window window : java.awt.Window.getWindows())
				if (window instanceof ChoiceDialog && window.isShowing()) {
					window.dispose();
					asked[0]++;
				}
		});
		closer.start();
		final AppContext[] frame = new AppContext[1];
		final ImportDialog[] dialog = new ImportDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = new AppContext(3, "Video") {
			};
			dialog[0] = new ImportDialog(frame[0]);
			dialog[0].openPath(file.getPath());
			dialog[0].entryField.setText("077770001193");
			dialog[0].entryField.postActionEvent();
		});
		closer.stop();
		assertEquals(0, asked[0]);
		assertEquals(Arrays.asList("044000123451", "077770001193"), dialog[0].getCodes());
		dialog[0].dispose();
		frame[0].dispose();
	}

	/** @return a file of codes in a new settings folder */
	private static File codes(String lines) throws Exception {
		File folder = Files.createTempDirectory("listwizard").toFile();
		Settings2.setDirectory(folder.getPath());
		new Settings2("Test", "test.properties", null);
		MainFrame.resources = Settings2.getInstance();
		File file = new File(folder, "codes.txt");
		Files.write(file.toPath(), lines.getBytes(StandardCharsets.UTF_8));
		return file;
	}
}
