package com.novell.admin.snapins.find;

import java.util.EventListener;

/**
 * Told when an AND or OR operator is picked on a GroupPanel.
 */
public interface GDOListener extends EventListener
{
	public void gdoChanged(GDOEvent event);
}
