/*
 * Network helpers: a check for an active, available connection, reading the current Wi-Fi name
 * with its quotes removed, and turning a Wi-Fi name and password into one to five hex command
 * strings. getWifiCommand measures the name with getWifiNameLength, converts name and password
 * through HexUtil, and chooses how many packages to cut from the combined length.
 */
package com.brinevan.project8701f.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

/**
 * 检测网络工具
 */

public class WifiUtil {

    /**
     * 检测网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give false, as does a network
        // that is only connecting or is reported unavailable.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.getState() == NetworkInfo.State.CONNECTED && info.isAvailable();
    }

    /**
     * 获取wifi名字
     */
    public static String getWifiName(Context context) {
        String ssid = "";
        // The application context is used to obtain WifiManager; if the service is unavailable the
        // empty name is returned.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return ssid;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ss = wifiInfo.getSSID();
        // This drops the first and last character, so a quoted SSID such as "Home" becomes Home.
        // The platform's unquoted unknown-SSID placeholder gives no name. An SSID shorter than two
        // characters throws.
        ssid = WifiManager.UNKNOWN_SSID.equals(ss) ? "" : ss.substring(1, ss.length() - 1);
        return ssid;
    }

    private static final String TAG = "WifiUtil";

    /**
     * Splits the Wi-Fi name and password into hex command packages.
     */
    public static String[] getWifiCommand(String wifiName, String wifiPassword) {
        // dataLength, the name length with CJK characters counted as three plus the password's
        // character count, picks the package count: up to 12 gives one, up to 27 two, up to 42
        // three, up to 57 four, and anything larger five with no upper limit. Zero, from an empty
        // name and no password, leaves commands null, which is returned as is. A null name throws
        // in getWifiNameLength.
        String packag1 = "";
        String packag2 = "";
        String packag3 = "";
        String packag4 = "";
        String packag5 = "";
        String[] commands = null;
        int wifiNameLength = getWifiNameLength(wifiName);
        int wifiPasswordLength = 0;
        String wifiPasswordHex = "";
        // An empty or null password counts as length 0 and adds nothing to hexData.
        if (!TextUtils.isEmpty(wifiPassword)) {
            wifiPasswordLength = wifiPassword.length();
            wifiPasswordHex = HexUtil.strHexStr(wifiPassword);
        }


        Log.i(TAG, "getWifiCommand --- wifiNameLength = " + wifiNameLength);
        Log.i(TAG, "getWifiCommand --- wifiPasswordLength = " + wifiPasswordLength);

        String wifiNameLengthHex = HexUtil.intToHex(wifiNameLength);
        String wifiPasswordLengthHex = HexUtil.intToHex(wifiPasswordLength);

        Log.i(TAG, "getWifiCommand --- wifiNameLengthHex = " + wifiNameLengthHex);
        Log.i(TAG, "getWifiCommand --- wifiPasswordLengthHex = " + wifiPasswordLengthHex);

        // Example: name Home and password 12345678 give 4 + 8 = 12, which takes the single-package
        // branch below.
        int dataLength = wifiNameLength + wifiPasswordLength;
        Log.i(TAG, "getWifiCommand --- dataLength = " + dataLength);

        String hexData = HexUtil.strHexStr(wifiName) + wifiPasswordHex;
        int hexDataLength = hexData.length();

        // hexData is cut at character offsets 24, 54, 84 and 114: the first package takes 24
        // characters after its header fields and each middle one takes 30, while the length
        // thresholds step by 15. Only the first package carries the name and password lengths; the
        // last takes the rest of hexData and starts with intToHex of the length units left after
        // the earlier packages plus one, then an f marker numbered by the package count.
        if (dataLength > 57) {
            packag1 = "1001" + wifiNameLengthHex + wifiPasswordLengthHex + "00" + hexData.substring(0, 6 * 4);
            packag2 = "1002" + hexData.substring(6 * 4, 13 * 4 + 2);
            packag3 = "1003" + hexData.substring(13 * 4 + 2, 20 * 4 + 4);
            packag4 = "1004" + hexData.substring(20 * 4 + 4, 28 * 4 + 2);
            // Example: dataLength 60 gives intToHex(60 - 12 - 45 + 1), that is intToHex(4), ahead
            // of f5.
            packag5 = HexUtil.intToHex(dataLength - 12 - 45 + 1) + "f5" + hexData.substring(28 * 4 + 2, hexDataLength);
            Log.i(TAG, "getWifiCommand --- package1 length = " + packag1.length());
            Log.i(TAG, "getWifiCommand --- package2 length = " + packag2.length());
            Log.i(TAG, "getWifiCommand --- package3 length = " + packag3.length());
            Log.i(TAG, "getWifiCommand --- package4 length = " + packag4.length());
            Log.i(TAG, "getWifiCommand --- package5 length = " + packag5.length());
            commands = new String[]{packag1, packag2, packag3, packag4, packag5};
        } else if (dataLength > 42) {
            packag1 = "1001" + wifiNameLengthHex + wifiPasswordLengthHex + "00" + hexData.substring(0, 6 * 4);
            packag2 = "1002" + hexData.substring(6 * 4, 13 * 4 + 2);
            packag3 = "1003" + hexData.substring(13 * 4 + 2, 20 * 4 + 4);
            packag4 = HexUtil.intToHex(dataLength - 12 - 30 + 1) + "f4" + hexData.substring(20 * 4 + 4, hexDataLength);
            Log.i(TAG, "getWifiCommand --- package1 length = " + packag1.length());
            Log.i(TAG, "getWifiCommand --- package2 length = " + packag2.length());
            Log.i(TAG, "getWifiCommand --- package3 length = " + packag3.length());
            Log.i(TAG, "getWifiCommand --- package4 length = " + packag4.length());
            commands = new String[]{packag1, packag2, packag3, packag4};
        } else if (dataLength > 27) {
            packag1 = "1001" + wifiNameLengthHex + wifiPasswordLengthHex + "00" + hexData.substring(0, 6 * 4);
            packag2 = "1002" + hexData.substring(6 * 4, 13 * 4 + 2);
            packag3 = HexUtil.intToHex(dataLength - 12 - 15 + 1) + "f3" + hexData.substring(13 * 4 + 2, hexDataLength);
            Log.i(TAG, "getWifiCommand --- package1 length = " + packag1.length());
            Log.i(TAG, "getWifiCommand --- package2 length = " + packag2.length());
            Log.i(TAG, "getWifiCommand --- package3 length = " + packag3.length());
            commands = new String[]{packag1, packag2, packag3};
        } else if (dataLength > 12) {
            packag1 = "1001" + wifiNameLengthHex + wifiPasswordLengthHex + "00" + hexData.substring(0, 6 * 4);
            // Example: dataLength 20 gives intToHex(9) and f2, followed by hexData from offset 24
            // to the end.
            packag2 = HexUtil.intToHex(dataLength - 12 + 1) + "f2" + hexData.substring(6 * 4, hexDataLength);
            Log.i(TAG, "getWifiCommand --- package1 length = " + packag1.length());
            Log.i(TAG, "getWifiCommand --- package2 length = " + packag2.length());
            commands = new String[]{packag1, packag2};
        } else if (dataLength > 0) {
            // A lone package has its own header: intToHex(dataLength + 4), f1, both lengths, 00,
            // then all of hexData; for Home and 12345678, dataLength 12 makes it start with
            // intToHex(16).
            packag1 = HexUtil.intToHex(dataLength + 4) + "f1" + wifiNameLengthHex + wifiPasswordLengthHex + "00" + hexData;
            Log.i(TAG, "getWifiCommand --- package1 length = " + packag1.length());
            commands = new String[]{packag1};
        }
        return commands;
    }

    /**
     * Sums a weighted count over the name's characters and logs the name and the result; a null
     * name throws at wifiName.length() in the second log call.
     */
    private static int getWifiNameLength(String wifiName) {
        int length = 0;

        Log.i(TAG, "getWifiNameLength --- wifiName = " + wifiName);
        Log.i(TAG, "getWifiNameLength --- wifiName.length() = " + wifiName.length());

        // CJK characters count as three bytes
        for (int i = 0; i < wifiName.length(); i++) {
            char temp = wifiName.charAt(i);
            // Only 0x4E00 to 0x9FA5, the CJK Unified Ideographs range, counts three; other
            // non-ASCII characters such as accented letters still count one, so Café gives 4.
            if (temp >= 0x4E00 && temp <= 0x9FA5) {
                length += 3;
            } else {
                length++;
            }
        }

        Log.i(TAG, "getWifiNameLength --- length = " + length);
        return length;
    }
}
