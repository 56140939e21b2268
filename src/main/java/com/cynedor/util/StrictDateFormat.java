package com.cynedor.util;

import java.text.SimpleDateFormat;

class StrictDateFormat extends SimpleDateFormat {
    public StrictDateFormat(String string) {
        super(string);
        // the fixed forms (1982-06-25, 6/25/1982) count years as everyone does, in a language of another calendar too (Thai
        // and Japanese imperial years were read: 2024-05-01 was refused, and Update Records of a date with a time failed)
        this.setCalendar(new java.util.GregorianCalendar());
        this.setLenient(false);
    }
}
