/*
 * Service kinds; EMAIL is the only constant.
 */
package com.novell.service.iprint.commons.enums;

public enum ServiceType {
    EMAIL;

}
