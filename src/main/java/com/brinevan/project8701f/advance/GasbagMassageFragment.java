/*
 * Renders a massage chair's live state as a control screen and turns taps into command events.
 * Public setters are called with decoded chair state; each compares the value with its last copy,
 * stores it and posts a Message to MyHandler, which updates the views on the thread that built the
 * handler. Overlay images (body, back-position points, airbags, heat pads, rollers, skill icons)
 * are created in code once the container has been laid out. Those images are positioned as
 * fractions of the container width, and isInitOk guards the handlers that touch them until they
 * exist. Every button click becomes a command string posted on EventBus, apart from three that
 * only switch pager pages or open the position screen.
 */
package com.brinevan.project8701f.advance;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
 * Acts as its own click listener, so the onClick switch is the single dispatch point for every
 * button wired in initView and initViewPager.
 */
public class GasbagMassageFragment extends Fragment implements View.OnClickListener
{
    /**
     * Message codes for myHandler's what field. handleMessage switches on them, so they must stay
     * distinct; the obj or arg fields each one carries are fixed by the setter that posts it.
     */
    private static final int MODE_MOVEMENT_POSITION = 1;
    private static final int MODE_GASBAG_STATE = 2;
    private static final int MODE_SKILLS = 3;
    private static final int MODE_TIME = 4;
    private static final int MODE_HEAT = 5;
    private static final int MODE_GASBAG_BTN = 6;
    private static final int MODE_LEG_SKILL = 7;
    private static final int GASBAG_POWER = 8;
    private static final int MODE_WAIST_HEAT_STATE = 21;
    private static final int MODE_FOOT_HEAT_STATE = 22;
    private static final int MODE_OXY_STATE = 23;
    private TextView mTime, mCalf, mAir, mFoot, mHeat;
    private TextView mFylz, mHeatBB, mHeatJB;
    private ViewPager mViewPager;
    private TextView text1, text2, text3, text4;
    private TextView mGasbagPosition, mStrength;
    private Resources mResources;
    private Handler myHandler;
    /**
     * Starts at -1, so the first movementPosition call with any real index differs and gets
     * posted; -1 also matches no point, leaving every back point hidden.
     */
    private int positionIndex = -1;
    /**
     * This, btnGasState, legSkillIndex, heatState, gasbagPower and the three heat/oxygen fields
     * below start at 0 or false. A first report equal to that default is treated as no change and
     * posts nothing, so the views keep their layout defaults.
     */
    private int gasIndex;
    private int btnGasState;
    private int legSkillIndex;
    private boolean heatState;
    private int gasbagPower;
    /**
     * Becomes true only inside the container.post callback, after initBodyViews has created the
     * overlay ImageViews; before that those fields are null, so overlay-drawing code checks this
     * flag.
     */
    private boolean isInitOk = false;
    /**
     * Pages of mViewPager: index 0 is the airbag-area buttons, index 1 the power add/reduce page;
     * changeTab relies on that order.
     */
    private List<View> viewList = new ArrayList<>();
    private ImageView viewGasbagPower;
    /**
     * Last skill bit pair drawn by showSkills; -1 guarantees the first pair differs.
     */
    private int mShowSkillsindex = -1;
    private int mShowSkillsindex2 = -1;
    private int mHeatFootWaist = -1;
    private int mHeatbagWaist = -1;
    /**
     * Last waist/foot heat and oxygen-ion states reported; 1 means on for the icons chosen in
     * handleMessage.
     */
    private int mFootHeat;
    private int mWaistHeat;
    private int mOxygenIon;

    /**
     * Holds the fragment weakly, so queued messages do not keep a destroyed fragment alive; once
     * it is collected, messages are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<GasbagMassageFragment> fragment;

        private MyHandler(GasbagMassageFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null after the fragment has been garbage collected, in which case the message is
            // ignored.
            GasbagMassageFragment frg = fragment.get();
            if (frg != null) {
                switch (msg.what) {
                    case MODE_TIME:
                        // obj is the String passed to showTime.
                        frg.mTime.setText((String) msg.obj);
                        break;
                    case MODE_SKILLS:
                        frg.showSkills(msg.arg1, msg.arg2);
                        break;
                    case MODE_MOVEMENT_POSITION:
                        // Shows at most one point: the view whose index equals the boxed Integer
                        // in obj. Any index outside 0 to 15, such as the initial -1, hides them
                        // all. Before initBodyViews runs the list is empty and nothing happens.
                        for (int i = 0; i < frg.backPositionView.size(); i++) {
                            ImageView view = frg.backPositionView.get(i);
                            if (i == (int) msg.obj) {
                                view.setVisibility(View.VISIBLE);
                                // The icon is chosen from the chair's getJxMassage() flag at the
                                // moment of drawing, which is why heatState re-posts this message.
                                view.setImageResource(MassageArmchair.Companion.instance().getJxMassage() == 1 ? R.mipmap.point_heat : R.mipmap.point_normal);
                            } else {
                                view.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case MODE_HEAT:
                        // obj is the Boolean from heatState.
                        int resId = (boolean) msg.obj ? R.mipmap.auto_control_heat_selected : R.mipmap.auto_control_heat;
                        AppUtil.setTextDrawableTop(frg.getResources(), frg.mHeat, resId);
                        break;
                    case MODE_GASBAG_STATE:
                        Log.e("aaaaa", "(int) msg.obj=" + (int) msg.obj);
                        frg.showGasbag((int) msg.obj);
                        break;
                    case MODE_GASBAG_BTN:
                        frg.setBtnGasState((int) msg.obj);
                        break;
                    case MODE_LEG_SKILL:
                        frg.setLegSkillState((int) msg.obj);
                        break;
                    case GASBAG_POWER:
                        frg.gasBagPower((int) msg.obj);
                        break;
                    // Shows the waist heat overlay and picks the selected icon only when obj is 1;
                    // any other value counts as off.
                    case MODE_WAIST_HEAT_STATE:
                        if (frg.heatbagWaist != null) {
                            frg.heatbagWaist.setVisibility((int) msg.obj == 1 ? View.VISIBLE : View.GONE);
                        }
                        int resId1 = (int) msg.obj == 1 ? R.mipmap.icon_bbjr_s : R.mipmap.icon_bbjr_n;
                        // Fragment.getResources() throws when the fragment is no longer attached;
                        // the exception is swallowed so a late message cannot crash the handler.
                        try {
                            AppUtil.setTextDrawableTop(frg.getResources(), frg.mHeatBB, resId1);
                        } catch (Exception e) {
                        }
                        break;
                    case MODE_FOOT_HEAT_STATE:
                        // The null test reads heatbagWaist, but both heat overlays are assigned
                        // together in initBodyViews, so it tells whether heatFootWaist exists yet.
                        if (frg.heatbagWaist != null) {
                            frg.heatFootWaist.setVisibility((int) msg.obj == 1 ? View.VISIBLE : View.GONE);
                        }
                        int resId2 = (int) msg.obj == 1 ? R.mipmap.icon_jbjr_s : R.mipmap.icon_jbjr_n;
                        try {
                            AppUtil.setTextDrawableTop(frg.getResources(), frg.mHeatJB, resId2);
                        } catch (Exception e) {
                        }
                        break;
                    case MODE_OXY_STATE:
                        // Only the oxygen-ion button icon changes; there is no body overlay for
                        // this state.
                        int resId3 = (int) msg.obj == 1 ? R.mipmap.icon_fylz_s : R.mipmap.icon_fylz_n;
                        try {
                            AppUtil.setTextDrawableTop(frg.getResources(), frg.mFylz, resId3);
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the unpopulated layout; all wiring happens in onViewCreated.
        return inflater.inflate(R.layout.fragment_gasbag_massage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: initView creates myHandler, which every public setter uses. initPoints
        // fills backPoints, which the deferred initBodyViews reads.
        initView(view);
        initPoints();
        container = view.findViewById(R.id.viewContainer);
        // post defers to after the container's first layout, so getWidth() returns its real width
        // instead of 0. The flag is set only after every overlay has been added.
        container.post(() -> {
            initBodyViews(container.getWidth());
            isInitOk = true;
        });
    }

    /**
     * Looks up the fixed buttons, attaches this fragment as listener and builds the pager. Any
     * state setter called before this runs finds myHandler null.
     */
    public void initView(View view) {
        mTime = view.findViewById(R.id.time);
        mCalf = view.findViewById(R.id.calf);
        mAir  = view.findViewById(R.id.air);
        mFoot = view.findViewById(R.id.foot);
        mHeat = view.findViewById(R.id.heat);
        mViewPager = view.findViewById(R.id.viewPager);
        mGasbagPosition = view.findViewById(R.id.gasbag_position);
        mStrength = view.findViewById(R.id.strength);
        mTime.setOnClickListener(this);
        view.findViewById(R.id.position).setOnClickListener(this);
        mCalf.setOnClickListener(this);
        mAir.setOnClickListener(this);
        mFoot.setOnClickListener(this);
        mHeat.setOnClickListener(this);

        mFylz = view.findViewById(R.id.fylz);
        mHeatBB = view.findViewById(R.id.heat_bb);
        mHeatJB = view.findViewById(R.id.heat_jb);
        mFylz.setOnClickListener(this);
        mHeatBB.setOnClickListener(this);
        mHeatJB.setOnClickListener(this);

        mGasbagPosition.setOnClickListener(this);
        mStrength.setOnClickListener(this);
        mResources = view.getResources();
        // Created on the calling thread (the main thread during onViewCreated), so every message
        // is handled there and may touch views.
        myHandler = new GasbagMassageFragment.MyHandler(this);
        initViewPager();
    }

    private void initViewPager() {
        // Inflated with no parent because ViewAdapter attaches the page to the pager itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_skill, null);
        text1 = view.findViewById(R.id.text_1);
        text2 = view.findViewById(R.id.text_2);
        text3 = view.findViewById(R.id.text_3);
        text4 = view.findViewById(R.id.text_4);
        // text1 is hidden but still gets its label, icon and listener; setBtnGasState keeps
        // updating its icon from bit 0.
        text1.setVisibility(View.GONE);
        text1.setText(R.string.neck_side);
        text2.setText(R.string.arm);
        text3.setText(R.string.waist);
        text4.setText(R.string.leg);
        AppUtil.setTextDrawableTop(mResources, text1, R.mipmap.air_control_shoulder);
        AppUtil.setTextDrawableTop(mResources, text2, R.mipmap.air_control_hand);
        AppUtil.setTextDrawableTop(mResources, text3, R.mipmap.air_control_lower);
        AppUtil.setTextDrawableTop(mResources, text4, R.mipmap.air_control_calf);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);
        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.view_add_reduce, null);
        viewGasbagPower = view2.findViewById(R.id.control_equipment);
        // Starting image for the power page until setGasBagPower delivers a level.
        viewGasbagPower.setImageResource(R.mipmap.auto_control_adjust5);
        view2.findViewById(R.id.addIcon).setOnClickListener(this);
        view2.findViewById(R.id.lessIcon).setOnClickListener(this);
        // viewList is a field that outlives the view; clearing it keeps the adapter at exactly two
        // pages if the view is created again.
        viewList.clear();
        viewList.add(view);
        viewList.add(view2);
        ViewAdapter viewAdapter = new ViewAdapter(viewList);
        mViewPager.setAdapter(viewAdapter);
        // Only onPageSelected is used, so swipes and programmatic setCurrentItem calls both update
        // the tab highlight.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Highlights the tab for the selected page and resets the other one; positions other than 0
     * and 1 leave both tabs unchanged.
     */
    private void changeTab(int position) {
        switch (position) {
            case 0:
                mGasbagPosition.setBackgroundResource(R.mipmap.auto_control_slider_big);
                mGasbagPosition.setTextColor(Color.WHITE);
                mStrength.setBackground(null);
                mStrength.setTextColor(mResources.getColor(R.color.home_text_color));
                break;
            case 1:
                mStrength.setBackgroundResource(R.mipmap.auto_control_slider_big);
                mStrength.setTextColor(Color.WHITE);
                mGasbagPosition.setBackground(null);
                mGasbagPosition.setTextColor(mResources.getColor(R.color.home_text_color));
                break;
        }
    }

    /**
     * Overlay views created in initBodyViews; all are null until the container has been laid out.
     */
    private List<PointF> backPoints;
    private List<ImageView> backPositionView;
    private ImageView gasbagShoulder;
    private ImageView gasbagArm;
    private ImageView gasbagWaist;
    private ImageView gasbagThigh;
    private ImageView gasbagLeg;
    private ImageView skillKnead, skillTap, skillRoll, skillShiatsu, skillClap;
    private ImageView roller;
    private ImageView heatbagWaist;
    private ImageView heatFootWaist;
    private FrameLayout container;
    private ImageView gasFoot;
    private ImageView legRoller;
    /**
     * Sixteen back-position points in a 481-unit-wide reference frame. initBodyViews scales each
     * one to the container width, and index i here corresponds to backIndex i in movementPosition.
     */
    private void initPoints() {
        backPoints = new ArrayList<>();
        backPositionView = new ArrayList<>();
        PointF point1 = new PointF(97, 122);
        PointF point2 = new PointF(105, 140);
        PointF point3 = new PointF(109, 158);
        PointF point4 = new PointF(104, 176);
        PointF point5 = new PointF(106, 191);
        PointF point6 = new PointF(113, 209);
        PointF point7 = new PointF(121, 224);
        PointF point8 = new PointF(135, 245);
        PointF point9 = new PointF(139, 259);
        PointF point10 = new PointF(152, 277);
        PointF point11 = new PointF(157, 296);
        PointF point12 = new PointF(161, 313);
        PointF point13 = new PointF(178, 327);
        PointF point14 = new PointF(195, 339);
        PointF point15 = new PointF(212, 339);
        PointF point16 = new PointF(229, 333);
        backPoints.add(point1);
        backPoints.add(point2);
        backPoints.add(point3);
        backPoints.add(point4);
        backPoints.add(point5);
        backPoints.add(point6);
        backPoints.add(point7);
        backPoints.add(point8);
        backPoints.add(point9);
        backPoints.add(point10);
        backPoints.add(point11);
        backPoints.add(point12);
        backPoints.add(point13);
        backPoints.add(point14);
        backPoints.add(point15);
        backPoints.add(point16);
    }
    /**
     * Adds every overlay to the container as a FrameLayout child placed by left and top margins.
     * Later children draw over earlier ones, so the body image is added first and the airbags,
     * pads and rollers sit on top of it. Every margin is scaled by width only, so the picture
     * keeps its shape whatever the container height.
     */
    private void initBodyViews(int bodyWidth) {
        ImageView body = new ImageView(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) (0.17255718F * bodyWidth);
        params.topMargin = (int) (0.15384616F * bodyWidth);
        body.setImageResource(R.mipmap.auto_control_bogy);
        body.setLayoutParams(params);
        container.addView(body);

        for (int i = 0; i < backPoints.size(); i++) {
            ImageView backPointImg = new ImageView(getActivity());
            FrameLayout.LayoutParams backPointParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Example: point1 (97, 122) in a 962-pixel-wide container gives leftMargin 97 / 481 ×
            // 962 = 194 and topMargin 244.
            backPointParams.leftMargin = (int) (backPoints.get(i).x / 481.0F * bodyWidth);
            backPointParams.topMargin = (int) (backPoints.get(i).y / 481.0F * bodyWidth);
            backPointImg.setImageResource(R.mipmap.point_normal);
            backPointImg.setLayoutParams(backPointParams);
            // Hidden until a MODE_MOVEMENT_POSITION message selects this index.
            backPointImg.setVisibility(View.GONE);
            backPositionView.add(backPointImg);
            container.addView(backPointImg);
        }

        // The airbag overlays start hidden; showGasbag switches each one from the chair's per-area
        // flags.
        gasbagShoulder = new ImageView(getActivity());
        FrameLayout.LayoutParams gasbagShoulderParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        gasbagShoulderParams.leftMargin = (int) (0.31392932F * bodyWidth);
        gasbagShoulderParams.topMargin = (int) (0.3783784F * bodyWidth);
        gasbagShoulder.setImageResource(R.mipmap.air_shoulder);
        gasbagShoulder.setLayoutParams(gasbagShoulderParams);
        gasbagShoulder.setVisibility(View.GONE);
        container.addView(gasbagShoulder);

        gasbagArm = new ImageView(getActivity());
        FrameLayout.LayoutParams gasbagArmParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        gasbagArmParams.leftMargin = (int) (0.3991684F * bodyWidth);
        gasbagArmParams.topMargin = (int) (0.50727654F * bodyWidth);
        gasbagArm.setImageResource(R.mipmap.air_arm);
        gasbagArm.setLayoutParams(gasbagArmParams);
        gasbagArm.setVisibility(View.GONE);
        container.addView(gasbagArm);
        gasbagWaist = new ImageView(getActivity());
        FrameLayout.LayoutParams gasbagWaistParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        gasbagWaistParams.leftMargin = (int) (0.28690228F * bodyWidth);
        gasbagWaistParams.topMargin = (int) (0.5031185F * bodyWidth);
        gasbagWaist.setImageResource(R.mipmap.air_waist);
        gasbagWaist.setLayoutParams(gasbagWaistParams);
        gasbagWaist.setVisibility(View.GONE);
        container.addView(gasbagWaist);
        gasbagThigh = new ImageView(getActivity());
        FrameLayout.LayoutParams gasbagThighParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        gasbagThighParams.leftMargin = (int) (0.4199584F * bodyWidth);
        gasbagThighParams.topMargin = (int) (0.5841996F * bodyWidth);
        gasbagThigh.setImageResource(R.mipmap.air_thigh);
        gasbagThigh.setLayoutParams(gasbagThighParams);
        gasbagThigh.setVisibility(View.GONE);
        container.addView(gasbagThigh);
        gasbagLeg = new ImageView(getActivity());
        FrameLayout.LayoutParams gasbagLegParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        gasbagLegParams.leftMargin = (int) (0.56133056F * bodyWidth);
        gasbagLegParams.topMargin = (int) (0.62785864F * bodyWidth);
        gasbagLeg.setImageResource(R.mipmap.air_calf);
        gasbagLeg.setLayoutParams(gasbagLegParams);
        gasbagLeg.setVisibility(View.GONE);
        container.addView(gasbagLeg);
        // The skill icons stay visible and start with their inactive image; showSkills swaps each
        // between its active and inactive image.
        skillKnead = new ImageView(getActivity());
        FrameLayout.LayoutParams skillKneadParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        skillKnead.setImageResource(R.mipmap.auto_control_knead_pre);
        skillKneadParams.leftMargin = (int) (0.7027027F * bodyWidth);
        skillKneadParams.topMargin = (int) (0.12058212F * bodyWidth);
        skillKnead.setLayoutParams(skillKneadParams);
        container.addView(skillKnead);
        skillTap = new ImageView(getActivity());
        FrameLayout.LayoutParams skillTapParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        skillTap.setImageResource(R.mipmap.auto_control_tap_pre);
        skillTapParams.leftMargin = (int) (0.76507276F * bodyWidth);
        skillTapParams.topMargin = (int) (0.19126819F * bodyWidth);
        skillTap.setLayoutParams(skillTapParams);
        container.addView(skillTap);
        skillRoll = new ImageView(getActivity());
        FrameLayout.LayoutParams skillRollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        skillRoll.setImageResource(R.mipmap.auto_control_roll_pre);
        skillRollParams.leftMargin = (int) (0.8274428F * bodyWidth);
        skillRollParams.topMargin = (int) (0.26819128F * bodyWidth);
        skillRoll.setLayoutParams(skillRollParams);
        container.addView(skillRoll);
        skillShiatsu = new ImageView(getActivity());
        FrameLayout.LayoutParams skillShiatsuParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        skillShiatsu.setImageResource(R.mipmap.auto_control_shiatsu_pre);
        skillShiatsuParams.leftMargin = (int) (0.8669439F * bodyWidth);
        skillShiatsuParams.topMargin = (int) (0.37629938F * bodyWidth);
        skillShiatsu.setLayoutParams(skillShiatsuParams);
        container.addView(skillShiatsu);
        skillClap = new ImageView(getActivity());
        FrameLayout.LayoutParams skillClapParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        skillClap.setImageResource(R.mipmap.auto_control_clap_pre);
        skillClapParams.leftMargin = (int) (0.87110186F * bodyWidth);
        skillClapParams.topMargin = (int) (0.47609147F * bodyWidth);
        skillClap.setLayoutParams(skillClapParams);

        container.addView(skillClap);
        // Foot roller overlay, toggled by bit 1 of the leg-skill index in setLegSkillState.
        roller = new ImageView(getActivity());
        FrameLayout.LayoutParams rollerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        roller.setImageResource(R.mipmap.foot_roller);
        rollerParams.leftMargin = (int) (0.7692308F * bodyWidth);
        rollerParams.topMargin = (int) (0.8004158F * bodyWidth);
        roller.setLayoutParams(rollerParams);
        container.addView(roller);
        roller.setVisibility(View.GONE);

        // Waist and foot heat overlays, toggled by MODE_WAIST_HEAT_STATE and MODE_FOOT_HEAT_STATE.
        heatbagWaist = new ImageView(getActivity());
        FrameLayout.LayoutParams heatbagWaistParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        heatbagWaistParams.leftMargin = (int) (0.16632016F * bodyWidth);
        heatbagWaistParams.topMargin = (int) (0.33264032F * bodyWidth);
        heatbagWaist.setImageResource(R.mipmap.img_back_heat);
        heatbagWaist.setLayoutParams(heatbagWaistParams);
        heatbagWaist.setVisibility(View.GONE);
        container.addView(heatbagWaist);

        heatFootWaist = new ImageView(getActivity());
        FrameLayout.LayoutParams heatfootWaistParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        heatFootWaist.setImageResource(R.mipmap.img_foot_heat);
        heatfootWaistParams.leftMargin = (int) (0.7276507F * bodyWidth);
        heatfootWaistParams.topMargin = (int) (0.73804575F * bodyWidth);

        heatFootWaist.setLayoutParams(heatfootWaistParams);
        container.addView(heatFootWaist);
        heatFootWaist.setVisibility(View.GONE);

        // Calf roller overlay, toggled by bit 0 of the leg-skill index.
        legRoller = new ImageView(getActivity());
        FrameLayout.LayoutParams legRollerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        legRoller.setImageResource(R.mipmap.leg_roller);
        legRollerParams.leftMargin = (int) (0.56133056F * bodyWidth);
        legRollerParams.topMargin = (int) (0.7068607F * bodyWidth);
        legRoller.setLayoutParams(legRollerParams);
        container.addView(legRoller);
        legRoller.setVisibility(View.GONE);

        // Foot airbag overlay, driven by getGasFootIO() in showGasbag.
        gasFoot = new ImageView(getActivity());
        FrameLayout.LayoutParams gasFootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        gasFoot.setImageResource(R.mipmap.gas_foot);
        gasFootParams.leftMargin = (int) (0.75259876F * bodyWidth);
        gasFootParams.topMargin = (int) (0.74844074F * bodyWidth);
        gasFoot.setLayoutParams(gasFootParams);
        container.addView(gasFoot);
        gasFoot.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts only when the foot heat value changes. The handler treats 1 as on and anything else as
     * off.
     */
    public void heatFootState(int index) {
        if (mFootHeat != index) {
            Log.e("aaaaa","index=="+index);
            mFootHeat = index;
            Log.e("aaaaa","mFootHeat=="+mFootHeat);
            myHandler.obtainMessage(MODE_FOOT_HEAT_STATE, mFootHeat).sendToTarget();
        }
    }
    /**
     * Same change-only posting for waist heat, handled by MODE_WAIST_HEAT_STATE.
     */
    public void heatWaistState(int index) {
        if (mWaistHeat != index) {
            Log.e("aaaaa","index=="+index);
            mWaistHeat = index;
            Log.e("aaaaa","mWaistHeat=="+mWaistHeat);
            myHandler.obtainMessage(MODE_WAIST_HEAT_STATE, mWaistHeat).sendToTarget();
        }
    }
    /**
     * Same change-only posting for the oxygen-ion state; only the fylz button icon reacts.
     */
    public void oxygenIonState(int index) {
        if (mOxygenIon != index) {
            Log.e("aaaaa","index=="+index);
            mOxygenIon = index;
            Log.e("aaaaa","mFootHeat=="+mOxygenIon);
            myHandler.obtainMessage(MODE_OXY_STATE, mOxygenIon).sendToTarget();
        }
    }

    /**
     * Decodes two skill bit fields into the five skill icons; a pair equal to the last one seen is
     * skipped. The pair is recorded before the isInitOk check, so a pair that arrives before the
     * overlays exist is remembered but not drawn.
     */
    private void showSkills(int arg1, int arg2) {
        if (mShowSkillsindex != arg1 || mShowSkillsindex2 != arg2) {
            mShowSkillsindex = arg1;
            mShowSkillsindex2 = arg2;
            if (!isInitOk) {
                return;
            }

            //knead
            int knead = (1 == (arg1 & 1) || 1 == ((arg1 >> 1) & 1) || 1 == ((arg1 >> 3) & 1)) ? 1 : 0;
            skillKnead.setImageResource(knead != 0 ? R.mipmap.auto_control_knead : R.mipmap.auto_control_knead_pre);
            //shiatsu
            int shiatsu = (1 == ((arg1 >> 6) & 1) || 1 == ((arg2 >> 2) & 1) || 1 == ((arg2 >> 3) & 1)) ? 1 : 0;
            skillShiatsu.setImageResource(shiatsu != 0 ? R.mipmap.auto_control_shiatsu : R.mipmap.auto_control_shiatsu_pre);
            // Roll depends only on bit 2 of arg1; >>> and >> read the same bit here because of the
            // & 1 mask.
            int roll = (1 == ((arg1 >>> 2) & 1)) ? 1 : 0;
            skillRoll.setImageResource(roll != 0 ? R.mipmap.auto_control_roll : R.mipmap.auto_control_roll_pre);
            //clap
            int clap = (1 == (arg2 & 1) || 1 == ((arg2 >> 1) & 1)) ? 1 : 0;
            skillClap.setImageResource(clap != 0 ? R.mipmap.auto_control_clap : R.mipmap.auto_control_clap_pre);
            //tap
            int tap = (1 == ((arg2 >> 4) & 1) || 1 == ((arg2 >> 5) & 1)) ? 1 : 0;
            skillTap.setImageResource(tap != 0 ? R.mipmap.auto_control_tap : R.mipmap.auto_control_tap_pre);
        }
    }

    /**
     * Treats the index as two bits: bit 0 turns on the calf roller overlay and the selected calf
     * icon, bit 1 the foot roller and the selected foot icon. Values outside 0 to 3 change
     * nothing, and the whole call is dropped until isInitOk.
     */
    private void setLegSkillState(int index) {
        if (isInitOk) {
            switch (index) {
                case 0:
                    roller.setVisibility(View.GONE);
                    legRoller.setVisibility(View.GONE);
                    AppUtil.setTextDrawableTop(mResources, mCalf, R.mipmap.auto_control_calf);
                    AppUtil.setTextDrawableTop(mResources, mFoot, R.mipmap.auto_control_foot);
                    break;
                case 1:
                    roller.setVisibility(View.GONE);
                    legRoller.setVisibility(View.VISIBLE);
                    AppUtil.setTextDrawableTop(mResources, mCalf, R.mipmap.auto_control_calf_selected);
                    AppUtil.setTextDrawableTop(mResources, mFoot, R.mipmap.auto_control_foot);
                    break;
                case 2:
                    roller.setVisibility(View.VISIBLE);
                    legRoller.setVisibility(View.GONE);
                    AppUtil.setTextDrawableTop(mResources, mCalf, R.mipmap.auto_control_calf);
                    AppUtil.setTextDrawableTop(mResources, mFoot, R.mipmap.auto_control_foot_selected);
                    break;
                case 3:
                    roller.setVisibility(View.VISIBLE);
                    legRoller.setVisibility(View.VISIBLE);
                    AppUtil.setTextDrawableTop(mResources, mCalf, R.mipmap.auto_control_calf_selected);
                    AppUtil.setTextDrawableTop(mResources, mFoot, R.mipmap.auto_control_foot_selected);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Maps bits of the airbag-button state to icons: bit 5 sets the manual air button, and bits 0,
     * 2, 1 and 3 set text1 to text4 (shoulder, hand, lower, calf). Example: btn = 5 sets bits 0
     * and 2, so the shoulder and hand icons are selected and the rest are not. It needs no
     * isInitOk check because these views come from initView.
     */
    private void setBtnGasState(int btn) {
        int handImg = (btn >>> 5 & 1) == 1 ? R.mipmap.manual_air_selected : R.mipmap.manual_air;
        int shoulderImg = (btn & 1) == 0 ? R.mipmap.air_control_shoulder : R.mipmap.air_control_shoulder_selected;
        int handImg1 = ((btn >>> 2) & 1) == 0 ? R.mipmap.air_control_hand : R.mipmap.air_control_hand_selected;
        int waistImg1 = ((btn >>> 1) & 1) == 0 ? R.mipmap.air_control_lower : R.mipmap.air_control_lower_selected;
        int calfImg1 = ((btn >>> 3) & 1) == 0 ? R.mipmap.air_control_calf : R.mipmap.air_control_calf_selected;
        AppUtil.setTextDrawableTop(mResources, mAir,  handImg);
        AppUtil.setTextDrawableTop(mResources, text1, shoulderImg);
        AppUtil.setTextDrawableTop(mResources, text2, handImg1);
        AppUtil.setTextDrawableTop(mResources, text3, waistImg1);
        AppUtil.setTextDrawableTop(mResources, text4, calfImg1);
    }

    /**
     * The argument is only logged. Each visible airbag is read from the chair's per-area IO flags
     * at the time the message is handled, and 1 means show.
     */
    private void showGasbag(int gasbag) {
        Log.i("shaloujide", "showGasbag --- state = " + gasbag);
        if (!isInitOk) {
            return;
        }
        MassageArmchair instance = MassageArmchair.Companion.instance();
        gasbagShoulder.setVisibility(instance.getGasShoulderIO() == 1 ? View.VISIBLE : View.GONE);
        // The single arm overlay appears when either arm airbag is active.
        gasbagArm.setVisibility(instance.getGasArmLeftIO() == 1 || instance.getGasArmRightIO() == 1 ? View.VISIBLE : View.GONE);
        gasbagWaist.setVisibility(instance.getGasWaistIO() == 1 ? View.VISIBLE : View.GONE);
        gasbagThigh.setVisibility(instance.getGasSeatIO() == 1 ? View.VISIBLE : View.GONE);
        gasbagLeg.setVisibility(instance.getGasLegIO() == 1 ? View.VISIBLE : View.GONE);
        gasFoot.setVisibility(instance.getGasFootIO() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Drawing the power level on the page-two image is left to ProgramUtil.setKneadPower.
     */
    private void gasBagPower(int power) {
        ProgramUtil.setKneadPower(power, viewGasbagPower);
    }

    /**
     * Every button sends its command through this one path as a TYPE_COMMAND EventBus event; the
     * fragment does not talk to the device directly.
     */
    private void postCommandMessageEvent(String command) {
        MessageEvent messageEvent = new MessageEvent(command);
        messageEvent.setEventType(MessageEvent.TYPE_COMMAND);
        EventBus.getDefault().post(messageEvent);
    }
    /**
     * Last time text sent; null at first, so the first showTime call always posts.
     */
    private String timeStr;
    /**
     * time must not be null, because equals is called on it.
     */
    public void showTime(String time) {
        if (!time.equals(timeStr)) {
            timeStr = time;
            myHandler.obtainMessage(MODE_TIME, time).sendToTarget();
        }
    }
    /**
     * Change-only; an out-of-range index hides all points when handled.
     */
    public void movementPosition(int backIndex) {
        if (backIndex != positionIndex) {
            positionIndex = backIndex;
            myHandler.obtainMessage(MODE_MOVEMENT_POSITION, backIndex).sendToTarget();
        }
    }
    /**
     * Change-only; the value only decides whether showGasbag runs, since that method reads the
     * chair's own flags.
     */
    public void gasBagState(int index) {
        if (gasIndex != index) {
            Log.e("aaaaa","gasIndex=="+gasIndex);
            gasIndex = index;
            Log.e("aaaaa","onGasIndex=="+index);
            myHandler.obtainMessage(MODE_GASBAG_STATE, index).sendToTarget();
        }
    }
    /**
     * No change check here: showSkills does the deduplication on the handler thread. Calls before
     * the overlays exist are dropped without being recorded.
     */
    public void skillState(int sixWaveSkill, int beforeAfter) {
        if (isInitOk) {
            myHandler.obtainMessage(MODE_SKILLS, sixWaveSkill, beforeAfter).sendToTarget();
        }
    }
    /**
     * Change-only; the whole int is handed to setBtnGasState for bit decoding.
     */
    public void btnGasState(int state) {
        if (state != btnGasState) {
            btnGasState = state;
            myHandler.obtainMessage(MODE_GASBAG_BTN, btnGasState).sendToTarget();
        }
    }
    /**
     * Change-only. A value that arrives before isInitOk is stored but not drawn, so the same value
     * sent again is not redrawn.
     */
    public void legSkill(int index) {
        if (index != legSkillIndex) {
            legSkillIndex = index;
            myHandler.obtainMessage(MODE_LEG_SKILL, legSkillIndex).sendToTarget();
        }
    }
    /**
     * Besides the heat icon, the current back position is re-posted so the visible point is
     * redrawn with the icon that matches getJxMassage().
     */
    public void heatState(boolean on) {
        if (on != heatState) {
            heatState = on;
            myHandler.obtainMessage(MODE_HEAT, on).sendToTarget();
            myHandler.obtainMessage(MODE_MOVEMENT_POSITION, positionIndex).sendToTarget();
        }
    }
    /**
     * Change-only; the level is drawn by gasBagPower on the handler thread.
     */
    public void setGasBagPower(int power) {
        if (power != gasbagPower) {
            gasbagPower = power;
            myHandler.obtainMessage(GASBAG_POWER, gasbagPower).sendToTarget();
        }
    }

    /**
     * The two tab labels only flip pager pages and the position button opens
     * PositionAdjustActivity. Every other button posts its fixed command string unchanged through
     * postCommandMessageEvent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.strength:
                // Selecting a page fires onPageSelected, which then updates the tab highlight
                // through changeTab.
                mViewPager.setCurrentItem(1);
                break;
            case R.id.gasbag_position:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.time:
                postCommandMessageEvent("0A:5:00:00:00:00");
                break;
            case R.id.position:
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
                postCommandMessageEvent("0A:74:00:00:00:00");
                break;
            case R.id.text_2:
                postCommandMessageEvent("0A:75:00:00:00:00");
                break;
            case R.id.text_3:
                postCommandMessageEvent("0A:78:00:00:00:00");
                break;
            case R.id.text_4:
                postCommandMessageEvent("0A:79:00:00:00:00");
                break;
            case R.id.addIcon:
                postCommandMessageEvent("0A:70:00:00:00:00");
                break;
            case R.id.lessIcon:
                postCommandMessageEvent("0A:71:00:00:00:00");
                break;
            case R.id.fylz:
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
