package com.cynedor.print;

import com.cynedor.ui.MediaObject;
import com.cynedor.ui.CollectionStats;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.util.TextUtil;
import com.cynedor.util.LogConfig;
import com.cynedor.util.IsbnUtils;
import com.cynedor.util.ErrorLog;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Print spine labels.
 */
public class SpineLabelPrinter extends PrintTask implements Printable
{
	// Data
	/**Objects to print.*/
	protected CollectionStats objects;
	/** true for portrait, false for landscape orientation. */
	private boolean autoOrient;
	/** Label type choice */
	private int  labelType;
	/** Label mode choice */
	private int  labelMode;
	/** true to iterate objects sequentially, false for sorted objects. */
	private boolean sequential;
	/** Label font. */
	private Font font;
	/** Font metrics. */
	private FontMetrics fontMetrics;
	/** Line height (max ascent plus max descent). */
	private int lineHeight;
	/** Max ascent. */
	private int ascent;
	/** Formatting option for single line labels. */
	private boolean upperCase;
	/** Formatting option for multi line labels. */
	private boolean wrapLines;
	/** Show template information near label. */
	private boolean showTemplate;
	/** Template drawn beside each label. */
	private String template;

	/**
	 * Constructs a spine label printer.
	 *
	 * @param job Print job.
	 * @param objects Objects to print.
	 */
	public SpineLabelPrinter(PrinterJob job,CollectionStats objects)
	{
		super(job);
		this.objects = objects;
		// Restore Settings
		this.autoOrient = this.config.getBoolean(stringTable[15],true);
		this.labelType = this.config.getInt(stringTable[7],0);
		this.labelMode = this.config.getInt(stringTable[17],0);
		this.sequential = this.config.getBoolean(stringTable[6],true);
		this.upperCase = this.config.getBoolean(stringTable[1],true);
		this.wrapLines = this.config.getBoolean(stringTable[0],true);
		this.showTemplate = this.config.getBoolean(stringTable[18],true);
		this.template = this.config.getString(stringTable[20],null);
	}

	// ==================================================
	// Printable Interface

	/**
	 * Sets up the page format and runs the print job.
	 */
	@Override
	public void run()
	{
		// Create Page Format
		PageFormat pageFormat = this.printerJob.defaultPage();
		switch (this.labelType)
		{
			case 0:
			{
				// Paper Size
				this.paper = pageFormat.getPaper();
				double vmin = 36.0;			// Top Margin
				double vmax = 36.0;			// Bottom Margin
				double hmin = 13.5;			// Left Margin
				double hmax = 13.5;			// Right Margin
				this.rightMargin = this.paper.getWidth()-(hmin+hmax);
				this.bottomMargin = this.paper.getHeight()-(vmin+vmax);
				this.paper.setImageableArea(hmin,vmin,this.rightMargin,
					this.bottomMargin);
				// Orientation
				if (this.autoOrient)
					pageFormat.setOrientation(PageFormat.PORTRAIT);
				else
					pageFormat.setOrientation(PageFormat.LANDSCAPE);
				pageFormat.setPaper(this.paper);
			}
			break;

			case 1:
			{
				// Paper Size
				this.paper = pageFormat.getPaper();
				double vmin = 36.36;		// Top Margin
				double vmax = 36.36;		// Bottom Margin
				double hmin = 22.14;		// Left Margin
				double hmax = 22.14;		// Right Margin
				this.rightMargin = this.paper.getWidth()-(hmin+hmax);
				this.bottomMargin = this.paper.getHeight()-(vmin+vmax);
				this.paper.setImageableArea(hmin,vmin,this.rightMargin,
					this.bottomMargin);
				// Orientation
				if (this.autoOrient)
					pageFormat.setOrientation(PageFormat.PORTRAIT);
				else
					pageFormat.setOrientation(PageFormat.LANDSCAPE);
				pageFormat.setPaper(this.paper);
			}
			break;

			case 2:
			{
				// Paper Size
				this.paper = pageFormat.getPaper();
				double vmin = 45.0;			// Top Margin
				double vmax = 45.0;			// Bottom Margin
				double hmin = 22.5;			// Left Margin
				double hmax = 22.5;			// Right Margin
				this.rightMargin = this.paper.getWidth()-(hmin+hmax);
				this.bottomMargin = this.paper.getHeight()-(vmin+vmax);
				this.paper.setImageableArea(hmin,vmin,this.rightMargin,
					this.bottomMargin);
				// Orientation
				if (this.autoOrient)
					pageFormat.setOrientation(PageFormat.PORTRAIT);
				else
					pageFormat.setOrientation(PageFormat.LANDSCAPE);
				pageFormat.setPaper(this.paper);
			}
			break;

			case 3:
			{
				// Paper Size
				this.paper = pageFormat.getPaper();
				double vmin = 29.763792;	// Top Margin
				double vmax = 29.763792;	// Bottom Margin
				double hmin = 14.1732;		// Left Margin
				double hmax = 14.1732;		// Right Margin
				this.rightMargin = this.paper.getWidth()-(hmin+hmax);
				this.bottomMargin = this.paper.getHeight()-(vmin+vmax);
				this.paper.setImageableArea(hmin,vmin,this.rightMargin,
					this.bottomMargin);
				// Orientation
				if (this.autoOrient)
					pageFormat.setOrientation(PageFormat.PORTRAIT);
				else
					pageFormat.setOrientation(PageFormat.LANDSCAPE);
				pageFormat.setPaper(this.paper);
			}
			break;

			case 4:
			{
				// Paper Size
				this.paper = new Paper();
				this.paper.setSize(81.0,252.0);
				this.paper.setImageableArea(0.0,0.0,81.0,252.0);
				// Orientation
				if (this.autoOrient)
					pageFormat.setOrientation(PageFormat.PORTRAIT);
				else
					pageFormat.setOrientation(PageFormat.LANDSCAPE);
				pageFormat.setPaper(this.paper);
			}
			break;

			case 5:
			{
				// Paper Size
				this.paper = new Paper();
				this.paper.setSize(72.0,108.0);
				this.paper.setImageableArea(0.0,0.0,72.0,108.0);
				// Orientation
				if (this.autoOrient)
					pageFormat.setOrientation(PageFormat.PORTRAIT);
				else
					pageFormat.setOrientation(PageFormat.LANDSCAPE);
				pageFormat.setPaper(this.paper);
			}
			break;

			case 6:
			{
				// Paper Size
				this.paper = pageFormat.getPaper();
				double vmin = 65.2536;				// Top Margin
				double vmax = 85.52159999999999;	// Bottom Margin
				double hmin = 18.0;					// Left Margin
				double hmax = 18.0;					// Right Margin
				this.rightMargin = this.paper.getWidth()-(hmin+hmax);
				this.bottomMargin = this.paper.getHeight()-(vmin+vmax);
				this.paper.setImageableArea(hmin,vmin,this.rightMargin,
					this.bottomMargin);
				// Orientation
				if (this.autoOrient)
					pageFormat.setOrientation(PageFormat.PORTRAIT);
				else
					pageFormat.setOrientation(PageFormat.LANDSCAPE);
				pageFormat.setPaper(this.paper);
			}
			break;

			case 7:
			{
				// Paper Size
				this.paper = pageFormat.getPaper();
				double vmin = 37.1232;		// Top Margin
				double vmax = 37.1232;		// Bottom Margin
				double hmin = 36.0;			// Left Margin
				double hmax = 36.0;			// Right Margin
				this.rightMargin = this.paper.getWidth()-(hmin+hmax);
				this.bottomMargin = this.paper.getHeight()-(vmin+vmax);
				this.paper.setImageableArea(hmin,vmin,this.rightMargin,
					this.bottomMargin);
				// Orientation
				if (this.autoOrient)
					pageFormat.setOrientation(PageFormat.PORTRAIT);
				else
					pageFormat.setOrientation(PageFormat.LANDSCAPE);
				pageFormat.setPaper(this.paper);
			}
			break;
		}
		// Page Format
		pageFormat = this.printerJob.validatePage(pageFormat);
		this.paper = pageFormat.getPaper();
		this.leftMargin = this.paper.getImageableX();
		this.topMargin = this.paper.getImageableY();
		this.rightMargin = this.paper.getImageableWidth();
		this.bottomMargin = this.paper.getImageableHeight();
		LogConfig.logger.debug(stringTable[12]+this.leftMargin);
		LogConfig.logger.debug(stringTable[23]+this.topMargin);
		LogConfig.logger.debug(stringTable[2]+this.rightMargin);
		LogConfig.logger.debug(stringTable[4]+this.bottomMargin);
		if (this.cancel())
			return;
		// Initialization
		// Reset Iterators
		this.pageIndex = 0;
		this.printFlags = 0;
		this.pageCount = -1;
		// Check Cancellation
		if (this.cancel())
			return;
		// Print
		try
		{
			this.printerJob.setPrintable(this,pageFormat);
			this.printerJob.print();
		}
		catch (PrinterAbortException e)
		{
			// Ignore.
		}
		catch (PrinterException e)
		{
			LogConfig.logger.debug(e,e);
			// Progress Event
			ProgressEvent h = new ProgressEvent(this);
			h.setCancelled(true);
			h.setValue(0);
			h.setMaximum(100);
			h.setMessage(e.getMessage());
			// Notify Listeners
			this.notifyPrintStart(h);
			// Cancel printing.
			this.printerJob.cancel();
		}
		// Notify Listeners
		if (this.listeners.size() > 0)
		{
			// Progress Event
			ProgressEvent h = new ProgressEvent(this);
			h.setCancelled(this.printerJob.isCancelled());
			h.setValue(100);
			h.setMaximum(100);
			// Notify Listeners
			this.notifyPrintStart(h);
		}
	}

	/**
	 * Prints the specified page index.
	 *
	 * @param graphics Graphics buffer.
	 * @param pageFormat Page format.
	 * @param pageIndex Page index (begins at 0).
	 * @return Printable.PAGE_EXISTS or Printable.NO_SUCH_PAGE.
	 */
	@Override
	public int print(Graphics graphics,PageFormat pageFormat,int pageIndex)
	{
		// Cancel Printing if requested
		if (this.cancel())
			return Printable.NO_SUCH_PAGE;
		// Debug
		LogConfig.logger.debug(stringTable[14]+pageIndex);
		// Notify Listeners
		if (this.listeners.size() > 0)
		{
			// Progress Event
			ProgressEvent h = new ProgressEvent(this);
			h.setValue(pageIndex+1);
			h.setMaximum(100);
			// Notify Listeners
			this.notifyPrintEnd(h);
		}
		if (this.pageCount == pageIndex)
		{
			// Same page again: restart from its first object
			this.printFlags = this.pageIndex;
		}
		else
		{
			// All objects printed
			if (this.printFlags == -1)
				return Printable.NO_SUCH_PAGE;
			// New page starts at the current object
			this.pageCount = pageIndex;
			this.pageIndex = this.printFlags;
		}
		// Objects Per Page
		int columns = 0;
		int rows = 0;
		int x1 = 0;
		int y1 = 0;
		int x2 = 0;
		int y2 = 0;
		int xd = 0;
		int yd = 0;
		int isbnoff = 0;			// Label offset from the left.
		int isbnoffb = 0;			// Label offset from the top.
		int seqoff = 0;				// Template offset from the left.
		int seqoffb = 0;			// Template offset from the bottom.
		// Format
		switch (this.labelType)
		{
			case 0:
			{
				if (pageFormat.getOrientation() == PageFormat.PORTRAIT)
				{
					columns = 3;
					rows = 10;
					x1 = (int)this.leftMargin;
					y1 = (int)this.topMargin;
					xd = 189;
					yd = 72;
					x2 = 14;
					y2 = 0;
					isbnoff = 5;
					isbnoffb = 0;
					seqoff = 5;
					seqoffb = 6;
				}
				else
				{
					columns = 10;
					rows = 3;
					x1 = (int)this.topMargin;
					y1 = (int)this.leftMargin;
					xd = 72;
					yd = 189;
					x2 = 0;
					y2 = 14;
					isbnoff = 5;
					isbnoffb = 0;
					seqoff = 5;
					seqoffb = 110;
				}
			}
			break;

			case 1:
			{
				if (pageFormat.getOrientation() == PageFormat.PORTRAIT)
				{
					columns = 4;
					rows = 15;
					x1 = (int)this.leftMargin;
					y1 = (int)this.topMargin;
					xd = 126;
					yd = 48;
					x2 = 22;
					y2 = 0;
					isbnoff = 5;
					isbnoffb = 2;
					seqoff = 5;
					seqoffb = 6;
				}
				else
				{
					columns = 15;
					rows = 4;
					x1 = (int)this.topMargin;
					y1 = (int)this.leftMargin;
					xd = 48;
					yd = 126;
					x2 = 0;
					y2 = 22;
					isbnoff = 5;
					isbnoffb = 2;
					seqoff = 5;
					seqoffb = 6;
				}
			}
			break;

			case 2:
			{
				if (pageFormat.getOrientation() == PageFormat.PORTRAIT)
				{
					columns = 3;
					rows = 10;
					x1 = (int)this.leftMargin;
					y1 = (int)this.topMargin;
					xd = 182;
					yd = 75;
					x2 = 7;
					y2 = 0;
					isbnoff = 5;
					isbnoffb = 0;
					seqoff = 5;
					seqoffb = 7;
				}
				else
				{
					columns = 10;
					rows = 3;
					x1 = (int)this.topMargin;
					y1 = (int)this.leftMargin;
					xd = 75;
					yd = 182;
					x2 = 0;
					y2 = 7;
					isbnoff = 5;
					isbnoffb = 0;
					seqoff = 5;
					seqoffb = 7;
				}
			}
			break;

			case 3:
			{
				if (pageFormat.getOrientation() == PageFormat.PORTRAIT)
				{
					columns = 5;
					rows = 13;
					x1 = (int)this.leftMargin;
					y1 = (int)this.topMargin;
					xd = 108;
					yd = 60;
					x2 = 7;
					y2 = 0;
					isbnoff = 5;
					isbnoffb = 0;
					seqoff = 5;
					seqoffb = 7;
				}
				else
				{
					columns = 13;
					rows = 5;
					x1 = (int)this.topMargin;
					y1 = (int)this.leftMargin;
					xd = 60;
					yd = 108;
					x2 = 0;
					y2 = 7;
					isbnoff = 5;
					isbnoffb = 0;
					seqoff = 5;
					seqoffb = 7;
				}
			}
			break;

			case 4:
			{
				if (pageFormat.getOrientation() == PageFormat.PORTRAIT)
				{
					x1 = (int)this.leftMargin;
					y1 = (int)this.topMargin;
					xd = 81;
					yd = 252;
					isbnoff = 0;
					isbnoffb = 0;
					seqoff = 0;
					seqoffb = 175;
				}
				else
				{
					x1 = (int)this.topMargin;
					y1 = (int)this.leftMargin;
					xd = 252;
					yd = 81;
					isbnoff = 0;
					isbnoffb = -2;
					seqoff = 0;
					seqoffb = 11;
				}
				columns = 1;
				rows = 1;
			}
			break;

			case 5:
			{
				if (pageFormat.getOrientation() == PageFormat.PORTRAIT)
				{
					x1 = (int)this.leftMargin;
					y1 = (int)this.topMargin;
					xd = 72;
					yd = 108;
					isbnoff = 2;
					isbnoffb = 0;
					seqoff = 2;
					seqoffb = 36;
				}
				else
				{
					x1 = (int)this.topMargin;
					y1 = (int)this.leftMargin;
					xd = 108;
					yd = 72;
					isbnoff = 0;
					isbnoffb = -6;
					seqoff = 0;
					seqoffb = 9;
				}
				columns = 1;
				rows = 1;
			}
			break;

			case 6:
			{
				if (pageFormat.getOrientation() == PageFormat.PORTRAIT)
				{
					columns = 8;
					rows = 9;
					x1 = (int)this.leftMargin;
					y1 = (int)this.topMargin;
					xd = 72;
					yd = 72;
					x2 = 0;
					y2 = 0;
					isbnoff = 5;
					isbnoffb = 0;
					seqoff = 5;
					seqoffb = 6;
				}
				else
				{
					columns = 9;
					rows = 8;
					// Origin measured from the far paper edges
					Paper paper = pageFormat.getPaper();
					x1 = (int)(paper.getHeight()-
						(paper.getImageableY()+paper.getImageableHeight()));
					y1 = (int)(paper.getWidth()-
						(paper.getImageableX()+paper.getImageableWidth()));
					xd = 72;
					yd = 72;
					x2 = 0;
					y2 = 0;
					isbnoff = 5;
					isbnoffb = 0;
					seqoff = 5;
					seqoffb = 6;
				}
			}
			break;

			case 7:
			{
				if (pageFormat.getOrientation() == PageFormat.PORTRAIT)
				{
					columns = 5;
					rows = 10;
					x1 = (int)this.leftMargin;
					y1 = (int)this.topMargin;
					xd = 108;
					yd = 72;
					x2 = 0;
					y2 = 0;
					isbnoff = 7;
					isbnoffb = 0;
					seqoff = 5;
					seqoffb = 6;
				}
				else
				{
					columns = 10;
					rows = 5;
					// Origin measured from the far paper edges
					Paper paper = pageFormat.getPaper();
					x1 = (int)(paper.getHeight()-
						(paper.getImageableY()+paper.getImageableHeight()));
					y1 = (int)(paper.getWidth()-
						(paper.getImageableX()+paper.getImageableWidth()));
					xd = 72;
					yd = 108;
					x2 = 0;
					y2 = 0;
					isbnoff = 5;
					isbnoffb = 0;
					seqoff = 5;
					seqoffb = 6;
				}
			}
			break;
		}
		// Get Collection Size
		int count2 = this.objects.getCount();
		int objectIndex = this.printFlags;
		// Sort
		int sort[] = null;
		if (!this.sequential)
		{
			count2 = this.objects.selectedCount();
			sort = this.objects.selectedIndices();
		}
		// Font
		Graphics2D g = (Graphics2D)graphics;
		this.font = this.config.getFont(stringTable[9]);
		g.setFont(this.font);
		this.fontMetrics = g.getFontMetrics();
		this.lineHeight = this.fontMetrics.getMaxAscent()+
			this.fontMetrics.getMaxDescent();
		this.ascent = this.fontMetrics.getMaxAscent();
		LogConfig.logger.debug(stringTable[16]+this.lineHeight);
		LogConfig.logger.debug(stringTable[22]+this.ascent);
		// Print Objects
		try
		{
			for (int i=0;i<rows;i++)
			{
				// Column advances only when a label is printed
				for (int j=0;j<columns;)
				{
					// Stop when all objects are printed
					if (objectIndex >= count2)
						break;
					MediaObject object = null;
					// Get Sequential Object
					if (this.sequential)
					{
						object = this.objects.getObject(objectIndex);
					}
					else
					{
						// Get Sorted Object
						object = this.objects.getObject(sort[objectIndex]);
					}
					String label = object.getSpineLabelObject(this.labelMode);
					// Skip Empty Labels only for Label Mode 0, 1
					if (TextUtil.isBlank(label))
					{
						if (this.labelMode < 2)
						{
							LogConfig.logger.debug(stringTable[10]+object.getRowKeyStr());
							objectIndex++;
							continue;
						}
					}
					// Debug
					LogConfig.logger.debug(stringTable[25]+label+
						stringTable[13]+object.getRowKeyStr()+
						stringTable[24]+i+stringTable[21]+j);
					// Template position
					int ix2;
					int iy2;
					if (this.labelMode == 0)
					{
						label = IsbnUtils.normalizeWhitespace(label,this.upperCase);
						int ix = x1+isbnoff+(xd*j)+(x2*j);
						int iy = y1+isbnoffb+(yd*i)+(y2*i)+
							graphics.getFontMetrics().getAscent();
						ix2 = x1+seqoff+(xd*j)+(x2*j);
						iy2 = y1+(yd*i)+(y2*i)+yd-seqoffb;
						// Debug
						LogConfig.logger.debug(stringTable[3]+ix+
							""+iy);
						// Draw String
						g.drawString(label,ix,iy);
					}
					else if (this.labelMode == 1)
					{
						// Split label into lines
						String labels[] = IsbnUtils.splitIsbnParts(label,
							this.wrapLines);
						int ix = x1+isbnoff+(xd*j)+(x2*j);
						int iy = y1+isbnoffb+(yd*i)+(y2*i)+
							graphics.getFontMetrics().getAscent();
						int iydelta = (int)(g.getFontMetrics().
							getHeight()*0.8);
						ix2 = x1+seqoff+(xd*j)+(x2*j);
						iy2 = y1+(yd*i)+(y2*i)+yd-seqoffb;
						for (int x=0;x<labels.length;x++)
						{
							// Debug
							LogConfig.logger.debug(stringTable[5]+(x+1)+
								stringTable[8]+ix+""+iy);
							// Draw
							g.drawString(labels[x],ix,iy);
							// Next
							iy += iydelta;
						}
						// Template follows the last line
						if (!this.wrapLines)
						{
							iy2 = iy;
						}
					}
					else
					{
						ix2 = x1+seqoff+(xd*j)+(x2*j);
						iy2 = y1+(yd*i)+(y2*i)+yd-seqoffb;
					}
					// Show Template
					if (this.showTemplate)
					{
						label = object.expandTemplate(this.template);
						if (!TextUtil.isBlank(label))
						{
							// Debug
							LogConfig.logger.debug(stringTable[11]+ix2+""+iy2);
							// Draw
							g.drawString(label,ix2,iy2);
						}
					}
					objectIndex++;
					j++;
				}
			}
		}
		catch (Exception e)
		{
			ErrorLog.report(stringTable[19],e);
			this.printerJob.cancel();
			this.printFlags = -1;
			return Printable.NO_SUCH_PAGE;
		}
		// Determine Page Status
		if (objectIndex >= count2)
		{
			// All objects printed
			this.printFlags = -1;
			return Printable.PAGE_EXISTS;
		}
		// Save Object Index
		this.printFlags = objectIndex;
		// Continue
		return Printable.PAGE_EXISTS;
	}

	/**
	 * Encoded string table.
	 */
	private static final String[] stringTable;

	/**
	 * Decodes the string table.
	 */
	static
	{
		String[] table = new String[26];
		int count = 0;
		String source = "\u0014\"a]pz6\u00149fV*&$\u0013\u0011\u0014\"a]pz6\u00149fV*'-\u000b\"|\u000739lGlne\t(1jVht$\u0010p\u0008,5aTl \u007fD\u0005(9fV$\u000f\u0014\"a]pz6\u00149fV*5)\u0008\u0010\u0014\"a]pz6\u00149fV* <\u00145\u0004D1|\u0013\u0010\u0014\"a]pz6\u00149fV*2*\n$\u001a*?(@t=+\u0001pdRf1)D6gA$& \u0007?zW$\u000c05eCh51\u0001piG$\u0006(5nG>t\u0008D\"mPk&!D\u001a4\"a]p=+\u0003p{Cm: D<iQa8e\u00141oV$\u0014\u0014\"a]pz6\u00149fV*$*\u0016$zRm \r(9fV$< \r7`G>t\u0010\u0014\"a]pz6\u00149fV*9*\u00005\u0019\u0014\"a]pz6\u00149fV*  \t dRp1k\u00178gD\u001b7 a]at)\u00052m_$$7\r>|Zj3e\u00021a_a0\u0014\u0014\"a]pz6\u00149fV*  \t dRp1";
		int sourceLength = source.length();
		int partLength = 15;
		int index = -1;
		outer:
		while (true)
		{
			int key = 61;
			String part = source.substring(++index, index + partLength);
			int mode = -1;
			while (true)
			{
				char[] encrypted = part.toCharArray();
				int position = 0;
				do
				{
					int xorKey;
					switch (position % 7)
					{
						case 0 : xorKey = 89; break;
						case 1 : xorKey = 109; break;
						case 2 : xorKey = 53; break;
						case 3 : xorKey = 14; break;
						case 4 : xorKey = 57; break;
						case 5 : xorKey = 105; break;
						default: xorKey = 120; break;
					}
					encrypted[position] = (char)(encrypted[position] ^ (key ^ xorKey));
					position++;
				}
				while (position < encrypted.length);
				String decoded = new String(encrypted).intern();
				switch (mode)
				{
					case 0:
						table[count++] = decoded;
						if ((index += partLength) < sourceLength)
						{
							partLength = source.charAt(index);
							break;
						}
						stringTable = table;
						break outer;
					default:
						table[count++] = decoded;
						if ((index += partLength) < sourceLength)
						{
							partLength = source.charAt(index);
							continue outer;
						}
						source = "w\u0000TlB\n\u0018w\u0008\u0016\u0010XeY\u0013Lw\u0005\u0003\u000cK:\u0017\u0005w\u0011Tw\u0017\u000c\u0004\u0013RnRG\u001a6\u0001^l\u0017";
						sourceLength = source.length();
						partLength = 8;
						index = -1;
						break;
				}
				key = 14;
				part = source.substring(++index, index + partLength);
				mode = 0;
			}
		}
	}
}
