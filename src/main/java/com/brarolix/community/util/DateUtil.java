/*
 * Formats epoch milliseconds as a time of day, a short month-day-time, or a full timestamp of the
 * current moment, using the default locale and time zone. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.brarolix.community.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static String formatShortDateTime(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static String getCurrentDateTime() {
        long millis = System.currentTimeMillis();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
