/*
 * Supplies the lists of Skill entries for each body-area mode: a fixed list of four general skills
 * built once when the class loads, and per-area lists for neck, back and waist that getProgramList
 * rebuilds on every call. Each Skill is given a colon-separated command string, an icon and its
 * selected icon, a label string resource and a short code. The four lists are static and shared,
 * so the list a caller receives is the same object that later calls clear and refill.
 */
package com.brinevan.project8701f.utils;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.bean.Skill;

import java.util.ArrayList;
import java.util.List;

public class SkillUtil {

    /**
     * The four mode values 0 to 3 pick the list in getProgramList; any other value falls through
     * to the full list.
     */
    public static final int MODE_NECK = 0;
    public static final int MODE_BACK = 1;
    public static final int MODE_WAIST = 2;
    public static final int MODE_FULL = 3;

    /**
     * Each area list keeps its identity across calls: getProgramList empties and repopulates it
     * rather than making a new list, so a reference kept from an earlier call changes with the
     * next call for that mode.
     */
    private static List<Skill> skillListNeck = new ArrayList<>();
    private static List<Skill> skillListBack = new ArrayList<>();
    private static List<Skill> skillListWaist = new ArrayList<>();
    private static List<Skill> skillListFull = new ArrayList<>();

    static {

        // Runs once at class load, so the full list is filled before any call and is never
        // rebuilt; adding in this order puts knead, tap, shiatsu and roll at positions 0 to 3.
        Skill knead = new Skill("0A:59:00:00:00:00",
                R.mipmap.pop_knead,
                R.mipmap.pop_knead_selected,
                R.string.knead_skill, "12");

        Skill tap = new Skill("0A:60:00:00:00:00",
                R.mipmap.pop_tap,
                R.mipmap.pop_tap_selected,
                R.string.tap_skill, "00");

        Skill shiatsu = new Skill("0A:62:00:00:00:00",
                R.mipmap.pop_shiatsu,
                R.mipmap.pop_shiatsu_selected,
                R.string.shiatsu_skill, "00");

        Skill roll = new Skill("0A:58:00:00:00:00",
                R.mipmap.pop_roll,
                R.mipmap.pop_roll_selected,
                R.string.roll_skill, "21");

        skillListFull.add(knead);
        skillListFull.add(tap);
        skillListFull.add(shiatsu);
        skillListFull.add(roll);
    }

    /**
     * Returns the shared list for mode; for neck, back and waist the four entries are created
     * fresh on each call, while MODE_FULL and unknown modes return the list filled in the static
     * block.
     */
    public static List<Skill> getProgramList(int languageStyle, int mode) {
        switch (mode) {
            case MODE_NECK:
                // Clearing first keeps the list at exactly four entries; without it, each call
                // would append another four duplicates.
                skillListNeck.clear();
                // In the area lists the third byte of the command string repeats the code passed
                // last, for example A1 here and C1 and D1 below.
                Skill neckRoll = new Skill("0A:68:A1:00:00:00",
                        R.mipmap.pop_roll,
                        R.mipmap.pop_roll_selected,
                        R.string.neck_roll, "A1");

                Skill neckKnead = new Skill("0A:68:A3:00:00:00",
                        R.mipmap.pop_knead,
                        R.mipmap.pop_knead_selected,
                        R.string.neck_knead, "A3");

                Skill shoulderRoll = new Skill("0A:68:B1:00:00:00",
                        R.mipmap.pop_roll,
                        R.mipmap.pop_roll_selected,
                        R.string.shoulder_roll, "B1");
                Skill shoulderShiatsu = new Skill("0A:68:B5:00:00:00",
                        R.mipmap.pop_shiatsu,
                        R.mipmap.pop_shiatsu_selected,
                        R.string.shoulder_shiatsu, "B5");

                skillListNeck.add(neckRoll);
                skillListNeck.add(neckKnead);
                skillListNeck.add(shoulderRoll);
                skillListNeck.add(shoulderShiatsu);
                return skillListNeck;
            case MODE_BACK:
                skillListBack.clear();
                Skill backUpRoll = new Skill("0A:68:C1:00:00:00",
                        R.mipmap.pop_roll,
                        R.mipmap.pop_roll_selected,
                        R.string.back_roll_up, "C1");

                Skill backKnead = new Skill("0A:68:C5:00:00:00",
                        R.mipmap.pop_knead,
                        R.mipmap.pop_knead_selected,
                        R.string.back_knead, "C5");

                Skill backDownRoll = new Skill("0A:68:C2:00:00:00",
                        R.mipmap.pop_roll,
                        R.mipmap.pop_roll_selected,
                        R.string.back_roll_down, "C2");
                Skill backKneadShiatsu = new Skill("0A:68:C7:00:00:00",
                        R.mipmap.pop_shiatsu,
                        R.mipmap.pop_shiatsu_selected,
                        R.string.back_knead_shiatsu, "C7");

                skillListBack.add(backUpRoll);
                skillListBack.add(backKnead);
                skillListBack.add(backDownRoll);
                skillListBack.add(backKneadShiatsu);
                return skillListBack;
            case MODE_WAIST:
                skillListWaist.clear();
                Skill waistRollUp = new Skill("0A:68:D1:00:00:00",
                        R.mipmap.pop_roll,
                        R.mipmap.pop_roll_selected,
                        R.string.waist_roll_up, "D1");

                Skill waistKnead = new Skill("0A:68:D5:00:00:00",
                        R.mipmap.pop_knead,
                        R.mipmap.pop_knead_selected,
                        R.string.waist_knead, "D5");

                Skill waistDownRoll = new Skill("0A:68:D2:00:00:00",
                        R.mipmap.pop_roll,
                        R.mipmap.pop_roll_selected,
                        R.string.waist_roll_down, "D2");
                Skill waistShiatsu = new Skill("0A:68:D8:00:00:00",
                        R.mipmap.pop_shiatsu,
                        R.mipmap.pop_shiatsu_selected,
                        R.string.waist_shiatsu, "D8");

                skillListWaist.add(waistRollUp);
                skillListWaist.add(waistKnead);
                skillListWaist.add(waistDownRoll);
                skillListWaist.add(waistShiatsu);
                return skillListWaist;
            case MODE_FULL:
                // The full list is handed out directly, so any change a caller makes to it stays
                // for every later call.
                return skillListFull;
        }
        return skillListFull;
    }
}
