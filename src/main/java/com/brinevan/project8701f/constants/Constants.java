/*
 * Shared constant values: a test switch, numeric codes for the program types and string ids that
 * tag user events.
 */
package com.brinevan.project8701f.constants;

public class Constants {

    public static final boolean isTest = true;

    /**
     * The program type codes jump from 4 to 7, so they cannot be treated as a continuous range or
     * used directly as array indexes.
     */
    public static final int PROGRAM_TYPE_FIXED = 1;//固定
    public static final int PROGRAM_TYPE_COMBINATORIAL = 2;//组合
    public static final int PROGRAM_TYPE_INTELLIGENCE = 3;//智能
    public static final int PROGRAM_TYPE_ADVANCED = 4;//高级
    public static final int PROGRAM_TYPE_CUSTOMIZED = 7;//自定义
    public static final int PROGRAM_TYPE_ACHE = 8;//不适找位

    /**
     * Most event ids follow the EC prefix with four digits; EVENT_ID_CHANGE is the exception, and
     * EC0005 is not defined in this class.
     */
    public static final String EVENT_ID_LOGIN = "EC0001";//登录
    public static final String EVENT_ID_LOGOUT = "EC0002";//登出
    public static final String EVENT_ID_COLLECT = "EC0003";
    public static final String EVENT_ID_START_PROGRAM = "EC0004";
    public static final String EVENT_ID_SEAT_ADJUST = "EC0006";

    public static final String EVENT_ID_CHANGE = "abchange";//单项参数改变
    public static final String EVENT_ID_LIGHT = "EC0007";
    public static final String EVENT_ID_POSITION = "EC0008";
    public static final String EVENT_ID_WIDTH = "EC0009";
    public static final String EVENT_ID__4D_STRENGTH = "EC0010";//4D力度
    public static final String EVENT_ID_GAS_STRENGTH = "EC0011";//气囊力度
    public static final String EVENT_ID_KNOCK_SPEED = "EC0012";//敲打速度
    public static final String EVENT_ID_KNEAD_SPEED = "EC0013";//揉捏速度
    public static final String EVENT_ID_SENIOR_MASSAGE = "EC0014";//高级按摩
    public static final String EVENT_ID_WARM = "EC0015";//加热
    public static final String EVENT_ID_FOOT_ROLL = "EC0016";//滚轮



}
