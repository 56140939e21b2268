/*
 * Orders strings the way people read numbered names. Each string is cut into alternating runs of
 * digits and non-digits, and runs at the same position are compared in turn: digit runs by numeric
 * value, others as text. The first difference decides, so "file9" sorts before "file10". Any pair
 * where either object is not a String compares as equal.
 */
package com.cynedor.ui2;

import java.util.Comparator;

final class NaturalOrderComparator implements Comparator{
	private final boolean isDigit(char ch) {
		return ch >= '0' && ch <= '9';
	}
	/**
	 * Returns the longest run starting at p that is all ASCII digits or all non-digits, matching
	 * the kind of the character at p. p must be below lim, so the result is never empty and the
	 * caller can advance by its length.
	 */
	private final String nextChunk(final String s, final int lim, final int p) {
		final StringBuilder sb = new StringBuilder();
		char ch = s.charAt(p);
		sb.append(ch); 
	    int i = p + 1;                                                                                                        
		if (isDigit(ch)) {
			for (; i < lim; i++) {
				ch = s.charAt(i);
				if (!isDigit(ch)) 
					break;
				sb.append(ch); 
			}
		} else {                                                                                                                
			for (; i < lim; i++) {
				ch = s.charAt(i);                                                                                               
				if (isDigit(ch)) 
					break;                          
				sb.append(ch); 
			}
		} 
		return sb.toString();                                                                                                   
	}

	@Override
	public int compare(final Object oa, final Object ob) {
		if ((oa instanceof String) && (ob instanceof String)) {
			final String a = (String) oa;
			final String b = (String) ob;
			int ai = 0;
			int bi = 0;
			final int aw = a.length();
			final int bw = b.length();
			while ((ai < aw) && (bi < bw)) {
				final String ca = nextChunk(a, aw, ai);
				ai += ca.length();
				final String cb = nextChunk(b, bw, bi);
				bi += cb.length();
				// Handle numeric vs string cases
				int result;
				// Only runs that both start with a digit are compared as numbers; a digit run
				// against text falls to compareTo, which orders by character code.
				if (isDigit(ca.charAt(0)) && isDigit(cb.charAt(0))) {
					// both numeric compare as numbers
					// a longer run of digits is the larger number (its leading zeros aside: "01" is 1)
					final String na = ca.replaceFirst("^0+(?=.)", ""), nb = cb.replaceFirst("^0+(?=.)", "");
					// The lookahead keeps one digit, so "000" becomes "0"; then "12" against "9"
					// gives 2 - 1 = 1 before any digit is read.
					result = na.length() - nb.length();
					if (result == 0) {
						// both numbers are same length, so compare digit-by-digit
						for (int i = 0, wt = na.length(); i < wt;i++) {
							result = na.charAt(i) - nb.charAt(i);                                                       
							if (result != 0) {
								return result;                                                                      
							}
						}
					}                                                                                                       
				} else {                                                                                                        
					// Text runs compare case-sensitively by character code, so "B" sorts before
					// "a".
					result = ca.compareTo(cb);                                                                              
				}                                                                                                               

				if (result != 0) {                                                                                              
					return result;                                                                                              
				}                                                                                                               
			}                                                                                                                       
			// the one that ran out first, then the one written longer (the zeros a number was read without: "01" and "1A" were
			// one), then the text itself ("01 Disc 1" and "1 Disc 01")
			return ai == aw && bi == bw ? (aw == bw ? a.compareTo(b) : aw - bw) : (aw - ai) - (bw - bi);
		}
		return 0;                                                                                                               
	}                                                                                                                               
}
