package com.cynedor.ui;

/**
 * The columns of a product's records, by their titles.
 */
public interface Catalog {

	public String[] getColumnNames();

	public String getColumnName(int column);

	/**
	 * @return the column with a title, or -1
	 */
	public int getColumnIndex(String name);
}
