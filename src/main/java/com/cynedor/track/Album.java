package com.cynedor.track;

import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.dialogs.DatabaseObject;
import com.cynedor.ui.AppContext;
import com.cynedor.util.LogConfig;
import com.cynedor.util.PathResolver;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

// Represents a database entry
public class Album extends DatabaseObject
{
   private long recordId;
   private long version;
   private int  rating;
   protected String title;
   private int  year;
   private int  mediaType;
   private int  runningTime;
   private int  playCount;
   protected String artist;
   protected String label;

   private Vector tracks;

   public Album()
   {
      createTracks();
      reset();
   }

   private void reset()
   {
      recordId     = -1L;
      title        = "";
      year         = -1;
      mediaType    = 0;
      playCount    = 0;
   }

   public void setRecordId(long recordId)
   {
      this.recordId = recordId;
   }

   public long getVersion()
   {
      return version;
   }

   public void setVersion(long version)
   {
      this.version = version;
   }

   public String getRatingText()
   {
      return rating + "";
   }
   
   public void setRating(int rating)
   {
      this.rating = rating;
   }

   public String getTitle()
   {
      return (title == null) ? "" : title;
   }

   public void setTitle(String title)
   {
      this.title = setValue(title, 255);
   }

   public int getMediaType()
   {
      return mediaType;
   }

   public String getMediaTypeText()
   {
      return mediaType + "";
   }

   public void setMediaType(int mediaType)
   {
      this.mediaType = mediaType;
   }

   public int getPlayCount()
   {
      return playCount;
   }

   public String getPlayCountText()
   {
      return playCount + "";
   }
   
   public void setPlayCount(int playCount)
   {
      this.playCount = playCount;
   }

   public int getRunningTime2()
   {
      return runningTime;
   }

   public String getRunningTimeText()
   {
      return runningTime + "";
   }

   public void setRunningTime(int runningTime)
   {
      this.runningTime = runningTime;
   }

   public int computeRunningTime()
   {
      if(tracks == null)
         return 0;
  
      int trackCount = tracks.size();
      if(trackCount == 0)
         return 0;

      PathResolver pathResolver = new PathResolver();
      for(int i = 0; i < trackCount; i++)
      {
         TrackObject track = (TrackObject)tracks.elementAt(i);
         pathResolver.add(track.getRunningTime());
      }
      return (runningTime = pathResolver.getTotal());
   }

   public int getYear()
   {
      return year;
   }

   public String getYearText()
   {
      return year + "";
   }

   public void setYear(int year)
   {
      this.year = year;
   }

   public String getArtist()
   {
      return artist;
   }


   public String getLabel()
   {
      return label;
   }


   public boolean isEmpty
   (
   )
   {
      int numTracks = getTrackCount();
      if(numTracks == 0)
         return true;
      for(int i = 0; i < numTracks; i++)
      {
         Object obj = getTrack(i);
         TrackObject tr = (TrackObject)obj;
         if(!tr.isTrackEmpty())
            return false;
      }
      return true;
   }

   public void createTracks()
   {
      tracks = new Vector();
      for(int i = 0; i < 20; i++)
         tracks.addElement(new TrackObject(i + 1));
   }

   public PreparedStatement prepareSaveStatement()
      throws SQLException
   {
      DatabaseConnection connection = AppContext.getConnection();
      StringBuilder sqlBuilder = new StringBuilder();
      sqlBuilder.append(Album.strings[36]).append(JournalSource.formatValue(version)).append(Album.strings[14]).append(JournalSource.formatValue(rating)).append(Album.strings[3]);
      sqlBuilder.append(JournalSource.formatString(title)).append(Album.strings[3]).append(JournalSource.formatValue(year)).append(Album.strings[3]).append(JournalSource.formatValue(mediaType)).append(Album.strings[3]);
      sqlBuilder.append(JournalSource.formatValue(playCount)).append(Album.strings[3]).append(JournalSource.formatValue(runningTime)).append(Album.strings[3]).append(JournalSource.formatString(artist)).append(Album.strings[3]);
      sqlBuilder.append(JournalSource.formatString(label)).append(")");
      String sql = sqlBuilder.toString();
      LogConfig.appLogger.debug((new StringBuilder()).append(Album.strings[6]).append(sql).toString());
      return connection.prepareStatement(sql);
   }

   public void trimTrailingEmptyTracks()
   {
      int nextIndex = -1;
      int count = getTrackCount();
      for(int i = count - 1; i >= 0; i--)
      {
         Object obj = getTrack(i);
         TrackObject tr = (TrackObject)obj;
         if(!tr.isTrackEmpty())
         {
            nextIndex = i;
            break;
         }
      }
      if(nextIndex == -1)
      {
         if(count <= 20)
            return;
         nextIndex = 19;
      }
      for(int i = nextIndex + 1; i < getTrackCount();)
         removeTrack(i, false);
   }

   public int getTrackCount()
   {
      return tracks.size();
   }

   public TrackObject getTrack(int index)
   {
      if(index >= tracks.size())
         return null;
      else
         return (TrackObject)tracks.elementAt(index);
   }

   public void addTrack(int index)
   {
      insertTrack(new TrackObject(), index);
   }
   
   public void insertTrack(TrackObject track, int index)
   {
      int trackCount = tracks.size();
      if(index >= 0 && index <= trackCount)
      {
         tracks.insertElementAt(track, index);
         trackCount++;
         for(int i=index; i<trackCount; i++)
         {
            Object obj = tracks.elementAt(i);
            TrackObject tr = (TrackObject)obj;
            tr.setTrackNumber(i+1);
         }
      }
   }

   public void removeTrack
   (
      int         index,
      boolean     renumber
   )
   {
      int trackCount = tracks.size();
      if(index >= trackCount)
         return;
      tracks.removeElementAt(index);
      trackCount--;
      if(!renumber)
         return;
      for(int i=index; i<trackCount; i++)
      {
         Object obj = tracks.elementAt(i);
         TrackObject tr = (TrackObject)obj;
         tr.setTrackNumber(i+1);
      }
   }

   public void setTrack(TrackObject track, int index)
   {
      int trackCount = tracks.size();
      if(index < 0)
         return;
      if(index >= trackCount)
         insertTrack(track, index);
      else
      {
         track.setTrackNumber(index+1);
         tracks.setElementAt(track, index);
      }
   }

   public void loadFromDatabase
   (
      JournalSource   localDatabase,
      int                overrideMediaType
   )
   {
      Statement statement = null;
      StringBuilder sqlBuilder = new StringBuilder();
      sqlBuilder.append(Album.strings[7]).append(version).append(Album.strings[43]).append(Album.strings[13]); sqlBuilder.append(Album.strings[28]).append(overrideMediaType).append("");
      String sql = sqlBuilder.toString();
      try
      {
         statement = localDatabase.createStatement();
         ResultSet result = localDatabase.executeQuery(statement, sql);
         result.next();
         recordId     = result.getLong(Album.strings[22]);
         year         = result.getInt(Album.strings[35]);
         rating       = result.getInt(Album.strings[5]);
         title        = result.getString(Album.strings[37]);
         mediaType    = result.getInt(Album.strings[31]);
         playCount    = result.getInt(Album.strings[17]);
         runningTime  = result.getInt(Album.strings[16]);
         artist       = result.getString(Album.strings[41]);
         label        = result.getString(Album.strings[38]);
         result.close();
      }
      catch(SQLException e)
      {
         LogConfig.appLogger.debug(e, e);
         recordId    = -1L;
         year        = -1;
         rating      = -1;
         title       = "";
         mediaType   = 0;
         playCount   = 0;
         runningTime = 0;
         artist      = "";
         label       = "";
      }
      sqlBuilder = new StringBuilder();
      sqlBuilder.append(Album.strings[26]).append(recordId).append("");
      sql = sqlBuilder.toString();
      int trackCount = -1;
      try
      {
         ResultSet result = localDatabase.executeQuery(statement, sql);
         result.next();
         trackCount = result.getInt(1);
         result.close();
      }
      catch(SQLException e)
      {
         LogConfig.appLogger.debug(e, e);
         closeStatement(statement);
         return;
      }
      tracks = new Vector(trackCount);
      for(int i = 0; i < trackCount; i++)
      {
         sqlBuilder = new StringBuilder();
         sqlBuilder.append(Album.strings[44]).append(recordId).append(Album.strings[30])
            .append(Album.strings[24]).append(Album.strings[4]).append(i + 1).append("");
         sql = sqlBuilder.toString();
         try
         {
            ResultSet result = localDatabase.executeQuery(statement, sql);
            if(result.next())
            {
               TrackObject track = new TrackObject
               (
                  (i + 1),
                  result.getString(Album.strings[19]),
                  result.getLong(Album.strings[8]),
                  result.getLong(Album.strings[27]),
                  result.getLong(Album.strings[40]),
                  result.getLong(Album.strings[11]),
                  result.getLong(Album.strings[33]),
                  result.getString(Album.strings[0]),
                  result.getString(Album.strings[12]),
                  result.getInt(Album.strings[15]),
                  result.getLong(Album.strings[10]),
                  result.getBoolean(Album.strings[42]),
                  result.getBoolean(Album.strings[34]),
                  result.getBoolean(Album.strings[29]),
                  result.getInt(Album.strings[39]),
                  result.getInt(Album.strings[21]),
                  result.getString(Album.strings[25]),
                  result.getString(Album.strings[32]),
                  result.getString(Album.strings[20]),
                  result.getString(Album.strings[9]));
               tracks.addElement(track);
               result.close();
            }
         }
         catch(SQLException e)
         {
            LogConfig.appLogger.debug(e, e);
            closeStatement(statement);
            return;
         }
      }
      try
      {
         statement.close();
      }
      catch(SQLException e)
      {
         LogConfig.appLogger.debug(e, e);
      }
      computeRunningTime();
   }

   private static void closeStatement(Statement statement)
   {
      if(statement == null)
         return;
      try
      {
         statement.close();
      }
      catch(SQLException e)
      {
         LogConfig.appLogger.debug(e, e);
      }
   }

   @Override
   public String toString()
   {
      StringBuilder sb = new StringBuilder();
      sb.append(Album.strings[2]);
      sb.append(recordId);
      sb.append(Album.strings[18]);
      sb.append(version);
      sb.append(Album.strings[23]);
      sb.append(rating);
      sb.append(Album.strings[1]);
      sb.append(tracks.size());
      return sb.toString();
   }
   private static final String strings[];

   // Decodes the class's string table: two packed runs of length-prefixed,
   // XOR-encoded segments.
   static 
   {
      String as[] = new String[45];
      int count = 0;
      String[] packed = { "\u0011blM\u007f)h\u0013brIc2`\t~\u000eYlM\u0003@!\u000e\u0005\u0016G^}\u000c\u0002~\u000e\u0003r\u0013\r\u0008\u0001k|Ki.h\u0017\u0011\u0001O[wB\u0007\u000b&FH>H\tX1\u0014\r$\u0001ka[o4\u000bx\u000ekLc-\u000b\u0016g~]\u000c7c\u0017|h>m,i\u0007cf[u@\u0016r\u0006\u0013|yW\u007f4\u0005\u0007}hL\u001e\u0008\u001fw\u007f_x)e\u0015\t\u001d|nVi3\u007f\u0000o\n\u0001acY{2b\u0006k\u007f\u0008\u0001k|Ki.h\u0017\u0002~\u000e\u000b\u0000{cPe.l\u0006g`[\u000b\u0000{cPe.l\u0006g`[\t\u0002blGo/~\u001cz\nrAK>M\u000cI'C\r\u0005\u0006gyRi\u0005\u0007}hL\u001d\u0003\u0010~`\u0006\u0000azUi9\t~\u000eCkA\u0002N \u000e\u000b\u0006|l]g.~\u001flhL\u0008\u0011a`Si.\u007f\u0001+\u0001ka[o4\u000b\u0011axPxH\u0001{\u000ekLc-\u000b\u0006|l]g@|\u001ak\u007f[\u000c$b\u0001mf[u@\u0016r\u0008\u0011a`Nc3n\u0000\u0003r\u0013\r\n\u0010acK\u007f4y\u0013mf", "A\\Pi?\t,XZd^\u0007A1X\u0008,XZd^\u0006J-\u00072RRbV\u0000L\u00081Q_tS\u001aK5\u0008#O[lT\u0001W6q(SMhM\u00078(SJb?\u0017Q2^>\u0005^\u001fZ4PUhF\u007f82XOxZ\u001d[$1>yV\u0007T$1>oM\u0016Y*OQz3sU$YWlK\nH$1>}S\u0012A\"RKcK\u007f83HPcV\u001d_5TSh3sY3IW~K\u007f8-\\\\hSz87\\RxZ\u00008I\u00055TJaZ\u0005-\\\\hS\u00105O_nT\u000cH-\\Gr\\\u001cM/I\t\"RPiJ\u0010L.O\u0006 OJdL\u0007\u0008'\\HbM\u001aL$\u0005A\\Pi?$2XRh\\\u00078K=X\u007fP\u001e85O_nTsO)XLh?\u0017Q2^UhFs%A" };
      int[] firstLength = { 14, 5 };
      int[] keys = { 63, 12 };
      int[] mask = { 109, 17, 18, 33, 19, 95, 20 };
      for(int run = 0; run < packed.length; run++)
      {
         String s = packed[run];
         int length = firstLength[run];
         int pos = -1;
         while(true)
         {
            pos++;
            char ac[] = s.substring(pos, pos + length).toCharArray();
            int j = 0;
            do
            {
               ac[j] = (char)(ac[j] ^ (keys[run] ^ mask[j % 7]));
               j++;
            }
            while(j < ac.length);
            as[count++] = new String(ac).intern();
            pos += length;
            if(pos >= s.length())
               break;
            length = s.charAt(pos);
         }
      }
      strings = as;
   }
}
