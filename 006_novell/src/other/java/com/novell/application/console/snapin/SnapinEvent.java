package com.novell.application.console.snapin;

import java.util.EventObject;

/**
  * The SnapinEvent is a generic class representing an event that can occur
  * from a snapin.
  */
public class SnapinEvent extends EventObject
{
	/**
	 * The event name is stored as given, and null is accepted.
	 */
	private String event;

	/**
	  * Constructs an instance of this event object.
	  *
	  * @param source An Object representing the snapin issuing this event.
	  * @param event A <code>String</code> representing the event.
	  */
	public SnapinEvent(Object source, String event)
	{
		// EventObject rejects a null source with IllegalArgumentException.
		super(source);
		this.event = event;
	}

	/**
	  * Returns the event identifier.
	  *
	  * @return The <code>String</code> event identifier.
	  */
	public String getEvent()
	{ return event; }
}
