package com.cynedor.control;

import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.FileChooser;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.ToolButton;
import com.cynedor.ui2.ToolTipComboBox;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The first page of the load wizard: which collection the database is for and where its file is.
 * It holds what the load works on: the server's command port, the collection, the file, and the
 * pages that create the reader and show the outcome.
 */
class StatusLog extends WizardPage implements ActionListener, DocumentListener {

	static final String[] KEYS = { MainFrame.bookKey, MainFrame.journalKey, MainFrame.articleKey };

	/** The file chooser's filter of each collection. */
	static final int[] FILTERS = { 17, 25, 22 };

	final OptionsDialog view;

	/** The command port of the server, as text. */
	String session;

	/** Creates the reader of the chosen database. */
	ImportController loader;

	/** The key of the chosen collection. */
	String source;

	/** The chosen database file. */
	String dataFilePath;

	/** The size of the loaded file. */
	long dataSize;

	/** Shows the outcome of the load. */
	HelpPanel status;

	protected ToolTipComboBox sourceBox;
	protected EditableTextField pathField;
	protected ToolButton browseButton;

	StatusLog(OptionsDialog view) {
		super("server.load.choose.title", "server.load.choose.hint");
		this.view = view;
		// the first page: Back stays greyed (it threw, there being no page before)
		advanceAllowed = false;
		Settings2 settings = Settings2.getInstance();
		String[] names = new String[KEYS.length];
		for (int i = 0; i < KEYS.length; i++)
			names[i] = settings.getText(KEYS[i] + ".server.tab");
		sourceBox = new ToolTipComboBox(names);
		pathField = new EditableTextField(20);
		pathField.getDocument().addDocumentListener(this);
		browseButton = new ToolButton("server.load.browse");
		browseButton.addActionListener(this);

		JPanel panel = new JPanel(new GridLayout(0, 1, 0, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));
		panel.add(new LocalizedLabel("server.load.collection"));
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		row.add(sourceBox);
		panel.add(row);
		panel.add(new LocalizedLabel("server.load.file"));
		row = new JPanel(new BorderLayout(5, 0));
		row.add(pathField, BorderLayout.CENTER);
		row.add(browseButton, BorderLayout.EAST);
		panel.add(row);
		JPanel top = new JPanel(new BorderLayout());
		top.add(panel, BorderLayout.NORTH);
		add(top, BorderLayout.CENTER);
	}

	@Override
	public boolean isComplete() {
		String path = pathField.getText().trim();
		return !TextUtil.isBlank(path) && new File(path).isFile();
	}

	@Override
	public boolean canLeave(boolean advance) {
		if (advance) {
			session = Settings2.getInstance().getString("server.port");
			source = KEYS[sourceBox.getSelectedIndex()];
			dataFilePath = pathField.getText().trim();
		}
		return true;
	}

	@Override
	public String getHelpText() {
		return "help.database";
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		FileChooser chooser = new FileChooser(view, Settings2.getInstance().getText("server.load.choose.title"),
			TextUtil.isBlank(pathField.getText()) ? Settings2.getDefaultDirectory() : pathField.getText());
		chooser.setFilterType(FILTERS[sourceBox.getSelectedIndex()]);
		chooser.setDialogType(1);
		chooser.showDialog();
		String path = chooser.getSelectedFilePath();
		if (!TextUtil.isBlank(path))
			pathField.setText(path);
	}

	/** Tells the wizard that the page may now be complete. */
	private void changed() {
		getState().setValue("server.load.path", pathField.getText());
	}

	public void insertUpdate(DocumentEvent event) {
		changed();
	}

	public void removeUpdate(DocumentEvent event) {
		changed();
	}

	public void changedUpdate(DocumentEvent event) {
		changed();
	}
}
