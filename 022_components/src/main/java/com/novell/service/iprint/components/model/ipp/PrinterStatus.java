/*
 * Mutable holder pairing an integer status code with a state message and a reasons string; it does
 * no validation, so code stays 0 and both strings stay null until set.
 */
package com.novell.service.iprint.components.model.ipp;

public class PrinterStatus {
    private int code;
    private String stateMessage;
    private String reasons;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStateMessage() {
        return stateMessage;
    }

    public void setStateMessage(String stateMessage) {
        this.stateMessage = stateMessage;
    }

    public String getReasons() {
        return reasons;
    }

    public void setReasons(String reasons) {
        this.reasons = reasons;
    }
}
