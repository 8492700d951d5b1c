/*
 * Turns status frames from the massage chair's BLE link into calls on the advanced-massage view,
 * and sends commands back to the chair. onSubscribe registers this presenter as both the data
 * parser and the link-state listener of the shared BleDataService, and onUnSubscribe detaches it.
 * Between those two calls, receiveData runs for each incoming hex string. Frames starting with
 * RECEIVE_HEAD_1 are decoded bit by bit into view updates, and frames starting with RECEIVE_HEAD_2
 * yield a position. Each accepted frame ends by pushing fields of the MassageArmchair singleton to
 * the view.
 */
package com.brinevan.project8701f.advance;

import android.os.Handler;
import android.util.Log;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.adjustment.AdjustmentActivity;
import com.brinevan.project8701f.ble.BleCommands;
import com.brinevan.project8701f.ble.BleDataService;
import com.brinevan.project8701f.ble.BleManager;
import com.brinevan.project8701f.ble.MassageArmchair;
import com.brinevan.project8701f.utils.AppUtil;
import com.brinevan.project8701f.utils.HexUtil;

public class AdvancePresenterImpl implements AdvanceContract.Presenter {

    /**
     * Set once the self-check screen has been opened, so later frames that still carry the check
     * bit do not launch it again; only onSubscribe clears it.
     */
    private boolean isChecking;

    private AdvanceContract.View advanceView;
    private Handler postMessageHandler;

    AdvancePresenterImpl(AdvanceContract.View advanceView) {
        this.advanceView = advanceView;
        // new Handler() binds to the Looper of the thread that builds the presenter, and that is
        // where onLinkStateChange runs its dialog code.
        postMessageHandler = new Handler();
    }

    @Override
    public void onSubscribe() {
        BleDataService bleDataService = BleManager.instance().getBleDataService();
        if (bleDataService == null) {
            return;
        }
        // Reset before registering, so a self-check frame that arrives after returning to this
        // screen can open the adjustment screen again.
        isChecking = false;
        bleDataService.setDataParser(this);
        bleDataService.setStateListener(this);
    }

    @Override
    public void onUnSubscribe() {
        BleDataService bleDataService = BleManager.instance().getBleDataService();
        if (bleDataService == null) {
            return;
        }
        // A slot is cleared only while an AdvancePresenterImpl still holds it, so a presenter of
        // another type registered by a newer screen keeps its callbacks.
        if (bleDataService.getDataParser() instanceof AdvancePresenterImpl) {
            bleDataService.setDataParser(null);
        }
        if (bleDataService.getStateListener() instanceof AdvancePresenterImpl) {
            bleDataService.setStateListener(null);
        }
    }

    @Override
    public void sendCommand(String command) {
        BleDataService bleDataService = BleManager.instance().getBleDataService();
        if (bleDataService != null) {
            // Without a service the command is dropped with no error.
            bleDataService.writeValue(HexUtil.toSingleCommand(command));
        }
    }

    @Override
    public synchronized void receiveData(String data) {
        // Frames are ignored until the MassageArmchair singleton exists.
        if (MassageArmchair.Companion.instance() == null) {
            return;
        }
        if (data.startsWith(BleCommands.RECEIVE_HEAD_1)) {
            byte[] bytes = HexUtil.hexToByte(data);
            // sectionSchedule keeps the two raw characters at offsets 26 and 27 of the text, while
            // sectionSkill is the signed byte at index 14 of the decoded array.
            String sectionSchedule = data.substring(26, 28);
            byte sectionSkill = bytes[14];
            // 开关机
            boolean powerStatus = (bytes[4] & 0x01) == 1;
            advanceView.switchState(powerStatus);
            // 前行宽度
            int widthStatus = bytes[17] & 0x07;
            advanceView.widthState(widthStatus);
            // 定位
            int spotStatus = (bytes[8] >>> 2) & 0x03;
            advanceView.movementSpotState(spotStatus, sectionSchedule);
            // 暂停和开始
            boolean nowPauseStatus = ((bytes[4] >>> 1) & 0x01) == 1;
            advanceView.pauseState(nowPauseStatus);
            // 按摩气囊
            int gasBagStatus = bytes[7] & 0x7f;
            advanceView.gasBagState(gasBagStatus);
            // 腿部技能模式
            int legSkill = (bytes[8] >>> 6) & 0x03;
            advanceView.legSkillState(legSkill);
            // 加热
            boolean heatStatus = (bytes[12] & 0x01) == 1;
            advanceView.heatState(heatStatus);
            // 按摩气囊模式
            int gasbagBtn = (bytes[12] & 0xFF) >>> 2;
            advanceView.gasbagBtn(gasbagBtn);
            //进阶技能
            advanceView.sectionSkill(sectionSchedule, sectionSkill);
            // 六段技能
            String sectionAndSkill = sectionSchedule + (int) sectionSkill;
            advanceView.changeIcon(sectionAndSkill);
            // 原点和终点
            advanceView.sixSkill(bytes[5] & 0x7f, bytes[6] & 0x3f);
            //气囊值
            int gasBagPower = bytes[9] & 0x0f;
            advanceView.gasbagPower(gasBagPower);
            //拍打和揉捏
            int kneadPower = (bytes[10] >>> 4) & 0x0f;
            advanceView.kneadPower(kneadPower);
            int tapSpeed = bytes[10] & 0x0f;
            advanceView.tapSpeed(tapSpeed);
            //4D
            int movement4DStatus = (bytes[9] >>> 4) & 0x0f;
            advanceView.movement4D(movement4DStatus);
            boolean deviceCheck = (bytes[11] & 0x01) == 1;
            /*进入自检界面*/
            if (deviceCheck) {
                if (!isChecking) {
                    isChecking = true;
                    advanceView.startActivity(AdjustmentActivity.class);
                }
            }
        } else if (data.startsWith(BleCommands.RECEIVE_HEAD_2)) {
            /*速推获取到具体位置*/
            byte[] bytes = HexUtil.hexToByte(data);
            int totalTime = bytes[5];
            // Integer division halves totalTime and rounds odd values up: 7 gives 4, and 8 also
            // gives 4.
            int nowTime = (totalTime + 1) / 2;
            advanceView.movementPosition(nowTime);
        }

        /*更新对象*/
        MassageArmchair armchair = MassageArmchair.Companion.instance();
        if (armchair != null) {
            advanceView.time(AppUtil.parseTime(armchair.getRemainSeconds(), armchair.getRemainMinutes()));
            advanceView.setMassageArmchair(armchair);
            advanceView.heatFootState(armchair.getFootHeat());
            advanceView.heatWaistState(armchair.getWaistHeat());
            advanceView.oxygenIonState(armchair.getOxygenIon());
        }
    }

    @Override
    public void onLinkStateChange(int state) {
        Log.e("TAG", "------onLinkStateChange-----" + state);
        // The dialog is posted to the handler's thread. Only DISCONNECTED shows the
        // dialog.
        postMessageHandler.post(() -> {
            if (state == BleManager.DISCONNECTED) {
                /*断开连接*/
                advanceView.showPromptDialog(R.string.link_broken);
            }
        });
    }
}
