package com.cynedor.ui;

import com.idautomation.linear.BarCode;
import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.dialogs.DatabaseObject;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * implement catalog layer
 */
public class CatalogItem extends DatabaseObject implements Comparable {
 // properties
 protected long id;
 protected String title;
 protected String author;
 protected String barcode;
 protected int type;
 protected String series;
 protected String publisher;
 protected String location;
 protected String language;
 protected String category;
 protected String edition;
 protected String summary;
 protected String subtitle;
 protected String volume;
 protected String year;
 // constants
 protected static Settings2 messages;
 private static final String[] strings;

 // decode the string table, then load the messages
 static {
  String[] decoded = new String[56];
  int count = 0;
  String data = "/Fs\u0015?H\u00034_w\u000c?\u001d\u0008\nsX?Do+\u0003\u0004\u001fwW*\u0007\u0004sD;^j)\u0002j\u0012\u0006\u0007gB0^|\u0003f\u000f6";
  int dataLength = "/Fs\u0015?H\u00034_w\u000c?\u001d\u0008\nsX?Do+\u0003\u0004\u001fwW*\u0007\u0004sD;^j)\u0002j\u0012\u0006\u0007gB0^|\u0003f\u000f6".length();
  char chunkLength = '\r';
  int offset = -1;
  decode: while (true) {
   int key = 2;
   offset++;
   String chunk = data.substring(offset, offset + chunkLength);
   int stage = -1;
   while (true) {
    int mode = stage;
    int stageCopy = stage;
    char[] chars = chunk.toCharArray();
    int charCount = chars.length;
    int pos = 0;
    int limit = charCount;
    char[] buffer = chars;
    int keyCopy = key;
    int pending;
    if (charCount <= 1) {
     pending = 0;
    } else {
     pending = 1;
    }
    while (true) {
     if (pending != 0) {
      int currentLimit = limit;
      char[] currentBuffer = buffer;
      int currentKey = keyCopy;
      limit = currentLimit;
      if (currentLimit <= pos) {
       String value = new String(buffer).intern();
       int finalLimit = limit;
       switch (mode) {
        case 0:
         decoded[count++] = value;
         if ((offset += chunkLength) < dataLength) {
          chunkLength = data.charAt(offset);
          break;
         }
         strings = decoded;
         messages = Settings2.getInstance();
         break decode;
        default:
         decoded[count++] = value;
         if ((offset += chunkLength) < dataLength) {
          chunkLength = data.charAt(offset);
          continue decode;
         }
         data = ":Of\u0015aX\u001b\t/^m\raD\u001d:Y\u0008,^m\u0015aC\u0019:#,Nc\u0004kCuU+i\u0013gZu6_j\u000c\u0008@\u001d:YjajV\u0007<Dk\u0004\u0008*u\u0008<J{\u0004oX\u0007&\u0003_&\u000f\u0008,^m\u0015aC\u0019:\u0001X\u0018*[k\u0000|Ru6_j\u000c\u0008D\u0010++{\u0008|[\u0010_6\u000f\u00083Ja\u0006}V\u0012:\u0001V\u0004_7\u0011a\u0008S+}\u000e\u007f\\\u0010&\u0004&Nn\u0013\u0003_6\u000f\u0008<J{\u0004oX\u0007&\r\u0016\u007fJ,\u0006q:\rfN5\u0006%\u0004+R\u007f\u0004\u0006)Dc\u0014eR\r\u0016\u007fJ,\u0006q:\rfN5\u0006&\u0005+B{\rm\u0007_\\g\u0004zRu\u0005_Ja\u0005\u0008\u0002S+\u0007:Of\u0015aX\u001b\r6e\\$Zcu\u0016\u007fJ,\u00127\u0006-Dx\nmN\u0004+R\u007f\u0004\u0005+B{\rm\u00896E|\u0004zCu6E{\u000e\u0008^\u0001:F\u000fi|^\u00013N\u0003aiB\u00017D}m\u0008U\u0014-H`\u0005m;u+R\u007f\u0004\u00047\u0006:Yf\u0004{;u/^m\raD\u001d:Y\u0003adX\u0016>_f\u000ef;u3Ja\u0006}V\u0012:'\u000f\u0002iC\u00108D}\u0018\u00047\u0010;B{\u0008gYy_Xz\u000ceV\u0007&'\u000f\u0012}U\u00016_c\u0004\u00047\u00030Gz\u000cm;u&Nn\u0013\u0006)Dc\u0014eR\u0006>^{\tgE\u00083Dl\u0000|^\u001a1$,Nc\u0004kCuU+i\u0013gZu6_j\u000c\u0008@\u001d:YjajV\u0007<Dk\u0004\u0008*uX\u0006-Dx\nmN\u0001_\u000c\u0016\u007fJ,\u0006q:\rfN5\u0006\u0006,N}\u0008mD\u00083Dl\u0000|^\u001a1\t_]n\r}R\u0006_#\u0007,^b\u000ciE\u000c\t/^m\raD\u001d:Y\u00056\u007fJ,\u0008\u0007,^b\u000ciE\u000c\",Nc\u0004kCuU+i\u0013gZu6_j\u000c\u0008@\u001d:YjazX\u00024Nva\u00157\r*{K \\ru\u0016\u007fJ,\u00127\u0006,N}\u0008mD\u0007=J}\u0002gS\u0010\u0004_iVa";
         dataLength = ":Of\u0015aX\u001b\t/^m\raD\u001d:Y\u0008,^m\u0015aC\u0019:#,Nc\u0004kCuU+i\u0013gZu6_j\u000c\u0008@\u001d:YjajV\u0007<Dk\u0004\u0008*u\u0008<J{\u0004oX\u0007&\u0003_&\u000f\u0008,^m\u0015aC\u0019:\u0001X\u0018*[k\u0000|Ru6_j\u000c\u0008D\u0010++{\u0008|[\u0010_6\u000f\u00083Ja\u0006}V\u0012:\u0001V\u0004_7\u0011a\u0008S+}\u000e\u007f\\\u0010&\u0004&Nn\u0013\u0003_6\u000f\u0008<J{\u0004oX\u0007&\r\u0016\u007fJ,\u0006q:\rfN5\u0006%\u0004+R\u007f\u0004\u0006)Dc\u0014eR\r\u0016\u007fJ,\u0006q:\rfN5\u0006&\u0005+B{\rm\u0007_\\g\u0004zRu\u0005_Ja\u0005\u0008\u0002S+\u0007:Of\u0015aX\u001b\r6e\\$Zcu\u0016\u007fJ,\u00127\u0006-Dx\nmN\u0004+R\u007f\u0004\u0005+B{\rm\u00896E|\u0004zCu6E{\u000e\u0008^\u0001:F\u000fi|^\u00013N\u0003aiB\u00017D}m\u0008U\u0014-H`\u0005m;u+R\u007f\u0004\u00047\u0006:Yf\u0004{;u/^m\raD\u001d:Y\u0003adX\u0016>_f\u000ef;u3Ja\u0006}V\u0012:'\u000f\u0002iC\u00108D}\u0018\u00047\u0010;B{\u0008gYy_Xz\u000ceV\u0007&'\u000f\u0012}U\u00016_c\u0004\u00047\u00030Gz\u000cm;u&Nn\u0013\u0006)Dc\u0014eR\u0006>^{\tgE\u00083Dl\u0000|^\u001a1$,Nc\u0004kCuU+i\u0013gZu6_j\u000c\u0008@\u001d:YjajV\u0007<Dk\u0004\u0008*uX\u0006-Dx\nmN\u0001_\u000c\u0016\u007fJ,\u0006q:\rfN5\u0006\u0006,N}\u0008mD\u00083Dl\u0000|^\u001a1\t_]n\r}R\u0006_#\u0007,^b\u000ciE\u000c\t/^m\raD\u001d:Y\u00056\u007fJ,\u0008\u0007,^b\u000ciE\u000c\",Nc\u0004kCuU+i\u0013gZu6_j\u000c\u0008@\u001d:YjazX\u00024Nva\u00157\r*{K \\ru\u0016\u007fJ,\u00127\u0006,N}\u0008mD\u0007=J}\u0002gS\u0010\u0004_iVa".length();
         chunkLength = '\u0007';
         offset = -1;
         break;
       }
       key = 59;
       offset++;
       chunk = data.substring(offset, offset + chunkLength);
       stage = 0;
       break;
      }
      pending = 0;
      continue;
     }
     int xorKey = keyCopy;
     char[] target = buffer;
     int index = pos;
     while (true) {
      char[] targetChars = target;
      int targetIndex = index;
      int keyValue = xorKey;
      char current = target[index];
      int mask;
      switch (pos % 7) {
       case 0:
        mask = 68;
        break;
       case 1:
        mask = 48;
        break;
       case 2:
        mask = 20;
        break;
       case 3:
        mask = 122;
        break;
       case 4:
        mask = 19;
        break;
       case 5:
        mask = 44;
        break;
       default:
        mask = 110;
        break;
      }
      targetChars[targetIndex] = (char) (current ^ (keyValue ^ mask));
      pos++;
      if (keyCopy != 0) {
       pending = 1;
       break;
      }
      xorKey = keyCopy;
      target = buffer;
      index = keyCopy;
     }
    }
   }
  }
 }
 /**
  * nullary constructor
  */
 public CatalogItem() {
  id = -1;
  title = "";
  author = "";
  barcode = "";
  type = 0;
  series = "";
  publisher = "";
  location = "";
  language = "";
  category = "";
  edition = "";
  summary = "";
  subtitle = "";
  volume = "";
  year = "";
  initialize();
 } // end Nullary Constructor
 /**
  * value-based constructor
  */
 public CatalogItem(long id, String title, String author, String barcode, int type, String series, String publisher, String location, String language, String category, String edition, String summary, String subtitle, String volume, String year) {
  // delegate auto-validating setters
  setId(id);
  setTitle(title);
  setAuthor(author);
  setBarcode(barcode);
  setType(type);
  setSeries(series);
  setPublisher(publisher);
  setLocation(location);
  setLanguage(language);
  setCategory(category);
  setEdition(edition);
  setSummary(summary);
  setSubtitle(subtitle);
  setVolume(volume);
  setYear(year);
  initialize();
 }
 // initialize 
 private void initialize() {
 }
 // getters and setters
 public long getId() { return id; }
 public String getIdString() { return "" + id; }
 public void setId(long val) { id = val; }
 public String getTitle() { return title; }
 public void setTitle(String val) { title = setValue(val, 100); }
 public String getAuthor() { return author; }
 public void setAuthor(String val) { author = setValue(val, 100); }
 public String getHeading() {
  String val = null; 
  if (! TextUtil.isBlank(title) && ! TextUtil.isBlank(author)) {
   val = author + strings[30] + title; }
  else if (! TextUtil.isBlank(author)) {
   val = author; }
  else {
   val = title; }
  return val; }
 public String getFullTitle() {
  String val = null; 
  if (! TextUtil.isBlank(title) && ! TextUtil.isBlank(author)) {
   val = title+ " " + author; }
  else if (! TextUtil.isBlank(author)) {
   val = author; }
  else {
   val = title; }
  if (! TextUtil.isBlank(barcode)) {
   val += strings[12] + barcode + ""; }
  return val; }
 public String getBarcode() { return barcode; }
 public void setBarcode(String val) { barcode = setValue(val, 32); }
 public int getType() { return type; }
 public String getTypeLabel() { 
  return CatalogItem.messages.getString(strings[43] + (type + 1)); }
 public void setType(int val) { type = val; }
 public void setTypeFromName(String val) { 
  String flag = AppContext.getControlFlag(); 
  type = 0; 
  // a null flag stops at the first match
  if (val.equals(CatalogItem.messages.getString(strings[26]))) {
   type = 0;
   if (flag == null) return; }
  if (val.equals(CatalogItem.messages.getString(strings[23]))) {
   type = 1;
   if (flag == null) return; }
  if (val.equals(CatalogItem.messages.getString(strings[0]))) {
   type = 2; }  }
 public String getSeries() { return series; }
 public void setSeries(String val) { series = setValue(val, 100); }
 public String getPublisher() { return publisher; }
 public void setPublisher(String val) { publisher = setValue(val, 32); }
 public String getLocation() { return location; }
 public void setLocation(String val) { location = setValue(val, 32); }
 public String getLanguage() { return language; }
 public void setLanguage(String val) { language = setValue(val, 32); }
 public String getCategory() { return category; }
 public void setCategory(String val) { category = setValue(val, 100); }
 public String getEdition() { return edition; }
 public void setEdition(String val) { edition = setValue(val, 100); }
 public String getSummary() { return summary; }
 public void setSummary(String val) { summary = setValue(val, 100); }
 public String getSubtitle() { return subtitle; }
 public void setSubtitle(String val) { subtitle = setValue(val, 100); }
 public String getVolume() { return volume; }
 public void setVolume(String val) { volume = setValue(val, 32); }
 public String getYear() { return year; }
 public void setYear(String val) { year = setValue(val, 32); }
 public String getDescription() {
  String flag = AppContext.getControlFlag(); 
  String result = "";
  if (! TextUtil.isBlank(subtitle)) {
   result = subtitle; }
  if (! TextUtil.isBlank(volume)) 
   {
    if (! TextUtil.isBlank(result)) 
     {
      result = result + " " + volume; 
      if (flag != null) result = volume; }
    else {
      result = volume; } } 
  if (! TextUtil.isBlank(year)) 
   {
    if (! TextUtil.isBlank(result)) 
     {
      result = result + " " + year; 
      if (flag == null) return result; }
    result = year; 
   } return result; }
 // property access
 public Object getProperty(String property) {
  if (property.equalsIgnoreCase(strings[41])) {
   return getIdString(); }
  else if (property.equalsIgnoreCase(strings[27])) {
   return getTitle(); }
  else if (property.equalsIgnoreCase(strings[5])) {
   return getAuthor(); }
  else if (property.equalsIgnoreCase(strings[54])) {
   return getBarcode(); }
  else if (property.equalsIgnoreCase(strings[24])) {
   return getTypeLabel(); }
  else if (property.equalsIgnoreCase(strings[53])) {
   return getSeries(); }
  else if (property.equalsIgnoreCase(strings[48])) {
   return getPublisher(); }
  else if (property.equalsIgnoreCase(strings[45])) {
   return getLocation(); }
  else if (property.equalsIgnoreCase(strings[1])) {
   return getLanguage(); }
  else if (property.equalsIgnoreCase(strings[22])) {
   return getCategory(); }
  else if (property.equalsIgnoreCase(strings[31])) {
   return getEdition(); }
  else if (property.equalsIgnoreCase(strings[47])) {
   return getSummary(); }
  else if (property.equalsIgnoreCase(strings[13])) {
   return getSubtitle(); }
  else if (property.equalsIgnoreCase(strings[25])) {
   return getVolume(); }
  else if (property.equalsIgnoreCase(strings[2])) {
   return getYear(); }
  // property is not defined.
  return null; }
 public void setProperty(String property, Object value) {
  String flag = AppContext.getControlFlag(); 
  // a null flag stops at the first match
  if (property.equalsIgnoreCase(strings[27])) {
   setTitle((String) value);
   if (flag == null) return; }
  if (property.equalsIgnoreCase(strings[5])) {
   setAuthor((String) value);
   if (flag == null) return; }
  if (property.equalsIgnoreCase(strings[54])) {
   setBarcode((String) value);
   if (flag == null) return; }
  if (property.equalsIgnoreCase(strings[24])) {
   setTypeFromName((String) value);
   if (flag == null) return; }
  if (property.equalsIgnoreCase(strings[53])) {
   setSeries((String) value);
   if (flag == null) return; }
  if (property.equalsIgnoreCase(strings[48])) {
   setPublisher((String) value);
   if (flag == null) return; }
  if (property.equalsIgnoreCase(strings[45])) {
   setLocation((String) value);
   if (flag == null) return; }
  if (property.equalsIgnoreCase(strings[1])) {
   setLanguage((String) value);
   if (flag == null) return; }
  if (property.equalsIgnoreCase(strings[22])) {
   setCategory((String) value);
   if (flag == null) return; }
  if (property.equalsIgnoreCase(strings[31])) {
   setEdition((String) value);
   if (flag == null) return; }
  if (property.equalsIgnoreCase(strings[47])) {
   setSummary((String) value);
   if (flag == null) return; }
  if (property.equalsIgnoreCase(strings[13])) {
   setSubtitle((String) value);
   if (flag == null) return; }
  if (property.equalsIgnoreCase(strings[25])) {
   setVolume((String) value);
   if (flag == null) return; }
  if (property.equalsIgnoreCase(strings[2])) {
   setYear((String) value); } }
 // alias of getProperty
 public Object fetchProperty(String name) {
  return this.getProperty(name);}
 // methods
 public BarCode createBarcode() {
  BarCode bc = new BarCode(); 
  bc.setSymbologyID(13); 
  bc.setDataToEncode(this.getBarcode()); 
  String data = null; 
  data = bc.getDataToEncode(); 
  if (! TextUtil.isBlank(data)) {
   return bc;
  }
  return null;
 } 
 // query methods
 public static CatalogItem findById(DatabaseConnection connection, long id) {
  CatalogItem bean = null; 
  String sqlStmt = ""; 
  sqlStmt += strings[51] + id + "";
  try {
   // build a statement and run the query
   ResultSet rows = connection.executeQuery(connection.createStatement(), sqlStmt);
   if (rows.next()) { 
    // build the bean from the current row
    bean = new CatalogItem(rows.getLong(strings[41]), rows.getString(strings[27]), rows.getString(strings[5]), rows.getString(strings[54]), rows.getInt(strings[24]), rows.getString(strings[53]), rows.getString(strings[48]), rows.getString(strings[45]), rows.getString(strings[1]), rows.getString(strings[22]), rows.getString(strings[31]), rows.getString(strings[47]), rows.getString(strings[13]), rows.getString(strings[25]), rows.getString(strings[2])); }
   rows.close(); }
  catch (SQLException e) {
   LogConfig.appLogger.debug(e, e); 
   bean = null; }
  return bean; }
 // load by unique code
 public static CatalogItem loadByCode(DatabaseConnection connection, String barcode) {
  CatalogItem bean = null; 
  // a quote in the code doubled (the query broke on it: the code was taken as no item's), the code as it is stored (with a
  // space before it, Add took a code another item has)
  String sqlStmt = strings[40] + barcode.trim().replace("'", "''") + strings[14]; 
  try {
   // build a statement and run the query
   ResultSet rows = connection.executeQuery(connection.createStatement(), sqlStmt);
   if (rows.next()) { 
    // build the bean from the current row
    bean = new CatalogItem(rows.getLong(strings[41]), rows.getString(strings[27]), rows.getString(strings[5]), rows.getString(strings[54]), rows.getInt(strings[24]), rows.getString(strings[53]), rows.getString(strings[48]), rows.getString(strings[45]), rows.getString(strings[1]), rows.getString(strings[22]), rows.getString(strings[31]), rows.getString(strings[47]), rows.getString(strings[13]), rows.getString(strings[25]), rows.getString(strings[2])); }
   rows.close(); }
  catch (SQLException e) {
   LogConfig.appLogger.debug(e, e); 
   bean = null; }
  return bean; }
 // load by unique code
 public static CatalogItem findByCode(DatabaseConnection connection, String barcode) {
  return CatalogItem.loadByCode(connection, barcode); }
 public static CatalogItem findByTitleAndId(DatabaseConnection connection, String title, long id) {
  CatalogItem bean = null; 
  String sqlStmt = ""; 
  sqlStmt += strings[10] + DatabaseConnection.formatString(title) + strings[29] + strings[33] + strings[18] + DatabaseConnection.longToString(id) + "";
  try {
   // build a statement and run the query
   ResultSet rows = connection.executeQuery(connection.createStatement(), sqlStmt);
   if (rows.next()) { 
    // build the bean from the current row
    bean = new CatalogItem(rows.getLong(strings[41]), rows.getString(strings[35]), rows.getString(strings[38]), rows.getString(strings[3]), rows.getInt(strings[34]), rows.getString(strings[44]), rows.getString(strings[8]), rows.getString(strings[39]), rows.getString(strings[16]), rows.getString(strings[11]), rows.getString(strings[7]), rows.getString(strings[50]), rows.getString(strings[9]), rows.getString(strings[37]), rows.getString(strings[20])); }
   rows.close(); }
  catch (SQLException e) {
   LogConfig.appLogger.debug(e, e); 
   bean = null; }
  return bean; }
 public PreparedStatement insertStatement() throws SQLException {
  DatabaseConnection connection = AppContext.getConnection(); 
  String sqlStmt = strings[36]; 
  if (id != -1) sqlStmt += strings[19];
  sqlStmt += strings[17] + strings[46] + DatabaseConnection.formatString(title) + strings[4] + DatabaseConnection.formatString(author) + strings[30] + DatabaseConnection.formatString(barcode) + strings[30] + DatabaseConnection.intToString(type) + strings[30] + DatabaseConnection.formatString(series) + strings[30] + DatabaseConnection.formatString(publisher) + strings[30] + DatabaseConnection.formatString(location) + strings[30] + DatabaseConnection.formatString(language) + strings[30] + DatabaseConnection.formatString(category) + strings[30] + DatabaseConnection.formatString(edition) + strings[30] + DatabaseConnection.formatString(summary) + strings[30] + DatabaseConnection.formatString(subtitle) + strings[30] + DatabaseConnection.formatString(volume) + strings[30] + DatabaseConnection.formatString(year); 
  if (id != -1) sqlStmt += strings[30] + DatabaseConnection.longToString(id);
  sqlStmt += ")"; 
  ReaderDatabase.setModified(true); 
  LogConfig.appLogger.debug(strings[32] + sqlStmt); 
  return connection.prepareStatement(sqlStmt); }
 
 public PreparedStatement updateStatement() throws SQLException {
  DatabaseConnection connection = AppContext.getConnection(); 
  // define query
  String sqlStmt = ""; 
  sqlStmt += strings[15] + DatabaseConnection.formatString(title) + strings[30] + strings[5] + strings[21] + DatabaseConnection.formatString(author) + strings[30] + strings[54] + strings[6] + DatabaseConnection.formatString(barcode) + strings[30] + strings[24] + strings[6] + DatabaseConnection.intToString(type) + strings[30] + strings[53] + strings[6] + DatabaseConnection.formatString(series) + strings[30] + strings[48] + strings[6] + DatabaseConnection.formatString(publisher) + strings[30] + strings[45] + strings[6] + DatabaseConnection.formatString(location) + strings[30] + strings[1] + strings[6] + DatabaseConnection.formatString(language) + strings[30] + strings[22] + strings[6] + DatabaseConnection.formatString(category) + strings[30] + strings[31] + strings[6] + DatabaseConnection.formatString(edition) + strings[30] + strings[47] + strings[6] + DatabaseConnection.formatString(summary) + strings[30] + strings[13] + strings[6] + DatabaseConnection.formatString(subtitle) + strings[30] + strings[25] + strings[6] + DatabaseConnection.formatString(volume) + strings[30] + strings[2] + strings[6] + DatabaseConnection.formatString(year) + strings[28] + strings[41] + strings[6] + DatabaseConnection.longToString(id); 
  sqlStmt += ""; 
  ReaderDatabase.setModified(true); 
  LogConfig.appLogger.debug(strings[52] + sqlStmt); 
  return connection.prepareStatement(sqlStmt); }
 /**
  * natural comparator - sort primarily by author and title
  * @see java.lang.Comparable#compareTo(Object)
  */
 @Override
 public int compareTo(Object o1) {
  CatalogItem item1 = (CatalogItem) o1; 
  int result = this.getAuthor().compareToIgnoreCase(item1.getAuthor()); 
  if (result != 0) {
   return result;
  }
  return this.getTitle().compareToIgnoreCase(item1.getTitle());
 } 
 // convert to string
 @Override
 public String toString() {
  return strings[49] + id + strings[42] + title + strings[55]+ author;
 } 
}
