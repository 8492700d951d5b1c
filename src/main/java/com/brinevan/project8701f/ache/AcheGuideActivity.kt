/*
 * Waits for the ache check to begin. It only wires the back and power buttons. On every BLE packet
 * it mirrors the power state and, depending on the singleton's flags, replaces itself with
 * AcheIngActivity while the check runs or with AcheEndActivity once it has finished.
 */
package com.brinevan.project8701f.ache

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.brinevan.project8701f.R
import com.brinevan.project8701f.base.DataBindBaseActivity
import com.brinevan.project8701f.ble.MassageArmchair
import com.brinevan.project8701f.databinding.ActivityAcheGuideBinding
import com.brinevan.project8701f.utils.ProgramUtil
import com.ogawa.project628all_tablet.base.BaseViewModel

class AcheGuideActivity : DataBindBaseActivity<BaseViewModel, ActivityAcheGuideBinding>(),
    View.OnClickListener {

    override fun doubleClickCheckListener(v: View) {
        super.doubleClickCheckListener(v)
        when (v.id) {
            //返回按钮
            R.id.back_gui -> finish()

            R.id.power_gui ->
                ProgramUtil.totalWriteValue("0A:1:00:00:00:00")
        }
    }

    override fun onCreateView() {
        findViewById<View>(R.id.back_gui).setOnClickListener(this)
        findViewById<View>(R.id.power_gui).setOnClickListener(this)

        if (MassageArmchair.instance() != null) {
            switchState(MassageArmchair.instance().power == 1)
        }

    }

    fun switchState(state: Boolean) {
        findViewById<ImageView>(R.id.power_gui).setImageResource(if (state) R.mipmap.home_power_selected else R.mipmap.home_power)
    }

    override fun receiveBleData(instance: MassageArmchair) {
        switchState(instance.power == 1)

        // Both pages are reached only while startAcheCheck is 1 and bodyChecking is not 1. Then
        // handleState 0 opens AcheIngActivity; otherwise acheChecked 1 opens AcheEndActivity. With
        // startAcheCheck 1, bodyChecking 0, handleState 2 and acheChecked 0, nothing happens and
        // this screen stays.
        if (instance.startAcheCheck==1  && instance.bodyChecking!=1 ) {
            //正在筋骨检测
            if (instance.handleState ==0) {
                //正在检测中
                startActivity(Intent(mActivity, AcheIngActivity::class.java))
                finish()
            } else {
                if (instance.acheChecked ==1) {
                    //检测结束
                    startActivity(Intent(mActivity, AcheEndActivity::class.java))
                    finish()
                }
            }
        }
    }

    override fun observeVM() {
    }

    override fun providerVMClass(): Class<BaseViewModel>? {
        return BaseViewModel::class.java
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_ache_guide
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
