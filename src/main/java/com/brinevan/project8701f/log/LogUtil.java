/*
 * Wraps android.util.Log so every tag gets a shared prefix and nothing is logged unless init
 * enabled logging.
 */
package com.brinevan.project8701f.log;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    private static String tagPlus = "";
    private static boolean showLog;

    /**
     * A null or empty prefix keeps the previous one. Example: after init("App-", true), d("Ble",
     * "x") logs with tag "App-Ble". showLog starts false, so calls made before init print nothing.
     */
    public static void init(String prefix, boolean isShow){
        if (!TextUtils.isEmpty(prefix)){
            tagPlus = prefix;
        }
        showLog = isShow;
    }
    public static void v(String tag, String msg) {
        if (showLog) Log.v(tagPlus + tag, msg);
    }

    public static void d(String tag, String msg) {
        if (showLog) Log.d(tagPlus + tag, msg);
    }

    public static void i(String tag, String msg) {
        if (showLog) Log.i(tagPlus + tag, msg);
    }

    public static void e(String tag, String msg) {
        if (showLog) Log.e(tagPlus + tag, msg);
    }

    public static void w(String tag, String msg) {
        if (showLog) Log.w(tagPlus + tag, msg);
    }
}
