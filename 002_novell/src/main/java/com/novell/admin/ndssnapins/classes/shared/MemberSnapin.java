/*
 * Provides the Member page for group-like objects and declines to load for workstation and NCP
 * server group types. It builds a class filter that starts with User, followed by every schema
 * class that inherits from User. It passes that filter to a MultiDNPanel that edits the Member
 * attribute. After the base save, it syncs the panel with each selected object entry.
 */
package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.admin.ns.nds.NDSClassDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;

import java.awt.Cursor;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Snapin class is the main entry point for any Novell Admin console snap-in. 
 */
public final class MemberSnapin extends AdminPageSnapin
{
	/**
	 * Error code passed to AdminError when reading the schema fails with a NamespaceException.
	 */
	private static final int NAMESPACE_EXCEPTION = 2;
	
	/**
	 * @param initInfo includes snapin name, description, context, shell object
	 * @return boolean true or false as the snapin is initialized
	 */
	public boolean initSnapin(InitSnapinInfo initInfo)
	{
		boolean successfulInit = false;
		successfulInit = super.initSnapin(initInfo);
		if(successfulInit)
		{
			String objectType = getObjectEntryCollection().getFirstElement().getObjectType().getName();
			if(objectType.equals("Workstation") || objectType.equals("Workstation Group") || objectType.equals("NCP Server Group"))
			{
				// Returning false means no Member page is created for these object types.
				return false;
			}
			
			tabName = shared.getString("MEMBER_PAGE_TAB");
			menuName = shared.getString("MEMBER_PAGE_MENU");
			snapin_name = shared.getString("MEMBER_PAGE_NAME");
			snapin_description = shared.getString("MEMBER_PAGE_DESCRIPTION");
			
			Vector fElements = getFilterElements();
			// One extra slot keeps User at index 0. For example, two inheriting classes give a
			// length of 3: User, then the two class names.
			String[] fArray = new String[fElements.size()+1];
			
			//this is default always present
			fArray[0]= "User";
			
			for (int i = 1; i <= fElements.size(); i++)
			{  
				fArray[i] = (String) fElements.elementAt(i-1);       
			}
			
			thePanel = new MultiDNPanel(info, this, nsObj, "Member", shared.getString("MEMBERS"), fArray);
			return true;
		}
		
		return false;
	}
	
	/**
	 * saves the page, then syncs the panel with each selected object
	 */
	public boolean saveData()
	{
	    // The base save result is returned, but the syncing below runs whether or not the save
	    // succeeded.
	    boolean retVal = super.saveData();
	    
	    // The wait cursor covers the loop over every selected entry and is reset to the default
	    // afterwards.
	    propertyBook.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	    
		Enumeration oeEnum = getObjectEntryCollection().elements();
		
		while (oeEnum.hasMoreElements())
		{
	    	ObjectEntry oe = (ObjectEntry) oeEnum.nextElement();
	    	((MultiDNPanel)thePanel).syncWithOthers(oe);	        
	    }
		
		propertyBook.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		return retVal;
	}
	
	/**
	 * Launch the help utility to get context help on this snap-in
	 */
	public void showHelp()
	{
		shell.launchHelp("novellndsadmin", "groupmembers");
	}
	
	/**
	 * returns the names of the schema classes inherited from User
	 */
	private Vector getFilterElements()
	{
		ObjectEntry objEntry;
	    NDSNamespace ns;
	    
		objEntry = nsObj.getObjectEntry();
		ns = (NDSNamespace) objEntry.getObjectType().getNamespace();
		
		// Initial capacity of 10, growing by 10 at a time.
		Vector filtElement = new Vector(10,10);
		
		SchemaDefinition sd = null;
		
		try
		{
		    sd = ((AdminNamespace) ns).getSchemaDefinition(objEntry);

			ClassDefinition[] cd = sd.getClassDefinitions();
			
			for(int i = 0; i < cd.length; i++)
			{
				// Each class is looked up again by name so it can be cast to NDSClassDefinition,
				// which provides the isInheritedFrom check.
				NDSClassDefinition nds = (NDSClassDefinition)sd.getClassDefinition(cd[i].getName());
				
				if(nds.isInheritedFrom("User"))
				{
					filtElement.addElement(nds.getName());
				}
			}
			
		}
		catch (SPIException e)
		{
			// After showing the error, the method falls through and returns whatever names were
			// collected before the failure, possibly none.
			NSPIExceptionMsgBox msgBox = new NSPIExceptionMsgBox(shell, e);
			msgBox.setVisible(true);
		}
		catch (NamespaceException e)
		{
			// A namespace failure is rethrown as an AdminError, which ends initSnapin instead of
			// building the panel.
			throw new AdminError(NAMESPACE_EXCEPTION , this.getClass());
		}
		
		return filtElement;
	}
}
