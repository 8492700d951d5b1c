/*
 * Manual position screen for the chair, with buttons for the adjustment motors, power, zero
 * gravity, LED, oxygen ion and restore. Clicks go to the presenter as fixed command strings. The
 * presenter parses incoming frames and calls the View setters here, which drop repeated values and
 * post changed ones to MyHandler, where the icons are swapped. initView builds the presenter,
 * onStart subscribes it and onStop unsubscribes it, so updates arrive only while the screen is
 * visible. A reported power value other than 1 sends the user to MainActivity.
 */
package com.brinevan.project8701f.positionadjust;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.base.BaseActivity;
import com.brinevan.project8701f.ble.MassageArmchair;
import com.brinevan.project8701f.home.MainActivity;
import com.brinevan.project8701f.utils.AppUtil;

import java.lang.ref.WeakReference;

/**
 * 位置手动调节
 */
public class PositionAdjustActivity extends BaseActivity implements PositionAdjustContract.View, View.OnClickListener {
    /**
     * Message what codes: each one selects one case in MyHandler.handleMessage, and msg.obj
     * carries the new state.
     */
    public static final int MODE_POWER = 1;
    /**
     * 零重力
     */
    public static final int MODE_ZERO = 2;
    /**
     * Carries the raw status byte. Bits 0-5 drive the six adjustment icons.
     */
    public static final int POSITION_STATE = 3;
    public static final int MODE_LED = 10;
    /**
     * Oxygen Ion
     */
    public static final int MODE_OXY = 11;
    public static final int MODE_REPLACING = 12;

    private ImageView mPower;
    private ImageView mBackUp, mBackDown, mLegUp, mLegDown, mSmallLegUp, mSmallLegDown;
    private TextView mRestoreBtn, mZeroGravityBtn, mLedBtn, mOxyBtn;

    private PositionAdjustPresenterImpl presenter;
    private MyHandler myHandler;

    /**
     * Last reported states. The setters post only when a value differs from these. Because the
     * fields start at false or 0, a first report equal to the default posts nothing and the
     * layout's initial icons stay.
     */
    private boolean powerState, zeroState, ledState;

    /**
     * Holds the whole byte, including the zero gravity bit 6, so a change in bit 6 alone also
     * re-posts POSITION_STATE.
     */
    private byte positionState;

    private int oxyState, replacingState;

    @Override
    public void createActivity() {
        // The layout must be inflated before initView, or every findViewById there returns null.
        setContentView(R.layout.activity_positionadjust);
        initView();
    }

    @Override
    public void onPositiveClick() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart dereferences presenter, so initView must already have run.
        presenter.onSubscribe();
    }


    public void initView() {
        mPower = findViewById(R.id.power);
        mBackDown = findViewById(R.id.back_down);
        mBackUp = findViewById(R.id.back_up);
        mLegUp = findViewById(R.id.leg_up);
        mLegDown = findViewById(R.id.leg_down);
        mSmallLegUp = findViewById(R.id.small_leg_up);
        mSmallLegDown = findViewById(R.id.small_leg_down);
        mZeroGravityBtn = findViewById(R.id.btn_zero_gravity);
        mLedBtn = findViewById(R.id.btn_led);
        mOxyBtn = findViewById(R.id.btn_oxy);

        findViewById(R.id.back).setOnClickListener(this);
        mPower.setOnClickListener(this);
        mBackDown.setOnClickListener(this);
        mBackUp.setOnClickListener(this);
        mLegUp.setOnClickListener(this);
        mLegDown.setOnClickListener(this);
        mSmallLegUp.setOnClickListener(this);
        mSmallLegDown.setOnClickListener(this);
        mRestoreBtn = findViewById(R.id.btn_restore);
        mRestoreBtn.setOnClickListener(this);
        mZeroGravityBtn.setOnClickListener(this);
        mLedBtn.setOnClickListener(this);
        mOxyBtn.setOnClickListener(this);
        // Both objects are created only here. The setters need myHandler and the lifecycle methods
        // need presenter.
        myHandler = new MyHandler(this);
        presenter = new PositionAdjustPresenterImpl(this);
    }

    @Override
    public void showPromptDialog(int content) {
        showAlertDialog(content);
    }

    @Override
    public void switchState(boolean state) {
        // Example: switchState(true) twice in a row posts one message, because the second call
        // matches powerState and is ignored.
        if (state != this.powerState) {
            this.powerState = state;
            myHandler.obtainMessage(MODE_POWER, state).sendToTarget();
        }
    }

    @Override
    public void positionState(byte state) {
        if (this.positionState != state) {
            this.positionState = state;
            myHandler.obtainMessage(POSITION_STATE, state).sendToTarget();
        }
    }

    @Override
    public void zeroGravityState(boolean state) {
        if (this.zeroState != state) {
            this.zeroState = state;
            myHandler.obtainMessage(MODE_ZERO, state).sendToTarget();
        }
    }

    @Override
    public void ledState(boolean state) {
        if (this.ledState != state) {
            this.ledState = state;
            myHandler.obtainMessage(MODE_LED, state).sendToTarget();
        }
    }

    @Override
    public void setMassageArmchair(MassageArmchair massageArmchair) {
        // This runs after every received frame, so as soon as the chair reports power other than 1
        // the screen leaves for MainActivity.
        if (massageArmchair.getPower() != 1) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void oxyState(int state) {
        if (this.oxyState != state) {
            oxyState = state;
            myHandler.obtainMessage(MODE_OXY, state).sendToTarget();
        }
    }

    @Override
    public void replacing(int state) {
        if (replacingState != state) {
            replacingState = state;
            myHandler.obtainMessage(MODE_REPLACING, state).sendToTarget();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onStart, so frames stop reaching this view once it is hidden.
        presenter.onUnSubscribe();
    }

    @Override
    public void onClick(View v) {
        // Each control only sends a command. No icon changes here; icons change only when the
        // chair's reply comes back through the setters.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.power:
                presenter.sendCommand("0A:1:00:00:00:00");
                break;
            case R.id.back_down:
                presenter.sendCommand("0A:25:00:00:00:00");
                break;
            case R.id.back_up:
                presenter.sendCommand("0A:24:00:00:00:00");
                break;
            case R.id.leg_up:
                presenter.sendCommand("0A:22:00:00:00:00");
                break;
            case R.id.leg_down:
                presenter.sendCommand("0A:23:00:00:00:00");
                break;
            case R.id.small_leg_up:
                presenter.sendCommand("0A:27:00:00:00:00");
                break;
            case R.id.small_leg_down:
                presenter.sendCommand("0A:26:00:00:00:00");
                break;
            case R.id.btn_restore:
                presenter.sendCommand("0A:31:00:00:00:00");
                break;
            case R.id.btn_zero_gravity:
                presenter.sendCommand("0A:30:00:00:00:00");
                break;
            case R.id.btn_oxy:
                presenter.sendCommand("0A:117:00:00:00:00");
                break;
            case R.id.btn_led:
                presenter.sendCommand("0A:115:00:00:00:00");
                break;
        }
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a finished activity alive. The
     * no-argument Handler constructor binds it to the looper of the thread that created it, and
     * all icon changes run there.
     */
    private static class MyHandler extends Handler {
        private WeakReference<PositionAdjustActivity> activity;

        private MyHandler(PositionAdjustActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PositionAdjustActivity activity = this.activity.get();
            // The activity may already be collected when a late message arrives. In that case the
            // message is dropped.
            if (activity == null) return;
            Resources resources = activity.getResources();
            switch (msg.what) {
                case MODE_POWER:
                    // msg.obj holds the Boolean that was boxed in switchState, so the cast unboxes
                    // it.
                    activity.mPower.setImageResource((boolean) msg.obj ? R.mipmap.auto_control_power_pressed
                            : R.mipmap.auto_control_power);
                    break;
                case MODE_ZERO:
                    int zeroMipmap = (boolean) msg.obj ? R.mipmap.position_zerogravity_selected : R.mipmap.position_zerogravity;
                    AppUtil.setTextDrawableTop(resources, activity.mZeroGravityBtn, zeroMipmap);
                    break;
                case MODE_LED:
                    int ledMipmap = (boolean) msg.obj ? R.mipmap.led_selected : R.mipmap.led;
                    AppUtil.setTextDrawableTop(resources, activity.mLedBtn, ledMipmap);
                    break;
                case POSITION_STATE: {
                    // bits 0-5 each mark one adjustment button as active
                    byte state = (byte) msg.obj;
                    activity.mBackUp.setImageResource((state & 1) == 1 ? R.mipmap.back_up_selected : R.mipmap.back_up);
                    activity.mBackDown.setImageResource(((state >>> 1) & 1) == 1 ? R.mipmap.back_down_selected : R.mipmap.back_down);
                    activity.mLegUp.setImageResource(((state >>> 2) & 1) == 1 ? R.mipmap.leg_up_selected : R.mipmap.leg_up);
                    activity.mLegDown.setImageResource(((state >>> 3) & 1) == 1 ? R.mipmap.leg_down_selected : R.mipmap.leg_down);
                    // Bit 4 drives mSmallLegDown with the leg_long images, and bit 5 drives
                    // mSmallLegUp with the leg_short images.
                    activity.mSmallLegDown.setImageResource(((state >>> 4) & 1) == 1 ? R.mipmap.leg_long_selected : R.mipmap.leg_long);
                    activity.mSmallLegUp.setImageResource(((state >>> 5) & 1) == 1 ? R.mipmap.leg_short_selected : R.mipmap.leg_short);
                    break;
                }
                case MODE_REPLACING:
                    int replacing = (int) msg.obj;
                    // Only 1 shows the selected icon. Any other value falls back to the restore
                    // drawable.
                    int replacingMipmap = (replacing == 1) ? R.mipmap.position_home_selected : R.drawable.restore;
                    AppUtil.setTextDrawableTop(resources, activity.mRestoreBtn, replacingMipmap);
                    break;
                case MODE_OXY:
                    int state = (int) msg.obj;
                    // Only 1 counts as on. Any other value shows the plain icon.
                    int oxyMipmap = (state == 1) ? R.mipmap.oxy_selected : R.mipmap.oxy;
                    AppUtil.setTextDrawableTop(resources, activity.mOxyBtn, oxyMipmap);
                    break;
            }
        }
    }

    /**
     * Launches this screen on top of the given activity, using this instance as the Intent's
     * context.
     */
    public void startToActivity(Activity activity){
        activity.startActivity(new Intent(this, PositionAdjustActivity.class));
    }
}
