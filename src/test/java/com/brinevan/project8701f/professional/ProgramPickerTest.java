/*
 * Opens ProfessionalActivity from a linked home screen and checks both directions between the
 * picker and the ChairStandIn. Tapping a program by its text runs it on the chair and opens its
 * detail screen. A program started from the chair marks only the matching entry in ProgramUtil's
 * list.
 */
package com.brinevan.project8701f.professional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinevan.project8701f.AppTestBase;
import com.brinevan.project8701f.R;
import com.brinevan.project8701f.bean.Program;
import com.brinevan.project8701f.home.MainActivity;
import com.brinevan.project8701f.professionaldetail.ProfessionalDetailActivity;
import com.brinevan.project8701f.utils.ProgramUtil;

import org.junit.Test;

import standin.ChairStandIn;

public class ProgramPickerTest extends AppTestBase {

    /**
     * Links the chair, sets bodyChecked, opens the picker from home and passes 500 ms before any
     * row is looked up by its text.
     */
    private ProfessionalActivity openPicker(ChairStandIn chair) {
        MainActivity home = linkedHome(chair, true);
        chair.bodyChecked = true;
        tap(home, R.id.professional_massage);
        ProfessionalActivity picker = opened(ProfessionalActivity.class);
        pass(500);
        return picker;
    }

    @Test
    public void aProgramTappedInThePickerRunsAndOpensItsDetailScreen() {
        ChairStandIn chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        ProfessionalActivity picker = openPicker(chair);
        tap(withText(picker.getWindow().getDecorView(), "Neck Recover"));
        // Neck Recover runs as program id 18. The picker finishes, and the detail screen opens
        // titled with the same name.
        assertEquals(18, chair.programId);
        assertTrue(picker.isFinishing());
        ProfessionalDetailActivity detail = opened(ProfessionalDetailActivity.class);
        assertEquals("Neck Recover", text(detail, R.id.titleName));
    }

    @Test
    public void theRunningProgramIsMarkedOnItsOwnPage() {
        ChairStandIn chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        openPicker(chair);
        chair.startProgramFromRemote(19);
        settle();
        // After a remote start of 19, only id 19 in ProgramUtil.getProgramList(1) is selected.
        // After a remote start of 3, no entry in that list is selected, so the earlier mark is
        // cleared.
        for (Program neck : ProgramUtil.getProgramList(1)) {
            assertEquals(neck.getId() == 19, neck.isSelected());
        }
        chair.startProgramFromRemote(3);
        settle();
        for (Program neck : ProgramUtil.getProgramList(1)) {
            assertFalse(neck.isSelected());
        }
    }
}
