/*
 * Orders strings by the text before their first semicolon, so "abc;x" and "abc;y" compare equal,
 * while a string with no semicolon is compared whole.
 */
package com.cynedor.ui;

import java.util.Comparator;

class CommentIgnoringComparator
    implements Comparator
{

    CommentIgnoringComparator(ImportDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        // Both arguments are cast to String, so any other element type throws ClassCastException.
        String s1 = stripSuffix((String)o1);
        String s2 = stripSuffix((String)o2);
        return s1.compareTo(s2);
    }

    private String stripSuffix(String s)
    {
        int i = s.indexOf(";");
        if(i != -1)
            s = s.substring(0, i);
        return s;
    }

    final ImportDialog dialog;
}
