package com.novell.application.install.util;

/**
 * Asks the user what to do after a failed step.
 * prompt returns 1 to cancel, 2 to retry and 3 to skip.
 */
public interface RetryPrompter
{
	public int prompt(String message);
}
