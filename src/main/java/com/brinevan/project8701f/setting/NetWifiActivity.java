/*
 * Lets the user pick or type a Wi-Fi name and password and sends them to the chair in several
 * Bluetooth packets. Scanning is gated by location permission and the isScanning flag, and results
 * fill a popup list. Pressing OK sends the first packet and starts a 120-second failure timer.
 * Each reply from the chair, received as an EventBus event, then triggers the next packet in
 * wifiCommand. Once the chair reports Wi-Fi status 1, success is shown after an 11-second delay,
 * and the handler callbacks are cleared in onDestroy.
 */
package com.brinevan.project8701f.setting;

import android.net.wifi.ScanResult;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.brinevan.project8701f.R;
import com.brinevan.project8701f.base.DataBindBaseActivity;
import com.brinevan.project8701f.ble.MassageArmchair;
import com.brinevan.project8701f.databinding.ActivityNetWifiBinding;
import com.brinevan.project8701f.dialog.ComfirmDialog;
import com.brinevan.project8701f.utils.AppUtil;
import com.brinevan.project8701f.utils.OSUtils;
import com.brinevan.project8701f.utils.ProgramUtil;
import com.brinevan.project8701f.utils.WifiUtil;
import com.brinevan.project8701f.widget.SoftApPopwindow;
import com.brinevan.project8701f.widget.SoftApPopwindowAdapter;
import com.brinevan.project8701f.wifi.OnWifiScanResultsListener;
import com.brinevan.project8701f.wifi.WiFiManager;
import com.ogawa.project628all_tablet.base.BaseViewModel;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网络设置
 */
public class NetWifiActivity extends DataBindBaseActivity<BaseViewModel, ActivityNetWifiBinding>
        implements View.OnClickListener, SoftApPopwindowAdapter.OnItemClickListener {


    private EditText mEdWifiName;
    private EditText mEdWifiPwd;
    private SoftApPopwindow softApWindow;
    private ScanResult scanResult;
    private ComfirmDialog mComfirmDialog;
    /**
     * Reset on each OK press and raised once per handled chair reply.
     */
    private int count;
    /**
     * Packet list built from name and password: index 0 is sent on OK, and indexes 1 to 4 answer
     * the replies F1 to F4. It stays null until the first OK press, so earlier events are ignored.
     */
    private String[] wifiCommand;
    private Handler handler = new Handler();

    /**
     * Posted 120 seconds after the first packet; connectWifiFailure re-checks the status, so a
     * late success is still shown.
     */
    private Runnable failRunnable = () -> {
        connectWifiFailure();
    };

    private Runnable successRunnable = () -> {
        connectWifiSuccess();
    };


    /**
     * Asks for both location permissions before scanning. The isScanning guard stops a second scan
     * and a second wait dialog while one is running; a denial does nothing.
     */
    private void scanWifi() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .onGranted(permissions -> {
                    if (!isScanning) {
                        isScanning = true;
                        WiFiManager.getInstance(this).startScan();
                        showWaitDialog();
                    }
                }).onDenied(permissions -> {

        }).start();
    }

    /**
     * Set when a scan starts and cleared by the scan-results listener, which only shows the list
     * while it is true.
     */
    private boolean isScanning;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_wifi_down) {
            // Scans only when no results are cached; otherwise it reopens the cached list under
            // the name field.
            if (softApWindow.getData() == null || softApWindow.getData().size() == 0) {
                scanWifi();
            } else {
                softApWindow.showPopupWindow(mEdWifiName);
            }
        } else if (id == R.id.iv_ok) {
            String wifiName = mEdWifiName.getText().toString().trim();
            String wifiPwd = mEdWifiPwd.getText().toString().trim();

            // Only the name is required; an empty password is passed on to WifiUtil.
            if (TextUtils.isEmpty(wifiName)) {
                AppUtil.showToast(this, getString(R.string.wifi_name_null));
                return;
            }
            showWaitDialog();
            wifiCommand = WifiUtil.getWifiCommand(wifiName, wifiPwd);
            count = 0;
            ProgramUtil.totalWriteWifiValue(wifiCommand[0]);
            handler.postDelayed(failRunnable, 120 * 1000);


        }
    }

    /**
     * On timeout, status 1 still counts as success; any other status shows the failure message
     * with a button that only closes the dialog.
     */
    private void connectWifiFailure() {
        disWaitDialog();
        int wifiStatus = MassageArmchair.Companion.instance().getWifiStatus();
        if (wifiStatus == 1) {
            connectWifiSuccess();
        } else {
            if (mComfirmDialog != null) {
                mComfirmDialog.setContentText(getResources().getString(R.string.wifi_net_fail));
                mComfirmDialog.setOnOkClickLister(new ComfirmDialog.OnOkClickLister() {

                    @Override
                    public void okClickLister() {
                        mComfirmDialog.dismiss();
                    }
                });
                mComfirmDialog.show();
            }
        }
    }




    /**
     * Does nothing unless the chair reports status 1; on success the OK button also closes this
     * screen.
     */
    private void connectWifiSuccess() {
        int wifiStatus = MassageArmchair.Companion.instance().getWifiStatus();
        if (wifiStatus == 1) {
            disWaitDialog();
            if (mComfirmDialog != null) {
                mComfirmDialog.setContentText(getResources().getString(R.string.wifi_net_succ));
                mComfirmDialog.setOnOkClickLister(new ComfirmDialog.OnOkClickLister() {
                    @Override
                    public void okClickLister() {
                        mComfirmDialog.dismiss();
                        finish();
                    }
                });
                mComfirmDialog.show();
            }
        }
    }


    @Override
    public void onItemClick(ScanResult scanResult) {
        this.scanResult = scanResult;
        softApWindow.dismissPopupWindow();
        mEdWifiName.setText(scanResult.SSID);
    }





    @Override
    protected Class<BaseViewModel> providerVMClass() {
        return BaseViewModel.class;
    }

    @Override
    protected void onCreateView() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_wifi_down).setOnClickListener(this);
        findViewById(R.id.iv_ok).setOnClickListener(this);
        mEdWifiName = findViewById(R.id.ed_wifi_name);
        mEdWifiPwd = findViewById(R.id.ed_wifi_pwd);
        softApWindow = new SoftApPopwindow(this, null, this);
        // Pre-fills the name with the current Wi-Fi network's name when the device is connected.
        if (WifiUtil.isNetworkConnected(this)) {
            String wifiName = WifiUtil.getWifiName(this);
            mEdWifiName.setText(wifiName);
        }
        // Broadcast receivers registered here are released by WiFiManager.onDestroy in onDestroy.
        WiFiManager.getInstance(this).registerBroadcastReceivers(this);
        WiFiManager.getInstance(this).setOnWifiScanResultsListener(new OnWifiScanResultsListener() {
            @Override
            public void onScanResults(List<ScanResult> results) {
                // The popup and wait dialog are closed for every result batch, but the list is
                // shown only for a scan this screen started.
                softApWindow.dismissPopupWindow();
                disWaitDialog();
                if (isScanning) {
                    isScanning = false;
                    // An empty list on MIUI with GPS off gives a hint to turn GPS on; the list is
                    // not shown.
                    if (results.size() == 0) {
                        if (OSUtils.isMiui()) {
                            if (!AppUtil.checkGPSIsOpen(NetWifiActivity.this)) {
                                ToastUtils.showShort(R.string.start_scanwifi_open_gps_tips);
                            }
                        }
                        return;
                    }
                    softApWindow.update(results);
                    softApWindow.showPopupWindow(mEdWifiName);
                }

            }
        });
        // Created last; both result methods check it for null because the timers could in
        // principle fire before it exists.
        mComfirmDialog = new ComfirmDialog(mActivity);
    }

    @Override
    protected void observeVM() {

    }

    @Override
    public void onPositiveClick() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_net_wifi;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        WiFiManager.getInstance(this).onDestroy(this);
        // Removes both pending timers so neither dialog is shown after the screen is gone.
        handler.removeCallbacks(failRunnable);
        handler.removeCallbacks(successRunnable);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        MassageArmchair instance = MassageArmchair.Companion.instance();
        String wifiReceiver = instance.getWifiReceiver();
        String result = wifiReceiver.toUpperCase();
        if (!TextUtils.isEmpty(result) && wifiCommand != null) {

            if ("F1".equals(result) && wifiCommand.length > 1) {
                Log.e("蓝牙指令", "发送F1");
                ProgramUtil.totalWriteWifiValue(wifiCommand[1]);
            } else if ("F2".equals(result) && wifiCommand.length > 2) {
                Log.e("蓝牙指令", "发送F2");
                ProgramUtil.totalWriteWifiValue(wifiCommand[2]);
            } else if ("F3".equals(result) && wifiCommand.length > 3) {
                Log.e("蓝牙指令", "发送F3");
                ProgramUtil.totalWriteWifiValue(wifiCommand[3]);
            } else if ("F4".equals(result) && wifiCommand.length > 4) {
                Log.e("蓝牙指令", "发送F4");
                ProgramUtil.totalWriteWifiValue(wifiCommand[4]);
            } else{
                Log.e("蓝牙指令", "收到全部包数了result=" + result);
                if (instance.getWifiStatus() == 1){
                    Log.e("蓝牙指令", "配网成功了...");
                    handler.postDelayed(successRunnable,11*1000);
                }
            }
                count++;

        }


    }


}
