/*
 * Property-book page that edits an object's "ACL" attribute. initSnapin reads the object's rights
 * through a RightsObject and builds the TrusteesPanel only after that read succeeds. setActive,
 * killActive and getPage all pass through to that panel, so they need initSnapin to have returned
 * true. saveData defers to the base class.
 */
package com.novell.admin.ndssnapins.rights;

import com.novell.admin.common.events.PageEvent;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.context.PageSnapinContext;

import java.awt.Component;

public class TrusteesPageSnapin extends AdminPageSnapin 
{
	private ObjectEntry theObject;
	private TrusteesPanel trusteePanel;
	private RightsObject rObj;

	public void setActive( boolean flag )
	{
		trusteePanel.setActive( flag );
	}

	public boolean killActive() 
	{ 
		return trusteePanel.killActive();
	}

	public void showHelp() 
	{ 
		super.shell.launchHelp( "novellndsadmin", "trustees" );
	}

	public boolean saveData() 
	{
		boolean ret = super.saveData();
		// if saveData succeeded, reset the dirty bits.  Otherwise, leave them set
		if ( ret == true ) {
			rObj.clearDirty();
		}
		return ret;
	}

	public Component getPage() 
	{ 
		return this.trusteePanel;
	}

	public String[] getHandledAttributeNames()  
	{
		String[] arr = { "ACL" };
		return arr;
	}

	public boolean initSnapin( InitSnapinInfo info ) 
	{ 
		//Make sure there is no problem with the parents initSnapin
		if ( !super.initSnapin( info ) ) 
		{
			return false;
		}

		super.tabName = rights.getString( "masterTabNameKey" );
		super.snapin_name = rights.getString( "trusteesPageSnapinNameKey" );
		super.snapin_description = rights.getString( "trusteesPageSnapinDescKey" );
		super.menuName = rights.getString( "trusteesMenuKey" );
		
		try 
		{
			// Only the first element of the context's object collection is used.
			theObject = ((PageSnapinContext)info.getSnapinContext()).getObjectCollection().getFirstElement();

			rObj = new RightsObject( theObject, super.propertyBook, super.shell );

			if ( rObj.aclReadRights() == false )
			// need to close this snapin if read fails
			{
				// When the ACL cannot be read, an event is posted to the shell and initialization
				// stops before the panel is created.
				PageEvent fe = new PageEvent( super.propertyBook, 7, null );
				super.shell.postSnapinEvent(fe);
				return false;
			}

			trusteePanel = new TrusteesPanel( info, this, rObj );

			// In MOD mode the panel gets its MOD setup, and the menu name set above is replaced.
			if ( super.isMOD() )
			{
				trusteePanel.setupMOD();
				super.menuName = rights.getString( "KEY_NEW_TRUSTEES" );
			}
		}
		catch ( IllegalArgumentException illex )
		{
			// fail silently, without posting an event
			return false;
		}
		catch( SPIException ex ) 
		{
			// Unlike the IllegalArgumentException path, an SPI failure is reported to the shell
			// with the exception attached.
			PageEvent fe = new PageEvent( super.propertyBook, 0, ex );
			super.shell.postSnapinEvent(fe);
			return false;
		}
		return true;
	}

	public void shutdownSnapin() 
	{
		// The panel is still null if initSnapin failed before creating it.
		if ( trusteePanel != null )
		{
			trusteePanel.shutdownPage();
		}
		return;
	}

}
