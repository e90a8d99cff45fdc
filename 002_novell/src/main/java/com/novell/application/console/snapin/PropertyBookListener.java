package com.novell.application.console.snapin;

import java.util.EventListener;

/**
 * Told when a property book opens and closes; the event source is its PageSnapinContext.
 */
public interface PropertyBookListener extends EventListener
{
	public void propertyBookInit(PropertyBookEvent event);

	public void propertyBookShutdown(PropertyBookEvent event);
}
