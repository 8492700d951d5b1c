/*
 * Base for data-bound screens, and its createActivity runs from BaseActivity.onCreate. It sets the
 * bound layout, creates the ViewModel, runs observeVM and onCreateView, and registers with
 * EventBus last. Bluetooth data events are passed to receiveBleData together with the shared
 * armchair object. Load states from the ViewModel show or hide the wait spinner. Clicks pass a
 * fast double-click filter before reaching doubleClickCheckListener.
 */
package com.brinevan.project8701f.base

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.brinevan.project8701f.ble.MassageArmchair
import com.brinevan.project8701f.event.ReceiveBleDataEvent
import com.brinevan.project8701f.utils.AppUtil
import com.brinevan.project8701f.utils.ProjectDoubleUtils
import com.ogawa.project628all_tablet.base.BaseViewModel
import com.ogawa.project628all_tablet.base.LoadState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class DataBindBaseActivity<VM : BaseViewModel, D : ViewDataBinding> :
    BaseActivity(), View.OnClickListener {

    public lateinit var mViewModel: VM
    open lateinit var dataBinding: D

    protected abstract fun setLayoutId(): Int

    protected abstract fun providerVMClass(): Class<VM>?

    protected abstract fun observeVM()

    protected abstract fun onCreateView()


    override fun createActivity() {
        dataBinding = DataBindingUtil.setContentView(this, setLayoutId())
        initVM()
        observeVM()
        onCreateView()
        // 注册广播事件
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        // 取消广播事件
        EventBus.getDefault().unregister(this)
    }

    /*=============广播监听开始=============*/

    @Subscribe
    fun receiveBleDataEvent(event: ReceiveBleDataEvent) {
        // launchWhenResumed holds the call until the activity is resumed, so an event that arrives
        // while paused is handled on return. The event's contents are not used; subclasses read
        // the armchair singleton's current state.
        lifecycleScope.launchWhenResumed {
            receiveBleData(MassageArmchair.instance())
        }
    }

    /**
     * 接收到蓝牙数据后的处理
     */
    protected open fun receiveBleData(instance: MassageArmchair) {

    }

    /*=============广播监听结束=============*/



    open fun initVM() {
        val vmClazz = providerVMClass()
        // When providerVMClass returns null, mViewModel stays uninitialised and reading it throws
        // UninitializedPropertyAccessException, yet observeVM still runs afterwards.
        vmClazz?.let {
            mViewModel = ViewModelProvider(this).get(vmClazz)
            // Adding the ViewModel as a lifecycle observer lets it react to this activity's
            // lifecycle events.
            lifecycle.addObserver(mViewModel)
            mViewModel.loadState.observe(this, { handleLoadState(it) })
        }
    }
    /**
     * Success and Fail dismiss the wait spinner. Fail also shows a toast and a log entry.
     */
    private fun handleLoadState(it: LoadState?) {
        // A null or unrecognised state matches no branch and leaves the spinner unchanged.
        if (it is LoadState.Loading) {
            try {
                showWaitDialog()
            }catch (e:Exception){
                e.printStackTrace()
            }

        } else if (it is LoadState.Fail) {
            disWaitDialog()
            AppUtil.showToast(this,it.msg)
            LogUtils.e(it.msg)

        } else if (it is LoadState.Success) {
            disWaitDialog()
        }
    }


    override fun onClick(v: View?) {
        // A click that the utility counts as too fast is dropped, and subclasses never see it.
        if (ProjectDoubleUtils.isFastDoubleClick()) {
            return
        }
        v?.let { doubleClickCheckListener(it) }
    }

    open fun doubleClickCheckListener(v:View){

    }

    override fun onPositiveClick() {
    }


}
