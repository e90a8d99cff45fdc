/*
 * Three-valued AirPrint support flag: supported, not supported or unknown.
 */
package com.novell.service.iprint.components.bean.ipp;

public enum AirPrintSupport {
	SUPPORTED,
	NOT_SUPPORTED,
	UNKNOWN
}
