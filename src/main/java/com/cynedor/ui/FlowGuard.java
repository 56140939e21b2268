package com.cynedor.ui;

/**
 * A value the obfuscator left in the option pages' control flow: only tested against null, and
 * the normal flow (loops go on, each branch returns where it is done) runs where it is null.
 */
public class FlowGuard {

	/** @return null, the value of the normal flow. */
	public static String value() {
		return null;
	}
}
