/*
 * Lists the result codes of a print job response; toString returns the stored text, which equals
 * each constant's name.
 */
package com.novell.service.iprint.chromePrint.beans;

public enum PrintJobResponseCode {

    OK("OK"),
    FAILED("FAILED"),
    INVALID_TICKET("INVALID_TICKET"),
    INVALID_DATA("INVALID_DATA");

    private String value;

    private PrintJobResponseCode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
