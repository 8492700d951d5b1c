package com.brinevan.project8701f.network.event;

/**
 * Event values of a light change, type EC0007.
 */
public class LightEventBean {
    private String deviceType;
    private String command;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
