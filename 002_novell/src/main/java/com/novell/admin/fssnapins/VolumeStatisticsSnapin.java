/*
 * Registers the volume statistics page. If the first selected object is not in the file-system
 * namespace, it is mapped into that namespace and the collection is replaced with the mapped entry
 * alone. The page declines when mapping fails, the base initialization fails, or isMOD is true;
 * otherwise it sets its localized names and creates the panel.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.context.PageSnapinContext;

public final
class  VolumeStatisticsSnapin extends AdminPageSnapin
{
	public boolean
	initSnapin( InitSnapinInfo loader )
	{
		Shell                   shell;

		((PageSnapinContext)loader.getSnapinContext()).getPropertyBook();
		shell = loader.getShell();

		ObjectEntry oe0 = ((PageSnapinContext)loader.getSnapinContext()).getObjectCollection().getFirstElement();

		// Only the first entry of the collection is checked and mapped; it must be replaced before
		// super.initSnapin so the base class sees the file-system entry.
		if (!(oe0.getObjectType().getNamespace() instanceof FileSystemNamespace))
		{

			ObjectEntry oe = null;
			try
			{
                oe = shell.mapObjectEntryToNamespace(
                oe0, FileSystemNamespace.name);                   
                if (oe == null)
				{                
					return(false); 
                }
            }   
            catch (SnapinException ex)
			{
				return(false);  
            }

            ObjectEntry[] oec = new ObjectEntry[1];
            oec[0] = oe;
            setObjectEntryCollection(new DefaultObjectEntryCollection(oec));
			
		}

		if (super.initSnapin(loader))
        {
            if( isMOD() )
            {
                // The page is not offered when isMOD is true.
                return( false );
            }
            tabName = FileSystem.getString("KEY_STATS_PAGE_TAB");
            menuName = FileSystem.getString("KEY_STATS_PAGE_MENU");
            snapin_name = FileSystem.getString("KEY_STATS_PAGE_NAME");
            snapin_description = FileSystem.getString("KEY_STATS_PAGE_DESCRIPTION");
            thePanel = new VolumeStatisticsPanel(loader, this, nsObj);
		    return true;
 
        }
        
        return false;
	}
	
    public void
    showHelp()
    {
        shell.launchHelp("novellfs", "stats");
    }
 
}; // VolumeStatisticsSnapin
