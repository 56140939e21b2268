package com.cynedor.ui2;

import java.util.Comparator;

import com.cynedor.util.Settings2;
import com.cynedor.util.TextUtil;

/**
 * Compares titles the way a catalogue files them, as the Sorting options say: accents and a
 * leading article (a, an, the) set aside, case ignored, runs of digits by their value ("Vol 2"
 * before "Vol 10").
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
		Settings2 settings = Settings2.getInstance();
		String a = toKey(first, settings), b = toKey(second, settings);
		return settings.getBoolean("sort.numbers.value", true) ? SortedTableModel.naturalOrder.compare(a, b) : a.compareTo(b);
	}

	/** @return the text a title is filed under. */
	private static String toKey(Object title, Settings2 settings) {
		String key = title.toString();
		if (settings.getBoolean("sort.accents.ignore", true))
			key = TextUtil.applyReplacements(key);
		if (settings.getBoolean("sort.articles.ignore", true))
			key = TextUtil.stripLeadingPrefix(key);
		return settings.getBoolean("sort.case.ignore", true) ? key.toLowerCase(java.util.Locale.ROOT) : key;
	}
}
