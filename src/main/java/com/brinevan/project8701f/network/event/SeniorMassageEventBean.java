package com.brinevan.project8701f.network.event;

/**
 * Event values of an advanced massage operation, type EC0014.
 */
public class SeniorMassageEventBean {
    private String type;
    private String deviceType;
    private String version;
    private String uuid;
    private String operationName;
    private String command;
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

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setProgram(String program) {
        this.program = program;
    }
}
