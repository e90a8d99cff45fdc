package com.novell.admin.snapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectRights;
import com.novell.admin.ns.nds.ObjectFlags;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.Enumeration;

import javax.swing.JMenuItem;

/**
 * Delete item in the File menu, also run by the Delete key in the tree and the console view. After
 * one confirmation it deletes each selected object, skipping partitions, containers with children
 * and NCP Server objects that are not aliases.
 */
public class DeleteObjectSnapin implements MenuSnapin, ShellListener,
							ActionListener, KeyListener
{
	private static final String snapinLabel = snapins.getString("DEL_SNAPIN_LABEL");
	private static final String toolTip = snapins.getString("DEL_SNAPIN_TOOLTIP");
	private static final String snapinName = snapins.getString("DEL_SNAPIN_NAME");
	private static final String snapinDescription = snapins.getString("DEL_SNAPIN_DESC");
	/**
	 * checkObjects goes on only when the confirmation box reports this button. Any other result
	 * cancels the whole delete.
	 */
	private static final int YES_BUTTON = 8;
	private static final String NCP_SERVER = "NCP Server";
	private static final String MENULOCATION = "File";
	private Shell shell;
	private Frame parentFrame;
	private MenuSnapinContext context;
	private JMenuItem deleteMenuItem;

	public DeleteObjectSnapin()
	{
	}

	/**
	 * Initializes the snapin: registers the shell and key listeners and
	 * keeps the snapin context and the shell frame.
	 */
	public boolean initSnapin(InitSnapinInfo snapInfo)
	{
		// register a shell listener to listen for shell events so we can
		// enable and disable our menu item as needed.
		shell = snapInfo.getShell();
		shell.addShellListener(this);

		context = (MenuSnapinContext)snapInfo.getSnapinContext();
		// The key listener is registered on both the tree and the "Console View". shutdownSnapin
		// must remove it with the same view name.
		shell.addTreeKeyListener(this);
		shell.addViewKeyListener(this, "Console View");
		parentFrame = shell.getShellFrame();
		return true;
	}

	public void shutdownSnapin()
	{
		shell.removeShellListener(this);
		shell.removeTreeKeyListener(this);
		shell.removeViewKeyListener(this, "Console View");
		// deleteMenuItem is created in getMenuItems, so that must have run before shutdown.
		deleteMenuItem.removeActionListener(this);
	}

	public String getSnapinName()
	{
		return snapinName;
	}

	public String getSnapinDescription()
	{
		return snapinDescription;
	}

	public JMenuItem[] getMenuItems()
	{
		JMenuItem items[] = new JMenuItem[1];
		// Each call creates a new item, and the field keeps only the latest one. selectionChanged
		// and actionPerformed act on that one.
		deleteMenuItem = new JMenuItem(snapinLabel);
		Loc.setText(deleteMenuItem, snapins.getString("DEL_SNAPIN_LABEL"));
		deleteMenuItem.addActionListener(this);
		items[0] = deleteMenuItem;
		deleteMenuItem.setName("Delete");
		return items;
	}

	/**
	 * Returns the menu that the snapin items should be displayed under.
	 */
	public String getMenuLocation()
	{
		return MENULOCATION;
	}

	/**
	 * Focus state 1 is the tree and 2 is the console view. Root and Top containers always disable
	 * the item; other selections enable or disable it as below.
	 */
	public void selectionChanged(ShellEvent e)
	{
		// if focus is on treeview , check for the container
		if (e.getFocusState() == ShellEvent.FOCUS_STATE_TREE)
		{
			// In the tree only a container selection changes the item. A leaf selection leaves the
			// previous state.
			ObjectEntry objEntry = e.getObjectCollection().getFirstElement();

			if (objEntry.getObjectType().isContainer() == true)
			{
				if(objEntry.getObjectType().getName().equals("Root") ||
				    objEntry.getObjectType().getName().equals("Top"))
						{
							deleteMenuItem.setEnabled(false);
						}
				else
					deleteMenuItem.setEnabled(true);
			}
		}// if focus is on console view
		else if (e.getFocusState() == ShellEvent.FOCUS_STATE_VIEW)
		{
			ObjectEntryCollection oEntryColl = e.getObjectCollection();
			ObjectEntry objEntry = e.getObjectCollection().getFirstElement();

			// if the collection is not empty
			if(oEntryColl.hasNoElements() == false)
				{
			    if(objEntry.getObjectType().isContainer() == true)
				{
					if(objEntry.getObjectType().getName().equals("Top") ||
						objEntry.getObjectType().getName().equals("Root"))
						{
							deleteMenuItem.setEnabled(false);
						}
					else
						deleteMenuItem.setEnabled(true);
				} // check for NCP server , if it is an alias or not
				else if (objEntry.getObjectType().getName().equals(NCP_SERVER) == true)
				{
					String partition = null;
					long flag = 0;
					flag = objEntry.getObjectFlags();
					if(ObjectFlags.isAlias(flag) )
						deleteMenuItem.setEnabled(true);
					else
						deleteMenuItem.setEnabled(false);
				}
				else
					deleteMenuItem.setEnabled(true);
			}
			else
			{			//we need to find if the tree selection is on a container
				// With an empty view selection the tree selection decides, and only while context
				// is null. Otherwise the state is left unchanged.
				ObjectEntry treeSelection = shell.getTreeSelection();
				if ( treeSelection.getObjectType().isContainer() == true )
				{
					if (context == null)
					{
						if(treeSelection.getObjectType().getName().equals("Top") ||
							treeSelection.getObjectType().getName().equals("Root"))
							deleteMenuItem.setEnabled(false);
						else
						deleteMenuItem.setEnabled(true);
					}
				}
			}
		}

	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == deleteMenuItem)
		{
			// The menu deletes the whole collection held by the snapin context.
			ObjectEntryCollection selectedObjs = context.getObjectCollection();

			checkObjects(shell, parentFrame, selectedObjs);
		}
	}

	/**
	 *public void keyPressed ( KeyEvent event )
	* Handles the event when a key is pressed
	* @param event - holds instance information about the event.
	*/
	public void keyPressed( KeyEvent event )
	{
		// When the first selected entry is an NCP Server, the key does nothing at all, even for an
		// alias. The menu path checks aliases per object.
		switch (event.getKeyCode())
		{

			case (KeyEvent.VK_DELETE):
			ObjectEntryCollection selectedObjs = context.getObjectCollection();
			if ((selectedObjs != null) && (!selectedObjs.hasNoElements()))
			{
				ObjectEntry eachEntry = selectedObjs.getFirstElement();
				if (eachEntry.getObjectType().getName().equals(NCP_SERVER))
					return;

				checkObjects(shell, parentFrame, selectedObjs);
			}
			break;
		}

	}

	/**
	 *public void keyReleased ( KeyEvent event )
	* Handles the event when a key is released ( an empty implementation )
	* @param event - holds instance information about the event.
	*/
	public void keyReleased( KeyEvent event ) {}

	/**
	 *public void keyTyped ( KeyEvent event )
	* Handles the event when a key is typed ( an empty implementation )
	* @param event - holds instance information about the event.
	*/
	public void keyTyped( KeyEvent event ){}

	/**
	 * Confirms once and checks delete rights on the first entry only. Then it handles each entry
	 * in turn. Partitions, containers with children and non-alias servers are skipped with a beep
	 * and a message; every other entry is deleted. The view is refreshed once at the end.
	 */
	public static void checkObjects(Shell shell, Frame parentFrame,
					ObjectEntryCollection selectedObjs)
	{
		int numObjects = 0;
		int entries = 0;
		ObjectEntryCollection leafCollection = null;
		ObjectEntryCollection efcollection = null;
		ObjectEntryCollection nscollection = null;
		Shell newShell = null;
		ObjectEntry containerObj = null;


		Enumeration childrenEnum = selectedObjs.elements();

		String confirmString = "NONE";

		// Plural wording is used when more than one entry is selected.
		if(selectedObjs.hasMultipleElements())
			confirmString = snapins.getString("CONFIRM_MSG_PLURAL");
		else
			confirmString = snapins.getString("CONFIRM_MSG");

		NMsgBox uiSimpleAlert = new NMsgBox(parentFrame, snapins.getString("DEL_OBJECT_TITLE"),
									confirmString, 0);

		uiSimpleAlert.setVisible(true);

		if (uiSimpleAlert.getPressedButton() != YES_BUTTON)
			return ;

		ObjectEntry obj ;

		// With an empty collection the rights check uses the tree selection. The loop below still
		// walks the empty collection and deletes nothing.
		if (selectedObjs != null && !selectedObjs.hasNoElements())
			obj = selectedObjs.getFirstElement();
		else
			obj = shell.getTreeSelection();

		Object objNS = obj.getObjectType().getNamespace();

		if (!(objNS instanceof NDSNamespace))
			return ;

		NDSNamespace ns = (NDSNamespace) objNS;

		try
		{
			AdminNamespace adminNS = (AdminNamespace)ns;
			AuthenticationNamespace authNamespace = (AuthenticationNamespace)adminNS;
			// Rights are read for the authenticated identity on the first object only, and that
			// answer covers every selected object.
			ObjectEntry authenticatedUser = authNamespace.getAuthenticatedIdentity(obj);
			NDSObjectRights ndsObjectRights = (NDSObjectRights)adminNS.getObjectEffectiveRights(obj, authenticatedUser);

			if (!ndsObjectRights.hasDeleteRights())
			{
				uiSimpleAlert = new NMsgBox(parentFrame, snapins.getString("DEL_OBJECT_TITLE"),
										snapins.getString("INCORRECT_RIGHTS"), 3);
				uiSimpleAlert.setVisible(true);
				return ;
			}

			//now we know we have delete rights

			int numSkipped = 0;
			while (childrenEnum.hasMoreElements())
			{
				obj = (ObjectEntry) childrenEnum.nextElement();
				long objFlag = obj.getObjectFlags();
				ObjectEntry parentObj = obj.getParent();

				//If container and has no child objects delete it
				if (obj.getObjectType().isContainer() == true)
				{
					String partition = null;
					//Can't delete partition objects,
					//nonpartition aliases are allowed to be deleted

					if (ObjectFlags.isPartition(objFlag))
					{
						//This is a partition, it can't be deleted
						parentFrame.getToolkit().beep();
						NMsgBox box = new NMsgBox(parentFrame, snapins.getString("DEL_OBJECT_TITLE"),
											snapins.getString("DEL_SNAPIN_PARTITION"),
											3);
						box.setVisible(true);
						numSkipped++;
						continue;
					}
					else if (ObjectFlags.isAlias(objFlag))
					{
						//an alias, so just delete it
						DeleteObjectSnapin.deleteTheObject(parentFrame, obj, shell);
						continue;
					}

					//check if this container has any child objects
					Enumeration children = (Enumeration) shell.getChildren(obj, null);
					if (children.hasMoreElements())
					{
						//Ya, it has so skip it!
						String message =
							snapins.getString("DEL_SNAPIN_SUBORDINATES_PATTERN");
						String objName = ns.getUnrootedName(obj);

						Object[] args = { objName };
						String msg = MessageFormat.format(message, args);
						parentFrame.getToolkit().beep();
						NMsgBox box = new NMsgBox(parentFrame, snapins.getString("DEL_OBJECT_TITLE"),
										msg, 3);
						box.setVisible(true);
						numSkipped++;
						continue;
					}
					else
					{
						//This container doesn't have any children so remove it
						DeleteObjectSnapin.deleteTheObject(parentFrame, obj, shell);
						continue;
					}
				}

				//if obj is a NW Server object only an alias may be deleted
				if (obj.getObjectType().getName().equals(NCP_SERVER) == true)
				{
					String partition = null;
					if (ObjectFlags.isAlias(objFlag))
						DeleteObjectSnapin.deleteTheObject(parentFrame, obj, shell);
					else
					{
						//its a server so skip it
						parentFrame.getToolkit().beep();
						NMsgBox box = new NMsgBox(parentFrame, snapins.getString("DEL_OBJECT_TITLE"),
										snapins.getString("DEL_SNAPIN_SERVER"),
										3);
						numSkipped++;
						box.setVisible(true);
						continue;
					}
					continue;
				}

				//if here we just have a leaf object so remove it
				DeleteObjectSnapin.deleteTheObject(parentFrame, obj, shell);

			} //end of while

			//refresh the console view if it has the focus
			if (shell.getFocusState() == Shell.FOCUS_VIEW)
				shell.refreshCurrentView();
			else
				//refresh at the Parent level
				shell.refreshParentTreeSelection();

			// The summary box appears only when two or more objects were skipped. A single skip
			// shows only its own message.
			if (numSkipped > 1)
			{
				parentFrame.getToolkit().beep();
				NMsgBox box = new NMsgBox(parentFrame, snapins.getString("DEL_OBJECT_TITLE"),
								snapins.getString("DEL_SNAPIN_NOT_COMPLETED"), 1);
				box.setVisible(true);
			}
		}
		catch (SPIException ex)
		{
			NMsgBox excMsg = new NSPIExceptionMsgBox(shell, ex);
			excMsg.setVisible(true);
			return ;
		}
		catch (SnapinException ex)
		{
           // The cast to Object lets this instanceof compile between the two exception types. If
           // the exception is not an SPIException, no message is shown.
           if ((Object)ex instanceof SPIException)
           {
               NMsgBox excMsg = new NSPIExceptionMsgBox(shell, (SPIException)(Object)ex);
			   excMsg.setVisible(true);
           }
           return ;
		}
	} //end of checkObjects

	/**
	 * delete the object itself...
	 */
	public static void deleteTheObject(Frame parentFrame, ObjectEntry obj, Shell shell)
	{
		try
		{
			ObjectEntry myObj = obj;
			AdminNamespace ns = (AdminNamespace)myObj.getObjectType().getNamespace();
			ns.delete(myObj);
		}
		catch (SPIException error)
		{
			NMsgBox excMsg = new NSPIExceptionMsgBox(shell, error);
			excMsg.setVisible(true);
			return;
		}
		catch (SnapinVetoException ex)
		{
			String message;
			// A veto without a localized message falls back to the CREATE_NSOBJ_VETOED string.
			if (ex.getLocalizedMessage() == null)
				message = snapins.getString("CREATE_NSOBJ_VETOED");
			else
				message = ex.getLocalizedMessage();

			NMsgBox msgbox = new NMsgBox(parentFrame, snapins.getString("DEL_OBJECT_TITLE"), message, 1);
			msgbox.setVisible(true);
			return;
		}
	} //delete the object itself
}
