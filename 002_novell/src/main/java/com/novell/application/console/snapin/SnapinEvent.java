package com.novell.application.console.snapin;

import java.util.EventObject;

/**
 * SnapinEvent is an event that can originate from a snapin.
 * The event to deliver to SnapinListeners is typed with a string.
 *
 * @see VetoableSnapinListener
 * @see SnapinListener
 */

public class SnapinEvent extends EventObject {
	private String event;
public SnapinEvent(Object source, String eventParam){
	// EventObject requires a non-null source. eventParam is not checked and may be null.
	super(source);
	this.event = eventParam;
}


/**
 * Gets the event type
 *
 * @return event type
 */

public String getEvent( ) {
	return this.event;
}
}
