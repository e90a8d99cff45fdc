/*
 * Kinds of value object that getIPPValueObjTypeByIPPValueTag maps tags onto.
 */
package com.novell.service.iprint.ipplib.enums;

public enum IPPValueObjType {

	INT_VALUE,

	TEXT_VALUE,

	DATE_TIME_VALUE,

	RESOLUTION_VALUE,

	RANGE_VALUE,

	STRING_WITH_LANG_VALUE,

	BOOLEAN_VALUE,

	COLLECTION_VALUE;

}
