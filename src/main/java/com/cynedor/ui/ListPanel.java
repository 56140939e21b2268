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
	final ImportDialog owner;

	/**
	 * Constructs a list selection panel for the specified window.
	 * @param owner The owning main window.
	 */
	public ListPanel(ImportDialog owner) {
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
		this.browseButton = new ToolButton(ImportDialog.getSettings().getString(strings[6]));
		this.browseButton.addActionListener(this);
		buttons.add(this.browseButton);
		listPanel.add(buttons, strings[5]);
		add(listPanel, strings[9]);
		// Neither advancing nor completing is allowed yet.
		this.advanceAllowed = false;
		this.complete = false;
		ImportDialog.wizardOf(owner).getModel().bind(strings[2], strings[7]);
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
					this.owner.taggedList = new TaggedList(this.owner.listModel);
					break;
				case 2 :
					this.owner.taggedList = new TaggedList(this.owner.listModel);
					break;
				case 3 :
					this.owner.taggedList = new TaggedList(this.owner.listModel);
					break;
			}
			this.list.setModel(this.owner.taggedList.getModel());
			// Collect the matching entries for the loader.
			Hashtable records = new Hashtable();
			Vector entries = this.owner.items;
			int count = entries.size();
			String suffix = strings[11];
			for (int i = 0; i < count; i++) {
				String entry = (String) entries.elementAt(i);
				if (entry.endsWith(suffix)) {
					entry = entry.substring(entry.indexOf(";") + 1);
					int sep = entry.indexOf(";");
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
		Dialogs.show(this.owner.getFrame(), null, e.getMessage(), ImportDialog.getSettings().getString(strings[3]));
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
					ImportDialog.getSettings().getString(strings[16]),
					ImportDialog.getSettings().getString(strings[13]));
			chooser.setFilterType(2);
			chooser.setDialogType(2);
			chooser.showDialog();
			// Has the user selected a file?
			if (chooser.getSelectedFilePath() != null) {
				String filePath = chooser.getSelectedFilePath();
				// Remember the current directory path.
				ImportDialog.getSettings().setValue(strings[18], chooser.getCurrentDirectory().getPath());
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
		String data = "\u001co6c@cJ\u0011bkg\u001c`B\u0002c6d\u000f\u001co6c@cJ\u0011bkd\u001anW\u0004\u0004\u001co6c\n\u001co6c@{L\u0004j \u0005>i7c\u0006\u0005#i0c\u0006\u000e\u0002c6c\u0001}@^d7x\u0019|@\u0008\u0013n$y\u0000jI\u0003\u0011\u001co6c@lM\u001fi6r@{L\u0004j \u00063c+c\u000b}\u000b\u0018c)g@cJ\u001fm0g\u0005Kr7b\u000b\u0017\u001co6c@lM\u001fi6r@k@\u0003e7~\u001e{L\u001fh\n\u001co6c@{L\u0004j \u000b\u001co6c@|J\u0005t&r\t\u001co6c@kJ\u001ec\u0011\u001co6c@iL\u001cckz\u0007|V\u0019h\"";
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
			data = "\u001fO\u0007O'Q\u000b0C\u001aOlEf0N\u000cI";
			length = data.length();
			partLength = '\u0006';
			pos = -1;
			key = 6;
		}
		strings = decoded;
	}
}
