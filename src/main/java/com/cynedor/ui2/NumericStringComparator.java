package com.cynedor.ui2;

import java.util.Comparator;

import com.cynedor.util.StringUtils;

/**
 * Compares numbers and the strings that hold them (prices, values: grouping separators and a
 * leading currency sign are passed over) by their value. Strings that hold no number sort before
 * all numbers and are equal to each other.
 */
final class NumericStringComparator implements Comparator {

	@Override
	public int compare(Object first, Object second) {
		Double firstNumber = toNumber(first);
		Double secondNumber = toNumber(second);
		if (firstNumber == null && secondNumber == null)
			return 0;
		if (firstNumber == null)
			return -1;
		if (secondNumber == null)
			return 1;
		return firstNumber.compareTo(secondNumber);
	}

	/** @return the value a cell holds, or null where it holds no number. */
	private static Double toNumber(Object value) {
		if (value instanceof Number)
			return Double.valueOf(((Number) value).doubleValue());
		if (!(value instanceof String))
			return null;
		try {
			return Double.valueOf(StringUtils.stripLeadingNonNumeric(
				StringUtils.removeGroupingSeparators(((String) value).trim())));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
