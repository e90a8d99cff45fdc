package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.fs.FSObjectAttribute;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.admin.ns.fs.TrusteeFacade;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectRights;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NListNode;
import com.novell.application.console.widgets.NTitledPanel;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Property page listing the files, directories and volumes on which the edited object is a
 * trustee. Trustee changes are made on copies held in fileList and written only by saveData.
 */
final public class TrusteeFileSystemPanel extends AdminPage implements PropertyChangeListener, ListSelectionListener, ActionListener, MouseListener, ItemListener
{
	private JButton     findButton;
	private JButton     showButton;
	private JButton     hideButton;
	private JButton     addButton;
	private JButton     deleteButton;
	private JButton     pathButton;
	private JPanel      listPanel;

	private NList       volumeList;

	private JCheckBox   supervisorCB;
	private JCheckBox   readCB;
	private JCheckBox   writeCB;
	private JCheckBox   createCB;
	private JCheckBox   eraseCB;
	private JCheckBox   modifyCB;
	private JCheckBox   fileScanCB;
	private JCheckBox   accessControlCB;
	private JButton     rightsButton;

	private JLabel      volumeLabel;
	private JLabel      fileLabel;

	private TrusteeFileSystemTable fileTable;

	private NDSObjectRights rights;
	
	//File objects whose trustees were changed, written back in saveData
	private Vector fileList = new Vector(30);

	private String separator = FileSystem.getString( "KEY_SEPARATOR");
	private NDSNamespace ndsns;
	private FileSystemNamespace fsns;

	public TrusteeFileSystemPanel( InitSnapinInfo initInfo, PageSnapin pagesnapin, NSObject nsobject)
	{
		super( initInfo, (AdminPageSnapin)pagesnapin, nsobject);

		this.ndsns = ( NDSNamespace)shell.getNamespaceSnapin( NDSNamespace.name);
		this.fsns = ( FileSystemNamespace)shell.getNamespaceSnapin( FileSystemNamespace.name);

		this.setLayout( new BorderLayout());
	}//end constructor

	public void setActive( boolean state)
	{
		if ( state == true)
		{
			if ( fileTable == null)
				layoutControls();

			//Set first file selected, if there is one
			if ( fileTable.getRowCount() > 0)
				fileTable.setRowSelectionInterval( 0, 0);
		}

		// Trustee data is loaded only while read is set; clearing it stops later activations from
		// loading it again.
		if ( read == true)
		{
			try
			{
				// A failure here is ignored and the previously cached rights stay in place.
				checkRights();
			}
			catch ( SPIException spie)
			{
			}

			readData();

			//Reset
			read = false;
		}//end if
	}//end setActive

	/**
	 * Caches the effective rights of the edited object, as reported by the file system namespace.
	 */
	protected void checkRights() throws SPIException
	{
		ObjectEntry oe = nsObj.getObjectEntry();

		rights = ( NDSObjectRights)fsns.getObjectEffectiveRights( oe);
	}//end checkRights() throws SPIException

	public void shutdownSnapin()
	{
	}//end shutdownSnapin()

	protected void layoutControls()
	{
		JPanel mainPanel = new JPanel( new BorderLayout( 5, 5));
		JPanel volumePanel = new JPanel( new BorderLayout( 5, 5));
		JPanel filePanel = new JPanel( new BorderLayout( 5, 5));

		volumeList = new NList();
		volumeList.getList().addMouseListener( this);

		volumePanel.add( volumeLabel = new JLabel( FileSystem.getString( "KEY_TRUSTEE_FS_VOLUME_TITLE")), BorderLayout.NORTH);
		volumePanel.add( volumeList, BorderLayout.CENTER);

		Loc.setText( volumeLabel, volumeList.getList(), FileSystem.getString( "KEY_TRUSTEE_FS_VOLUME_TITLE"));

		listPanel = new NTitledPanel( FileSystem.getString( "KEY_TRUSTEE_FS_FILE_TITLE"), new BorderLayout( 10, 1));
		fileTable  = new TrusteeFileSystemTable();

		JScrollPane jsp = JTable.createScrollPaneForTable( fileTable);
		filePanel.add( fileLabel = new JLabel( FileSystem.getString( "KEY_TRUSTEE_FS_FILE_TITLE")), BorderLayout.NORTH);
		filePanel.add( jsp, BorderLayout.CENTER);
		fileTable.getSelectionModel().addListSelectionListener( this);

		Loc.setText( fileLabel, fileTable, FileSystem.getString( "KEY_TRUSTEE_FS_FILE_TITLE"));

		findButton = new JButton();
		showButton = new JButton();
		hideButton = new JButton();

		addButton    = new JButton();
		deleteButton = new JButton();
		pathButton   = new JButton();

		Loc.setText( findButton,    FileSystem.getString( "KEY_TRUSTEE_FS_BUTTON_FIND"));
		Loc.setText( showButton,    FileSystem.getString( "KEY_TRUSTEE_FS_BUTTON_SHOW"));
		Loc.setText( hideButton,    FileSystem.getString( "KEY_TRUSTEE_FS_BUTTON_HIDE"));
		Loc.setText( addButton,     FileSystem.getString( "KEY_TRUSTEE_FS_BUTTON_ADD"));
		Loc.setText( deleteButton,  FileSystem.getString( "KEY_TRUSTEE_FS_BUTTON_DELETE"));
		Loc.setText( pathButton,    FileSystem.getString( "KEY_TRUSTEE_FS_BUTTON_PATH"));

		JPanel buttonPanel = new JPanel( new NVerticalFlowLayout( true, 5));
		buttonPanel.add( showButton);
		buttonPanel.add( hideButton);

		findButton.addActionListener( this);
		showButton.addActionListener( this);
		hideButton.addActionListener( this);

		volumePanel.add( buttonPanel, BorderLayout.EAST);

		buttonPanel = new JPanel( new NVerticalFlowLayout( true, 5));
		buttonPanel.add( addButton);
		buttonPanel.add( deleteButton);
		buttonPanel.add( pathButton);

		addButton.addActionListener( this);
		deleteButton.addActionListener( this);
		pathButton.addActionListener( this);

		filePanel.add( buttonPanel, BorderLayout.EAST);

		JPanel rightsPanel = new NTitledPanel( Loc.removeHotChar( FileSystem.getString( "KEY_TRUSTEE_FS_RIGHTS_TITLE")), new BorderLayout( 5, 5));
		JPanel rightsCheckPanel = new JPanel( new GridLayout( 3, 3, 5, 5));

		rightsCheckPanel.add( supervisorCB = new JCheckBox( Loc.removeHotChar( FileSystem.getString( "KEY_SUPERVISOR")), false));
		rightsCheckPanel.add( readCB = new JCheckBox( Loc.removeHotChar( FileSystem.getString( "KEY_READ")), false));
		rightsCheckPanel.add( writeCB = new JCheckBox( Loc.removeHotChar( FileSystem.getString( "KEY_WRITE")), false));
		rightsCheckPanel.add( createCB = new JCheckBox( Loc.removeHotChar( FileSystem.getString( "KEY_CREATE")), false));
		rightsCheckPanel.add( eraseCB = new JCheckBox( Loc.removeHotChar( FileSystem.getString( "KEY_ERASE")), false));
		rightsCheckPanel.add( modifyCB = new JCheckBox( Loc.removeHotChar( FileSystem.getString( "KEY_MODIFY")), false));
		rightsCheckPanel.add( fileScanCB = new JCheckBox( Loc.removeHotChar( FileSystem.getString( "KEY_FILE_SCAN")), false));
		rightsCheckPanel.add( accessControlCB = new JCheckBox( Loc.removeHotChar( FileSystem.getString( "KEY_ACCESS_CONTROL")), false));
		rightsCheckPanel.add( rightsButton = new JButton());
		rightsButton.addActionListener( this);

		rightsPanel.add( rightsCheckPanel, BorderLayout.CENTER);

		Loc.setText( rightsButton, FileSystem.getString( "KEY_TRUSTEES_EFFECTIVE_RIGHTS"));

		mainPanel.add( volumePanel, BorderLayout.NORTH);
		mainPanel.add( filePanel, BorderLayout.CENTER);
		mainPanel.add( rightsPanel, BorderLayout.SOUTH);
		this.add( mainPanel, BorderLayout.CENTER);

		findButton.setEnabled( false);
		hideButton.setEnabled( false);
		deleteButton.setEnabled( false);
		pathButton.setEnabled( false);
      
		supervisorCB.setEnabled( false);
		readCB.setEnabled( false);
		writeCB.setEnabled( false);
		createCB.setEnabled( false);
		eraseCB.setEnabled( false);
		modifyCB.setEnabled( false);
		fileScanCB.setEnabled( false);
		accessControlCB.setEnabled( false);

		supervisorCB.addItemListener( this);
		readCB.addItemListener( this);
		writeCB.addItemListener( this);
		createCB.addItemListener( this);
		eraseCB.addItemListener( this);
		modifyCB.addItemListener( this);
		fileScanCB.addItemListener( this);
		accessControlCB.addItemListener( this);

		volumeList.setName( "Volumes");
		fileTable.setName( "Files");
		findButton.setName( "Find");
		showButton.setName( "Show");
		hideButton.setName( "Hide");
		addButton.setName( "Add");
		deleteButton.setName( "Delete");
		pathButton.setName( "Path");
		supervisorCB.setName( "Supervisor");
		readCB.setName( "Read");
		writeCB.setName( "Write");
		createCB.setName( "Create");
		eraseCB.setName( "Erase");
		modifyCB.setName( "Modify");
		fileScanCB.setName( "FileScan");
		accessControlCB.setName( "AccessControl");
	}//end layoutControls()

	protected void readData()
	{
	}//end readData()

	public boolean saveData()
	{
		boolean result = true;

		try
		{
			NSObject nso;

			// Objects are written in the order they were staged. The first failure stops the loop,
			// so files before it stay written, files after it are not, and false is returned.
			for ( int i = 0; i < fileList.size(); i++)
			{
				nso =( NSObject)fileList.elementAt( i);
				fsns.update( nso);
			}//end for
		}//end try
		catch( Exception e)
		{
			NMsgBox msgbox = new NMsgBox( propertyBook.getComponent(), 
				FileSystem.getString( "KEY_TRUSTEE_FS_TITLE"),
				FileSystem.getString( "KEY_FS_SAVE_TRUSTEE_INFO_ERROR"), 
				3);
			msgbox.setVisible( true);
			fixFocus();
			result = false;
		}

		return result;
	}//end saveData()

	public void valueChanged( ListSelectionEvent lse)
	{
		// Only selection changes in the file table matter, and only while it has rows.
		if ( (lse.getSource() == fileTable.getSelectionModel())
		&& (fileTable.getRowCount() > 0) )
		{
			updateEffectiveRights();
		}//end if
	}//end valueChanged( ListSelectionEvent lse)

 	public void actionPerformed( ActionEvent ae )
	{
		Object obj = ae.getSource();

		if ( (obj == findButton)
		|| (obj == showButton) )
		{
			String[] fileTypes = new String[1];

			fileTypes[0] = "Volume";

			// The selector offers only volumes, starting at the parent of the edited object. Only
			// the first chosen entry is used, and null means nothing was chosen.
			ObjectEntrySelector oes = new ObjectEntrySelector( super.parentFrame, super.nsObj.getObjectEntry().getParent(), "", fileTypes);

			oes.show();
			fixFocus();

			ObjectEntry ldapOE[] = oes.getSelectedObjectEntries();
			if (ldapOE == null) 
			{
				return;
			}//end if

			volumeList.addNode( ndsns.getUnrootedName( ldapOE[0]));
			// The new volume is selected, so getPathList reads trustee paths from it.
			volumeList.setSelectedIndex( volumeList.getNumNodes() - 1);
			hideButton.setEnabled( true);

			getPathList();
		}//end if

		if ( obj == hideButton)
		{
			NListNode node = volumeList.getSelectedNode();

			// Rows already listed for this volume stay in the file table.
			volumeList.removeNode( node);

			if ( volumeList.getNumNodes() == 0)
			{
				hideButton.setEnabled( false);
			}//end if
		}//end if

		if ( obj == addButton)
		{
			String[] fileTypes = new String[3];

			fileTypes[0] = "File";
			fileTypes[1] = "Directory";
			fileTypes[2] = "Volume";

			ObjectEntrySelector oes = new ObjectEntrySelector( super.parentFrame, super.nsObj.getObjectEntry().getParent(), "", fileTypes);
			oes.setFederationMode( 1);

			oes.show();
			fixFocus();

			ObjectEntry ldapOE[] = oes.getSelectedObjectEntries();
			if ( ldapOE == null)
			{
				return;
			}//end if

			String volumeName;
			String path;

			// A file system entry gives its volume through the namespace's NDS entry and its path
			// from the volume root. A plain volume object means the volume root itself.
			if ( ldapOE[0].getObjectType().getNamespace() instanceof FileSystemNamespace)
			{
				//Get the object entry of the volume
				ObjectEntry fileSystemOE = (( FileSystemNamespace)ldapOE[0].getObjectType().getNamespace()).getNDSObjectEntry();

				//Get the full path object selected
				path = new StringBuffer( separator).append( fsns.getFullDirectoryPath( ldapOE[0])).toString();

				//Convert volume to unrooted format
				volumeName = ndsns.getUnrootedName( fileSystemOE);
			}//end if
			else //It is an NDS volume object, use the volume root
			{
				path = separator;
				volumeName = ndsns.getUnrootedName( ldapOE[0]);
			}//end else

			// This check reads the server copy of the file, so staged additions not yet saved are
			// not seen here; addFileNode still rejects rows already in the table.
			if ( isTrustee( volumeName, path) == true)
			{
				NMsgBox msgbox = new NMsgBox( super.parentFrame, 
					FileSystem.getString( "KEY_TRUSTEE_FS_TITLE"),
					FileSystem.getString( "KEY_FS_TRUSTEE_ALREADY_EXISTS_ERROR"), 
					3);
				msgbox.setVisible( true);
				fixFocus();

				return;
			}//end if

			if ( addFileNode( volumeName, path) == true)
			{
				// addFileNode has just selected the new row, so getFullFileName here names the
				// file that was added.
				addToFileList( getFullFileName());

				updateEffectiveRights();

				propertyBook.setModified( true, pageSnapin);
			}//end if
		}//end if

		if ( obj == deleteButton)
		{
			int row = fileTable.getSelectedRow();

			if ( row >= 0) //If there is a selected row
			{
				NMsgBox msgbox = new NMsgBox( super.parentFrame, 
					FileSystem.getString( "KEY_TRUSTEE_FS_TITLE"),
					FileSystem.getString( "KEY_TRUSTEE_FS_DELETE_MSG"), 
					0);
				msgbox.setVisible( true);
				fixFocus();

				//If the answer is YES
				if ( ( msgbox.getPressedButton() == NMsgBox.YES) )
				{
					// This must run before removeRow, because getFullFileName reads the selected
					// row and would name a different file, or none, once the row is gone.
					deleteFromFileList( getFullFileName());

					fileTable.removeRow( row);

					//If after deleting we don't have a file, set the delete button to not enable
					//or the selected row -1 means there is not selection so disable the button pathButton
					if ( (fileTable.getRowCount() == 0)
					|| (fileTable.getSelectedRow() == -1) )
					{
						pathButton.setEnabled( false);
						deleteButton.setEnabled( false);

						supervisorCB.setEnabled( false);
						readCB.setEnabled( false);
						writeCB.setEnabled( false);
						createCB.setEnabled( false);
						eraseCB.setEnabled( false);
						modifyCB.setEnabled( false);
						fileScanCB.setEnabled( false);
						accessControlCB.setEnabled( false);
					}//end if
					else
					{
						updateEffectiveRights();
					}//end if

					propertyBook.setModified( true, pageSnapin);
				}//end if
			}//end if
		}//end if

		if ( obj == pathButton)
		{
			String path;
			int row = fileTable.getSelectedRow();

			if (row != -1)
			{
				// Shown as volume, a colon, then path.
				path = new StringBuffer( fileTable.getVolume( row)).append( ":").append( fileTable.getPath( row)).toString();

				NMsgBox msgbox = new NMsgBox( super.parentFrame, FileSystem.getString( "KEY_TRUSTEE_FS_PATH_TITLE"), path, 1);
				msgbox.setVisible( true);
				fixFocus();
			}//end if
		}//end if

		if ( obj == rightsButton)
		{
			NSObject nsobj = null;

			//Get the full name of the select file in the trustee list
			if ( (fileTable.getSelectedRow() != -1)
			&& (fileTable.getRowCount() > 0) )
			{
				// getFSNSObject prefers the staged copy, so the dialog sees unsaved edits. With no
				// row selected the dialog gets null.
				nsobj = getFSNSObject( getFullFileName());
			}//end if

			NDialog dialog = new FileEffectiveRightsDlg( super.parentFrame, super.propertyBook.getComponent(), super.shell, nsobj, ndsns.getUnrootedName( super.nsObj.getObjectEntry()), super.nsObj.getObjectEntry().getParent()); 
			dialog.show();
			fixFocus();
		}//end if
	}//end actionPerformed( ActionEvent ae )

	public String[] getHandledAttributeNames()
	{
		return new String[1];
	}//end getHandledAttributeNames()

	public void mouseClicked(MouseEvent me)
	{
		// A double click reloads trustee paths for the selected volume.
		if ( (me.getSource() == volumeList.getList())
		&& (me.getClickCount() > 1) )
		{
			getPathList();
		}//end if
	}//end mouseClicked

	public void mouseEntered( MouseEvent me)
	{
	}
    
	public void mouseExited( MouseEvent me)
	{
	}

	public void mousePressed( MouseEvent me)
	{
	}

	public void mouseReleased( MouseEvent me)
	{
	}

	public void itemStateChanged( ItemEvent ie)
	{
		if ( (ie.getSource() == supervisorCB)
		|| (ie.getSource() == readCB)
		|| (ie.getSource() == writeCB)
		|| (ie.getSource() == createCB)
		|| (ie.getSource() == eraseCB)
		|| (ie.getSource() == modifyCB)
		|| (ie.getSource() == fileScanCB)
		|| (ie.getSource() == accessControlCB) )
		{
			String fileName = getFullFileName();

			//Get the current trustee rights
			FileSystemRights rightsMask = getTrusteeRights( fileName);
		
			if ( rightsMask == null)
			{
				// With no staged entry, the mask starts empty and is set from all eight boxes;
				// modifyFileList stages the file and changes the object's entry, or adds it.
				rightsMask = new FileSystemRights( 0);
			}//end if

			rightsMask.setSupervisorRights( supervisorCB.isSelected());
			rightsMask.setReadRights( readCB.isSelected());
			rightsMask.setWriteRights( writeCB.isSelected());
			rightsMask.setAddRights( createCB.isSelected());
			rightsMask.setDeleteRights( eraseCB.isSelected());
			rightsMask.setModifyRights( modifyCB.isSelected());
			rightsMask.setSearchRights( fileScanCB.isSelected());
			rightsMask.setOwnershipRights( accessControlCB.isSelected());

			//Add to file list or modify the trustee
			modifyFileList( fileName, rightsMask);

			//Mark the page as modified
			propertyBook.setModified( true, pageSnapin);
		}//end if
	}//end itemStateChanged( ItemEvent ie)

	//Private areas
	private void updateEffectiveRights()
	{
		// Rights are refreshed only when a row is selected.
		if ( (fileTable.getSelectedRow() != -1)
		&& (fileTable.getRowCount() > 0) )
		{
			updateEffectiveRights( getFullFileName());
		}//end if
	}//end updateEffectiveRights()

	private void updateEffectiveRights( String fileName)
	{
		try
		{
			// Effective rights of the current user on the file. Only the access control right
			// decides whether the boxes can be edited.
			FileSystemRights tempRights = ( FileSystemRights)fsns.getObjectEffectiveRights( fsns.getObjectEntry( fileName, false));
			// A staged entry wins, so unsaved edits show. Otherwise the boxes show the edited
			// object's effective rights on the file.
			FileSystemRights fileRights = getTrusteeRights( getFullFileName());

			if ( fileRights == null)
			{
				fileRights = ( FileSystemRights)fsns.getObjectEffectiveRights( fsns.getObjectEntry( fileName, false), super.nsObj.getObjectEntry());
			}//end if

			//If the current user has access control rights, enable all checkboxes
			if ( tempRights.hasOwnershipRights() == true)
			{
				supervisorCB.setEnabled( true);
				readCB.setEnabled( true);
				writeCB.setEnabled( true);
				createCB.setEnabled( true);
				eraseCB.setEnabled( true);
				modifyCB.setEnabled( true);
				fileScanCB.setEnabled( true);
				accessControlCB.setEnabled( true);
			}//end if
			else
			{
				supervisorCB.setEnabled( false);
				readCB.setEnabled( false);
				writeCB.setEnabled( false);
				createCB.setEnabled( false);
				eraseCB.setEnabled( false);
				modifyCB.setEnabled( false);
				fileScanCB.setEnabled( false);
				accessControlCB.setEnabled( false);
			}//end else

			//Remove ItemListener to avoid the call of the ItemEvent when
			//set initial selection
			supervisorCB.removeItemListener( this);
			// Listeners come off before the boxes are set, so that setSelected does not fire
			// itemStateChanged, which would stage the file, rewrite its trustee and mark the page
			// modified just from viewing a row. They are added back below, after the last
			// setSelected.
			readCB.removeItemListener( this);
			writeCB.removeItemListener( this);
			createCB.removeItemListener( this);
			eraseCB.removeItemListener( this);
			modifyCB.removeItemListener( this);
			fileScanCB.removeItemListener( this);
			accessControlCB.removeItemListener( this);

			//Check every check box according with field selected
			supervisorCB.setSelected( fileRights.hasSupervisorRights());
			readCB.setSelected( fileRights.hasReadRights());
			writeCB.setSelected( fileRights.hasWriteRights());
			createCB.setSelected( fileRights.hasAddRights());
			eraseCB.setSelected( fileRights.hasDeleteRights());
			modifyCB.setSelected( fileRights.hasModifyRights());
			fileScanCB.setSelected( fileRights.hasSearchRights());
			accessControlCB.setSelected( fileRights.hasOwnershipRights());

			//Set ItemListener again
			supervisorCB.addItemListener( this);
			readCB.addItemListener( this);
			writeCB.addItemListener( this);
			createCB.addItemListener( this);
			eraseCB.addItemListener( this);
			modifyCB.addItemListener( this);
			fileScanCB.addItemListener( this);
			accessControlCB.addItemListener( this);
		}//end try
		catch ( SPIException spie)
		{
			NMsgBox msgbox = new NSPIExceptionMsgBox( shell, spie);
			msgbox.setVisible( true);
			fixFocus();
		}//end catch ( SPIException spie)
	}//end updateEffectiveRights( String fileName)

	private boolean addFileNode( String volume, String path)
	{
		try
		{
			// A row already in the table is skipped and false is returned with no message;
			// getPathList relies on this to skip repeats.
			if ( fileTable.pathExists( volume, path) != true)
			{
				ObjectEntry fileOE = fsns.getObjectEntry( new StringBuffer( String.valueOf( getFSVolumeName( volume))).append( path).toString(), false);

				String fileType = fileOE.getObjectType().getName();

				fileTable.addNode( fileType, volume, path);

				//if there is something to delete, enable deleteButton
				deleteButton.setEnabled( true);
				pathButton.setEnabled( true);

				rightsButton.setEnabled( true);

				// Sorting moves rows, so the new row is looked up again by volume and path before
				// it is selected. Selecting it fires valueChanged, which refreshes the rights
				// boxes.
				fileTable.sort();

				//Select the row added
				int row = fileTable.getRow( volume, path);
				fileTable.setRowSelectionInterval( row, row);

				return true;
			}//end if

			return false;
		}//end try
		catch ( SPIException spie )
		{
			NMsgBox msgbox = new NSPIExceptionMsgBox( shell, spie);
			msgbox.setVisible( true);
			fixFocus();

			return false;
		}//end catch ( SPIException spie )
	}//end addFileNode( String volume, String path)

	private void getPathList()
	{
		String fsVolumeName;

		try
		{
			if ((fsVolumeName = getFSVolumeName()) != null)
			{
				ObjectEntry nsOE = super.nsObj.getObjectEntry();
				
				// Paths are listed from the volume root, for the edited object as trustee.
				String[] pathList = fsns.getTrusteePathList( fsns.getObjectEntry( new StringBuffer( fsVolumeName).append( separator).toString(), false), ndsns.getUnrootedName( nsOE));

				String volumeName = ndsns.getUnrootedName( getVolumeOE());

				for ( int i = 0; i < pathList.length; i++)
				{
					// Each added row becomes selected in turn, so the last new path ends selected;
					// existing rows are skipped.
					addFileNode( volumeName, pathList[i]);
				}//end for

				updateEffectiveRights();
			}//end if
		}//end try
		catch ( SPIException spie )
		{
			NMsgBox msgbox = new NSPIExceptionMsgBox( shell, spie);
			msgbox.setVisible( true);
			fixFocus();
		}//end catch ( SPIException spie )
	}//end getPathList()

	private void addToFileList( String fileName)
	{
		//If there is a previus node with the same name clean it
		for ( int i = 0; i < fileList.size(); i++)
		{
			// At most one staged object is kept per name. Restaging replaces it with a fresh
			// server copy, so edits staged earlier for this file are dropped.
			if ( ( ( NSObject)fileList.elementAt( i)).getObjectEntry().getFullName().equals( fileName) == true)
			{
				fileList.removeElementAt( i);

				break;
			}//end if
		}//end for

		try
		{
			NSObject nsobj = fsns.getDetails( fsns.getObjectEntry( fileName, false));

			fileList.addElement( nsobj);

			addTrustee( nsobj);
		}//end try
		catch ( SPIException spie)
		{
			NMsgBox msgbox = new NSPIExceptionMsgBox( shell, spie);
			msgbox.setVisible( true);
			fixFocus();
		}//end catch ( SPIException spie)
	}//end addToFileList( String fileName)

	private void modifyFileList( String fileName, FileSystemRights rights )
	{
		// A staged copy is changed in place; otherwise a fresh copy is fetched and staged first.
		for ( int i = 0; i < fileList.size(); i++)
		{
			NSObject nso =( NSObject)fileList.elementAt( i);

			if ( nso.getObjectEntry().getFullName().equals( fileName) == true)
			{
				modifyTrustee( nso, rights);

				return;
			}//end if
		}//end for

		try
		{
			NSObject nsobj = fsns.getDetails( fsns.getObjectEntry( fileName, false));

			fileList.addElement( nsobj);

			modifyTrustee( nsobj, rights);
		}//end try
		catch ( SPIException spie)
		{
			NMsgBox msgbox = new NSPIExceptionMsgBox( shell, spie);
			msgbox.setVisible( true);
			fixFocus();
		}//end catch
	}//end modifyFileList( String fileName)

	private void deleteFromFileList( String fileName)
	{
		for ( int i = 0; i < fileList.size(); i++)
		{
			if ( ( ( NSObject)fileList.elementAt( i)).getObjectEntry().getFullName().equals( fileName) == true)
			{
				fileList.removeElementAt( i);

				// This method finds only that the server copy holds an entry for this object; it
				// does not read the rights value. With no entry there, unstaging is all a delete
				// needs.
				if ( trusteeHasRights( fileName) == false)
				{
					return; //Just remove the file from the list and exit
				}//end if
			}//end if
		}//end for

		//If we didn't return from the previous for
		//It means that we have to add the file name to
		//the fileList cause it has rights yet
		try
		{
			// A fresh server copy is staged with this object's entry removed, so saveData writes
			// the deletion. A file that was never staged also ends up here, with no check that an
			// entry exists.
			NSObject nsobj = fsns.getDetails( fsns.getObjectEntry( fileName, false));

			fileList.addElement( nsobj);

			deleteTrustee( nsobj);
		}//end try
		catch ( SPIException spie)
		{
			NMsgBox msgbox = new NSPIExceptionMsgBox( shell, spie);
			msgbox.setVisible( true);
			fixFocus();
		}//end catch
	}//end deleteFromFileList( String fileName)

	private void addTrustee( NSObject nso)
	{
		ValueList valueList;
		
		try
		{
			// The mask starts with no rights; a new trustee gets only read and file scan.
			FileSystemRights rightsMask = new FileSystemRights( 0);

			//By default check read and file scan
			rightsMask.setReadRights( true);
			rightsMask.setSearchRights( true);

			valueList = TrusteeFacade.createValueList( ndsns.getUnrootedName( super.nsObj.getObjectEntry()), rightsMask.getPrivileges());
			( ( FSObjectAttribute)nso.getAttribute( "Trustee")).addComponent( valueList);
		}//end try
		catch ( IncompatibleComponentException ice1)
		{
			NMsgBox msgbox = new NMsgBox( propertyBook.getComponent(), 
				FileSystem.getString( "KEY_TRUSTEE_FS_TITLE"),
				FileSystem.getString( "KEY_FS_ADD_TRUSTEE_ERROR"), 
				3);
			msgbox.setVisible( true);
			fixFocus();
		}//end catch
		catch ( NamespaceException ne)
		{
			NMsgBox msgbox = new NMsgBox( propertyBook.getComponent(), 
				FileSystem.getString( "KEY_TRUSTEE_FS_TITLE"),
				FileSystem.getString( "KEY_FS_ADD_TRUSTEE_ERROR"), 
				3);
			msgbox.setVisible( true);
			fixFocus();
		}//end catch
	}//end addTrustee( NSObject nso)

	private void modifyTrustee( NSObject nso, FileSystemRights rightsMask)
	{
		ValueComponent valueList;
		Enumeration valueRoot;
		
		try
		{
			//Get the trustee list for the fileName
			FSObjectAttribute foa = ( FSObjectAttribute)nso.getAttribute( "Trustee");
			
			valueRoot = foa.getValueComponents();
			while ( valueRoot.hasMoreElements() == true)
			{
				valueList = ( ValueComponent)valueRoot.nextElement();
				
				// The entry is found by the edited object's unrooted name, compared exactly.
				if ( new TrusteeFacade((ValueList)valueList).getName().equals( ndsns.getUnrootedName( super.nsObj.getObjectEntry())) == true)
				{
					TrusteeFacade trusteeFacade =new TrusteeFacade( (ValueList)valueList);
					trusteeFacade.setRights( rightsMask.getPrivileges());
					foa.replaceComponent( valueList, trusteeFacade.getValueList());
					
					return;
				}//end if
			}//end while
			
			//If we didn't return from the previous while
			//It means that the trustee does not exist, so we have to add it
			// The new entry is added directly with the requested mask.
			foa.addComponent( TrusteeFacade.createValueList( ndsns.getUnrootedName( super.nsObj.getObjectEntry()), rightsMask.getPrivileges()));
		}//end try
		catch ( IncompatibleComponentException ice1)
		{
			NMsgBox msgbox = new NMsgBox( propertyBook.getComponent(), 
				FileSystem.getString( "KEY_TRUSTEE_FS_TITLE"),
				FileSystem.getString( "KEY_FS_MODIFY_TRUSTEE_ERROR"), 
				3);
			msgbox.setVisible( true);
			fixFocus();
		}//end catch
		catch ( NamespaceException ne)
		{
			NMsgBox msgbox = new NMsgBox( propertyBook.getComponent(), 
				FileSystem.getString( "KEY_TRUSTEE_FS_TITLE"),
				FileSystem.getString( "KEY_FS_MODIFY_TRUSTEE_ERROR"), 
				3);
			msgbox.setVisible( true);
			fixFocus();
		}//end catch
	}//end modifyTrustee( NSObject nso, FileSystemRights rightsMask)
	
	private void deleteTrustee( NSObject nso)
	{
		ValueComponent valueList;
		Enumeration valueRoot; 
		
		try
		{
			// Get the trustee list for the fileName
			FSObjectAttribute foa = ( FSObjectAttribute)nso.getAttribute("Trustee");

			valueRoot = foa.getValueComponents();
			while ( valueRoot.hasMoreElements() == true)
			{
				valueList = ( ValueComponent)valueRoot.nextElement();

				if ( new TrusteeFacade((ValueList)valueList).getName().equals( ndsns.getUnrootedName( super.nsObj.getObjectEntry())) == true)
				{
					// Only the first matching entry is removed; with no match nothing changes.
					foa.removeComponent( valueList);
					return;
				}//end if
			}//end while
		}//end try
		catch ( IncompatibleComponentException ice1)
		{
			NMsgBox msgbox = new NMsgBox( propertyBook.getComponent(), 
				FileSystem.getString( "KEY_TRUSTEE_FS_TITLE"),
				FileSystem.getString( "KEY_FS_DELETE_TRUSTEE_ERROR"), 
				3);
			msgbox.setVisible( true);
			fixFocus();
		}//end catch
	}//end deleteTrustee( NSObject nso)

	private boolean isTrustee( String volumeName, String path)
	{
		//An empty path means the root of the volume
		if ( path.equals("")) path = "/";

		path = new StringBuffer( String.valueOf( getFSVolumeName( volumeName))).append( path).toString();

		try
		{
			//Get the trustee values of the file
			Enumeration valueRoot = (( FSObjectAttribute) fsns.getDetails( fsns.getObjectEntry( path, false)).getAttribute( "Trustee")).getValueComponents();

			//If trustee has items valid
			while ( valueRoot.hasMoreElements() == true)
			{
				ValueComponent valueList = ( ValueComponent)valueRoot.nextElement();

				//Extract the correct trustee information
				TrusteeFacade trusteeFacade = new TrusteeFacade( ( ValueList)valueList);

				// Names match ignoring case here; the lookups against staged objects compare them
				// exactly.
				if ( ndsns.getUnrootedName( super.nsObj.getObjectEntry()).equalsIgnoreCase( trusteeFacade.getName()))
				{
					return true;
				}//end if
			}//end while
		}//end try
		catch ( IncompatibleComponentException ice1)
		{
			NMsgBox msgbox = new NMsgBox( propertyBook.getComponent(), 
				FileSystem.getString( "KEY_TRUSTEE_FS_TITLE"),
				FileSystem.getString( "KEY_FS_ADD_TRUSTEE_ERROR"), 
				3);
			msgbox.setVisible( true);
			fixFocus();
		}
		catch ( SPIException spie)
		{
			NMsgBox msgbox = new NSPIExceptionMsgBox( shell, spie);
			msgbox.setVisible( true);
			fixFocus();
		}//end catch ( SPIException spie)

		return false;
	}//end isTrustee( String volumeName, String path)

	private FileSystemRights getTrusteeRights( String fileName)
	{
		//Eliminate the last slash if it exists
		if ( fileName.endsWith( "/"))
		{
			fileName = fileName.substring( 0, fileName.length() - 1);
		}//end if

		try
		{
			//Iterate the filelist
			for ( int i = 0; i < fileList.size(); i++)
			{
				NSObject nso =( NSObject)fileList.elementAt( i);

				//If the file name is in the list
				if ( nso.getObjectEntry().getFullName().equals( fileName) == true)
				{
					//Get the trustee list for the fileName
					FSObjectAttribute foa = ( FSObjectAttribute)nso.getAttribute( "Trustee");

					Enumeration valueRoot = foa.getValueComponents();

					ValueComponent valueList;
			
					//While trustees have values
					while ( valueRoot.hasMoreElements() == true)
					{
						valueList = ( ValueComponent)valueRoot.nextElement();
						
						//Extract the correct trustee information
						TrusteeFacade trusteeFacade = new TrusteeFacade( ( ValueList)valueList);
							
						//If the name of the object selected is in the trustee
						if ( trusteeFacade.getName().equals( ndsns.getUnrootedName( super.nsObj.getObjectEntry())) == true)
						{
							// A new mask built from the stored value; changing it does not touch
							// the staged entry.
							return new FileSystemRights( ( int)trusteeFacade.getRights());
						}//end if
					}//end while
				}//end if
			}//end for

			//The file is not in the list or has no trustee for this object
			return null;
		}//end try
		catch ( IncompatibleComponentException ice1)
		{
			NMsgBox msgbox = new NMsgBox( propertyBook.getComponent(), 
				FileSystem.getString( "KEY_TRUSTEE_FS_TITLE"),
				FileSystem.getString( "KEY_FS_TRUSTEE_RIGHTS_ERROR"), 
				3);
			msgbox.setVisible( true);
			fixFocus();
		}

		return null;
	}//end getTrusteeRights( String fileName)

	private boolean trusteeHasRights( String fileName)
	{
		NSObject nso;
		Enumeration valueRoot;
		ValueComponent valueList;

		try
		{
			// Reads the server copy, not the staged one.
			nso = fsns.getDetails( fsns.getObjectEntry( fileName, false));

			//Get the trustee list for the fileName
			FSObjectAttribute foa = ( FSObjectAttribute)nso.getAttribute( "Trustee");

			valueRoot = foa.getValueComponents();

			//While trustees have values
			while ( valueRoot.hasMoreElements() == true)
			{
				valueList = ( ValueComponent)valueRoot.nextElement();

				//Extract the correct trustee information
				TrusteeFacade trusteeFacade = new TrusteeFacade( (ValueList)valueList);

				//If the name of the object selected is in the trustee
				if ( trusteeFacade.getName().equals( ndsns.getUnrootedName( super.nsObj.getObjectEntry())))
				{
					return true;
				}//end if
			}//end while
		}//end try
		catch ( SPIException spie)
		{
			NMsgBox msgbox = new NSPIExceptionMsgBox( shell, spie);
			msgbox.setVisible( true);
			fixFocus();
		}
		catch ( IncompatibleComponentException ice1)
		{
			NMsgBox msgbox = new NMsgBox( propertyBook.getComponent(), 
				FileSystem.getString( "KEY_TRUSTEE_FS_TITLE"),
				FileSystem.getString( "KEY_FS_TRUSTEE_RIGHTS_ERROR"), 
				3);
			msgbox.setVisible( true);
			fixFocus();
		}//end catch

		return false;
	}//end trusteeHasRights( String fileName)

	private String getFullFileName()
	{
		ObjectEntry ldapOE;
		String volumeName;
		String path;

		try
		{
			//Get the selected row
			int row = fileTable.getSelectedRow();

			if ( row != -1)
			{
				//Get the volume object entry from the trustee
				ldapOE = (( AdminNamespace)ndsns).getObjectEntry( new StringBuffer( super.nsObj.getObjectEntry().getRoot().getName()).append( separator).append( fileTable.getVolume( row)).toString());

				//Convert the volume object entry at standard file name
				volumeName = fsns.convertNDSVolume( ldapOE);

				//Get the path
				path = fileTable.getPath( row);
				// The path is made to start with the separator, so volume name plus path forms a
				// full file name.
				if ( path.startsWith( separator) == false)
				{
					path = new StringBuffer( separator).append( path).toString();
				}//end if

				return new StringBuffer( String.valueOf( volumeName)).append( path).toString();
			}//end if
		}//end try
		catch ( SPIException spie)
		{
			NMsgBox msgbox = new NSPIExceptionMsgBox( shell, spie);
			msgbox.setVisible( true);
			fixFocus();
		}//end catch ( SPIException spie)

		// Null when no row is selected or the volume lookup fails.
		return null;
	}//end getFullFileName()

	private ObjectEntry getVolumeOE()
	{
		String[] volumes;
		ObjectEntry volumeOE;

		// Only the first selected volume is used; null when none is selected.
		volumes = volumeList.getSelectedStrings();

		if ( ( volumes != null) && ( volumes.length > 0))
		{
			volumeOE = getVolumeOE( volumes[ 0]);

			return volumeOE;
		}//end if
		
		return null;
	}//end getVolumeOE()

	private ObjectEntry getVolumeOE( String volumeName)
	{
		try
		{
			return (( AdminNamespace)ndsns).getObjectEntry( new StringBuffer( super.nsObj.getObjectEntry().getRoot().getName()).append( separator).append( volumeName).toString());
		}//end try
		catch ( SPIException spie)
		{
			NMsgBox msgbox = new NSPIExceptionMsgBox( shell, spie);
			msgbox.setVisible( true);
			fixFocus();

			return null;
		}//end catch ( SPIException spie )
	}//end getVolumeOE( String volumeName)

	private String getFSVolumeName()
	{
		ObjectEntry volumeOE = getVolumeOE();

		// Null when the volume could not be resolved.
		if ( volumeOE != null)
		{
			return fsns.convertNDSVolume( volumeOE);
		}//end if

		return null;
	}//end getFSVolumeName()

	private String getFSVolumeName( String volumeName)
	{
		ObjectEntry volumeOE = getVolumeOE( volumeName);

		if ( volumeOE != null)
		{
			return fsns.convertNDSVolume( volumeOE);
		}//end if
		
		return null;
	}//end getFSVolumeName( String volumeName)

	private NSObject getFSNSObject( String fileName)
	{
		try
		{
			//Iterate the filelist
			for ( int i = 0; i < fileList.size(); i++)
			{
				NSObject nso =( NSObject)fileList.elementAt( i);
			
				// A staged copy is returned first, so its unsaved trustee edits are seen.
				if ( nso.getObjectEntry().getFullName().equals( fileName) == true)
				{
					return nso;
				}//end if
			}//end for

			// Otherwise a fresh server copy is fetched and not staged.
			return fsns.getDetails( fsns.getObjectEntry( fileName, false));
		}//end try
		catch ( SPIException spie )
		{
			NMsgBox msgbox = new NSPIExceptionMsgBox( shell, spie);
			msgbox.setVisible( true);
			fixFocus();

			return null;
		}//end catch ( SPIException spie )
	}//end getFSNSObject( String fileName)
}//end class TrusteeFileSystemPanel
