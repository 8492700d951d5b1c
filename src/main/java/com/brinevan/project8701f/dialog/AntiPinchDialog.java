/*
 * A dialog with a transparent window background that shows layout dialog_fare_pinch; tapping tv_jc
 * dismisses it and then passes the fixed string "0A:9:00:00:00:00" to ProgramUtil.totalWriteValue.
 */
package com.brinevan.project8701f.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.utils.ProgramUtil;

/**
 * 防夹dialog
 */
public class AntiPinchDialog extends Dialog {

    public AntiPinchDialog(Context context) {
        super(context);
        // Lets the lock screen engage while this dialog is visible and the screen is on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_fare_pinch);
        findViewById(R.id.tv_jc).setOnClickListener(view -> {
            dismiss();
            ProgramUtil.totalWriteValue("0A:9:00:00:00:00");
        });
    }
}
