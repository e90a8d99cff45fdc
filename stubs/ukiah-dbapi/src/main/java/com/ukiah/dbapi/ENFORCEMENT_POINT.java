/*
 * Replacement of the policy database API com.ukiah.dbapi (not served), with only the members the
 * agent (006 com.novell.jcma) calls. Entities are read by DBAPI from a text file.
 */
package com.ukiah.dbapi;

/** Where a policy is enforced: an interface or a whole device, named by its id (see Trf_GetDN). */
public class ENFORCEMENT_POINT {
	public static final int PEP_DEVICE = 1, PEP_INTERFACE = 2;

	int uiId, uiType;

	public int getUIId() {
		return uiId;
	}

	public int getUIType() {
		return uiType;
	}

	public boolean isPEPTypeInterface() {
		return uiType == PEP_INTERFACE;
	}

	public boolean isPEPTypeDevice() {
		return uiType == PEP_DEVICE;
	}
}
