/*
 * Checks that SettingActivity's rows follow the token saved in SpUtil. The version reads V1.0, and
 * the sign-in row switches to sign-out once a token is saved and true is posted on EventBus.
 * Sign-out clears the token and restores the row, and the network row asks for a sign-in until a
 * token exists.
 */
package com.brinevan.project8701f.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;

import com.brinevan.project8701f.AppTestBase;
import com.brinevan.project8701f.R;
import com.brinevan.project8701f.login.LoginActivity;
import com.brinevan.project8701f.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTestBase {

    @Test
    public void settingsShowTheVersionAndTheSignInRowFollowsTheTokenUntilSignOut() {
        SettingActivity settings = launch(SettingActivity.class);
        assertEquals("V1.0", text(settings, R.id.tv_about));
        assertEquals(settings.getString(R.string.sign_up_in), text(settings, R.id.tv_loginout));
        assertEquals(View.GONE, settings.findViewById(R.id.ll_login).getVisibility());

        SpUtil.set(SpUtil.USER_TOKEN, "token-1");
        // After the token is saved, the screen is told to refresh by posting true on EventBus, and
        // settle runs the update.
        EventBus.getDefault().post(true);
        settle();
        assertEquals(settings.getString(R.string.login_out), text(settings, R.id.tv_loginout));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_login).getVisibility());

        // Sign-out leaves the token as "" rather than the "x" default, which shows it was set and
        // not removed, and puts the row back to sign_up_in.
        tap(settings, R.id.tv_loginout);
        assertEquals("", SpUtil.get(SpUtil.USER_TOKEN, "x"));
        assertEquals(settings.getString(R.string.sign_up_in), text(settings, R.id.tv_loginout));
    }

    @Test
    public void theNetworkRowAsksForASignInFirst() {
        SettingActivity settings = launch(SettingActivity.class);
        // Without a token the tap shows the login_hint dialog instead of opening NetWifiActivity,
        // and its confirm button opens LoginActivity.
        tap(settings, R.id.tv_net);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.login_hint), text(hint, R.id.tv_content));
        assertNull(nextStarted(NetWifiActivity.class));
        tap(hint.findViewById(R.id.tv_confirm));
        assertNotNull(nextStarted(LoginActivity.class));

        // Once a token is saved, the same row opens NetWifiActivity directly.
        SpUtil.set(SpUtil.USER_TOKEN, "token-1");
        tap(settings, R.id.tv_net);
        assertNotNull(nextStarted(NetWifiActivity.class));
    }
}
