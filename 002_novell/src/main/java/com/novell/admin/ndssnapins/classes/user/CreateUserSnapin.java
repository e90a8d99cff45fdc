/*
 * Starts the creation of a User object under the selected container, from a menu or toolbar entry,
 * and keeps that entry enabled only when the creation can work. initAbstractSnapin must run first:
 * it stores the shell, frame and context and registers the snap-in as a shell listener, and
 * shutdownAbstractSnapin unregisters it. selectionChanged turns the action on only for an
 * eDirectory container whose class the User class definition accepts. execute repeats that
 * containment check after a check for add rights, then hands off to CreatorEngine, and shows a
 * message box for each refusal or service error.
 */
package com.novell.admin.ndssnapins.classes.user;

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

public final class CreateUserSnapin extends AbstractToolBarMenuSnapin implements ShellListener
{

    /**
     * Instance fields, so these resource lookups run once for each snap-in instance, when it is
     * constructed.
     */
    private final String snapinLabel = user.getString("CRT_SNAPIN_LABEL");
    private final String toolTip = user.getString("CRT_SNAPIN_TOOLTIP");
    private final String snapinName = user.getString("CRT_SNAPIN_NAME");
    private final String snapinDescription = user.getString("CRT_SNAPIN_DESC");
    private final String mnemonic = user.getString("CRT_SNAPIN_MNEMONIC");
    
    private static final String OBJECT_CLASS_NAME = "User";
    private final String menuLocation = "File%New";
    private static final String SNAPIN_IMAGE = "CreateUser.gif";
        
    /**
     * Shell, frame and context stay null until initAbstractSnapin sets them, so execute,
     * selectionChanged and shutdownAbstractSnapin all depend on initialization having run first.
     */
    private Shell shell;    
    private JFrame parentFrame;    
    /**
     * Read only in the view-focus branch of selectionChanged, where a non-null context with an
     * empty view selection disables the action instead of falling back to the tree selection.
     */
    private SnapinContext context;    
    
    /**
     * Error code passed to AdminError whenever a NamespaceException stops the User class
     * definition from being read.
     */
    private static final int NAMESPACE_EXCEPTION = 2;
	
	/**
	 * Initializes the Snap-in and registers it as a shell listener.
	 */
	public boolean initAbstractSnapin(InitSnapinInfo SnapinInfo) 
    {
        
        shell = SnapinInfo.getShell();        
        // From this point on, shell events reach selectionChanged, which is what drives the
        // enabled state.
        shell.addShellListener(this);
        context = SnapinInfo.getSnapinContext();
        parentFrame = shell.getShellFrame();
        return true;
    }

    
	/**
	 * Unregisters the shell listener.
	 */
	public void shutdownAbstractSnapin() 
    {
        shell.removeShellListener(this);
    }
        
    public void execute()
    {           	
    	// Local variables
        ClassDefinition classDef    = null;
    	AdminNamespace	adminNs     = null;
        Object obj  = null;
    	
    	ObjectEntry activeEntry;            	    	        
        String containerClass = null;
    	
		// If nothing is selected, the tree selection is wrapped in a one-element collection, so
		// the code below always looks at a single first entry.
		ObjectEntryCollection selections = shell.getCurrentSelections();
		if (selections.hasNoElements())
		{
			ObjectEntry[] selArray = new ObjectEntry[1];
			selArray[0] = shell.getTreeSelection();
			selections = new DefaultObjectEntryCollection(selArray);
	}
		
        // Check whether the ObjectType supports this userClass.
        if (!selections.hasNoElements())
        {
            // Grab the first selection so that we can get ObjectType info.
            activeEntry = selections.getFirstElement();            
            // The cast fails with a ClassCastException outside eDirectory; selectionChanged
            // disables the action for other namespaces, which normally keeps execute from reaching
            // this line with them.
            adminNs = (NDSNamespace)(activeEntry.getObjectType().getNamespace());               
            containerClass = activeEntry.getObjectType().getName();                   
            NDSObjectRights userRights;
            try
            {
                // Reads the rights that the logged-in identity actually holds on the target
                // container, so the check reflects this user and not the container's general
                // settings.
                userRights = ((NDSObjectRights)adminNs.getObjectEffectiveRights(activeEntry, ((AuthenticationNamespace)adminNs).getAuthenticatedIdentity(activeEntry)));           

            
                // Add rights are checked before the class definition is fetched, so a user without
                // them only sees the rights message.
                if(userRights.hasAddRights())
                {
			        try
					{
						classDef = adminNs.getClassDefinition(activeEntry, OBJECT_CLASS_NAME);
				        
		            }
			        catch (SPIException e)
					{
			        	NSPIExceptionMsgBox spiExceptionMsgBox = new NSPIExceptionMsgBox(shell, e);
						spiExceptionMsgBox.setVisible(true);
						return;
					}
			        catch (NamespaceException e)
			        {
			        	// execute declares no checked exceptions, so a namespace failure is
			        	// rethrown as an AdminError instead.
			        	throw new AdminError(NAMESPACE_EXCEPTION, getClass() );
			        }
		            // Compares the selected entry's class name against the containers the User
		            // definition allows; for example, an entry whose class is not in that set gets
		            // the invalid-container message below.
		            if (classDef.canBeContainedBy(containerClass))
		            {	              
		        		// CreatorEngine receives the container entry as the parent and the class
		        		// name User; the snap-in itself creates nothing.
		        		new CreatorEngine(shell).create(activeEntry, OBJECT_CLASS_NAME); 	                	
		            	return;
		            }
		            else
		            {	          
		            	// The title is shared with the no-rights box; only the message text
		            	// differs.
		            	NMsgBox noRightsMsg = new NMsgBox( parentFrame, user.getString("CREATE_USER_TITLE"), 
		            			user.getString("INVALID_CON_FOR_USER"), 1);
		            		      
		            	noRightsMsg.setVisible(true);	      
		            	return;
		            }
                }
                else
                {
                	NMsgBox noRightsMsg = new NMsgBox( parentFrame, user.getString("CREATE_USER_TITLE") , 
                			user.getString("CRT_SNAPIN_RIGHTS"), 1);
                	noRightsMsg.setVisible(true);
                	return;
                }
            }
            catch (SPIException e)
			{
            	// Handles service errors from the rights lookup; errors from the class-definition
            	// lookup are caught by the inner handler.
            	NSPIExceptionMsgBox spiExceptionMsgBox = new NSPIExceptionMsgBox(shell, e);
			    spiExceptionMsgBox.setVisible(true);
				return;
			}
        }                                
    }
    
    
    /* 
     * ShellListener Interface Methods
     */
    public void selectionChanged(ShellEvent evt)
    {
        
        // The selection changed so check whether a User can be created in the selected object.
        // Local variables
        ClassDefinition classDef    = null;
    	AdminNamespace	adminNs     = null;        
    	ObjectEntryCollection objCol    = null;
    	ObjectEntry oe                  = null;
    	
    	// Determine enable/disable state depending on the focus state
    	if (evt.getFocusState() == ShellEvent.FOCUS_STATE_TREE)
    	{
    		// View selection changed
    		objCol = evt.getObjectCollection();            
    		// Check if something is selected
    		if (!objCol.hasNoElements())
    		{
    			// Grab the first selection so that we can get ObjectType info.
    			oe = objCol.getFirstElement();   

                adminNs = (AdminNamespace)(oe.getObjectType().getNamespace());    
                // Only eDirectory namespaces are supported; any other namespace disables the
                // action before any schema call is made.
                if (!(adminNs instanceof NDSNamespace))
                {
                	setEnabled(false);
                	return;
                }
                // Leaf entries are rejected without a schema call, since nothing can be created
                // beneath them.
                if (oe.getObjectType().isContainer())
                {
	                try
	                {
	                    classDef = adminNs.getClassDefinition(oe, OBJECT_CLASS_NAME);
	                }
	                catch (SPIException e)
    			    {
	                	// The action is disabled before the error box is shown, so it stays off
	                	// after the dialog closes.
	                	setEnabled(false);	                
    			        NSPIExceptionMsgBox spiExceptionMsgBox = new NSPIExceptionMsgBox(shell, e);
    				    spiExceptionMsgBox.setVisible(true);
    					return;
    				}
    		        catch (NamespaceException e)
    		        {
    		        	setEnabled(false);            
    		        	throw new AdminError(NAMESPACE_EXCEPTION, getClass() );
    		        }	          
                    // Same containment rule as execute, so the enabled state and the outcome of
                    // execute agree for the same entry.
                    if (classDef.canBeContainedBy(oe.getObjectType().getName()))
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
    	else if (evt.getFocusState() == ShellEvent.FOCUS_STATE_VIEW)
    	{
    	    // First check if the object gained focus is a container object.
    	    objCol = evt.getObjectCollection();
            
            classDef = null;
            AdminNamespace	adminNamespace = null;
            ObjectEntry objEntry = null;
            
            if (!objCol.hasNoElements())
            {
                objEntry = objCol.getFirstElement();
            }
            else
            {
                if (context != null)
    	        {
                    // With a snapin context and no selection, creation is disabled.
    	        	setEnabled(false);
    	        	return;
    	        }             
                // Reached only when there is no snapin context; the tree's current selection
                // becomes the candidate container.
                objEntry = shell.getTreeSelection();
            }

    		// A non-container entry disables the action before the namespace or schema is
    		// consulted.
    		if (!objEntry.getObjectType().isContainer())
    		{    
    		    setEnabled(false);
    		    return;
    		}

            
    	    // check if it is eDirectory Namespace else return;
    		adminNamespace = (AdminNamespace)objEntry.getObjectType().getNamespace();
    		if(!(adminNamespace instanceof NDSNamespace))
    	    {     		    
    	        setEnabled(false);
    	        return;        
    		}
                
            try
            {
                classDef = adminNamespace.getClassDefinition(objEntry, OBJECT_CLASS_NAME);            
            }
            catch (SPIException e)
		    {
	        	setEnabled(false);
		        NSPIExceptionMsgBox spiExceptionMsgBox = new NSPIExceptionMsgBox(shell, e);
			    spiExceptionMsgBox.setVisible(true);
				return;
			}
	        catch (NamespaceException e)
	        {
	        	setEnabled(false);
	        	// Disabled first, so the action stays off even though the AdminError ends this
	        	// handler.
	        	throw new AdminError(NAMESPACE_EXCEPTION, getClass() );
	        }
		

            if (classDef.canBeContainedBy(objEntry.getObjectType().getName()))
            {
                setEnabled(true);
            }
            else
            {
                setEnabled(false);
            }
      		    
    	}
    }
    
    /**
     * This and the next three callbacks do nothing; the enabled state changes only through
     * selectionChanged.
     */
    public void treeSelectionChanged(ShellEvent evt)
    {
        return;
    }

    public void viewSelectionChanged(ShellEvent evt)
    {
        return;
    }
    
    public void viewGainedFocus(ShellEvent evt)
    {
        return;        
    }

    public void treeGainedFocus(ShellEvent evt)
    {
        return;        
    }
 
       
    /**
	 * Returns the icon to use for the menu and/or button.
	 */
	public Icon getIcon()
    {	    	
	    // A new ImageIcon is built on every call, wrapping the image returned by the cached-image
	    // lookup.
	    return new ImageIcon( uicommon.getCachedImage(SNAPIN_IMAGE) );
	}
	
    /**
	 * Return the menu label, and in this case, the text label.
	 */
	public String getMenuName() 
    {
        return snapinLabel;
    }


    /** 
	 * The tool tip to display when hovering over the icon.
	 */
	public String getToolTip() 
    {
        return toolTip;
    }
	
    /**
	 * This is the location of the menu option.
	 */
	public String getMenuLocation() 
    {
        // Returned as is to the console, which places the menu item from this path string.
        return menuLocation;
    }
    
    /**
	 * Return the Snapin name.
	 */
	public String getSnapinName() 
    {
        return snapinName;
    }

	/**
	 * Return the Snapin description.
	 */
	public String getSnapinDescription() 
    {
        return snapinDescription;
    }
    


}
