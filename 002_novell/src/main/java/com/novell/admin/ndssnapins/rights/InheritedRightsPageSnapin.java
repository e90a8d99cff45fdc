/*
 * Adds a property-book page that shows and edits the inherited rights filters of one directory
 * object. initSnapin sets the tab and menu text, wraps the first selected entry in a RightsObject,
 * and declines the page when that object's ACL cannot be read. Otherwise it builds an
 * InheritedRightsPanel. Activation, deactivation, paging and shutdown then go to that panel, and
 * saving pushes the panel's edits into the RightsObject before the base class saves.
 */
package com.novell.admin.ndssnapins.rights;

import com.novell.admin.common.events.PageEvent;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.context.PageSnapinContext;

import java.awt.Component;

public class InheritedRightsPageSnapin extends AdminPageSnapin
{
	private InheritedRightsPanel irPanel;
	private RightsObject rObj;

	public InheritedRightsPageSnapin()
	{
		super();
	}

	public void setActive(boolean activeValue)
	{
		irPanel.setActive(activeValue);
	}

	public boolean killActive()
	{
		return irPanel.killActive();
	}

	public void showHelp()
	{
		super.shell.launchHelp("novellndsadmin", "irfs");
	}

	/**
	 * updateData must run before super.saveData so that queued deletions and edited filters are in
	 * rObj when the base class commits; the dirty state is cleared only when the save reports
	 * success, so a failed save keeps the changes pending.
	 */
	public boolean saveData()
	{
		irPanel.updateData();

		boolean status = super.saveData();

		if (status)
		{
			rObj.clearDirty();
		}

		return status;
	}

	public Component getPage()
	{
		return irPanel;
	}

	public String[] getHandledAttributeNames()
	{
		return new String[0];
	}

	/**
	 * Returns false, so the page is not shown, when base init fails, the ACL is unreadable, an
	 * SPIException occurs, or an IllegalArgumentException occurs; only the middle two post a
	 * PageEvent to the shell.
	 */
	public boolean initSnapin(InitSnapinInfo initInfo)
	{
		if (!(super.initSnapin(initInfo)))
		{
			return false;
		}

		super.tabName = rights.getString("masterTabNameKey");
		super.snapin_name = rights.getString("inheritedRightsPageSnapinNameKey");
		super.snapin_description = rights.getString("inheritedRightsPageSnapinDescKey");
		super.menuName = rights.getString("inheritedRightsMenuKey");

		try
		{
			PageSnapinContext context = (PageSnapinContext)initInfo.getSnapinContext();
			ObjectEntryCollection objc = context.getObjectCollection();
			ObjectEntry oe = objc.getFirstElement();

			//In a multiple selection, throw away all but the first object selected
			rObj = new RightsObject(oe, super.propertyBook, super.shell);

			// This rejection happens before irPanel is created, so irPanel stays null;
			// shutdownSnapin checks for that.
			if (!rObj.aclReadRights())
			{
				PageEvent pageEvent = new PageEvent(super.propertyBook, 7, null);
				super.shell.postSnapinEvent(pageEvent);
				return false;
			}

			//Create the page panel
			irPanel = new InheritedRightsPanel(initInfo, this, rObj);
			if (super.isMOD())
			{
				irPanel.setupMOD();
			}
		}
		catch (SPIException e)
		{
			PageEvent pageEvent = new PageEvent(super.propertyBook, 0, e);
			super.shell.postSnapinEvent(pageEvent);
			return false;
		}
		catch (IllegalArgumentException chai)
		{
			return false;
		}

		return true;
	}

	public void shutdownSnapin()
	{
		// irPanel is null whenever initSnapin failed before building it.
		if (irPanel != null)
		{
			irPanel.shutdownPage();
		}
	}
}
