package com.cynedor.ui2;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree of catalogue items in groups, built of TreeNode2 nodes: each node's rank is the row of
 * the first item it holds.
 */
public abstract class ItemTreeModel implements TreeModel {

	/**
	 * @return the row of the first item a node holds (a leaf's own row)
	 */
	public int indexOf(Object node) {
		return ((TreeNode2) node).getRank();
	}

	/**
	 * @return the path from the root to the leaf of an item row
	 */
	public abstract TreePath getPathForRow(int row);
}
