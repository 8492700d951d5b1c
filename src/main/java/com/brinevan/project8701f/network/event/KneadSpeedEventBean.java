package com.brinevan.project8701f.network.event;

/**
 * Event values of a knead speed change, type EC0013.
 */
public class KneadSpeedEventBean {
    private String type;
    private String deviceType;
    private String version;
    private String uuid;
    private String speed;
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

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setProgram(String program) {
        this.program = program;
    }
}
