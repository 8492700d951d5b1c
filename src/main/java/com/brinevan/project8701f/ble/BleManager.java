/*
 * Keeps one process-wide BLE helper that scans for named devices and hands a chosen address to a
 * bound BleDataService to connect. startScanDevice turns Bluetooth on if needed, then scanBle
 * wraps the legacy LE scan in an Rx stream that drops repeated names, collects results in
 * deviceList on the main thread and ends itself after 15 seconds. linkService starts and binds the
 * service, and the connection callback then connects to whatever setTargetAddress stored, so the
 * address must be set before binding. BluetoothStateListener passes adapter on and off broadcasts
 * back to the singleton, which stops scanning on off and resumes a pending auto scan on on.
 */
package com.brinevan.project8701f.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.bean.Device;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BleManager {

    /**
     * Values stored through setBleState; NONE is only the starting value, and CONNECT_FAIL also
     * clears the link listener.
     */
    public static final int CONNECT_FAIL = 0;
    public static final int CONNECTED = 2;
    public static final int LINKING = 1;
    public static final int DISCONNECTED = -1;
    public static final int NONE = -2;

    private static int bluetoothState;
    private int bleState = NONE;
    /**
     * Set only by the delayed call in startScanDevice; it lets scanBle schedule one more attempt 2
     * seconds later if the adapter is still not ready, and is cleared there so the retries stop
     * after one.
     */
    private boolean isOneAgain = false;
    /**
     * Devices found in the current scan; it is cleared on each new subscription and the same list
     * is handed to the listener on every find.
     */
    private List<Device> deviceList = new ArrayList<>();
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    private Disposable disposable;
    /**
     * Built with the Looper of the thread that first calls instance(); it holds the enable delay,
     * the retry and the 15-second scan timeout, which removeCallbacksAndMessages(null) drops all
     * together.
     */
    private Handler controlHandler = new Handler();
    /**
     * Callback of the running legacy scan, kept so stopScanDevice and onComplete pass the same
     * instance to stopLeScan.
     */
    BluetoothAdapter.LeScanCallback callback;
    private ScanResultListener scanResultListener;
    private BleDataService.LinkStateListener linkSateListener;

    private ScanCallback mScanCallback;
    private ScanSettings.Builder builder;
    private BluetoothLeScanner mBLEScanner;
    private boolean isScanning;

    /**
     * True when a scan was asked for while Bluetooth was off; setBluetoothState then starts the
     * scan once the adapter reports on.
     */
    private boolean autoScan;
    /**
     * Read by onServiceConnected, so the service connects to it as soon as it binds.
     */
    private String targetAddress;


    private BleDataService bleDataService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bleDataService = ((BleDataService.ServiceBinder) service).getBleDataService();
            bleDataService.connectTarget(targetAddress);
            if (linkSateListener != null) {
                bleDataService.setStateListener(linkSateListener);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the reference gone, reLinkService and setLinkSateListener skip the service
            // until the next bind.
            bleDataService = null;
        }
    };

    private static volatile BleManager bleManager;

    private BleManager() {
    }

    /**
     * Double-checked locking on the volatile field, so only one instance is built even if several
     * threads make the first call.
     */
    public static BleManager instance() {
        if (bleManager == null) {
            synchronized (BleManager.class) {
                if (bleManager == null) {
                    bleManager = new BleManager();
                }
            }
        }
        return bleManager;
    }

    /**
     * Stores the listener for the next bind and, if a service is bound, passes it on now; a null
     * listener is stored but not sent, so a bound service keeps its old one.
     */
    public void setLinkSateListener(BleDataService.LinkStateListener listener) {
        this.linkSateListener = listener;
        if (listener == null) {
            return;
        }
        if (bleDataService != null) {
            bleDataService.setStateListener(listener);
        }

    }

    public BleDataService getBleDataService() {
        return bleDataService;
    }

    /**
     * The service is started before it is bound, so it keeps running after stopService unbinds it;
     * BIND_AUTO_CREATE creates it if needed, and onServiceConnected then connects to
     * targetAddress.
     */
    public void linkService(Context context) {
        Intent intent = new Intent(context, BleDataService.class);
        context.startService(intent);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Sends a new address straight to the bound service without updating targetAddress; it does
     * nothing while no service is bound.
     */
    public void reLinkService(String targetAddress) {
        if (bleDataService != null) {
            bleDataService.connectTarget(targetAddress);
        }
    }

    /**
     * Disconnects, marks the state DISCONNECTED, then unbinds; if unbindService throws, for
     * example when nothing is bound, the exception is dropped and bleDataService keeps its value.
     */
    public void stopService(Context context) {
        try {
            if (bleDataService != null) {
                bleDataService.disconnect();
            }
            setBleState(DISCONNECTED);
            context.unbindService(serviceConnection);
            bleDataService = null;
        } catch (Exception ignored) {
        }
    }

    public boolean isScanning() {
        return isScanning;
    }

    public int getBleState() {
        // An adapter that is off always reads as DISCONNECTED, whatever bleState holds.
        if (bluetoothAdapter.isEnabled()) {
            return bleState;
        } else {
            return DISCONNECTED;
        }
    }

    public void setBleState(int bleState) {
        // A failed link drops the link listener, so a new one must be set before the next attempt.
        if (bleState == CONNECT_FAIL) {
            linkSateListener = null;
        }
        this.bleState = bleState;
    }

    public int getBluetoothState() {
        // Reads the default adapter on each call, so only STATE_ON or STATE_OFF can come back,
        // never the turning states.
        int state = BluetoothAdapter.getDefaultAdapter().isEnabled() ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF;
        bluetoothState = state;
        return state;
    }

    /**
     * Called from the broadcast receiver. On STATE_OFF a running scan ends: its flags are cleared,
     * the stream is disposed and all pending handler work is dropped, then the listener hears
     * accidentStop. Any other state starts a scan that was waiting on autoScan.
     */
    private void setBluetoothState(int bluetoothState) {
        BleManager.bluetoothState = bluetoothState;
        if (bluetoothState == BluetoothAdapter.STATE_OFF) {
            if (isScanning) {
                isScanning = false;
                autoScan = false;
                disposable.dispose();
                controlHandler.removeCallbacksAndMessages(null);
            }
            if (scanResultListener != null) {
                scanResultListener.accidentStop();
            }
        } else {
            if (autoScan) {
               startScanDevice();
            }
        }
    }

    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
    }

    public void startScanDevice() {
        // Three cases: with the adapter on and idle the scan starts now; with it off, enabling is
        // requested and scanBle is tried after 2 seconds; while a scan is running only a prompt is
        // shown.
        if (bluetoothAdapter.isEnabled() && !isScanning) {
            scanBle();
        } else if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
            autoScan = true;
            scanResultListener.onScanReady(R.string.bluetooth_opening);
            // Whichever comes first, this delayed call or the on broadcast through autoScan,
            // starts the scan; the later one finds isScanning set and falls into scanBle's retry
            // branch, which tries once more and stops.
            controlHandler.postDelayed(() -> {
                isOneAgain = true;
                scanBle();
            }, 2000);
        } else if (isScanning) {
            if (scanResultListener != null) {
                scanResultListener.onPrompt(R.string.not_refresh);
            }
        }

    }

    @SuppressLint("CheckResult")
    private void scanBle() {
        if (bluetoothAdapter.isEnabled() && !isScanning) {
            // The flag is set before subscribing, so a second caller sees a scan in progress and
            // does not start another.
            isScanning = true;
            // Each subscription registers a new callback with startLeScan, and disposing runs the
            // cancellable, which stops that same callback. distinct keys on the device name, so
            // two devices with the same name appear once, and observeOn delivers to the main
            // thread, where deviceList and the listener are used.
            Observable.<Device>create(emitter -> {
                callback = createCallBack(emitter);
                bluetoothAdapter.startLeScan(callback);
                emitter.setCancellable(() -> bluetoothAdapter.stopLeScan(callback));
            })
                    .distinct(device -> device.getDeviceName())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Device>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Keeps the disposable for the timeout and stop paths and empties the
                            // previous scan's list before the first result.
                            disposable = d;
                            deviceList.clear();
                            if (scanResultListener != null)
                                scanResultListener.onScanReady(R.string.bluetooth_scanning);
                        }

                        @Override
                        public void onNext(Device bleDevice) {
                            // A device found while no listener is set is neither stored nor
                            // reported, and because distinct has already seen its name it will not
                            // come again in this scan.
                            if (scanResultListener != null) {
                                deviceList.add(bleDevice);
                                scanResultListener.onNewDeviceFind(deviceList);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("onError", "e=" + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            if (callback != null) {
                                bluetoothAdapter.stopLeScan(callback);
                            }
                        }
                    });
            if (controlHandler != null) {
                // After 15 seconds the scan ends by itself: disposing stops the LE scan, the flags
                // reset, and an empty result asks the user to retry; stopScanDevice removes this
                // callback when it ends a scan early.
                controlHandler.postDelayed(() -> {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    isScanning = false;
                    autoScan = false;
                    if (deviceList.size() == 0) {
                        if (scanResultListener != null) {
                            scanResultListener.onPrompt(R.string.retry_search);
                        }

                    }
                }, 15000);
            }
        } else {
            // Reached when the adapter is off or a scan is running; if startScanDevice allowed a
            // retry it tries once more after 2 seconds, and clearing isOneAgain first stops it
            // from looping.
            controlHandler.postDelayed(() -> {
                if (isOneAgain) {
                    isOneAgain = false;
                    scanBle();
                }
            }, 2000);
        }

    }

    /**
     * Skips devices that report no name; the rest are wrapped in Device and pushed into the scan
     * stream.
     */
    private BluetoothAdapter.LeScanCallback createCallBack(final ObservableEmitter<Device> emitter) {
        return (device, rssi, scanRecord) -> {
            if (device.getName() != null) {
                emitter.onNext(new Device(device));
            }
        };
    }

    /**
     * Always sets the state to DISCONNECTED but tears down only a running scan with the adapter
     * on: disposing cancels the LE scan, stopLeScan is called again for the same callback, and
     * removing handler messages cancels the timeout and any pending retry.
     */
    public void stopScanDevice() {
        setBleState(DISCONNECTED);
        if (bluetoothAdapter.isEnabled() && isScanning) {
            isScanning = false;
            autoScan = false;
            if (disposable != null) {
                disposable.dispose();
            }
            if (callback != null) {
                bluetoothAdapter.stopLeScan(callback);
            }
            controlHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setScanResultListener(ScanResultListener scanResultListener) {
        this.scanResultListener = scanResultListener;
    }

    /**
     * Changes only the flag; the stream, the LE scan and the timeout are left as they are.
     */
    public void setisScanning(boolean isScanning) {
        this.isScanning = isScanning;
    }

    /**
     * Receives adapter state broadcasts and reaches the manager through instance(), so it needs no
     * reference to it. Turning states and a missing extra fall through the switch, and both on and
     * off reset the link state to DISCONNECTED.
     */
    public static class BluetoothStateListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        // 蓝牙关闭做的事
                        instance().setBluetoothState(BluetoothAdapter.STATE_OFF);
                        instance().setBleState(DISCONNECTED);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // 蓝牙打开做的事
                        instance().setBluetoothState(BluetoothAdapter.STATE_ON);
                        instance().setBleState(DISCONNECTED);
                        break;
                }

            }
        }
    }

    /**
     * Scan callbacks: onScanReady and onPrompt carry string resource ids, onNewDeviceFind gets the
     * whole list so far on each find, and accidentStop reports the adapter turning off mid-scan.
     */
    public interface ScanResultListener {
        public void onNewDeviceFind(List<Device> deviceList);
        public void accidentStop();
        public void onPrompt(int resId);

        public void onScanReady(int resId);
    }
}
