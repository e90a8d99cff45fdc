package com.novell.application.console.snapin;

import java.util.EventListener;

/**
 * Told of a snapin event.
 */
public interface SnapinListener extends EventListener
{
	public void snapinListener(SnapinEvent event);
}
