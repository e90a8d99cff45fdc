package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ndssnapins.rights.PropertyRightsData;
import com.novell.admin.ndssnapins.rights.RightsObject;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NTextArea;
import com.novell.application.console.widgets.NTextField;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

/**
 * This is the UserLoginScriptPanel class 
 */
public final class UserLoginScriptPanel extends AdminPage
							implements ActionListener, KeyListener
{
	//--------------------------------------------------------------------------
	// Constants
	//--------------------------------------------------------------------------
	private static final String LOGIN_SCRIPT = "Login Script";
	private static final String PROFILE = "Profile";
	/**
	 * Compared with getPressedButton() of the profile-rights warning. A match means the user
	 * turned down the chosen profile, and any other button keeps it.
	 */
	private final static int NO_BUTTON = 16;

	//--------------------------------------------------------------------------
	// Instance vars
	//--------------------------------------------------------------------------
	private Rights[]				rights;

	private NTextArea			loginScriptTA;
	private NTextField			profileTF;
	private JButton				browseButton;

	private NDSObjectAttribute		loginScriptAttrib;
	private NDSObjectAttribute		profileAttrib;

	/* Constructs the login script page
	*/
	public UserLoginScriptPanel( InitSnapinInfo info,
								 AdminPageSnapin pageSnapin,
								 NSObject			nsObj )
	{
		super( info, pageSnapin, nsObj );
		setLayout( new BorderLayout( 0, 10 ) );
	}


	//--------------------------------------------------------------------------
	// Methods
	//--------------------------------------------------------------------------
	/**
	 * Since the login script runs the risk of losing data when changed due to it's
	 * TextArea nature the default focus will be to the login script.
	 * @param b focus should be set to true
	 */
	public void setActive( boolean b )
	{
		super.setActive( b );
		// Focus goes to the login script every time, whatever the value of b.
		loginScriptTA.requestFocus();
		return;
	}
	/**
	 * Checks if the profile text field has been modified
	 * If so, we check for an existing Profile object in the display
	 * name of the text field.
	 *
	 * @return <b>true</b> if the panel can lose focus, <b>false</b> if not
	 */
	public boolean killActive()
	{
		// The profile is checked only when its field was edited.
		if( profileTF.isModified() )
		{
			ObjectEntry oe = nsObj.getObjectEntry();
			NDSNamespace nds = (NDSNamespace)oe.getObjectType().getNamespace();
			// Empty text skips the lookup, so clearing the profile is allowed.
			if( profileTF.getText().length() != 0 )	
			{
				boolean existingProfile = true;
				try
				{
					// The name is resolved from the root of the edited object's tree. The object
					// it names must be of class exactly "Profile". A lookup failure counts the
					// same as a wrong class.
					if( !nds.getObjectEntry(
					oe.getRoot(), profileTF.getText()).getObjectType().getName().equals( PROFILE ) )
						existingProfile = false;
				}
				catch( SPIException e )
				{
					existingProfile = false;
				}
				if( existingProfile != true )
				{
					new NMsgBox( parentFrame, shared.getString( "ERROR" ),
						shared.getString( "INVALID_PROFILE" ),
						3 ).setVisible( true );
					// Returning false keeps this page active with focus on the rejected field.
					fixFocus();
					profileTF.requestFocus();
					return false;
				}
			}
		}
		return super.killActive();
	}

	/**
	 * ShutDownSnapin removes the property change listener objects from the
	 * attributes.
	 */
	public void shutdownSnapin()
	{
		// Either attribute can be null when the object lacked it and no save created it.
		if( loginScriptAttrib != null )
			loginScriptAttrib.removePropertyChangeListener( this );
		if( profileAttrib != null )
			profileAttrib.removePropertyChangeListener( this );
		super.shutdownSnapin();
	}

	/**
	 * Handles the action performed event for Browse Button.
	 */
	public void actionPerformed ( ActionEvent theEvent )
	{
		// Only the browse button registers this listener for actions.
		if( theEvent.getSource() == browseButton )
			browsePressed();
		return;
	}
	/**
	 * Handles Key Pressed events, used for revealing that text was enter in
	 * text fields.
	 * @param e object containing the key that was pressed
	 */
	public void keyPressed( KeyEvent e )
	{
		// Let the pages know we modified the data
		propertyBook.setModified( true, pageSnapin );

		// Once the KeyPressed event sets Modified to true, we
		// may as well remove the key listeners since we don't
		// care about anything after the initial change is
		// made. We it will improve performance.
		loginScriptTA.removeKeyListener( this );
		profileTF.removeKeyListener( this );
	}

	/**
	 * Handles Key Released events, for this class this event is ignored.
	 * @param e object containing the key that was released
	 */
	public void keyReleased(KeyEvent e)
	{
		return;
	}
	/**
	 * Handles Key Typed events, for this class this event is ignored.
	 * @param e object containing the key that was typed
	 */
	public void keyTyped(KeyEvent e)
	{
		return;
	}

	/**
	 * Saves data loaded when this page was generated, only data that changed will be saved.
	 * @return true if the data was saved correctly, or if there was no data to save
	 */
	public boolean saveData()
	{
		// Stays false if any write throws.
		boolean retCode = false;
		try
		{
			//save the Login script
			if( loginScriptTA.isModified() )
			{
				if( loginScriptAttrib != null )
				{
					AttributeModifier.modifyStreamAttr( loginScriptAttrib, loginScriptTA );
				}
				else
				{
					// The new attribute is kept, so the next save modifies it rather than creating
					// it again.
					loginScriptAttrib = AttributeCreator.createStreamAttr( nsObj, LOGIN_SCRIPT, loginScriptTA, this );
				}
				// Clearing the flag stops an unchanged field from being written again on the next
				// save.
				loginScriptTA.setModified(false);
			}

			//save the profile
			if( profileTF.isModified() )
			{
				if( profileAttrib != null )
				{
					// Stored with distinguished-name syntax, so the text must be a name the
					// directory can resolve.
					AttributeModifier.modifyStrAttr( profileAttrib, profileTF,
						NDSSyntax.SYN_DIST_NAME );
				}
				else
				{
					profileAttrib = AttributeCreator.createStrAttr( nsObj, PROFILE, profileTF,
						NDSSyntax.SYN_DIST_NAME, this );
				}
				profileTF.setModified(false);
			}
		}
		catch( SPIException e )
		{
			// A field whose write failed keeps its modified flag, so a retry writes it again. A
			// field saved before the failure is already cleared.
			NSPIExceptionMsgBox msgBox = new NSPIExceptionMsgBox( shell, e,
					shared.getString( "DATA_NOT_SAVED" ));
			msgBox.setVisible( true );
			fixFocus();

			return retCode;	// false
		}
		retCode = true;
		// Once the data has been saved, we should add the listener back to the fields
		// so that we can be notified of new changes
		loginScriptTA.addKeyListener( this );
		profileTF.addKeyListener( this );
		return retCode;
	}
	/**
	 * opens up the ObjectEntrySelector so that the user can search for an
	 * profile object to use.
	 */
	private void browsePressed()
	{
		// Handle the browse button
		ObjectEntry containerOE = nsObj.getObjectEntry();
		nsObj.getObjectEntry();
		NDSNamespace nds = (NDSNamespace)containerOE.getObjectType().getNamespace();

		// A leaf object cannot hold children, so the selector starts at its parent.
		if ( !nsObj.getObjectEntry().getObjectType().isContainer() )
			containerOE = containerOE.getParent();

		// Restricts the selector to objects of class "Profile".
		String[] ouFilter = {PROFILE};
		ObjectEntrySelector oes = new ObjectEntrySelector(parentFrame,
				containerOE, "", ouFilter );
		oes.show();
		fixFocus();
		ObjectEntry[] profileOE = oes.getSelectedObjectEntries();
		// Null means nothing was chosen. When several entries are chosen, only the first is used.
		if ( profileOE == null )
		{
			return ;
		}
		String unrootedName = nds.getUnrootedName( profileOE[0] );
		profileTF.setText( unrootedName );
		// try to open the profile to get the rights to it.
		if( checkRightsToProfileObj( profileOE[0] ) )
		{
			profileTF.setModified(true);
			propertyBook.setModified( true, pageSnapin );
		}

	}

	/**
	 * User has chosen - now check that the selected Profile has a LoginScript
	 * and allow the user Read Rights to it. If we can't detect proper rights,
	 * warn the user. User has the option to go back and pick another Profile Object.
	 *
	 * Note:  If the NDS Rights for this Profile were not previously read (or read
	 * previously failed), it might cause this function to inadvertently
	 * indicate that there are no Read Rgihts to the selected Object's LoginScript.
	 *
	 * @return boolean I think the user had proper Login Script Rights.
	 */
	private boolean checkRightsToProfileObj( ObjectEntry profileOE )
	{
		// Only rights assigned to a trustee whose name equals the edited object's unrooted name
		// are checked. Any other source of rights is not seen here.
		boolean hasUserReadRightsToLoginScript = false;

		try	//rights
		{
			ObjectEntry loggedInUsersOE = nsObj.getObjectEntry();
			NDSNamespace nds = (NDSNamespace)loggedInUsersOE.getObjectType().getNamespace();
			NSObject profileObj = nds.getDetails( profileOE);
			RightsObject rightsObj = new RightsObject( profileObj );
			Enumeration trustees = rightsObj.getTrustees();
			while (trustees.hasMoreElements())
			{
				String trustee = ( String )trustees.nextElement();
				if ( trustee.equals( nds.getUnrootedName( loggedInUsersOE ) ) )
				{
					Vector trusteeRights = rightsObj.getAssignedPropertyRights( trustee, LOGIN_SCRIPT );
					if ( trusteeRights != null)
					{
						for ( int i=0; i < trusteeRights.size(); i++ )
						{
							if (((PropertyRightsData)trusteeRights.elementAt(i)).hasReadRights() )
							{
								hasUserReadRightsToLoginScript = true;
								break;	// break out of loop
							}
						}
					}
					// Stops at the first matching trustee, whether or not read rights were found.
					break;
				}
			}

			if ( hasUserReadRightsToLoginScript == false )
			{
				NMsgBox box = new NMsgBox( parentFrame,
					shared.getString( "LOGIN_SCRIPT_PAGE_NAME" ),
					shared.getString( "READ_RIGHTS_PROFILE_SCRIPT" ), 0 );
				box.setVisible(true);
				if ( box.getPressedButton() == NO_BUTTON )
				{
					profileTF.setText("");
					fixFocus();
					return false;
				}
			}
		} // try
		catch( SPIException e )
		{
			// A read error does not block the selection. The error is shown and the method still
			// returns true.
			NSPIExceptionMsgBox msgBox = new NSPIExceptionMsgBox( shell, e,
				shared.getString( "ERROR_READING_LOGIN_SCRIPT" ) );
			msgBox.setVisible( true );
			fixFocus();
		} // catch

		return true;		// return true if there was an error reading the profile or the user has rights or clicked yes on the warning.
	} // checkRightsToProfileObj( ObjectEntry profileOE )

	/**
	 * Retrieves the Login Script Attributes that are <b>handled</b> by
	 * by this page. An attribute not listed here must be explicitly launched.
	 *
	 * @return String[] Login Script names
	 */
	public String[] getHandledAttributeNames()
	{
		// The order matters: rights[0] is taken as the login script and rights[1] as the profile
		// in layoutControls.
		String[] names= { LOGIN_SCRIPT, PROFILE };
		return names;
	}

	/**
	 * Checks the rights that setup the ability to do modifications on the page.
	 */
	protected void checkRights() throws SPIException
	{
		//read the attributes
		ObjectEntry oe = nsObj.getObjectEntry();
		NDSNamespace nds = (NDSNamespace)oe.getObjectType().getNamespace();
		ObjectEntry identity = ((AuthenticationNamespace)nds).getAuthenticatedIdentity( oe );
		// Rights are those of the authenticated identity, returned in the order of
		// getHandledAttributeNames.
		rights = nds.getPropertyEffectiveRights( oe, identity,
							getHandledAttributeNames() );
	}
	/**
	 * Formats and lays out the components of the page
	 */
	protected void layoutControls()
	{
		loginScriptTA = new NTextArea();
		profileTF = new NTextField();
		browseButton = new JButton(new ImageIcon(uicommon.getCachedImage("Browser.gif")))
		{
			public Dimension getPreferredSize()
			{
				// Fixed at 20 by 20 so the icon button keeps its size next to the text field.
				return new Dimension(20, 20);
			}
			public Dimension getMinimumSize()
			{
				return new Dimension(20, 20);
			}
		};

		//Add key listeners for the control, we will not want to
		//enable/disable the save button until we know that the user
		//changed the data, this helps improve UI performance
		loginScriptTA.addKeyListener( this );
		profileTF.addKeyListener( this );

		//check the rights
		//NDSPropertyRights is just a slightly different from Rights
		//so we just cast it into the right objects
		if (!((NDSPropertyRights)rights[0]).canModify())
		{
			loginScriptTA.setEditable( false );
			loginScriptTA.setBackground( uicommon.bgColor );
		}
		// Without modify rights on the profile, both typing and browsing are blocked.
		if (!((NDSPropertyRights)rights[1]).canModify())
		{
			profileTF.setEditable( false );
			browseButton.setEnabled( false );
		}

		Container namePanel;
		Container nameTF;
		JLabel tempLabel;

		// Two rows: the profile label, then the field with the browse button at its right.
		namePanel = new JPanel(new GridLayout(2, 1, 0, 0));
		nameTF = new JPanel(new BorderLayout(10, 0));

		tempLabel = new JLabel();
		Loc.setText(tempLabel, loginScriptTA, shared.getString( "LOGIN_SCRIPT" ) );
		add(tempLabel, BorderLayout.NORTH);

		//Text area need to go inside a scroll pane
		JScrollPane SP = new JScrollPane(
									JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
									JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS )
		{
			public Dimension getPreferredSize()
			{
				// The preferred size of 300 by 50 lets the center area grow. Both scroll bars are
				// always shown.
				return new Dimension( 300, 50 );
			}
			public float getAlignmentX()
			{
				return (float)0.0;
			}
		};
		SP.getViewport().add( loginScriptTA );
		add(SP, BorderLayout.CENTER);

		tempLabel = new JLabel();
		Loc.setText (tempLabel, profileTF, shared.getString( "PROFILE" ) );
		namePanel.add( tempLabel );

		nameTF.add(profileTF, BorderLayout.CENTER);
		nameTF.add(browseButton, BorderLayout.EAST);
		namePanel.add(nameTF);

		add(namePanel, BorderLayout.SOUTH);
		browseButton.addActionListener( this );

		// setup accessibility
		loginScriptTA.setName( "LoginScript" );
		profileTF.setName( "Profile" );
		browseButton.setName( "Browse" );

	}
	/**
	 * Reads the data and displays the data in layout
	 */
	protected void readData()
	{
		// Fields are cleared first, so a missing attribute shows as empty instead of text from an
		// earlier read.
		loginScriptTA.setText( "" );
		profileTF.setText( "" );

		// Read the login scripts
		loginScriptAttrib = (NDSObjectAttribute)nsObj.getAttribute( LOGIN_SCRIPT );
		profileAttrib = (NDSObjectAttribute)nsObj.getAttribute( PROFILE );

		if ( loginScriptAttrib != null )
		{
			try
			{
				AttributeReader.readStreamAttr( loginScriptAttrib,
												loginScriptTA,
												this );
			}
			catch (SPIException e)
			{
				NSPIExceptionMsgBox msgBox = new NSPIExceptionMsgBox( shell, e,
								shared.getString( "ERROR_READING_LOGIN_SCRIPT" ) );
				msgBox.setVisible( true );
				fixFocus();
			}
			catch (IOException e)
			{
				NMsgBox box = new NMsgBox (parentFrame,
										   shared.getString("ERROR"),
										   shared.getString( "ERROR_READING_LOGIN_SCRIPT" ),
										   3 );
				box.setVisible( true );
				fixFocus();
				// An I/O error returns before the profile is read, leaving it empty. An
				// SPIException falls through and still reads it.
				return;
			}
		}

		// Read the profile name last, after the stream attribute
		// that may throw an error
		if ( profileAttrib != null )
		{
			// This reads the profile only when the object already has that attribute.
			AttributeReader.readStrAttr( profileAttrib, profileTF, this );
		}
	}

}  // UserLoginScriptPanel
