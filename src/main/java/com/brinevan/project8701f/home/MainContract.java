/*
 * Defines the view and presenter of the home screen: the presenter handles Bluetooth scanning and
 * connection, and the view shows wait dialogs, toasts, the devices found and the power state it is
 * given.
 */
package com.brinevan.project8701f.home;

import com.brinevan.project8701f.base.BasePresenter;
import com.brinevan.project8701f.base.BaseView;
import com.brinevan.project8701f.bean.Device;

import java.util.List;

public interface MainContract {
    interface View extends BaseView<MainContract.Presenter> {

        void showWaitDialog(int stringId);

        void clearAllDialog();

        void showDeviceList(List<Device> newDevices);

        void showToast(int stringId);

        void clearState();

        /**
         * powerOn is bit 0 of byte 4 of an AA08B1 frame, as the presenter parses it.
         */
        void switchState(boolean powerOn);

    }

    interface Presenter extends BasePresenter {
        /**
         * true starts a scan and false stops it.
         */
        void toScanDevice(boolean canScan);

        void linkDevice(String address);

        boolean isScanning();
    }

}
