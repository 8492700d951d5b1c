package com.brinevan.project8701f.ache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brinevan.project8701f.AppTestBase;
import com.brinevan.project8701f.R;
import com.brinevan.project8701f.home.MainActivity;
import com.brinevan.project8701f.professionaldetail.ProfessionalDetailActivity;

import org.junit.Test;

import standin.ChairStandIn;

public class AcheCheckTest extends AppTestBase {
    private ChairStandIn chair;

    private AcheIngActivity startCheck() {
        chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        MainActivity home = linkedHome(chair, true);
        chair.bodyChecked = true;
        chair.acheResults = new int[] {1, 2, 0, 3, 0, 1};
        pass(1000);
        tap(home, R.id.acheTv);
        assertTrue(chair.acheChecking);
        return opened(AcheIngActivity.class);
    }

    @Test
    public void theCheckReachesTheResultsWithTheLevelsTheChairFound() {
        startCheck();
        pass(6000);
        AcheEndActivity results = opened(AcheEndActivity.class);
        assertArrayEquals(new int[] {1, 2, 0, 3, 0, 1}, results.getCheckDataInt());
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
        startCheck();
        pass(6000);
        AcheEndActivity results = opened(AcheEndActivity.class);
        tap(results, R.id.cancelTv);
        assertEquals(81, chair.programId);
        assertNotNull(nextStarted(ProfessionalDetailActivity.class));
    }
}
