package com.cynedor.ui2;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

import com.cynedor.util.Settings2;

/**
 * Single-selection tree with a title.
 */
public class TreeBrowser extends JTree {
/**
 * message source
 */
protected static Settings2 messages;
	private String title;

	private static final String[] labels;

	// decode the encoded label table
	static {
		String[] strings = new String[2];
		int count = 0;
		String data = "dAS\u001cu9TG{D*dnTK\u0006o{F\u0015us";
		int dataLength = data.length();
		char chunkLength = '\u000f';
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int length = chars.length;
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 37;
						break;
					case 1:
						mask = 30;
						break;
					case 2:
						mask = 42;
						break;
					case 3:
						mask = 114;
						break;
					case 4:
						mask = 27;
						break;
					case 5:
						mask = 28;
						break;
					default:
						mask = 51;
						break;
				}
				chars[index] = (char) (chars[index] ^ (11 ^ mask));
				index++;
			} while (index < length);
			strings[count++] = new String(chars).intern();
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			break;
		}
		labels = strings;
		messages = Settings2.getInstance();
	}


/**
 * default constructor
 *
 */
public TreeBrowser() {
	super();
	configure();
}
/**
 * construct with model
 */
public TreeBrowser(TreeModel model) {
	super(model);
	configure();
}

/**
 * configure
 */
private void configure() {
	// set root visible
	setRootVisible(true);

	// set single selection
	TreeSelectionModel selectionModel;
	selectionModel = getSelectionModel();
	selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

	// set client property
	putClientProperty(labels[0], labels[1]);

	// show root handles
	setShowsRootHandles(true);
}
/**
 * return title
 */
public String getTitle() {
	return title;
}
/**
 * set title
 */
public void setTitle(String title) {
	this.title = title;
}
/**
 * reset
 */
public void reset() {
	if (title != null) {
	}
}
/**
 * refresh
 */
public void refresh() {
	if (title != null) {
	}
}
}
