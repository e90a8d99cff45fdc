package com.novell.application.console.snapin;

/**
 * Every snapin: a name and description for the shell's lists, and a life cycle the shell drives.
 * initSnapin returning false makes the shell drop the snapin.
 */
public interface Snapin
{
	public String getSnapinName();

	public String getSnapinDescription();

	public boolean initSnapin(InitSnapinInfo info);

	public void shutdownSnapin();
}
