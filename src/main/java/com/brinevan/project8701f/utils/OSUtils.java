/*
 * Detects MIUI by reading a system property through reflection, because
 * android.os.SystemProperties is hidden from apps.
 */
package com.brinevan.project8701f.utils;

import android.text.TextUtils;

public class OSUtils {

    /**
     * MIUI sets the system property ro.miui.ui.version.name; other systems leave it empty.
     */
    public static boolean isMiui() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            // The two-argument get returns its default, the empty string here, when the property
            // is unset.
            String version = (String) properties.getMethod("get", String.class, String.class)
                    .invoke(null, "ro.miui.ui.version.name", "");
            return !TextUtils.isEmpty(version);
        } catch (ReflectiveOperationException e) {
            // A failed lookup counts as not MIUI.
            return false;
        }
    }
}
