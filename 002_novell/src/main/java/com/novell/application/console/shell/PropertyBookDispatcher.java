/*
 * Keeps a list of property book listeners and forwards each book init and shutdown event to them
 * in the order they were added.
 */
package com.novell.application.console.shell;

import com.novell.application.console.snapin.PropertyBookEvent;
import com.novell.application.console.snapin.PropertyBookListener;

import java.util.Vector;

/**
 * Tells the property book listeners that a book opened or closed.
 */
public class PropertyBookDispatcher
{
	private final Vector listeners = new Vector();

	public PropertyBookDispatcher()
	{
	}

	public void addPropertyBookEventListener(PropertyBookListener listener)
	{
		// A listener added twice is still told only once per event.
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}

	public void removePropertyBookEventListener(PropertyBookListener listener)
	{
		listeners.removeElement(listener);
	}

	public void propertyBookInit(PropertyBookEvent event)
	{
		// Walking a copy lets a listener add or remove listeners during the call; a listener that
		// throws stops the ones after it from being told.
		Vector copy = (Vector) listeners.clone();
		for (int i = 0; i < copy.size(); i++)
			((PropertyBookListener) copy.elementAt(i)).propertyBookInit(event);
	}

	public void propertyBookShutdown(PropertyBookEvent event)
	{
		Vector copy = (Vector) listeners.clone();
		for (int i = 0; i < copy.size(); i++)
			((PropertyBookListener) copy.elementAt(i)).propertyBookShutdown(event);
	}
}
