/*
 * Shows and edits the inherited-rights value of a file system object as eight checkboxes.
 * layoutControls builds the boxes, checkRights loads the logged-in user's effective rights, and
 * readData copies the attribute's bits into the boxes. readData disables every box when the user
 * lacks ownership rights. Any box change marks the property book modified, and saveData merges the
 * box states into the stored value and replaces it only when the bits differ. The attribute found
 * by readData is kept in a field and shared with saveData and shutdownSnapin, so layoutControls
 * and checkRights must run before readData.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.fs.FSObjectAttribute;
import com.novell.admin.ns.fs.FSSyntax;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.widgets.NArrowCheckBox;
import com.novell.application.console.widgets.NVerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.JPanel;

/**
 * Inherited Rights sub-tab for the File System's Filesystem property page.  It
 * contains checkboxes for file system's attributes value.
 */
public final class InheritedRightsPanel extends AdminPage implements ItemListener, PropertyChangeListener {

    /**
     * Each box maps to one rights bit. Only the supervisor box is never written back by saveData.
     */
    private NArrowCheckBox supervisorACB, readACB, writeACB, createACB, eraseACB, modifyACB, fileScanACB, accessControlACB;
    /**
     * Null until readData runs, and also null when the object has no such attribute. saveData and
     * shutdownSnapin both check for null before using it.
     */
    private FSObjectAttribute inheritedRightsAttrib;
    /**
     * Set only in checkRights and dereferenced in readData.
     */
    private FileSystemRights rights; // Current rights (who logged in).

    public InheritedRightsPanel(InitSnapinInfo initSnapinInfo, PageSnapin parent, NSObject object) {
        super(initSnapinInfo, (AdminPageSnapin) parent, object);

        setLayout(new BorderLayout());
    }

    /**
     * Lay out the controls for this panel.
     */
    public void layoutControls() {

        // The boxes must exist before readData, removeListenerStuff or saveData touch them, so
        // layoutControls has to run first.
        JPanel rightsPanel = new JPanel(new NVerticalFlowLayout(true, 1));
        rightsPanel.add(supervisorACB = new NArrowCheckBox(FileSystem.getString("KEY_SUPERVISOR"), false));
        rightsPanel.add(readACB = new NArrowCheckBox(FileSystem.getString("KEY_READ"), false));
        rightsPanel.add(writeACB = new NArrowCheckBox(FileSystem.getString("KEY_WRITE"), false));
        rightsPanel.add(createACB = new NArrowCheckBox(FileSystem.getString("KEY_CREATE"), false));
        rightsPanel.add(eraseACB = new NArrowCheckBox(FileSystem.getString("KEY_ERASE"), false));
        rightsPanel.add(modifyACB = new NArrowCheckBox(FileSystem.getString("KEY_MODIFY"), false));
        rightsPanel.add(fileScanACB = new NArrowCheckBox(FileSystem.getString("KEY_FILE_SCAN"), false));
        rightsPanel.add(accessControlACB = new NArrowCheckBox(
                FileSystem.getString("KEY_ACCESS_CONTROL"), false));

        // Component names that the UI can use to identify each box. They are not shown to the
        // user.
        supervisorACB.setName("Supervisor");
        readACB.setName("Read");
        writeACB.setName("Write");
        createACB.setName("Create");
        eraseACB.setName("Erase");
        modifyACB.setName("Modify");
        fileScanACB.setName("FileScan");
        accessControlACB.setName("AccessControl");

        addListenerStuff();

        add(rightsPanel, BorderLayout.CENTER);

    }

    /**
     * Add a listener to all the <code>NArrowCheckBox</code>.
     */
    private void addListenerStuff() {
        supervisorACB.addItemListener(this);
        readACB.addItemListener(this);
        writeACB.addItemListener(this);
        createACB.addItemListener(this);
        eraseACB.addItemListener(this);
        modifyACB.addItemListener(this);
        fileScanACB.addItemListener(this);
        accessControlACB.addItemListener(this);
    }

    /**
     * Remove the listener from <code>NArrowCheckBox</code>.
     */
    private void removeListenerStuff() {
        supervisorACB.removeItemListener(this);
        readACB.removeItemListener(this);
        writeACB.removeItemListener(this);
        createACB.removeItemListener(this);
        eraseACB.removeItemListener(this);
        modifyACB.removeItemListener(this);
        fileScanACB.removeItemListener(this);
        accessControlACB.removeItemListener(this);
    }

    /**
     * Tell the panel to read its portion of data for the user.
     */
    public void readData() {
        // setSelected fires itemStateChanged. Detaching the listeners first keeps loading the
        // stored value from marking the page as modified.
        removeListenerStuff();
        // This name must match the one returned by getHandledAttributeNames.
        inheritedRightsAttrib = (FSObjectAttribute) super.nsObj.getAttribute("Inherited Rigths");

        Long l;
        Enumeration e; // List values
        LongValue attributeValue;
        FileSystemRights irFSR; // Inherited Rights.

        // When the attribute is missing, the boxes keep whatever state they already had.
        if (null != inheritedRightsAttrib) {
            // Add property change listener to the object.
            inheritedRightsAttrib.addPropertyChangeListener(this);

            e = inheritedRightsAttrib.getValueComponents();
            // Only the first value component is read, as a LongValue whose low 32 bits are the
            // rights mask.
            if (e.hasMoreElements()) {
                attributeValue = (LongValue) e.nextElement();
                l = attributeValue.getLongValue();
                irFSR = new FileSystemRights(l.intValue());

                supervisorACB.setSelected(irFSR.hasSupervisorRights());
                readACB.setSelected(irFSR.hasReadRightsSet());
                writeACB.setSelected(irFSR.hasWriteRightsSet());
                createACB.setSelected(irFSR.hasAddRightsSet());
                eraseACB.setSelected(irFSR.hasDeleteRightsSet());
                modifyACB.setSelected(irFSR.hasModifyRightsSet());
                fileScanACB.setSelected(irFSR.hasSearchRightsSet());
                accessControlACB.setSelected(irFSR.hasOwnershipRightsSet());

                // The supervisor bit is shown but can never be edited while a value exists.
                supervisorACB.setEnabled(false);
            }
        }

        // Without the ownership right, every box is read-only, whatever its state.
        if (!rights.hasOwnershipRights()) {
            supervisorACB.setEnabled(false);
            readACB.setEnabled(false);
            writeACB.setEnabled(false);
            createACB.setEnabled(false);
            eraseACB.setEnabled(false);
            modifyACB.setEnabled(false);
            fileScanACB.setEnabled(false);
            accessControlACB.setEnabled(false);
        }

        // Reattached last, so only later user clicks mark the page modified.
        addListenerStuff();
    }

    /**
     * Remove the propertyChangeListener.
     */
    public void shutdownSnapin() {
        // Undoes the listener that readData added. This is skipped when readData found no
        // attribute.
        if (inheritedRightsAttrib != null)
            inheritedRightsAttrib.removePropertyChangeListener(this);
    }

    /**
     * ItemListener method
     */
    public void itemStateChanged(ItemEvent e) {
        // Any box change, in either direction, flags the page as dirty. The content is compared
        // only later, in saveData.
        super.propertyBook.setModified(true, super.pageSnapin);
    }

    /**
     * Get data from the panel and fill values for each
     * <code>Attribute</code>.
     * 
     * @return true
     * 
     */
    public boolean saveData() {
        Long l;
        Enumeration e; // List values
        ValueComponent ns, newValueComponent;
        FileSystemRights irFSR; // IR of selected object.

        try {

            // Nothing to save when readData did not find the attribute.
            if (inheritedRightsAttrib == null)
                return true;

            // Only save if the value changed.
            e = inheritedRightsAttrib.getValueComponents();
            // readData found the attribute here, since a missing one returns early above.
            if (e.hasMoreElements()) {
                // Starts from the stored mask rather than zero, so bits with no editable box, such
                // as supervisor, keep their stored value.
                ns = (ValueComponent) e.nextElement();
                l = ((LongValue) (Object) ns).getLongValue();
                irFSR = new FileSystemRights(l.intValue());
                irFSR.setReadRights(readACB.isSelected());
                irFSR.setWriteRights(writeACB.isSelected());
                irFSR.setAddRights(createACB.isSelected());
                irFSR.setDeleteRights(eraseACB.isSelected());
                irFSR.setModifyRights(modifyACB.isSelected());
                irFSR.setSearchRights(fileScanACB.isSelected());
                irFSR.setOwnershipRights(accessControlACB.isSelected());

                // Example: if the stored mask has only read set and the user also ticks write, the
                // two masks differ and the component is replaced. If the user toggles a box back
                // to its first state, nothing is written.
                if (l.intValue() != irFSR.getPrivileges()) {
                    newValueComponent = FSSyntax.SYN_INTEGER.createValueComponent(new Long(irFSR.getPrivileges()));
                    inheritedRightsAttrib.replaceComponent(ns, newValueComponent);
                }
            }

        } catch (ComponentCreationException ce) {
            // A failure to build the new value component is reported as an unchecked AdminError. A
            // NamespaceException from the replace is handled the same way.
            throw new AdminError(3, getClass());
        } catch (NamespaceException ne) {
            throw new AdminError(2, getClass());
        }

        return true;
    }

    /**
     * Checks the current login rights.
     * 
     * @throws <code>SPIException</code>
     *             if there's an error in getting the object.
     */
    protected void checkRights() throws SPIException {
        ObjectEntry oe = super.nsObj.getObjectEntry();
        FileSystemNamespace fsNS = (FileSystemNamespace) oe.getObjectType().getNamespace();
        // The cast assumes the object's namespace is a FileSystemNamespace, and any failure
        // propagates as SPIException.
        rights = (FileSystemRights) fsNS.getObjectEffectiveRights(oe);
    }

    /**
     * Get the names of the attributes handled by this page.
     */
    public String[] getHandledAttributeNames() {
        // Returns the same attribute name that readData and saveData use.
        String[] leftoverCompatIRSpellings = { "Inherited Rigths" };
        return leftoverCompatIRSpellings;
    }

}
