/*
 * Property page that shows a filesystem object's creation, modification and archive dates and
 * names, and lets the user edit the creator name and the archive date and name. layoutControls
 * builds the fields and checkRights loads effective rights. readData needs both of those first: it
 * fills the fields from the three date-name attributes and disables editing when rights are
 * lacking. Key presses, the date control and the user pickers mark the page modified. saveData
 * writes the archive and creation attributes back to the object, leaving the modify attribute
 * untouched, and shutdownSnapin removes the listeners readData added.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.fs.DateNameFacade;
import com.novell.admin.ns.fs.FSAttributeDefinition;
import com.novell.admin.ns.fs.FSObjectAttribute;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NDateTimeControl;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.application.console.widgets.events.TimeControlEvent;
import com.novell.application.console.widgets.events.TimeControlListener;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public final class VolumeDateTimesPanel extends AdminPage implements KeyListener, TimeControlListener, ActionListener
{

    private NSizedTextField createDateTF;
    private NSizedTextField createByTF;
    private NSizedTextField modifiedDateTF;
    private NSizedTextField archivedByTF;
    private NDateTimeControl archivedDateControl;
    private JButton archivedByButton;
    private JButton ownerButton;
    private JLabel createdOnLabel;
    private JLabel createdByLabel;
    private JLabel modifiedOnLabel;
    private JLabel archivedOnLabel;
    private JLabel archivedByLabel;
    public static int RIGHT_PANEL_WIDTH;
    /**
     * Both are set from resources in layoutControls before any row is built; createPanel reads the
     * height for every right-hand cell.
     */
    public static int RIGHT_PANEL_HEIGHT;
    /**
     * Kept from readData so saveData can replace the first value and shutdownSnapin can remove the
     * listeners; null when the object has no such attribute.
     */
    private FSObjectAttribute createDateNameAttrib;
    private FSObjectAttribute modifyDateNameAttrib;
    private FSObjectAttribute archiveDateNameAttrib;
    /**
     * Set by checkRights; readData dereferences it, so checkRights must run before readData.
     */
    private FileSystemRights rights;
    /**
     * Scratch facade reused by each read, so it holds whichever attribute was read last.
     */
    private DateNameFacade dateNameFacade;

    public VolumeDateTimesPanel(InitSnapinInfo initsnapininfo, PageSnapin pagesnapin, NSObject nsobject)
    {
        super(initsnapininfo, (AdminPageSnapin)pagesnapin, nsobject);
        setLayout(new BorderLayout());
    }

    /**
     * The null checks cover attributes the object lacks or that readData never fetched.
     */
    public void shutdownSnapin()
    {
        if(createDateNameAttrib != null)
            createDateNameAttrib.removePropertyChangeListener(this);
        if(modifyDateNameAttrib != null)
            modifyDateNameAttrib.removePropertyChangeListener(this);
        if(archiveDateNameAttrib != null)
            archiveDateNameAttrib.removePropertyChangeListener(this);
    }

    /**
     * Asks the object's filesystem namespace for the effective rights on this entry; readData uses
     * them to enable or disable the controls.
     */
    protected void checkRights()
        throws SPIException
    {
        ObjectEntry objectentry = super.nsObj.getObjectEntry();
        FileSystemNamespace filesystemnamespace = (FileSystemNamespace)objectentry.getObjectType().getNamespace();
        rights = (FileSystemRights)filesystemnamespace.getObjectEffectiveRights(objectentry);
    }

    public void layoutControls()
    {
        createDateTF = new NSizedTextField(32);
        modifiedDateTF = new NSizedTextField(32);
        // The date control is parented to the property book's component and reports edits through
        // timeControlChanged.
        archivedDateControl = new NDateTimeControl(super.propertyBook.getComponent());
        archivedDateControl.addTimeControlListener(this);
        // The browse buttons are fixed at 20 by 20 pixels so the icon button keeps a steady size
        // beside its text field.
        archivedByButton = new JButton(uicommon.getImageIcon("Browser.gif")) {

            public Dimension getPreferredSize()
            {
                return new Dimension(20, 20);
            }

            public Dimension getMinimumSize()
            {
                return getPreferredSize();
            }

        };
        archivedByButton.addActionListener(this);
        // The creation and modification dates are display only; the creator and archiver names
        // stay editable and mark the page modified on the first key press.
        createDateTF.setEditable(false);
        modifiedDateTF.setEditable(false);
        javax.swing.JPanel jpanel = new javax.swing.JPanel(new NVerticalFlowLayout(true, 5));
        javax.swing.JPanel jpanel1 = new javax.swing.JPanel(new BorderLayout());
        createByTF = new NSizedTextField(128);
        createByTF.setEditable(true);
        createByTF.addKeyListener(this);
        ownerButton = new JButton(uicommon.getImageIcon("Browser.gif")) {

            public Dimension getPreferredSize()
            {
                return new Dimension(20, 20);
            }

            public Dimension getMinimumSize()
            {
                return getPreferredSize();
            }

        };
        ownerButton.addActionListener(this);
        jpanel1.add(createByTF, "Center");
        jpanel1.add(ownerButton, "East");
        javax.swing.JPanel jpanel2 = new javax.swing.JPanel(new BorderLayout());
        archivedByTF = new NSizedTextField(128);
        archivedByTF.setEditable(true);
        archivedByTF.addKeyListener(this);
        jpanel2.add(archivedByTF, "Center");
        jpanel2.add(archivedByButton, "East");
        // These must be set before the createPanel calls below, which size each right-hand cell
        // from RIGHT_PANEL_HEIGHT.
        RIGHT_PANEL_WIDTH = ((Integer)FileSystem.getObject("KEY_RIGHT_PANEL_WIDTH")).intValue();
        RIGHT_PANEL_HEIGHT = ((Integer)FileSystem.getObject("KEY_RIGHT_PANEL_HEIGHT")).intValue();
        jpanel.add(createPanel(new JLabel(FileSystem.getString("KEY_CREATED_ON_DATE")), createDateTF), "Left");
        createdByLabel = new JLabel(FileSystem.getString("KEY_CREATED_BY"));
        jpanel.add(createPanel(createdByLabel, jpanel1), "Left");
        modifiedOnLabel = new JLabel(FileSystem.getString("KEY_MODIFIED_ON_DATE"));
        jpanel.add(createPanel(modifiedOnLabel, modifiedDateTF), "Left");
        archivedOnLabel = new JLabel(FileSystem.getString("KEY_ARCHIVED_ON_DATE"));
        jpanel.add(createPanel(archivedOnLabel, archivedDateControl), "Left");
        archivedByLabel = new JLabel(FileSystem.getString("KEY_ARCHIVED_BY"));
        jpanel.add(createPanel(archivedByLabel, jpanel2), "Left");
        Loc.setText(createdByLabel, createByTF, FileSystem.getString("KEY_CREATED_BY"));
        Loc.setText(modifiedOnLabel, modifiedDateTF, FileSystem.getString("KEY_MODIFIED_ON_DATE"));
        Loc.setText(archivedOnLabel, archivedDateControl, FileSystem.getString("KEY_ARCHIVED_ON_DATE"));
        Loc.setText(archivedByLabel, archivedByTF, FileSystem.getString("KEY_ARCHIVED_BY"));
        add(jpanel, "Center");
    }

    /**
     * Builds one row with the label in the west and, in the east, a cell fixed at 250 pixels wide
     * and RIGHT_PANEL_HEIGHT high that holds the control, so every control cell has the same size.
     */
    private javax.swing.JPanel createPanel(JLabel jlabel, Component component)
    {
        javax.swing.JPanel jpanel = new javax.swing.JPanel(new BorderLayout(5, 0));
        Object rightPanel = new javax.swing.JPanel(new BorderLayout(0, 0)) {

            public Dimension getPreferredSize()
            {
                return new Dimension(250, VolumeDateTimesPanel.RIGHT_PANEL_HEIGHT);
            }

            public Dimension getMinimumSize()
            {
                return getPreferredSize();
            }

        };
        ((javax.swing.JPanel) (rightPanel)).add(component, "Center");
        jpanel.add(jlabel, "West");
        jpanel.add(((Component) (rightPanel)), "East");
        return jpanel;
    }

    public void readData()
    {
        // Clear first so that fields for an attribute the object lacks, or one with no value, show
        // empty rather than a previous object's data.
        createDateTF.setText("");
        createByTF.setText("");
        modifiedDateTF.setText("");
        archivedByTF.setText("");
        createDateNameAttrib = (FSObjectAttribute)super.nsObj.getAttribute("Create Date Name");
        if(createDateNameAttrib != null)
        {
            // Only the first value component is used; its date goes to the read-only field and its
            // name to the editable creator field, and the page then listens for changes to the
            // attribute.
            Enumeration enumeration = createDateNameAttrib.getValueComponents();
            if(enumeration.hasMoreElements())
            {
                ValueList valuelist = (ValueList)enumeration.nextElement();
                dateNameFacade = (DateNameFacade)valuelist.createFacade();
                Date date = dateNameFacade.getDate();
                createDateTF.setText(date.toString());
                createByTF.setText(dateNameFacade.getName());
                createDateNameAttrib.addPropertyChangeListener(this);
            }
        }
        modifyDateNameAttrib = (FSObjectAttribute)super.nsObj.getAttribute("Modify Date Name");
        if(modifyDateNameAttrib != null)
        {
            Enumeration enumeration1 = modifyDateNameAttrib.getValueComponents();
            if(enumeration1.hasMoreElements())
            {
                ValueList valuelist1 = (ValueList)enumeration1.nextElement();
                // Only the date of the modify attribute is shown; its name is not displayed
                // anywhere on the page.
                dateNameFacade = (DateNameFacade)valuelist1.createFacade();
                Date date1 = dateNameFacade.getDate();
                modifiedDateTF.setText(date1.toString());
                modifyDateNameAttrib.addPropertyChangeListener(this);
            }
        }
        archiveDateNameAttrib = (FSObjectAttribute)super.nsObj.getAttribute("Archive Date Name");
        if(archiveDateNameAttrib != null)
        {
            Enumeration enumeration2 = archiveDateNameAttrib.getValueComponents();
            if(enumeration2.hasMoreElements())
            {
                ValueList valuelist2 = (ValueList)enumeration2.nextElement();
                dateNameFacade = (DateNameFacade)valuelist2.createFacade();
                Date date2 = dateNameFacade.getDate();
                // The archive date goes into the editable date control and the archiver name into
                // its text field.
                archivedDateControl.setDate(date2);
                archivedDateControl.reset();
                archivedByTF.setText(dateNameFacade.getName());
                archiveDateNameAttrib.addPropertyChangeListener(this);
            }
        }
        // Without modify rights every control is disabled. Changing the creator also needs
        // supervisor rights, so the owner button is disabled without them even when modify rights
        // exist.
        if(!rights.hasModifyRights())
        {
            createDateTF.setEnabled(false);
            createByTF.setEnabled(false);
            modifiedDateTF.setEnabled(false);
            archivedByTF.setEnabled(false);
            archivedDateControl.setEnabled(false);
            archivedByButton.setEnabled(false);
            ownerButton.setEnabled(false);
        }
        if(!rights.hasSupervisorRights())
            ownerButton.setEnabled(false);
    }

    public boolean saveData()
    {
        try
        {
            // Any exception from here on, including one thrown while building a value list, is
            // caught below, shown to the user, and makes the method return false.
            Date date1 = archivedDateControl.getDate();
            ValueList valuelist = DateNameFacade.createValueList(date1.getTime(), archivedByTF.getText());
            // An existing attribute gets its first component replaced, or the value added when it
            // has none. Otherwise a new attribute is built from the namespace definition and added
            // to the object.
            if(archiveDateNameAttrib != null)
            {
                archiveDateNameAttrib.replaceFirstComponent(valuelist);
            } else
            {
                FileSystemNamespace filesystemnamespace = (FileSystemNamespace)super.nsObj.getObjectEntry().getObjectType().getNamespace();
                FSAttributeDefinition fsattributedefinition = (FSAttributeDefinition)filesystemnamespace.getAttributeDefinition(super.nsObj.getObjectEntry(), "Archive Date Name");
                archiveDateNameAttrib = new FSObjectAttribute(fsattributedefinition);
                archiveDateNameAttrib.addComponent(valuelist);
                super.nsObj.addAttribute(archiveDateNameAttrib);
            }
            // Keep the existing creation date; only the creator name is editable
            Object createDate = new Date();
            // new Date() is the fallback. With no creation attribute, or one without a value, the
            // saved creation date is the moment of saving. Example: an object lacking the
            // attribute gets the current time paired with the typed creator name.
            if(createDateNameAttrib != null)
            {
                Enumeration enumeration = createDateNameAttrib.getValueComponents();
                if(enumeration.hasMoreElements())
                {
                    ValueList valuelist1 = (ValueList)enumeration.nextElement();
                    dateNameFacade = (DateNameFacade)valuelist1.createFacade();
                    createDate = dateNameFacade.getDate();
                }
            }
            // The kept creation date is paired with whatever the creator field now holds.
            ValueList valuelist2 = DateNameFacade.createValueList(((Date) (createDate)).getTime(), createByTF.getText());
            if(createDateNameAttrib != null)
            {
                createDateNameAttrib.replaceFirstComponent(valuelist2);
            } else
            {
                FileSystemNamespace filesystemnamespace1 = (FileSystemNamespace)super.nsObj.getObjectEntry().getObjectType().getNamespace();
                FSAttributeDefinition fsattributedefinition1 = (FSAttributeDefinition)filesystemnamespace1.getAttributeDefinition(super.nsObj.getObjectEntry(), "Create Date Name");
                createDateNameAttrib = new FSObjectAttribute(fsattributedefinition1);
                createDateNameAttrib.addComponent(valuelist2);
                super.nsObj.addAttribute(createDateNameAttrib);
            }
            return true;
        }
        catch(Exception exception)
        {
            // Namespace errors get a message box with the exception details; any other exception
            // only shows the generic not-saved message.
            if(exception instanceof SPIException)
            {
                NSPIExceptionMsgBox nspiexceptionmsgbox = new NSPIExceptionMsgBox(super.shell, (SPIException)exception, FileSystem.getString("KEY_DATA_NOT_SAVED"));
                nspiexceptionmsgbox.setVisible(true);
            } else
                javax.swing.JOptionPane.showMessageDialog(this, FileSystem.getString("KEY_DATA_NOT_SAVED"));
            fixFocus();
        }
        return false;
    }

    /**
     * Marks the page modified on the first key press in either name field, then stops listening on
     * both, so later key presses do nothing here. The browse buttons and date control still mark
     * changes on their own.
     */
    public void keyPressed(KeyEvent keyevent)
    {
        super.propertyBook.setModified(true, super.pageSnapin);
        createByTF.removeKeyListener(this);
        archivedByTF.removeKeyListener(this);
    }

    public void keyReleased(KeyEvent keyevent)
    {
    }

    public void keyTyped(KeyEvent keyevent)
    {
    }

    /**
     * These names match the attribute names that readData and saveData look up.
     */
    public String[] getHandledAttributeNames()
    {
        String names[] = new String[3];
        names[0] = "Create Date Name";
        names[1] = "Modify Date Name";
        names[2] = "Archive Date Name";
        return names;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        Object source = actionevent.getSource();
        // Both browse buttons share one selector limited to User objects, started from the
        // filesystem namespace's NDS object entry.
        if(source == ownerButton || source == archivedByButton)
        {
            String types[] = new String[1];
            types[0] = "User";
            ObjectEntrySelector objectentryselector = new ObjectEntrySelector(super.parentFrame, ((FileSystemNamespace)super.nsObj.getObjectEntry().getObjectType().getNamespace()).getNDSObjectEntry(), "", types);
            objectentryselector.show();
            fixFocus();
            ObjectEntry selectedEntries[] = objectentryselector.getSelectedObjectEntries();
            // A null result leaves the fields as they were. With a selection only the first entry
            // is used, written as its unrooted name into the field for the pressed button.
            if(selectedEntries != null)
            {
                NDSNamespace ndsnamespace = (NDSNamespace)selectedEntries[0].getObjectType().getNamespace();
                if(source == ownerButton)
                {
                    createByTF.setText(ndsnamespace.getUnrootedName(selectedEntries[0]));
                    super.propertyBook.setModified(true, super.pageSnapin);
                }
                if(source == archivedByButton)
                {
                    archivedByTF.setText(ndsnamespace.getUnrootedName(selectedEntries[0]));
                    super.propertyBook.setModified(true, super.pageSnapin);
                }
            }
        }
    }

    public void timeControlChanged(TimeControlEvent timecontrolevent)
    {
        // Only the archive date control counts as an edit; the page has no other time control.
        Object source = ((java.util.EventObject) (timecontrolevent)).getSource();
        if(source == archivedDateControl)
            super.propertyBook.setModified(true, super.pageSnapin);
    }
}
