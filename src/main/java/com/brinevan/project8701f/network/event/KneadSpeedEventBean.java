package com.brinevan.project8701f.network.event;

/**
 * Event values of a knead speed change, type EC0013.
 */
public class KneadSpeedEventBean extends EventValuesBean {
    private String speed;

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
