/*
 * Orders strings by their text before the first semicolon, so "a;9" sorts before "b;1", and "x;1"
 * and "x;2" compare as equal.
 */
package com.cynedor.control;

import java.util.Comparator;

/**
 * Compares strings by their part before the first semicolon.
 */
class PathComparator implements Comparator {

    final ItemListPage owner;
    
    PathComparator(ItemListPage page) {
        owner = page;
    }
    
    @Override
    public int compare(Object o1, Object o2) {
        // Non-String arguments throw ClassCastException here, and null ones throw
        // NullPointerException in the helper.
        String s1 = stripAfterSemicolon((String) o1);
        String s2 = stripAfterSemicolon((String) o2);
        return s1.compareTo(s2);
    }

    private String stripAfterSemicolon(String s) {
        int index = s.indexOf(";");
        // A string without a semicolon is compared whole.
        if (index != -1) {
            s = s.substring(0, index);
        }
        return s;
    }

}
