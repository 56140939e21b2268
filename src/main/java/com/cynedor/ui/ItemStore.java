package com.cynedor.ui;

import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.dialogs.LookupItem;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Vector;

/**
 * This class is responsible for storing and loading item data.
 */
public class ItemStore extends DbLookupList {

	private static final String[] strings;

	// decodes the two length-prefixed string blocks into strings
	static {
		String[] decoded = new String[26];
		int count = 0;
		String[] blocks = { "^$@r\u0007\u00069^\u0002RQ\u0006,>G}\u0003\u000b\u0004^\u0005\u007f\u0016\u0002^Y\u000e\u0012\u001e\u007f]3\"R\u000c\u0014qR# \u000f\u0005;<Q\u007f\n\nWQFw\n\u00079-Q8\u00182\u0010rS*r\u0008\u0011\u001e0Z)<\u001bRQsC2r\u001a\u0011\u00030\u000e-4\\s\u0005\u0006\\TQVd\t\u001f\\\u0003^L0\u000c7?Cs\u0014\u0006\\7?Dyf\t88Be\u0012\u001c=34\t88Be\u0012\u001c=34\u0007^&Xs\u0014\u0017\\", "KI:\u001bqjHB\u0013'_!\nmn%AA;\u001ckeDJMIr\u001f\u000cCM%\nkn%AZ&\u0002\u001f\u000eTM%\n|\u007f%-(/\u001dpf%\u0005BE(\u0006s\u0006UG>\u0004zr\u0008KI:\u001bqjHB\u0011'[,\u001b\u001fmLU[=\u0001~f@'5I\u0010'_!\nmn%UG>\u0004zr%:(\u0006UM(\u000bzy\u000f'I'\u000b\u001fyJPC,\u0016\u001f\u0017;'" };
		int[] blockKeys = { 119, 14 };
		for (int block = 0; block < blocks.length; block++) {
			String encoded = blocks[block];
			int length = encoded.length();
			int segmentLength = 8;
			int pos = -1;
			while (true) {
				pos++;
				decoded[count++] = decode(encoded.substring(pos, pos + segmentLength), blockKeys[block]);
				pos += segmentLength;
				if (pos >= length) {
					break;
				}
				segmentLength = encoded.charAt(pos);
			}
		}
		strings = decoded;
	}

	private static String decode(String encoded, int key) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 9;
				break;
			case 1:
				mask = 6;
				break;
			case 2:
				mask = 103;
				break;
			case 3:
				mask = 65;
				break;
			case 4:
				mask = 49;
				break;
			case 5:
				mask = 37;
				break;
			default:
				mask = 11;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

	public ItemStore() {
		super(strings[24], 128, Settings2.getInstance().getProperty(strings[5]));
	}

	/**
	 * Loads items from database.
	 */
	@Override
	public void load(DatabaseConnection database) {
		// save database connection
		ItemStore.database = database;
		// form query string
		String queryString = strings[18] + tableName;
		// get result set
		try {
			Statement statement = database.createStatementWithOptions(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = database.executeQuery(statement, queryString);
			items = readRecords(rs);
			statement.close();
		}
		catch (SQLException e) {
			LogConfig.appLogger.debug(e, e);
			return;
		}
		// index
		itemsById = buildIndex(items);
		// notify listeners
		notifyListeners();
	}

	/**
	 * Adds a record to the database.
	 */
	@Override
	public long getIdByLabel(String s) {
		// call helper
		return insertNamed(s, null);
	}

	public long insertNamed(String s, String s1) {
		// verify label
		String flag = AppContext.getFlag();
		if (TextUtil.isBlank(s)) return -1;
		// ensure not too long
		if (s.length() > 128) {
			s = s.substring(0, 128).trim();
			LogConfig.appLogger
					.debug(strings[8] + tableName + strings[3] + 128);
		}
		// split into first and last name
		String last = "";
		String lastFirst = "";
		String firstLast = s.trim();
		int k = firstLast.lastIndexOf(",");
		String first;
		splitName: {
			if (k != -1) {
				last = firstLast.substring(0, k).trim();
				first = firstLast.substring(k + 1).trim();
				if (flag == null) {
					break splitName;
				}
			}
			// check for space
			int i = firstLast.lastIndexOf(" ");
			if (i != -1) {
				first = firstLast.substring(0, i).trim();
				last = firstLast.substring(i + 1).trim();
				if (flag != null) {
					first = firstLast;
				}
			}
			else {
				first = firstLast;
			}
		}
		// form insert string
		String queryString = null;
		try {
			queryString = strings[11] + tableName + strings[4] + strings[13] + ", " + strings[15] + ", "
					+ strings[6] + strings[7] + ReaderDatabase.sqlText(first) + ", "
					+ ReaderDatabase.sqlText(last) + ", " + ReaderDatabase.sqlText(s1) + ")";
			// execute insert
			Statement statement = database.createStatement();
			database.executeUpdate2(statement, queryString);
			// get primary key of inserted record
			long id = database.getGeneratedKey(statement);
			// reload from db
			load(database);
			return id;
		}
		catch (SQLException e) {
			LogConfig.appLogger.debug(e, e);
			return -1;
		}
	}

	/**
	 * Adds an item to the database.
	 */
	@Override
	public long addItem(String label) {
		// verify label
		if (TextUtil.isBlank(label)) return -1;
		// find existing item
		LookupItem item = findItem(label, this.items);
		if (item != null) return item.getId();
		// add to database
		long id = getIdByLabel(label);
		return id;
	}

	@Override
	public boolean containsItem(LookupItem item) {
		if (item == null) return false;
		// form db query string
		String queryString = null;
		try {
			queryString = strings[17] + tableName + strings[14] + strings[2] + strings[10]
					+ ReaderDatabase.sqlNumber(item.getId()) + "";
			// execute statement
			java.sql.Statement statement = database.createStatement();
			database.executeUpdate2(statement, queryString);
			// reload from db
			load(database);
			return true;
		}
		catch (SQLException e) {
			LogConfig.appLogger.debug(e, e);
			return false;
		}
	}

	@Override
	public boolean updateLabel(long fkAuthor_id, String newFirstName) {
		// check item
		if (fkAuthor_id == -1) return false;
		// check first name
		if (TextUtil.isBlank(newFirstName)) return false;
		try {
			// see if already present
			Statement statement = database.createStatement();
			String queryString = strings[9] + tableName + strings[16] + ReaderDatabase.sqlText(newFirstName)
					+ strings[25] + ReaderDatabase.sqlNumber(fkAuthor_id) + "";
			// execute query
			ResultSet rs = database.executeQuery(statement, queryString);
			// if next, already present
			if (rs.next()) return false;
			// form update string
			queryString = strings[0] + tableName + strings[22] + ReaderDatabase.sqlText(newFirstName)
					+ strings[23] + ReaderDatabase.sqlNumber(fkAuthor_id) + "";
			// execute update query
			if (database.executeUpdate2(statement, queryString) == 0) return false;
			// clear cache
			load(database);
		}
		catch (SQLException e) {
			LogConfig.appLogger.debug(e, e);
			return false;
		}
		return true;
	}

	/**
	 * Reads one or more records from a result set. The result set is in the same format as the select
	 * statement in load().
	 */
	public static Vector readRecords(ResultSet rs) {
		String flag = AppContext.getFlag();
		// get labels
		Vector labels = new Vector();
		try {
			// while more rows
			while (rs.next()) {
				// get id
				long id = rs.getLong(strings[20]);
				// get fields
				String first = rs.getString(strings[12]);
				String last = rs.getString(strings[21]);
				String email = rs.getString(strings[19]);
				String title = null;
				// form label:
				// last name and first name, if both present
				// last name, if present
				// first name otherwise
				if (TextUtil.isBlank(first) || TextUtil.isBlank(last)) {
					if (!TextUtil.isBlank(last)) {
						title = last;
					}
					else {
						title = first;
					}
				}
				else {
					title = last + strings[1] + first;
				}
				// add label to result
				TitledItem label = new TitledItem(id, title, email);
				labels.addElement(label);
				if (flag != null) {
					break;
				}
			}
			// sort
			Collections.sort(labels);
		}
		catch (SQLException e) {
			LogConfig.appLogger.debug(e, e);
		}
		catch (Exception e) {
			LogConfig.appLogger.debug(e, e);
		}
		// return null if none
		return (labels.size() == 0) ? null : labels;
	}

	/**
	 * Gets an item by label.
	 */
	public TitledItem findByName(String name) {
		String flag = AppContext.getFlag();
		if (TextUtil.isBlank(name)) return null;
		if (items == null) return null;
		// loop thru items
		int n = items.size();
		for (int i = 0; i < n; i++) {
			TitledItem item = (TitledItem) items.elementAt(i);
			String itemName = item.getLabel2();
			if (TextUtil.isBlank(itemName) && (flag == null)) continue;
			if (itemName.equals(name)) return item;
			if (flag != null) {
				break;
			}
		}
		return null;
	}

}
