package com.novell.application.console.util.vlist;

/**
 * Images of the VList status bar's filter state (relative to this package).
 */
public class VListConstants
{
	public static final String VListFilterStateFilteredImage = "images/Filtered.gif";
	public static final String VListFilterStateUnFilteredImage = "images/UnFiltered.gif";
	public static final String VListFilterStateUnknownImage = "images/FilterUnknown.gif";
}
