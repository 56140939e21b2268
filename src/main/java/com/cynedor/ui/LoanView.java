package com.cynedor.ui;

/**
 * The view of the loan client's results (its product view extends it): the list and the form of
 * the items ({@link #getController()}), and the commands of the frame's view menu and toolbar,
 * which that view carries out.
 */
public class LoanView extends DocumentView {

	/** The list and the form of the items the view shows (the product's view sets it). */
	protected RecordEditPanel controller;

	/** @return the list and form of the items shown */
	public RecordEditPanel getController() {
		return controller;
	}

	/** @return the view of the records shown, as the statistics and printing read it; null where none */
	public CollectionStats getStats() {
		return null;
	}

	/** Ends the editing of a cell of the list. */
	public void stopEditing() {
		if (controller != null)
			controller.clearSelection();
	}

	/** @return whether the view may close: the changes of the form are saved or given up */
	public boolean confirmClose() {
		return controller == null || !controller.confirmDiscard();
	}

	/** Puts the cursor in the list. */
	public void focusList() {
		if (controller != null)
			controller.getListPanel().requestFocus();
	}

	/** Opens the item of a cell the user clicked in the list. */
	public void handleCell(int row, int column) {
		if (controller != null)
			controller.getListPanel().editSelectedRow();
	}

	// The commands of the loan client's view menu and toolbar, which its view carries out.

	public void close() {
	}

	public void resetState() {
	}

	/** Notes that the data changed, so that the view reloads it. */
	public void setFlag(boolean changed) {
	}

	public void setViewSingle() {
	}

	public void setViewDual() {
	}

	public void setViewGrid() {
	}

	public void reload() {
	}

	public void closeOthers() {
	}

	public void showDetails() {
	}

	public void selectNext() {
	}

	public void showPrevious() {
	}

	public void showNext() {
	}

	public void toggleEditing() {
	}

	public void update() {
	}

	/** Searches the items. @param exact whether the whole field must match */
	public void search(String text, boolean exact) {
		setSearchText(text);
		search();
	}

	/** @return the number of records of a view mode, -1 where unknown */
	public int getRowCount(int mode) {
		return -1;
	}

	/** @return the number of pages of records the view holds */
	public int getCount2() {
		return 0;
	}
}
