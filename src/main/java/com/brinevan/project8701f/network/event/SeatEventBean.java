package com.brinevan.project8701f.network.event;

/**
 * Event values of a seat adjustment (EC0006) or a massage position change (EC0008).
 */
public class SeatEventBean extends EventValuesBean {
    private String model;
    private String fixedPosition;

    public void setModel(String model) {
        this.model = model;
    }

    public void setFixedPosition(String fixedPosition) {
        this.fixedPosition = fixedPosition;
    }
}
