/*
 * Console snapin that supplies display names, icons and an NDS mapping for NetWare entries. The
 * shell stored by initSnapin is used later by mapObjectEntry both to find the NDS namespace snapin
 * and to show error boxes, so initSnapin has to run before any mapping. Icons are image files
 * named after the object type plus ".gif".
 */
package com.novell.admin.nwcommon.snapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.SimpleSPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.DisplayNameSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MapObjectEntrySnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.utility.nmsgbox.NMsgBox;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

public class NWNamespaceSnapins implements DisplayNameSnapin, DisplayIconSnapin, MapObjectEntrySnapin

{
	private String FILE_MENU = "File"; //$NON-NLS-1$
	private Shell shell;
	JMenuItem propertiesMenuItem;
	
	public String getDisplayName(ObjectEntry objectEntry)
	{
		String str = objectEntry.getName();
		
		// Only an entry named "Trees" is localized, through resource key "s1"; every other name is
		// shown as it is.
		if(str.equals("Trees")){
			str = NWCommonSnapins.getString("s1"); //$NON-NLS-1$
		}
		
		return str;
	}
	
	public  String getDisplayName(String typeName, String entryName)
	{
		return entryName;
	}
	
	public Icon getDisplayIcon(ObjectEntry objectEntry)
	{
		String typeName = objectEntry.getObjectType().getName();
		// Length plus 4 fits the ".gif" suffix exactly, e.g. "Tree" becomes the 8-character
		// "Tree.gif".
		StringBuffer iconName = new StringBuffer(typeName.length() + 4);
		
		iconName.append(typeName);
		iconName.append( ".gif" ); //$NON-NLS-1$
		
		return uicommon.getImageIcon(iconName.toString() );
	}
	
	public Icon getDisplayIcon(String typeName, String typeDescription)
	{
		// Unlike the per-entry variant, this loads through the image cache, and the description is
		// not used.
		Icon icon = new ImageIcon(uicommon.getCachedImage(typeName + ".gif")); //$NON-NLS-1$
		return icon;
	}
	
	public boolean doesIconChangePerEntry(ObjectType objectType)
	{
		// Icons depend only on the type name, matching getDisplayIcon(ObjectEntry).
		return false;
	}
	
	public String getSnapinName()
	{
		return NWCommonSnapins.getString("s4"); //$NON-NLS-1$
	}
	
	public String getSnapinDescription()
	{
		return NWCommonSnapins.getString("s5"); //$NON-NLS-1$
	}
	
	public boolean initSnapin(InitSnapinInfo initInfo)
	{
		shell = initInfo.getShell();
		return true;
	}
	
	public void shutdownSnapin() {
	}
	
	/**
	 * Maps a NetWare ObjectEntry to the matching NDS ObjectEntry by
	 * looking up the entry's name followed by "/" through the
	 * getObjectEntry method of the NDSNamespace.
	 *
	 * @param        objectEntry       The given NetWare ObjectEntry
	 * @return                         The matching NDS ObjectEntry, or
	 *                                 null if the lookup failed
	 *
	 */
	public ObjectEntry mapObjectEntry(ObjectEntry objectEntry)
	{
		AdminNamespace ns = (NDSNamespace)shell.getNamespaceSnapin(NDSNamespace.name);
		ObjectEntry rootObj = null;
		try
		{
			// Example: an entry named "CORP" is looked up in NDS as "CORP/".
			rootObj = ns.getObjectEntry(objectEntry.getName() + "/");		
		}
		catch(SPIException e)
		{
	    	// Errors with id spi7 or spi11 are passed over silently; every other failure, of any
	    	// SPIException kind, is shown in a message box, and in both cases null is returned.
	    	boolean error = true;
	    	
	    	if (e instanceof SimpleSPIException)
	    	{
	    		SimpleSPIException se = (SimpleSPIException)e;
	    		if ("spi7".equals(se.getErrorId()) || "spi11".equals(se.getErrorId()))
	    		{
	    			error = false;
	    		}
	    	}
	    	
	    	if (error)
	    	{
				NMsgBox mb = new NSPIExceptionMsgBox(shell, e);
			    	mb.show();
	    	}
		}
	
		return rootObj;
	}
}
