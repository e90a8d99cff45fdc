/*
 * Supplies the main object context menu with Rename, Delete, Move and Trustees items, enabling
 * each according to the selected object's type. Unlike the other popup snap-ins here, initSnapin
 * itself builds all four items, wires their listeners and calls setMenus. getMenuItems therefore
 * only packages the existing items and applies the rules again. Rename, Delete and Move go through
 * actionPerformed to shared object helpers with the collection captured at init, while Trustees
 * has its own MenuActionListener bound to that same collection.
 */
package com.novell.admin.ndscommon.snapins;

import com.novell.admin.ndssnapins.rights.MenuActionListener;
import com.novell.admin.ns.nds.ObjectFlags;
import com.novell.admin.snapins.DeleteObjectSnapin;
import com.novell.admin.snapins.MoveObjectSnapin;
import com.novell.admin.snapins.RenameObjectSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.utility.localization.Loc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

/**
 * PopupMenuSnapin that provides Rename, Delete, Move and Trustees menu
 * items for the selected objects and performs the action of the chosen
 * menu item.
 */
public class NDSNamespacePopupSnapin implements PopupMenuSnapin, ActionListener
{
    private Shell                       shell;            
    private JFrame                      parentFrame;
    
    private PopupMenuSnapinContext      context;
    private ObjectEntry[]               entries;
    private ObjectEntryCollection       collection;
    
    private JMenuItem                   deleteMenuItem;
    private JMenuItem                   renameMenuItem;
    private JMenuItem                   trusteesMenuItem;    
    private JMenuItem                   moveMenuItem;
    
    private boolean                     isContainer;
    private String                      objTypeName;      

    private static final String deleteLabel     = NDSCommonSnapins.getString( NDSCommonSnapins.DELETE );
    private static final String renameLabel     = NDSCommonSnapins.getString( NDSCommonSnapins.RENAME );
    private static final String propertiesLabel = NDSCommonSnapins.getString( NDSCommonSnapins.PROPERTIES );
    private static final String moveLabel       = NDSCommonSnapins.getString( NDSCommonSnapins.MOVE );
    private static final String trusteesLabel   = NDSCommonSnapins.getString( NDSCommonSnapins.TRUSTEES );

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
        parentFrame = shell.getShellFrame();
        context = (PopupMenuSnapinContext)
        initSnapinInfo.getSnapinContext();
        collection = context.getObjectCollection();
        
        // The items are created here, before setMenus runs at the end of this method, and
        // getMenuItems reuses them without recreating them.
        deleteMenuItem = new JMenuItem( deleteLabel );                    
        Loc.setText( deleteMenuItem, NDSCommonSnapins.getString( NDSCommonSnapins.DELETE ) ); 
        renameMenuItem = new JMenuItem( renameLabel );                    
        Loc.setText( renameMenuItem, NDSCommonSnapins.getString( NDSCommonSnapins.RENAME ) );
        trusteesMenuItem = new JMenuItem( trusteesLabel );
        Loc.setText( trusteesMenuItem, NDSCommonSnapins.getString( NDSCommonSnapins.TRUSTEES ) );
        moveMenuItem = new JMenuItem( moveLabel );                    
        Loc.setText( moveMenuItem, NDSCommonSnapins.getString( NDSCommonSnapins.MOVE ) );
         
        // listen for menu item selection
        deleteMenuItem.addActionListener( this );
        renameMenuItem.addActionListener( this );
        moveMenuItem.addActionListener( this );
        // Trustees is routed to a separate listener rather than this class, which is why
        // actionPerformed has no branch for it.
        trusteesMenuItem.addActionListener(new MenuActionListener(shell, collection));
                
        // Because this branch forces container status, Move ends up disabled, and Delete and
        // Rename follow the parent's type name under the container rules in setMenus.
        if ( (context == null) || collection.hasNoElements() )
        {
            //the treeSelection is the parent object.
            //  we can't determine whether to turn off the menu items here
            //  because we don't know enough about the actual treeSelection.
            //  therefore, in this instance, we have to consider the
            //  selection to be a container (same as none selected)
            objTypeName = shell.getTreeSelection().getObjectType().getName();
            this.isContainer = true;
        }
        else
        {
            // Only the first element decides container status and type name, so a mixed selection
            // is judged by its first object.
            if ( collection.getFirstElement().getObjectType().isContainer())
                this.isContainer = true;
            else
                this.isContainer = false;
            this.objTypeName = collection.getFirstElement().getObjectType().getName();
        }
        
        setMenus();
        
        return( true );
    }

    /**
     * Items are only ever switched off here, except Rename and the NCP Server case, which are set
     * explicitly. Containers lose Move; "Top" and "Tree Root" also lose Delete and Rename;
     * "NLS:Product Container" and "Unknown" lose only Rename. For example, selecting a "Bindery
     * Queue" keeps Delete, Move and Trustees enabled but disables Rename. Running it twice, from
     * initSnapin and getMenuItems, gives the same result because the recorded type and container
     * flag do not change.
     */
    private void setMenus()
    {
        // nothing selected, disable all menu items.
        if ( (context == null) && collection.hasNoElements() )
        {            
            this.deleteMenuItem.setEnabled( false );
            this.renameMenuItem.setEnabled( false );
            this.trusteesMenuItem.setEnabled( false );
            this.moveMenuItem.setEnabled( false );
        }
        else if (this.isContainer == true)
        {            
            // if container, set the appropriate menu items to false.
            this.moveMenuItem.setEnabled( false );
            if (objTypeName.equals("Top"))
            {
                this.deleteMenuItem.setEnabled( false );
                this.renameMenuItem.setEnabled( false );
            }
            else if (objTypeName.equals("Tree Root"))
            {
                this.deleteMenuItem.setEnabled( false );
                this.renameMenuItem.setEnabled( false );
            }
            else if (objTypeName.equals("NLS:Product Container"))
            {   
                this.renameMenuItem.setEnabled( false );
            }
            else if (objTypeName.equals("Unknown") )
            {   
                this.renameMenuItem.setEnabled( false );
            }
            else
            {            
               this.renameMenuItem.setEnabled( true );
            }
        }
        else // object was selected,
             // here we turn off menu items if necessary.
        {            
            if (objTypeName.equals("NCP Server"))
            {
                ObjectFlags o = null;
                long entryFlags = 0;
                // Refreshes the collection field from the context before reading the first
                // element's object flags.
                collection = context.getObjectCollection();
                // An alias NCP Server keeps Delete and Rename enabled, while a real one has both
                // disabled. The early return skips the Rename rules below.
                if (o.isAlias(collection.getFirstElement().getObjectFlags()))
                {
                   this.deleteMenuItem.setEnabled( true );
                   this.renameMenuItem.setEnabled( true );
                }
                else
                {
                   this.deleteMenuItem.setEnabled( false );
                   this.renameMenuItem.setEnabled( false );
                }
                return;
            }
            else if (objTypeName.equals("NLS:License Certificate"))
            {                            
                this.renameMenuItem.setEnabled( false );
            }
            else if (objTypeName.equals("NLS:License Server"))
            {
                this.renameMenuItem.setEnabled( false );
            }
            else if (objTypeName.equals("Bindery Queue"))
            {
                this.renameMenuItem.setEnabled( false );
            }
            else if (objTypeName.equals("Bindery Object"))
            {
                this.renameMenuItem.setEnabled( false );
            }
            else if (objTypeName.equals("Unknown") )
            {
                this.renameMenuItem.setEnabled( false );
            }
            else
            {            
               this.renameMenuItem.setEnabled( true );
            }
        }
    }

    public void shutdownSnapin()
    {
    }

    /**
     * Returns the items built in initSnapin in the order Rename, Delete, Move, Trustees, after
     * applying setMenus again.
     */
    public JMenuItem[] getMenuItems()
    {
        JMenuItem[] menuItems = 
        {
            this.renameMenuItem, this.deleteMenuItem, this.moveMenuItem, this.trusteesMenuItem
        };

        setMenus();
        
        return( menuItems );
    }

    public String getMenuLocation()
    {
        return("");
    }
    
    /**
     * Matching is by reference. Trustees clicks never arrive here, and the helpers operate on the
     * collection captured at init.
     */
    public void actionPerformed(ActionEvent event)
    {
        Object source = event.getSource();
        
        if ( source == deleteMenuItem )
        {
           DeleteObjectSnapin.checkObjects(shell, parentFrame, collection);
        }
        else if( source == renameMenuItem )
        {
            RenameObjectSnapin.checkObjects( shell, parentFrame, collection );
        }
        else if( source == moveMenuItem )
        {
            MoveObjectSnapin.checkObjects( shell, parentFrame, collection );
        }                
    }
}
