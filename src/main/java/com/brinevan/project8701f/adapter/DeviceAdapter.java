/*
 * Shows devices in a RecyclerView as rows with a name and a radio button, and keeps at most one
 * device selected. The adapter reads and changes the caller's list directly. Selection lives in
 * each Device's selected flag, a row click rewrites that flag on every device, and
 * notifyDataSetChanged then rebinds all rows so the radios follow the flags.
 */
package com.brinevan.project8701f.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.bean.Device;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

    private List<Device> devices;
    private Context mContext;

    public DeviceAdapter(Context context, List<Device> devices) {
        this.devices = devices;
        this.mContext = context;
    }

    @NonNull
    @Override
    public DeviceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_device_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final DeviceAdapter.ViewHolder holder, int position) {
        final Device device = devices.get(position);
        // A null entry returns before any view is set, so the recycled row keeps whatever it
        // showed from its last binding.
        if (null == device) return;
        holder.deviceName.setText(device.getDeviceName());
        holder.selectRadio.setChecked(device.isSelected());
        holder.itemView.setOnClickListener(v -> {
            for (int i = 0; i < devices.size(); i++) {
                // Example with three devices where row 1 is unselected: tapping it gives false,
                // true, false. Tapping it again gives all false, so a second tap clears the
                // selection.
                devices.get(i).setSelected(i == position && !devices.get(i).isSelected());
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView deviceName;
        private RadioButton selectRadio;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            deviceName = itemView.findViewById(R.id.deviceName_textView);
            selectRadio = itemView.findViewById(R.id.select_radio);
        }
    }
}
