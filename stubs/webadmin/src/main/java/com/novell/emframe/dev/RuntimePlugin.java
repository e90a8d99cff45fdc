/*
 * Stands in for the host web admin framework (not available here): only the members the printing
 * admin plug-in and its pages call. The host itself is standin.webadmin.Host.
 * A plug-in that decides at run time whether it is shown for an object.
 */
package com.novell.emframe.dev;

import com.novell.admin.ns.NSObject;

public interface RuntimePlugin
{
	boolean shouldShow(NSObject object, TaskContext context);
}
