package com.cynedor.ui;

/**
 * The search view of a catalogue frame, as the detail panel uses it to show all the records
 * that share a value of the record shown: beginAction(field), then setTarget(id of a list
 * entry) or addText(text), then commit() runs the search.
 */
public class DocumentView extends CommandSource {

	private StringBuffer request = new StringBuffer();

	/**
	 * @return whether the view can search a field (a view code)
	 */
	public boolean isAllowed(int field) {
		return true;
	}

	/**
	 * Starts a search of a field (a view code).
	 */
	public void beginAction(int field) {
		setView(field);
		request.setLength(0);
	}

	/**
	 * Searches for an entry of the field's lookup list, by its id.
	 */
	public void setTarget(int id) {
		request.setLength(0);
		request.append(id);
	}

	/**
	 * Adds text to the search.
	 */
	public void addText(String text) {
		request.append(text);
	}

	/**
	 * Runs the search.
	 */
	public void commit() {
		setSearchText(request.toString());
		search();
	}
}
