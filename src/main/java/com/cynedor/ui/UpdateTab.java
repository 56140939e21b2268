/*
 * A wizard page that asks whether record pictures are exported and into which folder. The
 * constructor builds a checkbox and a folder field. Moving forward through canLeave copies both
 * into the wizard state, then binds "pictures" to "run" on the owner's tabbed-pane model. The page
 * starts complete, and entering it turns Back off.
 */
package com.cynedor.ui;

import com.cynedor.f.wizard.WizardPage;
import com.cynedor.ui2.EditableTextField;
import com.cynedor.ui2.LocalizedLabel;
import com.cynedor.ui2.OptionCheckBox;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * Page of the export wizard that asks whether the pictures of the records are written too,
 * and the folder, beside the export, that takes them.
 */
class UpdateTab extends WizardPage {

	final OptionsDialog2 owner;
	private OptionCheckBox picturesCheck;
	private EditableTextField folderField;

	public UpdateTab(OptionsDialog2 owner) {
		super(Settings2.getInstance().getString("export.pictures.title"), Settings2.getInstance().getString("export.pictures.description"));
		this.owner = owner;
		JPanel panel = new JPanel(new GridLayout(2, 1, 5, 5));
		picturesCheck = new OptionCheckBox("export.pictures.label", "export.images");
		// a collection without pictures (books) has none to write
		picturesCheck.setEnabled(java.util.Arrays.asList(owner.dataModel.getSettings().getFieldNames(true)).contains("IMAGE1"));
		panel.add(picturesCheck);
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		row.add(new LocalizedLabel("export.pictures.folder.label"));
		folderField = new EditableTextField(20);
		folderField.setText(Settings2.getInstance().getString("export.pictures.folder", "pictures"));
		row.add(folderField);
		panel.add(row);
		JPanel box = new JPanel(new BorderLayout());
		box.add(panel, "North");
		add(box, "Center");
		// Both inputs have defaults, so the page can be left without any change.
		complete = true;
	}

	@Override
	public void onEnter() {
		owner.tabbedPane.getNavigator().setBackAvailable(false);
	}

	@Override
	public boolean canLeave(boolean forward) {
		// Going back stores nothing, so this page's values reach the state only on a forward move.
		if (!forward)
			return true;
		// A disabled box counts as unticked, so a collection without IMAGE1 always stores false.
		getState().setValue("pictures", Boolean.valueOf(picturesCheck.isSelected() && picturesCheck.isEnabled()));
		// A blank folder stores nothing, so any earlier pictures.folder value stays.
		if (!TextUtil.isBlank(folderField.getText()))
			getState().setValue("pictures.folder", folderField.getText());
		owner.tabbedPane.getModel().bind("pictures", "run");
		return true;
	}

	@Override
	public String getHelpText() {
		return "help.export";
	}
}
