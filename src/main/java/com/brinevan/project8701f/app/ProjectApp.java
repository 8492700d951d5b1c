/*
 * Application entry point that sets up utility libraries, applies the saved language and
 * configures the FastBle manager before any activity starts.
 */
package com.brinevan.project8701f.app;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;

import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.Utils;
import com.clj.fastble.BleManager;
import com.brinevan.project8701f.utils.AppUtil;

public class ProjectApp extends MultiDexApplication {
    private Resources mResources;

    /**
     * Assigned in onCreate, so getAppcationContext returns null if it is called before the
     * application is created.
     */
    public static Context context;

    public static Context getAppcationContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        context = this;
        mResources = getResources();
        toggleLanguage(AppUtil.getLanguageStyle(this));
        initBugly();
        initBle();
    }

    private void initBugly() {
    }

    private void initBle() {
        // The library must be initialised before the configuration calls below are applied.
        BleManager.getInstance().init(this);
        // Bluetooth on/off broadcasts restart or stop a scan (BleManager.BluetoothStateListener).
        registerReceiver(new com.brinevan.project8701f.ble.BleManager.BluetoothStateListener(),
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // Sets one reconnect attempt after 5000 ms, splits writes into 20-byte packets, and uses a
        // 10000 ms connect timeout and a 5000 ms timeout per operation.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);
    }

    /**
     * 切换语言调用
     *
     * @param language 语言样式
     */
    public void toggleLanguage(int language) {
        AppUtil.toggleLanguage(language, this);
    }

}
