/*
 * Chooses the screen that should be in front for the armchair's current state and starts it unless
 * it is already the top activity. Body checking comes first and opens AdjustmentActivity. Ache
 * checking comes next and opens AcheIngActivity. After that the current program's type decides:
 * massage types map to ProfessionalDetailActivity and the advanced type maps to AdvanceActivity.
 * The function returns true when the state maps to one of these screens, even when nothing was
 * started, and false otherwise.
 */
package com.brinevan.project8701f.utils

import android.annotation.SuppressLint
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.brinevan.project8701f.ache.AcheIngActivity
import com.brinevan.project8701f.adjustment.AdjustmentActivity
import com.brinevan.project8701f.advance.AdvanceActivity
import com.brinevan.project8701f.bean.Program
import com.brinevan.project8701f.ble.MassageArmchair
import com.brinevan.project8701f.constants.Constants
import com.brinevan.project8701f.professionaldetail.ProfessionalDetailActivity

@SuppressLint("SuspiciousIndentation", "CheckResult")
fun uacArmchairStateActivityAction(activity: AppCompatActivity): Boolean {
    val topActivity = AppUtil.getTopActivity(activity)
    val massageArmchair = MassageArmchair.instance()
    val acheChecking = massageArmchair.acheChecking
    val bodyChecking = massageArmchair.bodyChecking
    val curProgram = massageArmchair.curProgram
    var cacheProgram: Program? = DataManager.cacheProgram

    if (bodyChecking == 1) {
        // A substring check against the top activity string, whereas the program checks below use
        // exact equality.
        if (!topActivity.contains(AdjustmentActivity::class.java.name)) {
            activity.startActivity(Intent(activity, AdjustmentActivity::class.java))
            LogUtils.e("人体检测")
            return true
        }
    }

    if (acheChecking == 1) {
        // Only the local copy changes; DataManager.cacheProgram keeps its value. If
        // AcheIngActivity is already on top, control falls through, and this ache program becomes
        // the one compared below.
        cacheProgram = Program.getAcheProgram()
        if (!topActivity.contains(AcheIngActivity::class.java.name)) {
            activity.startActivity(Intent(activity, AcheIngActivity::class.java))
            LogUtils.e("酸痛检测")
            return true
        }
    }

    // With no current program this returns false, even while a body or ache check runs and its
    // screen is already on top.
    if (curProgram == null) return false
    val bProfessionalDetailTop = topActivity == ProfessionalDetailActivity::class.java.name
    val bAdvanceTop = topActivity == AdvanceActivity::class.java.name

    try {
        if (curProgram.isMassageProgramBean()) {
            if (cacheProgram == null) {
                if (!bProfessionalDetailTop) {
                    activity.startActivity(Intent(activity, ProfessionalDetailActivity::class.java))
                }
            } else {
                // For example, with current command A and cached command B,
                // ProfessionalDetailActivity is started unless it is on top. With equal commands
                // nothing starts, but the function still returns true.
                if (curProgram.command != cacheProgram.command) {
                    if (!bProfessionalDetailTop) {
                        activity.startActivity(
                            Intent(
                                activity,
                                ProfessionalDetailActivity::class.java
                            )
                        )
                    }
                }
            }
            return true
        } else if (curProgram.isAdvanced()) {
            // An advanced program opens AdvanceActivity only when nothing is cached. When a
            // program is cached, nothing is started but the result is still true.
            if (cacheProgram == null) {
                if (!bAdvanceTop) {
                    activity.startActivity(Intent(activity, AdvanceActivity::class.java))
                }
            }
            return true
        } else {
            return false
        }
    } catch (e: Exception) {
        // Any exception is printed, and the function then returns false.
        e.printStackTrace()
    }
    return false
}

@SuppressLint("SuspiciousIndentation")
private fun Program.isMassageProgramBean(): Boolean {
    return (this.type == Constants.PROGRAM_TYPE_FIXED
            || this.type == Constants.PROGRAM_TYPE_COMBINATORIAL
            || this.type == Constants.PROGRAM_TYPE_INTELLIGENCE
            || this.type == Constants.PROGRAM_TYPE_CUSTOMIZED)
}

private fun Program.isAdvanced(): Boolean {
    return this.type == Constants.PROGRAM_TYPE_ADVANCED
}
