package com.cynedor.ui2;

import java.util.Comparator;

import com.cynedor.util.TextUtil;

/**
 * Compares titles the way a catalogue files them: accents and a leading article (a, an, the)
 * set aside, case ignored, runs of digits by their value ("Vol 2" before "Vol 10").
 */
final class TitleComparator implements Comparator {

	@Override
	public int compare(Object first, Object second) {
		if (first == null && second == null)
			return 0;
		if (first == null)
			return -1;
		if (second == null)
			return 1;
		return SortedTableModel.naturalOrder.compare(toKey(first), toKey(second));
	}

	/** @return the text a title is filed under. */
	private static String toKey(Object title) {
		return TextUtil.stripLeadingPrefix(TextUtil.applyReplacements(title.toString())).toLowerCase();
	}
}
