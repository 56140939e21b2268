package com.cynedor.ui;

import com.csvreader.CsvReader;
import com.cynedor.dialogs.LookupModel;
import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Runs the import of the import wizard: reads the records of the file and, by the mode chosen,
 * adds them as new records (1), updates the records the collection holds and adds the others (2),
 * updates only those (3), or empties the collection and adds them with their keys (4).
 * Fields of the file that the collection does not have are left out.
 */
class ConvertTask extends BackgroundTask {

	final ProgressPanel owner;

	ConvertTask(ProgressPanel owner) {
		this.owner = owner;
	}

	@Override
	public Object construct() {
		FormatWizard wizard = owner.owner;
		ObservableSettings state = owner.getState();
		ItemSelectionListener listener = (ItemSelectionListener) getListener();
		ProgressEvent event = new ProgressEvent(this);
		ReaderDatabase database = wizard.database;
		String table = database.getTableName();
		int mode = ((Integer) state.getValue("import")).intValue();
		int records = 0;
		java.sql.Connection connection = null;
		CsvReader reader = null;
		PreparedStatement update = null;
		Statement statement = null;
		try {
			String[][] names = new String[1][];
			reader = wizard.openReader(names);
			List columns = Arrays.asList(database.getFieldNames(true));
			int key = -1;
			Vector fields = new Vector();
			Vector indexes = new Vector();
			for (int i = 0; i < names[0].length; i++) {
				if (names[0][i].equals("ROWKEY"))
					key = key == -1 ? i : key;
				// a field named twice is taken from its first column ("TITLE" and "Title": the import failed on the column twice),
				// the number too, as the mode page counts it (the last changed the record it named)
				else if (columns.contains(names[0][i]) && !fields.contains(names[0][i])) {
					fields.addElement(names[0][i]);
					indexes.addElement(new Integer(i));
				}
			}
			// a file whose first line names no field, as an export written without the names, adds no empty records (its first
			// record was taken for the names, the others added empty, and the import said it was complete)
			if (fields.isEmpty() && key == -1)
				throw new Exception("The first line of the file names none of the collection's fields.");
			// a file naming no field but the number sets none of a record held (the statement named none: the import failed)
			String list = fields.isEmpty() ? "ROWKEY = ROWKEY" : String.join(" = ?, ", fields) + " = ?";
			update = database.prepareStatement("UPDATE " + table + " SET " + list + " WHERE ROWKEY = ?");
			statement = database.createStatement();
			// the sizes of the text columns: a longer value is cut to its column, as the form takes it (the whole import failed)
			java.sql.ResultSetMetaData shape = statement.executeQuery("SELECT * FROM " + table + " WHERE 1 = 0").getMetaData();
			java.util.Map sizes = new java.util.HashMap();
			java.util.Map types = new java.util.HashMap();
			for (int c = 1; c <= shape.getColumnCount(); c++) {
				if (shape.getColumnType(c) == java.sql.Types.VARCHAR)
					sizes.put(shape.getColumnName(c), new Integer(shape.getPrecision(c)));
				types.put(shape.getColumnName(c), new Integer(shape.getColumnType(c)));
			}
			// one transaction: a record that fails leaves the collection as it was (mode 4 had emptied it)
			connection = statement.getConnection();
			connection.setAutoCommit(false);
			// emptied first, a record of no number takes one after the file's highest and the database's last (the database's gave
			// it one that a later record named: the import failed; a deleted record's went to another, which another program
			// still showing the deleted one then changed or lent)
			long next = 0;
			if (mode == 4) {
				// each record goes with its parts and loans, whose keys the records added take again
				ResultSet rows = statement.executeQuery("SELECT ROWKEY FROM " + table);
				Vector keys = new Vector();
				while (rows.next())
					keys.addElement(new Long(rows.getLong(1)));
				rows.close();
				for (int i = 0; i < keys.size(); i++)
					database.deleteById(((Long) keys.elementAt(i)).longValue());
				// the database gives no number twice: the one it gives next is past every record it held
				statement.executeUpdate("INSERT INTO " + table + " (TITLE) VALUES ('')", Statement.RETURN_GENERATED_KEYS);
				rows = statement.getGeneratedKeys();
				rows.next();
				next = rows.getLong(1) - 1;
				rows.close();
				statement.executeUpdate("DELETE FROM " + table + " WHERE ROWKEY = " + (next + 1));
			}
			// the records held before the import: one it adds takes a number of the database's, which a later row may name
			// (that row updated the record just added, in place of adding its own)
			java.util.Set heldKeys = new java.util.HashSet();
			ResultSet rows = statement.executeQuery("SELECT ROWKEY FROM " + table);
			while (rows.next())
				heldKeys.add(new Long(rows.getLong(1)));
			rows.close();
			if (mode == 4 && key != -1) {
				CsvReader numbers = wizard.openReader(new String[1][]);
				while (numbers.readRecord())
					if (FormatWizard.isKey(numbers.get(key).trim()))
						next = Math.max(next, Long.parseLong(numbers.get(key).trim()));
				numbers.close();
			}
			while (reader.readRecord() && !isCancelled()) {
				String keyValue = key == -1 ? "" : reader.get(key).trim();
				// a key that is no whole number (or past the key column's highest) is none: the record is added, as the mode page counted it (the import failed)
				if (!FormatWizard.isKey(keyValue))
					keyValue = mode == 4 && next > 0 ? String.valueOf(++next) : "";
				boolean held = keyValue.length() > 0 && mode != 1 && heldKeys.contains(new Long(Long.parseLong(keyValue)));
				if (held || mode != 3) {
					// a new record names only the cells that hold a value: the others take the columns' defaults (an empty
					// status was stored as none, and Statistics counted the copy under no status)
					Vector named = new Vector();
					Vector given = new Vector();
					for (int f = 0; f < indexes.size(); f++) {
						String value = reader.get(((Integer) indexes.elementAt(f)).intValue());
						// a list column takes the id of the entry of that text, added where new (-1: none)
						LookupModel entries = database.getListOf((String) fields.elementAt(f));
						// (the file's name, not a record's: not the entry renamed from it that keyFor gives a record shown before)
						if (entries != null && value.length() > 0 && !value.equals("-1")) {
							entries.readAgain(value.trim());
							value = String.valueOf(entries.addItem(value.trim()));
						// a cell of spaces only is none, as an empty one (a number's, date's or yes/no's failed the whole import)
						} else if (value.trim().length() == 0)
							value = "";
						else if (sizes.containsKey(fields.elementAt(f)) && value.length() > ((Integer) sizes.get(fields.elementAt(f))).intValue())
							value = TextUtil.cut(value, ((Integer) sizes.get(fields.elementAt(f))).intValue());
						else
							value = stored(value.trim(), ((Integer) types.get(fields.elementAt(f))).intValue(),
									database.isRunningTime((String) fields.elementAt(f)));
						if (held || value.length() > 0) {
							named.addElement(fields.elementAt(f));
							given.addElement(value);
						}
					}
					if (!held && mode == 4 && keyValue.length() > 0)
						named.addElement("ROWKEY");
					PreparedStatement command = held ? update : database.prepareStatement("INSERT INTO " + table + (named.isEmpty()
						? " DEFAULT VALUES" : " (" + String.join(", ", named) + ") VALUES (" + String.join(", ", java.util.Collections.nCopies(named.size(), "?")) + ")"));
					if (held || named.contains("ROWKEY"))
						given.addElement(keyValue);
					for (int g = 0; g < given.size(); g++) {
						String value = (String) given.elementAt(g);
						if (value.length() == 0)
							command.setNull(g + 1, java.sql.Types.VARCHAR);
						else
							command.setString(g + 1, value);
					}
					command.executeUpdate();
					// emptied first, a record the file names twice is one record, the last row's (the second insert failed)
					if (!held && mode == 4 && keyValue.length() > 0)
						heldKeys.add(new Long(Long.parseLong(keyValue)));
					// a record held takes the date of the change, as a batch update's does (it kept its old one)
					if (held)
						database.markUpdated(Long.parseLong(keyValue));
					else
						command.close();
				}
				records++;
				event.setProgress(records);
				event.setTotal(wizard.itemCount);
				if (listener != null)
					listener.onItemRemoved(event);
			}
			reader.close();
			statement.close();
			update.close();
			// a stopped import leaves the collection as it was, as a failed one does
			if (isCancelled()) {
				connection.rollback();
				database.load();
			}
			connection.setAutoCommit(true);
		} catch (Exception e) {
			LogConfig.appLogger.debug(e, e);
			try {
				if (connection != null) {
					connection.rollback();
					connection.setAutoCommit(true);
					// the lists drop the entries the import added
					database.load();
				}
			} catch (java.sql.SQLException ex) {
				LogConfig.appLogger.debug(ex, ex);
			}
			if (reader != null)
				reader.close();
			try {
				if (statement != null)
					statement.close();
				if (update != null)
					update.close();
			} catch (java.sql.SQLException ex) {
				LogConfig.appLogger.debug(ex, ex);
			}
			wizard.failed = true;
			event.setError(e);
			event.setMessage(Settings2.getInstance().format("import.failed", TextUtil.describeException(e)));
			if (listener != null)
				listener.onItemAdded(event);
		}
		return new Integer(records);
	}

	/** Goes on to the wizard's summary. */
	@Override
	public void finished() {
		ProgressPanel.setComplete(owner, true);
		owner.getState().setValue("done.ok", Boolean.valueOf(!owner.owner.failed && !isCancelled()));
		owner.getState().setValue("done", Boolean.TRUE);
		FormatWizard.wizardOf(owner.owner).getNavigator().goToPage("summary");
	}

	/**
	 * @return a date, amount, time, count or yes/no as the database reads it, read as the form reads it where the database
	 *         reads it not (a spreadsheet's 13.02.2021, 19,99, 1:45:00, 1.234 or Yes failed the whole import); other text as
	 *         it stands
	 */
	private static String stored(String value, int type, boolean runningTime) {
		try {
			if ((type == java.sql.Types.DATE || type == java.sql.Types.TIMESTAMP) && !value.matches("\\d{4}-\\d\\d-\\d\\d( \\d\\d:\\d\\d:\\d\\d(\\.\\d+)?)?")
					&& TextUtil.parseDate(value) != null)
				return new java.sql.Date(TextUtil.parseDate(value).getTime()).toString();
			if (type == java.sql.Types.DOUBLE)
				return TextUtil.parseAmount(value).toString();
			// (a running time's column only: a count or year so written was stored as seconds, unsaid)
			if (runningTime && value.matches("(?U)\\d+( *: *\\d+)+"))
				return String.valueOf(new com.cynedor.util.PathResolver(value).getTotal());
			// a count with the language's grouping marks, whole (the database read German 1.234 as 1, unsaid)
			if (type == java.sql.Types.INTEGER && !value.matches("-?\\d+"))
				return String.valueOf(TextUtil.parseCount(value));
			if (type == java.sql.Types.BOOLEAN && value.matches("(?i)yes|no"))
				return String.valueOf(value.equalsIgnoreCase("yes"));
		} catch (java.text.ParseException e) {
			// no amount: the database says so; no count fails here (the database cut 1.5 to 1, unsaid)
			if (type == java.sql.Types.INTEGER)
				throw new IllegalArgumentException("\"" + value + "\" is not a whole number.");
		}
		return value;
	}
}
