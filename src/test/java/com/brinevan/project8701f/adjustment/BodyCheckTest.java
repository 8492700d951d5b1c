/*
 * Tests the body check that a program start triggers when the chair's body is unchecked. Picking
 * Neck Relax in the professional picker sets the chair checking and opens the adjustment screen.
 * The tests follow the scan to its end and then Sure, and check that a cancelled touch on a held
 * adjust button stops the move.
 */
package com.brinevan.project8701f.adjustment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.brinevan.project8701f.AppTestBase;
import com.brinevan.project8701f.R;
import com.brinevan.project8701f.home.MainActivity;
import com.brinevan.project8701f.professional.ProfessionalActivity;
import com.brinevan.project8701f.professionaldetail.ProfessionalDetailActivity;

import org.junit.Test;

import standin.ChairStandIn;

public class BodyCheckTest extends AppTestBase {
    private ChairStandIn chair;

    private AdjustmentActivity startCheck() {
        chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        MainActivity home = linkedHome(chair, true);
        tap(home, R.id.professional_massage);
        ProfessionalActivity picker = opened(ProfessionalActivity.class);
        pass(500);
        tap(withText(picker.getWindow().getDecorView(), "Neck Relax"));
        assertTrue(chair.bodyChecking);
        return opened(AdjustmentActivity.class);
    }

    @Test
    public void aProgramOnAnUncheckedBodyGoesThroughTheBodyCheckToItsScreen() {
        AdjustmentActivity check = startCheck();
        assertEquals(View.VISIBLE, check.findViewById(R.id.scanningLayout).getVisibility());
        // The scanning layout is gone three seconds in, once the scan is over.
        pass(3000);
        assertEquals(View.GONE, check.findViewById(R.id.scanningLayout).getVisibility());

        tap(check, R.id.sure);
        assertTrue(chair.bodyChecked);
        assertTrue(check.isFinishing());
        assertNotNull(nextStarted(ProfessionalDetailActivity.class));
    }

    @Test
    public void aCancelledPressOnTheAdjustButtonStopsTheMove() {
        AdjustmentActivity check = startCheck();
        pass(3000);
        View up = check.findViewById(R.id.adjustment_up);
        touch(up, MotionEvent.ACTION_DOWN);
        // 49 is what the chair records as moving while up is held; a cancelled touch must stop it
        // the way a release does, setting moving back to 0.
        assertEquals(49, chair.moving);
        touch(up, MotionEvent.ACTION_CANCEL);
        assertEquals(0, chair.moving);
    }
}
