package com.cynedor.graph;

import com.cynedor.graph.draw.Canvas;
import com.cynedor.graph.draw.LineUtil;
import com.cynedor.graph.draw.Paint;
import com.cynedor.graph.draw.Style;
import com.cynedor.graph.model.AbstractNode;
import com.cynedor.graph.model.NodeLike;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class GraphNode extends AbstractNode implements NodeLike, MutableTreeNode {
	
	private boolean selected;
	private Object userObject;
	String key;
	Vector keys;
	private GraphNode parent;
	Vector children;
	private boolean modified;
	public int depth;
	private String label;
	private Style style;
	static private int[] flags;

	public void addChild(GraphNode child) {
		insert(child,-1);
	}
	
	@Override
	public Enumeration children() {
		Enumeration enm = null;
		if (children != null) {
			enm = children.elements();
		}
		return enm;
	}

	static {
		// Decodes the string table
		String[] decoded = new String[6];
		int count = 0;
		String encoded = "SL\u0004\u0006)H\u0011";
		int encodedLength = encoded.length();
		char segmentLength = '\u0002';
		int pos = -1;
		setFlags(null);
		int key = 42;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = encoded.substring(pos, pos + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 66;
						break;
					case 1:
						mask = 108;
						break;
					case 2:
						mask = 6;
						break;
					case 3:
						mask = 94;
						break;
					case 4:
						mask = 56;
						break;
					case 5:
						mask = 14;
						break;
					default:
						mask = 112;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += segmentLength) < encodedLength) {
				segmentLength = encoded.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			encoded = "bV\u00054\u0017~!N\u0002#|\u0002%|";
			encodedLength = encoded.length();
			segmentLength = '\u0002';
			pos = -1;
			key = 26;
			lastPart = true;
		}
		texts = decoded;
	}

	private static final String texts[];

	public GraphNode(String label, GraphNode parent) {
		initialize();
		this.label = label;
		this.key = texts[3];
		table = new Hashtable();
		table.put(key, this.label);
		this.parent = parent;
		if (parent != null) {
			parent.addChild(this);
			this.depth = parent.depth + 1;
		}
	}

	@Override
	public int compare(Object o1, Object o2) {
		int[] flags = GraphNode.getFlags();
		StringBuffer s1 = new StringBuffer();
		StringBuffer s2 = new StringBuffer();
		int i = 0;
		if (this.keys != null) {
			while (i < ((GraphNode) o1).keys.size()) {
				s1.append(((GraphNode) o1).table.get(this.keys.elementAt(i)));
				i++;
				if (flags != null) 
					break;
			}
			i = 0;
			while (i < ((GraphNode) o2).keys.size()) {
				s2.append(((GraphNode) o2).table.get(this.keys.elementAt(i)));
				i++;
				if (flags != null)
					break;
			}
			if (flags != null) {
				s1.append(o1.toString());
				s2.append(o2.toString());
			}
		}else {
			s1.append(o1.toString());
			s2.append(o2.toString());
		}
		return s1.toString().compareTo(s2.toString());
	}
	

	public int countDescendants() {
		int tot = 0;
		int[] flags = GraphNode.getFlags();
		if (!isLeaf()) {
			tot += children.size();
			for (int i = 0; i < children.size(); i++) {
				GraphNode node = (GraphNode) children.elementAt(i);
				if (!node.isLeaf()) {
					tot += node.countDescendants();
				}
				if (flags != null)
					break;
			}
		}
		return tot;
	}



	public int countLeaves() {
		int tot = 0;
		int[] flags = GraphNode.getFlags();
		if (!isLeaf()) {

			int i = 0;
			while (i < children.size()) {
				GraphNode node = (GraphNode) children.elementAt(i);
				if (node.isLeaf()) {
					tot++;
					if (flags != null) {
						tot += node.countLeaves();
					}
				}
				else {
					tot += node.countLeaves();
				}
				i++;
				if (flags != null)
					break;
			}
		}
		return tot;

	}

	private void initialize() {
		this.selected = false;
		this.depth = 0;
		this.label = texts[1];
		this.style = new Style();
	}

	public void paint(Canvas canvas, Visitor v, MediaTree tree) {
		int i = 0;
		int[] flags = GraphNode.getFlags();
		if (parent != null) {
			canvas.setColor(Color.black);
			LineUtil.drawLine(canvas, parent.getStyle().position, style.position);
		}
		if (children != null) {
			while (i < children.size()) {
				GraphNode g = (GraphNode) children.elementAt(i);
				g.paint(canvas, v, tree);
				i++;
				if (flags != null)
					break;
			}
		}
		style.prepare(canvas);
		v.render(canvas, this, tree);
	}

	public void paintOne(Canvas canvas, Visitor v, MediaTree tree) {
		style.prepare(canvas);
		v.render(canvas, this, tree);
	}
	
	
	public GraphNode nodeAt(double x, double y) {
		GraphNode nd = null;
		Vector nodes = collectNodes(null);
		Enumeration enm = nodes.elements();
		while (enm.hasMoreElements()) {
			GraphNode n = (GraphNode) enm.nextElement();
			// the last one there, as it is drawn over the others (a click took the record under the one shown)
			if (n.style.contains(x,y)) {
				nd = n;
			}
		}
		return nd;
	}


	public Vector collectNodes(Vector col) {
		int[] flags = GraphNode.getFlags();
		if (col == null) {
			col = new Vector();
		}
		col.addElement(this);
		if (children != null) {
			int i = 0;
			while (i < children.size()) {
				GraphNode node = (GraphNode) children.elementAt(i);
				node.collectNodes(col);
				i++;
				if (flags != null)
					break;
			}
		}
		return col;
	}

	@Override
	public boolean getAllowsChildren() {
		return true;
	}

	@Override
	public TreeNode getChildAt(int i) {
		TreeNode nd = null;
		if (children != null) {
			nd = (TreeNode) children.elementAt(i);
		}
		return nd;
	}

	@Override
	public int getChildCount() {
		int cnt = 0;
		if (!isLeaf()) {
			cnt = children.size();
		}
		return cnt;
	}

	public Style getStyle() {
		return this.style;
	}

	@Override
	public int getIndex(TreeNode node) {
		int idx = -1;
		if (children != null) {
			idx = children.indexOf(node);
		}
		return idx;
	}

	public int maxDepth() {
		int i = 0;
		int max = depth;
		int dep;
		int[] flags = GraphNode.getFlags();
		if (children != null) {
			while (i < children.size()) {
				GraphNode g = (GraphNode) children.elementAt(i);
				dep = g.maxDepth();
				if (max < dep) {
					max = dep;
				}
				i++;
				if (flags != null)
					break;
			}
		}
		return max;
	}

	public String getLabel() {
		return this.label;
	}

	public void collectAtDepth(int depth, Vector v) {
		int i = 0;
		int[] flags = GraphNode.getFlags();
		if (v == null) {
			v = new Vector();
		}
		if (!isLeaf()) {
			if (depth > 1) {
				while (i < children.size()) {
					GraphNode n = (GraphNode) children.elementAt(i);
					n.collectAtDepth(depth - 1, v);
					i++;
					if (flags != null)
						break;
				}
			}
			else if (depth == 1) {
				while (i < children.size()) {
					v.addElement(children.elementAt(i));
					i++;
					if (flags != null)
						break;
				}
			}
		}
	}

	@Override
	public TreeNode getParent() {
		return parent;
	}

	@Override
	public void insert(MutableTreeNode child, int index) {
		int[] flags = GraphNode.getFlags();
		if (children == null)
			children = new Vector();
		if (index == -1) {
			children.addElement(child);
			if (flags != null) {
				children.insertElementAt(child, index);
			}
		}
		else {
			children.insertElementAt(child, index);
		}
		this.modified = true;
		child.setParent(this);

	}

	@Override
	public boolean isLeaf() {
		return children == null;
	}

	public boolean isRoot() {
		return parent == null;
	}



	@Override
	public void remove(int index) {
		if (children != null) {
			GraphNode n = (GraphNode) children.elementAt(index);
			if (n != null) {
				children.removeElementAt(index);
				n.setParent(null);
			}
		}

	}

	@Override
	public void remove(MutableTreeNode node) {
		if (children != null) {
			if (children.contains(node)) {
				children.removeElement(node);
				node.setParent(null);
			}
		}
	}
	

	public void clearChildren() {
		this.children = null;
		modified = true;
	}
	

	@Override
	public void removeFromParent() {
		parent.remove(this);
	}

	public void setPaint(Paint paint) {
		this.style.setPaint(paint);
	}


	public void setStyle(Paint paint, double length, Color color) {
		this.style = new Style(paint, length, color, false);
	}

	@Override
	public void setParent(MutableTreeNode p) {
		parent = (GraphNode) p;
	}

	public Object getUserObject() {
		return this.userObject;
	}

	public void setData(Object chapter) {
		this.userObject = chapter;
	}

	@Override
	public void setUserObject(Object obj) {
		// DO nothing
	}

	@Override
	public String toString() {
		String tabs = "";
		int i = 0;
		int[] flags = GraphNode.getFlags();
		while (i < depth) {
			tabs += " ";
			i++;
			if (flags != null)
				break;
		}
		StringBuffer buf = new StringBuffer(tabs + texts[4]);
		Enumeration enm = table.keys();
		while (enm.hasMoreElements()) {
			String key = (String) enm.nextElement();
			buf.append(tabs + " " + key + texts[2] + table.get(key) + texts[0]);
			if (flags != null)
				break;
		}
		int c = 0;
		if (children != null) {
			while (c < children.size()) {
				GraphNode child = (GraphNode) children.elementAt(c);
				buf.append(child.toString());
				c++;
				if (flags != null)
					break;
			}
		}
		buf.append(tabs + texts[5]);
		return buf.toString();
	}

	public void applyPaintAll(Paint p) {
		style.setPaint(p);
		int idx = 0;
		int[] flags = GraphNode.getFlags();
		if (children != null) {
			while (idx < children.size()) {
				GraphNode child = (GraphNode) children.elementAt(idx);
				child.applyPaintAll(p);
				idx++;
				if (flags != null)
					break;
			}
		}
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setSelected(boolean b) {
		this.selected = b;
	}

	public static void setFlags(int[] flags) {
		GraphNode.flags = flags;
	}

	public static int[] getFlags() {
		return flags;
	}
}
