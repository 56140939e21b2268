package com.cynedor.ui;

import com.cynedor.ui2.BaseDialog;
import com.cynedor.ui2.MainFrame;

/**
 * The confirmation dialog under the name the import panels use: a message, a check box that
 * stops the question, and the answers resultOk, resultCancel and resultOther.
 */
public class ChoiceDialog extends ConfirmDialog {

	public ChoiceDialog(BaseDialog owner, String captionId, String message) {
		super(owner, captionId, message);
	}

	public ChoiceDialog(BaseDialog owner, String captionId, String message, int mode) {
		super(owner, captionId, message, mode);
	}

	public ChoiceDialog(MainFrame owner, String captionId, String message, int mode) {
		super(owner, captionId, message, mode);
	}
}
