/*
 * A single-button prompt: the caller sets the message with setContentText and a callback with
 * setOnOkClickLister, and tapping tv_jc runs that callback.
 */
package com.brinevan.project8701f.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.TextView;

import com.brinevan.project8701f.R;

/**
 * 提示框
 */
public class ComfirmDialog extends Dialog {

    private final TextView mContentTv;
    private OnOkClickLister onOkClickLister;

    public ComfirmDialog(Context context) {
        super(context);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        // A transparent window background, so only the layout's own drawing shows instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_comfirm);
        mContentTv = findViewById(R.id.tv_content);
        // Tapping tv_jc does not dismiss the dialog, so the callback must do that itself; with no
        // callback set, the tap does nothing.
        findViewById(R.id.tv_jc).setOnClickListener(view -> {
            if (onOkClickLister != null) {
                onOkClickLister.okClickLister();
            }
        });
    }

    public void setContentText(String content) {
        if (mContentTv != null) mContentTv.setText(content);
    }

    public void setOnOkClickLister(OnOkClickLister onOkClickLister) {
        this.onOkClickLister = onOkClickLister;
    }

    public interface OnOkClickLister {
        void okClickLister();
    }
}
