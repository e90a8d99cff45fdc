package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.utility.localization.Loc;

import javax.swing.JMenuItem;

/**
 * Properties action in the File menu; enabled only for a Volume or Directory in the tree, or a
 * single Directory or File in the view, when the user holds any privilege.
 */
public final class FileSystemPropertiesSnapin implements MenuSnapin, ShellListener,
														java.awt.event.ActionListener
{
	private final String	menuName				= Loc.removeHotChar(FileSystem.getString("KEY_PROPERTIES"));
	private final String	menuLocation			= "File";
	private final String	snapinName				= FileSystem.getString("KEY_FS_PROPERTIES_SNAPIN_NAME");
	private final String	snapinDescription		= FileSystem.getString("KEY_FS_PROPERTIES_SNAPIN_DESC");
	private final char		mnemonic				= Loc.getHotChar(FileSystem.getString("KEY_PROPERTIES"));

	private Shell shell;
	private SnapinContext context;
	private JMenuItem propertiesMenuItem;

	/**
	* Initialize the SnapinProperties with a Shell context
	*/
	public boolean initSnapin(InitSnapinInfo info)
	{
		shell = info.getShell();
		context = info.getSnapinContext();
		// Listener registration is what makes selectionChanged fire; shutdownSnapin removes it.
		shell.addShellListener(this);
		return true;
	}

	/**
		* Shuts down the snapin. The snapin must terminate any running threads or
		* notify any thread it has created to terminate. This method must not wait
		* for the threads to terminate as it is called in the event thread.
	*/
	public void shutdownSnapin()
	{
		shell.removeShellListener(this);
	}

	/**
	 * Shows details for the first current selection, falling back to the tree selection; with
	 * several selected only the first is shown.
	 */
	public static void showDetails(Shell shell)
	{
	 	ObjectEntryCollection objectCollection = shell.getCurrentSelections();

	 	if (!objectCollection.hasNoElements())
	 	{
			 shell.showDetails(new DefaultObjectEntryCollection(objectCollection.getFirstElement()),false);
	 	}
		else
	  	{
			ObjectEntry aObjectEntry = shell.getTreeSelection();

			if (aObjectEntry != null)
			{
				 shell.showDetails(new DefaultObjectEntryCollection(aObjectEntry),false);
			}
	  	}
	}

	public void execute()
	{
		showDetails(shell);
	}

	/**
	* Handles the selection change event for this snapin.
	*
	* @param event The event that occurs when selections change
	*/
	public void selectionChanged(ShellEvent event)
	{
		// focus state 1: tree, 2: view frame
		if (event.getFocusState() == ShellEvent.FOCUS_STATE_TREE)
		{
			// Uses propertiesMenuItem, so getMenuItems must have run before the first selection
			// event.
			ObjectEntryCollection sel = event.getObjectCollection();
			ObjectEntry oe = sel.getFirstElement();
			// A non-container tree entry leaves the enable state unchanged.
			if (oe.getObjectType().isContainer())
			{
				if (oe.getObjectType().getName().equals("Volume")
						|| oe.getObjectType().getName().equals("Directory"))
				{
					if (hasRights(oe))
					{
						propertiesMenuItem.setEnabled(true);
					}
					else
					{
						propertiesMenuItem.setEnabled(false);
					}
				}
				else
				{
					propertiesMenuItem.setEnabled(false);
				}
			}
		}
		else if (event.getFocusState() == ShellEvent.FOCUS_STATE_VIEW)
		{
			ObjectEntryCollection sel = event.getObjectCollection();
			if (sel.hasSingleElement())
			{
				// View focus accepts Directory or File, while tree focus accepts Volume or
				// Directory.
				if (sel.getFirstElement().getObjectType().getName().equals("Directory")
							|| sel.getFirstElement().getObjectType().getName().equals("File"))
				{
					if (hasRights(sel.getFirstElement()))
					{
						propertiesMenuItem.setEnabled(true);
					}
					else
					{
						propertiesMenuItem.setEnabled(false);
					}
				}
				else
				{
					propertiesMenuItem.setEnabled(false);
				}
			}
			else
			{
				// With zero or several view selections the tree selection decides, and here only a
				// Directory qualifies, not a Volume.
				ObjectEntry oe = shell.getTreeSelection();
				if (oe.getObjectType().isContainer() && context == null)
				{
					if (shell.getTreeSelection().getObjectType().getName().equals("Directory"))
					{
						if (hasRights(shell.getTreeSelection()))
						{
							propertiesMenuItem.setEnabled(true);
						}
						else
						{
							propertiesMenuItem.setEnabled(false);
						}
					}
					else
					{
						propertiesMenuItem.setEnabled(false);
					}
				}
				else
				{
					propertiesMenuItem.setEnabled(false);
				}
			}
		}
	}

	/**
	* Gets the JMenuItem[] of this snapin
	*
	* @return returns the JMenuItem[] of this snapin.
	*/
	public JMenuItem[] getMenuItems()
	{
		// Each call replaces the item that selectionChanged enables and disables.
		propertiesMenuItem = new JMenuItem(getMenuName(),getMenuMnemonic());
		propertiesMenuItem.addActionListener(this);
		JMenuItem[] items = {propertiesMenuItem};
		return items;
	}

	/**
	* Returns the menu name for this snapin
	*
	* @return returns the menu name for this snapin.
	*/
	public String getMenuName()
	{
		return menuName;
	}

	/**
	* Returns the menu mnemonic character for this snapin
	*
	* @return returns the menu mnemonic for this snapin.
	*/
	public char getMenuMnemonic()
	{
		return mnemonic;
	}

	/**
	* Returns an recommended menu location String or an empty String
	* with a menu name.
	*
	* @return returns menu location for the snapin
	*/
	public String getMenuLocation()
	{
		return menuLocation;
	}

	/**
	* Gets the snapin's name
	*
	* @return returns the snapin name.
	*/
	public String getSnapinName()
	{
		return snapinName;
	}

	/**
	* Gets the snapin's description.
	*
	* @return returns the snapin description.
	*/
	public String getSnapinDescription()
	{
		return snapinDescription;
	}

	/**
	* Perfrom an action for this snapin.
	*
	* @param event The action event.
	*/
	public void actionPerformed( java.awt.event.ActionEvent event )
	{
		if (event.getSource() == propertiesMenuItem)
		{
			execute();
		}
	}

	/**
	 * An entry outside FileSystemNamespace counts as having no rights; any privilege bit counts as
	 * having rights.
	 */
	private boolean hasRights(ObjectEntry object)
	{
		if (!(object.getObjectType().getNamespace() instanceof FileSystemNamespace))
		{
			return false;
		}
		FileSystemNamespace ns = (FileSystemNamespace)object.getObjectType().getNamespace();
		try
		{
			FileSystemRights rights = (FileSystemRights)ns.getObjectEffectiveRights(object);
			if (rights.getPrivileges() > 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch (SPIException ex)
		{
			return false;
		}
	}
}
