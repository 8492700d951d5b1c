/*
 * Turns massage-chair control commands into analytics events and posts them to a data-collection
 * service. statisticaReceiveData is the entry point: it reports a program start through
 * startProgramEvent, then dispatches on the command string to one of the per-feature report
 * methods, reading current levels from the MassageArmchair instance. Each report method fills a
 * feature-specific bean, wraps it in a BaseEvent with user id, serial number and IMEI, and passes
 * it to statisticalOtherDefFun for an asynchronous Retrofit call. The shared state is the pair
 * uuid and uuidAdvanced, which group events into a standard or an advanced session; each method
 * creates, reuses or clears one of them, so the order of calls decides which session id an event
 * carries.
 */
package com.brinevan.project8701f.network.event;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.brinevan.project8701f.ble.MassageArmchair;
import com.brinevan.project8701f.network.BaseResponse;
import com.ogawa.base.network.RetrofitManager;

import java.util.UUID;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Obtained only through getInstance, so the session ids held in its fields persist between calls
 * for as long as the single instance lives.
 */
public class NewCollectDataUtil {

    private static final String TAG = "NewCollectDataUtil";
    /**
     * volatile is what lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance rather than a partly initialised one.
     */
    private static volatile NewCollectDataUtil mInstance;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private NewCollectDataUtil() {
    }

    public static NewCollectDataUtil getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (NewCollectDataUtil.class) {
                if (mInstance == null) {
                    mInstance = new NewCollectDataUtil();
                }
            }
        }
        return mInstance;
    }

//    ---------------------------------------------用户数据  开始-------------------------------------------------

    private String serialNumber;// 椅子设备sn编号
    /**
     * Sent as String.valueOf(userId) in every event; an int field that has not been assigned reads
     * as 0, so the text "0" would be sent.
     */
    private int userId;// 用户id
    private String typeCode_ONE = "1";
    private String typeCode_TWO = "2";
    /**
     * Sent as the deviceType of every payload bean, whatever the event kind.
     */
    private String typeCode = "8701F-TIT";// 蓝牙椅型号
    /**
     * Id of the current standard session; an empty string means no standard session is open, and
     * footRollerEvent and getUUIDResult test exactly that with TextUtils.isEmpty before creating a
     * new one.
     */
    private String uuid = "";// 自定义全局唯一标识：uuid (标准按摩)
    /**
     * Id of the current advanced session; emptied when a standard session starts or a non-4 type
     * goes through getUUIDResult, and refilled lazily by the advanced report methods.
     */
    private String uuidAdvanced = "";// 自定义全局唯一标识：uuidAdvanced （高级按摩）
    /**
     * Sent as version in the program, position, width, strength, speed, advanced, warm and foot
     * payloads, but not in the seat or light payloads.
     */
    private String centralVersion = "1.0";// 主板硬件版本
    private String imeiNumber = "";// 平板唯一标识：imei
//    ---------------------------------------------用户数据  结束-------------------------------------------------

//    ---------------------------------------------用户操作  开始-------------------------------------------------

    /**
     * 根据不同的命令 上报椅子的功能操作
     */
    public void statisticaReceiveData(String commandType, final String command) {
        // Any exception thrown by the chair getters or a report method is caught below and only
        // printed, so a failing report never reaches the caller; the network call's own errors go
        // to its subscriber instead.
        try {
            //定义一个实体
            ProgramListBean programListBean = new ProgramListBean();
            // Only the command is set on this bean, so its type, name and remarks are whatever a
            // new ProgramListBean holds, and those values feed the start event and every report
            // dispatched below.
            programListBean.setCommand(command);
            // A null or empty commandType ends the call with nothing reported, not even the start
            // event.
            if (commandType == null || commandType.length() <= 0) {
                return;
            }
            MassageArmchair instance = MassageArmchair.Companion.instance();
            // Without a MassageArmchair instance the level getters used by the cases below can't
            // be read, so the method returns before anything is reported.
            if (instance == null) {
                return;
            }
            //每条命令都先上报一次程序启动
            startProgramEvent(programListBean, true);
            // startProgramEvent has just run with isStartEvent true, so one of uuid or
            // uuidAdvanced was regenerated and the other cleared before any case below reads or
            // resets them; commandType strings not listed here report only that start event.
            switch (commandType) {
                //坐姿调节
                case "0A:31:00:00:00:00":// 坐姿调节小坐感
                    // The seat report carries only a model code and the device type, with no
                    // session id or version.
                    sittingAdjustEvent("3");
                    break;
                case "0A:30:00:00:00:00":// 坐姿调节大坐感
                    sittingAdjustEvent("1");
                    break;
                case "0A:115:00:00:00:00":// 灯光设置
                    lightAdjustEvent(command);
                    break;

                //按摩部位调节上报方法
                case "0A:57:00:00:00:00":
                    // The model passed is always "1" here, and the fixed position is the chair's
                    // current spot value; the call moves the id state into the advanced session.
                    positioningAdjustEvent(programListBean, "1", instance.getSpot());
                    break;


                //宽窄调节上报方法
                case "0A:46:00:00:00:00":// 宽窄调节 加宽
                    // Only width steps 1 and 2 can widen, and the gear reported is the step after
                    // the current one, so step 2 is sent as gear 3; any other value from
                    // getJxWidth sends nothing.
                    int width = instance.getJxWidth();
                    if (width == 1 || width == 2) {
                        widthAdjustEvent(programListBean, width + 1);
                    }
                    break;
                case "0A:47:00:00:00:00":// 宽窄调节 变窄
                    // Mirror of the widen case: steps 2 and 3 are reported one lower, so step 3 is
                    // sent as gear 2, while step 1 or any other value from getJxNarrow sends
                    // nothing.
                    int narrow = instance.getJxNarrow();
                    if (narrow == 2 || narrow == 3) {
                        widthAdjustEvent(programListBean, narrow - 1);
                    }
                    break;


                //4D强度调节上报方法
                case "0A:51:00:00:00:00":
                // Both commands share one report; the strength sent is read back from the chair,
                // not derived from which of the two commands arrived.
                case "0A:52:00:00:00:00":
                    fourStrengthAdjustEvent(programListBean, instance.get_3DLev());
                    break;


                //气囊强度调节上报方法
                case "0A:70:00:00:00:00":
                // As with the 4D pair, both commands report the chair's current airbag level from
                // getGasLev rather than the direction of the change.
                case "0A:71:00:00:00:00":
                    airStrengthAdjustEvent(programListBean, instance.getGasLev());
                    break;


                //敲击强度调节上报方法
                case "0A:43:00:00:00:00":
                // Both commands report the current knock speed read from the chair; the command
                // string itself only reaches the report through the bean.
                case "0A:44:00:00:00:00":
                    strikeStrengthAdjustEvent(programListBean, instance.getKnockSpeed());
                    break;


                //揉捏速度调节上报方法
                case "0A:40:00:00:00:00":
                // Both commands report the current kneading speed from getXyzSpeed, with the
                // session id chosen by getUUIDResult from the bean's type.
                case "0A:41:00:00:00:00":
                    kneadingSpeedAdjustEvent(programListBean, instance.getXyzSpeed());
                    break;

                //高级操作上报方法（程序类型4）
                case "0A:59:00:00:00:00":
                    // The command goes in as both operation code and program.
                    // advancedOperationEvent reports the type given last, and always the name
                    // "高级按摩".
                    advancedOperationEvent("揉捏", command, command, 4);
                    break;
                case "0A:62:00:00:00:00":
                    advancedOperationEvent("指压", command, command, 4);
                    break;
                case "0A:63:00:00:00:00":
                    advancedOperationEvent("瑞典式", command, command, 4);
                    break;
                case "0A:60:00:00:00:00":
                    advancedOperationEvent("敲击", command, command, 4);
                    break;
                case "0A:61:00:00:00:00":
                    advancedOperationEvent("拍打", command, command, 4);
                    break;
                case "0A:58:00:00:00:00":
                    advancedOperationEvent("推拿", command, command, 4);
                    break;
                // These commands differ from each other only in their third field, and each one
                // maps to its own operation name in the report.
                case "0A:68:D1:00:00:00":
                    advancedOperationEvent("腰部推拿上", command, command, 4);
                    break;
                case "0A:68:D5:00:00:00":
                    advancedOperationEvent("腰部揉抚", command, command, 4);
                    break;
                case "0A:68:D2:00:00:00":
                    advancedOperationEvent("腰部推拿下", command, command, 4);
                    break;
                case "0A:68:D8:00:00:00":
                    advancedOperationEvent("腰部指压", command, command, 4);
                    break;
                case "0A:68:A1:00:00:00":
                    advancedOperationEvent("颈部推拿", command, command, 4);
                    break;
                case "0A:68:A3:00:00:00":
                    advancedOperationEvent("颈部揉抚", command, command, 4);
                    break;
                case "0A:68:B1:00:00:00":
                    advancedOperationEvent("肩部推拿", command, command, 4);
                    break;
                case "0A:68:B5:00:00:00":
                    advancedOperationEvent("肩部指压", command, command, 4);
                    break;
                case "0A:68:C1:00:00:00":
                    advancedOperationEvent("背部推拿上", command, command, 4);
                    break;
                case "0A:68:C5:00:00:00":
                    advancedOperationEvent("背部揉抚", command, command, 4);
                    break;
                case "0A:68:C2:00:00:00":
                    advancedOperationEvent("背部推拿下", command, command, 4);
                    break;

                //高级操作上报方法（程序类型1）
                case "0A:136:00:00:00:00":
                    // The type-1 group goes through the same method, reported as type "1".
                    advancedOperationEvent("颈肩放松", command, command, 1);
                    break;
                case "0A:137:00:00:00:00":
                    advancedOperationEvent("颈肩疲劳恢复", command, command, 1);
                    break;
                case "0A:138:00:00:00:00":
                    advancedOperationEvent("颈肩深度指压", command, command, 1);
                    break;
                case "0A:139:00:00:00:00":
                    advancedOperationEvent("背部揉按", command, command, 1);
                    break;
                case "0A:140:00:00:00:00":
                    advancedOperationEvent("腰部放松", command, command, 1);
                    break;
                case "0A:141:00:00:00:00":
                    advancedOperationEvent("腰臂疲劳恢复", command, command, 1);
                    break;
                case "0A:142:00:00:00:00":
                    advancedOperationEvent("筋络按压", command, command, 1);
                    break;
                case "0A:143:00:00:00:00":
                    advancedOperationEvent("腰臂保健", command, command, 1);
                    break;
                case "0A:120:00:00:00:00":
                    // Although these are type 1, advancedOperationEvent always clears uuid and
                    // uses uuidAdvanced, so they still share the advanced session id with the
                    // type-4 group.
                    advancedOperationEvent("快速按摩", command, command, 1);
                    break;
                case "0A:121:00:00:00:00":
                    advancedOperationEvent("舒缓放松", command, command, 1);
                    break;
                case "0A:122:00:00:00:00":
                    advancedOperationEvent("摇动舒眠", command, command, 1);
                    break;
                case "0A:123:00:00:00:00":
                    advancedOperationEvent("伸展拉伸", command, command, 1);
                    break;
                case "0A:124:00:00:00:00":
                    advancedOperationEvent("刮痧推拿", command, command, 1);
                    break;
                case "0A:125:00:00:00:00":
                    advancedOperationEvent("深度指压", command, command, 1);
                    break;
                case "0A:126:00:00:00:00":
                    advancedOperationEvent("轻柔舒缓", command, command, 1);
                    break;
                case "0A:127:00:00:00:00":
                    advancedOperationEvent("深度放松", command, command, 1);
                    break;


                //预加热上报方法
                case "0A:103:00:00:00:00":
                    // Back warming is reported with getJxMassage as its switch status and, through
                    // warmPartEvent, under the advanced session id.
                    warmPartEvent(programListBean, "背部温热", instance.getJxMassage());
                    break;

                //脚部滚轮上报方法
                case "0A:111:00:00:00:00":
                    // Both roller commands go to footRollerEvent and differ only in which chair
                    // getter supplies the switch status.
                    footRollerEvent(programListBean, instance.getKneadLeg());
                    break;
                case "0A:110:00:00:00:00":
                    footRollerEvent(programListBean, instance.getRubLeg());
                    break;


            }
        } catch (Exception e) {
            // Printing is the only handling; the session ids keep whatever values were set before
            // the exception.
            e.printStackTrace();
        }
    }

    /**
     * 启动&关闭程序
     */
    public void startProgramEvent(ProgramListBean programListBean, boolean isStartEvent) {
        // A null bean reports nothing and leaves both session ids untouched.
        if (programListBean == null) {
            return;
        }
        // The raw type drives the skip rule and the command trimming below, while the mapped type
        // from getCollectProgramType drives the session choice and the reported type.
        int type = programListBean.getType();
        String remarks = programListBean.getRemarks();

        //类型3且备注为2时不上报
        if (type == 3) {
            // Only raw type 3 with remarks exactly "2" is skipped; null or empty remarks, or any
            // other text, fall through and are reported.
            if (!TextUtils.isEmpty(remarks)) {
                if (String.valueOf(2).equals(remarks)) {
                    return;
                }
            }
        }

        //上报参数实体
        ProgramEventBean programEventBean = new ProgramEventBean();
        //设备型号
        programEventBean.setDeviceType(typeCode);
        //主板硬件版本
        programEventBean.setVersion(centralVersion);
        //判断程序为高级按摩还是非高级按摩
        if (getCollectProgramType(type).equals("4")) {
            //高级按摩序号
            if (isStartEvent) {
                // A start always opens a fresh advanced id and closes the standard one; a stop
                // keeps the current id, so a stop event carries the same id as the start it pairs
                // with.
                uuidAdvanced = getUUID();
                uuid = "";
            }
            programEventBean.setUuid(uuidAdvanced);

        } else {
            //标准按摩序号
            if (isStartEvent) {
                // Every type that does not map to "4" takes this path, including unknown types
                // mapped to the placeholder text, so they open a standard session.
                uuid = getUUID();
                uuidAdvanced = "";
            }
            programEventBean.setUuid(uuid);
        }
        //（1.启动、2.停止）
        programEventBean.setStatus(isStartEvent ? "1" : "2");
        //上报的程序类型
        programEventBean.setType(getCollectProgramType(type));
        //程序名
        programEventBean.setProgramName(TextUtils.isEmpty(programListBean.getName()) ? "暂无程序" : programListBean.getName());
        //程序命令，类型3且长度为6时只取前4位
        String command = programListBean.getCommand();
        // Type 4 never reports its command, and an empty command gives the placeholder text; for
        // raw type 3 a six-character command keeps its first four characters, so "ABCDEF" becomes
        // "ABCD", while other lengths and other types pass through unchanged.
        String reportedCommand = type == 4 ? "暂无程序" : (TextUtils.isEmpty(command) ? "暂无程序" : (type == 3 ? (command.length() == 6 ? command.substring(0, 4) : command) : command));
        programEventBean.setProgram(reportedCommand);

        //实体
        BaseEvent bean = new BaseEvent();
        bean.setUserId(String.valueOf(userId));
        bean.setSn(serialNumber);
        bean.setImei(imeiNumber);
        // Milliseconds since the epoch, taken when the report is built.
        bean.setCreateTime(System.currentTimeMillis());
        // START_PROGRAM is used for both start and stop; the status set on the payload ("1" or
        // "2") tells them apart.
        bean.setType(EventConstant.START_PROGRAM);
        bean.setEventValues(programEventBean);
        //调用接口
        statisticalOtherDefFun(bean);
    }


    /**
     * 坐姿调节上报方法
     * 坐感模式 1：大坐感  3：小坐感
     */
    public void sittingAdjustEvent(String model) {
        //上报参数实体
        SeatEventBean seatEventBean = new SeatEventBean();
        //（1大，3小）
        seatEventBean.setModel(model);
        //设备型号
        seatEventBean.setDeviceType(typeCode);

        //实体
        BaseEvent bean = new BaseEvent();
        bean.setUserId(String.valueOf(userId));
        bean.setSn(serialNumber);
        bean.setImei(imeiNumber);
        bean.setCreateTime(System.currentTimeMillis());
        // SEAT_ADJUST marks this event; the same SeatEventBean class is reused by the position
        // report with more fields filled in.
        bean.setType(EventConstant.SEAT_ADJUST);
        bean.setEventValues(seatEventBean);
        //调用接口
        statisticalOtherDefFun(bean);
    }

    /**
     * 灯光调节上报方法
     */
    public void lightAdjustEvent(String command) {
        //上报参数实体
        LightEventBean lightEventBean = new LightEventBean();
        //发送给设备端的控制类型
        lightEventBean.setCommand(command);
        //设备型号
        lightEventBean.setDeviceType(typeCode);

        //实体
        BaseEvent bean = new BaseEvent();
        bean.setUserId(String.valueOf(userId));
        bean.setSn(serialNumber);
        bean.setImei(imeiNumber);
        bean.setCreateTime(System.currentTimeMillis());
        // The light payload carries the raw command as sent to the chair, without any trimming or
        // fallback text.
        bean.setType(EventConstant.LIGHT);
        bean.setEventValues(lightEventBean);
        //调用接口
        statisticalOtherDefFun(bean);
    }


    /**
     * 按摩部位调节上报方法
     */
    public void positioningAdjustEvent(ProgramListBean programListBean, String model, int spot) {

        // Clearing the standard id and lazily creating an advanced one moves the id state into the
        // advanced session; an advanced id that already exists is kept, so consecutive advanced
        // reports share it.
        uuid = "";

        if (TextUtils.isEmpty(uuidAdvanced)) {
            uuidAdvanced = getUUID();
        }
        //上报参数实体
        SeatEventBean result = new SeatEventBean();
        //程序类型
        result.setType(getCollectProgramType(programListBean.getType()));
        //设备型号
        result.setDeviceType(typeCode);
        //主板硬件版本
        result.setVersion(centralVersion);
        //高级按摩序号
        result.setUuid(uuidAdvanced);
        //坐感模式
        result.setModel(model);
        //定点位置参数
        result.setFixedPosition(String.valueOf(spot));
        //程序名
        result.setProgramName(TextUtils.isEmpty(programListBean.getName()) ? "暂无程序" : programListBean.getName());
        //APP内自定义的程序
        result.setProgram(TextUtils.isEmpty(programListBean.getCommand()) ? "暂无程序" : programListBean.getCommand());


        //实体
        BaseEvent bean = new BaseEvent();
        // The reported type is mapped from the bean through getCollectProgramType, so it need not
        // be "4" even though the id belongs to the advanced session.
        bean.setUserId(String.valueOf(userId));
        bean.setSn(serialNumber);
        bean.setImei(imeiNumber);
        bean.setCreateTime(System.currentTimeMillis());
        bean.setType(EventConstant.POSITION);
        bean.setEventValues(result);
        //调用接口
        statisticalOtherDefFun(bean);
    }

    /**
     * 宽窄调节上报方法
     */
    public void widthAdjustEvent(ProgramListBean programListBean, int gear) {

        // Same switch into the advanced session as positioningAdjustEvent, with an existing
        // advanced id reused.
        uuid = "";

        if (TextUtils.isEmpty(uuidAdvanced)) {
            uuidAdvanced = getUUID();
        }
        //上报参数实体
        WidthEventBean result = new WidthEventBean();
        //程序类型
        result.setType(getCollectProgramType(programListBean.getType()));
        //设备型号
        result.setDeviceType(typeCode);
        //主板硬件版本
        result.setVersion(centralVersion);
        //高级按摩序号
        result.setUuid(uuidAdvanced);
        //宽窄档位
        result.setWidthGear(String.valueOf(gear));
        //程序名
        result.setProgramName(TextUtils.isEmpty(programListBean.getName()) ? "暂无程序" : programListBean.getName());
        //APP内自定义的程序
        result.setProgram(TextUtils.isEmpty(programListBean.getCommand()) ? "暂无程序" : programListBean.getCommand());


        //实体
        BaseEvent bean = new BaseEvent();
        bean.setUserId(String.valueOf(userId));
        bean.setSn(serialNumber);
        bean.setImei(imeiNumber);
        bean.setCreateTime(System.currentTimeMillis());
        // WIDTH marks this event; the gear is the already-adjusted value computed by
        // statisticaReceiveData.
        bean.setType(EventConstant.WIDTH);
        bean.setEventValues(result);
        //调用接口
        statisticalOtherDefFun(bean);
    }


    /**
     * 4D强度调节上报方法
     */
    public void fourStrengthAdjustEvent(ProgramListBean programListBean, int strength) {

        //上报参数实体
        StrengthEventBean result = new StrengthEventBean();
        //程序类型
        result.setType(getCollectProgramType(programListBean.getType()));
        //设备型号
        result.setDeviceType(typeCode);
        //主板硬件版本
        result.setVersion(centralVersion);
        //按摩序号
        result.setUuid(getUUIDResult(programListBean));
        //强度
        result.setStrength(String.valueOf(strength));
        //程序名
        result.setProgramName(TextUtils.isEmpty(programListBean.getName()) ? "暂无程序" : programListBean.getName());
        //APP内自定义的程序
        result.setProgram(TextUtils.isEmpty(programListBean.getCommand()) ? "暂无程序" : programListBean.getCommand());


        //实体
        BaseEvent bean = new BaseEvent();
        bean.setUserId(String.valueOf(userId));
        bean.setSn(serialNumber);
        bean.setImei(imeiNumber);
        bean.setCreateTime(System.currentTimeMillis());
        // The session id in this payload comes from getUUIDResult, so a type-4 bean joins the
        // advanced session and any other type the standard one, clearing the other id as a side
        // effect.
        bean.setType(EventConstant._4D_STRENGTH);
        bean.setEventValues(result);
        //调用接口
        statisticalOtherDefFun(bean);
    }


    /**
     * 气囊强度调节上报方法
     */
    public void airStrengthAdjustEvent(ProgramListBean programListBean, int strength) {

        //上报参数实体
        GasStrengthEventBean result = new GasStrengthEventBean();
        //程序类型
        result.setType(getCollectProgramType(programListBean.getType()));
        //设备型号
        result.setDeviceType(typeCode);
        //主板硬件版本
        result.setVersion(centralVersion);
        //按摩序号
        result.setUuid(getUUIDResult(programListBean));
        //强度
        result.setStrength(String.valueOf(strength));
        //程序名
        result.setProgramName(TextUtils.isEmpty(programListBean.getName()) ? "暂无程序" : programListBean.getName());
        //APP内自定义的程序
        result.setProgram(TextUtils.isEmpty(programListBean.getCommand()) ? "暂无程序" : programListBean.getCommand());


        //实体
        BaseEvent bean = new BaseEvent();
        bean.setUserId(String.valueOf(userId));
        bean.setSn(serialNumber);
        bean.setImei(imeiNumber);
        bean.setCreateTime(System.currentTimeMillis());
        // Same payload shape and id choice as the 4D strength report; only the bean class and
        // event type differ.
        bean.setType(EventConstant.GAS_STRENGTH);
        bean.setEventValues(result);
        //调用接口
        statisticalOtherDefFun(bean);
    }


    /**
     * 敲击强度调节上报方法
     */
    public void strikeStrengthAdjustEvent(ProgramListBean programListBean, int speed) {

        //上报参数实体
        KnockSpeedEventBean result = new KnockSpeedEventBean();
        //程序类型
        result.setType(getCollectProgramType(programListBean.getType()));
        //设备型号
        result.setDeviceType(typeCode);
        //主板硬件版本
        result.setVersion(centralVersion);
        //按摩序号
        result.setUuid(getUUIDResult(programListBean));
        //敲击强度
        result.setSpeed(String.valueOf(speed));
        //程序名
        result.setProgramName(TextUtils.isEmpty(programListBean.getName()) ? "暂无程序" : programListBean.getName());
        //APP内自定义的程序
        result.setProgram(TextUtils.isEmpty(programListBean.getCommand()) ? "暂无程序" : programListBean.getCommand());


        //实体
        BaseEvent bean = new BaseEvent();
        bean.setUserId(String.valueOf(userId));
        bean.setSn(serialNumber);
        bean.setImei(imeiNumber);
        bean.setCreateTime(System.currentTimeMillis());
        // KNOCK_SPEED marks this event, and the speed field holds the knock level read from the
        // chair.
        bean.setType(EventConstant.KNOCK_SPEED);
        bean.setEventValues(result);
        //调用接口
        statisticalOtherDefFun(bean);
    }


    /**
     * 揉捏速度调节上报方法
     */
    public void kneadingSpeedAdjustEvent(ProgramListBean programListBean, int speed) {

        //上报参数实体
        KneadSpeedEventBean result = new KneadSpeedEventBean();
        //程序类型
        result.setType(getCollectProgramType(programListBean.getType()));
        //设备型号
        result.setDeviceType(typeCode);
        //主板硬件版本
        result.setVersion(centralVersion);
        //按摩序号
        result.setUuid(getUUIDResult(programListBean));
        //揉捏速度
        result.setSpeed(String.valueOf(speed));
        //程序名
        result.setProgramName(TextUtils.isEmpty(programListBean.getName()) ? "暂无程序" : programListBean.getName());
        //APP内自定义的程序
        result.setProgram(TextUtils.isEmpty(programListBean.getCommand()) ? "暂无程序" : programListBean.getCommand());


        //实体
        BaseEvent bean = new BaseEvent();
        bean.setUserId(String.valueOf(userId));
        bean.setSn(serialNumber);
        bean.setImei(imeiNumber);
        bean.setCreateTime(System.currentTimeMillis());
        // KNEAD_SPEED marks this event; as with the other getUUIDResult reports, an existing id of
        // the chosen kind is reused.
        bean.setType(EventConstant.KNEAD_SPEED);
        bean.setEventValues(result);
        //调用接口
        statisticalOtherDefFun(bean);
    }


    /**
     * 高级操作上报方法
     *
     * @param operationName 高级操作名称
     * @param operationCode 高级操作code
     * @param program       程序
     * @param programType   程序类型
     */
    public void advancedOperationEvent(String operationName, String operationCode, String program, int programType) {

        // Same switch into the advanced session as positioningAdjustEvent; this runs for both
        // type-1 and type-4 operations.
        uuid = "";

        if (TextUtils.isEmpty(uuidAdvanced)) {
            uuidAdvanced = getUUID();
        }
        //上报参数实体
        SeniorMassageEventBean result = new SeniorMassageEventBean();
        //程序类型
        result.setType(String.valueOf(programType));
        //设备型号
        result.setDeviceType(typeCode);
        //主板硬件版本
        result.setVersion(centralVersion);
        //高级按摩序号
        result.setUuid(uuidAdvanced);
        //操作名称
        result.setOperationName(operationName);
        //code
        result.setCommand(operationCode);
        //程序名
        result.setProgramName("高级按摩");
        //程序
        result.setProgram(program);

        //实体
        BaseEvent bean = new BaseEvent();
        bean.setUserId(String.valueOf(userId));
        bean.setSn(serialNumber);
        bean.setImei(imeiNumber);
        bean.setCreateTime(System.currentTimeMillis());
        // SENIOR_MASSAGE marks this event; the type, code and program all come straight from the
        // arguments, not from a ProgramListBean.
        bean.setType(EventConstant.SENIOR_MASSAGE);
        bean.setEventValues(result);
        //调用接口
        statisticalOtherDefFun(bean);
    }


    /**
     * 预加热上报方法
     *
     * @param position     预热位置
     * @param switchStatus 预热状态
     */
    public void warmPartEvent(ProgramListBean programListBean, String position, int switchStatus) {

        // Same advanced-session switch as positioningAdjustEvent, done before the payload is built
        // so the new id is the one reported.
        uuid = "";

        if (TextUtils.isEmpty(uuidAdvanced)) {
            uuidAdvanced = getUUID();
        }
        //上报参数实体
        WarmEventBean result = new WarmEventBean();
        //程序类型
        result.setType(String.valueOf(programListBean.getType()));
        //设备型号
        result.setDeviceType(typeCode);
        //主板硬件版本
        result.setVersion(centralVersion);
        //高级按摩序号
        result.setUuid(uuidAdvanced);
        //预热位置
        result.setPosition(position);
        //预热状态
        result.setSwitchStatus(String.valueOf(switchStatus));
        //程序名
        result.setProgramName(TextUtils.isEmpty(programListBean.getName()) ? "暂无程序" : programListBean.getName());
        //APP内自定义的程序
        result.setProgram(TextUtils.isEmpty(programListBean.getCommand()) ? "暂无程序" : programListBean.getCommand());


        //实体
        BaseEvent bean = new BaseEvent();
        // The type in this payload is the raw bean type, not mapped through getCollectProgramType,
        // so a raw 2 is sent as "2" where startProgramEvent would send "3".
        bean.setUserId(String.valueOf(userId));
        bean.setSn(serialNumber);
        bean.setImei(imeiNumber);
        bean.setCreateTime(System.currentTimeMillis());
        bean.setType(EventConstant.WARM);
        bean.setEventValues(result);
        //调用接口
        statisticalOtherDefFun(bean);
    }

    /**
     * 脚部滚轮上报方法
     */
    public void footRollerEvent(ProgramListBean programListBean, int switchStatus) {
        // Creates a standard id only when none is open and leaves uuidAdvanced as it is, so after
        // an advanced report both ids can be set at once; like warmPartEvent it sends the raw bean
        // type.
        if (TextUtils.isEmpty(uuid)) {
            uuid = getUUID();
        }
        //上报参数实体
        FootRollEventBean result = new FootRollEventBean();
        //程序类型
        result.setType(String.valueOf(programListBean.getType()));
        //设备型号
        result.setDeviceType(typeCode);
        //主板硬件版本
        result.setVersion(centralVersion);
        //标准按摩序号
        result.setUuid(uuid);
        //滚轮状态
        result.setSwitchStatus(String.valueOf(switchStatus));
        //程序名
        result.setProgramName(TextUtils.isEmpty(programListBean.getName()) ? "暂无程序" : programListBean.getName());
        //APP内自定义的程序
        result.setProgram(TextUtils.isEmpty(programListBean.getCommand()) ? "暂无程序" : programListBean.getCommand());


        //实体
        BaseEvent bean = new BaseEvent();
        bean.setUserId(String.valueOf(userId));
        bean.setSn(serialNumber);
        bean.setImei(imeiNumber);
        bean.setCreateTime(System.currentTimeMillis());
        bean.setType(EventConstant.FOOT_ROLL);
        bean.setEventValues(result);
        //调用接口
        statisticalOtherDefFun(bean);
    }

    /**
     * 随机大写UUID
     */
    private String getUUID() {
        // A random version-4 UUID in upper case: 36 characters including four hyphens.
        return UUID.randomUUID().toString().toUpperCase();
    }

    /**
     * 根据type判断程序类型获取不同uuid表示执行哪种程序
     */
    private String getUUIDResult(ProgramListBean programListBean) {
        // Type 4 joins the advanced session and drops the standard id; every other type does the
        // reverse. Either way an existing id is reused, so repeated adjustments share one id until
        // startProgramEvent renews it.
        if (programListBean.getType() == 4) {
            uuid = "";
            if (TextUtils.isEmpty(uuidAdvanced)) {
                uuidAdvanced = getUUID();
            }
            return uuidAdvanced;
        }
        uuidAdvanced = "";
        if (TextUtils.isEmpty(uuid)) {
            uuid = getUUID();
        }
        return uuid;
    }

    /**
     * 按钮埋点数据上报
     */
    private static void statisticalOtherDefFun(BaseEvent bean) {
        //调用接口
        RetrofitManager instance = RetrofitManager.Companion.getINSTANCE();
        // The request body is a separate BaseEventBean filled from the event's user id, serial
        // number, IMEI, type and payload.
        BaseEventBean baseEventBean = new BaseEventBean();
        baseEventBean.setEventValues(bean.getEventValues());
        baseEventBean.setImei(bean.getImei());
        baseEventBean.setSn(bean.getSn());
        baseEventBean.setType(bean.getType());
        baseEventBean.setUserId(bean.getUserId());
        LogUtils.e("statisticalOtherDefFun:" + bean.toString());
        Log.e("instance", baseEventBean.toString() + baseEventBean.getEventValues().toString());
        // The request runs on the IO scheduler and its result arrives on the Android main thread;
        // this method returns at once, before the request completes.
        instance.getMApiDatacallectService().eventUpdate(baseEventBean)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())      //主线程回调
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged; the event is not retried or kept for a
                        // later attempt.
                        Log.e("instance", "上报失败" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse responseBody) {
                        // A response is only logged; nothing in it changes the session ids or any
                        // other state.
                        Log.e("instance", "上报成功" + responseBody.toString());
                    }
                });
    }


    /**
     * 程序类型转换为上报用的类型
     */
    private String getCollectProgramType(int originType) {
        // Keeps 1 and 4 and swaps 2 and 3, so raw 2 is reported as "3" and raw 3 as "2"; any other
        // value, 0 included, gives placeholder text, which startProgramEvent's equals("4") test
        // treats as a standard program.
        switch (originType) {
            case 1:
                return "1";

            case 2:
                return "3";

            case 3:
                return "2";

            case 4:
                return "4";

            default:
                return "未知程序类型";
        }
    }


    //    ---------------------------------------------用户操作  结束------------------------------------------------

}
