/*
 * Runs the sign-up, sign-in, account deletion and password-reset screens against a ServerStandIn
 * that is started fresh before each test and whose accounts map the tests seed and inspect.
 * Screens are launched through AppTestBase and filled by fill. Results that come back from the
 * server are awaited with awaitThat before the test asserts on toasts, dialogs, finishing
 * activities or the token saved in SpUtil.
 */
package com.brinevan.project8701f.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.brinevan.project8701f.AppTestBase;
import com.brinevan.project8701f.R;
import com.brinevan.project8701f.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ServerStandIn;

public class AccountTest extends AppTestBase {
    /**
     * Replaced before each test by startServer, so accounts never carry over between tests.
     */
    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = ServerStandIn.start();
    }

    /**
     * Sets the email and password fields; LoginActivity and RegisterActivity use the same ids, so
     * both screens share this helper.
     */
    private static void fill(Activity screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.ed_email)).setText(email);
        ((EditText) screen.findViewById(R.id.ed_pwd)).setText(password);
    }

    /**
     * Launches login, fills it and taps OK, then returns the activity so callers can await its
     * finishing or its toast.
     */
    private LoginActivity signIn(String email, String password) {
        LoginActivity login = launch(LoginActivity.class);
        fill(login, email, password);
        tap(login, R.id.iv_ok);
        return login;
    }

    /**
     * True only when the latest dialog exists, is showing and contains tv_dialog_confirm, which
     * tells the confirm dialog apart from any other dialog.
     */
    private static boolean confirmShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_dialog_confirm) != null;
    }

    /**
     * Reads the saved token, giving "" when none is stored.
     */
    private static String token() {
        return (String) SpUtil.get(SpUtil.USER_TOKEN, "");
    }

    @Test
    public void signUpThenSignInWithTheSameAccount() {
        LoginActivity login = launch(LoginActivity.class);
        tap(login, R.id.tv_sign_up);
        // The sign-up tap must start RegisterActivity. Its intent is kept so the screen can be
        // built from it here and the result sent back to login later.
        Intent signUp = nextStarted(RegisterActivity.class);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, signUp).setup().get();
        fill(register, "ann@example.com", "secret1");
        tap(register, R.id.iv_ok);
        awaitThat(AccountTest::confirmShowing);
        assertTrue(server.accounts.containsKey("ann@example.com"));
        // Confirming finishes the register screen, and the RESULT_OK sent back for that intent
        // must close login too.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        assertTrue(register.isFinishing());
        shadowOf(login).receiveResult(signUp, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());

        // Clears the token so the later check proves that the sign-in itself saved it.
        SpUtil.set(SpUtil.USER_TOKEN, "");
        // The spaces around the email must not stop the sign-in, even though the account was
        // created without them.
        LoginActivity again = signIn(" ann@example.com ", "secret1");
        awaitThat(again::isFinishing);
        assertEquals(server.accounts.get("ann@example.com").token, token());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        server.accounts.put("ann@example.com", new ServerStandIn.Account("7", "secret1"));
        LoginActivity login = signIn("ann@example.com", "guess");
        // The server's message appears as the toast, and no token is saved after the failed
        // sign-in.
        awaitThat(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", token());

        // ann@ fails the local email format check, so the email_format_err toast is there right
        // after the tap without waiting.
        login = signIn("ann@", "secret1");
        assertEquals(login.getString(R.string.email_format_err), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeletedAccountCanNoLongerSignIn() {
        server.accounts.put("ann@example.com", new ServerStandIn.Account("7", "secret1"));
        LoginActivity login = signIn("ann@example.com", "secret1");
        awaitThat(login::isFinishing);

        // Once signed in, deletion goes through its own confirm dialog; on success the screen
        // toasts delete_succ, clears the token and leaves the server's accounts empty.
        DistoryAcountActivity delete = launch(DistoryAcountActivity.class);
        tap(delete, R.id.tv_distory);
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_confirm));
        awaitThat(delete::isFinishing);
        assertEquals(delete.getString(R.string.delete_succ), ShadowToast.getTextOfLatestToast());
        assertEquals("", token());
        assertTrue(server.accounts.isEmpty());

        // Signing in again with the deleted account gets the server's no-account message as a
        // toast.
        signIn("ann@example.com", "secret1");
        awaitThat(() -> "No account has this e-mail".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forgotPasswordSendsTheResetAndShowsItsDialog() {
        server.accounts.put("ann@example.com", new ServerStandIn.Account("7", "secret1"));
        LoginActivity login = launch(LoginActivity.class);
        // Forgot-password reuses RegisterActivity with the forgot_psd title and only needs the
        // email; the confirm dialog appears after the server answers.
        tap(login, R.id.tv_forgot_psd);
        RegisterActivity reset = opened(RegisterActivity.class);
        assertEquals(reset.getString(R.string.forgot_psd), text(reset, R.id.tv_title));
        ((EditText) reset.findViewById(R.id.ed_email)).setText("ann@example.com");
        tap(reset, R.id.iv_ok);
        awaitThat(AccountTest::confirmShowing);
    }
}
