package com.app.commom_ky.utils;

/**
 * 防止重复点击: a click within MIN_CLICK_DELAY_TIME of the last one counts as a double click.
 */
public class NoDoubleClickUtils {
    private static final long MIN_CLICK_DELAY_TIME = 800;
    private static long lastClickTime;

    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean doubleClick = now - lastClickTime < MIN_CLICK_DELAY_TIME;
        lastClickTime = now;
        return doubleClick;
    }
}
