package com.novell.admin.ndssnapins.classes.locality;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
* Property page snapin for the locality Identification page.
*/
public final class LocalityIdentificationSnapin extends AdminPageSnapin
{

	///////////////////////////////////////////////////////////////////////////
	// public methods from Snapin: 									        //
	///////////////////////////////////////////////////////////////////////////
	/**
	* Initializes the property page snapin.  This must be overwritten
	* because part of the overall information about the Snapin is set-up here.
	* @param inInfo the initialization information that comes directly from
	*			    the factory.
	* @return boolean <code>true</code> if the initialization was successful.
	*/
	public boolean initSnapin( InitSnapinInfo inInfo)
	{
		// Tab text, menu text and the panel are set only when base initialization succeeds.
		// Otherwise no panel is created and false is returned.
		if (super.initSnapin(inInfo))
		{
			//Sets up the Tab
			super.tabName = locality.getString(locality.ID_PAGE_TAB);
				// All four strings come from the locality bundle. A missing key throws AdminError
				// out of this method rather than returning false.
				super.menuName = locality.getString(locality.ID_PAGE_MENU);
				super.snapin_name = locality.getString(  locality.ID_PAGE_NAME);
			  	super.snapin_description = locality.getString(
									 locality.ID_PAGE_DESCRIPTION);

				//Panel is called AdminPage by the AdminPageSnapin class of
				// which this class is a subclass.
			  	super.thePanel = new LocalityIdentificationPanel( super.info, this, nsObj);

			  	return true;
		}

		return false;
  	}

	/**
	* Launches the online help system.
	* @see AdminPage
	*/
	public void showHelp()
	{
		//Launch the Help System
		super.shell.launchHelp( "novellndsadmin", "localityident" );
	}
}
