/*
 * Presenter contract: subscribe lifecycle and command sending, plus the BLE link-state and
 * data-parsing callbacks from BleDataService.
 */
package com.brinevan.project8701f.base;

import com.brinevan.project8701f.ble.BleDataService;

public interface BasePresenter extends BleDataService.LinkStateListener, BleDataService.DataParser {

    void onSubscribe();

    void onUnSubscribe();

    void sendCommand(String command);

}
