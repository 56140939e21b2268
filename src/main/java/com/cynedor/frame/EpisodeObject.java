package com.cynedor.frame;

import com.csvreader.CsvWriter;
import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.dialogs.DatabaseObject;
import com.cynedor.ui.Catalog2;
import com.cynedor.ui.Session;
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

public class EpisodeObject extends DatabaseObject {
    // CONSTANTS
    // =======================================================================
    /**
     * Lengths for our member fields.
     */
    public static final int TITLE_FIELD_LEN = 255;
    public static final int ACTOR_FIELD_LEN = 128;
    public static final int PRODUCER_FIELD_LEN = 128;
    public static final int DIRECTOR_FIELD_LEN = 128;
    public static final int WRITER_FIELD_LEN = 128;
    public static final int SCREENWRITER_FIELD_LEN = 128;
    public static final int PHOTOGRAPHER_FIELD_LEN = 128;
    public static final int COMPOSER_FIELD_LEN = 128;
    public static final int EDITOR_FIELD_LEN = 128;
    public static final int AUTHOR_FIELD_LEN = 128;
    public static final int BOOK_FIELD_LEN = 255;
    public static final int ARTIST_FIELD_LEN = 128;
    public static final int CONDUCTOR_FIELD_LEN = 128;
    public static final int ORCHESTRA_FIELD_LEN = 128;
    public static final int SOLOIST_FIELD_LEN = 128;
    public static final int WORK_FIELD_LEN = 255;
    public static final int SONGWRITER_FIELD_LEN = 75;
    public static final int RUN_TIME_FIELD_LEN = 12;
    public static final int MY_RATING_FIELD_LEN = 32;
    public static final int FAV_FIELD_LEN = 5;
    public static final int PLAYLIST_FIELD_LEN = 5;
    public static final int PLAYED_COUNT_FIELD_LEN = 9;
    public static final int MY_COMMENTS_FIELD_LEN = 255;
    public static final int MEDIA_URL_FIELD_LEN = 255;
    public static final int USER_FIELD_LEN = 255;

    /**
     * SQL Column names for our member fields.
     */
    public static final String EPISODE_ID_SQL_NAME;
    public static final String DISK_ID_SQL_NAME;
    public static final String EPISODE_NUMBER_SQL_NAME;
    public static final String TITLE_SQL_NAME;
    public static final String ACTOR1_SQL_NAME;
    public static final String ACTOR2_SQL_NAME;
    public static final String ACTOR3_SQL_NAME;
    public static final String ACTOR4_SQL_NAME;
    public static final String ACTOR5_SQL_NAME;
    public static final String ACTOR6_SQL_NAME;
    public static final String ACTOR7_SQL_NAME;
    public static final String ACTOR8_SQL_NAME;
    public static final String ACTOR9_SQL_NAME;
    public static final String ACTOR10_SQL_NAME;
    public static final String PRODUCER_SQL_NAME;
    public static final String DIRECTOR_SQL_NAME;
    public static final String WRITER_SQL_NAME;
    public static final String SCREENWRITER_SQL_NAME;
    public static final String PHOTOGRAPHER_SQL_NAME;
    public static final String COMPOSER_SQL_NAME;
    public static final String EDITOR_SQL_NAME;
    public static final String AUTHOR_SQL_NAME;
    public static final String BOOK_SQL_NAME;
    public static final String ARTIST_SQL_NAME;
    public static final String CONDUCTOR_SQL_NAME;
    public static final String ORCHESTRA_SQL_NAME;
    public static final String SOLOIST_SQL_NAME;
    public static final String WORK_SQL_NAME;
    public static final String SONGWRITER_SQL_NAME;
    public static final String RUN_TIME_SQL_NAME;
    public static final String MY_RATING_SQL_NAME;
    public static final String FAV_SQL_NAME;
    public static final String PLAYLIST_SQL_NAME;
    public static final String PLAYED_COUNT_SQL_NAME;
    public static final String MY_COMMENTS_SQL_NAME;
    public static final String MEDIA_URL_SQL_NAME;
    public static final String USER1_SQL_NAME;
    public static final String USER2_SQL_NAME;

    // STATE
    // =======================================================================
    /**
     * Flag indicating that this episode has been deleted by the user.
     */
    private boolean _deleted;

    /**
     * Episode ID (link-field)
     */
    private long _episodeID;

    /**
     * Disk ID (link-field)
     */
    private long _diskID;

    /**
     * Episode Number
     */
    private int _episodeNumber;

    /**
     * Episode title
     */
    protected String _title;

    /**
     * 1st Actor
     */
    protected String _actor1;

    /**
     * 2nd Actor
     */
    protected String _actor2;

    /**
     * 3rd Actor
     */
    protected String _actor3;

    /**
     * 4th Actor
     */
    protected String _actor4;

    /**
     * 5th Actor
     */
    protected String _actor5;

    /**
     * 6th Actor
     */
    protected String _actor6;

    /**
     * 7th Actor
     */
    protected String _actor7;

    /**
     * 8th Actor
     */
    protected String _actor8;

    /**
     * 9th Actor
     */
    protected String _actor9;

    /**
     * 10th Actor
     */
    protected String _actor10;

    /**
     * Producer.
     */
    protected String _producer;

    /**
     * Director.
     */
    protected String _director;

    /**
     * Writer.
     */
    protected String _writer;

    /**
     * Screenwriter.
     */
    protected String _screenwriter;

    /**
     * Photographer.
     */
    protected String _photographer;

    /**
     * Composer.
     */
    protected String _composer;

    /**
     * Editor.
     */
    protected String _editor;

    /**
     * Author.
     */
    protected String _author;

    /**
     * Book.
     */
    protected String _book;

    /**
     * Artist.
     */
    protected String _artist;

    /**
     * Conductor.
     */
    protected String _conductor;

    /**
     * Orchestra.
     */
    protected String _orchestra;

    /**
     * Soloist.
     */
    protected String _soloist;

    /**
     * Work.
     */
    private String _work;

    /**
     * Songwriter.
     */
    protected String _songwriter;

    // running time of the episode
    protected int _runningTime;

    /**
     * My rating for this episode.
     */
    protected String _myRating;

    /**
     * Favorite?
     */
    protected boolean _favorite;

    /**
     * Playlist?
     */
    protected boolean _playlist;

    /**
     * Num times I've played it.
     */
    protected int _playedCount;

    /**
     * Comments that I enter
     */
    protected String _myComments;

    /**
     * URL at which to obtain this media.
     */
    protected String _mediaURL;

    /**
     * User field #1.
     */
    protected String _user1;

    /**
     * User field #2.
     */
    protected String _user2;

    // INITIALIZATION
    // =======================================================================
    /**
     * Default Constructor
     */
    public EpisodeObject() {
        super();
        commonConstruction();
    }

    /**
     * Constructor
     */
    public EpisodeObject(int episodeNumber) {
        super();
        commonConstruction();
        this._episodeNumber = episodeNumber;
    }
    
    /**
     * Constructor
     *
     * @param episodeNumber
     * @param title
     * @param actor1
     * @param actor2
     * @param actor3
     * @param actor4
     * @param actor5
     * @param actor6
     * @param actor7
     * @param actor8
     * @param actor9
     * @param actor10
     * @param producer
     * @param director
     * @param writer
     * @param screenwriter
     * @param photographer
     * @param composer
     * @param editor
     * @param author
     * @param book
     * @param artist
     * @param conductor
     * @param orchestra
     * @param soloist
     * @param work
     * @param songwriter
     * @param runningTime_Str
     * @param myRating_Str
     * @param favorite_Str
     * @param playlist_Str
     * @param playedCount_Str
     * @param myComments
     * @param mediaURL
     * @param user1
     * @param user2
     */
    public EpisodeObject(int episodeNumber, String title, String actor1, String actor2, String actor3, String actor4,
                         String actor5, String actor6, String actor7, String actor8, String actor9, String actor10,
                         String producer, String director, String writer, String screenwriter, String photographer,
                         String composer, String editor, String author, String book, String artist, String conductor,
                         String orchestra, String soloist, String work, String songwriter, String runningTime_Str,
                         String myRating_Str, String favorite_Str, String playlist_Str, String playedCount_Str,
                         String myComments, String mediaURL, String user1, String user2) {
        super();
        commonConstruction();
        setEpisodeNumber(episodeNumber);
        setTitle(title);
        setActor1(actor1);
        setActor2(actor2);
        setActor3(actor3);
        setActor4(actor4);
        setActor5(actor5);
        setActor6(actor6);
        setActor7(actor7);
        setActor8(actor8);
        setActor9(actor9);
        setActor10(actor10);
        setProducer(producer);
        setDirector(director);
        setWriter(writer);
        setScreenwriter(screenwriter);
        setPhotographer(photographer);
        setComposer(composer);
        setEditor(editor);
        setAuthor(author);
        setBook(book);
        setArtist(artist);
        setConductor(conductor);
        setOrchestra(orchestra);
        setSoloist(soloist);
        setWork(work);
        setSongwriter(songwriter);
        setRunningTime(runningTime_Str);
        setMyRating(myRating_Str);
        setFavorite(favorite_Str);
        setPlaylist(playlist_Str);
        setPlayedCount(playedCount_Str);
        setMyComments(myComments);
        setMediaURL(mediaURL);
        setUser1(user1);
        setUser2(user2);
    }

    /**
     * Constructor
     */
    public EpisodeObject(long episodeID, long diskID, int episodeNumber, String title, long actorID1, long actorID2,
                         long actorID3, long actorID4, long actorID5, long actorID6, long actorID7, long actorID8,
                         long actorID9, long actorID10, long producerID, long directorID, long writerID,
                         long screenwriterID, long photographerID, long composerID, long editorID, long authorID,
                         String book, long artistID, long conductorID, long orchestraID, long soloistID, String work,
                         String songwriter, int runningTime, long myRatingID, boolean favorite, boolean playlist,
                         int playedCount, String myComments, String mediaURL, String user1, String user2) {
        super();
        commonConstruction();
        setEpisodeID(episodeID);
        setDiskID(diskID);
        setEpisodeNumber(episodeNumber);
        setTitle(title);
        setActor1(actorID1);
        setActor2(actorID2);
        setActor3(actorID3);
        setActor4(actorID4);
        setActor5(actorID5);
        setActor6(actorID6);
        setActor7(actorID7);
        setActor8(actorID8);
        setActor9(actorID9);
        setActor10(actorID10);
        setProducer(producerID);
        setDirector(directorID);
        setWriter(writerID);
        setScreenwriter(screenwriterID);
        setPhotographer(photographerID);
        setComposer(composerID);
        setEditor(editorID);
        setAuthor(authorID);
        setBook(book);
        setArtist(artistID);
        setConductor(conductorID);
        setOrchestra(orchestraID);
        setSoloist(soloistID);
        setWork(work);
        setSongwriter(songwriter);
        setRunningTime(runningTime);
        setMyRating(myRatingID);
        setFavorite(favorite);
        setPlaylist(playlist);
        setPlayedCount(playedCount);
        setMyComments(myComments);
        setMediaURL(mediaURL);
        setUser1(user1);
        setUser2(user2);
    }

    /**
     * Common construction logic.
     */
    private void commonConstruction() {
        _deleted = false;
        this._episodeID = -1;
        this._diskID = -1;
        this._episodeNumber = -1;
        this._title = ""; //$NON-NLS-1$
        this._actor1 = ""; //$NON-NLS-1$
        this._actor2 = ""; //$NON-NLS-1$
        this._actor3 = ""; //$NON-NLS-1$
        this._actor4 = ""; //$NON-NLS-1$
        this._actor5 = ""; //$NON-NLS-1$
        this._actor6 = ""; //$NON-NLS-1$
        this._actor7 = ""; //$NON-NLS-1$
        this._actor8 = ""; //$NON-NLS-1$
        this._actor9 = ""; //$NON-NLS-1$
        this._actor10 = ""; //$NON-NLS-1$
        this._producer = ""; //$NON-NLS-1$
        this._director = ""; //$NON-NLS-1$
        this._writer = ""; //$NON-NLS-1$
        this._screenwriter = ""; //$NON-NLS-1$
        this._photographer = ""; //$NON-NLS-1$
        this._composer = ""; //$NON-NLS-1$
        this._editor = ""; //$NON-NLS-1$
        this._author = ""; //$NON-NLS-1$
        this._book = ""; //$NON-NLS-1$
        this._artist = ""; //$NON-NLS-1$
        this._conductor = ""; //$NON-NLS-1$
        this._orchestra = ""; //$NON-NLS-1$
        this._soloist = ""; //$NON-NLS-1$
        this._work = ""; //$NON-NLS-1$
        this._songwriter = ""; //$NON-NLS-1$
        this._runningTime = 0;
        this._myRating = ""; //$NON-NLS-1$
        this._favorite = false;
        this._playlist = false;
        this._playedCount = 0;
        this._myComments = ""; //$NON-NLS-1$
        this._mediaURL = ""; //$NON-NLS-1$
        this._user1 = ""; //$NON-NLS-1$
        this._user2 = ""; //$NON-NLS-1$
    }

    // ACCESSORS (MEMBERS)
    // =======================================================================
    /**
     * Accessor
     */
    public long getEpisodeID() {
        return _episodeID;
    }

    /**
     * Accessor
     */
    public String getEpisodeIDStr() {
        return _episodeID + ""; //$NON-NLS-1$
    }

    /**
     * Accessor
     */
    public void setEpisodeID(long episodeID) {
        this._episodeID = episodeID;
    }

    /**
     * Accessor
     */
    public long getDiskID() {
        return _diskID;
    }

    /**
     * Accessor
     */
    public String getDiskIDStr() {
        return _diskID + ""; //$NON-NLS-1$
    }

    /**
     * Accessor
     */
    public void setDiskID(long diskID) {
        this._diskID = diskID;
    }

    /**
     * Accessor
     */
    public int getEpisodeNumber() {
        return _episodeNumber;
    }

    /**
     * Accessor
     */
    public String getEpisodeNumberStr() {
        return _episodeNumber + ""; //$NON-NLS-1$
    }

    /**
     * Accessor
     */
    public void setEpisodeNumber(int episodeNumber) {
        this._episodeNumber = episodeNumber;
    }

    /**
     * Accessor
     */
    public String getTitle() {
        return _title;
    }

    /**
     * Accessor
     */
    public void setTitle(String title) {
        this._title = setValue(title, TITLE_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public String getActor1() {
        return _actor1;
    }

    /**
     * Accessor
     */
    public void setActor1(String actor1) {
        this._actor1 = setValue(actor1, ACTOR_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setActor1(long actor1ID) {
        this._actor1 = setValue(actor1ID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getActor2() {
        return _actor2;
    }

    /**
     * Accessor
     */
    public void setActor2(String actor2) {
        this._actor2 = setValue(actor2, ACTOR_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setActor2(long actor2ID) {
        this._actor2 = setValue(actor2ID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getActor3() {
        return _actor3;
    }

    /**
     * Accessor
     */
    public void setActor3(String actor3) {
        this._actor3 = setValue(actor3, ACTOR_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setActor3(long actor3ID) {
        this._actor3 = setValue(actor3ID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getActor4() {
        return _actor4;
    }

    /**
     * Accessor
     */
    public void setActor4(String actor4) {
        this._actor4 = setValue(actor4, ACTOR_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setActor4(long actor4ID) {
        this._actor4 = setValue(actor4ID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getActor5() {
        return _actor5;
    }

    /**
     * Accessor
     */
    public void setActor5(String actor5) {
        this._actor5 = setValue(actor5, ACTOR_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setActor5(long actor5ID) {
        this._actor5 = setValue(actor5ID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getActor6() {
        return _actor6;
    }

    /**
     * Accessor
     */
    public void setActor6(String actor6) {
        this._actor6 = setValue(actor6, ACTOR_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setActor6(long actor6ID) {
        this._actor6 = setValue(actor6ID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getActor7() {
        return _actor7;
    }

    /**
     * Accessor
     */
    public void setActor7(String actor7) {
        this._actor7 = setValue(actor7, ACTOR_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setActor7(long actor7ID) {
        this._actor7 = setValue(actor7ID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getActor8() {
        return _actor8;
    }

    /**
     * Accessor
     */
    public void setActor8(String actor8) {
        this._actor8 = setValue(actor8, ACTOR_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setActor8(long actor8ID) {
        this._actor8 = setValue(actor8ID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getActor9() {
        return _actor9;
    }

    /**
     * Accessor
     */
    public void setActor9(String actor9) {
        this._actor9 = setValue(actor9, ACTOR_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setActor9(long actor9ID) {
        this._actor9 = setValue(actor9ID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getActor10() {
        return _actor10;
    }

    /**
     * Accessor
     */
    public void setActor10(String actor10) {
        this._actor10 = setValue(actor10, ACTOR_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setActor10(long actor10ID) {
        this._actor10 = setValue(actor10ID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getProducer() {
        return _producer;
    }

    /**
     * Accessor
     */
    public void setProducer(String producer) {
        this._producer = setValue(producer, PRODUCER_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setProducer(long producerID) {
        this._producer = setValue(producerID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getDirector() {
        return _director;
    }

    /**
     * Accessor
     */
    public void setDirector(String director) {
        this._director = setValue(director, DIRECTOR_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setDirector(long directorID) {
        this._director = setValue(directorID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getWriter() {
        return _writer;
    }

    /**
     * Accessor
     */
    public void setWriter(String writer) {
        this._writer = setValue(writer, WRITER_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setWriter(long writerID) {
        this._writer = setValue(writerID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getScreenwriter() {
        return _screenwriter;
    }

    /**
     * Accessor
     */
    public void setScreenwriter(String screenwriter) {
        this._screenwriter = setValue(screenwriter, SCREENWRITER_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setScreenwriter(long screenwriterID) {
        this._screenwriter = setValue(screenwriterID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getPhotographer() {
        return _photographer;
    }

    /**
     * Accessor
     */
    public void setPhotographer(String photographer) {
        this._photographer = setValue(photographer, PHOTOGRAPHER_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setPhotographer(long photographerID) {
        this._photographer = setValue(photographerID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getComposer() {
        return _composer;
    }

    /**
     * Accessor
     */
    public void setComposer(String composer) {
        this._composer = setValue(composer, COMPOSER_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setComposer(long composerID) {
        this._composer = setValue(composerID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getEditor() {
        return _editor;
    }

    /**
     * Accessor
     */
    public void setEditor(String editor) {
        this._editor = setValue(editor, EDITOR_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setEditor(long editorID) {
        this._editor = setValue(editorID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getAuthor() {
        return _author;
    }

    /**
     * Accessor
     */
    public void setAuthor(String author) {
        this._author = setValue(author, AUTHOR_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setAuthor(long authorID) {
        this._author = setValue(authorID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getBook() {
        return _book;
    }

    /**
     * Accessor
     */
    public void setBook(String book) {
        this._book = setValue(book, BOOK_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public String getArtist() {
        return _artist;
    }

    /**
     * Accessor
     */
    public void setArtist(String artist) {
        this._artist = setValue(artist, ARTIST_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setArtist(long artistID) {
        this._artist = setValue(artistID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getConductor() {
        return _conductor;
    }

    /**
     * Accessor
     */
    public void setConductor(String conductor) {
        this._conductor = setValue(conductor, CONDUCTOR_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setConductor(long conductorID) {
        this._conductor = setValue(conductorID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getOrchestra() {
        return _orchestra;
    }

    /**
     * Accessor
     */
    public void setOrchestra(String orchestra) {
        this._orchestra = setValue(orchestra, ORCHESTRA_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setOrchestra(long orchestraID) {
        this._orchestra = setValue(orchestraID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getSoloist() {
        return _soloist;
    }

    /**
     * Accessor
     */
    public void setSoloist(String soloist) {
        this._soloist = setValue(soloist, SOLOIST_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setSoloist(long soloistID) {
        this._soloist = setValue(soloistID, Catalog2.getSession());
    }

    /**
     * Accessor
     */
    public String getWork() {
        return _work;
    }

    /**
     * Accessor
     */
    public void setWork(String work) {
        this._work = setValue(work, WORK_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public String getSongwriter() {
        return _songwriter;
    }

    /**
     * Accessor
     */
    public void setSongwriter(String songwriter) {
        this._songwriter = setValue(songwriter, SONGWRITER_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public int getRunningTime() {
        return _runningTime;
    }

    /**
     * Accessor
     */
    public String getRunningTimeStr() {
        if (_runningTime == 0) {
            return lookupStrings[34];
        } else {
            String minutes = "" + _runningTime / 60; //$NON-NLS-1$
            String seconds = "" + _runningTime % 60; //$NON-NLS-1$
            if (seconds.length() == 1) {
                seconds = "0" + seconds; //$NON-NLS-1$
            }
            return "" + minutes + ":" + seconds; //$NON-NLS-1$
        }
    }

    /**
     * Accessor
     */
    public void setRunningTime(int runningTime) {
        this._runningTime = runningTime;
    }

    /**
     * Accessor
     */
    public void setRunningTime(String runningTimeStr) {
        this._runningTime = 0;

        if (TextUtil.isBlank(runningTimeStr)) {
            return;
        }

        // either a single number, or two parts around a separator
        try {
            int colonIdx = runningTimeStr.indexOf(":");
            if (colonIdx == -1)
            {
                this._runningTime = Integer.parseInt(runningTimeStr);
                return;
            }
            String min = runningTimeStr.substring(0, colonIdx).trim();
            String sec = runningTimeStr.substring(colonIdx + 1).trim();

            _runningTime = (Integer.parseInt(min) * 60) + Integer.parseInt(sec);
        } catch (NumberFormatException e) {
            LogConfig.appLogger.debug(e, e);
            _runningTime = 0;
        }
    }

    /**
     * Accessor
     */
    public String getMyRating() {
        return this._myRating;
    }

    /**
     * Accessor
     */
    public void setMyRating(String myRating) {
        this._myRating = setValue(myRating, MY_RATING_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public void setMyRating(long myRatingID) {
        this._myRating = setValue(myRatingID, Session.getConnection().getLookupTable(16));
    }

    /**
     * Accessor
     */
    public boolean getFavorite() {
        return _favorite;
    }

    /**
     * Accessor
     */
    public String getFavoriteStr() {
        if (_favorite) {
            return lookupStrings[19];
        } else {
            return lookupStrings[5];
        }
    }

    /**
     * Accessor
     */
    public void setFavorite(boolean favorite) {
        this._favorite = favorite;
    }

    /**
     * Accessor
     */
    public void setFavorite(String favoriteStr) {
        this._favorite = favoriteStr.equalsIgnoreCase(lookupStrings[19]);
    }

    /**
     * Accessor
     */
    public boolean getPlaylist() {
        return this._playlist;
    }

    /**
     * Accessor
     */
    public String getPlaylistStr() {
        if (_playlist) {
            return lookupStrings[19];
        } else {
            return lookupStrings[10];
        }
    }

    /**
     * Accessor
     */
    public void setPlaylist(boolean playlist) {
        this._playlist = playlist;
    }

    /**
     * Accessor
     */
    public void setPlaylist(String playlistStr) {
        this._playlist = playlistStr.equalsIgnoreCase(lookupStrings[29]);
    }

    /**
     * Accessor
     */
    public int getPlayedCount() {
        return _playedCount;
    }

    /**
     * Accessor
     */
    public String getPlayedCountStr() {
        return _playedCount + ""; //$NON-NLS-1$
    }

    /**
     * Accessor
     */
    public void setPlayedCount(int playedCount) {
        this._playedCount = playedCount;
    }

    /**
     * Accessor
     */
    public void setPlayedCount(String playedCount) {
        try {
            this._playedCount = Integer.parseInt(playedCount);
        } catch (NumberFormatException e) {
            LogConfig.appLogger.debug(e, e);
            _playedCount = 0;
        }
    }

    /**
     * Accessor
     */
    public String getMyComments() {
        return this._myComments;
    }

    /**
     * Accessor
     */
    public void setMyComments(String myComments) {
        this._myComments = setValue(myComments, MY_COMMENTS_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public URL getMediaURL() {
        if (TextUtil.isBlank(_mediaURL)) {
            return null;
        }

        if (_mediaURL.toUpperCase().startsWith(lookupStrings[8])) {
            URL result;
            try {
                result = new URL(_mediaURL);
            } catch (MalformedURLException e) {
                result = null;
            }

            return result;
        }
        // in case it's a file name
        return BrowserLauncher.toUrl(new File(_mediaURL));
    }

    /**
     * Accessor
     */
    public String getMediaURLStr() {
        return this._mediaURL;
    }

    /**
     * Accessor
     */
    public void setMediaURL(String mediaURL) {
        this._mediaURL = setValue(mediaURL, MEDIA_URL_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public String getUser1() {
        return this._user1;
    }

    /**
     * Accessor
     */
    public void setUser1(String user1) {
        this._user1 = setValue(user1, USER_FIELD_LEN);
    }

    /**
     * Accessor
     */
    public String getUser2() {
        return this._user2;
    }

    /**
     * Accessor
     */
    public void setUser2(String user2) {
        this._user2 = setValue(user2, USER_FIELD_LEN);
    }

    // OPERATIONS
    // =======================================================================

    /**
     * Flags this episode as deleted.
     */
    public void flagAsDeleted() {
        _deleted = true;
    }

    /**
     * Tells whether this episode has been flagged as deleted.
     *
     * @return true if it has been flagged as deleted.
     */
    public boolean isEpisodeDeleted() {
        return _deleted;
    }

    /**
     * @return whether or not this episode is considered empty
     */
    public boolean isEpisodeEmpty() {
        return TextUtil.isBlank(_title);

    }

    /**
     * Returns a PreparedStatement specific to this object that can be used to
     * insert it into the database
     *
     * @return an SQL PreparedStatement
     */
    public PreparedStatement createInsertStmt() throws SQLException {
        long actorID1 = Catalog2.getSession().keyFor(_actor1);
        long actorID2 = Catalog2.getSession().keyFor(_actor2);
        long actorID3 = Catalog2.getSession().keyFor(_actor3);
        long actorID4 = Catalog2.getSession().keyFor(_actor4);
        long actorID5 = Catalog2.getSession().keyFor(_actor5);
        long actorID6 = Catalog2.getSession().keyFor(_actor6);
        long actorID7 = Catalog2.getSession().keyFor(_actor7);
        long actorID8 = Catalog2.getSession().keyFor(_actor8);
        long actorID9 = Catalog2.getSession().keyFor(_actor9);
        long actorID10 = Catalog2.getSession().keyFor(_actor10);
        long producerID = Catalog2.getSession().keyFor(_producer);
        long directorID = Catalog2.getSession().keyFor(_director);
        long writerID = Catalog2.getSession().keyFor(_writer);
        long screenwriterID = Catalog2.getSession().keyFor(_screenwriter);
        long photographerID = Catalog2.getSession().keyFor(_photographer);
        long composerID = Catalog2.getSession().keyFor(_composer);
        long editorID = Catalog2.getSession().keyFor(_editor);
        long authorID = Catalog2.getSession().keyFor(_author);
        long artistID = Catalog2.getSession().keyFor(_artist);
        long conductorID = Catalog2.getSession().keyFor(_conductor);
        long orchestraID = Catalog2.getSession().keyFor(_orchestra);
        long soloistID = Catalog2.getSession().keyFor(_soloist);
        long myRatingID = Session.getConnection().getLookupTable(16).keyFor(_myRating);

        DatabaseConnection con = Session.getConnection();
        StringBuilder buf = new StringBuilder(lookupStrings[7]);
        buf.append(ArticleSource.toSqlNumber(_diskID));
        buf.append(lookupStrings[20]);
        buf.append(ArticleSource.toSqlNumber(_episodeNumber));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlString(_title));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(actorID1));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(actorID2));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(actorID3));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(actorID4));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(actorID5));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(actorID6));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(actorID7));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(actorID8));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(actorID9));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(actorID10));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(producerID));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(directorID));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(writerID));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(screenwriterID));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(photographerID));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(composerID));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(editorID));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(authorID));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlString(_book));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(artistID));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(conductorID));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(orchestraID));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(soloistID));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlString(_work));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlString(_songwriter));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(_runningTime));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(myRatingID));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlBoolean(_favorite));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlBoolean(_playlist));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlNumber(_playedCount));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlString(_myComments));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlString(_mediaURL));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlString(_user1));
        buf.append(lookupStrings[41]);
        buf.append(ArticleSource.toSqlString(_user2));
        buf.append(")");
        String str = buf.toString();
        LogConfig.appLogger.debug(lookupStrings[31] + str);
        return con.prepareStatement(str);
    }

    /**
     * Formats this object as a CSV line.
     *
     * @return CSV-formatted line containing all of this episode's fields.
     */
    @Override
    public String toString() {
        StringWriter sw = new StringWriter();
        try {
            CsvWriter csv = new CsvWriter(sw, ',');
            csv.setForceQualifier(true);
            csv.write(getEpisodeNumberStr());
            csv.write(_title);
            csv.write(_actor1);
            csv.write(_actor2);
            csv.write(_actor3);
            csv.write(_actor4);
            csv.write(_actor5);
            csv.write(_actor6);
            csv.write(_actor7);
            csv.write(_actor8);
            csv.write(_actor9);
            csv.write(_actor10);
            csv.write(_producer);
            csv.write(_director);
            csv.write(_writer);
            csv.write(_screenwriter);
            csv.write(_photographer);
            csv.write(_composer);
            csv.write(_editor);
            csv.write(_author);
            csv.write(_book);
            csv.write(_artist);
            csv.write(_conductor);
            csv.write(_orchestra);
            csv.write(_soloist);
            csv.write(_work);
            csv.write(_songwriter);
            csv.write(getRunningTimeStr());
            csv.write(_myRating);
            csv.write(getFavoriteStr());
            csv.write(getPlaylistStr());
            csv.write(getPlayedCountStr());
            csv.write(_myComments);
            csv.write(_mediaURL);
            csv.write(_user1);
            csv.write(_user2);
            csv.close();
        } catch (IOException e) {
            LogConfig.appLogger.debug(e, e);
        }

        return sw.toString();
    }

    private static final String[] lookupStrings;

    static {
        String[] tmpLookupStrings = new String[48];
        int tmpLookupIndex = 0;
        String tmpDecodeString = "qa\u0007#(\u0014\nj{\u000c \u000bh~\u0019<,\u0006\u0006wg\u00161\u0008h~\u0019<%\u000b\u0016l\u0006o`\u00111,\u0010\u000bjg\u0016+ \u000c\u0002l{\u0015 \u0005^S4\u0016\u000c\u0008|{\n *\u0016\nj\u017bq|\u000b ;\u0016eq|\u000c*I\u0007\u0015qa\u0017!,bm|{\u000b&\"\u0007\u001c\u0014\u0012\u001d5 \u0011\n|w\u00160$\u0000\u0000j\u001ex1 \u0016\t}\u001ex$*\u0016\nj\u0003tE(\u0001\u0011w`jII\u0003\u0006l}\nVEb\u0004{f\u00177]neyq\u000c*;wi\u0018s\u001b1&\u0010s\u0014\u0012\u0019&=\r\u0017\u000f\u001ex$*\u0016\nj\ntE(\u0001\u0011w`aII\u0003\u0006l}\nTYneh`\u0017!<\u0001\u0000j\u001ex! \u0010\u0000{f\u00177Eb\u0012j{\u000c ;nekq\n ,\u000c\u0012j{\u000c ;nehz\u00171&\u0005\u0017yb\u0010 ;ne{}\u00155&\u0011\u0000j\u001ex -\u000b\u0011w`tE(\u0017\u0011p}\nII\u0000\nwytE(\u0010\u0011qa\u000cII\u0001\nvv\r&=\r\u0017\u0014\u0012\u00177*\n\u0000kf\n$Eb\u0016w~\u0017,:\u0016i\u0018e\u00177\"nek}\u0016\">\u0010\u000clw\nII\u0010\u0010v|\u0011+.\u0016\u000cuwtE$\u001b\u0017yf\u0011+.neqa\u0007#(\u0014\nj{\u000c Eb\u0015ts\u0001) \u0011\u0011\u0014\u0012\u0008)(\u001b\u0000|q\u00170'\u0016i\u0018q\u0017($\u0007\u000blatE$\u0007\u0001qs\r7%nema\u001d7Xnema\u001d7[kens\u00140,\u0011e\u0010\u0004pf\u000c5\u000chz\u00171&\u0005\u0017yb\u0010 ;\u0005^S4\u0016\u000c\tw`\u001b-,\u0011\u0011js\u0007k}\u0014* \u0011\u0011\u0005l{\u000c),\u0007|{\u000b&\"\u0007\u001c\u0006}v\u00111&\u0010\u0007yq\u000c*;su\u0008uk\n$=\u000b\u000b\u007f\u0006yq\u000c*;s\u0004L@-\u0000\u0002\u0014\u0012\u0004o}\n.\u0008{}\u0015(,\u000c\u0011k\u0005ma\u001d7[\u0008{}\u00155&\u0011\u0000j\nk}\u0016\">\u0010\u000clw\n\r}b\u00116&\u0006\u0000vg\u0015',\u0010\u0006yq\u000c*;w\u0006yq\u000c*;v\u0004L@-\u0000\u0008uw\u001c,(\u0017\u0017t\u0014yV<\u000c\u0007%eLZ=E\u000c2,K]<\u0000Sb\u0006yq\u000c*;{\u0004z}\u0017.\u0004\u0008\u0008hU\u0006yq\u000c*;q\u0006yg\u000c-&\u0010\u0005ma\u001d7X\u0006yq\u000c*;u\u0006yq\u000c*;p\u0008h`\u0017!<\u0001\u0000j\u0002\u0014\u0012\u000ckq\n ,\u000c\u0012j{\u000c ;\u0006j}\u000f.,\u001b\u0006y`\u000c,:\u0016";
        int tmpDecodeLen = tmpDecodeString.length();
        int tmpDecodeSegmentLen = 11;
        int tmpDecodeIndex = -1;
        int tmpDecodeXOR = 30;
        boolean tmpDecodeLastBlock = false;
        // each segment is prefixed by its length; two blocks with different XOR seeds
        while (true) {
            tmpDecodeIndex++;
            char[] c = tmpDecodeString.substring(
                    tmpDecodeIndex, tmpDecodeIndex + tmpDecodeSegmentLen).toCharArray();
            int j = 0;
            do {
                int key;
                switch (j % 7) {
                    case 0:
                        key = 38;
                        break;
                    case 1:
                        key = 44;
                        break;
                    case 2:
                        key = 70;
                        break;
                    case 3:
                        key = 123;
                        break;
                    case 4:
                        key = 119;
                        break;
                    case 5:
                        key = 92;
                        break;
                    default:
                        key = 91;
                        break;
                }
                c[j] = (char) (c[j] ^ (tmpDecodeXOR ^ key));
                j++;
            } while (j < c.length);
            tmpLookupStrings[tmpLookupIndex++] = new String(c).intern();

            tmpDecodeIndex += tmpDecodeSegmentLen;
            if (tmpDecodeIndex < tmpDecodeLen) {
                tmpDecodeSegmentLen = tmpDecodeString.charAt(tmpDecodeIndex);
                continue;
            }
            if (tmpDecodeLastBlock) {
                break;
            }
            tmpDecodeString = "'!J}`]M+<\u0006%-Pvg&\u0006%-Pvg(";
            tmpDecodeLen = tmpDecodeString.length();
            tmpDecodeSegmentLen = 9;
            tmpDecodeIndex = -1;
            tmpDecodeXOR = 66;
            tmpDecodeLastBlock = true;
        }

        lookupStrings = tmpLookupStrings;

        DIRECTOR_SQL_NAME = lookupStrings[6];
        WRITER_SQL_NAME = lookupStrings[3];
        PLAYED_COUNT_SQL_NAME = lookupStrings[1];
        PRODUCER_SQL_NAME = lookupStrings[40];
        SONGWRITER_SQL_NAME = lookupStrings[25];
        ACTOR9_SQL_NAME = lookupStrings[32];
        BOOK_SQL_NAME = lookupStrings[33];
        PLAYLIST_SQL_NAME = lookupStrings[2];
        ACTOR4_SQL_NAME = lookupStrings[28];
        RUN_TIME_SQL_NAME = lookupStrings[4];
        USER2_SQL_NAME = lookupStrings[23];
        ACTOR10_SQL_NAME = lookupStrings[16];
        ACTOR1_SQL_NAME = lookupStrings[18];
        SOLOIST_SQL_NAME = lookupStrings[12];
        SCREENWRITER_SQL_NAME = lookupStrings[42];
        TITLE_SQL_NAME = lookupStrings[13];
        ORCHESTRA_SQL_NAME = lookupStrings[11];
        MY_COMMENTS_SQL_NAME = lookupStrings[22];
        ARTIST_SQL_NAME = lookupStrings[44];
        WORK_SQL_NAME = lookupStrings[21];
        ACTOR2_SQL_NAME = lookupStrings[39];
        COMPOSER_SQL_NAME = lookupStrings[24];
        EDITOR_SQL_NAME = lookupStrings[15];
        AUTHOR_SQL_NAME = lookupStrings[36];
        MEDIA_URL_SQL_NAME = lookupStrings[30];
        PHOTOGRAPHER_SQL_NAME = lookupStrings[9];
        DISK_ID_SQL_NAME = lookupStrings[14];
        ACTOR8_SQL_NAME = lookupStrings[46];
        ACTOR6_SQL_NAME = lookupStrings[47];
        MY_RATING_SQL_NAME = lookupStrings[17];
        ACTOR5_SQL_NAME = lookupStrings[27];
        ACTOR3_SQL_NAME = lookupStrings[35];
        FAV_SQL_NAME = lookupStrings[0];
        EPISODE_NUMBER_SQL_NAME = lookupStrings[26];
        ACTOR7_SQL_NAME = lookupStrings[38];
        EPISODE_ID_SQL_NAME = lookupStrings[43];
        USER1_SQL_NAME = lookupStrings[37];
        CONDUCTOR_SQL_NAME = lookupStrings[45];
    }
}
