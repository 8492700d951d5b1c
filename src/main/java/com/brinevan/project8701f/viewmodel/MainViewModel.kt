/*
 * Connects a screen to the BleManager singleton for scanning and linking Bluetooth LE devices, and
 * turns its callbacks into LiveData. onCreate builds the scan listener that toScanDevice later
 * registers, so onCreate must run before a scan starts or a null listener is registered. Scan
 * callbacks write the device list and the inherited loading state. Link state changes arrive
 * through onLinkStateChange and are posted to stateData. linkDevice registers this view model as
 * the link listener before it binds or relinks the service.
 */
package com.brinevan.project8701f.viewmodel

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.util.Log
import androidx.lifecycle.MediatorLiveData
import com.blankj.utilcode.util.LogUtils
import com.brinevan.project8701f.bean.Device
import com.brinevan.project8701f.ble.BleDataService
import com.brinevan.project8701f.ble.BleManager
import com.brinevan.project8701f.utils.AppUtil
import com.ogawa.project628all_tablet.base.BaseViewModel
import com.ogawa.project628all_tablet.base.LoadState

class MainViewModel : BaseViewModel(), BleDataService.LinkStateListener {
    //发现新设备的回调
    private var scanResultListener: BleManager.ScanResultListener? = null
    /**
     * Replaced whole with each list the scan listener reports. It is written with setValue, which
     * LiveData allows only on the main thread.
     */
    var deviceList = MediatorLiveData<List<Device>>()
    var stateData = MediatorLiveData<Int>()

    fun onCreate(context: Context) {
        scanResultListener = object : BleManager.ScanResultListener {
            override fun onScanReady(readyMsg: Int) {
                loadState.value = LoadState.Loading()
            }

            override fun onNewDeviceFind(devices: List<Device>) {
                deviceList.value = devices
                LogUtils.e("发现新设备")
            }

            override fun onPrompt(res: Int) {
                loadState.value = LoadState.Success()
                AppUtil.showToast(context, res)
                LogUtils.e("onPrompt ${context.getString(res)}")
            }

            override fun accidentStop() {
                loadState.value = LoadState.Success()
            }
        }
    }

    /**
     * 扫描
     */
    fun toScanDevice(isScan: Boolean) {
        val instance = BleManager.instance()
        // Stopping and clearing the scanning flag first means a running scan is ended before a new
        // one starts with the current listener.
        if (isScan) {
            instance.stopScanDevice()
            instance.setisScanning(false)
            instance.setScanResultListener(scanResultListener)
            instance.startScanDevice()
        } else {
            instance.stopScanDevice()
        }
    }

    /**
     * 连接
     */
    fun linkDevice(context: Context, address: String) {
        val instance = BleManager.instance()
        Log.i("MainViewModel", "linkDevice --- address = $address")
        // Registering here routes each connection state through onLinkStateChange into stateData.
        instance.setLinkSateListener(this)
        //取消搜索
        instance.stopScanDevice()
        //设置连接的address
        instance.setTargetAddress(address)
        //正在连接
        loadState.value = LoadState.Loading()
        val bleDataService = instance.getBleDataService()   //获取service绑定信息
        // With no bound service, the service is bound only while Bluetooth is on. An existing
        // service reconnects to the new address instead. If Bluetooth is off and no service
        // exists, nothing links and the loading state ends.
        if (instance.getBluetoothState() == BluetoothAdapter.STATE_ON && bleDataService == null) {
            instance.linkService(context)  //连接service服务
        } else if (bleDataService != null) {   //重新连接
            instance.reLinkService(address)
        } else {
            loadState.value = LoadState.Success()
        }
    }

    /**
     * 停止
     */
    fun stopDevice(context: Context) {
        val instance = BleManager.instance()
        Log.i("MainViewModel", "stopDevice --- ")
        instance.stopService(context)
    }

    fun isScanning() = BleManager.instance().isScanning

    override fun onLinkStateChange(connectState: Int) {
        // postValue lets BleManager report states from any thread. LiveData delivers only the
        // latest value posted before the main thread runs, so quick successive states can collapse
        // into one.
        stateData.postValue(connectState)
    }
}
