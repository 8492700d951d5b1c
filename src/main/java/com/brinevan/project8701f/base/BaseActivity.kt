/*
 * Base activity that builds a wait spinner and two reusable message dialogs, then hands screen
 * setup to subclasses. onCreate stores mActivity, creates the spinner, calls createActivity and
 * only then builds the dialogs in initDialog. Because of that order, showAlertDialog or
 * showChooseDialog called from createActivity finds the dialogs still null and shows nothing. The
 * button on each dialog calls the same onPositiveClick.
 */
package com.brinevan.project8701f.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.brinevan.project8701f.R
import com.kaopiz.kprogresshud.KProgressHUD

abstract class BaseActivity:FragmentActivity() {

    protected lateinit var mActivity:FragmentActivity

    private var waitProgress:KProgressHUD?=null
    private var promptDialogStyleAlert:MaterialDialog?=null
    private var promptDialogStyleChoose:MaterialDialog?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity=this
        waitProgress=KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        createActivity()
        initDialog()
    }

    abstract fun createActivity()


    fun initDialog() {
        promptDialogStyleAlert =
            MaterialDialog(this).positiveButton(
                R.string.sure
            ) { onPositiveClick() }

        // Both dialogs share onPositiveClick, so a subclass handler cannot tell which dialog was
        // confirmed.
        promptDialogStyleChoose =
            MaterialDialog(this).positiveButton(
                R.string.cancel
            ) { onPositiveClick() }
    }

    abstract fun onPositiveClick()

    /**
     * 等待提示框
     */
    fun showWaitDialog() {
        waitProgress?.show()
    }
    fun disWaitDialog() {
        // Dismisses only while showing, and does nothing if the spinner was never created.
        if(waitProgress?.isShowing == true){
            waitProgress?.dismiss()
        }
    }

    /**
     * Alert弹窗
     */
    fun showAlertDialog(content:Int) {
        // The message is replaced on every call, so a dialog that is already showing has its text
        // updated in place instead of being shown twice.
        promptDialogStyleAlert?.let {
            it.message(content)
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /**
     * 选择弹窗
     */
    fun showChooseDialog(content:Int) {
        promptDialogStyleChoose?.let {
            it.message(content)
            if (!it.isShowing) {
                it.show()
            }
        }
    }

}
