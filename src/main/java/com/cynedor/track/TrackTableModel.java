package com.cynedor.track;

import com.cynedor.ui.AppContext;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.PathResolver;
import com.cynedor.ui2.RowTableModel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

class TrackTableModel extends RowTableModel {

    private static final String[] strings;
    private boolean modified = false;
    final TrackPanel owner;

    public TrackTableModel( TrackPanel owner ) {
        this.owner = owner;
        owner.currentIndex =0;
    }

    public void addDisc() {
        LogConfig.log.debug( strings[0]);

        Album[] tmp = new Album[owner.tracks.length + 1];
        int k =0;
        for( int i=0; i <= owner.currentIndex; i++, k++ ) {
            tmp[k] = owner.tracks[i];
        }
        tmp[k] = new Album();
        tmp[k].setVersion( owner.tracks[0].getVersion());
        tmp[k++].setRating( owner.tracks.length+1);
        for( int i=owner.currentIndex +1; i < owner.tracks.length; i++, k++ ) {
            tmp[k] = owner.tracks[i];
        }
        owner.tracks = tmp;

        JTabbedPane titleTabs = TrackPanel.getTabbedPane( owner );
        String name = Settings2.getInstance().get( strings[18]) + " " + owner.tracks.length;
        titleTabs.add( name, new JPanel(new BorderLayout()));

        TrackPanel.getTabbedPane( owner ).setSelectedIndex( TrackPanel.getTabOffset( owner ) + owner.currentIndex + 1);
        modified = true;
    }

    public void removeDisc( int idx ) {
        LogConfig.log.debug( strings[2] + idx);

        TrackPanel.getTabbedPane( owner ).removeTabAt( idx + TrackPanel.getTabOffset( owner ));

        Album[] tmp = new Album[owner.tracks.length -1];
        int k =0;
        for( ; k < idx; k++ ) {
            tmp[k] = owner.tracks[k];
        }
        for( ; k < tmp.length; k++ ) {
            tmp[k] = owner.tracks[k+1];
        }
        owner.tracks = tmp;
        // Renumber the tabs of the discs that followed the removed one
        for( k = idx; k < tmp.length; k++ ) {
           TrackPanel.getTabbedPane( owner ).setTitleAt( k
              + TrackPanel.getTabOffset( owner ), Settings2.getInstance().get( strings[5]) + " " + (k+1));
        }

        owner.currentIndex =0;
        TrackPanel.getTabbedPane( owner ).setSelectedIndex( TrackPanel.getTabOffset( owner ));
        setCurrentDisc( 0);
        modified = true;
    }

    public void splitDisc( int discn, int trackn ) {
        LogConfig.log.debug( strings[9] + discn + strings[7] + trackn);

        long version = owner.tracks[0].getVersion();

        Album[] tmp = new Album[owner.tracks.length +1];
        int k =0;
        for( int i =0; i < tmp.length; i++, k++ ){
            tmp[i] = owner.tracks[k];
            tmp[i].setRating( i + 1 );
            if( i == discn ) {
                i++;
                tmp[i] = new Album();
                tmp[i].setVersion( version );
                tmp[i].setRating( i + 1 );
            }
        }
        owner.tracks = tmp;

        Album p0 = owner.tracks[discn];
        Album p1 = owner.tracks[discn+1];
        int size = p0.getTrackCount();
        for( int i = trackn - 1, j =0; i < size; i++, j++ ) {
            p1.setTrack( p0.getTrack( i), j );
        }
        for( int i = trackn - 1; i < size; i++ ) {
            p0.removeTrack( trackn-1, false);
        }
        // the second side begins at the same track, on the new disc where it moved (the first disc kept it past its end)
        if( trackn - 1 <= p0.getYear() ) {
            p1.setYear( p0.getYear() - (trackn - 1));
            p0.setYear( -1);
        }
        if( p0.getTrackCount() == 0 ) {
            p0.createTracks();
        }

        JTabbedPane addTabs = TrackPanel.getTabbedPane( owner );
        String name = Settings2.getInstance().get( strings[5]) + " " + owner.tracks.length;
        addTabs.add( name, new JPanel(new BorderLayout()));

        TrackPanel.getInsertButton( owner ).setEnabled( TrackPanel.isEditable( owner ));

        fireTableDataChanged();
        modified = true;
    }

    public void removeTrack( int idx ) {
        LogConfig.log.debug( strings[1] + idx);
        owner.tracks[owner.currentIndex].addTrack( idx );
        fireTableDataChanged();
        modified = true;
    }

    public void insertTrack( int idx ) {
        LogConfig.log.debug( strings[12] + idx);
        owner.tracks[owner.currentIndex].removeTrack( idx, true );
        fireTableDataChanged();
        modified = true;
    }

    public void toggleBreak( int row ) {
        LogConfig.log.debug( strings[6] + row );
        if( owner.tracks[owner.currentIndex].getYear() == row ) {
            owner.tracks[owner.currentIndex].setYear( -1);
        }
        else {
            owner.tracks[owner.currentIndex].setYear( row);
        }
        fireTableDataChanged();
        modified = true;
    }

    @Override
    public int getColumnCount() {
        return 20;
    }

    @Override
    public String getColumnTitle( int col )  {
        if( Settings2.getInstance().getBoolean( strings[13], true ) ) {
            return getColumnName( col );
        }
        else {
            return null;
        }
    }

    @Override
    public int getColumnWidth( int col )  {
        switch( col ) {
           case 0:  return 0;
           case 1:  return 255;
           case 2:  return 128;
           case 3:  return 128;
           case 4:  return 128;
           case 5:  return 128;
           case 6:  return 128;
           case 7:  return 255;
           case 8:  return 75;
           case 9:  return 32;
           case 10: return 32;
           case 11: return 5;
           case 12: return 5;
           case 13: return 5;
           case 14: return 9;
           case 15: return 9;
           case 16: return 255;
           case 17: return 255;
           case 18: return 255;
           case 19: return 255;
           default: return -1;
       }
    }

    @Override
    public String getColumnName( int col ) {
        return Settings2.getInstance().getString( strings[16] + col, "" );
    }

    public TrackObject getTrack( int row ) {
        LogConfig.log.debug( strings[19]+ row + "" );
        return owner.tracks[owner.currentIndex].getTrack( row );
    }

    @Override
    public int getRowCount() {
        if( owner.tracks != null && owner.tracks.length != 0 ) {
            return owner.tracks[owner.currentIndex].getTrackCount();
        }
        else {
            return 0;
        }
    }

    @Override
    public Object getValueAt( int row, int col ) {
        String retValue = "";
        try {
           TrackObject tkr = owner.tracks[owner.currentIndex].getTrack( row);
            int n;
            switch( col ) {
              case 0:
                n = tkr.getTrackNumber();
                int offset = owner.tracks[owner.currentIndex].getYear();
                String brk = "";
                if( offset != -1 ) {
                   brk = strings[17];
                   if( n > offset ) {
                       brk = strings[10];
                       n -= offset;
                   }
                }
                retValue = brk + Settings2.getInstance().format(
                   strings[3], new Object[] { new Integer( n )});
                break;
              case 1:  retValue = tkr.getTitle(); break;
              case 2:  retValue = tkr.getArtist(); break;
              case 3:  retValue = tkr.getComposer(); break;
              case 4:  retValue = tkr.getConductor(); break;
              case 5:  retValue = tkr.getOrchestra(); break;
              case 6:  retValue = tkr.getSoloist(); break;
              case 7:  retValue = tkr.getWork(); break;
              case 8:  retValue = tkr.getSongwriter(); break;
              case 9:  retValue = tkr.getRunningTimeStr(); break;
              case 10: retValue = tkr.getMyRating(); break;
              case 11: retValue = tkr.getFavoriteStr(); break;
              case 12: retValue = tkr.getPlaylistStr(); break;
              case 13: retValue = tkr.getBonusTrackStr(); break;
              case 14: retValue = tkr.getPlayedCountStr(); break;
              case 15: retValue = tkr.getBPMStr(); break;
              case 16: retValue = tkr.getMyComments(); break;
              case 17: retValue = tkr.getMediaURLStr(); break;
              case 18: retValue = tkr.getUser1(); break;
              case 19: retValue = tkr.getUser2(); break;
              default:
            }
        }
        catch( Exception e ) {
            LogConfig.log.debug( e, e );
        }
        return retValue;
    }

    @Override
    public boolean isCellEditable( int i, int nCol ) {
    	try {
            if( nCol == 17 ) {
            	return true;
            }
		}
        catch( ArrayIndexOutOfBoundsException ex0 ) { throw ex0; }
        try {
        	if( !TrackPanel.isEditable( owner ) ) {
        		return false;
        	}
        }
		catch( ArrayIndexOutOfBoundsException ex1 ) { throw ex1; }
        try {
    		if( nCol == 0 ) {
    			return false;
    		}
    		else {
    			return true;
    		}
    	}
		catch( ArrayIndexOutOfBoundsException ex2 ) { throw ex2; }
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified( boolean b ) {
        modified = b;
    }

    public void setCurrentDisc( int n ) {
        owner.currentIndex = n;

        if( owner.tracks == null ) {
           return;
        }
        Album album = owner.tracks[owner.currentIndex];
        TrackPanel.getTitleField( owner ).setText( album.getTitle());
        TrackPanel.getRunningTimeField( owner ).setValue( new PathResolver( album.getRunningTime2() ));

        TrackPanel.getDiscSpinner( owner ).setValue( new Integer( album.getMediaType()));
        TrackPanel.getRatingSpinner( owner ).setValue( new Integer( album.getPlayCount()));

        TrackPanel.getInsertButton( owner ).setEnabled( TrackPanel.isEditable( owner ));
        TrackPanel.getDeleteMenuItem( owner ).setEnabled( TrackPanel.isEditable( owner ));

        if( owner.tracks.length <= 1 ) {
           TrackPanel.getInsertButton( owner ).setEnabled( false );
        }
        fireTableDataChanged();
    }

    public void loadAlbum( AlbumObject album ) {

		if( album == null ) {
			owner.tracks = new Album[]{ new Album() };
			owner.currentIndex =0;
			return;
		}
       	long rowkey = album.getRowKey();
        LogConfig.log.debug( strings[14] + rowkey + "" );
        modified = false;

        if( rowkey == -1 ) {
            owner.tracks = new Album[]{ new Album() };
            owner.currentIndex =0;
            return;
        }
        JournalSource source = (JournalSource)AppContext.getSession();

        int ntracks = source.countTracks( rowkey );
        LogConfig.log.debug( strings[23] + ntracks + strings[4] + rowkey );

        if( ntracks == 0 ) {
            owner.tracks = new Album[]{ new Album() };
            owner.currentIndex = 0;
            return;
        }

        PathResolver resolver = new PathResolver();
        owner.tracks = new Album[ ntracks ];

        for( int i =0; i < ntracks; i++ ) {

            owner.tracks[i] = new Album();
            owner.tracks[i].setVersion( rowkey);
            owner.tracks[i].loadFromDatabase( source, i+1 );

            if( i > 0 ) {
                JTabbedPane insertTabs = TrackPanel.getTabbedPane( owner );
                String name = Settings2.getInstance().get( strings[5]) + " " + (i+1);

                insertTabs.add( name, new JPanel(new BorderLayout()));
            }
            resolver.add( owner.tracks[i].getRunningTime2() );
        }
        // a time typed for an album whose tracks have none stays (as saveAlbum keeps it)
        if( resolver.total() > 0 )
            album.setRunningTime( resolver.total());

        owner.currentIndex =0;
        fireTableDataChanged();
	}

    public void setTrackRow( TrackObject track, int row ) {

        if( track == null ) {
            setValueAt( "", row, 1 );
            setValueAt( "", row, 2 );
            setValueAt( "", row, 3 );
            setValueAt( "", row, 4 );
            setValueAt( "", row, 5 );
            setValueAt( "", row, 6 );
            setValueAt( "", row, 7 );
            setValueAt( "", row, 8 );
            setValueAt( "", row, 9 );
            setValueAt( strings[20], row, 10 );
            setValueAt( strings[15], row, 11 );
            setValueAt( strings[8], row, 12 );
            setValueAt( strings[8], row, 13 );
            setValueAt( "", row, 14 );
            setValueAt( "", row, 15 );
            setValueAt( "", row, 16 );
            setValueAt( "", row, 17 );
            setValueAt( "", row, 18 );
            setValueAt( "", row, 19 );
        	return;
        }
        setValueAt( track.getTitle(), row, 1 );
        setValueAt( track.getArtist(), row, 2 );
        setValueAt( track.getComposer(), row, 3 );
        setValueAt( track.getConductor(), row, 4 );
        setValueAt( track.getOrchestra(), row, 5 );
        setValueAt( track.getSoloist(), row, 6 );
        setValueAt( track.getWork(), row, 7 );
        setValueAt( track.getSongwriter(), row, 8 );
        setValueAt( track.getRunningTimeStr(), row, 9 );
        setValueAt( track.getMyRating(), row, 10 );
        setValueAt( track.getFavoriteStr(), row, 11 );

        setValueAt( track.getPlaylistStr(), row, 12 );
        setValueAt( track.getBonusTrackStr(), row, 13 );
        setValueAt( track.getPlayedCountStr(), row, 14 );
        setValueAt( track.getBPMStr(), row, 15 );
        setValueAt( track.getMyComments(), row, 16 );
        setValueAt( track.getMediaURLStr(), row, 17 );
        setValueAt( track.getUser1(), row, 18 );
        setValueAt( track.getUser2(), row, 19 );
    }

    @Override
    public void setValueAt( Object v, int i, int j ) {
        LogConfig.log.debug( strings[21] + v + "" + i + "" + j + "");
        if( j == 0 ) {
        	return;
        }
        String curr = "";
        try {
        	TrackObject tkr = owner.tracks[owner.currentIndex].getTrack( i);

	        switch( j ) {
	           case 1: curr = tkr.getTitle(); break;
	           case 2: curr = tkr.getArtist(); break;
	           case 3: curr = tkr.getComposer(); break;
	           case 4: curr = tkr.getConductor(); break;
	           case 5: curr = tkr.getOrchestra(); break;
	           case 6: curr = tkr.getSoloist(); break;
	           case 7: curr = tkr.getWork(); break;
	           case 8: curr = tkr.getSongwriter(); break;
	           case 9: curr = tkr.getRunningTimeStr(); break;
	           case 10: curr = tkr.getMyRating(); break;
	           case 11: curr = tkr.getFavoriteStr(); break;
	           case 12: curr = tkr.getPlaylistStr(); break;
	           case 13: curr = tkr.getBonusTrackStr(); break;
	           case 14: curr = tkr.getPlayedCountStr(); break;
	           case 15: curr = tkr.getBPMStr(); break;
	           case 16: curr = tkr.getMyComments(); break;
	           case 17: curr = tkr.getMediaURLStr(); break;
	           case 18: curr = tkr.getUser1(); break;
	           case 19: curr = tkr.getUser2(); break;
	           default:
	        }
            // a time by its value, as the track holds it (the time editor gives 02:30 for 2:30: opening the cell changed the album)
            if( j == 9 && v instanceof String ) {
                TrackObject typed = new TrackObject();
                typed.setRunningTime( (String) v );
                v = typed.getRunningTimeStr();
            }
            // an empty field, as read back (null), is the empty text the editor gives (opening the cell changed the album)
            if( java.util.Objects.equals( curr == null ? "" : curr, v ) ) {
                return;
            }
            modified = true;
            switch (j) {
               case 1:
                  tkr.setTitle( (String)v );
                  break;
               case 2:
                  tkr.setArtist( (String)v );
                  break;
               case 3:
                  tkr.setComposer( (String)v );
                  break;
               case 4:
                  tkr.setConductor( (String)v );
                  break;
               case 5:
                  tkr.setOrchestra( (String)v );
                  break;
               case 6:
                  tkr.setSoloist( (String)v );
                  break;
               case 7:
                  tkr.setWork( (String)v );
                  break;
               case 8:
                  tkr.setSongwriter( (String)v );
                  break;
               case 9:
                  tkr.setRunningTime( (String)v );
                  break;
               case 10:
                  tkr.setMyRating( (String)v );
                  break;
               case 11:
                  tkr.setFavorite( (String)v );
                  break;
               case 12:
                  tkr.setPlaylist( (String)v );
                  break;
               case 13:
                  tkr.setBonusTrack( (String)v );
                  break;
               case 14:
                  tkr.setPlayedCount( (String)v );
                  break;
               case 15:
                  tkr.setBPM( (String)v );
                  break;
               case 16:
                  tkr.setMyComments( (String)v );
                  break;
               case 17:
                  tkr.setMediaURL( (String)v );
                  break;
               case 18:
                  tkr.setUser1( (String)v );
                  break;
               case 19:
                  tkr.setUser2( (String)v );
                  break;
               default:
            }
        }
		catch( ArrayIndexOutOfBoundsException ex0  ) { 
			LogConfig.log.debug( ex0, ex0 );
            LogConfig.log.debug( strings[11] + i + strings[22] + j );
        } 
	}

    // Decodes the packed string table: two packed parts, each a sequence of
    // length-prefixed pieces XOR-ed with a per-part salt and a 7-entry key.
    static {
        String[] decoded = new String[24];
        int count = 0;
        String packed = "h.3\u001bw>sEe\u001co%7^a#iH,dZ}weK;0B3#rG(/\u001br# \u000et.)Te>nAk R`4 \u000cR9%XxynS&&^a\n\u0006$\"\u001br;bS&d\u000eK>7RpydO8'\u0015g6b\u001eu.0Oz9g\u0006?,^3$iB.dYa2aMk%O3%oQk\t\u0006*0\u001bg%aE \u0005@*(Hv\u000fu;(Rg#iH,d_z$c\u0006\u0001d\u001ce**U|# U.0\u001bg?e\u0006=%Wf2 G?dI|  \u000ft.)Te>nAk0Ir4k\u0006\u0013R*&WvytT*'P`ytO?(^`\u001bj$%_z9g\u0006?,^33iU(7\u001b|1 G'&N~w\u0005@*(Hv\rR9%XxycI'1V}y\u0001g\nK>7RpydO8'\rr9%Xxwo@k6Tdw\u0001\u0006\u0012u.0Oz9g\u0006?,^3!aJ>!\u001b";
        int packedLength = "h.3\u001bw>sEe\u001co%7^a#iH,dZ}weK;0B3#rG(/\u001br# \u000et.)Te>nAk R`4 \u000cR9%XxynS&&^a\n\u0006$\"\u001br;bS&d\u000eK>7RpydO8'\u0015g6b\u001eu.0Oz9g\u0006?,^3$iB.dYa2aMk%O3%oQk\t\u0006*0\u001bg%aE \u0005@*(Hv\u000fu;(Rg#iH,d_z$c\u0006\u0001d\u001ce**U|# U.0\u001bg?e\u0006=%Wf2 G?dI|  \u000ft.)Te>nAk0Ir4k\u0006\u0013R*&WvytT*'P`ytO?(^`\u001bj$%_z9g\u0006?,^33iU(7\u001b|1 G'&N~w\u0005@*(Hv\rR9%XxycI'1V}y\u0001g\nK>7RpydO8'\rr9%Xxwo@k6Tdw\u0001\u0006\u0012u.0Oz9g\u0006?,^3!aJ>!\u001b".length();
        char partLength = '\t';
        int pos = -1;
        int salt = 30;
        boolean lastPart = false;
        while( true ) {
            pos++;
            char[] chars = packed.substring( pos, pos + partLength ).toCharArray();
            int j = 0;
            do {
                int key;
                switch( j % 7 ) {
                   case 0: key = 56; break;
                   case 1: key = 85; break;
                   case 2: key = 90; break;
                   case 3: key = 37; break;
                   case 4: key = 13; break;
                   case 5: key = 73; break;
                   default: key = 30;
                }
                chars[j] = (char)( chars[j] ^ ( salt ^ key ));
                j++;
            } while( j < chars.length );
            decoded[count++] = new String( chars ).intern();
            if( ( pos += partLength ) < packedLength ) {
                partLength = packed.charAt( pos );
                continue;
            }
            if( lastPart ) {
                break;
            }
            lastPart = true;
            packed = "-L\u0000sX\u0005JoL\u0007E\u0005\u0010\u007fGJ\u0007";
            packedLength = "-L\u0000sX\u0005JoL\u0007E\u0005\u0010\u007fGJ\u0007".length();
            partLength = '\t';
            pos = -1;
            salt = 57;
        }
        strings = decoded;
	}
}
