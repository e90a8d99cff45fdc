package com.novell.application.console.snapin;

import java.util.EventListener;

/**
 * Told of a snapin event before it happens; throwing stops it.
 */
public interface VetoableSnapinListener extends EventListener
{
	public void vetoableSnapinListener(SnapinEvent event) throws SnapinVetoException;
}
