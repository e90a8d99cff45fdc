package com.novell.admin.ndssnapins.Orion.PageSnapins;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
* This Property Book Page snapin adds a cluster internals page showing the
* internal settings of an object class entry.
*/
public final class ClusterInternalsPage extends AdminPageSnapin
{
	/* (non-Javadoc)
	 * @see com.novell.admin.common.snapins.AdminBaseSnapin#initSnapin(
      * com.novell.application.console.snapin.InitSnapinInfo)
	 */
	public boolean initSnapin(InitSnapinInfo theInfo)
	{
		// The panel is built from super.info and super.nsObj, so it is created only after the base
		// class initializes. On failure, nothing here is set and false is passed back.
		if(super.initSnapin(theInfo))
		{
			super.tabName = OrionStrings.getString("CLUSTER_INTERNALS_PAGE_TAB");
			super.menuName = OrionStrings.getString("CLUSTER_INTERNALS_PAGE_MENU");
			super.snapin_name = OrionStrings.getString("CLUSTER_INTERNALS_PAGE_NAME");
			super.snapin_description = OrionStrings.getString("CLUSTER_INTERNALS_PAGE_DESCRIPTION");
			super.thePanel = new ClusterInternalsPanel(super.info, this, super.nsObj);

			return true;
		}
		else
		{
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.novell.admin.common.snapins.AdminBaseSnapin#showHelp()
	 */
	public void showHelp()
	{
		// Opens the "cluster_internals" topic of the "novellcs" help set.
		super.shell.launchHelp("novellcs", "cluster_internals"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
