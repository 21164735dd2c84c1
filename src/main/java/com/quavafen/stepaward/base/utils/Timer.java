package com.quavafen.stepaward.base.utils;

public class Timer {

    /** Whether duration millis have passed since the time since (millis). */
    public static boolean hasElapsed(long since, long duration) {
        // Negative when since is ahead of the clock, so the result is false for any positive
        // duration.
        return System.currentTimeMillis() - since >= duration;
    }
}
