package com.cynedor.ui;

import com.cynedor.f.wizard.PageView;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.ui2.TaggedList;
import com.cynedor.util.Settings2;

import java.util.Vector;

/**
 * The base of the batch update wizard (Document2), a dialog of a list of codes: the field chosen on
 * its field page, edited in the field panel the collection makes for it, and the counts its info page
 * shows.
 */
public class ProfileContext extends FileListDialog {

	/** The panel of the value of the field chosen. */
	protected FieldPanel editor;
	/** The numbers of records of the first three choices of the records page, and the records to update. */
	protected int firstOptionCount;
	protected int secondOptionCount;
	protected int thirdOptionCount;
	protected TaggedList fileList = new TaggedList(new Vector());
	/** The last progress reported. */
	protected ProgressEvent progress = new ProgressEvent(this);

	/** Builds the dialog and its view; the wizard adds its pages. */
	protected ProfileContext(MainFrame frame, String title) {
		super(frame, Settings2.getInstance().getText(title));
		controller = new PageView(this, title);
	}

	boolean isReady() {
		return true;
	}

	boolean isCancelAllowed() {
		return true;
	}

	/** @return the settings */
	static Settings2 getSettings() {
		return settings;
	}

	/** @return the pages of the dialog */
	static PageView wizardOf(ProfileContext dialog) {
		return dialog.controller;
	}
}
