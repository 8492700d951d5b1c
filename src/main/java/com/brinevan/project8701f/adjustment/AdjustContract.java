/*
 * Pairs the adjustment presenter, which adds nothing to BasePresenter, with the view callbacks it
 * drives: alert dialogs, leaving the screen, adjust enable state and chair snapshots.
 */
package com.brinevan.project8701f.adjustment;

import com.brinevan.project8701f.base.BasePresenter;
import com.brinevan.project8701f.base.BaseView;
import com.brinevan.project8701f.ble.MassageArmchair;

public interface AdjustContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter> {
        void showPromptDialog(int errorId);

        void startActivity();

        void isAdjustEnable(boolean isEnable);

        void setMassageArmchair(MassageArmchair chair);
    }
}
