package com.brinevan.project8701f.ble

import android.text.TextUtils
import android.util.Log
import com.brinevan.project8701f.bean.Program
import com.brinevan.project8701f.utils.HexUtil
import com.brinevan.project8701f.utils.ProgramUtil

/**
 * Holds the last decoded state of the chair, one field per flag or value from the B1–B5 and SN
 * frames. Fields keep their old value until a frame overwrites them, and numeric fields start at 0
 * before the first frame.
 */
class MassageArmchair {
    /**
     * The default "0" means no task to isPersonalMassageAll, so before any B1 frame only the other
     * flags decide it.
     */
    var xyzState: String = "0"
    var curProgram: Program? = null //当前被选中的程序
    var massageInfo = 0 //  程序错误 0 正常  1 故障，
    var xyzSpeed = 0 //3D滚轮速度
    var knockSpeed = 0 // 捶打速度
    var gasIO = 0
    var gasHand = 0
    var gasLeg = 0 // 气囊开关
    var gasShoulder = 0
    var gasSeatIO = 0
    var gasFootIO = 0
    var gasWaistIO = 0
    var gasShoulderIO = 0
    var gasArmLeftIO = 0
    var gasArmRightIO = 0
    var gasLegIO = 0 // 气囊开关
    var zero = 0
    var errCodeStr = "" //故障码
    var wifiNet = 0 // 设备是否联到wifi  0-未配网，  1-已配网
    var devReset = 0 // 设备重置按钮 0-正常，  1-已按下
    var wifiReceiver = ""
    var chiropractic = 0 //美式通背    0 关闭 1 打开
    var spread = 0 //肩部拉伸    0 关闭 1 打开
    var xCoordinate = 0 //X轴坐标
    var manipulation = 0 //夹捏    0 关闭 1 打开
    var pShoulder_bothsides_up = 0 //双肩向上开关
    var pShoulder_right_up = 0 //右肩向上开关
    var pShoulder_left_up = 0 //左肩向上开关
    var pShoulder_bothsides_down = 0 //双肩向下开关
    var pShoulder_right_down = 0 //右肩向下开关
    var pShoulder_left_down = 0 //左肩向下开关
    var external_knead_one = 0 //外揉 一档 0 关闭 1 打开
    var external_knead_two = 0 //外揉 二档 0 关闭 1 打开
    var internal_knead_one = 0 //内揉 一档 0 关闭 1 打开
    var internal_knead_two = 0 //内揉 二档 0 关闭 1 打开
    var knead = 0 // 揉捏模式 0 关闭 1 打开
    var rub = 0 // 揉搓模式 0 关闭 1 打开
    var press = 0 // 手压 0 关闭 1 打开
    var lightKnock = 0 // 轻捶 0 关闭 1 打开
    var knock = 0 // 捶打模式 0 关闭 1 打开
    var kneadInner = 0 // 内揉 0 关闭 1 打开
    var kneadOuter = 0 // 外揉 0 关闭 1 打开
    var area = 0 // 局部捶打 0 关闭 1 打开
    var spot = 0 // 单点模式 0 关闭 1 打开
    var clapOne = 0 // 拍打一档按键 0 关闭 1 打开
    var clapTwo = 0 // 拍打2档按键 0 关闭 1 打开
    var chiropracticOne = 0 // 通背1档按键 0 关闭 1 打开
    var chiropracticTwo = 0 // 通背2档按键 0 关闭 1 打开
    var handControlSwedenOne = 0// U型掌推1档 0 关闭 1 打开
    var handControlSwedenTwo = 0// U型掌推2档 0 关闭 1 打开
    var rubLeg = 0 // 腿部揉搓模式 0 关闭 1 打开
    var kneadLeg = 0 // 腿部揉捏模式 0 关闭 1 打开
    var kneadLegHand = 0 // 腿部-手控-揉捏模式 0 关闭 1 打开
    var rubLegHand = 0 // 腿部-手控-揉搓模式 0 关闭 1 打开
    var footHeat = 0 // 足部按摩 0 关闭 1 打开
    var safetyLock = 0 // 锁定控制 0：功能打开， 1：功能控制关闭
    var timeEnd = 0 // 定时结束标志
    var otherFactoryCheck1 = 0 //其他 0：正常   1：通背与捶打连接异常
    var otherFactoryCheck2 = 0 // 0：正常   1：内揉与塞脚连接异常
    var otherFactoryCheck3 = 0
    var bodyChecking = 0 // 存放进入人体探测状态（包含到位与未到位）
    var bodyChecked = 0 //  存放人体探测已到位状态
    var shoulderAdjust = 0
    var riseStatus = 0 // 是否升起  0-收缩， 1-升起
    var noTimeCopy = 0
    var tgCopy = 0
    var lifeCopy = 0
    var otherCopy1 = 0
    var otherCopy2 = 0
    var otherCopy3 = 0
    var packageProgram = 0 //套餐程序
    var other1 = 0
    var other2 = 0
    var other3 = 0
    var LegRise = 0 //推腿 0-关闭 1-打开
    var LegDown = 0 //收腿 0-关闭 1-打开
    var backRiseLegDown = 0 //通背上升腿放下
    var backDownLegRise = 0 //通背下降腿抬起
    var wifiStatus = 0 // 开机wifi默认状态  0-关闭， 1-打开
    var yCoordinate = 0 //Y轴坐标
    var zCoordinate = 0 //z轴坐标
    var leftHeadTemp = 0 // 左脸温度
    var rightHeadTemp = 0 // 右脸温度
    var remainSeconds = 0 // 剩余秒数
    var remainMinutes = 0 // 剩余分钟
    var gasLev = 0 // 气囊档位
    var _3DLev = 0 // 3D档位
    var jxHandProgram = 0 // 捆绑模式
    var power = 0  //1 开机  0 关机
    var jxUp = 0 // 前伸 0 停止 1 运行
    var jxDown = 0 //前缩  0 停止 1 运行
    var jxNarrow = 0 //变窄  0 停止 1 运行
    var jxWidth = 0 //变宽  0 停止 1 运行
    var jxMassage = 0 //捆绑控制   0-关闭， 1-打开
    var replacing = 0 //更换程序 0 关闭 1 打开
    var acheChecking = 0 //肩背检测中 0 关闭 1 打开
    var acheChecked = 0 //肩背检测完成 0 关闭 1 打开
    var acheCheckedOk = 0 //肩背检测完成 0 关闭 1 打开
    var startAcheCheck = 0 //肩背检测 0 关闭 1 打开
    var handleState = 0 //手柄状态
    var handleStateDef = 0 //手柄原始状态
    var factoryAutoCheck = 0 //工厂自动检测 0:未进入，1:进入
    var factoryHandCheck = 0 //工厂手动检测 0:没有进入，1:进入
    var factoryFlag = 0 //工厂模式标志 0:未进入工厂模式  1：进入工厂模式
    var autoProgram = 0 //自动程序
    var sheepMode = 0 // 0 关闭 1 打开
    var footHeatIO = 0 //足部加热    0 打开 1 关闭
    var waistHeatIO = 0 //腰部加热   0 打开 1 关闭
    var wholeSeat = 0 //整坐模式    0 关闭 1 打开
    var pause = 0 //脚托到最顶
    var voiceFlag = 0 //语音播报0 关闭 1 打开
    var legSpreadFlag = 0 //腿部拉伸0 关闭 1 打开
    var voiceAddress = 0 //语音地址
    var waistHeat = 0 //腰部加热
    var gasWaist = 0 //气囊开关
    var logoLight = 0 // logo灯
    var welcomeLight = 0 // 欢迎灯
    var led = 0 // wifi标识灯    0-关闭，  1-打开
    var legUpDownFlag = 0 //腿部收腿，推腿 0 关闭 1 打开
    var acheCheckResult_jb = 0 //肩背检测结果
    var acheCheckResult_tbu = 0 // 0:没有问题  1：通背出现脱落
    var acheCheckResult_jn = 0
    var acheCheckResult_jw = 0
    var acheCheckResult_jjg = 0
    var acheCheckResult_yb = 0
    var acheCheckResult_bb = 0
    var legSpread = 0
    var legShrink = 0
    var oxygenIon = 0 //负氧离子 0 关闭 1 打开
    var keyResponse = 0 // 按键响应
    var SN: String = "" //sn
    var legFootAdvance = 0 //脚托前进，前进速度

    var bleState = 0 //蓝牙未连接--0，  蓝牙已连接--1



    /**
     * 获取返回数据
     *
     * @param buffer
     */
    fun analyseDataB1(buffer: ByteArray) {
        //byte[]整理
        power = buffer[4].toInt() and 1 //1 开机  0 关机
        // Kotlin gives infix ushr and "and" the same precedence, left to right, so this is (b ushr
        // 1) and 1. The mask also strips the sign extension from toInt(), so byte 0x80 read with
        // ushr 7 still yields 1.
        pause = buffer[4].toInt() ushr 1 and 1 //脚托到最顶
        timeEnd = buffer[4].toInt() ushr 2 and 1 //定时结束
        voiceFlag = buffer[4].toInt() ushr 3 and 1 //语音播报0 关闭 1 打开
        factoryFlag = buffer[4].toInt() ushr 4 and 1 //工厂模式标志 0:未进入工厂模式  1：进入工厂模式
        sheepMode = buffer[4].toInt() ushr 5 and 1 //0 关闭 1 打开
        safetyLock = buffer[4].toInt() ushr 6 and 1 // 锁定控制 0：功能打开， 1：功能控制关闭
        bleState = buffer[4].toInt() ushr 7 and 1 //蓝牙未连接--0，  蓝牙已连接--1
        kneadInner = buffer[5].toInt() and 1 // 内揉 0 关闭 1 打开
        kneadOuter = buffer[5].toInt() ushr 1 and 1 // 外揉 0 关闭 1 打开
        manipulation = buffer[5].toInt() ushr 2 and 1 // 夹捏 0 关闭 1 打开
        knead = buffer[5].toInt() ushr 3 and 1 // 揉捏模式 0 关闭 1 打开
        rub = buffer[5].toInt() ushr 4 and 1 // 揉搓模式 0 关闭 1 打开
        press = buffer[5].toInt() ushr 5 and 1 //手压 0 关闭 1 打开
        chiropractic = buffer[5].toInt() ushr 6 and 1 //美式通背 0 关闭 1 打开
        spread = buffer[5].toInt() ushr 7 and 1 //肩部拉伸 0 关闭 1 打开
        clapOne = buffer[6].toInt() and 1 // 拍打一档按键 0 关闭 1 打开
        clapTwo = buffer[6].toInt() ushr 1 and 1 // 拍打2档按键 0 关闭 1 打开
        chiropracticOne = buffer[6].toInt() ushr 2 and 1 // 通背1档按键 0 关闭 1 打开
        chiropracticTwo = buffer[6].toInt() ushr 3 and 1 // 通背2档按键 0 关闭 1 打开
        lightKnock = buffer[6].toInt() ushr 4 and 1 // 轻捶 0 关闭 1 打开
        knock =
            buffer[6].toInt() ushr 5 and 1 // 捶打模式 0 关闭 1 打开

        handControlSwedenOne = buffer[6].toInt() ushr 6 and 1 // U型掌推1档 0 关闭 1 打开
        handControlSwedenTwo = buffer[6].toInt() ushr 7 and 1 // U型掌推2档 0 关闭 1 打开
        gasShoulderIO = buffer[7].toInt() and 1 // 气囊 0 打开 1 关闭
        gasArmLeftIO = buffer[7].toInt() ushr 1 and 1 // 气囊 0 打开 1 关闭
        gasArmRightIO = buffer[7].toInt() ushr 2 and 1 // 气囊 0 打开 1 关闭
        gasWaistIO = buffer[7].toInt() ushr 3 and 1 // 气囊 0 打开 1 关闭
        gasSeatIO = buffer[7].toInt() ushr 4 and 1 // 气囊 0 打开 1 关闭
        gasLegIO = buffer[7].toInt() ushr 5 and 1 // 气囊 0 打开 1 关闭
        gasFootIO = buffer[7].toInt() ushr 6 and 1 // 气囊 0 打开 1 关闭
        // Packs bits 0–6 of byte 7 into one value. With only the shoulder and right-arm bits set,
        // it is 0x05.
        gasIO = buffer[7].toInt() and 0x7f // 气囊 0 打开 1 关闭
        waistHeatIO = buffer[8].toInt() and 1 // 腰热 0 打开 1 关闭
        footHeatIO = buffer[8].toInt() ushr 1 and 1 // 腿热 0 打开 1 关闭
        spot = buffer[8].toInt() ushr 2 and 1 // 单点模式 0 关闭 1 打开
        area = buffer[8].toInt() ushr 3 and 1 //局部捶打 0 关闭 1 打开
        rubLeg = buffer[8].toInt() ushr 4 and 1 //腿部揉搓模式 0 关闭 1 打开
        kneadLeg = buffer[8].toInt() ushr 5 and 1 //腿部揉捏模式 0 关闭 1 打开
        rubLegHand = buffer[8].toInt() ushr 6 and 1 //腿部手控揉搓 0 关闭 1 打开
        kneadLegHand = buffer[8].toInt() ushr 7 and 1 //腿部手控揉捏 0 关闭 1 打开

        // ---- 脚托前进后退
        /**00: 脚托未动作
        01: 脚托前进/收缩
        10: 脚托后退/拉伸
        11: 脚托停止/无动
         */
        legFootAdvance = buffer[8].toInt() ushr 6 and 3
        gasLev = buffer[9].toInt() and 0xf //气囊档位
        _3DLev = buffer[9].toInt() ushr 4 and 0xf

        knockSpeed = buffer[10].toInt() and 0xf //捶打速度
        xyzSpeed = buffer[10].toInt() ushr 4 and 0xf
        bodyChecking = buffer[11].toInt() and 1 // 人体探测状态：0-未开始， 1-进行中
        bodyChecked = buffer[11].toInt() ushr 1 and 1 //人体探测已到位
        shoulderAdjust = buffer[11].toInt() ushr 2 and 1
        riseStatus = buffer[11].toInt() ushr 3 and 1 //是否升起
        jxMassage = buffer[12].toInt() and 1 // 捆绑控制 0-关闭， 1-打开
        // This reads bit 0 of byte 12, the same bit as jxMassage, so the two fields always hold
        // the same value.
        waistHeat = buffer[12].toInt() and 1 // 腰热
        footHeat = buffer[12].toInt() ushr 1 and 1 // 足部开关
        gasShoulder = buffer[12].toInt() ushr 2 and 1 // 气囊开关
        gasWaist = buffer[12].toInt() ushr 3 and 1 // 气囊开关
        gasHand = buffer[12].toInt() ushr 4 and 1 // 气囊开关
        gasLeg = buffer[12].toInt() ushr 5 and 1 // 气囊开关
        wholeSeat = buffer[12].toInt() ushr 6 and 1 //整坐模式：0：关闭， 1：打开
        val isCanShowAreaRollerJu =
            gasShoulder == 1 || gasWaist == 1 || gasHand == 1 || gasLeg == 1
        // A signed byte in base 16, with no padding. 0x00 gives "0", 0x1A gives "1a", and 0xFF
        // gives "-1".
        xyzState = buffer[13].toString(16)
        // A signed read. Bytes above 0x7F turn negative, so the jxHandProgram > 0 test in
        // isPersonalMassageAll fails for them.
        jxHandProgram = buffer[14].toInt()
        autoProgram = buffer[15].toInt()
        curProgram = ProgramUtil.getProgramById(autoProgram) //设置当前智能程序
        // This fallback reads xyzState, jxHandProgram, rubLegHand, waistHeat, kneadLegHand,
        // jxMassage and the gas flags. It must stay after all of them are assigned from this
        // frame, or it would mix old and new state.
        if (curProgram == null) {
            if (isPersonalMassageAll) {
                curProgram = Program.getAdvancedProgram()
            }
            if (curProgram == null) {
                if (jxMassage == 1) {
                    curProgram = Program.getAdvancedProgram()
                }
            }
            if (curProgram == null) {
                if (isCanShowAreaRollerJu) {
                    curProgram = Program.getAdvancedProgram()
                }
            }
        }
        legUpDownFlag = buffer[16].toInt() and 1 //腿部运行方向与开始运行
        legSpreadFlag = buffer[16].toInt() ushr 1 and 1
        xCoordinate = buffer[17].toInt() and 0xf //通背坐标
        zCoordinate = buffer[17].toInt() ushr 4 and 0xf
        backRiseLegDown = buffer[18].toInt() and 1 //通背上升腿放下
        backDownLegRise = buffer[18].toInt() ushr 1 and 1 //通背下降腿抬起
        LegRise = buffer[18].toInt() ushr 2 and 1 //推腿
        LegDown = buffer[18].toInt() ushr 3 and 1 //收腿
        legSpread = buffer[18].toInt() ushr 4 and 1 //脚托展开
        legShrink = buffer[18].toInt() ushr 5 and 1 //脚托收缩
        zero = buffer[18].toInt() ushr 6 and 1
    }

    /**
     *
     * @return true 只是全身或者按摩手 | 腿部 false 不单独是全身或者按摩手
     */
    val isPersonalMassageAll: Boolean
        get() {
            // Any xyzState other than "0", negative text such as "-1" included, counts as a task
            // and returns true without looking at the other flags.
            if (xyzState.equals("0") || TextUtils.isEmpty(xyzState)) {
                //没有单点，人体探测任务
                if (jxHandProgram > 0 || rubLegHand > 0 || waistHeat > 0
                    || kneadLegHand > 0
                ) {
                    return true
                }
            } else {
                //单点，人体探测 无问题
                return true
            }
            return false
        }

    /**
     * 获取返回数据
     *
     * @param buffer
     */
    fun analyseDataB2(buffer: ByteArray) {
        // Like analyseDataB1, this reads from index 4 with no length check, so buffer must hold at
        // least 15 bytes or indexing throws. analyseDataB1 needs 19 and analyseDataB3 needs 17.
        jxUp = buffer[4].toInt() and 1 // 前伸 0 停止 1 运行
        jxDown = buffer[4].toInt() ushr 1 and 1 //前缩  0 停止 1 运行
        jxNarrow = buffer[4].toInt() ushr 2 and 1 //变窄  0 停止 1 运行
        jxWidth = buffer[4].toInt() ushr 3 and 1 //变宽  0 停止 1 运行
        logoLight = buffer[4].toInt() ushr 4 and 1 //logo灯  0 关闭 1 打开
        welcomeLight = buffer[4].toInt() ushr 5 and 1 //欢迎语 0 关闭 1 打开
        led = buffer[4].toInt() ushr 6 and 1 //WIFI灯  0 关闭 1 打开
        replacing = buffer[4].toInt() ushr 7 and 1 //更换程序 0 关闭 1 打开
        // Whole bytes here are read signed, so 0xC8 arrives as -56 rather than 200.
        yCoordinate = buffer[5].toInt() // Y轴坐标
        leftHeadTemp = buffer[6].toInt() // 左脸温度
        rightHeadTemp = buffer[7].toInt() // 右脸温度
        remainSeconds = buffer[8].toInt() // 剩余秒数
        remainMinutes = buffer[9].toInt() // 剩余分钟
        voiceAddress = buffer[10].toInt() // 语音地址
        acheChecking = buffer[11].toInt() and 1 //肩背检测中 0 关闭 1 打开
        handleState = buffer[11].toInt() ushr 1 and 1 //手柄开关 0 关闭 1 打开
        // handleStateDef keeps the raw bit. handleState is inverted below, so startAcheCheck must
        // be computed from handleStateDef before that inversion.
        handleStateDef = buffer[11].toInt() ushr 1 and 1 //手柄开关 0 关闭 1 打开
        acheCheckedOk = buffer[11].toInt() ushr 2 and 1 //肩背检测完成 0 关闭 1 打开
        acheChecked = buffer[11].toInt() ushr 3 and 1 //肩背检测完成 0 关闭 1 打开
        if (acheChecking == 1 || handleStateDef == 1 || acheCheckedOk == 1) {
            startAcheCheck = 1
        } else {
            startAcheCheck = 0
        }
        // After this block, handleState is 1 when the raw bit is 0, and 0 when it is 1.
        if (handleState == 1) {
            //手柄状态取反
            handleState = 0
        } else {
            handleState = 1
        }
        // Two-bit fields, each from 0 to 3.
        acheCheckResult_jb = buffer[11].toInt() ushr 4 and 3 //检测结果
        acheCheckResult_jn = buffer[11].toInt() ushr 6 and 3 //检测结果
        acheCheckResult_jw = buffer[12].toInt() ushr 0 and 3 //检测结果
        acheCheckResult_jjg = buffer[12].toInt() ushr 2 and 3 //检测结果
        acheCheckResult_bb = buffer[12].toInt() ushr 4 and 3 //检测结果
        acheCheckResult_yb = buffer[12].toInt() ushr 6 and 3 //检测结果
        pShoulder_left_up = buffer[13].toInt() and 1 //左肩向上开关
        pShoulder_left_down = buffer[13].toInt() ushr 1 and 1 //左肩向下开关
        pShoulder_bothsides_up = buffer[13].toInt() ushr 2 and 1 //双肩向上开关
        pShoulder_bothsides_down = buffer[13].toInt() ushr 3 and 1 //双肩向下开关
        pShoulder_right_up = buffer[13].toInt() ushr 4 and 1 //右肩向上开关
        pShoulder_right_down = buffer[13].toInt() ushr 5 and 1 //右肩向下开关
        internal_knead_one = buffer[13].toInt() ushr 6 and 1 //内揉一档开关
        internal_knead_two = buffer[13].toInt() ushr 7 and 1 // 内揉 二档 0 关闭 1 打开
        external_knead_one = buffer[14].toInt() and 1 //外揉一档开关
        external_knead_two = buffer[14].toInt() ushr 1 and 1 // 外揉 二档 0 关闭 1 打开
        oxygenIon = buffer[14].toInt() ushr 3 and 1 //负氧离子 0 关闭 1 打开
        wifiStatus = buffer[14].toInt() ushr 5 and 1 //WIFI状态
        acheCheckResult_tbu = buffer[14].toInt() ushr 7 and 1 // 通背检测结果
    }

    /**
     * 获取返回数据
     *
     * @param buffer
     */
    fun analyseDataB3(buffer: ByteArray) {
        //故障码
        errCodeStr = ""
        // The ten bytes are joined as decimal text with no separator, so the length varies and
        // splits are ambiguous. Bytes 1,2 and 12 both give "12", and negative bytes add a "-". Ten
        // zero bytes give "0000000000". The reset above keeps frames from accumulating.
        for (i in 4..13) {
            errCodeStr += buffer[i].toInt().toString()
        }
        factoryAutoCheck = buffer[14].toInt() and 1 //工厂自动检测 0:未进入，1:进入
        factoryHandCheck = buffer[14].toInt() ushr 1 and 1 //工厂手动检测 0:没有进入，1:进入
        otherFactoryCheck1 = buffer[14].toInt() ushr 2 and 1 //其他 0：正常   1：异常
        otherFactoryCheck2 = buffer[14].toInt() ushr 3 and 1 // 0：正常   1：异常
        otherFactoryCheck3 = buffer[14].toInt() ushr 4 and 1 // 0：正常   1：异常
        noTimeCopy = buffer[14].toInt() ushr 5 and 1
        tgCopy = buffer[14].toInt() ushr 6 and 1
        lifeCopy = buffer[14].toInt() ushr 7 and 1
        otherCopy1 = buffer[15].toInt() and 1
        otherCopy2 = buffer[15].toInt() ushr 1 and 1
        otherCopy3 = buffer[15].toInt() ushr 2 and 1
        packageProgram = buffer[15].toInt() ushr 3 and 1 //套餐程序 0:非套餐程序  1：套餐程序
        other1 = buffer[15].toInt() ushr 4 and 1
        other2 = buffer[15].toInt() ushr 5 and 1
        other3 = buffer[15].toInt() ushr 6 and 1
        // The top bit of byte 15, so 0x80 sets massageInfo to 1 whatever the lower flags are.
        massageInfo = buffer[15].toInt() ushr 7 and 1 // 程序错误 0 正常  1 故障
        keyResponse = buffer[16].toInt()
    }

    /**
     * wifi配网指令应答
     *
     * @param data
     */
    fun analyseDataB4(data: String) {
        // Needs at least 9 characters. For empty or shorter input, wifiReceiver keeps its previous
        // value.
        if (!TextUtils.isEmpty(data) && data.length > 8) {
            // Characters 6 and 7 of the string, two characters.
            wifiReceiver =
                data.substring(6, 8) //response_id
            Log.e("蓝牙指令", "收到wifi配网指令应答帧wifiReceiver=$wifiReceiver")
        }
    }

    /**
     * wifi状态获取
     *
     * @param buffer
     */
    fun analyseDataB5(buffer: ByteArray) {
        // Only bits 1 and 2 of byte 6 are read, so buffer needs at least 7 bytes.
        wifiNet = buffer[6].toInt() ushr 1 and 1 // 设备是否联到wifi  0-未配网，  1-已配网
        devReset = buffer[6].toInt() ushr 2 and 1 // 设备重置按键 0-正常，  1-已按下
    }

    /**
     * sn
     *
     * @param value
     */
    fun analyseDataSn(value: String) {
        // Needs at least 39 characters. Characters 4 to 37 (34 in all) are passed on, and shorter
        // input leaves SN unchanged.
        if (!TextUtils.isEmpty(value) && value.length > 38) {
            val substring = value.substring(4, 38)
            SN = HexUtil.convertHexToString(substring)
            Log.e("analyseDataSn", "SN==$SN")
        }
        // This logs on every call, so a rejected input logs the previous SN.
        Log.e("analyseDataSn", "SN==$SN")
    }

    /**
     * A lazily created single instance that the BLE layer shares.
     */
    companion object {
        @Volatile private var mMassageArmchair: MassageArmchair? = null

        fun instance(): MassageArmchair {
            if (mMassageArmchair == null) {
                synchronized(BleManager::class.java) {
                    if (mMassageArmchair == null) {
                        mMassageArmchair = MassageArmchair()
                    }
                }
            }
            // Not null here, because the block above assigns it whenever it was null, and nothing
            // ever resets it.
            return mMassageArmchair!!
        }
    }
}
