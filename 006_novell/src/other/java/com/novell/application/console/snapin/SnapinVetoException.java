package com.novell.application.console.snapin;

/**
 * Snapins should throw this exception if the snapin receives a
 * shell event and the snapin wants to stop the event.
 */
public class SnapinVetoException extends Exception
{
	/**
	 * The event is stored as given and may be null.
	 */
	private SnapinEvent fEvent;

	/**
	  * Constructs a SnapinVetoException.
	  *
	  * @param message A message indicating why the exception was reported.
	  * @param event The snapin event associated with the exception.
	  */
	public SnapinVetoException(String message, SnapinEvent event)
	{
		super(message);
		// Keeps the vetoed event so the poster can tell which event was stopped.
		fEvent = event;
	}

	/**
	  * The snapin event associated with the exception.
	  *
	  * @return SnapinEvent The snapin event associated with the exception.
	  */
	public SnapinEvent getSnapinEvent()
	{
		return fEvent;
	}
}
