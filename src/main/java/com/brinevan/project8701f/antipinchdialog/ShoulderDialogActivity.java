/*
 * Prompt offering two answers, each of which writes its own fixed command through ProgramUtil. It
 * closes itself when a String event arrives on the EventBus and the chair's getRiseStatus is 0.
 * onBackPressed is not overridden here.
 */
package com.brinevan.project8701f.antipinchdialog;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.base.BaseActivity;
import com.brinevan.project8701f.ble.MassageArmchair;
import com.brinevan.project8701f.utils.ProgramUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoulderDialogActivity extends BaseActivity {


    @Override
    public void createActivity() {
        setContentView(R.layout.activity_shoulder_dialog);
        findViewById(R.id.tv_yes).setOnClickListener((view) -> ProgramUtil.totalWriteValue("0A:2:00:00:00:00"));
        findViewById(R.id.tv_no).setOnClickListener((view) -> ProgramUtil.totalWriteValue("0A:1:00:00:00:00"));
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        MassageArmchair armchair = MassageArmchair.Companion.instance();
        if (armchair != null) {
            if (armchair.getRiseStatus() == 0) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPositiveClick() {

    }
}
