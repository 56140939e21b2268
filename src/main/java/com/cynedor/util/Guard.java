package com.cynedor.util;

/**
 * The arrays the obfuscated loops test against null: a loop runs on while its array is there.
 */
public class Guard {

	private static final Sequence[] SEQUENCES = new Sequence[0];
	private static final Settings[] GUARDS = new Settings[0];

	public static Sequence[] getSequences() {
		return SEQUENCES;
	}

	public static Settings[] getGuards() {
		return GUARDS;
	}

	/** Runs when its MaintenanceTask runs; there is nothing to keep up. */
	void execute() {
	}
}
