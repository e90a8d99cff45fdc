package com.novell.application.console.snapin;

/**
 * A snapin class registered several times; each registration hands its instance data.
 */
public interface Template
{
	public void setInstanceData(Object instanceData);
}
