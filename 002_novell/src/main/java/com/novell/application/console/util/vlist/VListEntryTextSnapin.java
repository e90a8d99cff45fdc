package com.novell.application.console.util.vlist;

import com.novell.application.console.snapin.ObjectEntry;

/**
 * Supplies the text a VList shows for an entry instead of its display name.
 */
public interface VListEntryTextSnapin
{
	public String getName(ObjectEntry entry);
}
