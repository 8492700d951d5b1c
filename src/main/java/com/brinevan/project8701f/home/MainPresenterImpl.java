/*
 * Connects the home screen view to the BleManager singleton. toScanDevice relays scan results to
 * the view through a listener, and linkDevice registers this presenter for link-state changes and
 * then starts or restarts the connection. A CONNECTED state makes onSubscribe register the
 * presenter as the data service's state listener and data parser. Incoming frames then reach
 * receiveData, which turns frames starting with RECEIVE_HEAD_1 into a power state for the view,
 * and onUnSubscribe undoes the registration.
 */
package com.brinevan.project8701f.home;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.bean.Device;
import com.brinevan.project8701f.ble.BleCommands;
import com.brinevan.project8701f.ble.BleDataService;
import com.brinevan.project8701f.ble.BleManager;
import com.brinevan.project8701f.utils.HexUtil;

import java.util.List;

public class MainPresenterImpl implements MainContract.Presenter {
    private MainContract.View mainView;
    private BleManager.ScanResultListener scanResultListener;
    private boolean isSubscribe;
    /**
     * Created in the constructor with no Looper argument, so it posts to the constructing thread's
     * Looper. The presenter must therefore be built on a thread that has one, such as the main
     * thread.
     */
    private Handler postMessageHandler;

    MainPresenterImpl(MainContract.View view) {
        mainView = view;
        postMessageHandler = new Handler();
        scanResultListener = new BleManager.ScanResultListener() {
            @Override
            public void onScanReady(int messageId) {
                mainView.showWaitDialog(messageId);
            }

            @Override
            public void onNewDeviceFind(List<Device> newDevices) {
                mainView.showDeviceList(newDevices);
            }

            @Override
            public void onPrompt(int resId) {
                // A retry-search prompt first closes any open dialog; every prompt, this one
                // included, is then shown as a toast.
                if (resId == R.string.retry_search) {
                    mainView.clearAllDialog();
                }
                mainView.showToast(resId);
            }

            @Override
            public void accidentStop() {
                mainView.clearAllDialog();
            }
        };
    }

    @Override
    public void toScanDevice(boolean canScan) {
        BleManager bleManager = BleManager.instance();
        if (canScan) {
            bleManager.setScanResultListener(scanResultListener);
            bleManager.startScanDevice();
        } else {
            bleManager.stopScanDevice();
        }
    }

    @Override
    public void linkDevice(String targetAddress) {
        BleManager manager = BleManager.instance();
        Log.i("devtag", "linkDevice --- address = " + targetAddress);
        // Registered before any connect call, so the state changes of this link reach
        // onLinkStateChange.
        manager.setLinkSateListener(this);
        manager.stopScanDevice();
        manager.setTargetAddress(targetAddress);
        mainView.showWaitDialog(R.string.device_link);
        BleDataService bleDataService = manager.getBleDataService();
        // There are three cases. If Bluetooth is on and there is no service yet, the service is
        // bound with the application context, which requires the view to be a Context. If a
        // service already exists, it reconnects to the new address whatever the adapter state. If
        // Bluetooth is off and there is no service, no connection is started here.
        if (manager.getBluetoothState() == BluetoothAdapter.STATE_ON && bleDataService == null) {
            manager.linkService(((Context) mainView).getApplicationContext());
        } else if(bleDataService != null) {
            manager.reLinkService(targetAddress);
        }
    }

    @Override
    public boolean isScanning() {
        BleManager manager = BleManager.instance();
        return manager.isScanning();
    }

    @Override
    public void onLinkStateChange(int state) { //监听连接状态的变化
        Log.e("devtag", "------onLinkStateChange-----" + state);
        // Link-state callbacks are re-posted to postMessageHandler so that the view methods run on
        // its thread.
        postMessageHandler.post(() -> {
            // Only DISCONNECTED, CONNECT_FAIL and CONNECTED act; any other state is ignored.
            switch (state) {
                case BleManager.DISCONNECTED:
                    mainView.clearState();
                    mainView.clearAllDialog();
                    break;
                case BleManager.CONNECT_FAIL:
                    mainView.showToast(R.string.device_link_fail);
                    mainView.clearAllDialog();
                    break;
                case BleManager.CONNECTED:
                    // isSubscribe keeps repeated CONNECTED events from registering twice. If the
                    // service is still null, it stays false, so the next CONNECTED tries again.
                    if (!isSubscribe) onSubscribe();//订阅了相关数据的服务，才能获取到数据
                    mainView.clearAllDialog();
                    break;
            }
        });
    }

    @Override
    public void onSubscribe() {
        BleManager manager = BleManager.instance();
        BleDataService bleDataService = manager.getBleDataService();
        if (bleDataService == null) return;
        bleDataService.setStateListener(this);
        bleDataService.setDataParser(this);
        isSubscribe = true;
    }

    @Override
    public void onUnSubscribe() {
        BleManager manager = BleManager.instance();
        BleDataService bleDataService = manager.getBleDataService();
        if (bleDataService == null) return;
        // Each listener is cleared only if it is a MainPresenterImpl, so a parser or listener set
        // by another class is kept.
        if(bleDataService.getDataParser() instanceof MainPresenterImpl)
            bleDataService.setDataParser(null);
        if(bleDataService.getStateListener() instanceof MainPresenterImpl)
            bleDataService.setStateListener(null);
        isSubscribe = false;
    }

    @Override
    public void sendCommand(String single) {
        BleManager manager = BleManager.instance();
        manager.getBleDataService().writeValue(HexUtil.toSingleCommand(single));
    }

    @Override
    public void receiveData(String dataStr) {
        // Byte 4 is hex characters 8–9. Example: "AA08B10001" gives data[4] = 0x01, so powerOn
        // is true; "AA08B10002" gives false.
        if (dataStr.startsWith(BleCommands.RECEIVE_HEAD_1)){
            byte[] data = HexUtil.hexToByte(dataStr);
            // Only bit 0 is tested, so other bits in byte 4 do not matter; for example, 0x03 still
            // gives true.
            boolean powerOn = (data[4]&0x01) == 1;
            mainView.switchState(powerOn);
        }
    }
}
