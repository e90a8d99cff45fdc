package com.novell.admin.ndssnapins.classes.country;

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
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NMved;
import com.novell.application.console.widgets.NSizedTextArea;
import com.novell.application.console.widgets.NTextArea;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Component;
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

/**
 * The Identification property page for a country object in NDS.
 */
public final class CountryIdentificationPanel extends AdminPage implements
				   FocusListener, ActionListener, KeyListener
{
	// constants
	private final static String DESCRIPTION ="Description";                          

	// Instance Data
	private Rights[] rights;
	/**
	 * Set by checkRights to the identity the rights were checked for.
	 */
	private ObjectEntry currentUser;

	/**
	 * Null until layoutControls runs. setActive, paint, focusLost, readData and saveData all use
	 * it without a null check.
	 */
	private NSizedTextArea descriptionTA;

	/**
	 * Makes paint move focus only on the first call.
	 */
	private boolean paintCalled=false;
	/**
	 * Null when the object has no Description value. readData sets it, and saveData creates it on
	 * the first save of new text.
	 */
	private NDSObjectAttribute descriptionAttrib;

	/**
	 * These sizes are static, so every instance shares them. Each layoutControls call reloads them
	 * from the resources. The overridden getPreferredSize methods read them at layout time.
	 */
	public static int RIGHT_PANEL_WIDTH;
	public static int RIGHT_PANEL_HEIGHT;
	public static int DESCRIPTION_HEIGHT;

	/*************************************************************************************
	 * Constructs the panel for the country object identification panel.
	 *   @param info  The InitSnapinInfo for the snapin.
	 *   @param snapin  The AdminPageSnapin container for the panel component.
	 *   @param obj  The nsobject associated with this property page.
	 ***************************************************************************************/
	public CountryIdentificationPanel( InitSnapinInfo info,
									   AdminPageSnapin snapin,
									   NSObject obj)
	{
		super(info, snapin, obj);

      	setLayout(new BorderLayout());  
	}

	/*********************************************************************************
	 * Sets the active state of this page and ensures the cursor is in the 
	 * correct text field.
	 *  @param active True if the page has become active, false otherwise.
	 ********************************************************************************/
	public void setActive(boolean active)
	{
		super.setActive(active);

		// Moves focus to the description every time the page is activated or deactivated.
		descriptionTA.requestFocus();

	}

	/********************************************************************************
	 * The paint method for when the panel is displayed.  On the first paint it
	 * puts the cursor in the description text area.
	 *  @param g  The graphics context.
	 *  *******************************************************************************/
	public void paint(Graphics g)
	{
		// Only the first paint takes focus, so later repaints do not pull the cursor back from
		// another control.
		if (!paintCalled) {
			paintCalled = true;
			descriptionTA.requestFocus();

		}
		super.paint(g);
	
    }
	/********************************************************************************
	 * Indicates if it is ok to deactivate the page. 
	 *   @return <code>true</code> to allow a deactivate. Returning <code>false</code>
	 *   prevents this page from becoming inactive.
	 *******************************************************************************/
	public boolean killActive()
	{
		return super.killActive();
	}

	/*******************************************************************************
	 * Interface implementation for ActionListener.
	 *  @param e The action event.
	 ******************************************************************************/
	public void actionPerformed(ActionEvent e)
	{
	}

	/******************************************************************************
	 * Fulfills the FocusListener interface for a focus gained event.
	 ******************************************************************************/
	public void focusGained(FocusEvent e)
	{
	}

	/******************************************************************************
	 * Fulfills the FocusListener interface for a focus lost event. It will reset 
	 * the text fields on a focus lost so you can see the beginnings of the text.
	 *******************************************************************************/
	public void focusLost(FocusEvent e)
	{
		// Moves the caret back to the start so the first part of the text shows once focus leaves.
		if (e.getSource() == descriptionTA) {
			descriptionTA.setCaretPosition(0);
		} 
	}

	/**
	 * shutdownSnapin is called when the property book has finish with the property page
	 */
 	public void shutdownSnapin()
	{
		// The listener is only registered when an attribute existed or was created, so it is
		// removed only in that case, before the base shutdown.
		if (descriptionAttrib != null) {
			descriptionAttrib.removePropertyChangeListener(this);
		}
		super.shutdownSnapin();
	}

	/*****************************************************************
	 * Fulfills the KeyListener interface for when a key is pressed.
	 * It marks the page as modified in the property book and stops
	 * listening to the text area until the data is saved.
	 ****************************************************************/
	public void keyPressed(KeyEvent evt) 
	{
		// The first key press marks the page modified. The key listener is then dropped, so later
		// keys do not repeat this. Only a successful saveData adds it back.
		propertyBook.setModified(true, pageSnapin);
		((NTextArea)descriptionTA).removeKeyListener(this);
	}
	public void keyReleased(KeyEvent evt) {}
	public void keyTyped(KeyEvent evt) {}

	/**
	 * "Description" is the NDS attribute name. It is not the resource key country.DESCRIPTION.
	 */
	public String[] getHandledAttributeNames()
	{
		String[] attributes = {DESCRIPTION};                                          
		return attributes;
	}
	/*****************************************************************************
    * Checks effective rights for the <code>Description</code> attribute.
	 *   @see AdminNamespace#getPropertyEffectiveRights
	 ****************************************************************************/
	 protected void checkRights() throws SPIException
	{

		ObjectEntry entry = nsObj.getObjectEntry();
		NDSNamespace ns = (NDSNamespace)entry.getObjectType().getNamespace();
		// The casts assume the object's namespace is NDS and implements both interfaces. Anything
		// else throws ClassCastException.
		currentUser = ((AuthenticationNamespace)ns).getAuthenticatedIdentity(entry);

		// The order here sets the order of rights. layoutControls reads rights[0] as the
		// Description rights.
		String[] attributes = {DESCRIPTION};
		rights = ((AdminNamespace)ns).getPropertyEffectiveRights(entry, currentUser, attributes);
	}

	/*****************************************************************************
	 * Constructs the GUI controls for the Identification panel.
	 *   @see AdminPage#layoutControls
	 ****************************************************************************/
	protected void layoutControls()
	{

		//----------------------------------------------------------
		// Text areas
		//----------------------------------------------------------
		descriptionTA = new NSizedTextArea(1024);


		// set read only or read write
		if(((NDSPropertyRights)rights[0]).canModify())	{

		}
		else	{
			// Without modify rights the area is read-only, shown with the common background
			// colour.
			descriptionTA.setEditable(false);
			descriptionTA.setBackground(uicommon.bgColor);
		}

		//create the main panels
		JPanel panel = new JPanel( new NVerticalFlowLayout(true, 2));
		JScrollPane selectorPane = null;
		JLabel label = null;

		// Each resource must be an Integer, or the cast throws. A missing key throws AdminError.
		RIGHT_PANEL_WIDTH = ((Integer) country.getObject(country.RIGHT_PANEL_WIDTH)).intValue();
		RIGHT_PANEL_HEIGHT = ((Integer) country.getObject(country.RIGHT_PANEL_HEIGHT)).intValue();
		DESCRIPTION_HEIGHT = ((Integer) country.getObject(country.DESCRIPTION_HEIGHT)).intValue();

		// The pane is fixed at RIGHT_PANEL_WIDTH by DESCRIPTION_HEIGHT. It always shows a vertical
		// scrollbar and never a horizontal one, so long lines wrap or scroll down.
		selectorPane = new JScrollPane( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER )
		{
			public Dimension getPreferredSize()
			{
				return new Dimension(RIGHT_PANEL_WIDTH, DESCRIPTION_HEIGHT);
			}

			// Left alignment keeps the pane lined up with the other rows in the vertical flow
			// layout.
			public float getAlignmentX()
			{
				return LEFT_ALIGNMENT;
			}
		};


		selectorPane.getViewport().add(descriptionTA);

		label = new JLabel();
		// The label text comes from the resource key, not from the attribute name.
		Loc.setText(label, descriptionTA, country.getString(country.DESCRIPTION));



		panel.add(createPanel(label, selectorPane), "Left");
		this.add(panel, BorderLayout.CENTER);  

		((NTextArea)descriptionTA).addKeyListener(this);
		((NTextArea)descriptionTA).addFocusListener(this);

		((NTextArea)descriptionTA).setName("DescriptionTextArea");
	}

	/******************************************************************************
	* Helper method for <code>layoutControls</code> to create the Swing components
	* for the property page.
	* @param	label	JLabel on the page
	* @param compo Component on the page
	* @return panel added to the page
	****************************************************************************/
	private JPanel createPanel(JLabel label, Component compo)
	{	
		JPanel panel = new JPanel(new BorderLayout(10, 0));

		// A JScrollPane matches none of these types, so the description takes the else branch with
		// its label at the top left.
		if( compo instanceof NTextField || compo instanceof JPanel || compo instanceof NMved){
			JPanel borderPanel = new JPanel(new BorderLayout(0, 0)){
				public Dimension getPreferredSize()
				{
					return new Dimension(RIGHT_PANEL_WIDTH, RIGHT_PANEL_HEIGHT);
				}
				// The minimum equals the preferred size, so the layout cannot shrink this field.
				public Dimension getMinimumSize()
				{
					return getPreferredSize();
				}
			};

			borderPanel.add(compo, BorderLayout.CENTER);

			panel.add(label, BorderLayout.WEST);
			panel.add(borderPanel, BorderLayout.EAST);
		}	
		else{
			JPanel panelNW = new JPanel(new BorderLayout(0, 0));
			panelNW.add(label, BorderLayout.NORTH);
			panel.add(panelNW, BorderLayout.WEST);

			panel.add(compo, BorderLayout.EAST);
		}


		return panel;

	}
 
	/******************************************************************************
	* Reads and sets the values of the controls within the Identification page 
	* from NDS obtained from NSObj.
	*   @see	AdminPage#readData
	******************************************************************************/
	protected void readData()
	{

		 ((NTextArea)descriptionTA).setText("");
		 // The area is cleared first, so an object with no Description shows empty text rather
		 // than an earlier value.
		 descriptionAttrib = (NDSObjectAttribute) nsObj.getAttribute(DESCRIPTION);

		if (descriptionAttrib != null) {
			((NTextArea)descriptionTA).setText(descriptionAttrib.toString());
			descriptionAttrib.addPropertyChangeListener(this);
		}

	}

	/*******************************************************************************
	* Saves the Identification page controls to NDS.  If the description was
	* modified, it is written to NDS.  On a failure, an error message is
	* displayed.
	*   @return True if the description was saved or unchanged, false if there
	*   was an error.
	*   @see AdminPage#saveData
	******************************************************************************/
	public boolean saveData()
	{	
		try {
			// Nothing is written unless the text changed. An unchanged page returns true without
			// any NDS call.
			if (((NTextArea)descriptionTA).isModified())
			{
				if( descriptionAttrib == null) {
					// The new attribute is stored here, so later saves modify it instead of
					// creating it again.
					descriptionAttrib = AttributeCreator.createStrAttr(nsObj, 
						DESCRIPTION,  //DS Attribute name
						descriptionTA, //Control
						NDSSyntax.SYN_CI_STRING, this);    //Syntax
				}
				else {
					AttributeModifier.modifyStrAttr(descriptionAttrib,
						descriptionTA,
						NDSSyntax.SYN_CI_STRING);
				}

				((NTextArea)descriptionTA).setModified(false);
			}
		} // try end

		catch (SPIException e) {
			// On failure the listeners stay removed and false is returned, so the property book
			// can keep the page open.
			NSPIExceptionMsgBox errMsg = new NSPIExceptionMsgBox(shell, e, country.getString(country.DATA_NOT_SAVED));

			errMsg.setVisible( true);
			fixFocus();

			return false;
		}

		// put listeners back ....
		((NTextArea)descriptionTA).removeKeyListener(this);
		((NTextArea)descriptionTA).removeFocusListener(this);
		((NTextArea)descriptionTA).addKeyListener(this);
		((NTextArea)descriptionTA).addFocusListener(this);

		return true;
	}
}
