package com.cynedor.track;

import com.csvreader.CsvWriter;
import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.dialogs.DatabaseObject;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.Catalog2;
import com.cynedor.util.BrowserLauncher;
import com.cynedor.util.LogConfig;
import com.cynedor.util.TextUtil;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Data object representing information about a single music track.
 */
public class TrackObject extends DatabaseObject {

    public static final int TITLE_FIELD_LEN = 255;

    public static final int ARTIST_FIELD_LEN = 128;

    public static final int COMPOSER_FIELD_LEN = 128;

    public static final int CONDUCTOR_FIELD_LEN = 128;

    public static final int ORCHESTRA_FIELD_LEN = 128;

    public static final int SOLOIST_FIELD_LEN = 128;

    public static final int WORK_FIELD_LEN = 255;

    public static final int SONGWRITER_FIELD_LEN = 75;

    public static final int RUN_TIME_FIELD_LEN = 32;

    public static final int MY_RATING_FIELD_LEN = 32;

    public static final int FAV_FIELD_LEN = 5;

    public static final int PLAYLIST_FIELD_LEN = 5;

    public static final int BONUS_TRACK_FIELD_LEN = 5;

    public static final int PLAYED_COUNT_FIELD_LEN = 9;

    public static final int BPM_FIELD_LEN = 9;

    public static final int MY_COMMENTS_FIELD_LEN = 255;

    public static final int MEDIA_URL_FIELD_LEN = 255;

    public static final int USER_FIELD_LEN = 255;

    private static final String[] labels = decodeLabels();

    public static final String DISK_ID_SQL_NAME = labels[17];

    public static final String TRACK_NUMBER_SQL_NAME = labels[21];

    public static final String TITLE_SQL_NAME = labels[16];

    public static final String ARTIST_SQL_NAME = labels[8];

    public static final String COMPOSER_SQL_NAME = labels[20];

    public static final String CONDUCTOR_SQL_NAME = labels[26];

    public static final String ORCHESTRA_SQL_NAME = labels[14];

    public static final String SOLOIST_SQL_NAME = labels[10];

    public static final String WORK_SQL_NAME = labels[11];

    public static final String SONGWRITER_SQL_NAME = labels[31];

    public static final String RUN_TIME_SQL_NAME = labels[12];

    public static final String MY_RATING_SQL_NAME = labels[18];

    public static final String FAV_SQL_NAME = labels[1];

    public static final String PLAYLIST_SQL_NAME = labels[25];

    public static final String BONUS_TRACK_SQL_NAME = labels[27];

    public static final String PLAYED_COUNT_SQL_NAME = labels[0];

    public static final String BPM_SQL_NAME = labels[13];

    public static final String MY_COMMENTS_SQL_NAME = labels[19];

    public static final String MEDIA_URL_SQL_NAME = labels[22];

    public static final String USER1_SQL_NAME = labels[29];

    public static final String USER2_SQL_NAME = labels[15];

    private boolean _deleted;

    private long _trackID;

    private long _diskID;

    private int _trackNumber;

    protected String _title;

    protected String _artist;

    protected String _composer;

    protected String _conductor;

    protected String _orchestra;

    protected String _soloist;

    private String _work;

    protected String _songwriter;

    protected int _runningTime;

    protected String _myRating;

    protected boolean _favorite;

    protected boolean _playlist;

    protected boolean _bonusTrack;

    protected int _playedCount;

    protected int _bpm;

    protected String _myComments;

    protected String _mediaURL;

    protected String _user1;

    protected String _user2;

    public TrackObject() {
        commonConstruction();
    }

    public TrackObject(int trackNumber) {
        commonConstruction();
        _trackNumber = trackNumber;
    }

    public TrackObject(
            int trackNumber,
            String title,
            String artist,
            String composer,
            String conductor,
            String orchestra,
            String soloist,
            String work,
            String songwriter,
            String runningTime,
            String myRating,
            String favorite,
            String playlist,
            String bonusTrack,
            String playedCount,
            String bpm,
            String myComments,
            String mediaURL,
            String user1,
            String user2) {
        commonConstruction();
        this.setTrackNumber(trackNumber);
        this.setTitle(title);
        this.setArtist(artist);
        this.setComposer(composer);
        this.setConductor(conductor);
        this.setOrchestra(orchestra);
        this.setSoloist(soloist);
        this.setWork(work);
        this.setSongwriter(songwriter);
        this.setRunningTime(runningTime);
        this.setMyRating(myRating);
        this.setFavorite(favorite);
        this.setPlaylist(playlist);
        this.setBonusTrack(bonusTrack);
        this.setPlayedCount(playedCount);
        this.setBPM(bpm);
        this.setMyComments(myComments);
        this.setMediaURL(mediaURL);
        this.setUser1(user1);
        this.setUser2(user2);
    }

    public TrackObject(
            int trackNumber,
            String title,
            long artist,
            long composer,
            long conductor,
            long orchestra,
            long soloist,
            String work,
            String songwriter,
            int runningTime,
            long myRating,
            boolean favorite,
            boolean playlist,
            boolean bonusTrack,
            int playedCount,
            int bpm,
            String myComments,
            String mediaURL,
            String user1,
            String user2) {
        commonConstruction();
        this.setTrackNumber(trackNumber);
        this.setTitle(title);
        this.setArtist(artist);
        this.setComposer(composer);
        this.setConductor(conductor);
        this.setOrchestra(orchestra);
        this.setSoloist(soloist);
        this.setWork(work);
        this.setSongwriter(songwriter);
        this.setRunningTime(runningTime);
        this.setMyRating(myRating);
        this.setFavorite(favorite);
        this.setPlaylist(playlist);
        this.setBonusTrack(bonusTrack);
        this.setPlayedCount(playedCount);
        this.setBPM(bpm);
        this.setMyComments(myComments);
        this.setMediaURL(mediaURL);
        this.setUser1(user1);
        this.setUser2(user2);
    }

    private void commonConstruction() {
        _deleted = false;
        _trackNumber = -1;
        _title = _artist = _composer = _conductor = _orchestra = _soloist = _work = _songwriter =
                _myRating = _myComments = _mediaURL = _user1 = _user2 = "";
        _runningTime = _playedCount = _bpm = 0;
        _favorite = _playlist = _bonusTrack = false;
    }

    public long getDiskID() {
        return _diskID;
    }

    public String getDiskIDStr() {
        return ("" + _diskID);
    }

    public void setDiskID(long i) {
        _diskID = i;
    }

    public int getTrackNumber() {
        return _trackNumber;
    }

    public String getTrackNumberStr() {
        return ("" + _trackNumber);
    }

    public void setTrackNumber(int i) {
        _trackNumber = i;
    }

    public String getTitle() {
        return _title;
    }

    public void setTitle(String s) {
        _title = setValue(s, TITLE_FIELD_LEN);
    }

    public String getArtist() {
        return _artist;
    }

    public void setArtist(String s) {
        _artist = setValue(s, ARTIST_FIELD_LEN);
    }

    public void setArtist(long id) {
        _artist = setValue(id, Catalog2.getSession());
    }

    public String getComposer() {
        return _composer;
    }

    public void setComposer(String s) {
        _composer = setValue(s, COMPOSER_FIELD_LEN);
    }

    public void setComposer(long id) {
        _composer = setValue(id, Catalog2.getSession());
    }

    public String getConductor() {
        return _conductor;
    }

    public void setConductor(String s) {
        _conductor = setValue(s, CONDUCTOR_FIELD_LEN);
    }

    public void setConductor(long id) {
        _conductor = setValue(id, Catalog2.getSession());
    }

    public String getOrchestra() {
        return _orchestra;
    }

    public void setOrchestra(String s) {
        _orchestra = setValue(s, ORCHESTRA_FIELD_LEN);
    }

    public void setOrchestra(long id) {
        _orchestra = setValue(id, Catalog2.getSession());
    }

    public String getSoloist() {
        return _soloist;
    }

    public void setSoloist(String s) {
        _soloist = setValue(s, SOLOIST_FIELD_LEN);
    }

    public void setSoloist(long id) {
        _soloist = setValue(id, Catalog2.getSession());
    }

    public String getWork() {
        return _work;
    }

    public void setWork(String s) {
        _work = setValue(s, WORK_FIELD_LEN);
    }

    public String getSongwriter() {
        return _songwriter;
    }

    public void setSongwriter(String s) {
        _songwriter = setValue(s, SONGWRITER_FIELD_LEN);
    }

    public int getRunningTime() {
        return _runningTime;
    }

    public String getRunningTimeStr() {
        String rtnStr;
        if (_runningTime == 0) {
            rtnStr = labels[4];
        }
        else {
            int min = (_runningTime / 60);
            int sec = _runningTime % 60;
            String secStr = "" + sec;
            if (secStr.length() == 1) {
                secStr = "0" + secStr;
            }
            rtnStr = "" + min + ":" + secStr;
        }
        return rtnStr;
    }

    public void setRunningTime(int i) {
        _runningTime = i;
    }

    public void setRunningTime(String s) {
        _runningTime = 0;
        if (TextUtil.isBlank(s)) {
            return;
        }
        try {
            int dividerLoc = s.indexOf(":");
            if (dividerLoc != -1) {
                String minStr = s.substring(0, dividerLoc).trim();
                if (TextUtil.isBlank(minStr)) {
                    minStr = "0";
                }
                String secStr = s.substring(dividerLoc + 1).trim();
                if (TextUtil.isBlank(secStr)) {
                    secStr = "0";
                }
                _runningTime = Integer.parseInt(minStr) * 60
                        + Integer.parseInt(secStr);
            }
            else {
                _runningTime = Integer.parseInt(s);
            }
        }
        catch (NumberFormatException nfe) {
            LogConfig.appLogger.debug(labels[6] + s, nfe);
            _runningTime = 0;
        }
    }

    public String getMyRating() {
        return _myRating;
    }

    public void setMyRating(String s) {
        _myRating = setValue(s, MY_RATING_FIELD_LEN);
    }

    public void setMyRating(long id) {
        _myRating = setValue(id, AppContext.getInstance().getLookupTable(
                16));
    }

    public boolean getFavorite() {
        return _favorite;
    }

    public String getFavoriteStr() {
        return _favorite ? labels[2] : labels[9];
    }

    public void setFavorite(boolean b) {
        _favorite = b;
    }

    public void setFavorite(String s) {
        _favorite = s.equalsIgnoreCase(labels[2]);
    }

    public boolean getPlaylist() {
        return _playlist;
    }

    public String getPlaylistStr() {
        return _playlist ? labels[2] : labels[23];
    }

    public void setPlaylist(boolean b) {
        _playlist = b;
    }

    public void setPlaylist(String s) {
        _playlist = s.equalsIgnoreCase(labels[2]);
    }

    public boolean getBonusTrack() {
        return _bonusTrack;
    }

    public String getBonusTrackStr() {
        return _bonusTrack ? labels[2] : labels[9];
    }

    public void setBonusTrack(boolean b) {
        _bonusTrack = b;
    }

    public void setBonusTrack(String s) {
        _bonusTrack = s.equalsIgnoreCase(labels[3]);
    }

    public int getPlayedCount() {
        return _playedCount;
    }

    public String getPlayedCountStr() {
        return ("" + _playedCount);
    }

    public void setPlayedCount(int i) {
        _playedCount = i;
    }

    public void setPlayedCount(String s) {
        try {
            _playedCount = Integer.parseInt(s);
        }
        catch (NumberFormatException e) {
            LogConfig.appLogger.debug(e, e);
            _playedCount = 0;
        }
    }

    public int getBPM() {
        return _bpm;
    }

    public String getBPMStr() {
        return ("" + _bpm);
    }

    public void setBPM(int i) {
        _bpm = i;
    }

    public void setBPM(String s) {
        try {
            _bpm = Integer.parseInt(s);
        }
        catch (NumberFormatException e) {
            LogConfig.appLogger.debug(e, e);
            _bpm = 0;
        }
    }

    public String getMyComments() {
        return _myComments;
    }

    public void setMyComments(String s) {
        _myComments = setValue(s, MY_COMMENTS_FIELD_LEN);
    }

    public URL getMediaURL() {
        URL url = null;
        if (!TextUtil.isBlank(_mediaURL)) {
            if (_mediaURL.toUpperCase().startsWith(labels[5])) {
                try {
                    url = new URL(_mediaURL);
                }
                catch (MalformedURLException e) {
                    url = null;
                }
            }
            else {
                url = BrowserLauncher.toUrl(new File(_mediaURL));
            }
        }
        return url;
    }

    public String getMediaURLStr() {
        return _mediaURL;
    }

    public void setMediaURL(String s) {
        _mediaURL = setValue(s, MEDIA_URL_FIELD_LEN);
    }

    public String getUser1() {
        return _user1;
    }

    public void setUser1(String s) {
        _user1 = setValue(s, USER_FIELD_LEN);
    }

    public String getUser2() {
        return _user2;
    }

    public void setUser2(String s) {
        _user2 = setValue(s, USER_FIELD_LEN);
    }

    public void flagAsDeleted() {
        _deleted = true;
    }

    public boolean isTrackDeleted() {
        return _deleted;
    }

    public boolean isTrackEmpty() {
        return TextUtil.isBlank(_title);
    }

    public PreparedStatement createInsertStmt() throws SQLException {
        long artist_id, composer_id, conductor_id, orchestra_id, soloist_id, myRating_id;
        artist_id = Catalog2.getSession().keyFor(_artist);
        composer_id = Catalog2.getSession().keyFor(_composer);
        conductor_id = Catalog2.getSession().keyFor(_conductor);
        orchestra_id = Catalog2.getSession().keyFor(_orchestra);
        soloist_id = Catalog2.getSession().keyFor(_soloist);
        myRating_id = AppContext.getInstance().getLookupTable(
                16).keyFor(_myRating);
        DatabaseConnection connection = AppContext.getInstance();

        String trackSQL = labels[24]
                + JournalSource.toText(_diskID)
                + labels[30]
                + JournalSource.toText(_trackNumber)
                + labels[28]
                + "?"
                + labels[28]
                + JournalSource.toText(artist_id)
                + labels[28]
                + JournalSource.toText(composer_id)
                + labels[28]
                + JournalSource.toText(conductor_id)
                + labels[28]
                + JournalSource.toText(orchestra_id)
                + labels[28]
                + JournalSource.toText(soloist_id)
                + labels[28]
                + "?"
                + labels[28]
                + "?"
                + labels[28]
                + JournalSource.toText(_runningTime)
                + labels[28]
                + JournalSource.toText(myRating_id)
                + labels[28]
                + JournalSource.quoteField(_favorite)
                + labels[28]
                + JournalSource.quoteField(_playlist)
                + labels[28]
                + JournalSource.quoteField(_bonusTrack)
                + labels[28]
                + JournalSource.toText(_playedCount)
                + labels[28]
                + JournalSource.toText(_bpm)
                + labels[28]
                + "?"
                + labels[28]
                + "?"
                + labels[28]
                + "?"
                + labels[28]
                + "?" + ")";
        LogConfig.appLogger.debug(labels[7] + trackSQL);
        PreparedStatement stmt = connection.prepareStatement(trackSQL);
        stmt.setString(1, _title);
        stmt.setString(2, _work);
        stmt.setString(3, _songwriter);
        stmt.setString(4, _myComments);
        stmt.setString(5, _mediaURL);
        stmt.setString(6, _user1);
        stmt.setString(7, _user2);
        return stmt;
    }

    @Override
    public String toString() {
        StringWriter stringWriter = new StringWriter();
        try {
            CsvWriter writer = new CsvWriter(stringWriter, ',');
            writer.setForceQualifier(true);
            writer.write(_title);
            writer.write(_artist);
            writer.write(_composer);
            writer.write(_conductor);
            writer.write(_orchestra);
            writer.write(_soloist);
            writer.write(_work);
            writer.write(_songwriter);
            writer.write(getRunningTimeStr());
            writer.write(_myRating);
            writer.write(getFavoriteStr());
            writer.write(getPlaylistStr());
            writer.write(getBonusTrackStr());
            writer.write(getPlayedCountStr());
            writer.write(getBPMStr());
            writer.write(_myComments);
            writer.write(_mediaURL);
            writer.write(_user1);
            writer.write(_user2);
            writer.close();
        }
        catch (IOException e) {
            // Cannot happen
            LogConfig.appLogger.debug(e, e);
        }
        return stringWriter.toString();
    }

    // Builds the string table from two masked chunks, each decoded with its own key.
    private static String[] decodeLabels() {
        String[] decoded = new String[32];
        int count = decodeChunk("\u0004/qk[5(\u001c<iwS%-\u001e)\u0008\u0016<fgB#,\u0015\u0004$\u000fEM\u0004$\u000fEM\u0004`G\u0000\u0018\u0004\u0018)dx\u0012\u0012\u001cT\u0008b\u001f\u0016>\u0014^O0\u001e\u0011=\u0018\n\u0008\u0012\u0011\u0019TA~\rX$\u0015U\u0008d\u0018\u00193\u0016\n\u0008\u0006\u0011/daC>\u00056\u001c\\[u\u0007\u00032|gY9,\u000e\u00131q{C#;\u00111o\u007f_83\u000b\u0002(~fY$?\u00044}m\u0003\u0012-}\t\u001f/s`U9,\u0002<\u0005\u0005.uz\"\u0005\u00044ddU\u0007\u00144ck[/!\u0008\u001d$biD#6\u0017\u0008\u00132}eU$,\u0003\u0008\u00132}x_9=\u0002\u000b\u0004/qk[$-\u001d?uz\u0008\u001d8taQ?*\u001c\u00056\u001c\\[u\u00f5\u00193cmB>X\u00193dg0>*\u0011>{\u00088.1\u0003>{mIFX\u0004/qk[$-\u001d?uz<J,\u0019)|m<J9\u0002)y{DFX\u00132}x_9=\u0002Q\u0010k_$<\u0005>dgBFX\u001f/s`U9,\u0002<\u001c\u0008C%4\u001f4c|<J;\u001c<c{Y)9\u001c\"ggB!Tp.\u007ffW=*\u0019)uz<J*\u00053~a^-,\u00190u\u00040'!\u0002<da^-Tp;q~_81\u00048\u001c\u0008@&9\t1y{DFX\u00122~}C>*\u0011>{\u00040>*\u0011>{w@&9\t\"sgE$,|]rx]FX\u00132}eU$,\u0003Q\u0010eU.1\u0011(bd<J-\u00038b\u0019<J-\u00038b\u001a9J.\u00111emCJP\u0008\u00001qq\\#+\u0004\t\u00132~lE),\u001f/\n\u00122~}C>*\u0011>{", '\u0010', 69, decoded, 0);
        decodeChunk(",\r\u0005U~%*q\u0002,\r\nSb.?\u0017haTh2", '\u0002', 21, decoded, count);
        return decoded;
    }

    // A chunk is a run of segments; after each segment one character gives the length of the next.
    private static int decodeChunk(String data, int firstLength, int key, String[] target, int count) {
        int length = data.length();
        int segmentLength = firstLength;
        int pos = 0;
        while (true) {
            char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (chars[i] ^ (key ^ maskAt(i)));
            }
            target[count++] = new String(chars).intern();
            pos += segmentLength;
            if (pos >= length) {
                return count;
            }
            segmentLength = data.charAt(pos);
            pos++;
        }
    }

    private static int maskAt(int index) {
        switch (index % 7) {
            case 0:
                return 21;
            case 1:
                return 56;
            case 2:
                return 117;
            case 3:
                return 109;
            case 4:
                return 85;
            case 5:
                return 47;
            default:
                return 61;
        }
    }
}
