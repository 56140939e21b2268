package com.cynedor.ui;

import com.cynedor.f.wizard.PageView;
import com.cynedor.ui2.EscapeDialog;
import com.cynedor.ui2.MainFrame;
import com.cynedor.ui2.ProgressEvent;
import com.cynedor.ui2.TaggedList;
import com.cynedor.util.Settings2;

import java.awt.BorderLayout;

/**
 * The format profile wizard: the profile of a format of the collection, edited in the field panel
 * the collection makes for it, and the pages the document holds.
 */
public class ProfileContext extends EscapeDialog {

	/** The profile edited. */
	protected FieldPanel editor;
	/** The pages of the document, by kind, and their list. */
	protected int defaultPageCount;
	protected int listedPageCount;
	protected int propertyPageCount;
	protected TaggedList pageList = new TaggedList();
	/** The last progress reported. */
	protected ProgressEvent progress = new ProgressEvent(this);

	public ProfileContext(MainFrame frame) {
		super(frame, Settings2.getInstance().getText("profile.title"), true);
		controller = new PageView(this, "profile.title");
		controller.addPage("profile", new ProfilePanel(this));
		controller.addPage("info", new DocumentInfoPage(this));
		controller.refresh();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", controller);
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
