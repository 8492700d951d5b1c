/*
 * Keeps one BLE GATT link to the device inside an Android service that can be bound and can run in
 * the foreground. connectTarget starts an autoConnect attempt. gattCallback then reports link
 * changes to BleManager and the LinkStateListener, discovers services, enables notifications on
 * the ZXUUIDS[2] characteristic, and only after that stores the gatt in mBluetoothGatt, which
 * gates all writes. writeValue queues hex strings on a single-thread executor that writes them to
 * the ZXUUIDS[1] characteristic. Each notification is turned into hex text, routed by its header
 * to a MassageArmchair parser, then announced on EventBus and handed to the DataParser.
 */
package com.brinevan.project8701f.ble;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.event.ReceiveBleDataEvent;
import com.brinevan.project8701f.utils.HexUtil;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Both onStartCommand and a successful discovery put the service in the foreground; disconnect,
 * including one set off by a dropped link, takes it out again.
 */
public class BleDataService extends Service {

    public static final String TAG = BleDataService.class.getName();
    public static final String TAG_WRITE = "WRITE_VALUE-->";

    /**
     * Created on the first writeValue and again after disconnect has shut it down and nulled it.
     * Both methods are synchronized, so a write cannot be queued onto an executor that disconnect
     * is discarding.
     */
    private ExecutorService executorService;
    private LinkStateListener listener;
    /**
     * Non-null only between a successful onServicesDiscovered and the next disconnect. It is read
     * by the write thread, connectTarget and disconnect.
     */
    private BluetoothGatt mBluetoothGatt;
    /** The gatt of the last connection attempt; the next attempt closes it. */
    private BluetoothGatt mConnectingGatt;
    private String mBluetoothDeviceAddress;
    /**
     * Cleared by disconnect, so that onServicesDiscovered calls makeForeground again on the next
     * successful connection.
     */
    private boolean isForeground;

    private DataParser dataParser;

    /**
     * Index 0 is the service looked up both in discovery and on every write, index 1 the
     * characteristic that writes go to, and index 2 the one whose notifications are enabled.
     */
    private final static String[] ZXUUIDS = {
            "0000FFF0-0000-1000-8000-00805F9B34FB", //--server
            "8B00ACE7-EB0B-49B0-BBE9-9AEE0A26E1A3", //--服务端（NoResp）
            "0734594A-A8E7-4B1A-A6B1-CD5243059A57"  //--客户端（Read/Notify）
    };

    /**
     * startForeground and the cancel in disconnect use this same id, so both act on one
     * notification.
     */
    private static final int ONGOING_NOTIFICATION_ID = 20;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new ServiceBinder, but every one of them returns this same service
        // instance.
        return new ServiceBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request, even when the service is already in the foreground.
        makeForeground();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * On Android O and later a channel must exist before a notification that names it is shown, so
     * the channel is created first and its id is given to the builder below. On older versions
     * neither step runs.
     */
    public void makeForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("com.brinevan.project8701f", "Channel One", NotificationManager.IMPORTANCE_HIGH);
            //小红点颜色
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            //是否在桌面icon右上角展示小红点
            mChannel.setShowBadge(true);
            //锁屏显示通知
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }

        // The context-only Builder constructor sets no channel, which is why the channel id is
        // added separately for O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);


        builder.setContentTitle(getString(R.string.app_name))
                .setContentText("app is running.")

                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher_round))
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentIntent(null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("com.brinevan.project8701f");
            builder.getNotification().flags |= Notification.FLAG_NO_CLEAR;
        }


        startForeground(ONGOING_NOTIFICATION_ID, builder.build());
        isForeground = true;

    }

    /**
     * A null address only logs. Reusing the old gatt needs the same address and a non-null
     * mBluetoothGatt, which holds only after a successful discovery with no disconnect since. For
     * example, calling this twice with one address before discovery ends skips reuse and opens a
     * second attempt, closing the first.
     */
    public void connectTarget(String address) {
        if (address == null) {
            Log.w(TAG, "----------------- unspecified address----------------.");
            return;
        }

        // Previously connected device.  Try to reconnect.
        if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress)
                && mBluetoothGatt != null) {
            Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            if (mBluetoothGatt.connect()) {
                // CONNECTED is set as soon as connect() accepts the request, before any callback
                // confirms the link.
                BleManager.instance().setBleState(BleManager.CONNECTED);
                return;
            }
        }

        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getRemoteDevice throws IllegalArgumentException for a malformed address string.
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w(TAG, "Device not found.  Unable to connect.");
            return;
        }

        // With autoConnect true the system connects whenever the device becomes available. The
        // returned gatt is kept until the next attempt closes it; mBluetoothGatt is set only after
        // service discovery succeeds.
        if (mConnectingGatt != null) mConnectingGatt.close();
        mConnectingGatt = device.connectGatt(this, true, gattCallback);

        Log.d(TAG, "Trying to create a new connection.");
        // Recorded only after connectGatt returns; the reuse test on the next call compares
        // against it.
        mBluetoothDeviceAddress = address;
    }

    /**
     * Runs both on request and from gattCallback when the link drops. shutdownNow discards
     * commands still queued and interrupts the one running, and nulling the gatt after close stops
     * connectTarget from reusing it.
     */
    public synchronized void disconnect() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(ONGOING_NOTIFICATION_ID);

        stopForeground(true);
        isForeground = false;

        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }

        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    /**
     * Returns before the write happens. The single writer thread is created lazily and again
     * after disconnect(), so commands go out one at a time in the order given. While
     * mBluetoothGatt is null, that is until services are discovered, commands are silently
     * dropped.
     */
    public synchronized void writeValue(String str) {
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        Log.e("蓝牙指令","values="+str);
        // The task reads mBluetoothGatt when it runs, not when it is queued, so a command queued
        // just before discovery completes can still go out.
        executorService.execute(() -> {
            if (mBluetoothGatt != null) {
                //获取远程特征
                BluetoothGattCharacteristic characteristic = mBluetoothGatt.getService(UUID.fromString(ZXUUIDS[0])).getCharacteristic(UUID.fromString(ZXUUIDS[1]));

                // HexUtil.hexToByte turns the string into the bytes written. The result arrives
                // later in onCharacteristicWrite, which only logs it.
                characteristic.setValue(HexUtil.hexToByte(str));
                mBluetoothGatt.writeCharacteristic(characteristic);

            }
        });
    }

    public void setDataParser(DataParser dataParser) {
        this.dataParser = dataParser;
    }

    public DataParser getDataParser() {
        return dataParser;
    }

    public LinkStateListener getStateListener() {
        return listener;
    }

    public void setStateListener(LinkStateListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the BleManager state code chosen in gattCallback, on the thread that delivers gatt
     * callbacks.
     */
    public interface LinkStateListener {
        void onLinkStateChange(int state);
    }

    /**
     * Gets each non-empty notification as hex text, but only after the MassageArmchair parser and
     * both EventBus posts have run without throwing.
     */
    public interface DataParser {
        void receiveData(String data);
    }

    //    当Characteristic被改变时调用。
//    当setCharacteristicNotification方法为特征设置通知，且Characteristic包含通知通知时，BluetoothGattCallback实例的onCharacteristicChanged()方法将被调用。这时，我们就可以运行Characteristic并获取其包含的信息。
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        // 连接状态改变时调用
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Status 133 is checked first, so it reports CONNECT_FAIL whatever newState is, and no
            // discovery or disconnect follows.
            Log.e(TAG, "----status---->" + status + "----newState---->" + newState);
            int state;
            if (status == 133) {
                state = BleManager.CONNECT_FAIL;
                BleManager.instance().setBleState(state);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                state = BleManager.DISCONNECTED;
                BleManager.instance().setBleState(state);
                // disconnect closes only mBluetoothGatt, which is set after discovery, so a drop
                // before discovery leaves the gatt held in mConnectingGatt open.
                disconnect();
            } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                state = BleManager.LINKING;
                BleManager.instance().setBleState(state);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                state = BleManager.CONNECTED;
                BleManager.instance().setBleState(state);
                // 直接发现服务
                gatt.discoverServices();
            } else {
                // NONE reaches only the listener, not BleManager.
                state = BleManager.NONE;
            }
            // Requested after whichever branch ran; the size granted reaches only the log in
            // onMtuChanged.
            gatt.requestMtu(48);
            if (listener != null) listener.onLinkStateChange(state);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Log.e(TAG, "----onMtuChanged---->" + mtu + "----status---->" + status);
            super.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            int state;

            BluetoothGattService service = gatt.getService(UUID.fromString(ZXUUIDS[0]));
            // A failed discovery, or a device without the chair's service, counts as a dropped
            // link.
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                state = BleManager.DISCONNECTED;
                BleManager.instance().setBleState(state);
            } else {
                // Foreground is re-entered here only when disconnect has cleared it since the last
                // makeForeground.
                state = BleManager.CONNECTED;
                BleManager.instance().setBleState(state);
                //连接成功
                if (!isForeground) makeForeground();
                // Taken from the service whose presence the check above has just confirmed.
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(ZXUUIDS[2]));

                int charaProp = characteristic.getProperties();
                Log.e(TAG, "DisCover " + " bluetoothGatt" + "-----------------------proper>" + charaProp);

                //打开通知
                boolean isEnableNotification = gatt.setCharacteristicNotification(characteristic, true);
                // ENABLE_NOTIFICATION_VALUE is written to each descriptor of the characteristic
                // only if enabling notifications locally succeeded. mBluetoothGatt is assigned
                // after this setup, so writeValue starts sending only once notifications have been
                // requested.
                if (isEnableNotification) {
                    //获取的通知回调
                    List<BluetoothGattDescriptor> descriptorList = characteristic.getDescriptors();
                    for (BluetoothGattDescriptor descriptor : descriptorList) {
                        boolean isSaveValue = descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        if (isSaveValue) {
                            gatt.writeDescriptor(descriptor);
                        }
                    }
                }
                // 事件的监听回调连接
                mBluetoothGatt = gatt;
            }

            // Only CONNECTED or DISCONNECTED reach the listener from here.
            if (listener != null) listener.onLinkStateChange(state);
        }

        // status is not checked: every finished descriptor write is followed by a read of its
        // characteristic.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // The stack takes one request at a time, so the read waits until notifications are on.
            gatt.readCharacteristic(descriptor.getCharacteristic());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // An empty value is ignored entirely: it gets no parser call, no event and no
            // DataParser call.
            if (characteristic.getValue().length > 0) {
                try {
                    final String receive = HexUtil.byte2Hex(characteristic.getValue());
                    // Headers are tried in a fixed order and the first match wins. For example,
                    // text starting with 7bb305 fails the four tests before it, and its raw bytes
                    // go to analyseDataB5. Text that matches no header skips parsing but still
                    // triggers the events and the DataParser call below.
                    if (receive.toLowerCase(Locale.ROOT).startsWith(BleCommands.RECEIVE_HEAD_1.toLowerCase(Locale.ROOT))) {
                        MassageArmchair.Companion.instance().analyseDataB1(characteristic.getValue());
                    } else if (receive.toLowerCase(Locale.ROOT).startsWith(BleCommands.RECEIVE_HEAD_2.toLowerCase(Locale.ROOT))) {
                        MassageArmchair.Companion.instance().analyseDataB2(characteristic.getValue());
                    } else if (receive.toLowerCase(Locale.ROOT).startsWith(BleCommands.RECEIVE_HEAD_3.toLowerCase(Locale.ROOT))) {
                        MassageArmchair.Companion.instance().analyseDataB3(characteristic.getValue());
                    } else if (receive.toLowerCase(Locale.ROOT).startsWith(BleCommands.RECEIVER_HEAD_WIFI.toLowerCase(Locale.ROOT))) {
                        MassageArmchair.Companion.instance().analyseDataB4(receive);
                    } else if (receive.toLowerCase(Locale.ROOT).startsWith(BleCommands.DEV_STATE_THREE.toLowerCase(Locale.ROOT))) {
                        MassageArmchair.Companion.instance().analyseDataB5(characteristic.getValue());
                    } else if (receive.toLowerCase(Locale.ROOT).startsWith(BleCommands.ID_SN.toLowerCase(Locale.ROOT))) {
                        MassageArmchair.Companion.instance().analyseDataSn(receive);
                    }
                    // Two events go out per notification: a ReceiveBleDataEvent object and the
                    // plain string mainActivity, each reaching subscribers of its own type.
                    EventBus.getDefault().post(new ReceiveBleDataEvent());
                    EventBus.getDefault().post("mainActivity");
                    if (dataParser != null) dataParser.receiveData(receive);
                } catch (Exception e) {
                    // A throwing parser skips both posts and the DataParser call for that
                    // notification only; later notifications are handled as usual.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Logs the value that was set on the characteristic; status is not consulted.
            Log.w(TAG_WRITE, HexUtil.byte2Hex(characteristic.getValue()));
        }

    };


    /**
     * The class and its method are package-private, so only code in this package can reach the
     * service through the binder.
     */
    class ServiceBinder extends Binder {
        BleDataService getBleDataService() {
            return BleDataService.this;
        }
    }
}
