/*
 * Supplies the File > New menu item that starts object creation. initSnapin records the shell, the
 * selected entry, the menu context's collection and whether that entry is a mapped container.
 * getMenuItems builds the item, and setMenus enables it when the collection does not hold multiple
 * entries and the entry is a container. Choosing the item checks add rights on that entry and then
 * either runs CreatorEngine or shows a no-rights message box.
 */
package com.novell.admin.snapins.creator;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public final class SnapinMenuFileNew implements MenuSnapin, ActionListener
{
	private Shell shell;

	private JMenuItem objectItem;
	private ObjectEntry selectedOE;
	private ObjectEntryCollection collection;
	private boolean isContainer;
	private boolean addRights;
	private Component view;

	public SnapinMenuFileNew() {}

    public JMenuItem[] getMenuItems()
	{
	  objectItem = new JMenuItem( Res.removeHotChar(Res.getString("NEW_OBJECT")),
	  							  Res.getHotChar(Res.getString("NEW_OBJECT")) );

	  objectItem.addActionListener(this);

	  JMenuItem items[] = {
		  objectItem
	  };

	  setMenus();
	  return items;
	}

	public String getMenuLocation()
	{
		// Joins "File" and "New" with the string from getSubMenuString placed between them.
		return new StringBuffer("File").append(com.novell.admin.common.util.Util.getSubMenuString()).append("New").toString();
	}


	public String getSnapinName()
	{
		return Res.getString("MENU_SNAPIN_NAME");
	}

	public String getSnapinDescription()
	{
		return Res.getString("MENU_SNAPIN_DESC");
	}

	public boolean initSnapin( InitSnapinInfo info )
    {

		shell = info.getShell();

		selectedOE = Util.getSelectedOE(shell);
		MenuSnapinContext context = (MenuSnapinContext)info.getSnapinContext();
		collection = context.getObjectCollection();
		isContainer = Util.isMappedContainer(shell,selectedOE);
		return true;
	}

	public void shutdownSnapin() { }

	/**
	 * Leaves the item in its default enabled state if the item or the collection is missing;
	 * collection is set only by initSnapin, so that must run before getMenuItems.
	 */
	private void setMenus()
	{
		if(objectItem == null)
			return;

		if(collection == null)
			return;

		if(collection.hasMultipleElements())
		{
			objectItem.setEnabled(false);
		}
		else
		{
			if(isContainer)
			{
				objectItem.setEnabled(true);
			}
			else
			{
				objectItem.setEnabled(false);
			}
		}
		return;
	}

	public void actionPerformed( ActionEvent e )
	{
		// Rights are checked when the item is clicked, not when the menu is built, using the entry
		// recorded in initSnapin.
		addRights = Util.getMappedAddRights(shell,selectedOE);

		if (addRights == true)
			new CreatorEngine(shell).create(selectedOE);
		else
		{
						NMsgBox messageBox = new NMsgBox(shell.getShellFrame(), Res.getString("OBJECT_TITLE"),
		      Res.getString("NO_CREATE_RIGHTS"), 1);
			messageBox.show( );
		}
	}
}
