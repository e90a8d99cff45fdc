package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.fs.FSEntryAttribute;
import com.novell.admin.ns.fs.FSObjectAttribute;
import com.novell.admin.ns.fs.FSSyntax;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.admin.ns.fs.VolumeInformationFacade;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.widgets.NTitledPanel;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Details Panel for all of the File Attributes.
 */
public final class FileAttributePanel extends AdminPage
		implements ActionListener, PropertyChangeListener
{	//Attributes and rights here

	/**
	 * The first fourteen boxes map to settable attribute flags; the last three only show status
	 * and are disabled once the attribute is read.
	 */
	private JCheckBox archiveNeededCB,
		executeOnlyCB,
		readOnlyCB,
		shareableCB,
		hiddenCB,
		systemCB,
		transactionalCB,
		purgeImmediateCB,
		deleteInhibitCB,
		renameInhibitCB,
		dontMigrateCB,
		immediateCompressCB,
		dontCompressCB,
		dontSuballocCB,

    	// These Check Boxes are only used as "status" info, and are not user editable
    	fileCompressedCB,
		cantCompressCB,
		fileMigratedCB;

	/**
	 * Stays null when the object has no "File System Attributes" attribute; then no listener is
	 * added and the boxes keep their defaults.
	 */
	private FSObjectAttribute fileSystemAttribute;
	/**
	 * Set only by readData, and only when the attribute exists; saveData saves nothing while it is
	 * null.
	 */
	private FSEntryAttribute fileAttributes;
	/**
	 * Set by checkRights; readData dereferences it, so checkRights must have run before readData.
	 */
	private FileSystemRights rights;

	/**
	 * Makes the first paint move focus to the first box once; later repaints leave focus where the
	 * user put it.
	 */
	private boolean bFocusSet = false;

	/**
	 * Constuctor for the Folder/File Attributes Panel
	 */
	public FileAttributePanel(InitSnapinInfo info, PageSnapin snapin,
                              NSObject obj)
	{
        super(info, (AdminPageSnapin)snapin, obj);
        setLayout(new BorderLayout(5, 1));
	} //end Constructor

	/**
	 * This method is called when the page panel is activated.
	 * The intention here is to set the focus on to the panel.
	 * Only fields that are not disabled can get focus
	 */
	public void setActive(boolean active)
	{
    	// Put the focus on to the first check box
       	super.setActive(active);
       	if (active)
           	archiveNeededCB.requestFocus();
	}

	/**
	 * Sets the focus to the first check box the first time the
	 * panel is painted.
     *
	 * Only fields that are not disabled can get focus
	 */
	public void paint(Graphics g)
	{
    	// Put the focus on to the first check box
       	if (!bFocusSet)
       	{
	        archiveNeededCB.requestFocus();
    	    bFocusSet = true;
        }
        super.paint(g); // Continue painting
	}

	/**
     * check what access rights the user has to this object
	 */
	protected void checkRights() throws SPIException
	{
		ObjectEntry objectEntry = nsObj.getObjectEntry();

		// The namespace is cast to the file system namespace, so this page only works for objects
		// from that namespace.
		rights = (FileSystemRights)((FileSystemNamespace)
								objectEntry.getObjectType().getNamespace())
									.getObjectEffectiveRights(objectEntry);

	}

	/**
	 * This method creates all the GUI objects and takes care of
	 * placing those controls on the panel
	 */
	protected void layoutControls()
	{
		archiveNeededCB = new JCheckBox(FileSystem.getString("KEY_ARCHIVE_NEEDED"), false);
		executeOnlyCB = new JCheckBox(FileSystem.getString("KEY_EXECUTE_ONLY"), false);
		readOnlyCB = new JCheckBox(FileSystem.getString("KEY_READ_ONLY"), false);
		shareableCB = new JCheckBox(FileSystem.getString("KEY_SHARABLE"), false);
		hiddenCB = new JCheckBox(FileSystem.getString("KEY_HIDDEN"), false);
		systemCB = new JCheckBox(FileSystem.getString("KEY_SYSTEM"), false);
		transactionalCB = new JCheckBox(FileSystem.getString("KEY_TRANSACTIONAL"), false);
		purgeImmediateCB = new JCheckBox(FileSystem.getString("KEY_PURGE_IMMEDIATE"), false);
		deleteInhibitCB = new JCheckBox(FileSystem.getString("KEY_DELETE_INHIBIT"), false);
		renameInhibitCB = new JCheckBox(FileSystem.getString("KEY_RENAME_INHIBIT"), false);
		dontMigrateCB = new JCheckBox(FileSystem.getString("KEY_DONT_MIGRATE"), false);
		immediateCompressCB = new JCheckBox(FileSystem.getString("KEY_IMMEDIATE_COMPRESS"), false);
		dontCompressCB = new JCheckBox(FileSystem.getString("KEY_DONT_COMPRESS"), false);
		dontSuballocCB = new JCheckBox(FileSystem.getString("KEY_DONT_SUBALLOC"), false);
		fileCompressedCB = new JCheckBox(FileSystem.getString("KEY_FILE_COMPRESSED"), false);
		cantCompressCB = new JCheckBox(FileSystem.getString("KEY_CANT_COMPRESS"), false);
		fileMigratedCB = new JCheckBox(FileSystem.getString("KEY_FILE_MIGRATED"), false);


       	// Setting localized names for these controls
       	Loc.setText(archiveNeededCB, FileSystem.getString("KEY_ARCHIVE_NEEDED"));
       	Loc.setText(executeOnlyCB, FileSystem.getString("KEY_EXECUTE_ONLY"));
       	Loc.setText(readOnlyCB, FileSystem.getString("KEY_READ_ONLY"));
       	Loc.setText(shareableCB, FileSystem.getString("KEY_SHARABLE"));
       	Loc.setText(hiddenCB, FileSystem.getString("KEY_HIDDEN"));
       	Loc.setText(systemCB, FileSystem.getString("KEY_SYSTEM"));
       	Loc.setText(transactionalCB, FileSystem.getString("KEY_TRANSACTIONAL"));
       	Loc.setText(purgeImmediateCB, FileSystem.getString("KEY_PURGE_IMMEDIATE"));
       	Loc.setText(deleteInhibitCB, FileSystem.getString("KEY_DELETE_INHIBIT"));
       	Loc.setText(renameInhibitCB, FileSystem.getString("KEY_RENAME_INHIBIT"));
       	Loc.setText(dontMigrateCB, FileSystem.getString("KEY_DONT_MIGRATE"));
       	Loc.setText(immediateCompressCB, FileSystem.getString("KEY_IMMEDIATE_COMPRESS"));
       	Loc.setText(dontCompressCB, FileSystem.getString("KEY_DONT_COMPRESS"));
       	Loc.setText(dontSuballocCB, FileSystem.getString("KEY_DONT_SUBALLOC"));
       	Loc.setText(fileCompressedCB, FileSystem.getString("KEY_FILE_COMPRESSED"));
       	Loc.setText(cantCompressCB, FileSystem.getString("KEY_CANT_COMPRESS"));
       	Loc.setText(fileMigratedCB, FileSystem.getString("KEY_FILE_MIGRATED"));

       	addActionStuff();


		Container parentPanel = new JPanel(new BorderLayout(5, 5));
		Container checkPanel = new NTitledPanel(FileSystem.getString("KEY_FILE_ATTRIBUTES"),
			                              new BorderLayout(10, 5));

	//setup check box controls and inner panel
		Container pan = new JPanel(new NVerticalFlowLayout(true, 0));

		//add all the check boxes to the panel.
		pan.add(archiveNeededCB, "Left");
		pan.add(executeOnlyCB, "Left");
		pan.add(readOnlyCB, "Left");
		pan.add(shareableCB, "Left");
		pan.add(hiddenCB, "Left");
		pan.add(systemCB, "Left");
		pan.add(transactionalCB, "Left");
		pan.add(purgeImmediateCB, "Left");
		// A blank label leaves a visual gap between the first eight attributes and the inhibit,
		// migration, compression and suballocation group.
		pan.add(new Label(""), "Left");
		pan.add(deleteInhibitCB, "Left");
		pan.add(renameInhibitCB, "Left");
		pan.add(dontMigrateCB, "Left");
		pan.add(immediateCompressCB, "Left");
		pan.add(dontCompressCB, "Left");
		pan.add(dontSuballocCB, "Left");

		Container status = new JPanel(new BorderLayout(10, 5));
		Container statusPanel = new NTitledPanel(FileSystem.getString("KEY_FILE_STATUS"),
			                              new BorderLayout(0, 0));

		Container checkStatus = new JPanel(new NVerticalFlowLayout(true, 0));
		fileMigratedCB.addActionListener(this);
		//add all the check boxes to the panel.
		checkStatus.add(fileCompressedCB, "Left");
		checkStatus.add(cantCompressCB, "Left");
		checkStatus.add(fileMigratedCB, "Left");


	//Add the inner panel to the check panel, the attributes.
		checkPanel.add(pan, BorderLayout.NORTH);
		statusPanel.add(status, BorderLayout.NORTH);
		status.add(checkStatus, BorderLayout.WEST);

		parentPanel.add(checkPanel, BorderLayout.WEST);

		Container innerPanel = new JPanel(new BorderLayout(0, 30));
		innerPanel.add(statusPanel, BorderLayout.NORTH);
		// An empty canvas fills the centre so the status panel stays at the top, 30 pixels above
		// it.
		innerPanel.add(new Canvas() , BorderLayout.CENTER);

		parentPanel.add(innerPanel, BorderLayout.EAST);

		add(parentPanel, BorderLayout.WEST);

		archiveNeededCB.setName("ArchiveNeeded");
		executeOnlyCB.setName("ExecuteOnly");
		readOnlyCB.setName("ReadOnly");
		shareableCB.setName("Shareable");
		hiddenCB.setName("Hidden");
		systemCB.setName("System");
		transactionalCB.setName("Transactional");
		purgeImmediateCB.setName("PurgeImmediate");
		deleteInhibitCB.setName("DeleteInhibit");
		renameInhibitCB.setName("RenameInhibit");
		dontMigrateCB.setName("DontMigrate");
		immediateCompressCB.setName("ImmediateCompress");
		dontCompressCB.setName("DontCompress");
		dontSuballocCB.setName("DontSuballoc");
		fileCompressedCB.setName("FileCompressed");
		cantCompressCB.setName("CantCompress");
		fileMigratedCB.setName("FileMigrated");

	}  //end layoutControls

	/**
	 * This method reads the data that will be displayed on this page
	 * from the directory and sets the base and working components that
	 * correspond to the objects displayed on this page
	 */
	protected void readData()
	{
		ObjectEntry objectEntry = nsObj.getObjectEntry();
		
		FileSystemNamespace fsNamespace = (FileSystemNamespace)objectEntry.getObjectType().getNamespace();
		Object ro = null;
		try
		{
			// get ValueList from Namespace and create a VolumeInformation
			ValueList valList  = (ValueList)fsNamespace.getVolumeInformation(objectEntry);
			// If the volume information cannot be read, the exception is dropped and the
			// migration, compression and suballocation boxes stay enabled.
			VolumeInformationFacade volumeData  = (VolumeInformationFacade)valList.createFacade();

			// Features the volume lacks are disabled here, before the per-file rules below, which
			// only ever disable further.
			if (!volumeData.hasMigration())
				dontMigrateCB.setEnabled(false);

			if (!volumeData.hasCompression())
			{
				dontCompressCB.setEnabled(false);
				immediateCompressCB.setEnabled(false);
			}

			if (!volumeData.hasSubAllocation())
				dontSuballocCB.setEnabled(false);

		}
		catch(Exception e ) { }



		// This name must match the one returned by getHandledAttributeNames.
		fileSystemAttribute = (FSObjectAttribute)nsObj.getAttribute("File System Attributes");

		//They wouldn't do anything without these.
		if (fileSystemAttribute != null) {

			fileSystemAttribute.addPropertyChangeListener(this);
			Enumeration e =  fileSystemAttribute.getValueComponents();
			// Only the first value component is read; its long value holds all the attribute flags
			// packed together.
			fileAttributes = new FSEntryAttribute(((LongValue)e.nextElement()).getValue());

			//we got the attributes set them in the GUI
			archiveNeededCB.setSelected(fileAttributes.hasNeedsArchived());
			executeOnlyCB.setSelected(fileAttributes.hasExecuteOnly());
			readOnlyCB.setSelected(fileAttributes.hasReadOnly());
			shareableCB.setSelected(fileAttributes.hasShareable());
			hiddenCB.setSelected(fileAttributes.hasHidden());
			systemCB.setSelected(fileAttributes.hasSystem());
			transactionalCB.setSelected(fileAttributes.hasTransactional());
			purgeImmediateCB.setSelected(fileAttributes.hasImmediatePurge());
			deleteInhibitCB.setSelected(fileAttributes.hasDeleteInhibit());
			renameInhibitCB.setSelected(fileAttributes.hasRenameInhibit());

			dontMigrateCB.setSelected(fileAttributes.hasDontMigrate());
			immediateCompressCB.setSelected(fileAttributes.hasImmediateCompress());
			dontCompressCB.setSelected(fileAttributes.hasDontCompress());
			dontSuballocCB.setSelected(fileAttributes.hasDontSuballoc());
			fileCompressedCB.setSelected(fileAttributes.hasFileCompressed());
			cantCompressCB.setSelected(fileAttributes.hasCantCompress());
			fileMigratedCB.setSelected(fileAttributes.hasFileMigrated());

			//the user can't do anything with these.
			fileCompressedCB.setEnabled(false);
			cantCompressCB.setEnabled(false);
			fileMigratedCB.setEnabled(false);


			// Immediate compress and don't compress exclude each other, so a set one disables the
			// other; actionPerformed keeps this in step after clicks.
			if (fileAttributes.hasImmediateCompress())
				dontCompressCB.setEnabled(false);

			if (fileAttributes.hasDontCompress())
				immediateCompressCB.setEnabled(false);

			// While read-only is set, delete inhibit and rename inhibit are not offered;
			// actionPerformed mirrors this rule.
			if (fileAttributes.hasReadOnly())
			{
			    deleteInhibitCB.setEnabled(false);
			    renameInhibitCB.setEnabled(false);
			}

			//the user cant set the exec only choice on anything but an .exe file
			if (fileAttributes.hasExecuteOnly())
				executeOnlyCB.setEnabled(false);
			else if (!objectEntry.getName().toLowerCase().endsWith(".exe"))
		            executeOnlyCB.setEnabled(false);

		}  //end fileSystemAttribute check


		// Without modify rights every box is disabled, whatever the rules above allowed.
		if (!rights.hasModifyRights())
		{
			archiveNeededCB.setEnabled(false);
			executeOnlyCB.setEnabled(false);
			readOnlyCB.setEnabled(false);
			shareableCB.setEnabled(false);
			hiddenCB.setEnabled(false);
			systemCB.setEnabled(false);
			transactionalCB.setEnabled(false);
			purgeImmediateCB.setEnabled(false);
			deleteInhibitCB.setEnabled(false);
			renameInhibitCB.setEnabled(false);
			dontMigrateCB.setEnabled(false);
			immediateCompressCB.setEnabled(false);
			dontCompressCB.setEnabled(false);
			dontSuballocCB.setEnabled(false);
			fileCompressedCB.setEnabled(false);
			cantCompressCB.setEnabled(false);
			fileMigratedCB.setEnabled(false);
		}

	}  //end readData()

	/**
	 * Called on exit of the page
	 */
	public void shutdownSnapin()
	{
    	// Matches the null check in readData, which added the listener only when the attribute was
    	// present.
    	if (fileSystemAttribute != null)
	    	fileSystemAttribute.removePropertyChangeListener(this);
	}


	/**
	 * Adds this class as an action listener for all of the check boxes.
	 */
	private void addActionStuff() {
		archiveNeededCB.addActionListener(this);
		executeOnlyCB.addActionListener(this);
		readOnlyCB.addActionListener(this);
		shareableCB.addActionListener(this);
		hiddenCB.addActionListener(this);
		systemCB.addActionListener(this);
		transactionalCB.addActionListener(this);
		purgeImmediateCB.addActionListener(this);
		deleteInhibitCB.addActionListener(this);
		renameInhibitCB.addActionListener(this);
		dontMigrateCB.addActionListener(this);
		immediateCompressCB.addActionListener(this);
		dontCompressCB.addActionListener(this);
		dontSuballocCB.addActionListener(this);
		fileCompressedCB.addActionListener(this);
		cantCompressCB.addActionListener(this);
		fileMigratedCB.addActionListener(this);
	}

	/**
	 * Builds the user selected attributes from the check boxes and, if they
	 * differ from the original value, replaces the attribute value.
	 */
	public boolean saveData()
	{
		if (fileAttributes == null)
			return true;

		// Starts from the stored packed value, so flags without an editable box, including the
		// three status flags, are carried over unchanged.
		FSEntryAttribute userSelectedAttributes =
		new FSEntryAttribute(fileAttributes.getObjAttribute());

		try
		{
			userSelectedAttributes.setNeedsArchived(
				archiveNeededCB.isSelected());
			userSelectedAttributes.setExecuteOnly(
				executeOnlyCB.isSelected());
			userSelectedAttributes.setReadOnly(
				readOnlyCB.isSelected());
			userSelectedAttributes.setShareable(
				shareableCB.isSelected());
			userSelectedAttributes.setHidden(
				hiddenCB.isSelected());
			userSelectedAttributes.setSystem(
				systemCB.isSelected());
			userSelectedAttributes.setTransactional(
				transactionalCB.isSelected());
			userSelectedAttributes.setImmediatePurge(
				purgeImmediateCB.isSelected());
			userSelectedAttributes.setDeleteInhibit(
				deleteInhibitCB.isSelected());
			userSelectedAttributes.setRenameInhibit(
				renameInhibitCB.isSelected());
			userSelectedAttributes.setDontMigrate(
				dontMigrateCB.isSelected());
			userSelectedAttributes.setImmediateCompress(
				immediateCompressCB.isSelected());
			userSelectedAttributes.setDontCompress(
				dontCompressCB.isSelected());
			userSelectedAttributes.setDontSuballoc(
				dontSuballocCB.isSelected());

			// The attribute is replaced only when at least one flag changed; the method returns
			// true in both cases.
			if (!userSelectedAttributes.isEqual(fileAttributes.getObjAttribute()))
			{

				ValueComponent oldVC = (ValueComponent)
					(fileSystemAttribute.getValueComponents()).nextElement();
				// The new flags go back as an integer-syntax component built from the packed long.
				ValueComponent newVC = ((Syntax)FSSyntax.SYN_INTEGER)
					.createValueComponent(new Long(
						userSelectedAttributes.getObjAttribute()));

				// Replaces the same first component that readData read the flags from.
				fileSystemAttribute.replaceComponent(oldVC, newVC);

				return true;

			}
		}
		catch(ComponentCreationException e)
		{ throw new AdminError(3, getName());}
		catch(NamespaceException e)
		{ throw new AdminError(2, getName());}

			return true;
	}

	///////////////////////////////////////////////
    // ACTION EVENT METHODS
    ///////////////////////////////////////////////

    /**
     * Keeps dependent check boxes in step and marks the page as modified
     */
    public void actionPerformed(ActionEvent event)
    {
    	Object source = event.getSource();

    	//toggle the immediateCompressCB if the dontCompressCB is clicked
    	if (source == dontCompressCB)
    	{
    		// Re-enabling on clear mirrors the rule applied when the page was read.
    		if (dontCompressCB.isSelected())
    			immediateCompressCB.setEnabled(false);
    		else
    			immediateCompressCB.setEnabled(true);
    	}


    	//toggle the dontCompressCB if the immediateCompressCB is clicked out on.
    	if (source == immediateCompressCB)
    	{
    		if (immediateCompressCB.isSelected())
    			dontCompressCB.setEnabled(false);
    		else
    			dontCompressCB.setEnabled(true);
    	}


    	if (source == readOnlyCB)
    	{
    		// Clearing read-only makes both inhibit boxes editable again, even if readData had
    		// disabled them.
    		if (readOnlyCB.isSelected()) {
                deleteInhibitCB.setEnabled(false);
                renameInhibitCB.setEnabled(false);
            } else {
                deleteInhibitCB.setEnabled(true);
                renameInhibitCB.setEnabled(true);
            }
    	}

    	if (source == executeOnlyCB)
    	{
    	    // Once checked, the box is disabled, so execute-only cannot be unchecked on this page.
    	    if (executeOnlyCB.isSelected())
        	    executeOnlyCB.setEnabled(false);
    	}

		//notify property book of a change
	    super.propertyBook.setModified(true, pageSnapin);

	}

    /**
     * Required by the page contract; this page does nothing here.
     */
    public void setupMOD()
    {
	    //not used
	}

    /**
     * Called when the page panel is displayed and used to identify all of the
     * attribute name (strings) whose details are displayed on this page.  <br>
     * @return String array of attribute names
     */
	public String[] getHandledAttributeNames()
	{
    	// The single name must match the attribute that readData fetches.
    	String[] handledAttributeNames = new String[1];
    	handledAttributeNames[0] = "File System Attributes";
    	return handledAttributeNames;

	}

} // end FileAttributePanel
