/*
 * Debounces clicks per view id: each isFastClick call stores the current time for that id and
 * reports whether the previous stored call for the same id came less than two seconds earlier,
 * while clear forgets every stored time.
 */
package com.alverix.beling.module.chat.utils;

import java.util.HashMap;

public class ClickUtils {

    /** 最小点击间隔 */
    private static final int MIN_CLICK_DELAY_TIME = 2000;

    private static HashMap<Integer, Long> sLastClickTimeMap = new HashMap<Integer, Long>();

    /**
     * 判断是否是连续快速点击
     *
     * @param viewId 点击的按钮资源Id，用于判断是否是同一个按钮
     * */
    public static boolean isFastClick(int viewId) {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = (currentTime - getLastClickTime(viewId)) < MIN_CLICK_DELAY_TIME;
        // The time is stored even when the click counts as fast, so steady rapid tapping keeps
        // each new tap inside the two-second window.
        sLastClickTimeMap.put(viewId, currentTime);
        return isFastClick;
    }

    /**
     * 清除所有点击时间记录
     * */
    public static void clear() {
        sLastClickTimeMap.clear();
    }

    private static Long getLastClickTime(int viewId) {
        Long lastClickTime = sLastClickTimeMap.get(viewId);
        if (lastClickTime == null) {
            lastClickTime = 0L;
        }
        return lastClickTime;
    }
}
