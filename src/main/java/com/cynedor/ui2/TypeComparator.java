package com.cynedor.ui2;

import java.util.Comparator;

/**
 * Compares cells of mixed types: empty cells first, then by the name of their type, and values of
 * one comparable type by their natural order.
 */
final class TypeComparator implements Comparator {

	@Override
	public int compare(Object first, Object second) {
		if (first == null && second == null)
			return 0;
		if (first == null)
			return -1;
		if (second == null)
			return 1;
		int result = first.getClass().getName().compareTo(second.getClass().getName());
		if (result == 0 && first instanceof Comparable)
			result = ((Comparable) first).compareTo(second);
		return result;
	}
}
