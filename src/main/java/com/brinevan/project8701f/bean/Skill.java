/*
 * Holds one massage skill: the command text, a string id, icon resource ids for the normal and
 * selected states, a name resource, a list position and a selection flag.
 */
package com.brinevan.project8701f.bean;

public class Skill {
    /**
     * The constructor does not set skillIndex, so it stays 0 until setSkillIndex is called.
     */
    private int iconSelected,skillIndex;
    /**
     * The field named Command is assigned without this. in the constructor and in setCommand,
     * which works because the parameter is the lowercase command.
     */
    private String Command,skillId;
    private int skillIcon;
    private int skillName;
    /**
     * Starts false, and only setSelected changes it.
     */
    private boolean isSelected;

    /**
     * skillIcon comes before iconSelected, followed by skillName and skillId; swapping the two int
     * icon ids still compiles.
     */
    public Skill(String command, int skillIcon,int iconSelected, int skillName,String skillId) {
        Command = command;
        this.skillIcon = skillIcon;
        this.skillName = skillName;
        this.iconSelected = iconSelected;
        this.skillId = skillId;
    }

    public int getIconSelected() {
        return iconSelected;
    }

    public void setIconSelected(int iconSelected) {
        this.iconSelected = iconSelected;
    }

    public int getSkillIndex() {
        return skillIndex;
    }

    public void setSkillIndex(int skillIndex) {
        this.skillIndex = skillIndex;
    }

    public String getCommand() {
        return Command;
    }

    public void setCommand(String command) {
        Command = command;
    }

    public int getSkillIcon() {
        return skillIcon;
    }

    public void setSkillIcon(int skillIcon) {
        this.skillIcon = skillIcon;
    }

    public int getSkillName() {
        return skillName;
    }

    public void setSkillName(int skillName) {
        this.skillName = skillName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    @Override
    public String toString() {
        return "Skill{" +
                "iconSelected=" + iconSelected +
                ", skillId='" + skillId + '\'' +
                ", skillIndex=" + skillIndex +
                ", Command='" + Command + '\'' +
                ", skillIcon=" + skillIcon +
                ", skillName=" + skillName +
                ", isSelected=" + isSelected +
                '}';
    }
}
