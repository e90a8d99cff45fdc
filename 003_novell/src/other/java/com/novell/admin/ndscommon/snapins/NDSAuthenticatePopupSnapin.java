/*
 * Supplies a one-item console popup menu for authenticating to an NDS tree, shown enabled only
 * when the selected object has no authenticated identity or only the [Public] one. The console
 * must call initSnapin first, because getMenuItems, setMenus and actionPerformed all read the
 * stored shell and context. getMenuItems builds a fresh item on each call and then runs setMenus
 * to decide whether it is enabled. Choosing the item resolves the selection through the NDS
 * namespace and refreshes the parent tree selection.
 */
package com.novell.admin.ndscommon.snapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.SimpleSPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nw.NetWareNamespace;
import com.novell.application.console.snapin.DefaultMenuItem;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class NDSAuthenticatePopupSnapin implements PopupMenuSnapin, ActionListener
{
	/**
	 * Replaced on every getMenuItems call, so setMenus and actionPerformed always act on the most
	 * recently built item.
	 */
	private JMenuItem menuItem;
	/**
	 * Only the first character is used, as the mnemonic, so this localized string must hold at
	 * least one character.
	 */
	private String mnemonic = NDSCommonSnapins.getString("s36");
	private PopupMenuSnapinContext context;
	private Shell shell;

	public String getSnapinName()
	{
		return NDSCommonSnapins.getString("s20");
	}

	public String getSnapinDescription()
	{
		return NDSCommonSnapins.getString("s21");
	}

	public boolean initSnapin(InitSnapinInfo info)
	{
		shell = info.getShell() ;
		context = (PopupMenuSnapinContext)info.getSnapinContext() ;
		return true;
	}

	public void shutdownSnapin()
	{
	}

	public JMenuItem[] getMenuItems()
	{
		// The field has to be assigned before setMenus runs, because setMenus enables or disables
		// this item through the field.
		menuItem = new DefaultMenuItem(NDSCommonSnapins.getString("s32"),mnemonic.charAt(0));
		menuItem.addActionListener(this);

		JMenuItem[] items = {menuItem};

		setMenus();
		return items;
	}

	public String getMenuLocation()
	{
		return "";
	}

	public void actionPerformed(ActionEvent event)
	{
		ObjectEntryCollection objectCollection = context.getObjectCollection();
		if(objectCollection == null)
			return;

		try
		{
			NDSNamespace nds = null;
			ObjectEntry container = objectCollection.getFirstElement();
			// Only selections from the NetWare namespace do anything; for any other namespace the
			// action returns without doing anything.
			NamespaceSnapin namespace = container.getObjectType().getNamespace();
			if (namespace instanceof NetWareNamespace)
			{
				nds = (NDSNamespace)shell.getNamespaceSnapin(NDSNamespace.name);
				// The result is discarded, so the call is made only for what it does inside the
				// NDS namespace; its SPIException goes to the handler below.
				nds.getObjectEntry(container.getName() + "/");

				// update tree
				shell.refreshParentTreeSelection();
			}
		}
		catch (SPIException ex)
		{
			// Exceptions that are not SimpleSPIException always get a message box; simple ones
			// show a box only for the spi2 branch and are otherwise dropped.
			if (!(ex instanceof SimpleSPIException))
			{
				NSPIExceptionMsgBox msgBox = new NSPIExceptionMsgBox(shell, ex);
				msgBox.show();
				return;
			}

			SimpleSPIException sse = (SimpleSPIException)ex;
			if (sse.getErrorId() == "spi7")
				return;
			else if (sse.getErrorId() == "spi2")
			{
				NSPIExceptionMsgBox msgBox = new NSPIExceptionMsgBox(shell, ex);
				msgBox.show();
				return;
			}
			else
				return;
		}
	}

	private void setMenus()
	{
		ObjectEntryCollection objectCollection = context.getObjectCollection();
		// An empty or missing selection disables the item, so getFirstElement below is only
		// reached when there is at least one element.
		if(objectCollection == null || objectCollection.hasNoElements())
		{
			menuItem.setEnabled(false);
			return;
		}

		try
		{
			NDSNamespace nds = null;
			ObjectEntry container = objectCollection.getFirstElement();

			// Don't display this menu option for anything but a Tree on NW
			NamespaceSnapin namespace = container.getObjectType().getNamespace();
			if (namespace instanceof NetWareNamespace)
			{
				// get the container name as an nds object type
				if( container.getObjectType().getName().equals("Tree") == false)
				{
					menuItem.setEnabled(false);
					return;
				}

				nds = (NDSNamespace)shell.getNamespaceSnapin(NDSNamespace.name) ;
				// A NetWare tree entry is rebuilt under the same name with the NDS type "Top", so
				// getAuthenticatedIdentity receives an entry from the NDS namespace.
				ObjectType realContainerType = new ObjectType("Top", nds, true);
				container = new ObjectEntry(container.getName(), realContainerType);
			}
			else
			{
				// Any namespace other than NetWare is cast straight to NDSNamespace.
				nds = (NDSNamespace)namespace;
			}

			ObjectEntry oe = nds.getAuthenticatedIdentity(container);

			// The item is enabled when there is no identity or only [Public], and disabled once a
			// real identity exists.
			if (oe ==null || oe.getName().equals("[Public]"))
				menuItem.setEnabled(true);
			else
				menuItem.setEnabled(false);
		}
		catch (SPIException ex)
		{
			// When the identity lookup fails, the error is shown and the item stays disabled.
			NSPIExceptionMsgBox msgBox = new NSPIExceptionMsgBox(shell, ex);
			msgBox.show();
			menuItem.setEnabled(false);
		}

	}
}
