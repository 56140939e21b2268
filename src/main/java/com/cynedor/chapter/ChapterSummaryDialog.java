package com.cynedor.chapter;

import com.cynedor.ui.AppContext;
import com.cynedor.ui2.BaseDialog2;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.util.Settings2;
import com.cynedor.help.HelpSupport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

/**
 * display summary information about the catalog
 */
public class ChapterSummaryDialog extends BaseDialog2 implements ActionListener
{
	
	private static final String[] messages;

	static
	{
		String[] decoded = new String[10];
		int count = decodeStrings( "lI\u0006\u001bo>\u0018zG\u001d\u0019od\u0002mU\u0004fC\u0005\u0000\u0013lI\u0006\u001bo>\u0018zG\u001d\u00032c\u001ecK\u0008\u0002e\u0006mG\u0007\u0013y|\nfC\u0005\u00002c\u001foR\u001a\u0006mG\u0007\u0013y|\u0002aM\u0006MC\u0007\u0004yb", 16, 89, decoded, 0 );
		decodeStrings( "iE\u0004nK\r\u0008", 2, 81, decoded, count );
		messages = decoded;
	}

	/**
	 * show the summary dialog
	 */
	public ChapterSummaryDialog( AppContext owner, Vector chapters )
	{
		super( owner, Settings2.getInstance().getString( messages[0] ), true );

		// count values for stats
		int copyCount = 0;
		int actualVolumeCount = 0;
		int inventoryCount = 0;
		int copiesLoaned = 0;
		int neverLent = 0;
		boolean flagSet = BookSource.isFlagSet();

			int chaptersCount = ( chapters == null ? 0 : chapters.size() );

			for( int i = 0; i < chaptersCount; i++ )
			{
				BookObject chapterObj = (BookObject)chapters.elementAt( i );
				int copies = chapterObj.getCopies();
				copyCount += copies;
				actualVolumeCount += chapterObj.getVolumeCount() * copies;
				if( chapterObj.getLoanCount() == 0 )
					neverLent++;
				Vector physicalItems = ((BookSource) AppContext.getConnection()).getPhysicalItems( chapterObj.getRowKey() );
				int physicalCount = physicalItems.size();
				inventoryCount += physicalCount;

				// look for loaned physical media
				for( int j = 0; j < physicalCount; j++ )
				{
					if( ( (BookSource.Copy)physicalItems.elementAt( j ) ).isLoaned() )
						copiesLoaned++;
					if( flagSet )
						j = physicalCount; // short circuit
				} // for j
				if( flagSet )
					i = chaptersCount; // short circuit

			} // for each book

		Object[] chapterArgs = { new Integer( chaptersCount ),
				new Integer( copyCount ), new Integer(actualVolumeCount), new Integer( inventoryCount ),
				new Integer( copiesLoaned ), new Integer( neverLent ) };
		String summary = settings.format( messages[2], chapterArgs );

		// put summary info into read only label...
		LocalizedLabel summaryLabel = new LocalizedLabel( summary );
		summaryLabel.setHorizontalAlignment( SwingConstants.CENTER );
		summaryLabel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
		getContentPane().add( summaryLabel, messages[7] );

		// set up buttons...
		okButton.setActionCommand( messages[8] );
		okButton.addActionListener( this );
		cancelButton.setActionCommand( messages[3] );
		cancelButton.addActionListener( this );
		
		this.buttonPanel.remove( cancelButton );
		helpButton.setActionCommand( messages[1] );
		helpButton.addActionListener( this );
		pack();
		positionDialog();
	} // ChapterSummaryDialog

	/**
	 * handle user events
	 */
	@Override
	public void actionPerformed( ActionEvent ace )
	{
		boolean flagSet = BookSource.isFlagSet();
		if( ace.getActionCommand().equals( messages[6] ) )
		{
			dispose();
			if( !flagSet )
				return;
		}

		if( ace.getActionCommand().equals( messages[5] ) )
		{
			dispose();
			if( !flagSet )
				return;
		}
		if( ace.getActionCommand().equals( messages[9] ) )
			HelpSupport.showSidePanelWithText( ChapterSummaryDialog.this, messages[4] );
		
	} // actionPerformed

	/**
	 * decode a packed table of length-prefixed segments into target,
	 * starting at index start
	 * @return the next free index in target
	 */
	private static int decodeStrings( String packed, int firstLength, int key,
			String[] target, int start )
	{
		int[] mask = { 87, 127, 48, 41, 69, 73, 50 };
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
} // ChapterSummaryDialog
