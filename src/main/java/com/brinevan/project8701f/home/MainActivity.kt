/*
 * Runs the home screen of a massage chair app. It redraws the running-program strip and the power
 * icon from the shared MassageArmchair singleton, opens the safety, shoulder and anti-pinch dialog
 * screens, and routes taps to feature screens. BLE input arrives in two ways: MainViewModel
 * LiveData carries scan results and connection state, while the EventBus String event and
 * receiveBleData each reread MassageArmchair.instance(). Tap handling lives in
 * doubleClickCheckListener, which either opens a screen through clickSelect or falls back to
 * doNext for permissions and scanning. The device picker dialog is built once and is then reused
 * by showDeviceList, onStart and clearAllDialog.
 */
package com.brinevan.project8701f.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.customListAdapter
import com.blankj.utilcode.util.LogUtils
import com.brinevan.project8701f.R
import com.brinevan.project8701f.ache.AcheEndActivity
import com.brinevan.project8701f.ache.AcheIngActivity
import com.brinevan.project8701f.adapter.DeviceAdapter
import com.brinevan.project8701f.adjustment.AdjustmentActivity
import com.brinevan.project8701f.advance.AdvanceActivity
import com.brinevan.project8701f.antipinchdialog.AntiPinchDialogActivity
import com.brinevan.project8701f.antipinchdialog.AntiSafeDialogActivity
import com.brinevan.project8701f.antipinchdialog.ShoulderDialogActivity
import com.brinevan.project8701f.base.DataBindBaseActivity
import com.brinevan.project8701f.bean.Device
import com.brinevan.project8701f.ble.BleManager
import com.brinevan.project8701f.ble.MassageArmchair
import com.brinevan.project8701f.constants.Constants
import com.brinevan.project8701f.databinding.ActivityMainBinding
import com.brinevan.project8701f.network.event.NewCollectDataUtil
import com.brinevan.project8701f.network.event.ProgramListBean
import com.brinevan.project8701f.positionadjust.PositionAdjustActivity
import com.brinevan.project8701f.professional.ProfessionalActivity
import com.brinevan.project8701f.professionaldetail.ProfessionalDetailActivity
import com.brinevan.project8701f.setting.SettingActivity
import com.brinevan.project8701f.utils.AppUtil
import com.brinevan.project8701f.utils.HexUtil
import com.brinevan.project8701f.utils.ProgramUtil
import com.brinevan.project8701f.utils.SpUtil
import com.brinevan.project8701f.viewmodel.MainViewModel

import kr.co.namee.permissiongen.PermissionFail
import kr.co.namee.permissiongen.PermissionGen
import kr.co.namee.permissiongen.PermissionSuccess

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Home screen. It redraws from the shared MassageArmchair state and launches the dialog screens
 * and ache screens from it. Navigation is allowed only when BleManager.bleState is CONNECTED
 * and powerState is true; in any other BLE state a tap starts the permission and scan flow
 * instead.
 */
class MainActivity : DataBindBaseActivity<MainViewModel, ActivityMainBinding>(),
    View.OnClickListener {

    /**
     * Supplies MainViewModel's class to the base activity; mViewModel is used as a MainViewModel
     * throughout this screen.
     */
    override fun providerVMClass(): Class<MainViewModel> = MainViewModel::class.java

    override fun setLayoutId(): Int = R.layout.activity_main

    /**
     * The three dialog flags make each dialog screen start only once per raised condition. A flag
     * is set when its screen is launched and is cleared in onMessageEvent when the matching
     * armchair flag drops.
     */
    var isShowSafePinchDialog = false
    var isShowShoulderDialog = false
    var isShowAntiPinchDialog = false
    /**
     * Set true in onStart, in onRestart and on an ache tap, and read only in the delayed check
     * inside receiveBleData.
     */
    var isAction = true
    /**
     * Gates the automatic opening of the ache screen from onMessageEvent. It is cleared after that
     * screen fires or on an ache tap. It is set again once handleStateDef and acheChecking are
     * both off and bodyChecking is not 1.
     */
    var isShowAche = true

    /**
     * stateData CONNECT_FAIL means the link failed, DISCONNECTED resets the power icon, and
     * CONNECTED closes the dialogs and sends the ID query. Other values are ignored.
     */
    override fun observeVM() {
        // Each new scan result replaces the picker's contents and shows the dialog.
        mViewModel.deviceList.observe(this) {
            showDeviceList(it)
        }

        mViewModel.stateData.observe(this) {
            when (it) {
                BleManager.CONNECT_FAIL -> {
                    AppUtil.showToast(this, R.string.device_link_fail)
                    clearAllDialog()
                }
                BleManager.DISCONNECTED -> {
                    clearState()
                    clearAllDialog()
                }
                BleManager.CONNECTED -> {
                    clearAllDialog()
                    ProgramUtil.toIDQQUERY()
                }
            }
        }
    }


    override fun onCreateView() {
        dataBinding.language.setOnClickListener(this)
        dataBinding.power.setOnClickListener(this)
        dataBinding.professionalMassage.setOnClickListener(this)
        dataBinding.advancedMassage.setOnClickListener(this)
        dataBinding.positionAdjustment.setOnClickListener(this)
        dataBinding.acheTv.setOnClickListener(this)
        dataBinding.curProgramIv.setOnClickListener(this)
        // The list is created here and handed to the adapter by reference, so the later clear and
        // addAll in showDeviceList reach the adapter through notifyDataSetChanged.
        deviceList = ArrayList()
        deviceAdapter = DeviceAdapter(this, deviceList!!)
        mViewModel.onCreate(this)
    }

    /**
     * Runs on the main thread for every String posted on EventBus. The text is ignored and all
     * state is reread from MassageArmchair. safetyLock wins over riseStatus, which wins over the
     * leg flags. An early return for either of the first two also skips the delayed ache check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: String) {
        val instance: MassageArmchair = MassageArmchair.instance()
        if (instance.safetyLock == 1) {
            if (!isShowSafePinchDialog) {
                val intent = Intent(this, AntiSafeDialogActivity::class.java)
                startActivity(intent)
                isShowSafePinchDialog = true
            }
            return
        }
        // Reached only when safetyLock is not 1, so the next lock opens the safety screen again.
        isShowSafePinchDialog = false
        if (instance.riseStatus == 1) {
            if (!isShowShoulderDialog) {
                val intent = Intent(this, ShoulderDialogActivity::class.java)
                startActivity(intent)
                isShowShoulderDialog = true
            }
            return
        }
        isShowShoulderDialog = false
        // The anti-pinch screen opens when legUpDownFlag or legSpreadFlag is 1; for example,
        // legUpDownFlag 0 with legSpreadFlag 1 opens it. When neither is 1, the screen can open
        // again next time. Unlike the two checks above, this one does not return.
        if (instance == null || instance.legUpDownFlag != 1 && instance.legSpreadFlag != 1) {
            isShowAntiPinchDialog = false
        } else {
            if (!isShowAntiPinchDialog) {
                isShowAntiPinchDialog = true
                startActivity(Intent(this, AntiPinchDialogActivity::class.java))
            }
        }
        // After 1200 ms the singleton is read again, so the decision uses the state at that moment
        // rather than at event time. Each event queues its own runnable, so a burst of events
        // queues several checks.
        dataBinding.curProgramLL.postDelayed(Runnable {
            val instance: MassageArmchair = MassageArmchair.instance()
            if (instance.bodyChecking == 1) { //体型检测中
                // This assigns the activity's own intent property, so getIntent() on the next
                // lines refers to this AdjustmentActivity intent. The extra goes on that intent,
                // and the same mode is also stored through SpUtil. This branch has no isShowAche
                // gate.
                intent = Intent(this@MainActivity, AdjustmentActivity::class.java)
                getIntent().putExtra("MODE", AdjustmentActivity.MODE_ACHE)
                SpUtil.set("Integer", AdjustmentActivity.MODE_ACHE)
                startActivity(getIntent())
            } else if (instance.handleStateDef == 1 || instance.acheChecking == 1) {
                // isShowAche makes this branch act once for each period in which handleStateDef or
                // acheChecking is 1.
                if (!isShowAche) {
                    return@Runnable
                }
                isShowAche = false
                if (instance.acheCheckedOk == 1) {
                    //已经检测过
                } else {
                    // AcheIngActivity opens only when acheCheckedOk is not 1 and bodyChecked is 1.
                    // In every other case the gate stays closed and no screen opens.
                    if (instance.bodyChecked == 1) {
                        // As above, this assigns the activity's intent property, which getIntent()
                        // then returns.
                        intent = Intent(this@MainActivity, AcheIngActivity::class.java)
                        startActivity(getIntent())
                    }
                }
            } else {
                isShowAche = true
            }
        }, 1200)
    }

    /**
     * Ignores the instances argument and reads MassageArmchair.instance() directly. The power icon
     * updates first, then the program strip. The strip hides when there is no curProgram and
     * jxMassage is not 1, or when the timer reads 0:00.
     */
    override fun receiveBleData(instances: MassageArmchair) {

        var instance: MassageArmchair = MassageArmchair.instance()
        switchState(instance.power == 1) //更新开关按钮状态
        if (instance != null) {
            // The ache button state is applied 1200 ms later from a fresh read of startAcheCheck.
            dataBinding.curProgramLL.postDelayed(Runnable {
                var instance: MassageArmchair = MassageArmchair.instance()
                if (instance.pause != 1 && isAction) {
                    setAcheBtnState(instance.startAcheCheck == 1)
                } else {
                    setAcheBtnState(instance.startAcheCheck == 1)
                }
            }, 1200)
        }
        if (instance == null || instance.curProgram == null && instance.jxMassage != 1) {
            dataBinding.curProgramLL.visibility = View.GONE
        } else {
            // At 0 minutes and 0 seconds the program counts as finished. The strip hides, an empty
            // ProgramListBean goes to startProgramEvent with false, and the method returns before
            // any text is drawn. This repeats on every update while the timer stays at zero.
            if (instance.remainSeconds == 0 && instance.remainMinutes == 0) {
                dataBinding.curProgramLL.visibility = View.GONE
                var bean = ProgramListBean()
                NewCollectDataUtil.getInstance().startProgramEvent(bean, false)
                return
            } else {
                dataBinding.curProgramLL.visibility = View.VISIBLE
            }

            if (instance.curProgram != null) {
                // Text is drawn only when the program has a name resource and a nonzero icon.
                // Otherwise the strip stays visible with its earlier contents.
                if (instance.curProgram!!.programName != null && instance.curProgram!!.programIcon != 0) {
                    dataBinding.curProgramIv.setImageResource(instance.curProgram!!.programIcon)
                    var remainSeconds = instance.remainSeconds.toString()
                    // Seconds are zero-padded but minutes are not: 5 minutes 7 seconds gives
                    // "5:07", and 12 minutes 30 seconds gives "12:30".
                    if (instance.remainSeconds < 10) {
                        remainSeconds = "0$remainSeconds"
                    }
                    val time: String = instance.remainMinutes.toString() + ":" + remainSeconds
                    // getString throws for an unknown resource id. The exception is caught and
                    // logged, so the strip keeps its old text.
                    try {
                        val name = resources.getString(instance.curProgram!!.programName)
                        dataBinding.curProgramTv.setText(
                            String.format(
                                resources.getString(R.string.ache_run_pr),
                                name,
                                time
                            )
                        )
                    } catch (e: java.lang.Exception) {
                        Log.e(
                            "NullPointerException",
                            "instance.curProgram!!.programName==" + instance.curProgram!!.programName
                        )
                    }

                }
            }

        }
    }

    /**
     * Builds the device picker only once; later calls return early because devicesDialog is
     * already set. Because of noAutoDismiss, the dialog closes only when a button handler calls
     * dismiss.
     */
    fun initDialogs() {
        if (devicesDialog != null) return

        val dialog = MaterialDialog(this)
        dialog.noAutoDismiss() // manually dismiss in positiveButton()
        dialog.title(R.string.device_list)
        dialog.positiveButton(R.string.sure, getString(R.string.sure)) {
            // Connects to the first selected device in list order and closes the dialog. If
            // nothing is selected, the dialog stays open and a toast asks for a choice.
            var selected = false
            for (device in deviceList!!) {
                if (device.isSelected) {
                    selected = true
                    mViewModel.linkDevice(baseContext, device.deviceAddress)
                    dialog.dismiss()
                    break
                }
            }
            if (!selected) {
                AppUtil.showToast(dialog.context, R.string.please_select)
            }
        }
        dialog.negativeButton(R.string.cancel, getString(R.string.cancel)) {
            // Cancel calls toScanDevice(false) before closing the dialog.
            mViewModel.toScanDevice(false)
            dialog.dismiss()

        }
        // Refresh starts a new scan. The dialog stays open only while the ViewModel reports that a
        // scan is in progress, so fresh results refill it through showDeviceList.
        dialog.neutralButton(R.string.refresh, getString(R.string.refresh)) {
            mViewModel.toScanDevice(true)
            if (!mViewModel.isScanning()) {
                dialog.dismiss()
            }
        }
        // The adapter wraps the same deviceList that showDeviceList refills.
        dialog.customListAdapter(deviceAdapter!!)
        dialog.show()
        devicesDialog = dialog
    }

    override fun onPositiveClick() {

    }

    override fun onStart() {
        super.onStart()
        isAction = true
        // Any BLE state other than CONNECTED shows the off icon. CONNECTED leaves the icon to
        // switchState.
        if (BleManager.instance().bleState != BleManager.CONNECTED) {
            dataBinding.power.setImageResource(R.mipmap.home_power)
        }
        Log.e("main", "onStart")
        // The labels below are read after toggleLanguage, so they use the language it applies.
        AppUtil.toggleLanguage(AppUtil.getLanguageStyle(this), this)

        dataBinding.acheTv.setText(resources.getString(R.string.ache_program))
        dataBinding.advancedMassage.setText(resources.getString(R.string.advance_massage))
        dataBinding.positionAdjustment.setText(resources.getString(R.string.position_adjustment))
        dataBinding.professionalMassage.setText(resources.getString(R.string.professional_massage))




        // An existing picker gets its title and button texts reloaded in the current language.
        if (devicesDialog != null) {
            devicesDialog!!.title(R.string.device_list)
            devicesDialog?.positiveButton(R.string.sure, getString(R.string.sure))
            devicesDialog?.negativeButton(R.string.cancel, getString(R.string.cancel))
            devicesDialog?.neutralButton(R.string.refresh, getString(R.string.refresh))
        }

    }

    override fun onRestart() {
        super.onRestart()
        isAction = true
        Log.e("main", "onRestart")
    }

    /**
     * Called with each list from the ViewModel. The incoming list is copied into the shared
     * deviceList rather than stored, because the adapter holds that list. The dialog is created on
     * first use and shown again if it was dismissed.
     */
    fun showDeviceList(deviceList: List<Device>) {
        disWaitDialog()
        this.deviceList!!.clear()
        this.deviceList!!.addAll(deviceList)
        if (devicesDialog == null) {
            initDialogs()
        }
        if (!devicesDialog!!.isShowing) {
            devicesDialog!!.show()
        }
        deviceAdapter!!.notifyDataSetChanged()
    }

    /**
     * Used for every connection outcome in observeVM. The picker instance is only hidden and is
     * kept for reuse.
     */
    fun clearAllDialog() {
        disWaitDialog()
        if (devicesDialog != null && devicesDialog!!.isShowing) {
            devicesDialog!!.dismiss()
        }

    }

    /**
     * Only a change of state touches the icon; for example, two updates with power 1 redraw it
     * once. The stored value also gates navigation in clickSelect.
     */
    fun switchState(state: Boolean) {
        if (state != powerState) {
            powerState = state
            dataBinding.power.setImageResource(if (state) R.mipmap.home_power_selected else R.mipmap.home_power)
        }
    }

    /**
     * Unlike switchState, this always redraws, so a later report of power 1 counts as a change.
     */
    fun clearState() {
        powerState = false
        dataBinding.power.setImageResource(R.mipmap.home_power)
    }


    //检查权限
    @PermissionSuccess(requestCode = 200)
    fun onPermissionSuccess() {
        // PermissionGen calls this when the code-200 request made in doNext is granted, and the
        // scan then starts.
        LogUtils.e("获取权限成功")
        mViewModel.toScanDevice(true)
    }

    @PermissionFail(requestCode = 200)
    private fun onPermissionFail() {
        // On refusal only a log is written, so the next tap makes the same request again.
        LogUtils.e("获取权限失败")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Hands the results to PermissionGen, which dispatches to the methods annotated with
        // request code 200.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }


    //点击选项
    private fun clickSelect(toClass: Class<out Any?>) {
        // There are three outcomes. When not connected, doNext runs. When connected with power
        // off, a toast is shown. When connected and powered, toClass opens.
        if (BleManager.instance().bleState != BleManager.CONNECTED) {
            doNext()
        } else {
            if (powerState) {
                startActivity(Intent(this, toClass))
            } else {
                AppUtil.showToast(this, R.string.power_on_first)
            }

        }
    }

    //检查权限
    private fun doNext() {
        LogUtils.e("执行下一步，检查权限 " + BleManager.instance().bleState)
        // Repeats the connection test, so a call made while connected writes a command instead of
        // scanning.
        if (BleManager.instance().bleState != BleManager.CONNECTED) {
            // On API 31 (S) and above, BLUETOOTH_SCAN and BLUETOOTH_CONNECT join the set. The scan
            // starts only if every permission is already granted. Otherwise all are requested
            // together under code 200, and onPermissionSuccess scans later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH_ADMIN
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH_SCAN
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // 有权限
                    mViewModel.toScanDevice(true)
                } else {
                    PermissionGen.with(this)
                        .addRequestCode(200)
                        .permissions(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_ADMIN,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT
                        )
                        .request()
                }
            } else {
                // Below API 31, only location and the legacy Bluetooth permissions are checked and
                // requested.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH_ADMIN
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // 有权限
                    mViewModel.toScanDevice(true)
                } else {
                    PermissionGen.with(this)
                        .addRequestCode(200)
                        .permissions(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_ADMIN
                        )
                        .request()
                }
            }

        } else {
            // When already connected, doNext writes the command built from this string by
            // HexUtil.toSingleCommand instead of scanning.
            BleManager.instance().getBleDataService().writeValue(HexUtil.toSingleCommand("0A:1:00:00:00:00")) //写主机数据
        }
    }

    /**
     * Tap handler for the views registered in onCreateView; super runs first.
     */
    override fun doubleClickCheckListener(v: View) {
        super.doubleClickCheckListener(v)
        Log.e("main", "doubleClickCheckListener")
        when (v.id) {
            R.id.language -> {
                startActivity(Intent(this, SettingActivity::class.java))
            }
            R.id.power -> {
                //开关机校验
                if (BleManager.instance().bleState != BleManager.CONNECTED) {
                    doNext()
                } else {
                    // When connected, a power tap writes the command built by
                    // HexUtil.toSingleCommand, whichever power value the armchair reports.
                    if (MassageArmchair.instance().power == 1) {
                        //关机
                        BleManager.instance().bleDataService.writeValue(HexUtil.toSingleCommand("0A:1:00:00:00:00")) //写主机数据
                    } else {
                        // 开机
                        BleManager.instance().bleDataService.writeValue(HexUtil.toSingleCommand("0A:1:00:00:00:00")) //写主机数据
                    }
                }
            }
            R.id.curProgramIv -> {
                val instance: MassageArmchair = MassageArmchair.instance()
                // While an ache check is running, the program icon ignores curProgram. It opens
                // the ache end screen once acheCheckedOk is 1, and the in-progress screen
                // otherwise.
                if (instance.startAcheCheck == 1) {
                    val intent = if (instance.acheCheckedOk == 1) {
                        Intent(this, AcheEndActivity::class.java)
                    } else {
                        Intent(this, AcheIngActivity::class.java)
                    }
                    startActivity(intent)
                    return
                }
                // Order matters. Any program with id > 0 goes to the professional detail screen
                // first, so the advanced and ache type checks below only decide for programs with
                // id <= 0.
                if (MassageArmchair.instance() != null && MassageArmchair.instance().curProgram != null && MassageArmchair.instance().curProgram!!.id > 0) {
                    // 跳转 专业按摩
                    clickSelect(ProfessionalDetailActivity::class.java)
                    return
                }
                if (MassageArmchair.instance() != null && MassageArmchair.instance().curProgram != null && MassageArmchair.instance().curProgram!!.type == Constants.PROGRAM_TYPE_ADVANCED) {
                    //跳转高级按摩
                    clickSelect(AdvanceActivity::class.java)
                    return
                }
                // If no check matches, for example when curProgram is null or its type is neither
                // advanced nor ache, the tap does nothing.
                if (MassageArmchair.instance() != null && MassageArmchair.instance().curProgram != null && MassageArmchair.instance().curProgram!!.type == Constants.PROGRAM_TYPE_ACHE) {
                    //跳转 专业按摩
                    clickSelect(ProfessionalDetailActivity::class.java)
                    return
                }
            }
            R.id.professional_massage -> {
                clickSelect(ProfessionalActivity::class.java)
            }
            R.id.advanced_massage -> {
                // Applies the same conditions clickSelect checks, so the clickSelect call below
                // only ever opens AdvanceActivity.
                if (BleManager.instance().bleState != BleManager.CONNECTED) {
                    doNext()
                } else {
                    if (powerState) {
                        clickSelect(AdvanceActivity::class.java)
                    } else {
                        AppUtil.showToast(this, R.string.power_on_first)
                    }
                }
            }
            R.id.position_adjustment -> {
                clickSelect(PositionAdjustActivity::class.java)
            }
            R.id.acheTv -> {

                // Each guard returns early: when not connected the scan flow starts, and when
                // power is off a toast is shown.
                if (BleManager.instance().bleState != BleManager.CONNECTED) {
                    doNext()
                    return
                }
                if (!powerState) {
                    AppUtil.showToast(this, R.string.power_on_first)
                    return
                }
                val instance: MassageArmchair = MassageArmchair.instance()
                // For a curProgram with the ACHE id only the command is written and no screen
                // opens.
                if (instance.curProgram != null && instance.curProgram!!.id == ProgramUtil.ACHE) {
                    ProgramUtil.totalWriteValue("0A:200:00:00:00:00")
                    return
                }
                // Clearing isShowAche stops onMessageEvent from also opening AcheIngActivity
                // automatically for the check this tap handles.
                isAction = true
                isShowAche = false
                // A check that is already running opens the screen for its stage. bodyChecking is
                // tested first, then acheCheckedOk, and the in-progress screen is the fallback.
                if (instance.startAcheCheck == 1) { //当前在检测仪再运行
                    var intent: Intent
                    if (instance.bodyChecking == 1) {
                        intent = Intent(this, AdjustmentActivity::class.java)
                        intent.putExtra("MODE", AdjustmentActivity.MODE_ACHE)
                        SpUtil.set("Integer", AdjustmentActivity.MODE_ACHE)
                    } else if (instance.acheCheckedOk == 1) {
                        intent = Intent(this, AcheEndActivity::class.java)
                    } else {
                        intent = Intent(this, AcheIngActivity::class.java)
                    }
                    startActivity(intent)
                    setAcheBtnState(false)
                    return
                }
                // Otherwise the command starts a new check. The next screen depends on whether
                // body data was already reported.
                setAcheBtnState(true)
                ProgramUtil.totalWriteValue("0A:200:00:00:00:00")
                if (instance.bodyChecked == 1) { //当前报过身体数据，直接跳到询问界面，进入检测仪
                    startActivity(
                        Intent(
                            this@MainActivity,
                            AcheIngActivity::class.java
                        )
                    )
                } else {
                    val intent =
                        Intent(this@MainActivity, AdjustmentActivity::class.java)
                    intent.putExtra("MODE", AdjustmentActivity.MODE_ACHE)
                    SpUtil.set("Integer", AdjustmentActivity.MODE_ACHE)
                    startActivity(intent)
                }
            }
        }
    }


    companion object {
        /**
         * Power
         */
        const val MODE_POWER = 1
    }

    /**
     * Holds the armchair power flag as last applied by switchState, and is reset by clearState.
     * clickSelect and the ache and advanced taps require it to be true.
     */
    private var powerState = false

    /**
     * These three are nullable but used with !!. deviceList and deviceAdapter are set in
     * onCreateView, and devicesDialog is set in initDialogs.
     */
    private var deviceAdapter: DeviceAdapter? = null
    private var deviceList: MutableList<Device>? = null
    private var devicesDialog: MaterialDialog? = null


    override fun onDestroy() {
        super.onDestroy()
        // Stops the device through the ViewModel, passing baseContext, after super.onDestroy.
        mViewModel.stopDevice(baseContext)
    }

    private fun setAcheBtnState(acheFlag: Boolean) {
    }
}
