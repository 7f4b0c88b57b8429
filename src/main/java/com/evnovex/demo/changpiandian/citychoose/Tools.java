/*
 * Shared click throttling, plus key names for province and city values.
 */
package com.evnovex.demo.changpiandian.citychoose;

/**
 * 防止双击点击两次
 */

public class Tools {

    public static long lastClickTime;

    /**
     * 防止点击两次
     */
    public synchronized static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // For example, if a click is accepted at 0 ms, a call at 500 ms returns true without
        // moving the mark, and one at 1000 ms returns false.
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    public static final String KEY_PROVINCE = "PROVINCE";
    public static final String KEY_CITY = "CITY";

}
