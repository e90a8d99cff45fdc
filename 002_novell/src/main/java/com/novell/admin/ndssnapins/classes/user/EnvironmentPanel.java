/*
 * Shows and edits a user object's language list, network addresses (display only), default server
 * and home directory (a volume name plus a path) as a console property page. checkRights fetches
 * modify rights first. layoutControls then builds the controls and makes read-only those the user
 * may not change. readData fills them from the object's attributes, and saveData writes back only
 * controls flagged modified, creating an attribute when the object lacks it. Browse buttons fill
 * the server or volume and path fields from an object selector, and killActive refuses to leave
 * the page while those names do not resolve to objects of the right type.
 */
package com.novell.admin.ndssnapins.classes.user;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ndssnapins.classes.shared.AttributeCreator;
import com.novell.admin.ndssnapins.classes.shared.AttributeModifier;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.nds.CaseIgnoreListFacade;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.admin.ns.nds.PathFacade;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NMved;
import com.novell.application.console.widgets.NSizedMved;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NTitledPanel;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.application.console.widgets.events.MvedEvent;
import com.novell.application.console.widgets.events.MvedListener;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The EnvironmentPanel provides administrative access to
 * 4 attribute types:
 * <ul>
 * <li><b>Language</b>. (NDS Syntax: Case Ignore List)
 * <li><b>Network Address</b>. (read-only - NDS Syntax: Net Address)
 * <li><b>Default Server</b>. (NDS Syntax: Distinguished Name)
 * <li><b>Home Directory</b>. (NDS Syntax: Path)
 * </ul>
 *
 * @see com.novell.admin.common.ui.AdminPage
 */
public final class EnvironmentPanel extends AdminPage
	implements ActionListener, KeyListener, MvedListener
{
	/**
	 * Attribute names as they appear in the directory schema; the default server is stored in the
	 * Message Server attribute.
	 */
	private final static String LANGUAGE = "Language";
	private final static String NETWORK_ADDRESS = "Network Address";
	private final static String MESSAGE_SERVER = "Message Server";
	private final static String HOME_DIRECTORY = "Home Directory";

	// Data
	private Rights[] rights;

	// Read-write controls
	private NSizedMved languageMved;
	/**
	 * Holds the Network Address values as text; it is never editable and is left out of the layout
	 * when pageSnapin.isMOD() is true.
	 */
	private NMved networkAddressMved;
	private NSizedTextField defaultServerTF;
	/**
	 * volumeTF and pathTF together make up the single Path value of Home Directory: the unrooted
	 * name of a volume object, plus a path inside it.
	 */
	private NSizedTextField volumeTF;
	private NTextField pathTF;
	private JButton defaultServerButton;
	private JButton homeDirectoryButton;

	// Attributes and facades
	private NDSObjectAttribute languageAttrib;
	private NDSObjectAttribute networkAddressAttrib;
	private NDSObjectAttribute defaultServerAttrib;
	private NDSObjectAttribute homeDirectoryAttrib;
	/**
	 * Facades taken from existing attribute values; saveData reuses pathFacade and
	 * caseIgnoreListFacade to build the replacement values it writes.
	 */
	private PathFacade pathFacade;
	private CaseIgnoreListFacade caseIgnoreListFacade;
	private NetAddressFacade netAddressFacade;

	/**
	 * Only the layout is set here; the controls are created later by layoutControls.
	 */
	public EnvironmentPanel( InitSnapinInfo info, AdminPageSnapin snapin, NSObject nsObj)
	{
        	super(info, snapin, nsObj);

		setLayout( new BorderLayout());
	}

	/**
	 * Focus goes to the language list each time the page is activated, so layoutControls must
	 * already have created it.
	 */
	public void setActive( boolean active)
	{
		super.setActive( active);
		languageMved.requestFocus();
	}
	
	/**
	 * Validates the server and home directory fields before the base class is allowed to
	 * deactivate the page; returning false keeps the user on the page.
	 */
	public boolean killActive() {
		ObjectEntry membersOfEntry = nsObj.getObjectEntry();
		NDSNamespace namespace = (NDSNamespace)membersOfEntry.getObjectType().getNamespace();
		String defServer = defaultServerTF.getText();

		// An empty server field is accepted; a non-empty name must resolve under the tree root to
		// an object whose type is "NCP Server", and a failed lookup counts as not found.
		if( defServer.length() != 0) {
			boolean defLocServerFound = false;
			ObjectEntry defLocalServerOE;
			try {
				defLocalServerOE = namespace.getObjectEntry(membersOfEntry.getRoot(),defaultServerTF.getText());
				if(!(defLocalServerOE.getObjectType().getName().equals("NCP Server")))
					defLocServerFound = false;
				else
					defLocServerFound = true;
			} catch(com.novell.admin.common.exceptions.SPIException e) {
				defLocServerFound = false;
			}
			
			// Shows the error, restores focus to the field at fault and vetoes leaving the page.
			if (defLocServerFound == false) {
			NMsgBox msgBox;
			msgBox = new NMsgBox(super.parentFrame,
					user.getString("ERROR"), 
					user.getString("INVALID_DEFAULT_SERVER"),
					3);
			msgBox.setVisible(true);
			super.fixFocus();
			defaultServerTF.requestFocus();
			return false;
			}
		}
		
		// A non-empty volume must resolve to an object of type "Volume"; an empty volume is
		// rejected only when a path was typed, because a path without a volume cannot be stored.
		String vol = volumeTF.getText();
		if( vol.length() != 0) {
			boolean volFound = false;
			ObjectEntry volOE;
			try {
				volOE = namespace.getObjectEntry(membersOfEntry.getRoot(),volumeTF.getText());
				if(!(volOE.getObjectType().getName().equals("Volume")))
					volFound = false;
				else
					volFound = true;
			} catch(com.novell.admin.common.exceptions.SPIException e) {
				volFound = false;
			}
			
			if (volFound == false) {
				NMsgBox msgBox;
				msgBox = new NMsgBox(super.parentFrame,
						user.getString("ERROR"), 
						user.getString("INVALID_VOLUME"),
						3);
				msgBox.setVisible(true);
				super.fixFocus();
				volumeTF.requestFocus();
				return false;
			}			
		} else {
			  String path = pathTF.getText();
			  if(path.length() != 0) {
				  NMsgBox msgBox;
					msgBox = new NMsgBox(super.parentFrame,
							user.getString("ERROR"), 
							user.getString("INVALID_VOLUME_EMPTY"),
							3);
					msgBox.setVisible(true);
					super.fixFocus();
					volumeTF.requestFocus();
					return false;
			  }
		}
		// Every check passed, so the decision is left to the base class.
		return super.killActive();
	}
	
	/**
	 * Both browse buttons share this listener, so the source is compared by identity to pick the
	 * handler.
	 */
	public void actionPerformed( ActionEvent ae)
	{
		Object obj = ae.getSource();

		if( obj == defaultServerButton ) {
			defaultServerButtonPressed();
		}
		else if ( obj == homeDirectoryButton ) {
			homeDirectoryButtonPressed();
		}
	}

	/**
	 * Opens the selector in the object's own entry if that is a container, otherwise in its
	 * parent, and shows only NCP Server objects. Only the first selected entry is used, written as
	 * an unrooted name. The field and the property book are flagged modified so that saveData
	 * writes the value; a cancelled or empty selection changes nothing.
	 */
	private void defaultServerButtonPressed() {
		String [] serverType ={"NCP Server"};
		ObjectEntry entry = nsObj.getObjectEntry();
		ObjectEntry container = entry;
        if (!entry.getObjectType().isContainer())
        	container = entry.getParent();        
		ObjectEntrySelector oes = new ObjectEntrySelector(super.parentFrame, container, "", serverType);
		oes.setSelectionMode(0);
		oes.show();
		super.fixFocus();
		ObjectEntry[] selTrgOE = oes.getSelectedObjectEntries();
		if (selTrgOE != null && selTrgOE.length > 0)
		{
			NDSNamespace namespace = (NDSNamespace)entry.getObjectType().getNamespace();
			String serverName = namespace.getUnrootedName( selTrgOE[0]);
			defaultServerTF.setText(serverName);
			defaultServerTF.setModified(true);
			super.propertyBook.setModified( true, super.pageSnapin);
		}		
	}

	/**
	 * Opens a selector over volumes and directories. An NDS entry, such as a volume object, fills
	 * the volume field with its name and sets the path to the volume root (File.separator). A file
	 * system entry fills the volume field with the NDS volume behind that namespace and the path
	 * with the directory's full path. An entry from any other namespace leaves the fields
	 * unchanged.
	 */
	private void homeDirectoryButtonPressed() {
		String [] servType = {"Volume", "Directory"};
		ObjectEntry entry = nsObj.getObjectEntry();
		ObjectEntry container = entry;
        if (!entry.getObjectType().isContainer())
        	container = entry.getParent();        
		ObjectEntrySelector oes = new ObjectEntrySelector(super.parentFrame, container, "", servType);
		oes.setSelectionMode(0);
		oes.setFederationMode( 1);
		oes.show();
		super.fixFocus();
		ObjectEntry[] selTrgOE = oes.getSelectedObjectEntries();
		if (selTrgOE != null && selTrgOE.length > 0)
		{
			ObjectEntry oe= selTrgOE[0];
			NamespaceSnapin namespace = oe.getObjectType().getNamespace();
			if (namespace instanceof NDSNamespace) {
				volumeTF.setText(((NDSNamespace)namespace).getUnrootedName(oe));
				volumeTF.setModified( true);
				pathTF.setText(File.separator);
				pathTF.setModified(true);
				super.propertyBook.setModified( true, super.pageSnapin);
			} else if (namespace instanceof FileSystemNamespace) {
				FileSystemNamespace fsns = (FileSystemNamespace)namespace;
				ObjectEntry myVolume = fsns.getNDSObjectEntry();
				// The volume is named through the container's NDS namespace, because the selected
				// entry belongs to the file system namespace.
				NDSNamespace nameFormatNamespace = (NDSNamespace)container.getObjectType().getNamespace();
				volumeTF.setText(nameFormatNamespace.getUnrootedName(myVolume));
				volumeTF.setModified( true);
				pathTF.setText(fsns.getFullDirectoryPath(oe));
				pathTF.setModified(true);
				super.propertyBook.setModified( true, super.pageSnapin);
			}

		}		
	}
	/**
	 * Detaches the property change listeners that readData attached; an attribute the object does
	 * not have is null and is skipped.
	 */
	public void shutdownSnapin()
	{
		if ( languageAttrib != null)
			languageAttrib.removePropertyChangeListener( this);
		if ( networkAddressAttrib != null)
			networkAddressAttrib.removePropertyChangeListener( this);
		if ( defaultServerAttrib != null)
			defaultServerAttrib.removePropertyChangeListener( this);
		if ( homeDirectoryAttrib != null)
			homeDirectoryAttrib.removePropertyChangeListener( this);
		super.shutdownSnapin();
	}
	
	/**
	 * Lists every attribute this page shows, including the read-only Network Address.
	 */
	public String[] getHandledAttributeNames()
	{
		String[] attrs = {LANGUAGE, NETWORK_ADDRESS, MESSAGE_SERVER, HOME_DIRECTORY};
		return attrs;
	}

/**
 * Fetch the effective rights on the editable attributes; layoutControls
 * uses them to disable the controls that cannot be modified.
 */
	protected void checkRights() throws SPIException
	{
		ObjectEntry entry = nsObj.getObjectEntry();
		NDSNamespace namespace = (NDSNamespace)entry.getObjectType().getNamespace();
		ObjectEntry authEntry = ((AuthenticationNamespace)namespace).getAuthenticatedIdentity( entry);
		
		// The order matters: layoutControls reads rights[0] as Language, rights[1] as Message
		// Server and rights[2] as Home Directory.
		String[] attrs = {LANGUAGE, MESSAGE_SERVER, HOME_DIRECTORY};
		this.rights = ((AdminNamespace)namespace).
						getPropertyEffectiveRights( entry, authEntry, attrs);
	}

/**
 *	Layout the panel controls.
 */
	protected void layoutControls()
	{
		// Read-write components
		languageMved = new NSizedMved(256);
		networkAddressMved = new NMved();
		defaultServerTF = new NSizedTextField(256);
		volumeTF = new NSizedTextField(256);
		pathTF = new NTextField();
		// A fixed 20x20 size keeps the icon button small and square next to its field, whatever
		// space the layout offers.
		defaultServerButton = new JButton( uicommon.getImageIcon("Browser.gif")) {
			public Dimension getPreferredSize()
			{
				return new Dimension( 20, 20);
			}
			public Dimension getMinimumSize()
			{
				return new Dimension( 20, 20);
			}
		};
		homeDirectoryButton = new JButton( uicommon.getImageIcon("Browser.gif")) {
			public Dimension getPreferredSize()
			{
				return new Dimension( 20, 20);
			}
			public Dimension getMinimumSize()
			{
				return new Dimension( 20, 20);
			}
		};
		
		// component names
		languageMved.setName("Language");
		networkAddressMved.setName("NetworkAddress");
		defaultServerTF.setName("DefaultServer");
		volumeTF.setName("Volume");
		pathTF.setName("Path");
		defaultServerButton.setName("DefaultServerButton");
		homeDirectoryButton.setName("HomeDirectoryButton");
		
		// listeners
		languageMved.addMvedListener( this);
		// These listeners, together with the list listener, only detect the first edit; see
		// keyPressed and mvedChanged.
		defaultServerTF.addKeyListener( this);
		volumeTF.addKeyListener( this);
		pathTF.addKeyListener( this);
		
		// Without modify rights, the matching control becomes read-only and its browse button is
		// disabled, so the page cannot change that attribute.
		if (!((NDSPropertyRights)rights[0]).canModify()) languageMved.setEditable(false);
		if (!((NDSPropertyRights)rights[1]).canModify()) {
			defaultServerTF.setEditable(false);
			defaultServerButton.setEnabled(false);
		}
		if (!((NDSPropertyRights)rights[2]).canModify())
		{
			volumeTF.setEditable(false);
			pathTF.setEditable(false);
			homeDirectoryButton.setEnabled(false);
		}
		
		// label components (read-only)
		JPanel basePane = new JPanel( new BorderLayout( 10, 10));
		JPanel labelsPane = new JPanel( new GridLayout( 3, 1, 10, 5));
		JLabel languageLabel = new JLabel();
		Loc.setText(languageLabel, languageMved, user.getString("LANGUAGE"));
		labelsPane.add(languageLabel);

		// When isMOD() is true, the network address label and list are left out of the page.
		if (!super.pageSnapin.isMOD())
         {
			JLabel networkLabel = new JLabel();
			Loc.setText(networkLabel, networkAddressMved, user.getString("NETWORK_ADDRESS"));
			labelsPane.add(networkLabel);
         }

		JLabel defaultLabel = new JLabel();
		Loc.setText(defaultLabel, defaultServerTF, user.getString("DEFAULT_SERVER"));
		labelsPane.add(defaultLabel);
		
		JPanel fieldPane = new JPanel( new GridLayout( 3, 1, 10, 5));
		fieldPane.add( languageMved);

		if (!super.pageSnapin.isMOD())
         {
         	fieldPane.add( networkAddressMved);
         }
		// The addresses can be viewed but never edited here; the list's button stays enabled.
		networkAddressMved.setEditable(false);
		networkAddressMved.setButtonEnabled(true);
		JPanel textPane = new JPanel( new BorderLayout( 5, 0));
		textPane.add( defaultServerTF, "Center");
		defaultServerButton.addActionListener( this);
		textPane.add( defaultServerButton, "East");
		fieldPane.add( textPane);
		// Home directory group: labels on the west, the volume and path fields in the centre, and
		// the browse button on the east with empty canvases placed around it as spacers.
		JPanel homePanel = new NTitledPanel( user.getString("HOME_DIRECTORY"), new BorderLayout( 10, 0));
		JPanel labelPanel =
			new JPanel( new GridLayout( 2, 1, 10, 5));
		JLabel volLabel = new JLabel();
		Loc.setText(volLabel, volumeTF, user.getString("VOLUME"));
		labelPanel.add( volLabel);
		JLabel pathLabel = new JLabel();
		Loc.setText(pathLabel, pathTF, user.getString("PATH"));
		labelPanel.add( pathLabel);
		JPanel fieldsPanel =
			new JPanel( new GridLayout( 2, 1, 10, 5));
		fieldsPanel.add( volumeTF);
		fieldsPanel.add( pathTF);
		JPanel buttonPanel = new JPanel( new NVerticalFlowLayout( false, 5));
		homeDirectoryButton.addActionListener( this);
		buttonPanel.add( new Canvas(), "Center");
		buttonPanel.add( homeDirectoryButton, "Center");
		buttonPanel.add( new Canvas(), "Center");
		homePanel.add( buttonPanel, "East");
		homePanel.add( labelPanel, "West");
		homePanel.add( fieldsPanel, "Center");
		basePane.add( labelsPane, "West");
		basePane.add( fieldPane, "Center");
		basePane.add( homePanel, "South");
		// Placed at North, so the page keeps its preferred height at the top instead of
		// stretching.
		add( basePane, "North");
	}

/**
 *	Clear the controls, then read the Environment attributes of this object and display them.
 */
	protected void readData()
	{
		// Clear values
		languageMved.clear();
		networkAddressMved.clear();
		defaultServerTF.setText("");
		volumeTF.setText("");
		pathTF.setText("");
		
		// An attribute the object does not have comes back null; its control then stays empty and
		// gets no listener.
		languageAttrib = (NDSObjectAttribute)super.nsObj.getAttribute(LANGUAGE);
		networkAddressAttrib = (NDSObjectAttribute)super.nsObj.getAttribute(NETWORK_ADDRESS);
		defaultServerAttrib = (NDSObjectAttribute)super.nsObj.getAttribute(MESSAGE_SERVER);
		homeDirectoryAttrib = (NDSObjectAttribute)super.nsObj.getAttribute(HOME_DIRECTORY);
		
		String volName;
		String pathName;
		if (languageAttrib != null) {
			languageAttrib.addPropertyChangeListener(this);
			String [] languageNames;
			// Language is read as one Case Ignore List value; the strings of the first component
			// become the list entries.
			caseIgnoreListFacade = (CaseIgnoreListFacade)
				((ValueList)languageAttrib.getValueComponents().nextElement()).createFacade();
			languageNames = caseIgnoreListFacade.getStrings();
			languageMved.addItems(languageNames);
		}

		if (networkAddressAttrib != null) {
			networkAddressAttrib.addPropertyChangeListener(this);
			// Retrieve Enumeration of component values
			Vector networkNames;
			// Each component is one network address, shown as its address string; netAddressFacade
			// ends up holding the facade of the last component.
			Enumeration netnum = networkAddressAttrib.getValueComponents();
			networkNames = new Vector( networkAddressAttrib.getComponentCount());
			while (netnum.hasMoreElements()) {
				netAddressFacade = (NetAddressFacade) ((ValueList)netnum.nextElement()).createFacade();
				networkNames.addElement(netAddressFacade.getAddressString());
			}
			networkAddressMved.addItems(networkNames);
		}
		if (defaultServerAttrib != null) {
			defaultServerAttrib.addPropertyChangeListener(this);
			defaultServerTF.setText(defaultServerAttrib.toString());
		}

		if (homeDirectoryAttrib != null) {
			homeDirectoryAttrib.addPropertyChangeListener(this);
			Enumeration pathNames = homeDirectoryAttrib.getValueComponents();
			// Only the first Path component is shown, split into its volume and path parts.
			if (pathNames.hasMoreElements())
			{
				pathFacade = (PathFacade) ((ValueList)pathNames.nextElement()).createFacade();
				volName = pathFacade.getVolume();
				pathName = pathFacade.getPath();				
				volumeTF.setText(volName);
				pathTF.setText(pathName );
			}
		}
	}

/**
 *	Save the edits.
 */
	public boolean saveData()
	{
		try {
			// Only controls flagged modified are written, and each flag is cleared after its
			// write, so saving again without new edits writes nothing.
			if ( languageMved.isModified())
			{
				if ( languageAttrib == null)
				{
					// The attribute does not exist on the target, so create it
					ObjectEntry entry = super.nsObj.getObjectEntry();
					NDSNamespace namespace = (NDSNamespace)entry.getObjectType().getNamespace();
					NDSAttributeDefinition languageAD = null;
					String[] language = languageMved.getStrings();
					// If the object has no Language attribute and the list is empty, nothing is
					// added.
					if ( language.length != 0)
					{
						languageAD = (NDSAttributeDefinition)namespace.getAttributeDefinition( entry, LANGUAGE);
						languageAttrib = new NDSObjectAttribute( languageAD);
						ValueList languageValue = caseIgnoreListFacade.createValueList( language);
						languageAttrib.addComponent( languageValue);
						super.nsObj.addAttribute( languageAttrib);
					}
				}
				
				else
				{
					// The attribute already exists on the target, so modify it
					String[] language = languageMved.getStrings();
					// The old value is always removed and a new list is added only when there are
					// entries, so emptying the list leaves the attribute with no values.
					languageAttrib.removeAllComponents(); // remove old components from the attribute
					if ( language.length != 0)
					{
						ValueList languageValue = caseIgnoreListFacade.createValueList( language);
						languageAttrib.addComponent( languageValue);
					}
				}
				languageMved.setModified( false);
			}
			
			if (defaultServerTF.isModified() == true)
			{
				if ( defaultServerAttrib == null)
				{
					// Both shared helpers are passed the Distinguished Name syntax and read their
					// text from defaultServerTF.
					defaultServerAttrib = AttributeCreator.createStrAttr( super.nsObj, MESSAGE_SERVER, defaultServerTF, NDSSyntax.SYN_DIST_NAME, this);
				}
				
				else
				{
					// The attribute already exists on the target, so modify it
					AttributeModifier.modifyStrAttr( defaultServerAttrib, defaultServerTF, NDSSyntax.SYN_DIST_NAME);
				}
				defaultServerTF.setModified( false);
			}
			
			// A change to either field rewrites the whole Path value from both fields.
			if (volumeTF.isModified() == true || pathTF.isModified()== true)
			{
				if ( homeDirectoryAttrib == null)
				{
					// The attribute does not exist on the target, so create it
					ObjectEntry entry = super.nsObj.getObjectEntry();
					NDSNamespace namespace = (NDSNamespace)entry.getObjectType().getNamespace();
					NDSAttributeDefinition homeDirectoryAD = null;
					homeDirectoryAD = (NDSAttributeDefinition)namespace.getAttributeDefinition( entry, HOME_DIRECTORY);
					homeDirectoryAttrib = new NDSObjectAttribute( homeDirectoryAD);
					// A blank path is stored as the volume root: a volume name with an empty path
					// is saved with File.separator as its path, "/" or "\" depending on the
					// platform.
					if (pathTF.getText().length() == 0) pathTF.setText(File.separator);
					ValueList pathValue = pathFacade.createValueList( 0L, volumeTF.getText(), pathTF.getText());
                    homeDirectoryAttrib.addComponent( pathValue);
					super.nsObj.addAttribute( homeDirectoryAttrib);
				}
				
				else
				{
					// The attribute already exists on the target, so modify it
					homeDirectoryAttrib.removeAllComponents(); // remove old components from the attribute
					if (pathTF.getText().length() == 0) pathTF.setText(File.separator);
					ValueList pathValue = pathFacade.createValueList( 0L, volumeTF.getText(), pathTF.getText());
					homeDirectoryAttrib.addComponent( pathValue);
				}
				volumeTF.setModified( false);
				pathTF.setModified( false);
			}
		}
		
		catch ( SPIException spi)
		{
			// The save stops at the first failure. Sections already written keep their changes and
			// have their flags cleared, while later sections keep their flags; false tells the
			// caller the save did not complete.
			NMsgBox msg = (NMsgBox)new NSPIExceptionMsgBox(shell, spi, 
				user.getString("DATA_NOT_SAVED"));
			msg.setVisible(true);
			super.fixFocus();
			return false;
		}

		catch ( NamespaceException nsExp)
		{
			// A namespace failure is not reported to the user; it propagates as an AdminError.
			throw new AdminError( 2, EnvironmentPanel.class);
		}
		
		// Re-attaches the listeners that the first edit removed, so the next edit marks the page
		// modified again.
		languageMved.addMvedListener( this);
		defaultServerTF.addKeyListener( this);
		volumeTF.addKeyListener( this);
		pathTF.addKeyListener( this);
		return true;
	}

//
// Data entry listeners
//
	
	// text fields	
	public void keyPressed( KeyEvent ae)
	{
		// Any key, even a navigation key, marks the property book modified. All listeners are then
		// detached so this runs once per edit cycle, until saveData re-attaches them.
		super.propertyBook.setModified( true, super.pageSnapin);
		languageMved.removeMvedListener( this);
		defaultServerTF.removeKeyListener( this);
		volumeTF.removeKeyListener( this);
		pathTF.removeKeyListener( this);
	}
	/**
	 * Only keyPressed is needed to detect an edit.
	 */
	public void keyReleased( KeyEvent ae) {}
	public void keyTyped( KeyEvent ae) {}
	
	// Mved
	public void mvedChanged( MvedEvent mvee)
	{
		// A change to the language list is treated like a key press: it marks the book modified
		// and detaches the listeners until the next save.
		super.propertyBook.setModified( true, super.pageSnapin);
		languageMved.removeMvedListener( this);
		defaultServerTF.removeKeyListener( this);
		volumeTF.removeKeyListener( this);
		pathTF.removeKeyListener( this);
	}
}
