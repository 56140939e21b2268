package com.cynedor.print;

import com.idautomation.linear.BarCode;
import com.idautomation.linear.encoder.barCodeEncoder;
import com.cynedor.ui.CatalogItem;
import com.cynedor.ui.RecordListPanel;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;

import javax.swing.ImageIcon;

public class LabelPrinter extends PrintTask implements Printable
{  
   private RecordListPanel items;
   private int paperType;
   private boolean sequentialOrder;
   private boolean printText;
   private String printerName;
   private static final String[] stringTable;
   public LabelPrinter( PrinterJob job, RecordListPanel items )
   {
      super(job);
      this.items = items;
      paperType = config.getInt(stringTable[8], 0);
      sequentialOrder = config.getBoolean(stringTable[17],true);
      printText = config.getBoolean(stringTable[14],true);
      printerName = config.getString(stringTable[18],null);
   }
   
 
   @Override
   public void run()
   {     
      PageFormat format = printerJob.defaultPage();
      PageFormat validFormat;
            // Validate the original page format to ensure it is printable. Update the
            // paper and the format with correct values.
      double left = 0.0,top = 0.0,right = 0.0,bottom=0.0;
      switch (paperType)
      {
         case 0: // regular label sheet
            paper = format.getPaper();      
            left = 0.1875*72; top = 0.50*72; right = 0.1875*72; bottom = 0.50*72;
            rightMargin = paper.getWidth() - (left+right);
            bottomMargin = paper.getHeight()- (top+bottom);
            paper.setImageableArea(left,top,rightMargin,bottomMargin);
            format.setPaper(paper);
            format.setOrientation(PageFormat.PORTRAIT);
            break;   
         case 1: // in between sized
            paper = format.getPaper();      
            left = 0.25*72; top = 0.625*72; right = 0.25*72; bottom = 0.625*72;
            rightMargin = paper.getWidth() - (left+right);
            bottomMargin = paper.getHeight()- (top+bottom);
            paper.setImageableArea(left,top,rightMargin,bottomMargin);
            format.setPaper(paper);
            format.setOrientation(PageFormat.PORTRAIT);
            break;
         case 2: // super slim
            paper = new Paper();
            paper.setSize(1.125*72, 3.5*72);
            // left,top corner , width/height
            paper.setImageableArea(0.0,0.0,1.125*72,3.5*72);
            format.setPaper(paper);
            format.setOrientation(PageFormat.LANDSCAPE);
            break;
         case 3: // label printer
            paper = new Paper();

            // size depends on the configured layout style
            if ( config.getLayoutStyle() == 3 )
            {
               paper.setSize(102.0, 180.0);   // Width,Height in points
               paper.setImageableArea(22.0, 0.0, 1.125*72, 2.5*72);
            }
            else
            {                 
               paper.setSize(85.5, 230.0);   // Width,Height in points
               paper.setImageableArea(0.0, 0.0, 85.5, 230.0);
            }
            format.setPaper(paper);
            format.setOrientation(PageFormat.LANDSCAPE);
            break; 
      }
      validFormat = printerJob.validatePage(format);          
            // set the bounds for the page
      leftMargin = validFormat.getImageableX();
      topMargin = validFormat.getImageableY();        
      rightMargin = validFormat.getImageableWidth();
      bottomMargin = validFormat.getImageableHeight();
      LogConfig.appLogger.debug(stringTable[4]+leftMargin);
      LogConfig.appLogger.debug(stringTable[6]+topMargin);
      LogConfig.appLogger.debug(stringTable[3]+rightMargin);
      LogConfig.appLogger.debug(stringTable[0]+bottomMargin);                                              
      if ( cancel() ) return;  
      // with nothing selected every listed item has its label, as the list and the loan slips print (a blank sheet went out)
      sequentialOrder |= items.getSelectedItemCount() == 0;
      pageIndex = 0;
      printFlags = 0;
      pageCount = -1;
      // only start printing when there is no previous cancellation
      if ( cancel() ) return;     
      printerJob.setPrintable(this,validFormat);
      try
      {
         printerJob.print(); 
      }catch (PrinterAbortException pae)
      {
           // ignored
      }catch (PrinterException pe)
      {
         LogConfig.appLogger.debug(pe,pe);
         ProgressEvent evt = new ProgressEvent(this);
         evt.setCancelled(true);
         evt.setPage(0);
         evt.setProgress(100);
         // a job the print service refused names it in its cause, as the list's print says it (nothing was said)
         evt.setMessage(pe.getMessage() != null || pe.getCause() == null ? pe.getMessage() : pe.getCause().getMessage());
         this.notifyPrintStart(evt);
         printerJob.cancel();

      }  
      if ( this.listeners.size() > 0 )
      {
         ProgressEvent evt = new ProgressEvent(this);
         evt.setCancelled(printerJob.isCancelled());
         evt.setPage(100);
         evt.setProgress(100);            
         notifyPrintStart(evt);
      }
   }


  
   @Override
   public int print(Graphics g, PageFormat pageformat, int pageIndex)
   {     
      if ( cancel() ) return NO_SUCH_PAGE;
 
    
      LogConfig.appLogger.debug(stringTable[20]+pageIndex);
      if ( listeners.size() > 0 )
      {
         ProgressEvent evt = new ProgressEvent(this);
         evt.setPage(pageIndex+1);
         evt.setProgress(100);
         notifyPrintEnd(evt);        
      }
         //
         // printflags	updated here based ont the previous page/index
        if ( pageCount == pageIndex )
        {           
           printFlags = this.pageIndex;
        }else
        {
           // -1 marks that all items have been printed
           if ( printFlags == -1 )
              return NO_SUCH_PAGE;
           pageCount = pageIndex;
           this.pageIndex = printFlags;
        }
            
         int cellHeight = 0,
             cellWidth = 0,			
             gap = 0,
             gapDeltaH = 0,
             gapDeltaW = 0,
             columns = 0, // columns
             rows = 0, // rows
             top = 0,
             left = 0;
          
         	// get page bounds
         float offsetHeading = 0,yHeading = 0;
         switch (paperType)
         {			 
            case 0: // regular label sheet
               columns = 3;
               rows = 10;
               top = 36;
               left = 15;
               cellWidth = 189;
               cellHeight = 72;
               gap = 14;							   // gap between columns
               gapDeltaH = 0;	                  // gap between rows
               gapDeltaW = 0;
               offsetHeading = (float) leftMargin;
               yHeading = top+cellHeight-5;
               break;                     
            case 1: // in between sized
               columns = 3;
               rows = 10;
               top = 36;
               left = 15;
               cellWidth = 182;
               cellHeight = 76;
               gap = 7;							   // gap between columns
               gapDeltaH = 0;	                  // gap between rows
               gapDeltaW = 0;
               offsetHeading = (float) leftMargin;
               yHeading = top+cellHeight-5;
               break;                                         
            case 2: // thin long label
               top = 0;
               left = 0;
               columns = 1;
               rows = 1;
               cellWidth = 252;
               cellHeight = 81;
               gap = 0;
               gapDeltaH = 0;	                  // gap between rows
               gapDeltaW = 0;
               offsetHeading = 0;
               yHeading = (float) bottomMargin;
               break;                                         
            case 3: // label printer, barcode only
               top = 18;
               left = 0;
               columns = 1;
               rows = 1;
               cellWidth = 180;
               cellHeight = 54;
               gap = 0;
               gapDeltaH = 0;	                  // gap between rows
               gapDeltaW = 0;
               offsetHeading = 0;
               yHeading = 0;
               printText = false;
               break;                                         
            default:
               break;
         } 
         int totalListed = items.getItemCount();
         int currentItem = printFlags;
         int[] selected = null;
         if ( !sequentialOrder )
         {
            totalListed = items.getSelectedItemCount();
            selected = items.getSelectedRows();
         }
         BarCode bc = null;
         Graphics2D g2 = (Graphics2D)g;
         AffineTransform transform = g2.getTransform();
         FontMetrics metrics = g2.getFontMetrics();
         boolean drawn = false;
        	
         try
         {
            for (int i=0;(i < rows);i++)
            {
               // the column only advances when a barcode was drawn
               for (int j=0;(j < columns) && (currentItem < totalListed);) 
               {
                  CatalogItem catItem = null;
                  if ( sequentialOrder )
                  {  
                     catItem = items.getItem(currentItem); // or by row
                  }else
                  {
                     catItem = items.getItem(selected[currentItem]); // or by row
                  }
                  bc = catItem.createBarcode();
                   if ( bc == null )
                   {
                      LogConfig.appLogger.debug(stringTable[16] + catItem.getIdString());
                      currentItem++;
                      continue;
                   }                  
                  bc.setTopMarginCM(0.2);
                  bc.setLeftMarginCM(0.0);
                  if ( bc.getSymbologyID() == 0 || bc.getSymbologyID() == 13 )
                  { 
                     bc.setTextMarginCM(0.1);
                  }
                  LogConfig.appLogger.debug(stringTable[13]+bc.getDataToEncode()+""+bc.getSymbologyID()+
                        stringTable[15] + catItem.getIdString() +
                        stringTable[5] + i+stringTable[7]+j);                  
                   g2.setTransform(new AffineTransform(transform));
                   File file = File.createTempFile(stringTable[21],stringTable[9]);
                   barCodeEncoder encoder = new barCodeEncoder(bc,stringTable[12],file.getAbsolutePath());
                   ImageIcon img = new ImageIcon(file.getAbsolutePath());
                   int padWidth = img.getIconWidth();
                   int newpadding = 0;
                   if ( cellWidth > padWidth )
                   {
                      newpadding = (cellWidth - padWidth)/2;
                   }
                   int leftX = left+newpadding+(j*(cellWidth+gap));
                   int topX = top+i*(cellHeight+gapDeltaH);
                   LogConfig.appLogger.debug(stringTable[2] + cellWidth + stringTable[19] + padWidth +stringTable[10] + leftX + stringTable[11] + topX );                  
                   img.paintIcon(null,g2, leftX, topX);                                                      
                  if ( printText ) // false for thin label printers
                  {
                     g2.setTransform(new AffineTransform(transform));
                     String heading = catItem.getHeading();    
                     int paddingHeap = 0;
                     int offsetWidth = metrics.stringWidth(heading);
                     if ( offsetWidth < cellWidth )
                     {
                        paddingHeap = (cellWidth - offsetWidth)/2;
                     }
                     try
                     {
                        if ( !TextUtil.isBlank(heading) )
                           g2.drawString(heading,offsetHeading+paddingHeap+(j*(cellWidth+gap)),yHeading+(i*(cellHeight+gapDeltaH)) );
                     }catch (Exception x)
                     {
                        throw x;
                     }
                  } 
                  currentItem++;
                  j++;
                  drawn = true;
               }
            }
         } catch (Exception e)
         {
            ErrorLog.record(stringTable[1],e);
            printerJob.cancel();    
            printFlags = -1;
            return NO_SUCH_PAGE;
         }
			
         if ( currentItem >= totalListed )
         {
            printFlags = -1;
            // items with no code after the last label make no page of their own (a blank sheet)
            return drawn ? PAGE_EXISTS : NO_SUCH_PAGE;
         }
         printFlags = currentItem;
         return PAGE_EXISTS;
   }
   static
   {      
      String[] _as = new String[22];
      int count = 0;
      // two segments of length-prefixed chunks, each segment with its own mask
      String s = "\u001cy^[8qI=o\r\u001c\u0015\u0018}UY<%\u0019&uYH9k\u000etzVU<`\r\u000b\u0017y[Ppr\u00000h_\u001c\n\u0003uSH8%\u0000'&\u0017\t\u0018yQHpl\u001an<\u0005tnXKp\u0008\u0000sG\u001c9vSt\u0008t\u007fXP%h\u0007t\u0010$n^R$+\u00055~RP~q\u0010$y\u0004zlY[\u0003td\u0017\u0003te\u0017\u0003$rP\u0008\u0016}E_?a\u000ct";
      int length = s.length();
      int chunkLength = 11;
      int position = -1;
      int mask = 76;
      boolean secondSegment = false;
      while (true)
      {
         position++;
         char ac[] = s.substring(position, position + chunkLength).toCharArray();
         int l1 = 0;
         do
         {
            int key;
            switch (l1 % 7)
            {
            case 0:
               key = 24;
               break;
            case 1:
               key = 80;
               break;
            case 2:
               key = 123;
               break;
            case 3:
               key = 112;
               break;
            case 4:
               key = 28;
               break;
            case 5:
               key = 73;
               break;
            default:
               key = 37;
               break;
            }
            ac[l1] = (char) (ac[l1] ^ (mask ^ key));
            l1++;
         } while (l1 < ac.length);
         _as[count++] = (new String(ac)).intern();
         position += chunkLength;
         if (position < length)
         {
            chunkLength = s.charAt(position);
            continue;
         }
         if (secondSegment)
            break;
         s = "1{KG1>\u0010 kGEkd\u00199}\u0006a`VL(0\u0014\u000ff\u0002K$b\u001f.mG\t#\u007f\u000ea`VL(0\u000f1{KG1>\u0010 kGEkq\u0010-\u00131{KG1>\u0010 kGEk`\u000e(gVL7\ra`OH\"u\\6`F]-0\u0014\u0011{KG1y\u0012&)NH'u\u0010ayCN 0\u0005-h@L)";
         length = s.length();
         chunkLength = 16;
         position = -1;
         mask = 89;
         secondSegment = true;
      }
      stringTable = _as;
   }
}
