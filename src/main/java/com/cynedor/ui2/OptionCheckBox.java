package com.cynedor.ui2;

import javax.swing.JCheckBox;

import com.cynedor.util.Settings2;

/**
 * Use this to automate handling of the option checkbox from the settings.
 */
public class OptionCheckBox extends JCheckBox {

	private static Settings2 strings = Settings2.getInstance();

	//AbstractButton has no flag method for getting previous selected state
	private boolean lastSelected;

	public OptionCheckBox(String sName) {
		super(strings.getString(sName, sName));
		syncState();
	}

	public OptionCheckBox(String sName, boolean checked) {
		super(strings.getString(sName, sName), checked);
		syncState();
	}

	public OptionCheckBox(String sName, String sOptionName) {
		super(strings.getString(sName, sName), strings.getBoolean(sOptionName, false));
		syncState();
	}

	private void syncState() {
		lastSelected = isSelected();
	}

	public void setSelected(boolean value) {
		super.setSelected(value);
		lastSelected = value;
	}

	public boolean isStateChanged() {
		return !(lastSelected == this.isSelected());
	}

	public void setChangeFlag(boolean value) {
		if (value) {
			lastSelected = !isSelected();
		} else {
			lastSelected = isSelected();
		}
	}
}
