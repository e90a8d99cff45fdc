/*
 * Supplies Delete and Move popup menu items for the selected directory objects and hands the
 * chosen action to the delete or move routines. initSnapin must run first, because it stores the
 * shell, frame and collection and sets the container flag and object type name. getMenuItems
 * builds the items and then adjusts which are enabled from that state. actionPerformed matches the
 * clicked item and passes the stored collection to DeleteObjectSnapin or MoveObjectSnapin.
 */
package com.novell.admin.ndscommon.snapins;

import com.novell.admin.ns.nds.ObjectFlags;
import com.novell.admin.snapins.DeleteObjectSnapin;
import com.novell.admin.snapins.MoveObjectSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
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
 * PopupMenuSnapin that provides Delete and Move menu items for the
 * selected objects and performs the action of the chosen menu item.
 */
public class NDSNamespaceMultiSelectPopupSnapin implements PopupMenuSnapin, ActionListener
{
    /**
     * Set in initSnapin and passed unchanged to the delete and move check routines.
     */
    private Shell                       shell;            
    private JFrame                      parentFrame;
    
    private PopupMenuSnapinContext      context;
    private ObjectEntryCollection       collection;
    
    private JMenuItem                   deleteMenuItem;
    private JMenuItem                   moveMenuItem;
    /**
     * Describes the first collection entry, or the tree selection when there is none; setMenus
     * reads both fields.
     */
    private boolean                     isContainer;
    private String                      objectName;

    /**
     * Labels are looked up once, when the class loads, and shared by all instances.
     */
    private static final String deleteLabel = NDSCommonSnapins.getString( NDSCommonSnapins.DELETE );
    private static final String moveLabel   = NDSCommonSnapins.getString( NDSCommonSnapins.MOVE );

    public NDSNamespaceMultiSelectPopupSnapin() 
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
    
    /**
     * Always returns true, so initialisation never refuses the snapin.
     */
    public boolean initSnapin( InitSnapinInfo initSnapinInfo )
    {
        shell = initSnapinInfo.getShell();
        parentFrame = shell.getShellFrame();
        context = (PopupMenuSnapinContext)
        initSnapinInfo.getSnapinContext();
        collection = context.getObjectCollection();
        // A null collection or one with no first element falls back to the shell's tree selection
        // for both the container flag and the type name.
        if ( collection != null && collection.getFirstElement() != null )
        {
            if ( collection.getFirstElement().getObjectType().isContainer()){
                this.isContainer = true;
            }
            else{
                this.isContainer = false;
            }
            this.objectName = collection.getFirstElement().getObjectType().getName();
        }
        else
        {
            if ( shell.getTreeSelection().getObjectType().isContainer()){
                this.isContainer = true;
            }
            else{
                this.isContainer = false;
            }
            this.objectName = shell.getTreeSelection().getObjectType().getName();
        }
        
        return( true );
    }

    /**
     * Relies on getMenuItems having created both items, and on initSnapin having set objectName.
     * Items the rules do not touch keep the enabled state that Swing gives a new item.
     */
    private void setMenus()
    {
        // Move is always disabled for containers, and Delete is also disabled when the type is
        // "Root" or "Top".
        if (this.isContainer == true)
        {
            // if container
            if (  (objectName.equals("Root")) || (objectName.equals("Top"))  )
            {
                this.deleteMenuItem.setEnabled( false );
            }
            this.moveMenuItem.setEnabled( false );
        }
        else // a single object was selected,
             // here we turn off menu items if necessary.
        {
            // Only an "NCP Server" leaf changes a menu item: Delete is enabled when its flags mark
            // it as an alias and disabled otherwise, while Move is left unchanged.
            if (objectName.equals("NCP Server"))
            {
                ObjectFlags o = null;
                long entryFlags = 0;
                // The alias test reads the flags of the first entry in the collection, or of the
                // tree selection when there is no entry.
                if (o.isAlias((collection != null && collection.getFirstElement() != null
                        ? collection.getFirstElement() : shell.getTreeSelection()).getObjectFlags()))
                {
                   this.deleteMenuItem.setEnabled( true );
                }
                else
                {
                   this.deleteMenuItem.setEnabled( false );
                }
                return;
            }
        }
    }

    public void shutdownSnapin()
    {
    }

    public JMenuItem[] getMenuItems()
    {
        // New items are created on every call and replace the fields, so actionPerformed compares
        // against the most recently built pair.
        deleteMenuItem = new JMenuItem( deleteLabel );                    
        Loc.setText( deleteMenuItem, NDSCommonSnapins.getString( NDSCommonSnapins.DELETE ) ); 
        moveMenuItem = new JMenuItem( moveLabel );                    
        Loc.setText( moveMenuItem, NDSCommonSnapins.getString( NDSCommonSnapins.MOVE ) ); 
        
        // listen for menu item selection
        deleteMenuItem.addActionListener( this );
        moveMenuItem.addActionListener( this );
        
        JMenuItem[] menuItems = 
        {
            deleteMenuItem, moveMenuItem
        };
        
        // Enabling rules are applied only after both items exist.
        setMenus();

        return( menuItems );
    }

    public String getMenuLocation()
    {
        return("");
    }
    
    public void actionPerformed(ActionEvent event)
    {
        Object source = event.getSource();
        
        // Items are told apart by reference, since both share this listener.
        if ( source == deleteMenuItem )
        {
           DeleteObjectSnapin.checkObjects(shell, parentFrame, collection);
        }
        else if( source == moveMenuItem )
        {
            MoveObjectSnapin.checkObjects( shell, parentFrame, collection );
        }        
    }
}
