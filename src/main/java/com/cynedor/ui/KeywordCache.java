package com.cynedor.ui;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Vector;

import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.dialogs.LookupItem;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

/**
 * A KeywordCache manages an in-memory lookup list of keywords, backed by a database table.
  */
public class KeywordCache extends DbLookupList {
   static private final String[] strings;

   static {
      String[] decoded = new String[40];
      int count = unpack(decoded, 0, "P6o6P\u0017]r6a\"\u001c\u0014\u000fo> 2]\u0010\u0011ei \u0004 'of\u000eS\u0016L\u0003\u007f&]*sF\u0014s?]\u001cS<r2\u001c\u001c\u001cm6 2S\u001d]l<n!\u0010R\u001eu'  S\u0000]\u0002 {\u0004N\u0012M\u0003\u0017N2m#\u001c\u0006\u0012osl)R\u0015Q 0u2\u001c\u0014\u0012rs\u0013F<u(XR\th6 5S\u0000\t =a+Y\u0003 n \u0007 \u0004H\u0003n7]\u000bL<o-U\u001c\u001a &pf\u000eF<u(XR\th6 (]\u001f\u0018\u0007U\u0003D\u0007h7]\u0007 \u0004H\u0003n7]\u0004 'of\u0008S\u001cR\u0012r30E\u000eS\u0016L\u0003\u007f&]*sF\u0014s?]\u0008S\u001cR\u0012r30E\u000bC\u001cN\u0012n;?U\u0007O\u0014", '\u0018', 54);
      unpack(decoded, count, "*v)g\u0005Dv*fx\u00066x3i\u001dO\u000c r(g\u000cS9\"e+ox\u0005Dd!vx\r\u0008X\u000bI-f7\u0014R\u000bR4s\u0010%S\u0000K6q9\u0010_\u0001\u0002=xm\u0016N\u0003D\u0018D\u00071g c\u000cS9\u0019 R\u0010C1z9\u0010X\u000b\u00024yw\u0003\u001bDA-b9\u0002X\u0016\u0002\u0002H\u0017\u0005Dd!vx\u000e7r(g\u001bB9N\u0017\"p\u0017[9\u00066x3i\u001dO\u0005Dv*fx\u0004D\u000bZ\u0002!%Y\u000bV0skDR\nV*o9\u000cV\u0017\u0002,~|DD\u000bP,6w\u0005Z\u0001\u0018x\u00190_\u0001\u00026wt\u0001DDO9bz\u000c\u001bDW+\u007fw\u0003\u0017\rV\u0002H\u0017\u0004D\u000bZ\u0002\u0003D\nD", '\u0004', 82);
      strings = decoded;
   }

   /**
    * Splits a packed literal into its length-prefixed parts, decodes each part and
    * stores it in target, starting at the given index.
    * @return the index after the last stored part
    */
   static private int unpack(String[] target, int index, String packed, int firstLength, int seed){
      int length = firstLength;
      int pos = 0;
      while (true) {
         target[index++] = decode(packed.substring(pos, pos + length), seed);
         pos += length;
         if (pos >= packed.length()) return index;
         length = packed.charAt(pos);
         pos++;
      }
   }

   static private String decode(String part, int seed){
      char[] buffer = part.toCharArray();
      for (int n = 0; n < buffer.length; n++) {
         buffer[n] = (char) (buffer[n] ^ (seed ^ keyAt(n % 7)));
      }
      return new String(buffer).intern();
   }

   static private int keyAt(int position){
      switch (position) {
         case 0:
            return 54;
         case 1:
            return 101;
         case 2:
            return 54;
         case 3:
            return 112;
         case 4:
            return 10;
         case 5:
            return 68;
         default:
            return 75;
      }
   }
   
	/** @return the database the list was loaded from */
	public static DatabaseConnection getDatabase(){
		return database;
	}

	public String getTableName(){
		return tableName;
	}

	/** Reads the list again from the database it was read from. */
	@Override
	public void load(){
		load(database);
	}

	public KeywordCache(){
		super(strings[18],128, Settings2.getInstance().getSetting(strings[24]));
	}
	@Override
	public void load(DatabaseConnection db){
		database=db;
		String sql=strings[31]+tableName;
		try {
			Statement stmt=database.createStatementWithOptions(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			items=readEntries(database.executeQuery(stmt,sql));
			stmt.close();
		}catch (java.sql.SQLException sqle){
			LogConfig.appLogger.debug(sqle,sqle);
			return;
		} 
		itemsById=buildIndex(items);
		notifyListeners();
	}

	@Override
	public void clear(){
		   counts = ((ReaderDatabase)database).getCounts();
	 }
   
   @Override
   public void replaceId(long previousKeyword,long newKeyword){
      ((ReaderDatabase)database).linkRecords(previousKeyword,newKeyword);
   }//replaceId
   /**
    * Adds the given value as a keyword, using it also as the alternate name.
    * @param value
    * @return id of the keyword in the database, or -1
 */
 @Override
 public  long getIdByLabel(String value){
      return addKeywordDetail(value,value,-1,null);
   }//getIdByLabel
   /**
    * Adds the new keyword to the database and to this KeywordCache.
    * @param name if null or blank, returns -1
    * @param altName if null or blank,  use name
    * @return the id of the keyword in the database
    */
   public  long addKeyword(final String name, final String altName, final int count){
      return addKeywordDetail(name,altName,count,null);
   }//addKeyword(name,count)
      /**
    * Adds the new keyword to the database and to this KeywordCache.
    * @param keywords if null or blank, returns -1
    * @param authority if null or blank,  use keywords
    * @return the id of the keyword in the database
    */
   public  long addKeywordDetail(final String keywords, final String authority, final int type,final String detail){
      if(TextUtil.isBlank(keywords)) return -1;
      String name = keywords;
      String altName=(TextUtil.isBlank(authority)?name:authority);
      String description=detail;
      try {
         if (name.length() > 128) {
            name = TextUtil.cut(name, 128).trim();
            LogConfig.appLogger.debug(strings[6] + tableName + strings[1] + 128);
         }//if
         if (altName.length() > 128) {
            altName = TextUtil.cut(altName, 128).trim();
            LogConfig.appLogger.debug(strings[3] + tableName + strings[14] + 128);
         }//if
            if (!TextUtil.isBlank(description)&&description.length() > 255) {
               description = description.substring(0, 255).trim();
               LogConfig.appLogger.debug(strings[28] + tableName + strings[14] + 255);
            }//if
         Book book = new Book();
         book.setTitle(name);
         book.setAuthor(altName);
         book.setPages(type);
         book.setURL(description);

         PreparedStatement stmtInsert = book.buildInsertStatement();

         stmtInsert.executeUpdate();
         long id = database.getGeneratedKey(stmtInsert);
         KeywordEntry entry = new  KeywordEntry(id,name, altName);
         if(items == null) items = new Vector();
         items.addElement(entry);
         Collections.sort(items);
         itemsById=buildIndex(items);
         notifyListeners();
         return id;
      }catch (SQLException e) {
         LogConfig.appLogger.debug(e,e);
       }//catch
      return -1;
   }//addKeywordDetail

   public  long findOrAddKeyword(String name,String altName, int count){
      return findOrAddKeywordDetail(name,altName,count,null);
   }//findOrAddKeyword

   /**
    * Adds the given keyword to the database, unless it already exists.  In this case, the id of the existing keyword is returned.
    * @param name if null or blank, returns -1
    * @param count
    * @return the id of the keyword in the database
    */
   public  long findOrAddKeywordDetail(String name,String altName, int count, String detail){
      LogConfig.appLogger.debug(strings[10]+name+ strings[26]+altName);
      if(TextUtil.isBlank(name)) return -1;
      KeywordEntry entry = (KeywordEntry) findItem(name,items);
      if (entry != null) {
         LogConfig.appLogger.debug(strings[11]);
         return entry.getId();
      }
      entry = (KeywordEntry) findItem(altName,items);
      if(entry != null) {
         LogConfig.appLogger.debug(strings[7]);
         if(entry.getLabel().equalsIgnoreCase(name)){
            LogConfig.appLogger.debug(strings[36]);
            return entry.getId();
         }
         LogConfig.appLogger.debug(strings[35]+entry.getLabel());
      }
      LogConfig.appLogger.debug(strings[25]);
      return addKeywordDetail(name,altName,count,detail);
   }//findOrAddKeywordDetail

   @Override
   public boolean containsItem(LookupItem value) {
      if(value == null) return false;
      String sql=null;
      Statement stmt=null;
      long keywordId=value.getId();
      try {
         sql = strings[22] + tableName + strings[13] + strings[21] + strings[8] + ReaderDatabase.toSqlNumber(keywordId)+ "";
         stmt = database.createStatement();

         database.executeUpdate2(stmt,sql);
         load(database);
         return true;
      }catch (SQLException e) {
         LogConfig.appLogger.debug(e,e);
         return false;
      }
   }   
   
   @Override
   public  boolean updateLabel(long keywordId, String s){
	   if(keywordId==-1) return false;
      if(TextUtil.isBlank(s)) return false;
      try{
         Statement stmt = database.createStatement();

         //make sure item does not already exist
         String sql =
            strings[16] + tableName+strings[9] + strings[19] + strings[39] + ReaderDatabase.toSqlString(s) + strings[33]
          + strings[21]+ strings[38] + ReaderDatabase.toSqlNumber(keywordId)+ "";
         ResultSet resultSet = database.executeQuery(stmt, sql);
         if (!resultSet.next()) {
            sql = strings[12] + tableName + strings[23]+ strings[19] + strings[39] + ReaderDatabase.toSqlString(s) + strings[9]
             + strings[21] + strings[39] + ReaderDatabase.toSqlNumber(keywordId)+ "";
            if (database.executeUpdate2(stmt, sql) != 0) {
               load(database);
               return true;
            }
         }
      } catch (SQLException e) {
         LogConfig.appLogger.debug(e,e);
       }
      return false;
   }//updateLabel
      
   public boolean updateEntry(KeywordEntry entry) {
      long id=entry.getId();
      String newKeyword = entry.getKeyword();
      String newAlternateValue = entry.getAlternateValue();
      if(id==-1) return false;
      if(TextUtil.isBlank(newKeyword)) return false;
      try{
         Statement stmt = database.createStatement();

         //make sure item does not already exist
         String sql =
            strings[2] + tableName+strings[9] + strings[19] + strings[39]  + ReaderDatabase.toSqlString(newKeyword) + strings[20] 
          + strings[21]+ strings[34] + ReaderDatabase.toSqlNumber(id)+ "";
         ResultSet resultSet = database.executeQuery(stmt, sql);
         if (!resultSet.next()) {
            sql = strings[27] + tableName + strings[30]+ strings[19] + strings[39]  + ReaderDatabase.toSqlString(newKeyword) 
              + strings[37]+strings[15] + strings[39] + ReaderDatabase.toSqlString(newAlternateValue) + strings[9]
             + strings[21] + strings[39] + ReaderDatabase.toSqlNumber(id)+ "";
            if (database.executeUpdate2(stmt, sql) != 0) {
               load(database);
               return true;
            }
         }
      } catch (SQLException e) {
         LogConfig.appLogger.debug(e,e);
       }
      return false;
   }//updateEntry

   public static Vector readEntries(ResultSet results){
      Vector entries = new Vector();
      try {
         if (!results.next()) return null;
         while (!results.isAfterLast()) {
            entries.addElement(new KeywordEntry(results.getLong(strings[32]), results.getString(strings[5]), results.getString(strings[17])));
            results.next();
         }
         Collections.sort(entries);
         LogConfig.appLogger.debug(strings[0] + entries.size());
      } catch (SQLException e) {
         LogConfig.appLogger.debug(e,e);
      } catch (Exception e) {
         LogConfig.appLogger.debug(e,e);
      }
      return entries.size() == 0 ? null : entries;
   }//readEntries()


   @Override
   public String getName(){
      return strings[19];
   }
   
   public static String normalizeName(String name) {
      if (TextUtil.isBlank(name))
         return "";
      String normalizedValue = name.trim();
      if (TextUtil.isBlank(normalizedValue))
         return "";
      int objectStartMarker = normalizedValue.indexOf(",");
      if (objectStartMarker!= -1) 
         return normalizedValue;//no change (trimmed)
      String descriptor = "";
      int descriptorStartIndex = normalizedValue.lastIndexOf(strings[4]);
      if (descriptorStartIndex != -1) {
         descriptor = " "+normalizedValue.substring(descriptorStartIndex).trim();
         normalizedValue = normalizedValue.substring(0, descriptorStartIndex).trim();
      }

      int spaceIndex = normalizedValue.lastIndexOf(" ");
      if (spaceIndex == -1) 
         return normalizedValue + descriptor;
      return normalizedValue.substring(spaceIndex + 1).trim() + strings[29] + normalizedValue.substring(0, spaceIndex).trim() + descriptor;
   }//normalizeName
}
