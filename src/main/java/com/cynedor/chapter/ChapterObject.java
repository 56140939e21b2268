package com.cynedor.chapter;

import com.csvreader.CsvWriter;
import com.cynedor.ui.ReaderDatabase;
import com.cynedor.ui.AppContext;
import com.cynedor.dialogs.DatabaseConnection;
import com.cynedor.dialogs.DatabaseObject;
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
 * Bean-style/DAO representation of a 'chapter' object.
 */
public class ChapterObject extends DatabaseObject
{

	/*
	 * maximum lengths for character fields
	 */
	public static final int TITLE_FIELD_LEN = 255;
	public static final int AUTHOR_FIELD_LEN = 128;
	public static final int ILLUSTRATOR_FIELD_LEN = 128;
	public static final int TRANSLATOR_FIELD_LEN = 128;
	public static final int EDITOR_FIELD_LEN = 128;
	public static final int MY_RATING_FIELD_LEN = 32;
	public static final int FAV_FIELD_LEN = 5;
	public static final int READ_COUNT_FIELD_LEN = 9;
	public static final int MY_COMMENTS_FIELD_LEN = 255;
	public static final int MEDIA_URL_FIELD_LEN = 255;
	public static final int USER_FIELD_LEN = 255;

	// decoded string table, filled before the SQL field names below
	private final static String[] strings;

	static
	{
		String[] decoded = new String[22];
		int count = decodeStrings( "g}%\u001fp$jvt0\u0006j&\u0014wT\u0012&J\u0006\u0018P]\u0001oG\tYTA\u0001=\u001eA\u0006aq-\u001bk3\u0005qf!\u001d\u0016\u0005p|0\u0003a\npg%\u0001w-ypz6\nil'\u0000i,}ja7\u00afm{7\nv5\u0018m{0\u0000\u0004\"pee0\nvA\u0010rz(\u001ai$salHog)yta!\u001dj4ufp6c\u00045qpy!c\u0004 mp}+\u001d\u0008Aqhy1\u001cp3ypz6c\u00045je{7\u0003e5wv\u0019D\n`(lkgHog)yta!\u001dv lm{#c\u0004'yrz6\u0006p$\u0014\u0004g!\u000e`\"wq{0c\u0004,agz)\u0002a/lw\u0019D\u0002a%qe`6\u0003\u0008Amwp6~\u0008Amwp6}\rAney1\nwA\u0010\tvp%\u000bg.mja\trz(\u001ai$sal\u0005BT\u0008<A\u0004PG\u0011*\u000bmy(\u001aw5jea+\u001d\rg}%\u001fp$jj`)\ra3\u0005qf!\u001d\u0015\u0008ip \u0006e4jh\u0002\u0008\u0015", 13, 121, decoded, 0 );
		decodeStrings( "\u000e\u0003R}\u0002jw\u0006\u0007\u0002Re\tQ\u00042%sH\u0008\u0000\u0016Pb\u0014J\u000e\u0003", 4, 27, decoded, count );
		strings = decoded;
	}

	// SQL field names
	public static final String VOLUME_ID_SQL_NAME = strings[9];
	public static final String CHAPTER_NUMBER_SQL_NAME = strings[13];
	public static final String TITLE_SQL_NAME = strings[4];
	public static final String AUTHOR_SQL_NAME = strings[19];
	public static final String ILLUSTRATOR_SQL_NAME = strings[12];
	public static final String TRANSLATOR_SQL_NAME = strings[5];
	public static final String EDITOR_SQL_NAME = strings[2];
	public static final String MY_RATING_SQL_NAME = strings[0];
	public static final String FAV_SQL_NAME = strings[21];
	public static final String READ_COUNT_SQL_NAME = strings[8];
	public static final String MY_COMMENTS_SQL_NAME = strings[6];
	public static final String MEDIA_URL_SQL_NAME = strings[15];
	public static final String USER1_SQL_NAME = strings[14];
	public static final String USER2_SQL_NAME = strings[3];
	
	private boolean _deleted;
	private long _chapterID;
	private long _volumeID;
	private int _chapterNumber;
	protected String _title;
	protected String _author;
	protected String _illustrator;
	protected String _translator;
	protected String _editor;
	protected String _myRating;
	protected boolean _favorite;
	protected int _readCount;
	protected String _myComments;
	protected String _mediaURL;
	protected String _user1;
	protected String _user2;

	/**
	 * construct a blank 'chapter'
	 */
	public ChapterObject()
	{
		commonConstruction();
	}

	/**
	 * construct a blank chapter, setting the chapter number
	 */
	public ChapterObject( int chapterNumber )
	{
		commonConstruction();
		_chapterNumber = chapterNumber;
	}

	/**
	 * construct a chapter using the provided values
	 */
	public ChapterObject( int chapterNumber, String title, String author,
			String illustrator, String translator, String editor,
			String myRating, String favorite, String readCount,
			String myComments, String mediaURL, String user1,
			String user2 )
	{
		commonConstruction();
		setChapterNumber( chapterNumber );
		setTitle( title );
		setAuthor( author );
		setIllustrator( illustrator );
		setTranslator( translator );
		setEditor( editor );
		setMyRating( myRating );
		setFavorite( favorite );
		setReadCount( readCount );
		setMyComments( myComments );
		setMediaURL( mediaURL );
		setUser1( user1 );
		setUser2( user2 );
	}

	/**
	 * construct a chapter using the provided values
	 */
	public ChapterObject( int chapterNumber, String title, long author,
			long illustrator, long translator, long editor,
			long myRating, boolean favorite, int readCount,
			String myComments, String mediaURL, String user1,
			String user2 )
	{
		commonConstruction();
		setChapterNumber( chapterNumber );
		setTitle( title );
		setAuthor( author );
		setIllustrator( illustrator );
		setTranslator( translator );
		setEditor( editor );
		setMyRating( myRating );
		setFavorite( favorite );
		setReadCount( readCount );
		setMyComments( myComments );
		setMediaURL( mediaURL );
		setUser1( user1 );
		setUser2( user2 );
	}

	/**
	 * common logic invoked as part of object instantiation
	 */
	private void commonConstruction()
	{
		_deleted = false;
		_chapterNumber = -1;
		_title = "";
		_author = "";
		_illustrator = "";
		_translator = "";
		_editor = "";
		_myRating = "";
		_favorite = false;
		_readCount = 0;
		_myComments = "";
		_mediaURL = "";
		_user1 = "";
		_user2 = "";
	} // commonConstruction

	/**
	 * @return the VolumeID field
	 */
	public long getVolumeID()
	{
		return _volumeID;
	} // getVolumeID


	

	//- START DATABASE ACCESS SEGMENT ----------------------------------
	/**
	 * @return the VolumeID as a String
	 */
	public String getVolumeIDStr()
	{
		return "" + _volumeID;
	} // getVolumeIDStr

	/**
	 * @param newValue Value for VolumeID field
	 */
	public void setVolumeID( long newValue )
	{
		_volumeID = newValue;
	} // setVolumeID

	//- END DATABASE ACCESS SEGMENT ------------------------------------

	//- BEAN ACCESS SEGMENT --------------------------------------------

	/**
	 * @return the chapter number field
	 */
	public int getChapterNumber()
	{
		return _chapterNumber;
	} // getChapterNumber

	/**
	 * @return the ChapterNumber as a String
	 */
	public String getChapterNumberStr()
	{
		return "" + _chapterNumber;
	} // getChapterNumberStr

	/**
	 * @param newValue Value for ChapterNumber field
	 */
	public void setChapterNumber( int newValue )
	{
		_chapterNumber = newValue;
	} // setChapterNumber

	/**
	 * @return the Chapter title field
	 */
	public String getTitle()
	{
		return _title;
	} // getTitle

	/**
	 * @param newValue Value for Chapter title field
	 */
	public void setTitle( String newValue )
	{
		_title = setValue( newValue, TITLE_FIELD_LEN );
	} // setTitle

	/**
	 * @return the Chapter author field
	 */
	public String getAuthor()
	{
		return _author;
	} // getAuthor

	/**
	 * @param newValue Value for Chapter Author field
	 */
	public void setAuthor( String newValue )
	{
		_author = setValue( newValue, AUTHOR_FIELD_LEN );
	} // setAuthor

	/**
	 * @param newValue Value for chapter Author field
	 */
	public void setAuthor( long newValue )
	{
		_author = setValue( newValue, ReaderDatabase.getSession() );
	} // setAuthor

	/**
	 * @return the Chapter illustrator field
	 */
	public String getIllustrator()
	{
		return _illustrator;
	} // getIllustrator

	/**
	 * @param newValue Value for Chapter Illustrator field
	 */
	public void setIllustrator( String newValue )
	{
		_illustrator = setValue( newValue, ILLUSTRATOR_FIELD_LEN );
	} // setIllustrator

	/**
	 * @param newValue Value for chapter Illustrator field
	 */
	public void setIllustrator( long newValue )
	{
		_illustrator = setValue( newValue, ReaderDatabase.getSession() );
	} // setIllustrator

	/**
	 * @return the Chapter Translator field
	 */
	public String getTranslator()
	{
		return _translator;
	} // getTranslator

	/**
	 * @param newValue Value for Chapter Translator field
	 */
	public void setTranslator( String newValue )
	{
		_translator = setValue( newValue, TRANSLATOR_FIELD_LEN );
	} // setTranslator

	/**
	 * @param newValue Value for chapter Translator field
	 */
	public void setTranslator( long newValue )
	{
		_translator = setValue( newValue, ReaderDatabase.getSession() );
	} // setTranslator

	/**
	 * @return the Chapter Editor field
	 */
	public String getEditor()
	{
		return _editor;
	} // getEditor

	/**
	 * @param newValue Value for Chapter Editor field
	 */
	public void setEditor( String newValue )
	{
		_editor = setValue( newValue, EDITOR_FIELD_LEN );
	} // setEditor

	/**
	 * @param newValue Value for chapter Editor field
	 */
	public void setEditor( long newValue )
	{
		_editor = setValue( newValue, ReaderDatabase.getSession() );
	} // setEditor

	/**
	 * @return the Chapter my rating field
	 */
	public String getMyRating()
	{
		return _myRating;
	} // getMyRating

	/**
	 * @param newValue Value for chapter my rating field
	 */
	public void setMyRating( String newValue )
	{
		_myRating = setValue( newValue, MY_RATING_FIELD_LEN );
	} // setMyRating

	/**
	 * @param newValue Value for chapter my rating field
	 */
	public void setMyRating( long newValue )
	{
		_myRating = setValue( newValue, AppContext.getConnection().getTable( 16 ) );
	} // setMyRating

	/**
	 * @return the Chapter favorite field
	 */
	public boolean getFavorite()
	{
		return _favorite;
	} // getFavorite

	/**
	 * @return the Favorite indicator as a String
	 */
	public String getFavoriteStr()
	{
		return (_favorite ? strings[11] : strings[10]);
	} // getFavoriteStr

	
	/**
	 * @param newValue Value for Chapter favorite field
	 */
	public void setFavorite( boolean newValue )
	{
		_favorite = newValue;
	} // setFavorite

	/**
	 * @param newValue Value for Chapter favorite field
	 */
	public void setFavorite( String newValue )
	{
		_favorite = newValue.equalsIgnoreCase( strings[20] );
	} // setFavorite

	/**
	 * @return the Chapter read count field
	 */
	public int getReadCount()
	{
		return _readCount;
	} // getReadCount

	/**
	 * @return the ReadCount as a String
	 */
	public String getReadCountStr()
	{
		return "" + _readCount;
	} // getReadCountStr

	/**
	 * @param newValue Value for readCount field
	 */
	public void setReadCount( int newValue )
	{
		_readCount = newValue;
	} // setReadCount

	/**
	 * @param newValue Value for readCount field
	 */
	public void setReadCount( String newValue )
	{
		try
		{
			_readCount = Integer.parseInt( newValue );
		}
		catch( NumberFormatException nfe )
		{
			LogConfig.log.debug( nfe, nfe );
			_readCount = 0;
		} // catch
	} // setReadCount

	/**
	 * @return the Chapter my comments field
	 */
	public String getMyComments()
	{
		return _myComments;
	} // getMyComments

	/**
	 * @param newValue Value for chapter my comments field
	 */
	public void setMyComments( String newValue )
	{
		_myComments = setValue( newValue, MY_COMMENTS_FIELD_LEN );
	} // setMyComments

	/**
	 * @return the chapter media URL, or null if there is none
	 */
	public URL getMediaURL()
	{
		if( TextUtil.isBlank( _mediaURL ) )
			return null;
		if( _mediaURL.toUpperCase().startsWith( strings[17] ) )
		{
			// a malformed URL yields null
			try
			{
				return new URL( _mediaURL );
			}
			catch( MalformedURLException mue )
			{
				return null;
			} // catch
		} // if

		// otherwise treat it as a local file path
		return BrowserLauncher.toUrl( new File( _mediaURL ) );
	} // getMediaURL

	/**
	 * @return the media URL as it is stored
	 */
	public String getMediaURLStr()
	{
		return _mediaURL;
	} // getMediaURLStr

	/**
	 * @param newValue Value for chapter media URL field
	 */
	public void setMediaURL( String newValue )
	{
		_mediaURL = setValue( newValue, MEDIA_URL_FIELD_LEN );
	} // setMediaURL

	/**
	 * @return the Chapter User Field 1
	 */
	public String getUser1()
	{
		return _user1;
	} // getUser1

	/**
	 * @param newValue Value for chapter User Field 1
	 */
	public void setUser1( String newValue )
	{
		_user1 = setValue( newValue, USER_FIELD_LEN );
	} // setUser1

	/**
	 * @return the Chapter User Field 2
	 */
	public String getUser2()
	{
		return _user2;
	} // getUser2

	/**
	 * @param newValue Value for chapter User Field 2
	 */
	public void setUser2( String newValue )
	{
		_user2 = setValue( newValue, USER_FIELD_LEN );
	} // setUser2

	/**
	 * flag this object for later deletion
	 */
	public void flagAsDeleted()
	{
		_deleted = true;
	} // flagAsDeleted

	/**
	 * @return true iff this chapter object is flagged for deletion
	 */
	public boolean isChapterDeleted()
	{
		return _deleted;
	} // isChapterDeleted

	/**
	 * @return true iff this chapter has a blank title.
	 */
	public boolean isChapterEmpty()
	{
		return TextUtil.isBlank( _title ) ? true : false;
	} // isChapterEmpty

	//- END BEAN ACCESS SEGMENT ----------------------------------------

	//- START DATABASE ACCESS SEGMENT ----------------------------------

	/**
	 * create and return a prepared statement for insert of this Chapter
	 * object.
	 * @return a prepared statement to insert current data in the database
	 * @throws SQLException on SQL data access error
	 */
	public PreparedStatement createInsertStmt() throws SQLException
	{
		/*
		 * look up the keys for the author, illustrator, translator, editor
		 * and rating values
		 */
		long author = ReaderDatabase.getSession().keyFor( _author );
		long illustrator = ReaderDatabase.getSession().keyFor( _illustrator );
		long translator = ReaderDatabase.getSession().keyFor( _translator );
		long editor = ReaderDatabase.getSession().keyFor( _editor );
		long rating = AppContext.getConnection().getTable( 16 ).keyFor( _myRating );
		//
		DatabaseConnection dc = AppContext.getConnection();
		String sql = strings[7] +
				BookSource.formatNumber( _volumeID ) +
				strings[16] +
				BookSource.formatNumber( _chapterNumber ) +
				strings[18] +
				BookSource.quote( _title ) +
				strings[18] +
				BookSource.formatNumber( author ) + // long value
				strings[18] +
				BookSource.formatNumber( illustrator ) + // long value
				strings[18] +
				BookSource.formatNumber( translator ) + // long value
				strings[18] +
				BookSource.formatNumber( editor ) + // long value
				strings[18] +
				BookSource.formatNumber( rating ) + // long value
				strings[18] + BookSource.quote( _favorite ) +
				strings[18] +
				BookSource.formatNumber( _readCount ) +
				strings[18] +
				BookSource.quote( _myComments ) +
				strings[18] + BookSource.quote( _mediaURL ) +
				strings[18] + BookSource.quote( _user1 ) +
				strings[18] + BookSource.quote( _user2 ) +
				")";
		LogConfig.log.debug( strings[1] + sql );
		return dc.prepareStatement( sql );
	} // createInsertStmt

	//- END DATABASE ACCESS SEGMENT ----------------------------------

	/**
	 * @return a CSV representation of this object as a string.
	 */
	@Override
	public String toString()
	{
		StringWriter sw = new StringWriter();
		try
		{
			CsvWriter writer = new CsvWriter( sw, ',' );
			writer.setForceQualifier( true );
			writer.write( _title );
			writer.write( _author );
			writer.write( _illustrator );
			writer.write( _translator );
			writer.write( _editor );
			writer.write( _myRating );
			writer.write( getFavoriteStr() );
			writer.write( getReadCountStr() );
			writer.write( _myComments );
			writer.write( _mediaURL );
			writer.write( _user1 );
			writer.write( _user2 );
			writer.close();
		}
		catch( IOException ioe )
		{
			LogConfig.log.debug( ioe, ioe );
		} // catch
		return sw.toString();
	} // toString

	//--------------------------------------------------------------
	/**
	 * decode a packed table of length-prefixed segments into target,
	 * starting at index start
	 * @return the next free index in target
	 */
	private static int decodeStrings( String packed, int firstLength, int key,
			String[] target, int start )
	{
		int[] mask = { 93, 76, 29, 54, 93, 24, 65 };
		int count = start;
		int length = firstLength;
		int pos = 0;
		while( true )
		{
			char[] chars = packed.substring( pos, pos + length ).toCharArray();
			for( int i = 0; i < chars.length; i++ )
				chars[i] = (char)( chars[i] ^ ( key ^ mask[i % 7] ) );
			target[count++] = new String( chars ).intern();
			pos += length;
			if( pos >= packed.length() )
				return count;
			// each following segment is preceded by its length
			length = packed.charAt( pos );
			pos++;
		}
	} // decodeStrings
} // ChapterObject
