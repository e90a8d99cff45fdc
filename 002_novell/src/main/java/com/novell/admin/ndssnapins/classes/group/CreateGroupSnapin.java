package com.novell.admin.ndssnapins.classes.group;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectRights;
import com.novell.admin.snapins.creator.CreatorEngine;
import com.novell.application.console.snapin.AbstractToolBarMenuSnapin;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.utility.nmsgbox.NMsgBox;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Toolbar and menu snapin that creates a Group object in the
 * selected container.
 *
 * execute() performs the action of the menu/toolbar item.
 */
public final class CreateGroupSnapin extends AbstractToolBarMenuSnapin implements ShellListener
{
	// Configurable fields.
	    // Menu Name. ex: "Create Group"
    private final String snapinLabel = group.getString("CRT_SNAPIN_LABEL");
    
    private final String toolTip = group.getString("CRT_SNAPIN_TOOLTIP");
    
    //ex: "CreateGroup"
    private final String snapinName = group.getString("CRT_SNAPIN_NAME");
    
        // Description of the extension. ex: "Create Group Extension"
    private final String snapinDescription = group.getString("CRT_SNAPIN_DESC");

        // Mnemonic for the menu item.
    private final String mnemonic = group.getString("CRT_SNAPIN_MNEMONIC");        

    private static final String OBJECT_CLASS_NAME = "Group";

    // menu location. ex: "File%New"
    private final String menuLocation = "File%New";

    private static final String IMAGE_NAME = "CreateGroup.gif";
    
    
    // Member variables
    private Shell shell;
    private JFrame parentFrame;
    private SnapinContext context;
    
    /**
     * Error code passed to AdminError when a schema lookup throws NamespaceException.
     */
    private static final int NAMESPACE_EXCEPTION=2;


    /** Implements Snapin interface */
    public boolean initAbstractSnapin(InitSnapinInfo guiInfo)
    {
        shell = guiInfo.getShell();
        // Selection events drive setEnabled in selectionChanged. The listener is removed again in
        // shutdownAbstractSnapin.
        shell.addShellListener(this);
        parentFrame = shell.getShellFrame();
	    context = guiInfo.getSnapinContext();
        
        return true;
    }


    public void shutdownAbstractSnapin()
    {
       shell.removeShellListener(this);
    }

    /** Creates a group in the selected container if the user has add rights there. */
	public void execute()
	{
		ObjectEntryCollection selections = shell.getCurrentSelections();
		ObjectEntry objectEntry;
		ClassDefinition classDef=null;
		NamespaceException nse = null;
		
		// With no current selections, fall back to the tree selection
		if (selections.hasNoElements()) 
			selections = new DefaultObjectEntryCollection(new ObjectEntry[] {shell.getTreeSelection()});

		// Only the first entry of the selection is used as the target container.
		if (!selections.hasNoElements())
		{
			objectEntry = selections.getFirstElement(); 
			NDSNamespace nns = (NDSNamespace)objectEntry.getObjectType().getNamespace();
			String containerClass = objectEntry.getObjectType().getName();
		
			try
			{
				// Add rights are checked for the authenticated identity on the selected container.
				// The namespace is cast to both NDSNamespace and AuthenticationNamespace.
				NDSObjectRights objectRights = (NDSObjectRights) nns.getObjectEffectiveRights(objectEntry, 
                            ((AuthenticationNamespace) nns).getAuthenticatedIdentity(objectEntry));

				if (objectRights.hasAddRights())
				{
					try
					{
						classDef = nns.getClassDefinition(objectEntry, OBJECT_CLASS_NAME);
					}
					catch (SPIException e)
					{
						NMsgBox errorBox = (NMsgBox)new NSPIExceptionMsgBox(shell, e);
						errorBox.setVisible(true);
						return;
					}
					catch (NamespaceException ne)
					{
						// The exception is held here and rethrown as AdminError below.
						// SPIException instead shows a message and returns.
						nse = ne;
					}
		      		if (nse != null)
					{
						throw new AdminError(NAMESPACE_EXCEPTION, getClass());
					}				
		
					// classDef is reached only when the lookup threw nothing, because both catch
					// paths leave the method.
					if (classDef.canBeContainedBy(containerClass))
					{
						// Creation is handed to CreatorEngine with the class name "Group".
						CreatorEngine ce = new CreatorEngine(shell);
						ce.create(objectEntry, OBJECT_CLASS_NAME);
					}
					else
					{
						String title = group.getString("CREATE_GROUP_TITLE");
						String message = group.getString("INVALID_CON_FOR_GROUP");
						NMsgBox msgBox = new NMsgBox(parentFrame, title, message, 1);
						msgBox.setVisible(true);
					}
				}
				else
				{
					String title = group.getString("CREATE_GROUP_TITLE");
					String message = group.getString("CRT_SNAPIN_RIGHTS");
					NMsgBox msgBox = new NMsgBox(parentFrame, title, message, 1);
					msgBox.setVisible(true);
				}
			}
			catch (SPIException e)
			{
				NMsgBox msgBox = (NMsgBox)new NSPIExceptionMsgBox(shell, e);
				msgBox.setVisible(true);
			}
				
		}
	}


    /** Enables the snapin only when the selection is a container that can hold a group. */
    public void selectionChanged(ShellEvent event)
    {
		ObjectEntry objEntry;
      	AdminNamespace nns;
      	ClassDefinition classDef = null;
      	NamespaceException nse = null;
		String objectName;
		
		//If tree selection
        if ( event.getFocusState() == ShellEvent.FOCUS_STATE_TREE ) { 

			// Focus state 1 means tree focus. Only the first entry of the collection is checked.
			objEntry = event.getObjectCollection().getFirstElement();
			nns = (AdminNamespace)objEntry.getObjectType().getNamespace();

			if (objEntry.getObjectType().isContainer() && nns instanceof NDSNamespace)
			{
				// method to get the Schema from the server.
				try
				{
					classDef = nns.getClassDefinition(objEntry, OBJECT_CLASS_NAME);
				}
				catch (SPIException spie)
				{
					// The item is disabled before the message appears, so it stays off after a
					// failed schema lookup.
					this.setEnabled(false);
					NMsgBox msgBox = (NMsgBox)new NSPIExceptionMsgBox(shell, spie);
					msgBox.setVisible(true);
					return;
				}
				catch (NamespaceException ne)
				{
					nse = ne;
				}
				if (nse != null)
				{
					this.setEnabled(false);
					// Disabled before throwing, so the item is left off when the AdminError
					// propagates.
					throw new AdminError(NAMESPACE_EXCEPTION, getClass());
				}
			
				objectName = objEntry.getObjectType().getName();
				if (classDef.canBeContainedBy(objectName))
				{
					this.setEnabled(true);
					return;
				}
			}
            // Reached for non-containers, entries outside NDS and containers whose class cannot hold a group.
            this.setEnabled(false);
        }

		//if list selection
      	else if ( event.getFocusState() == ShellEvent.FOCUS_STATE_VIEW) { 
		
		ObjectEntryCollection selections = event.getObjectCollection();
			
		// An empty list selection falls back to the tree selection only when no snapin context was
		// given. Otherwise the item is disabled.
		if (!selections.hasNoElements()) 
			objEntry = selections.getFirstElement(); 
		else if (context==null)
			objEntry = shell.getTreeSelection(); //For tree node selections
			else
			{
			this.setEnabled(false);
			return;
			}
			
		if (!objEntry.getObjectType().isContainer())
		{
			this.setEnabled(false);
			return;
		}

       	nns = (AdminNamespace) objEntry.getObjectType().getNamespace();
      		
		// Only NDS namespaces can hold the group class here. Any other namespace disables the
		// item.
		if (!(nns instanceof NDSNamespace)) 
      		{
        		this.setEnabled(false);
        		return;
      		}
      		
		// method to get the Schema from the server.
       	try
      	{
            classDef = nns.getClassDefinition(objEntry, OBJECT_CLASS_NAME);
      	}
      	catch (SPIException spie)
      	{
	    	this.setEnabled(false);
            NMsgBox msgBox = (NMsgBox)new NSPIExceptionMsgBox(shell, spie);
            msgBox.setVisible(true);
            return;
		}
	    catch (NamespaceException ne)
  		{
	    	nse = ne;
		}
	  	if (nse != null)
	 	{
			this.setEnabled(false);
			throw new AdminError(NAMESPACE_EXCEPTION, getClass());
	  	}

		objectName = objEntry.getObjectType().getName();
		if (classDef.canBeContainedBy(objectName))
		{
		    this.setEnabled(true);
		    return;
		}
            this.setEnabled(false);		

	   	}
    }




    ////////////////////////////////// CALLBACK METHODS /////////////////////////////
    /**
     * Returns the Icon for the menu item.
     */
    public Icon getIcon()
    {
        // A new ImageIcon is built on every call from the cached image.
        return new ImageIcon(uicommon.getCachedImage(CreateGroupSnapin.IMAGE_NAME));
    }

    

    /**
     * Name for the Menu Item.
     */
    public String getMenuName()
    {
        return snapinLabel;
    }
    

    
    /**
     * String for the tooltip.
     */
    public String getToolTip()
    {
        return toolTip;
    }
    

    /** 
     * Return location to place menu. '%' is used for submenus. 
     * e.g. "File%New"
     */
    public String getMenuLocation()
    {
        return menuLocation;
    }


    /** Snapin name */
    public String getSnapinName()
    {
        return snapinName;
    }
    
    
    
    /** Snapin Description */
    public String getSnapinDescription()
    {
        return snapinDescription;
    }
    
}
