/*
 * Stands in for the host web admin framework (not available here): only the members the printing
 * admin plug-in and its pages call. The host itself is standin.webadmin.Host.
 * A wizard of a plug-in. The host creates one instance per task id and session, keeps it while the
 * task runs and calls execute once per request; true keeps the task active, false ends it.
 */
package com.novell.emframe.dev;

import com.novell.nps.gadgetManager.GadgetInstance;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public abstract class Task
{
	private String uiPage;

	public abstract boolean execute(TaskContext context, Properties params);

	/** Names the UI page (registry id) the host shows after this request. */
	public void setUIPage(String pageId)
	{
		uiPage = pageId;
	}

	/** The page set by setUIPage during the last request, cleared by the host before each request. */
	public String getUIPage()
	{
		return uiPage;
	}

	/** Called on the launching task when a task it delegated to has finished. */
	public void processSecondaryGadgetResults(HttpServletRequest req, GadgetInstance gi, String task, Object result)
	{
	}
}
