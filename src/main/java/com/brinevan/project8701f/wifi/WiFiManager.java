/*
 * Wraps the system Wi-Fi service in one process-wide instance. Callers register the receiver, set
 * a listener and call startScan, and each scan-results broadcast then hands the current scan list
 * to the listener. onDestroy unregisters the receiver and drops the listener, so results stop
 * until registration is done again.
 */
package com.brinevan.project8701f.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

/**
 * Scans for Wi-Fi networks with Android's WifiManager and hands the results to the listener when
 * the scan-results broadcast arrives.
 */
public class WiFiManager {
    private static WiFiManager instance;
    private final WifiManager wifiManager;
    private OnWifiScanResultsListener listener;
    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives with no listener set is dropped, and its results are not
            // kept for a later listener.
            if (listener != null) {
                listener.onScanResults(wifiManager.getScanResults());
            }
        }
    };

    private WiFiManager(Context context) {
        // Uses the application context so the instance holds no activity; contexts passed to later
        // getInstance calls are ignored.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized WiFiManager getInstance(Context context) {
        if (instance == null) {
            instance = new WiFiManager(context);
        }
        return instance;
    }

    public void startScan() {
        wifiManager.startScan();
    }

    public void registerBroadcastReceivers(Context context) {
        context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    public void setOnWifiScanResultsListener(OnWifiScanResultsListener listener) {
        this.listener = listener;
    }

    public void onDestroy(Context context) {
        // unregisterReceiver throws IllegalArgumentException if the receiver was not registered
        // with this context, so call this only after registerBroadcastReceivers.
        context.unregisterReceiver(scanReceiver);
        listener = null;
    }
}
