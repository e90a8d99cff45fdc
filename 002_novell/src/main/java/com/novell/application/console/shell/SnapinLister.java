package com.novell.application.console.shell;

/**
 * A source of snapin packages for the registry.
 */
public interface SnapinLister
{
	/** One entry per snapin package, each with its registration items. */
	public SnapinCollectionInfo[] getSnapinCollections();
}
