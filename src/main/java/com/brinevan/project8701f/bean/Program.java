/*
 * Describes one entry of a program list: a command string for ordinary programs, string and image
 * resource ids for its label and icons, an id and a selection flag. Ordinary programs come from
 * the public constructor. getAdvancedProgram and getAcheProgram build special entries through the
 * private constructor and mark them by type.
 */
package com.brinevan.project8701f.bean;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.constants.Constants;

/**
 * @command：命令
 * @programName：名称
 * @programIcon：icon
 */
public class Program {
    /**
     * type is PROGRAM_TYPE_FIXED for ordinary programs, PROGRAM_TYPE_ADVANCED for the advanced
     * entry and PROGRAM_TYPE_ACHE for the ache entry.
     */
    private int type = Constants.PROGRAM_TYPE_FIXED, id;
    /**
     * Null for the two factory entries, because only the public constructor and setCommand assign
     * it.
     */
    private String command;
    /**
     * Holds a string resource id; the factories assign R.string values.
     */
    private int programName;
    private int programIcon;
    /**
     * Starts false for every Program, and only setSelected changes it.
     */
    private boolean isSelected;
    /**
     * The factories leave this at 0, since they set no selected icon.
     */
    private int selectIcon;

    /**
     * Private, so the only instances built without arguments are the factory entries, which also
     * keep id 0.
     */
    private Program() {

    }

    /**
     * Builds an ordinary program. type stays PROGRAM_TYPE_FIXED and isSelected starts false.
     */
    public Program(String command, int programName, int programIcon,int id,int selectIcon) {
        this.command = command;
        this.programName = programName;
        this.programIcon = programIcon;
        this.id = id;
        this.selectIcon = selectIcon;
    }

    /**
     * Advanced-massage entry, PROGRAM_TYPE_ADVANCED, with no command of its own.
     */
    public static Program getAdvancedProgram() {
        Program program = new Program();
        program.programName = R.string.advance_massage;
        program.programIcon = R.mipmap.home_advanced;
        program.type = Constants.PROGRAM_TYPE_ADVANCED;
        return program;
    }

    /**
     * Ache-program entry, PROGRAM_TYPE_ACHE, with no command of its own.
     */
    public static Program getAcheProgram() {
        Program program = new Program();
        program.programName = R.string.ache_program;
        program.programIcon = R.mipmap.home_ache;
        program.type = Constants.PROGRAM_TYPE_ACHE;
        return program;
    }

    /**
     * No uniqueness check is made; callers decide the id values.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getProgramName() {
        return programName;
    }

    public void setProgramName(int programName) {
        this.programName = programName;
    }

    public int getProgramIcon() {
        return programIcon;
    }

    public void setProgramIcon(int programIcon) {
        this.programIcon = programIcon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getSelectIcon() {
        return selectIcon;
    }

    public void setSelectIcon(int selectIcon) {
        this.selectIcon = selectIcon;
    }

    public int getId() {
        return id;
    }

    /**
     * type is not part of this text.
     */
    @Override
    public String toString() {
        return "Program{" +
                "command='" + command + '\'' +
                ", programName=" + programName +
                ", programIcon=" + programIcon +
                ", isSelected=" + isSelected +
                ", id=" + id +
                ", selectIcon=" + selectIcon +
                '}';
    }
}
