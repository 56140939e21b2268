package com.cynedor.print;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.Bidi;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import com.cynedor.ui.ColumnSource;
import com.cynedor.ui.RecordListPanel;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.ui2.RowTableModel;
import com.cynedor.ui2.SortColumn;
import com.cynedor.ui2.SortedTableModel;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.LogConfig;

/**
 * Prints the list of items as its table shows it: one line an item, the table's columns in their
 * order, their widths fitted to the page (print.columns.fit) or as they are. The page setup
 * (PrintSetupDialog) gives the orientation, the font, the paper margins in inches, the copies,
 * whether only the selected items print, the column titles on every page or the first, the date
 * and the page numbers at the foot; the options page of printed lists gives the margins in points
 * from the edge of the paper (kept where the printer allows less), the heading (print.header) and
 * the space after it, the space before the foot, and the note at the end (print.note,
 * print.note.text).
 */
public class ItemListPrinter extends PrintTask implements Printable {

	/** the table of the items, as it shows them */
	private JTable table;
	/** the rows printed, in the table's order */
	private int[] rows;
	private Font font;

	/**
	 * @param printerJob the job that prints
	 * @param list the list of items
	 */
	public ItemListPrinter(PrinterJob printerJob, RecordListPanel list) {
		this(printerJob, list.getTable());
	}

	/**
	 * @param printerJob the job that prints
	 * @param table the table of the items (a catalogue's list of records)
	 */
	public ItemListPrinter(PrinterJob printerJob, JTable table) {
		super(printerJob);
		this.table = table;
	}

	/** Sets the page up and prints. */
	@Override
	public void run() {
		PageFormat pageFormat = printerJob.defaultPage();
		paper = pageFormat.getPaper();
		double top = config.getDouble("print.page.margin.top") * 72;
		double bottom = config.getDouble("print.page.margin.bottom") * 72;
		double left = config.getDouble("print.page.margin.left") * 72;
		double right = config.getDouble("print.page.margin.right") * 72;
		boolean portrait = config.getBoolean("print.page.portrait", true);
		// a landscape page turns the paper: the page's top margin is the paper's left, its left the paper's bottom (the
		// margins landed on the wrong sides)
		if (!portrait) {
			double pageTop = top;
			top = right;
			right = bottom;
			bottom = left;
			left = pageTop;
		}
		paper.setImageableArea(left, top, paper.getWidth() - (left + right), paper.getHeight() - (top + bottom));
		pageFormat.setPaper(paper);
		pageFormat.setOrientation(portrait ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE);
		pageFormat = printerJob.validatePage(pageFormat);
		// the printable area: leftMargin, topMargin, its width and its height
		leftMargin = Math.max(pageFormat.getImageableX(), config.getInt("print.margin.left"));
		topMargin = Math.max(pageFormat.getImageableY(), config.getInt("print.margin.top"));
		rightMargin = Math.min(pageFormat.getImageableX() + pageFormat.getImageableWidth(),
			pageFormat.getWidth() - config.getInt("print.margin.right")) - leftMargin;
		bottomMargin = Math.min(pageFormat.getImageableY() + pageFormat.getImageableHeight(),
			pageFormat.getHeight() - config.getInt("print.margin.bottom")) - topMargin;
		font = config.getFont("print.page.font");
		rows = table.getSelectedRows();
		if (!config.getBoolean("print.page.selection") || rows.length == 0) {
			rows = new int[table.getRowCount()];
			for (int i = 0; i < rows.length; i++)
				rows[i] = i;
		}
		if (config.getBoolean("print.sort"))
			sortRows();
		printerJob.setCopies(config.getInt("print.page.copies", 1));
		pageIndex = 0;
		printFlags = 0;
		pageCount = -1;
		if (cancel())
			return;
		try {
			printerJob.setPrintable(this, pageFormat);
			printerJob.print();
		} catch (PrinterAbortException e) {
			// printing was cancelled
		} catch (PrinterException e) {
			LogConfig.appLogger.debug(e, e);
			ProgressEvent event = new ProgressEvent(this);
			event.setCancelled(true);
			// a job the print service refused (lpr's error) names it in its cause, the message being none: nothing was said
			event.setMessage(e.getMessage() != null || e.getCause() == null ? e.getMessage() : e.getCause().getMessage());
			notifyPrintStart(event);
			printerJob.cancel();
		}
		if (listeners.size() > 0) {
			ProgressEvent event = new ProgressEvent(this);
			event.setCancelled(printerJob.isCancelled());
			event.setProgress(100);
			notifyPrintStart(event);
		}
	}

	/**
	 * Prints a page: the heading, the column titles, as many items as the page holds, the note
	 * after the last item, and the foot.
	 */
	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int page) {
		if (cancel())
			return NO_SUCH_PAGE;
		// a page range past the first page: the pages before it are laid out, unprinted, to find where it starts (it printed
		// the first pages, numbered as those asked for)
		while (pageCount < page - 1 && printFlags != -1)
			print(new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB).createGraphics(), pageFormat, pageCount + 1);
		if (listeners.size() > 0) {
			ProgressEvent event = new ProgressEvent(this);
			event.setProgress(page + 1);
			notifyPrintEnd(event);
		}
		if (pageCount == page) {
			// the same page again: from its first item
			printFlags = pageIndex;
		} else {
			if (printFlags == -1)
				return NO_SUCH_PAGE;
			pageCount = page;
			pageIndex = printFlags;
		}
		Graphics2D g = (Graphics2D) graphics;
		g.setFont(font);
		FontMetrics metrics = g.getFontMetrics();
		int line = metrics.getHeight();
		int x = (int) leftMargin;
		int y = (int) topMargin;
		int width = (int) rightMargin;
		int end = (int) (topMargin + bottomMargin);
		try {
			// the foot: the date on the left, the page number on the right
			if (config.getBoolean("print.page.footer") || config.getBoolean("print.page.numbers")) {
				int base = end - metrics.getDescent();
				if (config.getBoolean("print.page.footer"))
					g.drawString(DateFormat.getDateInstance(DateFormat.LONG).format(new Date()), x, base);
				if (config.getBoolean("print.page.numbers")) {
					String number = config.format("print.list.page", new Object[] { Integer.valueOf(page + 1) });
					g.drawString(number, x + width - metrics.stringWidth(number), base);
				}
				end -= line + config.getInt("print.space.footer");
			}
			if (config.getBoolean("print.header")) {
				g.setFont(font.deriveFont(Font.BOLD, font.getSize2D() * 1.25f));
				g.drawString(config.getText("print.list.heading"), x, y + g.getFontMetrics().getAscent());
				y += g.getFontMetrics().getHeight() + config.getInt("print.space.header");
				g.setFont(font);
			}
			TableColumnModel columns = table.getColumnModel();
			int[] printed = printedColumns();
			int[] widths = new int[printed.length];
			int total = 0;
			for (int c = 0; c < widths.length; c++) {
				int view = table.convertColumnIndexToView(printed[c]);
				widths[c] = view == -1 ? 100 : columns.getColumn(view).getWidth();
				total += widths[c];
			}
			double scale = 1;
			if (config.getBoolean("print.columns.fit") && total > 0)
				scale = (double) width / total;
			for (int c = 0; c < widths.length; c++)
				widths[c] = (int) (widths[c] * scale);
			if (page == 0 || config.getBoolean("print.page.titles")) {
				g.setFont(font.deriveFont(Font.BOLD));
				printLine(g, x, y, width, widths, printed, -1);
				g.setFont(font);
				y += line;
				g.drawLine(x, y, x + width, y);
				y += 2;
			}
			int next = printFlags;
			// a page takes one row at least, where none fits (it printed pages without end)
			while (next < rows.length && (y + line <= end || next == printFlags)) {
				printLine(g, x, y, width, widths, printed, rows[next]);
				y += line;
				next++;
			}
			if (next < rows.length) {
				printFlags = next;
				return PAGE_EXISTS;
			}
			if (config.getBoolean("print.note")) {
				if (next == rows.length)
					y += line;
				String note = config.getString("print.note.text", config.getText("print.note.default"));
				String[] noteLines = note.split("\n");
				// the lines the page holds, numbered after the rows; the others on the next page (the note ran over the foot)
				while (next - rows.length < noteLines.length && (y + line <= end || next == printFlags)) {
					g.drawString(noteLines[next - rows.length], x, y + metrics.getAscent());
					y += line;
					next++;
				}
				if (next - rows.length < noteLines.length) {
					printFlags = next;
					return PAGE_EXISTS;
				}
			}
		} catch (Exception e) {
			ErrorLog.report("List printing failed", e);
			printerJob.cancel();
			printFlags = -1;
			return NO_SUCH_PAGE;
		}
		printFlags = -1;
		return PAGE_EXISTS;
	}

	/**
	 * Puts the rows printed in the order the options page of printed lists gives: print.sort.column,
	 * then print.sort.column2 and print.sort.column3 where set, each in its order (print.sort.order:
	 * 0 ascending, 1 descending), compared as the list compares them.
	 */
	private void sortRows() {
		Vector keys = new Vector();
		String[] suffixes = { "", "2", "3" };
		for (int i = 0; i < suffixes.length; i++) {
			if (config.getInt("print.sort.column" + suffixes[i], -1) != -1)
				keys.addElement(new SortColumn(config.getInt("print.sort.column" + suffixes[i]), config.getInt("print.sort.order" + suffixes[i]) + 1));
		}
		SortedTableModel sorted = new SortedTableModel((RowTableModel) table.getModel());
		sorted.setData(keys, !config.getBoolean("sort.case.ignore", true), config.getBoolean("sort.numbers.first"),
			config.getBoolean("sort.articles.ignore"), config.getBoolean("sort.reverse.all"));
		boolean[] printed = new boolean[table.getRowCount()];
		for (int i = 0; i < rows.length; i++)
			printed[rows[i]] = true;
		int count = 0;
		for (int i = 0; i < printed.length; i++) {
			int row = table.convertRowIndexToView(sorted.toSourceRow(i));
			if (printed[row])
				rows[count++] = row;
		}
	}

	/**
	 * @return the columns of the table's model printed: those the Columns page marks (print.columns),
	 *         in its order; where it marks none, the table's columns as shown
	 */
	private int[] printedColumns() {
		String[] marked = ColumnSource.shownColumns(config.getList("print.columns")).split(";");
		int[] printed = new int[Math.max(marked.length, table.getColumnCount())];
		int count = 0;
		for (int i = 0; i < marked.length; i++) {
			if (marked[i].length() > 0 && Integer.parseInt(marked[i]) < table.getModel().getColumnCount())
				printed[count++] = Integer.parseInt(marked[i]);
		}
		for (int c = 0; count == 0 && c < table.getColumnCount(); c++)
			printed[c] = table.convertColumnIndexToModel(c);
		return java.util.Arrays.copyOf(printed, count == 0 ? table.getColumnCount() : count);
	}

	/** Prints a row's cells (row -1: the column titles), each cut at its column's width. */
	private void printLine(Graphics2D g, int x, int y, int width, int[] widths, int[] printed, int row) {
		int ascent = g.getFontMetrics().getAscent();
		int height = g.getFontMetrics().getHeight();
		for (int c = 0; c < widths.length && x < (int) leftMargin + width; c++) {
			Object value = row == -1 ? table.getModel().getColumnName(printed[c])
					: table.getModel().getValueAt(table.convertRowIndexToModel(row), printed[c]);
			int cellWidth = Math.min(widths[c] - 4, (int) leftMargin + width - x);
			Graphics cell = g.create(x, y, cellWidth, height);
			// a text's lines apart, as the list shows them (drawn, a line break is nothing: "Comment AComment B")
			String text = value == null ? "" : value.toString().replace('\n', ' ');
			// a right-to-left value too wide is cut at its end, on the left (its start, on the right, was cut off)
			boolean leftToRight = new Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight();
			cell.drawString(text, leftToRight ? 0 : Math.min(0, cellWidth - cell.getFontMetrics().stringWidth(text)), ascent);
			cell.dispose();
			x += widths[c];
		}
	}
}
