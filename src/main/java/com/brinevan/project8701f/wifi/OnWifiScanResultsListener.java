package com.brinevan.project8701f.wifi;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * Receives the networks a Wi-Fi scan found.
 */
public interface OnWifiScanResultsListener {
    void onScanResults(List<ScanResult> results);
}
