/*
 * Shows the live state of a running massage-chair program and sends commands to the chair when
 * buttons are tapped. The presenter calls the View methods below. Each one drops input until the
 * body overlays exist and drops repeats. It caches the new value and posts it to MyHandler, whose
 * handleMessage updates the views in arrival order. The overlays are built once, after the first
 * layout, at coordinates scaled from a 481-unit body image. Taps become command strings for
 * presenter.sendCommand. EventBus string events schedule a delayed check that closes the page when
 * the chair is off or has no automatic program.
 */
package com.brinevan.project8701f.professionaldetail;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.adapter.ViewAdapter;
import com.brinevan.project8701f.base.BaseActivity;
import com.brinevan.project8701f.bean.Program;
import com.brinevan.project8701f.ble.MassageArmchair;
import com.brinevan.project8701f.home.MainActivity;
import com.brinevan.project8701f.positionadjust.PositionAdjustActivity;
import com.brinevan.project8701f.utils.AppUtil;
import com.brinevan.project8701f.utils.ProgramUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 按摩程序运行详情页
 */
public class ProfessionalDetailActivity extends BaseActivity implements View.OnClickListener, ProfessionalDetailContract.View {
    // 气囊强度
    private static final int GASBAG_POWER = 8;

    /**
     * These are the message codes read by MyHandler's switch. Each value, together with
     * GASBAG_POWER (8), is distinct, so every branch is reached only by its own report method.
     * MODE_POWER is the only public one.
     */
    private static final int MODE_MOVEMENT_POSITION = 0x01;
    private static final int MODE_GASBAG_STATE = 0x02;
    private static final int MODE_SKILLS = 0x03;
    private static final int MODE_TIME = 0x04;
    private static final int MODE_HEAT = 0x05;
    private static final int MODE_LEG_SKILL = 0x07;
    public static final int MODE_POWER = 0x0B;
    private static final int MODE_RUNNING_PROGRAM = 0x0D;
    private static final int MODE_MOVEMENT_4D = 0x09;
    private static final int MODE_PAUSE = 0x0A;
    private static final int MODE_FOOT_HEAT_STATE = 0x16;
    private static final int MODE_WAIST_HEAT_STATE = 0x15;
    private static final int MODE_OXY_STATE = 0x17;
    private ProfessionalDetailPresenterImpl presenter;     // presenter
    private MyHandler myHandler;
    /**
     * Filled by initBodyViews in the same order as backPoints, so index i of both lists names the
     * same spot. A position report selects one entry by this index.
     */
    private List<ImageView> backPositionView;    // 后背的位置的ImageView
    /**
     * Holds sixteen points in the 481-unit space of the body image. initPoints fills it before
     * layout, so it is ready when the posted runnable in createActivity builds the markers.
     */
    private List<PointF> backPoints;    // 保存按摩手在后背位置的坐标
    private TextView mStrength;
    private Resources mResources;

    private TextView fourD;
    private ViewPager mViewPager;
    //底部按键功能
    private ImageView mPower;
    private TextView titleName, mCalf, mFoot, mHeat, mTime, mFylz, mHeatBB, mHeatJB;
    private ImageView pauseMassage, gasbagShoulder, gasbagArm, gasbagWaist, gasbagThigh, gasbagLeg, gasFoot, skillKnead, skillShiatsu, skillRoll, skillClap, skillTap, roller, legRoller, heatbagWaist, heatFootWaist;
    private FrameLayout container;
    private int mShowSkillsindex = -1, mShowSkillsindex2 = -1, mHeatFootWaist = -1, mHeatbagWaist = -1;
    /**
     * These hold the last values the report methods passed on. Each report compares with its field
     * and posts nothing when the value is unchanged. The ints start at 0, so a first report of 0
     * draws nothing. The MODE_HEAT branch of MyHandler also reads index to redraw the current
     * point.
     */
    private int index, gasIndex, legSkillIndex, movement4D, gasbagPower, runningProgramId, mFootHeat, mWaistHeat, mOxygenIon;
    /**
     * isInitOk turns true only after initBodyViews has built every overlay. Until then most
     * reports return without caching, so the first report afterwards is drawn. The other three
     * flags start false, so only a report of true, or a later change, reaches the handler.
     */
    private boolean pauseState, heatState, powerState, isInitOk;
    private int tabPosition;//针对不同的Tab右侧加减事件
    private String timeStr;//针对时间

    //4D按摩设置相关
    private ImageView viewMovement4d;
    //气囊压力设置相关
    private ImageView viewGasbagPower;


    @Override
    public void createActivity() {
        // The steps run in this order. initView creates the presenter and the handler, and
        // initPoints fills backPoints, before the posted runnable reads them.
        setContentView(R.layout.activity_professional_detail);
        // 注册EventBus
        EventBus.getDefault().register(this);

        initView();
        initPoints();

        container = findViewById(R.id.viewContainer);
        // The runnable runs after the container has been laid out, so getWidth returns its real
        // width rather than 0. isInitOk is set only once all overlays have been added.
        container.post(() -> {
            initBodyViews(container.getWidth());
            isInitOk = true;
        });
    }

    @Override
    public void onPositiveClick() {
        // Closes the page without sending any command to the chair.
        finish();
    }


    /**
     * 初始化后背按摩位置点的坐标（以481宽的底图为基准）
     */
    private void initPoints() {

        // Both lists are created here, before layout, so MyHandler's MODE_HEAT branch can read
        // backPositionView's size (0 until the markers exist) without a null check.
        backPoints = new ArrayList<>();
        backPositionView = new ArrayList<>();

        // List order gives the position number the chair reports: point1 is position 0 and point16
        // is position 15.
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
     * Places every overlay at a fixed spot by scaling its 481-unit coordinate by size/481 and
     * truncating to int. y is scaled by the width too, so the overlays keep the base image's
     * proportions. For a width of 962 the factor is 2: the body image lands at (166, 148) and
     * point1 at (194, 244). FrameLayout draws later children over earlier ones, so the order of
     * addView calls sets the stacking.
     */
    private void initBodyViews(int size) {
        ImageView origin = new ImageView(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (83f / 481 * size);
        lp.topMargin = (int) (74f / 481 * size);
        origin.setImageResource(R.mipmap.auto_control_bogy);
        origin.setLayoutParams(lp);
        container.addView(origin);

        // Adds one hidden marker per back point. The MODE_MOVEMENT_POSITION branch later shows at
        // most one of them at a time.
        for (int i = 0; i < backPoints.size(); i++) {
            // 后背那些可能会和手部按摩重合的点的位置的ImageView
            ImageView backPoint = new ImageView(this);
            FrameLayout.LayoutParams backPointLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // 这里坐标的匹配逻辑是，要把图定位上去，而这个坐标是点的坐标是点的左上角的坐标，并且图和按摩底图是有相同的比例，所以图坐标也就等于上面点集合的坐标在按摩底图的比例
            backPointLp.leftMargin = (int) (backPoints.get(i).x / 481 * size);
            backPointLp.topMargin = (int) (backPoints.get(i).y / 481 * size);
            backPoint.setImageResource(R.mipmap.point_normal);
            backPoint.setLayoutParams(backPointLp);
            backPoint.setVisibility(View.GONE);
            backPositionView.add(backPoint);
            container.addView(backPoint);
        }

        // The airbag overlays start hidden. showGasbag later shows or hides each one from the
        // chair's per-zone flags.
        gasbagShoulder = new ImageView(this);
        FrameLayout.LayoutParams gasbagShoulderLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        gasbagShoulderLp.leftMargin = (int) (151f / 481 * size);
        gasbagShoulderLp.topMargin = (int) (182f / 481 * size);
        gasbagShoulder.setImageResource(R.mipmap.air_shoulder);
        gasbagShoulder.setLayoutParams(gasbagShoulderLp);
        gasbagShoulder.setVisibility(View.GONE);
        container.addView(gasbagShoulder);

        gasbagArm = new ImageView(this);
        FrameLayout.LayoutParams gasbagArmLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        gasbagArmLp.leftMargin = (int) (192f / 481 * size);
        gasbagArmLp.topMargin = (int) (244f / 481 * size);
        gasbagArm.setImageResource(R.mipmap.air_arm);
        gasbagArm.setLayoutParams(gasbagArmLp);
        gasbagArm.setVisibility(View.GONE);
        container.addView(gasbagArm);

        gasbagWaist = new ImageView(this);
        FrameLayout.LayoutParams gasbagWaistLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        gasbagWaistLp.leftMargin = (int) (138f / 481 * size);
        gasbagWaistLp.topMargin = (int) (242f / 481 * size);
        gasbagWaist.setImageResource(R.mipmap.air_waist);
        gasbagWaist.setLayoutParams(gasbagWaistLp);
        gasbagWaist.setVisibility(View.GONE);
        container.addView(gasbagWaist);

        gasbagThigh = new ImageView(this);
        FrameLayout.LayoutParams gasbagThighLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        gasbagThighLp.leftMargin = (int) (202f / 481 * size);
        gasbagThighLp.topMargin = (int) (281f / 481 * size);
        gasbagThigh.setImageResource(R.mipmap.air_thigh);
        gasbagThigh.setLayoutParams(gasbagThighLp);
        gasbagThigh.setVisibility(View.GONE);
        container.addView(gasbagThigh);

        // The five skill icons stay visible and start with their _pre image. showSkills swaps each
        // one between its two images rather than hiding it.
        skillKnead = new ImageView(this);
        FrameLayout.LayoutParams skillKneadLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        skillKnead.setImageResource(R.mipmap.auto_control_knead_pre);
        skillKneadLp.leftMargin = (int) (338f / 481 * size);
        skillKneadLp.topMargin = (int) (58f / 481 * size);
        skillKnead.setLayoutParams(skillKneadLp);
        container.addView(skillKnead);

        skillShiatsu = new ImageView(this);
        FrameLayout.LayoutParams skillShiatsuLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        skillShiatsu.setImageResource(R.mipmap.auto_control_shiatsu_pre);
        skillShiatsuLp.leftMargin = (int) (368f / 481 * size);
        skillShiatsuLp.topMargin = (int) (92f / 481 * size);
        skillShiatsu.setLayoutParams(skillShiatsuLp);
        container.addView(skillShiatsu);

        skillRoll = new ImageView(this);
        FrameLayout.LayoutParams skillRollLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        skillRoll.setImageResource(R.mipmap.auto_control_roll_pre);
        skillRollLp.leftMargin = (int) (398f / 481 * size);
        skillRollLp.topMargin = (int) (129f / 481 * size);
        skillRoll.setLayoutParams(skillRollLp);
        container.addView(skillRoll);

        skillClap = new ImageView(this);
        FrameLayout.LayoutParams skillClapLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        skillClap.setImageResource(R.mipmap.auto_control_clap_pre);
        skillClapLp.leftMargin = (int) (417f / 481 * size);
        skillClapLp.topMargin = (int) (181f / 481 * size);
        skillClap.setLayoutParams(skillClapLp);
        container.addView(skillClap);

        skillTap = new ImageView(this);
        FrameLayout.LayoutParams skillTapLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        skillTap.setImageResource(R.mipmap.auto_control_tap_pre);
        skillTapLp.leftMargin = (int) (419f / 481 * size);
        skillTapLp.topMargin = (int) (229f / 481 * size);
        skillTap.setLayoutParams(skillTapLp);
        container.addView(skillTap);

        // The calf airbag overlay shares the leg roller's leftMargin of 270 but sits higher, at
        // 302 against 340.
        gasbagLeg = new ImageView(this);
        FrameLayout.LayoutParams gasbagLegLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        gasbagLegLp.leftMargin = (int) (270f / 481 * size);
        gasbagLegLp.topMargin = (int) (302f / 481 * size);
        gasbagLeg.setImageResource(R.mipmap.air_calf);
        gasbagLeg.setLayoutParams(gasbagLegLp);
        gasbagLeg.setVisibility(View.GONE);
        container.addView(gasbagLeg);

        // The foot roller starts hidden. setLegSkillState shows it when bit 1 of the leg state is
        // set.
        roller = new ImageView(this);
        FrameLayout.LayoutParams rollerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        roller.setImageResource(R.mipmap.foot_roller);
        rollerLp.leftMargin = (int) (370f / 481 * size);
        rollerLp.topMargin = (int) (385f / 481 * size);
        roller.setLayoutParams(rollerLp);
        roller.setVisibility(View.GONE);
        container.addView(roller);

        //加热相关，底图
        heatbagWaist = new ImageView(this);
        FrameLayout.LayoutParams heatbagWaistLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        heatbagWaistLp.leftMargin = (int) (80f / 481 * size);
        heatbagWaistLp.topMargin = (int) (160f / 481 * size);
        heatbagWaist.setImageResource(R.mipmap.img_back_heat);
        heatbagWaist.setLayoutParams(heatbagWaistLp);
        heatbagWaist.setVisibility(View.GONE);
        container.addView(heatbagWaist);
        // The foot heat overlay stays hidden until a foot heat state of 1 arrives in MyHandler.
        heatFootWaist = new ImageView(this);
        FrameLayout.LayoutParams heatFootWaistLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        heatFootWaist.setImageResource(R.mipmap.img_foot_heat);
        heatFootWaistLp.leftMargin = (int) (350f / 481 * size);
        heatFootWaistLp.topMargin = (int) (355f / 481 * size);
        heatFootWaist.setLayoutParams(heatFootWaistLp);
        container.addView(heatFootWaist);
        heatFootWaist.setVisibility(View.GONE);

        // The leg roller starts hidden. setLegSkillState shows it when bit 0 of the leg state is
        // set.
        legRoller = new ImageView(this);
        FrameLayout.LayoutParams legRollerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        legRoller.setImageResource(R.mipmap.leg_roller);
        legRollerLp.leftMargin = (int) (270f / 481 * size);
        legRollerLp.topMargin = (int) (340f / 481 * size);
        legRoller.setLayoutParams(legRollerLp);
        container.addView(legRoller);
        legRoller.setVisibility(View.GONE);

        // The foot airbag overlay is added last, so it draws over the foot roller and the foot
        // heat overlay. showGasbag shows it when the foot flag is 1.
        gasFoot = new ImageView(this);
        FrameLayout.LayoutParams gasFootLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        gasFoot.setImageResource(R.mipmap.gas_foot);
        gasFootLp.leftMargin = (int) (362f / 481 * size);
        gasFootLp.topMargin = (int) (360f / 481 * size);
        gasFoot.setLayoutParams(gasFootLp);
        container.addView(gasFoot);
        gasFoot.setVisibility(View.GONE);
    }

    /**
     * Finds the fixed views and sends all their clicks to onClick. It also creates the presenter
     * and the handler. The handler is built here, so it is tied to the looper of the thread that
     * runs createActivity.
     */
    public void initView() {
        titleName = findViewById(R.id.titleName);
        mPower = findViewById(R.id.power);
        mTime = findViewById(R.id.time);
        pauseMassage = findViewById(R.id.pauseMassage);
        mCalf = findViewById(R.id.calf);
        mFoot = findViewById(R.id.foot);
        mHeat = findViewById(R.id.heat);
        mViewPager = findViewById(R.id.viewPager);
        fourD = findViewById(R.id.four_D);
        mStrength = findViewById(R.id.strength);

        findViewById(R.id.back).setOnClickListener(this);
        mPower.setOnClickListener(this);
        mTime.setOnClickListener(this);
        pauseMassage.setOnClickListener(this);
        findViewById(R.id.position).setOnClickListener(this);
        mCalf.setOnClickListener(this);
        mFoot.setOnClickListener(this);
        mHeat.setOnClickListener(this);
        fourD.setOnClickListener(this);
        mStrength.setOnClickListener(this);

        presenter = new ProfessionalDetailPresenterImpl(this);
        myHandler = new MyHandler(this);
        mResources = getResources();

        mFylz = findViewById(R.id.fylz);
        mHeatBB = findViewById(R.id.heat_bb);
        mHeatJB = findViewById(R.id.heat_jb);
        mFylz.setOnClickListener(this);
        mHeatBB.setOnClickListener(this);
        mHeatJB.setOnClickListener(this);
        initViewPager();
        // The title starts from the chair's current program when the singleton and its program
        // both exist. The MODE_RUNNING_PROGRAM branch may replace it later.
        if (MassageArmchair.Companion.instance() != null && MassageArmchair.Companion.instance().getCurProgram() != null)
            titleName.setText(getString(MassageArmchair.Companion.instance().getCurProgram().getProgramName()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Presenter updates start here and end in onStop, so report methods are expected only
        // while the page is visible.
        presenter.onSubscribe();
    }

    /**
     * Both pages are inflated from the same layout, so both carry the addIcon and lessIcon ids.
     * onClick tells them apart by tabPosition, not by the tapped view. Page 0 holds the 4D level
     * image and page 1 holds the airbag power image.
     */
    private void initViewPager() {
        //4D按摩设置
        View view1 = LayoutInflater.from(this).inflate(R.layout.view_add_reduce, null);
        viewMovement4d = view1.findViewById(R.id.control_equipment);
        viewMovement4d.setImageResource(R.mipmap.image_4d_1);
        view1.findViewById(R.id.addIcon).setOnClickListener(this);
        view1.findViewById(R.id.lessIcon).setOnClickListener(this);

        //气囊压力
        View view6 = LayoutInflater.from(this).inflate(R.layout.view_add_reduce, null);
        viewGasbagPower = view6.findViewById(R.id.control_equipment);
        viewGasbagPower.setImageResource(R.mipmap.auto_control_adjust8);
        view6.findViewById(R.id.addIcon).setOnClickListener(this);
        view6.findViewById(R.id.lessIcon).setOnClickListener(this);


        List<View> views = new ArrayList<>();
        views.add(view1);
        views.add(view6);

        ViewAdapter adapter = new ViewAdapter(views);
        mViewPager.setAdapter(adapter);
        // A swipe and a setCurrentItem call both end in onPageSelected, which keeps tabPosition
        // and the tab styling in step with the visible page.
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
     * Highlights the tab of the selected page and resets the other one. Positions other than 0 and
     * 1 change nothing, since the pager holds only those two pages.
     */
    private void changeTab(int position) {

        switch (position) {
            case 0:
                tabPosition = 0;
                fourD.setBackgroundResource(R.mipmap.auto_control_slider_big);
                fourD.setTextColor(Color.WHITE);
                mStrength.setBackground(null);
                mStrength.setTextColor(getResources().getColor(R.color.home_text_color));
                break;
            case 1:
                tabPosition = 1;
                mStrength.setBackgroundResource(R.mipmap.auto_control_slider_big);
                mStrength.setTextColor(Color.WHITE);
                fourD.setBackground(null);
                fourD.setTextColor(getResources().getColor(R.color.home_text_color));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // No branch here changes a chair-state view directly. Those views change only when a
        // report method posts to MyHandler.
        switch (v.getId()) {
            case R.id.time:
                presenter.sendCommand("0A:5:00:00:00:00");
                break;
            case R.id.pauseMassage:
                presenter.sendCommand("0A:2:00:00:00:00");
                break;
            case R.id.calf:
                presenter.sendCommand("0A:110:00:00:00:00");
                break;
            case R.id.foot:
                presenter.sendCommand("0A:111:00:00:00:00");
                break;
            // heat and heat_bb send the same command string.
            case R.id.heat:
                presenter.sendCommand("0A:103:00:00:00:00");
                break;
            case R.id.position:
                startActivity(new Intent(this, PositionAdjustActivity.class));
                break;
            // Changing the page fires onPageSelected, which updates tabPosition for the plus and
            // minus buttons.
            case R.id.four_D:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.strength:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.fylz: //空气离子
                presenter.sendCommand("0A:117:00:00:00:00");
                break;
            case R.id.heat_bb: //背部加热
                presenter.sendCommand("0A:103:00:00:00:00");
                break;
            case R.id.heat_jb: //脚部加热
                presenter.sendCommand("0A:106:00:00:00:00");
                break;
            // For example, with page 1 shown tabPosition is 1, so addIcon sends the 70 command. On
            // page 0 it sends the 51 command instead.
            case R.id.addIcon:
                switch (tabPosition) {
                    case 0:
                        presenter.sendCommand("0A:51:00:00:00:00");
                        break;
                    case 1:
                        presenter.sendCommand("0A:70:00:00:00:00");
                        break;
                }
                break;
            case R.id.lessIcon:
                switch (tabPosition) {
                    case 0:
                        presenter.sendCommand("0A:52:00:00:00:00");
                        break;
                    case 1:
                        presenter.sendCommand("0A:71:00:00:00:00");
                        break;
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.power:
                presenter.sendCommand("0A:1:00:00:00:00");
                break;
        }
    }

    /**
     * Drops repeats and pre-init reports, then hands the level to MyHandler, which draws it
     * through the lowercase movement4d.
     */
    @Override
    public void movement4D(final int level) { // 4D按摩档位
        if (level == movement4D || !isInitOk) {
            return;
        }
        movement4D = level;
        myHandler.obtainMessage(MODE_MOVEMENT_4D, level).sendToTarget();
    }

    @Override
    public void gasbagPower(final int power) {//气囊的按摩的力度
        if (power == gasbagPower || !isInitOk) {
            return;
        }
        gasbagPower = power;
        // Uses GASBAG_POWER as the message code. The handler passes the value to gasBagPower,
        // whose name differs from this method only by the capital B.
        myHandler.obtainMessage(GASBAG_POWER, power).sendToTarget();
    }

    /**
     * powerState starts false, so a first report of off posts nothing. Only a change from on to
     * off reaches the handler branch that leaves the page.
     */
    @Override
    public void switchState(final boolean isOpen) {//电源开关状态
        if (isOpen == powerState || !isInitOk) {
            return;
        }
        powerState = isOpen;
        myHandler.obtainMessage(MODE_POWER, isOpen).sendToTarget();
    }

    /**
     * This report has no repeat check, so every call after init redraws all five skill icons. Both
     * ints travel in arg1 and arg2 rather than in obj.
     */
    @Override
    public void sixSkill(final int sixWaveSkill, final int beforeAfter) { //按摩手法图标
        if (!isInitOk) {
            return;
        }
        myHandler.obtainMessage(MODE_SKILLS, sixWaveSkill, beforeAfter).sendToTarget();
    }

    /**
     * runningProgramId starts at 0, so a first id of 0 keeps the title that initView set.
     */
    @Override
    public void showRunningProgram(final int programId) {
        if (programId == runningProgramId || !isInitOk) {
            return;
        }
        runningProgramId = programId;
        myHandler.obtainMessage(MODE_RUNNING_PROGRAM, programId).sendToTarget();
    }

    /**
     * This report and the next, like most others, wait for isInitOk, so no heat value is cached
     * before its overlay exists. The oxygen report does not check it.
     */
    @Override
    public void heatFootState(int state) { //脚部加热状态
        if (mFootHeat == state || !isInitOk) {
            return;
        }
        mFootHeat = state;
        myHandler.obtainMessage(MODE_FOOT_HEAT_STATE, state).sendToTarget();
    }

    @Override
    public void heatWaistState(int state) { //腰带加热状态
        if (mWaistHeat == state || !isInitOk) {
            return;
        }
        mWaistHeat = state;
        myHandler.obtainMessage(MODE_WAIST_HEAT_STATE, state).sendToTarget();
    }

    @Override
    public void oxygenIonState(int state) { //氧离子状态
        if (mOxygenIon == state) {
            return;
        }
        mOxygenIon = state;
        myHandler.obtainMessage(MODE_OXY_STATE, state).sendToTarget();
    }

    @Override
    public void pauseState(final boolean isPause) { //暂停状态
        if (isPause == pauseState || !isInitOk) {
            return;
        }
        pauseState = isPause;
        myHandler.obtainMessage(MODE_PAUSE, isPause).sendToTarget();
    }

    /**
     * timeStr starts null, so the first time string after init always posts.
     */
    @Override
    public void time(final String time) {
        if (time.equals(timeStr) || !isInitOk) {
            return;
        }
        timeStr = time;
        myHandler.obtainMessage(MODE_TIME, time).sendToTarget();
    }

    /**
     * For example, a report of 3 shows point4 at (104, 176) and hides the other fifteen markers. A
     * first report of 0 is not drawn until some other value has been reported.
     */
    @Override
    public void movementPosition(final int position) { //背部按摩舒展点
        if (position == index || !isInitOk) {
            return;
        }
        index = position;
        myHandler.obtainMessage(MODE_MOVEMENT_POSITION, position).sendToTarget();
    }

    /**
     * The state value is used only to detect a change. showGasbag ignores it and reads each zone's
     * flag from the chair singleton.
     */
    @Override
    public void gasBagState(final int state) {
        if (gasIndex == state || !isInitOk) {
            return;
        }
        gasIndex = state;
        myHandler.obtainMessage(MODE_GASBAG_STATE, state).sendToTarget();
    }

    /**
     * The state is expected in the range 0 to 3. setLegSkillState maps each bit to a roller
     * overlay and an icon.
     */
    @Override
    public void legSkillState(final int state) {
        if (state == legSkillIndex || !isInitOk) {
            return;
        }
        legSkillIndex = state;
        myHandler.obtainMessage(MODE_LEG_SKILL, state).sendToTarget();
    }

    /**
     * heatState is set here, before either message is posted, and the MODE_HEAT branch sets it
     * again. The MODE_MOVEMENT_POSITION message queued second reads it to pick the heat image or
     * the normal image for the current point.
     */
    @Override
    public void heatState(final boolean on) {
        if (on == heatState || !isInitOk) {
            return;
        }
        heatState = on;
        myHandler.obtainMessage(MODE_HEAT, on).sendToTarget();
        // 当切换加热模式重新展示一遍位置点
        myHandler.obtainMessage(MODE_MOVEMENT_POSITION, index).sendToTarget();
    }

    @Override
    public void startActivity() {
        // Opens the same screen as the position button.
        startActivity(new Intent(this, PositionAdjustActivity.class));
    }

    @Override
    public void setMassageArmchair(MassageArmchair massageArmchair) {
    }

    /**
     * Each overlay is shown when its flag on the chair singleton is 1. The arm overlay is shown
     * when either arm side is 1. For example, a shoulder flag of 1 with both arm flags at 0 shows
     * only the shoulder airbag.
     */
    private void showGasbag(int state) {
        if (!isInitOk) {
            return;
        }
        MassageArmchair massageArmchair = MassageArmchair.Companion.instance();
        gasbagShoulder.setVisibility(massageArmchair.getGasShoulderIO() == 1 ? View.VISIBLE : View.GONE);
        gasbagArm.setVisibility(massageArmchair.getGasArmLeftIO() == 1 || massageArmchair.getGasArmRightIO() == 1 ? View.VISIBLE : View.GONE);
        gasbagWaist.setVisibility(massageArmchair.getGasWaistIO() == 1 ? View.VISIBLE : View.GONE);
        gasbagThigh.setVisibility(massageArmchair.getGasSeatIO() == 1 ? View.VISIBLE : View.GONE);
        gasbagLeg.setVisibility(massageArmchair.getGasLegIO() == 1 ? View.VISIBLE : View.GONE);
        gasFoot.setVisibility(massageArmchair.getGasFootIO() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Called only from the MODE_SKILLS branch, with the message's arg1 and arg2.
     */
    private void showSkills(int state, int state2) {
        if (!isInitOk) {
            return;
        }

        // Each skill icon lights when any of its bits is set. In state, bits 0, 1 and 3 mean knead,
        // bit 2 means roll and bit 6 means shiatsu. In state2, bits 2 and 3 also mean shiatsu,
        // bits 0 and 1 mean clap, and bits 4 and 5 mean tap. For example, state 0x04 with state2
        // 0x00 lights only roll, and state 0x00 with state2 0x11 lights clap and tap.
        boolean isKnead = (0X01 == (state & 0x01)) || (0X01 == ((state >> 1) & 0x01)) || (0X01 == ((state >> 3) & 0x01));
        skillKnead.setImageResource(isKnead ? R.mipmap.auto_control_knead : R.mipmap.auto_control_knead_pre);
        boolean isShiatsu = (0X01 == ((state >> 6) & 0x01)) || (0X01 == ((state2 >> 2) & 0x01)) || (0X01 == ((state2 >> 3) & 0x01));
        skillShiatsu.setImageResource(isShiatsu ? R.mipmap.auto_control_shiatsu : R.mipmap.auto_control_shiatsu_pre);
        // The unsigned shift gives the same bit here as >> would, since only bit 2 is kept.
        boolean isRoll = 0X01 == ((state >>> 2) & 0x01);
        skillRoll.setImageResource(isRoll ? R.mipmap.auto_control_roll : R.mipmap.auto_control_roll_pre);
        boolean isClap = (0X01 == (state2 & 0x01)) || (0X01 == ((state2 >> 1) & 0x01));
        skillClap.setImageResource(isClap ? R.mipmap.auto_control_clap : R.mipmap.auto_control_clap_pre);
        boolean isTap = (0X01 == ((state2 >> 4) & 0x01)) || (0X01 == ((state2 >> 5) & 0x01));
        skillTap.setImageResource(isTap ? R.mipmap.auto_control_tap : R.mipmap.auto_control_tap_pre);
    }

    /**
     * Bit 0 of state controls the leg roller and the selected calf icon, and bit 1 controls the
     * foot roller and the selected foot icon. So 1 means calf only, 2 foot only, 3 both and 0
     * neither. Values outside 0 to 3 leave every view as it was.
     */
    private void setLegSkillState(int state) {
        if (!isInitOk) {
            return;
        }
        switch (state) {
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
        }
    }

    /**
     * This is the drawing side of movement4D. ProgramUtil.setMovement4D picks the image for each
     * level.
     */
    private void movement4d(int state) {
        if (!isInitOk) {
            return;
        }
        ProgramUtil.setMovement4D(state, viewMovement4d);
    }

    /**
     * This is the drawing side of gasbagPower. ProgramUtil.setKneadPower picks the image for each
     * power value.
     */
    private void gasBagPower(int power) {
        if (!isInitOk) {
            return;
        }
        ProgramUtil.setKneadPower(power, viewGasbagPower);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends presenter updates. The power-off branch of MyHandler also calls this before it
        // finishes the page.
        presenter.onUnSubscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The EventBus registration lasts from createActivity until here, so string events are
        // also received while the page is stopped.
        EventBus.getDefault().unregister(this);
    }

    // 在主线程接收事件，延时检查设备状态，已关机或无自动程序时关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // The event's content is not read. Each event schedules its own check 1000 ms later
        // through titleName. The chair instance is fetched now and read only when the check runs.
        MassageArmchair massageArmchair = MassageArmchair.Companion.instance();

        titleName.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, power 1 with an autoProgram of 0 still closes the page. Only power
                // 1 together with a nonzero autoProgram keeps it open.
                if (massageArmchair.getPower() != 1 || massageArmchair.getAutoProgram() == 0) {
                    Log.e("setMassageArmchair", "ProDetail massageArmchair.getAutoProgram()=" + massageArmchair.getAutoProgram());
                    finish();
                }
            }
        }, 1000);
    }

    @Override
    public void showPromptDialog(int messageId) {
        // Shows the message through BaseActivity's alert dialog.
        showAlertDialog(messageId);
    }

    /**
     * The handler is static and holds the activity through a WeakReference, so queued messages do
     * not keep the activity reachable. A message that arrives after the activity has been
     * collected is dropped. Being a nested class, it reads the activity's private fields directly.
     */
    private static class MyHandler extends Handler {

        private WeakReference<ProfessionalDetailActivity> activity;

        private MyHandler(ProfessionalDetailActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ProfessionalDetailActivity activity = this.activity.get();
            if (activity == null)
                return;
            switch (msg.what) {
                case MODE_MOVEMENT_POSITION:
                    // msg.obj is compared with every index. A value outside 0 to 15 matches none,
                    // so all sixteen points are hidden.
                    for (int i = 0; i < activity.backPositionView.size(); i++) {
                        ImageView imageView = activity.backPositionView.get(i);
                        if (i == (int) msg.obj) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageResource(activity.heatState ? R.mipmap.point_heat : R.mipmap.point_normal);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    }
                    break;
                case MODE_GASBAG_STATE:
                    activity.showGasbag((Integer) msg.obj);
                    break;
                case MODE_LEG_SKILL:
                    activity.setLegSkillState((Integer) msg.obj);
                    break;
                case MODE_HEAT:
                    // Picks the selected heat icon for true and the plain heat icon for false. The
                    // exception from setTextDrawableTop below is caught and ignored.
                    int heatId = (boolean) msg.obj ? R.mipmap.auto_control_heat_selected : R.mipmap.auto_control_heat;
                    activity.heatState = (boolean) msg.obj;

                    // A position outside 0–15 has no point to redraw, as in the position handler.
                    ImageView icon = activity.index >= 0 && activity.index < activity.backPositionView.size()
                            ? activity.backPositionView.get(activity.index) : null;
                    if (icon != null) {
                        icon.setVisibility(View.VISIBLE);
                        icon.setImageResource((boolean) msg.obj ? R.mipmap.point_heat : R.mipmap.point_normal);
                    }
                    try {
                        AppUtil.setTextDrawableTop(activity.getResources(), activity.mHeat, heatId);
                    } catch (Exception e) {
                    }
                    break;
                case MODE_MOVEMENT_4D:
                    activity.movement4d((Integer) msg.obj);
                    break;
                case GASBAG_POWER:
                    activity.gasBagPower((Integer) msg.obj);
                    break;
                case MODE_PAUSE:
                    // true means paused, so the start icon is shown. false shows the pause icon.
                    activity.pauseMassage.setImageResource((boolean) msg.obj ? R.mipmap.auto_control_start : R.mipmap.auto_control_pause);
                    break;
                case MODE_POWER:
                    if ((boolean) msg.obj) {
                        activity.mPower.setImageResource(R.mipmap.auto_control_power_pressed);
                    } else {
                        // On power off the page stops presenter updates first, then opens
                        // MainActivity and closes itself.
                        activity.presenter.onUnSubscribe();
                        activity.mPower.setImageResource(R.mipmap.auto_control_power);
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                    }

                    break;
                case MODE_TIME:
                    // A remaining time of "00:00", as AppUtil.parseTime writes it, closes the
                    // page. Any other string is shown as it is.
                    if ("00:00".equals(msg.obj)) {
                        activity.finish();
                    } else {
                        activity.mTime.setText((String) msg.obj);
                    }
                    break;
                case MODE_SKILLS:
                    activity.showSkills(msg.arg1, msg.arg2);
                    break;
                case MODE_RUNNING_PROGRAM:
                    // An id that ProgramUtil does not know falls back to the chair's current
                    // program. If that is missing too, the title stays unchanged.
                    Program program = ProgramUtil.getProgramById((Integer) msg.obj);
                    if (program != null) {
                        activity.titleName.setText(activity.getString(program.getProgramName()));
                    } else {
                        if (MassageArmchair.Companion.instance() != null && MassageArmchair.Companion.instance().getCurProgram() != null)
                            activity.titleName.setText(activity.getString(MassageArmchair.Companion.instance().getCurProgram().getProgramName()));
                    }
                    break;

                case MODE_FOOT_HEAT_STATE:
                    // A state of 1 shows the foot heat overlay and the selected foot heat icon.
                    // Any other value hides the overlay and shows the normal icon.
                    if (activity.heatbagWaist != null) {
                        activity.heatFootWaist.setVisibility((int) msg.obj == 1 ? View.VISIBLE : View.GONE);
                    }
                    int jbIconId = (int) msg.obj == 1 ? R.mipmap.icon_jbjr_s : R.mipmap.icon_jbjr_n;
                    try {
                        AppUtil.setTextDrawableTop(activity.getResources(), activity.mHeatJB, jbIconId);
                    } catch (Exception e) {
                    }
                    break;
                case MODE_WAIST_HEAT_STATE:
                    // A state of 1 shows the waist heat overlay and the selected back heat icon.
                    // Any other value hides the overlay and shows the normal icon.
                    if (activity.heatbagWaist != null) {
                        activity.heatbagWaist.setVisibility((int) msg.obj == 1 ? View.VISIBLE : View.GONE);
                    }
                    int bbIconId = (int) msg.obj == 1 ? R.mipmap.icon_bbjr_s : R.mipmap.icon_bbjr_n;
                    try {
                        AppUtil.setTextDrawableTop(activity.getResources(), activity.mHeatBB, bbIconId);
                    } catch (Exception e) {
                    }
                    break;
                case MODE_OXY_STATE:
                    // For the ion state only the icon changes: 1 selects it and any other value
                    // shows the normal icon. There is no overlay on the body image.
                    int fylzIconId = (int) msg.obj == 1 ? R.mipmap.icon_fylz_s : R.mipmap.icon_fylz_n;
                    try {
                        AppUtil.setTextDrawableTop(activity.getResources(), activity.mFylz, fylzIconId);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }
}
