package com.novell.admin.snapins.soe;

import com.novell.application.console.snapin.ObjectEntry;

/**
 * An object entry and the editor frame open on it (SoeFrame.pairs).
 */
final class FramePair
{
	final ObjectEntry entry;
	final SoeFrame frame;

	FramePair(ObjectEntry entry, SoeFrame frame)
	{
		this.entry = entry;
		this.frame = frame;
	}
}
