package com.cynedor.util;

import java.text.SimpleDateFormat;

class StrictDateFormat extends SimpleDateFormat {
    public StrictDateFormat(String string) {
        super(string);
        this.setLenient(false);
    }
}
