/*
 * Registers a property page for NDS objects of class "CIM TCPIP" and an icon provider for the
 * whole NDS namespace. On initSnapin it builds the CIM_TCPIPPropertiesPage, which reads the
 * selected object at once, and it fills the inherited tab and menu fields. Saves are delegated to
 * that page, and help opens a topic in the "novellzon.hs" help set.
 */
package com.novell.densnap;

import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

import java.io.File;

import javax.swing.Icon;

public class CIM_TCPIPSnapin extends C1SnapinBase implements Registration, PageSnapin, DisplayIconSnapin
{
	public RegistrationItem [] getRegistration() 
	{
        String className = "CIM TCPIP";
		// The page scope is limited to the one class name, while the icon scope covers every NDS
		// class, so getDisplayIcon has to filter by class itself.
		NamespaceTypeScope scope = new NamespaceTypeScope( Shell.SNAPIN_PAGE, "NDS", className );
		NamespaceScope scope2 = new NamespaceScope(Shell.SNAPIN_DISPLAYICON, "NDS");
		return named(new RegistrationItem[] {
                new RegistrationItem( scope, this.getClass().getName() ),
                new RegistrationItem( scope2, this.getClass().getName() ) },
                "TCP/IP Protocols Properties Snapin", "Provides administration of basic TCP/IP Protocol properties");
    }
	
	public boolean initSnapin(InitSnapinInfo info)
	{
		// The page is built first, and its constructor already loads the object's values into the
		// fields.
		thePanel = new CIM_TCPIPPropertiesPage(info, (PageSnapin)this, getBook(info));
		theShell = info.getShell();
		tabTitle = new String("TCP/IP Properties");
		tabID = new String("TCP/IP Properties");
		menuName = new String("Properties");
		snapinName = new String("TCP/IP Protocols Properties Snapin");
		snapinDescription = new String("Provides administration of basic TCP/IP Protocol properties");
		return true;
	}

	public boolean saveData()
	{
		boolean success = false;
		// The cast holds because initSnapin stores a CIM_TCPIPPropertiesPage in thePanel.
		success = ((CIM_TCPIPPropertiesPage) thePanel).saveData();
		return success;
	}
	
	public void showHelp()
	{
		if (theShell != null)
		{
			// Help opens only when the help set file exists in the shell's help directory; if the
			// specific topic is missing, the help set opens at its default page.
			String helpDir = theShell.getHelpPath("help");
			File helpFile = new File(helpDir + File.separator + "novellzon.hs");
			if (helpFile.isFile())
			{
				String topic = "CIMTCPIP.tcpipproperties";
				if (theShell.helpExists("novellzon.hs", topic))
					theShell.launchHelp("novellzon.hs", topic);
				else
					theShell.launchHelp("novellzon.hs");
			}
		}
	}

	public Icon getDisplayIcon(String nsName, String objClass)
	{
		// compareTo returning 0 means an exact, case-sensitive match, so every other class gets
		// null.
		if (objClass.compareTo("CIM TCPIP") == 0)
		return super.getDisplayIcon("CIM_TCPIP.gif");
	return null;
	}
}
