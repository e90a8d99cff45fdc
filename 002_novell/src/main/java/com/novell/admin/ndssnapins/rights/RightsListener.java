package com.novell.admin.ndssnapins.rights;

import java.util.EventListener;

/**
 * Told of a key (Enter or Escape) pressed in a rights card, so that the dialog holding it can
 * close.
 */
public interface RightsListener extends EventListener {
	public void processRightsEvent(RightsEvent re);
}
