package com.brarolix.community.util;

/**
 * Server time stamps, which are in seconds.
 */
public class TimeStampUtil {

    public static String getDate(long seconds) {
        return DateUtil.formatShortDateTime(seconds * 1000);
    }
}
