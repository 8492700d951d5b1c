/*
 * Hosts a single ProfessionalFragment inside its own UltraViewPager and picks the program group
 * from the position the activity set. onViewCreated builds the inner fragment and its adapter, so
 * setCurrPositon must be called before the view is created. showRunProgram forwards the running id
 * to that inner grid, which updates its selected marks.
 */
package com.brinevan.project8701f.professional;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.adapter.ProgramPagerAdapter;
import com.brinevan.project8701f.bean.Program;
import com.brinevan.project8701f.utils.ProgramUtil;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

public class ProfessionalPageFragment extends Fragment {
    private List<Program> programList;
    private int currPositon;
    private UltraViewPager ultraViewPager;
    /**
     * Filled in onViewCreated and null until then, which showRunProgram checks.
     */
    private List<ProfessionalFragment> fragmentList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page_professional, container, false);
    }

    public void setProgramList(List<Program> programList) {
        this.programList = programList;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        ultraViewPager = view.findViewById(R.id.program_pager);
        ultraViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        fragmentList = new ArrayList<>();
        // Position 0 takes group 1, position 1 takes group 2 and anything else takes group 3; the
        // inner fragment keeps the same position, so only position 2 gets the two-column grid.
        if (currPositon == 0) {
            ProfessionalFragment professionalFragment = new ProfessionalFragment();
            professionalFragment.setProgramList(ProgramUtil.getProgramList(1));
            professionalFragment.setCurrPositon(0);
            fragmentList.add(professionalFragment);
        } else if (currPositon == 1) {
            ProfessionalFragment professionalFragment2 = new ProfessionalFragment();
            professionalFragment2.setProgramList(ProgramUtil.getProgramList(2));
            professionalFragment2.setCurrPositon(1);
            fragmentList.add(professionalFragment2);
        } else {
            ProfessionalFragment professionalFragment3 = new ProfessionalFragment();
            professionalFragment3.setProgramList(ProgramUtil.getProgramList(3));
            professionalFragment3.setCurrPositon(2);
            fragmentList.add(professionalFragment3);
        }

        // The pages get the manager that owns this fragment (getParentFragmentManager), not this
        // fragment's child manager.
        ultraViewPager.setAdapter(new ProgramPagerAdapter(getParentFragmentManager(), fragmentList));
    }

    public void setCurrPositon(int currPositon) {
        this.currPositon = currPositon;
    }

    public void showRunProgram(int index) {
        // The page holds its grid only once its view exists.
        if (fragmentList != null) {
            // Index 0 is the only entry, because each branch above adds exactly one fragment.
            fragmentList.get(0).showRunProgram(index);
        }
    }
}
