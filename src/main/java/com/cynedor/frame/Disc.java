package com.cynedor.frame;

import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.dialogs.DatabaseObject;
import com.cynedor.ui.Session;
import com.cynedor.util.LogConfig;
import com.cynedor.util.PathResolver;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class Disc extends DatabaseObject
{
	private long discId;
	private long titleId;
	private int sequence;
	protected String title;
	private int category;
	private int volume;
	private int releaseYear;
	private int runningTime;
	protected String coverPath;
	protected String notes;
	private Vector episodes;

	public Disc()
	{
		initEpisodes();
		resetFields();
	}

	private void resetFields()
	{
		discId = -1;
		category = -1;
		volume = 0;
		releaseYear = 0;
		runningTime = 0;
	}

	public void setDiscId(long discId)
	{
		this.discId = discId;
	}

	public long getTitleId()
	{
		return titleId;
	}

	public void setTitleId(long titleId)
	{
		this.titleId = titleId;
	}

	public String getSequenceText()
	{
		return "" + sequence;
	}

	public void setSequence(int sequence)
	{
		this.sequence = sequence;
	}

	public String getTitle()
	{
		return (title == null) ? "" : title;
	}

	public void setTitle(String s)
	{
		title = setValue(s, 255);
	}

	public int getVolume()
	{
		return volume;
	}

	public String getVolumeText()
	{
		return "" + volume;
	}

	public void setVolume(int volume)
	{
		this.volume = volume;
	}

	public int getReleaseYear()
	{
		return releaseYear;
	}

	public String getReleaseYearText()
	{
		return "" + releaseYear;
	}

	public void setReleaseYear(int releaseYear)
	{
		this.releaseYear = releaseYear;
	}

	public int getRunningTime3()
	{
		return runningTime;
	}

	public String getRunningTimeText()
	{
		return "" + runningTime;
	}

	public void setRunningTime(int runningTime)
	{
		this.runningTime = runningTime;
	}

	public int computeRunningTime()
	{
		if (episodes == null)
		{
			return 0;
		}

		int n = episodes.size();

		if (n == 0)
		{
			return 0;
		}

		PathResolver stack = new PathResolver();

		for (int i = 0; i < n; i++)
		{
			stack.add(((EpisodeObject)episodes.elementAt(i)).getRunningTime());
		}

		runningTime = stack.getTotal();

		return runningTime;
	}

	public int getCategory()
	{
		return category;
	}

	public String getCategoryText()
	{
		return "" + category;
	}

	public void setCategory(int category)
	{
		this.category = category;
	}

	public String getCoverPath()
	{
		return coverPath;
	}

	public String getNotes()
	{
		return notes;
	}

	public boolean isEpisodesEmpty()
	{
		int n = getEpisodeCount();

		if (n == 0)
		{
			return true;
		}

		for (int i = 0; i < n; i++)
		{
			if (!getEpisode(i).isEpisodeEmpty())
			{
				return false;
			}
		}

		return true;
	}

	public void initEpisodes()
	{
		episodes = new Vector();
		for(int i = 0; i < 5; i++)
			episodes.addElement(new EpisodeObject(i + 1));
	}

	public PreparedStatement createSaveStatement()
		throws SQLException
	{
		DatabaseConnection connection = Session.getConnection();
		String sql = "" + 
			sqlParts[61] + ArticleSource.toSqlLong(titleId) + "" + 
			sqlParts[0] + ArticleSource.toSqlInt(sequence) + "" + 
			sqlParts[38] + "?" + "" + 
			sqlParts[38] + ArticleSource.toSqlInt(category) + "" + 
			sqlParts[38] + ArticleSource.toSqlInt(volume) + "" + 
			sqlParts[38] + ArticleSource.toSqlInt(releaseYear) + "" + 
			sqlParts[38] + ArticleSource.toSqlInt(runningTime) + "" + 
			sqlParts[38] + "?" + "" + 
			sqlParts[38] + "?" + "" + 
			")";
		LogConfig.appLogger.debug(sqlParts[21] + sql);
		PreparedStatement statement = connection.prepareStatement(sql);
		statement.setString(1, title);
		statement.setString(2, coverPath);
		statement.setString(3, notes);
		return statement;
	}

	// Drops the episodes after the last filled one; if none is filled, keeps the first five.
	public void trimEpisodes()
	{
		int n = getEpisodeCount();

		int index = -1;

		for (int i = n - 1; i >= 0; i--)
		{
			if (!getEpisode(i).isEpisodeEmpty())
			{
				index = i;
				break;
			}
		}

		if (index == -1)
		{
			if (n <= 5)
			{
				return;
			}
			index = 5 - 1;
		}

		index++;
		while (index < getEpisodeCount())
		{
			removeEpisode(index, false);
		}
	}

	public int getEpisodeCount()
	{
		return episodes.size();
	}

	public EpisodeObject getEpisode(int i)
	{
		if(i >= episodes.size())
			return null;
		else
			return (EpisodeObject)episodes.elementAt(i);
	}

	public void insertNewEpisode(int i)
	{
		insertEpisode(new EpisodeObject(), i);
	}

	public void insertEpisode(EpisodeObject episode, int i)
	{
		int n = episodes.size();
		if(i < 0 || i > n)
		{
			return;
		} else
		{
			episodes.insertElementAt(episode, i);
			int k = n + 1;

			for (int j = i; j < k; j++)
			{
				((EpisodeObject)episodes.elementAt(j)).setEpisodeNumber(j + 1);
			}

			return;
		}
	}

	public void removeEpisode(int i, boolean shiftRemaining)
	{
		int n = episodes.size();
		if(i < n)
		{
			episodes.removeElementAt(i);
			n--;
			if(shiftRemaining)
			{
				for (int j = i; j < n; j++)
				{
					((EpisodeObject)episodes.elementAt(j)).setEpisodeNumber(j + 1);
				}
			}
		}
	}

	public void replaceEpisode(EpisodeObject episode, int i)
	{
		int n = episodes.size();
		if(i < 0)
			return;
		if(i >= n)
		{
			insertEpisode(episode, i);
		} else
		{
			episode.setEpisodeNumber(i + 1);
			episodes.setElementAt(episode, i);
		}
	}

	public void loadFromDatabase(ArticleSource source, int version)
	{
		Statement statement;
		ResultSet resultSet;
		String sql;
		statement = null;
		resultSet = null;
		sql = "" + 
			sqlParts[11] + titleId + "" + 
			sqlParts[28] + sqlParts[3] + sqlParts[10] + version + "" + 
			"";
		try
		{
			statement = source.createStatement();
			resultSet = source.executeQuery(statement, sql);
			resultSet.next();
			discId = resultSet.getLong(sqlParts[6]);
			category = resultSet.getInt(sqlParts[60]);
			sequence = resultSet.getInt(sqlParts[46]);
			title = resultSet.getString(sqlParts[52]);
			volume = resultSet.getInt(sqlParts[47]);
			releaseYear = resultSet.getInt(sqlParts[37]);
			runningTime = resultSet.getInt(sqlParts[55]);
			coverPath = resultSet.getString(sqlParts[27]);
			notes = resultSet.getString(sqlParts[34]);
			resultSet.close();
		}
		catch(SQLException exception)
		{
			LogConfig.appLogger.debug(exception, exception);
			discId = -1L;
			category = -1;
			sequence = -1;
			title = "";
			volume = 0;
			releaseYear = 0;
			runningTime = 0;
			coverPath = "";
			notes = "";
		}
		int count = -1;
		sql = sqlParts[25] + discId + "";
		try
		{
			resultSet = source.executeQuery(statement, sql);
			resultSet.next();
			count = resultSet.getInt(1);
			resultSet.close();
		}
		catch(SQLException exception)
		{
			LogConfig.appLogger.debug(exception, exception);
			return;
		}
		episodes = new Vector(count);

		for (int i = 0; i < count; i++)
		{
			sql = "" + 
				sqlParts[1] + discId + "" + 
				sqlParts[19] + sqlParts[57] + sqlParts[43] + (i + 1) + "" + 
				"";
			try
			{
				resultSet = source.executeQuery(statement, sql);
				if(resultSet.next())
				{
					EpisodeObject episode = new EpisodeObject(resultSet.getLong(sqlParts[8]), resultSet.getLong(sqlParts[22]), resultSet.getInt(sqlParts[12]), resultSet.getString(sqlParts[24]), resultSet.getLong(sqlParts[32]), resultSet.getLong(sqlParts[15]), resultSet.getLong(sqlParts[18]), resultSet.getLong(sqlParts[35]), resultSet.getLong(sqlParts[23]), resultSet.getLong(sqlParts[63]), resultSet.getLong(sqlParts[62]), resultSet.getLong(sqlParts[14]), resultSet.getLong(sqlParts[53]), resultSet.getLong(sqlParts[2]), resultSet.getLong(sqlParts[40]), resultSet.getLong(sqlParts[29]), resultSet.getLong(sqlParts[58]), resultSet.getLong(sqlParts[41]), resultSet.getLong(sqlParts[7]), resultSet.getLong(sqlParts[56]), resultSet.getLong(sqlParts[48]), resultSet.getLong(sqlParts[31]), resultSet.getString(sqlParts[9]), resultSet.getLong(sqlParts[26]), resultSet.getLong(sqlParts[17]), resultSet.getLong(sqlParts[13]), resultSet.getLong(sqlParts[33]), resultSet.getString(sqlParts[16]), resultSet.getString(sqlParts[45]), resultSet.getInt(sqlParts[30]), resultSet.getLong(sqlParts[51]), resultSet.getBoolean(sqlParts[49]), resultSet.getBoolean(sqlParts[42]), resultSet.getInt(sqlParts[39]), resultSet.getString(sqlParts[20]), resultSet.getString(sqlParts[59]), resultSet.getString(sqlParts[4]), resultSet.getString(sqlParts[44]));
					episodes.addElement(episode);
					resultSet.close();
				}
			}
			catch(SQLException exception)
			{
				LogConfig.appLogger.debug(exception, exception);
				return;
			}
		}

		try
		{
			statement.close();
		}
		catch(SQLException exception)
		{
			LogConfig.appLogger.debug(exception, exception);
		}
		computeRunningTime();
	}

	@Override
	public String toString()
	{
		return "" + 
			sqlParts[5] + discId + "" + 
			sqlParts[50] + titleId + "" + 
			sqlParts[54] + sequence + "" + 
			sqlParts[36] + episodes.size() + "" + 
			"";
	}

	private static final String sqlParts[];

	// Decodes the packed string table: two blocks of length-prefixed segments, each with its own key.
	static 
	{
		String decoded[] = new String[64];
		int count = 0;

		String packed = "}=&\u0002XG8\r\u0007l{=M/\u0001\u001el\u0014MB.\u0001\u0017\tqJC8\u001c\u0016l\u0015TX>\u0005\u0016\u0015q +\u0007\u0010^_2\u001cb|\u0008\u0002XZ(\u000b\u001d\u000f\u0014\u0005\u0004NN/\u007f\u0005\u0015tx\u001en\u0006\u0003R\\6\u000b\n\u000c\u0001UD)\u0001\u0014\u001e\u0010MC8\u001c\u0006\u0003R\\6\u000b\n\u0004\u0013RD6\u0003q +$\u0002XG8\r\u0007l{=M/\u0001\u001el\u0015TX>n\u0004\u0004\u0014ON]\u001a\u001a\u0018\u001dX@8\u0017sqq\r\u0014MB.\u0001\u0017\t\u001fHF?\u000b\u0001\t\u001eOH5\u000b\u0000\u0018\u0003\\\u0006\u0010^_2\u001ck\u0006\u0010^_2\u001ca\u0004\u0006RY6";
		int packedLength = "}=&\u0002XG8\r\u0007l{=M/\u0001\u001el\u0014MB.\u0001\u0017\tqJC8\u001c\u0016l\u0015TX>\u0005\u0016\u0015q +\u0007\u0010^_2\u001cb|\u0008\u0002XZ(\u000b\u001d\u000f\u0014\u0005\u0004NN/\u007f\u0005\u0015tx\u001en\u0006\u0003R\\6\u000b\n\u000c\u0001UD)\u0001\u0014\u001e\u0010MC8\u001c\u0006\u0003R\\6\u000b\n\u0004\u0013RD6\u0003q +$\u0002XG8\r\u0007l{=M/\u0001\u001el\u0015TX>n\u0004\u0004\u0014ON]\u001a\u001a\u0018\u001dX@8\u0017sqq\r\u0014MB.\u0001\u0017\t\u001fHF?\u000b\u0001\t\u001eOH5\u000b\u0000\u0018\u0003\\\u0006\u0010^_2\u001ck\u0006\u0010^_2\u001ca\u0004\u0006RY6".length();
		int segmentLength = 2;
		int position = -1;
		int key = 91;
		boolean secondBlock = false;

		while (true)
		{
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int k = 0;

			do
			{
				chars[k] = (char) (chars[k] ^ (key ^ ((k % 7) == 0 ? 10 : ((k % 7) == 1 ? 70 : ((k % 7) == 2 ? 80 : ((k % 7) == 3 ? 38 : ((k % 7) == 4 ? 21 : ((k % 7) == 5 ? 8 : 23))))))));
				k++;
			}
			while (k < chars.length);

			decoded[count++] = new String(chars).intern();

			position += segmentLength;
			if (position < packedLength)
			{
				segmentLength = packed.charAt(position);
				continue;
			}

			if (secondBlock)
			{
				break;
			}

			packed = "4tc\u001f=6>8i\u00066xy\u0014:F\u0005Wzc\u001fH\u00084t`\u0016-;>$\u0011$Z[2\u0006\u0012J\u0003SH{\u000c\u001c\u0019\u0014\u0001\r\u00073r~\u0018#03\u00066xy\u0014:@\u0005#ry\u0017--$~a\u001e+!J4tx\u0015<]@^\u001bk\t'8J2kd\u0008'1/Wle\u001e:0J3r~\u0018#03W\u0006\r\u00066iy\u0012;!\u00054t{\u001e:\u0005Wzc\u001fH\u00083r\u007f\u001e+!%%\u000b%nc\u0015!;-#r`\u001e\u00066ny\u0013''\u00066xy\u0014:D\u0007$ta\u0014!&>\u00059ty\u001e;\u00066xy\u0014:A\u000b[\u001bH+\u0001\u0006\u0005\u0013^^{\u0004.~l\t\u0002[\u001b\u000b'wl\u0002-1)8nc\u000f\u0008'ib\u001f=6/%\u000c$x\u007f\u001e-;=%ry\u001e:\u0008'wl\u0002$<9#\u0003W\u0006\r\u0005\"hh\tZ\n$tc\u001c?'##~\u007f\u0008$~|\u000e-;)2\u0006!ta\u000e%0\u00062\u007fd\u000f''\u000b>hr\u001d)#%%ry\u001e\nWTK{\u001e\u001c\u000e\u0012T\r\u0008:b\u007f\u001a<<$0\u0005#ry\u0017-\u00066xy\u0014:L\t[\u001bC.\u0005\u0017\u000f\u0005\u001b\u000b%nc\u0015!;-#r`\u001e\u00084t`\u000b'&/%\r2kd\u0008'1/9n`\u0019-'\u0006 id\u000f-'\u0008:~i\u0012) 8;\u00084zy\u001e/:8.h>u~\u001e:!J>uy\u0014H1#$x\rs<<>;~f\u001e1YJ$~|\u000e-;)2\u0017\r\u000f!!&2\u0017\r\u0018)!/0t\u007f\u0002DU<8wx\u0016-YJ.~l\tDU8\"uc\u0012&2>>vhwH6%!~\u007fwH;%#~~rH#+;nh\u0008H]\u00066xy\u0014:B\u00066xy\u0014:C";
			packedLength = "4tc\u001f=6>8i\u00066xy\u0014:F\u0005Wzc\u001fH\u00084t`\u0016-;>$\u0011$Z[2\u0006\u0012J\u0003SH{\u000c\u001c\u0019\u0014\u0001\r\u00073r~\u0018#03\u00066xy\u0014:@\u0005#ry\u0017--$~a\u001e+!J4tx\u0015<]@^\u001bk\t'8J2kd\u0008'1/Wle\u001e:0J3r~\u0018#03W\u0006\r\u00066iy\u0012;!\u00054t{\u001e:\u0005Wzc\u001fH\u00083r\u007f\u001e+!%%\u000b%nc\u0015!;-#r`\u001e\u00066ny\u0013''\u00066xy\u0014:D\u0007$ta\u0014!&>\u00059ty\u001e;\u00066xy\u0014:A\u000b[\u001bH+\u0001\u0006\u0005\u0013^^{\u0004.~l\t\u0002[\u001b\u000b'wl\u0002-1)8nc\u000f\u0008'ib\u001f=6/%\u000c$x\u007f\u001e-;=%ry\u001e:\u0008'wl\u0002$<9#\u0003W\u0006\r\u0005\"hh\tZ\n$tc\u001c?'##~\u007f\u0008$~|\u000e-;)2\u0006!ta\u000e%0\u00062\u007fd\u000f''\u000b>hr\u001d)#%%ry\u001e\nWTK{\u001e\u001c\u000e\u0012T\r\u0008:b\u007f\u001a<<$0\u0005#ry\u0017-\u00066xy\u0014:L\t[\u001bC.\u0005\u0017\u000f\u0005\u001b\u000b%nc\u0015!;-#r`\u001e\u00084t`\u000b'&/%\r2kd\u0008'1/9n`\u0019-'\u0006 id\u000f-'\u0008:~i\u0012) 8;\u00084zy\u001e/:8.h>u~\u001e:!J>uy\u0014H1#$x\rs<<>;~f\u001e1YJ$~|\u000e-;)2\u0017\r\u000f!!&2\u0017\r\u0018)!/0t\u007f\u0002DU<8wx\u0016-YJ.~l\tDU8\"uc\u0012&2>>vhwH6%!~\u007fwH;%#~~rH#+;nh\u0008H]\u00066xy\u0014:B\u00066xy\u0014:C".length();
			segmentLength = 9;
			position = -1;
			key = 125;
			secondBlock = true;
		}

		sqlParts = decoded;
	}
}
