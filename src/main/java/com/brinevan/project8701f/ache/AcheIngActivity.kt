/*
 * Runs during the ache check. A scan line is animated down the body image, and each BLE packet
 * copies the six result values into checkDataInt and redraws them. The same packet decides whether
 * to open AcheEndActivity with that array, close the screen, or show or hide the guide overlay.
 * The animator is built once after the first layout, cancelled in onStop and restarted in onStart.
 */
package com.brinevan.project8701f.ache

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.brinevan.project8701f.R
import com.brinevan.project8701f.base.DataBindBaseActivity
import com.brinevan.project8701f.ble.MassageArmchair
import com.brinevan.project8701f.databinding.ActivityAcheIngBinding
import com.brinevan.project8701f.utils.ProgramUtil
import com.ogawa.project628all_tablet.base.BaseViewModel

class AcheIngActivity : DataBindBaseActivity<BaseViewModel, ActivityAcheIngBinding>(),
    View.OnClickListener {
    private var scanningAnim: ObjectAnimator? = null

    var times = 0

    override fun onCreateView() {
        Log.e("setMassageArmchair", "AcheIngActivity onCreateView")

        // View heights are 0 before layout, so building the animator waits for the first layout
        // pass. The listener removes itself, so the animator is built only once and from measured
        // sizes.
        dataBinding.bodyIv.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                dataBinding.bodyIv.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                startScanningAnim()
            }
        })

        dataBinding.back.setOnClickListener(this)
        dataBinding.power.setOnClickListener(this)
        dataBinding.cancelTv.setOnClickListener(this)

        findViewById<View>(R.id.back_gui).setOnClickListener(this)
        findViewById<View>(R.id.power_gui).setOnClickListener(this)

        if (MassageArmchair.instance() != null) {
            switchState(MassageArmchair.instance().power == 1)
        }
    }

    private fun startScanningAnim() {
        if (scanningAnim == null){

            if (dataBinding.bodyIv != null) {
                // The line travels from 0 to bodyIv height minus its own height. With 800 and 40
                // px it moves from 0 to 760 every 1500 ms, then jumps back to the top because of
                // RESTART.
                scanningAnim = ObjectAnimator.ofFloat(
                    dataBinding.ivScanning,
                    "translationY",
                    0f,
                    dataBinding.bodyIv.height - dataBinding.ivScanning.height.toFloat()
                )
                scanningAnim?.duration = 1500
                scanningAnim?.repeatCount = ValueAnimator.INFINITE
                scanningAnim?.repeatMode = ValueAnimator.RESTART
            }

        }
        scanningAnim?.start()
    }

    override fun onStart() {
        super.onStart()
        // Before the first layout the animator is still null and nothing starts.
        scanningAnim?.let {
            if (!it.isRunning) {
                scanningAnim?.start()
            }
        }
    }

    override fun onStop() {
        super.onStop()

        scanningAnim?.cancel()

    }

    fun switchState(state: Boolean) {
        dataBinding.power.setImageResource(if (state) R.mipmap.home_power_selected else R.mipmap.home_power)
        // Same mapping as the line above, written with the condition inverted.
        findViewById<ImageView>(R.id.power_gui).setImageResource(if (!state) R.mipmap.home_power else R.mipmap.home_power_selected)

    }

    override fun observeVM() {
    }

    override fun providerVMClass(): Class<BaseViewModel>? {
        return BaseViewModel::class.java
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_ache_ing
    }

    override fun receiveBleData(instance: MassageArmchair) {
        val power = instance.power == 1
        switchState(power)


        if (instance.startAcheCheck==1) {
            //正在筋骨检测
                checkDataInt[0] = instance.acheCheckResult_jb
                checkDataInt[1] = instance.acheCheckResult_jn
                checkDataInt[2] = instance.acheCheckResult_jw
                checkDataInt[3] = instance.acheCheckResult_jjg
                checkDataInt[4] = instance.acheCheckResult_bb
                checkDataInt[5] = instance.acheCheckResult_yb
                dataBinding.acheIm.setAche(checkDataInt)

        } else {
            // Outside a check every slot is zeroed so the body image shows no results.
            checkDataInt[0] = 0
            checkDataInt[1] = 0
            checkDataInt[2] = 0
            checkDataInt[3] = 0
            checkDataInt[4] = 0
            checkDataInt[5] = 0
            dataBinding.acheIm.setAche(checkDataInt)
        }

            // The branches are checked in order. A finished check opens the end page;
            // startAcheCheck 0 closes the screen after 1200 ms; any other state sets the guide
            // from handleState after 200 ms. For startAcheCheck 1, acheCheckedOk 0 and handleState
            // 0, the guide is shown.
            if (instance.startAcheCheck==1 && instance.acheCheckedOk==1) {
                //检测结束
                val intent = Intent(mActivity, AcheEndActivity::class.java)
                intent.putExtra("mapCheckData", checkDataInt)
                startActivity(intent)
                finish()
            } else if (instance.startAcheCheck==0 ) {
                // 不在筋骨检测

                findViewById<View>(R.id.guide).postDelayed(Runnable {
                    // The singleton is read again, so the screen closes only if startAcheCheck is
                    // still 0. Each packet with 0 posts another such check.
                    if (MassageArmchair.instance().startAcheCheck ==0 ) {
                        finish()
                    }
                }, 1200)

            } else {
                findViewById<View>(R.id.guide).postDelayed(Runnable {
                    if (MassageArmchair.instance().handleState !=1 ) {
                        findViewById<View>(R.id.guide).visibility= View.VISIBLE
                    }else{ //guide引导自动消失
                        findViewById<View>(R.id.guide).visibility= View.GONE
                    }
                }, 200)
            }
    }

    /**
     * Created with six zeros when the activity is constructed, so it exists before any
     * receiveBleData call even though it is declared below it.
     */
    var checkDataInt= IntArray(6)


    override fun doubleClickCheckListener(v: View) {
        super.doubleClickCheckListener(v)

        when (v.id) {
            R.id.back -> finish()
            R.id.back_gui -> finish()

            R.id.power_gui -> ProgramUtil.totalWriteValue("0A:1:00:00:00:00")
            R.id.power -> ProgramUtil.totalWriteValue("0A:1:00:00:00:00")

            //取消运行程序
            R.id.cancelTv -> {
                // Unlike the cancel on AcheEndActivity, this writes without checking power and
                // closes at once.
                ProgramUtil.totalWriteValue("0A:200:00:00:00:00")
                finish()
            }

        }
    }

    /**
     * 返回监听
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Finishes on key release and returns true so the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }
}
