package com.brinevan.project8701f.network.event;

/**
 * Event values of an advanced massage operation, type EC0014.
 */
public class SeniorMassageEventBean extends EventValuesBean {
    private String operationName;
    private String command;

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
