/*
 * Blocking prompt that stays open while the chair's safety lock is set. Back is disabled and
 * tapping tv_jc writes a fixed command. Each String event on the EventBus rechecks the
 * MassageArmchair singleton, and the screen finishes once getSafetyLock returns 0.
 */
package com.brinevan.project8701f.antipinchdialog;

import android.view.View;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.base.BaseActivity;
import com.brinevan.project8701f.ble.MassageArmchair;
import com.brinevan.project8701f.utils.ProgramUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AntiSafeDialogActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void createActivity() {
        setContentView(R.layout.activity_anti_safe_dialog);
        findViewById(R.id.tv_jc).setOnClickListener(this);
        findViewById(R.id.fl).setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_jc) {
            ProgramUtil.totalWriteValue("0A:9:00:00:00:00");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        MassageArmchair armchair = MassageArmchair.Companion.instance();
        if (armchair != null) {
            if (armchair.getSafetyLock() == 0) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy pairs with the register call in createActivity.
        EventBus.getDefault().unregister(this);
    }

    /*禁用返回*/
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPositiveClick() {

    }
}
