package com.novell.admin.ndssnapins.rights;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Told when a rights item (a card, a node, rights data) has been changed.
 */
public interface DirtyListener extends EventListener {
	public void itemDirtied(EventObject e);
}
