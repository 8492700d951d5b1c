/*
 * Checks the home screen's current-program bar while a linked ChairStandIn runs a program. The bar
 * appears with the program name and remaining time, counts down as time passes and hides when the
 * time runs out. Tapping its icon opens the screen that matches the kind of program,
 * ProfessionalDetailActivity for a numbered program and AdvanceActivity for an advanced massage.
 */
package com.brinevan.project8701f.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.brinevan.project8701f.AppTestBase;
import com.brinevan.project8701f.R;
import com.brinevan.project8701f.advance.AdvanceActivity;
import com.brinevan.project8701f.professionaldetail.ProfessionalDetailActivity;

import org.junit.Test;

import standin.ChairStandIn;

public class ProgramBarTest extends AppTestBase {

    @Test
    public void theBarShowsTheRunningProgramAndHidesWhenItEnds() {
        ChairStandIn chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        MainActivity home = linkedHome(chair, true);
        chair.bodyChecked = true;
        chair.startProgramFromRemote(1);
        settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.curProgramLL).getVisibility());
        assertEquals("Master 15:00", text(home, R.id.curProgramTv));

        // After 2000 ms the shown time drops by two seconds, from 15:00 to 14:58.
        pass(2000);
        assertEquals("Master 14:58", text(home, R.id.curProgramTv));
        tap(home, R.id.curProgramIv);
        assertNotNull(nextStarted(ProfessionalDetailActivity.class));

        // With 0 minutes and 2 seconds left, another 2000 ms brings the time to zero and the bar
        // must become GONE.
        chair.remainMinutes = 0;
        chair.remainSeconds = 2;
        pass(2000);
        assertEquals(View.GONE, home.findViewById(R.id.curProgramLL).getVisibility());
    }

    @Test
    public void theBarOfAnAdvancedMassageOpensTheAdvancedScreen() {
        ChairStandIn chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        MainActivity home = linkedHome(chair, true);
        // command(103, 0) starts an advanced massage, so the bar is labelled Advanced and its icon
        // opens AdvanceActivity instead of the program detail screen.
        chair.command(103, 0);
        settle();
        assertEquals("Advanced 15:00", text(home, R.id.curProgramTv));
        tap(home, R.id.curProgramIv);
        assertNotNull(nextStarted(AdvanceActivity.class));
    }
}
