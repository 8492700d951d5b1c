/*
 * Bridges the Bluetooth data service and the professional-program detail View. onSubscribe
 * registers this object as both packet parser and link listener on the shared service. receiveData
 * then splits each hex packet into bit fields and pushes them to the View, and onUnSubscribe takes
 * the registration back. Commands go the other way through sendCommand as single hex command
 * frames. Link-state changes are moved onto a Handler before the View is touched.
 */
package com.brinevan.project8701f.professionaldetail;

import android.os.Handler;
import android.util.Log;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.ble.BleCommands;
import com.brinevan.project8701f.ble.BleDataService;
import com.brinevan.project8701f.ble.BleManager;
import com.brinevan.project8701f.ble.MassageArmchair;
import com.brinevan.project8701f.utils.AppUtil;
import com.brinevan.project8701f.utils.HexUtil;

/**
 * 程序子定义界面处理类
 */
public class ProfessionalDetailPresenterImpl implements ProfessionalDetailContract.Presenter {

    /**
     * Taken once at construction; every method turns into a no-op when it is null.
     */
    private BleDataService bleDataService;
    private ProfessionalDetailContract.View professionDetailView;
    /**
     * Created in the constructor, so it is bound to that thread's looper.
     */
    private Handler postMessageHandler;
     private StringBuilder timeBuilder;

    ProfessionalDetailPresenterImpl(ProfessionalDetailContract.View professionDetailView) {
        this.bleDataService = BleManager.instance().getBleDataService();
        this.professionDetailView = professionDetailView;
        this.postMessageHandler = new Handler();
    }

    /**
     * Wraps the hex string into one command frame before writing it; nothing is sent while no data
     * service exists.
     */
    @Override
    public void sendCommand(String commandHex) {
        if (bleDataService != null) {
            bleDataService.writeValue(HexUtil.toSingleCommand(commandHex));
        }
    }

    @Override
    public void onSubscribe() {
        if (bleDataService == null) {
            return;
        }
        bleDataService.setDataParser(this);
        bleDataService.setStateListener(this);

    }

    /**
     * Only clears registrations whose type is this class, so a parser or listener of another type
     * set later by a different screen stays in place.
     */
    @Override
    public void onUnSubscribe() {
        if (bleDataService == null) {
            return;
        }
        if (bleDataService.getDataParser() instanceof ProfessionalDetailPresenterImpl) {
            bleDataService.setDataParser(null);
        }

        if (bleDataService.getStateListener() instanceof ProfessionalDetailPresenterImpl) {
            bleDataService.setStateListener(null);
        }
    }


    /**
     * Synchronized so two packets cannot interleave their View updates. Packets with the first
     * head carry the main status bits, and packets with the second head carry only the roller
     * position. The shared chair snapshot is pushed after either branch, and also for data with
     * neither head.
     */
    @Override
    public synchronized void receiveData(String data) {
        if (data.startsWith(BleCommands.RECEIVE_HEAD_1)) {
            byte[] bytes = HexUtil.hexToByte(data);
            // Bit 0 of byte 4 is power and bit 1 is pause; for example 0x03 means switched on and
            // paused.
            professionDetailView.switchState((bytes[4] & 0x01) == 0x01);
            professionDetailView.pauseState(((bytes[4] >>> 1) & 0x01) == 0x01);
            professionDetailView.gasBagState(bytes[7]&0x3F);
            // Because of the shift and mask, only bits 6 and 7 of byte 8 reach the View, giving 0
            // to 3.
            professionDetailView.legSkillState(bytes[8]>>>6&0x3 );
            professionDetailView.heatState((bytes[12]&0x01)==0x01);

            professionDetailView.sixSkill(bytes[5]&0x7F,bytes[6]&0x3F);
            professionDetailView.gasbagPower(bytes[9] & 0xF);
            // The raw signed byte is passed, so values of 0x80 and above arrive negative.
            professionDetailView.showRunningProgram(bytes[15]);

            professionDetailView.movement4D( (bytes[9] >>> 4 )& 0xf);

        } else if (data.startsWith(BleCommands.RECEIVE_HEAD_2)) {
            byte[] bytes = HexUtil.hexToByte(data);
            // Halves byte 5 rounding up: 5 gives 3, 6 gives 3 and 0 gives 0.
            professionDetailView.movementPosition((bytes[5] + 1)/2);
        }
        // Timer, heat and oxygen values come from the shared chair object, not from this packet.
        MassageArmchair massageChair = MassageArmchair.Companion.instance();
        if (massageChair!=null) {
            professionDetailView.time(AppUtil.parseTime(massageChair.getRemainSeconds(),massageChair.getRemainMinutes()));
            professionDetailView.setMassageArmchair(massageChair);
            professionDetailView.heatFootState(massageChair.getFootHeat());
            professionDetailView.heatWaistState(massageChair.getWaistHeat());
            professionDetailView.oxygenIonState(massageChair.getOxygenIon());
        }
    }


    @Override
    public void onLinkStateChange(int state) {
        Log.e("TAG", "------onLinkStateChange-----" + state);
        // Posted so the View is touched on the looper of the thread that built the presenter.
        // DISCONNECTED is a lost link.
        postMessageHandler.post(() -> {
            if (state == BleManager.DISCONNECTED) {
                professionDetailView.showPromptDialog(R.string.link_broken);
            }
        });
    }


}
