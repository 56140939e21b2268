/*
 * Tests a three-page wizard in a dialog: pages are added to a PageView, and the button bar's Next,
 * Back, Finish and Cancel are checked against each page's completion, which a page reports through
 * the state all pages share. Page one starts with advanceAllowed off, so Next waits for it. Other
 * tests check that the shared state tells its listeners of changes, and that binding a page anew
 * clears its old neighbour's link in the model.
 */
package com.cynedor.f.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.MainFrame;
import com.cynedor.util.Settings2;

import java.nio.file.Files;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WizardTest {

	/**
	 * Counts each onEnter call, so a test can see when the wizard entered the page; the title
	 * serves as both constructor arguments.
	 */
	static class Page extends WizardPage {
		int entered;

		Page(String title) {
			super(title, title);
		}

		@Override
		public void onEnter() {
			entered++;
		}
	}

	private BaseDialog dialog;
	private PageView view;
	private WizardButtonBar bar;
	private Page one, two, three;

	@Before
	public void openWizard() throws Exception {
		// A fresh temporary folder gives each test settings of its own.
		Settings2.setDirectory(Files.createTempDirectory("wizard").toString());
		new Settings2("Test", "test.properties", null);
		MainFrame.setArguments(new String[0]);
		dialog = new BaseDialog((MainFrame) null, false);
		view = new PageView(dialog, "Test wizard");
		view.addPage("one", one = new Page("One"));
		view.addPage("two", two = new Page("Two"));
		view.addPage("three", three = new Page("Three"));
		one.advanceAllowed = false;
		dialog.getContentPane().add(view);
		dialog.pack();
		dialog.setVisible(true);
		// By this point the first test expects page one entered exactly once.
		view.refresh();
		bar = view.getNavigator();
	}

	@After
	public void closeWizard() {
		dialog.dispose();
	}

	/** Tells the wizard that the pages' state changed, as a page does through getState(). */
	private void complete(Page page) {
		page.complete = true;
		page.getState().setValue("complete", page);
	}

	@Test
	public void nextFollowsCompletionAndTheWizardFinishesOnTheLastPage() {
		assertEquals("one", view.pages.getCurrentName());
		assertEquals(1, one.entered);
		assertFalse(bar.nextButton.isEnabled());
		assertFalse(bar.backButton.isEnabled());

		complete(one);
		assertTrue(bar.nextButton.isEnabled());
		bar.nextButton.doClick();
		assertEquals("two", view.pages.getCurrentName());
		assertTrue(two.isVisible());
		assertFalse(one.isVisible());
		assertFalse(bar.nextButton.isEnabled());
		assertFalse(bar.finishButton.isEnabled());

		bar.backButton.doClick();
		assertEquals("one", view.pages.getCurrentName());
		// Next works again without a new complete(one), so page one keeps its completion after
		// Back.
		bar.nextButton.doClick();
		complete(two);
		bar.nextButton.doClick();

		assertEquals("three", view.pages.getCurrentName());
		assertFalse(bar.nextButton.isEnabled());
		assertFalse(bar.finishButton.isEnabled());
		complete(three);
		// On the last page Next stays off even when complete; only Finish turns on.
		assertFalse(bar.nextButton.isEnabled());
		assertTrue(bar.finishButton.isEnabled());
		bar.finishButton.doClick();
		assertTrue(bar.isFinished());
		assertFalse(dialog.isVisible());
	}

	@Test
	public void cancelClosesTheWizardUnfinished() {
		bar.cancelButton.doClick();
		assertFalse(bar.isFinished());
		assertFalse(dialog.isVisible());
	}

	@Test
	public void thePagesShareOneStateThatTellsItsListeners() {
		final int[] told = new int[1];
		ChangeListener listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				told[0]++;
			}
		};
		one.getState().addChangeListener(listener);
		assertSame(one.getState(), three.getState());
		one.getState().put("path", "/tmp/books.csv");
		assertEquals("/tmp/books.csv", three.getState().get("path"));
		three.getState().removeValue("path");
		assertEquals(null, one.getState().getValue("path"));
		// Two changes, the put and the removal, both made through other pages' state, reach a
		// listener added through page one.
		assertEquals(2, told[0]);
	}

	@Test
	public void aPageBoundAnewLeavesItsOldNeighbourUnbound() {
		// three going back to one: two goes on to it no more (it still did)
		view.getModel().bindReverse("three", "one");
		// An empty string is the lookup's answer for a page with no link.
		assertEquals("", view.getModel().forwardLookup("two"));
		// one going on to two: three goes back to it no more (it still did)
		view.getModel().bind("one", "two");
		assertEquals("", view.getModel().reverseLookup("three"));
	}
}
