package com.cynedor.ui;

import com.cynedor.dialogs.DatabaseObject;

import java.text.DateFormat;
import java.util.Date;

/**
 * A loan (a row of table LOAN): a catalogue item lent to a borrower, with the loan and due
 * dates and a note. The title is the borrower's name.
 */
public class RecordEntry extends DatabaseObject {

	protected long id = -1;
	protected long entryId = -1;
	protected long optionId = -1;
	protected String title;
	protected Date createdDate;
	protected Date dueDate;
	protected String note;

	public RecordEntry() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/** @return the id of the item lent */
	public long getEntryId() {
		return entryId;
	}

	public void setEntryId(long entryId) {
		this.entryId = entryId;
	}

	/** @return the id of the borrower */
	public long getOptionId() {
		return optionId;
	}

	public void setOptionId(long optionId) {
		this.optionId = optionId;
	}

	/** @return the borrower's name */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** @return the date of the loan */
	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = setValue(note, 255);
	}

	/** @return the borrower and the date of the loan, as the list of loans shows them */
	public String getDisplayName() {
		if (createdDate == null)
			return title;
		return title + " (" + DateFormat.getDateInstance().format(createdDate) + ")";
	}

	/** The list of loans holds the loans themselves: two of one text are two entries (the list found the first of that text). */
	public String toString() {
		return getDisplayName();
	}
}
