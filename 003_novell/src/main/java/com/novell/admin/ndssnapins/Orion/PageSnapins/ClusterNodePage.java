package com.novell.admin.ndssnapins.Orion.PageSnapins;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
* This Property Book Page snapin adds a cluster node page to an
* object class entry.
*/
public final class ClusterNodePage extends AdminPageSnapin
{
	/* (non-Javadoc)
	 * @see com.novell.admin.common.snapins.AdminBaseSnapin#initSnapin(
      * com.novell.application.console.snapin.InitSnapinInfo)
	 */
	public boolean initSnapin(InitSnapinInfo theInfo)
	{
		// The panel uses super.info and super.nsObj, so it is created only after base
		// initialization succeeds. Otherwise false is returned and no fields are set.
		if(super.initSnapin(theInfo))
		{
			super.tabName = OrionStrings.getString("CLUSTER_NODE_PAGE_TAB");
			super.menuName = OrionStrings.getString("CLUSTER_NODE_PAGE_MENU");
			super.snapin_name = OrionStrings.getString("CLUSTER_NODE_PAGE_NAME");
			super.snapin_description = OrionStrings.getString("CLUSTER_NODE_PAGE_DESCRIPTION");
			super.thePanel = new ClusterNodePanel(super.info, this, super.nsObj);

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
		// Opens the "cluster_node" topic of the "novellcs" help set.
		super.shell.launchHelp("novellcs", "cluster_node"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
