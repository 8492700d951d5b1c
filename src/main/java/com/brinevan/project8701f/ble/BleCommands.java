/*
 * Collects the fixed strings used on the BLE link; the class has no state or methods. Most are
 * commands of six colon-separated fields that all start with 0A, and the second field, or for a
 * few the third, mostly tells them apart. The unseparated strings are frame headers.
 * BleDataService.onCharacteristicChanged lowercases each notification's hex text and tests it
 * against six of these headers with startsWith, in a fixed order, to choose the MassageArmchair
 * parser for that frame.
 */
package com.brinevan.project8701f.ble;

/**
 * Every member is a compile-time String constant, so callers compiled against this class hold
 * inlined copies of the values; a changed value reaches a caller only once that caller is
 * recompiled as well.
 */
public class BleCommands {

    //     芯片关闭
    public static final String CLEAN = "0A:00:00:00:00:00";

    //     蓝牙开关
    public static final String BLUE_SWITCH = "0A:10:00:00:00:00";

    //     开关
    public static final String SHEELP_MODE = "0A:8:00:00:00:00";

    //    安全开锁
    public static final String SECURITY_UNLOCK = "0A:9:00:00:00:00";

    //    一清开锁
    public static final String CHECK_OK = "0A:6:00:00:00:00";

    //    二清开锁
    public static final String RE_CHECK_OK = "0A:7:00:00:00:00";

    //     开关扫描
    public static final String SWITCH = "0A:1:00:00:00:00";

    //     暂停
    public static final String PAUSE = "0A:2:00:00:00:00";

    //    自动 增加
    public static final String TIME_ADD_ADD = "0A:3:00:00:00:00";

    //     自动 减少
    public static final String TIME_LESS = "0A:4:00:00:00:00";

    //    手动的 时间
    public static final String TIME_ADD = "0A:5:00:00:00:00";

    //     零重力(预设模式 左/右/中)
    public static final String ZERO_GRAVITY = "0A:30:00:00:00:00";

    //     零重力(左/右)
    public static final String ZERO_GRAVITY_1 = "0A:28:00:00:00:00";

    //     零重力(左/中)
    public static final String ZERO_GRAVITY_2 = "0A:29:00:00:00:00";

    //     回零（搓脚模式）
    public static final String HOME = "0A:31:00:00:00:00";

    //     背部上行
    public static final String BACK_UP = "0A:20:00:00:00:00";

    //     背部后下行
    public static final String BACK_DOWN = "0A:21:00:00:00:00";

    //     腿部上行
    public static final String LEG_UP = "0A:22:00:00:00:00";

    //     腿部下行
    public static final String LEG_DOWN = "0A:23:00:00:00:00";

    //    背部上行*大腿
    public static final String BACK_UP_DOWN_LEG = "0A:24:00:00:00:00";

    //    背部下行*大腿上行
    public static final String BACK_DOWN_UP_LEG = "0A:25:00:00:00:00";

    /**
     * SMALL_LEG_DOWN and SMALL_LEG_UP fill the gap between BACK_DOWN_UP_LEG and ZERO_GRAVITY_1, so
     * the constants from BACK_UP to SMALL_SHANG_LEG_DOWN take one unbroken run of second-field
     * values, 20 to 33.
     */
    public static final String SMALL_LEG_DOWN = "0A:26:00:00:00:00";

    /**
     * Here the up value is one above the down value, the reverse of the BACK_UP and LEG_UP pairs,
     * whose up value sits one below.
     */
    public static final String SMALL_LEG_UP = "0A:27:00:00:00:00";

    //     上下*+
    public static final String SMALL_SHANG_LEG_UP = "0A:32:00:00:00:00";

    //     上下*-
    public static final String SMALL_SHANG_LEG_DOWN = "0A:33:00:00:00:00";

    //     屁股往前
    public static final String ANTI_OPEN = "0A:12:00:00:00:00";

    //     屁股往
    public static final String ANTI_CLOSE = "0A:13:00:00:00:00";

    //     防夹
    public static final String ANTI_PINCH = "0A:11:00:00:00:00";

    //     颈部揉捏
    public static final String NECK_KNEAD = "0A:68:A3:00:00:00";

    //     颈部滚压
    public static final String NECK_ROLL = "0A:68:A1:00:00:00";

    //     肩部滚压
    public static final String SHOULDER_ROLL = "0A:68:B1:00:00:00";

    //     肩部指压
    public static final String SHOULDER_SHIATSU = "0A:68:B5:00:00:00";

    //    背部滚压向上
    public static final String BACK_ROLL_UP = "0A:68:C1:00:00:00";

    //    背部滚压向下
    public static final String BACK_ROLL_DOWN = "0A:68:C2:00:00:00";

    //     背部揉捏
    public static final String BACK_KNEAD = "0A:68:C5:00:00:00";

    //     背部指压
    public static final String BACK_KNEAD_SHIATSU = "0A:68:C7:00:00:00";

    //     腰部向上
    public static final String WAIST_ROLL_UP = "0A:68:D1:00:00:00";

    //     腰部向下
    public static final String WAIST_ROLL_DOWN = "0A:68:D2:00:00:00";

    //     揉捏
    public static final String WAIST_KNEAD = "0A:68:D5:00:00:00";

    //     指压
    public static final String WAIST_SHIATSU = "0A:68:D8:00:00:00";

    //     捶打滚(灵活拍打)
    public static final String TAP_SPEED = "0A:45:00:00:00:00";

    //     宽窄
    public static final String WIDTH_REDUCE = "0A:47:00:00:00:00";

    //    范围 满(待定 点指)
    public static final String SPOT = "0A:57:00:00:00:00";
    /**
     * POINT, RANGE and POINT_RANGE_FULL, like FULL further down, hold exactly the same string as
     * SPOT, so all five give the same bytes and an equality check cannot tell them apart.
     */
    public static final String POINT = "0A:57:00:00:00:00";
    public static final String RANGE = "0A:57:00:00:00:00";
    public static final String POINT_RANGE_FULL = "0A:57:00:00:00:00";

    //    片刻
    public static final String FULL = "0A:57:00:00:00:00";

    //     机芯气囊减
    public static final String GASBAG_POWER_LESS = "0A:71:00:00:00:00";

    //    脚部加热
    public static final String HEAT_FOOT = "0A:106:00:00:00:00";

    //    加大 颠 强度
    public static final String HEAT_STRONG = "0A:102:00:00:00:00";

    /**
     * The constants are not declared in value order; for example, this value sits next to CALF's
     * 110. Search the whole class for a value before adding a new one.
     */
    public static final String FOOD = "0A:111:00:00:00:00";

    //     腿部气囊
    public static final String LEG_GAS = "0A:79:00:00:00:00";

    /**
     * Holds the same string as FULL_BODY_SWITCH, so the two are interchangeable wherever only the
     * value is used.
     */
    public static final String AIR = "0A:84:00:00:00:00";

    /**
     * From ID_QUERY through RECEIVE_HEAD_3 the constants are bare hex digits with no colons,
     * unlike the six-field commands.
     */
    public static final String ID_QUERY = "7BA600";

    /**
     * Tested after RECEIVER_HEAD_WIFI and before ID_SN. A match hands the raw notification bytes,
     * not the hex text, to analyseDataB5.
     */
    public static final String DEV_STATE_THREE = "7BB305";

    public static final String HEAD_WIFI = "7BA1";

    /**
     * The lowercase b has no effect on matching, because both this value and the received text are
     * lowercased with Locale.ROOT before startsWith. A match passes the hex text to analyseDataSn.
     */
    public static final String ID_SN = "7Bb6";

    /**
     * Incoming text goes to analyseDataB4, as text rather than bytes, only if it starts with this
     * value and has already failed all three RECEIVE_HEAD tests.
     */
    public static final String RECEIVER_HEAD_WIFI = "7BB001";


    public static final String SEND_HEAD = "AA01A0";

    public static final String RECEIVE_HEAD_0 = "AA08B0";
    /**
     * RECEIVE_HEAD_1 to _3 are tested first, in that order, and the first match wins. For example,
     * text starting with aa08b2 fails the _1 test and matches _2, so its raw bytes go to
     * analyseDataB2.
     */
    public static final String RECEIVE_HEAD_1 = "AA08B1";
    public static final String RECEIVE_HEAD_2 = "AA08B2";
    public static final String RECEIVE_HEAD_3 = "AA08B3";


    //    启动第1套按摩程序
    public static final String PROGRAM_ID1 = "0A:120:00:00:00:00";

    //     启动第2套按摩程序
    public static final String PROGRAM_ID2 = "0A:121:00:00:00:00";

    //     启动第3套按摩程序
    public static final String PROGRAM_ID3 = "0A:122:00:00:00:00";


    //    启动第4套按摩程序
    public static final String PROGRAM_ID4 = "0A:123:00:00:00:00";

    //    启动第5套按摩程序
    public static final String PROGRAM_ID5 = "0A:124:00:00:00:00";

    //    启动第6套按摩程序
    public static final String PROGRAM_ID6 = "0A:125:00:00:00:00";


    //    启动第7套按摩程序
    public static final String PROGRAM_ID7 = "0A:126:00:00:00:00";
    //    启动第8套按摩程序
    public static final String PROGRAM_ID8 = "0A:127:00:00:00:00";
    //    启动第9套按摩程序
    public static final String PROGRAM_ID9 = "0A:136:00:00:00:00";
    //    启动第10套按摩程序
    public static final String PROGRAM_ID10 = "0A:137:00:00:00:00";
    //    启动第11套按摩程序
    public static final String PROGRAM_ID11 = "0A:138:00:00:00:00";
    //    启动第12套按摩程序
    public static final String PROGRAM_ID12 = "0A:139:00:00:00:00";
    //    启动第13套按摩程序
    public static final String PROGRAM_ID13 = "0A:140:00:00:00:00";
    //    启动第14套按摩程序
    public static final String PROGRAM_ID14 = "0A:141:00:00:00:00";
    //    启动第15套按摩程序
    public static final String PROGRAM_ID15 = "0A:142:00:00:00:00";
    //    启动第16套按摩程序
    public static final String PROGRAM_ID16 = "0A:143:00:00:00:00";


    /**
     * The second fields run 120 to 127 for PROGRAM_ID1 to ID8, 128 to 135 for PROGRAM_ID21 to ID28
     * and 136 to 143 for PROGRAM_ID9 to ID16. Name numbers therefore do not follow value order,
     * and stepping from one program's value to the next crosses groups.
     */
    public static final String PROGRAM_ID21 = "0A:128:00:00:00:00";
    public static final String PROGRAM_ID22 = "0A:129:00:00:00:00";
    public static final String PROGRAM_ID23 = "0A:130:00:00:00:00";
    public static final String PROGRAM_ID24 = "0A:131:00:00:00:00";
    public static final String PROGRAM_ID25 = "0A:132:00:00:00:00";
    public static final String PROGRAM_ID26 = "0A:133:00:00:00:00";
    public static final String PROGRAM_ID27 = "0A:134:00:00:00:00";
    public static final String PROGRAM_ID28 = "0A:135:00:00:00:00";

    //加热
    public static final String HEAT_ADD = "0A:100:00:00:00:00";
    //减热
    public static final String HEAT_REDUCE = "0A:101:00:00:00:00";

    public static final String HEAT = "0A:103:00:00:00:00";


    //     腿部加热
    public static final String HEAT_LEG = "0A:105:00:00:00:00";

    //     座椅加热
    public static final String HEAT_SEAT = "0A:104:00:00:00:00";


    //     宽窄
    public static final String WIDTH_ADD = "0A:46:00:00:00:00";

    //     捶打滚(灵活拍打)
    public static final String TAP_SPEED_ADD = "0A:43:00:00:00:00";

    //     捶打滚(灵活拍打)
    public static final String TAP_SPEED_LESS = "0A:44:00:00:00:00";

    //     揉捏滚(揉捏)
    public static final String KNEAD_POWER = "0A:42:00:00:00:00";

    //     揉捏滚(揉捏)
    public static final String KNEAD_POWER_ADD = "0A:40:00:00:00:00";

    //     揉捏滚(揉捏)
    public static final String KNEAD_POWER_LESS = "0A:41:00:00:00:00";

    //       4D(左右)
    public static final String MOVEMENT_4D = "0A:53:00:00:00:00";

    //     4D(左右)
    public static final String MOVEMENT_4D_ADD = "0A:51:00:00:00:00";

    //     4D(左右)
    public static final String MOVEMENT_4D_LESS = "0A:52:00:00:00:00";

    public static final String MOVEMENT_UP = "0A:49:00:00:00:00";

    public static final String MOVEMENT_DOWN = "0A:50:00:00:00:00";

    /**
     * The width, knead, tap and 4D groups each put the plain value after its ADD and LESS or
     * REDUCE pair; for width, those are 46 and 47 before this one.
     */
    public static final String WIDTH = "0A:48:00:00:00:00";


    //     臭氧祛味
    public static final String OXYGEN_ION = "0A:117:00:00:00:00";

    public static final String RGB_LED = "0A:115:00:00:00:00";

    public static final String PRE_SHOULDER = "0A:116:00:00:00:00";

    public static final String CALF = "0A:110:00:00:00:00";


    //    肩气囊快捷键启停(肩膀)
    public static final String SHOULDER_GAS = "0A:74:00:00:00:00";

    //    腰部气囊快捷键启停(腰腹)
    public static final String WAIST_GAS = "0A:76:00:00:00:00";

    //    异步腰气囊快捷键启停(腰腹)
    public static final String WAIST_ARM_GAS = "0A:78:00:00:00:00";

    /**
     * HEAD_GAS through FULL_BODY_GAS (head, shoulder, hand, waist, arm, waist-arm, leg, foot,
     * leg-foot, full body) take second-field values 73 to 82, one each and with no gaps.
     */
    public static final String HEAD_GAS = "0A:73:00:00:00:00";

    public static final String FOOT_GAS = "0A:80:00:00:00:00";

    //    脚部气囊快捷键启停(脚踏)
    public static final String LEG_FOOT_GAS = "0A:81:00:00:00:00";

    //    全身气囊快捷键启停(全身)
    public static final String FULL_BODY_GAS = "0A:82:00:00:00:00";

    public static final String FULL_BODY_SWITCH = "0A:84:00:00:00:00";

    //    手气囊快捷键启停(手臂)
    public static final String HAND_GAS = "0A:75:00:00:00:00";

    //    肩部滚技巧(肩部一键按摩)
    public static final String ROLL_SKILL = "0A:58:00:00:00:00";

    //    捶打滚(灵活拍打)
    public static final String TAP_SKILL = "0A:60:00:00:00:00";

    //    揉捏技巧(揉捏一键按摩)
    public static final String KNEAD_SKILL = "0A:59:00:00:00:00";

    //    指压技巧(点穴一键按摩)
    public static final String SHIATSU_SKILL = "0A:62:00:00:00:00";

    //    瑞典技巧(循环一键按摩)
    public static final String SWEDISH_SKILL = "0A:63:00:00:00:00";

    public static final String SWITCH_SKILL = "0A:64:00:00:00:00";

    public static final String ARM_GAS = "0A:77:00:00:00:00";

    //    拍打技巧
    public static final String CLAP_SKILL = "0A:61:00:00:00:00";

    /**
     * Pairs with GASBAG_POWER_LESS, declared much earlier with the value one higher.
     */
    public static final String GASBAG_POWER_ADD = "0A:70:00:00:00:00";

    /**
     * ACHE_START and ACHE_START_PROGRAM differ only in their third field. Apart from these two,
     * only the twelve constants with second field 68 have a third field other than 00.
     */
    public static final String ACHE_START = "0A:200:00:00:00:00";

    //    直接开始启动第一个程序
    public static final String ACHE_START_PROGRAM = "0A:200:01:00:00:00";


}
