/*
 * Supplies English message text for string error codes as a ListResourceBundle, with two different
 * codes mapped to "does not exist" and two to "already exists".
 */
package com.novell.service.iPrint;

import java.util.ListResourceBundle;

public class iPrintResource extends ListResourceBundle
{
	static final Object[][] contents = {
		{ "90005",															"Job not found"},
		{ "B0002",															"Object already exists"},
		{ "B0003",															"The requested object does not exist"},
		{ "B0005",															"NDPS Manager, NDPS Printer Agent, or NDPS broker is not running"},
		{ "F0001",															"The requested object does not exist"},
		{ "F0003",															"Object already exists"},
	};
	
    public Object[][] getContents()
    {
    	return contents;
    }
}
