package com.cynedor.ui;

/**
 * A file path with its browse and open buttons (LimitedTextField), under the name the record
 * forms and the track and episode tables use.
 */
public class FilePathPanel extends LimitedTextField {

	public FilePathPanel() {
		super();
	}

	public FilePathPanel(int columns, int maxLength) {
		super(columns, maxLength);
	}

	public void setLabelShown(boolean b) {
		setUseCache(b);
	}

	public void setTableMode(boolean b) {
		clearBorder(b);
	}
}
