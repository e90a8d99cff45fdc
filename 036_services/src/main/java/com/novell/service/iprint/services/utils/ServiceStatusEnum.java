/*
 * Names three service states, each paired with a fixed lowercase text form that getState returns.
 */
package com.novell.service.iprint.services.utils;

public enum ServiceStatusEnum {

    /**
     * NOTRUNNING's text form is hyphenated, not the constant name.
     */
    RUNNING("running"), NOTRUNNING("not-running"), UNKNOWN("unknown");

    private String state;

    ServiceStatusEnum(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
