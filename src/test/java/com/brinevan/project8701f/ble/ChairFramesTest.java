/*
 * Checks MassageArmchair's frame parsers by passing hex frames, as bytes from HexUtil.hexToByte or
 * as a hex string, to analyseDataB1, analyseDataB2 and analyseDataSn, then reading the decoded
 * fields back through getters. Each test builds a fresh chair, so no decoded state carries over
 * between cases. Within a test, a second frame is parsed into the same chair to show what a later
 * frame overwrites and what it leaves alone.
 */
package com.brinevan.project8701f.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brinevan.project8701f.utils.HexUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChairFramesTest {

    @Test
    public void b1DecodesPowerPauseAndTheRunningProgram() {
        MassageArmchair chair = new MassageArmchair();
        chair.analyseDataB1(HexUtil.hexToByte("AA08B10F03000000000000000000001200000000"));
        assertEquals(1, chair.getPower());
        assertEquals(1, chair.getPause());
        assertEquals(18, chair.getCurProgram().getId());

        // A second B1 frame into the same chair must leave power at 0 and the current program
        // null, not the program 18 decoded from the first frame.
        chair.analyseDataB1(HexUtil.hexToByte("AA08B10F000000000000000000000000000000"));
        assertEquals(0, chair.getPower());
        assertNull(chair.getCurProgram());
    }

    @Test
    public void b2DecodesTheTimeAndTheAcheCheck() {
        MassageArmchair chair = new MassageArmchair();
        chair.analyseDataB2(HexUtil.hexToByte("AA08B20B000000000507001FC60000"));
        assertEquals(5, chair.getRemainSeconds());
        assertEquals(7, chair.getRemainMinutes());
        assertEquals(1, chair.getStartAcheCheck());
        assertEquals(0, chair.getHandleState());
        assertEquals(1, chair.getAcheCheckResult_jb());
        assertEquals(0, chair.getAcheCheckResult_jn());
        assertEquals(2, chair.getAcheCheckResult_jw());
        assertEquals(1, chair.getAcheCheckResult_jjg());
        assertEquals(0, chair.getAcheCheckResult_bb());
        assertEquals(3, chair.getAcheCheckResult_yb());
    }

    @Test
    public void theSerialNumberNeedsAWholeAnswer() {
        MassageArmchair chair = new MassageArmchair();
        // The answer is the 7BB6 prefix, then the serial text passed through HexUtil.strHexStr,
        // then a trailing 00.
        chair.analyseDataSn("7BB6" + HexUtil.strHexStr("8701F001122334455") + "00");
        assertEquals("8701F001122334455", chair.getSN());
        // This answer carries only part of the serial, so it must not replace the SN already
        // stored, and the earlier full value is still returned.
        chair.analyseDataSn("7BB6" + HexUtil.strHexStr("8701F"));
        assertEquals("8701F001122334455", chair.getSN());
    }
}
