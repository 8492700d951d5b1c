/*
 * Runs the body-check and shoulder-height adjustment screen for the massage chair. A scanning
 * animation covers the screen until the shoulder-adjust flag turns on. Holding the up or down
 * button streams a movement command from a background thread, and release sends a stop. String
 * messages on EventBus, handled on the main thread, send the screen home on power off or on to a
 * program screen once the body check is done. The presenter's per-frame setMassageArmchair closes
 * the screen when the chair stops body checking. onStart attaches the presenter and EventBus, and
 * onDestroy detaches both.
 */
package com.brinevan.project8701f.adjustment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.ache.AcheIngActivity;
import com.brinevan.project8701f.advance.AdvanceActivity;
import com.brinevan.project8701f.base.BaseActivity;
import com.brinevan.project8701f.ble.MassageArmchair;
import com.brinevan.project8701f.constants.Constants;
import com.brinevan.project8701f.home.MainActivity;
import com.brinevan.project8701f.professionaldetail.ProfessionalDetailActivity;
import com.brinevan.project8701f.utils.ProgramUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdjustmentActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, AdjustContract.View {
    /**
     * Values of the MODE intent extra, which defaults to MODE_ACHE; only MODE_PROFESSIONAL changes
     * what the back key does.
     */
    public static final int MODE_ACHE = 0;
    public static final int MODE_PROFESSIONAL = 1;
    public static final int MODE_ADVANCE = 2;

    private ImageView mPositionUp;
    private ImageView mPositionDown;
    private ImageView mScanningView;
    private RelativeLayout mScanningLayout;
    private AdjustPresenterImpl presenter;
    private Animation animation;
    /**
     * Set when adjustEnable first subscribes its Observable, and used to feed every later
     * shoulder-adjust value into that stream.
     */
    private ObservableEmitter<Boolean> emitter;
    private int mode;
    /**
     * Command taken from the data extra and written again on back in professional mode; it stays
     * null when the extra is absent.
     */
    private String mCommand;

    @Override
    public void createActivity() {
        setContentView(R.layout.activity_neckcheck);
        initView();

        mode = getIntent().getIntExtra("MODE", MODE_ACHE);
        if (getIntent().hasExtra("data")) {
            mCommand = getIntent().getStringExtra("data");
        }
        Log.e("mode=", "createActivity mode==" + mode);


    }

    private void initView() {
        mScanningLayout = findViewById(R.id.scanningLayout);
        mScanningView = findViewById(R.id.scanning_view);
        mPositionUp = findViewById(R.id.adjustment_up);
        mPositionDown = findViewById(R.id.adjustment_down);
        findViewById(R.id.sure).setOnClickListener(this);
        mPositionUp.setOnTouchListener(this);
        mPositionDown.setOnTouchListener(this);
        // The presenter must exist before onStart calls onSubscribe on it.
        presenter = new AdjustPresenterImpl(this);

        setUpScanningAnimator();
    }

    private void setUpScanningAnimator() {
        mScanningLayout.setVisibility(View.VISIBLE);
        // The animation is loaded and started only on the first call; later calls just make the
        // overlay visible. onDestroy nulls the animation, so a call after that loads it again.
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(AdjustmentActivity.this, R.anim.img_animation);
            LinearInterpolator interpolator = new LinearInterpolator();
            animation.setInterpolator(interpolator);
            mScanningView.startAnimation(animation);
        }
    }

    @Override
    public void onPositiveClick() {
        presenter.sendCommand("0A:1:00:00:00:00");
        finish();
    }

    @Override
    public void showPromptDialog(int errorId) {
        showAlertDialog(errorId);
    }

    boolean isClick = false;


    public void adjustEnable(boolean isAdjustEnable) {
        if (emitter == null) { // 一个界面设置一个就可以
            // Observable.create runs its lambda at subscribe time, so emitter is set before the
            // check below and the first value is delivered in this same call. distinctUntilChanged
            // passes only changes: true, true, false reaches onNext as true, then false.
            Observable.create((ObservableOnSubscribe<Boolean>) e -> emitter = e).distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    CompositeDisposable compositeDisposable = new CompositeDisposable();
                    compositeDisposable.add(d);
                }

                @Override
                public void onNext(Boolean isOver) {
                    // After onDestroy has cleared the animation, a value only rebuilds the overlay
                    // and is otherwise dropped.
                    if (mScanningLayout == null || animation == null) {
                        setUpScanningAnimator();
                        return;
                    }
                    if (isOver) { // 允许调节肩颈按钮
                        mScanningLayout.setVisibility(View.GONE);
                        mScanningView.clearAnimation();
                        // Nine seconds after the overlay hides, startActivity runs only if the
                        // chair's pause value is 0; in this class startActivity only logs the
                        // mode.
                        mScanningLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MassageArmchair massageArmchair = MassageArmchair.Companion.instance();
                                if (massageArmchair.getPause() == 0) {
                                    startActivity();
                                }
                            }
                        }, 9000);
                    } else {
                        // Losing the shoulder-adjust flag brings back the overlay and the spinning
                        // scan.
                        mScanningLayout.setVisibility(View.VISIBLE);
                        mScanningView.startAnimation(animation);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
        if (emitter != null) {
            emitter.onNext(isAdjustEnable);
        }
    }

    @Override
    public void startActivity() {
        Log.e("mode=", "startActivity mode==" + mode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // Each String event rereads the shared chair state instead of parsing the message text.
        MassageArmchair massageArmchair = MassageArmchair.Companion.instance();


        // Power off goes back to the home screen, and nothing else runs for this message.
        if (massageArmchair.getPower() != 1) {
            Log.e("onMessageEvent", "massageArmchair.getPower()= " + massageArmchair.getPower());
            startActivity(new Intent(AdjustmentActivity.this, MainActivity.class));
            finish();
            return;
        }


        // Next screen once the body check is done: no current program or the ACHE id goes to
        // AcheIngActivity, another positive id to ProfessionalDetailActivity, the advanced type to
        // AdvanceActivity, anything else to AcheIngActivity. The ACHE id must be tested before the
        // general positive-id case.
        if (massageArmchair.getBodyChecked() == 1) {
            Log.e("onMessageEvent", "massageArmchair.getBodyChecked()= 1");

            if (massageArmchair == null || massageArmchair.getCurProgram() == null) {
                startActivity(new Intent(AdjustmentActivity.this, AcheIngActivity.class));
            } else {
                Log.e("onMessageEvent", "massageArmchair.getCurProgram().getId()=  " + massageArmchair.getCurProgram().getId());
                if (massageArmchair.getCurProgram().getId() == ProgramUtil.ACHE) {
                    startActivity(new Intent(AdjustmentActivity.this, AcheIngActivity.class));
                } else if (massageArmchair.getCurProgram().getId() > 0) {
                    startActivity(new Intent(AdjustmentActivity.this, ProfessionalDetailActivity.class));
                } else if (massageArmchair.getCurProgram().getType() == Constants.PROGRAM_TYPE_ADVANCED) {
                    startActivity(new Intent(AdjustmentActivity.this, AdvanceActivity.class));
                } else {
                    startActivity(new Intent(AdjustmentActivity.this, AcheIngActivity.class));
                }
            }
            finish();
        }

        // Every message also pushes the shoulder-adjust state, even when this message already
        // called finish for a finished body check.
        boolean enabled = massageArmchair.getShoulderAdjust() == 1;
        adjustEnable(enabled);


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press starts a repeating send for the touched button. Release, or a cancelled press,
        // clears the flag, resets both icons and sends one stop command.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The flag is set before controlMovement starts its thread, so the loop's first
                // check sees true.
                isLongClick = true;
                // 直接发长指令, 持续调节
                switch (v.getId()) {
                    case R.id.adjustment_up:
                        controlMovement("0A:49:00:00:00:00");
                        mPositionUp.setImageResource(R.mipmap.adjustment_up);
                        break;
                    case R.id.adjustment_down:
                        controlMovement("0A:50:00:00:00:00");
                        mPositionDown.setImageResource(R.mipmap.adjustment_down);
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isLongClick = false;
                mPositionUp.setImageResource(R.mipmap.adjustment_up);
                mPositionDown.setImageResource(R.mipmap.adjustment_down);
                presenter.sendCommand("0A:00:00:00:00:00");
                break;
        }
        // Returning true claims the gesture, so this view keeps receiving the ACTION_UP or
        // ACTION_CANCEL that ends the repeat.
        return true;
    }

    /**
     * Declared volatile so the sending thread sees the UI thread's write, which is what ends its
     * loop.
     */
    private volatile boolean isLongClick;

    /**
     * Resends the command every 200 ms on a background thread while isLongClick stays true. After
     * ACTION_UP or ACTION_CANCEL clears it, the loop exits once its current sleep ends.
     */
    private void controlMovement(final String command) {
        new Thread() {
            @Override
            public void run() {
                while (isLongClick) {
                    presenter.sendCommand(command);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts the wait short; the loop keeps sending while the
                        // flag is true.
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onSubscribe();
        // EventBus throws when a subscriber registers twice. onStop does not unregister, so the
        // catch absorbs the second register when the activity is started again.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing and nulling the animation makes any later onNext rebuild the overlay instead of
        // using this one.
        if (animation != null) {
            mScanningView.clearAnimation();
            animation = null;
        }
        // Detaching the presenter and unregistering here pair with the subscribe and register in
        // onStart.
        presenter.onUnSubscribe();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sure) {
            // The confirm button only sends the 0A:6 command; the screen stays open until a later
            // message or frame closes it.
            presenter.sendCommand("0A:6:00:00:00:00");
        }
    }


    /**
     * The presenter's enable flag is not acted on here; the overlay follows the shoulder-adjust
     * value from onMessageEvent instead.
     */
    @Override
    public void isAdjustEnable(boolean isOver) {
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only professional mode with a non-empty saved command writes that command again
            // before closing. Every mode finishes and consumes the back key.
            if (mode == MODE_ACHE) {
            } else if (mode == MODE_PROFESSIONAL) {
                if (!TextUtils.isEmpty(mCommand)) {
                    ProgramUtil.totalWriteValue(mCommand);
                }
            } else if (mode == MODE_ADVANCE) {
            }
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setMassageArmchair(MassageArmchair chair) {
        // Called by the presenter for each received frame while the chair instance exists. A power
        // value other than 1 starts the home screen and finishes, yet the delayed check below is
        // still posted. Each frame posts its own 200 ms check, which finishes the screen when body
        // checking is not 1. Any exception is swallowed.
        try {
            if (chair.getPower() != 1) {
                startActivity(new Intent(AdjustmentActivity.this, MainActivity.class));
                finish();
            }
            mScanningLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MassageArmchair massageArmchair = MassageArmchair.Companion.instance();
                    if (massageArmchair != null) {
                        if (massageArmchair.getBodyChecking() != 1) {
                            finish();
                        }
                    }
                }
            }, 200);
        } catch (Exception e) {
        }
    }
}
