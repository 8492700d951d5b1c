package com.brinevan.project8701f.network.event;

/**
 * The program a usage event reports: its type, name, command and remarks.
 */
public class ProgramListBean {
    private int type;
    private String name;
    private String command;
    private String remarks;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getRemarks() {
        return remarks;
    }
}
