package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * This is the SeeAlsoSnapin class.
 * The see also snapin displays the "See Also" attribute values in a list.
 */
public final class SeeAlsoSnapin extends AdminPageSnapin
{

	public SeeAlsoSnapin()
	{
		super();
	}
		
	public boolean initSnapin ( InitSnapinInfo info )
	{	
		// Base class does all the work				 
		if ( super.initSnapin( info ) == false )
		{
			// A failed base initialization stops here, before any page strings or panel are set.
			return false;
		}
						
		// Initialize all page (tab) specific stuff
		tabName       = shared.getString("SEE_ALSO_PAGE_TAB");
		menuName      = shared.getString("SEE_ALSO_PAGE_MENU");
		snapin_name   = shared.getString("SEE_ALSO_PAGE_NAME");
		snapin_description = shared.getString("SEE_ALSO_PAGE_DESCRIPTION");

		// An empty array, not null, is passed, so the panel gets no grouping names.
		String[] groupingNames = new String[0];

		thePanel = new MultiDNPanel(super.info, this, nsObj,
		"See Also", shared.getString("SEE_ALSO"), groupingNames);

		return true;
	}

	public void showHelp()
	{
		// The help topic is picked by these two keys; changing either opens a different page.
		shell.launchHelp("novellndsadmin", "seealso");
	}
	
}
