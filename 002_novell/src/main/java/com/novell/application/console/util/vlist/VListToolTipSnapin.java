package com.novell.application.console.util.vlist;

import com.novell.application.console.snapin.ObjectEntry;

/**
 * Supplies the tool tip of an entry of a VList; null shows none.
 */
public interface VListToolTipSnapin
{
	public String getToolTipText(ObjectEntry entry);
}
