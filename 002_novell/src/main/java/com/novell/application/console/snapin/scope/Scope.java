package com.novell.application.console.snapin.scope;

import java.io.Serializable;

/**
 * Where a snapin applies: its snapin type and a key; the registry files items by both.
 */
public interface Scope extends Serializable
{
	public Object getSnapinType();

	public String getScopeKey();
}
