package com.cynedor.graph.draw;

/** How the shape of a node is filled: a colour, a gradient or a texture. */
public class Paint {

	private final java.awt.Paint fill;

	public Paint(java.awt.Paint fill) {
		this.fill = fill;
	}

	public java.awt.Paint getFill() {
		return fill;
	}
}
