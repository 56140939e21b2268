package com.cynedor.ui2;

/**
 * One key of a table sort: a column of the table model and the direction it is sorted in,
 * 1 ascending, 2 descending.
 */
public class SortColumn {

	private int column;

	private int direction;

	/**
	 * Sorts a column in ascending order.
	 *
	 * @param column the model index of the column
	 */
	public SortColumn(int column) {
		this(column, 1);
	}

	/**
	 * @param column the model index of the column
	 * @param direction 1 ascending, 2 descending
	 */
	public SortColumn(int column, int direction) {
		this.column = column;
		this.direction = direction;
	}

	public int getColumn() {
		return column;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}
}
