package com.cynedor.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cynedor.util.Settings2;

/**
 * The options window: OK asks every page to check and save its values, and stays open while a
 * page refuses; a program window keeps its place. Needs a display (xvfb-run).
 */
public class DialogFrameTest {

	/** A page that saves one flag, or refuses. */
	static class FlagPage extends FormPanel {
		final String key;
		boolean complete = true;
		int asked;

		FlagPage(String key) {
			super(key, null);
			this.key = key;
		}

		@Override
		public boolean isComplete() {
			asked++;
			if (!complete)
				return false;
			settings.setBoolean(key, true);
			return true;
		}

		@Override
		public boolean canSave() {
			return complete;
		}
	}

	@BeforeClass
	public static void openSettings() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		Settings2.setDirectory(Files.createTempDirectory("tree").toString());
		MainFrame.resources = new Settings2("Test", "test.properties", null);
	}

	private static void clickOk(TreeDialog dialog) {
		dialog.actionPerformed(new ActionEvent(dialog.okButton, ActionEvent.ACTION_PERFORMED, "ok"));
	}

	@Test
	public void okSavesEveryPage() {
		TreeDialog dialog = new TreeDialog(null, "options.title");
		FlagPage first = new FlagPage("test.first");
		FlagPage second = new FlagPage("test.second");
		dialog.addPage("First", first);
		dialog.addPageInCategory("Other", "Second", second);
		clickOk(dialog);
		assertTrue(dialog.isConfirmed());
		assertTrue(Settings2.getInstance().getBoolean("test.first", false));
		assertTrue(Settings2.getInstance().getBoolean("test.second", false));
		dialog.dispose();
	}

	@Test
	public void aPageThatIsNotCompleteKeepsTheDialogOpen() {
		TreeDialog dialog = new TreeDialog(null, "options.title");
		FlagPage first = new FlagPage("test.refusing");
		first.complete = false;
		FlagPage second = new FlagPage("test.after");
		// a page before the one refused is not saved either (it was, and Cancel kept it)
		FlagPage before = new FlagPage("test.before");
		dialog.addPage("Before", before);
		dialog.addPage("First", first);
		dialog.addPage("Second", second);
		clickOk(dialog);
		assertFalse(dialog.isConfirmed());
		assertEquals(0, second.asked);
		assertFalse(Settings2.getInstance().getBoolean("test.after", false));
		assertFalse(Settings2.getInstance().getBoolean("test.before", false));
		// the refusing page is the one shown
		assertTrue(first.isShowing() || first.getParent() != null);

		first.complete = true;
		clickOk(dialog);
		assertTrue(dialog.isConfirmed());
		assertEquals(1, second.asked);
		dialog.dispose();
	}

	@Test
	public void escapeCancelsWithoutSaving() {
		TreeDialog dialog = new TreeDialog(null, "options.title");
		FlagPage page = new FlagPage("test.cancelled");
		dialog.addPage("Page", page);
		// with a menu open (a table's right-click menu) it closes the menu alone (the dialog went with it)
		final int[] cancelled = new int[1];
		dialog.cancelButton.addActionListener(event -> cancelled[0]++);
		javax.swing.MenuSelectionManager.defaultManager().setSelectedPath(new javax.swing.MenuElement[] { new javax.swing.JPopupMenu() });
		dialog.escapeListener.actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, null));
		assertEquals(0, javax.swing.MenuSelectionManager.defaultManager().getSelectedPath().length);
		assertEquals(0, cancelled[0]);
		dialog.escapeListener.actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, null));
		assertFalse(dialog.isConfirmed());
		assertTrue(dialog.isRejected());
		assertEquals(0, page.asked);
		dialog.dispose();
		// so does a program's window with a menu open (the menu stayed open)
		MainFrame frame = new MainFrame("Test");
		javax.swing.MenuSelectionManager.defaultManager().setSelectedPath(new javax.swing.MenuElement[] { new javax.swing.JPopupMenu() });
		frame.getRootPane().getActionForKeyStroke(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0))
			.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null));
		assertEquals(0, javax.swing.MenuSelectionManager.defaultManager().getSelectedPath().length);
		frame.dispose();
	}

	@Test
	public void aWindowComesBackWhereItWasClosed() {
		MainFrame frame = new MainFrame("Test");
		frame.setBounds(10, 20, 300, 200);
		frame.saveBounds("test.window", true);
		frame.dispose();
		assertEquals(new Rectangle(10, 20, 300, 200), Settings2.getInstance().getBounds("test.window"));

		MainFrame again = new MainFrame("Test");
		again.restoreBounds("test.window");
		assertEquals(new Rectangle(10, 20, 300, 200), again.getBounds());
		again.dispose();
	}

	// the tips box closed with the window's close keeps "Show tips at startup" unticked, as its Close button does (it showed again)
	@Test
	public void theTipsBoxKeepsItsTickWhenItsWindowIsClosed() {
		TipOfDayDialog tips = new TipOfDayDialog(null);
		tips.showAtStartup.setSelected(false);
		tips.dispatchEvent(new java.awt.event.WindowEvent(tips, java.awt.event.WindowEvent.WINDOW_CLOSING));
		assertFalse(Settings2.getInstance().getBoolean("tips.startup", true));
	}

	// a list's cell shows a right-to-left text from its left, as any text (it was drawn from the text's right end, out of the
	// cell: a Hebrew title's cell was blank)
	@Test
	public void aRightToLeftTextShowsInItsCell() {
		TruncatingTextField cell = new TruncatingTextField(null);
		cell.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		cell.setText("\u05d0\u05d1\u05d9 \u05e0\u05e9\u05e8");
		cell.setSize(cell.getPreferredSize().width, 20);
		java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(cell.getWidth(), 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
		cell.paint(picture.getGraphics());
		boolean shown = false;
		for (int x = 0; x < cell.getWidth() / 2; x++)
			for (int y = 0; y < 20; y++)
				shown |= picture.getRGB(x, y) == cell.getForeground().getRGB();
		assertTrue(shown);
	}

	// a combo of the option pages and windows selects any of its items, not only its first
	@Test
	public void aComboSelectsAnyOfItsItems() {
		ToolTipComboBox combo = new ToolTipComboBox(new String[] { "b.html", "a.html" });
		combo.setSelectedItem("a.html");
		assertEquals("a.html", combo.getSelectedItem());
		combo.setSelectedItem("c.html");
		assertEquals("a.html", combo.getSelectedItem());
	}

	// a right-click gives back the mouse's selection, not one that a key has changed since (the popup's Delete took text
	// that was no longer selected)
	@Test
	public void aRightClickAfterAKeyKeepsNoSelection() {
		LimitedTextArea area = new LimitedTextArea();
		area.setText("alpha beta");
		area.select(3, 7);
		area.mouseMoved(null);
		area.select(3, 3);
		area.keyPressed(new java.awt.event.KeyEvent(area, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_BACK_SPACE, '\b'));
		area.mousePressed(new java.awt.event.MouseEvent(area, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON3_MASK, 3, 3, 1, false));
		assertFalse(area.hasSelection());
		// and so in a text field (the record forms' and option pages' fields)
		EditableTextField field = new EditableTextField(20, -1);
		field.setText("alpha beta");
		field.select(3, 7);
		field.mouseMoved(null);
		field.select(3, 3);
		field.keyPressed(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_RIGHT, java.awt.event.KeyEvent.CHAR_UNDEFINED));
		field.mousePressed(new java.awt.event.MouseEvent(field, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON3_MASK, 3, 3, 1, false));
		assertEquals(field.getSelectionStart(), field.getSelectionEnd());
	}

	// a field's right-click menu offers Undo, which brings back the text that was set (the item was made, never shown)
	@Test
	public void aFieldsMenuOffersUndo() {
		EditableTextField field = new EditableTextField(20, -1);
		field.setText("alpha");
		field.replaceSelection("beta");
		javax.swing.JMenuItem undo = (javax.swing.JMenuItem) field.getPopupMenu().getComponent(0);
		assertEquals("Undo", undo.getText());
		undo.doClick();
		assertEquals("alpha", field.getText());
	}

	// a text area's right-click menu offers Revert, which brings back the text that was set (the item was made, never shown)
	@Test
	public void aTextAreasMenuOffersRevert() {
		LimitedTextArea area = new LimitedTextArea();
		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.add(area);
		frame.setSize(200, 100);
		frame.setVisible(true);
		area.setText("alpha");
		area.replaceSelection("beta");
		area.mouseReleased(new java.awt.event.MouseEvent(area, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, java.awt.event.InputEvent.BUTTON3_MASK, 3, 3, 1, true));
		javax.swing.JMenuItem revert = (javax.swing.JMenuItem) ((javax.swing.JPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponent(0);
		assertEquals("Revert", revert.getText());
		revert.doClick();
		frame.dispose();
		assertEquals("alpha", area.getText());
	}

	// a step of a job's bar moves it one on (a page's Cancel filled it, as if the job were done)
	@Test
	public void aProgressStepMovesTheBarOneOn() {
		ProgressPanel2 panel = new ProgressPanel2(0, 100);
		panel.setValue(30);
		panel.increment();
		assertEquals(31, ((javax.swing.JProgressBar) panel.getComponent(1)).getValue());
	}
}
