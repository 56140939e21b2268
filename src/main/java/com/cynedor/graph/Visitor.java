package com.cynedor.graph;

import com.cynedor.graph.draw.Canvas;

/** Draws the nodes of a MediaTree. */
public interface Visitor {

	public void render(Canvas canvas, GraphNode node, MediaTree tree);
}
