package com.cynedor.util;

import java.awt.Toolkit;
import java.text.DecimalFormatSymbols;

/**
 * Various utility methods relating to text processing.
 */
public class StringUtils {
	/**
	 * Return true if a string contains only digits 0-9, false otherwise.
	 */
	public static boolean isDigits(String string) {
		// convert to bytes
		final byte[] bytes = string.getBytes();
		final Sequence[] sequences = Guard.getSequences();
		int index = 0;
		while (index < bytes.length) {
			if (bytes[index] < 48 || bytes[index] > 57) {
				return false;
			}
			++index;
			if (sequences == null) {
				break;
			}
		}
		return true;
	} 
	public static String removeGroupingSeparators(String string) {
		final Sequence[] sequences = Guard.getSequences();
		if (TextUtil.isBlank(string)) {
			return string;
		}
		
		final char groupingSeparator = new DecimalFormatSymbols().getGroupingSeparator();
		int index = -1;
		while ((index = string.indexOf(groupingSeparator)) != -1) {
			string = string.substring(0, index) + string.substring(index + 1);
			if (sequences == null) {
				break;
			}
		}
		return string;
	} 
	public static String stripLeadingNonNumeric(String string) {
		final Sequence[] sequences = Guard.getSequences();
		if (TextUtil.isBlank(string)) {
			return string;
		}
		
		final char decimalSeparator = new DecimalFormatSymbols().getDecimalSeparator();
		final char[] bytes = string.trim().toCharArray(); // a decimal sign of more than a byte (Arabic) is one
		int index = 0;
		while (index < bytes.length) {
			if (bytes[index] >= 48 && bytes[index] <= 57) {
				return new String(bytes, index, bytes.length - index);
			}
			if (bytes[index] == decimalSeparator) {
				return new String(bytes, index, bytes.length - index);
			}
			++index;
			if (sequences == null) {
				break;
			}
		}
		return "";
	} 

	/**
	 * Remove trailing spaces from a string.
	 * 
	 * @param string
	 *            the string to update
	 * 
	 * @return the updated string
	 */
	public static String trimTrailingSpaces(String string) {
		final Sequence[] sequences = Guard.getSequences();
		if (TextUtil.isBlank(string)) {
			return string;
		}
		while (string.endsWith(" ")) {
			string = string.substring(0, string.length() - 1);
			if (sequences == null) {
				break;
			}
		}

		return string;
	}
	public static String replaceAll(String string, String string2, String string3) {
		final Sequence[] sequences = Guard.getSequences();
		if (TextUtil.isBlank(string)) {
			return string;
		}
		
		int n = -1;
		int from = 0;
		String replaceAll = string;
		while ((n = replaceAll.indexOf(string2, from)) != -1) {
			replaceAll = replaceAll.substring(0, n) + string3 + replaceAll.substring(n + string2.length());
			// continue after the inserted text so it is not searched again
			from = n + String.valueOf(string3).length();
			if (sequences == null) {
				break;
			}
		}
		return replaceAll;
	} 
	/**
	 * Count the number of occurrences of a substring in a string.
	 * 
	 * @param string
	 *            the string to look in
	 * @param string2
	 *            the substring to look for
	 * 
	 * @return the occurrence count
	 */
	public static int countOccurrences(String string, String string2) {
		final Sequence[] sequences = Guard.getSequences();
		if (string == null) {
			return 0;
		}
		if (string2 == null) {
			return 0;
		}
		int n = 0;
		int from = 0;
		int index;
		while ((index = string.indexOf(string2, from)) != -1) {
			++n;
			from = index + string2.length();
			if (sequences == null) {
				break;
			}
		}
		return n;
	} 
	/**
	 * Index of a substring, case insensitive.
	 * 
	 * @param string
	 *            the string to search in
	 * @param string2
	 *            the substring to search for
	 * 
	 * @return the index, or -1 if not found
	 */
	public static int indexOfIgnoreCase(String string, String string2) {
		if (TextUtil.isBlank(string)) {
			return -1;
		}
		String str = string.toLowerCase();
		String string3 = string2.toLowerCase();
		return str.indexOf(string3);
	}

	/**
	 * Return true if string begins with prefix, case insensitive, false
	 * otherwise.
	 * 
	 * @param string
	 *            the string to search in
	 * @param string2
	 *            the substring to search for
	 * 
	 * @return true if begins with, false otherwise
	 */
	public static boolean startsWithIgnoreCase(String string, String string2) {
		if (TextUtil.isBlank(string)) {
			return false;
		}
		if (string.length() < string2.length()) {
			return false;
		}
		String substring = string.substring(0, string2.length());
		return substring.equalsIgnoreCase(string2);
	}

	/**
	 * Return true if string ends with suffix, case insensitive, false
	 * otherwise.
	 * 
	 * @param string
	 *            the string to search in
	 * @param string2
	 *            the substring to search for
	 * 
	 * @return true if ends with, false otherwise
	 */
	public static boolean endsWithIgnoreCase(String string, String string2) {
		if (TextUtil.isBlank(string)) {
			return false;
		}
		if (string.length() < string2.length()) {
			return false;
		}
		String substring = string.substring(string.length() - string2.length());
		return substring.equalsIgnoreCase(string2);
	}

	/**
	 * Convert a string of hexadecimal digits to a byte array.
	 * 
	 * @param string
	 *            the string to convert
	 */
	public static byte[] hexToBytes(String string) {
		final Sequence[] sequences = Guard.getSequences();
		if (TextUtil.isBlank(string)) {
			return null;
		}
		final int length = string.length();
		final byte[] array = new byte[length / 2];
		int n = 0;
		while (n < length) {
			array[n / 2] = (byte) ((Character.digit(string.charAt(n), 16) << 4) + Character.digit(string.charAt(n + 1), 16));
			n += 2;
			if (sequences == null) {
				break;
			}
		}
		return array;
	}

	/**
	 * Convert a byte array to a string of hexadecimal digits.
	 * 
	 * @param array
	 *            an array of byte
	 */
	public static String bytesToHex(byte[] array) {
		final Sequence[] sequences = Guard.getSequences();
		if (array == null) {
			return null;
		}
		final int length = array.length;
		final byte[] array2 = new byte[length * 2];
		int j = 0;
		int n = 0;
		while (j < length) {
			final byte b = (byte)((byte)(array[j] >> 4) & 0xF);
			final byte b2 = (byte)(array[j] & 0xF);
			array2[n] = (byte)Character.forDigit(b, 16);
			array2[n + 1] = (byte)Character.forDigit(b2, 16);
			++j;
			n += 2;
			if (sequences == null) {
				break;
			}
		}
		return new String(array2);
	}

	/**
	 * Copy a string of text to the system clipboard.
	 * 
	 * @param text
	 *            the text to copy
	 */
	public static void copyToClipboard(String text, String charset) {
		final ClipboardContent transferable = new ClipboardContent(text, charset);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(transferable, null);
	}
}
