/*
 * Registers and runs the network adapter property page inside the console. It declares a page for
 * the NDS type "CIM NetworkAdapter" and an icon provider for the NDS namespace. initSnapin creates
 * the page, and the snapin forwards saving to the page and help requests to the shell.
 */
package com.novell.densnap;

import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

import java.io.File;

import javax.swing.Icon;

public class CIM_NetworkAdapterSnapin extends C1SnapinBase implements Registration, 
                                                                      PageSnapin, 
                                                                      DisplayIconSnapin {

    /**
     * The page scope limits the property page to "CIM NetworkAdapter" objects in NDS, but the icon
     * scope covers every NDS object. That is why getDisplayIcon has to filter by type name.
     */
    public RegistrationItem[] getRegistration() {
        NamespaceTypeScope nsScope = new NamespaceTypeScope(Shell.SNAPIN_PAGE, 
                                                            "NDS", "CIM NetworkAdapter");
        NamespaceScope nsscope2 = new NamespaceScope(Shell.SNAPIN_DISPLAYICON,
		    		                                    "NDS");                                                            

        return named(new RegistrationItem[]
               {new RegistrationItem(nsScope, this.getClass().getName()),
                new RegistrationItem(nsscope2, this.getClass().getName())},
               "Network Adapter Properties Snapin", "Provides administration of basic network adapter properties");
    }

    public boolean initSnapin(InitSnapinInfo initInfo) {
        PropertyBook book = getBook(initInfo);
        // Passing this as the parent lets the page tag its setModified calls with this snapin.
        thePanel = new CIM_NetworkAdapterPropertiesPage(initInfo, this, book);
        theShell = initInfo.getShell();

        tabTitle = new String("Adapter Properties");
		tabID = new String("Adapter Properties");
		menuName = new String("Properties"); 

        snapinName = new String("Network Adapter Properties Snapin");
		snapinDescription = new String("Provides administration of basic network adapter properties");

		return true;   
    }

    /**
     * Returns the page's own result, so false means no adapter object was loaded.
     */
    public boolean saveData() {
       return  (((CIM_NetworkAdapterPropertiesPage) thePanel).saveData());
    }

    /**
     * Launches help only when the help set file exists in the shell's help directory. It opens the
     * page's context topic when that topic exists, and otherwise opens the help set without a
     * topic.
     */
    public void showHelp() {
       if (theShell != null) {
	       	String directory = theShell.getHelpPath( "help" );
		  	// The path is joined with the file separator.
		  	String FullPathFileName = directory + File.separator + "novellzon.hs";
		   		
		    File f = new File(FullPathFileName);
		   		
		  	if (f.isFile() == true)
		    {
		    	String CntxID = "CIMINTERFACE.interfaceproperties";
	      
		       	if (theShell.helpExists( "novellzon.hs", CntxID ) == true) {
		   		theShell.launchHelp("novellzon.hs", CntxID);
		   		}
		       	else {
		   		theShell.launchHelp("novellzon.hs");
		   		}
		    }
		}		
      	return;
	}
	
	/**
	 * Returns the adapter icon only for "CIM NetworkAdapter" objects and null for every other
	 * type.
	 */
	public Icon getDisplayIcon(String objectNamespaceID, String objectTypeName) {
		if (objectTypeName.compareTo("CIM NetworkAdapter") == 0) {
			return getDisplayIcon("CIM_NetworkAdapter.gif");
		}
		return (Icon)null;
	}	
	
}
