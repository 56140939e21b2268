/*
 * Keeps a text field sized to fit its container: when an ancestor of the panel is resized and the
 * field from FieldsPanel.getUrlField is showing, it looks up a value in the wizard's settings
 * under a fixed key and sets the field's text to UiUtils.fitText of that value.
 */
package com.cynedor.ui;

import com.cynedor.ui2.UiUtils;
import com.cynedor.f.wizard.ObservableSettings;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

class AncestorBoundsListener implements HierarchyBoundsListener {

	private static final String textKey;

	// decodes the settings key
	static {
		char[] chars = ":\u001740%Ey0\u00176r0Gy1".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 30;
				break;
			case 1:
				mask = 63;
				break;
			case 2:
				mask = 31;
				break;
			case 3:
				mask = 27;
				break;
			case 4:
				mask = 7;
				break;
			case 5:
				mask = 97;
				break;
			default:
				mask = 74;
				break;
			}
			// Each char is XORed with 71 XOR a mask chosen by its index mod 7; for example, index
			// 8 takes the case-1 mask 63.
			chars[i] = (char) (chars[i] ^ (71 ^ mask));
		}
		textKey = new String(chars).intern();
	}

	AncestorBoundsListener(FieldsPanel panel, Controller controller) {
		this.panel=panel;
		this.controller = controller;
	}

	final FieldsPanel panel;
	
	final Controller controller;

	@Override
	public void ancestorResized(HierarchyEvent e) {
		if(FieldsPanel.getUrlField(this.panel).isShowing()) {
			ObservableSettings settings=Controller.wizardOf(panel.owner).getController();
			// No text is set while the wizard has no settings.
			if(settings!=null) {
				FieldsPanel.getUrlField(panel).setText(UiUtils.fitText(
						FieldsPanel.getUrlField(panel),(String)settings.getValue(textKey)));
			}
		}
	}
	

	@Override
	public void ancestorMoved(HierarchyEvent e) {
	}
}
