/*
 * Shows Wi-Fi scan results in a dropdown below an anchor view, using a RecyclerView backed by
 * SoftApPopwindowAdapter. The constructor stores the list and calls init, which inflates the
 * layout and wires up the adapter and click listener. showPopupWindow toggles the window and sizes
 * it from the anchor and the current list, and update swaps the list in both this window and the
 * adapter.
 */
package com.brinevan.project8701f.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinevan.project8701f.R;

import java.util.List;

public class SoftApPopwindow extends PopupWindow {
    private SoftApPopwindowAdapter adapter;
    private List<ScanResult> data;
    private Context mContext;


    public SoftApPopwindow(Context context, List<ScanResult> scanResults, SoftApPopwindowAdapter.OnItemClickListener onItemClickListener) {
        super(context);
        this.mContext = context;
        this.data = scanResults;
        init(onItemClickListener);
    }

    /**
     * A call while the window is showing dismisses it instead. The width follows the anchor and
     * replaces the WRAP_CONTENT set in init. The height is the anchor height times the result
     * count, held between one and five rows: with a 48px anchor, 3 results give 144px, 8 give
     * 240px, and an empty or null list gives 48px.
     */
    public void showPopupWindow(View anchorView) {
        setWidth(anchorView.getWidth());
        if (!isShowing()) {
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            int anchorViewHeight = anchorView.getHeight();
            if (data != null) {
                if (data.size() > 5) {
                    // 设置popwindow高
                    setHeight(anchorViewHeight * 5);
                }else if(data.size()<2){
                    setHeight(anchorViewHeight );
                } else {
                    // 设置popwindow高
                    setHeight(anchorViewHeight * data.size());
                }
            } else {
                setHeight(anchorViewHeight);
            }

            showAsDropDown(anchorView, 0, 0);
        } else {
            dismiss();
        }
    }

    public List<ScanResult> getData() {

        return data;
    }

    public void dismissPopupWindow() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Points this window and the adapter at the same new list, so the next showPopupWindow sizes
     * itself from the new results.
     */
    public void update(List<ScanResult> scanResults) {
        this.data = scanResults;
        if (adapter != null) {
            adapter.update(data);
        }
    }

    private void init(SoftApPopwindowAdapter.OnItemClickListener onItemClickListener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_softap_popwindow, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Above API 22 the window takes focus and has no background. On older versions it stays
        // unfocused and closes on outside touches, which needs the transparent background set
        // here.
        if (Build.VERSION.SDK_INT > 22) {
            setFocusable(true);
            setBackgroundDrawable(null);
        } else {
            setFocusable(false);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        RecyclerView recyclerView = view.findViewById(R.id.layout_softap_recview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SoftApPopwindowAdapter(data);
        adapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
    }

}
