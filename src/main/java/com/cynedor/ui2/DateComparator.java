package com.cynedor.ui2;

import java.util.Comparator;
import java.util.Date;

import com.cynedor.util.TextUtil;

/**
 * Compares dates and the strings that hold them (read by util.TextUtil.parseDate) by time.
 * Blank cells and text that is no date sort before all dates and are equal to each other.
 */
final class DateComparator implements Comparator {

	@Override
	public int compare(Object first, Object second) {
		Date firstDate = toDate(first);
		Date secondDate = toDate(second);
		if (firstDate == null && secondDate == null)
			return 0;
		if (firstDate == null)
			return -1;
		if (secondDate == null)
			return 1;
		return firstDate.compareTo(secondDate);
	}

	/** @return the date a cell holds, or null where it holds none. */
	private static Date toDate(Object value) {
		if (value instanceof Date)
			return (Date) value;
		if (value instanceof String)
			return TextUtil.parseDate((String) value);
		return null;
	}
}
