/*
 * Drives the ache check end to end from the home screen, on a linked, powered chair whose body is
 * already checked and which reports six ache levels. startCheck opens the checking screen, and
 * checkToTheEnd lets six seconds pass to reach the results screen. The tests then cover the levels
 * shown, the colour of a part whose level drops to zero, power-off, cancel and the start of the
 * recommended program.
 */
package com.brinevan.project8701f.ache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.brinevan.project8701f.AppTestBase;
import com.brinevan.project8701f.R;
import com.brinevan.project8701f.home.MainActivity;
import com.brinevan.project8701f.professionaldetail.ProfessionalDetailActivity;
import com.brinevan.project8701f.utils.AppUtil;
import com.brinevan.project8701f.widget.AcheBodyView;

import org.junit.Test;

import standin.ChairStandIn;

public class AcheCheckTest extends AppTestBase {
    private ChairStandIn chair;

    private AcheIngActivity startCheck() {
        chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        MainActivity home = linkedHome(chair, true);
        // Both are set after linking and before the tap on acheTv; acheResults holds the six
        // levels the results screen must later show.
        chair.bodyChecked = true;
        chair.acheResults = new int[] {1, 2, 0, 3, 0, 1};
        pass(1000);
        tap(home, R.id.acheTv);
        assertTrue(chair.acheChecking);
        return opened(AcheIngActivity.class);
    }

    /** Starts the check and lets the chair find all six results. */
    private AcheEndActivity checkToTheEnd() {
        startCheck();
        // Six seconds lets the chair report all six results and the app open the results screen.
        pass(6000);
        return opened(AcheEndActivity.class);
    }

    @Test
    public void theCheckReachesTheResultsWithTheLevelsTheChairFound() {
        AcheEndActivity results = checkToTheEnd();
        assertArrayEquals(new int[] {1, 2, 0, 3, 0, 1}, results.getCheckDataInt());
    }

    @Test
    public void aPartTheChairNoLongerFindsGoesBackToTheBaseColour() {
        AcheIngActivity checking = startCheck();
        // acheResults[0] drives the neck: at level 1 it takes the level-1 body colour, and once
        // set to 0 it returns to the base colour a second later.
        pass(3000);
        AcheBodyView body = checking.findViewById(R.id.acheIm);
        assertEquals(new PorterDuffColorFilter(AppUtil.getBodyColor(app, 1), PorterDuff.Mode.SRC_ATOP), body.getNeckIv().getColorFilter());
        chair.acheResults[0] = 0;
        pass(1000);
        assertEquals(new PorterDuffColorFilter(body.getBaseColorBody(), PorterDuff.Mode.SRC_ATOP), body.getNeckIv().getColorFilter());
    }

    @Test
    public void powerOffOnTheResultsGoesHomeOnce() {
        AcheEndActivity results = checkToTheEnd();
        tap(results, R.id.power);
        pass(1500);
        assertTrue(results.isFinishing());
        // Exactly one home start is queued: the second nextStarted finds none, so power-off does
        // not open home twice.
        assertNotNull(nextStarted(MainActivity.class));
        assertNull(nextStarted(MainActivity.class));
    }

    @Test
    public void cancelStopsTheCheck() {
        AcheIngActivity checking = startCheck();
        tap(checking, R.id.cancelTv);
        assertFalse(chair.acheChecking);
        assertTrue(checking.isFinishing());
    }

    @Test
    public void startOnTheResultsRunsTheRecommendedProgram() {
        AcheEndActivity results = checkToTheEnd();
        // On the results screen cancelTv starts the program, and with these levels the chair
        // receives program id 81.
        tap(results, R.id.cancelTv);
        assertEquals(81, chair.programId);
        assertNotNull(nextStarted(ProfessionalDetailActivity.class));
    }
}
