package com.cynedor.print;

import com.idautomation.linear.BarCode;
import com.idautomation.linear.encoder.barCodeEncoder;
import com.cynedor.ui.CollectionStats;
import com.cynedor.ui.MediaObject;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

import java.awt.Font;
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

public class BarcodePrinter extends PrintTask implements Printable {
   protected CollectionStats mediaList;
   private int layoutMode;
   private int barcodeType;
   private boolean useDirectIndex;
   private Font font;
   private FontMetrics fontMetrics;
   private int lineHeight;
   private int ascent;
   private boolean drawText;
   private String textTemplate;
   private static final String[] lookupStrings;

   // Decodes the encoded string table.
   static {
      String[] strings = new String[26];
      int count = 0;
      String encoded = "}Mq\u0010-G8\u000eE\u001b0<W4\u000c\u001fS33A\u0003-[6\u0008\u0015P8\u0007YAf}\u0008}V>\u000cDX2}\u0003}Lq\u0004sE?\u0007\r}\\<\u0001VP|*\\5\u0014Y\u0015\u0005}G>\u0017\u0011\u0016\u0013Zq\u0002PG?2Q4@WZ.}G4\u0003^G8}\u000b\u001eP=\u000c\u0011B59A9@\r\u0011\\?\u0005\u0011]94R9\u0014\u000b\u0015\u0006\u0011P7\u0014\u000b\u0015\u0007\n\\5\u0014Y\u000f|\u0016\rG8\u000eE\\2:\u00153\u0001CV39Pq\u0010PR9}\u0010-G8\u000eE\u001b0<W4\u000c\u001fA%-P\u0008\u001cF2\u0005_Af}\u0008}G4\u0003^G8}\u000f-G8\u000eE\u001b0<W4\u000c\u001fT01\u0010-G8\u000eE\u001b0<W4\u000c\u001fA9%A\u0005\tZ!Z\u0011\u0013-G8\u000eE\u001b0<W4\u000c\u001fW=/V>\u0004T\u0008\u001fT#\u0003^Q9}\u0014-G8\u000eE\u001b0<W4\u000c\u001fA90E=\u0001EP";
      int encodedLength = encoded.length();
      int chunkLength = 3;
      int position = -1;
      int key = 33;
      boolean secondBlock = false;
      while(true) {
         position++;
         char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 124;
               break;
            case 1:
               mask = 20;
               break;
            case 2:
               mask = 112;
               break;
            case 3:
               mask = 65;
               break;
            case 4:
               mask = 16;
               break;
            case 5:
               mask = 20;
               break;
            default:
               mask = 125;
               break;
            }
            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
         } while(index < chars.length);
         strings[count++] = new String(chars).intern();
         if((position += chunkLength) < encodedLength) {
            chunkLength = encoded.charAt(position);
            continue;
         }
         if(secondBlock) {
            break;
         }
         encoded = "@\u000b|\\\u0001\u000ef\"\u0006o]\u000b\u0006#r\u0018gQ\u001a\u0003meJh^\u0007\u0006ff\u0007`\u000b|\\\u0001\u000ef";
         encodedLength = encoded.length();
         chunkLength = 29;
         position = -1;
         key = 126;
         secondBlock = true;
      }
      lookupStrings = strings;
   }

   public BarcodePrinter(PrinterJob printerJob, CollectionStats mediaList) {
      super(printerJob);
      this.mediaList = mediaList;
      this.layoutMode = this.config.getInt(lookupStrings[15], 0);
      this.barcodeType = this.config.getInt(lookupStrings[21], 0);
      this.useDirectIndex = this.config.getBoolean(lookupStrings[18], true);
      this.drawText = this.config.getBoolean(lookupStrings[19], true);
      this.textTemplate = this.config.getString(lookupStrings[23], (String)null);
   }

   @Override
   public void run() {
      PageFormat pageFormat = this.printerJob.defaultPage();
      boolean stateFlag = PrintTask.stateCode() != 0;

      double top;
      double bottom;
      double left;
      double right;
      switch(this.layoutMode) {
      case 0:
         this.paper = pageFormat.getPaper();
         top = 36.0D;
         bottom = 36.0D;
         left = 13.5D;
         right = 13.5D;
         this.rightMargin = this.paper.getWidth() - (left + right);
         this.bottomMargin = this.paper.getHeight() - (top + bottom);
         this.paper.setImageableArea(left, top, this.rightMargin, this.bottomMargin);
         pageFormat.setPaper(this.paper);
         pageFormat.setOrientation(1);
         if(!stateFlag) {
            break;
         }
      case 1:
         this.paper = pageFormat.getPaper();
         top = 45.0D;
         bottom = 45.0D;
         left = 18.0D;
         right = 18.0D;
         this.rightMargin = this.paper.getWidth() - (left + right);
         this.bottomMargin = this.paper.getHeight() - (top + bottom);
         this.paper.setImageableArea(left, top, this.rightMargin, this.bottomMargin);
         pageFormat.setPaper(this.paper);
         pageFormat.setOrientation(1);
         if(!stateFlag) {
            break;
         }
      case 2:
         this.paper = new Paper();
         this.paper.setSize(81.0D, 252.0D);
         this.paper.setImageableArea(0.0D, 0.0D, 81.0D, 252.0D);
         pageFormat.setPaper(this.paper);
         pageFormat.setOrientation(0);
         if(!stateFlag) {
            break;
         }
      case 3:
         this.paper = new Paper();
         labelSize: {
            if(this.config.getLabelSize() == 3) {
               this.paper.setSize(102.0D, 180.0D);
               this.paper.setImageableArea(0.0D, 0.0D, 81.0D, 180.0D);
               if(!stateFlag) {
                  break labelSize;
               }
            }

            this.paper.setSize(85.5D, 230.0D);
            this.paper.setImageableArea(0.0D, 0.0D, 85.5D, 230.0D);
         }

         pageFormat.setPaper(this.paper);
         pageFormat.setOrientation(0);
      default:
      }

      PageFormat validFormat = this.printerJob.validatePage(pageFormat);

      this.leftMargin = validFormat.getImageableX();
      this.topMargin = validFormat.getImageableY();
      this.rightMargin = validFormat.getImageableWidth();
      this.bottomMargin = validFormat.getImageableHeight();
      LogConfig.appLogger.debug(lookupStrings[12] + this.leftMargin);
      LogConfig.appLogger.debug(lookupStrings[20] + this.topMargin);
      LogConfig.appLogger.debug(lookupStrings[13] + this.rightMargin);
      LogConfig.appLogger.debug(lookupStrings[3] + this.bottomMargin);
      if(this.cancel()) {
         return;
      }

      this.pageIndex = 0;
      this.printFlags = 0;
      this.pageCount = -1;
      if(this.cancel()) {
         return;
      }

      try {
         this.printerJob.setPrintable(this, validFormat);
         this.printerJob.print();
      } catch (PrinterAbortException abortException) {
         // an aborted print job is not reported as an error
      } catch (PrinterException printerException) {
         LogConfig.appLogger.debug(printerException, printerException);
         ProgressEvent errorEvent = new ProgressEvent(this);
         errorEvent.setCancelled(true);
         errorEvent.setProgress(0);
         errorEvent.setMaximum(100);
         errorEvent.setMessage(printerException.getMessage());
         this.notifyPrintStart(errorEvent);
         this.printerJob.cancel();
      }

      if(this.listeners.size() > 0) {
         ProgressEvent endEvent = new ProgressEvent(this);
         endEvent.setCancelled(this.printerJob.isCancelled());
         endEvent.setProgress(100);
         endEvent.setMaximum(100);
         this.notifyPrintStart(endEvent);
      }
   }

   @Override
   public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
      boolean stateFlag = PrintTask.stateCode() != 0;

      if(this.cancel()) {
         return 1;
      }

      LogConfig.appLogger.debug(lookupStrings[14] + pageIndex);
      if(this.listeners.size() > 0) {
         ProgressEvent progressEvent = new ProgressEvent(this);
         progressEvent.setProgress(pageIndex + 1);
         progressEvent.setMaximum(100);
         this.notifyPrintEnd(progressEvent);
      }

      pageSetup: {
         if(this.pageCount == pageIndex) {
            // the same page is requested again: start over from its first item
            this.printFlags = this.pageIndex;
            if(!stateFlag) {
               break pageSetup;
            }
         }

         if(this.printFlags == -1) {
            return 1;
         }

         this.pageCount = pageIndex;
         this.pageIndex = this.printFlags;
      }

      int pageCols = 0;
      int pageRows = 0;
      int topTopMargin = 0;
      int leftMargin = 0;
      int cellWidth = 0;
      int cellHeight = 0;
      int xGap = 0;
      int yGap = 0;
      float xStartPos = 0.0F;
      float yStartPos = 0.0F;
      switch(this.layoutMode) {
      case 0:
         pageRows = 10;
         pageCols = 3;
         topTopMargin = 36;
         leftMargin = 15;
         yGap = 0;
         xGap = 14;
         cellWidth = 189;
         cellHeight = 72;
         xStartPos = (float)this.leftMargin;
         yStartPos = (float)topTopMargin + cellHeight - 5.0F;
         if(!stateFlag) {
            break;
         }
      case 1:
         pageRows = 10;
         pageCols = 3;
         topTopMargin = 36;
         leftMargin = 15;
         yGap = 0;
         xGap = 7;
         cellWidth = 182;
         cellHeight = 76;
         xStartPos = (float)this.leftMargin;
         yStartPos = (float)topTopMargin + cellHeight - 5.0F;
         if(!stateFlag) {
            break;
         }
      case 2:
         pageRows = 1;
         pageCols = 1;
         topTopMargin = 0;
         leftMargin = 0;
         cellWidth = 252;
         cellHeight = 81;
         xStartPos = 0.0F;
         yStartPos = (float)this.bottomMargin;
         if(!stateFlag) {
            break;
         }
      case 3:
         pageRows = 1;
         pageCols = 1;
         topTopMargin = 18;
         leftMargin = 0;
         cellWidth = 180;
         cellHeight = 54;
         xStartPos = 0.0F;
         yStartPos = 0.0F;
         this.drawText = false;
      default:
      }

      int totalDiscs = this.mediaList.getTotalCount();
      int currDisc = this.printFlags;
      int[] sortNdxPtr = null;
      if(!this.useDirectIndex) {
         totalDiscs = this.mediaList.selectedCount();
         sortNdxPtr = this.mediaList.selectedIndices();
      }

      Graphics2D g = (Graphics2D)graphics;
      AffineTransform prevTransform = g.getTransform();
      this.font = this.config.getFont(lookupStrings[1]);
      g.setFont(this.font);
      this.fontMetrics = g.getFontMetrics();
      this.lineHeight = this.fontMetrics.getMaxAscent() + this.fontMetrics.getMaxDescent();
      this.ascent = this.fontMetrics.getMaxAscent();
      LogConfig.appLogger.debug(lookupStrings[11] + this.lineHeight);
      LogConfig.appLogger.debug(lookupStrings[16] + this.ascent);

      try {
         for(int i = 0; i < pageRows; ++i) {
            int rowKey = 0;
            while(true) {
               if(rowKey >= pageCols || currDisc >= totalDiscs && !stateFlag) {
                  break;
               }

               MediaObject mediaObject;
               if(this.useDirectIndex) {
                  mediaObject = this.mediaList.getMediaObject(currDisc);
               } else {
                  mediaObject = this.mediaList.getMediaObject(sortNdxPtr[currDisc]);
               }

               BarCode barCode = mediaObject.getBarcodeObject(this.barcodeType);

               if(barCode == null) {
                  LogConfig.appLogger.debug(lookupStrings[9] + mediaObject.getRowKeyStr());
                  ++currDisc;
                  if(!stateFlag) {
                     continue;
                  }
               }

               barCode.setTopMarginCM(0.2D);
               barCode.setLeftMarginCM(0.0D);
               if(barCode.getSymbologyID() == 0 || barCode.getSymbologyID() == 13) {
                  barCode.setTextMarginCM(0.1D);
               }

               LogConfig.appLogger.debug(lookupStrings[22] + barCode.getDataToEncode() + "" + barCode.getSymbologyID() + lookupStrings[17] + mediaObject.getRowKeyStr() + lookupStrings[8] + i + lookupStrings[4] + rowKey);
               g.setTransform(new AffineTransform(prevTransform));
               File imageFile = File.createTempFile(lookupStrings[25], lookupStrings[6]);
               new barCodeEncoder(barCode, lookupStrings[2], imageFile.getAbsolutePath());
               ImageIcon icon = new ImageIcon(imageFile.getAbsolutePath());
               int iconWidth = icon.getIconWidth();
               int iconOffset = 0;
               if(cellWidth > iconWidth) {
                  iconOffset = (cellWidth - iconWidth) / 2;
               }

               int imageX = leftMargin + iconOffset + rowKey * (cellWidth + xGap);
               int imageY = topTopMargin + i * (cellHeight + yGap);
               LogConfig.appLogger.debug(lookupStrings[10] + cellWidth + lookupStrings[7] + iconWidth + lookupStrings[0] + imageX + lookupStrings[5] + imageY);
               icon.paintIcon(null, g, imageX, imageY);
               if(this.drawText) {
                  g.setTransform(new AffineTransform(prevTransform));
                  String label = mediaObject.expandTemplate(this.textTemplate);
                  int labelOffset = 0;
                  int labelWidth = this.fontMetrics.stringWidth(label);
                  if(labelWidth < cellWidth) {
                     labelOffset = (cellWidth - labelWidth) / 2;
                  }

                  if(!TextUtil.isBlank(label)) {
                     g.drawString(label, xStartPos + labelOffset + rowKey * (cellWidth + xGap), yStartPos + i * (cellHeight + yGap));
                  }
               }

               ++currDisc;
               ++rowKey;
               if(stateFlag) {
                  break;
               }
            }

            if(stateFlag) {
               break;
            }
         }
      } catch (Exception exception) {
         ErrorLog.log(lookupStrings[24], exception);
         this.printerJob.cancel();
         this.printFlags = -1;
         return 1;
      }

      if(currDisc >= totalDiscs) {
         this.printFlags = -1;
         if(!stateFlag) {
            return 0;
         }
      }

      this.printFlags = currDisc;
      return 0;
   }
}
