/*
 * Drives the home screen's Bluetooth link against advertised ChairStandIn devices using
 * AppTestBase helpers. A test advertises chairs, launches MainActivity and taps power, which leads
 * to the permission request, the scan and the device dialog; a row is then ticked and confirmed.
 * Checks follow the state of the BleManager singleton (CONNECTED, CONNECT_FAIL, DISCONNECTED) and
 * what the chair recorded: frames written, power and open links. Assertions on results that arrive
 * later come after a pass, settle or awaitThat call.
 */
package com.brinevan.project8701f.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.brinevan.project8701f.AppTestBase;
import com.brinevan.project8701f.R;
import com.brinevan.project8701f.ble.BleManager;
import com.brinevan.project8701f.utils.HexUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ChairStandIn;

public class ChairLinkTest extends AppTestBase {

    /**
     * Returns the resource id that the power ImageView's drawable was created from, read through
     * its Robolectric shadow, so a test can tell home_power_selected from home_power.
     */
    private static int image(MainActivity home) {
        return shadowOf(((ImageView) home.findViewById(R.id.power)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void scanListsTheChairsAndTheLinkedOnePowersOnAndOff() {
        ChairStandIn first = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        ChairStandIn.advertise("Chair B", "00:11:22:33:44:66");
        MainActivity home = launch(MainActivity.class);

        // The first power tap, with nothing granted yet, makes the activity ask for permissions.
        // The names it asked for are read back, granted on the app shadow and reported as granted
        // to onRequestPermissionsResult with request code 200, as if the user had accepted.
        tap(home, R.id.power);
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        home.onRequestPermissionsResult(200, asked, granted);
        // After the grant, pass(1000) lets the scan find both advertised chairs before the dialog
        // is read.
        pass(1000);

        MaterialDialog devices = latestMaterialDialog();
        RecyclerView rows = deviceRows(devices);
        // The rows follow the advertising order, Chair A and then Chair B.
        assertEquals(2, rows.getChildCount());
        assertEquals("Chair A", rowText((ViewGroup) rows.getChildAt(0), R.id.deviceName_textView));
        assertEquals("Chair B", rowText((ViewGroup) rows.getChildAt(1), R.id.deviceName_textView));
        // Tapping the first row ticks Chair A; the positive button then links to it and closes the
        // dialog.
        tap(rows.getChildAt(0));
        tapDialogButton(devices, WhichButton.POSITIVE);
        pass(500);

        assertFalse(devices.isShowing());
        assertEquals(BleManager.CONNECTED, BleManager.instance().getBleState());
        // Linking leaves the frame 7BA60021 in the chair's log.
        assertTrue(first.frames.contains("7BA60021"));
        // While linked but powered off, the program entry shows the power_on_first toast instead
        // of opening.
        tap(home, R.id.professional_massage);
        assertEquals(home.getString(R.string.power_on_first), ShadowToast.getTextOfLatestToast());

        // Each power tap flips the chair's power and switches the icon between home_power_selected
        // and home_power.
        tap(home, R.id.power);
        assertTrue(first.power);
        assertEquals(R.mipmap.home_power_selected, image(home));
        tap(home, R.id.power);
        assertFalse(first.power);
        assertEquals(R.mipmap.home_power, image(home));
    }

    @Test
    public void sureWithNothingTickedKeepsTheListOpen() {
        ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        // Permissions are granted up front here, so the power tap goes straight to scanning
        // without the request round trip.
        shadowOf(app).grantPermissions(BLE_PERMISSIONS);
        MainActivity home = launch(MainActivity.class);
        tap(home, R.id.power);
        pass(1000);
        MaterialDialog devices = latestMaterialDialog();
        // Pressing positive with no row ticked shows please_select and leaves the dialog open.
        tapDialogButton(devices, WhichButton.POSITIVE);
        assertTrue(devices.isShowing());
        assertEquals(home.getString(R.string.please_select), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedLinkToastsTheFailureAndTheRetryLinksOverOneConnection() {
        ChairStandIn chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        // With refuseLink set, the first attempt must end with the device_link_fail toast and the
        // CONNECT_FAIL state.
        chair.refuseLink = true;
        MainActivity home = linkedHome(chair, false);
        assertEquals(home.getString(R.string.device_link_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(BleManager.CONNECT_FAIL, BleManager.instance().getBleState());

        chair.refuseLink = false;
        // The retry on the same chair must succeed and leave exactly one open link, so the failed
        // attempt left no second connection behind.
        link(home, chair);
        assertEquals(BleManager.CONNECTED, BleManager.instance().getBleState());
        assertEquals(1, chair.openLinks());
    }

    @Test
    public void aDeviceWithoutTheChairsServiceDoesNotLink() {
        ChairStandIn other = ChairStandIn.advertise("Speaker", "00:11:22:33:44:77");
        // With notAChair set, picking this device ends in DISCONNECTED rather than CONNECTED or
        // CONNECT_FAIL.
        other.notAChair = true;
        linkedHome(other, false);
        assertEquals(BleManager.DISCONNECTED, BleManager.instance().getBleState());
    }

    @Test
    public void commandsReachTheChairOneAtATimeInTheOrderSent() {
        ChairStandIn chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        linkedHome(chair, true);
        // Clears the frames from linking so that only the twenty commands below are compared.
        chair.frames.clear();
        List<String> sent = new ArrayList<>();
        // Codes 40 to 59 give twenty distinct frames. Each is built by toSingleCommand from a
        // colon-separated string and upper-cased so the list can compare equal to the chair's log.
        for (int code = 40; code < 60; code++) {
            sent.add(HexUtil.toSingleCommand("0A:" + code + ":00:00:00:00").toUpperCase());
        }
        for (String frame : sent) {
            // All twenty are written back to back without waiting, and the chair must still
            // receive each one whole and in order.
            BleManager.instance().getBleDataService().writeValue(frame);
        }
        // Waits until at least as many frames have arrived as were sent, then compares the whole
        // list, so a lost, doubled or reordered write fails the test.
        awaitThat(() -> chair.frames.size() >= sent.size());
        assertEquals(sent, new ArrayList<>(chair.frames));
    }

    @Test
    public void theLinkStateFollowsTheChair() {
        ChairStandIn chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        linkedHome(chair, false);
        assertEquals(BleManager.CONNECTED, BleManager.instance().getBleState());
        // dropLink ends the link from the chair's side, and after settle the app's state must be
        // DISCONNECTED.
        chair.dropLink();
        settle();
        assertEquals(BleManager.DISCONNECTED, BleManager.instance().getBleState());
    }

    @Test
    public void bluetoothTurningOnStartsTheScanAndTurningOffStopsIt() {
        // Bluetooth starts off, so the power tap cannot start a scan and no LE scan callback is
        // registered.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf(app).grantPermissions(BLE_PERMISSIONS);
        MainActivity home = launch(MainActivity.class);
        tap(home, R.id.power);
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());

        // A STATE_ON broadcast alone must start the scan and register a callback, and the
        // STATE_OFF broadcast after it must stop the scan and remove the callback.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        settle();
        assertTrue(BleManager.instance().isScanning());
        assertFalse(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());

        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        settle();
        assertFalse(BleManager.instance().isScanning());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
    }
}
