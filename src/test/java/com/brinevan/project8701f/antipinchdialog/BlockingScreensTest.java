/*
 * Tests the three screens a chair alarm opens over the app: safety lock, shoulder and leg rest.
 * Each test links a powered chair, raises the alarm on it, and checks that the screen's button
 * clears the alarm and closes the screen.
 */
package com.brinevan.project8701f.antipinchdialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinevan.project8701f.AppTestBase;
import com.brinevan.project8701f.R;

import org.junit.Test;

import standin.ChairStandIn;

public class BlockingScreensTest extends AppTestBase {

    @Test
    public void theSafetyLockScreenUnlocksAndClosesAndOpensAgainNextTime() {
        ChairStandIn chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        linkedHome(chair, true);
        chair.lockSafety();
        settle();
        AntiSafeDialogActivity lock = opened(AntiSafeDialogActivity.class);
        // A second lock while the lock screen is open must not start another one.
        chair.lockSafety();
        settle();
        assertNull(nextStarted(AntiSafeDialogActivity.class));

        tap(lock, R.id.tv_jc);
        assertFalse(chair.safetyLock);
        assertTrue(lock.isFinishing());

        // Once unlocked and closed, a new lock opens the screen again.
        chair.lockSafety();
        settle();
        assertNotNull(nextStarted(AntiSafeDialogActivity.class));
    }

    @Test
    public void theShoulderScreenPausesAndClosesWhenTheShoulderIsDown() {
        ChairStandIn chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        linkedHome(chair, true);
        chair.riseShoulder();
        settle();
        ShoulderDialogActivity shoulder = opened(ShoulderDialogActivity.class);
        tap(shoulder, R.id.tv_yes);
        // Yes pauses the chair as well as clearing the shoulder rise.
        assertTrue(chair.pause);
        assertFalse(chair.shoulderRise);
        assertTrue(shoulder.isFinishing());
    }

    @Test
    public void theLegRestScreenStopsTheLegRestAndCloses() {
        ChairStandIn chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        linkedHome(chair, true);
        chair.moveLegRest();
        settle();
        AntiPinchDialogActivity pinch = opened(AntiPinchDialogActivity.class);
        tap(pinch, R.id.tv_jc);
        // The leg rest stops moving and the screen closes.
        assertFalse(chair.legRestMoving);
        assertTrue(pinch.isFinishing());
    }
}
