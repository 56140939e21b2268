/*
 * Compares strings by their text before the first semicolon using String.compareTo, so "a;1" and
 * "a;2" compare equal and "b;x" sorts before "c".
 */
package com.cynedor.ui;

import java.util.Comparator;

// Orders strings by the part before the first semicolon.
class SemicolonTrimComparator implements Comparator {

    /**
     * Both arguments must be non-null Strings, or the cast or indexOf throws.
     */
    public int compare(Object o,Object t1) {
        String a=stripAfterSemicolon((String) o);
        String b=stripAfterSemicolon((String) t1);
        return a.compareTo(b);
    }
    private String stripAfterSemicolon(String input) {
        String returnValue=input;
        // With no semicolon the whole string is kept; a leading semicolon leaves an empty prefix,
        // which sorts first.
        int semiloc=input.indexOf(";");
        if (semiloc!=-1) {
            returnValue=input.substring(0,semiloc);
        }
        return returnValue;
    }

    SemicolonTrimComparator(OptionsPanel7 optionsPanel7) {
        owner=optionsPanel7;
    }
    final OptionsPanel7 owner;
}
