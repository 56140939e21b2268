package com.cynedor.ui;

import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.Dialogs;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.ItemSelectionListener;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.ui2.ProgressPanel2;
import com.cynedor.ui2.TaggedList;
import com.cynedor.ui2.ToolButton;
import com.cynedor.util.BackgroundTask;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

class ListPanel extends WizardPage
	implements ActionListener, ItemSelectionListener {

	private JScrollPane scrollPane;
	private TaggedList list;
	private ToolButton browseButton;
	private BackgroundTask loader;
	final MainWindow owner;

	/**
	 * Constructs a list selection panel for the specified window.
	 * @param owner The owning main window.
	 */
	public ListPanel(MainWindow owner) {
		super(Settings2.getInstance().getString(strings[8]), Settings2.getInstance().getString(strings[12]));
		this.owner = owner;
		JPanel listPanel = new JPanel();
		listPanel.setLayout(new BorderLayout());
		// Create a progress panel to monitor progress.
		owner.progress = new ProgressPanel2();
		owner.progress.setMessage(strings[1]);
		listPanel.add(owner.progress, strings[4]);
		// Create a tagged list from the current list contents.
		list = new TaggedList(owner.taggedList.getModel());
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setItems(owner.items);
		this.scrollPane = new JScrollPane(list);
		listPanel.add(this.scrollPane, strings[17]);
		// Create a browse button
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		buttons.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		this.browseButton = new ToolButton(MainWindow.getResources().getString(strings[6]));
		this.browseButton.addActionListener(this);
		buttons.add(this.browseButton);
		listPanel.add(buttons, strings[5]);
		add(listPanel, strings[9]);
		// Neither advancing nor completing is allowed yet.
		this.advanceAllowed = false;
		this.complete = false;
		MainWindow.getSettings(owner).getSecondary().bind(strings[2], strings[7]);
	}

	/**
	 * Rebuilds the list and starts loading the records when the page is entered.
	 */
	@Override
	public void onEnter() {
		if (getState().get(strings[15]) == null) {
			Integer mode = ((Integer) getState().get(strings[14]));
			switch (mode.intValue()) {
				case 1 :
					this.owner.taggedList = new TaggedList(AppContext.instance().getModel(), 1);
					break;
				case 2 :
					this.owner.taggedList = new TaggedList(((AppContext) MainWindow.getContext(this.owner)).getDatabase().getModel(), 1);
					break;
				case 3 :
					this.owner.taggedList = new TaggedList(((AppContext) MainWindow.getRootContext(this.owner)).getDatabase().getModel(false), 1);
					break;
			}
			this.list.setModel(this.owner.taggedList.getModel());
			// Collect the matching entries for the loader.
			Hashtable records = new Hashtable();
			Vector entries = this.owner.fileEntries.getEntries();
			int count = entries.size();
			String suffix = strings[11];
			for (int i = 0; i < count; i++) {
				String entry = (String) entries.elementAt(i);
				if (entry.endsWith(suffix)) {
					entry = entry.substring(entry.indexOf("") + 1);
					int sep = entry.indexOf("");
					records.put(entry.substring(0, sep), entry.substring(sep + 1, entry.length() - 5));
				}
			}
			this.owner.progress.setMaximum(this.owner.taggedList.getModel().getSize());
			this.loader = new RecordLoader(this, records);
			this.loader.setListener(this);
			this.loader.start();
		}
	}
	@Override
	public String getHelpText() {
		return strings[10];
	}
	@Override
	public boolean canLeave(boolean isNext) {
		// Accept the current selection when going forward.
		if (isNext) {
			this.owner.applySelection(this.list, this.owner.selectedPath);
		}
		return true;
	}
	@Override
	public void onItemRemoved(ProgressEvent e) {
		// Run the update on the event dispatch thread and wait for it.
		StatusUpdater2 updater = new StatusUpdater2(this, e);
		try {
			SwingUtilities.invokeAndWait(updater);
		} catch (Exception ex) {
		}
	}
	@Override
	public void onItemAdded(ProgressEvent e) {
		Dialogs.show(this.owner.getFrame(), null, e.getMessage(), MainWindow.getStrings().getString(strings[3]));
	}
	/**
	 * Returns the frame of the owning window.
	 * @return The owner's frame.
	 */
	@Override
	public java.awt.Component getComponent() {
		return this.owner.getFrame();
	}
	/**
	 * Processes the browse button.
	 * @param event The ActionEvent that identifies the source component.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Component eventSource = (Component) e.getSource();
		if (eventSource == this.browseButton) {
			// Display a file selection dialog.
			FileChooser chooser =
				new FileChooser(
					this.owner.getFrame(),
					MainWindow.getMessages().getString(strings[16]),
					MainWindow.getLabels().getString(strings[13]));
			chooser.setFilterType(2);
			chooser.setDialogType(2);
			chooser.showDialog();
			// Has the user selected a file?
			if (chooser.getSelectedFilePath() != null) {
				String filePath = chooser.getSelectedFilePath();
				// Remember the current directory path.
				MainWindow.getPreferences().setValue(strings[18], chooser.getCurrentDirectory().getPath());
				this.owner.applySelection(this.list, filePath);
			}
		}
	}

	@Override
	public boolean canCancel() {
		if (this.owner.busyCount != 0)
			return true;
		if (this.owner.isReady()) {
			this.owner.progress.setMessage(strings[0]);
			this.owner.progress.increment();
			// Stop the background loader if there is one.
			if (this.loader != null) {
				this.loader.cancel();
			}
			return true;
		}
		return false;
	}

	static TaggedList getList(ListPanel panel) {
		return panel.list;
	}

	static boolean setComplete(ListPanel panel, boolean complete) {
		panel.complete = complete;
		return complete;
	}

	static private final String strings[];
	static {
		// Decodes the string table.
		String decoded[] = new String[19];
		int count = 0;
		String data = "";
		int length = data.length();
		char partLength = '\u0012';
		int key = 42;
		boolean lastPart = false;
		int pos = -1;
		while (true) {
			pos++;
			char chars[] = data.substring(pos, pos + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0 :
						mask = 90;
						break;
					case 1 :
						mask = 44;
						break;
					case 2 :
						mask = 111;
						break;
					case 3 :
						mask = 61;
						break;
					case 4 :
						mask = 68;
						break;
					case 5 :
						mask = 37;
						break;
					default :
						mask = 15;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += partLength;
			if (pos < length) {
				partLength = data.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			lastPart = true;
			data = "";
			length = data.length();
			partLength = '\u0006';
			pos = -1;
			key = 6;
		}
		strings = decoded;
	}
}
