package com.brinevan.project8701f.network.event;

/**
 * Event values of a program start (status 1) or stop (status 2), type EC0004.
 */
public class ProgramEventBean {
    private String type;
    private String deviceType;
    private String version;
    private String uuid;
    private String status;
    private String programName;
    private String program;

    public void setType(String type) {
        this.type = type;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setProgram(String program) {
        this.program = program;
    }
}
