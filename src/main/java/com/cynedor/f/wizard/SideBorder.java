package com.cynedor.f.wizard;

import com.cynedor.util.Sequence;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.SwingConstants;
import javax.swing.border.Border;

/** A border that describes a side of a component.
 *  @see SwingConstants */
@SuppressWarnings("all")
public class SideBorder implements Border, SwingConstants {
    
	/** Which side is shown. */
	protected int side = NORTH;
	
	/** Style of border: 1 is raised, any other value inset. */
	protected int style = 2;

	/** Construct default border (top). */
	public SideBorder() {
		this(NORTH);
	}
	
	/** Constructor with side specification.
	 * @param side - EAST, SOUTH or WEST from {@link SwingConstants}; any other value draws the top side. */
	public SideBorder(int side) {
		super();
		this.side = side;
	}

	/** Returns an Insets object indicating size of border. */
	@Override
	public Insets getBorderInsets(Component c) {
		 switch (side) {
		 	case EAST:
		 		return new Insets(0,2,0,0);
		 	case WEST: 
		 		return new Insets(0,0,0,2);
		 	case SOUTH:
		 		return new Insets(0,0,2,0);
		 	default: 
		 		return new Insets(2,0,0,0);
		 }
	}

	/** Query whether this border is opaque (it is). */
	@Override
	public boolean isBorderOpaque() {
		return true;
	}

	/** Draw the border on the given component.
	 * @param c - object for which shadow is drawn. 
	 * @param g - current graphics context. 
	 * @param x - bounding box x coordinate. 
	 * @param y - bounding box y coordinate. 
	 * @param w - bounding box width. 
	 * @param h - bounding box height. */
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		
		Sequence[] optimizableShared = WizardPage.getSharedHandles();
		
		// first line: highlight if raised, shadow otherwise
		if (style == 1) {
			g.setColor(c.getBackground().brighter());
			if (optimizableShared == null) g.setColor(c.getBackground().darker());
		} else {
			g.setColor(c.getBackground().darker());
		}

		switch (side) {
		 	case SOUTH:
		 		g.drawLine(x, y + h - 2, w, y + h - 2);
		 		if (optimizableShared != null) break;
		 	case EAST:
		 		g.drawLine(x + w - 2, y, x + w - 2, y + h);
		 		if (optimizableShared != null) break;
		 	case WEST:
		 		g.drawLine(x + 1, y, x + 1, y + h);
		 		if (optimizableShared != null) break;
		 	default:
		 		g.drawLine(x, y, x + w, y);
		 }

		// second line: shadow if raised, highlight otherwise
		if (style == 1) {
			g.setColor(c.getBackground().darker());
			if (optimizableShared == null) g.setColor(c.getBackground().brighter());
		} else {
			g.setColor(c.getBackground().brighter());
		}

		switch (side) {
			case SOUTH:
				g.drawLine(x, y + h - 1, w, y + h - 1);
				if (optimizableShared != null) return;
			case EAST:
				g.drawLine(x + w - 1, y, x + w - 1, y + h);
				if (optimizableShared != null) return;
			case WEST:
				g.drawLine(x + 1, y, x + 1, y + h);
				if (optimizableShared != null) return;
			default:
				g.drawLine(x, y + 1, x + w, y + 1);
		 }
	}

}
