package com.novell.admin.jfssnapins;

import com.novell.application.console.snapin.DefaultMenuItem;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Provides a context-sensitive popup menu for the Volume snapin.
 *
 */
public final class JFSPopupMenuSnapin
	implements ActionListener, PopupMenuSnapin 
{
	// Popup menu constants
	private static int EDIT = 0;
	private static int DELETE = 1;
	private static int RENAME = 2;
	private static int NEWFOLDER = 3;
	private static int CUT = 4;
	private static int COPY = 5;
	private static int PASTE = 6;
	private static int REFRESH = 7;
	/**
	 * The constants above index items. NUM_ITEMS sizes the array and must stay one more than the
	 * largest index.
	 */
	private static int NUM_ITEMS = 8;

	//fields
	JMenuItem items[] = new JMenuItem[NUM_ITEMS];
	private Shell shell;

	/**
	 * Returns the name that is registered with ConsoleOne.
	 *
	 * @see com.novell.application.console.snapin.Snapin#getSnapinName
	 */
	public String getSnapinName() 
	{
		return Res.getString("FILE_MENU_SNAPIN_NAME");
	}

	/**
	 * Returns the ConsoleOne description that is shown on the summary pane.
	 *
	 * @see com.novell.application.console.snapin.Snapin#getSnapinDescription
	 */
	public String getSnapinDescription() 
	{
		return Res.getString("FILE_MENU_SNAPIN_DESC");
	}

	/**
	 * Initializes the file menu snapin.
	 * 
	 * @see com.novell.application.console.snapin.Snapin#initSnapin
	 */
	public boolean initSnapin(InitSnapinInfo info) 
	{
		// context is declared further down. getMenuItems uses it to read the selection, and it
		// stays null until this runs.
		context = info.getSnapinContext();
		shell = info.getShell();
		return true;
	}

	/**
	 * Shuts down the file menu snapin.
	 * 
	 * @see com.novell.application.console.snapin.Snapin#shutdownSnapin
	 */
	public void shutdownSnapin() 
	{
	}


	/**
	 * Returns the menu location. This value is empty string.
	 * @return the menu location. This will be an emtpy string.
	 * @see com.novell.application.console.snapin.PopupMenuSnapin#getMenuLocation.
	 */
	public String getMenuLocation() 
	{
		return "";
	}


	// fields (cont...)
	private SnapinContext context;

	
	/**
	 * Returns the list of menu items. These are the Edit, Delete, Rename,
	 * New Folder, Cut, Copy, Paste and Refresh menu commands.
	 *
	 * @return the list of menu items.
	 * @see com.novell.application.console.snapin.MenuSnapin#getMenuItems.
	 */
	public JMenuItem[] getMenuItems() 
	{
		// Each call builds a fresh set of items. actionPerformed compares against the array
		// entries, so only the set from the latest call is dispatched.
		items[EDIT] = new DefaultMenuItem( Res.getString("EDIT") );
		items[DELETE] = new DefaultMenuItem( Res.getString("DELETE") );
		items[RENAME] = new DefaultMenuItem( Res.getString("RENAME") );
		items[NEWFOLDER] = new DefaultMenuItem( Res.getString("POPUP_NEW_FOLDER") );
		items[CUT] = new DefaultMenuItem( Res.getString("CUT") );
		items[COPY] = new DefaultMenuItem( Res.getString("COPY") );
		items[PASTE] = new DefaultMenuItem( Res.getString("PASTE") );
		items[REFRESH] = new DefaultMenuItem( Res.getString("REFRESH") );
		
		items[EDIT].addActionListener(this);
		items[DELETE].addActionListener(this);
		items[RENAME].addActionListener(this);
		items[NEWFOLDER].addActionListener(this);
		items[CUT].addActionListener(this);
		items[COPY].addActionListener(this);
		items[PASTE].addActionListener(this);
		items[REFRESH].addActionListener(this);

		ObjectEntryCollection selObjects = null;
		// Without a context, every selection-based item is disabled and selObjects stays null for
		// the Util checks below.
		if (context != null)
		{
			boolean canMoveObject = true;

			// Determine if Volume objects are selected
			selObjects = ((PopupMenuSnapinContext)context).getObjectCollection();
			ObjectEntryEnumeration objectEnum = selObjects.elements();
			// One Volume anywhere in the selection is enough to disable delete, rename, cut and
			// copy. An empty selection leaves them enabled.
			while( objectEnum.hasMoreElements() )
			{
				ObjectEntry entry = objectEnum.next();
				if( entry.getObjectType().getName().equals("Volume") )
				{
					canMoveObject = false;
					break;
				}
			}
			// Disable/enable the menu items that act on the selected objects
			items[DELETE].setEnabled( canMoveObject );
			items[RENAME].setEnabled( canMoveObject );
			items[CUT].setEnabled( canMoveObject );
			items[COPY].setEnabled( canMoveObject );
		}
		else
		{
			items[DELETE].setEnabled( false );
			items[RENAME].setEnabled( false );
			items[CUT].setEnabled( false );
			items[COPY].setEnabled( false );
		}

		// New Folder and Paste are decided by Util even when selObjects is null, so those checks
		// receive null in that case.
		items[NEWFOLDER].setEnabled( Util.isNewFolderValid( shell, selObjects ) );
		items[PASTE].setEnabled( Util.isPasteValid( shell, selObjects ) );

		// Edit is decided from the shell, not from the selection read above.
		items[EDIT].setEnabled( Engine.canLaunchEditor( shell ) );

		return items;
	}

	/**
	 * Performs the function of the selected menu item.
	 * 
	 * @param actionEvent - The user interface event that occurs when the
	 * user selects a menu item
	 * @see java.awt.event.ActionListener#actionPerformed
	 */
	public void actionPerformed( ActionEvent actionEvent ) 
	{
		// Refresh is never disabled here, so its branch can always be reached.
		Object source = actionEvent.getSource();

		if( source == items[EDIT] )
		{
			Engine.launchEditor( shell );
		}
		else if( source == items[DELETE] )
		{
			Engine.delete(shell);
		}
		else if( source == items[NEWFOLDER] )
		{
			Engine.newFolder( shell );
		}
		else if( source == items[RENAME] )
		{
			Engine.rename( shell );
		}
		else if( source == items[CUT] )
		{
			Engine.cut( shell );
		}
		else if( source == items[COPY] )
		{
			Engine.copy( shell );
		}
		else if( source == items[PASTE] )
		{
			Engine.paste( shell );
		}
		else if( source == items[REFRESH] )
		{
			Engine.refresh( shell );
		}
	}
}
