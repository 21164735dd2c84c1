package com.quavafen.stepaward.base.utils;

import java.util.Calendar;

public class AppInfoUtils {

    /**
     * Whether the time of day now lies in the window from-to, both "HH:mm"; a window whose end is
     * before its start runs past midnight. An empty or unreadable bound matches nothing.
     */
    public static boolean matches(String from, String to) {
        int start = minuteOfDay(from);
        int end = minuteOfDay(to);
        if (start < 0 || end < 0) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Both ends are inclusive. Example: 22:00 to 06:00 gives start 1320 and end 360, so 23:30
        // (1410) and 05:00 (300) match but 12:00 (720) does not.
        return start <= end ? minute >= start && minute <= end : minute >= start || minute <= end;
    }

    private static int minuteOfDay(String time) {
        // Only the whole string is trimmed. "7:5" reads as 07:05, but "07: 05" fails to parse and
        // gives -1.
        String[] parts = time == null ? new String[0] : time.trim().split(":");
        if (parts.length != 2) {
            return -1;
        }
        try {
            int hour = Integer.parseInt(parts[0]);
            int minute = Integer.parseInt(parts[1]);
            return hour >= 0 && hour < 24 && minute >= 0 && minute < 60 ? hour * 60 + minute : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
