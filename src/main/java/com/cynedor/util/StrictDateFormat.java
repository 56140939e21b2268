package com.cynedor.util;

import java.text.SimpleDateFormat;

class StrictDateFormat extends SimpleDateFormat {
    public StrictDateFormat(String string) {
        super(string);
        // the forms that start with the year (1982-06-25, 1982/06/25: the files' and the database's) count it as everyone
        // does, in a language of another calendar too (Thai and Japanese imperial years were read: 2024-05-01 was refused,
        // and Update Records of a date with a time failed); the others are typed with the language's years (21.05.2567)
        if (string.startsWith("yyyy") && string.length() > 4)
            this.setCalendar(new java.util.GregorianCalendar());
        this.setLenient(false);
    }
}
