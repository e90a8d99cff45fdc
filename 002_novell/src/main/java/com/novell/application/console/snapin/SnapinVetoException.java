package com.novell.application.console.snapin;

/**
 * Exception thrown when a change is vetoed by a VetoableSnapinListener.
 *
 * @see VetoableSnapinListener
 */

public class SnapinVetoException extends Exception {
	private SnapinEvent snapinEvent;
public SnapinVetoException(String msg, SnapinEvent event){
	// The event is stored as given and may be null. getSnapinEvent returns that same reference.
	super(msg); snapinEvent = event;
}


/**
 * Gets the SnapinEvent whose state change was vetoed.
 *
 * @return snapinEvent that was sent to the SnapinListener
 */

public SnapinEvent getSnapinEvent( ) {
	return snapinEvent;
}
}
