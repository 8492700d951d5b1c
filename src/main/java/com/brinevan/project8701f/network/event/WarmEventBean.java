package com.brinevan.project8701f.network.event;

/**
 * Event values of a heat switch, type EC0015.
 */
public class WarmEventBean {
    private String type;
    private String deviceType;
    private String version;
    private String uuid;
    private String position;
    private String switchStatus;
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

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setProgram(String program) {
        this.program = program;
    }
}
