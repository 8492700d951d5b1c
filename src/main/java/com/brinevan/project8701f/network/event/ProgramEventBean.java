package com.brinevan.project8701f.network.event;

/**
 * Event values of a program start (status 1) or stop (status 2), type EC0004.
 */
public class ProgramEventBean extends EventValuesBean {
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}
