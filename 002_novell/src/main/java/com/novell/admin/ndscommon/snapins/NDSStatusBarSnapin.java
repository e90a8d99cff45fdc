package com.novell.admin.ndscommon.snapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ndscommon.ui.NDSStatusBar;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;
import com.novell.application.console.snapin.StatusBarSnapin;

import java.awt.Component;

/**
 * Provides a connection status bar
 */

public class NDSStatusBarSnapin implements StatusBarSnapin, ShellListener
{
	// One bar for the single and the multiple selection's snapin: each is made anew when the
	// selection changes between them, and only a tree selection tells the user and tree.
	private static NDSStatusBar statusBar = new NDSStatusBar();
	
	private Shell shell;

	public String getSnapinName()
	{
        return NDSCommonSnapins.getString( "s24");
    }

	public String getSnapinDescription()
	{
        return NDSCommonSnapins.getString( "s25");
    }

    public boolean initSnapin( InitSnapinInfo initSnapinInfo)
	{
		this.shell = initSnapinInfo.getShell();
		// Paired with the removal in shutdownSnapin.
		shell.addShellListener( this);
		return true;
    }

    public void shutdownSnapin()
	{
		shell.removeShellListener( this);
    }

	public Component getStatusBarItem()
	{
	    return statusBar;  
	}

	public void selectionChanged( ShellEvent e)
	{
		// Only focus state 1 updates the bar; other events leave it as it is.
		if (e.getFocusState() == ShellEvent.FOCUS_STATE_TREE)
		{
			ObjectEntryCollection col = e.getObjectCollection();

			ObjectEntry entry = col.getFirstElement();

			NDSNamespace ns = null;

			try
			{
				ns = (NDSNamespace)entry.getObjectType().getNamespace();
			}
			catch(Exception err)
			{
				// A non-NDS selection leaves the bar as it is; the listener stays registered.
				return;
			}

			ObjectEntry authUser = null;

			try
			{
				authUser = ((AuthenticationNamespace)ns) .getAuthenticatedIdentity(entry);
				statusBar.setLoginUser(authUser.getName());
				statusBar.setTree(authUser.getRoot().getName());
			}
			catch(SPIException spie)
			{
				//do nothing
			}
		}
    }
}
