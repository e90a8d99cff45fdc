/*
 * Service operations, each carrying its lower-case name, which getOpName returns where a string is
 * needed.
 */
package com.novell.service.iprint.commons.enums;

public enum OperationEnum {

    START("start"), STOP("stop"), RESTART("restart");

    private final String opName;

    OperationEnum(String opName) {
        this.opName = opName;
    }

    public String getOpName() {
        return opName;
    }

}
