/*
 * Debounces clicks with process-wide static state; both overloads share lastClickTime, so a click
 * accepted by one also shortens the window the other sees.
 */
package com.talrarex.systemsetting.common.utils;

import android.os.SystemClock;

/**
 * Drops clicks that follow the last accepted click too closely. A dropped click does not
 * restart the interval.
 */
public class ClickUtil {
    /**
     * 0 means no click has been accepted yet, so the first click always passes; times come from
     * elapsedRealtime, which changes to the wall clock do not move.
     */
    private static long lastClickTime;
    private static int lastViewId;

    /**
     * True when any click was accepted less than ms ago.
     */
    public static boolean isFastDoubleClick(int ms) {
        long time = SystemClock.elapsedRealtime();
        // With ms 500: a click at 1000 is accepted; one at 1300 returns true and leaves the stored
        // time at 1000; one at 1600 passes.
        if (lastClickTime != 0 && time - lastClickTime < ms) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * True only when the same view was clicked less than ms ago; another view always passes.
     */
    public static boolean isFastDoubleClick(int viewId, int ms) {
        long time = SystemClock.elapsedRealtime();
        if (viewId == lastViewId && lastClickTime != 0 && time - lastClickTime < ms) {
            return true;
        }
        // Only an accepted click records its view, so a click on another view always passes and
        // then becomes the view that later clicks are compared against.
        lastViewId = viewId;
        lastClickTime = time;
        return false;
    }
}
