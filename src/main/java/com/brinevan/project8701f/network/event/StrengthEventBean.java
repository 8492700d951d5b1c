package com.brinevan.project8701f.network.event;

/**
 * Event values of a 4D strength change, type EC0010.
 */
public class StrengthEventBean extends EventValuesBean {
    private String strength;

    public void setStrength(String strength) {
        this.strength = strength;
    }
}
