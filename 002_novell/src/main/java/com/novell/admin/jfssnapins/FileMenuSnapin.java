package com.novell.admin.jfssnapins;

import com.novell.admin.ns.jfs.JFSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Provides the file menu for the Volume snapin.
 *
 */
public final class FileMenuSnapin 
	implements MenuSnapin, ActionListener, ShellListener 
{
	//fields
	private JMenuItem deleteMenuItem;
	private JMenuItem editMenuItem;
	private JMenuItem renameMenuItem;
	private Shell shell;

	/**
	 * Provides the list of menu items. These are the Edit, Rename and Delete menu
	 * commands.
	 *
	 * @return the list of menu items. These are the Edit, Rename and Delete.
	 * @see com.novell.application.console.snapin.MenuSnapin#getMenuItems.
	 */
	public JMenuItem[] getMenuItems() 
	{
		// A new set of items is created on every call and the fields are rebound to it.
		// actionPerformed compares by identity, so only items from the latest call trigger an
		// action. The fields are null until this runs, and selectionChanged dereferences them.
		editMenuItem = new JMenuItem( Res.getString( "EDIT" ) );
		editMenuItem.addActionListener(this);

		deleteMenuItem = new JMenuItem( Res.getString( "DELETE" ) );
		deleteMenuItem.addActionListener(this);
		
		renameMenuItem = new JMenuItem( Res.getString( "RENAME" ) );
		renameMenuItem.addActionListener(this);
		
		// The returned order sets the menu order: Edit, Rename, Delete. This differs from the
		// order of creation.
		return new JMenuItem[]{ editMenuItem, renameMenuItem, deleteMenuItem };
	}

	/**
	 * Returns the file menu for the Volume Snapin
	 *
	 * @see com.novell.application.console.snapin.MenuSnapin#getMenuLocation
	 */
	public String getMenuLocation() 
	{
		return "File";
	}

	/**
	 * Returns the name that is registered with ConsoleOne.
	 *
	 * @see com.novell.application.console.snapin.Snapin#getSnapinName
	 */
	public String getSnapinName() 
	{
		return Res.getString( "FILE_MENU_SNAPIN_NAME" );
	}

	/**
	 * Returns the ConsoleOne description that is shown on the summary pane.
	 *
	 * @see com.novell.application.console.snapin.Snapin#getSnapinDescription
	 */
	public String getSnapinDescription() 
	{
		return Res.getString( "FILE_MENU_SNAPIN_DESC" );
	}

	/**
	 * Initializes the file menu snapin.
	 * 
	 * @see com.novell.application.console.snapin.Snapin#initSnapin
	 */
	public boolean initSnapin( InitSnapinInfo info ) 
	{
		// The shell is kept for the Engine and Util calls and for shutdownSnapin, so initSnapin
		// must run before any of them.
		shell = info.getShell();
		shell.addShellListener(this);
		return true;
	}

	/**
	 * Shuts down the the file menu snapin.
	 * 
	 * @see com.novell.application.console.snapin.Snapin#shutdownSnapin
	 */
	public void shutdownSnapin() 
	{
		// Removes the listener that initSnapin registered.
		shell.removeShellListener(this);
	}

	/**
	 * Performs the edit, delete or rename function depending on which
	 * menu item is selected.
	 * 
	 * @param actionEvent - The user interface event that occurs when the
	 * user selects a menu item
	 * @see java.awt.event.ActionListener#actionPerformed
	 */
	public void actionPerformed( ActionEvent actionEvent ) 
	{
		// Dispatch is by reference equality against the three fields, so an event from any other
		// source does nothing.
		Object source = actionEvent.getSource();
		
		if (source == editMenuItem)
		{
			Engine.launchEditor(shell);
		}
		else if (source == deleteMenuItem)
		{
			Engine.delete(shell);
		}
		else if(source == renameMenuItem)
		{
			Engine.rename(shell);
		}
	}

	/**
	 * Verifies that the selected objects are available on each of the 
	 * menuItems.
	 *
	 * @param event - The selected object status.
	 * @see com.novell.application.console.snapin.ShellListener#selectionChanged
	 */
	public void selectionChanged( ShellEvent event ) 
	{
		// Util.treeFocus records which pane last had focus. For any other focus state, both the
		// flag and the item states stay as they were.
		if( event.getFocusState() == ShellEvent.FOCUS_STATE_TREE ) // tree has focus
		{
			Util.treeFocus = true;
			ObjectEntryCollection selObjects = event.getObjectCollection();
			
			// Only the first selected entry's namespace is checked. On an empty or non-JFS
			// selection the items keep their previous enabled state.
			if( selObjects.hasNoElements() == false && selObjects.getFirstElement().getObjectType()
						.getNamespace() instanceof JFSNamespace )
			{
				editMenuItem.setEnabled( Engine.canLaunchEditor( selObjects ) );
				renameMenuItem.setEnabled( Util.isRenameValid( shell, selObjects ) );
				deleteMenuItem.setEnabled( Util.isDeleteValid( shell, selObjects ) );
			}
		}
		else if( event.getFocusState() == ShellEvent.FOCUS_STATE_VIEW ) // table has focus
		{
			Util.treeFocus = false;
			ObjectEntryCollection selTableObjects = event.getObjectCollection();
			
			if( selTableObjects.hasNoElements() == false && selTableObjects.getFirstElement().getObjectType()
						.getNamespace() instanceof JFSNamespace )
			{
				editMenuItem.setEnabled( Engine.canLaunchEditor( selTableObjects ) );
				renameMenuItem.setEnabled( Util.isRenameValid( shell, selTableObjects ) );
				deleteMenuItem.setEnabled( Util.isDeleteValid( shell, selTableObjects ) );
			}
		}
	}
}
