/*
 * Converts between byte arrays, hex text and plain text, and builds outgoing command frames.
 * toSingleCommand, toWifiCommand and toIDQQUERY each run the header plus body through addHexString
 * and append the last two hex digits of that byte sum as a check byte.
 */
package com.brinevan.project8701f.utils;

import android.util.Log;

import com.brinevan.project8701f.ble.BleCommands;
import com.brinevan.project8701f.network.event.NewCollectDataUtil;

import java.math.BigInteger;
import java.util.Locale;

public class HexUtil {

    /**
     * The hex byte converter into string.
     * @param b
     * @return
     */
    public static String byte2Hex(byte[] b) {
        String result = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than
            // "ffffffff". The bytes {0x0A, 0xFF} become "0AFF".
            String stmp = Integer.toHexString(b[n] & 0xFF);
            result += ((stmp.length() == 1) ? "0" + stmp : stmp).toUpperCase();
        }
        return result;
    }


    /**
     * The int converter into string.
     * @param b
     * @return
     */
    public static String intToHex(int b) {
        String result = "";
        // Keeps exactly two upper-case digits: 5 gives "05", 140 gives "8C", and 300 ("12c") is
        // cut to its low byte, "2C".
        String stmp = Integer.toHexString(b);
        if (stmp.length() < 2){
            stmp = zeros(2-(stmp.length()))+stmp;
        }else if (stmp.length() > 2){
            stmp = stmp.substring(stmp.length()-2,stmp.length());
        }
        result = stmp;
        return result.toUpperCase();
    }



    private static String zeros(int count){
        String zeros="";
        for(int i=0;i<count;i++){
            zeros+="0";
        }
        return zeros;
    }

    public static byte[] hexToByte(String hexString){
        if(hexString != null && !hexString.equals("")){
            // Upper-casing is needed because charToByte searches an upper-case table. "0a8c"
            // becomes 0x0A, 0x8C, and an odd final character is dropped by the halved length.
            hexString = hexString.toUpperCase();
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] bytes = new byte[length];
            Log.i("hexlog","hexToByte --- hexString = " + hexString);
            for(int i=0;i < length;i++){
                int pos = i * 2;
                bytes[i] = (byte)(charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
            }
            return  bytes;
        }
        return  null;
    }

    private static byte charToByte(char c){
        return (byte)"0123456789ABCDEF".indexOf(c);
    }

    public  static String toSingleCommand(String command){
        String[] commands = command.split(":");
        // The decimal second field becomes one hex byte, so "0A:140:00:00:00:00" gives the body
        // "0A8C00000000".
        commands[1] = intToHex(Integer.valueOf(commands[1]));
        String strings="";
        for(String str:commands) {
            strings+=str;
        }
        String sum = addHexString(BleCommands.SEND_HEAD + strings);
        // The check byte is the low two hex digits of the byte sum over header and body. The
        // original command and the finished frame also go to NewCollectDataUtil.
        String check = sum.substring(sum.length()-2,sum.length());
        String frame = BleCommands.SEND_HEAD + strings + check;
        NewCollectDataUtil.getInstance().statisticaReceiveData(command,frame);
        return frame;
    }

    public  static String toWifiCommand(String command){
        String strings="";
        strings = addHexString(BleCommands.HEAD_WIFI + command);
        strings = BleCommands.HEAD_WIFI + command+strings.substring(strings.length()-2,strings.length());
        return strings;
    }

    public  static String toIDQQUERY(){
        String strings="";
        strings = addHexString(BleCommands.ID_QUERY);
        String frame=BleCommands.ID_QUERY+strings.substring(strings.length()-2);
        Log.i("tag","getCheckData 发送指令 = "+frame.toUpperCase(Locale.CHINA));
        // Upper-casing covers the lower-case check digits that Long.toHexString produces.
        return frame.toUpperCase(Locale.CHINA);
    }

    private static String addHexString(String hexString){
        int j=0;
        String[] pairs =new String[hexString.length()/2];
        for(int i=0;i<hexString.length()/2;i++){
            pairs[i] = hexString.substring(j,j+2);
            j=j+2;
        }

        long sum=0;
        for(int i=0;i<pairs.length;i++){
            // Each pair is added as a byte value: "0A8C" sums to 10 + 140 = 150, which is returned
            // as "96".
            sum+=Long.parseLong(pairs[i], 16);
        }
        return Long.toHexString(sum);
    }

    /**
     * 字符串转换成16进制字符串
     * @param hexStr
     * @return
     */
    public static String strHexStr(String hexStr) {
        // Signum 1 reads the default-charset bytes as a positive number. Leading zeros vanish, so
        // text whose first byte is below 0x10 yields an odd digit count.
        BigInteger bi = new BigInteger(1,hexStr.getBytes());
        return bi.toString(16);
    }

    public static String convertHexToString(String hex){



        // Each two-digit pair becomes one character code, so "4869" gives "Hi". An odd last digit
        // is skipped.
        StringBuilder sb = new StringBuilder();
        StringBuilder temp = new StringBuilder();
        //49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for( int i=0; i<hex.length()-1; i+=2 ){
            //grab the hex in pairs
            String output = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char)decimal);
            temp.append(decimal);
        }
        return sb.toString();
    }

}
