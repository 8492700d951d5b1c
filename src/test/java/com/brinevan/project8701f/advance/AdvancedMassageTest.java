/*
 * Tests the advanced massage screen, reached from a linked, powered home. Its Skill and Gasbag
 * fragment tabs, found by tag, drive the chair's skill zones, arrow moves, 4D level and air-bag
 * areas. openAdvanced keeps the ActivityController so a test can recreate the screen, and
 * power-off ends the screen and returns home.
 */
package com.brinevan.project8701f.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.brinevan.project8701f.AppTestBase;
import com.brinevan.project8701f.R;
import com.brinevan.project8701f.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.ChairStandIn;

public class AdvancedMassageTest extends AppTestBase {
    private ChairStandIn chair;
    private ActivityController<AdvanceActivity> screen;

    private AdvanceActivity openAdvanced() {
        chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        MainActivity home = linkedHome(chair, true);
        tap(home, R.id.advanced_massage);
        // Built from the started intent with a kept controller, unlike opened, so the recreation
        // test can call recreate on it.
        screen = Robolectric.buildActivity(AdvanceActivity.class, nextStarted(AdvanceActivity.class)).setup();
        pass(500);
        return screen.get();
    }

    private static View tab(AdvanceActivity advanced, String tag) {
        // A hidden fragment keeps its view, so either tab can be reached whichever one is showing.
        return advanced.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void aSectionSkillPickedInThePanelRunsAndShowsSelectedNextTime() {
        AdvanceActivity advanced = openAdvanced();
        View skills = tab(advanced, "Skill");
        tap(skills.findViewById(R.id.text_1));
        View panel = advanced.findViewById(R.id.skill_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Taps the row holding the Neck Roll label, not the label itself.
        tap((View) withText(panel, "Neck Roll").getParent());
        // 0xA1 is the zone the chair records for Neck Roll, and picking a skill closes the panel.
        assertEquals(0xA1, chair.skillZone);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(R.mipmap.options_neck_pressed, topImageOf(skills.findViewById(R.id.text_1)));

        // When the panel is reopened a second later, Neck Roll shows its selected image and Neck
        // Knead stays plain.
        tap(skills.findViewById(R.id.text_1));
        pass(1000);
        assertEquals(R.mipmap.pop_roll_selected, topImageOf(withText(panel, "Neck Roll")));
        assertEquals(R.mipmap.pop_knead, topImageOf(withText(panel, "Neck Knead")));
    }

    @Test
    public void aCancelledPressOnAnArrowStopsTheMove() {
        View skills = tab(openAdvanced(), "Skill");
        View up = skills.findViewById(R.id.position_up);
        touch(up, MotionEvent.ACTION_DOWN);
        assertEquals(49, chair.moving);
        touch(up, MotionEvent.ACTION_CANCEL);
        assertEquals(0, chair.moving);
    }

    @Test
    public void theScreenRecreatedOnTheAirBagTabShowsOneTab() {
        tap(openAdvanced(), R.id.air_massage);
        // After recreation on the air-bag tab, the Skill fragment is shown and Gasbag is hidden,
        // so only one tab is visible.
        screen.recreate();
        settle();
        FragmentManager fragments = screen.get().getSupportFragmentManager();
        assertFalse(fragments.findFragmentByTag("Skill").isHidden());
        assertTrue(fragments.findFragmentByTag("Gasbag").isHidden());
    }

    @Test
    public void plusOnTheFourDPageRaisesItsLevelImage() {
        AdvanceActivity advanced = openAdvanced();
        View skills = tab(advanced, "Skill");
        tap(skills.findViewById(R.id.four_D));
        pass(500);
        tap(skills.findViewById(R.id.addIcon));
        // After one plus tap the chair is at 4D level 2 and the control image is image_4d_2.
        assertEquals(2, chair.level4d);
        assertEquals(R.mipmap.image_4d_2, imageOf(skills.findViewById(R.id.control_equipment)));
    }

    @Test
    public void anAirBagAreaButtonTogglesItsAreaAndIcon() {
        AdvanceActivity advanced = openAdvanced();
        tap(advanced, R.id.air_massage);
        View airBags = tab(advanced, "Gasbag");
        tap(airBags.findViewById(R.id.text_2));
        // text_2 toggles bit 4 of the chair's air-bag mask: 1 << 4 = 16 when on, and 0 after the
        // second tap, with the icon following each time.
        assertEquals(1 << 4, chair.airBags);
        assertEquals(R.mipmap.air_control_hand_selected, topImageOf(airBags.findViewById(R.id.text_2)));
        tap(airBags.findViewById(R.id.text_2));
        assertEquals(0, chair.airBags);
        assertEquals(R.mipmap.air_control_hand, topImageOf(airBags.findViewById(R.id.text_2)));
    }

    @Test
    public void powerOffReturnsToTheHomeScreen() {
        AdvanceActivity advanced = openAdvanced();
        tap(advanced, R.id.power);
        // Power-off both turns the chair off and finishes the screen.
        assertTrue(!chair.power && advanced.isFinishing());
        assertNotNull(nextStarted(MainActivity.class));
    }
}
