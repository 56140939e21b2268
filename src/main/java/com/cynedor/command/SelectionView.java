package com.cynedor.command;

import com.cynedor.ui2.RepaintTask;

/** The view of a scroll pane, told when a task the pane has scheduled comes due. */
public interface SelectionView {

	public void onStateChange(RepaintTask task);
}
