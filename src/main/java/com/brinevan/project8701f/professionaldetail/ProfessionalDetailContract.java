/*
 * Declares the contract between the professional-program detail screen and its presenter. The
 * presenter decodes chair status packets and pushes each value into the View through these
 * setters. The View also gets the lost-link prompt from the presenter.
 */
package com.brinevan.project8701f.professionaldetail;

import com.brinevan.project8701f.base.BasePresenter;
import com.brinevan.project8701f.base.BaseView;
import com.brinevan.project8701f.ble.MassageArmchair;

public interface ProfessionalDetailContract {
    /**
     * Every setter here is fed by the presenter's packet handler, so a single packet can trigger
     * many of these calls in a row.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 是否开机
         */
        void switchState(boolean state);

        /**
         * 暂停/开始   true表示暂停状态
         */
        void pauseState(boolean state);

        /**
         * Receives the text produced by AppUtil.parseTime from the chair's remaining seconds and
         * minutes.
         */
        void time(String time);

        /**
         * @param current 气囊
         */
        void gasBagState(int current);


        /**
         * @param current 充气腿按摩
         */
        void legSkillState(int current);

        /**
         * Gets the low four bits of status byte 9, so values range from 0 to 15.
         */
        void gasbagPower(int power);


        /**
         * 加热功能
         */
        void heatState(boolean heatLeg);

        /**
         *
         * @param sixWaveSkill 振波状态
         * @param beforeAfter  前后位 后前位
         */
        void sixSkill(int sixWaveSkill,int beforeAfter);

        /**
         * 显示运行中的程序
         */
        void showRunningProgram(int programId);

        /**
         * 显示弹框
         */
        void showPromptDialog(int messageId);


        /**
         * 位置
         */
        void movementPosition(int position);

        /**
         * Passed the shared chair instance on every received packet, not only when something
         * changed.
         */
        void setMassageArmchair(MassageArmchair massageArmchair);


        /**
         * 脚部加热
         */
        void heatFootState(int state);
        /**
         * 腰部
         */
        void heatWaistState(int state);

        /**
         * Like the foot and waist heat calls, this value is read from the shared chair instance
         * rather than from the raw packet bytes.
         */
        void  oxygenIonState(int state);

        void startActivity();

        /**
         * Gets the high four bits of status byte 9, from 0 to 15, the byte whose low bits go to
         * gasbagPower.
         */
        void movement4D(int level);
    }

    /**
     * Adds no members, so the screen only uses what BasePresenter declares.
     */
    interface Presenter extends BasePresenter {

    }

}
