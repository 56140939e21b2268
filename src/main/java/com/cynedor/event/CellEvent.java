package com.cynedor.event;

import java.util.EventObject;

/** A click, or a key, on a cell of a table: the cell's row and column and the number of clicks. */
public class CellEvent extends EventObject {

	private final int row;
	private final int column;
	private final int clickCount;

	/** An event of a key on a cell (one click). */
	public CellEvent(Object source, int row, int column) {
		this(source, row, column, 1);
	}

	public CellEvent(Object source, int row, int column, int clickCount) {
		super(source);
		this.row = row;
		this.column = column;
		this.clickCount = clickCount;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public int getClickCount() {
		return clickCount;
	}
}
