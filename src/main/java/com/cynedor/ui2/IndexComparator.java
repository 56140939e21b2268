package com.cynedor.ui2;

import java.util.Comparator;

/**
 * Compares list items by the position they carry (ItemValue.getOrder()), and numbers by their
 * value; anything else has no position and sorts first.
 */
final class IndexComparator implements Comparator {

	@Override
	public int compare(Object first, Object second) {
		return Integer.compare(indexOf(first), indexOf(second));
	}

	/** @return the position of an item, -1 where it has none. */
	private static int indexOf(Object item) {
		if (item instanceof ItemValue)
			return ((ItemValue) item).getOrder();
		if (item instanceof Number)
			return ((Number) item).intValue();
		return -1;
	}
}
