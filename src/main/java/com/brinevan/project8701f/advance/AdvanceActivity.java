/*
 * Runs the advanced massage screen for the armchair: two tabs, skill massage and gas bag massage,
 * are fragments that share one container, plus a power and pause bar and a pop-up grid of section
 * skills. A presenter created in initView pushes device state through the AdvanceContract.View
 * callbacks, and most of them pass the value on to whichever tab fragment isLeftSelected marks as
 * shown. Power, pause and section-skill changes are instead posted to MyHandler, which updates
 * views or leaves the screen. User taps, grid items and EventBus events go back as command strings
 * through presenter.sendCommand. The presenter subscription and the EventBus registration are
 * active only between onStart and onStop.
 */
package com.brinevan.project8701f.advance;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.adapter.SectionSkillAdapter;
import com.brinevan.project8701f.adjustment.AdjustmentActivity;
import com.brinevan.project8701f.base.BaseActivity;
import com.brinevan.project8701f.bean.MessageEvent;
import com.brinevan.project8701f.bean.Skill;
import com.brinevan.project8701f.ble.MassageArmchair;
import com.brinevan.project8701f.home.MainActivity;
import com.brinevan.project8701f.utils.AppUtil;
import com.brinevan.project8701f.utils.SpUtil;
import com.brinevan.project8701f.utils.SkillUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdvanceActivity extends BaseActivity implements View.OnClickListener, AdvanceContract.View {

    private ImageView mPower;
    private TextView mSkillMassage;
    private TextView mAirMassage;
    private ImageView mPauseMassage;
    private MassageSkillFragment massageSkillFragment;
    private GasbagMassageFragment gasbagMassageFragment;
    /**
     * True means the skill tab is shown. The flag decides both which fragment initFragment shows
     * and which fragment gets presenter callbacks, so a value meant for the hidden tab is dropped,
     * not queued.
     */
    private boolean isLeftSelected;
    /**
     * Values for Message.what, read by MyHandler.handleMessage to pick the view update.
     */
    public static final int MODE_POWER = 10;
    public static final int MODE_PAUSE = 1;
    public static final int MODE_SECTION_SKILL = 2;
    private AdvancePresenterImpl presenter;
    /**
     * Last reported power and pause values; switchState and pauseState post a message only when
     * the new value differs. Both start false, so a first "off" report posts nothing, while a
     * first "on" report does.
     */
    private boolean powerState;
    private boolean pauseState;
    private RecyclerView recycleView;
    private ConstraintLayout mSkillLayout;
    private MyHandler myHandler;
    /**
     * Last state + state2 string forwarded by sectionSkill, used to drop repeats;
     * upDateSectionSkill sets it back to null.
     */
    private String mSectionSkill;
    /**
     * Section page shown in the grid (0 neck, 1 back, 2 waist, 3 full), set by upDateSectionSkill.
     * At -1 no case in upDateSkillLayoutIfVisible matches, so section updates change nothing.
     */
    private int skillCurrentPageIndex = -1;
    private boolean isShowAche = true;
    /**
     * Set once the timer reaches "00:00" so the power command is sent a single time.
     */
    private boolean isTimeOver;

    @Override
    public void createActivity() {
        // initView must run before initFragment and before onStart, because it creates the
        // presenter that onStart subscribes and sets isLeftSelected, which initFragment reads.
        setContentView(R.layout.activity_advance);
        initView();
        initFragment();
    }

    private void initView() {
        mPower = findViewById(R.id.power);
        mSkillMassage = findViewById(R.id.skill_massage);
        mAirMassage = findViewById(R.id.air_massage);
        mPauseMassage = findViewById(R.id.pauseMassage);
        recycleView = findViewById(R.id.skillRecycleView);
        mSkillLayout = findViewById(R.id.skill_layout);
        mPower.setOnClickListener(this);
        mSkillMassage.setOnClickListener(this);
        mAirMassage.setOnClickListener(this);
        mPauseMassage.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.closeView).setOnClickListener(this);
        // Two-column grid with scrolling turned off in both directions.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recycleView.setLayoutManager(gridLayoutManager);
        // This first adapter gets no skill list; upDateSectionSkill and upDateSkillLayoutIfVisible
        // replace it with a filled one.
        SectionSkillAdapter adapter = new SectionSkillAdapter(this);
        recycleView.setAdapter(adapter);
        // Tapping a skill sends its command to the chair and closes the panel.
        adapter.setOnItemClicker(skill -> {
            presenter.sendCommand(skill.getCommand());
            setSkillLayoutVisibility(false);
        });

        // The handler is created on the thread that runs createActivity, and handleMessage runs on
        // that thread's looper.
        presenter = new AdvancePresenterImpl(this);
        myHandler = new MyHandler(this);
        // Starts on the skill tab, so the first initFragment call adds and shows
        // MassageSkillFragment.
        isLeftSelected = true;
    }

    private void setSkillLayoutVisibility(boolean visibility) {
        if (visibility) {
            mSkillLayout.setVisibility(View.VISIBLE);
        } else {
            mSkillLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up fragments by tag before creating them. After the activity is recreated this reuses
     * the existing instances rather than adding a second one to the container, and hides a
     * restored gas bag tab. The other tab's fragment is hidden, not removed, so its state survives.
     */
    private void initFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        if (isLeftSelected) {
            if (massageSkillFragment == null) {
                massageSkillFragment = (MassageSkillFragment) supportFragmentManager.findFragmentByTag("Skill");
                if (massageSkillFragment == null){
                    massageSkillFragment = new MassageSkillFragment();
                    fragmentTransaction.add(R.id.fragmentContainer, massageSkillFragment, "Skill");
                }
            }
            if (gasbagMassageFragment == null) {
                gasbagMassageFragment = (GasbagMassageFragment) supportFragmentManager.findFragmentByTag("Gasbag");
            }
            if (gasbagMassageFragment != null) {
                fragmentTransaction.hide(gasbagMassageFragment);
            }
            // show is still needed when the fragment already exists, because an earlier tab switch
            // may have hidden it.
            fragmentTransaction.show(massageSkillFragment);
        } else {
            if (gasbagMassageFragment == null) {
                gasbagMassageFragment =(GasbagMassageFragment) supportFragmentManager.findFragmentByTag("Gasbag");
                if (gasbagMassageFragment == null) {
                    gasbagMassageFragment = new GasbagMassageFragment();
                    fragmentTransaction.add(R.id.fragmentContainer, gasbagMassageFragment, "Gasbag");
                }
            }
            if (massageSkillFragment != null) {
                fragmentTransaction.hide(massageSkillFragment);
            }
            fragmentTransaction.show(gasbagMassageFragment);
        }
        // commit schedules the transaction rather than running it at once, so the fragment's views
        // are not ready right after this call.
        fragmentTransaction.commit();
    }
    /**
     * 将fragment替换到fragmentContainer中（containerId和addToBackStack未使用）
     *
     * @param containerId
     * @param instance
     */
    public void fragmentReplace(int containerId, Fragment instance, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, instance).commit();
    }
    /**
     * Closes the screen when the dialog's positive button is pressed.
     */
    @Override
    public void onPositiveClick() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onUnSubscribe and unregister in onStop, so device updates and MessageEvents
        // reach this screen only while it is started.
        presenter.onSubscribe();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onUnSubscribe();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep a finished screen
     * alive; a message whose activity is gone is ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AdvanceActivity> activity;

        private MyHandler(AdvanceActivity advanceActivity) {
            activity = new WeakReference<AdvanceActivity>(advanceActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            AdvanceActivity advanceActivity = activity.get();
            if (advanceActivity != null) {
                switch (msg.what) {
                    case MODE_POWER:
                        // msg.obj holds the Boolean that switchState boxed into obtainMessage.
                        boolean on = (boolean) msg.obj;
                        if (on) {
                            advanceActivity.mPower.setImageResource(R.mipmap.auto_control_power_pressed);
                        } else {
                            // Power off: stop presenter updates first, then return to MainActivity
                            // and close this screen.
                            advanceActivity.presenter.onUnSubscribe();
                            advanceActivity.mPower.setImageResource(R.mipmap.auto_control_power);
                            advanceActivity.startActivity(new Intent(advanceActivity, MainActivity.class));
                            advanceActivity.finish();
                        }
                        break;
                    case MODE_PAUSE:
                        boolean pause = (boolean) msg.obj;
                        // When paused, the icon shows start so the next tap resumes; otherwise it
                        // shows pause.
                        advanceActivity.mPauseMassage.setImageResource(pause ? R.mipmap.auto_control_start : R.mipmap.auto_control_pause);
                        break;
                    case MODE_SECTION_SKILL:
                        String skillId = (String) msg.obj;
                        Log.e("aaaa", "MODE_SECTION_SKILL = " + skillId);
                        advanceActivity.upDateSkillLayoutIfVisible(skillId);
                        break;
                }
            }
        }
    }


    /**
     * Rebuilds the grid for skillCurrentPageIndex with selection marks taken from skillId, which
     * is the state + state2 string from sectionSkill. On pages 0 to 2, the skill whose id equals
     * the first two characters is marked, so "123" on page 1 marks skill "12". skillId needs at
     * least two characters, or three on page 3, because of the substring calls.
     */
    private void upDateSkillLayoutIfVisible(String skillId) {
        int languageStyle = AppUtil.getLanguageStyle(this);
        List<Skill> list = null;
        switch (skillCurrentPageIndex) {
            case 0:
                list = SkillUtil.getProgramList(languageStyle, SkillUtil.MODE_NECK);
                for (Skill skill : list) {
                    skill.setSelected(skill.getSkillId().equals(skillId.substring(0, 2)));
                }
                break;
            case 1:
                list = SkillUtil.getProgramList(languageStyle, SkillUtil.MODE_BACK);
                for (Skill skill : list) {
                    skill.setSelected(skill.getSkillId().equals(skillId.substring(0, 2)));
                }
                break;
            case 2:
                list = SkillUtil.getProgramList(languageStyle, SkillUtil.MODE_WAIST);
                for (Skill skill : list) {
                    skill.setSelected(skill.getSkillId().equals(skillId.substring(0, 2)));
                }
                break;
            case 3:
                list = SkillUtil.getProgramList(languageStyle, SkillUtil.MODE_FULL);
                // The full-body page expects at least four items in this order: indexes 0 and 2
                // are 4D items, and 1 and 3 are ache items.
                Skill leftLegSkill4D = list.get(0);
                Skill leftLegSkillAche = list.get(1);
                Skill rightLegSkill4D = list.get(2);
                Skill rightLegSkillAche = list.get(3);
                // Item 3 is cleared first, so only a "21" prefix below turns it back on.
                rightLegSkillAche.setSelected(false);
                // 第三位字符决定第二、三项的选中状态和档位
                String strengthAche = skillId.substring(2, 3);
                // "3" or "4" marks item 2 at level 1 or 2 and clears item 1; "5" or "6" marks item
                // 1 at level 1 or 2 and clears item 2; "0" clears both. Any other character leaves
                // them as SkillUtil returned them.
                switch (strengthAche) {
                    case "3":
                        rightLegSkill4D.setSelected(true);
                        rightLegSkill4D.setSkillIndex(1);
                        leftLegSkillAche.setSelected(false);
                        leftLegSkillAche.setSkillIndex(0);
                        break;
                    case "4":
                        rightLegSkill4D.setSelected(true);
                        rightLegSkill4D.setSkillIndex(2);
                        leftLegSkillAche.setSelected(false);
                        leftLegSkillAche.setSkillIndex(0);
                        break;
                    case "5":
                        leftLegSkillAche.setSelected(true);
                        leftLegSkillAche.setSkillIndex(1);
                        rightLegSkill4D.setSelected(false);
                        rightLegSkill4D.setSkillIndex(0);
                        break;
                    case "6":
                        leftLegSkillAche.setSelected(true);
                        leftLegSkillAche.setSkillIndex(2);
                        rightLegSkill4D.setSelected(false);
                        rightLegSkill4D.setSkillIndex(0);
                        break;
                    case "0":
                        leftLegSkillAche.setSelected(false);
                        leftLegSkillAche.setSkillIndex(0);
                        rightLegSkill4D.setSelected(false);
                        rightLegSkill4D.setSkillIndex(0);
                        break;
                }
                // The first two characters choose between items 0 and 3. For example "214": "21"
                // marks item 3 and clears item 0, and the third character "4" marks item 2 at
                // level 2 and clears item 1.
                if (skillId.startsWith("11")) {
                    leftLegSkill4D.setSelected(true);
                    leftLegSkill4D.setSkillIndex(0);
                    rightLegSkillAche.setSelected(false);
                } else if (skillId.startsWith("12")) {
                    leftLegSkill4D.setSelected(true);
                    leftLegSkill4D.setSkillIndex(0);
                    rightLegSkillAche.setSelected(false);
                } else if (skillId.startsWith("21")) {
                    rightLegSkillAche.setSelected(true);
                    leftLegSkill4D.setSelected(false);
                    leftLegSkill4D.setSkillIndex(0);
                } else if (skillId.startsWith("00")) {
                    rightLegSkillAche.setSelected(false);
                    leftLegSkill4D.setSelected(false);
                    leftLegSkill4D.setSkillIndex(0);
                }
                break;
        }
        // list stays null when no page has been opened, and then the current grid is kept.
        // Otherwise a new adapter with the same click handler replaces the old one.
        if (list != null) {
            Log.e("aaaa", "数据不为空");
            SectionSkillAdapter adapter = new SectionSkillAdapter(this);
            adapter.setSkillsList(list);
            recycleView.setAdapter(adapter);
            adapter.setOnItemClicker(skill -> {
                presenter.sendCommand(skill.getCommand());
                setSkillLayoutVisibility(false);
            });
        }
    }

    /**
     * Delivered on the main thread. TYPE_CLICK opens a section page and TYPE_COMMAND forwards a raw
     * command.
     * Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent mainEvent) {
        switch (mainEvent.getEventType()) {
            case MessageEvent.TYPE_CLICK:
                upDateSectionSkill(mainEvent.getClickIndex());
                break;
            case MessageEvent.TYPE_COMMAND:
                presenter.sendCommand(mainEvent.getCommand());
                break;
        }

    }

    // 根据传入的页码显示对应部位的技能列表
    public void upDateSectionSkill(int index) {
        mSkillLayout.setVisibility(View.VISIBLE);
        mSectionSkill = null;
        skillCurrentPageIndex = index;
        int languageStyle = AppUtil.getLanguageStyle(this);
        List<Skill> list;
        SectionSkillAdapter adapter = new SectionSkillAdapter(this);
        switch (index) {
            case 0:
                list = SkillUtil.getProgramList(languageStyle, SkillUtil.MODE_NECK);
                adapter.setSkillsList(list);
                break;
            case 1:
                list = SkillUtil.getProgramList(languageStyle, SkillUtil.MODE_BACK);
                adapter.setSkillsList(list);
                break;
            case 2:
                list = SkillUtil.getProgramList(languageStyle, SkillUtil.MODE_WAIST);
                adapter.setSkillsList(list);
                break;
            case 3:
                list = SkillUtil.getProgramList(languageStyle, SkillUtil.MODE_FULL);
                adapter.setSkillsList(list);
                break;
        }
        recycleView.setAdapter(adapter);
        adapter.setOnItemClicker(skill -> {
            presenter.sendCommand(skill.getCommand());
            setSkillLayoutVisibility(false);
        });
    }


    @Override
    public void showPromptDialog(int msg) {
        showAlertDialog(msg);
    }

    @Override
    public void startActivity(Class cl) {
        Intent intent = new Intent(this, cl);
        // Every screen started from here gets MODE_ADVANCE, and the same value is also saved in
        // preferences under the key "Integer".
        intent.putExtra("MODE", AdjustmentActivity.MODE_ADVANCE);
        Log.e("mode=", "AdjustmentActivity createActivity mode==2");
        SpUtil.set("Integer", AdjustmentActivity.MODE_ADVANCE);
        startActivity(intent);
    }

    @Override
    public void switchState(boolean on) {
        // Only a change posts a message, so repeated identical reports do not redo the icon or the
        // navigation.
        if (on != powerState) {
            powerState = on;
            myHandler.obtainMessage(MODE_POWER, on).sendToTarget();
        }
    }

    @Override
    public void pauseState(boolean on) {
        if (on != pauseState) {
            pauseState = on;
            myHandler.obtainMessage(MODE_PAUSE, on).sendToTarget();
        }
    }

    @Override
    public void time(String time) {
        // The time must match "00:00", as AppUtil.parseTime writes it. isTimeOver makes sure the power
        // command is sent only once, even if repeated zero readings arrive before the finish takes
        // effect.
        if ("00:00".equals(time) && !isTimeOver){
            isTimeOver = true;
            presenter.sendCommand("0A:1:00:00:00:00");
            finish();
        }else {
            // Any other time value goes only to the fragment of the visible tab.
            if (massageSkillFragment != null && isLeftSelected) {
                massageSkillFragment.showTime(time);
            }
            if (gasbagMassageFragment != null && !isLeftSelected) {
                gasbagMassageFragment.showTime(time);
            }
        }

    }

    /**
     * Passed to the visible tab's fragment; the same pattern is used by the state callbacks below.
     */
    @Override
    public void legSkillState(int state) {
        if (massageSkillFragment != null && isLeftSelected) {
            massageSkillFragment.legSkill(state);
        }
        if (gasbagMassageFragment != null && !isLeftSelected) {
            gasbagMassageFragment.legSkill(state);
        }
    }

    /**
     * The same chair value goes to different methods per tab: quickState on the skill tab,
     * btnGasState on the gas bag tab.
     */
    @Override
    public void gasbagBtn(int state) {
        if (massageSkillFragment != null && isLeftSelected) {
            massageSkillFragment.quickState(state);
        }
        if (gasbagMassageFragment != null && !isLeftSelected) {
            gasbagMassageFragment.btnGasState(state);
        }
    }

    @Override
    public void heatState(boolean on) {
        if (massageSkillFragment != null && isLeftSelected) {
            massageSkillFragment.heatState(on);
        }
        if (gasbagMassageFragment != null && !isLeftSelected) {
            gasbagMassageFragment.heatState(on);
        }

    }

    /**
     * Only the skill tab uses width; while the gas bag tab is shown the value is dropped.
     */
    @Override
    public void widthState(int state) {
        if (massageSkillFragment != null && isLeftSelected) {
            massageSkillFragment.widthState(state);
        }

    }

    @Override
    public void movementSpotState(int state, String sectionSchedule) {
        if (massageSkillFragment != null && isLeftSelected) {
            massageSkillFragment.movementSpotState(state, sectionSchedule);
        }
    }

    @Override
    public void movementPosition(int position) {
        if (gasbagMassageFragment != null && !isLeftSelected) {
            gasbagMassageFragment.movementPosition(position);
        }
    }

    @Override
    public void changeIcon(String sectionAndSkill) {
        if (massageSkillFragment != null && isLeftSelected) {
            massageSkillFragment.changeIcon(sectionAndSkill);
        }
    }

    /**
     * Example: state "12" and state2 3 make "123", which is both the duplicate key and the message
     * payload.
     */
    @Override
    public void sectionSkill(String state, int state2) {
        Log.e("aaaa", "sectionSkill =state=" + state + " state2= " + state2);
        Log.e("aaaa", "mSectionSkill == " + mSectionSkill);
        Log.e("aaaa", "mSkillLayout.getVisibility() == " + mSkillLayout.getVisibility());
        // Nothing is forwarded while the panel is closed, and mSectionSkill keeps its old value.
        if (mSkillLayout.getVisibility() == View.VISIBLE) {
            // A value goes forward only while the skill panel is visible and only when it differs
            // from the last one. Opening the panel resets mSectionSkill, so the freshly built list
            // gets the current value.
            if (TextUtils.isEmpty(mSectionSkill) || !mSectionSkill.equals(state + state2)) {
                mSectionSkill = state + state2;
                Message msg = Message.obtain();
                msg.what = MODE_SECTION_SKILL;
                msg.obj = state + state2;
                myHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void movement4D(int level) {
        if (massageSkillFragment != null && isLeftSelected) {
            massageSkillFragment.setMovement4D(level);
        }
    }

    @Override
    public void tapSpeed(int speed) {
        if (massageSkillFragment != null && isLeftSelected) {
            massageSkillFragment.setTapSpeed(speed);
        }
    }

    @Override
    public void kneadPower(int power) {
        if (massageSkillFragment != null && isLeftSelected) {
            massageSkillFragment.setKneadPower(power);
        }
    }

    @Override
    public void sixSkill(int sixWaveSkill, int beforeAfter) {
        if (gasbagMassageFragment != null && !isLeftSelected) {
            gasbagMassageFragment.skillState(sixWaveSkill, beforeAfter);
        }
    }

    @Override
    public void gasBagState(int state) {
        if (gasbagMassageFragment != null && !isLeftSelected) {
            gasbagMassageFragment.gasBagState(state);
        }
    }

    @Override
    public void gasbagPower(int power) {
        if (gasbagMassageFragment != null && !isLeftSelected) {
            gasbagMassageFragment.setGasBagPower(power);
        }
    }

    /**
     * Any power value other than 1 sends the user back to MainActivity.
     */
    @Override
    public void setMassageArmchair(MassageArmchair armchair) {
        if (armchair.getPower() != 1) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Heat and oxygen-ion values are handled by both tabs and go to whichever one is shown.
     */
    @Override
    public void heatFootState(int state) {
        if (gasbagMassageFragment != null && !isLeftSelected) {
            gasbagMassageFragment.heatFootState(state);
        }
        if (massageSkillFragment != null && isLeftSelected) {
            massageSkillFragment.heatFootState(state);
        }
    }

    @Override
    public void heatWaistState(int state) {
        if (gasbagMassageFragment != null && !isLeftSelected) {
            gasbagMassageFragment.heatWaistState(state);
        }
        if (massageSkillFragment != null && isLeftSelected) {
            massageSkillFragment.heatWaistState(state);
        }
    }

    @Override
    public void oxygenIonState(int state) {
        if (gasbagMassageFragment != null && !isLeftSelected) {
            gasbagMassageFragment.oxygenIonState(state);
        }
        if (massageSkillFragment != null && isLeftSelected) {
            massageSkillFragment.oxygenIonState(state);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.power:
                // The power icon is not changed here; it changes only when switchState reports a
                // different state.
                presenter.sendCommand("0A:1:00:00:00:00");
                break;
            case R.id.skill_massage:
                mSkillMassage.setBackgroundResource(R.mipmap.advanced_top_selected);
                mAirMassage.setBackground(null);
                // Switching tabs runs initFragment again; the other tab is hidden rather than
                // removed, and callbacks now go to the newly shown fragment.
                isLeftSelected = true;
                initFragment();
                break;
            case R.id.air_massage:
                mAirMassage.setBackgroundResource(R.mipmap.advanced_top_selected);
                mSkillMassage.setBackground(null);
                isLeftSelected = false;
                initFragment();
                break;
            case R.id.pauseMassage:
                presenter.sendCommand("0A:2:00:00:00:00");
                break;
            case R.id.back:
                finish();
                break;
            case R.id.closeView:
                // Closing the panel also stops sectionSkill from forwarding updates until a
                // section page is opened again.
                mSkillLayout.setVisibility(View.GONE);
                break;
        }
    }
}
