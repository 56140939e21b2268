package com.cynedor.track;

import com.csvreader.CsvWriter;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Vector;

/**
 * Tracks cut or copied from the track table: to the program they are tracks (an Enumeration of
 * TrackObject), to other programs lines of comma-separated values, one track a line with its 19
 * fields (the table's columns after the number), as a paste reads them back.
 */
public class BookTableModel implements Transferable {

	/** The flavor of the tracks, as the track panel names it. */
	public static final DataFlavor TRACKS = new DataFlavor(TrackObject.class, "Tracks");

	private final TrackPanel owner;
	private final Vector tracks = new Vector();

	public BookTableModel(TrackPanel owner) {
		this.owner = owner;
	}

	public void add(TrackObject track) {
		tracks.addElement(track);
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { TRACKS, DataFlavor.stringFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return TRACKS.equals(flavor) || DataFlavor.stringFlavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (TRACKS.equals(flavor))
			return tracks.elements();
		if (!DataFlavor.stringFlavor.equals(flavor))
			throw new UnsupportedFlavorException(flavor);
		return toCsv(tracks);
	}

	/** @return the 19 fields of a track, as text */
	static String[] values(TrackObject t) {
		return new String[] { t.getTitle(), t.getArtist(), t.getComposer(), t.getConductor(), t.getOrchestra(), t.getSoloist(),
			t.getWork(), t.getSongwriter(), t.getRunningTimeStr(), t.getMyRating(), t.getFavoriteStr(), t.getPlaylistStr(),
			t.getBonusTrackStr(), t.getPlayedCountStr(), t.getBPMStr(), t.getMyComments(), t.getMediaURLStr(), t.getUser1(),
			t.getUser2() };
	}

	/** @return the tracks as lines of comma-separated values */
	static String toCsv(Vector tracks) {
		StringWriter text = new StringWriter();
		CsvWriter writer = new CsvWriter(text, ',');
		try {
			for (int i = 0; i < tracks.size(); i++) {
				String[] values = values((TrackObject) tracks.elementAt(i));
				for (int j = 0; j < values.length; j++) {
					if (values[j] == null)
						values[j] = "";
				}
				writer.writeRecord(values, true);
			}
		} catch (IOException e) {
			// a StringWriter does not fail
		}
		writer.close();
		return text.toString();
	}
}
