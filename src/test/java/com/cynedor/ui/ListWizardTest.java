package com.cynedor.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import com.cynedor.ui2.MainFrame;
import com.cynedor.util.Settings2;

/** The list wizard of the table window's Records > Insert. */
public class ListWizardTest {

	@Test
	public void theCodesOfAFileAreListedAndHandedOn() throws Exception {
		File folder = Files.createTempDirectory("listwizard").toFile();
		Settings2.setDirectory(folder.getPath());
		new Settings2("Test", "test.properties", null);
		MainFrame.resources = Settings2.getInstance();
		File file = new File(folder, "codes.txt");
		Files.write(file.toPath(), "9780141439518\n".getBytes(StandardCharsets.US_ASCII));
		AppContext frame = new AppContext(1, "Books") {
		};
		ImportDialog dialog = new ImportDialog(frame);
		dialog.openPath(file.getPath());
		dialog.list.getCellRenderer().getListCellRendererComponent(dialog.list, dialog.listModel.getElementAt(0), 0, false, false);
		assertEquals(Arrays.asList("9780141439518"), dialog.getCodes());
		dialog.dispose();
		frame.dispose();
	}
}
