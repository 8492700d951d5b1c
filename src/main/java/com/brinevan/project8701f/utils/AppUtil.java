/*
 * Static helpers for an Android app: saving and applying a language choice, throttling clicks,
 * picking colours, showing toasts, removing duplicate devices by address, reading GPS and package
 * state, formatting times and checking e-mail text. getLanguageStyle, saveLanguageStyle and
 * toggleLanguage share one preference key and the same 0/1 style codes. isNormalClick keeps one
 * timestamp in a static field that every caller shares. getByteInPosition relies on
 * HexUtil.hexToByte to turn its hex text into bytes.
 */
package com.brinevan.project8701f.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.widget.TextView;
import android.widget.Toast;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.bean.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtil {
    /**
     * Milliseconds of the last isNormalClick call. It starts at 0, so on any real clock the first
     * call passes.
     */
    private static long lastClickTime;

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Passing null for the other three sides clears any left, right or bottom drawable on the
     * view.
     */
    public static void setTextDrawableTop(Resources resources, TextView textView, int res){
        Drawable drawable = resources.getDrawable(res);
        textView.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
    }

    /**
     * 获取当前语言
     * @param context
     * @return
     */
    public static int getLanguageStyle(Context context) {
        // Returns 0 when nothing was saved, the same code toggleLanguage treats as English.
        int style = 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences("LanguageStyle",Context.MODE_PRIVATE);
        if(sharedPreferences != null){
            style = sharedPreferences.getInt("style",0);
        }
        return style;
    }

    /**
     * 保存语言类型
     * @param style
     * @param context
     */
    public static void saveLanguageStyle(int style, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LanguageStyle",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("style",style);
        // apply() updates the in-memory preferences at once and writes to disk later, so a
        // following getLanguageStyle already sees the new style.
        editor.apply();
    }



    /**
     * 获取字节位置的比特位
     * @param hex
     * @param index
     * @param position
     * @return
     */
    public static String getByteInPosition( String hex, int index, int position) {
        // index is a byte index into the hex string, so it must be less than half its length. The
        // result is "0" or "1", with position 0 as the lowest bit. For example, "0A" with index=0
        // and position=1 gives 1010 >>> 1 = 101, & 1 = "1".
        byte b = HexUtil.hexToByte(hex)[index];
        // The byte is widened to int with its sign, but for positions 0 to 7 the shift and the
        // mask of 1 still leave only the chosen bit.
        return String.valueOf(b >>> position & 1);
    }

    /**
     * 判断是否是快速点击
     * @return
     */
    public static boolean isNormalClick() {
        long time = System.currentTimeMillis();
        // The stamp moves on every call, even a rejected one. Taps at 0, 600 and 1400 ms give
        // true, false, false, because 1400 is only 800 ms after 600.
        boolean isNormal = time - lastClickTime >= MIN_CLICK_DELAY_TIME;

        lastClickTime = time;
        return isNormal;
    }

    /**
     * 获取体格测量不同的颜色
     * @param context
     * @param type
     * @return
     */
    public static int getBodyColor(Context context, int type){
        Resources resources = context.getResources();
        int color;
        // Types 0 and 1 share green, 2 is yellow and 3 is red. Any other type returns -1 rather
        // than a colour resource.
        switch (type){
            case 0:
            case 1:
                color = resources.getColor(R.color.color_data_green);
                break;
            case 2:
                color = resources.getColor(R.color.color_data_yellow);
                break;
            case 3:
                color = resources.getColor(R.color.color_data_red);
                break;
            default:
                color = -1;
                break;
        }
        return color;
    }

    /**
     * 当前展示Activity名
     *
     * @param context context
     * @return activity name
     */
    public static String getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }

        // Only the first task is requested. An empty string comes back when the task list is null
        // or empty, just as for a missing ActivityManager.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            return tasks.get(0).topActivity.getClassName();
        }
        return "";
    }

    public static void showToast(Context context, int msg) {
        try {
            // Any exception, such as a bad resource id or a call from a thread without a Looper,
            // is swallowed, so no toast appears.
            Toast.makeText(context, context.getResources().getText(msg), Toast.LENGTH_SHORT).show();
        }catch (Exception e){}

    }
    public static void showToast(Context context, String msg) {
        try {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }catch (Exception e){}

    }

    /**
     * 去除列表中的重复数据
     * @param list
     * @return
     */
    public static List<Device> removeDuplicate(List<Device> list) {
        // Seeding with the first item means the loop meets it as its own duplicate and skips it.
        // Order of first appearance is kept: addresses A, B, A, C give A, B, C.
        List<Device> result = new ArrayList<>();
        if(list != null && list.size() > 0){
            result.add(list.get(0));
        }
        for(Device device:list){
            boolean exists = false;
            for(Device kept:result){
                if(device.getDeviceAddress().equals(kept.getDeviceAddress())){
                    exists = true;
                    break;
                }
            }
            if(!exists){
                result.add(device);
            }
        }
        return result;
    }


    public static void toggleLanguage(int style, Context context){
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Style 1 selects Simplified Chinese. 0 and every other value select English.
        switch (style){
            case 0:
                configuration.setLocale(Locale.ENGLISH);
                break;
            case 1:
                configuration.setLocale(Locale.SIMPLIFIED_CHINESE);
                break;
            default:
                configuration.setLocale(Locale.ENGLISH);
                break;
        }
        // This changes the shared Resources in place, so later lookups use the new locale, while
        // text already set on views stays until it is loaded again.
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
    }


    /**
     * 判断GPS是否打开
     * @param context
     * @return GPS状态
     */
    public static boolean checkGPSIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null){
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // 获取当前本地apk的版本
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {

        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            // Looks up this app's own package. On NameNotFoundException the trace is printed and
            // null is returned.
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }



    /**
     * 当前时间转字符串
     * @param
     * @param
     * @return
     */
    public static String parseTime(int seconds,int minutes) {
        StringBuilder builder = new StringBuilder();
        builder.setLength(0);
        // The minutes are written first, then the seconds. For example, seconds=5, minutes=30
        // gives "30:05". Values of 100 or more are not trimmed.
        if( minutes < 10) {
            builder.append("0");
        }
        builder.append(minutes);
        builder.append(":");
        if(seconds < 10) {
            builder.append("0");
        }
        builder.append(seconds);

        return builder.toString();
    }



    /**
     * 验证邮箱地址是否正确
     * @param s
     * @return
     */
    public static boolean emailFormat(String s) {
        String check = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(s);
        return matcher.matches();
    }

}
