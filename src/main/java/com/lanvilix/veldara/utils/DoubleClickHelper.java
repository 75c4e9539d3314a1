/*
 * Keeps one static timestamp shared by every caller, so presses from different screens count as
 * one sequence.
 */
package com.lanvilix.veldara.utils;

/**
 * Two presses within a time (e.g. back twice to exit).
 */
public class DoubleClickHelper {

    private static long lastTime;

    /** true when the previous press was less than time ms ago; otherwise this press is remembered. */
    public static synchronized boolean isOnDoubleClick(long time) {
        long now = System.currentTimeMillis();
        // lastTime is reset after a match, so a third quick press starts a new pair rather than
        // counting again.
        if (lastTime != 0 && now - lastTime < time) {
            lastTime = 0;
            return true;
        }
        lastTime = now;
        return false;
    }
}
