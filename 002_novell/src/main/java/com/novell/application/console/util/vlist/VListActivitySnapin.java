package com.novell.application.console.util.vlist;

/**
 * Told while a VList reads entries, e.g. to show a wait cursor.
 */
public interface VListActivitySnapin
{
	public void setBusy(boolean busy);
}
