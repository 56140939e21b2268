package com.cynedor.chapter;

import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.dialogs.DatabaseObject;
import com.cynedor.ui.AppContext;
import com.cynedor.util.LogConfig;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class BookRecord
    extends DatabaseObject
{

    public BookRecord()
    {
        super();
        initChapters();
        clearBookId();
    }

    private void clearBookId()
    {
        bookId = -1L;
    }

    public void setBookId(long id)
    {
        bookId = id;
    }

    public long getParentId()
    {
        return parentId;
    }

    public void setParentId(long parent)
    {
        parentId = parent;
    }

    public String getPositionText()
    {
        return position + "";
    }

    public void setPosition(int pos)
    {
        position = pos;
    }

    public String getTitle()
    {
        return title != null ? title : "";
    }

    public void setTitle(String s)
    {
        title = setValue(s, 255);
    }

    public String getAuthor()
    {
        return author;
    }

    public String getPublisher()
    {
        return publisher;
    }

    public boolean isChaptersEmpty()
    {
        boolean r = BookSource.isLoopHalted();
        int n = getChapterCount();
        if(n == 0)
            return true;
        for(int i = 0; i < n;)
        {
            if(!getChapter(i).isChapterEmpty())
                return false;
            i++;
            if(r)
                break;
        }

        return true;
    }

    public void initChapters()
    {
        boolean r = BookSource.isLoopEnabled();
        chapters = new Vector();
        for(int i = 0; i < 3;)
        {
            chapters.addElement(new ChapterObject(++i));
            if(!r)
                break;
        }

    }

    public PreparedStatement prepareSaveStatement()
        throws SQLException
    {
        DatabaseConnection c = AppContext.getDatabase();
        String sql = strings[23] + BookSource.toSqlValue(parentId) + strings[5] + BookSource.toSqlValue(position) + strings[17] + BookSource.toSqlString(title) + strings[17] + BookSource.toSqlString(author) + strings[17] + BookSource.toSqlString(publisher) + ")";
        LogConfig.appLogger.debug(strings[24]+ sql);
        return c.prepareStatement(sql);
    }

    public void trimEmptyChapters()
    {
        int n = getChapterCount();
        int lastNonEmpty = -1;
        boolean r = BookSource.isLoopEnabled();
        for(int i = n - 1; i >= 0;)
        {
            if(!getChapter(i).isChapterEmpty())
            {
                lastNonEmpty = i;
                if(r)
                    break;
            }
            --i;
            if(!r)
                break;
        }

        if(lastNonEmpty == -1)
        {
            if(n <= 3)
                return;
            lastNonEmpty = 2;
        }
        for(int i = lastNonEmpty + 1; i < getChapterCount();)
        {
            removeChapter(i, false);
            if(!r)
                break;
        }

    }

    public int getChapterCount()
    {
        return chapters.size();
    }

    public ChapterObject getChapter(int index)
    {
        if(index >= chapters.size())
            return null;
        else
            return (ChapterObject)chapters.elementAt(index);
    }

    public void insertChapter(int index)
    {
        insertChapter(new ChapterObject(), index);
    }

    public void insertChapter(ChapterObject c, int index)
    {
        int n = chapters.size();
        boolean r = BookSource.isLoopEnabled();
        if(index < 0 || index > n)
            return;
        chapters.insertElementAt(c, index);
        n++;
        for(int i = index; i < n;)
        {
            ((ChapterObject)chapters.elementAt(i)).setChapterNumber(i + 1);
            i++;
            if(!r)
                break;
        }

    }

    public void removeChapter(int index, boolean adjustNumbers)
    {
        boolean r = BookSource.isLoopEnabled();
        int n = chapters.size();
        if(index >= n)
            return;
        chapters.removeElementAt(index);
        n--;
        if(adjustNumbers)
        {
            for(int i = index; i < n;)
            {
                ((ChapterObject)chapters.elementAt(i)).setChapterNumber(i + 1);
                i++;
                if(!r)
                    break;
            }

        }
    }

    public void setChapter(ChapterObject c, int index)
    {
        int n = chapters.size();
        if(index < 0)
            return;
        if(index >= n)
        {
            insertChapter(c, index);
        } else
        {
            c.setChapterNumber(index + 1);
            chapters.setElementAt(c, index);
        }
    }

    public void loadFromDatabase(BookSource b, int sequence)
    {
        boolean halted = BookSource.isLoopHalted();
        boolean r = halted;
        String query = strings[16] + parentId + strings[25] + strings[3] + strings[21] + sequence + "";
        
        ResultSet rs = null;
        Statement stmt = null;
        try
        {
            stmt = b.createStatement();
            rs = b.executeQuery(stmt, query);
            rs.next();
            bookId = rs.getLong(strings[11]);
            position = rs.getInt(strings[29]);
            title = rs.getString(strings[4]);
            author = rs.getString(strings[18]);
            publisher = rs.getString(strings[2]);
            rs.close();
        }
        catch(SQLException e)
        {
            LogConfig.appLogger.debug(e,e);
            bookId = -1L;
            position = -1;
            title = "";
            author = "";
            publisher = "";
        }
        int count = -1;
        query = strings[13] + bookId + "";
        try
        {
            rs = b.executeQuery(stmt, query);
            rs.next();
            count = rs.getInt(1);
            rs.close();
        }
        catch(SQLException e)
        {
            LogConfig.appLogger.debug(e,e);
            return;
        }
        chapters = new Vector(count);
        for(int i = 0; i < count;)
        {
            query = strings[31] + bookId + strings[12]+ strings[1] + strings[0] + (i + 1) + "";
            try
            {
                rs = b.executeQuery(stmt, query);
                if(rs.next())
                {
                    ChapterObject c = new ChapterObject(i + 1, rs.getString(strings[20]), rs.getLong(strings[27]), rs.getLong(strings[26]), rs.getLong(strings[28]), rs.getLong(strings[33]), rs.getLong(strings[19]), rs.getBoolean(strings[8]), rs.getInt(strings[6]), rs.getString(strings[22]), rs.getString(strings[7]), rs.getString(strings[30]), rs.getString(strings[10]));
                    chapters.addElement(c);
                    rs.close();
                }
            }
            catch(SQLException e)
            {
                LogConfig.appLogger.debug(e,e);
                return;
            }
            i++;
            if(halted)
                break;
        }

        try
        {
            stmt.close();
        }
        catch(SQLException e)
        {
            LogConfig.appLogger.debug(e,e);
        }
    }

    public String toString()
    {
        return strings[14] + bookId + strings[32] + parentId + strings[15] + position + strings[9] + chapters.size();
    }

    protected String title;
    protected String author;
    protected String publisher;
    private long bookId;
    private long parentId;
    private int position;
    private Vector chapters;
    private static final String strings[];

    // Unpacks the length-prefixed, XOR-encoded string table
    static
    {
        String decoded[] = new String[34];
        int count = 0;
        String packed = "'s\u0013\rD\u0006riyxgI\u001b~{ho\tW\u001bqudn}B\u001c\u0008W\u0001`pytzI\u0005S\u0007guh\u0002+n\tU\u000br}nr`I\u001a\u0008J\u000bwplhgK\u0008A\u000fev\u007ftaB\u000b+nPQLMAb<@\u0019\u0005R\u001dvk\u001f\u0006U\u0001drhd\u0005'\u000f}}\r/T\u000b\u007f|ni\u0015D\u0001fwy\u0015\u001f.nukbp\u0015D\u0006riyxg'\u0019{|\u007fx\u0015Q\u0001\u007fl`x~B\u0017\u0013\u0004\r\u0007Q!_L@X\u0015\u000b+nCV^TAn!]\u0019%T\u000b\u007f|ni\u0015-nukbp\u0015Q\u0001\u007fl`x\u0015P\u0006vkh\u001dwH\u0001xrhd\u0015:n\u0002+n\u0006F\u001bgqbo\rD\u0006riyxgU\u000fgpcz\u0005S\u0007guh\u0003's\u0013\nJ\u0017pv`ppI\u001a`IN\u0000`|\u007fi\u0015N\u0000gv\rkzK\u001b~|\r\u0015wH\u0001xrhd\u0019'\u001e|jdi|H\u0000\u001f\u0019ytaK\u000b\u001f\u0019lhaO\u0001a\u0015\rm`E\u0002zjexg.nexahpTn\u001b\u0013T/EPCZ\u0015s&V\u0019[RYr#V\u0003\r\u0005'\u000f}}\r\u000bN\u0002\u007fl~igF\u001a|k\u0006F\u001bgqbo";
        int packedLength = packed.length();
        int segmentLength = 3;
        int pos = -1;
        int seed = 50;
        boolean lastPart = false;
        do
        {
            pos++;
            char chars[] = packed.substring(pos, pos + segmentLength).toCharArray();
            int j = 0;
            do
            {
                int mask;
                switch(j % 7)
                {
                case 0:
                    mask = 53;
                    break;
                case 1:
                    mask = 124;
                    break;
                case 2:
                    mask = 1;
                    break;
                case 3:
                    mask = 11;
                    break;
                case 4:
                    mask = 31;
                    break;
                case 5:
                    mask = 15;
                    break;
                default:
                    mask = 7;
                    break;
                }
                chars[j] = (char)(chars[j] ^ (seed ^ mask));
                j++;
            } while(j < chars.length);
            decoded[count++] = (new String(chars)).intern();
            if((pos += segmentLength) < packedLength)
            {
                segmentLength = packed.charAt(pos);
                continue;
            }
            if(lastPart)
                break;
            packed = "Z\u0015{~wx}Z\u0008h\u0008^\u0008iyp}s@\u0005[\u0014\u007fb\u0015(]\u0002vug`\u001c$g|bky\u001cM\u000f{`pqn.\u0010ruvq\u001cX\u0008veiqwK\u001e\u001a\r\u0004\u0007\"gX_K_\u001c\u0006K\u0003sdkf";
            packedLength = packed.length();
            segmentLength = 10;
            pos = -1;
            seed = 59;
            lastPart = true;
        } while(true);
        strings = decoded;
    }

}
