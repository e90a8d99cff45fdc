/*
 * Stands in for the host web admin framework (not available here): only the members the printing
 * admin plug-in and its pages call. The host itself is standin.webadmin.Host.
 * The context of a property page request.
 */
package com.novell.emframe.dev;

public interface PropertyPageContext extends TaskContext
{
}
