package com.brinevan.project8701f.network.event;

/**
 * Event values of a width change, type EC0009.
 */
public class WidthEventBean extends EventValuesBean {
    private String widthGear;

    public void setWidthGear(String widthGear) {
        this.widthGear = widthGear;
    }
}
