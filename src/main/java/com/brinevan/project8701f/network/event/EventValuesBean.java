package com.brinevan.project8701f.network.event;

/**
 * The values every program-related usage event carries: program type, chair model, board version, massage session id, program name and program.
 */
public abstract class EventValuesBean {
    private String type;
    private String deviceType;
    private String version;
    private String uuid;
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

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setProgram(String program) {
        this.program = program;
    }
}
