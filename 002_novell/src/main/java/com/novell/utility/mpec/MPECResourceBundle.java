/*
 * Supplies dialog labels, unsaved-change and no-help messages, and an Integer button width.
 */
package com.novell.utility.mpec;

import java.util.ListResourceBundle;

public class MPECResourceBundle extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * An instance field, so each bundle object builds its own array; ButtonWidth is an Integer and
	 * needs getObject.
	 */
	private final Object[][] contents =
	{
		{"PropertiesKey", "Properties of"},
		{"UnsavedChangeTitle", "Unsaved changes"},
		{"UnsavedChangeKey", "There are unsaved changes, cancel anyway?"},
		{"NoHelpTitle", "No Help"},
		{"NoHelpMessage", "No help available for this property page."},
		{"ButtonWidth", new Integer(80)},
		{"OptionsKey", "Options"},
		{"OKKey", "OK"},
		{"CloseKey", "Close"},
		{"CancelKey", "Cancel"},
		{"ApplyKey", "Apply"},
		{"HelpKey", "Help"}
	};
}
