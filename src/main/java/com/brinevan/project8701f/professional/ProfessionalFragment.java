/*
 * Shows one program group as a grid and marks the running program. The owner sets the list and the
 * position before the view exists; onViewCreated builds the adapter over that same list, and
 * showRunProgram edits the selected flags and then refreshes the adapter.
 */
package com.brinevan.project8701f.professional;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.adapter.ProgramAdapter;
import com.brinevan.project8701f.bean.Program;

import java.util.List;

public class ProfessionalFragment extends Fragment {
    private List<Program> programList;
    private ProgramAdapter programAdapter;
    private int currPositon;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_professional, container, false);
    }

    public void setProgramList(List<Program> programList) {
        this.programList = programList;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        programAdapter = new ProgramAdapter(getActivity(), programList);
        RecyclerView mProgramRecyclerView = view.findViewById(R.id.program_recycler_view);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        mProgramRecyclerView.setEnabled(false);
        mProgramRecyclerView.setAdapter(programAdapter);

        // Position 2 gets a two-column grid and any other position one column; e.g. the third
        // group, built with position 2, lays out in two columns.
        if (currPositon  == 2) {
            mProgramRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        } else {
            mProgramRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        }
    }

    public void showRunProgram(int programId) {
        // Only programs whose id equals programId end up selected, and 0 or any absent id clears
        // all of them; programList must be set first, or the loop throws.
        for (Program program : programList) {
            program.setSelected(program.getId() == programId);
        }

        // Before onViewCreated there is no adapter; the flags still change, and the adapter built
        // later reads them from the same list.
        if (null != programAdapter)
            programAdapter.notifyDataSetChanged();
    }

    public void setCurrPositon(int currPositon) {
        this.currPositon = currPositon;
    }
}
