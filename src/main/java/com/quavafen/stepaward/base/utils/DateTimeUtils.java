/*
 * Asks TimeUtils whether a millisecond timestamp falls on today's date.
 */
package com.quavafen.stepaward.base.utils;

import com.blankj.utilcode.util.TimeUtils;

public class DateTimeUtils {

    public static boolean isToday(long millis) {
        return TimeUtils.isToday(millis);
    }
}
