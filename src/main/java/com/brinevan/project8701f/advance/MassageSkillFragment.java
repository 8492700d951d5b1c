/*
 * Runs a massage-chair control screen. Its buttons post command strings, or a skill index, as
 * MessageEvent objects on the default EventBus, and its public state methods update icons and
 * backgrounds to match the device. Most state methods cache the last value, drop repeats and pass
 * the new value to MyHandler, which applies it on the thread that created the view.
 * updateMassageArmchair is the one path that writes views directly. initView, run from
 * onViewCreated, creates the handler and caches Resources, so it must finish before any state
 * method is called. A four-page ViewPager holds the skill choices and three add/reduce pages, and
 * the page on show decides what the shared add and reduce buttons send.
 */
package com.brinevan.project8701f.advance;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.adapter.ViewAdapter;
import com.brinevan.project8701f.bean.MessageEvent;
import com.brinevan.project8701f.ble.MassageArmchair;
import com.brinevan.project8701f.positionadjust.PositionAdjustActivity;
import com.brinevan.project8701f.utils.AppUtil;
import com.brinevan.project8701f.utils.ProgramUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click and touch listener for every control, so onClick and onTouch branch on the
 * view id.
 */
public class MassageSkillFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Message codes for MyHandler. Each state method posts its value under one code, and
     * handleMessage casts msg.obj to the type that code expects: String for MODE_TIME and
     * MODE_SHOW_SKILLS, Boolean for MODE_HEAT and Integer for the others.
     */
    private static final int MODE_WIDTH = 1;
    private static final int MODE_MOVEMENT_SPOT = 2;
    private static final int MODE_TIME = 3;
    private static final int MODE_HEAT = 4;
    private static final int MODE_QUICK_GASBAG = 5;
    private static final int MODE_LEG_SKILL = 6;
    private static final int MODE_KNEAD_POWER = 7;
    private static final int MODE_TAP_SPEED = 8;

    private static final int MODE_MOVEMENT_4D = 9;
    private static final int MODE_SHOW_SKILLS = 10;
    private static final int MODE_FOOT_HEAT_STATE = 22;
    private static final int MODE_WAIST_HEAT_STATE = 21;
    private static final int MODE_OXY_STATE = 23;

    /**
     * Cached in initView and used by changeSkillIcon, setTextBackground, movementUi and
     * legSkillState, so those need initView to have run.
     */
    private Resources mResource;

    private LinearLayout mWidthBg;

    private ViewPager mViewPager;

    private TextView mSpotText, mTime, mCalf, mAir, mFoot, mHeat;

    private TextView mSelectSkill, mFourD, mPower, mSpeed;
    private TextView text1, text2, text3, text4;

    private ImageView mPositionUp, mPositionDown;
    /**
     * Last string given to changeSkillIcon. The spot_text click reads it to check for the "21"
     * prefix.
     */
    private String sectionSkillState;
    private MyHandler myHandler;

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread. initView
     * runs from onViewCreated on the main thread, so every queued state change is applied there,
     * whichever thread posted it.
     */
    private static class MyHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep a destroyed fragment in memory.
         */
        private WeakReference<MassageSkillFragment> fragment;

        private MyHandler(MassageSkillFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }


        @Override
        public void handleMessage(Message msg) {
            MassageSkillFragment fragment = this.fragment.get();
            // Once the fragment has been collected, messages still in the queue are dropped.
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case MODE_WIDTH:
                    fragment.widthUi((Integer) msg.obj);
                    break;
                case MODE_MOVEMENT_SPOT:
                    fragment.movementUi((Integer) msg.obj);

                    break;
                case MODE_TIME:
                    fragment.mTime.setText((String) msg.obj);
                    break;
                case MODE_HEAT:
                    // The value was boxed as Boolean by heatState, so it unboxes directly.
                    boolean isHaveHeat = (boolean) msg.obj;
                    int heatId = isHaveHeat ? R.mipmap.auto_control_heat_selected : R.mipmap.auto_control_heat;
                    // Fragment.getResources throws IllegalStateException when the fragment is not
                    // attached. The empty catch then skips this icon change, while the state
                    // method's cache already holds the new value.
                    try {
                        AppUtil.setTextDrawableTop(fragment.getResources(), fragment.mHeat, heatId);
                    } catch (Exception e) {
                    }
                    break;
                case MODE_QUICK_GASBAG:
                    int quickState = (int) msg.obj;
                    // Only 1, the value bit 5 yields in quickState, shows the selected icon.
                    int quickId = quickState == 1 ? R.mipmap.manual_air_selected : R.mipmap.manual_air;
                    try {
                        AppUtil.setTextDrawableTop(fragment.getResources(), fragment.mAir, quickId);
                    } catch (Exception e) {
                    }

                    break;
                case MODE_LEG_SKILL:
                    int index = (int) msg.obj;
                    fragment.legSkillState(index);
                    break;
                case MODE_KNEAD_POWER:
                    fragment.kneadPower((Integer) msg.obj);

                    break;
                case MODE_TAP_SPEED:
                    fragment.tapSpeed((Integer) msg.obj);

                    break;
                case MODE_MOVEMENT_4D:
                    fragment.movement4d((Integer) msg.obj);
                    break;

                case MODE_SHOW_SKILLS:
                    fragment.changeSkillIcon((String) msg.obj);
                    break;
                // Any value other than 1 shows the off icon.
                case MODE_WAIST_HEAT_STATE:
                    int waistState=(int)msg.obj;
                    int waistId=waistState==1?R.mipmap.icon_bbjr_s:R.mipmap.icon_bbjr_n;
                    try {
                       // mHeatBB is the view updateMassageArmchair also sets from getWaistHeat.
                       AppUtil.setTextDrawableTop(fragment.getResources(), fragment.mHeatBB,waistId);
                    } catch (Exception e) {
                    }
                    break;
                case MODE_FOOT_HEAT_STATE:
                    int footState=(int)msg.obj;
                    int footId=footState==1?R.mipmap.icon_jbjr_s:R.mipmap.icon_jbjr_n;
                    try {
                        // mHeatJB is the view updateMassageArmchair also sets from getFootHeat.
                        AppUtil.setTextDrawableTop(fragment.getResources(), fragment.mHeatJB, footId);
                    } catch (Exception e) {
                    }
                    break;
                case MODE_OXY_STATE:
                    int oxyState=(int)msg.obj;
                    int oxyId=oxyState==1?R.mipmap.icon_fylz_s:R.mipmap.icon_fylz_n;
                    try {
                       // mFylz is the view updateMassageArmchair also sets from getOxygenIon.
                       AppUtil.setTextDrawableTop(fragment.getResources(), fragment.mFylz, oxyId);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false lets the container supply layout params without adding the view twice; the
        // fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_massage_skill, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views, listeners and myHandler exist only after this call, so the state methods must not
        // be called before it.
        initView(view);
    }

    /**
     * Looks up every control and routes taps to onClick. The two position arrows get touch
     * listeners instead, because they act while held.
     */
    public void initView(View view) {
        mWidthBg = view.findViewById(R.id.width_bg);

        mPositionUp = view.findViewById(R.id.position_up);
        mPositionDown = view.findViewById(R.id.position_down);

        mSpotText = view.findViewById(R.id.spot_text);
        mTime = view.findViewById(R.id.time);
        mCalf = view.findViewById(R.id.calf);
        mAir = view.findViewById(R.id.air);
        mFoot = view.findViewById(R.id.foot);
        mHeat = view.findViewById(R.id.heat);
        mSelectSkill = view.findViewById(R.id.select_skill);
        mFourD = view.findViewById(R.id.four_D);
        mPower = view.findViewById(R.id.power);
        mSpeed = view.findViewById(R.id.speed);

        mViewPager = view.findViewById(R.id.viewPager);

        view.findViewById(R.id.width_reduce).setOnClickListener(this);
        view.findViewById(R.id.width_add).setOnClickListener(this);
        mSpotText.setOnClickListener(this);
        mTime.setOnClickListener(this);
        view.findViewById(R.id.position).setOnClickListener(this);
        mCalf.setOnClickListener(this);
        mAir.setOnClickListener(this);
        mFoot.setOnClickListener(this);
        mHeat.setOnClickListener(this);
        mSelectSkill.setOnClickListener(this);
        mFourD.setOnClickListener(this);
        mPower.setOnClickListener(this);
        mSpeed.setOnClickListener(this);

        // These two views are handled in onTouch, which repeats a command until release.
        mPositionUp.setOnTouchListener(this);
        mPositionDown.setOnTouchListener(this);

        mFylz=view.findViewById(R.id.fylz);
        mHeatBB=view.findViewById(R.id.heat_bb);
        mHeatJB=view.findViewById(R.id.heat_jb);
        mFylz.setOnClickListener(this);
        mHeatBB.setOnClickListener(this);
        mHeatJB.setOnClickListener(this);


        mResource = view.getResources();
        // Created here, on the main thread, so handleMessage later runs on that thread.
        myHandler = new MyHandler(this);
        initViewPager();
    }

    /**
     * Image views of the three add/reduce pages. ProgramUtil redraws them when the 4D, knead power
     * or tap speed values change.
     */
    private ImageView viewMovement4d, viewKneadPower, viewTapSpeed;

    /**
     * Builds the pages in this order: 0 skill texts, 1 4D, 2 knead power, 3 tap speed. This order
     * must match changeTab and the setCurrentItem calls in onClick.
     */
    private void initViewPager() {
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.view_skill, null);
        text1 = view1.findViewById(R.id.text_1);
        text2 = view1.findViewById(R.id.text_2);
        text3 = view1.findViewById(R.id.text_3);
        text4 = view1.findViewById(R.id.text_4);

        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);

        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.view_add_reduce, null);
        viewMovement4d = view2.findViewById(R.id.control_equipment);
        // Shows a default level image until the first value arrives from setMovement4D.
        viewMovement4d.setImageResource(R.mipmap.image_4d_1);

        // The three add/reduce pages share the addIcon and lessIcon ids, so onClick tells them
        // apart only through tabPosition.
        view2.findViewById(R.id.addIcon).setOnClickListener(this);
        view2.findViewById(R.id.lessIcon).setOnClickListener(this);
        View view3 = LayoutInflater.from(getActivity()).inflate(R.layout.view_add_reduce, null);

        viewKneadPower = view3.findViewById(R.id.control_equipment);
        viewKneadPower.setImageResource(R.mipmap.auto_control_adjust5);
        view3.findViewById(R.id.addIcon).setOnClickListener(this);
        view3.findViewById(R.id.lessIcon).setOnClickListener(this);

        View view4 = LayoutInflater.from(getActivity()).inflate(R.layout.view_add_reduce, null);
        viewTapSpeed = view4.findViewById(R.id.control_equipment);
        viewTapSpeed.setImageResource(R.mipmap.auto_control_adjust5);
        view4.findViewById(R.id.addIcon).setOnClickListener(this);
        view4.findViewById(R.id.lessIcon).setOnClickListener(this);

        List<View> views = new ArrayList<>();
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);

        mViewPager.setAdapter(new ViewAdapter(views));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for setCurrentItem calls from the header texts alike,
                // keeping tabPosition and the header highlight in step with the page shown.
                changeTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * TYPE_CLICK carries a skill index from 0 to 3, coming from the four skill texts. TYPE_COMMAND,
     * below, carries a command string instead.
     */
    private void postClickMessageEvent(int index) {
        MessageEvent messageEvent = new MessageEvent(index);
        messageEvent.setEventType(MessageEvent.TYPE_CLICK);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Can be called from any thread; controlMovement calls it from a worker thread.
     */
    private void postCommandMessageEvent(String command) {
        MessageEvent messageEvent = new MessageEvent(command);
        messageEvent.setEventType(MessageEvent.TYPE_COMMAND);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Index of the selected page, 0 to 3. It starts at 0, the skill page, where the add and reduce
     * buttons do not exist.
     */
    private int tabPosition;

    /**
     * Highlights the header text of the given page and resets the other three. Positions outside 0
     * to 3 change nothing, not even tabPosition.
     */
    private void changeTab(int position) {
        switch (position) {
            case 0:
                tabPosition = 0;
                setSelectTextBackground(mSelectSkill);
                setTextBackground(mFourD);
                setTextBackground(mSpeed);
                setTextBackground(mPower);
                break;
            case 1:
                tabPosition = 1;
                setSelectTextBackground(mFourD);
                setTextBackground(mSelectSkill);
                setTextBackground(mSpeed);
                setTextBackground(mPower);
                break;
            case 2:
                tabPosition = 2;
                setSelectTextBackground(mPower);
                setTextBackground(mFourD);
                setTextBackground(mSpeed);
                setTextBackground(mSelectSkill);

                break;
            case 3:
                tabPosition = 3;
                setSelectTextBackground(mSpeed);
                setTextBackground(mFourD);
                setTextBackground(mSelectSkill);
                setTextBackground(mPower);

                break;
        }

    }

    /**
     * May be called from any thread; the string reaches changeSkillIcon on the handler's thread.
     */
    public void changeIcon(String state) {
        myHandler.obtainMessage(MODE_SHOW_SKILLS, state).sendToTarget();
    }

    /**
     * data must hold at least three characters, or substring(2, 3) throws inside handleMessage.
     * The first two characters pick neck, upper or lower body; the third character or a "11", "12"
     * or "21" prefix picks full body. For example, "A15" has value "A1", which lights neck, and
     * third character '5', which also lights full body.
     */
    public void changeSkillIcon(String data) {
        sectionSkillState = data;
        String value = data.substring(0, 2);
        boolean isChoiceNeck = false;
        if (value.equals("A1") || value.equals("A3") || value.equals("B1") || value.equals("B5")) {
            isChoiceNeck = true;
        }
        boolean isChoiceUpperBody = false;
        if (value.equals("C1") || value.equals("C2") || value.equals("C5") || value.equals("C7")) {
            isChoiceUpperBody = true;
        }

        boolean isChoiceLowerBody = false;

        if (value.equals("D1") || value.equals("D2") || value.equals("D5") || value.equals("D8")) {
            isChoiceLowerBody = true;
        }


        boolean isChoiceFullBody = false;
        // Checked separately from the other three groups, so full body can be lit together with
        // one of them, as "C24" lights upper and full.
        if (data.startsWith("11") || data.startsWith("12") || data.startsWith("21") ||
                "3".equals(data.substring(2, 3)) ||
                "4".equals(data.substring(2, 3)) ||
                "5".equals(data.substring(2, 3)) ||
                "6".equals(data.substring(2, 3))
        ) {
            isChoiceFullBody = true;
        }


        Log.e("aaaa", "data=" + data);
        Log.e("aaaa", "selectId=" + value);
        // Each of the four skill texts gets its pressed or normal top drawable on its own, so any
        // mix of them can show as pressed.
        int neckId = isChoiceNeck ? R.mipmap.options_neck_pressed : R.mipmap.options_neck;
        int upperId = isChoiceUpperBody ? R.mipmap.options_upper_pressed : R.mipmap.options_upper;
        int lowerId = isChoiceLowerBody ? R.mipmap.options_lower_pressed : R.mipmap.options_lower;
        int fullId = isChoiceFullBody ? R.mipmap.options_full_pressed : R.mipmap.options_full;
        AppUtil.setTextDrawableTop(mResource, text1, neckId);
        AppUtil.setTextDrawableTop(mResource, text2, upperId);
        AppUtil.setTextDrawableTop(mResource, text3, lowerId);
        AppUtil.setTextDrawableTop(mResource, text4, fullId);
    }


    /**
     * The highlighted header style: slider background with white text.
     */
    private void setSelectTextBackground(TextView textView) {
        textView.setBackgroundResource(R.mipmap.manual_slider);
        textView.setTextColor(Color.WHITE);
    }

    /**
     * Clears the background and restores the default text color from mResource.
     */
    private void setTextBackground(TextView textView) {
        textView.setBackground(null);
        textView.setTextColor(mResource.getColor(R.color.home_text_color));
    }

    /**
     * Starts at -1, so the first state from the device is posted even when it is 0.
     */
    private int widthState = -1;

    /**
     * 宽度
     */
    public void widthState(int state) {
        if (widthState == state) {
            return;
        }
        widthState = state;
        // The int is boxed as Integer and cast back in handleMessage.
        myHandler.obtainMessage(MODE_WIDTH, state).sendToTarget();
    }


    /**
     * Starts at -1 so a first 0 is posted. onClick also reads it, and -1 is treated like 0 there.
     */
    private int moveState = -1;

    /**
     * 全身、部位
     */
    public void movementSpotState(int state, String data) {
        if (moveState == state) {
            return;
        }
        moveState = state;
        myHandler.obtainMessage(MODE_MOVEMENT_SPOT, state).sendToTarget();
    }

    /**
     * Starts null, so the first time string is always posted. time itself must not be null, since
     * equals is called on it.
     */
    private String timeStr;

    /**
     * 时间
     */
    public void showTime(String time) {

        if (time.equals(timeStr)) {
            return;
        }
        timeStr = time;
        myHandler.obtainMessage(MODE_TIME, time).sendToTarget();

    }

    /**
     * Starts false, so a first false is dropped and the heat icon keeps its layout default.
     */
    private boolean heatState;

    public void heatState(boolean state) {
        if (state == heatState) {
            return;
        }
        heatState = state;
        myHandler.obtainMessage(MODE_HEAT, state).sendToTarget();

    }

    private int quickState;

    /**
     * 速推 气囊
     */
    public void quickState(int state) {
        // Keeps only bit 5 of the raw state. For example, 0x20 gives 1, 0x1F gives 0, and 0x60
        // gives 3 & 1 = 1. The other bits are ignored, so changes in them never post a message.
        state = (state >>> 5) & (0x01);
        if (state == quickState) {
            return;
        }
        quickState = state;
        myHandler.obtainMessage(MODE_QUICK_GASBAG, state).sendToTarget();
    }

    /**
     * Starts at 0, so a first index of 0 is dropped and the calf and foot icons keep their layout
     * defaults.
     */
    private int legSkillIndex;

    /**
     * 小腿 脚
     */
    public void legSkill(int legSkillIndex) {
        if (legSkillIndex == this.legSkillIndex) {
            return;
        }
        this.legSkillIndex = legSkillIndex;
        myHandler.obtainMessage(MODE_LEG_SKILL, legSkillIndex).sendToTarget();
    }

    /**
     * Same rule for this field and the two level fields below: they start at 0, so a first value
     * of 0 posts nothing and the page image stays as set in initViewPager.
     */
    private int mMovement4D;

    public void setMovement4D(int movement4D) {

        if (movement4D == mMovement4D) {
            return;
        }
        mMovement4D = movement4D;
        myHandler.obtainMessage(MODE_MOVEMENT_4D, movement4D).sendToTarget();
    }

    private int kneadPower;

    public void setKneadPower(int kneadPower) {
        if (kneadPower == this.kneadPower) {
            return;
        }
        this.kneadPower = kneadPower;
        myHandler.obtainMessage(MODE_KNEAD_POWER, kneadPower).sendToTarget();
    }

    private int tapSpeed;

    public void setTapSpeed(int tapSpeed) {
        if (tapSpeed == this.tapSpeed) {
            return;
        }
        this.tapSpeed = tapSpeed;
        myHandler.obtainMessage(MODE_TAP_SPEED, tapSpeed).sendToTarget();
    }

    /**
     * Written on the main thread by onTouch and read by the controlMovement worker. volatile makes
     * the release visible to that loop.
     */
    private volatile boolean isLongClick;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Set before the worker starts, so the worker's first loop check sees true.
                isLongClick = true;
                switch (v.getId()) {
                    case R.id.position_up:
                        // Starts a worker that repeats this command until release. Both arrows
                        // share the one isLongClick flag.
                        controlMovement("0A:49:00:00:00:00");
                        mPositionUp.setImageResource(R.mipmap.adjustment_up);
                        break;
                    case R.id.position_down:
                        controlMovement("0A:50:00:00:00:00");
                        mPositionDown.setImageResource(R.mipmap.adjustment_down);
                        break;
                }

                break;
            // Release and cancel are handled alike, so a gesture taken over by a parent view also
            // stops the repeat.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isLongClick = false;
                mPositionUp.setImageResource(R.mipmap.adjustment_up);
                mPositionDown.setImageResource(R.mipmap.adjustment_down);
                // The worker stops posting, and then this command goes out once.
                postCommandMessageEvent("0A:00:00:00:00:00");
                break;
        }
        // Consuming ACTION_DOWN is what makes Android deliver the later ACTION_UP or ACTION_CANCEL
        // to this listener; returning false would leave the repeat running.
        return true;
    }

    /**
     * The thread keeps posting the same command every 200 ms while the button is held. ACTION_UP
     * or ACTION_CANCEL clears isLongClick, and the loop ends after its current sleep. Holding for
     * one second therefore sends about five commands before the stop command.
     */
    private void controlMovement(String command) {
        // Each ACTION_DOWN starts a new thread. It exits once isLongClick is false at its next
        // loop check.
        new Thread() {
            @Override
            public void run() {
                while (isLongClick) {
                    postCommandMessageEvent(command);
                    try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


    /**
     * Start at 0, so a first 0 from either path is treated as no change.
     */
    private int mFootHeat;//脚部加热
    private int mWaistHeat;//腰部加热
    private int mOxygenIon;//负氧离子

    /**
     * Found in initView. These views show the states held in the three fields above.
     */
    private TextView mFylz;
    private TextView mHeatBB;
    private TextView mHeatJB;

    /**
     * This runs on the calling thread and touches views directly, so it must be called on the main
     * thread. It shares mFootHeat, mWaistHeat and mOxygenIon with heatFootState, heatWaistState and
     * oxygenIonState. A state applied here therefore suppresses an identical later message from
     * those methods, and the reverse. Values other than 1 show the off icon.
     */
    public void updateMassageArmchair(MassageArmchair massageArmchair) {
        if (mFootHeat != massageArmchair.getFootHeat()) {
            int footId = -1;
            if (massageArmchair.getFootHeat() == 1) {
                footId = R.mipmap.icon_jbjr_s;
            } else {
                footId = R.mipmap.icon_jbjr_n;
            }
            // The cache is updated before the draw, so if getResources throws below, the icon is
            // skipped but the same value will not be drawn again later.
            mFootHeat = massageArmchair.getFootHeat();
            try {
                AppUtil.setTextDrawableTop(getResources(), mHeatJB, footId);
            } catch (Exception e) {
            }

        }

        if (mWaistHeat != massageArmchair.getWaistHeat()) {
            // Here the cache is also set before the draw, so a failed draw is not retried for the
            // same value.
            mWaistHeat = massageArmchair.getWaistHeat();
            int waistId = -1;
            if (massageArmchair.getWaistHeat() == 1) {
                waistId = R.mipmap.icon_bbjr_s;
            } else {
                waistId = R.mipmap.icon_bbjr_n;
            }

            try {
                AppUtil.setTextDrawableTop(getResources(), mHeatBB, waistId);
            } catch (Exception e) {
            }
        }

        if (mOxygenIon != massageArmchair.getOxygenIon()) {
            mOxygenIon = massageArmchair.getOxygenIon();
            int oxyId = -1;
            if (massageArmchair.getOxygenIon() == 1) {
                oxyId = R.mipmap.icon_fylz_s;
            } else {
                oxyId = R.mipmap.icon_fylz_n;
            }
            try {
                // Same as above: the catch covers Fragment.getResources throwing when the fragment
                // is detached.
                AppUtil.setTextDrawableTop(getResources(), mFylz, oxyId);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Unlike updateMassageArmchair, this one may be called off the main thread, because the view
     * change goes through myHandler. The same applies to heatWaistState and oxygenIonState below.
     */
    public void heatFootState(int index) {
        if (mFootHeat != index) {
            // 1: 开启  0:关闭
            Log.e("aaaaa", "index==" + index);
            mFootHeat = index;

            Log.e("aaaaa", "mFootHeat==" + mFootHeat);
            // mFootHeat is boxed as Integer, and handleMessage unboxes it with an int cast.
            myHandler.obtainMessage(MODE_FOOT_HEAT_STATE, mFootHeat).sendToTarget();
        }
    }

    public void heatWaistState(int index) {
        if (mWaistHeat != index) {
            // 1: 开启  0:关闭
            Log.e("aaaaa", "index==" + index);
            mWaistHeat = index;
            Log.e("aaaaa", "mWaistHeat==" + mWaistHeat);
            myHandler.obtainMessage(MODE_WAIST_HEAT_STATE, mWaistHeat).sendToTarget();
        }
    }

    public void oxygenIonState(int index) {
        if (mOxygenIon != index) {
            // 1: 开启  0:关闭
            Log.e("aaaaa", "index==" + index);
            mOxygenIon = index;
            Log.e("aaaaa", "mFootHeat==" + mOxygenIon);
            myHandler.obtainMessage(MODE_OXY_STATE, mOxygenIon).sendToTarget();
        }
    }

    /**
     * Maps width states 0 to 2 to three backgrounds. Any other value leaves the current background
     * in place, though widthState has already stored it.
     */
    private void widthUi(int state) {
        switch (state) {
            case 0:
                mWidthBg.setBackgroundResource(R.mipmap.width_bg_1);
                break;
            case 1:
                mWidthBg.setBackgroundResource(R.mipmap.width_bg_2);
                break;
            case 2:
                mWidthBg.setBackgroundResource(R.mipmap.width_bg_3);
                break;
        }
    }

    /**
     * States 0, 1 and 2 share one background and differ only in label. Other values leave the text
     * unchanged.
     */
    private void movementUi(int state) {
        switch (state) {
            case 0:
                mSpotText.setBackground(mResource.getDrawable(R.mipmap.manual_spot_selected));
                mSpotText.setText(R.string.full);
                break;
            case 1:
                mSpotText.setBackground(mResource.getDrawable(R.mipmap.manual_spot_selected));
                mSpotText.setText(R.string.spot);
                break;
            case 2:
                mSpotText.setBackground(mResource.getDrawable(R.mipmap.manual_spot_selected));
                mSpotText.setText(R.string.range);
                break;
        }
    }

    /**
     * Indexes outside 0 to 3 leave both icons as they were.
     */
    private void legSkillState(int index) {
        /**
         * 0 自动  1 小腿 2 脚  3:小腿加脚
         */
        switch (index) {
            case 0:
                AppUtil.setTextDrawableTop(mResource, mCalf, R.mipmap.auto_control_calf);
                AppUtil.setTextDrawableTop(mResource, mFoot, R.mipmap.auto_control_foot);
                break;
            case 1:
                AppUtil.setTextDrawableTop(mResource, mCalf, R.mipmap.auto_control_calf_selected);
                AppUtil.setTextDrawableTop(mResource, mFoot, R.mipmap.auto_control_foot);
                break;
            case 2:

                AppUtil.setTextDrawableTop(mResource, mCalf, R.mipmap.auto_control_calf);
                AppUtil.setTextDrawableTop(mResource, mFoot, R.mipmap.auto_control_foot_selected);

                break;
            case 3:
                AppUtil.setTextDrawableTop(mResource, mCalf, R.mipmap.auto_control_calf_selected);
                AppUtil.setTextDrawableTop(mResource, mFoot, R.mipmap.auto_control_foot_selected);
                break;
        }
    }

    /**
     * 4D
     */
    private void movement4d(int movement) {
        // ProgramUtil picks the image for this value and sets it on the 4D page's view. tapSpeed
        // and kneadPower below do the same for their own pages.
        ProgramUtil.setMovement4D(movement, viewMovement4d);
    }


    private void tapSpeed(int speed) {
        ProgramUtil.setTapSpeed(speed, viewTapSpeed);
    }

    private void kneadPower(int power) {
        ProgramUtil.setKneadPower(power, viewKneadPower);
    }

    @Override
    public void onClick(View v) {
        // Most branches only post a command. The device's reply comes back through the state
        // methods, which update the icons, so no icon is changed here.
        switch (v.getId()) {
            case R.id.width_reduce:
                postCommandMessageEvent("0A:47:00:00:00:00");
                break;
            case R.id.width_add:
                postCommandMessageEvent("0A:46:00:00:00:00");
                break;

            case R.id.position:
                // Opens the position adjustment screen instead of sending a command.
                startActivity(new Intent(getActivity(), PositionAdjustActivity.class));
                break;
            case R.id.calf:
                postCommandMessageEvent("0A:110:00:00:00:00");
                break;
            case R.id.air:
                postCommandMessageEvent("0A:84:00:00:00:00");
                break;

            case R.id.foot:
                postCommandMessageEvent("0A:111:00:00:00:00");
                break;
            case R.id.heat:
                postCommandMessageEvent("0A:103:00:00:00:00");
                break;
            case R.id.text_1:
                // The four skill texts post their index 0 to 3 as a TYPE_CLICK event instead of a
                // command.
                postClickMessageEvent(0);
                break;
            case R.id.text_2:
                postClickMessageEvent(1);
                break;
            case R.id.text_3:
                postClickMessageEvent(2);
                break;
            case R.id.text_4:
                postClickMessageEvent(3);
                break;
            case R.id.spot_text:
                // A skill state starting with "21" sends the command and returns before moveState
                // is checked.
                if (!TextUtils.isEmpty(sectionSkillState) && sectionSkillState.startsWith("21")) {
                    postCommandMessageEvent("0A:57:00:00:00:00");
                    return;
                }
                // moveState values -1 to 2 each send the command. Any other value sends nothing.
                if (moveState == -1 || moveState == 0) {
                    postCommandMessageEvent("0A:57:00:00:00:00");
                } else if (moveState == 1) {
                    postCommandMessageEvent("0A:57:00:00:00:00");
                } else if (moveState == 2) {
                    postCommandMessageEvent("0A:57:00:00:00:00");
                }
                break;
            case R.id.time:
                postCommandMessageEvent("0A:5:00:00:00:00");
                break;
            case R.id.select_skill:
                // These four texts only switch the page. onPageSelected then updates tabPosition
                // and the header highlight.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.speed:
                mViewPager.setCurrentItem(3);
                break;
            case R.id.power:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.four_D:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.addIcon:
                // tabPosition tells which page's add button was tapped: 1 is 4D, 2 is knead power,
                // 3 is tap speed. Tab 0 sends nothing.
                switch (tabPosition) {
                    case 1:
                        postCommandMessageEvent("0A:51:00:00:00:00");
                        break;
                    case 2:
                        postCommandMessageEvent("0A:40:00:00:00:00");
                        break;
                    case 3:
                        postCommandMessageEvent("0A:43:00:00:00:00");
                        break;
                }
                break;
            case R.id.lessIcon:
                // Same mapping as addIcon, with the reduce command for each of the three pages.
                switch (tabPosition) {
                    case 1:
                        postCommandMessageEvent("0A:52:00:00:00:00");
                        break;
                    case 2:
                        postCommandMessageEvent("0A:41:00:00:00:00");
                        break;
                    case 3:
                        postCommandMessageEvent("0A:44:00:00:00:00");
                        break;
                }
                break;

            case R.id.fylz:
                // These three buttons only send a command. The matching icons change later through
                // updateMassageArmchair or the heat and oxygen state methods.
                postCommandMessageEvent("0A:117:00:00:00:00");
                break;
            case R.id.heat_bb:
                postCommandMessageEvent("0A:103:00:00:00:00");
                break;
            case R.id.heat_jb:
                postCommandMessageEvent("0A:106:00:00:00:00");
                break;
        }
    }
}
