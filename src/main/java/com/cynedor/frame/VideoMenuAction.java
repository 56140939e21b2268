package com.cynedor.frame;

import com.cynedor.help.HelpSupport;
import com.cynedor.ui.AbstractEditorFrame;
import com.cynedor.util.BackgroundTask;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Menu operations for videos
 */
public class VideoMenuAction extends AbstractEditorFrame {

	// ------------------------------------------------------
	// operations
	// ------------------------------------------------------

	/**
	 * Runs the video task in the background
	 * 
	 * @param enabled
	 *            passed to the task
	 */
	@Override
	public void beginEdit(boolean enabled) {
		setBusy(true);
		BackgroundTask task = new VideoTask(this);
		task.setInput(new Boolean(enabled));
		task.launch();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Component source = (Component) event.getSource();
		int[] flags = ArticleSource.getFlags();
		event.getActionCommand();
		if (source == closeButton) {
			HelpSupport.showPanelWithText(this, helpTopic);
			if (flags != null)
				return;
		}
		super.actionPerformed(event);
	}

	/**
	 * Constructor
	 * 
	 * @param owner
	 *            the owner
	 */
	public VideoMenuAction(MainFrame owner) {
		super(owner);
	}

	private static final String helpTopic;
	static {
		final int key[] = { 1, 109, 68, 31, 125, 71, 114 };
		char[] chars = "U4\u0014So\u001e6M>\nW".toCharArray();
		int k = 0;
		do {
			chars[k] ^= (char) (60 ^ key[k % 7]);
			k++;
		} while (k < chars.length);
		helpTopic = new String(chars).intern();
	}

	static com.cynedor.ui.AppContext ownerOf(VideoMenuAction editor) {
		return editor.owner;
	}

	static String templateOf(VideoMenuAction editor) {
		return (String) editor.fileList.getSelectedItem();
	}

	/** Whether a report was made: it may be saved with its pictures. */
	static void enableSave(VideoMenuAction editor, boolean made) {
		editor.saveItem.setEnabled(made);
		editor.deleteButton.setEnabled(made);
	}
}
