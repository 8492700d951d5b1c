package com.brinevan.project8701f.network.event;

/**
 * Event values of a seat adjustment (EC0006) or a massage position change (EC0008).
 */
public class SeatEventBean {
    private String type;
    private String deviceType;
    private String version;
    private String uuid;
    private String model;
    private String fixedPosition;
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

    public void setModel(String model) {
        this.model = model;
    }

    public void setFixedPosition(String fixedPosition) {
        this.fixedPosition = fixedPosition;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setProgram(String program) {
        this.program = program;
    }
}
