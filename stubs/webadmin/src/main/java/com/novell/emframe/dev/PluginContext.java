/*
 * Stands in for the host web admin framework (not available here): only the members the printing
 * admin plug-in and its pages call. The host itself is standin.webadmin.Host.
 * What every plug-in is handed: the current request.
 */
package com.novell.emframe.dev;

public interface PluginContext
{
	Object getHttpServletRequest();
}
