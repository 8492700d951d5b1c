// Stand-in for the massage chair, a BLE device that cannot be had here. It plays the chair on
// Robolectric's Bluetooth shadows: it advertises by name and address to the app's LeScanCallback,
// serves the FFF0 service with its write and notify characteristics on connectGatt, sees every
// frame the app writes (through a callback that wraps the app's one and hands every call on),
// keeps a chair state, changes it from the commands and answers with notification frames encoded
// from that state, once the app has enabled notifications. What a user does on the chair itself
// is a method here.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

import com.brinevan.project8701f.ble.BleDataService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ChairStandIn {
    static final UUID SERVICE = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
    static final UUID WRITE = UUID.fromString("8B00ACE7-EB0B-49B0-BBE9-9AEE0A26E1A3");
    static final UUID NOTIFY = UUID.fromString("0734594A-A8E7-4B1A-A6B1-CD5243059A57");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
    static final UUID BATTERY = UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB");
    /** The program the ache check recommends. */
    static final int ACHE_PROGRAM = 81;
    /** Minutes a session or program runs for. */
    static final int SESSION_MINUTES = 15;

    private static final List<ChairStandIn> advertised = new ArrayList<>();
    private static Handler main;

    public final String name;
    public final String address;
    public final String serialNumber;
    /** Every frame the app wrote, as hex, in order. */
    public final List<String> frames = Collections.synchronizedList(new ArrayList<>());
    /** Set to answer a connection with GATT status 133. */
    public boolean refuseLink;
    /** Set to play a device that does not serve the chair's service. */
    public boolean notAChair;
    /** Cleared to leave the chair off the Wi-Fi after set-up. */
    public boolean wifiReachable = true;

    // The chair state.
    public boolean power, pause, safetyLock, shoulderRise, legRestMoving;
    public int programId, remainMinutes, remainSeconds;
    public int level4d = 1, gasLevel = 3, kneadSpeed = 3, tapSpeed = 3, width = 1, point;
    public boolean heat, footHeat, oxygenIon, calfRoller, footRoller, led, zeroGravity, restoring;
    /** Air-bag areas, B1 byte 12 bits 2 to 5 and 7. */
    public int airBags;
    public int skillZone, skillWhole, moving, shoulderPosition;
    public boolean bodyChecking, bodyChecked, shoulderFound;
    public boolean acheChecking, acheDone, achePending;
    /** Levels 0-3 the ache check finds, in the order neck, collarbone, shoulders, shoulder, back, waist. */
    public int[] acheResults = {0, 0, 0, 0, 0, 0};
    public int acheRevealed;
    public boolean wifiConnected;
    public String wifiName, wifiPassword;
    private final ByteArrayOutputStream wifiData = new ByteArrayOutputStream();
    private int wifiPackets, wifiNameLength, wifiPasswordLength;

    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic notify;
    /** Every link the app opened to this device. */
    private final List<BluetoothGatt> links = new ArrayList<>();
    /** Notifications go out once the app has enabled them, a write refused while a read is pending. */
    private boolean notifying, reading;
    private final Runnable tick = this::tick;

    private ChairStandIn(String name, String address) {
        this.name = name;
        this.address = address;
        this.serialNumber = "8701F" + address.replace(":", "");
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connect);
    }

    /** Brings a chair up advertising; the app's scans find it. */
    public static ChairStandIn advertise(String name, String address) {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
            main.post(ChairStandIn::advertiseAll);
            // Android binds the app's BLE service when the app asks for it.
            Application app = RuntimeEnvironment.getApplication();
            BleDataService service = Robolectric.buildService(BleDataService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleDataService.class), service.onBind(null));
        }
        ChairStandIn chair = new ChairStandIn(name, address);
        advertised.add(chair);
        return chair;
    }

    /** Forgets every chair; a test starts with none. */
    public static void reset() {
        advertised.clear();
        main = null;
    }

    private static void advertiseAll() {
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            for (ChairStandIn chair : advertised) {
                callback.onLeScan(chair.device, -50, new byte[0]);
            }
        }
        if (main != null) {
            main.postDelayed(ChairStandIn::advertiseAll, 500);
        }
    }

    private void connect(BluetoothGatt newGatt) {
        gatt = newGatt;
        links.add(gatt);
        notifying = false;
        appCallback = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new Wrapper());
        BluetoothGattService service = new BluetoothGattService(notAChair ? BATTERY : SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_READ
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.setValue(new byte[0]); // what a read gets before the chair has sent anything
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        BluetoothGatt linked = gatt;
        main.post(() -> appCallback.onConnectionStateChange(linked, refuseLink ? 133 : BluetoothGatt.GATT_SUCCESS,
                refuseLink ? BluetoothProfile.STATE_DISCONNECTED : BluetoothProfile.STATE_CONNECTED));
    }

    /** The links the app opened to this device and has not closed. */
    public int openLinks() {
        int open = 0;
        for (BluetoothGatt link : links) {
            if (!shadowOf(link).isClosed()) open++;
        }
        return open;
    }

    /** The link drops, as when the chair moves out of range. */
    public void dropLink() {
        BluetoothGatt linked = gatt;
        main.post(() -> appCallback.onConnectionStateChange(linked, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
    }

    /** Hands every call on to the app's callback, and takes each frame the app writes. */
    private class Wrapper extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            appCallback.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            appCallback.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            appCallback.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // Android's GATT client refuses a request while a read is pending.
            if (reading) return;
            notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            appCallback.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            // The answer comes back over the air a moment later.
            reading = true;
            main.post(() -> {
                reading = false;
                appCallback.onCharacteristicRead(g, c, value, status);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] frame = c.getValue().clone();
            frames.add(hex(frame));
            appCallback.onCharacteristicWrite(g, c, status);
            main.post(() -> receive(frame));
        }
    }

    private void receive(byte[] f) {
        int head = (f[0] & 0xFF) << 8 | (f[1] & 0xFF);
        if (head == 0xAA01 && f.length >= 6) {
            command(f[4] & 0xFF, f[5] & 0xFF);
        } else if (head == 0x7BA6) {
            byte[] sn = serialNumber.getBytes(StandardCharsets.US_ASCII);
            byte[] answer = new byte[2 + sn.length];
            answer[0] = 0x7B;
            answer[1] = (byte) 0xB6;
            System.arraycopy(sn, 0, answer, 2, sn.length);
            send(answer);
        } else if (head == 0x7BA1) {
            wifiPacket(f);
        }
    }

    /**
     * Runs one command, from the app's AA01A0 frame or the chair's own remote: code is the decimal
     * second field, sub the third.
     */
    public void command(int code, int sub) {
        if (code == 1) {
            setPower(!power);
        } else if (!power) {
            return;
        } else if (code >= 120 && code <= 143) {
            startProgram(code - 119);
        } else {
            adjust(code, sub);
        }
        sendState();
    }

    private void adjust(int code, int sub) {
        switch (code) {
            case 0: moving = 0; break;
            case 2: pause = !pause; shoulderRise = false; break;
            case 5: remainMinutes = Math.min(remainMinutes + 5, 99); break;
            case 6: if (bodyChecking) bodyCheckDone(); break;
            case 9: safetyLock = false; break;
            case 11: legRestMoving = false; break;
            case 22: case 23: case 24: case 25: case 26: case 27: move(code); break;
            case 30: zeroGravity = !zeroGravity; break;
            case 31: zeroGravity = false; restoring = true; later(2000, () -> restoring = false); break;
            case 40: kneadSpeed = Math.min(kneadSpeed + 1, 5); break;
            case 41: kneadSpeed = Math.max(kneadSpeed - 1, 0); break;
            case 43: tapSpeed = Math.min(tapSpeed + 1, 5); break;
            case 44: tapSpeed = Math.max(tapSpeed - 1, 0); break;
            case 46: width = Math.min(width + 1, 2); break;
            case 47: width = Math.max(width - 1, 0); break;
            case 49: case 50:
                moving = code;
                shoulderPosition += code == 49 ? -1 : 1;
                break;
            case 51: level4d = Math.min(level4d + 1, 4); break;
            case 52: level4d = Math.max(level4d - 1, 0); break;
            case 57: point = (point + 1) % 3; break;
            case 58: case 59: case 60: case 61: case 62: case 63: wholeBodySkill(code); break;
            case 68: skillZone = sub; skillWhole = 0; break;
            case 70: gasLevel = Math.min(gasLevel + 1, 5); break;
            case 71: gasLevel = Math.max(gasLevel - 1, 0); break;
            case 74: airBags ^= 1 << 2; break;
            case 75: airBags ^= 1 << 4; break;
            case 78: airBags ^= 1 << 3; break;
            case 79: airBags ^= 1 << 5; break;
            case 84: airBags ^= 1 << 7; break;
            case 103: heat = !heat; break;
            case 106: footHeat = !footHeat; break;
            case 110: calfRoller = !calfRoller; break;
            case 111: footRoller = !footRoller; break;
            case 115: led = !led; break;
            case 117: oxygenIon = !oxygenIon; break;
            case 200: ache(sub); break;
            default: break;
        }
    }

    private void wholeBodySkill(int code) {
        // Roll and knead report their skill in byte 13, the others a strength code in byte 14.
        int[] zone = {0x21, 0x12, 0, 0, 0, 0};
        int[] whole = {0, 0, 5, 6, 3, 4};
        skillZone = zone[code - 58];
        skillWhole = whole[code - 58];
    }

    private void move(int code) {
        moving = code;
        zeroGravity = false;
        later(2000, () -> {
            if (moving == code) moving = 0;
        });
    }

    private void setPower(boolean on) {
        power = on;
        pause = false;
        programId = 0;
        if (on) {
            // A session starts; turned off, the chair keeps showing the time it had left.
            remainMinutes = SESSION_MINUTES;
            remainSeconds = 0;
        }
        heat = footHeat = oxygenIon = calfRoller = footRoller = zeroGravity = restoring = shoulderRise = false;
        airBags = skillZone = skillWhole = moving = 0;
        bodyChecking = bodyChecked = shoulderFound = false;
        acheChecking = acheDone = achePending = false;
        acheRevealed = 0;
        main.removeCallbacks(tick);
        if (on) {
            main.postDelayed(tick, 1000);
        }
    }

    private void startProgram(int id) {
        programId = id;
        pause = false;
        remainMinutes = SESSION_MINUTES;
        remainSeconds = 0;
        if (!bodyChecked) {
            startBodyCheck();
        }
    }

    private void startBodyCheck() {
        bodyChecking = true;
        shoulderFound = false;
        later(3000, () -> shoulderFound = bodyChecking);
    }

    private void bodyCheckDone() {
        bodyChecking = false;
        shoulderFound = false;
        bodyChecked = true;
        if (achePending) {
            achePending = false;
            startAcheCheck();
        }
    }

    private void ache(int sub) {
        if (sub == 1) {
            acheChecking = acheDone = false;
            startProgram(ACHE_PROGRAM);
        } else if (acheChecking || acheDone || achePending) {
            acheChecking = acheDone = achePending = false;
            programId = 0;
        } else {
            programId = ACHE_PROGRAM;
            remainMinutes = SESSION_MINUTES;
            remainSeconds = 0;
            if (bodyChecked) {
                startAcheCheck();
            } else {
                achePending = true;
                startBodyCheck();
            }
        }
    }

    private void startAcheCheck() {
        acheChecking = true;
        acheRevealed = 0;
    }

    /**
     * Runs each second while the chair is on: reveals ache results and counts down. At 0:00 the
     * program ends; a second later the chair turns itself off.
     */
    private void tick() {
        if (!power) return;
        if (acheChecking) {
            acheRevealed++;
            if (acheRevealed >= acheResults.length) {
                acheChecking = false;
                acheDone = true;
            }
        }
        if (remainMinutes == 0 && remainSeconds == 0) {
            setPower(false);
        } else if (!pause) {
            if (remainSeconds == 0) {
                remainMinutes--;
                remainSeconds = 59;
            } else {
                remainSeconds--;
            }
            if (remainMinutes == 0 && remainSeconds == 0) {
                programId = 0;
            }
        }
        sendState();
        if (power) {
            main.postDelayed(tick, 1000);
        }
    }

    private void later(long millis, Runnable change) {
        main.postDelayed(() -> {
            change.run();
            sendState();
        }, millis);
    }

    // What the user does on the chair itself.

    public void lockSafety() {
        safetyLock = true;
        sendState();
    }

    public void riseShoulder() {
        shoulderRise = true;
        sendState();
    }

    public void moveLegRest() {
        legRestMoving = true;
        sendState();
    }

    /** Starts a program with the chair's own remote. */
    public void startProgramFromRemote(int id) {
        if (!power) setPower(true);
        startProgram(id);
        sendState();
    }

    private void wifiPacket(byte[] f) {
        int first = f[2] & 0xFF;
        boolean last = first != 0x10;
        int index = last ? f[3] & 0x0F : f[3] & 0xFF;
        if (index != wifiPackets + 1) {
            return; // a packet the chair already has
        }
        if (index == 1) {
            wifiData.reset();
            wifiNameLength = f[4] & 0xFF;
            wifiPasswordLength = f[5] & 0xFF;
        }
        int from = index == 1 ? 7 : 4;
        wifiData.write(f, from, f.length - 1 - from);
        wifiPackets = last ? 0 : index;
        send(new byte[] {0x7B, (byte) 0xB0, 0x01, (byte) (0xF0 | index)});
        if (last) {
            byte[] data = wifiData.toByteArray();
            wifiName = new String(data, 0, wifiNameLength, StandardCharsets.UTF_8);
            wifiPassword = new String(data, wifiNameLength, wifiPasswordLength, StandardCharsets.UTF_8);
            wifiConnected = wifiReachable;
            sendState();
            send(new byte[] {0x7B, (byte) 0xB3, 0x05, 0, 0, 0, (byte) (wifiConnected ? 2 : 0)});
        }
    }

    /** Sends the B1 and B2 status frames. */
    void sendState() {
        byte[] b1 = new byte[19];
        b1[4] = (byte) (bit(power, 0) | bit(pause, 1) | bit(safetyLock, 6) | 0x80);
        int areas = airBags;
        b1[7] = (byte) (bit((areas & 1 << 2) != 0, 0) | ((areas & 1 << 4) != 0 ? 0x06 : 0) | bit((areas & 1 << 3) != 0, 3)
                | bit((areas & 1 << 5) != 0, 5) | ((areas & 1 << 7) != 0 ? 0x7F : 0));
        b1[8] = (byte) (point << 2 | bit(calfRoller, 6) | bit(footRoller, 7));
        b1[9] = (byte) (level4d << 4 | gasLevel);
        b1[10] = (byte) (kneadSpeed << 4 | tapSpeed);
        b1[11] = (byte) (bit(bodyChecking, 0) | bit(bodyChecked, 1) | bit(shoulderFound, 2) | bit(shoulderRise, 3));
        b1[12] = (byte) (bit(heat, 0) | bit(footHeat, 1) | airBags);
        b1[13] = (byte) skillZone;
        b1[14] = (byte) skillWhole;
        b1[15] = (byte) programId;
        b1[16] = (byte) (legRestMoving ? 3 : 0);
        b1[17] = (byte) width;
        int[] moves = {24, 25, 22, 23, 26, 27};
        for (int i = 0; i < moves.length; i++) {
            b1[18] |= bit(moving == moves[i], i);
        }
        b1[18] |= bit(zeroGravity, 6);
        send(frame(b1, 0xB1));

        byte[] b2 = new byte[15];
        b2[4] = (byte) (bit(led, 6) | bit(restoring, 7));
        b2[5] = (byte) shoulderPosition;
        b2[8] = (byte) remainSeconds;
        b2[9] = (byte) remainMinutes;
        int[] found = new int[6];
        for (int i = 0; i < acheRevealed && i < 6; i++) found[i] = acheResults[i];
        b2[11] = (byte) (bit(acheChecking, 0) | bit(acheChecking, 1) | bit(acheDone, 2) | bit(acheDone, 3) | found[0] << 4 | found[1] << 6);
        b2[12] = (byte) (found[2] | found[3] << 2 | found[4] << 4 | found[5] << 6);
        b2[14] = (byte) (bit(oxygenIon, 3) | bit(wifiConnected, 5));
        send(frame(b2, 0xB2));
    }

    private static byte[] frame(byte[] f, int type) {
        f[0] = (byte) 0xAA;
        f[1] = 0x08;
        f[2] = (byte) type;
        f[3] = (byte) (f.length - 4);
        return f;
    }

    private static int bit(boolean on, int position) {
        return on ? 1 << position : 0;
    }

    /** Notifies the app of one frame, with its checksum (the low byte of the byte sum) appended. */
    private void send(byte[] f) {
        if (gatt == null || !notifying) return;
        byte[] withSum = new byte[f.length + 1];
        int sum = 0;
        for (int i = 0; i < f.length; i++) {
            withSum[i] = f[i];
            sum += f[i] & 0xFF;
        }
        withSum[f.length] = (byte) sum;
        notify.setValue(withSum);
        appCallback.onCharacteristicChanged(gatt, notify);
    }

    static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02X", b));
        return s.toString();
    }

}
