package com.novell.application.console.util.vlist;

import java.util.EventListener;

/**
 * Told when a button of the browser list's scroll bar moves the list.
 */
public interface BListAdjustmentListener extends EventListener
{
	public void adjustmentMade(BListAdjustmentEvent e);
}
