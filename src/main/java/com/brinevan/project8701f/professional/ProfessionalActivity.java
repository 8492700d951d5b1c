/*
 * Shows the program groups as three vertically scrolled pages with dot indicators and mirrors the
 * chair's live state. onStart subscribes the presenter to BLE data and registers for EventBus, and
 * onStop undoes both. The presenter callbacks switchState and showRunningProgram store the new
 * value and post a message to MyHandler, which redraws the power icon or marks the running program
 * on one page. A MessageEvent sends its command and arms clickAutoProgram; the next armchair
 * snapshot with an auto program then decides whether the adjustment or the detail screen opens,
 * and every hand-over finishes this activity.
 */
package com.brinevan.project8701f.professional;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.adapter.ProgramPager2Adapter;
import com.brinevan.project8701f.adjustment.AdjustmentActivity;
import com.brinevan.project8701f.base.BaseActivity;
import com.brinevan.project8701f.bean.MessageEvent;
import com.brinevan.project8701f.ble.MassageArmchair;
import com.brinevan.project8701f.professionaldetail.ProfessionalDetailActivity;
import com.brinevan.project8701f.utils.ProgramUtil;
import com.brinevan.project8701f.utils.SpUtil;
import com.tmall.ultraviewpager.UltraViewPager;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfessionalActivity extends BaseActivity implements ProfessionalContract.View, View.OnClickListener {

    /**
     * Message codes for MyHandler: MODE_POWER carries a Boolean and MODE_RUNNING_PROGRAM an
     * Integer program id.
     */
    public static final int MODE_POWER = 1;
    public static final int MODE_RUNNING_PROGRAM = 2;

    private ImageView mPower;

    private ProfessionalPresenterImpl presenter;
    private CompositeDisposable mDisposables;
    /**
     * Set by any MessageEvent other than "finish" and cleared only when setMassageArmchair opens
     * the next screen; while it is false, snapshots never navigate.
     */
    private boolean clickAutoProgram;

    private MyHandler myHandler;
    /**
     * Last program id posted to the handler; it starts at 0, so a first report of 0 posts nothing.
     */
    private int runningProgramId;
    /**
     * Starts false; like runningProgramId, only a change of state posts a redraw.
     */
    private boolean powerState;
    private UltraViewPager ultraViewPager;
    private List<ProfessionalPageFragment> fragmentList;
    private ImageView point1, point2, point3;
    /**
     * Last command taken from a MessageEvent; it is passed on to AdjustmentActivity as "data".
     */
    private String mCommand;
    /**
     * isTag from the last MessageEvent; when true, the body-checked case does not open the detail
     * screen.
     */
    private boolean isTag;
    /**
     * Set by the power button so that the next snapshot whose power is not 1 clears this flag
     * instead of finishing the screen.
     */
    private boolean isClickPower;

    @Override
    public void createActivity() {
        setContentView(R.layout.activity_profession);

        initView();
    }

    @Override
    public void onPositiveClick() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter is created in initView, so it must already exist when this runs.
        presenter.onSubscribe();
        EventBus.getDefault().register(this);
    }

    private void initView() {

        mPower = findViewById(R.id.power);
        ultraViewPager = findViewById(R.id.program_pager);
        point1 = findViewById(R.id.first_point);
        point2 = findViewById(R.id.second_point);
        point3 = findViewById(R.id.third_point);

        mPower.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        point1.setOnClickListener(this);
        point2.setOnClickListener(this);
        point3.setOnClickListener(this);

        // The no-argument Handler binds to the looper of the thread that builds it, and
        // handleMessage runs there to touch the views.
        myHandler = new MyHandler(this);

        presenter = new ProfessionalPresenterImpl(this);
        mDisposables = new CompositeDisposable();

        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.VERTICAL);

        ultraViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 1 light their own dot, and any other position lights the third,
                // matching the three pages built below.
                switch (position) {
                    case 0:
                        point1.setImageResource(R.mipmap.point_selected);
                        point2.setImageResource(R.mipmap.point);
                        point3.setImageResource(R.mipmap.point);
                        break;
                    case 1:
                        point2.setImageResource(R.mipmap.point_selected);
                        point1.setImageResource(R.mipmap.point);
                        point3.setImageResource(R.mipmap.point);
                        break;
                    default:
                        point3.setImageResource(R.mipmap.point_selected);
                        point1.setImageResource(R.mipmap.point);
                        point2.setImageResource(R.mipmap.point);
                        break;
                }
            }
        });

        fragmentList = new ArrayList<>();
        ProfessionalPageFragment professionalPageFragment;

        // i runs from 1 to 3, and page i-1 gets program group i; e.g. pager position 2 shows group
        // 3, where MyHandler marks ids 1-16.
        for (int i = 1; i < 4; i++) {
            professionalPageFragment = new ProfessionalPageFragment();
            professionalPageFragment.setProgramList(ProgramUtil.getProgramList(i));
            professionalPageFragment.setCurrPositon(i - 1);
            fragmentList.add(professionalPageFragment);
        }

        ultraViewPager.setAdapter(new ProgramPager2Adapter(getSupportFragmentManager(), fragmentList));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // A "finish" command only closes the screen; any other command goes to the chair and arms
        // the navigation check in setMassageArmchair.
        if ("finish".equals(messageEvent.getCommand())) {
            Log.e("setMassageArmchair", "  onMessageEvent  finish=");
            finish();
        } else {
            clickAutoProgram = true;
            isTag = messageEvent.isTag();
            mCommand = messageEvent.getCommand();
            presenter.sendCommand(messageEvent.getCommand());
        }
    }

    @Override
    public void showPromptDialog(int resId) {
        showAlertDialog(resId);
    }

    @Override
    public void showRunningProgram(int programId) {
        if (runningProgramId != programId) {
            this.runningProgramId = programId;
            // obtainMessage boxes the int as an Integer, which handleMessage unboxes with its
            // (int) cast.
            myHandler.obtainMessage(MODE_RUNNING_PROGRAM, programId).sendToTarget();
        }
    }

    /**
     * 进入合适的运行界面
     */
    @Override
    public void startActivity(Class clazz) {
        Intent intent;
        // The adjustment screen gets MODE_PROFESSIONAL, the last program command, and the same
        // value stored under "Integer".
        if (clazz == AdjustmentActivity.class) {
            intent = new Intent(this, AdjustmentActivity.class);
            intent.putExtra("MODE", AdjustmentActivity.MODE_PROFESSIONAL);
            intent.putExtra("data", mCommand);
            SpUtil.set("Integer", AdjustmentActivity.MODE_PROFESSIONAL);
            Log.e("mode=", "ProfessionalActivity startActivity mode==1");
        } else {
            intent = new Intent(this, clazz);
        }
        startActivity(intent);
        // Every hand-over closes this screen, so it does not stay on the back stack behind the
        // next one.
        finish();
    }

    @Override
    public void switchState(boolean isOn) {
        if (isOn != this.powerState) {
            this.powerState = isOn;
            myHandler.obtainMessage(MODE_POWER, isOn).sendToTarget();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mDisposables) {
            // Drops whatever Rx subscriptions mDisposables holds before detaching the presenter
            // and EventBus, reversing onStart.
            mDisposables.clear();
        }
        presenter.onUnSubscribe();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.power:
                isClickPower = true;
                // The presenter writes this fixed string but does not keep it as the program
                // command; isClickPower lets setMassageArmchair tolerate one power-off report.
                presenter.sendCommand("0A:1:00:00:00:00");
                break;
            case R.id.first_point:
                ultraViewPager.setCurrentItem(0);
                break;
            case R.id.second_point:
                ultraViewPager.setCurrentItem(1);
                break;
            case R.id.third_point:
                ultraViewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void setMassageArmchair(MassageArmchair massageArmchair) {
        // A power value other than 1 finishes the screen, except once right after a power-button
        // press; finish returns normally, so the navigation check below still runs.
        if (massageArmchair.getPower() != 1) {
            if (isClickPower) {
                isClickPower = false;
            } else {
                Log.e("setMassageArmchair", "massageArmchair.getPower()=" + massageArmchair.getPower());
                finish();
            }
        }

        if (clickAutoProgram) {
            Log.e("setMassageArmchair", "clickAutoProgram=" + clickAutoProgram);
            // Either match disarms clickAutoProgram before navigating; any other snapshot leaves
            // it armed for the next one.
            if (massageArmchair.getBodyChecking() == 1 && massageArmchair.getAutoProgram() > 0) {
                clickAutoProgram = false;
                startActivity(AdjustmentActivity.class);
            } else if (massageArmchair.getBodyChecked() == 1 && massageArmchair.getAutoProgram() > 0 && !isTag) {
                clickAutoProgram = false;
                startActivity(ProfessionalDetailActivity.class);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing 0 clears the selected mark on every page, the same as the handler's out-of-range
        // branch.
        fragmentList.get(0).showRunProgram(0);
        fragmentList.get(1).showRunProgram(0);
        fragmentList.get(2).showRunProgram(0);
    }

    /**
     * Static, with a WeakReference, so queued messages do not hold the activity; once it is
     * collected, messages are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ProfessionalActivity> activity;

        private MyHandler(ProfessionalActivity act) {
            activity = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            ProfessionalActivity act = activity.get();
            if (act != null) {
                switch (msg.what) {
                    case MODE_POWER:
                        boolean state = (boolean) msg.obj;
                        act.mPower.setImageResource(state ? R.mipmap.home_power_selected : R.mipmap.home_power);
                        break;
                    case MODE_RUNNING_PROGRAM:
                        int programId = (int) msg.obj;
                        // Following ProgramUtil's ids: auto 1-16 mark page 2, neck 17-20 page 0,
                        // waist 21-24 page 1; any other id clears all three. Example: id 18 marks
                        // page 0 and clears pages 1 and 2.
                        if (1 <= programId && programId <= 16) {
                            act.fragmentList.get(0).showRunProgram(0);
                            act.fragmentList.get(1).showRunProgram(0);
                            act.fragmentList.get(2).showRunProgram(programId);
                        } else if (17 <= programId && programId <= 20) {
                            act.fragmentList.get(0).showRunProgram(programId);
                            act.fragmentList.get(1).showRunProgram(0);
                            act.fragmentList.get(2).showRunProgram(0);
                        } else if (21 <= programId && programId <= 24) {
                            act.fragmentList.get(1).showRunProgram(programId);
                            act.fragmentList.get(0).showRunProgram(0);
                            act.fragmentList.get(2).showRunProgram(0);
                        } else {
                            act.fragmentList.get(0).showRunProgram(0);
                            act.fragmentList.get(1).showRunProgram(0);
                            act.fragmentList.get(2).showRunProgram(0);
                        }
                        break;
                }
            }
        }
    }
}
