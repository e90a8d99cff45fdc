/*
 * Declares an enum with no constants, so it has no usable instances.
 */
package com.novell.service.iprint.ipplib.attribute.enums;

public enum JobCreationAttributes {

	;
	
}
