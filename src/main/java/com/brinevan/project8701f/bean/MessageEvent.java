/*
 * Event payload that carries either a command string or a click index, depending on the
 * constructor used. An optional type and a boolean tag can be set afterwards.
 */
package com.brinevan.project8701f.bean;

public class MessageEvent {

    public static final int TYPE_CLICK = 1;
    public static final int TYPE_COMMAND = 2;
    /**
     * Defaults to 0, which matches neither TYPE_CLICK nor TYPE_COMMAND until setEventType is
     * called.
     */
    private int eventType;
    private boolean tag;
    private int clickIndex;
    private String command;

    public MessageEvent(String command) {
        this.command = command;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getClickIndex() {
        return clickIndex;
    }

    public void setClickIndex(int clickIndex) {
        this.clickIndex = clickIndex;
    }

    public String getCommand() {
        return command;
    }

    @Override
    public String toString() {
        return "MessageEvent{" +
                "eventType=" + eventType +
                ", command='" + command + '\'' +
                ", tag=" + tag +
                ", clickIndex=" + clickIndex +
                '}';
    }

    /**
     * Leaves command null, just as the String constructor leaves clickIndex at 0.
     */
    public MessageEvent(int clickIndex) {
        this.clickIndex = clickIndex;
    }
}
