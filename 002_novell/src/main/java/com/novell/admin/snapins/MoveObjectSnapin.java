/*
 * A console menu snapin that adds a Move item to the File menu, enables it only when the selection
 * holds no containers, and on click checks the selection and rights before opening MoveObjectDlg.
 * initSnapin must run first to store the shell and context. getMenuItems creates the menu item
 * that selectionChanged, actionPerformed and shutdownSnapin rely on, so it must be called before
 * them.
 */
package com.novell.admin.snapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectRights;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public final class MoveObjectSnapin implements MenuSnapin, ShellListener, ActionListener 
{
	private static final String snapinLabel = snapins.getString("MOVE_SNAPIN_LABEL");
	private static final String snapinName = snapins.getString("MOVE_SNAPIN_NAME");
    private static final String snapinDescription = snapins.getString("MOVE_SNAPIN_DESC");
    private static final String mnemonic = snapins.getString("MOVE_SNAPIN_MNEMONIC");
	private static final String MENULOCATION = "File";

	private Shell shell;
	private JFrame parentFrame;
	private MenuSnapinContext context;
	private JMenuItem moveMenuItem;

	/**
	 * An empty collection returns silently; any container shows a message and stops. Rights are
	 * then read only for the first entry, for the identity authenticated against it, and the
	 * dialog opens only when both browse and delete rights are present.
	 */
	public static void checkObjects(Shell shell, JFrame parent, ObjectEntryCollection objects)
	{
		Enumeration objEnum = objects.elements();
		AdminNamespace namespace = null; 
		if(objects.hasNoElements())
			return;				
		while(objEnum.hasMoreElements())
		{
			if(((ObjectEntry)objEnum.nextElement()).getObjectType().isContainer())
			{
				NMsgBox msgBox = new NMsgBox(parent, snapins.getString("MOVE_SNAPIN_TITLE"), snapins.getString("MOVE_SNAPIN_CONTAINER"), 1);
				msgBox.setVisible(true);
				return;
			}
		}
		// objects has no container children
		ObjectEntry tmpoe = objects.getFirstElement();
		namespace = (NDSNamespace)tmpoe.getObjectType().getNamespace();
		
		try
		{
			NDSObjectRights objRights = (NDSObjectRights)namespace.getObjectEffectiveRights(tmpoe,
											((AuthenticationNamespace)namespace).getAuthenticatedIdentity(tmpoe));

			if(objRights.hasBrowseRights() && objRights.hasDeleteRights())
			{
				MoveObjectDlg dlg = new MoveObjectDlg(parent, shell, objects);
				dlg.show();
			}
			else
			{
				NMsgBox msgBox = new NMsgBox(parent, snapins.getString("MOVE_SNAPIN_TITLE"), snapins.getString("MOVE_SNAPIN_RIGHTS"), 1);
				msgBox.setVisible(true);
			}
		}
	    catch ( SPIException exc )
	    {
			NSPIExceptionMsgBox mb = new NSPIExceptionMsgBox(shell, exc);
			mb.setVisible(true);
			return;
	    }
	}
	/**
	 * Registering as a shell listener is what delivers selectionChanged calls; returning true
	 * accepts the initialisation.
	 */
	public boolean initSnapin(InitSnapinInfo info) 
	{
		 shell = info.getShell();
		 shell.addShellListener(this);
		 context = (MenuSnapinContext)info.getSnapinContext();
		 return true;
	 }
	 /**
	  * Needs moveMenuItem, so getMenuItems must have run before shutdown.
	  */
	 public void shutdownSnapin() 
	 {
		shell.removeShellListener(this);
		moveMenuItem.removeActionListener(this);
	 }
	 public String getSnapinName()
	 {
		 return snapinName;
	 }
	public String getSnapinDescription()
	{
		return snapinDescription;
	}
	/**
	 * Creates a new item on each call and replaces the field, so later enabling and listener
	 * removal act on the latest item.
	 */
	public JMenuItem[] getMenuItems() 
	{
		JMenuItem[] items = new JMenuItem[1];
		
		moveMenuItem = new JMenuItem(snapinLabel);
		Loc.setText(moveMenuItem, snapins.getString("MOVE_SNAPIN_LABEL"));
		moveMenuItem.addActionListener(this);
		items[0] = moveMenuItem;
		
		return items;
	}
	public String getMenuLocation() 
	{
		return MENULOCATION;
	}
	/**
	 * With tree focus only the first selected entry is tested. With view focus an empty selection
	 * disables the item, several entries disable it if any is a container, and a single entry
	 * disables it if it is a container.
	 */
	public void selectionChanged(ShellEvent event)
	{
		ObjectEntryCollection objects;

		if(event.getFocusState() == ShellEvent.FOCUS_STATE_TREE)
		{
			if((event.getObjectCollection().getFirstElement().getObjectType().isContainer() == true))
			{
				moveMenuItem.setEnabled(false);
			}
			else
			{
				moveMenuItem.setEnabled(true);
			}
		}
		else if(event.getFocusState() == ShellEvent.FOCUS_STATE_VIEW)
		{
			objects = event.getObjectCollection();
			Enumeration objEnum;
			// if no selection in the current view, no object, don't enable the menu item
			if(!objects.hasNoElements())
				{
				// if any of the elements are containers, don't enable
				// we can see multiple elements across views
					if(objects.hasMultipleElements())
					{
						 objEnum = objects.elements();
						while(objEnum.hasMoreElements())
							{
								if(((ObjectEntry)objEnum.nextElement()).getObjectType().isContainer())
								{
									moveMenuItem.setEnabled(false);
									return;
								}
							}
						// no containers in collection, enable the menu item
						moveMenuItem.setEnabled(true);
					}
					else
					{
						if(objects.getFirstElement().getObjectType().isContainer())
						{
							moveMenuItem.setEnabled(false);
							return;
						}
						else
						{
							moveMenuItem.setEnabled(true);
						}
					}
					
				}
				else
				{
					moveMenuItem.setEnabled(false);
				}
				
		}
	}
	/**
	 * The selection comes from the menu context at click time, and the frame is fetched from the
	 * shell each time as the dialog's parent.
	 */
	public void actionPerformed(ActionEvent event)
	{
		//	run the Move Object functionality
		if(event.getSource() == moveMenuItem)
		{
			ObjectEntryCollection objects = context.getObjectCollection();
			parentFrame = shell.getShellFrame();
			checkObjects(shell, parentFrame, objects);
		}
	}

}
