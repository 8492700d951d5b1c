/*
 * Checks that actions in the app reach the server as usage events, read back by event code from
 * ServerStandIn.events as JSON objects with an eventValues member. Each test starts the server,
 * links a ChairStandIn through linkedHome and drives the app. awaitThat then waits until exactly
 * one event of the expected code has arrived before its values are compared.
 */
package com.brinevan.project8701f.network.event;

import static org.junit.Assert.assertEquals;

import com.brinevan.project8701f.AppTestBase;
import com.brinevan.project8701f.R;
import com.brinevan.project8701f.home.MainActivity;
import com.brinevan.project8701f.professional.ProfessionalActivity;
import com.brinevan.project8701f.professionaldetail.ProfessionalDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import standin.ChairStandIn;
import standin.ServerStandIn;

public class UsageEventsTest extends AppTestBase {

    @Test
    public void commandsReachTheServerAsUsageEvents() throws Exception {
        ServerStandIn server = ServerStandIn.start();
        ChairStandIn chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        MainActivity home = linkedHome(chair, true);
        // The setup done by linkedHome yields exactly one EC0004 event, whose program field is the
        // frame AA01A00A010000000056 and whose status is "1".
        awaitThat(() -> server.events("EC0004").size() == 1);
        JsonObject start = server.events("EC0004").get(0).getAsJsonObject("eventValues");
        assertEquals("AA01A00A010000000056", start.get("program").getAsString());
        assertEquals("1", start.get("status").getAsString());

        chair.bodyChecked = true;
        // Program 17 is started from the chair, and its detail screen is reached through the home
        // bar. The plus tap there sends one EC0010 event with strength "1" and deviceType
        // 8701F-TIT.
        chair.startProgramFromRemote(17);
        settle();
        tap(home, R.id.curProgramIv);
        ProfessionalDetailActivity detail = opened(ProfessionalDetailActivity.class);
        tap(detail, R.id.addIcon);
        awaitThat(() -> server.events("EC0010").size() == 1);
        JsonObject fourD = server.events("EC0010").get(0).getAsJsonObject("eventValues");
        assertEquals("1", fourD.get("strength").getAsString());
        assertEquals("8701F-TIT", fourD.get("deviceType").getAsString());
    }

    @Test
    public void aPresetProgramIsReportedWithItsOwnType() throws Exception {
        ServerStandIn server = ServerStandIn.start();
        ChairStandIn chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        MainActivity home = linkedHome(chair, true);
        chair.bodyChecked = true;
        tap(home, R.id.professional_massage);
        ProfessionalActivity picker = opened(ProfessionalActivity.class);
        pass(500);
        // Picking Neck Recover in the picker sends one EC0014 event with type "1".
        tap(withText(picker.getWindow().getDecorView(), "Neck Recover"));
        awaitThat(() -> server.events("EC0014").size() == 1);
        assertEquals("1", server.events("EC0014").get(0).getAsJsonObject("eventValues").get("type").getAsString());
    }
}
