package com.cynedor.print;

import com.cynedor.ui.RecordEntry;
import com.cynedor.ui.CatalogItem;
import com.cynedor.ui.RecordListPanel;
import com.cynedor.ui.AppContext;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.util.TextUtil;
import com.cynedor.util.LogConfig;
import com.cynedor.util.ErrorLog;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/** the loan slip printer */
public class LoanSlipPrinter extends PrintTask implements Printable {
   /** the source record list panel */
   private RecordListPanel panel;
   /** the current y position */
   private int yPos;
   /** the x position */
   private int xPos;
   /** the default font */
   private Font font;
   /** the default font metrics */
   private FontMetrics fontMetrics;
   /** the line height */
   private int lineHeight;
   /** the line ascent */
   private int ascent;
   /** the page index last printed */
   private int page = -1;
   /** the first selected item of that page */
   private int pageStartItem;
   /** the next selected item to print, -1 when all are printed */
   private int currentItem;

   /** constructor
    @param printerJob the printer job
    @param panel the record list panel
    */
   public LoanSlipPrinter(PrinterJob printerJob, RecordListPanel panel) {
      super(printerJob);
      this.printerJob.setJobName(strings[28]);
      this.panel = panel;
   }// end LoanSlipPrinter

   /** start printing */
   @Override
   public void run() {
      PageFormat pageFormat;
      double top, bottom, left, right;
      pageFormat = printerJob.defaultPage();
      paper = pageFormat.getPaper();
      top = config.getDouble(strings[30]) * 72;
      bottom = config.getDouble(strings[29]) * 72;
      left = config.getDouble(strings[20]) * 72;
      right = config.getDouble(strings[3]) * 72;
      // a landscape page turns the paper: the page's top margin is the paper's left, its left the paper's bottom (as ItemListPrinter)
      if (!config.getBoolean(strings[18])) {
         double pageTop = top;
         top = right;
         right = bottom;
         bottom = left;
         left = pageTop;
      }
      rightMargin = paper.getWidth() - (left + right);
      bottomMargin = paper.getHeight() - (top + bottom);
      paper.setImageableArea(left, top, rightMargin, bottomMargin);
      pageFormat.setPaper(paper);
      if (config.getBoolean(strings[18]))
         pageFormat.setOrientation(PageFormat.PORTRAIT);
      else
         pageFormat.setOrientation(PageFormat.LANDSCAPE);
      pageFormat = printerJob.validatePage(pageFormat);
      paper = pageFormat.getPaper();
      // handle the margins
      if (config.getBoolean(strings[10])) {
         leftMargin = paper.getImageableX();
         topMargin = paper.getImageableY();
         rightMargin = paper.getImageableWidth();
         bottomMargin = paper.getImageableHeight();
         if (paper.getImageableX() < (config.getDouble(strings[13]) * 72))
            leftMargin = (config.getDouble(strings[13]) * 72);
         if (paper.getImageableY() < (config.getDouble(strings[25]) * 72))
            topMargin = (config.getDouble(strings[25]) * 72);
      } else {
         // the page's margins on the sides they name (the paper's area was turned with the page)
         topMargin = pageFormat.getImageableY();
         leftMargin = pageFormat.getImageableX();
         rightMargin = paper.getImageableHeight();
         bottomMargin = paper.getImageableWidth();
         if (topMargin < (config.getDouble(strings[25]) * 72))
            topMargin = (config.getDouble(strings[25]) * 72);
         if (leftMargin < (config.getDouble(strings[13]) * 72))
            leftMargin = (config.getDouble(strings[13]) * 72);
      }
      LogConfig.logger.debug(strings[6] + leftMargin);
      LogConfig.logger.debug(strings[7] + topMargin);
      LogConfig.logger.debug(strings[1] + rightMargin);
      LogConfig.logger.debug(strings[22] + bottomMargin);
      if (cancel())
         return;
      // Selected rows are numbered from 0 to total number of rows - 1.
      // Pages are numbered from 0 so that page 0 is the first page.
      this.pageStartItem = 0;
      this.currentItem = 0;
      // the page setup's copies, as the list prints them (one was printed)
      printerJob.setCopies(config.getInt("print.page.copies", 1));
      if (cancel())
         return;
      try {
         printerJob.setPrintable(this, pageFormat);
         printerJob.print();
      } catch (PrinterAbortException ae) {
         // swallow this one - printing was cancelled
      } catch (PrinterException pe) {
         LogConfig.logger.debug(pe, pe);
         ProgressEvent progressEvent = new ProgressEvent(this);
         progressEvent.setCancelled(true);
         progressEvent.setPage(0);
         progressEvent.setProgress(100);
         // a job the print service refused names it in its cause, as the list's print says it (nothing was said)
         progressEvent.setMessage(pe.getMessage() != null || pe.getCause() == null ? pe.getMessage() : pe.getCause().getMessage());
         notifyPrintStart(progressEvent);
         printerJob.cancel();
      }
      if (listeners.size() > 0) {
         ProgressEvent progressEvent = new ProgressEvent(this);
         progressEvent.setCancelled(printerJob.isCancelled());
         progressEvent.setPage(100);
         progressEvent.setProgress(100);
         for (int i = 0; i < listeners.size(); i++)
            ((ItemSelectionListener) listeners.elementAt(i)).onItemAdded(progressEvent);
      }
   }// end run

   /**
    @param gc the graphics context
    @param pageFormat the page format
    @param pageIndex the page index
    @return PAGE_EXISTS if the page is to be printed, NO_SUCH_PAGE if no more pages to print
    */
   @Override
   public int print(Graphics gc, PageFormat pageFormat, int pageIndex) {
      if (cancel())
         return NO_SUCH_PAGE;
      // a page range past the first page: the slips before it are laid out, unprinted, as the list's (the first were printed)
      while (page < pageIndex - 1 && currentItem != -1)
         print(new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB).createGraphics(), pageFormat, page + 1);
      LogConfig.logger.debug(strings[23] + pageIndex);
      if (listeners.size() > 0) {
         ProgressEvent progressEvent = new ProgressEvent(this);
         progressEvent.setPage(pageIndex + 1);
         progressEvent.setProgress(100);
         notifyPrintEnd(progressEvent);
      }
      if (page == pageIndex)
         // the same page is printed again, so start over from its first item
         currentItem = pageStartItem;
      else {
         if (currentItem == -1)
            return NO_SUCH_PAGE;
         page = pageIndex;
         pageStartItem = currentItem;
      }
      int nextItem;
      int selCount;
      CatalogItem item;
      Vector loans;
      yPos = (int) topMargin;
      xPos = (int) leftMargin;
      Graphics2D g2 = (Graphics2D) gc;
      font = config.getFont(strings[21]);
      g2.setFont(font);
      fontMetrics = g2.getFontMetrics();
      lineHeight = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent();
      ascent = fontMetrics.getMaxAscent();
      if (cancel())
         return NO_SUCH_PAGE;
      if (page > 0)
         yPos += (lineHeight * 2);
      int[] selected = panel.getSelectedRows();
      // the page setup's "Only the selected items", read as the list's print reads it (the selection's slips were printed
      // whatever the box, and none with none selected)
      if (!config.getBoolean("print.page.selection") || selected.length == 0) {
         selected = new int[panel.getItemCount()];
         for (int i = 0; i < selected.length; i++)
            selected[i] = i;
      }
      selCount = selected.length;
      nextItem = currentItem;
      AffineTransform printTransform = g2.getTransform();
      g2.getFontMetrics();
      try {
         item = panel.getItem(selected[nextItem]);
         LogConfig.logger.debug(strings[11] + item.getIdString() + strings[16] + nextItem);
         loans = AppContext.getInstance().getRecords(item.getId());
         g2.setTransform(new AffineTransform(printTransform));
         Object[] args = new Object[] { "" };
         String subject = new SimpleDateFormat(strings[24]).format(new java.util.Date());
         g2.setFont(font);
         //draw the date
         yPos += drawCenteredText(g2, subject);
         //draw the header
         yPos += lineHeight;
         yPos += drawLeftText(g2, config.getString(strings[26]));
         yPos += drawLeftText(g2, item.getFullTitle());
         //draw each loan
         int loanCount = 0;
         if (loans != null)
            loanCount = loans.size();
         int overdueCount = 0;
         // get the current date (the day's start: the date pickers store a due date as its day's start)
         java.util.Date currentDate = org.jdesktop.swingx.calendar.CalendarUtils.startOfDay(java.util.Calendar.getInstance(), new java.util.Date());
         for (int i = 0; i < loanCount; i++) {
            yPos += lineHeight;
            RecordEntry loan = (RecordEntry) loans.elementAt(i);
            String[] titleFields = { loan.getTitle(), loan.getNote() };
            args[0] = titleFields[0]; // title
            yPos += drawLeftText(g2, config.format(strings[4], args));
            args[0] = titleFields[1]; // contributor
            if (!TextUtil.isEmptyValue(args[0]))
               yPos += drawLeftText(g2, config.format(strings[14], args));
            args[0] = loan.getId();
            yPos += drawLeftText(g2, config.format(strings[27], args));
            args[0] = loan.getCreatedDate();
            yPos += drawLeftText(g2, config.format(strings[2], args));
            args[0] = loan.getDueDate();
            String dueDateStr = config.format(strings[9], args);
            if (loan.getDueDate() != null && currentDate.compareTo(loan.getDueDate()) > 0) {
               dueDateStr = config.format(strings[8], args);
               overdueCount++;
            }
            yPos += drawLeftText(g2, dueDateStr);
         }
         args[0] = loanCount + ""; // item count
         yPos += lineHeight;
         yPos += drawLeftText(g2, config.format(strings[5], args));
         if (overdueCount > 0) {
            args[0] = overdueCount + ""; // overdue count
            yPos += drawLeftText(g2, config.format(strings[17], args));
         }
         // one selected item per page
         nextItem++;
      } catch (Exception e) {
         ErrorLog.log(strings[19], e);
         printerJob.cancel();
         currentItem = -1;
         return NO_SUCH_PAGE;
      }
      if (nextItem < selCount) {
         currentItem = nextItem;
         return PAGE_EXISTS;
      }
      else { // draw any footer text; the next page request returns NO_SUCH_PAGE
         if (config.getBoolean(strings[0])) {
            yPos += lineHeight;
            String footerText = config.getString(strings[15]);
            int index = -1;
            while ((index = footerText.indexOf("\n")) != -1) {
               String s = footerText.substring(0, index);
               footerText = footerText.substring(index + 1);
               yPos += drawCenteredText(g2, s);
            }
            if (!TextUtil.isBlank(footerText))
               yPos += drawCenteredText(g2, footerText);
         }
         double paperCut = config.getDouble(strings[12]) * 72;
         if (paperCut != 0) {
            yPos += paperCut;
            g2.setColor(Color.white);
            g2.draw3DRect(xPos, yPos, 1, 1, false);
         }
         currentItem = -1;
         return PAGE_EXISTS;
      }
   }// end print

   /** draw left-justified text
    @param g2 the graphics context
    @param s the string to print
    @return the height of the text printed
    */
   public int drawLeftText(Graphics2D g2, String s) {
      if (TextUtil.isBlank(s))
         return 0;
      FontMetrics fm = g2.getFontMetrics();
      int height = fm.getMaxAscent() + fm.getMaxDescent();
      int ascent = fm.getMaxAscent();
      g2.drawString(s, xPos, yPos + ascent);
      return height;
   }// end drawLeftText

   /** draw centered text
    @param g2 the graphics context
    @param s the string to print
    @return the height of the text printed
    */
   public int drawCenteredText(Graphics2D g2, String s) {
      if (TextUtil.isBlank(s))
         return 0;
      FontMetrics fm = g2.getFontMetrics();
      int height = fm.getMaxAscent() + fm.getMaxDescent();
      int ascent = fm.getMaxAscent();
      int spacewidth = (int) ((rightMargin - fm.stringWidth(s)) / 2);
      g2.drawString(s, xPos + spacewidth, yPos + ascent);
      return height;
   }// end drawCenteredText

   private static final String[] strings;

   static {
      String[] table = new String[31];
      String current = "J4\u0010\u000f.ZNV/\tO4\u001bI_\u0007m/\u001d\u00152N\u001d\u000fJ4\u0010\u000f.ZNV/\tO6\u0011SN\u0017J4\u0010\u000f.ZM[!\u001cO7\u0015O]/\u0017O(\u001dZR2\u0013J4\u0010\u000f.ZNV/\tO8\u001bOH)\u000e\u0004(";
      int i = 0, j, k;
      char key;
      int len = current.length();
      int blksize = 15;
      int blk = 104;
      int base = -1;
      boolean lastPart = false;
      for (;;) {
         base++;
         String s = current.substring(base, base + blksize);
         char[] ch = s.toCharArray();
         j = 0;
         k = ch.length;
         do {
            switch (j % 7) {
               case 0:
                  key = (char) (82 ^ blk);
                  break;
               case 1:
                  key = (char) (46 ^ blk);
                  break;
               case 2:
                  key = (char) (17 ^ blk);
                  break;
               case 3:
                  key = (char) (9 ^ blk);
                  break;
               case 4:
                  key = (char) (50 ^ blk);
                  break;
               case 5:
                  key = (char) (28 ^ blk);
                  break;
               default:
                  key = (char) (85 ^ blk);
                  break;
            }
            ch[j] ^= key;
            j++;
         } while (j < k);
         table[i++] = new String(ch).intern();
         base += blksize;
         if (base < len) {
            blksize = current.charAt(base);
            continue;
         }
         if (lastPart)
            break;
         // the second part is decoded with its own key
         current = "s\r)6\u0017cwo\u00160v\u0000\"qm\u000b\u0006O\u001a&,Ym\u0005W\u00100bC\u0012s\r)6\u0017cwo\u00160v\u000c;aq\u001b5=\u000es\r)6\u0017cwo\u00160v\u00078a\u0013s\r)6\u0017ctb\u0018%v\u0013\"vw\r!1\u0017\u0013O\u0010!6C>hj\u000f`>\u000c?$j\u000b%5C\u000es\r)6\u0017cwo\u00160v\u00008p\u0016s\r)6\u0017ctb\u0018%v\u000e,vd\u0016.v\u000f(bw\u0014s\r)6\u0017cwo\u00160v\u000f\"emQ.7\u0017(\u0014s\r)6\u0017cwo\u00160v\r\"pfQ4=\u001b9\u0007#\u0016.<\u00065$\u0018s\r)6\u0017cwo\u00160v\u000c;aq\u001b5=M.kv\u00114\u0013s\r)6\u0017ctb\u0018%v\u0013\"vw\r!1\u0017\u0019O\u0010!6C>hj\u000f`(\u0011$jw\u0016.?C+ej\u0013%<\u0016s\r)6\u0017ctb\u0018%v\u000e,vd\u0016.v\u000f(bw\u000fs\r)6\u0017ctb\u0018%v\u0005\"jw\u0008K\u001a)?\u000b9>#\u0013S\r)6\u0017$jd_34\n=$s\u001e'=C\u0012F:\u0005\u001dOmIN2\rx\u0007a$z\u00069!\u0015s\r)6\u0017ctb\u0018%v\u000e,vd\u0016.v\u0017\"t\u0012s\r)6\u0017cwo\u00160v\u000b(eg\u0016.?\u0011s\r)6\u0017cwo\u00160v\r8ia\u001a2\u0012@\u0006.=\u0007\"v#\u0013/9\rmwo\u00160+\u0018s\r)6\u0017ctb\u0018%v\u000e,vd\u0016.v\u0001\"pw\u0010-\u0015s\r)6\u0017ctb\u0018%v\u000e,vd\u0016.v\u0017\"t";
         len = current.length();
         blksize = 16;
         base = -1;
         blk = 81;
         lastPart = true;
      }
      strings = table;
   }// end static
}
