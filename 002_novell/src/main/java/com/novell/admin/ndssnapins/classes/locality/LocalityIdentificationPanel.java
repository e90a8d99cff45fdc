package com.novell.admin.ndssnapins.classes.locality;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ndssnapins.classes.shared.AttributeCreator;
import com.novell.admin.ndssnapins.classes.shared.AttributeModifier;
import com.novell.admin.ndssnapins.classes.shared.AttributeReader;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NMved;
import com.novell.application.console.widgets.NSizedMved;
import com.novell.application.console.widgets.NSizedTextArea;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.application.console.widgets.events.MvedEvent;
import com.novell.application.console.widgets.events.MvedListener;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
* Defines the locality Identification page.  In this page the user
* sees location, description, state and street address.
*/
public final class LocalityIdentificationPanel extends AdminPage
 implements ActionListener, FocusListener, KeyListener, MvedListener
{
	/**
	 * Names of the NDS attributes shown on this page. The same constants are used for reading,
	 * creating and rights checks, so each must match the directory's attribute name exactly.
	 */
	private static final String L = "L";

	private static final String S = "S";
	private static final String SA = "SA";
	private static final String DESCRIPTION = "Description";

	//Rights to all of the fields in the current locality
	private Rights[] 					rights;
	private ObjectEntry				currentUser;

	private NSizedMved				locationMved;
	private NSizedMved				stateMved;
	private NSizedMved				streetAddressMved;
	private NSizedTextArea			descriptionTA;
	/**
	 * Static, so every open instance shares the last values loaded. They stay 0 until
	 * layoutControls reads them from the bundle, and the overridden getPreferredSize methods below
	 * depend on that.
	 */
	public static int RIGHT_PANEL_WIDTH;
	public static int RIGHT_PANEL_HEIGHT;
	public static int DESCRIPTION_HEIGHT;

	private NDSObjectAttribute		locationAttrib;
	private NDSObjectAttribute		stateAttrib;
	private NDSObjectAttribute		streetAddressAttrib;
	private NDSObjectAttribute		descriptionAttrib;

	/** Set once the first paint has requested the initial focus. */
	private boolean               paintCalled = false;


	/**
	* Constructor creates a panel with the specified initialization parameters.
	* @param info the snapin initialization information.
	* @param pageSnapin the <code>AdminPageSnapin</code> owning this page.
	* @param nsObj the locality object shown on this page.
	*/

	public LocalityIdentificationPanel(InitSnapinInfo info, AdminPageSnapin pageSnapin, NSObject nsObj)
	{
		super( info, pageSnapin, nsObj);

		setLayout( new BorderLayout() );
	}


	///////////////////////////////////////////////////////////////////////////
	// public methods from JPanel: 												//
	///////////////////////////////////////////////////////////////////////////
	/**
	* The current focus is set to position before the page is shown.
	* @param inState <code>true</code> when the page is active.
	*/
	public void setActive(boolean inState)
	{
		// Assumes layoutControls has already created locationMved.
		super.setActive(inState);

		//Starts the focus on location
		locationMved.requestFocus();
	}


	/**
	* Paints the panel, putting the focus on the first component the first time.
	* @param inG Graphics used to paint the panel.
	*/

	public void paint(Graphics inG)
	{
		// The flag limits the focus request to the first paint. Without it, every repaint would
		// pull focus back to the location field.
		if ( !paintCalled )
		{
			paintCalled = true;
			locationMved.requestFocus();
		}

		super.paint(inG);
	}


	/**
	* Handles any pre-exit clean up.
	* @return if the active page can be removed from the property notebook.
	* @see AdminPage#killActive
	*/

	public boolean killActive()
	{
		return super.killActive();
	}

	///////////////////////////////////////////////////////////////////////////
	// public methods from ActionListener: 						            //
	///////////////////////////////////////////////////////////////////////////

	/**
	* Handles any action events.
	* @param inEvent the event generated by the user.
	*/
	public void actionPerformed(ActionEvent inEvent)
	{

	}

	///////////////////////////////////////////////////////////////////////////
	// public methods from FocusListener: 						            //
	///////////////////////////////////////////////////////////////////////////
	/**
	* Handles the gaining of focus to any of the fields.  Nothing is done here.
	* @param inEvent FocusEvent
	*/
	public void focusGained(FocusEvent inEvent)
	{

	}

	/**
	* Handles the losing of focus to any of the fields.  This only applies
	* to the description text area.
	* @param inEvent FocusEvent
	*/
	public void focusLost(FocusEvent inEvent)
	{

		// Returns the caret to the start so the description shows its first line again after the
		// user leaves it.
		if(inEvent.getSource() == descriptionTA)
		{
			descriptionTA.setCaretPosition(0);
		}
	}

	// For the snap-in Mechanism
	public void shutdownSnapin()
	{

		// Each attribute may still be null if the object had no value and nothing was saved, hence
		// the checks.
		if (locationAttrib != null)
		{
			locationAttrib.removePropertyChangeListener(this);
		}

		if (stateAttrib != null)
		{
			stateAttrib.removePropertyChangeListener(this);
		}

		if (streetAddressAttrib != null)
		{
			streetAddressAttrib.removePropertyChangeListener(this);
		}

		if (descriptionAttrib != null)
		{
			descriptionAttrib.removePropertyChangeListener(this);
		}

		super.shutdownSnapin();
	}

	/**
	* Gets the string names of all the attributes that the page handles.
	* @return <code>String[]</code> consisting of attribute names.
	*/
	public String[] getHandledAttributeNames()
	{
		// The order here fixes the index of each entry in rights. layoutControls reads
		// rights[0..3] as location, state, street address and description, so reordering this
		// array reassigns the edit permissions.
		String[] names = { L,
							S,
							SA,
							DESCRIPTION  };

		return names;

	}

	/**
	* Checks rights for each attribute and stores them in an array.
	* @throw SPIException if the rights cannot be resolved.
	*/
	protected void checkRights() throws SPIException
	{
		// Rights are those of the authenticated identity on this object. They are fetched for
		// exactly the names from getHandledAttributeNames, so the result has the same length and
		// order.
		ObjectEntry loginEntry = super.nsObj.getObjectEntry();

		NDSNamespace ns = (NDSNamespace)loginEntry.getObjectType().getNamespace();

		currentUser = ((AuthenticationNamespace)ns).getAuthenticatedIdentity(loginEntry);

		rights = ((AdminNamespace)ns).getPropertyEffectiveRights(loginEntry, currentUser, getHandledAttributeNames());

	}

	/**
	* Creates the controls necessary for this page (i.e. labels, text fields, etc.).
	*/
	protected void layoutControls()
	{
		locationMved = new NSizedMved(128);
		stateMved = new NSizedMved(128);
		streetAddressMved = new NSizedMved(128);
		descriptionTA = new NSizedTextArea(1024);

		//Fields without modify rights are read-only.
		if (! ((NDSPropertyRights)rights[0]).canModify())
		{
			locationMved.setEditable(false);
		}

		if (! ((NDSPropertyRights)rights[1]).canModify())
		{
			stateMved.setEditable(false);
		}

		if (! ((NDSPropertyRights)rights[2]).canModify())
		{
			streetAddressMved.setEditable(false);
		}

		if (! ((NDSPropertyRights)rights[3]).canModify())
		{
			descriptionTA.setEditable(false);
			// The non-editable description also gets the common background colour, so its
			// read-only state is visible.
			descriptionTA.setBackground(uicommon.bgColor);
		}

		Container contentPanel = new JPanel(new NVerticalFlowLayout(true, 5));

		//Creates all of the panels
		RIGHT_PANEL_WIDTH  = ((Integer)locality.getObject(locality.RIGHT_PANEL_WIDTH)).intValue();
		RIGHT_PANEL_HEIGHT = ((Integer)locality.getObject(locality.RIGHT_PANEL_HEIGHT)).intValue();
		DESCRIPTION_HEIGHT = ((Integer)locality.getObject(locality.DESCRIPTION_HEIGHT)).intValue();

		contentPanel.add(createPanel(new JLabel(locality.getString(locality.LOCATION)), locationMved), "Left");
		contentPanel.add(createPanel(new JLabel(locality.getString(locality.STATE)), stateMved), "Left");
		contentPanel.add(createPanel(new JLabel(locality.getString(locality.STREETADDRESS)), streetAddressMved), "Left");

		// The description always has a vertical scrollbar and never a horizontal one. Its
		// preferred size is RIGHT_PANEL_WIDTH wide by DESCRIPTION_HEIGHT high. Left alignment
		// keeps it in line with the other rows in the vertical flow layout.
		JScrollPane sp = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER)
					   {
							public Dimension getPreferredSize() {
								return new Dimension(LocalityIdentificationPanel.RIGHT_PANEL_WIDTH  ,
													 LocalityIdentificationPanel.DESCRIPTION_HEIGHT);
							}
							public float getAlignmentX()
							{
		   						return LEFT_ALIGNMENT;
							}
					   } ;
		sp.getViewport().add(descriptionTA);

		contentPanel.add(createPanel(new JLabel(locality.getString(locality.DESCRIPTION)), sp), "Left");

		add(contentPanel, BorderLayout.CENTER);

		//These are all setup to register for change events.
		locationMved.addMvedListener(this);
		stateMved.addMvedListener(this);
		streetAddressMved.addMvedListener(this);
		// The text area has no Mved events, so any key press marks the page modified instead.
		descriptionTA.addKeyListener(this);
		descriptionTA.addFocusListener(this);

		//Names the controls
		locationMved.setName("Location");
		stateMved.setName("State");
		streetAddressMved.setName("StreetAddress");
		descriptionTA.setName("Description");
	}

	/**
	* Creates the group panel with a title and another component.
	* @param inJTitle the title label
	* @param inJSubComponent the sub-component to the right of title border.
	*/
	private JPanel createPanel(JLabel inJTitle, Component inJSubComponent)
	{

		Loc.setText( inJTitle, inJSubComponent, inJTitle.getText());

		JPanel rightBorderPanel = new JPanel(new BorderLayout(10,0));
		// Text fields, panels and Mveds get a fixed-size wrapper beside the title. The
		// description's JScrollPane is none of these, so it takes the else branch, with its title
		// at the top of the left column.
		if( inJSubComponent instanceof NTextField   ||
			inJSubComponent instanceof JPanel   ||
			inJSubComponent instanceof NMved)
		{
			Container dPanel = new JPanel(new BorderLayout(0,0))
							   {
									public Dimension getPreferredSize() {
										return new Dimension(LocalityIdentificationPanel.RIGHT_PANEL_WIDTH ,
														     LocalityIdentificationPanel.RIGHT_PANEL_HEIGHT);
									}
									// The minimum size equals the preferred size, so the field
									// column never shrinks below RIGHT_PANEL_WIDTH by
									// RIGHT_PANEL_HEIGHT.
									public Dimension getMinimumSize() {
										return (getPreferredSize());
									}
							   };
			dPanel.add(inJSubComponent, BorderLayout.CENTER);
			rightBorderPanel.add(inJTitle, BorderLayout.WEST);
			rightBorderPanel.add(dPanel, BorderLayout.EAST);
		}
		else
		{
			Container wrapPanel = new JPanel(new BorderLayout(0,0));

			wrapPanel.add(inJTitle, BorderLayout.NORTH);

			rightBorderPanel.add(wrapPanel, BorderLayout.WEST);
			rightBorderPanel.add(inJSubComponent, BorderLayout.EAST);
		}

		return rightBorderPanel;
	}


	/**
	* Reads all of the data necessary to populate the controls.
	*/
	protected void readData()
	{
		// Clears old values first so a repeated read does not keep entries from an earlier read.
		locationMved.clear();
		stateMved.clear();
		streetAddressMved.clear();
		descriptionTA.setText("");

		//All attributes that are created for this page.
		locationAttrib = (NDSObjectAttribute)super.nsObj.getAttribute(L);
		stateAttrib = (NDSObjectAttribute)super.nsObj.getAttribute(S);
		streetAddressAttrib = (NDSObjectAttribute)super.nsObj.getAttribute(SA);
		descriptionAttrib = (NDSObjectAttribute)super.nsObj.getAttribute(DESCRIPTION);

		if (locationAttrib != null)
		{
			// Location and state are read as multi-valued; street address goes through
			// readStrAttr.
			AttributeReader.readMultiCN(super.nsObj, locationAttrib, locationMved, this);
		}

		if (stateAttrib != null)
		{
			AttributeReader.readMultiCN(super.nsObj, stateAttrib, stateMved, this);
		}

		if (streetAddressAttrib != null)
		{

			AttributeReader.readStrAttr(streetAddressAttrib, streetAddressMved, this);
		}

		if (descriptionAttrib != null)
		{
			descriptionTA.setText(descriptionAttrib.toString());

			descriptionAttrib.addPropertyChangeListener(this);
		}
	}

	/**
	* Writes the modified data to the object.  If data cannot be written an
	* error message is shown.
	* @return <code>true</code> if data was saved successfully.
	*/
	public boolean saveData()
	{
		//For all the fields in this panel.
		try
		{
			/*** Location Attribute ***/
			if (locationMved.isModified())
			{
				// The first save creates the attribute and keeps the reference, so later saves of
				// the same field go through the modify path.
				if (locationAttrib == null)
				{
					/** Creates the location Attribute, if it is null. **/
					locationAttrib = AttributeCreator.createStrAttr(super.nsObj,
			 														 L,
															  		 locationMved,
																 	 NDSSyntax.SYN_CI_STRING,
																 this);
				}
				else
				{

					AttributeModifier.modifyMultiCN(super.nsObj, locationAttrib, locationMved);
				}

				// Each field's flag is cleared right after its write. If a later field throws, the
				// fields already written stay saved and are not written again on retry.
				locationMved.setModified(false);
			}

			/**  State Attribute **/
			if (stateMved.isModified())
			{
				//Creates the State Attribute if null.
				if (stateAttrib == null)
				{
					stateAttrib =AttributeCreator.createStrAttr(super.nsObj,
														  S,
														  stateMved, NDSSyntax.SYN_CI_STRING, this);
				}
				else
				{
					AttributeModifier.modifyMultiCN(super.nsObj, stateAttrib, stateMved);
				}

				stateMved.setModified(false);
			}

			//Street Address Attribute
			if (streetAddressMved.isModified())
			{
				//If the street address attribute is null
				if (streetAddressAttrib== null)
				{
					streetAddressAttrib = AttributeCreator.createStrAttr(super.nsObj,
											SA,
						  			  		 streetAddressMved,
											  NDSSyntax.SYN_CI_STRING,
											this);
				}
				else
				{
					AttributeModifier.modifyStrAttr(streetAddressAttrib, streetAddressMved, NDSSyntax.SYN_CI_STRING);
				}

			streetAddressMved.setModified(false);
			}

			//Description Attribute
			if (descriptionTA.isModified())
			{
				if (descriptionAttrib== null)
				{
					//Description is created as a case-ignore string.
					descriptionAttrib =	AttributeCreator.createStrAttr(super.nsObj,
																 DESCRIPTION,
																 descriptionTA,
																 NDSSyntax.SYN_CI_STRING,
																 this);
				}
				else
				{
					AttributeModifier.modifyStrAttr(descriptionAttrib, descriptionTA, NDSSyntax.SYN_CI_STRING);
				}

				descriptionTA.setModified(false);
			}

			//Exception handling.
			}
			catch (SPIException ex)
			{
			// On failure the message is shown, focus is restored and false is returned. The change
			// listeners are not re-added, so the page stays marked modified without further
			// notifications.
			NSPIExceptionMsgBox msgBox = new NSPIExceptionMsgBox(super.shell, ex, locality.getString( locality.DATA_NOT_SAVED));
			(msgBox).setVisible(true);
			fixFocus();
			return false;
		}

		//Registers all of the control fields again.  They were removed on the
		//first change notification so that there was only a single notification.
		locationMved.addMvedListener(this);
		stateMved.addMvedListener(this);
		streetAddressMved.addMvedListener(this);
		descriptionTA.removeKeyListener(this);
		descriptionTA.addKeyListener(this);

		return true;
	}

	///////////////////////////////////////////////////////////////////////////
	// public methods from KeyListener: 							            //
	///////////////////////////////////////////////////////////////////////////

	/**
	* Marks the page modified when keys are pressed.
	* @param	inKeyEvent the key event name (modifications occur for any key).
	* @see KeyEvent
	*/
	public void keyPressed(KeyEvent inKeyEvent)
	{
		// Marks the page modified, then detaches every change listener. The property book is told
		// once, and saveData reattaches the listeners after a successful save.
		super.propertyBook.setModified(true, super.pageSnapin);

		locationMved.removeMvedListener(this);
		stateMved.removeMvedListener(this);
		streetAddressMved.removeMvedListener(this);
		descriptionTA.removeKeyListener(this);
	}

	/**
	* Not used.
	* @param	inKeyEvent the key event released.
	* @see KeyEvent
	*/
	public void keyReleased(KeyEvent inKeyEvent){}

	/**
	* Not used.
	* @param	inKeyEvent the key event typed.
	* @see KeyEvent
	*/
	public void keyTyped(KeyEvent inKeyEvent){}


	///////////////////////////////////////////////////////////////////////////
	// public methods from MvedListener: 							            //
	///////////////////////////////////////////////////////////////////////////
	/**
	* Marks the page modified when one of the Mveds changes.
	* @param	mvedEvent the change event.
	*/

	public void mvedChanged(MvedEvent mvedEvent)
	{
		// Same single notification as keyPressed, triggered by a change in any Mved.
		super.propertyBook.setModified(true, super.pageSnapin);

		locationMved.removeMvedListener(this);
		stateMved.removeMvedListener(this);
		streetAddressMved.removeMvedListener(this);
		descriptionTA.removeKeyListener(this);

		return;
	}
}
