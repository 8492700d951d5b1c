/*
 * Defines the contract between the advanced screen and its presenter. Presenter adds nothing to
 * BasePresenter. View lists the callbacks the presenter uses to report armchair state (power,
 * pause, remaining time, heat, gas bag, section skill and more) and to ask for a dialog or for
 * another screen to be opened.
 */
package com.brinevan.project8701f.advance;

import com.brinevan.project8701f.base.BasePresenter;
import com.brinevan.project8701f.base.BaseView;
import com.brinevan.project8701f.ble.MassageArmchair;

public interface AdvanceContract {
    interface Presenter extends BasePresenter {
    }
    interface View extends BaseView<Presenter> {
        /**
         * 显示提示弹框
         * @param msg
         */
        void showPromptDialog(int msg);

        /**
         * 启动指定的Activity
         * @param cl
         */
        void startActivity(Class cl);

        /**
         * 返回开关状态
         * @param on
         */
        void switchState(boolean on);
        /**
         *
         *   更新界面暂停状态
         * @param pause
         */
        void pauseState(boolean pause);
        /**
         *   返回时间数据
         * @param time
         */
        void time(String time);
        /**
         *    返回腿部按摩状态
         * @param state
         */
        void legSkillState(int state);
        /**
         *    返回快捷按摩状态
         * @param state
         */
        void gasbagBtn(int state);
        /**
         *    返回加热状态
         * @param on
         */
        void heatState(boolean on);
        /**
         *    返回宽度数据
         * @param state
         */
        void widthState(int state);
        /**
         *    返回定位数据
         * @param state
         * @param sectionSchedule
         */
        void movementSpotState(int state, String sectionSchedule);
//        定位位置改变
        void movementPosition(int position);
//        改变按摩图标
        void changeIcon(String sectionAndSkill);
//        返回分区按摩状态
        void sectionSkill(String state, int state2);
        /**
         * Reports the 4D movement level; AdvanceActivity passes it only to the skill tab.
         */
        void movement4D(int level);
//        拍打速度
        void tapSpeed(int speed);
//        揉捏力度
        void kneadPower(int power);
        /**
         * Both values go together to the gas bag tab's skillState.
         */
        void sixSkill(int sixWaveSkill, int beforeAfter);
//        返回气囊按摩状态
        void gasBagState(int state);
        /**
         * Gas bag strength level, shown only on the gas bag tab.
         */
        void gasbagPower(int power);
        /**
         * Delivers the whole device snapshot; AdvanceActivity uses only its power field, which
         * must be 1 for the screen to stay open.
         */
        void setMassageArmchair(MassageArmchair armchair);
        /**
         * Foot heat, waist heat and oxygen-ion states, each shown on whichever tab is visible.
         */
        void heatFootState(int state);
        void heatWaistState(int state);
        void oxygenIonState(int state);
    }
}
