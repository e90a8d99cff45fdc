/*
 * Plugs a "Router Editor" property page into the console for NDS objects of type "CIM Router" and
 * supplies their icon. getSnapins opens the selected router and offers the page only if its vendor
 * value is "1". initSnapin then builds the RouterEditorPage that saveData delegates to. showHelp
 * opens a help topic when the help file is present.
 */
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

public class RouterEditorSnapin extends C1SnapinBase
	implements Registration, DynamicSnapin, DisplayIconSnapin
{
    public RegistrationItem[] getRegistration()
    {
		// The page is registered only for the "CIM Router" object type in the NDS namespace.
		NamespaceTypeScope pScope = new NamespaceTypeScope( Shell.SNAPIN_PAGE, "NDS", "CIM Router" );
		// The icon is registered for the whole NDS namespace, so getDisplayIcon is asked about
		// every type and must return null for the others.
		NamespaceScope iScope = new NamespaceScope( Shell.SNAPIN_DISPLAYICON,"NDS" );

		RegistrationItem item1 = new com.novell.application.console.snapin.RegistrationItem( pScope, this.getClass().getName() );
		RegistrationItem item2 = new com.novell.application.console.snapin.RegistrationItem( iScope, this.getClass().getName() );

 		RegistrationItem[] items1 = { item1, item2 };
		// Both registrations are passed to named together with the snapin's display name and
		// description.
		return named(items1, "Router Editor Snapin", "Provides administration of routers");
    }

    public Snapin[] getSnapins( Scope scope, SnapinContext context )
    {
        // Check context
        if( !( context instanceof PageSnapinContext ) )
        {
            // Returning null offers no page for anything other than a property-page context.
            return null;
        }

		PageSnapinContext pCtx = (PageSnapinContext) context;

		try
		{
			ObjectEntryCollection eColl = pCtx.getObjectCollection();
			ObjectEntry theEntry = eColl.getFirstElement();
			NDSNamespace ns = (NDSNamespace) theEntry.getNamespace();
			NSObject details = ns.getDetails(theEntry);

			// The router is rebuilt from the first selected entry only so that its vendor can be
			// checked, and a vendor other than "1" suppresses the page.
			CIM_Router aRouter = new CIM_Router(details);

			//Check the router vendor
			if (aRouter.getVendor().compareTo("1") != 0)
				return null;	   // Return if it's not (we don't want to add our page)
		}
		catch( Exception e )
		{
			// If the check fails with an exception, the message is shown and execution falls
			// through, so the page is still offered.
			theShell.launchMsgBox(  "Error", "Error instantiating object: " + e.toString(), 1 );
		}
        // Return this snapin.
        Snapin snapins[] = { this };

        return snapins;
    }

    // These are the dynamic scope methods
    public boolean doSnapinsExist(Scope scope, SnapinContext context)
    {
        if( context instanceof PageSnapinContext )
        {
            return true;
        }

        return false;
    }

    public boolean initSnapin( InitSnapinInfo initInfo )
    {
        // The page receives this snapin as its parent, and the page passes it back when setting
        // the book's modified flag.
        thePanel = new RouterEditorPage( initInfo, this, super.getBook( initInfo) );
        theShell = initInfo.getShell();

        tabTitle = new String("Router Editor");
		tabID = new String("Router Editor");
		menuName = new String( "Router Editor" );

        snapinName = new String("Router Editor Snapin");
        snapinDescription = new String("Provides administration of routers");

        return true;
    }

    public boolean saveData()
    {
		// The cast holds because initSnapin always stores a RouterEditorPage in thePanel.
		return ((RouterEditorPage)thePanel).saveData();
	}

    public void showHelp()
    {
        if( theShell != null )
        {
            String path = theShell.getHelpPath("help");
			path = path + File.separator + "novellzon.hs";
            File file = new File( path );

            // Help is launched only when the help set file exists under the shell's help path.
            if ( file.isFile() )
            {
                // If the specific topic is present it is opened, otherwise the help set opens at
                // its default entry.
                if( theShell.helpExists("novellzon.hs", "CIMROUTER.deviceproperties.editor" ) )
                {
                    theShell.launchHelp("novellzon.hs", "CIMROUTER.deviceproperties.editor");
                }
                else
                {
                    theShell.launchHelp("novellzon.hs");
                }
            }
        }
    }

	public Icon getDisplayIcon(String namespace, String itemType)
	{
		// A compareTo result of 0 means an exact match, and any other type gets no icon from this
		// snapin.
		if (itemType.compareTo("CIM Router") == 0)
			return getDisplayIcon( "CIM_Router.gif" );

		return (null);
	}
}
