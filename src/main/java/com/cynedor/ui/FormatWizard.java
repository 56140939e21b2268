package com.cynedor.ui;

import com.csvreader.CsvReader;
import com.cynedor.f.wizard.PageView;
import com.cynedor.ui2.EscapeDialog;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ProgressPanel2;
import com.cynedor.util.FileUtils;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

/**
 * The import wizard: reads a file of records, as the export wizard writes them, into the collection.
 * Pages: the file and its character set, what happens to the records, the run, the summary.
 */
public class FormatWizard extends EscapeDialog {

	/** Progress of the import, shown by the run page. */
	protected ProgressPanel2 progressBar;
	/** The collection the records go to. */
	protected ReaderDatabase database;
	/** Records in the file, and those of them the collection holds already. */
	protected int itemCount;
	protected int updatableCount;
	protected int replaceableCount;
	/** Set where the import failed. */
	protected boolean failed;
	protected FileFormatPanel filePage;
	protected ImportModePanel modePage;
	protected ProgressPanel runPage;
	protected ImportSummaryPage summaryPage;

	/**
	 * @param frame the window of the collection
	 * @param format 0 comma-separated values, 1 tab-delimited text, 2 a text file of tab-delimited lines
	 */
	public FormatWizard(MainFrame frame, int format) {
		super(frame, Settings2.getInstance().getText("import.title"), true);
		restoreSize(settings.getDimension("import.bounds", new Dimension(550, 450)));
		database = ReaderDatabase.getInstance();
		controller = new PageView(this, "import.art");
		filePage = new FileFormatPanel(this);
		controller.addPage("file", filePage);
		modePage = new ImportModePanel(this);
		controller.addPage("mode", modePage);
		runPage = new ProgressPanel(this);
		controller.addPage("run", runPage);
		summaryPage = new ImportSummaryPage(this);
		controller.addPage("summary", summaryPage);
		controller.getController().setValue("format", new Integer(format));
		controller.getController().setValue("collection", database.getDisplayName());
		filePage.refreshPathText();
		controller.refresh();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", controller);
	}

	/** @return whether a key of the file is one the key column holds: a whole number up to its highest */
	static boolean isKey(String value) {
		return value.matches("[0-9]{1,10}") && Long.parseLong(value) <= Integer.MAX_VALUE;
	}

	/**
	 * Counts the records of the file, and those the collection holds already by their key.
	 * @return the number of records in the file
	 */
	int count() {
		itemCount = updatableCount = replaceableCount = 0;
		try {
			String[][] fields = new String[1][];
			CsvReader reader = openReader(fields);
			int key = Arrays.asList(fields[0]).indexOf("ROWKEY");
			Statement statement = database.createStatement();
			// a record the file names twice is one record (each row counted)
			java.util.HashSet keys = new java.util.HashSet();
			while (reader.readRecord()) {
				itemCount++;
				if (key != -1 && isKey(reader.get(key).trim()) && keys.add(Long.valueOf(reader.get(key).trim()))) {
					ResultSet results = statement.executeQuery("SELECT COUNT(*) FROM " + database.getTableName() + " WHERE ROWKEY = "
							+ Long.parseLong(reader.get(key).trim()));
					results.next();
					if (results.getInt(1) > 0)
						updatableCount++;
					results.close();
				}
			}
			statement.close();
			reader.close();
		} catch (Exception e) {
			LogConfig.appLogger.debug(e, e);
		}
		replaceableCount = updatableCount;
		return itemCount;
	}

	/**
	 * Opens the file the wizard imports and reads its first line, the names of the fields.
	 * @param fields takes the names of the fields as its first element
	 * @return the reader, at the first record
	 */
	CsvReader openReader(String[][] fields) throws IOException {
		String path = (String) controller.getController().getValue("path");
		int format = ((Integer) controller.getController().getValue("format")).intValue();
		Integer encoding = (Integer) controller.getController().getValue("import.encoding");
		String charset = ImageExportPanel.CHARSETS[encoding == null ? 0 : encoding.intValue()];
		// a file of no byte order mark that is not UTF-8 is in the system's own set, as a spreadsheet saves its CSV
		// (read as UTF-8, its letters were stored as replacement marks)
		// and in Western, the export's other set, where the system's own does not read it either (a system whose own set
		// is UTF-8 read the export's Western file as UTF-8 again: its accents were stored as replacement marks), as Windows
		// writes it (a spreadsheet's curly quotes, dashes and euro signs were control characters in ISO-8859-1)
		if ((encoding == null || encoding.intValue() == 0) && !reads(path, StandardCharsets.UTF_8))
			charset = reads(path, Charset.defaultCharset()) ? Charset.defaultCharset().name() : "windows-1252";
		// the delimiter whose first line names more of the collection's fields (the export's tab-delimited text may
		// have any name, its CSV commas, semicolons or tabs); a tie goes by the name: a .txt, as the export names tab text
		char delimiter = format == 0 && !path.toLowerCase().endsWith(".txt") ? ',' : '\t';
		for (char other : ",;\t".toCharArray())
			if (countFields(path, other, charset) > countFields(path, delimiter, charset))
				delimiter = other;
		CsvReader reader = new CsvReader(openText(path, charset), delimiter) {
			// a row of delimiters only, as a spreadsheet writes after its last line, is no record (it was added empty, and
			// in books the whole import failed)
			public boolean readRecord() throws IOException {
				while (super.readRecord())
					if (String.join("", getValues()).trim().length() > 0)
						return true;
				return false;
			}
		};
		// a value may pass the reader's 100,000 characters: the folder copy writes a picture of 64 KB as hex
		reader.setSafetySwitch(false);
		reader.readHeaders();
		fields[0] = reader.getHeaders();
		// a name is a column's whatever its case, as SQL reads it (a spreadsheet's "Title" named no field: the import failed)
		for (int i = 0; i < fields[0].length; i++)
			fields[0][i] = fields[0][i].trim().toUpperCase(java.util.Locale.ENGLISH);
		return reader;
	}

	/** @return whether the bytes of a file are text in a character set */
	private static boolean reads(String path, Charset charset) throws IOException {
		try {
			charset.newDecoder().decode(ByteBuffer.wrap(FileUtils.readBytes(path)));
			return true;
		} catch (CharacterCodingException e) {
			return false;
		}
	}

	/** @return the text of a file past the byte order mark it may begin with (a quoted first name was read with it) */
	private static Reader openText(String path, String charset) throws IOException {
		PushbackReader text = new PushbackReader(new InputStreamReader(new FileInputStream(path), charset));
		int first = text.read();
		if (first != '\uFEFF' && first != -1)
			text.unread(first);
		return text;
	}

	/**
	 * @return how many names of a file's first line, read with a delimiter, are fields of the collection, twice, and one more
	 *         where each record splits into as many values (a title holding a comma, in a file of one field written with
	 *         tabs or semicolons, was read with commas and cut at it)
	 */
	private int countFields(String path, char delimiter, String charset) throws IOException {
		CsvReader header = new CsvReader(openText(path, charset), delimiter);
		header.readHeaders();
		java.util.List columns = Arrays.asList(database.getFieldNames(true));
		int count = 0;
		for (String name : header.getHeaders())
			if (columns.contains(name.trim().toUpperCase(java.util.Locale.ENGLISH)))
				count++;
		header.setSafetySwitch(false);
		boolean even = true;
		while (even && header.readRecord())
			even = header.getColumnCount() == header.getHeaderCount();
		header.close();
		return 2 * count + (even ? 1 : 0);
	}

	/** @return the records of the file that the collection holds already */
	int getUpdatableCount() {
		return updatableCount;
	}

	/** @return the records of the file whose records in the collection an update replaces */
	int getReplaceableCount() {
		return replaceableCount;
	}

	/** @return whether the import changed the collection: the views then load it again */
	public boolean isModified() {
		return Boolean.TRUE.equals(controller.getController().getValue("done.ok"));
	}

	/** @return whether the import may be stopped */
	boolean isCancelAllowed() {
		return true;
	}

	/** @return the settings */
	static Settings2 getSettings() {
		return settings;
	}

	/** @return the dialog of a page */
	static FormatWizard getDialog(FormatWizard wizard) {
		return wizard;
	}

	/** @return the pages of the dialog */
	static PageView wizardOf(FormatWizard wizard) {
		return wizard.controller;
	}

	/** @return whether the import failed */
	static boolean isFailed(FormatWizard wizard) {
		return wizard.failed;
	}
}
