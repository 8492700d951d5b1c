/*
 * Opens ProfessionalDetailActivity through the home bar after the chair starts program 17, then
 * checks how the screen follows and drives the chair. The tests cover the 4D level and its image,
 * the heat button, the screen closing when the time runs out and the prompt shown when the link
 * drops.
 */
package com.brinevan.project8701f.professionaldetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.brinevan.project8701f.AppTestBase;
import com.brinevan.project8701f.R;
import com.brinevan.project8701f.home.MainActivity;

import org.junit.Test;

import standin.ChairStandIn;

public class ProgramDetailTest extends AppTestBase {
    /**
     * Assigned by openDetail; the tests change its fields after the screen is open to make the
     * chair report new state.
     */
    private ChairStandIn chair;

    /**
     * Passes 500 ms after opening, before any test reads the screen's images.
     */
    private ProfessionalDetailActivity openDetail() {
        chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        MainActivity home = linkedHome(chair, true);
        chair.bodyChecked = true;
        chair.startProgramFromRemote(17);
        settle();
        tap(home, R.id.curProgramIv);
        ProfessionalDetailActivity detail = opened(ProfessionalDetailActivity.class);
        pass(500);
        return detail;
    }

    @Test
    public void plusOnTheFourDTabRaisesTheLevelAndItsImage() {
        ProfessionalDetailActivity detail = openDetail();
        assertEquals(R.mipmap.image_4d_1, imageOf(detail.findViewById(R.id.control_equipment)));
        // Plus raises the chair's level4d to 2 and switches the control image from image_4d_1 to
        // image_4d_2.
        tap(detail, R.id.addIcon);
        assertEquals(2, chair.level4d);
        assertEquals(R.mipmap.image_4d_2, imageOf(detail.findViewById(R.id.control_equipment)));
    }

    @Test
    public void heatWhileTheRollersAreBeyondTheBackPointsLightsTheHeatButton() {
        ProfessionalDetailActivity detail = openDetail();
        // The screen picks up shoulderPosition 40 during the 1000 ms pass. The heat tap then turns
        // heat on at the chair, and the button shows its selected image.
        chair.shoulderPosition = 40;
        pass(1000);
        tap(detail, R.id.heat);
        assertTrue(chair.heat);
        assertEquals(R.mipmap.auto_control_heat_selected, topImageOf(detail.findViewById(R.id.heat)));
    }

    @Test
    public void theScreenClosesWhenTheProgramTimeRunsOut() {
        ProfessionalDetailActivity detail = openDetail();
        // With one second left, a 1000 ms pass ends the program: the screen finishes while the
        // chair's power stays on.
        chair.remainMinutes = 0;
        chair.remainSeconds = 1;
        pass(1000);
        assertTrue(chair.power);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aDroppedLinkShowsTheLinkBrokenPrompt() {
        ProfessionalDetailActivity detail = openDetail();
        // After the drop, the latest MaterialDialog is showing the link_broken text with an OK
        // positive button.
        chair.dropLink();
        settle();
        MaterialDialog prompt = latestMaterialDialog();
        assertTrue(prompt.isShowing());
        assertNotNull(withText(prompt.getWindow().getDecorView(), detail.getString(R.string.link_broken)));
        assertEquals("OK", DialogActionExtKt.getActionButton(prompt, WhichButton.POSITIVE).getText().toString());
    }
}
