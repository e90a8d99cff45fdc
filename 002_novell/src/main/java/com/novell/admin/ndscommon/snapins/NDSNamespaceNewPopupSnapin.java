/*
 * Builds a "New" submenu with Group, User and Organizational Unit entries and, on a click,
 * launches CreatorEngine to create that type under the selected object. initSnapin records the
 * target: the first entry of the popup's collection or, when that is null or empty, the tree
 * selection. It also records whether the target is a container and its type name. getMenuItems
 * creates the items and calls setMenus, which enables each one only for container types that may
 * hold it. actionPerformed asks the target's namespace for the authenticated identity and that
 * identity's effective rights, and starts creation only when add rights are present.
 */
package com.novell.admin.ndscommon.snapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectRights;
import com.novell.admin.snapins.creator.CreatorEngine;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

/**
 * This class is the New menu item snapin. 
 *
 */
public class NDSNamespaceNewPopupSnapin implements PopupMenuSnapin, ActionListener
{
    private Shell                       shell;            
    private JFrame                      parentFrame;
    private PopupMenuSnapinContext      context;
    private JMenuItem                   groupMenuItem;
    private JMenuItem                   organizationunitMenuItem;
    private JMenuItem                   userMenuItem;
    private boolean                     isContainer;
    private String                      containerName;
    /**
     * Fetched per instance from the bundle. getMenuItems keeps only the first character of each as
     * the item's mnemonic.
     */
    private String                      groupMnemonic          = NDSCommonSnapins.getString( NDSCommonSnapins.GROUP_MNEMONIC );
    private String                      orgunitMnemonic        = NDSCommonSnapins.getString( NDSCommonSnapins.ORGANIZATIONUNIT_MNEMONIC );
    private String                      userMnemonic           = NDSCommonSnapins.getString( NDSCommonSnapins.USER_MNEMONIC );
    /**
     * selectedOE is the creation target used by actionPerformed. oeCollection is kept so setMenus
     * can tell whether the popup carried an explicit selection.
     */
    private ObjectEntry                 selectedOE;
    private ObjectEntryCollection       oeCollection;


    public NDSNamespaceNewPopupSnapin() 
    {        
    }
    
    public String getSnapinName()
    {
        return NDSCommonSnapins.getString( NDSCommonSnapins.POPUP_NAME );
    }
    
    public String getSnapinDescription()
    {
        return NDSCommonSnapins.getString( NDSCommonSnapins.POPUP_DESCRIPTION );
    }
    
    public boolean initSnapin( InitSnapinInfo initSnapinInfo )
    {
        shell = initSnapinInfo.getShell();
        context = (PopupMenuSnapinContext)
        initSnapinInfo.getSnapinContext();
        oeCollection = context.getObjectCollection();
        // A missing or empty collection falls back to the tree selection. containerName is
        // assigned only in the container branches, so it stays null for a non-container. setMenus
        // never reads it in that case because the non-container test comes first.
        if ( (oeCollection == null) || oeCollection.hasNoElements() )
        {
            selectedOE =  shell.getTreeSelection();
            if ( shell.getTreeSelection().getObjectType().isContainer())
            {
                this.containerName = shell.getTreeSelection().getObjectType().getName();
                this.isContainer = true;
                }
            else
                {
                this.isContainer = false;
                }
        }
        else
        {
            // Only the first collected entry becomes the target, even when several objects are
            // selected.
            selectedOE = oeCollection.getFirstElement();
            if ( selectedOE.getObjectType().isContainer())
            {
                this.containerName = selectedOE.getObjectType().getName();
                this.isContainer = true;
            }
            else{
                this.isContainer = false;
            }
        }
        return( true );
    }

    /**
     * Works as a lookup by container type name. For example, right-clicking a "Locality" enables
     * only Organizational Unit, while "Organization" and "Organizational Unit" enable all three
     * items. "Top", "Tree Root", "Country" and any unlisted container type disable everything.
     * When the collection was null or empty, all items are disabled even though initSnapin
     * recorded the tree selection, so creation is offered only for an explicit selection. Must run
     * after getMenuItems creates the three items.
     */
    private void setMenus()
    {
        if ( (oeCollection == null) || oeCollection.hasNoElements() || (this.isContainer == false) )
        {
            this.groupMenuItem.setEnabled( false );
            this.organizationunitMenuItem.setEnabled( false );
            this.userMenuItem.setEnabled( false );
        }
        else if (this.isContainer == true)
        {            
            // if container, set the appropriate menu item to false.
            if (  (containerName.equals("Top")) || (containerName.equals("Tree Root"))  )
            {
                this.groupMenuItem.setEnabled( false );
                this.organizationunitMenuItem.setEnabled( false );
                this.userMenuItem.setEnabled( false );
            }else {
                   if (containerName.equals("Country"))
                   {
                       this.groupMenuItem.setEnabled( false );
                       this.organizationunitMenuItem.setEnabled( false );
                       this.userMenuItem.setEnabled( false );
                   }
                   else if (containerName.equals("Locality"))
                   {
                       this.groupMenuItem.setEnabled( false );
                       this.organizationunitMenuItem.setEnabled( true );
                       this.userMenuItem.setEnabled( false );
                   }
                   else if (containerName.equals("Organization"))
                   {
                       this.groupMenuItem.setEnabled( true );
                       this.organizationunitMenuItem.setEnabled( true );
                       this.userMenuItem.setEnabled( true );
                   }
                   else if (containerName.equals("Organizational Unit"))
                   {
                       this.groupMenuItem.setEnabled( true );
                       this.organizationunitMenuItem.setEnabled( true );
                       this.userMenuItem.setEnabled( true );
                   }else{
                       this.groupMenuItem.setEnabled( false );
                       this.organizationunitMenuItem.setEnabled( false );
                       this.userMenuItem.setEnabled( false );
                   }
                }            
        }
    }

    public void shutdownSnapin()
    {
    }

    /**
     * New items are built on every call, each with the first character of its mnemonic string. The
     * returned order is Group, User, Organizational Unit, which differs from creation order and is
     * the order the shell receives. setMenus is called last because it dereferences all three
     * fields.
     */
    public JMenuItem[] getMenuItems()
    {
        this.groupMenuItem = new JMenuItem(NDSCommonSnapins.getString( NDSCommonSnapins.GROUP ), groupMnemonic.charAt(0));
        this.organizationunitMenuItem = new JMenuItem(NDSCommonSnapins.getString( NDSCommonSnapins.ORGANIZATIONUNIT ), orgunitMnemonic.charAt(0));
        this.userMenuItem = new JMenuItem(NDSCommonSnapins.getString( NDSCommonSnapins.USER ), userMnemonic.charAt(0));
        
        // listen for menu item selection
        groupMenuItem.addActionListener( this );
        organizationunitMenuItem.addActionListener( this );
        userMenuItem.addActionListener( this );
        
        JMenuItem[] menuItems = 
        {
            this.groupMenuItem, this.userMenuItem, this.organizationunitMenuItem
        };

        setMenus();

        return( menuItems );
    }

    public String getMenuLocation()
    {
        // The shell is given "New" as the location for these items.
        return("New");
    }

    /**
     * When the "New" menu is clicked then an action results in the Launching of the Wizard
     */
    public void actionPerformed(ActionEvent actionEvent)
    {
        Object source = actionEvent.getSource();
        // The frame is read at click time rather than in initSnapin.
        parentFrame = shell.getShellFrame();

        // The casts require the target's namespace to be an NDSNamespace that is also usable as an
        // AuthenticationNamespace and an AdminNamespace; otherwise a ClassCastException is thrown
        // before any rights check.
        NDSNamespace namespace = (NDSNamespace)(selectedOE.getObjectType().getNamespace());        
        NDSObjectRights objectEffectiveRights = null;
        ObjectEntry objectViewIdentity = null;
        
        // Rights are evaluated for the identity the namespace reports as authenticated for this
        // object, so the menu's outcome depends on that login. On SPIException an error box is
        // shown and the method returns without creating anything.
        try
        {
            objectViewIdentity = ((AuthenticationNamespace)(namespace)).getAuthenticatedIdentity(selectedOE);
            objectEffectiveRights = (NDSObjectRights)(((AdminNamespace)(namespace)).getObjectEffectiveRights(selectedOE, objectViewIdentity) );
        }
        catch( SPIException spiEx )
        {
           NSPIExceptionMsgBox errorBox = new NSPIExceptionMsgBox(shell, spiEx);
           errorBox.setVisible(true);   
           return;
        }


        //Check for rights on this container object       
        if (objectEffectiveRights.hasAddRights())
        {
            if (source == userMenuItem)
            {
                new CreatorEngine(shell).create(selectedOE, "User");
            }
            else if (source == groupMenuItem)
            {
                new CreatorEngine(shell).create(selectedOE, "Group");
            }
            else if (source == organizationunitMenuItem)
            {
                new CreatorEngine(shell).create(selectedOE, "Organizational Unit");
            }
        }
        else
        {
            NMsgBox msg= new NMsgBox(shell.getShellFrame(),
                                 NDSCommonSnapins.getString(NDSCommonSnapins.CREATE_OBJECT_TITLE),
                                 NDSCommonSnapins.getString( NDSCommonSnapins.NO_CREATE_RIGHTS)  , 
                                 1);
            msg.show();
        }
    }
}
