package com.cynedor.track;

/**
 * The guard the obfuscator left in the music frame: a value only tested against null; the frame's
 * flow is the normal one when it is null.
 */
class RuntimeFlags {

	static String[] current() {
		return null;
	}
}
