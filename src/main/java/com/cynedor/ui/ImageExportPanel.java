package com.cynedor.ui;

import com.csvreader.CsvReader;
import com.csvreader.CsvWriter;
import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.ErrorLog;
import com.cynedor.util.FileUtils;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings;
import com.cynedor.util.TextUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.IIOException;
import javax.imageio.ImageIO;
import javax.swing.JPanel;

public abstract class ImageExportPanel extends JPanel implements SettingsCallbacks
{
	protected static Settings prefs;
	protected CollectionStats resultSet;
	protected int selectedIndex;
	protected ColumnSource config;
	protected int imageCount;
	protected EditLog viewContext;
	protected int processedCount;
	protected int imageType;
	protected int totalCount;
	protected int errorCount;
	/** The keys of the records read for the export, in their rows' order; those of the records written with "?" */
	private final Vector rowKeys = new Vector();
	private final java.util.Set lossyKeys = new java.util.HashSet();
	protected String message;
	protected boolean running;
	protected boolean stopped;
	/** the records whose pictures are exported: all of the collection's where the export took them all, else the list's */
	private Vector pictureRecords;
	/** whether the last export took all the records of the collection */
	private boolean allRecords;
	private static final String[] STRINGS;

	static
	{
		String[] decoded = new String[47];
		int count = decodeBlock("S\u0015de\u0006qDF\u0004w~\u0001w\u000f\u001aS\u0015de\u0006qDF\u0004w~\u0001w\u000fEC`s\u0004`DZ\u000cvo\u0018\u001eS\u0015de\u0006qDF\u0004w~\u0001w\u000fEC`o\u0019u\u0006W\u0019q$\u0018d\u0008S\u0001\u0012S\u0015de\u0006qDE\u0019{zZm\u0003R\tqd\u001bu\u0002af\u0010%\u0004Y\u00194}\u0006l\u001eSMu*\u0004l\tB\u0018foN%#b\u0005q*\u0004l\tB\u0018fo\u0007%\tY\u0018xnTk\u0005BMvoT`\u0012F\u0002f~\u0011aD\u0001?\u0018S\u0015de\u0006qDF\u0004w~\u0001w\u000fEC`o\u0019u\u0006W\u0019q\u0001\u0016\u0007\u001aMrc\u0018`J\u0004\u0016\u0019{*\u0018S\u0015de\u0006qDF\u0004w~\u0001w\u000fEC`o\u0019u\u0006W\u0019q\u000eS\u0015de\u0006qDF\u0004w~\u0001w\u000f\u0014S\u0015de\u0006qDF\u0004w~\u0001w\u000fEC`s\u0004`\u0008u\u0002x\u007f\u0019kP\u0016\u0015x\u00024z\u001df\u001eC\u001fq*\u001dkJD\u0008we\u0006aJ\u0016S\u0015de\u0006qDU\u0002xf\u0011f\u001e_\u0002z$\u0000|\u001aS", '\u000e', 31, decoded, 0);
		decodeBlock("X\u001eon\rzO[\u000fsdQ}\u0015\\\u0014k\u001cj\u0014pu\u001a.\u0015U\u0003?q\u0016m\u0015H\u0014z!\u0010hAO\u0003|n\rjA\u0014X\u001eon\rzOM\u000f|u\n|\u0004NHkx\u000fk\u000c\u001d\u000fl!\u0011a\u0015\u001d\u0015zuQ\u0014X\u001eon\rzOM\u000f|u\n|\u0004NHo`\u000bf\nx\u001eon\rzAR\u0000?\u001bi\u000ez!\u000fg\u0002I\u0013md_k\u0019M\tmu_h\u0000T\nzeE.\u000c\u001d\u000fl!\u0011a\u0015\u001d\u0015zuQ\u0015X\u001eon\rzOM\u000f|u\n|\u0004\u0013\u0000~h\u0013k\u0005\u000c\u001d\u0000ps_|\u0004^\tme_\u001bi\u000ez!\u000fg\u0002I\u0013md_k\u0019M\tmu_h\u0000T\nzeE.\u0012X\u001eon\rzO[\u000fsdQb\u000e^\rze\u0015X\u001eon\rzOM\u000f|u\n|\u0004NHlu\u001e|\u0015\u0001\u001d\u0012X\u001eon\rzO[\u000fsdQh\u0000T\nze\u0016X\u001eon\rzOM\u000f|u\n|\u0004NHyn\u0013j\u0004O\u0013X\u001eon\rzO[\u000fsdQj\u0004Q\u0003kd\u001b\u000b\u001d\u000fq!\rk\u0002R\u0014{!\u000eX\u001eon\rzO^\tst\u0012`\u0012\u0004O\th!\u0012X\u001eon\rzO[\u000fsdQb\u000e^\rze(i\u000ez!\u000fg\u0002I\u0013md_m\u000eH\n{!\u0011a\u0015\u001d\u0004z!\rk\u0000YFvo_|\u0004^\tme_\u0008\u001d\u0005pm\nc\u000fN\u0004\u001d\u0012p!\u0006o)HJ:W\u000b\u001d\u000fq!\rk\u0002R\u0014{!\u0015X\u001eon\rzO^\tst\u0012`\u0012\u0013\u0005jr\u000ba\u000c\u0001\u0013\"s\t?q\u0016m\u0015H\u0014z!\u0011o\u000cXFys\u0010cAI\u000ez!\u000bk\u000cM\n~u\u001a.\u001ej\u0014vu\u0016`\u0006\u001d\u0012wd_~\u0008^\u0012js\u001a.\u000e[Fmd\u001ca\u0013YF", '\u0011', 20, decoded, count);
		STRINGS = decoded;
	}

	// Splits a blob into length-prefixed segments and unmasks each one.
	private static int decodeBlock(String blob, char firstLength, int key, String[] target, int index)
	{
		int length = blob.length();
		char segmentLength = firstLength;
		int position = 0;

		while (true)
		{
			char[] chars = blob.substring(position, position + segmentLength).toCharArray();

			for (int i = 0; i < chars.length; i++)
			{
				int mask;

				switch (i % 7)
				{
					case 0:
						mask = 41;
					break;

					case 1:
						mask = 114;
					break;

					case 2:
						mask = 11;
					break;

					case 3:
						mask = 21;
					break;

					case 4:
						mask = 107;
					break;

					case 5:
						mask = 26;
					break;

					default:
						mask = 117;
					break;
				}

				chars[i] = (char) (chars[i] ^ (key ^ mask));
			}

			target[index++] = new String(chars).intern();
			position += segmentLength;

			if (position >= length)
				return index;

			segmentLength = blob.charAt(position);
			position++;
		}
	}

	public ImageExportPanel(AppContext context, EditLog viewContext)
	{
		this.viewContext = viewContext;
		this.initSettings();
	}

	public void initSettings()
	{
		prefs = Settings.getInstance();
	}

	public CollectionStats getResultSet()
	{
		return this.resultSet;
	}

	public boolean checkReady()
	{
		if (this.resultSet != null)
		{
			if (!this.resultSet.confirmLeave())
				return false;

			this.resultSet.saveViewState();
		}

		return true;
	}

	public void exportFile(String folder, ItemSelectionListener listener)
	{
		this.stopped = false;
		ProgressEvent event = new ProgressEvent(this);
		ReaderDatabase rdb = ReaderDatabase.getInstance();
		int recordType = 3;

		switch (prefs.getIntSetting(STRINGS[16]))
		{
			case 1:
				recordType = 2;
			break;

			case 3:
				recordType = 4;
			break;

			case 4:
				recordType = 5;
			break;

			case 2:
			case 0:
				recordType = 3;
		}

		FileOutputStream os = null;
		try
		{
			File exportFile = new File(FileUtils.joinPath(folder, rdb.getDisplayName()));
			Object[] messageArgs = { exportFile.getAbsolutePath() };
			LogConfig.uiLogger.debug(prefs.formatMessage(STRINGS[17], messageArgs));

			if (exportFile.exists())
				if (exportFile.delete())
				{
					LogConfig.uiLogger.debug(prefs.formatMessage(STRINGS[33], messageArgs));
				}
				else if (listener != null)
				{
					LogConfig.uiLogger.debug(prefs.formatMessage(STRINGS[37], messageArgs));
					event.setMessage(prefs.formatMessage(STRINGS[28], messageArgs));
					listener.onItemAdded(event);
				}

			os = new FileOutputStream(exportFile);
			rdb.writeHeader(os);
			this.processedCount = rdb.exportCsv(os, recordType, listener);
		}
		catch (IOException e)
		{
			if (listener != null)
			{
				String[] messageArgs = { TextUtil.describeException(e) };
				event.setMessage(prefs.formatMessage(STRINGS[31], messageArgs));
				listener.onItemAdded(event);
			}

			LogConfig.appLogger.debug(e, e);
		}
		catch (Exception e)
		{
			// a copy that fails otherwise than on the file (its records, the listener) says so too, and is an error (it seemed
			// written, "0 errors")
			++this.errorCount;
			if (listener != null)
			{
				String[] messageArgs = { TextUtil.describeException(e) };
				event.setMessage(prefs.formatMessage(STRINGS[31], messageArgs));
				listener.onItemAdded(event);
			}

			LogConfig.appLogger.debug(e, e);
		}
		finally
		{
			// a file that failed is closed too, as the other exports' (deleting it freed no room)
			try
			{
				if (os != null)
					os.close();
			}
			catch (IOException e)
			{
			}
		}

		this.stopped = false;
	}

	public void exportImages(String exportFolder, ItemSelectionListener listener)
	{
		this.stopped = false;
		ProgressEvent event = new ProgressEvent(this);
		MediaObject object = null;
		int imageNumber = prefs.getInt(STRINGS[0], 0);
		int extensionNumber = prefs.getInt(STRINGS[13], 0);
		String extension = prefs.getString(STRINGS[13]+extensionNumber, null);

		if (TextUtil.isBlank(extension))
		{
			event.setMessage(prefs.getFolder(STRINGS[1]) + STRINGS[20]);
			listener.onItemAdded(event);
			return;
		}

		int numberTemplate = prefs.getInt(STRINGS[7], 0);
		String template = prefs.getString(STRINGS[7] + numberTemplate, null);

		if (TextUtil.isBlank(template))
		{
			event.setMessage(prefs.getFolder(STRINGS[2]) + STRINGS[24]);
			listener.onItemAdded(event);
			return;
		}

		try
		{
			File targetFolder = new File(FileUtils.joinPath(exportFolder, prefs.getFolder(STRINGS[32])));
			Object[] messageArgs = { targetFolder.getAbsolutePath() };
			LogConfig.uiLogger.debug(prefs.formatMessage(STRINGS[29], messageArgs));

			if (!targetFolder.exists())
			{
				targetFolder.mkdir();
			}
			else
			{
				File[] oldFiles = targetFolder.listFiles();

				if (oldFiles != null)
				{
					for (int i = 0; i < oldFiles.length; i++)
					{
						File oldFile = oldFiles[i];

						if (FileUtils.isSystemFile(oldFile))
							oldFile.delete();
					}
				}
				else
				{
					FileUtils.deleteFile(targetFolder);
					targetFolder.mkdir();
				}
			}

			for (int i = 0; i < this.imageCount; i++)
			{
				if (listener != null)
				{
					event.setProgress(i + 1);
					event.setTotal(this.imageCount);
					listener.onItemRemoved(event);
					// a Cancel stops the pictures after the one it met (nothing set the flag: all were written)
					this.stopped = event.isCancelled();
				}

				File imageFile = null;

				try
				{
					object = (MediaObject) pictureRecords.elementAt(i);
					byte[] imageData = null;

					switch (imageNumber)
					{
						case 0:
							imageData = object.getImage1Data(false);
						break;

						case 1:
							imageData = object.getImage2Data(false);
						break;

						case 2:
							imageData = object.getLargeImage1Data(false);
						break;

						case 3:
							imageData = object.getLargeImage2Data(false);
						break;
					}

					if (imageData == null)
					{
						LogConfig.uiLogger.debug(STRINGS[15] + object.getRowKeyStr());
						if (!lossyKeys.contains(object.getRowKeyStr()))
							++this.errorCount;
						continue;
					}

					String imageName = object.expandTemplate(template);

					if (TextUtil.isBlank(imageName))
					{
						LogConfig.uiLogger.debug(STRINGS[45] + template + STRINGS[26] + object.getRowKeyStr());
						if (!lossyKeys.contains(object.getRowKeyStr()))
							++this.errorCount;
						continue;
					}

					if (!prefs.isLimited() || i < 25)
					{
						ImageIO.setUseCache(false);
						ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(imageData);
						BufferedImage huge = null;

						try
						{
							huge = ImageIO.read(byteArrayInputStream);
						}
						catch (IIOException e)
						{
							e.printStackTrace();
						}

						byteArrayInputStream.close();

						if (huge == null)
						{
							LogConfig.uiLogger.debug(STRINGS[38] + object.getRowKeyStr());
							if (!lossyKeys.contains(object.getRowKeyStr()))
								++this.errorCount;
							continue;
						}

						String imagePath = FileUtils.joinPath(targetFolder.getAbsolutePath(), imageName);
						imagePath = FileUtils.ensureSuffix(imagePath, extension);
						imageFile = new File(imagePath);

						if (imageFile.exists())
							imageFile.delete();

						imageFile.createNewFile();
						imageFile.delete();
						LogConfig.appLogger.debug(STRINGS[46] + object.getRowKeyStr() + STRINGS[40] + imageFile.getName() + "");
						// JPEG takes no alpha: a picture with it (the form's pictures) is drawn on an opaque one (nothing was written),
						// white where it is clear (black)
						if (!ImageIO.write(huge, extension, imageFile))
						{
							BufferedImage opaque = new BufferedImage(huge.getWidth(), huge.getHeight(), BufferedImage.TYPE_INT_RGB);
							opaque.getGraphics().drawImage(huge, 0, 0, java.awt.Color.WHITE, null);
							ImageIO.write(opaque, extension, imageFile);
						}
						LogConfig.uiLogger.debug(STRINGS[18] + object.getRowKeyStr() + STRINGS[10] + imageFile.getName() + "");
						++this.imageType;

						if (!this.stopped)
							continue;

						break;
					}

					continue;
				}
				catch (IOException e)
				{
					if (listener != null)
					{
						String[] errorArgs = { imageFile.getAbsolutePath(), TextUtil.describeException(e) };
						event.setMessage(prefs.formatMessage(STRINGS[25], errorArgs));
						listener.onItemAdded(event);
					}

					LogConfig.uiLogger.debug(STRINGS[4] + TextUtil.describeException(e) + STRINGS[34] + object.getRowKeyStr() + STRINGS[9] + imageFile.getAbsolutePath() + "");
					LogConfig.appLogger.debug(e, e);
				}
			}
		}
		catch (Exception e)
		{
			ErrorLog.record(STRINGS[5], e);

			if (object != null)
				LogConfig.uiLogger.debug(STRINGS[23] + TextUtil.describeException(e) + STRINGS[42] + object.getRowKeyStr());
			else
				LogConfig.uiLogger.debug(STRINGS[27] + TextUtil.describeException(e) + STRINGS[44]);

			LogConfig.appLogger.debug(e, e);
		}

		this.stopped = false;
	}

	public abstract int countFor(int state);

	public BackgroundTask openView(String viewName, boolean multiple)
	{
		if (this.resultSet != null)
			this.resultSet.saveViewState();

		BackgroundTask task = this.createView(viewName, multiple);
		return task;
	}

	protected BackgroundTask openDefaultView()
	{
		this.viewContext.selectTab(26);
		String viewName = this.viewContext.lookup(26, DatabaseConnection.getBooleanLabel(true));
		BackgroundTask task = this.openView(viewName, false);
		return task;
	}

	protected abstract BackgroundTask createView(String viewName, boolean multiple);

	public void runReport()
	{
		DelayedFocusTask task = new DelayedFocusTask(this);
		task.execute();
	}

	public abstract String getPanelName();

	public abstract String getLabel();

	public abstract void refresh2();

	public void onVisibilityChanged(boolean makingVisible)
	{
		if (!makingVisible && prefs.getBoolean(STRINGS[3]))
		{
		}
	}

	public abstract void finish();

	public void reset()
	{
		this.resultSet = null;
		this.selectedIndex = -1;
	}

	public abstract void begin();

	@Override
	public int getPosition()
	{
		return this.processedCount;
	}

	@Override
	public int getImageType()
	{
		return this.imageType;
	}

	@Override
	public int getTotalCount()
	{
		return this.totalCount;
	}

	@Override
	public int getLevel()
	{
		return this.errorCount;
	}

	public void seekTo(int rowNumber)
	{
		this.resultSet.saveViewState();
		this.resultSet.setFilter(STRINGS[36] + rowNumber);
	}

	protected String[] readColumns(String[] defaultColumns)
	{
		String[] imageColumns = null;

		if (prefs.getBoolean(STRINGS[43]))
		{
			try
			{
				String input = prefs.getString(STRINGS[35], "");
				CsvReader reader = CsvReader.parse(input);
				reader.readRecord();
				imageColumns = reader.getValues();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			if (this.resultSet != null)
			{
				imageColumns = this.resultSet.fieldNames();
			}

			if (imageColumns == null)
				imageColumns = defaultColumns;
		}

		LogConfig.appLogger.debug(STRINGS[22] + imageColumns.length + STRINGS[39]);

		for (int i = 0; i < imageColumns.length; i++)
			LogConfig.appLogger.debug(STRINGS[14] + imageColumns[i]);

		return imageColumns;
	}

	protected String[] appendMarker(String[] columns)
	{
		if (columns != null)
		{
			int count = columns.length;
			columns = Arrays.copyOf(columns, count + 1);
			columns[count] = STRINGS[41];
		}

		return columns;
	}

	protected String buildImagePath(MediaObject object)
	{
		String initialFolder = prefs.getFolder(STRINGS[21]);

		if (TextUtil.isBlank(initialFolder))
			return "";

		int imageNumber = prefs.getInt(STRINGS[12], 0);
		int extensionNumber = prefs.getInt(STRINGS[19], 0);
		String extension = prefs.getString(STRINGS[13]+extensionNumber, null);

		if (TextUtil.isBlank(extension))
			return "";

		int numberTemplate = prefs.getInt(STRINGS[11], 0);
		String template = prefs.getString(STRINGS[7] + numberTemplate, null);

		if (TextUtil.isBlank(template))
			return "";

		byte[] imageData = null;

		switch (imageNumber)
		{
			case 0:
				imageData = object.getImage1Data(false);
			break;

			case 1:
				imageData = object.getImage2Data(false);
			break;

			case 2:
				imageData = object.getLargeImage1Data(false);
			break;

			case 3:
				imageData = object.getLargeImage2Data(false);
			break;
		}

		if (imageData == null)
			return "";

		String imageName = object.expandTemplate(template);

		if (TextUtil.isBlank(imageName))
			return "";

		String imagePath = initialFolder + FileUtils.ensureSuffix(imageName, extension);
		return imagePath;
	}

	/** @return a field's heading on a web page: a user field's is the name the options give it */
	private static String headingOf(String field)
	{
		return escapeMarkup(field.matches("USER\\d+") ? prefs.getString("userfield.label." + (Integer.parseInt(field.substring(4)) - 1), field)
			: prefs.getString("column." + field, prefs.getString("books.column." + field, field)));
	}

	/** The character sets of the export wizard's list, by their index; 3 is UTF-8 written with a byte order mark. */
	static final String[] CHARSETS = { "UTF-8", "UTF-16LE", "UTF-16BE", "UTF-8", "ISO-8859-1" };

	/**
	 * Writes the records of the current list, or all the records of the collection, to a file in one of the
	 * formats of the export wizard: 0 comma-separated values, 1 tab-delimited text, 2 a web page, 7 XML.
	 * The fields, the line of names, the character set and the text and page options are those the wizard
	 * left in the settings. Reports each record to the listener, and a failure as the end.
	 * @param path the file to write
	 * @param format the format
	 * @param all true for every record of the collection, false for the current list
	 * @param listener told of the progress
	 */
	public void addEntry(String path, int format, boolean all, ItemSelectionListener listener)
	{
		ProgressEvent event = new ProgressEvent(this);
		processedCount = errorCount = totalCount = imageType = 0;
		lossyKeys.clear();
		allRecords = all;
		ReaderDatabase database = getSettings();
		FileOutputStream out = null;
		try
		{
			String[] fields = getExportFields(database);
			Vector keys = all ? null : getListKeys();
			// a web page shows the values as the views do; the other formats keep the stored values, to be read back
			Vector rows = readRows(database, fields, keys, format != 0 && format != 1 && format != 7);
			totalCount = rows.size();
			// the character set chosen for text (a web page or XML offers none: they are written in Unicode)
			int encoding = format == 0 || format == 1 ? prefs.getInt("export.encoding", 0) : 0;
			out = new FileOutputStream(path);
			if (encoding == 3)
				out.write(new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF });
			else if (encoding == 1)
				out.write(new byte[] { (byte) 0xFF, (byte) 0xFE });
			else if (encoding == 2)
				out.write(new byte[] { (byte) 0xFE, (byte) 0xFF });
			Charset charset = Charset.forName(CHARSETS[encoding]);
			if (format == 0 || format == 1)
			{
				// the text options page's choices where the fields page said to choose them, else commas (tabs), double quotes and
				// Windows line ends (an earlier export's choices were kept; the tab text's delimiter chosen was not taken)
				boolean chosen = prefs.getBoolean("export.options", false);
				char delimiter = chosen ? ",;\t".charAt(prefs.getInt("export.delimiter", 0)) : format == 1 ? '\t' : ',';
				Writer text = new OutputStreamWriter(out, charset);
				CsvWriter writer = new CsvWriter(text, delimiter);
				int quote = chosen ? prefs.getInt("export.quote", 0) : 0;
				writer.setUseTextQualifier(quote != 2);
				writer.setTextQualifier(quote == 1 ? '\'' : '"');
				// a record ends in one character; Windows line ends add the \n after its \r
				int lineEnd = chosen ? prefs.getInt("export.lineend.index", 0) : 0;
				writer.setRecordDelimiter(lineEnd == 1 ? '\n' : '\r');
				String after = lineEnd == 0 ? "\n" : "";
				if (prefs.getBoolean("export.header", true))
				{
					writer.writeRecord(fields);
					text.write(after);
				}
				for (int i = 0; i < rows.size() && !event.isCancelled(); i++)
				{
					String[] row = (String[]) rows.elementAt(i);
					// javacsv quotes a value holding the record's end character only: one with another line break is quoted too, and,
					// with no quotes chosen, one the import reads otherwise bare: holding the delimiter (read as two fields), starting
					// with a quote (read as quoted, the rest lost) or with spaces at either end (trimmed)
					String bare = quote == 2 ? "(?s)[\"\\s].*|.*\\s|.*[\r\n" + delimiter + "].*" : "(?s).*[\r\n].*";
					writer.setForceQualifier(Arrays.stream(row).anyMatch(value -> value != null && value.matches(bare)));
					// a value's spaces at either end are kept, quoted (javacsv trimmed them)
					writer.writeRecord(row, true);
					text.write(after);
					// a value the character set cannot hold is written as "?": its record is one with errors (none was counted)
					if (Arrays.stream(row).anyMatch(value -> value != null && !charset.newEncoder().canEncode(value)))
					{
						LogConfig.uiLogger.debug("Written with \"?\" for what " + charset.name() + " cannot hold: " + Arrays.toString(row));
						// once a record: the pictures written next count it no more (it was counted twice)
						lossyKeys.add(rowKeys.elementAt(i));
						++this.errorCount;
					}
					reportRecord(event, listener);
				}
				// a write that fails fails the export (javacsv's close keeps the failure of the last text to itself: a full disk
				// left an empty file, "0 errors")
				text.flush();
				writer.close();
			}
			else
			{
				Writer writer = new OutputStreamWriter(out, charset);
				String title = escapeMarkup(prefs.getString("export.page.name", ""));
				StringBuffer records = new StringBuffer();
				boolean table = format == 2 && prefs.getInt("export.page.layout", 0) == 0;
				if (table && prefs.getBoolean("export.header", true))
				{
					records.append("<tr>");
					for (int f = 0; f < fields.length; f++)
						records.append("<th>").append(headingOf(fields[f])).append("</th>");
					records.append("</tr>\n");
				}
				for (int i = 0; i < rows.size() && !event.isCancelled(); i++)
				{
					String[] values = (String[]) rows.elementAt(i);
					records.append(format == 7 ? "  <record>\n" : table ? "<tr>" : "<div class=\"record\">\n");
					for (int f = 0; f < fields.length; f++)
					{
						String value = escapeMarkup(values[f]);
						// a value's line breaks are the page's too, as the views show them (the page folded them into spaces)
						if (format != 7)
							value = value.replace("\n", "<br>");
						if (format == 7)
							records.append("    <").append(fields[f]).append('>').append(value).append("</").append(fields[f]).append(">\n");
						else if (table)
							records.append("<td>").append(value).append("</td>");
						else if (value.length() > 0)
							records.append("<p><b>").append(headingOf(fields[f])).append(":</b> ").append(value).append("</p>\n");
					}
					records.append(format == 7 ? "  </record>\n" : table ? "</tr>\n" : "</div>\n");
					reportRecord(event, listener);
				}
				String page = readTemplate(format == 7 ? "collection.xml" : table ? "table.html" : "list.html");
				page = page.replace("$SIZE$", prefs.getString("export.page.size." + prefs.getInt("export.page.size", 0), "small"));
				page = page.replace("$STYLE$", prefs.getString("export.page.style." + prefs.getInt("export.page.colors", 0), ""));
				// the records last: a value that holds "$SIZE$" is written as it is (it became the page's text size)
				page = page.replace("$CHARSET$", charset.name()).replace("$TITLE$", title).replace("$RECORDS$", records.toString());
				writer.write(page);
				writer.close();
			}
		}
		catch (Exception e)
		{
			++this.errorCount;
			LogConfig.appLogger.debug(e, e);
			if (listener != null)
			{
				event.setMessage(prefs.formatMessage("export.failed", new Object[] { path, TextUtil.describeException(e) }));
				listener.onItemAdded(event);
			}
		}
		finally
		{
			// a file that failed is closed too, so that deleting it frees its room (it stayed open until the collector ran)
			try
			{
				if (out != null)
					out.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	/**
	 * Writes what the export wizard asks of a folder: 3 a copy of the collection, 8 the pictures of the records.
	 * @param folder the folder that takes the export
	 * @param format what is written
	 * @param listener told of the progress
	 */
	public void addEntryPlain(String folder, int format, ItemSelectionListener listener)
	{
		if (format == 8)
		{
			// the records the export wrote: all of the collection's, or those the list shows (a tree's group; all it found were)
			if (allRecords)
				pictureRecords = getSettings().getAllItems();
			else
			{
				pictureRecords = new Vector();
				int[] rows = this.resultSet.shownIndices();
				for (int i = 0; i < rows.length; i++)
					pictureRecords.addElement(this.resultSet.itemAt(rows[i]));
			}
			this.imageCount = pictureRecords.size();
			exportImages(folder, listener);
		}
		else
		{
			// the counts are this copy's (the errors of an export before were shown)
			processedCount = errorCount = totalCount = imageType = 0;
			exportFile(folder, listener);
		}
	}

	/** @return the fields the wizard chose, else every field of the collection but the pictures */
	protected String[] getExportFields(ReaderDatabase database)
	{
		String chosen = prefs.getString("export.fields", "");
		if (prefs.getBoolean("export.fields.list", false) && !TextUtil.isBlank(chosen))
			return chosen.split(",");
		String[] names = database.getFieldNames(true);
		Vector fields = new Vector();
		for (int i = 0; i < names.length; i++)
			if (!names[i].endsWith("IMAGE1") && !names[i].endsWith("IMAGE2"))
				fields.addElement(names[i]);
		return (String[]) fields.toArray(new String[fields.size()]);
	}

	/** @return the keys of the records in the current list, in the order it shows them */
	protected Vector getListKeys()
	{
		Vector keys = new Vector();
		int[] rows = this.resultSet.shownIndices();
		for (int i = 0; i < rows.length; i++)
			keys.addElement(this.resultSet.itemAt(rows[i]).getRowKeyStr());
		return keys;
	}

	/** Reads the values of the fields of the records with the keys, or of every record where keys is null. */
	protected Vector readRows(ReaderDatabase database, String[] fields, Vector keys, boolean shown) throws Exception
	{
		Vector rows = new Vector();
		String select = "SELECT " + String.join(", ", fields) + ", ROWKEY FROM " + database.getTableName();
		rowKeys.removeAllElements();
		Statement statement = database.createStatement();
		int count = keys == null ? 1 : keys.size();
		for (int k = 0; k < count; k++)
		{
			ResultSet results = statement.executeQuery(keys == null ? select + " ORDER BY ROWKEY" : select + " WHERE ROWKEY = " + keys.elementAt(k));
			while (results.next())
			{
				String[] values = new String[fields.length];
				for (int f = 0; f < fields.length; f++)
				{
					// a money value as its number (the database's text of a double is 19.99E0)
					values[f] = results.getObject(f + 1) instanceof Double ? results.getObject(f + 1).toString() : results.getString(f + 1);
					if (values[f] == null)
						values[f] = "";
					// a list column holds the id of an entry: the entry's text is written, none for no entry (-1)
					String entry = database.getEntryText(fields[f], values[f]);
					if (entry != null)
						values[f] = entry;
					else if (shown)
						values[f] = database.getShownText(fields[f], results.getObject(f + 1));
				}
				rows.addElement(values);
				rowKeys.addElement(results.getString(fields.length + 1));
			}
			results.close();
		}
		statement.close();
		return rows;
	}

	/** Counts a record written and tells the listener. */
	private void reportRecord(ProgressEvent event, ItemSelectionListener listener)
	{
		++this.processedCount;
		if (listener != null)
		{
			event.setProgress(this.processedCount);
			event.setTotal(this.totalCount);
			listener.onItemRemoved(event);
		}
	}

	/** @return a template of the export among the resources */
	static String readTemplate(String name) throws IOException
	{
		InputStream in = ImageExportPanel.class.getResourceAsStream("/com/cynedor/resources/export/" + name);
		String text = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return text;
	}

	/** @return the text with the characters that mean markup in HTML and XML written as entities, and the control characters
	 * they cannot hold left out (the XML file was not well-formed), a vertical tab or form feed as the line break it stands for */
	static String escapeMarkup(String text)
	{
		if (text == null)
			return "";
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;")
				.replaceAll("[\\x0B\\x0C]", "\n").replaceAll("[\\x00-\\x08\\x0E-\\x1F\\uFFFE\\uFFFF]", "");
	}

	protected String escapeText(String text)
	{
		if (TextUtil.isBlank(text))
			return text;

		text = text.replace(STRINGS[6], STRINGS[8]);
		text = text.replace("\r", STRINGS[30]);
		text = text.replace("\n", STRINGS[30]);
		return text;
	}
}
