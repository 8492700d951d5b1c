/*
 * A two-button confirmation dialog: tv_cancle just dismisses it, while tv_confirm dismisses it and
 * then runs the callback set by setOnOkClickLister. setContentText and setConfirmText change the
 * message and the confirm label after construction.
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
 * 带取消和确认按钮的确认dialog
 */
public class ComfirmDistoryDialog extends Dialog {

    private final TextView mContentTv;
    private final TextView mConfirm;
    private OnOkClickLister onOkClickLister;

    public ComfirmDistoryDialog(Context context) {
        super(context);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_comfirm_distory);
        mContentTv = findViewById(R.id.tv_content);
        // Cancel closes the dialog without invoking the callback.
        findViewById(R.id.tv_cancle).setOnClickListener(view -> dismiss());
        mConfirm = findViewById(R.id.tv_confirm);
        mConfirm.setOnClickListener(view -> {
            // Dismissing before the callback means the callback needs no dismiss of its own; with
            // no callback set, confirm only closes the dialog, like cancel.
            dismiss();
            if (onOkClickLister != null) {
                onOkClickLister.okClickLister();
            }
        });
    }

    /**
     * The null checks cover a layout without the matching view id, where findViewById returns
     * null.
     */
    public void setConfirmText(String str) {
        if (mConfirm != null)
            mConfirm.setText(str);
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
