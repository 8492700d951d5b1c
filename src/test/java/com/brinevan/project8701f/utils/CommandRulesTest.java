/*
 * Checks the string helpers behind the chair commands and the app screens against fixed expected
 * outputs: single command frames, the serial-number query, Wi-Fi set-up packets, the
 * remaining-time label and e-mail checks.
 */
package com.brinevan.project8701f.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommandRulesTest {

    @Test
    public void aCommandIsFramedWithItsCodeAndChecksum() {
        // The first field is kept as hex ("0A") while the second is taken as decimal, so 140
        // becomes 8C after the AA01A0 head. The last byte is the checksum.
        assertEquals("AA01A00A8C00000000e1", HexUtil.toSingleCommand("0A:140:00:00:00:00"));
        assertEquals("AA01A00A44A10000003a", HexUtil.toSingleCommand("0A:68:A1:00:00:00"));
        assertEquals("7BA60021", HexUtil.toIDQQUERY());
    }

    @Test
    public void wifiSetUpSplitsIntoPacketsByLength() {
        // Short credentials fit one packet. The name and password lengths (05, 06) come before the
        // ASCII bytes of "ABCDE" and "123456".
        assertArrayEquals(new String[] {"0Ff10506004142434445313233343536"}, WifiUtil.getWifiCommand("ABCDE", "123456"));
        String[] two = WifiUtil.getWifiCommand("HomeNet", "secret123");
        assertEquals(2, two.length);
        // A leading 10 marks a packet that is not the last; the final packet starts 05f2 instead.
        assertTrue(two[0].startsWith("10010709" + "00"));
        assertTrue(two[1].startsWith("05f2"));
        assertEquals(4, WifiUtil.getWifiCommand("NetworkWithALongName", "andAPasswordThatIsLonger").length);
    }

    @Test
    public void theRemainingTimeReadsMinutesFirst() {
        assertEquals("00:00", AppUtil.parseTime(0, 0));
        // The second argument is printed first and both are zero-padded to two digits.
        assertEquals("12:05", AppUtil.parseTime(5, 12));
    }

    @Test
    public void eMailAddressesAreChecked() {
        assertTrue(AppUtil.emailFormat("ann@example.com"));
        // A domain without a dot fails, as does a space in place of the @.
        assertFalse(AppUtil.emailFormat("ann@example"));
        assertFalse(AppUtil.emailFormat("ann example.com"));
    }
}
