package com.brinevan.project8701f.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The program grid inside a picker page, one fragment a page.
 */
public class ProgramPagerAdapter extends ProgramPager2Adapter {

    public ProgramPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
