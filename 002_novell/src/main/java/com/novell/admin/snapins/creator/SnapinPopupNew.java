/*
 * Adds a New submenu holding a single object-creation item to the popup menu. initSnapin picks the
 * target entry, which is the first entry of the popup context's collection, or the tree selection
 * when that collection is null or empty. It also notes whether the target is a mapped container.
 * setMenus enables the item when the collection holds exactly one container entry, or when the
 * shell's current selection is empty. Clicking the item checks add rights on the target and then
 * starts CreatorEngine or shows a no-rights message.
 */
package com.novell.admin.snapins.creator;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public final class SnapinPopupNew implements ActionListener, PopupMenuSnapin
{
	private Shell shell;
	private JMenu newMenu;
	private JMenuItem objectItem;
	private boolean isContainer;
	private ObjectEntry selectedOE;
	private boolean addRights;
	private PopupMenuSnapinContext context;
	private ObjectEntryCollection oeCollection;
	private ObjectEntryCollection selectedCollection;

	public SnapinPopupNew() { }

	public String getSnapinName()
	{
		return Res.getString("POPUP_SNAPIN_NAME");
	}

	public String getSnapinDescription()
	{
		return Res.getString("POPUP_SNAPIN_DESC");
	}

	public boolean initSnapin(InitSnapinInfo info)
	{
		shell = info.getShell();
		context = (PopupMenuSnapinContext)info.getSnapinContext();
		oeCollection = context.getObjectCollection();
		if((oeCollection != null) && (oeCollection.hasNoElements() == false))
			selectedOE = oeCollection.getFirstElement();
		else
			selectedOE = shell.getTreeSelection();
		isContainer = Util.isMappedContainer(shell, selectedOE);
		return true;
	}

	public void shutdownSnapin() { }

	public String getMenuLocation()
	{
		return "";
	}

	public JMenuItem[] getMenuItems()
	{
		newMenu = new JMenu( Res.removeHotChar(Res.getString("NEW")) );
		newMenu.setActionCommand("New");
		newMenu.setMnemonic( Res.getHotChar(Res.getString("NEW")) );

		objectItem = new JMenuItem(Res.removeHotChar(Res.getString("NEW_OBJECT")),
	   		Res.getHotChar(Res.getString("NEW_OBJECT")));
		newMenu.add(objectItem);
		objectItem.addActionListener(this);

	  	JMenuItem items[] = {
		    newMenu
	  	};
		setMenus();
  		return items;
	}

	private void setMenus()
	{
		// Read fresh on each getMenuItems call, whereas oeCollection stays as it was at init.
		selectedCollection = shell.getCurrentSelections();
		if((oeCollection == null) ||
		   (oeCollection.hasNoElements() == true) ||
		   (oeCollection.hasMultipleElements() == true)||
		   (isContainer != true))
		{
			// For example, a null popup collection with an empty current selection enables the
			// item, and the click then acts on the tree selection taken in initSnapin.
			if (selectedCollection.hasNoElements() == true)
				objectItem.setEnabled(true);
			else
				objectItem.setEnabled(false);
		}
		else
			objectItem.setEnabled(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		addRights = Util.getMappedAddRights(shell,selectedOE);
		if (addRights == true)
			new CreatorEngine(shell).create(selectedOE);
		else
		{
			NMsgBox messageBox = new NMsgBox( shell.getShellFrame(),
			Res.getString("OBJECT_TITLE"),
			Res.getString("NO_CREATE_RIGHTS"), 1);
			messageBox.show();
		}
	}

}
