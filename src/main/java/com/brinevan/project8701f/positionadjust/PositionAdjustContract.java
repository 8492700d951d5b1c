package com.brinevan.project8701f.positionadjust;

import com.brinevan.project8701f.base.BasePresenter;
import com.brinevan.project8701f.base.BaseView;
import com.brinevan.project8701f.ble.MassageArmchair;

/**
 * Binds the position adjustment screen to its presenter.
 */
public interface PositionAdjustContract {
    /**
     * State callbacks from the presenter. The activity redraws only when a value differs from the
     * last one it stored.
     */
    interface View extends BaseView<PositionAdjustContract.Presenter> {
        /**
         * 弹框显示
         *
         * @param content 要显示的内容的textId
         */
        void showPromptDialog(int content);

        /**
         * 是否开机标志
         *
         * @param state 开机标志
         */
        void switchState(boolean state);

        /**
         * 位置调节
         */
        void positionState(byte state);

        /**
         * 零重力标志
         *
         * @param state 零重力开启标志
         */
        void zeroGravityState(boolean state);

        /**
         * LED开关标志
         *
         * @param state LED开关状态，true表示开，否则为关
         */
        void ledState(boolean state);

        /**
         * 显示当前运行模式
         *
         * @param armchair 接收到的数据
         */
        void setMassageArmchair(MassageArmchair armchair);

        /**
         * Oxygen Ion
         * @param state 0 表示关闭 1表示打开
         * ▪	0-模块关闭
         * ▪	1-模块开启
         *
         */
        void oxyState(int state);

        /**
         * replacing
         * @param replacing 1 表示开启replacing 0 表示关闭 replacing
         */
        void replacing(int replacing);
    }

    /**
     * Adds nothing to BasePresenter. The subscribe, send and parse callbacks come from there.
     */
    interface Presenter extends BasePresenter {

    }
}
