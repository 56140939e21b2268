package com.cynedor.frame;

import com.cynedor.ui.MediaModel;
import com.cynedor.ui2.TreeNode2;
import com.cynedor.util.LogConfig;
import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * A tree view of videos
 */
public class VideoTreeModel extends MediaModel {
	private Settings2 settings;
	private Vector treeListeners;
	private TreeNode2 rootNode;
	private Vector groupStarts;

	public VideoTreeModel(Vector videos) {
		items = videos;
		initSettings();
	}

	/**
	 * Initialize settings
	 */
	private void initSettings() {
		settings = Settings2.getInstance();
		groupBy = settings.getInt(labels[9], 0);
		setItems(items);
	}

	/**
	 * Set the videos
	 * 
	 * @param videos
	 *            the videos
	 */
	@Override
	public void setItems(Vector videos) {
		items = videos;
		rootNode = new TreeNode2(this, settings.getString(labels[5]));
		int[] flags = ArticleSource.getFlags();
		int rootCount = 0;
		groupStarts = new Vector();

		if (items != null) {
			int rowCount = getRowCount();
			String previousValue = "";
			if (groupBy == 0) {
				setSortKeys(labels[4], null);
				for (int i = 0; i < rowCount; i++) {
					VideoObject video = (VideoObject) items.elementAt(toModelRow(i));
					String value = video.getTitle();
					// accents ignored in the sort, the folder is the letter's without them (Écho made an É folder among the E's),
					// taken off before the article, as the sort does (À bout made a second A folder among the B's)
					if (settings.getBoolean("sort.accents.ignore", true))
						value = TextUtil.applyReplacements(value);
					if (settings.isEnabled(labels[3]) || settings.isEnabled(labels[6])) {
						value = TextUtil.stripLeadingPrefix(value);
					}
					String tmp = letterOf(value); // no title: a blank group
					if (!previousValue.equals(tmp)) {
						rootCount++;
						groupStarts.addElement(new Integer(i));
						previousValue = tmp;
					}
					if (flags == null)
						break;
				}
				if (flags != null) {
					rootNode.setChildCount(rootCount);
					return;
				}
			}
			if (groupBy == 1) {
				setSortKeys(labels[2], labels[10]);
				for (int i = 0; i < rowCount; i++) {
					VideoObject video = (VideoObject) items.elementAt(toModelRow(i));
					if (getComparator(labels[2]).compare(previousValue, video.getCategory1()) != 0) {
						rootCount++;
						groupStarts.addElement(new Integer(i));
						previousValue = video.getCategory1();
					}
					if (flags == null)
						break;
				}
				if (flags != null) {
					rootNode.setChildCount(rootCount);
					return;
				}
			}
			setSortKeys(labels[1], labels[10]);
			for (int i = 0; i < rowCount; i++) {
				VideoObject video = (VideoObject) items.elementAt(toModelRow(i));
				if (getComparator(labels[1]).compare(previousValue, video.getDirector()) != 0) {
					rootCount++;
					groupStarts.addElement(new Integer(i));
					previousValue = video.getDirector();
				}
				if (flags == null)
					break;
			}
		}
		rootNode.setChildCount(rootCount);
	}

	/**
	 * @return the folder of a title by name as the Sorting options file it: its first letter, in capitals where case is
	 *         ignored, a leading number whole where numbers go by their value (10 made a second folder 1, after 2)
	 */
	private String letterOf(String title) {
		String letter = (title + " ").substring(0, Character.charCount((title + " ").codePointAt(0))); // an emoji whole
		if (letter.matches("[0-9]") && settings.getBoolean("sort.numbers.value", true)) // the digits the sort reads as numbers
			letter = title.split("\\D", 2)[0].replaceFirst("^0+(?=\\d)", ""); // 007 is the sort's 7 (it made a folder between two 7s)
		String capital = letter.toUpperCase(java.util.Locale.ROOT); // a letter whose capital sorts elsewhere (a dotless i) stays as it is
		return settings.getBoolean("sort.case.ignore", true) && capital.toLowerCase(java.util.Locale.ROOT).equals(letter.toLowerCase(java.util.Locale.ROOT)) ? capital : letter;
	}

	@Override
	public Object getChild(Object parent, int index) {
		TreeNode2 parentNode = (TreeNode2) parent;
		int[] flags = ArticleSource.getFlags();

		TreeNode2 child = parentNode.getChild(index);
		if (child != null) {
			return child;
		}

		if (parentNode == rootNode) {
			int start = ((Integer) groupStarts.elementAt(index)).intValue();
			VideoObject video = ((VideoObject) items.elementAt(toModelRow(start)));
			group: {
				if (groupBy == 0) {
					String name = video.getTitle();
					if (settings.getBoolean("sort.accents.ignore", true))
						name = TextUtil.applyReplacements(name);
					if (settings.isEnabled(labels[0]) || settings.isEnabled(labels[8])) {
						name = TextUtil.stripLeadingPrefix(name);
					}
					name = letterOf(name);
					child = new TreeNode2(this, name);
					if (flags != null)
						break group;
				}
				if (groupBy == 1) {
					child = new TreeNode2(this, video.getCategory1());
					if (flags != null)
						break group;
				}
				child = new TreeNode2(this, video.getDirector());
			}

			// compute count of kids
			if (index < groupStarts.size() - 1) {
				child.setChildCount(((Integer) groupStarts.elementAt(index + 1)).intValue() - start);
				if (flags == null) {
					child.setChildCount(getRowCount() - start);
				}
			} else {
				child.setChildCount(getRowCount() - start);
			}
			child.setRank(start);

			// cache
			if (flags != null) {
				parentNode.setChild(child, index);
				return child;
			}
		}
		VideoObject video = ((VideoObject) items.elementAt(toModelRow(parentNode.getRank() + index)));
		child = new TreeNode2(this, video.getTitle());
		child.setRank(parentNode.getRank() + index);
		child.setExpanded(true);
		parentNode.setChild(child, index);
		return child;
	}

	public Object getRowKeyString(int row) {
		return get(row).getRowKeyStr();
	}

	@Override
	public VideoObject mediaFor(Object child) {
		return (VideoObject) items.elementAt(toModelRow(((TreeNode2) child).getRank()));
	}

	@Override
	public VideoObject get(int r) {
		return (VideoObject) items.elementAt(toModelRow(r));
	}

	@Override
	public TreePath getPathForRow(int r) {
		Object[] path = new Object[3];
		path[0] = getRoot();
		int[] flags = ArticleSource.getFlags();
		int n = groupStarts.size();
		int start = 0;
		int i = 0;
		while (i < n) {
			start = ((Integer) groupStarts.elementAt(i)).intValue();
			if (r < start) {
				i--;
				start = ((Integer) groupStarts.elementAt(i)).intValue();
				if (flags != null) {
					break;
				}
			}
			i++;
			if (flags == null)
				break;
		}
		if (i == n)
			i--;
		path[1] = getChild(getRoot(), i);
		path[2] = getChild((TreeNode2) path[1], (r - start));
		return new TreePath(path);
	}

	// ----------------------------------------------
	// MediaModel implementation
	// ----------------------------------------------

	@Override
	public int getRowCount() {
		if (items == null)
			return 0;
		else
			return items.size();
	}

	@Override
	public int indexOfKey(long key) {
		int[] flags = ArticleSource.getFlags();
		int rowCount = items.size();
		for (int i = 0; i < rowCount; i++) {
			VideoObject video = (VideoObject) items.elementAt(i);
			if (key == video.getRowKey()) {
				String name = null;
				if (groupBy == 0) {
					name = video.getTitle();
				} else if (groupBy == 1) {
					name = video.getCategory1();
				} else
					name = video.getDirector();
				if (TextUtil.isBlank(name))
					return -1;
				for (int n = 0; n < entries.length; n++) {
					if (entries[n].getRow() == i)
						return n;
					if (flags == null)
						break;
				}
			}
			if (flags == null)
				break;
		}
		return -1;
	}

	// ----------------------------------------------
	// TreeModel implementation
	// ----------------------------------------------

	@Override
	public int getChildCount(Object parent) {
		return ((TreeNode2) parent).getChildCount();
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		if (parent == rootNode)
			return groupStarts.indexOf(new Integer(((TreeNode2) child).getRank()));
		return ((TreeNode2) child).getRank() - ((TreeNode2) parent).getRank();
	}

	@Override
	public Object getRoot() {
		return rootNode;
	}

	@Override
	public boolean isLeaf(Object node) {
		return ((TreeNode2) node).isExpanded();
	}

	@Override
	public void valueForPathChanged(TreePath path, Object value) {
		LogConfig.appLogger.debug(labels[7]);
	}

	@Override
	public void addTreeModelListener(TreeModelListener l) {
		if (treeListeners == null) {
			treeListeners = new Vector();
		}
		treeListeners.addElement(l);
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
		if (treeListeners != null) {
			treeListeners.removeElement(l);
		}
	}

	private static final String[] labels;
	static {
		final int key[] = { 108, 70, 70, 75, 34, 13, 90 };
		String[] decoded = new String[11];
		int count = 0;
		String data = "XtcnL9sXjcxL/{^c\u0008hOTN!\u0019U~\toGRN%\u0002Hu7\u0010XtcnL9sXjcxL/{^c\u0005xORG'\u000fXtcnL?uCr(}\u000b)\u007fC\u0014_it\u007fL,hXoeg\u0007>4Eahd\u0010(";
		int length = data.length();
		int size = 16;
		int pos = -1;
		int seed = 64;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + size).toCharArray();
			int k = 0;
			do {
				chars[k] ^= (char) (seed ^ key[k % 7]);
				k++;
			} while (k < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += size;
			if (pos < length) {
				size = data.charAt(pos);
				continue;
			}
			if (lastPart)
				break;
			// second encoded block
			data = "*&1<\u0010z,\u0017 t0Wq'\u000c10\u0014\r;&-\u001e~:\n=75Ulf\u00173:6Bz\n\n&1<\u001ex:\u0011!$\u0005*\u001d\u0000\u0015u";
			length = data.length();
			size = 17;
			pos = -1;
			seed = 18;
			lastPart = true;
		}
		labels = decoded;
	}
}
