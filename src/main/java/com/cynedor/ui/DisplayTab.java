package com.cynedor.ui;

import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.TranslatedRadioButton;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * First page of the export wizard: the format the records are written in.
 * Its choice is kept in the wizard state as "format" and decides the pages that follow.
 */
class DisplayTab extends WizardPage {

	/** The formats offered, in the order of their buttons: text files, a web page, XML, a copy of the collection. */
	static final int[] FORMATS = { 0, 1, 2, 7, 3 };

	final OptionsDialog2 owner;
	private TranslatedRadioButton[] buttons = new TranslatedRadioButton[FORMATS.length];

	/** The format the next pages' paths were proposed for (Back and Next again proposed them anew, over a path typed). */
	private int proposed = -1;

	public DisplayTab(OptionsDialog2 owner) {
		super(Settings2.getInstance().getString("export.type.title"), Settings2.getInstance().getString("export.type.description"));
		this.owner = owner;
		JPanel panel = new JPanel(new GridLayout(FORMATS.length, 1, 5, 5));
		ButtonGroup group = new ButtonGroup();
		int format = Settings2.getInstance().getInt("export.format", 0);
		for (int i = 0; i < FORMATS.length; i++) {
			buttons[i] = new TranslatedRadioButton("export.type." + FORMATS[i], FORMATS[i] == format);
			group.add(buttons[i]);
			panel.add(buttons[i]);
		}
		if (group.getSelection() == null)
			buttons[0].setSelected(true);
		JPanel box = new JPanel(new BorderLayout());
		box.add(panel, "North");
		add(box, "Center");
		advanceAllowed = false;
		complete = true;
	}

	/** Seeds the choices of the pages a format may pass by, from the settings. */
	@Override
	public void onEnter() {
		owner.tabbedPane.getNavigator().setBackAvailable(false);
		ObservableSettings state = getState();
		Settings2 settings = Settings2.getInstance();
		if (state.getValue("header") == null) {
			state.setValue("export.fields.list", Boolean.valueOf(settings.getBoolean("export.fields.list", false)));
			state.setValue("header", Boolean.valueOf(settings.getBoolean("export.header", true)));
			state.setValue("show", Boolean.valueOf(settings.getBoolean("export.options", false)));
			state.setValue("overwrite", Boolean.valueOf(settings.getBoolean("export.overwrite", false)));
		}
	}

	/** Keeps the chosen format and sends the wizard to the path page, or to the folder page for a copy of the collection. */
	@Override
	public boolean canLeave(boolean forward) {
		if (!forward)
			return true;
		int format = FORMATS[0];
		for (int i = 0; i < FORMATS.length; i++)
			if (buttons[i].isSelected())
				format = FORMATS[i];
		getState().setValue("format", new Integer(format));
		owner.tabbedPane.getModel().bind("type", format == 3 ? "folder" : "path");
		if (format != proposed) {
			owner.printTab.updatePathFromFormat();
			owner.fontTab.loadPath();
		}
		proposed = format;
		return true;
	}

	@Override
	public String getHelpText() {
		return "help.export";
	}
}
