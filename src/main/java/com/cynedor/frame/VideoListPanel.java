package com.cynedor.frame;

import com.cynedor.event.CellEvent;
import com.cynedor.event.Observer;
import com.cynedor.ui.AppContext;
import com.cynedor.ui.ComboCellRenderer;
import com.cynedor.ui.MediaObject;
import com.cynedor.ui.MediaTable;
import com.cynedor.ui.RecordTablePanel;
import com.cynedor.ui.UiMetrics;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressDialog;
import com.cynedor.ui2.ProgressEvent;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;

import org.python.util.PythonInterpreter;

/**
 * The video table panel
 */
public class VideoListPanel extends RecordTablePanel implements ActionListener, Observer, ItemSelectionListener {
	private ProgressDialog progressDialog;

	public VideoListPanel(AppContext owner) {
		super(owner, labels[9]);
		rowCount = 0;
		sorter = new ItemTableModel(this);
		table = new MediaTable(this, sorter);
		table.setSelectionBackground(UiMetrics.lightLavender);
		table.getTableHeader().setReorderingAllowed(true);
		table.addListener(this);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setEditable(true); // columns editable
		table.setShowGrid(resources.isEnabled(labels[17])); // grid and intercell
		table.setStripeRows(resources.isEnabled(labels[6])); // banding
		table.putClientProperty(labels[16], Boolean.valueOf(resources.isEnabled(labels[16]))); // mouse over
		table.putClientProperty(labels[13], Boolean.valueOf(resources.isEnabled(labels[13]))); // italics for
											// manual lookup failure

		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		int[] flags = ArticleSource.getFlags();
		table.setBackground(new JPanel().getBackground());
		table.putClientProperty(labels[8], Boolean.valueOf(resources.getBoolean(labels[8] + resources.getProfileSuffix(), true))); // selected
																// column fg
		table.putClientProperty(labels[7], Boolean.valueOf(resources.isEnabled(labels[7] + resources.getProfileSuffix()))); // selected column bg
		table.getSelectionModel().addListSelectionListener(this);
		table.setRegistryKey(labels[5]); // default sort
		table.register(); // initialize column model
		columnIndex = 105;

		table.setColumnFlags(0, 1L);
		table.hideColumn(0);
		table.setColumnFlags(11, 17L);
		table.setColumnTitle(12, labels[2]);
		table.setColumnTitle(13, labels[12]);
		table.setColumnFlags(17, 2L);
		table.setColumnFlags(18, 2L);
		table.setColumnFlags(19, 2L);
		table.setColumnFlags(25, 257L);
		table.hideColumn(27);
		table.setColumnFlags(44, 257L);
		table.setColumnTitle(45, labels[3]);
		table.setColumnTitle(50, labels[14]);
		table.setColumnTitle(51, labels[20]);
		table.setColumnFlags(53, 8L);
		table.setColumnTitle(54, labels[10]);
		table.setColumnFlags(56, 8L);
		table.setColumnFlags(57, 8L);
		table.setColumnTitle(58, labels[15]);
		table.setColumnFlags(59, 2L);
		table.setColumnFlags(60, 2L);
		table.setColumnFlags(65, 257L);

		table.setColumnFlags(73, 8L);
		table.setColumnTitle(74, labels[11]);
		table.setColumnFlags(75, 8L);
		table.setColumnFlags(76, 257L);
		table.setColumnFlags(77, 8L);
		table.setColumnFlags(78, 257L);
		table.setColumnFlags(79, 8L);
		table.setColumnFlags(80, 257L);
		table.setColumnFlags(81, 2L);
		table.setColumnFlags(83, 257L);
		table.setColumnFlags(98, 257L);
		table.setColumnFlags(99, 32L);

		for (int i = 0; i < 10; i++) {
			int justify = resources.getInt(labels[21] + i, 0);
			if (justify == 1) {
				table.setColumnFlags(84 + i, 1L);
				if (flags != null)
					continue;
			}
			if (justify == 2)
				table.setColumnFlags(84 + i, 2L);
			if (flags == null)
				break;
		}
		table.setRowHeight(table.getRowHeight() + 4);

		ComboCellRenderer comboRenderer = new ComboCellRenderer(this);
		table.setColumnRenderer(105, comboRenderer);

		scrollPane.setViewportView(table);
		scrollPane.validate();
	}

	@Override
	public void onItemAdded(ProgressEvent event) {
		Dialogs.showMessage(this, statusBar, event.getMessage(), resources.getString(labels[0]));
	}

	/**
	 * Updates the progress dialog and closes it once all items are processed
	 * 
	 * @param event
	 *            the progress event
	 */
	@Override
	public void onItemRemoved(ProgressEvent event) {
		int[] flags = ArticleSource.getFlags();
		Object[] messageArgs = { new Integer(event.getCount()) };
		if (event.isCancelled()) {
			progressDialog.setMessage(labels[1]);
			if (flags == null)
				progressDialog.setMessageArgs(labels[19], messageArgs);
		} else
			progressDialog.setMessageArgs(labels[19], messageArgs);

		if (event.getCount() == event.getTotal()) {
			progressDialog.setVisible(false);
			progressDialog.dispose();
			progressDialog = null;
			setBusy(false);
		}
	}

	// ----------------------------------------------
	// item actions
	// ----------------------------------------------

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public void onEvent(CellEvent cellEvent) {
		String field = sorter.getKey(cellEvent.getColumn());
		String str = (String) table.getModel().getValueAt(cellEvent.getRow(), cellEvent.getColumn()); // get string value
		Vector groups = ((ArticleSource) AppContext.getCurrent()).findByField(field, str);

		if (groups != null) {
			context.openMedia((MediaObject) groups.elementAt(0));
		}
	}

	/**
	 * Hide the panel
	 */
	@Override
	public void hideWindow() {
		setRunning(false);
		super.hideWindow();
	}

	@Override
	protected PythonInterpreter createInterpreter(PythonInterpreter interpreter, String source, String sourceLow) {
		if (interpreter == null) {
			interpreter = new PythonInterpreter();
		}
		VideoObject scraperInput = new VideoObject();
		scraperInput.setSource(sourceLow);
		scraperInput.setScraperInput(true);

		interpreter.set(labels[4], scraperInput);
		interpreter.set(labels[18], source);

		return interpreter;
	}

	@Override
	protected MediaObject createMediaObject() {
		return (VideoObject) interpreter.get(labels[22], VideoObject.class);
	}

	/**
	 * A code of the list wizard becomes a video with that UPC, one disc and the default values, as New makes it, titled with
	 * the code until it is looked up.
	 */
	@Override
	protected long addRecord(String code) {
		VideoObject video = new VideoObject();
		video.applyDefaults();
		video.setUserKey(code);
		video.setTitle(code);
		try {
			((ArticleSource) AppContext.getDatabase()).saveVideo(video, new Disc[] { new Disc() });
		} catch (java.sql.SQLException e) {
			com.cynedor.util.LogConfig.appLogger.debug(e, e);
			return -1;
		}
		return video.getRowKey();
	}

	/** Shows all the videos (read in the background, with the look-up sites). */
	public void updateList() {
		refresh();
	}

	/** Reads the videos again. */
	public void reload(boolean keepSelection) {
		updateList();
	}

	static MediaTable getTable(VideoListPanel panel) {
		return panel.table;
	}

	static void setEditors(VideoListPanel panel, TableCellEditor[] editors) {
		panel.cellEditors = editors;
	}

	static void setComboBoxes(VideoListPanel panel, JComboBox[] boxes) {
		panel.comboBoxes = boxes;
	}

	private static final String[] labels;
	static {
		final int key[] = { 62, 101, 49, 50, 98, 120, 89 };
		String[] decoded = new String[23];
		int count = 0;
		String data = "#m:7n?E'h9/n?T8b=\u0014#m:7n?E'h9/n?C#c(+nu\u0008\u0005i4>jbU3\n\u001be+/+AB>o=\u0004>x=6\u000b#m:7n?F>h=4\r#m:7n?C#~1+nb\u0016#m:7n?S8`-6e?X>k07bvX#\u001b#m:7n?S8`-6e?X>k07bvX#\",>se\u000b#m:7n?D>x4>\u000b\u001bm+/+A\\6u=?\t\u0004e?5nu\u0010\u0018b\t\u0007y*8cpC2h\u0013#m:7n?Y#m42h?V6e4>o\n\u0007~18n1`6e<\u0005\u0016h<>o";
		int length = data.length();
		int size = 17;
		int pos = -1;
		int seed = 105;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + size).toCharArray();
			int k = 0;
			do {
				chars[k] ^= (char) (seed ^ key[k % 7]);
				k++;
			} while (k < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += size;
			if (pos < length) {
				size = data.charAt(pos);
				continue;
			}
			if (lastPart)
				break;
			// second encoded block
			data = "5{,!x)T.v\"\"kbT\n5{,!x)A3s*\u00034h\"\u00155{,!x)S1~/9x)V3u)?xtU\u0005\u0017{\"8x\u000f4i+?{nC-~`9dwCo\u0004(n+ ";
			length = data.length();
			size = 14;
			pos = -1;
			seed = 127;
			lastPart = true;
		}
		labels = decoded;
	}

}
