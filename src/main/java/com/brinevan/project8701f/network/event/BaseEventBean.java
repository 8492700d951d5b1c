/*
 * Carries one usage event body: user id, sn, imei and event type can only be set here, while
 * eventValues is typed Object, so any values bean can be attached and read back.
 */
package com.brinevan.project8701f.network.event;

/**
 * The body of a usage event posted to /dc/v1/events.
 */
public class BaseEventBean {
    private String userId;
    private String sn;
    private String imei;
    private String type;
    private Object eventValues;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getEventValues() {
        return eventValues;
    }

    public void setEventValues(Object eventValues) {
        this.eventValues = eventValues;
    }
}
