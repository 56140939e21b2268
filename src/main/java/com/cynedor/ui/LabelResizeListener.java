/*
 * Refits a fields panel's name field to its width whenever an ancestor is resized. While the field
 * shows, it reads the value under a fixed key from the wizard's observable settings and sets the
 * field's text to that value as UiUtils.fitText shortens it. Moves change nothing.
 */
package com.cynedor.ui;

import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

import com.cynedor.f.wizard.ObservableSettings;
import com.cynedor.ui2.UiUtils;

class LabelResizeListener implements HierarchyBoundsListener {
	final Controller parentPanel;
	final FieldsPanel owner;

	LabelResizeListener(FieldsPanel fieldsPanel, Controller controller) {
		this.owner = fieldsPanel;
		parentPanel = controller;
	}

	@Override
	public void ancestorResized(HierarchyEvent e) {

		// A hidden field is left alone, so resizing a page that is not showing does not touch it.
		if (FieldsPanel.getNameField( owner).isShowing()) {
			ObservableSettings data = Controller.wizardOf(this.owner.owner).getController();

			// With no controller data, the text stays as it is.
			if (data != null) {
				FieldsPanel.getNameField( owner).
						setText(UiUtils.fitText(
										FieldsPanel.getNameField( this.owner), 
										(String) data.
												getValue( LabelResizeListener.key)));
			}

		}
	}

	@Override
	public void ancestorMoved(HierarchyEvent e) { }

/**
 * Set once, in the static block below, by XOR-ing each character with 57 and a mask that repeats
 * every 7 characters.
 */
private static final String key;

// Decodes the packed key: every character XOR-ed with a fixed key and a 7-step mask.
static {
    char[] chars = "`_~h[\u001al".toCharArray();
    int    index = 0;

    do {
        int mask;

        switch (index % 7) {
        case 0 :
            mask = 47;

            break;

        case 1 :
            mask = 3;

            break;

        case 2 :
            mask = 53;

            break;

        case 3 :
            mask = 34;

            break;

        case 4 :
            mask = 11;

            break;

        case 5 :
            mask = 76;

            break;

        default :
            mask = 59;

            break;
        }

        chars[index] = (char) (chars[index] ^ (57 ^ mask));
        index++;
    } while (index < chars.length);

    key = new String(chars).intern();
}
}
