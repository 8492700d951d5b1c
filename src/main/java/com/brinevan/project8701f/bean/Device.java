/*
 * Copies a Bluetooth device's name and address once, at construction, and adds a selected flag the
 * list can toggle.
 */
package com.brinevan.project8701f.bean;

import android.bluetooth.BluetoothDevice;

/**
 * A chair found by the scan, as the device list shows it.
 */
public class Device {
    private final String deviceName;
    private final String deviceAddress;
    /**
     * Starts false; only setSelected changes it.
     */
    private boolean selected;

    public Device(BluetoothDevice device) {
        // The name is read once here, so later name changes on the device are not reflected.
        deviceName = device.getName();
        deviceAddress = device.getAddress();
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
