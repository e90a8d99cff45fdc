/*
 * Empty serializable type with no fields or behavior beyond its serial version.
 */
package com.novell.service.iprint.ipplib.attribute.collections;

import java.io.Serializable;

public class PrinterIccProfiles implements Serializable {
	private static final long serialVersionUID = 1L;

}
