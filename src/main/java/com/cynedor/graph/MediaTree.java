package com.cynedor.graph;

import com.cynedor.graph.draw.Canvas;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.TreeModel;

/** Shows the nodes of a tree model as a radial graph: the root in the centre, each level on a ring
 *  around it. A click selects a node; the popup click tells the listener, with the node as source. */
public class MediaTree extends JPanel {

	private TreeModel model;
	private GraphNode root;
	private GraphNode selected;
	private PopupMenuListener listener;
	private String filter;
	private Canvas canvas;
	private final Visitor renderer = new NodeRenderer();

	public MediaTree() {
		setBackground(Color.white);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				clicked(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger())
					clicked(e);
			}
		});
	}

	public void setModel(TreeModel model) {
		this.model = model;
		reset();
	}

	public TreeModel getModel() {
		return model;
	}

	public void setListener(PopupMenuListener listener) {
		this.listener = listener;
	}

	public GraphNode getSelectedNode() {
		return selected;
	}

	/** Selects the graph node of the given node of the model. */
	public void select(Object treeNode) {
		Vector nodes = root.collectNodes(null);
		for (int i = 0; i < nodes.size(); i++) {
			GraphNode node = (GraphNode) nodes.elementAt(i);
			if (node.getUserObject() == treeNode)
				setSelected(node);
		}
	}

	public String getFilterText() {
		return filter;
	}

	/** Selects the first node whose label holds the text. */
	public void setFilter(String text) {
		filter = text;
		selected = null;
		moveDown();
	}

	/** Selects the node before the selected one whose label holds the filter text. */
	public void moveUp() {
		Vector nodes = root.collectNodes(null);
		for (int i = nodes.indexOf(selected) - 1; i >= 0; i--) {
			if (matches((GraphNode) nodes.elementAt(i))) {
				setSelected((GraphNode) nodes.elementAt(i));
				return;
			}
		}
	}

	/** Selects the node after the selected one whose label holds the filter text. */
	public void moveDown() {
		Vector nodes = root.collectNodes(null);
		for (int i = nodes.indexOf(selected) + 1; i < nodes.size(); i++) {
			if (matches((GraphNode) nodes.elementAt(i))) {
				setSelected((GraphNode) nodes.elementAt(i));
				return;
			}
		}
	}

	/** Builds the graph anew from the model. */
	public void reset() {
		selected = null;
		root = model == null ? null : build(model.getRoot(), null);
		if (root != null)
			layout(root, 0, Math.max(1, root.countLeaves()));
		repaint();
	}

	/** @return the canvas of the last painting. */
	public Canvas getCanvas() {
		return canvas;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (root == null)
			return;
		Graphics graphics = g.create();
		graphics.translate(getWidth() / 2, getHeight() / 2);
		canvas = new Canvas(graphics, scale());
		root.paint(canvas, renderer, this);
		graphics.dispose();
	}

	private GraphNode build(Object treeNode, GraphNode parent) {
		GraphNode node = new GraphNode(String.valueOf(treeNode), parent);
		node.setData(treeNode);
		for (int i = 0; i < model.getChildCount(treeNode); i++)
			build(model.getChild(treeNode, i), node);
		return node;
	}

	/** Puts each leaf at its own angle and each other node at the middle of its leaves.
	 *  @return the number of leaves placed so far */
	private int layout(GraphNode node, int leaf, int leaves) {
		int first = leaf;
		if (node.isLeaf()) {
			leaf++;
		} else {
			for (int i = 0; i < node.getChildCount(); i++)
				leaf = layout((GraphNode) node.getChildAt(i), leaf, leaves);
		}
		double angle = Math.PI * (first + leaf - 1) / leaves;
		node.getStyle().setLocation(node.depth * Math.cos(angle), node.depth * Math.sin(angle));
		return leaf;
	}

	/** @return pixels a unit: the outer ring fits the panel. */
	private double scale() {
		return Math.min(getWidth(), getHeight()) / 2.0 / (root.maxDepth() + 0.5);
	}

	private boolean matches(GraphNode node) {
		return filter != null && node.getLabel().toLowerCase().contains(filter.toLowerCase());
	}

	private void setSelected(GraphNode node) {
		if (selected != null)
			selected.setSelected(false);
		selected = node;
		node.setSelected(true);
		repaint();
	}

	private void clicked(MouseEvent e) {
		if (root == null)
			return;
		double scale = scale();
		GraphNode node = root.nodeAt((e.getX() - getWidth() / 2) / scale, (e.getY() - getHeight() / 2) / scale);
		if (node == null)
			return;
		setSelected(node);
		if (e.isPopupTrigger() && listener != null)
			listener.popupMenuWillBecomeVisible(new PopupMenuEvent(node));
	}
}
