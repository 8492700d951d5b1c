/*
 * Covers Wi-Fi set-up from settings. NetWifiActivity fills in the current network name, sends the
 * name and password to the linked chair as frames starting with 7BA1, and shows a success or
 * failure dialog depending on whether the chair joins. openWifiSetUp links a chair, sets the
 * WifiManager shadow's connection info to HomeNet, saves a token and opens the screen from
 * settings; wifiPackets then picks the Wi-Fi frames out of the chair's log.
 */
package com.brinevan.project8701f.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.brinevan.project8701f.AppTestBase;
import com.brinevan.project8701f.R;
import com.brinevan.project8701f.utils.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.ChairStandIn;

public class NetWifiTest extends AppTestBase {
    /**
     * Set by openWifiSetUp and read by wifiPackets and the tests.
     */
    private ChairStandIn chair;

    /**
     * The token is saved before settings opens, because without one the network row shows a
     * sign-in hint instead, as SettingsTest checks.
     */
    private NetWifiActivity openWifiSetUp() {
        chair = ChairStandIn.advertise("Chair A", "00:11:22:33:44:55");
        linkedHome(chair, false);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(new WifiInfo.Builder().setSsid("HomeNet".getBytes()).build());
        SpUtil.set(SpUtil.USER_TOKEN, "token-1");
        SettingActivity settings = launch(SettingActivity.class);
        tap(settings, R.id.tv_net);
        return opened(NetWifiActivity.class);
    }

    /**
     * Loops over a copy of the chair's frame log and keeps only the frames starting with 7BA1.
     */
    private List<String> wifiPackets() {
        List<String> packets = new ArrayList<>();
        for (String frame : new ArrayList<>(chair.frames)) {
            if (frame.startsWith("7BA1")) packets.add(frame);
        }
        return packets;
    }

    @Test
    public void theNameAndPasswordReachTheChairPacketByPacketAndSuccessShows() {
        NetWifiActivity setUp = openWifiSetUp();
        assertEquals("HomeNet", text(setUp, R.id.ed_wifi_name));
        ((EditText) setUp.findViewById(R.id.ed_wifi_pwd)).setText("secret123");
        tap(setUp, R.id.iv_ok);
        // The name and password go out as two 7BA1 frames, the first starting with 7BA11001, and
        // the chair rebuilds HomeNet and secret123 from them.
        assertEquals(2, wifiPackets().size());
        assertTrue(wifiPackets().get(0).startsWith("7BA11001"));
        assertEquals("HomeNet", chair.wifiName);
        assertEquals("secret123", chair.wifiPassword);

        // After 11000 ms the dialog shows wifi_net_succ, and its tv_jc button closes the set-up
        // screen.
        pass(11000);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(setUp.getString(R.string.wifi_net_succ), text(done, R.id.tv_content));
        tap(done.findViewById(R.id.tv_jc));
        assertTrue(setUp.isFinishing());
    }

    @Test
    public void anEmptyNameIsRefused() {
        NetWifiActivity setUp = openWifiSetUp();
        ((EditText) setUp.findViewById(R.id.ed_wifi_name)).setText("");
        tap(setUp, R.id.iv_ok);
        assertEquals(setUp.getString(R.string.wifi_name_null), ShadowToast.getTextOfLatestToast());
        assertTrue(wifiPackets().isEmpty());
    }

    @Test
    public void aChairThatNeverJoinsLeadsToTheFailureDialog() {
        NetWifiActivity setUp = openWifiSetUp();
        // With wifiReachable false the chair never joins. Idling the main looper for 121 s and
        // then settling brings up the dialog with wifi_net_fail.
        chair.wifiReachable = false;
        tap(setUp, R.id.iv_ok);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        settle();
        assertEquals(setUp.getString(R.string.wifi_net_fail), text(ShadowDialog.getLatestDialog(), R.id.tv_content));
    }

    @Test
    public void theDropDownListsTheNetworksFoundAndFillsThePickedName() {
        NetWifiActivity setUp = openWifiSetUp();
        // Location permissions are granted and the single scan result OfficeNet is set before the
        // drop-down opens; tapping its row fills the name field.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ScanResult office = new ScanResult();
        office.SSID = "OfficeNet";
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(office));
        tap(setUp, R.id.tv_wifi_down);
        pass(500);
        PopupWindow list = shadowOf(app).getLatestPopupWindow();
        assertTrue(list.isShowing());
        RecyclerView rows = laidOut(list.getContentView().findViewById(R.id.layout_softap_recview));
        tap(rows.getChildAt(0));
        assertEquals("OfficeNet", text(setUp, R.id.ed_wifi_name));
    }
}
