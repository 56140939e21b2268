package com.cynedor.ui;

import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.dialogs.DatabaseObject;
import com.cynedor.util.FileUtils;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

import javax.swing.ImageIcon;

public class Book
        extends DatabaseObject {
    protected long rowId = -1;
    protected String title = null;
    protected String author = null;
    protected int pages = -1;
    protected int rating = -1;
    protected int year = -1;
    protected String description = null;
    protected boolean favorite = false;
    protected boolean deleted = false;
    protected Date createdDate = null;
    protected String publisher = null;
    protected Date modifiedDate = null;
    protected String isbn = null;
    protected String notes = null;
    protected String url = null;
    protected byte[] cover = null;
    protected String language = null;
    private static final String[] strings;
    /** Names are searched as first name, last name (else last, first). */
    private static boolean _nameFirstLast;

    public Book(long rowid, String title, String author, int pages, int rating, int year, String description, boolean favorite, Date createdDate,
                String publisher, Date modifiedDate, String isbn, String notes, String url, byte[] cover, String language, String deleted) {
        this.rowId = rowid;
        this.title = title;
        this.author = author;
        this.pages = pages;
        this.rating = rating;
        this.year = year;
        this.description = description;
        this.favorite = favorite;
        this.createdDate = createdDate;
        this.publisher = publisher;
        this.modifiedDate = modifiedDate;
        this.isbn = isbn;
        this.notes = notes;
        this.url = url;
        this.cover = cover;
        this.language = language;
        setDeletedFromText(deleted);


        initialize();
    }

    public Book() {
        initialize();
    }

    private void initialize() {
    }

    public long getRowId() {
        return this.rowId;
    }

    public void setRowId(long value) {
        this.rowId = value;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String value) {
        this.title = setValue(value, 128);
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String value) {
        this.author = setValue(value, 128);
    }

    public int getPages() {
        return this.pages;
    }

    public void setPages(int value) {
        this.pages = value;
    }

    public int getRating() {
        return this.rating;
    }

    public void setRating(int value) {
        this.rating = value;
    }

    public int getYear() {
        return this.year;
    }

    public void setYear(int value) {
        this.year = value;
    }

    public Date getCreatedDate() {
        return this.createdDate;
    }

    public void setCreatedDate(Date value) {
        this.createdDate = value;
    }

    public String getPublisher() {
        return this.publisher;
    }

    public void setPublisher(String value) {
        this.publisher = setValue(value, 128);
    }

    public Date getModifiedDate() {
        return this.modifiedDate;
    }

    public void setModifiedDate(Date value) {
        this.modifiedDate = value;
    }

    public String getIsbn() {
        return this.isbn;
    }

    public void setIsbn(String value) {
        this.isbn = setValue(value, 128);
    }

    public byte[] getCover() {
        return this.cover;
    }

    public String getURL() {
        return this.url;
    }

    public void setURL(String value) {
        this.url = setValue(value, 255);
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String value) {
        this.language = setValue(value, 32);
    }

    public boolean isFavorite() {
        return this.favorite;
    }

    public void setFavorite(boolean value) {
        this.favorite = value;
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public void setDeleted(boolean value) {
        this.deleted = value;
    }

    public void setDeletedFromText(String _deleted) {
        this.deleted = false;
        if (TextUtil.isBlank(_deleted)) {
            return;
        }
        if (_deleted.equalsIgnoreCase(strings[42])) {
            this.deleted = true;
        }
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String value) {
        this.notes = setValue(value, 32768);
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String value) {
        this.description = setValue(value, 32768);
    }

    public static ImageIcon loadIcon() {
        LogConfig.appLogger.debug(strings[47]);
        ImageIcon imageicon = null;
        try {
            imageicon = new ImageIcon(FileUtils.readBytes(Settings2.getInstance().getProperty(strings[14])));
        } catch (Exception exception) {
            LogConfig.appLogger.debug(strings[43]);
            exception.printStackTrace();
        }
        return imageicon;
    }

    public static Book findById(DatabaseConnection databaseconnection, long rowId) {
        Book book = null;
        String sql = new StringBuilder().append(strings[31]).append(ReaderDatabase.sqlLong(rowId)).append("").toString();
        try (Statement statement = databaseconnection.createStatement()) { // closed, with its result, however the lookup ends
            ResultSet resultset = databaseconnection.executeQuery(statement, sql);
            if (resultset.next()) {
                book = new Book(resultset.getLong(strings[2]), resultset.getString(strings[26]), resultset.getString(strings[7]), resultset.getInt(strings[33]), resultset.getInt(strings[37]), resultset.getInt(strings[49]), resultset.getString(strings[28]), resultset.getBoolean(strings[52]), resultset.getDate(strings[3]), resultset.getString(strings[1]), resultset.getDate(strings[17]), resultset.getString(strings[12]), resultset.getString(strings[24]), resultset.getString(strings[30]), resultset.getBytes(strings[23]), resultset.getString(strings[50]), resultset.getString(strings[39]));
            }
            resultset.close();
        } catch (SQLException sqlexception) {
            LogConfig.appLogger.debug(sqlexception, sqlexception);
            book = null;
        }
        return book;
    }

    public static Book findByName(DatabaseConnection databaseconnection, String title, boolean create) {
        Book book = null;
        String nameFormat = AppContext.getSessionKey();
        try (Statement statement = databaseconnection.createStatement()) { // closed, with its results, however the lookup ends
            String sql = null;
            if (_nameFirstLast) {
                sql = new StringBuilder().append(strings[11]).append(ReaderDatabase.sqlString(title)).append("").toString();
            } else {
                sql = new StringBuilder().append(strings[32]).append(ReaderDatabase.sqlString(title)).append("").toString();
            }
            ResultSet resultset = databaseconnection.executeQuery(statement, sql);
            if (resultset.next()) {
                book = new Book(resultset.getLong(strings[29]), resultset.getString(strings[41]), resultset.getString(strings[18]), resultset.getInt(strings[16]), resultset.getInt(strings[36]), resultset.getInt(strings[51]), resultset.getString(strings[19]), resultset.getBoolean(strings[13]), resultset.getDate(strings[35]), resultset.getString(strings[38]), resultset.getDate(strings[21]), resultset.getString(strings[44]), resultset.getString(strings[0]), resultset.getString(strings[10]), resultset.getBytes(strings[15]), resultset.getString(strings[27]), resultset.getString(strings[9]));
                resultset.close();
                return book;
            }
            resultset.close();
            // the first/last query is only used while no name format is set
            if (_nameFirstLast && nameFormat == null) {
                sql = new StringBuilder().append(strings[22]).append(ReaderDatabase.sqlString(new StringBuilder().append("%").append(title).append("%").toString())).append("").toString();
            } else {
                sql = new StringBuilder().append(strings[45]).append(ReaderDatabase.sqlString(new StringBuilder().append("%").append(title).append("%").toString())).append("").toString();
            }
            resultset = databaseconnection.executeQuery(statement, sql);
            if (resultset.next()) {
                book = new Book(resultset.getLong(strings[2]), resultset.getString(strings[26]), resultset.getString(strings[7]), resultset.getInt(strings[33]), resultset.getInt(strings[37]), resultset.getInt(strings[49]), resultset.getString(strings[28]), resultset.getBoolean(strings[52]), resultset.getDate(strings[3]), resultset.getString(strings[1]), resultset.getDate(strings[17]), resultset.getString(strings[12]), resultset.getString(strings[24]), resultset.getString(strings[30]), resultset.getBytes(strings[23]), resultset.getString(strings[50]), resultset.getString(strings[39]));
            }
            if (resultset.next()) {

            }
            resultset.close();
            if (book != null) {
                return book;
            }
            if (create) {
                book = new Book();
                book.setTitle(title);
                PreparedStatement preparedstatement = book.buildInsertStatement();
                preparedstatement.executeUpdate();
                book.setRowId(databaseconnection.getGeneratedKey(preparedstatement));
                preparedstatement.close();
                ReaderDatabase.getSession().notifyListeners();
                return book;
            } else {

                return null;
            }
        } catch (SQLException sqlexception) {
            LogConfig.appLogger.debug(sqlexception, sqlexception);
            return null;
        }
    }

    public PreparedStatement buildInsertStatement()
            throws SQLException {
        DatabaseConnection databaseconnection = AppContext.getConnection();
        String sql = new StringBuilder().append(strings[8]).append(ReaderDatabase.sqlString(title)).append(strings[5]).append(ReaderDatabase.sqlString(author)).append(strings[5]).append(ReaderDatabase.sqlInt(pages)).append(strings[5]).append(ReaderDatabase.sqlInt(rating)).append(strings[5]).append(ReaderDatabase.sqlInt(year)).append(strings[5]).append(ReaderDatabase.sqlString(description)).append(strings[5]).append(ReaderDatabase.sqlBoolean(favorite)).append(strings[5]).append(ReaderDatabase.sqlString(new StringBuilder().append("").append(deleted).append("").toString())).append(strings[5]).append(ReaderDatabase.sqlDate(createdDate)).append(strings[5]).append(ReaderDatabase.sqlString(publisher)).append(strings[5]).append(ReaderDatabase.sqlDate(modifiedDate)).append(strings[5]).append(ReaderDatabase.sqlString(isbn)).append(strings[5]).append(ReaderDatabase.sqlString(notes)).append(strings[5]).append(ReaderDatabase.sqlString(url)).append(strings[5]).append(ReaderDatabase.sqlString(language)).append(")").toString();
        LogConfig.appLogger.debug(new StringBuilder().append(strings[40]).append(sql).toString());
        return databaseconnection.prepareStatement(sql);
    }

    public PreparedStatement buildUpdateStatement()
            throws SQLException {
        DatabaseConnection databaseconnection = AppContext.getConnection();
        String sql = new StringBuilder().append(strings[53]).append(ReaderDatabase.sqlString(title)).append(strings[20]).append(strings[7]).append(strings[34]).append(ReaderDatabase.sqlString(author)).append(strings[5]).append(strings[33]).append(strings[6]).append(ReaderDatabase.sqlInt(pages)).append(strings[5]).append(strings[37]).append(strings[6]).append(ReaderDatabase.sqlInt(rating)).append(strings[5]).append(strings[49]).append(strings[6]).append(ReaderDatabase.sqlInt(year)).append(strings[5]).append(strings[28]).append(strings[6]).append(ReaderDatabase.sqlString(description)).append(strings[5]).append(strings[52]).append(strings[6]).append(ReaderDatabase.sqlBoolean(favorite)).append(strings[5]).append(strings[39]).append(strings[6]).append(ReaderDatabase.sqlString(new StringBuilder().append("").append(deleted).append("").toString())).append(strings[5]).append(strings[3]).append(strings[6]).append(ReaderDatabase.sqlDate(createdDate)).append(strings[5]).append(strings[1]).append(strings[6]).append(ReaderDatabase.sqlString(publisher)).append(strings[5]).append(strings[17]).append(strings[6]).append(ReaderDatabase.sqlDate(modifiedDate)).append(strings[5]).append(strings[12]).append(strings[6]).append(ReaderDatabase.sqlString(isbn)).append(strings[5]).append(strings[24]).append(strings[6]).append(ReaderDatabase.sqlString(notes)).append(strings[5]).append(strings[30]).append(strings[6]).append(ReaderDatabase.sqlString(url)).append(strings[5]).append(strings[50]).append(strings[6]).append(ReaderDatabase.sqlString(language)).append(strings[46]).append(strings[2]).append(strings[6]).append(ReaderDatabase.sqlLong(rowId)).append("").toString();
        LogConfig.appLogger.debug(new StringBuilder().append(strings[4]).append(sql).toString());
        return databaseconnection.prepareStatement(sql);
    }

    @Override
    public String toString() {
        return new StringBuilder().append(strings[25]).append(rowId).append(strings[48]).append(title).toString();
    }

    // decodes the string table: two blocks of length-prefixed parts, XOR-masked per block
    static {
        String[] decoded = new String[54];
        int count = 0;
        String data = "\u001fU\u001f+,\t\u0001O\t\"6#8\u0014H\u0006\u0003U\u001c%:)\u0007\u0012H\u000e/+54\u0014\u0004j/\u000f\u000b\u0015P2u%\u001a\r\u0019\u0012$n$\u001cEP\u0002}:\u0003q'k\u0008\u0002U\u0019:11=\u0014\u00a2\u0018T\u0018+-$P\u0018T\u001f!_3?\u001fN\u0019'=%$\u001eHkF11=\u00146k=0\"$\u001f[\u0006+SP$\u0008J\u000eB_\"1\u0005S\u0005)SP)\u0014[\u0019B_45\u0002Y\u0019'/$9\u001eTgN91&\u001eH\u0002::\\P\u0015_\u0007++54}:\u0008<:1$\u0014^gN/%2\u001dS\u0018&:\"\\qW\u0004*669\u0014^gN6#2\u001f6k 0$5\u00026k*:$1\u0018VgN31>\u0016O\n):YP\u0007[\u0007;:#Py\u0007\u0015_\u0007++54\u0006\u0015_\u001f/6<'\u0002_\u0007+<$P{:\r<0=P\u0012U\u0005:-92\u0004N\u0004<_'8\u0014H\u000eN11=\u0014:vN\u0004\u0018I\t \u0008\u0017[\u001d!-9$\u0014\u00132u%\u001a\r\u0019\u0012$n$\u001cQ\u0000\u00192n>\u001c\u001a\u0005\u0012U\u001d+-\u0004\u0005C\u001b+\u0008\u001cU\u000f'995\u0015\u0008\u0002U\u0019:11=\u0014\u000b\u0015_\u0018--9 \u0005S\u0004 \u0002}:";
        int dataLength = "\u001fU\u001f+,\t\u0001O\t\"6#8\u0014H\u0006\u0003U\u001c%:)\u0007\u0012H\u000e/+54\u0014\u0004j/\u000f\u000b\u0015P2u%\u001a\r\u0019\u0012$n$\u001cEP\u0002}:\u0003q'k\u0008\u0002U\u0019:11=\u0014\u00a2\u0018T\u0018+-$P\u0018T\u001f!_3?\u001fN\u0019'=%$\u001eHkF11=\u00146k=0\"$\u001f[\u0006+SP$\u0008J\u000eB_\"1\u0005S\u0005)SP)\u0014[\u0019B_45\u0002Y\u0019'/$9\u001eTgN91&\u001eH\u0002::\\P\u0015_\u0007++54}:\u0008<:1$\u0014^gN/%2\u001dS\u0018&:\"\\qW\u0004*669\u0014^gN6#2\u001f6k 0$5\u00026k*:$1\u0018VgN31>\u0016O\n):YP\u0007[\u0007;:#Py\u0007\u0015_\u0007++54\u0006\u0015_\u001f/6<'\u0002_\u0007+<$P{:\r<0=P\u0012U\u0005:-92\u0004N\u0004<_'8\u0014H\u000eN11=\u0014:vN\u0004\u0018I\t \u0008\u0017[\u001d!-9$\u0014\u00132u%\u001a\r\u0019\u0012$n$\u001cQ\u0000\u00192n>\u001c\u001a\u0005\u0012U\u001d+-\u0004\u0005C\u001b+\u0008\u001cU\u000f'995\u0015\u0008\u0002U\u0019:11=\u0014\u000b\u0015_\u0018--9 \u0005S\u0004 \u0002}:".length();
        char partLength = '\u0005';
        int key = 31;
        int pos = -1;
        boolean secondBlock = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 78;
                        break;
                    case 1:
                        mask = 5;
                        break;
                    case 2:
                        mask = 84;
                        break;
                    case 3:
                        mask = 113;
                        break;
                    case 4:
                        mask = 96;
                        break;
                    case 5:
                        mask = 111;
                        break;
                    default:
                        mask = 111;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "&o5\u001d\u0003\u0003\u000f/*8e=\u0011\u0006\u001ejA\u00007\u0006\n\u0007j(o?\u0000\u0017\u0003\u0008>t>\u0006e\u001d\u0002.r4t\u000b\u000b\u0007.\u0000=\u001d\u000e\u000fj\u0005(o'\u0011\u0017\u0005%o%\u0011\u0016\u000c(O\u001f 7#(\u001eT\u001e&e\u0004%a<\u0011\u0008'a?\u0013\u0010\u000b\r.\u000b/e\"\u0017\u0017\u0003\u001a?i>\u001a\u00069o&\u001f\u0000\u0013\u0006/e%\u0015\u000c\u0006)8e=\u0011\u0006\u001ejA\u00007\u0006\n\u0007j(o?\u0000\u0017\u0003\u0008>t>\u0006e\u001d\u0002.r4t\u0017\u0005\u001d e(txj'8e=\u0011\u0006\u001ejA\u00007\u0006\n\u0007j(o?\u0000\u0017\u0003\u0008>t>\u0006e\u001d\u0002.r4t\u000b\u000b\u0007.\u0000Lt\u0004?y!\u0011\u0003K\u001dQ\u0007(r4\u0015\u0011\u000f\u000e\u00069a%\u001d\u000b\r\u00069a%\u001d\u000b\r\t;u3\u0018\u000c\u0019\u0002.r\u0007/e=\u0011\u0011\u000f\u000e\u0014\"N\u000217>j\u0008O\u001f 7#(\u001eT\u001e&\u007fj\u0004%a<\u0011\u0004\u001fR\u00041#?H\u0014t'&+\u0005KQ$,)>\u001eR\u0014t&%?\u0007DQ:*>j\tEQ& +.\u0004\"s3\u001a*8e=\u0011\u0006\u001ejA\u00007\u0006\n\u0007j(o?\u0000\u0017\u0003\u0008>t>\u0006e\u001d\u0002.r4t\u000b\u000b\u0007.\u0000=\u001d\u000e\u000fj\u0007Kw9\u0011\u0017\u000fj\u0019'O\u00100,$-KT\u00191e(&\nN\u001at5#)\u001fU\u00031\u0002Q\u0000\u00042e0\u0006\u0008'a?\u0013\u0010\u000b\r.\u00042e0\u0006\u0008-a'\u001b\u0017\u0003\u001e.\u001e>p5\u0015\u0011\u000fj(o?\u0000\u0017\u0003\u0008>t>\u0006e\u0019\u000f?\u0000?\u0015\u0008\u000fjV\u0000";
            dataLength = "&o5\u001d\u0003\u0003\u000f/*8e=\u0011\u0006\u001ejA\u00007\u0006\n\u0007j(o?\u0000\u0017\u0003\u0008>t>\u0006e\u001d\u0002.r4t\u000b\u000b\u0007.\u0000=\u001d\u000e\u000fj\u0005(o'\u0011\u0017\u0005%o%\u0011\u0016\u000c(O\u001f 7#(\u001eT\u001e&e\u0004%a<\u0011\u0008'a?\u0013\u0010\u000b\r.\u000b/e\"\u0017\u0017\u0003\u001a?i>\u001a\u00069o&\u001f\u0000\u0013\u0006/e%\u0015\u000c\u0006)8e=\u0011\u0006\u001ejA\u00007\u0006\n\u0007j(o?\u0000\u0017\u0003\u0008>t>\u0006e\u001d\u0002.r4t\u0017\u0005\u001d e(txj'8e=\u0011\u0006\u001ejA\u00007\u0006\n\u0007j(o?\u0000\u0017\u0003\u0008>t>\u0006e\u001d\u0002.r4t\u000b\u000b\u0007.\u0000Lt\u0004?y!\u0011\u0003K\u001dQ\u0007(r4\u0015\u0011\u000f\u000e\u00069a%\u001d\u000b\r\u00069a%\u001d\u000b\r\t;u3\u0018\u000c\u0019\u0002.r\u0007/e=\u0011\u0011\u000f\u000e\u0014\"N\u000217>j\u0008O\u001f 7#(\u001eT\u001e&\u007fj\u0004%a<\u0011\u0004\u001fR\u00041#?H\u0014t'&+\u0005KQ$,)>\u001eR\u0014t&%?\u0007DQ:*>j\tEQ& +.\u0004\"s3\u001a*8e=\u0011\u0006\u001ejA\u00007\u0006\n\u0007j(o?\u0000\u0017\u0003\u0008>t>\u0006e\u001d\u0002.r4t\u000b\u000b\u0007.\u0000=\u001d\u000e\u000fj\u0007Kw9\u0011\u0017\u000fj\u0019'O\u00100,$-KT\u00191e(&\nN\u001at5#)\u001fU\u00031\u0002Q\u0000\u00042e0\u0006\u0008'a?\u0013\u0010\u000b\r.\u00042e0\u0006\u0008-a'\u001b\u0017\u0003\u001e.\u001e>p5\u0015\u0011\u000fj(o?\u0000\u0017\u0003\u0008>t>\u0006e\u0019\u000f?\u0000?\u0015\u0008\u000fjV\u0000".length();
            partLength = '\b';
            pos = -1;
            key = 37;
            secondBlock = true;
        }
        strings = decoded;
    }
}
