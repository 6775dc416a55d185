/*
 * Debounces taps with one static timestamp that every caller shares, guarded by the class lock.
 */
package com.melrerel.mall.utils;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class ClickUtils {

    /** 两次点击的最小间隔(毫秒) */
    private static final long MIN_INTERVAL = 500;

    /** 上次点击时间, -1 表示还没有点击过 */
    private static long lastClickTime = -1;

    /** 距上次点击不足 500 毫秒时为 true */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime >= 0 && now - lastClickTime < MIN_INTERVAL;
        // Updated even on a fast tap, so tapping steadily every 400 ms stays blocked.
        lastClickTime = now;
        return fast;
    }
}
