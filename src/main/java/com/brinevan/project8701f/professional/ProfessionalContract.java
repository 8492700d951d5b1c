/*
 * Pairs the professional screen with its presenter: the presenter adds nothing to BasePresenter,
 * and the view receives power state, the running program id, prompts, navigation targets and
 * armchair snapshots.
 */
package com.brinevan.project8701f.professional;

import com.brinevan.project8701f.base.BasePresenter;
import com.brinevan.project8701f.base.BaseView;
import com.brinevan.project8701f.ble.MassageArmchair;

public interface ProfessionalContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter> {
        void switchState(boolean isOn);

        void showRunningProgram(int programId);

        void showPromptDialog(int resId);

        void startActivity(Class cls);

        void setMassageArmchair(MassageArmchair massageArmchair);
    }
}
