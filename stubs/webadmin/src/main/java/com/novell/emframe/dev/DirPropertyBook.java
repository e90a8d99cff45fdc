/*
 * Stands in for the host web admin framework (not available here): only the members the printing
 * admin plug-in and its pages call. The host itself is standin.webadmin.Host.
 * The property book of one directory object: its details and a cache shared by the book's pages.
 */
package com.novell.emframe.dev;

import com.novell.admin.ns.NSObject;

import java.util.Hashtable;

public class DirPropertyBook
{
	private final NSObject nsObject;
	private final Hashtable cache = new Hashtable();

	public DirPropertyBook(NSObject nsObject)
	{
		this.nsObject = nsObject;
	}

	public NSObject getNSObject()
	{
		return nsObject;
	}

	public Hashtable getCache()
	{
		return cache;
	}
}
