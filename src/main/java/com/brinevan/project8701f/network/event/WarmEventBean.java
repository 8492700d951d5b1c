package com.brinevan.project8701f.network.event;

/**
 * Event values of a heat switch, type EC0015.
 */
public class WarmEventBean extends EventValuesBean {
    private String position;
    private String switchStatus;

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }
}
