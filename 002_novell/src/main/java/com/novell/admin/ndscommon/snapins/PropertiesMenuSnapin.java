/*
 * Adds a File menu item that opens one details dialog over several objects at once. The item is
 * enabled or disabled from the current selection: at start-up from the snapin context, and
 * afterwards on each selection change the shell reports to this listener. When clicked, a multiple
 * selection is edited directly, while a single Template, Group or container is first expanded into
 * its members, or into those of its children that have one chosen type. launchMPEC then gathers
 * the applicable page snapins and shows them for the collection.
 */
package com.novell.admin.ndscommon.snapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.snapins.MODObjectListSnapin;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.SelectObjectTypeDlg;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;

/**
 * Provides the multiple properties entry into the MPEC
 */
public class PropertiesMenuSnapin implements MenuSnapin, ActionListener, ShellListener 
{
	private Shell shell;
	private JMenuItem multiPropertiesMenuItem;
	
	/**
	 * Attribute names read from an object's details: MEMBER for groups and MEMBERS_OF_TEMPLATE for
	 * templates.
	 */
	private final String MEMBER = "Member";
	private final String MEMBERS_OF_TEMPLATE = "Members Of Template";

	public JMenuItem[] getMenuItems() 
	{
		return new JMenuItem[] { multiPropertiesMenuItem };
	}

	public String getMenuLocation() 
	{
		return "File";
	}

	public String getSnapinName()
	{
		return NDSCommonSnapins.getString("s9");
	}

	public String getSnapinDescription()
	{
		return NDSCommonSnapins.getString("s10");
	}

	/**
	 * The menu item must be created and given its text before setMenuState, which enables or
	 * disables it.
	 */
	public boolean initSnapin( InitSnapinInfo initSnapinInfo)
	{
		shell = initSnapinInfo.getShell();
		shell.addShellListener(this);
		//Create the menu
		multiPropertiesMenuItem = new JMenuItem();
		Loc.setText( multiPropertiesMenuItem , NDSCommonSnapins.getString( "s47"));
		//listen for the case when the menu item is clicked
		multiPropertiesMenuItem.addActionListener(this);
		//set the initial state from the current selection
		setMenuState(((MenuSnapinContext)initSnapinInfo.getSnapinContext()).getObjectCollection());
		return true;
	}//initSnapin


	/**
	 * Undoes both listener registrations made in initSnapin.
	 */
	public void shutdownSnapin()
	{
		shell.removeShellListener(this);
		multiPropertiesMenuItem.removeActionListener(this);
	}//shutdownSnapin

	//when menu item is clicked - this is called.
    public void actionPerformed(ActionEvent e) 
	{
		//see if this is the menu item they clicked on
		if( e.getSource() == multiPropertiesMenuItem)
		{
			// The selection is read again from the shell at click time rather than taken from the
			// last selectionChanged event.
			ObjectEntryCollection col = shell.getCurrentSelections();

			if(col.hasSingleElement())
			{
				ObjectEntry entry = col.getFirstElement();
				ObjectType type = entry.getObjectType();

				// Names are tested before isContainer, so a Template or Group is expanded by its
				// members even if its type also reports a container. Any other single type does
				// nothing, and an empty selection matches neither branch.
				String typeName = type.getName();
				//if template
				if(typeName.equals("Template"))
				{
					templateSelected(entry);
				}
				else if(typeName.equals("Group"))
				{
					groupSelected(entry);
				}
				else if(type.isContainer())
				{
					containerSelected(entry);
				}
			}
			else if(col.hasMultipleElements())
			{
				launchMPEC(col);
			}
		}
	}//actionPerformed

	public void selectionChanged( ShellEvent e)
	{
		setMenuState(e.getObjectCollection());
	}//selectionChanged

	/**
	 * For a single selection, the item is enabled only for a Template, a Group or a container. For
	 * a multiple selection, it is enabled only when every entry has the first entry's type name
	 * and that type is not Volume: two Users enable it, a User and a Group do not. A collection
	 * with neither one nor several entries leaves the state unchanged.
	 */
	private void setMenuState(ObjectEntryCollection col)
	{
		if(col.hasSingleElement())
		{
			ObjectEntry entry = col.getFirstElement();
			ObjectType type = entry.getObjectType();

			String typeName = type.getName();

			if( typeName.equals("Template") 
				|| typeName.equals("Group") 
				|| type.isContainer())
			{
				multiPropertiesMenuItem.setEnabled(true);
			}
			else
			{
				multiPropertiesMenuItem.setEnabled(false);
			}
		}
		else if(col.hasMultipleElements()) //never show for volumes
		{
			ObjectEntry entry = col.getFirstElement();
			ObjectType type = entry.getObjectType();
			String typeName = type.getName();
			boolean isSingleType = true;

			Enumeration entries = col.elements();

			while(entries.hasMoreElements())
			{
				entry = (ObjectEntry)entries.nextElement();
				type = entry.getObjectType();

				if(!typeName.equals(type.getName()))
					isSingleType = false;

				// Testing the first entry's name is enough, because a Volume anywhere else differs
				// from the first name and has already cleared isSingleType.
				if(typeName.equals("Volume"))
				{
					isSingleType = false;
					break;
				}
			}
			multiPropertiesMenuItem.setEnabled(isSingleType);
		}
	}

	/**
	 * Builds the member list from the template's Members Of Template values. A missing attribute
	 * shows message s50/s51 instead, and a lookup failure shows an error box with s56.
	 */
	private void templateSelected(ObjectEntry object)
	{
		NDSNamespace ns = (NDSNamespace)object.getObjectType().getNamespace();

		try
		{
			NDSObjectAttribute memberAttr = (NDSObjectAttribute)(ns.getDetails(object).getAttribute(MEMBERS_OF_TEMPLATE));

			if(memberAttr == null)
			{
				new NMsgBox(
					shell.getShellFrame(), 
					NDSCommonSnapins.getString("s50"), 
					NDSCommonSnapins.getString("s51"), 
					1).show();
				
				return;
			}

			Enumeration values = memberAttr.getValueComponents();

			String baseName = object.getRoot().getName();

			Vector temp = new Vector(20);

			while(values.hasMoreElements())
			{
				// Each value becomes a full name by prefixing the tree root name and a slash, e.g.
				// root TREE and value Admin.Org give TREE/Admin.Org, which is then resolved
				// through the namespace.
				temp.addElement(ns.getObjectEntry( baseName + "/" + values.nextElement().toString()));
			}

			ObjectEntry[] returnValues = new ObjectEntry[temp.size()];
			temp.copyInto(returnValues);

			ObjectEntryCollection col = new DefaultObjectEntryCollection(returnValues);

			launchMPEC(col);
		}
		catch(SPIException spie)
		{
			NMsgBox nmb = new NSPIExceptionMsgBox(shell, spie, NDSCommonSnapins.getString("s56"));
			nmb.setVisible(true);
		}
	}
	
	/**
	 * Same steps as templateSelected, but on the group's Member attribute, with message s52/s53
	 * when it is missing.
	 */
	private void groupSelected(ObjectEntry object)
	{
		NDSNamespace ns = (NDSNamespace)object .getObjectType().getNamespace();

		try
		{
			NDSObjectAttribute memberAttr = (NDSObjectAttribute)(ns.getDetails(object).getAttribute(MEMBER));

			if(memberAttr == null)
			{
				new NMsgBox(
					shell.getShellFrame(), 
					NDSCommonSnapins.getString("s52"), 
					NDSCommonSnapins.getString("s53"), 
					1).show();
				
				return;
			}

			Enumeration values = memberAttr.getValueComponents();

			String baseName = object.getRoot().getName();
			Vector temp = new Vector(20);

			while(values.hasMoreElements())
			{
				temp.addElement(ns.getObjectEntry( baseName + "/" + values.nextElement().toString()));
			}

			ObjectEntry[] returnValues = new ObjectEntry[temp.size()];
			temp.copyInto(returnValues);

			ObjectEntryCollection col = new DefaultObjectEntryCollection(returnValues);

			launchMPEC(col);
		}
		catch(SPIException spie)
		{
			NMsgBox nmb = new NSPIExceptionMsgBox(shell, spie, NDSCommonSnapins.getString("s56"));
			nmb.setVisible(true);
		}
	}
	
	private void containerSelected(ObjectEntry object)
	{
		Enumeration children = null;
		
		try
		{
			// A failure that is also an SPIException gets an error box; any other SnapinException
			// just returns without a message. The casts through Object let the test and the cast
			// compile between the two exception types.
			children = shell.getChildren(object, null);
		}
		catch(SnapinException e)
		{
			if((Object)e instanceof SPIException)
			{
				NMsgBox nmb = new NSPIExceptionMsgBox(shell, (SPIException)(Object)e, NDSCommonSnapins.getString("s56"));
				nmb.setVisible(true);
			}
			return;
		}

		// An empty container shows message s54/s55 and opens nothing.
		if(!children.hasMoreElements())
		{
			new NMsgBox(
				shell.getShellFrame(),
				NDSCommonSnapins.getString("s54"), 
				NDSCommonSnapins.getString("s55"), 
				1).show();
			
			return;
		}

		Vector types = new Vector(10);
		Vector objects = new Vector(10);

		while(children.hasMoreElements())
		{
			ObjectEntry child = (ObjectEntry)children.nextElement();
			objects.addElement(child);

			ObjectType type = child.getObjectType();

			// Each type is gathered once, by ObjectType equality, and Volume types are left out.
			// Volume children still go into objects but can never be chosen.
			if(!types.contains(type) && !type.getName().equals("Volume"))
				types.addElement(type);
		}

		ObjectType[] objectTypes = new ObjectType[types.size()];

		for(int i = 0; i < types.size(); i++) 
			objectTypes[i] = (ObjectType)types.elementAt(i);

		ObjectType selectedObjectType = null;

		// With exactly one type it is used without asking. Otherwise the user picks in
		// SelectObjectTypeDlg, and a null result ends the action.
		if(objectTypes.length == 1)
		{
			selectedObjectType = objectTypes[0];
		}
		else
		{
			SelectObjectTypeDlg selectDlg = new SelectObjectTypeDlg(shell, objectTypes);
			selectDlg.show();

			selectedObjectType = selectDlg.getSelectedObjectType();
		}

		if(selectedObjectType != null)
		{
			Vector selectedChildren = new Vector(10);

			for(int i = 0; i < objects.size(); i++)
			{
				// Children are matched by type name, not by ObjectType identity.
				if(selectedObjectType.getName().equals(((ObjectEntry)objects.elementAt(i)).getObjectType().getName()))
				{
					selectedChildren.addElement(objects.elementAt(i));
				}
			}

			ObjectEntry[] objs = new ObjectEntry[selectedChildren.size()];
			for(int i = 0; i < selectedChildren.size(); i++)
			{
				objs[i] = (ObjectEntry)selectedChildren.elementAt(i);
			}

			ObjectEntryCollection col = new DefaultObjectEntryCollection(objs);
			launchMPEC(col);
		}
	}
	
	/**
	 * Page snapins are loaded for the first entry only and then applied to the whole collection.
	 * The object list page always comes first, and only AdminPageSnapin pages are added after it.
	 */
	private void launchMPEC(ObjectEntryCollection col)
	{
		Snapin[] snapins = shell.loadPageSnapins(col.getFirstElement());

		Vector filteredSnapins = new Vector(20);

		filteredSnapins.addElement(new MODObjectListSnapin());

		for(int i = 0; i < snapins.length; i++)
		{
			if(snapins[i] instanceof AdminPageSnapin)
			{
				filteredSnapins.addElement(snapins[i]);
			}
		}

		// Size 1 means only the list page was added, so there is nothing to edit, and message s57
		// is shown instead of the dialog.
		if(filteredSnapins.size() <= 1)
		{
			new NMsgBox(
				shell.getShellFrame(),
				NDSCommonSnapins.getString("s47"), 
				NDSCommonSnapins.getString("s57"), 
				1).show();
			
			return;
		}

		PageSnapin[] filteredPageSnapins = new PageSnapin[filteredSnapins.size()];

		for(int i = 0; i < filteredPageSnapins.length; i++)
			filteredPageSnapins[i] = (PageSnapin)filteredSnapins.elementAt(i);

		shell.showDetails(col, filteredPageSnapins, false);
	}
}//Properties snapin
