/*
 * Three RSM support states: active, inactive or not supported.
 */
package com.novell.service.iprint.commons.enums;

public enum RSMSupport {
    SUPPORTED_ACTIVE,NOT_SUPPORTED, SUPPORTED_INACTIVE
}
