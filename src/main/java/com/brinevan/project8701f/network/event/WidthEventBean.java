package com.brinevan.project8701f.network.event;

/**
 * Event values of a width change, type EC0009.
 */
public class WidthEventBean {
    private String type;
    private String deviceType;
    private String version;
    private String uuid;
    private String widthGear;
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

    public void setWidthGear(String widthGear) {
        this.widthGear = widthGear;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setProgram(String program) {
        this.program = program;
    }
}
