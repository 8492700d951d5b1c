/*
 * Lays out massage program buttons in a RecyclerView and turns taps into EventBus messages. Each
 * bind reads the shared MassageArmchair instance and highlights the program whose id matches the
 * chair's auto program. A tap posts a MessageEvent carrying the program's command and selected
 * flag to whichever subscriber handles it. When attached to a GridLayoutManager, the adapter also
 * sets column spans from the list size.
 */
package com.brinevan.project8701f.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.bean.MessageEvent;
import com.brinevan.project8701f.bean.Program;
import com.brinevan.project8701f.ble.MassageArmchair;
import com.brinevan.project8701f.utils.AppUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ViewHolder> {
    private Context mContext;
    private static final int NUM_1 = 1;
    private static final int NUM_2 = 2;
    private List<Program> programList;

    public ProgramAdapter(Context context, List<Program> programList) {
        this.mContext = context;
        this.programList = programList;
    }

    @NonNull
    @Override
    public ProgramAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_program_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ProgramAdapter.ViewHolder holder, int position) {
        final Program program = programList.get(position);
        // The highlight is decided at bind time, so it only changes when rows are rebound after
        // the chair's auto program changes.
        if (program.getId() == MassageArmchair.Companion.instance().getAutoProgram()) {
            AppUtil.setTextDrawableTop(mContext.getResources(), holder.progressItem, program.getSelectIcon());
        } else {
            AppUtil.setTextDrawableTop(mContext.getResources(), holder.progressItem, program.getProgramIcon());
        }
        holder.progressItem.setText(program.getProgramName());
        holder.progressItem.setOnClickListener(view -> {
            // Taps are ignored unless AppUtil.isNormalClick returns true.
            if (AppUtil.isNormalClick()) {
                MessageEvent event = new MessageEvent(program.getCommand());
                event.setTag(program.isSelected());
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The span lookup is installed only when the layout manager is already a GridLayoutManager
        // at attach time.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == NUM_1 ? NUM_2 : NUM_1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every item gets the same type, chosen from the list size alone. With 4 or fewer programs
        // each item is type 1 and spans 2 columns through the lookup above. With 5 or more, each
        // item is type 2 and spans 1 column.
        return programList.size() > 4 ? NUM_2 : NUM_1;
    }

    @Override
    public int getItemCount() {
        return programList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView progressItem;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            progressItem = itemView.findViewById(R.id.program_item);
        }
    }
}
