package com.cynedor.ui2;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cynedor.util.Settings2;

public class ComparatorTest {

	private static Locale locale;

	@BeforeClass
	public static void openSettings() throws Exception {
		// a desktop locale: the decimal model asks for the currency of the country
		locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
		Settings2.setDirectory(Files.createTempDirectory("settings").toString());
		new Settings2("Test", "test.properties", null);
	}

	@AfterClass
	public static void restoreLocale() {
		Locale.setDefault(locale);
	}

	@Before
	public void plainSortFlags() {
		SortedTableModel.grouped = false;
		SortedTableModel.numericFirst = false;
		SortedTableModel.ascending = false;
		SortedTableModel.reversed = false;
	}

	private static void assertOrder(java.util.Comparator c, Object... sorted) {
		Object[] shuffled = sorted.clone();
		java.util.Collections.reverse(Arrays.asList(shuffled));
		Arrays.sort(shuffled, c);
		assertEquals(Arrays.asList(sorted), Arrays.asList(shuffled));
	}

	@Test
	public void naturalOrderSortsRunsOfDigitsAsNumbers() {
		// leading zeros aside ("Vol 01" went after "Vol 2")
		String[] titles = { "Vol 10", "Vol 2", "Vol 01", "Vol 1", "Vol 02b", "Atlas" };
		Arrays.sort(titles, new NaturalOrderComparator());
		assertEquals(Arrays.asList("Atlas", "Vol 1", "Vol 01", "Vol 2", "Vol 02b", "Vol 10"), Arrays.asList(titles));
		// and one that goes on after an equal number is not the same ("Grade 01" and "Grade 1A" made one group)
		assertTrue(new NaturalOrderComparator().compare("Grade 01", "Grade 1A") < 0);
		assertTrue(new NaturalOrderComparator().compare("Vol 01 Disc 1", "Vol 1 Disc 01") != 0);
	}

	@Test
	public void naturalOrderPutsTheShorterPrefixFirstAndIgnoresNonStrings() {
		NaturalOrderComparator c = new NaturalOrderComparator();
		assertTrue(c.compare("Part", "Part 1") < 0);
		assertEquals(0, c.compare("x", Integer.valueOf(1)));
	}

	@Test
	public void mixedIntegersCompareByValueAndTextComesFirst() {
		MixedIntegerComparator c = new MixedIntegerComparator();
		assertOrder(c, "n/a", Integer.valueOf(9), "10", Integer.valueOf(100));
		assertEquals(0, c.compare("abc", "xyz"));
		assertEquals(0, c.compare("7", Integer.valueOf(7)));
	}

	@Test
	public void sortKeysIgnoreCaseUnlessGroupedAndArticlesAndAccentsWhenAsked() {
		SortKeyComparator c = new SortKeyComparator();
		assertOrder(c, null, "apple", "Banana", "cherry");
		assertTrue(c.compare("The Hobbit", "Hamlet") > 0);
		SortedTableModel.ascending = true;
		assertOrder(c, "Hamlet", "The Hobbit", "Ivanhoe");
		assertOrder(c, "Eco", "Émile", "Ender");
		// Œ is OE as œ is oe (it went after Z)
		assertOrder(c, "Odin", "Œuvres", "Ogre", "Zola");
		// so are the letters past Latin-1 (Č went after Z)
		assertOrder(c, "Café", "Čapek", "Déjà", "Lodz", "Łódź nocą", "Lwów", "Zoë");
		SortedTableModel.grouped = true;
		assertTrue(c.compare("banana", "Cherry") > 0);
	}

	@Test
	public void numericStringsCompareByValuePastCurrencyAndGrouping() {
		NumericStringComparator c = new NumericStringComparator();
		assertOrder(c, "none", "0.5", "$9.99", "99", "1,200.50", Double.valueOf(5000));
		assertEquals(0, c.compare("12", Integer.valueOf(12)));
		assertEquals(0, c.compare("", "?"));
	}

	@Test
	public void datesCompareByTimeWhateverTheirSpellingAndBlanksComeFirst() {
		DateComparator c = new DateComparator();
		Date christmas = new GregorianCalendar(2000, 11, 25).getTime();
		assertOrder(c, "", "1999", "05/03/2000", christmas, "May 3, 2001", "2001-06-01");
		assertEquals(0, c.compare("2000-12-25", christmas));
		assertEquals(0, c.compare("not a date", null));
	}

	@Test
	public void titlesAreFiledWithoutArticlesAccentsAndCaseAndNumbersByValue() {
		TitleComparator c = new TitleComparator();
		assertOrder(c, null, "An Atlas", "Émile", "Hamlet", "the Hobbit", "Vol 2", "vol 10");
		assertEquals(0, c.compare("The Hobbit", "hobbit"));
	}

	// on a system in Turkish a capital I is an i (it became a dotless i, filed after Z) in both sorts
	@Test
	public void aCapitalIIsFiledAsAnIOnASystemInTurkish() {
		Locale.setDefault(new Locale("tr", "TR"));
		try {
			assertOrder(new TitleComparator(), "ice", "Igloo", "Jam");
			assertOrder(new SortKeyComparator(), "ice", "Igloo", "Jam");
		} finally {
			Locale.setDefault(Locale.US);
		}
	}

	@Test
	public void indexOrderFollowsThePositionItemsCarry() {
		IndexComparator c = new IndexComparator();
		assertOrder(c, "no position", new ItemValue("Zed", 0), Integer.valueOf(1), new ItemValue("Abe", 2));
	}

	@Test
	public void typeOrderGroupsCellsByTypeThenValue() {
		TypeComparator c = new TypeComparator();
		assertOrder(c, null, Integer.valueOf(2), Integer.valueOf(10), "a", "b");
	}

	/** A small table: title, year. */
	private static class Shelf extends RowTableModel {
		final Object[][] rows;

		Shelf(Object[][] rows) {
			this.rows = rows;
		}

		public int getRowCount() {
			return rows.length;
		}

		public int getColumnCount() {
			return 2;
		}

		public Object getValueAt(int row, int column) {
			return rows[row][column];
		}

		public void setValueAt(Object value, int row, int column) {
			rows[row][column] = value;
		}

		public String getColumnName(int column) {
			return column == 0 ? "Title" : "Year";
		}

		public int getColumnWidth(int column) {
			return 40;
		}

		public String getColumnTitle(int column) {
			return getColumnName(column);
		}

		protected java.util.Comparator getComparator(int column) {
			return column == 0 ? super.getComparator(column) : SortedTableModel.mixedOrder;
		}
	}

	private static Vector keys(SortColumn... columns) {
		return new Vector(Arrays.asList(columns));
	}

	private static Vector column(SortedTableModel model, int column) {
		Vector values = new Vector();
		for (int row = 0; row < model.getRowCount(); row++)
			values.add(model.getValueAt(row, column));
		return values;
	}

	private static Shelf shelf() {
		return new Shelf(new Object[][] { { "the Hobbit", "1937" }, { "Dune", "1965" }, { "beowulf", "1000" },
			{ "Emma", "1815" }, { "Dracula", "1897" } });
	}

	@Test
	public void aSortedModelShowsTheRowsInTheOrderOfItsKeyAndReversesIt() {
		SortedTableModel model = new SortedTableModel(shelf());
		model.setData(keys(new SortColumn(0)), false, false, true, false);
		assertEquals(Arrays.asList("beowulf", "Dracula", "Dune", "Emma", "the Hobbit"), column(model, 0));
		model.setData(keys(new SortColumn(0, 2)), false, false, true, false);
		assertEquals(Arrays.asList("the Hobbit", "Emma", "Dune", "Dracula", "beowulf"), column(model, 0));
		model.setData(keys(new SortColumn(1)), false, false, false, false);
		assertEquals(Arrays.asList("1000", "1815", "1897", "1937", "1965"), column(model, 1));
	}

	@Test
	public void aSecondKeyOrdersTheRowsTheFirstKeyFindsEqual() {
		Shelf shelf = new Shelf(new Object[][] { { "Dune", "1965" }, { "Emma", "1815" }, { "Beowulf", "1965" } });
		SortedTableModel model = new SortedTableModel(shelf);
		model.setData(keys(new SortColumn(1, 2), new SortColumn(0)), false, false, false, false);
		assertEquals(Arrays.asList("Beowulf", "Dune", "Emma"), column(model, 0));
	}

	@Test
	public void aSortedViewReadsAndWritesTheRowsOfTheModelItWraps() {
		Shelf shelf = shelf();
		SortedTableModel model = new SortedTableModel(shelf);
		model.setData(keys(new SortColumn(0)), false, false, true, false);
		assertEquals(2, model.toSourceRow(0));
		assertEquals(0, model.toViewRow(2));
		model.setValueAt("Beowulf", 0, 0);
		assertEquals("Beowulf", shelf.rows[2][0]);
		model.setCurrentRow(4);
		assertEquals(0, shelf.getCurrentRow());
		assertEquals(4, model.getCurrentRow());
	}

	private static JTextField field(ValidatingSpinner spinner) {
		return ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
	}

	@Test
	public void aDecimalSpinnerStepsACentOrAWholeOneAndStopsAtZero() {
		DecimalSpinnerModel model = new DecimalSpinnerModel();
		assertNull(model.getPreviousValue());
		assertEquals(0.01, (Double) model.getNextValue(), 1e-9);
		model.setValue("0.01");
		assertEquals(0.0, (Double) model.getPreviousValue(), 1e-9);
		model.setValue("1,234.50");
		assertEquals("1,234.50", model.getValue());
		// on a system in Arabic it shows the digits its editor takes, 0 to 9 (it showed its own, which the editor refused, and
		// an amount edited there lost its front: 450.75 was 75)
		Locale.setDefault(new Locale("ar", "EG"));
		try {
			model = new DecimalSpinnerModel();
			model.setValue(Double.valueOf(450.5));
			assertTrue(((String) model.getValue()).startsWith("450"));
			model.setValue(((String) model.getValue()).replaceAll("50$", "75"));
			assertEquals(450.76, (Double) model.getNextValue(), 1e-9);
			// and one typed from its decimal sign is a fraction (it was 100 times more: the sign, of two bytes, was passed over)
			model.setValue("\u066b75");
			assertEquals(0.76, (Double) model.getNextValue(), 1e-9);
		} finally {
			Locale.setDefault(Locale.US);
		}
	}

	// a whole-number box reads back the minus sign and digits its language writes (Swedish "−3" turned 3 at a Save)
	@Test
	public void aWholeNumberBoxReadsTheLanguagesOwnMinusSign() throws Exception {
		Locale.setDefault(new Locale("sv", "SE"));
		try {
			ValidatingSpinner spinner = new ValidatingSpinner(new javax.swing.SpinnerNumberModel());
			spinner.setValue(-3);
			((JSpinner.DefaultEditor) spinner.getEditor()).commitEdit();
			assertEquals(-3, spinner.getValue());
			// and the keyboard's minus (it was refused: the box kept its value)
			((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setText("-1");
			((JSpinner.DefaultEditor) spinner.getEditor()).commitEdit();
			assertEquals(-1, spinner.getValue());
			// a number past the box's whole numbers is refused (4294967299 was taken as 3)
			((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setText("4294967299");
			try {
				((JSpinner.DefaultEditor) spinner.getEditor()).commitEdit();
			} catch (java.text.ParseException refused) {
			}
			assertEquals(-1, spinner.getValue());
		} finally {
			Locale.setDefault(Locale.US);
		}
	}

	@Test
	public void theCaretBeforeTheDecimalPointStepsTheWholePart() {
		ValidatingSpinner spinner = new ValidatingSpinner(new DecimalSpinnerModel());
		DecimalSpinnerModel model = (DecimalSpinnerModel) spinner.getModel();
		model.setValue(Double.valueOf(0.5));
		field(spinner).setCaretPosition(0);
		assertEquals(1.5, (Double) model.getNextValue(), 1e-9);
		// less than one: no whole one to take away
		assertEquals(0.5, (Double) model.getPreviousValue(), 1e-9);
		model.setValue(Double.valueOf(2.5));
		field(spinner).setCaretPosition(0);
		assertEquals(1.5, (Double) model.getPreviousValue(), 1e-9);
		// a whole amount too, where the language names no country (7 went to 7.99)
		Locale.setDefault(Locale.ENGLISH);
		try {
			spinner = new ValidatingSpinner(new DecimalSpinnerModel());
			model = (DecimalSpinnerModel) spinner.getModel();
			model.setValue(Double.valueOf(7));
			field(spinner).setCaretPosition(0);
			assertEquals(6.0, (Double) model.getPreviousValue(), 1e-9);
		} finally {
			Locale.setDefault(Locale.US);
		}
	}

	@Test
	public void theCaretAfterTheDecimalPointStepsTheCentsWithinTheWholePart() {
		ValidatingSpinner spinner = new ValidatingSpinner(new DecimalSpinnerModel());
		DecimalSpinnerModel model = (DecimalSpinnerModel) spinner.getModel();
		model.setValue(Double.valueOf(1.99));
		field(spinner).setCaretPosition(field(spinner).getText().length());
		assertEquals(1.0, (Double) model.getNextValue(), 1e-9);
		model.setValue(Double.valueOf(1.0));
		field(spinner).setCaretPosition(field(spinner).getText().length());
		assertEquals(1.99, (Double) model.getPreviousValue(), 1e-9);
	}

	// a ":" in a running time or the decimal mark in an amount, typed over a selection, takes it away and leaves the
	// clipboard as it was (the selection was cut to it)
	@Test
	public void theMarkTypedOverASelectionLeavesTheClipboard() throws Exception {
		java.awt.datatransfer.Clipboard clipboard = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
		ValidatingSpinner[] spinners = { new ValidatingSpinner(new CaretSpinnerModel()), new ValidatingSpinner(new DecimalSpinnerModel()) };
		char[] marks = { ':', '.' };
		for (int i = 0; i < 2; i++) {
			clipboard.setContents(new java.awt.datatransfer.StringSelection("kept"), null);
			JTextField text = field(spinners[i]);
			text.setText("3:45");
			text.selectAll();
			for (java.awt.event.KeyListener listener : text.getKeyListeners())
				listener.keyTyped(new java.awt.event.KeyEvent(text, java.awt.event.KeyEvent.KEY_TYPED, 0, 0, java.awt.event.KeyEvent.VK_UNDEFINED, marks[i]));
			assertEquals("", text.getText());
			assertEquals("kept", clipboard.getData(java.awt.datatransfer.DataFlavor.stringFlavor));
		}
	}

	/** @return the running time a model shows after a number of steps of a second up */
	private static String secondsUp(int seconds) {
		CaretSpinnerModel model = new CaretSpinnerModel();
		for (int i = 0; i < seconds; i++)
			model.setValue(model.getNextValue());
		return model.getValue().toString();
	}

	@Test
	public void aRunningTimeSpinnerStepsSecondsAndLeavesItsValueAlone() {
		CaretSpinnerModel model = new CaretSpinnerModel();
		String start = model.getValue().toString();
		Object next = model.getNextValue();
		assertEquals(start, model.getValue().toString());
		assertEquals(secondsUp(1), next.toString());
		model.setValue(next);
		assertEquals(start, model.getPreviousValue().toString());
	}

	@Test
	public void aRunningTimeDoesNotStepBelowZero() {
		CaretSpinnerModel model = new CaretSpinnerModel();
		assertEquals(model.getValue().toString(), model.getPreviousValue().toString());
	}

	@Test
	public void theCaretOnTheMinutesStepsAWholeMinute() {
		ValidatingSpinner spinner = new ValidatingSpinner(new CaretSpinnerModel());
		CaretSpinnerModel model = (CaretSpinnerModel) spinner.getModel();
		CaretSpinnerModel plain = new CaretSpinnerModel();
		for (int i = 0; i < 90; i++)
			plain.setValue(plain.getNextValue());
		model.setValue(plain.getValue());
		field(spinner).setCaretPosition(0);
		assertEquals(secondsUp(150), model.getNextValue().toString());
		assertEquals(secondsUp(30), model.getPreviousValue().toString());
		field(spinner).setCaretPosition(field(spinner).getText().length());
		assertEquals(secondsUp(91), model.getNextValue().toString());
		// so does the caret on the third of three (100:00: it stepped the seconds)
		model.setValue(new com.cynedor.util.PathResolver(6000));
		field(spinner).setCaretPosition(3);
		assertEquals(new com.cynedor.util.PathResolver(5940).toString(), model.getPreviousValue().toString());
		// a shorter time set with the caret past its end (the table's next cell: it threw, and the click was lost)
		field(spinner).setCaretPosition(6);
		model.setValue(new com.cynedor.util.PathResolver(0));
		assertEquals(5, field(spinner).getCaretPosition());
	}
}
