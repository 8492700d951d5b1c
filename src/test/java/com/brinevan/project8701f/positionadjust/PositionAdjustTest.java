/*
 * Opens PositionAdjustActivity from a linked home screen and checks that its buttons move the
 * ChairStandIn and that each button's image follows the state the chair reports.
 */
package com.brinevan.project8701f.positionadjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinevan.project8701f.AppTestBase;
import com.brinevan.project8701f.R;
import com.brinevan.project8701f.home.MainActivity;

import org.junit.Test;

import standin.ChairStandIn;

public class PositionAdjustTest extends AppTestBase {
    /**
     * Set by openPosition, so each test calls it before reading the chair.
     */
    private ChairStandIn chair;

    /**
     * Advertises and links a chair, taps the home position entry and returns the screen that
     * opens.
     */
    private PositionAdjustActivity openPosition() {
        chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        MainActivity home = linkedHome(chair, true);
        tap(home, R.id.position_adjustment);
        return opened(PositionAdjustActivity.class);
    }

    @Test
    public void aPositionButtonMovesTheChairWhileItsIconShowsTheMove() {
        PositionAdjustActivity position = openPosition();
        // While the back-up move runs, chair.moving is 24 and the icon is back_up_selected. After
        // 2000 ms the move has ended, moving is 0 and the plain icon is back.
        tap(position, R.id.back_up);
        assertEquals(24, chair.moving);
        assertEquals(R.mipmap.back_up_selected, imageOf(position.findViewById(R.id.back_up)));
        pass(2000);
        assertEquals(0, chair.moving);
        assertEquals(R.mipmap.back_up, imageOf(position.findViewById(R.id.back_up)));
    }

    @Test
    public void zeroGravityAndTheLedFollowTheChair() {
        PositionAdjustActivity position = openPosition();
        tap(position, R.id.btn_zero_gravity);
        // Both toggles turn on at the chair, and the top drawables of both buttons switch to their
        // selected images.
        tap(position, R.id.btn_led);
        assertTrue(chair.zeroGravity && chair.led);
        assertEquals(R.mipmap.position_zerogravity_selected, topImageOf(position.findViewById(R.id.btn_zero_gravity)));
        assertEquals(R.mipmap.led_selected, topImageOf(position.findViewById(R.id.btn_led)));
    }
}
