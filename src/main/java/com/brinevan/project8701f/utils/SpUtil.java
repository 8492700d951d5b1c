/*
 * Wraps one private SharedPreferences file, named after the app package, for storing and reading
 * values by key. Simple values go through set and get, where the runtime type of the value or of
 * the default picks the typed accessor, while setObject and getObject store objects as Gson JSON
 * strings. Every method opens the file through ProjectApp.context, and all writes use apply.
 */
package com.brinevan.project8701f.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brinevan.project8701f.app.ProjectApp;
import com.google.gson.Gson;

import java.util.Map;

public class SpUtil {

    /**
     * Computed when the class is first loaded, so ProjectApp.context must already be set then;
     * otherwise getPackageName throws and class initialisation fails.
     */
    private static final String FILE_NAME = ProjectApp.context.getPackageName() + ".preference";

    public static final String USER_TOKEN = "user_token";
    public static final String USER_ID = "user_id";
    public static final String DEVICE_TYPE = "device_type";
    public static final String LATEST_VERSION = "latest_version";
    public static final String UPDATE_TIP_TIME = "update_tip_time";

    public static final String ENVIRONMENT = "environment";

    /**
     * 保存一个值
     *
     * @param key   键
     * @param value 值
     */
    public static void set(String key, Object value) {
        // The runtime type of value picks the typed putter; any other type, such as a Double, is
        // stored as its toString text and must be read back with a String default. A null value
        // matches no branch and throws at value.toString().
        SharedPreferences.Editor editor = ProjectApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so a get right after set already sees the new value.
        editor.apply();
    }

    /**
     * 保存一个对象
     *
     * @param key   键
     * @param value 对象
     */
    public static void setObject(String key, Object value) {
        // A null object is stored as an empty string, which getObject treats as absent and turns
        // back into null.
        String json = "";
        if (value != null) {
            Gson gson = new Gson();
            json = gson.toJson(value);
        }

        SharedPreferences.Editor editor = ProjectApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * 获取一个值
     *
     * @param key          键
     * @param defaultValue 值的默认值
     * @return 值
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sharedPreferences = ProjectApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's type chooses the getter, so it must match the type the key was saved with
        // or SharedPreferences throws ClassCastException; a null default or any other type returns
        // null without reading. Callers cast the returned Object themselves.
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        } else {
            return null;
        }
    }

    /**
     * 取出一个对象
     *
     * @param key   键
     * @param clazz 类
     * @param <E>   对象的类型
     * @return 对象
     */
    public static <E> E getObject(String key, Class<E> clazz) {
        String jsonString = ProjectApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null);
        // A missing key yields null from getString, and setObject(key, null) leaves an empty
        // string; both return null here instead of being parsed.
        if (!TextUtils.isEmpty(jsonString)) {
            Gson gson = new Gson();
            return gson.fromJson(jsonString, clazz);
        }
        return null;
    }

    /**
     * 根据Key删除一个值
     *
     * @param key 键
     */
    public static void remove(String key) {
        SharedPreferences.Editor editor = ProjectApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * 删除所有保存的值
     */
    public static void clear() {
        SharedPreferences.Editor editor = ProjectApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

    /**
     * 判断key是否存在
     *
     * @param key 键
     * @return boolean 是否存在
     */
    public static boolean contains(String key) {
        return ProjectApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).contains(key);
    }

    /**
     * 获得所有保存的值
     *
     * @return Map<String, ?>
     */
    public static Map<String, ?> getAll() {
        // The returned map holds every key in this file, including the JSON strings written by
        // setObject.
        return ProjectApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getAll();
    }
}
