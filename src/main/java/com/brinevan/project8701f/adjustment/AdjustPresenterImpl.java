/*
 * Connects the BLE data service to the adjustment screen. onSubscribe makes this object the
 * service's data parser and link-state listener, and onUnSubscribe detaches it. While attached,
 * each received frame is decoded for body-check flags, and then the shared MassageArmchair state
 * is pushed to the view. Commands go out through the same service and are dropped if BleManager
 * had no service at construction.
 */
package com.brinevan.project8701f.adjustment;

import android.os.Handler;
import android.util.Log;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.ble.BleCommands;
import com.brinevan.project8701f.ble.BleDataService;
import com.brinevan.project8701f.ble.BleManager;
import com.brinevan.project8701f.ble.MassageArmchair;
import com.brinevan.project8701f.utils.HexUtil;

public class AdjustPresenterImpl implements AdjustContract.Presenter {
    private BleDataService bleDataService;
    private AdjustContract.View adjustView;
    /**
     * Makes startActivity fire at most once per subscription; onSubscribe resets it.
     */
    private boolean checkOver;
    /**
     * Created in the constructor, so the link-state callback runs on that thread's looper.
     */
    private Handler postMessageHandler;

    AdjustPresenterImpl(AdjustContract.View adjustView) {
        this.bleDataService = BleManager.instance().getBleDataService();
        this.adjustView = adjustView;
        postMessageHandler = new Handler();

    }

    @Override
    public void sendCommand(String command) {
        if (bleDataService != null) {
            bleDataService.writeValue(HexUtil.toSingleCommand(command));
        }
    }

    @Override
    public void onSubscribe() {
        if (bleDataService == null) {
            return;
        }
        checkOver = false;
        bleDataService.setDataParser(this);
        bleDataService.setStateListener(this);
    }

    @Override
    public void onUnSubscribe() {
        if (bleDataService == null) {
            return;
        }
        // Any registered AdjustPresenterImpl is cleared, not only this one, while a parser or
        // listener of another type is left in place.
        if (bleDataService.getDataParser() instanceof AdjustPresenterImpl) {
            bleDataService.setDataParser(null);
        }
        if (bleDataService.getStateListener() instanceof AdjustPresenterImpl) {
            bleDataService.setStateListener(null);
        }
    }

    @Override
    public void receiveData(String receiveData) {
        if (receiveData.startsWith(BleCommands.RECEIVE_HEAD_1)) {
            byte[] bytes = HexUtil.hexToByte(receiveData);
            // Byte 11 holds the flags. For example, 0x06 has bit 2 set, which enables adjustment,
            // and bit 1 set, which marks the body check done. 0x04 only enables adjustment.
            byte bodyFlags = bytes[11];
            adjustView.isAdjustEnable(((bodyFlags >>> 2) & 1) == 1);
            if (((bodyFlags >>> 1) & 1) == 1 && !checkOver) { // 人体调节完成
                checkOver = true;
                adjustView.startActivity();
            }
        }
        MassageArmchair chair = MassageArmchair.Companion.instance();
        if (chair != null) {
            adjustView.setMassageArmchair(chair);
        }

    }

    @Override
    public void onLinkStateChange(int state) {
        Log.e("TAG","------onLinkStateChange-----"+state);
        // Only DISCONNECTED shows a dialog, and it is shown on the handler's thread rather than the
        // caller's.
        postMessageHandler.post(() -> {
            if (state == BleManager.DISCONNECTED) {
                adjustView.showPromptDialog(R.string.link_broken);
            }
        });
    }
}
