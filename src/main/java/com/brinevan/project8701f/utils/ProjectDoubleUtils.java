/*
 * Flags a click as a fast double click when it arrives under 500 ms after the previous call. Every
 * call updates the shared timestamp.
 */
package com.brinevan.project8701f.utils;

/**
 * 防止按钮双击
 */
public class ProjectDoubleUtils {
    private static long lastClickTime = 0;
    private final static long TIME = 500;//两次点击间隔不能少于500ms

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < TIME) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
