/*
 * Holds a fixed catalogue of massage programs, built once in a static block and grouped into lists
 * that getProgramList returns by type, plus one combined list that getProgramById searches. The
 * remaining methods either map level numbers to icon images on an ImageView or send commands.
 * Commands are framed by HexUtil and written through BleManager's data service, and only when that
 * service exists.
 */
package com.brinevan.project8701f.utils;

import android.util.Log;
import android.widget.ImageView;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.bean.Program;
import com.brinevan.project8701f.ble.BleManager;

import java.util.ArrayList;
import java.util.List;

public class ProgramUtil {

    /**
     * Every program in one list, in the order waist, neck, auto, then the ache entry.
     * getProgramById returns the first match.
     */
    private static List<Program> programs;
    /**
     * Passed where the other entries pass 1 to 24, so the ache entry's number does not clash with
     * theirs.
     */
    public static final int ACHE=0x51;//腰痛模式

    /**
     * getProgramList returns these shared lists themselves, not copies, so a caller that edits one
     * changes what every other caller sees.
     */
    private static List<Program> programList1 = new ArrayList<>();
    private static List<Program> programList2 = new ArrayList<>();
    private static List<Program> programList3 = new ArrayList<>();
    /**
     * The static block adds nothing here, so type 4 yields an empty list unless a caller fills it.
     */
    private static List<Program> programList4 = new ArrayList<>();

    static{
        // Command strings are colon-separated with a decimal second field, which toSingleCommand
        // turns into one byte (140 becomes 8C).
        programList1.add(new Program("0A:140:00:00:00:00", R.string.waist_relax, R.drawable.program_waist_1,21,R.mipmap.waist_comfort_s));
        programList1.add(new Program("0A:141:00:00:00:00", R.string.waist_recover,R.drawable.program_waist_2,22,R.mipmap.waist_recover_s));
        programList1.add(new Program("0A:142:00:00:00:00", R.string.waist_deep, R.drawable.program_waist_3,23,R.mipmap.waist_deep1_s));
        programList1.add(new Program("0A:143:00:00:00:00", R.string.waist_kidney,R.drawable.program_waist_4,24,R.mipmap.waist_deep2_s));
        //腰痛模式
        Program homeAche=new Program("0A:200:01:00:00:00", R.string.ache_program, R.mipmap.home_ache,ACHE,R.mipmap.home_ache_select);
        
        programList2.add(new Program("0A:136:00:00:00:00", R.string.neck_relax, R.drawable.program_neck_1,17,R.mipmap.neck_slight_s));
        programList2.add(new Program("0A:137:00:00:00:00", R.string.neck_recover,R.drawable.program_neck_2,18,R.mipmap.neck_focus_s));
        programList2.add(new Program("0A:138:00:00:00:00", R.string.neck_rolling,R.drawable.program_neck_3,19,R.mipmap.neck_shoulder1_s));
        programList2.add(new Program("0A:139:00:00:00:00", R.string.neck_shiatsu,R.drawable.program_neck_4,20,R.mipmap.neck_shoulder2_s));

        // List order is kept as written and not sorted by code, so getProgramList(3) returns 120,
        // 124, 121 and so on in this order.
        programList3.add(new Program("0A:120:00:00:00:00", R.string.auto_master,R.drawable.program_auto_demo,1,R.mipmap.auto_demo_selected));
        programList3.add(new Program("0A:124:00:00:00:00", R.string.auto_spine,R.drawable.program_auto_scraping,5,R.mipmap.auto_scraping_selected));
        programList3.add(new Program("0A:121:00:00:00:00", R.string.auto_signature,R.drawable.program_auto_relax,2,R.mipmap.auto_relax_selected));
        programList3.add(new Program("0A:125:00:00:00:00", R.string.auto_deeptissue,R.drawable.program_auto_rejuvenate,6,R.mipmap.auto_rejuvenate_selected));
        programList3.add(new Program("0A:122:00:00:00:00", R.string.auto_gradle,R.drawable.program_auto_swing,3,R.mipmap.auto_swing_selected));
        programList3.add(new Program("0A:126:00:00:00:00", R.string.auto_core,R.drawable.program_auto_relief,7,R.mipmap.auto_gentle_relief_selected));
        programList3.add(new Program("0A:123:00:00:00:00", R.string.auto_stretch,R.drawable.program_auto_stretch,4,R.mipmap.auto_stretch_selected));
        programList3.add(new Program("0A:127:00:00:00:00", R.string.auto_golfer,R.drawable.program_neck_shiastu,8,R.mipmap.neck_shiatsu_selected));

        programList3.add(new Program("0A:128:00:00:00:00", R.string.auto_pilates,R.drawable.program_auto_pilates,9,R.mipmap.icon_pilates_s));
        programList3.add(new Program("0A:132:00:00:00:00", R.string.auto_chinese,R.drawable.program_auto_chinese,13,R.mipmap.icon_chinese_s));
        programList3.add(new Program("0A:129:00:00:00:00", R.string.auto_mobile,R.drawable.program_auto_mobile,10,R.mipmap.icon_mobile_s));
        programList3.add(new Program("0A:133:00:00:00:00", R.string.auto_sport,R.drawable.program_auto_sports,14,R.mipmap.icon_sports_s));
        programList3.add(new Program("0A:130:00:00:00:00", R.string.auto_relax_new,R.drawable.program_auto_relax_new,11,R.mipmap.icon_relax_s));
        programList3.add(new Program("0A:134:00:00:00:00", R.string.auto_morning,R.drawable.program_auto_morning,15,R.mipmap.icon_morning_s));
        programList3.add(new Program("0A:135:00:00:00:00", R.string.auto_evening,R.drawable.program_auto_evening,16,R.mipmap.icon_evening_s));



        programs = new ArrayList<>();
        programs.addAll(programList1);
        programs.addAll(programList2);
        programs.addAll(programList3);
        // The ache program goes only into the combined list, so getProgramById finds it but no
        // getProgramList type includes it.
        programs.add(homeAche);
    }

    public static Program getProgramById(int id) {
        // Linear scan that returns null when no program matches the id.
        for(Program program: programs) {
            if (program.getId() == id) {
                return program;
            }
        }
        return null;
    }


    public static List<Program> getProgramList(int type) {
        List<Program> programs;
        // Type 2 gives the waist_ entries, 1 the neck_ entries and 4 the extra list. 3 and every
        // unknown type fall back to the auto_ list.
        switch(type) {
            case 2:
                programs = programList1;
                break;
            case 1:
                programs = programList2;
                break;
            case 4:
                programs = programList4;
                break;
            case 3:
            default:
                programs = programList3;
                break;
        }
        return programs;
    }

    public static void setMovement4D(int program4dtype,ImageView imageView){//设置4d动图
        // Values 0 to 4 each pick a 4D image. Any other value leaves the view's current image
        // unchanged.
        switch (program4dtype){
            case 0:
                imageView.setImageResource(R.mipmap.image_4d);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.image_4d_1);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.image_4d_2);
                break;
            case 3:
                imageView.setImageResource(R.mipmap.image_4d_3);
                break;
            case 4:
                imageView.setImageResource(R.mipmap.image_4d_4);
                break;
            default:
                break;
        }

    }

    public static void setTapSpeed(int tapSpeed,ImageView imageView){//设置拍打速度图標
        // Levels 0 to 5 pick one of six adjust images. Other values leave the view unchanged.
        switch (tapSpeed){
            case 0:
                imageView.setImageResource(R.mipmap.auto_control_adjust5);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.auto_control_adjust5_1);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.auto_control_adjust5_2);
                break;
            case 3:
                imageView.setImageResource(R.mipmap.auto_control_adjust5_3);
                break;
            case 4:
                imageView.setImageResource(R.mipmap.auto_control_adjust5_4);
                break;
            case 5:
                imageView.setImageResource(R.mipmap.auto_control_adjust5_5);
                break;
            default:
                break;
        }
    }

    public static void setKneadPower(int kneadPower,ImageView imageView){//设置揉捏力度图标
        // Uses the same six images as setTapSpeed, so a given level shows the same icon in both.
        switch (kneadPower){
            case 0:
                imageView.setImageResource(R.mipmap.auto_control_adjust5);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.auto_control_adjust5_1);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.auto_control_adjust5_2);
                break;
            case 3:
                imageView.setImageResource(R.mipmap.auto_control_adjust5_3);
                break;
            case 4:
                imageView.setImageResource(R.mipmap.auto_control_adjust5_4);
                break;
            case 5:
                imageView.setImageResource(R.mipmap.auto_control_adjust5_5);
                break;
            default:
                break;
        }
    }

    //发送指令
    public static void totalWriteValue(String commands) {
        // Framing happens only inside this check. With no manager or data service, the command is
        // neither framed nor reported to NewCollectDataUtil, and nothing is sent.
        if(BleManager.instance() != null && BleManager.instance().getBleDataService() != null) {
            BleManager.instance().getBleDataService().writeValue(HexUtil.toSingleCommand(commands));

        }
    }

    //发送指令
    public static void totalWriteWifiValue(String commands) {
        // Unlike totalWriteValue, the frame is built and logged before the service check, so it is
        // computed even when nothing is sent.
        String  frame=HexUtil.toWifiCommand(commands);
        Log.e("totalWriteWifiValue","commands = "+commands+"长度="+commands.length());
        Log.e("totalWriteWifiValue","frame = "+frame+"长度="+frame.length());
        if(BleManager.instance() != null && BleManager.instance().getBleDataService() != null) {
            BleManager.instance().getBleDataService().writeValue(frame);
        }
    }

    public static void toIDQQUERY() {
        // Sends the fixed ID query frame with its check byte. Nothing happens if the data service
        // is absent.
        if(BleManager.instance() != null && BleManager.instance().getBleDataService() != null) {
            BleManager.instance().getBleDataService().writeValue( HexUtil.toIDQQUERY());
        }
    }
}
