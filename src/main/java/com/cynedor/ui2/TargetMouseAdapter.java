package com.cynedor.ui2;

import java.awt.event.MouseAdapter;

/**
 * Registered on a dialog's glass pane so that, while the dialog is busy, the glass pane takes the
 * mouse events and the controls beneath get none.
 */
class TargetMouseAdapter extends MouseAdapter {

	final BaseDialog owner;

	TargetMouseAdapter(BaseDialog owner) {
		this.owner = owner;
	}
}
