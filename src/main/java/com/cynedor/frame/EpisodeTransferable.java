package com.cynedor.frame;

import com.csvreader.CsvWriter;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.StringWriter;
import java.util.Vector;

/**
 * Episodes cut or copied from the episode table: to the program they are episodes (an Enumeration
 * of EpisodeObject), to other programs lines of comma-separated values, one episode a line with its
 * fields 1 to 35 (the table's columns after the number), as a paste reads them back.
 */
public class EpisodeTransferable implements Transferable {

	/** The flavor of the episodes, as the episode table panel names it. */
	public static final DataFlavor EPISODES = new DataFlavor(EpisodeObject.class, "Episodes");

	private final EpisodeTablePanel owner;
	private final Vector episodes = new Vector();

	public EpisodeTransferable(EpisodeTablePanel owner) {
		this.owner = owner;
	}

	public void add(EpisodeObject episode) {
		episodes.addElement(episode);
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { EPISODES, DataFlavor.stringFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return EPISODES.equals(flavor) || DataFlavor.stringFlavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (EPISODES.equals(flavor))
			return episodes.elements();
		if (!DataFlavor.stringFlavor.equals(flavor))
			throw new UnsupportedFlavorException(flavor);
		return toCsv(episodes);
	}

	/** @return the episodes as lines of comma-separated values, their fields 1 to 35 */
	static String toCsv(Vector episodes) {
		StringWriter text = new StringWriter();
		CsvWriter writer = new CsvWriter(text, ',');
		try {
			for (int i = 0; i < episodes.size(); i++) {
				String[] values = EpisodeTableModel.values((EpisodeObject) episodes.elementAt(i));
				for (int j = 0; j < values.length; j++) {
					if (values[j] == null)
						values[j] = "";
				}
				writer.writeRecord(values, true);
			}
		} catch (java.io.IOException e) {
			// a StringWriter does not fail
		}
		writer.close();
		return text.toString();
	}
}
