/*
 * Stands in for the host portal (not available here): only what the compiled pages read. The
 * instance of the running task, handed to the general message page as request attribute BGI.
 */
package com.novell.nps.gadgetManager;

public class BaseGadgetInstance implements GadgetInstance
{
	/** Repeating a task is not offered by this host. */
	public boolean repeatable = false;

	public Object getRepeatParams()
	{
		return null;
	}

	public Assignment getGadgetAssignment()
	{
		return new Assignment();
	}

	/** What the task runs on; never a job here. */
	public static class Assignment
	{
		public Object getJobAssignment()
		{
			return null;
		}
	}
}
