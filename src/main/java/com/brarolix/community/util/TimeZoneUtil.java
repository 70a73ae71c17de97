/*
 * Time-zone helpers. isGmt8 compares the device default zone's rules with GMT+08. convertTimeZone
 * shifts an instant by the offset difference: with an origin of +8h and a target of 0h, the result
 * is 28,800,000 ms earlier. A null date returns null.
 */
package com.brarolix.community.util;

import java.util.Date;
import java.util.TimeZone;

public class TimeZoneUtil {

    public static boolean isGmt8() {
        if (TimeZone.getDefault().hasSameRules(TimeZone.getTimeZone("GMT+08"))) {
            return true;
        } else {
            return false;
        }
    }

    public static Date convertTimeZone(Date date, TimeZone originTimeZone, TimeZone targetTimeZone) {
        Date ret = null;
        if (date != null) {
            // 时区差
            int timeZoneOffset = originTimeZone.getOffset(date.getTime()) - targetTimeZone.getOffset(date.getTime());
            ret = new Date(date.getTime() - timeZoneOffset);
        }
        return ret;
    }

}
