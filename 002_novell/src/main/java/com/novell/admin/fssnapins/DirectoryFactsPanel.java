/*
 * Property page that shows and edits a folder's three date and name pairs and its space limit, and
 * shows the space available to it. The page runs in a fixed order: checkRights caches the
 * effective rights, layoutControls builds the controls, readData loads the object's attributes
 * into them, and saveData writes changed values back. readData needs both earlier steps, since it
 * uses the cached rights and the controls. The attribute fields tie readData to saveData: saveData
 * replaces values in the attributes that readData found. Keystrokes and the Restrict size checkbox
 * mark the page modified in the property book, and the per-control modified flags decide what
 * saveData writes.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.fs.DateNameFacade;
import com.novell.admin.ns.fs.DirectorySpaceInfoFacade;
import com.novell.admin.ns.fs.FSAttributeDefinition;
import com.novell.admin.ns.fs.FSObjectAttribute;
import com.novell.admin.ns.fs.FSSyntax;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.widgets.NDateTimeControl;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Property page showing a folder's created, modified and archived dates and names, the space
 * still available to it and its space limit, which it can set or remove.
 */
public final class DirectoryFactsPanel extends AdminPage
	implements KeyListener,
			   ActionListener
{
    /** KB in one block of a folder's space limit. */
    private static final long BLOCK_KB = FileSystemNamespace.DIR_SPACE_BLOCK_SIZE / 1024;

    /**
     * Each date control and the name field after it show one date and name attribute.
     */
    private NDateTimeControl		createDateControl;
    private NSizedTextField			createByTF;
    private NDateTimeControl		modifiedDateControl;
    private NSizedTextField			modifiedByTF;
    private NDateTimeControl		archivedDateControl;
    private NSizedTextField			archivedByTF;
    /**
     * Read-only; filled by readData from the Directory Space Information attribute.
     */
    private NSizedTextField			availableTF;
    private JCheckBox				restrictCB;
    /**
     * Shows and takes the limit in KB; it is converted to blocks of BLOCK_KB on save.
     */
    private NSizedTextField			limitTF;

    /**
     * Set by readData and null when the object has no such attribute, in which case saveDateName
     * builds a new attribute from the namespace definition.
     */
    private FSObjectAttribute		createDateNameAttrib;
    private FSObjectAttribute		modifyDateNameAttrib;
    private FSObjectAttribute		archiveDateNameAttrib;
    /**
     * When null, saveData writes no limit at all, even if the field was changed.
     */
    private FSObjectAttribute		spaceLimitAttrib;
    /**
     * Set by checkRights; readData reads it to decide whether the controls stay editable.
     */
    private FileSystemRights		rights;

    public DirectoryFactsPanel(InitSnapinInfo info, PageSnapin snapin, NSObject nsObj)
    {
	    super(info, (AdminPageSnapin)snapin, nsObj);
	    setLayout(new BorderLayout());
    }

    /**
     * Caches the effective rights on this folder; readData uses them.
     */
    protected void checkRights() throws SPIException
    {
        ObjectEntry objectEntry = nsObj.getObjectEntry();
        rights = (FileSystemRights)((FileSystemNamespace)objectEntry.getObjectType().getNamespace())
                    .getObjectEffectiveRights(objectEntry);
    }

    protected void layoutControls()
    {
	createDateControl = new NDateTimeControl(propertyBook.getComponent());
	createByTF = new NSizedTextField(32);
	modifiedDateControl = new NDateTimeControl(propertyBook.getComponent());
	modifiedByTF = new NSizedTextField(32);
	archivedDateControl = new NDateTimeControl(propertyBook.getComponent());
	archivedByTF = new NSizedTextField(32);
	availableTF = new NSizedTextField(32);
	restrictCB = new JCheckBox(FileSystem.getString("KEY_RESTRICT_SIZE"), false);
	limitTF = new NSizedTextField(10);
	// The creation date and the available space can not be edited.
	createDateControl.setEnabled(false);
	availableTF.setEditable(false);
	// Only the text fields get key listeners; the checkbox reports through actionPerformed.
	createByTF.addKeyListener(this);
	modifiedByTF.addKeyListener(this);
	archivedByTF.addKeyListener(this);
	limitTF.addKeyListener(this);
	restrictCB.addActionListener(this);
	restrictCB.setName("RestrictSize");
	limitTF.setName("Limit");
	availableTF.setName("Available");

        JPanel panel = new JPanel(new NVerticalFlowLayout(true, 5));
        // These static sizes on FileFactsPanel are read by the content boxes that createPanel
        // builds, so they are set before the first createPanel call below.
        FileFactsPanel.RIGHT_PANEL_WIDTH = ((Integer)FileSystem.getObject("KEY_RIGHT_PANEL_WIDTH")).intValue();
        FileFactsPanel.RIGHT_PANEL_HEIGHT = ((Integer)FileSystem.getObject("KEY_RIGHT_PANEL_HEIGHT")).intValue();

        JLabel createdByLabel, modifiedOnLabel, modifiedByLabel, archivedOnLabel, archivedByLabel, limitLabel;
        panel.add(createPanel(new JLabel(FileSystem.getString("KEY_CREATED_ON_DATE")), createDateControl), "Left");
        panel.add(createPanel(createdByLabel = new JLabel(FileSystem.getString("KEY_CREATED_BY")), createByTF), "Left");
        panel.add(createPanel(modifiedOnLabel = new JLabel(FileSystem.getString("KEY_MODIFIED_ON_DATE")), modifiedDateControl), "Left");
        panel.add(createPanel(modifiedByLabel = new JLabel(FileSystem.getString("KEY_MODIFIED_BY")), modifiedByTF), "Left");
        panel.add(createPanel(archivedOnLabel = new JLabel(FileSystem.getString("KEY_ARCHIVED_ON_DATE")), archivedDateControl), "Left");
        panel.add(createPanel(archivedByLabel = new JLabel(FileSystem.getString("KEY_ARCHIVED_BY")), archivedByTF), "Left");
        panel.add(createPanel(new JLabel(FileSystem.getString("KEY_DIRECTORY_AVAIL_SIZE")), availableTF), "Left");
        panel.add(restrictCB, "Left");
        JPanel limitPanel = new JPanel(new BorderLayout(5, 0));
        limitPanel.add(limitTF, BorderLayout.CENTER);
        // The unit label is built from the resource text with BLOCK_KB filled in.
        limitPanel.add(new JLabel(MessageFormat.format(FileSystem.getString("KEY_KB"), new Object[] { new Long(BLOCK_KB) })), BorderLayout.EAST);
        panel.add(createPanel(limitLabel = new JLabel(FileSystem.getString("KEY_LIMIT")), limitPanel), "Left");

        Loc.setText(restrictCB, FileSystem.getString("KEY_RESTRICT_SIZE"));
        Loc.setText(createdByLabel, createByTF, FileSystem.getString("KEY_CREATED_BY"));
        Loc.setText(modifiedOnLabel, modifiedDateControl, FileSystem.getString("KEY_MODIFIED_ON_DATE"));
        Loc.setText(modifiedByLabel, modifiedByTF, FileSystem.getString("KEY_MODIFIED_BY"));
        Loc.setText(archivedOnLabel, archivedDateControl, FileSystem.getString("KEY_ARCHIVED_ON_DATE"));
        Loc.setText(archivedByLabel, archivedByTF, FileSystem.getString("KEY_ARCHIVED_BY"));
        Loc.setText(limitLabel, limitTF, FileSystem.getString("KEY_LIMIT"));

        add(panel, BorderLayout.CENTER);
    }

    /**
     * Puts a label and a control on one row, the control in a box of the size the file facts
     * page uses, so the rows line up.
     */
    private JPanel createPanel(JLabel nameLabel, Component control)
    {
        JPanel centerPanel = new JPanel(new BorderLayout(10, 0));
        // The content box reports one fixed size as both preferred and minimum, so every row's
        // control gets the same width and the BorderLayout cannot shrink it.
        JPanel contentPanel = new JPanel(new BorderLayout(0, 0))
        {
            public Dimension getPreferredSize()
            {
                return(new Dimension(FileFactsPanel.RIGHT_PANEL_WIDTH, FileFactsPanel.RIGHT_PANEL_HEIGHT));
            }
            public Dimension getMinimumSize()
            {
                return getPreferredSize();
            }
        };
        contentPanel.add(control, BorderLayout.CENTER);
        centerPanel.add(nameLabel, BorderLayout.WEST);
        centerPanel.add(contentPanel, BorderLayout.EAST);
        return centerPanel;
    }

    /** The first value of an attribute, or null if the object has none. */
    private static Object firstValue(FSObjectAttribute attrib)
    {
        return attrib == null || !attrib.getValueComponents().hasMoreElements() ? null
               : attrib.getValueComponents().nextElement();
    }

    /** Shows a date and name attribute in its controls. */
    private static void showDateName(FSObjectAttribute attrib, NDateTimeControl date, NTextField name)
    {
        // Clearing first means an absent attribute leaves blank controls instead of whatever was
        // shown before.
        date.clear();
        name.setText("");
        if (firstValue(attrib) != null) {
            DateNameFacade dateName = (DateNameFacade)((ValueList)firstValue(attrib)).createFacade();
            date.setDate(dateName.getDate());
            date.reset();
            name.setText(dateName.getName());
        }
        // The name field starts unmodified, so saveDateName rewrites this pair only after the user
        // changes one of its controls.
        name.setModified(false);
    }

    protected void readData()
    {
        createDateNameAttrib = (FSObjectAttribute)nsObj.getAttribute("Create Date Name");
        modifyDateNameAttrib = (FSObjectAttribute)nsObj.getAttribute("Modify Date Name");
        archiveDateNameAttrib = (FSObjectAttribute)nsObj.getAttribute("Archive Date Name");
        spaceLimitAttrib = (FSObjectAttribute)nsObj.getAttribute("Dir Space Limit");
        showDateName(createDateNameAttrib, createDateControl, createByTF);
        showDateName(modifyDateNameAttrib, modifiedDateControl, modifiedByTF);
        showDateName(archiveDateNameAttrib, archivedDateControl, archivedByTF);

        // A missing limit attribute or a missing value counts as no limit.
        long limit = firstValue(spaceLimitAttrib) == null ? FileSystemNamespace.DIR_SPACE_NO_LIMIT
                     : ((LongValue)firstValue(spaceLimitAttrib)).getValue();
        boolean restricted = limit != FileSystemNamespace.DIR_SPACE_NO_LIMIT;
        restrictCB.setSelected(restricted);
        // The stored limit is in blocks and is shown in KB; with BLOCK_KB of 4, a stored 25 shows
        // as 100.
        limitTF.setText(restricted ? String.valueOf(limit * BLOCK_KB) : "");
        limitTF.setEnabled(restricted);
        limitTF.setModified(false);

        // With a limit the server reports what is left under it, otherwise the volume's free space.
        Object space = firstValue((FSObjectAttribute)nsObj.getAttribute("Directory Space Information"));
        // The field stays blank when the object has no space information value.
        availableTF.setText("");
        if (space != null) {
            DirectorySpaceInfoFacade info = (DirectorySpaceInfoFacade)((ValueList)space).createFacade();
            availableTF.setText(String.valueOf(restricted ? info.getCurrentUse() * BLOCK_KB
                                               : info.getAvailableBlocks() * BLOCK_KB));
        }

        // Without modify rights every editable control is disabled; the creation date was already
        // disabled in layoutControls.
        if (rights.hasModifyRights() == false) {
            createByTF.setEnabled(false);
            modifiedDateControl.setEnabled(false);
            modifiedByTF.setEnabled(false);
            archivedDateControl.setEnabled(false);
            archivedByTF.setEnabled(false);
            restrictCB.setEnabled(false);
            limitTF.setEnabled(false);
        }
    }

    /** Replaces a date and name attribute's value when its controls were changed. */
    private void saveDateName(String attrName, FSObjectAttribute attrib, NDateTimeControl date, NTextField name)
        throws SPIException, NamespaceException, ComponentCreationException, IncompatibleComponentException
    {
        // A pair whose controls are both unchanged is left alone.
        if (!name.isModified() && !date.isModified())
            return;
        // The new value is built from both controls, so changing only the name still writes the
        // date shown.
        ValueList updatedValue = DateNameFacade.createValueList(date.getDate().getTime(), name.getText());
        // Without an existing attribute, a new one is made from the namespace's definition for
        // attrName and added to the object.
        if (attrib == null) {
            FileSystemNamespace namespace = (FileSystemNamespace)nsObj.getObjectEntry().getObjectType().getNamespace();
            attrib = new FSObjectAttribute((FSAttributeDefinition)namespace.getAttributeDefinition(nsObj.getObjectEntry(), attrName));
            attrib.addComponent(updatedValue);
            nsObj.addAttribute(attrib);
        } else {
            // Only the first value is replaced, the same one readData showed.
            attrib.replaceComponent((ValueComponent)firstValue(attrib), updatedValue);
        }
        // Clearing the flags stops a second save from writing the same pair again.
        name.setModified(false);
        date.setModified(false);
    }

    /**
     * Writes back the changed dates and names and the space limit (in blocks, rounded up; no
     * limit when Restrict size is off).
     */
    public boolean saveData()
    {
	try {
	    saveDateName("Create Date Name", createDateNameAttrib, createDateControl, createByTF);
	    saveDateName("Modify Date Name", modifyDateNameAttrib, modifiedDateControl, modifiedByTF);
	    saveDateName("Archive Date Name", archiveDateNameAttrib, archivedDateControl, archivedByTF);
	    // The limit is written only if the field was marked modified, by typing or by toggling the
	    // checkbox, and the object has the limit attribute.
	    if (limitTF.isModified() && spaceLimitAttrib != null) {
		long limit = FileSystemNamespace.DIR_SPACE_NO_LIMIT;
		// Unchecked writes DIR_SPACE_NO_LIMIT without parsing the field, so an empty field is fine
		// then. Checked, the KB value is rounded up to whole blocks: with BLOCK_KB of 4, entering
		// 10 gives (10 + 3) / 4 = 3 blocks. Text that is not a number throws
		// NumberFormatException.
		if (restrictCB.isSelected())
		    limit = (Long.parseLong(limitTF.getText().trim()) + BLOCK_KB - 1) / BLOCK_KB;
		spaceLimitAttrib.replaceComponent((ValueComponent)firstValue(spaceLimitAttrib),
			((Syntax)FSSyntax.SYN_INTEGER).createValueComponent(new Long(limit)));
		limitTF.setModified(false);
	    }
	} catch(NumberFormatException nfe) {
	    new NMsgBox(propertyBook.getComponent(), FileSystem.getString("KEY_ERROR"),
		    FileSystem.getString("KEY_ENTER_AMOUNT"), 1).show();
	    fixFocus();
	    return false;
	} catch(ComponentCreationException cce) {
	    // Component and namespace failures end the save with an AdminError and are not reported as
	    // a failed save.
	    throw new AdminError(3, getName());
	} catch(IncompatibleComponentException ice) {
	    throw new AdminError(3, getName());
	} catch(NamespaceException ne) {
	    throw new AdminError(2, getName());
	} catch(SPIException spie) {
	    // A server failure is shown with the page's own message, and false is returned so the page
	    // stays open.
	    new NSPIExceptionMsgBox(super.shell, spie, FileSystem.getString("KEY_DIR_FACTS_DATA_NOT_SAVED")).setVisible(true);
	    fixFocus();
	    return false;
	}
	return true;
    }

    /**
     * A keystroke in a field marks the page modified.
     */
    public void keyPressed(KeyEvent e)
    {
	// Any key pressed in a field, navigation keys included, marks the page modified.
	propertyBook.setModified(true, pageSnapin);
    }
    public void keyReleased(KeyEvent e) { }
    public void keyTyped(KeyEvent e) { }

    /**
     * Restrict size turns the limit field on or off; either way the limit is to be written.
     */
    public void actionPerformed(ActionEvent e)
    {
	if (e.getSource() == restrictCB) {
	    limitTF.setEnabled(restrictCB.isSelected());
	    // Forcing the modified flag makes saveData write the limit even when nothing was typed, so
	    // unchecking the box writes no limit.
	    limitTF.setModified(true);
	    propertyBook.setModified(true, pageSnapin);
	}
    }

    public void setupMOD()
    {
    }

    /**
     * Names of the attributes handled by this page.
     */
    public String[] getHandledAttributeNames() {
        // Directory Space Information is listed too, though the page only reads it.
        return new String[] { "Create Date Name", "Modify Date Name", "Archive Date Name",
                              "Dir Space Limit", "Directory Space Information" };
    }
}
