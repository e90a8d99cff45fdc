package com.novell.densnap;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.NamespaceScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.den.CIM_Router;

import java.io.File;

import javax.swing.Icon;

/**
 * Class  CIM_RouterCLISnapin provides the CIM_RouterCLIPage panel.
 * The method getRegistration registers the type "CIM Router" under the namespace "NDS".
 * The method getSnapins only offers the page for routers whose vendor is "1".
 */

public class CIM_RouterCLISnapin extends C1SnapinBase implements Registration, DynamicSnapin,DisplayIconSnapin 
{

	/**
	 * Adds the page for objects of type "CIM Router" in the NDS namespace. It also registers for
	 * display icons across all NDS types, which is why getDisplayIcon must return null for other
	 * types.
	 */
	public RegistrationItem[] getRegistration()
	{

		// Register to add a page to the frame
		NamespaceTypeScope scope = new NamespaceTypeScope(
		         Shell.SNAPIN_PAGE, "NDS", "CIM Router");
		NamespaceScope nscope = new NamespaceScope(
		         Shell.SNAPIN_DISPLAYICON, "NDS");

		return named(new RegistrationItem[] {
			new RegistrationItem(scope, this.getClass().getName()),
			new RegistrationItem(nscope, this.getClass().getName())		
		}, "Router Control Snapin", "Provides control of routers through CLI");

	}

	/**
	 * Override setActive to do nothing.
	 */
	public void setActive(boolean active)
	{
		

	}
	
	/**
	 * Offers the page only for page contexts whose first selected object has vendor "1". If
	 * reading the object fails, the error is shown and the page is still offered.
	 */
	public Snapin[] getSnapins(Scope scope, SnapinContext context)
	{
      
      if(context instanceof PageSnapinContext) 
      {
         PageSnapinContext pageContext;
         pageContext = (PageSnapinContext)context;   		
         ObjectEntryCollection objectCollection = null;
         NDSNamespace namespace = null;
         NSObject mObj = null; 

         try
         {
           objectCollection = pageContext.getObjectCollection();
           ObjectEntry objEntry = objectCollection.getFirstElement();
           namespace = (NDSNamespace) objEntry.getNamespace();
           mObj = namespace.getDetails(objectCollection.getFirstElement());
           CIM_Router router = new CIM_Router(mObj);
           //Only show this page for vendor "1"
           if(router.getVendor().compareTo("1") != 0 ) {
             return null;	
             }
		 }
		catch (Exception e)
		{
		  super.theShell.launchMsgBox("Error","Error instantiating object: " +
					e.toString(), 1);	
		 }
    		 
      return new Snapin[]{this};
   	}

		return null;

	}
	
	/**
	 * Answers true for any page context, even when getSnapins would return null for a router of
	 * another vendor.
	 */
	public boolean doSnapinsExist(Scope scope, SnapinContext context)
	{

		if(context instanceof PageSnapinContext) {   		
			return true;
		}

		return false;
	}
	
	public boolean initSnapin(InitSnapinInfo info)
	{
		
		// The page takes the shell from info itself, so it does not depend on theShell being set
		// first.
		this.thePanel = new CIM_RouterCLIPage(info, this, this.getBook(info));
		this.theShell = info.getShell();		
		this.tabTitle = new String("Router Control");
		this.tabID = new String("Router Control");
		this.menuName = new String("Control");
		this.snapinName = new String("Router Control Snapin");
		this.snapinDescription = new String("Provides control of routers through CLI");
		
		return true;

	}

	public boolean saveData()
	{
	        return((CIM_RouterCLIPage)this.thePanel).saveData();
	}

	public void showHelp()
	{
		
		// The help file is looked for under the shell's help path.
		// Nothing launches when the file is absent. If the topic ID is not found, the file opens
		// without a topic.
		if (theShell != null)
			{
				String sHelp = this.theShell.getHelpPath("help");
				String sHelpFile = sHelp + File.separator + "novellzon.hs";

				File fHelpFile = new File(sHelpFile);	
				if (fHelpFile.isFile())
				{
					if (theShell.helpExists(
						"novellzon.hs", //help file containing Topic ID
						"CIMROUTER.deviceproperties.control")) //Topic ID

						//Launch the help with a Topic ID
						theShell.launchHelp(
						"novellzon.hs", //help file to launch
						"CIMROUTER.deviceproperties.control"
						);
					else
						theShell.launchHelp("novellzon.hs");
				}
			}
	}

	/**
	 * Method getDisplayIcon.  This informs the shell server to display an
	 * alternate icon in the scope tree and the result pane.
	 */
	public Icon getDisplayIcon(String nsid, String type)
	{
		// Any type other than "CIM Router" gets null here.
		if (type.compareTo("CIM Router") == 0)
		{
		
			return super.getDisplayIcon("CIM_Router.gif");
		}

		return null;
		
	}
	

}
