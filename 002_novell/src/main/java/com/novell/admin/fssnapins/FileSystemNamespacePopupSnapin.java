/*
 * Builds the file-system right-click menu and sets each item's enabled state from the effective
 * rights of the selected object. Clicks are routed to the static process methods of the cut, copy,
 * paste, rename, delete, purge and salvage snapins. initSnapin must run before getMenuItems,
 * because both getMenuItems and setMenus read the stored shell. Each call to getMenuItems creates
 * new item objects and then calls setMenus to set their enabled states. actionPerformed matches
 * the event source against the fields by identity, so it only recognises items from the most
 * recent getMenuItems call.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.jfssnapins.Engine;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.application.console.snapin.DefaultMenuItem;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.utility.localization.Loc;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class FileSystemNamespacePopupSnapin implements PopupMenuSnapin, java.awt.event.ActionListener
{
	private Shell shell;
	private DefaultMenuItem propertiesMenuItem;
	private JMenuItem cutMenuItem,copyMenuItem,pasteMenuItem,renameMenuItem,deleteMenuItem,purgeMenuItem,salvageMenuItem;

	/**
	 * Each mnemonic is read from its localized string once per instance. getMenuItems passes the
	 * same string, with the hot char removed, as the item's label.
	 */
	private char propertiesMnemonic = Loc.getHotChar(FileSystem.getString("KEY_PROPERTIES"));
	private char cutMnemonic = Loc.getHotChar(FileSystem.getString("KEY_CUT"));
	private char copyMnemonic = Loc.getHotChar(FileSystem.getString("KEY_COPY"));
	private char pasteMnemonic = Loc.getHotChar(FileSystem.getString("KEY_PASTE"));
	private char renameMnemonic = Loc.getHotChar(FileSystem.getString("KEY_RENAME"));
	private char deleteMnemonic = Loc.getHotChar(FileSystem.getString("KEY_DELETE"));
	private char purgeMnemonic = Loc.getHotChar(FileSystem.getString("KEY_PURGE"));
	private char salvageMnemonic = Loc.getHotChar(FileSystem.getString("KEY_SALVAGE"));

	/**
	 * Uses the first view selection, or the tree selection when the view has none. The entry is
	 * mapped into the file system namespace if needed, and enabled flags are set from its
	 * effective rights. If mapping fails, the method returns without touching any item, so the
	 * fresh items keep the enabled state they were created with.
	 */
	private void setMenus()
	{
		ObjectEntry selection;

		ObjectEntryCollection selections = shell.getCurrentSelections();
		if (selections.hasNoElements())
		{
			selection = shell.getTreeSelection();
		}
		else
		{
			selection = selections.getFirstElement();
		}

		if (!(selection.getObjectType().getNamespace() instanceof FileSystemNamespace))
		{
			try
			{
				// Entries from another namespace, for example a tree node shown under a different
				// provider, are converted so the cast below succeeds.
				selection = shell.mapObjectEntryToNamespace(selection,FileSystemNamespace.name);
			}
			catch(SnapinException e)
			{
				return;
			}
		}

		FileSystemNamespace ns = (FileSystemNamespace)selection.getObjectType().getNamespace();
		FileSystemRights objectRights;
		try
		{
			// For a "Deleted File", the rights checked are those of its parent entry, not the
			// deleted entry itself.
			if (selection.getObjectType().getName().equals("Deleted File"))
			{
				objectRights = (FileSystemRights)ns.getObjectEffectiveRights(selection.getParent());
			}
			else
			{
				objectRights = (FileSystemRights)ns.getObjectEffectiveRights(selection);
			}
		}
		catch (SPIException e)
		{
			// If the rights lookup fails, a new FileSystemRights object stands in. Every check
			// below still runs against it instead of the method stopping, and the result depends
			// on that object's default values.
			objectRights = new FileSystemRights();
		}
		// Properties is enabled for any positive privileges value. A value of 0 disables it.
		propertiesMenuItem.setEnabled((objectRights.getPrivileges()) > 0 ? true : false);
		// Paste, rename and delete are only enabled for a Directory or File. Paste also needs add
		// rights and Engine.canPaste to report true for the selection.
		if (selection.getObjectType().getName().equals("Directory") || selection.getObjectType().getName().equals("File"))
		{
			pasteMenuItem.setEnabled(objectRights.hasAddRights() && Engine.canPaste(selection) ? true : false);
			renameMenuItem.setEnabled((objectRights.hasModifyRights()) ? true : false);
			deleteMenuItem.setEnabled((objectRights.hasDeleteRights()) ? true : false);
		}
		else
		{
			pasteMenuItem.setEnabled(false);
			renameMenuItem.setEnabled(false);
			deleteMenuItem.setEnabled(false);
		}

		// Cut and copy are only forced off for deleted files. For every other type they keep the
		// state they were created with.
		if (selection.getObjectType().getName().equals("Deleted File"))
		{
			purgeMenuItem.setEnabled((objectRights.hasDeleteRights()) ? true : false);
			salvageMenuItem.setEnabled((objectRights.hasAddRights()) ? true : false);
			cutMenuItem.setEnabled(false);
			copyMenuItem.setEnabled(false);
		}
		else
		{
			purgeMenuItem.setEnabled(false);
			salvageMenuItem.setEnabled(false);
		}
	}

	/**
	* @return The cut, copy, paste, rename and delete items, plus the purge
	*		  and salvage items when a deleted file is selected.
	*/
	public JMenuItem[] getMenuItems()
	{
		propertiesMenuItem = new DefaultMenuItem(Loc.removeHotChar(FileSystem.getString("KEY_PROPERTIES")),propertiesMnemonic);
		cutMenuItem = new JMenuItem(Loc.removeHotChar(FileSystem.getString("KEY_CUT")),cutMnemonic);
		copyMenuItem = new JMenuItem(Loc.removeHotChar(FileSystem.getString("KEY_COPY")),copyMnemonic);
		pasteMenuItem = new JMenuItem(Loc.removeHotChar(FileSystem.getString("KEY_PASTE")),pasteMnemonic);
		renameMenuItem = new JMenuItem(Loc.removeHotChar(FileSystem.getString("KEY_RENAME")),renameMnemonic);
		deleteMenuItem = new JMenuItem(Loc.removeHotChar(FileSystem.getString("KEY_DELETE")),deleteMnemonic);
		purgeMenuItem = new JMenuItem(Loc.removeHotChar(FileSystem.getString("KEY_PURGE")),purgeMnemonic);
		salvageMenuItem = new JMenuItem(Loc.removeHotChar(FileSystem.getString("KEY_SALVAGE")),salvageMnemonic);
		propertiesMenuItem.addActionListener(this);
		cutMenuItem.addActionListener(this);
		copyMenuItem.addActionListener(this);
		pasteMenuItem.addActionListener(this);
		renameMenuItem.addActionListener(this);
		deleteMenuItem.addActionListener(this);
		purgeMenuItem.addActionListener(this);
		salvageMenuItem.addActionListener(this);

		ObjectEntry selection;
		ObjectEntryCollection selections = shell.getCurrentSelections();
		if (selections.hasNoElements())
		{
			selection = shell.getTreeSelection();
		}
		else
		{
			selection = selections.getFirstElement();
		}

		// The item list is based on the same first-selection rule as setMenus. Purge and salvage
		// are only appended for a "Deleted File". setMenus runs after the items exist because it
		// writes their enabled flags.
		if (selection.getObjectType().getName().equals("Deleted File"))
		{
			JMenuItem[] items = {cutMenuItem,copyMenuItem,pasteMenuItem,renameMenuItem,deleteMenuItem,purgeMenuItem,salvageMenuItem};
			setMenus();
			return items;
		}
		else
		{
			JMenuItem[] items = {cutMenuItem,copyMenuItem,pasteMenuItem,renameMenuItem,deleteMenuItem};
			setMenus();
			return items;
		}
	}

	/**
	* @return Returns an recommended menu location String or an empty String
	*		  with a menu name.
	*/
	public String getMenuLocation()
	{
		// An empty string means the popup gives no recommended location.
		return "";
	}

	/**
	* @return The localized name of the FileSystem Popup Snapin
	*/
	public String getSnapinName()
	{
		return FileSystem.getString("KEY_POPUP_NAME");
	}

	/**
	* @return The localized description of the FileSystem Popup Snapin
	*/
	public String getSnapinDescription()
	{
		return FileSystem.getString("KEY_POPUP_DESCRIPTION");
	}

	/**
	* Stores the shell for this instance.
	*
	* @param info Initialization object passed by the shell
	* @return Always true.
	*/
	public boolean initSnapin(InitSnapinInfo info)
	{
		shell = info.getShell();
		return true;
	}

	/**
	* Shuts down the snapin.  The snapin must terminate any running threads or
	* notify any thread it has created to terminate.  This method must not wait
	* for the threads to terminate as it is called in the event thread.
	*/
	public void shutdownSnapin()
	{
	}

	/**
	* Invoked when an action occurs.
	*
	* @param event The event that occurs when menu item is selected
	*/
	public void actionPerformed (ActionEvent event)
	{
		// Sources are compared by reference against the items built by the latest getMenuItems
		// call.
		if (event.getSource() == propertiesMenuItem)
		{
			ObjectEntryCollection objectCollection = shell.getCurrentSelections();
			if (!objectCollection.hasNoElements())
			{
				// Details are shown only for the first view selection. Nothing happens when the
				// view has no selection.
				shell.showDetails(new DefaultObjectEntryCollection(objectCollection.getFirstElement()),false);
			}
		}
		else if (event.getSource() == cutMenuItem)
		{
			// Each action is delegated to a static process method that takes the shell, so none of
			// these actions needs an instance of the target snapin.
			FileSystemCutSnapin.process(shell);
		}
		else if (event.getSource() == copyMenuItem)
		{
			FileSystemCopySnapin.process(shell);
		}
		else if (event.getSource() == pasteMenuItem)
		{
			FileSystemPasteSnapin.process(shell);
		}
		else if (event.getSource() == renameMenuItem)
		{
			FileSystemRenameSnapin.process(shell);
		}
		else if (event.getSource() == deleteMenuItem)
		{
			FileSystemDeleteSnapin.process(shell);
		}
		else if (event.getSource() == purgeMenuItem)
		{
			FileSystemPurgeSnapin.process(shell);
		}
		else if (event.getSource() == salvageMenuItem)
		{
			FileSystemSalvageSnapin.process(shell);
		}
	}
}
