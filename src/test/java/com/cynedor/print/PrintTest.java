package com.cynedor.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Statement;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.calendar.CalendarUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cynedor.ui.AppContext;
import com.cynedor.ui.CatalogItem;
import com.cynedor.ui.CollectionStats;
import com.cynedor.ui.MediaObject;
import com.cynedor.ui.AppContextTest;
import com.cynedor.ui.RecordEntry;
import com.cynedor.ui.RecordListPanel;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.util.Settings2;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * The print jobs: barcode labels (sheet layout, codes that read back), loan slips, printed lists,
 * spine labels and the page setup. Pages are drawn onto pictures by a job of the test's own, or
 * written as PostScript by javax.print's stream print service and read back. Needs a display
 * (xvfb-run).
 */
public class PrintTest {

	private static File folder;
	private static Settings2 settings;

	/** A job that draws each page twice (as printers do) onto a picture of two pixels a point. */
	static class PictureJob extends PrinterJob {
		List<BufferedImage> pages = new ArrayList<BufferedImage>();
		private Printable printable;
		private PageFormat format;
		private boolean cancelled;
		private String name;
		private int copies = 1;
		/** The first page asked for (a page range's) */
		int first;

		public void setPrintable(Printable painter) {
			setPrintable(painter, defaultPage());
		}

		public void setPrintable(Printable painter, PageFormat format) {
			printable = painter;
			this.format = format;
		}

		public void setPageable(Pageable document) {
		}

		public boolean printDialog() {
			return true;
		}

		public PageFormat pageDialog(PageFormat page) {
			return page;
		}

		public PageFormat defaultPage(PageFormat page) {
			return (PageFormat) page.clone();
		}

		public PageFormat validatePage(PageFormat page) {
			return page;
		}

		public void print() throws PrinterException {
			for (int index = first; !cancelled; index++) {
				for (int pass = 0; pass < 2; pass++) {
					BufferedImage page = new BufferedImage((int) format.getWidth() * 2, (int) format.getHeight() * 2,
						BufferedImage.TYPE_INT_RGB);
					Graphics2D g = page.createGraphics();
					g.setColor(Color.WHITE);
					g.fillRect(0, 0, page.getWidth(), page.getHeight());
					g.setColor(Color.BLACK);
					g.scale(2, 2);
					if (printable.print(g, format, index) == Printable.NO_SUCH_PAGE)
						return;
					if (pass == 1)
						pages.add(page);
				}
			}
		}

		public void setCopies(int copies) {
			this.copies = copies;
		}

		public int getCopies() {
			return copies;
		}

		public String getUserName() {
			return "test";
		}

		public void setJobName(String name) {
			this.name = name;
		}

		public String getJobName() {
			return name;
		}

		public void cancel() {
			cancelled = true;
		}

		public boolean isCancelled() {
			return cancelled;
		}
	}

	/** A catalogue with only the shared tables, for the loans. */
	static class Catalogue extends AppContextTest.Catalogue {
		Catalogue(String path) {
			super(path, true);
		}
	}

	/** The loan client's list of items, out of its window. */
	static class Items extends RecordListPanel {
		Items() {
			super(null, null);
		}

		/** The window and its detail form are not there to show the items again. */
		public void refresh() {
		}
	}

	/** A record of the books catalogue with a call number. */
	static class Record extends MediaObject {
		private String title;
		private String callNumber;

		Record(long key, String title, String callNumber) {
			setRowKey(key);
			this.title = title;
			this.callNumber = callNumber;
		}

		public Object getColumnSortValue(String column) {
			return "title".equals(column) ? title : null;
		}

		public String getSpineLabelObject(int mode) {
			return callNumber;
		}
	}

	@BeforeClass
	public static void openSettings() throws Exception {
		folder = Files.createTempDirectory("print").toFile();
		Settings2.setDirectory(new File(folder, "settings").getPath());
		settings = new Settings2("Test", "print.properties", null);
		com.cynedor.ui2.MainFrame.resources = settings;
	}

	@AfterClass
	public static void closeDatabase() {
		if (AppContext.getDatabase() != null)
			AppContext.getDatabase().close(false);
	}

	private static RecordListPanel listOf(int count) {
		Vector items = new Vector();
		for (int i = 1; i <= count; i++)
			items.addElement(new CatalogItem(i, "Title " + i, "Author " + i, "ITEM-" + (1000 + i), 1, "", "", "", "", "", "",
				"", "", "", ""));
		RecordListPanel list = new Items();
		list.setItems(items);
		return list;
	}

	/** @return the code in a part of a page given in points, or null */
	private static String codeIn(BufferedImage page, int x, int y, int width, int height) {
		BufferedImage part = page.getSubimage(x * 2, y * 2, width * 2, height * 2);
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(part))))
				.getText();
		} catch (NotFoundException e) {
			return null;
		}
	}

	private static boolean blank(BufferedImage page, int x, int y, int width, int height) {
		for (int i = x * 2; i < (x + width) * 2; i++)
			for (int j = y * 2; j < (y + height) * 2; j++)
				if ((page.getRGB(i, j) & 0xffffff) != 0xffffff)
					return false;
		return true;
	}

	/** @return the texts of a PostScript page description, page by page */
	private static List<List<String>> textsOf(byte[] postScript) {
		List<List<String>> pages = new ArrayList<List<String>>();
		List<String> page = new ArrayList<String>();
		Matcher m = Pattern.compile("<([0-9a-f]+)> [-0-9.]+ [-0-9.]+ [-0-9.]+ S|showpage").matcher(
			new String(postScript, StandardCharsets.ISO_8859_1));
		while (m.find()) {
			if (m.group(1) == null) {
				pages.add(page);
				page = new ArrayList<String>();
				continue;
			}
			byte[] text = new byte[m.group(1).length() / 2];
			for (int i = 0; i < text.length; i++)
				text[i] = (byte) Integer.parseInt(m.group(1).substring(2 * i, 2 * i + 2), 16);
			page.add(new String(text, StandardCharsets.ISO_8859_1));
		}
		return pages;
	}

	private static PrinterJob postScriptJob(ByteArrayOutputStream out) throws Exception {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE,
			"application/postscript")[0].getPrintService(out));
		return job;
	}

	@Test
	public void aLabelSheetHoldsThirtyLabelsInTenRowsOfThreeInsideItsMarginsAndTheirCodesReadBack() {
		settings.putInt("print.label.type", 0);
		settings.putBoolean("print.label.all", true);
		RecordListPanel list = listOf(35);
		PictureJob job = new PictureJob();
		new LabelPrinter(job, list).run();

		assertEquals(2, job.pages.size());
		BufferedImage first = job.pages.get(0);
		for (int row = 0; row < 10; row++)
			for (int column = 0; column < 3; column++)
				assertEquals("row " + row + ", column " + column, list.getItem(row * 3 + column).getBarcode(),
					codeIn(first, 15 + column * 203, 36 + row * 72, 189, 72));
		// nothing in the top margin nor left of the first column
		assertTrue(blank(first, 0, 0, 612, 36));
		assertTrue(blank(first, 0, 0, 15, 792));
		BufferedImage second = job.pages.get(1);
		for (int i = 0; i < 5; i++)
			assertEquals(list.getItem(30 + i).getBarcode(), codeIn(second, 15 + (i % 3) * 203, 36 + (i / 3) * 72, 189, 72));
		assertTrue(blank(second, 15 + 2 * 203, 36 + 72, 189, 72));
	}

	// the items list's header sort keeps the item selected in the first row selected where the sort puts it (the row
	// stayed, and held another item, which Cut Entries then deleted)
	@Test
	public void aHeaderSortKeepsTheItemSelectedInTheFirstRow() {
		RecordListPanel list = listOf(3);
		list.getTable().setRowSelectionInterval(0, 0);
		long id = list.getSelectedItemId();
		list.getTable().addSortKey(new com.cynedor.ui2.SortColumn(0, 2));
		assertEquals(id, list.getSelectedItemId());
	}

	@Test
	public void aSingleLabelPrinterPrintsOnlyTheSelectedItemsOneAPage() {
		settings.putInt("print.label.type", 2);
		settings.putBoolean("print.label.all", false);
		RecordListPanel list = listOf(6);
		// a code with letters past ASCII (Code 128 writes them after FNC4): the whole job was dropped, unsaid
		list.getItem(3).setBarcode("\u00c9T\u00c9-2026");
		list.getTable().setRowSelectionInterval(2, 4);
		PictureJob job = new PictureJob();
		new LabelPrinter(job, list).run();

		assertEquals(3, job.pages.size());
		for (int i = 0; i < 3; i++)
			assertEquals(list.getItem(2 + i).getBarcode(), codeIn(job.pages.get(i), 0, 0, 252, 81));
		// with nothing selected every item has its label, and an item with no code at the end makes no page (each gave a blank one)
		list.getItem(5).setBarcode("");
		list.getTable().clearSelection();
		job = new PictureJob();
		new LabelPrinter(job, list).run();
		assertEquals(5, job.pages.size());
		assertEquals(list.getItem(4).getBarcode(), codeIn(job.pages.get(4), 0, 0, 252, 81));
	}

	@Test
	public void aLoanSlipHoldsTheLoansOfEachSelectedItem() throws Exception {
		Catalogue db = new Catalogue(new File(folder, "books").getPath());
		AppContext.setDatabase(db);
		Statement statement = db.createStatement();
		db.executeUpdate2(statement, "INSERT INTO BORROWER (LISTITEM) VALUES ('Ann Smith')");
		long ann = db.getGeneratedKey(statement);
		statement.close();
		RecordListPanel list = listOf(3);
		long overdueItem = list.getItem(0).getId();
		long lentItem = list.getItem(1).getId();
		Date lent = new Date(System.currentTimeMillis() - 20L * 86400000);
		Date due = new Date(System.currentTimeMillis() - 6L * 86400000);
		RecordEntry late = new RecordEntry();
		late.setEntryId(overdueItem);
		late.setOptionId(ann);
		late.setCreatedDate(lent);
		late.setDueDate(due);
		late.setNote("Second copy");
		db.insertRecord(late);
		// due today: not overdue until the day is over
		Date back = CalendarUtils.startOfDay(Calendar.getInstance(), new Date());
		RecordEntry loan = new RecordEntry();
		loan.setEntryId(lentItem);
		loan.setOptionId(ann);
		loan.setCreatedDate(new Date());
		loan.setDueDate(back);
		db.insertRecord(loan);
		list.getTable().setRowSelectionInterval(0, 1);

		settings.putBoolean("print.page.selection", true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new LoanSlipPrinter(postScriptJob(out), list).run();
		settings.putBoolean("print.page.selection", false);

		DateFormat date = DateFormat.getDateInstance(DateFormat.LONG);
		List<List<String>> pages = textsOf(out.toByteArray());
		assertEquals(2, pages.size());
		List<String> slip = pages.get(0);
		assertTrue(slip.toString(), slip.contains(list.getItem(0).getFullTitle()));
		assertTrue(slip.contains("Lent to: Ann Smith"));
		assertTrue(slip.contains("Note: Second copy"));
		assertTrue(slip.contains("Loan number: " + late.getId()));
		assertTrue(slip.contains("Lent on: " + date.format(lent)));
		assertTrue(slip.contains("OVERDUE since: " + date.format(due)));
		assertTrue(slip.contains("Copies lent: 1"));
		assertTrue(slip.contains("Overdue: 1"));
		slip = pages.get(1);
		assertTrue(slip.toString(), slip.contains(list.getItem(1).getFullTitle()));
		assertTrue(slip.contains("Due back: " + date.format(back)));
		assertFalse(slip.contains("Overdue: 1"));
		// the note at the foot follows the last slip only
		assertTrue(slip.contains(settings.getString("print.slip.note.text")));
		assertFalse(pages.get(0).contains(settings.getString("print.slip.note.text")));
		// with the page setup's "Only the selected items" off, every item listed has its slip (the selection's were printed)
		out.reset();
		new LoanSlipPrinter(postScriptJob(out), list).run();
		assertEquals(3, textsOf(out.toByteArray()).size());
		// in the page setup's number of copies, as the list (one copy was printed)
		settings.putInt("print.page.copies", 2);
		PrinterJob copies = postScriptJob(new ByteArrayOutputStream());
		new LoanSlipPrinter(copies, list).run();
		settings.putInt("print.page.copies", 1);
		assertEquals(2, copies.getCopies());
		// a page range from the second page prints the second item's slip (it printed the first)
		PictureJob whole = new PictureJob(), range = new PictureJob();
		range.first = 1;
		new LoanSlipPrinter(whole, list).run();
		new LoanSlipPrinter(range, list).run();
		assertEquals(2, range.pages.size());
		for (int x = 0; x < range.pages.get(0).getWidth(); x++)
			for (int y = 0; y < range.pages.get(0).getHeight(); y++)
				assertEquals(whole.pages.get(1).getRGB(x, y), range.pages.get(0).getRGB(x, y));
	}

	@Test
	public void aPrintedListHoldsItsItemsOverAsManyPagesAsTheyNeed() throws Exception {
		settings.putBoolean("print.page.selection", false);
		settings.putBoolean("print.note", true);
		RecordListPanel list = listOf(120);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ItemListPrinter(postScriptJob(out), list).run();

		List<List<String>> pages = textsOf(out.toByteArray());
		assertTrue(pages.size() >= 2);
		List<String> all = new ArrayList<String>();
		for (List<String> page : pages)
			all.addAll(page);
		for (int i = 0; i < 120; i++)
			assertEquals(1, java.util.Collections.frequency(all, list.getItem(i).getTitle()));
		assertTrue(pages.get(0).contains(settings.getText("print.list.heading")));
		assertTrue(pages.get(1).contains("Page 2"));
		// the note after the last item
		assertTrue(pages.get(pages.size() - 1).contains(settings.getText("print.note.default")));
		assertFalse(pages.get(0).contains(settings.getText("print.note.default")));
		// a value of two lines prints them apart, as the list shows them (they ran together)
		RecordListPanel lines = listOf(1);
		lines.getItem(0).setTitle("Line one\nLine two");
		out.reset();
		new ItemListPrinter(postScriptJob(out), lines).run();
		assertTrue(textsOf(out.toByteArray()).get(0).contains("Line one Line two"));
		// a note longer than the page goes on to the next (it ran over the foot and was cut off)
		StringBuilder note = new StringBuilder();
		for (int i = 1; i <= 150; i++)
			note.append("Note ").append(i).append('\n');
		settings.putString("print.note.text", note.toString());
		out.reset();
		new ItemListPrinter(postScriptJob(out), listOf(1)).run();
		// a page range from the second page prints the second page (it printed the first, numbered 2)
		PictureJob whole = new PictureJob(), range = new PictureJob();
		range.first = 1;
		new ItemListPrinter(whole, listOf(1)).run();
		new ItemListPrinter(range, listOf(1)).run();
		assertEquals(whole.pages.size() - 1, range.pages.size());
		for (int x = 0; x < range.pages.get(0).getWidth(); x++)
			for (int y = 0; y < range.pages.get(0).getHeight(); y++)
				assertEquals(whole.pages.get(1).getRGB(x, y), range.pages.get(0).getRGB(x, y));
		settings.remove("print.note.text");
		settings.putBoolean("print.note", false);
		pages = textsOf(out.toByteArray());
		assertTrue(pages.size() >= 2);
		assertTrue(pages.get(pages.size() - 1).contains("Note 150"));
	}

	// the page setup's margins: in landscape the top one is at the top of the page (it was on the right); where no row
	// fits, a page takes one (it printed pages without end)
	@Test(timeout = 60000)
	public void thePageSetupsMarginsAreOnTheSidesTheyName() throws Exception {
		settings.putBoolean("print.page.selection", false);
		settings.putBoolean("print.page.portrait", false);
		settings.setString("print.page.margin.top", "2");
		PictureJob job = new PictureJob();
		new ItemListPrinter(job, listOf(3)).run();
		assertEquals(144, job.format.getImageableY(), 0.5);
		// so are the loan slips' (the left one was at the top, then the larger of the two on both)
		settings.setString("print.page.margin.top", "0.5");
		settings.setString("print.page.margin.left", "2");
		PictureJob slipJob = new PictureJob();
		LoanSlipPrinter slips = new LoanSlipPrinter(slipJob, listOf(3));
		slips.run();
		settings.setString("print.page.margin.left", "0.5");
		assertEquals(144, slips.leftMargin, 0.5);
		assertEquals(36, slips.topMargin, 0.5);
		// on the page's printable area (it was set from the settings as in portrait: the slip's top was cut off)
		assertEquals(144, slipJob.format.getImageableX(), 0.5);
		assertEquals(36, slipJob.format.getImageableY(), 0.5);
		settings.putBoolean("print.page.portrait", true);
		settings.setString("print.page.margin.top", "10.9");
		job = new PictureJob();
		new ItemListPrinter(job, listOf(3)).run();
		assertEquals(3, job.pages.size());
		settings.setString("print.page.margin.top", "0.5");
	}

	// a list the print service refuses says why (lpr's error is the cause of a PrinterIOException with no message: nothing showed)
	@Test
	public void aListThePrintServiceRefusesSaysWhy() throws Exception {
		PictureJob refused = new PictureJob() {
			public void print() throws PrinterException {
				throw new java.awt.print.PrinterIOException(new java.io.IOException("Destination U1 is not accepting jobs"));
			}
		};
		// and so do the loan slips and the labels (they said nothing)
		for (PrintTask printer : new PrintTask[] { new ItemListPrinter(refused, listOf(1)), new LoanSlipPrinter(refused, listOf(1)),
				new LabelPrinter(refused, listOf(1)) }) {
			final List<String> said = new ArrayList<String>();
			printer.addListener((com.cynedor.ui2.ItemSelectionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { com.cynedor.ui2.ItemSelectionListener.class }, (proxy, method, args) -> {
					if (method.getName().equals("onItemAdded"))
						said.add(((com.cynedor.ui2.ProgressEvent) args[0]).getMessage());
					return null;
				}));
			printer.run();
			assertEquals("Destination U1 is not accepting jobs", said.get(0));
		}
	}

	@Test
	public void aPrintedListOfTheSelectionHoldsOnlyTheSelectedItems() throws Exception {
		settings.putBoolean("print.page.selection", true);
		RecordListPanel list = listOf(10);
		list.getTable().setRowSelectionInterval(3, 4);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ItemListPrinter(postScriptJob(out), list).run();
		settings.putBoolean("print.page.selection", false);

		List<String> page = textsOf(out.toByteArray()).get(0);
		for (int i = 0; i < 10; i++)
			assertEquals(i == 3 || i == 4, page.contains(list.getItem(i).getTitle()));
	}

	// the Columns page's print.columns: only the columns it marks are printed
	@Test
	public void aPrintedListHoldsOnlyTheColumnsThePageMarks() throws Exception {
		RecordListPanel list = listOf(2);
		javax.swing.table.TableModel model = list.getTable().getModel();
		int title = 0;
		while (!"Title 1".equals(model.getValueAt(0, title)) && !"Title 1".equals(model.getValueAt(1, title)))
			title++;
		int author = title + 1;
		while (!"Author 1".equals(model.getValueAt(0, author)) && !"Author 1".equals(model.getValueAt(1, author)))
			author = (author + 1) % model.getColumnCount();
		settings.putString("print.columns", "Title;" + title + ";false|Author;" + author + ";true");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ItemListPrinter(postScriptJob(out), list).run();
		settings.remove("print.columns");

		List<String> page = textsOf(out.toByteArray()).get(0);
		assertTrue(page.contains("Author 1"));
		assertFalse(page.contains("Title 1"));
	}

	// a right-to-left title too wide for its column is cut at its end, as the others are (its start, on the right, was cut off:
	// two titles of other starts printed alike)
	@Test
	public void aRightToLeftTitleTooWideForItsColumnKeepsItsStart() throws Exception {
		settings.putBoolean("print.page.selection", false);
		String rest = String.join("", java.util.Collections.nCopies(100, " \u05d1\u05d2"));
		assertFalse(java.util.Arrays.equals(printedTitle("\u05d0\u05d0 " + rest), printedTitle("\u05d0 \u05d0" + rest)));
	}

	/** @return the pixels of the first page of a list of one item of a title */
	private static int[] printedTitle(String title) {
		Vector items = new Vector();
		items.addElement(new CatalogItem(1, title, "Author", "ITEM-1", 1, "", "", "", "", "", "", "", "", "", ""));
		RecordListPanel list = new Items();
		list.setItems(items);
		PictureJob job = new PictureJob();
		new ItemListPrinter(job, list).run();
		BufferedImage page = job.pages.get(0);
		return page.getRGB(0, 0, page.getWidth(), page.getHeight(), null, 0, page.getWidth());
	}

	@Test
	public void thePageSetupKeepsItsChoicesOnOkAndDropsThemOnCancel() throws Exception {
		settings.putString("print.page.margin.top", "0.5");
		// a font size typed that the size list has not (the dialog showed and kept the list's first, 8)
		settings.putFont("print.page.font", new java.awt.Font("Serif", java.awt.Font.PLAIN, 13));
		SwingUtilities.invokeAndWait(() -> {
			try {
				PrintSetupDialog dialog = new PrintSetupDialog(null, PrinterJob.getPrinterJob(), "print.setup.title");
				assertEquals(13, dialog.getDialogFont().getSize());
				topMargin(dialog).setText("1.25");
				button(dialog, "okButton").doClick();
				assertEquals(1.25, settings.getDouble("print.page.margin.top"), 0);

				dialog = new PrintSetupDialog(null, PrinterJob.getPrinterJob(), "print.setup.title");
				assertEquals("1.25", topMargin(dialog).getText());
				topMargin(dialog).setText("2");
				button(dialog, "cancelButton").doClick();
				assertEquals(1.25, settings.getDouble("print.page.margin.top"), 0);
				// the window's close drops them as Cancel does (the dialog showed itself again, and stayed open)
				dialog = new PrintSetupDialog(null, PrinterJob.getPrinterJob(), "print.setup.title");
				dialog.setModal(false);
				dialog.setVisible(true);
				// hidden when asked (it showed itself again)
				dialog.setVisible(false);
				assertFalse(dialog.isVisible());
				dialog.setVisible(true);
				topMargin(dialog).setText("3");
				dialog.dispatchEvent(new java.awt.event.WindowEvent(dialog, java.awt.event.WindowEvent.WINDOW_CLOSING));
				assertFalse(dialog.isVisible());
				assertEquals(1.25, settings.getDouble("print.page.margin.top"), 0);
				// Properties opens the print dialog with the page setup's copies, and the copies chosen there are the page setup's
				// (the print dialog's, which the job keeps, were printed whatever the page setup said)
				final int[] shown = new int[1];
				final javax.print.attribute.PrintRequestAttributeSet[] kept = new javax.print.attribute.PrintRequestAttributeSet[1];
				PictureJob job = new PictureJob() {
					public boolean printDialog(javax.print.attribute.PrintRequestAttributeSet attributes) {
						if (kept[0] != null)
							return false; // shown again and cancelled
						kept[0] = attributes;
						shown[0] = ((javax.print.attribute.standard.Copies) attributes.get(javax.print.attribute.standard.Copies.class)).getValue();
						attributes.add(new javax.print.attribute.standard.Copies(3));
						return true;
					}
				};
				dialog = new PrintSetupDialog(null, job, "print.setup.title");
				Field field = PrintSetupDialog.class.getDeclaredField("copiesSlider");
				field.setAccessible(true);
				javax.swing.JSlider slider = (javax.swing.JSlider) field.get(dialog);
				slider.setValue(2);
				field = PrintSetupDialog.class.getDeclaredField("propertiesButton");
				field.setAccessible(true);
				((JButton) field.get(dialog)).doClick();
				assertEquals(3, slider.getValue());
				// and the page setup's copies changed after it are the job's too, after the dialog shown again and cancelled
				// (the dialog's were printed)
				((JButton) field.get(dialog)).doClick();
				slider.setValue(1);
				button(dialog, "okButton").doClick();
				assertEquals(2, shown[0]);
				assertEquals(1, settings.getInt("print.page.copies"));
				assertEquals(1, ((javax.print.attribute.standard.Copies) kept[0].get(javax.print.attribute.standard.Copies.class)).getValue());
				settings.putInt("print.page.copies", 1);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	private static JButton button(PrintSetupDialog dialog, String name) throws Exception {
		Field field = BaseDialog2.class.getDeclaredField(name);
		field.setAccessible(true);
		return (JButton) field.get(dialog);
	}

	private static EditableTextField topMargin(PrintSetupDialog dialog) throws Exception {
		Field field = PrintSetupDialog.class.getDeclaredField("topMarginField");
		field.setAccessible(true);
		return (EditableTextField) field.get(dialog);
	}

	// the Printed lists page's sort: the list is printed in the order of the column it names, descending here
	@Test
	public void aPrintedListIsSortedAsThePageSays() throws Exception {
		RecordListPanel list = listOf(3);
		int title = 0;
		while (!String.valueOf(list.getTable().getModel().getValueAt(0, title)).startsWith("Title "))
			title++;
		settings.putBoolean("print.sort", true);
		settings.putInt("print.sort.column", title);
		settings.putInt("print.sort.order", 1);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ItemListPrinter(postScriptJob(out), list).run();
		settings.putBoolean("print.sort", false);

		List<String> page = textsOf(out.toByteArray()).get(0);
		assertTrue(page.indexOf("Title 3") < page.indexOf("Title 2"));
		assertTrue(page.indexOf("Title 2") < page.indexOf("Title 1"));
	}
}
