package com.brinevan.project8701f.network.event;

/**
 * Event values of an air-bag strength change, type EC0011.
 */
public class GasStrengthEventBean extends EventValuesBean {
    private String strength;

    public void setStrength(String strength) {
        this.strength = strength;
    }
}
