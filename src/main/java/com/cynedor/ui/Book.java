package com.cynedor.ui;

import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.dialogs.DatabaseObject;
import com.cynedor.util.FileUtils;
import com.cynedor.util.LogConfig;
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

    @Override
    public String getURL() {
        return this.url;
    }

    @Override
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
            imageicon = new ImageIcon(FileUtils.readBytes(_prefs.getProperty(strings[14])));
        } catch (Exception exception) {
            LogConfig.appLogger.debug(strings[43]);
            exception.printStackTrace();
        }
        return imageicon;
    }

    public static Book findById(DatabaseConnection databaseconnection, long rowId) {
        Book book = null;
        String sql = new StringBuilder().append(strings[31]).append(ReaderDatabase.sqlLong(rowId)).append("").toString();
        try {
            Statement statement = databaseconnection.createStatement();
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
        String nameFormat = AppContext.getNameFormat();
        try {
            Statement statement = databaseconnection.createStatement();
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
                sql = new StringBuilder().append(strings[22]).append(ReaderDatabase.sqlString(new StringBuilder().append("").append(title).append("").toString())).append("").toString();
            } else {
                sql = new StringBuilder().append(strings[45]).append(ReaderDatabase.sqlString(new StringBuilder().append("").append(title).append("").toString())).append("").toString();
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
                ReaderDatabase.getSession().notifyChanged();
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
        String sql = new StringBuilder().append(strings[8]).append(ReaderDatabase.sqlString(title)).append(strings[5]).append(ReaderDatabase.sqlString(author)).append(strings[5]).append(ReaderDatabase.sqlInt(pages)).append(strings[5]).append(ReaderDatabase.sqlInt(rating)).append(strings[5]).append(ReaderDatabase.sqlInt(year)).append(strings[5]).append(ReaderDatabase.sqlString(description)).append(strings[5]).append(ReaderDatabase.sqlBoolean(favorite)).append(strings[5]).append(ReaderDatabase.sqlString(new StringBuilder().append("").append(deleted).append("").toString())).append(strings[5]).append(ReaderDatabase.sqlDate(createdDate)).append(strings[5]).append(ReaderDatabase.sqlString(publisher)).append(strings[5]).append(ReaderDatabase.sqlDate(modifiedDate)).append(strings[5]).append(ReaderDatabase.sqlString(isbn)).append(strings[5]).append(ReaderDatabase.sqlString(notes)).append(strings[5]).append(ReaderDatabase.sqlString(url)).append(strings[5]).append(ReaderDatabase.sqlString(language)).append("").toString();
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
        String data = "";
        int dataLength = "".length();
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
            data = "";
            dataLength = "".length();
            partLength = '\b';
            pos = -1;
            key = 37;
            secondBlock = true;
        }
        strings = decoded;
    }
}
