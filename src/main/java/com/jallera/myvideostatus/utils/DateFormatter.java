/*
 * Formats epoch milliseconds as a two-digit day, an English short month name and the year, in the
 * default time zone.
 */
package com.jallera.myvideostatus.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    public static String format(long millis) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(millis));
    }
}
