/*
 * Presenter for the position screen. It sends button commands to the BLE data service and, while
 * subscribed, receives its frames and link changes. Each frame is matched by header, and bits read
 * from fixed byte offsets are pushed into the View setters. The chair model's oxygen ion, restore
 * and power values are forwarded after every frame. onSubscribe and onUnSubscribe must bracket the
 * visible period.
 */
package com.brinevan.project8701f.positionadjust;

import android.os.Handler;
import android.util.Log;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.ble.BleCommands;
import com.brinevan.project8701f.ble.BleDataService;
import com.brinevan.project8701f.ble.BleManager;
import com.brinevan.project8701f.ble.MassageArmchair;
import com.brinevan.project8701f.utils.HexUtil;

public class PositionAdjustPresenterImpl implements PositionAdjustContract.Presenter {
    /**
     * 用于处理ui相关操作
     */
    private PositionAdjustContract.View positionAdjustView;
    /**
     * 与主板进行数据交互
     */
    private BleDataService bleDataService;

    private Handler postMessageHandler;

    PositionAdjustPresenterImpl(PositionAdjustContract.View positionAdjustView) {
        this.positionAdjustView = positionAdjustView;
        // This can be null. Every method then returns early, and the screen neither sends nor
        // receives.
        bleDataService = BleManager.instance().getBleDataService();
        postMessageHandler = new Handler();
    }

    @Override
    public void onSubscribe() {
        if (bleDataService == null) {
            return;
        }
        // Registering replaces whatever parser and listener were set before.
        bleDataService.setDataParser(this);
        bleDataService.setStateListener(this);
    }

    @Override
    public void onUnSubscribe() {
        if (bleDataService == null) {
            return;
        }
        // The activity lifecycle starts the next screen before stopping this one. Clearing only a
        // handler of this type keeps a newer screen's registration in place.
        if (bleDataService.getDataParser() instanceof PositionAdjustPresenterImpl) {
            bleDataService.setDataParser(null);
        }
        if (bleDataService.getStateListener() instanceof PositionAdjustPresenterImpl) {
            bleDataService.setStateListener(null);
        }
    }

    @Override
    public void sendCommand(String command) {
        if (bleDataService != null) {
            bleDataService.writeValue(HexUtil.toSingleCommand(command));
        }
    }

    @Override
    public void receiveData(String hexAnalysis) {
        byte[] bytes = HexUtil.hexToByte(hexAnalysis);
        //自动控制的数据帧头
        if (hexAnalysis.startsWith(BleCommands.RECEIVE_HEAD_1)) {
            // Bit 0 of byte 4 is the power flag in this frame type.
            positionAdjustView.switchState((bytes[4] & 1) == 1);
            //零重力和位置调节状态
            positionAdjustView.zeroGravityState(((bytes[18] >>> 6) & 1) == 1);
            positionAdjustView.positionState(bytes[18]);
        }
        //LED数据帧头
        else if (hexAnalysis.startsWith(BleCommands.RECEIVE_HEAD_2)) {
            // The same byte 4 means something else under this header: its bit 6 is the LED flag.
            positionAdjustView.ledState(((bytes[4] >>> 6) & 1) == 1);
        }
        /*显示当前的运行模式*/
        MassageArmchair armchair = MassageArmchair.Companion.instance();
        if (armchair != null) {
            positionAdjustView.setMassageArmchair(armchair);
            positionAdjustView.oxyState(armchair.getOxygenIon());
            positionAdjustView.replacing(armchair.getReplacing());
        }
    }


    @Override
    public void onLinkStateChange(int state) {
        Log.e("TAG", "------onLinkStateChange-----" + state);
        // Posted to the handler made in the constructor, so the dialog is shown on that thread's
        // looper.
        postMessageHandler.post(() -> {
            // DISCONNECTED means the link was lost
            if (state == BleManager.DISCONNECTED) {
                positionAdjustView.showPromptDialog(R.string.link_broken);
            }
        });
    }
}
