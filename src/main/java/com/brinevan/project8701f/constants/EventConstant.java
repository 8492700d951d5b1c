/*
 * Names the event key used when BLE data is received.
 */
package com.brinevan.project8701f.constants;

public interface EventConstant {
    String RECEIVE_BLE_DATA = "RECEIVE_BLE_DATA";
}
