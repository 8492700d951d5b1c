package com.brinevan.project8701f.network.event;

/**
 * Event values of a foot roller switch, type EC0016.
 */
public class FootRollEventBean extends EventValuesBean {
    private String switchStatus;

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }
}
