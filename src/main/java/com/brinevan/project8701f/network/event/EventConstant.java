package com.brinevan.project8701f.network.event;

/**
 * Every code is a distinct string; reusing one would make two events indistinguishable.
 */
public interface EventConstant {
    // 事件  - C0开头表示APP端事件
    String LOGIN = "EC0001";
    String LOGOUT = "EC0002";
    String COLLECT = "EC0003";
    /**
     * Codes jump from EC0004 to EC0006; EC0005 is not assigned here.
     */
    String START_PROGRAM="EC0004";  //  启用程序
    //	座椅调节
    String SEAT_ADJUST = "EC0006";
    //	灯光
    String LIGHT = "EC0007";
    //	位置
    String POSITION = "EC0008";
    //	推车宽度
    String WIDTH = "EC0009";
    //	4D力度
    String _4D_STRENGTH = "EC0010";
    //	气囊强度
    String GAS_STRENGTH = "EC0011";
    //	敲打/拍打速度
    String KNOCK_SPEED = "EC0012";
    //	揉捏速度
    String KNEAD_SPEED = "EC0013";
    //	高级按摩（部件）
    String SENIOR_MASSAGE = "EC0014";
    //	温热
    String WARM = "EC0015";
    // 脚底滚轮
    String FOOT_ROLL ="EC0016";
}
