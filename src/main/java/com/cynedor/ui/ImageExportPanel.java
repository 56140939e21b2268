package com.cynedor.ui;

import com.csvreader.CsvReader;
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
import java.util.Arrays;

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
	protected String message;
	protected boolean running;
	protected boolean stopped;
	private static final String[] STRINGS;

	static
	{
		String[] decoded = new String[47];
		int count = decodeBlock("", '\u000e', 31, decoded, 0);
		decodeBlock("", '\u0011', 20, decoded, count);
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
			if (!this.resultSet.isReady())
				return false;

			this.resultSet.prepare();
		}

		return true;
	}

	public void exportFile(String folder, ItemSelectionListener listener)
	{
		this.stopped = false;
		ProgressEvent event = new ProgressEvent(this);
		ReaderDatabase rdb = AppContext.currentDatabase();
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

			FileOutputStream os = new FileOutputStream(exportFile);
			rdb.writeHeader(os);
			this.processedCount = rdb.exportCsv(os, recordType, listener);
			os.close();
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
			LogConfig.appLogger.debug(e, e);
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
				++this.processedCount;

				if (listener != null)
				{
					event.setProgress(i + 1);
					event.setTotal(this.imageCount);
					listener.onItemRemoved(event);
				}

				File imageFile = null;

				try
				{
					object = this.resultSet.getRecord(i);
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
						++this.errorCount;
						continue;
					}

					String imageName = object.getImageName(numberTemplate);

					if (TextUtil.isBlank(imageName))
					{
						LogConfig.uiLogger.debug(STRINGS[45] + template + STRINGS[26] + object.getRowKeyStr());
						++this.errorCount;
						continue;
					}

					if (prefs.isLimited() || i < 25)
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
						ImageIO.write(huge, extension, imageFile);
						LogConfig.uiLogger.debug(STRINGS[18] + object.getRowKeyStr() + STRINGS[10] + imageFile.getName() + "");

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
			this.resultSet.flush();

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
		this.resultSet.prepare();
		this.resultSet.setStatus(STRINGS[36] + rowNumber);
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
				imageColumns = this.resultSet.getColumns();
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

		String imageName = object.getImageName(numberTemplate);

		if (TextUtil.isBlank(imageName))
			return "";

		String imagePath = initialFolder + FileUtils.ensureSuffix(imageName, extension);
		return imagePath;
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
