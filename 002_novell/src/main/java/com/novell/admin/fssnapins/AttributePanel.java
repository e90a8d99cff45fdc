/*
 * Shows and edits the attribute flags of a file-system object as eight checkboxes on a property
 * page. readData decodes the first value of the "File System Attributes" attribute into an
 * FSEntryAttribute and ticks the boxes. It also disables boxes that the volume, the object type or
 * the effective rights rule out. saveData packs the box states into a new integer value and
 * replaces the stored component only when the bits differ from what was read. readData needs the
 * checkboxes from layoutControls and the rights from checkRights to exist first, and
 * shutdownSnapin removes the listener that readData registers.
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
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public final class AttributePanel extends AdminPage implements ActionListener, PropertyChangeListener
{
	private JCheckBox deleteInhibitCB;
	private JCheckBox hiddenCB;
	private JCheckBox purgeCB;
	private JCheckBox renameInhibitCB;
	private JCheckBox systemCB;
	private JCheckBox dontMigrateCB;
	private JCheckBox immediateCompressCB;
	private JCheckBox dontCompressCB;

	/**
	 * The node's "File System Attributes" attribute, looked up by readData. When it is null,
	 * fileAttributes stays unset, so saveData writes nothing and shutdownSnapin has no listener to
	 * remove.
	 */
	private FSObjectAttribute fileSystemAttribute;
	/**
	 * Snapshot of the bits as read. saveData builds its new value from this and compares against
	 * it to decide whether to write.
	 */
	private FSEntryAttribute fileAttributes;
	/**
	 * Effective rights on this object entry itself. readData disables every box when these lack
	 * modify rights.
	 */
	private FileSystemRights rights;
	/**
	 * Makes paint request focus only on the first paint; later repaints leave focus where the user
	 * put it.
	 */
	private boolean bFocusSet = false;


	public AttributePanel(InitSnapinInfo info, PageSnapin theSnapin, NSObject nsObject)
	{
		super(info, (AdminPageSnapin)theSnapin, nsObject);
		setLayout( new BorderLayout() );
	}

	/**
	 * Each time the page becomes active, focus goes back to the delete-inhibit box, which is the
	 * first box in the column.
	 */
	public void setActive( boolean isActive ){
		super.setActive( isActive );
		if (isActive)
		{
			deleteInhibitCB.requestFocus();
		}
	}

	 /**
	  * method that actually does the painting
	  * Handles focus placement on Property Book First Display.
	  */
	  public void paint(Graphics g)
	  {
		if( !bFocusSet )
		{
		   deleteInhibitCB.requestFocus();
		   bFocusSet = true;
		 }
		super.paint(g);
	  }

	protected void checkRights() throws SPIException
	{
		ObjectEntry oEntry = nsObj.getObjectEntry();
		FileSystemNamespace fsNS = 
			(FileSystemNamespace)oEntry.getObjectType().getNamespace();
		// Asks the namespace for rights on the object's own entry, unlike pages that query the
		// parent entry.
		rights = (FileSystemRights)fsNS.getObjectEffectiveRights(oEntry);
	}

	protected void layoutControls()
	{
		JPanel panel = new JPanel( new NVerticalFlowLayout( true, 1 ) );
		deleteInhibitCB = new JCheckBox( FileSystem.getString( "KEY_DELETE_INHIBIT" ), false );
		panel.add( deleteInhibitCB );
		hiddenCB = new JCheckBox( FileSystem.getString( "KEY_HIDDEN" ), false );
		panel.add( hiddenCB );
		purgeCB = new JCheckBox( FileSystem.getString( "KEY_PURGE" ), false );
		panel.add( purgeCB );
		renameInhibitCB = new JCheckBox( FileSystem.getString( "KEY_RENAME_INHIBIT" ), false );
		panel.add( renameInhibitCB );
		systemCB = new JCheckBox( FileSystem.getString( "KEY_SYSTEM" ), false );
		panel.add( systemCB );
		dontMigrateCB = new JCheckBox( FileSystem.getString( "KEY_DONT_MIGRATE" ), false );
		panel.add( dontMigrateCB );
		immediateCompressCB = new JCheckBox( FileSystem.getString( "KEY_IMMEDIATE_COMPRESS" ), false );
		// All eight boxes report to actionPerformed. The two compression boxes are registered
		// here, and the other six are registered further down.
		immediateCompressCB.addActionListener( this );
		panel.add( immediateCompressCB );
		dontCompressCB = new JCheckBox( FileSystem.getString( "KEY_DONT_COMPRESS" ), false );
		dontCompressCB.addActionListener( this );
		panel.add( dontCompressCB );
		deleteInhibitCB.addActionListener( this );
		hiddenCB.addActionListener( this );
		purgeCB.addActionListener( this );
		renameInhibitCB.addActionListener( this );
		systemCB.addActionListener( this );
		dontMigrateCB.addActionListener( this );
		Loc.setText(deleteInhibitCB,FileSystem.getString( "KEY_DELETE_INHIBIT" ));
		Loc.setText(hiddenCB,FileSystem.getString( "KEY_HIDDEN" ));
		Loc.setText(purgeCB,FileSystem.getString( "KEY_PURGE" ));
		Loc.setText(renameInhibitCB,FileSystem.getString( "KEY_RENAME_INHIBIT" ));
		Loc.setText(systemCB,FileSystem.getString( "KEY_SYSTEM" ));
		Loc.setText(dontMigrateCB,FileSystem.getString( "KEY_DONT_MIGRATE" ));
		Loc.setText(immediateCompressCB,FileSystem.getString( "KEY_IMMEDIATE_COMPRESS" ));
		Loc.setText(dontCompressCB,FileSystem.getString( "KEY_DONT_COMPRESS" ));
		deleteInhibitCB.setName("Delete");
		hiddenCB.setName("Hidden");
		purgeCB.setName("Purge");
		renameInhibitCB.setName("Rename");
		systemCB.setName("System");
		dontMigrateCB.setName("DontMigrate");
		immediateCompressCB.setName("ImmediateCompress");
		dontCompressCB.setName("DontCompress");
		add( panel, BorderLayout.CENTER );
	}

	protected void readData()
	{
		ObjectEntry oEntry = nsObj.getObjectEntry();
		FileSystemNamespace fsNS = 
			(FileSystemNamespace)oEntry.getObjectType().getNamespace();
		Enumeration components = null;
		ValueList vList = null;
		VolumeInformationFacade volumeInfo = null;

		// For an object type named "Volume", delete inhibit and rename inhibit cannot be toggled
		// from this page.
		if ( oEntry.getObjectType().getName().equals("Volume") )
		{
			deleteInhibitCB.setEnabled( false );
			renameInhibitCB.setEnabled( false );
		}
		
		// gray out the fields the volume doesn't support
		try
		{
			// If the volume information or its facade fails, the exception is dropped and the
			// migration and compression boxes keep whatever enabled state they had.
			vList = (ValueList)fsNS.getVolumeInformation(oEntry);
			volumeInfo = (VolumeInformationFacade)vList.createFacade();
			if( !volumeInfo.hasMigration() )
			{
				// disable that field
				dontMigrateCB.setEnabled(false);
			}

			if( !volumeInfo.hasCompression() )
			{
				// disable that field
	 			immediateCompressCB.setEnabled(false);
	 			dontCompressCB.setEnabled(false);
			}
		}
		catch( Exception fse )
		{

		}
					
		fileSystemAttribute = (FSObjectAttribute)nsObj.getAttribute("File System Attributes");
		if ( fileSystemAttribute != null )
		{
			fileSystemAttribute.addPropertyChangeListener(this);
			components = fileSystemAttribute.getValueComponents();
			// Only the first value component is read, and it is taken as a LongValue holding the
			// whole flag set.
			fileAttributes = new FSEntryAttribute(((LongValue)(components.nextElement())).getValue());	
			deleteInhibitCB.setSelected( fileAttributes.hasDeleteInhibit() );
			hiddenCB.setSelected( fileAttributes.hasHidden() );
			purgeCB.setSelected( fileAttributes.hasImmediatePurge() );
			renameInhibitCB.setSelected( fileAttributes.hasRenameInhibit() );
			systemCB.setSelected( fileAttributes.hasSystem() );
			dontMigrateCB.setSelected( fileAttributes.hasDontMigrate() );
			immediateCompressCB.setSelected( fileAttributes.hasImmediateCompress() );
			dontCompressCB.setSelected( fileAttributes.hasDontCompress() );
			// The two compression flags lock each other out. If the stored value has both set,
			// both boxes end up disabled.
			if( fileAttributes.hasImmediateCompress() )
				dontCompressCB.setEnabled(false);

			if( fileAttributes.hasDontCompress() )
				immediateCompressCB.setEnabled(false);			
		}		

		// This runs last and only ever disables boxes. Nothing in readData re-enables a box, so a
		// lack of modify rights overrides every earlier choice.
		if ( !rights.hasModifyRights() )
		{
			deleteInhibitCB.setEnabled( false );
			hiddenCB.setEnabled( false );
			purgeCB.setEnabled( false );
			renameInhibitCB.setEnabled( false );
			systemCB.setEnabled( false );
			dontMigrateCB.setEnabled( false );
			immediateCompressCB.setEnabled( false );
			dontCompressCB.setEnabled( false );
		}


	}

	public boolean saveData () {
		// No attribute was read, so there is nothing to compare or replace and the save counts as
		// successful.
		if ( fileAttributes == null )
			return true;
		// Starts from the value read in readData rather than from zero, then overwrites the eight
		// flags from the current box states.
		FSEntryAttribute newAttribute = new FSEntryAttribute(fileAttributes.getObjAttribute());
		ValueComponent value;
		
		try{
			newAttribute.setDeleteInhibit( deleteInhibitCB.isSelected() );
			newAttribute.setHidden( hiddenCB.isSelected() );
			newAttribute.setImmediatePurge( purgeCB.isSelected() );
			newAttribute.setRenameInhibit( renameInhibitCB.isSelected() );
			newAttribute.setSystem( systemCB.isSelected() );
			newAttribute.setDontMigrate( dontMigrateCB.isSelected() );
			newAttribute.setImmediateCompress( immediateCompressCB.isSelected() );
			newAttribute.setDontCompress( dontCompressCB.isSelected() );

			// Writes only on a real change. For example, ticking and then unticking Hidden marks
			// the page modified, but isEqual holds and the attribute is not replaced.
			if( !newAttribute.isEqual(fileAttributes.getObjAttribute()) )
			{
				value = (ValueComponent)fileSystemAttribute.getValueComponents().nextElement();
				// Wraps the combined flags as an integer-syntax component, which then takes the
				// place of the first component read earlier.
				ValueComponent newValue = FSSyntax.SYN_INTEGER.createValueComponent(new Long(newAttribute.getObjAttribute()));
				fileSystemAttribute.replaceComponent(value, newValue);				
			}
		}
		catch(ComponentCreationException cce){
			// Component creation and namespace failures become AdminError with different codes,
			// carrying this page's name.
			throw new AdminError( 3, this.getName() );
		}
		catch(NamespaceException ne){
			throw new AdminError( 2, this.getName() );
		}
		return true;
	}

	public void shutdownSnapin()
	{
		if ( fileSystemAttribute != null ) {
			fileSystemAttribute.removePropertyChangeListener( this );
		}
	}

	public void setupMOD(){}

	public void actionPerformed( ActionEvent e )
	{
		// Both lines run whichever compression box fired. For example, ticking immediate compress
		// disables don't compress, and unticking it re-enables that box.
		if ( e.getSource() == immediateCompressCB || e.getSource() == dontCompressCB )
		{
			dontCompressCB.setEnabled( !immediateCompressCB.isSelected() );
			immediateCompressCB.setEnabled( !dontCompressCB.isSelected() );
		}
		// Any click marks the page modified, even one that returns a box to its stored state;
		// saveData filters out unchanged values.
		propertyBook.setModified( true, pageSnapin );
	}

	public String[] getHandledAttributeNames()
	{
		// The one attribute this page edits, matching the name readData looks up.
		String[] handledAttributes = new String [1];
		handledAttributes[0] = "File System Attributes";
		return handledAttributes;
	}

}
