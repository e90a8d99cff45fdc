/*
 * Stands in for the host web admin framework (not available here): only the members the printing
 * admin plug-in and its pages call. The host itself is standin.webadmin.Host.
 * Thrown by a property page; the host shows title and body on the general message page.
 */
package com.novell.emframe.dev;

public class PageException extends Exception
{
	private final String title;
	private final String body;

	public PageException(String title, String body)
	{
		this(title, body, false);
	}

	public PageException(String title, String body, boolean showDetails)
	{
		super(title + ": " + body);
		this.title = title;
		this.body = body;
	}

	public String getTitle()
	{
		return title;
	}

	public String getBody()
	{
		return body;
	}
}
