package com.brinevan.project8701f.network.event;

/**
 * Event values of a tap speed change, type EC0012.
 */
public class KnockSpeedEventBean extends EventValuesBean {
    private String speed;

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
