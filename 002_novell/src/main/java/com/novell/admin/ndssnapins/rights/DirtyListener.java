package com.novell.admin.ndssnapins.rights;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told when a rights item becomes dirty (changed and not yet saved).
 */
public interface DirtyListener extends EventListener {
	public void itemDirtied(EventObject e);
}
