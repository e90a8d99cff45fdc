/*
 * Two license kinds: PRINTERBASED and USERBASED.
 */
package com.novell.service.iprint.commons.enums;

public enum LicenseType {
    PRINTERBASED,
    USERBASED
}
