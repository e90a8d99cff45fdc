/*
 * Creates a generic object of the I/O subsystem class with a given name and child limit.
 */
package com.novell.service.mediamanager;

public class SubsystemObject extends GenericObject implements ClassIDs {

public SubsystemObject(String objectname, int maxchildren, ApplicationObject application) {
	super(objectname, MM_IO_SUBSYSTEM_CLASS, maxchildren, application);
}
}
