/*
 * Named object of type 9 with a limit on children, built entirely by the GenericObject
 * constructor.
 */
package com.novell.service.mediamanager;

public class SubsystemObject extends GenericObject implements ClassIDs {

public SubsystemObject(String objectname, int maxchildren, ApplicationObject application) {
	super(objectname, 9, maxchildren, application);
}
}
