/*
 * Generic event holding an integer code, an optional payload of type T, or a string name. The
 * constructor used decides which of these fields are set.
 */
package com.talrarex.systemsetting.common.eventbus;

abstract class BaseEvent<T> {
    /**
     * Stays 0 after the no-argument or string constructor, and MainEvent defines no code 0.
     */
    private int event;

    private T param;

    private String eventName;

    BaseEvent() {

    }

    BaseEvent(int event) {
        this.event = event;
    }

    BaseEvent(int event, T param) {
        this.event = event;
        this.param = param;
    }

    BaseEvent(String event) {
        this.eventName = event;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    /**
     * The name given to the string constructor, else null.
     */
    public String getEventName() {
        return eventName;
    }

    public T getParam() {
        return param;
    }

    public void setParam(T param) {
        this.param = param;
    }

}
