package com.brinevan.project8701f;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.brinevan.project8701f.bean.Program;
import com.brinevan.project8701f.ble.BleManager;
import com.brinevan.project8701f.ble.MassageArmchair;
import com.brinevan.project8701f.home.MainActivity;
import com.brinevan.project8701f.utils.AppUtil;
import com.brinevan.project8701f.utils.ProgramUtil;
import com.brinevan.project8701f.utils.ProjectDoubleUtils;
import com.brinevan.project8701f.wifi.WiFiManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.ChairStandIn;

/**
 * Starts each test with a fresh app state, and drives screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String[] BLE_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
    protected Application app;

    @Before
    public void freshApp() {
        app = RuntimeEnvironment.getApplication();
        // Singletons outlive a test in the same class loader.
        setStatic(BleManager.class, "bleManager", null);
        setStatic(MassageArmchair.class, "mMassageArmchair", null);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(WiFiManager.class, "instance", null);
        ChairStandIn.reset();
        // The program lists are static too; the picker clears their marks when Android destroys
        // it, which a test's finished screen is not.
        for (int list = 1; list <= 3; list++) {
            for (Program program : ProgramUtil.getProgramList(list)) program.setSelected(false);
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what the app and the chair stand-in have queued, BLE writes on their thread included. */
    protected static void settle() {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, on the wall clock, for an answer from another thread (the server) to arrive. */
    protected static void awaitThat(java.util.function.BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out");
            settle();
        }
    }

    /** Runs what the main looper and the app's other threads do, for a while on the wall clock. */
    protected static void hold(long millis) {
        for (long done = 0; done < millis; done += 50) {
            settle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        settle();
    }

    /** A touch on a held button, then half a second of what it sets off. */
    protected static void touch(View button, int action) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        hold(500);
    }

    /** Lets time pass on the main looper, a quarter second at a time. */
    protected static void pass(long millis) {
        for (long done = 0; done < millis; done += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(250, millis - done)));
            settle();
        }
    }

    /** A user's tap, a while after the last one, as the app's double-tap guards (on the wall clock) want. */
    protected static void tap(View view) {
        pass(500);
        setStatic(ProjectDoubleUtils.class, "lastClickTime", 0L);
        setStatic(AppUtil.class, "lastClickTime", 0L);
        view.performClick();
        settle();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The first view under root that shows the text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static int imageOf(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The image above a text button. */
    protected static int topImageOf(View button) {
        return shadowOf(((TextView) button).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen the app started last of the given type, as Android would. */
    protected static <T extends Activity> T opened(Class<T> type) {
        Intent intent = nextStarted(type);
        assertNotNull(type.getSimpleName() + " was not started", intent);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The next started intent for the type, or null; intents for other screens are passed over. */
    protected static Intent nextStarted(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    protected static MaterialDialog latestMaterialDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MaterialDialog ? (MaterialDialog) dialog : null;
    }

    protected static void tapDialogButton(MaterialDialog dialog, WhichButton which) {
        pass(1000);
        DialogActionExtKt.getActionButton(dialog, which).performClick();
        settle();
    }

    /** The rows the device-list dialog shows, laid out as on a screen. */
    protected static RecyclerView deviceRows(MaterialDialog dialog) {
        return laidOut(DialogListExtKt.getRecyclerView(dialog));
    }

    /** A list in a dialog or pop-up, laid out as on a screen so its rows exist. */
    protected static RecyclerView laidOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 720, rows.getMeasuredHeight());
        return rows;
    }

    protected static String rowText(ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The user links the chair from the home screen (power, pick it in the device list, Sure) and
     * powers it on, with the permissions already granted.
     */
    protected MainActivity linkedHome(ChairStandIn chair, boolean powerOn) {
        shadowOf(app).grantPermissions(BLE_PERMISSIONS);
        MainActivity home = launch(MainActivity.class);
        link(home, chair);
        if (powerOn) {
            tap(home, R.id.power);
        }
        return home;
    }

    /** The user links the chair from the home screen: power, pick it in the device list, Sure. */
    protected static void link(MainActivity home, ChairStandIn chair) {
        tap(home, R.id.power);
        pass(1000);
        MaterialDialog devices = latestMaterialDialog();
        RecyclerView rows = deviceRows(devices);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rowText((ViewGroup) rows.getChildAt(i), R.id.deviceName_textView).equals(chair.name)) {
                tap(rows.getChildAt(i));
            }
        }
        tapDialogButton(devices, WhichButton.POSITIVE);
        pass(500);
    }
}
