package com.cynedor.ui2;

import java.awt.event.MouseAdapter;

/**
 * FrameMouseAdapter; registered on the glass pane so that it receives the mouse events.
*/
class FrameMouseAdapter extends MouseAdapter {
	
	final MainFrame frame;
	
	FrameMouseAdapter(MainFrame frame){
		super();
		this.frame = frame;
	}

}
