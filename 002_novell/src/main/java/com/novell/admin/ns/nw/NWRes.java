/*
 * Supplies the localized snap-in name and description strings, keyed SNAPIN_NAME and
 * SNAPIN_DESCRIPTION, as a list resource bundle.
 */
package com.novell.admin.ns.nw;

import java.util.ListResourceBundle;

public class NWRes extends ListResourceBundle 
{
	public Object[][] getContents()
	{
		return contents;
	}
	
	private final Object[][] contents = {
		{"SNAPIN_NAME",				"Netware Namespace"},
		{"SNAPIN_DESCRIPTION",		"Namespace for Novell Directory Services and Netware Servers."},
	};
}
