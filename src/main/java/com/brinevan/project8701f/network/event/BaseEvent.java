/*
 * Carries one event: the userId, sn and imei it is tied to, a createTime, a type string and an
 * untyped payload. Every field starts unset and is filled through its setter, and createTime alone
 * has no getter.
 */
package com.brinevan.project8701f.network.event;

/**
 * One usage event as NewCollectDataUtil builds it; type is its EC code.
 */
public class BaseEvent {
    private String userId;
    private String sn;
    private String imei;
    private long createTime;
    private String type;
    /**
     * Declared as Object, so any payload fits and a reader must know its type to use it.
     */
    private Object eventValues;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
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
