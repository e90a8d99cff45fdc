package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.fs.FSAttributeDefinition;
import com.novell.admin.ns.fs.FSObjectAttribute;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.admin.ns.fs.TrusteeFacade;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NTitledPanel;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.HashSetIterator;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class handles the snapin that allows the management of trustees.
 * Management of trustees means to allow the viewing of the trustees but also
 * to change the rights the trustees has. To add and delete trustees is also
 * possible.
 */

public final class TrusteesPanel extends AdminPage implements ItemListener, ListSelectionListener, ActionListener
{
    private JCheckBox supervisorCB;
    private JCheckBox readCB;
    private JCheckBox writeCB;
    private JCheckBox createCB;
    private JCheckBox eraseCB;
    private JCheckBox modifyCB;
    private JCheckBox fileScanCB;
    private JCheckBox accessControlCB;
    private JButton effectiveRightsButton;
    private JButton addButton;
    private JButton deleteButton;
    private TrusteeRightsList trusteeList;
    private FSObjectAttribute trusteeAttrib;
    private FileSystemRights rights;
    private TrusteeFacade trusteeFacade;

    /** *************************************************************************** */
    // Constructor
    /** *************************************************************************** */
    public TrusteesPanel(InitSnapinInfo snapinInfo, PageSnapin parent, NSObject resource)
    {
        super(snapinInfo, (AdminPageSnapin) parent, resource);
        setLayout(new BorderLayout(5, 30));
    }

    /** @return -1 if the name of the trustee is not in the list otherwise
     *         returns the index of the trustee in the collection. */
    public int existsInList(String objName)
    {
        // Matches by the node's toString, ignoring case, and returns the first match. For example,
        // with nodes "Admin.O" and "Bob.O", "admin.o" gives 0 and "Carl.O" gives -1.
        for (int i = 0; i < trusteeList.getNumNodes(); i++)
        {
            if (objName.equalsIgnoreCase(trusteeList.getNodeAt(i).toString()))
            {
                return i;
            }
        }
        return -1;
    }

    /** This is just the ShutDown method from AdminPage overridden. It handles the
     * removal of the listeners belonging to this snapin and needs to be called
     * in case one wants to make sure that all listeners are removed. */
    public void shutdownSnapin()
    {
        // remove Listeners
        if (supervisorCB != null)
        {
            // All eight checkboxes are created together in layoutControls, so checking one of them
            // covers the rest. If layoutControls never ran, there are no listeners to remove.
            supervisorCB.removeItemListener(this);
            readCB.removeItemListener(this);
            writeCB.removeItemListener(this);
            createCB.removeItemListener(this);
            eraseCB.removeItemListener(this);
            modifyCB.removeItemListener(this);
            fileScanCB.removeItemListener(this);
            accessControlCB.removeItemListener(this);
        }
    }

    /** *************************************************************************** */
    /** Initializes and positions all the controls to build the page. */
    /** *************************************************************************** */
    public void layoutControls()
    {

        JPanel listAndButton = new JPanel(new GridLayout(1, 2, 10, 0));

        // List containing trustees for the object
        JPanel listPanel = new JPanel(new BorderLayout(5, 8));
        JLabel trusteeLbl = new JLabel(FileSystem.getString("KEY_TRUSTEES"));

        // This can be null when the object has no Trustee attribute yet. The add path then creates
        // the attribute before adding the first value.
        trusteeAttrib = (FSObjectAttribute)nsObj.getAttribute("Trustee");
        trusteeList = new TrusteeRightsList(trusteeAttrib);
        trusteeList.getList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        trusteeList.getList().addListSelectionListener(this);
        trusteeList.getList().setEnabled(true);

        JScrollPane scrollPane = new JScrollPane(trusteeList);
        listPanel.add(trusteeLbl, BorderLayout.NORTH);
        listPanel.add(scrollPane, BorderLayout.CENTER);

        listAndButton.add(listPanel);

        // Buttons
        JPanel buttonPanel = new JPanel(new NVerticalFlowLayout(true, 5));
        effectiveRightsButton = new JButton(FileSystem.getString("KEY_TRUSTEES_EFFECTIVE_RIGHTS"));
        buttonPanel.add(effectiveRightsButton);

        addButton = new JButton(FileSystem.getString("KEY_TRUSTEES_ADD"));
        buttonPanel.add(addButton);

        deleteButton = new JButton(FileSystem.getString("KEY_TRUSTEES_DELETE"));
        buttonPanel.add(deleteButton);

        // Accesible Labels
        Loc.setText(trusteeLbl, trusteeList.getList(), FileSystem.getString("KEY_TRUSTEES"));
        Loc.setText(effectiveRightsButton, FileSystem.getString("KEY_TRUSTEES_EFFECTIVE_RIGHTS"));
        Loc.setText(addButton, FileSystem.getString("KEY_TRUSTEES_ADD"));
        Loc.setText(deleteButton, FileSystem.getString("KEY_TRUSTEES_DELETE"));

        // Add Listeners
        effectiveRightsButton.addActionListener(this);
        addButton.addActionListener(this);
        deleteButton.addActionListener(this);

        // Access rights.
        NTitledPanel effectiveRightsPanel = new NTitledPanel(FileSystem.getString("KEY_ACCESS_RIGHTS"), new BorderLayout(5, 0));

        // Build the checkbox panel
        JPanel cbpanel = new JPanel(new NVerticalFlowLayout(true, 0));
        supervisorCB = new JCheckBox(FileSystem.getString("KEY_SUPERVISOR"), false);
        cbpanel.add(supervisorCB);
        readCB = new JCheckBox(FileSystem.getString("KEY_READ"), false);
        cbpanel.add(readCB);
        writeCB = new JCheckBox(FileSystem.getString("KEY_WRITE"), false);
        cbpanel.add(writeCB);
        createCB = new JCheckBox(FileSystem.getString("KEY_CREATE"), false);
        cbpanel.add(createCB);
        eraseCB = new JCheckBox(FileSystem.getString("KEY_ERASE"), false);
        cbpanel.add(eraseCB);
        modifyCB = new JCheckBox(FileSystem.getString("KEY_MODIFY"), false);
        cbpanel.add(modifyCB);
        fileScanCB = new JCheckBox(FileSystem.getString("KEY_FILE_SCAN"), false);
        cbpanel.add(fileScanCB);
        accessControlCB = new JCheckBox(FileSystem.getString("KEY_ACCESS_CONTROL"), false);
        cbpanel.add(accessControlCB);

        effectiveRightsPanel.add(cbpanel, BorderLayout.CENTER);

        // Accesible Labels
        Loc.setText(supervisorCB, FileSystem.getString("KEY_SUPERVISOR"));
        Loc.setText(readCB, FileSystem.getString("KEY_READ"));
        Loc.setText(writeCB, FileSystem.getString("KEY_WRITE"));
        Loc.setText(createCB, FileSystem.getString("KEY_CREATE"));
        Loc.setText(eraseCB, FileSystem.getString("KEY_ERASE"));
        Loc.setText(modifyCB, FileSystem.getString("KEY_MODIFY"));
        Loc.setText(fileScanCB, FileSystem.getString("KEY_FILE_SCAN"));
        Loc.setText(accessControlCB, FileSystem.getString("KEY_ACCESS_CONTROL"));

        JPanel shortAccessPanel = new JPanel();
        shortAccessPanel.setLayout(new BorderLayout(8, 0));
        shortAccessPanel.add(new Label(" "), BorderLayout.NORTH);
        shortAccessPanel.add(effectiveRightsPanel, BorderLayout.WEST);

        JPanel checkPanel = new JPanel();
        checkPanel.setLayout(new BorderLayout(10, 10));
        checkPanel.add(shortAccessPanel, BorderLayout.NORTH);
        checkPanel.add(buttonPanel, BorderLayout.CENTER);

        listAndButton.add(checkPanel);
        add(listAndButton, BorderLayout.CENTER);
    }

    /** *************************************************************************** */
    /** This method reads all the data needed for each parameter and places it
     * on screen. */
    /** *************************************************************************** */
    public void readData()
    {
        // fill function takes care of cal. all rights and populates
        // items with these values nad sets dirty attr to false
        // Populate the list with the current objects trustees
        if (rights.hasOwnershipRights())
        {
            // The list is filled only for users with ownership rights. Otherwise it stays empty,
            // so no trustee can be selected.
            trusteeList.fill(((FileSystemNamespace)nsObj.getObjectEntry().getObjectType().getNamespace()).getNDSObjectEntry());
        }

        displayPropRights();

        // check for OwnershipRights for add and delete
        if (!rights.hasOwnershipRights())
        {
            // This must come after displayPropRights, which enables the checkboxes whenever a
            // trustee is selected. This block overrides that for users without ownership rights.
            supervisorCB.setEnabled(false);
            readCB.setEnabled(false);
            writeCB.setEnabled(false);
            createCB.setEnabled(false);
            eraseCB.setEnabled(false);
            modifyCB.setEnabled(false);
            fileScanCB.setEnabled(false);
            accessControlCB.setEnabled(false);
            deleteButton.setEnabled(false);
            addButton.setEnabled(false);
        }
    }

    /** *************************************************************************** */
    /** This method displays the rights of the trustee that is selected. When
     * the users selects a trustee and clicks on one of the chech-boxes.
     * Functionality is set t disabled, enabled or the current trustee's rights. Functionality
     * on buttons set based on current user ownership rights. */
    /** *************************************************************************** */
    private void displayPropRights()
    {
        // Remove listeners here only so that events are not
        // sent when the next trustee list is selected....
        supervisorCB.removeItemListener(this);
        readCB.removeItemListener(this);
        writeCB.removeItemListener(this);
        createCB.removeItemListener(this);
        eraseCB.removeItemListener(this);
        modifyCB.removeItemListener(this);
        fileScanCB.removeItemListener(this);
        accessControlCB.removeItemListener(this);

        TrusteeRightsNode trustee = (TrusteeRightsNode)trusteeList.getSelectedNode();
        if (trustee != null)
        {
            // Enable the access rights checkboxes
            supervisorCB.setEnabled(true);
            readCB.setEnabled(true);
            writeCB.setEnabled(true);
            createCB.setEnabled(true);
            eraseCB.setEnabled(true);
            modifyCB.setEnabled(true);
            fileScanCB.setEnabled(true);
            accessControlCB.setEnabled(true);

            // Sets all the fields based on the current trustee's rights
            FileSystemRights temp = trustee.getRights();
            // setSelected fires an ItemEvent whenever the state changes. With the listeners still
            // attached, this would reach itemStateChanged, write the boxes into the trustee's
            // rights, mark it dirty and flag the page as modified just because a different trustee
            // was selected.
            supervisorCB.setSelected(temp.hasSupervisorRights());
            readCB.setSelected(temp.hasReadRights());
            writeCB.setSelected(temp.hasWriteRights());
            createCB.setSelected(temp.hasAddRights());
            eraseCB.setSelected(temp.hasDeleteRights());
            modifyCB.setSelected(temp.hasModifyRights());
            fileScanCB.setSelected(temp.hasSearchRights());
            accessControlCB.setSelected(temp.hasOwnershipRights());

            // Ok, selected trustee is set, safe to listen for changes
            supervisorCB.addItemListener(this);
            readCB.addItemListener(this);
            writeCB.addItemListener(this);
            createCB.addItemListener(this);
            eraseCB.addItemListener(this);
            modifyCB.addItemListener(this);
            fileScanCB.addItemListener(this);
            accessControlCB.addItemListener(this);

            // Delete needs both a selected trustee and ownership rights on the object.
            deleteButton.setEnabled(rights.hasOwnershipRights());
        }
        else
        {
            // With no selection the listeners stay detached, so clearing the boxes here cannot
            // change any node.
            supervisorCB.setSelected(false);
            readCB.setSelected(false);
            writeCB.setSelected(false);
            createCB.setSelected(false);
            eraseCB.setSelected(false);
            modifyCB.setSelected(false);
            fileScanCB.setSelected(false);
            accessControlCB.setSelected(false);
            supervisorCB.setEnabled(false);
            readCB.setEnabled(false);
            writeCB.setEnabled(false);
            createCB.setEnabled(false);
            eraseCB.setEnabled(false);
            modifyCB.setEnabled(false);
            fileScanCB.setEnabled(false);
            accessControlCB.setEnabled(false);

            deleteButton.setEnabled(false);
        }

        // Add depends only on ownership rights, not on a selection.
        addButton.setEnabled(rights.hasOwnershipRights());
    }

    /** *************************************************************************** */
    /** When the save operation happens this function checks if the trustees
     * list has changed and in case its true it cycles thru the entries
     * checking for modifications saving them back the respective trustee obj.
     * returns true if success and false if not */
    /** *************************************************************************** */
    public boolean saveData()
    {
        ValueList newval = null;

        try
        {
            // only if something has changed
            if (trusteeList.isDirty())
            {
                // The dirty list holds the nodes passed to itemDirtied. It is cleared after the
                // loop so the next save starts empty.
                HashSetIterator itr = trusteeList.getDirtyList().begin();

                while (!itr.atEnd())
                {
                    TrusteeRightsNode node = (TrusteeRightsNode)itr.get();

                    ValueList valTemp = (ValueList)node.getValueComponent();
                    TrusteeFacade facade = (TrusteeFacade)valTemp.createFacade();

                    // checks for changed rights
                    itr.advance();
                    // The node was fetched before advance, so advancing first does not change
                    // which trustee is checked. Only trustees whose privileges differ from the
                    // stored value are rewritten. A trustee toggled and then set back to its
                    // original rights is skipped.
                    if (facade.getRights() != node.getRights().getPrivileges())
                    {
                        // The new value keeps the stored trustee name and carries the edited
                        // privileges. replaceComponent then swaps it in for the old value
                        // component.
                        newval = TrusteeFacade.createValueList(facade.getName(), node.getRights().getPrivileges());

                        // Replace the old component with the new one
                        ((ObjectAttribute)trusteeAttrib).replaceComponent(node.getValueComponent(), newval);
                    }
                }

                // clear out the dirty list
                trusteeList.getDirtyList().clear();
            }

            ((FileSystemNamespace)nsObj.getObjectEntry().getObjectType().getNamespace()).update(nsObj);
            // if the rights have changed to no longer have ownership rights remove nodes
            // (no one other than with ownership rights can see the list)
            ((NList)trusteeList).removeAllNodes();

            // checkRights must run before readData, because readData decides from the rights field
            // whether to refill the list and enable the controls. If ownership was lost, the list
            // stays empty after removeAllNodes.
            checkRights(); // re-acquire rights

            readData(); // reread data and update panel
            return true; // done with save, game over
        }
        catch (SnapinVetoException snapin)
        {
            return true;
        }
        catch (SPIException spi)
        {
            NMsgBox msgBox = new NSPIExceptionMsgBox(shell, spi, FileSystem.getString("KEY_DATA_NOT_SAVED"));
            msgBox.setVisible(true);
            fixFocus();
            return false;
        }
        catch (IncompatibleComponentException ice)
        {
            return false;
        }
        catch (NamespaceException e)
        {
            // At this point newval is the last value built in the loop, or null if none was built.
            // After the add, control goes to the final return true without the update or readData
            // calls.
            if (e == NamespaceException.VALUE_NOT_FOUND)
            {
                // not found error, add it to the attribute since it did not get done sooner on add.
                try
                {
                    ((ObjectAttribute)trusteeAttrib).addComponent(newval); // add component
                                                                           // to attribute
                }
                catch (NamespaceException ex)
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }

        return true;
    }

    /** Interface for ListSelectionListener * */
    public void valueChanged(ListSelectionEvent e)
    {
        displayPropRights();
    }

    /** This method checks for action when an objects button is pressed. * */
    public void actionPerformed(ActionEvent e)
    {
        Object event = e.getSource();

        // EFFECTIVE RIGHTS
        if (event == effectiveRightsButton)
        {

            // check if there is some name selected in the list. If there is then
            // use it as the name to show in the dialog and if not then just leave
            // it to the dialog
            String trustee = null;
            // Without a selection the trustee name stays null, and the dialog is opened without a
            // preset trustee.
            TrusteeRightsNode trusteeNode = (TrusteeRightsNode)trusteeList.getSelectedNode();
            if (trusteeNode != null)
            {
                ValueList valueList = (ValueList)trusteeNode.getValueComponent();
                TrusteeFacade trusteeFacade = (TrusteeFacade)valueList.createFacade();
                trustee = trusteeFacade.getName();
            }

            NDialog effectiveRightsDialog = new EffectiveRightsDlg(parentFrame, // owner
                    // frame for the labels
                    propertyBook.getComponent(), // property that is in main view
                    shell, nsObj, trustee); // trustee name
            effectiveRightsDialog.show();
            fixFocus();
        }

        // ADD
        if (event == addButton)
        {
            int rv;
            String trustee; // name
            FileSystemRights fs; // rights
            FSAttributeDefinition objectAttrDef;

            ObjectEntrySelector objectSelector = new ObjectEntrySelector(parentFrame, // owner frame for the
                    // labels
                    ((FileSystemNamespace)nsObj.getObjectEntry().getObjectType().getNamespace()).getNDSObjectEntry());

            objectSelector.show();
            fixFocus();

            // get the selection from the objectSelector
            ObjectEntry[] selected = objectSelector.getSelectedObjectEntries();

            if (selected != null)
            {
                ValueComponent[] value = new ValueComponent[1];

                try
                {
                    // Gives trustee selected read and search rights as defaults
                    fs = new FileSystemRights(0);
                    fs.setReadRights(true);
                    fs.setSearchRights(true);

                    // add selected object to array of values
                    value[0] = TrusteeFacade.createValueList(((NDSNamespace)selected[0].getObjectType().getNamespace()).getUnrootedName(selected[0]), fs.getPrivileges());

                    // check for a unique name in the selected objects
                    trustee = ((NDSNamespace)selected[0].getObjectType().getNamespace()).getUnrootedName(selected[0]);

                    // Names are compared without regard to case, and a duplicate is rejected
                    // before the attribute or list is touched. Only the first selected entry is
                    // used, even if several were chosen.
                    rv = existsInList(trustee); // test if it refers to one of the item in
                    // the list
                    if (rv != -1)
                    {
                        Object[] o = new Object[1];
                        o[0] = trustee;
                        String tmp = MessageFormat.format(FileSystem.getString("KEY_ERROR_TRUSTEE_EXISTS"), o);
                        // display error that object is already a trustee.
                        new NMsgBox(propertyBook.getComponent(), FileSystem.getString("KEY_ADD_TRUSTEE"), tmp, 3).setVisible(true);
                        fixFocus();
                        return; // ignore the add request
                    }

                    // The attribute must exist on nsObj before a component can be added to it. Its
                    // definition comes from the file system namespace under the same "Trustee"
                    // name.
                    if (trusteeAttrib == null)
                    {
                        // create a new FSObjectAttribute
                        ObjectEntry objectEntry = nsObj.getObjectEntry();
                        FileSystemNamespace fsns = (FileSystemNamespace)objectEntry.getObjectType().getNamespace();

                        objectAttrDef = (FSAttributeDefinition)fsns.getAttributeDefinition(objectEntry, "Trustee");
                        trusteeAttrib = new FSObjectAttribute(objectAttrDef);
                        nsObj.addAttribute(trusteeAttrib);
                    }

                    ((ObjectAttribute)trusteeAttrib).addComponent(value[0]);
                    trusteeList.addTrusteeNode(trustee, // name of trustee for list
                            selected[0].getObjectType().getName(), // type of trustee
                            fs.getPrivileges(), // rights
                            value[0]); // value component

                    // The index is looked up again because addTrusteeNode does not return the new
                    // node's position. The node is then selected, so setDirty and
                    // displayPropRights act on it.
                    rv = existsInList(trustee); // find the item in the list
                    if (rv != -1)
                    {
                        propertyBook.setModified(true, pageSnapin); // only here
                        trusteeList.setSelectedIndex(rv); // select item

                        ((TrusteeRightsNode)trusteeList.getSelectedNode()).setDirty(); // set dirty so console knows
                        // it needs saving
                        displayPropRights(); // set check boxes to reflect current trustee
                    }
                }
                catch (SPIException e1)
                {
                    NMsgBox msgBox = new NSPIExceptionMsgBox(shell, e1, FileSystem.getString("KEY_DATA_NOT_SAVED"));
                    msgBox.setVisible(true);
                    fixFocus();
                }
                catch (IncompatibleComponentException e1)
                {
                    throw new AdminError(3, this
                            .getClass());
                }
                catch (NamespaceException e1)
                {
                    throw new AdminError(2, this.getClass());
                }
            }
        }

        // DELETE
        if (event == deleteButton)
        {
            TrusteeRightsNode targetNode = (TrusteeRightsNode)trusteeList.getSelectedNode();

            if (targetNode != null)
            {
                NMsgBox mb;
                mb = new NMsgBox(propertyBook.getComponent(), FileSystem.getString("KEY_DELETE_TRUSTEES_TITLE"), FileSystem.getString("KEY_DELETE_TRUSTEES_MSG"), 0);
                mb.setVisible(true);
                fixFocus();

                // only remove the trustee when the deletion was confirmed
                if (mb.getPressedButton() == NMsgBox.YES)
                {
                    propertyBook.setModified(true, pageSnapin);

                    // The node also leaves the dirty list, so saveData does not try to rewrite a
                    // value that has just been removed from the attribute.
                    trusteeList.removeNode(targetNode);
                    trusteeList.removeDirtiedItem(targetNode);

                    ((ObjectAttribute)trusteeAttrib).removeComponent(targetNode.getValueComponent());
                }
            }
            // This runs whether or not the deletion was confirmed, so the checkboxes and buttons
            // follow whatever is selected now.
            displayPropRights(); // display current trustee rights, set enable props accordingly
        }
    }

    /** This method checks for items being selected or unselected and for the
     * source of those events. This method sets the dirty flag
     * case a trustee item is clicked and sets the trustees rights accordingly.
     * @see ItemListener#itemStateChanged(ItemEvent) */
    public void itemStateChanged(ItemEvent e)
    {
        // see which trusstee in the list has been clicked
        if (e.getSource() == supervisorCB || e.getSource() == readCB || e.getSource() == writeCB || e.getSource() == createCB || e.getSource() == eraseCB || e.getSource() == modifyCB || e.getSource() == fileScanCB || e.getSource() == accessControlCB)
        {
            // Checkbox events only arrive while the listeners are attached, which
            // displayPropRights does only when a trustee is selected.
            TrusteeRightsNode item = (TrusteeRightsNode)trusteeList.getSelectedNode();

            if (item != null)
            {
                // get the rights from the node
                FileSystemRights rights = item.getRights();

                // This local rights is the selected node's rights object, not the user's effective
                // rights held in the field of the same name. All eight boxes are copied on every
                // event. saveData later compares node.getRights() with the stored value, so it
                // depends on these changes being visible through the node.
                rights.setSupervisorRights(supervisorCB.isSelected());
                rights.setReadRights(readCB.isSelected());
                rights.setWriteRights(writeCB.isSelected());
                rights.setAddRights(createCB.isSelected());
                rights.setDeleteRights(eraseCB.isSelected());
                rights.setModifyRights(modifyCB.isSelected());
                rights.setSearchRights(fileScanCB.isSelected());
                rights.setOwnershipRights(accessControlCB.isSelected());

                // itemDirtied puts the node into the dirty list that saveData walks. Without it
                // the change would never be written back.
                trusteeList.itemDirtied(item);
                item.setDirty();
            }

            ((NList)trusteeList).getList().repaint();

            // Set the page as modified and enable the apply button
            propertyBook.setModified(true, pageSnapin);
        }
    }

    /** Check what rights the current user has */
    protected void checkRights() throws SPIException
    {
        ObjectEntry objectEntry = nsObj.getObjectEntry();

        // This holds the current user's effective rights on this object. readData and
        // displayPropRights read it, so it must be set before either runs.
        rights = (FileSystemRights)((FileSystemNamespace)objectEntry.getObjectType().getNamespace()).getObjectEffectiveRights(objectEntry);
    }

    public String[] getHandledAttributeNames()
    {
        // "Trustee" is the same attribute name read in layoutControls and looked up when the
        // attribute is created on add. All three must stay the same.
        String[] handledNames = new String[1];

        handledNames[0] = "Trustee";
        return handledNames;
    }
}
