/*
 * Tree node that holds a label, an expanded flag, a rank and a fixed-size array of children, and
 * is tied to the ItemTreeModel that owns it. The label is returned by toString.
 */
package com.cynedor.ui2;

public class TreeNode2
{
    final ItemTreeModel owner;
    private String label;
    private int childCount;
    private boolean expanded;
    private int rank;
    private TreeNode2[] children;

    public TreeNode2( ItemTreeModel model, String label )
    {
        owner = model;
        this.label = label;
        childCount = 0;
        expanded = false;
        rank = 0;
        children = null;
    }

    public int getChildCount()
    {
        return childCount;
    }

    // Also allocates the child slots
    public void setChildCount( int count )
    {
        childCount = count;
        // Replaces the child array, so any children already set are dropped. setChildCount must be
        // called before setChild or getChild, since until then the array is null; valid indexes
        // run from 0 to count minus one.
        children = new TreeNode2[ childCount ];
    }

    public TreeNode2 getChild( int i )
    {
        return children[i];
    }

    public void setChild( TreeNode2 child, int index )
    {
        children[index] = child;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void setExpanded( boolean expand )
    {
        this.expanded = expand;
    }

    public int getRank()
    {
        return rank;
    }

    public void setRank( int rank )
    {
        this.rank = rank;
    }

    @Override
    public String toString() { return label; }
}
