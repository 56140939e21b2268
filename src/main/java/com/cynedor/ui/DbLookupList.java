package com.cynedor.ui;

import java.lang.ref.WeakReference;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.dialogs.DialogEvent;
import com.cynedor.dialogs.LookupItem;
import com.cynedor.dialogs.LookupModel;
import com.cynedor.dialogs.SelectionListener;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

/**
 * A list model that gets its data from a database
 *
 */
public class DbLookupList extends LookupModel
{
	protected Vector items;
	protected Hashtable itemsById;
	protected String tableName;
	protected int maxLength;
	protected String description;
	protected Vector listeners;
	protected Hashtable counts;

	public DbLookupList(String tableName, int maxLength, String label)
	{
		listeners = new Vector();
		this.tableName = tableName;
		this.maxLength = maxLength;
		this.description = label;
		this.counts = null;
	}

	/**
	 * Loads or reloads the items from the table, rebuilds the index and notifies the listeners.
	 *
	 * @param resources   queries the database to retrieve the items
	 */
	public void load(DatabaseConnection resources)
	{
		this.resources = resources;
		// the Database options order the lists they name (lookup.lists) by name (1), by number or as entered,
		// read each time the lists are read (the options' OK reads them again)
		final Settings2 settings = Settings2.getInstance();
		setSorted(settings.getInt("lookup.sort." + (settings.getList("lookup.lists").indexOf(settings.getText(description)) + 1), 1) == 1);
		final String sql = sql1 + tableName;
		try
		{
			final Statement statement = this.resources.createStatementWithOptions
			(1004, 1007);
			items = readItems(this.resources.executeQuery(statement, sql));
			statement.close();
		}
		catch (SQLException e)
		{
			LogConfig.appLogger.debug(e, e);
			return;
		}
		itemsById = buildIndex(items);
		notifyListeners();
	}

	/**
	 * Reloads the items using the current database connection.
	 */
	@Override
	public void load()
	{
		this.load(resources);
	}

	public void rebuildIndex()
	{
		this.itemsById = buildIndex(items);
	}

	@Override
	public String[] findMatches(String partialLabel)
	{
		return filterMatches(partialLabel, items);
	}

	@Override
	public LookupItem findById(long id)
	{
		return getItemById(id, itemsById, items);
	}


	@Override
	public LookupItem findByLabel(String label)
	{
		if (TextUtil.isBlank(label))
			return (LookupItem)null;
		else
			return findItem(label, items);
	}

	@Override
	public long getIdByLabel(String label)
	{
		if (TextUtil.isBlank(label))
			return -1;
		try
		{
			if (label.length() > maxLength)
			{
				label = TextUtil.cut(label, maxLength).trim();
				LogConfig.appLogger.debug(sql8 + tableName +
				sql10 + maxLength);
			}
			final String sql = sql12 + tableName + sql6 + ReaderDatabase.quote(label)
			+ sql0;
			final Statement statement = resources.createStatement();
			resources.executeUpdate(statement, sql);
			final long id = resources.getGeneratedKey(statement);
			load(resources);
			return (long)id;
		}
		catch (SQLException e)
		{
			LogConfig.appLogger.debug(e, e);
		}
		return -1;
	}

	public long idOf(String label)
	{
		if (TextUtil.isBlank(label))
			return -1;
		LookupItem item = findItem(label, items);
		return (item == null ? -1 : item.getId());
	}

	@Override
	public long addItem(String label)
	{
		if (TextUtil.isBlank(label))
			return -1;
		// a label past the list's length is looked for as getIdByLabel stores it, cut (each one added it again)
		final LookupItem lm = findItem(label.length() > maxLength ? TextUtil.cut(label, maxLength).trim() : label, items);
		return (lm == null) ? getIdByLabel(label) : lm.getId();
	}

	@Override
	public boolean containsItem(LookupItem lm)
	{
		if (lm == null)
			return false;
		try
		{
			final String sql = sql5 + tableName + sql4 + ReaderDatabase.formatId(lm.getId());
			final Statement statement = resources.createStatement();
			resources.executeUpdate(statement, sql);
			load(resources);
			return true;
		}
		catch (SQLException e)
		{
			LogConfig.appLogger.debug(e, e);
			return false;
		}
	}

	@Override
	public boolean updateLabel(long id, String label)
	{
		if (id == -1)
			return false;
		if (TextUtil.isBlank(label))
			return false;
		try
		{
			final Statement statement = resources.createStatement();
			String qry = sql2 + tableName + sql11 + ReaderDatabase.quote(label) + sql9
			+ ReaderDatabase.formatId(id);
			ResultSet rs = resources.executeQuery(statement, qry);
			if (rs.next())
				return false;
			final String sql = sql7 + tableName + sql13 + ReaderDatabase.quote(label) + sql3
			+ ReaderDatabase.formatId(id);
			if (resources.executeUpdate(statement, sql) == 0)
				return false;
			load(resources);
			return true;
		}
		catch (SQLException e)
		{
			LogConfig.appLogger.debug(e, e);
			return false;
		}
	}

	@Override
	public void clear()
	{
		this.counts = ((ReaderDatabase)resources).getCountsFor(tableName);
	}

	@Override
	public void replaceId(long old, long newId)
	{
		((ReaderDatabase)resources).moveRecord(tableName, old, newId);
	}

	@Override
	public int indexOfId(long id)
	{
		Integer count = null;
		if (counts == null)
			return 0;
		count = (Integer)counts.get((Long)id);
		if (count == null)
			return 0;
		return (int)count;
	}

	@Override
	public void refresh()
	{
		counts = null;
	}

	@Override
	public DefaultComboBoxModel getComboModel()
	{
		if (items == null)
			return (DefaultComboBoxModel)new DefaultComboBoxModel();
		else
			return (DefaultComboBoxModel)new DefaultComboBoxModel(items);
	}

	@Override
	public int getSize()
	{
		return maxLength;
	}

	@Override
	public String getLabelColumn()
	{
		return tableName;
	}

	@Override
	public String getDefaultLabel()
	{
		// the list's name, as the editors' questions show it (the titles read it as a key and find none)
		return Settings2.getInstance().getText(description);
	}

	@Override
	public void addListener(SelectionListener listener)
	{
		listeners.addElement(new WeakReference(listener));
	}

	public void notifyListeners()
	{
		String interruptFlag = AppContext.getFlag();
		if (AppContext.isDialogOpen())
			return;
		DialogEvent event = new DialogEvent(this);
		int size = listeners.size();
		int index = 0;
		while (index < size)
		{
			// listeners are held weakly; collected ones are skipped
			SelectionListener listener = (SelectionListener)((WeakReference)listeners.elementAt(index)).get();
			if (listener != null)
				listener.itemSelected(event);
			index++;
			if (interruptFlag != null)
				break;
		}
	}

	private static final String sql12;
	private static final String sql11;
	private static final String sql10;
	private static final String sql9;
	private static final String sql8;
	private static final String sql7;
	private static final String sql6;
	private static final String sql5;
	private static final String sql4;
	private static final String sql3;
	private static final String sql2;
	private static final String sql13;
	private static final String sql0;
	private static final String sql1;
	// decodes the string table
	static
	{
		String[] decoded = new String[14];
		int count = 0;
		String data = "|\u0013\u000e\u000f\u007fW6W/Pv\u001a]![6P\u000e\u000f\u007fW6W/Pv\u001a]![6P\u0010|mS6F>P\u000euL8Q\"Pa\u001a\u0010|mS6F>P\u000euL8Q\"Pa\u001a\u000c\u0018\u007fW6@>P\u001ahT>4\u0014|\u0012W:G/9\u0008\u007fVZ4-1\u0010o^ 4S\u0007\tj_2@>P\u0018\u0010[y\u0016x[\u00043U;\u001f{\u0015\u0017p\u001ax\u0006`[\u00163H;\u000f|{U74)?\u000bq^*4GN|\u0004|NtS\u0012|mS6F>P\u0010sH']/5\u0011\u001a&S";
		int dataLength = data.length();
		int chunkLength = 2;
		int pos = -1;
		int key = 31;
		boolean lastPart = false;
		while (true)
		{
			String chunk = data.substring(++pos, pos + chunkLength);
			char[] chars = chunk.toCharArray();
			int index = 0;
			do
			{
				int mask;
				switch (index % 7)
				{
				case 0:
					mask = 67;
					break;
				case 1:
					mask = 37;
					break;
				case 2:
					mask = 4;
					break;
				case 3:
					mask = 108;
					break;
				case 4:
					mask = 11;
					break;
				case 5:
					mask = 100;
					break;
				default:
					mask = 111;
					break;
				}
				chars[index] = (char)(chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < dataLength)
			{
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastPart)
				break;
			data = "D%\u0019g\u0017~\u0001D%\u001eme\u0010-8\u000fvefh^?\u0003v\u0000g\u00010K";
			dataLength = data.length();
			chunkLength = 12;
			pos = -1;
			key = 78;
			lastPart = true;
		}
		sql0 = decoded[0];
		sql1 = decoded[1];
		sql2 = decoded[2];
		sql3 = decoded[3];
		sql4 = decoded[4];
		sql5 = decoded[5];
		sql6 = decoded[6];
		sql7 = decoded[7];
		sql8 = decoded[8];
		sql9 = decoded[9];
		sql10 = decoded[10];
		sql11 = decoded[11];
		sql12 = decoded[12];
		sql13 = decoded[13];
	}
}
