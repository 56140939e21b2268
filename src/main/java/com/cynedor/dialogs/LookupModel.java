package com.cynedor.dialogs;

import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;
import com.cynedor.util.LogConfig;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * Abstract base class for all models that are backed by database tables.
 * Contains common methods for filtering and matching. LookupModel defines the
 * abstract methods which populate and maintain the models.
 */

public abstract class LookupModel {
	/**
	 * The database settings
	 */
	protected static DatabaseConnection database;
	/**
	 * The SQL resources
	 */
	protected static DatabaseConnection resources;

	// the model's name and the id and label columns, decoded at class load
	private static final String[] columnNames;

	static {
		String[] decoded = new String[3];
		int count = 0;
		String packed = "-C(D@D`,\u00063E,[LI\u0008-C(D@D`,";
		int packedLength = "-C(D@D`,\u00063E,[LI\u0008-C(D@D`,".length();
		int chunkLength = 8;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
			int i = 0;
			do {
				int key;
				switch (i % 7) {
				case 0:
					key = 61;
					break;
				case 1:
					key = 86;
					break;
				case 2:
					key = 39;
					break;
				case 3:
					key = 76;
					break;
				case 4:
					key = 85;
					break;
				case 5:
					key = 76;
					break;
				default:
					key = 121;
					break;
				}
				chars[i] = (char) (chars[i] ^ (92 ^ key));
				i++;
			} while (i < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			break;
		}
		columnNames = decoded;
	}

	/**
	 * Whether to include a blank label
	 */
	protected boolean includeBlank;
	/**
	 * Whether the items in this model are sorted by alphabetical order
	 */
	protected boolean sorted;

	/**
	 * Whether findItem falls back to a label that contains the searched text
	 * when there is no exact match; off by default.
	 */
	protected boolean substringMatch;

	/**
	 * Instantiate a lookup model that includes a blank item and sorts its
	 * items
	 */
	public LookupModel() {
		database = resources;
		includeBlank = true;
		sorted = true;
		substringMatch = false;
	}

	/**
	 * Whether to include a blank label
	 */
	public void setIncludeBlank(boolean includeBlank) {
		this.includeBlank = includeBlank;
	}

	/**
	 * Whether to items in this model are sorted alphabetically
	 */
	public void setSorted(boolean sorted) {
		this.sorted = sorted;
	}

	/**
	 * set whether findItem falls back to matching any substring.
	 */
	public void setSubstringMatch(boolean substringMatch) {
		this.substringMatch = substringMatch;
	}

	// methods to be implemented by subclasses
	/**
	 * Load the model from the database (or some other backing store)
	 */
	public abstract void load();

	/**
	 * Return an array of names that match a given str.
	 */
	public abstract String[] findMatches(String str);

	/**
	 * Find the lookup items which match a given string; used for search (type
	 * ahead) lookups. The ids of the matching items are returned as strings,
	 * or null when nothing matches. Matching ignores case.
	 * <ul>
	 * <li>Without markers, items whose labels contain the string anywhere
	 * match.</li>
	 * <li>A marker at the start restricts the match to labels that end with
	 * the rest of the string.</li>
	 * <li>A marker at the end restricts the match to labels that start with
	 * the rest of the string.</li>
	 * </ul>
	 */
	public static String[] filterMatches(String item, Vector items) {
		if (items==null) {
			return null;
		}
		boolean anywhere = true;
		boolean beginOnly = false;
		boolean endOnly = false;
		String filtered = item.toLowerCase();
		if (filtered.equals("*")) {
			filtered = "";
		}
		if (filtered.equals("%")) {
			filtered = "";
		}
		// first strip off leading and trailing escapes
		if (filtered.startsWith("\"") && filtered.endsWith("\"")) {
			filtered = filtered.substring(1, filtered.length() - 1);
		}
		if (filtered.startsWith("'") && filtered.endsWith("'")) {
			filtered = filtered.substring(1, filtered.length() - 1);
		}
		if (filtered.startsWith("*")) {
			filtered = filtered.substring(1);
			anywhere = false;
			endOnly = true;
		}
		if (filtered.startsWith("%")) {
			filtered = filtered.substring(1);
			anywhere = false;
			endOnly = true;
		}
		if (filtered.endsWith("*")) {
			filtered = filtered.substring(0, filtered.length() - 1);
			anywhere = false;
			beginOnly = true;
		}
		if (filtered.endsWith("%")) {
			filtered = filtered.substring(0, filtered.length() - 1);
			anywhere = false;
			beginOnly = true;
		}
		Vector matches = new Vector();
		int len = items.size();
		for (int i = 0; i < len; i++) {
			LookupItem lookup = (LookupItem) items.elementAt(i);
			if (anywhere == true) {
				if (lookup.getLabel().toLowerCase().indexOf(filtered) != -1) {
					matches.addElement(lookup.getIdText());
				}
				continue;
			}
			if (beginOnly == true) {
				if (lookup.getLabel().toLowerCase().startsWith(filtered)) {
					matches.addElement(lookup.getIdText());
				}
				continue;
			}
			if (endOnly == true) {
				if (lookup.getLabel().toLowerCase().endsWith(filtered)) {
					matches.addElement(lookup.getIdText());
					continue;
				}
			}
		}
		String[] outMatches=null;
		int size = matches.size();
		if (size > 0) {
			outMatches=new String[size];
			outMatches = (String[]) matches.toArray(outMatches);
		}
		return outMatches;
	}

	/**
	 * Return the lookup item that corresponds to an id
	 */
	public static LookupItem getItemById(long id, Hashtable itemIds, Vector catalog) {
		if (catalog==null) {
			return null;
		}
		if (id == -1) {
			return null;
		}
		Integer index = (Integer) itemIds.get(id);
		if (index == null) {
			return null;
		}
		else {
			return (LookupItem) catalog.elementAt(index.intValue());
		}
	}

	/**
	 * Returns the lookup item for a label
	 */
	public abstract LookupItem findByLabel(String label);

	/**
	 * Returns the lookup item for an id
	 */
	public abstract LookupItem findById(long id);

	/**
	 * Returns the lookup item that matches the given item in a collection.
	 */
	public LookupItem findItem(String item, Vector items) {
		if (items==null) {
			return null;
		}
		if (TextUtil.isEmptyOrNoValue(item)) {
			return null;
		}
		LookupItem lookMe = new LookupItem(-1, item);
		int index = items.indexOf(lookMe);
		// the entry of the label as written comes first (entries that differ in case only keep their records: a save moved one
		// to the other), and only it where the Database options look labels up with their case
		int exact = -1;
		for (int i = 0; i < items.size() && exact == -1; ++i)
			if (((LookupItem) items.elementAt(i)).getLabel().equals(item))
				exact = i;
		if (exact != -1 || !Settings2.getInstance().getBoolean("lookup.case.ignore", true))
			index = exact;
		LookupItem found = null;
		if (index != -1) {
			found = (LookupItem) items.elementAt(index);
		}
		// if no exact match, optionally look for a label that contains the text
		else if (substringMatch == true) {
			int len = items.size();
			for (int i = 0; i < len; ++i) {
				LookupItem lookup = (LookupItem) items.elementAt(i);
				if (lookup.getLabel().toLowerCase().indexOf(item.toLowerCase()) != -1) {
					found = lookup;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * Returns the id for a label
	 */
	public abstract long getIdByLabel(String label);

	/**
	 * Inserts a label into the model
	 */
	public abstract long addItem(String label);

	/** The ids the list was read again for, as entries another program may have added. */
	private final java.util.Set missing = Collections.synchronizedSet(new java.util.HashSet());

	/**
	 * @return the entry of an id; one another program added to the collection (on a server) since the list was read is read
	 *         again (a record showed and saved no value), once for an id of an entry deleted
	 */
	public LookupItem findStored(long id) {
		LookupItem item = findById(id);
		if (item == null && id >= 0 && missing.add(Long.valueOf(id))) {
			load();
			item = findById(id);
		}
		if (item != null)
			shown.put(item.getLabel(), Long.valueOf(id));
		return item;
	}

	/** The ids of the labels records were given (findStored), by label. */
	private final java.util.Map shown = Collections.synchronizedMap(new java.util.HashMap());

	/**
	 * @return the entry a record's label stood for, where the list read again holds it under another name (renamed since,
	 *         here or by another program: the record's Save added the old name again), or null
	 */
	public LookupItem renamed(String label) {
		Long id = TextUtil.isBlank(label) || findByLabel(label) != null ? null : (Long) shown.get(label);
		return id == null ? null : findById(id.longValue());
	}

	/** @return a record's label as a list's editor left it: its entry's name now, or none for an entry deleted there */
	public String now(String label) {
		Long id = TextUtil.isBlank(label) ? null : (Long) shown.get(label);
		LookupItem item = id == null ? null : findById(id.longValue());
		// the name shown now stands for the entry too once all are given (a second rename left it; one given at once took a
		// name another entry gave up in the same editor for the cells still to come)
		if (item != null)
			given.put(item.getLabel(), id);
		// one deleted is none, but for a name an entry holds now (typed again after the delete: it was wiped)
		return id == null || item == null && findByLabel(label) != null ? label : item == null ? "" : item.getLabel();
	}

	/** The names now() gave, by label: the ids they stand for. */
	private final java.util.Map given = new java.util.HashMap();

	/**
	 * The names now() gave stand for their entries from here on (a record's parts are all shown by them, as where its parts
	 * are read again: an editor no part followed, as Set a Field's, renamed Zed, and a new Zed put in a cell was taken for
	 * the renamed one at the next cell editor).
	 */
	public void followed() {
		// the names entries gave up (renamed or deleted) stand for them no more, the parts showing the names given (a new
		// person given a renamed one's old name and put in a cell was made the renamed one by the next editor, even by its
		// Cancel; one deleted and typed again was wiped)
		synchronized (shown) {
			for (java.util.Iterator names = shown.keySet().iterator(); names.hasNext();) {
				Object name = names.next();
				LookupItem item = findById(((Long) shown.get(name)).longValue());
				if (item == null || !item.getLabel().equals(name))
					names.remove();
			}
		}
		shown.putAll(given);
		given.clear();
	}

	/**
	 * Reads the list again where a label's entry may have changed in another program (on a server) since the list was read:
	 * one it added is taken, not added again; one it deleted is added again (records were given a key no entry held)
	 */
	public void readAgain(String label) {
		LookupItem item = TextUtil.isBlank(label) ? null : findByLabel(label);
		if (!TextUtil.isBlank(label) && (item == null || !isStored(item.getId())))
			load();
	}

	/** @return whether the collection holds an entry of the list */
	private boolean isStored(long id) {
		try {
			java.sql.Statement statement = resources.createStatement();
			boolean stored = resources.executeQuery(statement, "SELECT " + columnNames[1] + " FROM " + getLabelColumn() + " WHERE "
					+ columnNames[1] + " = " + id).next();
			statement.close();
			return stored;
		} catch (SQLException e) {
			LogConfig.appLogger.debug(e, e);
			return true;
		}
	}

	public long keyFor(String label) {
		readAgain(label);
		LookupItem item = renamed(label);
		return item == null ? addItem(label) : item.getId();
	}

	/** @return the id of a label, the label added where it is new (the records' insert statements) */
	public long getID(String label) {
		return keyFor(label);
	}

	public long getIdFor(String label) {
		return keyFor(label);
	}

	/**
	 * Whether the model contains a lookup item
	 */
	public abstract boolean containsItem(LookupItem item);

	/**
	 * Updates the model
	 */
	public abstract boolean updateLabel(long id, String label);

	/**
	 * Returns the size of the collection of lookup items
	 */
	public abstract int getSize();

	/**
	 * Removes all items from the model
	 */
	public abstract void clear();

	/**
	 * Replaces an id in the model
	 */
	public abstract void replaceId(long id, long newId);

	/**
	 * Returns the index for a given id
	 */
	public abstract int indexOfId(long id);

	/**
	 * Refresh the model
	 */
	public abstract void refresh();

	/**
	 * Return the combo model wrapped by this lookup model
	 */
	public abstract DefaultComboBoxModel getComboModel();

	/**
	 * Return the default label for this lookup model
	 */
	public abstract String getDefaultLabel();

	/**
	 * Read items into a vector from a database ResultSet; each row is
	 * interpreted as an individual item. Returns null when there are no items.
	 */
	public Vector readItems(ResultSet rs) {
		Vector items = new Vector();
		try {
			if (!rs.next()) {
				return null;
			}
			while (!rs.isAfterLast()) {
				items.addElement(new LookupItem(rs.getLong(columnNames[1]), rs
						.getString(columnNames[2])));
				rs.next();
			}
			// optionally sort the model
			if (sorted == true) {
				Collections.sort(items);
			}
			// insert the blank value as index zero
			if (includeBlank) {
				String item = "";
				items.insertElementAt(new LookupItem(-1, item), 0);
			}
		}
		catch (SQLException e) {
			LogConfig.appLogger.debug(e, e);
		}
		catch (Exception e) {
			LogConfig.appLogger.debug(e, e);
		}
		return items.size() == 0 ? null : items;
	}

	/**
	 * Build an index for the given vector.
	 */
	public Hashtable buildIndex(Vector items) {
		if (items==null) {
			return null;
		}
		Hashtable index = new Hashtable(items.size());
		Enumeration itemer = items.elements();
		int i = 0;
		while (itemer.hasMoreElements()) {
			LookupItem item = (LookupItem) itemer.nextElement();
			index.put(item.getId(), i);
			i++;
		}
		return index;
	}

	/**
	 * Return the SQL resources for already-prepared SQL statements
	 */
	public static DatabaseConnection getResources() {
		return resources;
	}

	public String getName() {
		return columnNames[0];
	}

	/**
	 * Subclasses must return the column name that stores their labels
	 */
	public abstract String getLabelColumn();

	/**
	 * Subclasses must stub a method that adds selection listeners to the
	 * concrete model
	 */
	public abstract void addListener(SelectionListener listener);
}
