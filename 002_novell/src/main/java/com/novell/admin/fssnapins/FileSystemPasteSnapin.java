/*
 * Drives the file-system Paste action. Selection events enable it only when the target is a Volume
 * or Directory with write rights, and, when an entry is selected, when Engine.canPaste accepts
 * that entry. execute, and Ctrl+V through keyPressed, map the tree selection into the file-system
 * namespace and hand it to Engine.paste. Engine.paste's result goes into the static clearBuffer,
 * and when it is true execute disables the action.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.jfssnapins.Engine;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.application.console.snapin.AbstractToolBarMenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.SnapinException;

import java.awt.event.KeyEvent;

public final class FileSystemPasteSnapin extends FileSystemBaseSnapin
{
	/**
	 * Static, so every instance shares the result of the latest paste from any caller of process.
	 */
	static boolean clearBuffer = false;

	protected void Init()
	{
		menuName = FileSystem.getString("KEY_FS_PASTE_SNAPIN_MENU_NAME");
		toolTip = FileSystem.getString("KEY_FS_PASTE_SNAPIN_TOOLTIP");
		menuLocation = "Edit";
		snapinName = FileSystem.getString("KEY_FS_PASTE_SNAPIN_NAME");
		snapinDescription = FileSystem.getString("KEY_FS_PASTE_SNAPIN_DESC");
		processGif = "paste.gif";
	}

	/**
	* The paste process
	*/
	public static void process(Shell shell)
	{
		ObjectEntry selection = shell.getTreeSelection();
		// Entries from other namespaces are mapped into the file-system namespace first; if
		// mapping fails the paste silently does nothing.
		if (!(selection.getObjectType().getNamespace() instanceof FileSystemNamespace))
		{
			try
			{
				selection = shell.mapObjectEntryToNamespace(selection,FileSystemNamespace.name);
			}
			catch(SnapinException e)
			{
				return;
			}
		}

		FSExtraProcess extra = new FSExtraProcess(shell,(FileSystemNamespace)selection.getObjectType().getNamespace());
		clearBuffer = Engine.paste(shell,extra);
	}

	/**
	* Lauches the logic to paste.
	*/
	public void execute()
	{
		process(shell);
		if (clearBuffer)
		{
			setEnabled(false);
		}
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
			ObjectEntryCollection objectCollection = event.getObjectCollection();
			ObjectEntry aObjectEntry = objectCollection.getFirstElement();
			// With tree focus only the first selected entry is checked, and only the type names
			// Volume and Directory qualify as paste targets.
			if ((aObjectEntry.getObjectType().getName().equals("Volume")
				   || aObjectEntry.getObjectType().getName().equals("Directory")) && Engine.canPaste(aObjectEntry) && hasRights(aObjectEntry))
			{
				setEnabled(true);
			}
			else
			{
				setEnabled(false);
			}
		}
		else if (event.getFocusState() == ShellEvent.FOCUS_STATE_VIEW)
		{
			ObjectEntryCollection objectCollection = event.getObjectCollection();
			ObjectEntry aObjectEntry = objectCollection.getFirstElement();

			if (aObjectEntry != null)
			{
				// Several entries selected in the view pane disable paste, because there is no
				// single target.
				if (objectCollection.hasSingleElement())
				{
					if (aObjectEntry.getObjectType().getName().equals("Volume")
							|| aObjectEntry.getObjectType().getName().equals("Directory"))
					{
						if (Engine.canPaste(aObjectEntry) && hasRights(aObjectEntry))
						{
							setEnabled(true);
						}
						else
						{
							setEnabled(false);
						}
					}
					else
					{
						setEnabled(false);
					}
				}
				else
				{
					setEnabled(false);
				}
			}
			else
			{
				// An empty view selection falls back to the tree selection as the target;
				// Engine.canPaste is not consulted on this path.
				ObjectEntry selection = super.shell.getTreeSelection();
				if (!(selection.getObjectType().getNamespace() instanceof FileSystemNamespace))
				{
					try
					{
						selection = super.shell.mapObjectEntryToNamespace(selection,FileSystemNamespace.name);
					}
					catch(SnapinException e)
					{
						return;
					}
				}

				// When the selection is not a container, or a context is set, the enabled state is
				// left as it was.
				if (selection.getObjectType().isContainer() && context == null)
				{
					if (selection.getObjectType().getName().equals("Volume")
							|| selection.getObjectType().getName().equals("Directory"))
					{
						if (hasRights(selection))
						{
							setEnabled(true);
						}
						else
						{
							setEnabled(false);
						}
					}
					else
					{
						setEnabled(false);
					}
				}
			}
		}
	}

	protected boolean hasRights(ObjectEntry object)
	{
		// Mapping failure or an SPIException both count as no rights, so paste stays disabled.
		if (!(object.getObjectType().getNamespace() instanceof FileSystemNamespace))
		{
			try
			{
				object = super.shell.mapObjectEntryToNamespace(object,FileSystemNamespace.name);
			}
			catch(SnapinException e)
			{
				return false;
			}
		}
		FileSystemNamespace ns = (FileSystemNamespace)object.getObjectType().getNamespace();
		try
		{
			FileSystemRights rights = (FileSystemRights)ns.getObjectEffectiveRights(object);
			// Write rights, not just any privilege, are needed to paste into the target.
			return rights.hasWriteRights();
		}
		catch (SPIException ex)
		{
			return false;
		}
	}

	public void keyPressed(KeyEvent e)
	{
		String key = KeyEvent.getKeyText(e.getKeyCode());
		if (key.equals("V"))
		{
			if (e.isControlDown())
			{
				execute();
				e.consume();
				// Besides consuming the event, clearing the key code means later handlers reading
				// it no longer see V and cannot paste a second time.
				e.setKeyCode(KeyEvent.VK_UNDEFINED);
			}
		}
	}
}
