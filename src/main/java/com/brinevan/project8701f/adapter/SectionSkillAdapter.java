/*
 * Renders skills as items with an icon above the text and an optional numbered badge, and hands
 * clicks to an OnItemClicker that the owner registers. The adapter owns its list: setSkillsList
 * replaces the contents and redraws everything. The owner therefore changes what is shown by
 * calling setSkillsList again with new Skill state, not by editing the list it passed earlier.
 */
package com.brinevan.project8701f.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.bean.Skill;
import com.brinevan.project8701f.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class SectionSkillAdapter extends RecyclerView.Adapter<SectionSkillAdapter.SkillViewHolder> {
    private Context mContext;
    private List<Skill> skillsList;
    private OnItemClicker clicker;

    public SectionSkillAdapter(Context mContext) {
        this.mContext = mContext;
        skillsList = new ArrayList<>();
    }

    public void setSkillsList(List<Skill> skillsList) {
        // Clearing and then adding copies the elements into the adapter's own ArrayList, so later
        // changes to the passed list are not seen until the next call.
        this.skillsList.clear();
        this.skillsList.addAll(skillsList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SkillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkillViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_section_skill, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SkillViewHolder holder, int position) {
        final Skill skill = skillsList.get(position);
        if (null == skill) return;
        // An index of 0 or below hides the badge. The else branch matters because a recycled row
        // may still show an earlier item's badge.
        if (skill.getSkillIndex() > 0) {
            holder.rightTopIcon.setVisibility(View.VISIBLE);
            holder.skillNum.setText(String.valueOf(skill.getSkillIndex()));
        } else {
            holder.rightTopIcon.setVisibility(View.GONE);
        }
        AppUtil.setTextDrawableTop(mContext.getResources(), holder.skillItem, skill.isSelected() ? skill.getIconSelected() : skill.getSkillIcon());
        holder.skillItem.setText(skill.getSkillName());
        holder.itemView.setOnClickListener(v -> {
            // With no clicker set, taps do nothing. The clicker is read at tap time, so one set
            // after binding still applies.
            if (clicker != null) {
                clicker.onClick(skill);
            }
        });
    }

    @Override
    public int getItemCount() {
        return skillsList.size();
    }

    public void setOnItemClicker(OnItemClicker clicker) {
        this.clicker = clicker;
    }

    public interface OnItemClicker {
        void onClick(Skill skill);
    }

    class SkillViewHolder extends RecyclerView.ViewHolder {

        private TextView skillItem;
        private FrameLayout rightTopIcon;
        private TextView skillNum;

        private SkillViewHolder(@NonNull View itemView) {
            super(itemView);
            skillItem = itemView.findViewById(R.id.skillItem);
            rightTopIcon = itemView.findViewById(R.id.rightTopIcon);
            skillNum = itemView.findViewById(R.id.skillNum);
        }
    }
}
