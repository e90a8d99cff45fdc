/*
 * Maps the two license slots to list positions 0 and 1, which RawLicensesInfo uses to place,
 * replace and delete records.
 */
package com.novell.service.iprintlicense.server.manager.enums;

public enum LicenseFileIndex {
    LICENSE1(0),
    LICENSE2(1);

    private int value;

    LicenseFileIndex(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
