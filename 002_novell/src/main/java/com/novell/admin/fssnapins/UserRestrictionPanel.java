/*
 * Lists the per-user space restrictions held in a file-system object's "Volume Restriction"
 * attribute and lets a user with modify rights add, change or delete them. On first activation the
 * page builds its controls, checks effective rights and loads one table row per value component,
 * keeping each row tied to its component. Add, Modify and Delete open a modal UserRestrictionDlg
 * or a confirmation box, then update both the attribute and the table and flag the property book
 * as modified. Stored limit and in-use values are multiplied by MULTIPLY_FACTOR for display and
 * divided by it when a limit is written back.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.fs.FSObjectAttribute;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.admin.ns.fs.VolumeRestrictionFacade;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NTitledPanel;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** 
 * This is the main page that manages user space restrictions on volumes.
 * It supports a list of objects whose value components are of the type
 * VolumeRestrictionFacade.  There are five public overrides that include:
 * setActive, shutdownSnapin, valueChanged, saveData and getHandledAttributeNames. 
 * The remainder of the methods and data members of the class enable the 
 * main function of the overrides.   
 *      
 */

public final class UserRestrictionPanel extends AdminPage
			   implements PropertyChangeListener,
							ListSelectionListener,
    				        ActionListener
{
    /**
     * Created in layoutControls. Modify and Delete are disabled when the table is empty, and all
     * three are disabled when the user lacks modify rights.
     */
    private JButton     addButton,
                        modifyButton,
			            deleteButton;
	
	private JPanel      listPanel;
    /**
     * Set by readData. Every add, replace and remove goes straight to this attribute, and
     * shutdownSnapin detaches this page as its listener.
     */
    private FSObjectAttribute  volumeRestrictionAttrib;
	/**
	 * Null until the first activation builds the controls; setActive relies on that null test so
	 * the controls are built only once.
	 */
	private UserRestrictionTable   userTable;						
	/**
	 * Effective rights on the page's object. readData reads it, so checkRights or the fallback in
	 * setActive must set it first.
	 */
	private FileSystemRights rights;
	/**
	 * Holds the facade of the last component read; each pass of the loop in readData overwrites
	 * it.
	 */
	private VolumeRestrictionFacade  volumeRestrictionFacade;
	/**
	 * Scale between stored values and the values shown: a stored restriction of 25 shows as 100,
	 * and the dialog's in-use label appends " K".
	 */
	private static int    MULTIPLY_FACTOR = 4;
	/**
	 * The page object's file-system namespace, cached for the space-in-use lookup when a user is
	 * added.
	 */
	private FileSystemNamespace fsns ;
	
	/** 
	   * Constructs an UserRestrictionPanel object which extends from the class
	   * AdminPage. 
	   * The layout of the page is set.
	   *      
	   * @param  	initInfo		Init info passed to this constructor.
	   * @param  	snapin  		A reference to the snapin
	   * @param 	nsObj			A reference to the n/w resource object that the 
	   *                             snapin is rooted on.
	   */
    public UserRestrictionPanel(InitSnapinInfo initInfo,
								PageSnapin snapin,
								NSObject nsObj)
	{
		// The snapin is cast to AdminPageSnapin, so a PageSnapin of any other kind fails here with
		// a ClassCastException.
		super(initInfo, (AdminPageSnapin) snapin, nsObj);
        fsns = (FileSystemNamespace) super.nsObj.
                                       getObjectEntry().getObjectType().getNamespace();
        setLayout(new BorderLayout());
	}

    /**
     * Controls are built when the page first becomes active. Data is read only while super.read is
     * set, and the flag is then cleared so later activations do not reload.
     */
    public void setActive(boolean active)
    {
		if (active)
		{
			if (userTable == null)
				layoutControls();
			userTable.getSelectionModel().setSelectionInterval(0, 0);//initialize table and button
		}

		if (super.read)    // Check to see that we need to do things.
		{
			// A failing rights check falls back to an empty rights object, so readData disables
			// every button instead of the page failing to load.
			try
			{
				checkRights();
			}
			catch (SPIException e)
			{
				rights = new FileSystemRights();  //prohibit all
			}
			readData();
			super.read = false;
			// Sorting comes after readData because rows arrive in the attribute's own order.
			userTable.sort();
		}
    }

    /**
	  * This method obtains the ObjectEntry from the NSObject supplied.
      * It uses this objectEntry to check the user's effective rights for this object.
      */
	protected void checkRights() throws SPIException
	{
            ObjectEntry oe = super.nsObj.getObjectEntry();
            // The namespace's effective-rights result is cast to FileSystemRights; an SPIException
            // propagates to setActive.
            rights = (FileSystemRights) ((FileSystemNamespace) (oe.getObjectType().getNamespace())).getObjectEffectiveRights(oe);
    }

    public void shutdownSnapin()
    {
	    // The null check covers a shutdown before the page was ever activated and read.
	    if (volumeRestrictionAttrib != null)
			volumeRestrictionAttrib.removePropertyChangeListener(this);
    }

	protected void layoutControls()
	{
        JPanel buttonPanel;
		JPanel mainPanel = new JPanel(new BorderLayout(5,5));  
        listPanel = new NTitledPanel("Users", new BorderLayout(10, 1));
		userTable = new UserRestrictionTable();
		JScrollPane scrollPane = JTable.createScrollPaneForTable(userTable);
		JPanel panel = new JPanel(new BorderLayout(10,5));
		panel.add (scrollPane, BorderLayout.CENTER);

		addButton = new JButton(); 
		modifyButton = new JButton();
		deleteButton = new JButton();

		Loc.setText(addButton, FileSystem.getString("KEY_USER_RES_BUTTON_ADD"));
		Loc.setText(modifyButton, FileSystem.getString("KEY_USER_RES_BUTTON_MODIFY"));
		Loc.setText(deleteButton, FileSystem.getString("KEY_USER_RES_BUTTON_DELETE"));

		addButton.setName("Add");
		modifyButton.setName("Modify");
		deleteButton.setName("Delete");
        buttonPanel = new JPanel(new NVerticalFlowLayout(true, 5));
		buttonPanel.add(addButton);
		buttonPanel.add(modifyButton);
		buttonPanel.add(deleteButton);
        addButton.addActionListener(this);
		modifyButton.addActionListener(this);
		deleteButton.addActionListener(this);

		panel.add (buttonPanel, BorderLayout.EAST);
		mainPanel.add(panel, BorderLayout.CENTER);
		add(mainPanel, BorderLayout.CENTER);
    }

	protected void readData()
	{	
        Enumeration valueComponents;
        ValueComponent valueComponent;

        // The table is cleared first so a reread starts from an empty table.
        userTable.removeAllNodes();

        // A missing attribute leaves the table empty and the buttons as they were, apart from the
        // rights check below.
        volumeRestrictionAttrib = (FSObjectAttribute) super.nsObj.getAttribute("Volume Restriction");
	    if (volumeRestrictionAttrib != null)
		{
            volumeRestrictionAttrib.addPropertyChangeListener(this);
		    valueComponents = volumeRestrictionAttrib.getValueComponents();
            // The empty test must come before the loop, because afterwards the enumeration is
            // always exhausted.
            if (!valueComponents.hasMoreElements())	//no more entries
            {
                modifyButton.setEnabled(false);
                deleteButton.setEnabled(false);
            }

			while (valueComponents.hasMoreElements())
            {
                valueComponent = (ValueComponent) valueComponents.nextElement();
                // Each component is treated as a ValueList. Its facade supplies the name and the
                // restriction and in-use values, which are scaled by MULTIPLY_FACTOR and cast to
                // int for the row. The component itself is kept with the row for later replace or
                // remove.
                volumeRestrictionFacade = (VolumeRestrictionFacade) ((ValueList) valueComponent).createFacade();
                userTable.addNode(volumeRestrictionFacade.getName(),
                            (int) (volumeRestrictionFacade.getRestriction() * MULTIPLY_FACTOR) ,
                            (int) (volumeRestrictionFacade.getInUse() * MULTIPLY_FACTOR),
                            valueComponent);
            }

            if (userTable != null)	        // Layout the table	for values.
                userTable.validate();
	    }

        // This check runs last so it overrides any enabling above, and it runs even when no
        // attribute exists.
        if (!rights.hasModifyRights())
        {
            addButton.setEnabled(false);
            modifyButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
	}

	/**
	 * Returns true without writing anything; edits are applied to the attribute as each button
	 * action completes.
	 */
	public boolean saveData()
	{
		return true;
	}

	public void valueChanged(ListSelectionEvent evt)
	{
	}

	public void actionPerformed(ActionEvent evt)
	{
	    VolumeRestrictionFacade  vrf;
	    ValueComponent  vc;
        int row;
		Object  src = evt.getSource();

        // The three blocks are separate if statements rather than else-if, so Add can switch src
        // to modifyButton and fall through into the Modify block.
        if (src == addButton)
        {
            String[] objectTypes = {"User", "Groups"};
            ObjectEntrySelector oes =
                new ObjectEntrySelector(super.parentFrame,
                                        ((FileSystemNamespace) super.nsObj.getObjectEntry().getObjectType()
                                                .getNamespace()).getNDSObjectEntry(),
                                        "",
                                        objectTypes);
            oes.show();
            fixFocus();

            // Only the first selected entry is used; a null result, meaning nothing was chosen,
            // ends the action.
            ObjectEntry[] oArray = oes.getSelectedObjectEntries();
            if (oArray != null)
            {
                try
                {
	                // The unrooted NDS name is the key for the duplicate check and the name stored
	                // in the value list.
	                String userName = ((NDSNamespace) oArray[0].getObjectType().getNamespace())
	                                   .getUnrootedName(oArray[0]);
                    
                    // A new name opens the dialog with the restriction box checked and a limit of
                    // 0, showing the current usage scaled for display.
                    if (userTable.nameExists(userName) == false) //didn't exists in table
                    {

	                    int spaceUsed  = fsns.getSpaceInUse(super.nsObj.getObjectEntry(),
							                            userName);
						int defaultLimit = 0;

						UserRestrictionDlg  userRestrictionDlg = 
											new UserRestrictionDlg(super.parentFrame, super.propertyBook.getComponent(), 
																	super.shell, userName, 
									                                spaceUsed * MULTIPLY_FACTOR, true, defaultLimit);
	                    userRestrictionDlg.show();
                        fixFocus();
	                    // Only OK with the box still checked creates an entry; any other outcome
	                    // changes nothing.
	                    if (userRestrictionDlg.isOK() && userRestrictionDlg.isRestricted())
	                    {
	                        int newlimit = userRestrictionDlg.getLimit();
	                        // Converts the entered limit back to stored units, rounding down but
	                        // never to 0 once it is positive: 10 gives 2 (shown as 8), 3 gives 1
	                        // (shown as 4), and 0 stays 0.
	                        if (newlimit > 0 )
	                        {
	                        	newlimit = Math.max(1, newlimit/MULTIPLY_FACTOR);
	                        }
	                        
	                        ValueList valueList = VolumeRestrictionFacade.
	                                createValueList(userName, (long) 0, newlimit, 
	                                                 spaceUsed);
	                        // The same value list reference is added to the attribute and to the
	                        // table, so Modify and Delete can later reach this component through
	                        // the row.
	                        volumeRestrictionAttrib.addComponent(valueList);
	
	                        userTable.addNode(userName,
	                                	newlimit * MULTIPLY_FACTOR,
	                                   	spaceUsed * MULTIPLY_FACTOR, 
	                                   	valueList);
	                                   
	                        // After an add the table has at least one row, so Modify and Delete
	                        // are enabled again.
	                        modifyButton.setEnabled(true);
	                        deleteButton.setEnabled(true);
	                        userTable.sort();	        // Re-sort the list.
	                        super.propertyBook.setModified(true, super.pageSnapin);    // Modified to let snapin know.
	                    }

                    }
                    else //userName exists in the table
                    {
                        // For a name already listed, its row is added to the selection and src
                        // becomes modifyButton, so the Modify block below opens the dialog for
                        // that row.
                        row = userTable.nameRow(userName);
                        userTable.addRowSelectionInterval(row, row);
                        src = modifyButton;
                    }
                }
                catch(SPIException e)
                {
                    // Either failure shows the same add-error box and ends the action without
                    // changing the table or the attribute.
                    new NMsgBox(super.propertyBook.getComponent(), FileSystem.
                    getString("KEY_USER_RESTRICTION_TITLE"),
            	    FileSystem.getString("KEY_USER_RES_ADD_ERR"), 3).setVisible(true);
                    fixFocus();
                    return;
                }
                catch(NamespaceException e)
                {
                    new NMsgBox(super.propertyBook.getComponent(), FileSystem.
                    getString("KEY_USER_RESTRICTION_TITLE"),
            	    FileSystem.getString("KEY_USER_RES_ADD_ERR"), 3).setVisible(true);
                    fixFocus();
                    return;
                }
                
            }
        }

        //
        // Modify restriction action
        //
        if (src == modifyButton)
        {
            row = userTable.getSelectedRow();	        // Get the selected row
            if (row >= 0)
            {
                // The facade and component are read before the dialog opens; vc is the reference
                // that the attribute later replaces or removes.
                vrf = (VolumeRestrictionFacade) ((ValueList) userTable.getValueComponent(row)).createFacade();
                vc = userTable.getValueComponent(row);
                // Existing values are shown scaled, with the restriction box checked.
                UserRestrictionDlg  userRestrictionDlg = 
                		new UserRestrictionDlg(super.parentFrame, super.propertyBook.getComponent(), 
                                               super.shell, vrf.getName(), 
                                               (int) (vrf.getInUse() * MULTIPLY_FACTOR), true,
                        (int) (vrf.getRestriction() * MULTIPLY_FACTOR));
                             
                userRestrictionDlg.show();
                fixFocus();
                if (userRestrictionDlg.isOK())
                {
                    // Clearing the restriction in the dialog deletes the entry. The attribute
                    // loses the row's own value component.
                    if (!userRestrictionDlg.isRestricted())
                    {
                        userTable.removeRow(row);  //remove from the table
                        volumeRestrictionAttrib.removeComponent(vc);
                    }
                    else  //restricted and limited
                    {
                        // Same conversion as in Add: a displayed 10 is stored as 2.
                        int newlimit = userRestrictionDlg.getLimit();
                        if (newlimit > 0)
                            newlimit = Math.max(1, newlimit/MULTIPLY_FACTOR);
                        // The new value list keeps the row's name and the stored in-use value
                        // unchanged.
                        ValueList valueList = VolumeRestrictionFacade.
                                createValueList(userTable.getName(row), (long) 0,
                                               newlimit, vrf.getInUse());
                        // A failed replace is only printed, and the table and list keep the old
                        // value list.
                        try
                        {
                            volumeRestrictionAttrib.replaceComponent(vc, valueList);
                        }
                        catch(NamespaceException e)
                        {
                            e.printStackTrace();
                            return;
                        }

                        // The row gets the new display values and the new value list, so later
                        // actions work on the replacement component.
                        userTable.setLimit(row, newlimit * MULTIPLY_FACTOR,
                                              (int) (vrf.getInUse() * MULTIPLY_FACTOR),
                                              valueList);
                    }
                    // Reached both after a removal and after a successful replace.
                    super.propertyBook.setModified(true, super.pageSnapin);
                }
            }
        }

        //
        // Delete restriction action
        //
        if (src == deleteButton)
        {
            row = userTable.getSelectedRow();	        // Get the selected row
            if (row >= 0)
            {
                NMsgBox dlg = new NMsgBox(super.propertyBook.getComponent(), FileSystem.
                    getString("KEY_DELETE_RESTRICTION_TITLE"),
                    FileSystem.getString("KEY_DELETE_RESTRICTION_MSG"), 0);
                dlg.setVisible(true);
                fixFocus();

				// Only YES deletes; any other button leaves everything unchanged.
				if (dlg.getPressedButton() == NMsgBox.YES)
                {
                    // The component is removed from the attribute before the row is removed,
                    // because it is looked up through that row.
                    volumeRestrictionAttrib.removeComponent(userTable.getValueComponent(row));
                    userTable.removeRow(row);  //remove from the table
                    // Once the last row is gone there is nothing left to modify or delete.
                    if (userTable.getCount() == 0)
                    {
                        modifyButton.setEnabled(false);
                        deleteButton.setEnabled(false);
                    }
                    super.propertyBook.setModified(true, super.pageSnapin);
                }
            }
        }        
	}
	
    public String[] getHandledAttributeNames()
	{
		// Names the one attribute this page edits, the same name readData reads.
		String[] attributes = new String[1];
		attributes[0] = "Volume Restriction";
		return attributes;
	}
}
