package com.cynedor.util;

/**
 * A running time in seconds, shown and read as minutes and seconds (mm:ss).
 * The spinners step it by a second, or by a minute where the caret is on the minutes.
 */
public class PathResolver {

	private int seconds;

	public PathResolver() {
	}

	public PathResolver(int seconds) {
		this.seconds = Math.max(0, seconds);
	}

	public PathResolver(PathResolver other) {
		this(other.seconds);
	}

	/** Reads mm:ss, or a plain number of seconds; anything else is no time. */
	public PathResolver(String text) {
		if (text == null)
			return;
		// as an input method types it too, in full-width forms (４：１０ was no time: a track's time became 0:00)
		String[] parts = java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFKC).trim().split(":");
		try {
			int total = 0;
			for (int i = 0; i < parts.length; i++)
				total = total * 60 + Integer.parseInt(parts[i].trim());
			seconds = Math.max(0, total);
		} catch (NumberFormatException e) {
			seconds = 0;
		}
	}

	public void add(int more) {
		seconds = Math.max(0, seconds + more);
	}

	public void increment() {
		add(1);
	}

	public void decrement() {
		add(-1);
	}

	/** Steps by a minute. */
	public void incrementDay() {
		add(60);
	}

	public void decrementDay() {
		add(-60);
	}

	public int getTotal() {
		return seconds;
	}

	public int total() {
		return getTotal();
	}

	public int getTime() {
		return getTotal();
	}

	public int getRunningTime() {
		return getTotal();
	}

	@Override
	public String toString() {
		// digits a time is read back and sorted by in any language (Arabic ones: an edited time was not read, sorts went by text)
		return String.format(java.util.Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
