/*
 * Serves a fixed list of fragments to a pager: getItem returns the list entry at the position and
 * getCount the list size, so list order is page order.
 */
package com.brinevan.project8701f.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The program picker's outer pages, one fragment a page.
 */
public class ProgramPager2Adapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public ProgramPager2Adapter(FragmentManager fm, List<? extends Fragment> fragments) {
        // Only the visible page reaches the resumed state; the others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
