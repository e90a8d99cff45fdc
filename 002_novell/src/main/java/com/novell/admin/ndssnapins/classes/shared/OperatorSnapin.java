package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
  * Operator PageSnapin
  * Can handle : Operator
  * USERS
  */
public final class OperatorSnapin extends AdminPageSnapin
{
	/**
	 * Default help topic. It is replaced only when the first selected entry is a Computer.
	 */
	String helpTag = "ncpserveroperators";

	public OperatorSnapin()
	{
		super();
	}

	public boolean initSnapin(InitSnapinInfo info)
	{
		if(!super.initSnapin(info))
			return false;

		tabName = shared.getString("OPERATOR_PAGE_TAB");
		menuName = shared.getString("OPERATOR_PAGE_MENU");
		snapin_name = shared.getString("OPERATOR_PAGE_NAME");
	
		// Set the obtained description to the snapin //
		snapin_description = shared.getString("OPERATOR_PAGE_DESCRIPTION");

		// Only the first entry's type is checked, whatever else is selected.
		if(getObjectEntryCollection().getFirstElement().getObjectType().getName().equals("Computer"))
		{
			this.helpTag = "computeroperator";	
		}

		// The panel accepts User objects only //
		String passTypes[] = new String[1];
		passTypes[0] =  "User";
		// Edits the "Operator" attribute. passTypes limits the objects the panel accepts to User.
		thePanel = new MultiDNPanel(super.info, this, nsObj, "Operator", shared.getString("OPERATOR"), passTypes);	
		return true;	
	}

	public void showHelp()
	{
		// Launch the help section for this snapin //
		shell.launchHelp("novellndsadmin", this.helpTag);
	}
}
