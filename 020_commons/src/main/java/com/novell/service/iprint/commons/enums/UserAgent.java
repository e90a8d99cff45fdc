/*
 * User agent kinds: APP, MC and MSR.
 */
package com.novell.service.iprint.commons.enums;

public enum UserAgent {
    APP, MC, MSR
}
