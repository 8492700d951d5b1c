/*
 * Binds each Wi-Fi scan result to a row showing its SSID and a signal strength percentage, and
 * passes row taps to an optional listener. The list is held by reference and replaced through
 * update, which redraws every row.
 */
package com.brinevan.project8701f.widget;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinevan.project8701f.R;

import java.util.List;

public class SoftApPopwindowAdapter extends RecyclerView.Adapter<SoftApPopwindowAdapter.MyHolder> {
    private List<ScanResult> data;
    private SoftApPopwindowAdapter.OnItemClickListener onItemClickListener;
    SoftApPopwindowAdapter(List<ScanResult> data) {
        this.data = data;
    }
    void update(List<ScanResult> data) {
        this.data = data;
        notifyDataSetChanged();

    }

    void setOnItemClickListener(SoftApPopwindowAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ScanResult scanResult);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated against the parent but not attached, leaving RecyclerView to add them.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_softap_popwindow_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        ScanResult scanResult = data.get(position);
        holder.textView.setText(scanResult.SSID);
        // calculateSignalLevel with 100 levels maps the RSSI to a bucket from 0 to 99, so the text
        // never reads 100%.
        int signal = WifiManager.calculateSignalLevel(scanResult.level, 100);
        holder.strengthTv.setText(signal + "%");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row is bound, so it
                // follows the row after items move. A row tapped before the updated list is laid
                // out has no position, and the tap is ignored.
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(data.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, as when the window was built without results, shows no rows instead of
        // failing.
        return data == null ? 0 : data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextView strengthTv;

        /**
         * Both text views are looked up once per holder and reused across every bind.
         */
        MyHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.softap_popwindow_item_name);
            strengthTv = itemView.findViewById(R.id.softap_popwindow_item_strength);
        }
    }
}
