package com.cynedor.ui;

import java.awt.Point;

/**
 * Shows the clipboard button's menu where a file was dropped on it.
 */
class FilePopupTask extends PopupTask {

	FilePopupTask(ClipboardButton owner, Point point) {
		super(owner, point);
	}
}
