package com.brinevan.project8701f.advance;

import com.brinevan.project8701f.base.BasePresenter;
import com.brinevan.project8701f.base.BaseView;
import com.brinevan.project8701f.ble.MassageArmchair;

/**
 * The presenter pushes chair state to the screen through these View callbacks.
 */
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
         * @param p
         */
        void pauseState(boolean p);
        /**
         *   返回时间数据
         * @param state
         */
        void time(String state);
        /**
         *    返回腿部按摩状态
         * @param p
         */
        void legSkillState(int p);
        /**
         *    返回快捷按摩状态
         * @param p
         */
        void gasbagBtn(int p);
        /**
         *    返回加热状态
         * @param on
         */
        void heatState(boolean on);
        /**
         *    返回宽度数据
         * @param p
         */
        void widthState(int p);
        /**
         *    返回定位数据
         * @param p1
         * @param p2
         */
        void movementSpotState(int p1, String p2);
//        定位位置改变
        void movementPosition(int p);
//        改变按摩图标
        void changeIcon(String p);
//        返回分区按摩状态
        void sectionSkill(String state, int state2);
        void movement4D(int p);
//        拍打速度
        void tapSpeed(int p);
//        揉捏力度
        void kneadPower(int p);
        /**
         * Both values go unchanged to the gas bag fragment, and only while that tab is shown.
         */
        void sixSkill(int p1, int p2);
//        返回气囊按摩状态
        void gasBagState(int p);
        void gasbagPower(int p);
        /**
         * Receives the whole chair state. The activity leaves the screen when power is not 1.
         */
        void setMassageArmchair(MassageArmchair armchair);
        /**
         * Heat and ion states go to whichever tab is currently shown.
         */
        void heatFootState(int p);
        void heatWistState(int p);
        void OxygenIonState(int p);
    }
}
