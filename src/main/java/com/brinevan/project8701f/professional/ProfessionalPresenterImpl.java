/*
 * Connects the screen to the BLE data service. sendCommand converts a command string with HexUtil
 * and writes it; receiveData decodes matching frames into power state and program id for the view
 * and hands over the chair snapshot. onSubscribe and onUnSubscribe attach and remove this object
 * as the service's data parser and state listener. Link changes are posted to a Handler, so the
 * dialog opens on the thread that built the presenter. With no service, sendCommand, onSubscribe
 * and onUnSubscribe return without effect.
 */
package com.brinevan.project8701f.professional;

import android.os.Handler;
import android.util.Log;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.ble.BleCommands;
import com.brinevan.project8701f.ble.BleDataService;
import com.brinevan.project8701f.ble.BleManager;
import com.brinevan.project8701f.ble.MassageArmchair;
import com.brinevan.project8701f.utils.HexUtil;

public class ProfessionalPresenterImpl implements ProfessionalContract.Presenter {
    private ProfessionalContract.View professionalView;
    private static final String TAG = "ProfessionalImpl";
    private String programCommand;
    private Handler postMessageHandler;

    /**
     * Read once at construction, so a service that appears later is not picked up.
     */
    private BleDataService bleDataService = BleManager.instance().getBleDataService();

    ProfessionalPresenterImpl(ProfessionalContract.View professionalView) {
        this.professionalView = professionalView;
        postMessageHandler = new Handler();
    }

    /**
     * 针对命令的发送需要做相关处理
     * @param content 发送的指令
     */
    @Override
    public void sendCommand(String content) {
        // The fixed string is written but not stored, so programCommand keeps the last other
        // command.
        if (!content.equals("0A:1:00:00:00:00")) {
            this.programCommand = content;
        }
        Log.i(TAG,"sendCommand --- content = " + content);
        if (null != bleDataService) {
            bleDataService.writeValue(HexUtil.toSingleCommand(content));
        }
    }

    @Override
    public void onSubscribe() {
        if (bleDataService == null)
            return;
        // Cleared so that a command from an earlier visit is not kept.
        programCommand = null;
        bleDataService.setDataParser(this);
        bleDataService.setStateListener(this);
    }

    @Override
    public void onUnSubscribe() {
        if (bleDataService == null)
            return;

        // Detaches only when the registered object is a ProfessionalPresenterImpl, so a parser
        // another screen set in the meantime stays.
        if (bleDataService.getDataParser() instanceof ProfessionalPresenterImpl) {
            bleDataService.setDataParser(null);
        }

        if (bleDataService.getStateListener() instanceof ProfessionalPresenterImpl) {
            bleDataService.setStateListener(null);
        }
    }

    @Override
    public void receiveData(String content) {
        if(content.startsWith(BleCommands.RECEIVE_HEAD_1)){
            byte[] data = HexUtil.hexToByte(content);
            // Bit 0 of byte 4 is the power flag and byte 15 the program id; e.g. byte 4 = 0x03
            // means on and byte 15 = 0x12 gives id 18. Bytes are signed, so values from 0x80 up
            // arrive negative.
            professionalView.switchState((data[4] & 0x01) == 1);
            professionalView.showRunningProgram(data[15]);
        }
        // Runs for every frame, whether or not the header matched, whenever the singleton exists.
        MassageArmchair massageArmchair = MassageArmchair.Companion.instance();
        if (massageArmchair != null) {
            professionalView.setMassageArmchair(massageArmchair);
        }
    }

    @Override
    public void onLinkStateChange(int state) {
        Log.e("TAG", "------onLinkStateChange-----" + state);
        // Posted to the handler of the thread that built the presenter; only DISCONNECTED shows the
        // dialog.
        postMessageHandler.post(() -> {
            if (state == BleManager.DISCONNECTED)
                professionalView.showPromptDialog(R.string.link_broken);
        });
    }
}
