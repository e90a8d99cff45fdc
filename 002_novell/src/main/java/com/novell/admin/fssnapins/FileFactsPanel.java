/*
 * Presents a file's size and its created, modified, last-accessed and archived dates and user
 * names as a property page, loading them from the object's file-system attributes and writing
 * edited ones back. checkRights stores the effective rights and layoutControls builds the
 * controls; readData needs both to have run, since it dereferences the controls and calls
 * rights.hasModifyRights. readData then fills the controls and registers this page as a property
 * change listener on each attribute it found, and shutdownSnapin later removes those
 * registrations. Key, time-control and browse-button events mark the property book modified, and
 * saveData then writes only the values whose controls report themselves modified.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.DateValue;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.fs.DateNameFacade;
import com.novell.admin.ns.fs.DirectoryEntryInfoFacade;
import com.novell.admin.ns.fs.FSAttributeDefinition;
import com.novell.admin.ns.fs.FSObjectAttribute;
import com.novell.admin.ns.fs.FSSyntax;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.admin.ns.fs.VolumeInformationFacade;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NDateTimeControl;
import com.novell.application.console.widgets.NMved;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.application.console.widgets.events.TimeControlEvent;
import com.novell.application.console.widgets.events.TimeControlListener;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class implements the listener interfaces itself, so every control registers this same
 * instance and the handlers tell sources apart by identity, as actionPerformed does with the three
 * browse buttons.
 */
public final class FileFactsPanel extends AdminPage 
	implements PropertyChangeListener, 
			   KeyListener,
			   TimeControlListener,
			   ActionListener
{
    /**
     * Display-only file size: layoutControls makes it uneditable and only readData writes to it.
     */
    private NSizedTextField			fileSizeTF;
    /**
     * The created date is disabled at layout, and saveData rewrites the Create Date Name value
     * from it only when createByTF is flagged modified.
     */
    private NDateTimeControl		createDateControl;      
    private NSizedTextField			createByTF;
    private JButton					createByButton;
    private NDateTimeControl		modifiedDateControl;
    private NSizedTextField			modifiedByTF;
    private JButton					modifiedByButton;
    private	NDateTimeControl		accessedDateControl;
    private	NDateTimeControl		archivedDateControl;
    private	NSizedTextField			archivedByTF;
    private	JButton					archivedByButton;
    private JLabel					createdByLabel;
    private JLabel					modifiedOnLabel;
    private JLabel					modifiedByLabel;
    private JLabel					accessedOnLabel;
    private JLabel					archivedOnLabel;
    private JLabel					archivedByLabel;
    /**
     * These are static, so every instance shares the size last read in layoutControls; the
     * fixed-size wrappers built by createPanel read them each time their preferred size is asked.
     */
    public static int				RIGHT_PANEL_WIDTH;
    public static int				RIGHT_PANEL_HEIGHT;

    private FSObjectAttribute		volumeInfoAttrib;                
    /**
     * Attributes fetched by readData, each with this page registered as a property change listener
     * until shutdownSnapin; saveData writes back through them and creates the access and archive
     * ones when absent.
     */
    private FSObjectAttribute		dirEntryInfoAttrib;              
    private FSObjectAttribute		createDateNameAttrib;            
    private FSObjectAttribute		modifyDateNameAttrib;            
    private FSObjectAttribute		accessDateAttrib;                
    private FSObjectAttribute		archiveDateNameAttrib;           
    /**
     * Effective rights from checkRights; readData disables every control when they lack modify
     * rights.
     */
    private FileSystemRights		rights;

    private VolumeInformationFacade volumeNameFacade;
    private DirectoryEntryInfoFacade dirEntryInfoFacade;
    /**
     * Scratch facade reused by each date-name read in readData, so afterwards it holds whichever
     * value was decoded last.
     */
    private DateNameFacade			dateNameFacade;

    public FileFactsPanel(InitSnapinInfo info, PageSnapin snapin, NSObject nsObj)
    {
	    // BorderLayout lets layoutControls place the whole form in the center region.
	    super(info, (AdminPageSnapin)snapin, nsObj);
	    setLayout(new BorderLayout());
    }

    /**
     * Detaches this page from the attributes it listens on; each field is null-checked because it
     * stays null when the attribute was absent or readData never ran.
     */
    public void shutdownSnapin()
    {
        if ( volumeInfoAttrib != null ) {
            volumeInfoAttrib.removePropertyChangeListener( this );
        }
        if ( dirEntryInfoAttrib != null ) {
            dirEntryInfoAttrib.removePropertyChangeListener( this );
        }
        if ( createDateNameAttrib != null ) {
            createDateNameAttrib.removePropertyChangeListener( this );
        }
        if ( modifyDateNameAttrib != null ) {
            modifyDateNameAttrib.removePropertyChangeListener( this );
        }
        if ( accessDateAttrib != null ) {
            accessDateAttrib.removePropertyChangeListener( this );
        }
        if ( archiveDateNameAttrib != null ) {
            archiveDateNameAttrib.removePropertyChangeListener( this );
        }
    }

    protected void checkRights() throws SPIException
    {
        // Rights are asked of the namespace that owns the object's type, cast to the file-system
        // namespace, for this object's entry.
        ObjectEntry objectEntry = nsObj.getObjectEntry();
        FileSystemNamespace namespace =
            (FileSystemNamespace)objectEntry.getObjectType().getNamespace();
        rights = (FileSystemRights)namespace.getObjectEffectiveRights(objectEntry);
    }

    protected void layoutControls()
    {
	fileSizeTF = new NSizedTextField(32);
	// All four date controls are built with the same property book component.
	createDateControl = new NDateTimeControl(propertyBook.getComponent());
	createByTF = new NSizedTextField(32);

	// Browse buttons are kept at a fixed 20x20 size
	createByButton = new JButton(new ImageIcon(uicommon.getCachedImage("Browser.gif"))){
	    public Dimension getPreferredSize()
            {
        	return(new Dimension(20,20));
            }
            public Dimension getMinimumSize()
            {
                return getPreferredSize();
            }
	};
	modifiedDateControl = new NDateTimeControl(propertyBook.getComponent());
	modifiedByTF = new NSizedTextField(32);
	modifiedByButton = new JButton(new ImageIcon(uicommon.getCachedImage("Browser.gif"))){
	    public Dimension getPreferredSize()
            {
        	return(new Dimension(20,20));
            }
            public Dimension getMinimumSize()
            {
                return getPreferredSize();
            }
	};
	accessedDateControl = new NDateTimeControl(propertyBook.getComponent());
	archivedDateControl = new NDateTimeControl(propertyBook.getComponent());
	archivedByTF = new NSizedTextField(32);
	archivedByButton = new JButton(new ImageIcon(uicommon.getCachedImage("Browser.gif"))){
	    public Dimension getPreferredSize()
            {
        	return(new Dimension(20,20));
            }
            public Dimension getMinimumSize()
            {
                return getPreferredSize();
            }
	};
	// Key listeners go on the text fields and time listeners on the date controls; the first event
	// from either reaches keyPressed or timeControlChanged, which mark the page modified.
	fileSizeTF.addKeyListener(this);
	createDateControl.addTimeControlListener(this);
	createByButton.addActionListener(this);
	createByTF.addKeyListener(this);
	modifiedDateControl.addTimeControlListener(this);
	modifiedByButton.addActionListener(this);
	modifiedByTF.addKeyListener(this);
	accessedDateControl.addTimeControlListener(this);
	archivedDateControl.addTimeControlListener(this);
	archivedByButton.addActionListener(this);
	archivedByTF.addKeyListener(this);
	// File size is only displayed and the created date can't be changed from this page; readData
	// may disable more controls but never re-enables these two.
	fileSizeTF.setEditable(false);
	createDateControl.setEnabled(false);

        JPanel panel = new JPanel(new NVerticalFlowLayout(true, 5));
        // The shared right-column size must be set before the page is laid out, since
        // createPanel's wrappers report it as their preferred and minimum size.
        RIGHT_PANEL_WIDTH = ((Integer)FileSystem.getObject("KEY_RIGHT_PANEL_WIDTH")).intValue();
        RIGHT_PANEL_HEIGHT = ((Integer)FileSystem.getObject("KEY_RIGHT_PANEL_HEIGHT")).intValue();

        // Each by-field is paired with its browse button, the field stretching in the center and
        // the button at the east edge.
        JPanel t1 = new JPanel(new BorderLayout(5,0));
        JPanel t2 = new JPanel(new BorderLayout(5,0));
        JPanel t3 = new JPanel(new BorderLayout(5,0));

        t1.add(createByTF,    BorderLayout.CENTER);
        t1.add(createByButton, BorderLayout.EAST);
        
        t2.add(modifiedByTF,    BorderLayout.CENTER);
        t2.add(modifiedByButton, BorderLayout.EAST);
        
        t3.add(archivedByTF,    BorderLayout.CENTER);
        t3.add(archivedByButton, BorderLayout.EAST);
        
        panel.add(createPanel( new JLabel(FileSystem.getString("KEY_FILE_SIZE")),             fileSizeTF       ), "Left");
        panel.add(createPanel( new JLabel(FileSystem.getString("KEY_CREATED_ON_DATE")),       createDateControl), "Left");
        // Labels passed to Loc.setText are kept in fields; the file size and created date labels
        // are not passed to it.
        panel.add(createPanel( createdByLabel = new JLabel(FileSystem.getString("KEY_CREATED_BY")),                t1), "Left");
        panel.add(createPanel( modifiedOnLabel = new JLabel(FileSystem.getString("KEY_MODIFIED_ON_DATE")),       modifiedDateControl), "Left");
        panel.add(createPanel( modifiedByLabel = new JLabel(FileSystem.getString("KEY_MODIFIED_BY")),                t2), "Left");
        panel.add(createPanel( accessedOnLabel = new JLabel(FileSystem.getString("KEY_ACCESSED_ON_DATE")),       accessedDateControl), "Left");
        panel.add(createPanel( archivedOnLabel = new JLabel(FileSystem.getString("KEY_ARCHIVED_ON_DATE")),       archivedDateControl), "Left");
        panel.add(createPanel( archivedByLabel = new JLabel(FileSystem.getString("KEY_ARCHIVED_BY")),                t3), "Left");

        Loc.setText(createdByLabel,  createByTF, FileSystem.getString("KEY_CREATED_BY"));
        Loc.setText(modifiedOnLabel,  modifiedDateControl, FileSystem.getString("KEY_MODIFIED_ON_DATE"));
        Loc.setText(modifiedByLabel,  modifiedByTF, FileSystem.getString("KEY_MODIFIED_BY"));
        Loc.setText(accessedOnLabel,  accessedDateControl, FileSystem.getString("KEY_ACCESSED_ON_DATE"));
        Loc.setText(archivedOnLabel,  archivedDateControl, FileSystem.getString("KEY_ARCHIVED_ON_DATE"));
        Loc.setText(archivedByLabel,  archivedByTF, FileSystem.getString("KEY_ARCHIVED_BY"));
        
        add(panel, BorderLayout.CENTER);
        
    }

    /**
     * Builds one row with the label at the west. Text fields, panels, NMved and date controls are
     * wrapped in a panel pinned to RIGHT_PANEL_WIDTH by RIGHT_PANEL_HEIGHT so the right column
     * lines up across rows; any other component goes east at its own size, with its label at the
     * top of the west panel.
     */
    private JPanel createPanel(JLabel nameLabel , Component controlLabel)
    {
        JPanel centerPanel = new JPanel(new BorderLayout(10, 0));

        if (controlLabel instanceof NTextField || 
            controlLabel instanceof JPanel      || 
            controlLabel instanceof NMved   ||
            controlLabel instanceof NDateTimeControl)
        {
        	     JPanel contentPanel = new JPanel(new BorderLayout(0, 0))
                 {
                     public Dimension getPreferredSize()
                     {
                         return(new Dimension(RIGHT_PANEL_WIDTH, RIGHT_PANEL_HEIGHT));
                     }
                     public Dimension getMinimumSize()
                     {
                         // Minimum equals preferred so the layout can't shrink the control below
                         // the shared column size.
                         return getPreferredSize();
                     }
                     
                 };

                 contentPanel.add(controlLabel, BorderLayout.CENTER);
                 centerPanel.add(nameLabel,     BorderLayout.WEST);
                 centerPanel.add(contentPanel,  BorderLayout.EAST);
             } else { 
                 JPanel contentPanel = new JPanel(new BorderLayout(0, 0));  
                 
                 contentPanel.add(nameLabel,     BorderLayout.NORTH);
                 centerPanel.add(contentPanel,  BorderLayout.WEST);
                 centerPanel.add(controlLabel,  BorderLayout.EAST);
             }

        return (centerPanel);

    }

    /**
     * Clears every control first so a control whose attribute is missing on nsObj shows empty,
     * then loads each attribute that exists and subscribes to it.
     */
    protected void readData()
    {
	Object val = null;

	fileSizeTF.setText("");      
	createDateControl.clear();   
	createByTF.setText("");        
	modifiedDateControl.clear();
	modifiedByTF.setText("");  
	accessedDateControl.clear();  
	archivedDateControl.clear(); 
	archivedByTF.setText(""); 

	// Read from Directory Entry Information attribute
	dirEntryInfoAttrib = (FSObjectAttribute)nsObj.getAttribute("Entry Information");
        if (dirEntryInfoAttrib != null){
            dirEntryInfoAttrib.addPropertyChangeListener(this);
	    // Only the first Entry Information component is decoded, through a
	    // DirectoryEntryInfoFacade, for its data stream size.
	    for (Enumeration e = dirEntryInfoAttrib.getValueComponents(); e.hasMoreElements();) {
	        ValueList valueList = (ValueList)e.nextElement();
                dirEntryInfoFacade = (DirectoryEntryInfoFacade)valueList.createFacade();
                break;
	    }
            // The size is shown as the plain decimal text of the long value.
            fileSizeTF.setText(new Long(dirEntryInfoFacade.getDataStreamSize()).toString());
        }
        
	 // Read from Create Date Name attribute
        createDateNameAttrib = (FSObjectAttribute)nsObj.getAttribute("Create Date Name");
        if (createDateNameAttrib != null){
            // This loop has no break, so every component is applied in turn and the last one's
            // date and name stay shown; the other date loops stop after the first component.
            for (Enumeration e = createDateNameAttrib.getValueComponents(); e.hasMoreElements();) {
                ValueList valueList = (ValueList)e.nextElement();
                dateNameFacade = (DateNameFacade)valueList.createFacade();
                Date date = dateNameFacade.getDate();
                createDateControl.setDate(date);
                createDateControl.reset();
	        createByTF.setText(dateNameFacade.getName());
            }
            createDateNameAttrib.addPropertyChangeListener(this);
        }

	// Read from Modify Date Name attribute
        modifyDateNameAttrib = (FSObjectAttribute)nsObj.getAttribute("Modify Date Name");
        if (modifyDateNameAttrib != null){
            for (Enumeration e = modifyDateNameAttrib.getValueComponents(); e.hasMoreElements();) {
                ValueList valueList = (ValueList)e.nextElement();
                dateNameFacade = (DateNameFacade)valueList.createFacade();
                Date date = dateNameFacade.getDate();
                modifiedDateControl.setDate(date);
                modifiedDateControl.reset();
	        modifiedByTF.setText(dateNameFacade.getName());
                break;
            }
	    modifyDateNameAttrib.addPropertyChangeListener(this);
        }
	// Read from Last Access Date name attribute
        accessDateAttrib = (FSObjectAttribute)nsObj.getAttribute("Last Access Date");
        if (accessDateAttrib != null){
            for (Enumeration e = accessDateAttrib.getValueComponents(); e.hasMoreElements();) {
                // Last Access Date holds bare DateValue components rather than date-name value
                // lists, so there is no name field to fill.
                DateValue value = (DateValue)e.nextElement();
                Date date = value.getValue();
                accessedDateControl.setDate(date);
        	accessedDateControl.reset();
                break;
            }
            accessDateAttrib.addPropertyChangeListener(this);
        }
	// Read from Archive Date Name attribute
        archiveDateNameAttrib = (FSObjectAttribute)nsObj.getAttribute("Archive Date Name");
        if (archiveDateNameAttrib != null){
            for (Enumeration e = archiveDateNameAttrib.getValueComponents(); e.hasMoreElements();) {
                ValueList valueList = (ValueList)e.nextElement();
                dateNameFacade = (DateNameFacade)valueList.createFacade();
                Date date = dateNameFacade.getDate();
                archivedDateControl.setDate(date);
                archivedDateControl.reset();
                archivedByTF.setText(dateNameFacade.getName());
                break;
            }
            archiveDateNameAttrib.addPropertyChangeListener(this);
        }

	// Each listener is removed before being added because AWT components keep duplicate
	// registrations and would deliver every event twice; this also restores the ones keyPressed
	// detached.
	createByTF.removeKeyListener(this);
	createByTF.addKeyListener(this);       
	modifiedByTF.removeKeyListener(this);
	modifiedByTF.addKeyListener(this);     
	archivedByTF.removeKeyListener(this);
	archivedByTF.addKeyListener(this);     
	// The date controls get the same remove-then-add treatment.
	reattachTimeListeners();

	// Without modify rights every control, browse buttons included, is disabled, leaving the page
	// read-only.
	if (rights.hasModifyRights() == false) {
	    fileSizeTF.setEnabled(false);
	    createDateControl.setEnabled(false);
	    createByTF.setEnabled(false);       
	    createByButton.setEnabled(false); 
	    modifiedDateControl.setEnabled(false);
	    modifiedByTF.setEnabled(false);     
	    modifiedByButton.setEnabled(false); 
	    accessedDateControl.setEnabled(false);
	    archivedDateControl.setEnabled(false);
	    archivedByTF.setEnabled(false);     
	    archivedByButton.setEnabled(false); 
	}
    }

    /**
     * Writes back only the values whose controls are flagged modified. Each write replaces the
     * attribute's first value component, or adds the value to an attribute that has none. A
     * modified flag is cleared only after its write succeeds, so a failed save leaves it set for
     * the next attempt. Returns false after showing the error
     * when the namespace reports an SPIException.
     */
    public boolean saveData()
    {
	// The by-fields are viewed as NTextField for the modified flag that saveData tests and
	// actionPerformed sets after a browse selection.
	NTextField createByField = (NTextField)createByTF;
	NTextField modifiedByField = (NTextField)modifiedByTF;
	NTextField archivedByField = (NTextField)archivedByTF;
	try {
	    // Write to Create Date Name attribute
	    if (createByField.isModified()) {
		// Create a new ValueList to represent the date and name
		ValueList updatedValue = DateNameFacade.createValueList(createDateControl.getDate().getTime(), createByTF.getText());
		// Date and name are written together as one value list, with getTime turning the control's
		// Date into epoch milliseconds, so an edited name also rewrites the stored created date
		// from the control.
		createDateNameAttrib.replaceFirstComponent(updatedValue);
		// Reset the modification flag
		createByField.setModified(false);
	    }

	    // Write to Modify Date Name attribute
	    if (modifiedByField.isModified() ||
		modifiedDateControl.isModified()) {
		// Create a new ValueList to represent the date and name
		ValueList updatedValue = DateNameFacade.createValueList(modifiedDateControl.getDate().getTime(), modifiedByTF.getText());
		// A change to either the date or the name rewrites both halves of the Modify Date Name
		// value.
		modifyDateNameAttrib.replaceFirstComponent(updatedValue);
		// Reset the modification flag
		modifiedByField.setModified(false);
		// Both flags are cleared together because the single write covered both.
		modifiedDateControl.setModified(false);
	    }

	    // Write to Last Access Date Name attribute (only if modified)
	    if (accessedDateControl.isModified()) {
		// The access date is encoded through the file-system time syntax as one value component
		// rather than a date-name list.
		ValueComponent dv = ((Syntax)FSSyntax.SYN_TIME).createValueComponent(this.accessedDateControl.getDate());
		if (accessDateAttrib == null) {
		    // Create a new attribute definition to represent the new attribute.
		    FileSystemNamespace namespace = (FileSystemNamespace)nsObj.getObjectEntry().getObjectType().getNamespace();
		    // When the file had no Last Access Date, its definition is looked up by name in the
		    // object's namespace, a new attribute holding just this value is built and added to
		    // nsObj, and the field now refers to it, so a later save takes the replace branch.
		    FSAttributeDefinition attrDef = (FSAttributeDefinition)namespace.getAttributeDefinition(nsObj.getObjectEntry(), "Last Access Date");
		    accessDateAttrib = new FSObjectAttribute(attrDef);
		    accessDateAttrib.addComponent(dv);
		    // add new attribute
		    nsObj.addAttribute(accessDateAttrib);
		} else {
		    // Valid Last Access Date attribute exists. Proceed to replace value.
		    accessDateAttrib.replaceFirstComponent(dv);
		}
		// Reset the modification flag
		accessedDateControl.setModified(false);
	    }

	    // Write to Archive Date Name attribute (only if modified)
	    if (archivedByField.isModified() ||
		archivedDateControl.isModified()) {
		// Create a new ValueList to represent the date and name
		ValueList updatedValue = DateNameFacade.createValueList(archivedDateControl.getDate().getTime(), archivedByTF.getText());
		// If the attribute didn't exist, create it now
		if (archiveDateNameAttrib == null) {
		    // Create a new attribute definition to represent the new attribute.
		    FileSystemNamespace namespace = (FileSystemNamespace)nsObj.getObjectEntry().getObjectType().getNamespace();
		    // Same create-or-replace path as the access date, with the date-name value list as the
		    // sole component.
		    FSAttributeDefinition attrDef = (FSAttributeDefinition)namespace.getAttributeDefinition(nsObj.getObjectEntry(), "Archive Date Name");
		    archiveDateNameAttrib = new FSObjectAttribute(attrDef);
		    archiveDateNameAttrib.addComponent(updatedValue);
		    // add new attribute
		    nsObj.addAttribute(archiveDateNameAttrib);
		} else {
		    // replace the value
		    archiveDateNameAttrib.replaceFirstComponent(updatedValue);
		}
		// Reset the modification flag
		archivedByField.setModified(false);
		archivedDateControl.setModified(false);
	    }
	} catch(ComponentCreationException cce) {
	    // Component construction and type mismatches are raised as AdminError code 3 with the page
	    // name, namespace failures as code 2; these propagate to the caller, unlike the
	    // SPIException case.
	    throw new AdminError(3, getName());
	} catch(IncompatibleComponentException ice) {
	    throw new AdminError(3, getName());
	} catch(NamespaceException ne) {
	    throw new AdminError(2, getName());
	} catch(SPIException spie) {
	    // An SPIException is shown in a message box and the method returns false before the
	    // listener reset below runs.
	    new NSPIExceptionMsgBox(super.shell, spie, FileSystem.getString("KEY_DIR_FACTS_DATA_NOT_SAVED")).setVisible(true);
	    fixFocus();
	    return false;
	}

	// reset listeners
	createByField.removeKeyListener(this);
	// Listeners are reattached as at the end of readData, so editing after a successful save marks
	// the page modified again.
	createByField.addKeyListener(this);
	modifiedByField.removeKeyListener(this);
	modifiedByField.addKeyListener(this);
	archivedByField.removeKeyListener(this);
	archivedByField.addKeyListener(this);
	reattachTimeListeners();

	return true;
    }

    /**
     * Re-registers this page on all four date controls, removing it first so a control that still
     * holds the listener isn't given a second registration.
     */
    private void reattachTimeListeners()
    {
	createDateControl.removeTimeControlListener(this);
	createDateControl.addTimeControlListener(this);
	modifiedDateControl.removeTimeControlListener(this);
	modifiedDateControl.addTimeControlListener(this);
	accessedDateControl.removeTimeControlListener(this);
	accessedDateControl.addTimeControlListener(this);
	archivedDateControl.removeTimeControlListener(this);
	archivedDateControl.addTimeControlListener(this);
    }

    /**
     * The first key press marks the page modified and then detaches the page from every text field
     * and date control, so further typing doesn't call setModified again; readData and saveData
     * reattach the by-field and date listeners.
     */
    public void keyPressed(KeyEvent e)
    {
	propertyBook.setModified(true, pageSnapin);
	fileSizeTF.removeKeyListener(this);
	createDateControl.removeTimeControlListener(this);
	createByTF.removeKeyListener(this);
	modifiedDateControl.removeTimeControlListener(this);
	modifiedByTF.removeKeyListener(this);
	accessedDateControl.removeTimeControlListener(this);
	archivedDateControl.removeTimeControlListener(this);
	archivedByTF.removeKeyListener(this);
    }
    /**
     * Only key presses are acted on.
     */
    public void keyReleased(KeyEvent e) { }
    public void keyTyped(KeyEvent e) { }

    /**
     * Serves the three browse buttons: a selector restricted to User objects opens on the NDS
     * entry behind the file system namespace, and the first selected entry's unrooted NDS name
     * goes into the matching by-field.
     */
    public void actionPerformed(ActionEvent e)
    {
	    Object selectedObj = e.getSource();
	    if ((selectedObj == createByButton) ||
		(selectedObj == modifiedByButton) ||
		(selectedObj == archivedByButton)) {
		ObjectEntry selectedObjectEntry = null;
		String[] allowedObjectTypes = {"User"};
		ObjectEntrySelector selectorDialog = new ObjectEntrySelector(super.parentFrame, ((FileSystemNamespace)nsObj.getObjectEntry().getObjectType().getNamespace()).getNDSObjectEntry(), "", allowedObjectTypes);
		(selectorDialog).show();
		fixFocus();
		ObjectEntry[] entries = selectorDialog.getSelectedObjectEntries();
		// A null selection leaves the fields and the page's modified state untouched; when several
		// entries are returned only the first is used.
		if (entries != null) {
		    selectedObjectEntry = entries[0];
		    String unrootedName = ((NDSNamespace)(selectedObjectEntry.getObjectType().getNamespace())).getUnrootedName(selectedObjectEntry);
		    if (selectedObj == createByButton) {
			createByTF.setText(unrootedName);
			// The flag is set explicitly because saveData writes a by-field only when it reports
			// itself modified.
			createByTF.setModified(true);
		    }
		    if (selectedObj == modifiedByButton) {
			modifiedByTF.setText(unrootedName);    
			modifiedByTF.setModified(true);
		    }
		    if (selectedObj == archivedByButton) {
			archivedByTF.setText(unrootedName);    
			archivedByTF.setModified(true);
		    }
		    // The page is marked modified here too, since setting the text through code produces
		    // no key event.
		    propertyBook.setModified(true, pageSnapin);
		}
	    }
    }

    /**
     * This handler detaches nothing itself, so each time event that arrives calls setModified
     * again.
     */
    public void timeControlChanged(TimeControlEvent event)
    {
        // mark the page modified when the time is changed
        propertyBook.setModified(true, pageSnapin);
    }

    public void setupMOD()
    {
	// no need to setup anything here
    }


    /**
     * Names of the attributes handled by this page.
     */
    public String[] getHandledAttributeNames() {
        // Same five names readData looks up on nsObj; saveData writes only the four date
        // attributes.
        String[] attrList = {"Entry Information", 
			     "Modify Date Name",
			     "Last Access Date", 
			     "Archive Date Name",
			     "Create Date Name"
	};
        return(attrList);
    }
    
}
