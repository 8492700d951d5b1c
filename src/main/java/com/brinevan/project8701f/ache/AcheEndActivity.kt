/*
 * Shows the finished ache check. Six result values, taken from the "mapCheckData" intent extra or
 * else read from the MassageArmchair singleton, are drawn on the body image, and their highest
 * value sets both dashboards. After setup, receiveBleData keeps the power icon in step with each
 * BLE packet and leaves for MainActivity or ProfessionalDetailActivity when the singleton's state
 * calls for it. The back, power and cancel views are registered in onCreateView and handled in
 * doubleClickCheckListener.
 */
package com.brinevan.project8701f.ache

import android.content.Intent
import android.view.View
import com.brinevan.project8701f.R
import com.brinevan.project8701f.base.DataBindBaseActivity
import com.brinevan.project8701f.ble.MassageArmchair
import com.brinevan.project8701f.databinding.ActivityAcheEndBinding
import com.brinevan.project8701f.home.MainActivity
import com.brinevan.project8701f.professionaldetail.ProfessionalDetailActivity
import com.brinevan.project8701f.utils.ProgramUtil
import com.ogawa.project628all_tablet.base.BaseViewModel

class AcheEndActivity : DataBindBaseActivity<BaseViewModel, ActivityAcheEndBinding>(), View.OnClickListener {



    /**
     * Set in onCreateView before any read. Slots 0 to 5 hold the jb, jn, jw, jjg, bb and yb
     * results, the same order AcheIngActivity uses when it fills and passes its array.
     */
    lateinit var checkDataInt:IntArray

    override fun onCreateView() {

        if (intent.hasExtra("mapCheckData")){
            // The !! throws if the extra exists but holds no int array.
            checkDataInt = intent.getIntArrayExtra("mapCheckData")!!
        }else{
            var massageArmchair = MassageArmchair.instance()

             checkDataInt = intArrayOf(
                massageArmchair.acheCheckResult_jb,
                massageArmchair.acheCheckResult_jn,
                massageArmchair.acheCheckResult_jw,
                massageArmchair.acheCheckResult_jjg,
                massageArmchair.acheCheckResult_bb,
                massageArmchair.acheCheckResult_yb
            )
        }

        dataBinding.bodyIv.setAche(checkDataInt)

        //取最高等级
        var level = 0
        // Level starts at 0, so negative values never raise it; for [0, 2, 1, 0, 3, 0] the loop
        // ends with 3.
        for (value in checkDataInt) {
            if (value > level) level = value
        }
        // Any level not matched below, including 0 or anything above 3, keeps this one-third dial
        // value; 2 gives two thirds and 3 the full 100.
        var dialValue = 33.333332f                  // 1级

        when (level) {
            2 -> dialValue = 66.666664f                  // 2级
            3 -> dialValue = 100f                // 3级
        }

        dataBinding.pilaoCarDash.setValue(dialValue)
        dataBinding.suantongCarDash.setValue(dialValue)

        dataBinding.back.setOnClickListener(this)

        dataBinding.power.setOnClickListener(this)

        dataBinding.cancelTv.setOnClickListener(this)

        if (MassageArmchair.instance() != null) {
            switchState(MassageArmchair.instance().power == 1)
        }


    }

    fun switchState(state: Boolean) {
        dataBinding.power.setImageResource(if (state) R.mipmap.home_power_selected else R.mipmap.home_power)
    }

    override fun observeVM() {
    }

    override fun providerVMClass(): Class<BaseViewModel>? {
        return BaseViewModel::class.java
    }


    override fun setLayoutId(): Int {
        return R.layout.activity_ache_end
    }

    override fun receiveBleData(instance: MassageArmchair) {
        val power = instance.power
        switchState(power == 1)
        // After 1.1 s the singleton is read again. If power is still not 1, the screen goes back
        // to MainActivity. Every BLE packet posts another such check; once the screen is
        // finishing, the later ones do nothing.
        dataBinding.power.postDelayed(Runnable {
            if (!isFinishing && MassageArmchair.instance().power != 1) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }, 1100)//延时1.1s

        // Once the check is no longer running, the ACHE program id hands over to
        // ProfessionalDetailActivity.
        if (instance.startAcheCheck != 1) {
            // 不在筋骨检测
            if (instance.curProgram != null) {
                var curProgram = instance.curProgram

                if (curProgram !=null && curProgram.id == ProgramUtil.ACHE){
                    startActivity(Intent(mActivity, ProfessionalDetailActivity::class.java))
                    finish()
                }

            }
        }
    }

    override fun doubleClickCheckListener(v: View) {
        super.doubleClickCheckListener(v)

        when (v.id) {
            R.id.back -> finish()

            // The icon is not changed here; it follows power when the next packet reaches
            // receiveBleData.
            R.id.power -> ProgramUtil.totalWriteValue("0A:1:00:00:00:00")

            //取消运行程序
            R.id.cancelTv -> {
                // When power is not 1 the tap does nothing and the screen stays.
                if (MassageArmchair.instance() != null && MassageArmchair.instance().power == 1) {
                    ProgramUtil.totalWriteValue("0A:200:01:00:00:00")

                    startActivity(Intent(mActivity, ProfessionalDetailActivity::class.java))
                    finish()

                }
            }

        }
    }
}
