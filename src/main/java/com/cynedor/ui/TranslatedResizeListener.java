package com.cynedor.ui;

import com.cynedor.ui2.UiUtils;
import com.cynedor.f.wizard.ObservableSettings;

import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;

class TranslatedResizeListener implements HierarchyBoundsListener {

	TranslatedResizeListener(DetailsPanel3 panel, ImportWizard wizard) {
		super();
		target = panel;
		this.wizard = wizard;
	}

	public void ancestorResized(HierarchyEvent hierarchyevent) {
		if (DetailsPanel3.getNameValue(target).isShowing()) {
			ObservableSettings observablesettings = ImportWizard.wizardOf(target.owner).getController();
			if (observablesettings != null) {
				Object obj = observablesettings.getValue(lookupKey);
				DetailsPanel3.getNameValue(target).setText(
					UiUtils.fitText(DetailsPanel3.getNameValue(target), (String) obj));
			}
		}
	}

	public void ancestorMoved(HierarchyEvent hierarchyevent) {
	}

	private static final String lookupKey;
	final DetailsPanel3 target;
	final ImportWizard wizard;

	// Decodes the lookup key.
	static {
		char[] chars = "$C%j\u0008)J&".toCharArray();
		int pos = 0;
		do {
			char c;
			switch (pos % 7) {
				case 0:
					c = '\034';
					break;

				case 1:
					c = 'x';
					break;

				case 2:
					c = '\022';
					break;

				case 3:
					c = '_';
					break;

				case 4:
					c = '(';
					break;

				case 5:
					c = '\024';
					break;

				default:
					c = 'q';
					break;
			}
			chars[pos] = (char) (chars[pos] ^ (84 ^ c));
			pos++;
		} while (pos < chars.length);

		lookupKey = (new String(chars)).intern();
	}

}
