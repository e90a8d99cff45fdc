/*
 * Job kinds: EMAIL, IPP, WEB and RENDERING.
 */
package com.novell.service.iprint.commons.enums;

public enum JobType { EMAIL , IPP , WEB , RENDERING }
