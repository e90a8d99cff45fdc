/*
 * Builds a property page that shows a server object's other names (CN), location (L), department
 * (OU), organization (O), description, network addresses, status and version, and saves edits to
 * the first five back to the directory. checkRights fills the rights array, and layoutControls
 * indexes it to decide which fields stay editable, so checkRights has to run before
 * layoutControls. readData clears the widgets, fetches each attribute and registers this page as a
 * change listener; shutdownSnapin removes those registrations. The first keystroke or list change
 * marks the property book modified and detaches the edit listeners, and saveData writes the
 * modified fields and attaches the listeners again.
 */
package com.novell.admin.ndssnapins.classes.ncpserver;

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
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.NetAddressFacade;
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
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.PlainDocument;

final public class NCPServerIdentificationPanel extends AdminPage 
                                            implements FocusListener, ActionListener, KeyListener, MvedListener
{
	//constants for server status
    private static final int DS_UNKNOWN = 0;
    /**
     * Status attribute values compared in readStatus; any value other than DS_DOWN or DS_UP is
     * shown as unknown.
     */
    private static final int DS_DOWN = 1;
    private static final int DS_UP = 2;
    
	/**
	 * Attribute names passed to getAttribute and getPropertyEffectiveRights; the order they are
	 * listed in checkRights fixes the index of each entry in rights.
	 */
	private static final String DESCRIPTION = "Description";
	private static final String CN 			= "CN";
	private static final String L           = "L";
    private static final String OU          = "OU";
	private static final String O			= "O";
	private static final String NETWORK_ADDRESS = "Network Address";
	private static final String STATUS = "Status";
	private static final String VERSION = "Version";

	/**
	 * Effective rights returned by checkRights: index 0 Description, 1 CN, 2 L, 3 OU, 4 O.
	 */
	private Rights[] rights;
	private String currentUserFDN;
	private boolean hasSelfRightsOnly;
	private ObjectEntry currentUser;

	//NMveds and NTextAreas
    private NSizedMved          otherNameMved;
    private NSizedMved          locationMved;
    private NSizedMved          departmentMved;
    private NSizedMved          organizationMved;
	private NSizedTextArea      descriptionTA;  
	private NMved 				networkAddressMved;
	private NTextField	  		statusTF, versionTF;
	
	/**
	 * Static sizes loaded from ncpserver.getObject in layoutControls, so every instance shares the
	 * values last loaded; the anonymous panels in layoutControls and createPanel read them each
	 * time they are sized.
	 */
	public static int RIGHT_PANEL_WIDTH;
	public static int RIGHT_PANEL_HEIGHT;
	public static int DESCRIPTION_HEIGHT;
	
    //name fields - NDSAttribute
	private NDSObjectAttribute descriptionAttrib;
	private NDSObjectAttribute otherNameAttrib;
    private NDSObjectAttribute locationAttrib;
	private NDSObjectAttribute departmentAttrib;
	private NDSObjectAttribute organizationAttrib;
	private NDSObjectAttribute networkAddressAttrib;
	private NDSObjectAttribute statusAttrib;
	private NDSObjectAttribute versionAttrib;

	/**
	 * Keeps only the facade of the last address read in readData's loop.
	 */
	private NetAddressFacade netAddressFacade; 
    /**
     * Lets paint request focus on the first paint only, not on every repaint.
     */
    private boolean paintCalled = false;

	public NCPServerIdentificationPanel(InitSnapinInfo info, AdminPageSnapin page, NSObject object)
	{   
		super(info, page, object);
		setLayout(new BorderLayout(10,10));
		hasSelfRightsOnly = false;
	}
	
    /**
     * Puts focus on the other-name field when the page is activated; otherNameMved exists only
     * after layoutControls has run.
     */
    public void setActive(boolean b)
    {
        super.setActive(b);
        otherNameMved.requestFocus();
    }
    
    /**
     * On the first paint the field is showing, so the focus request here can take effect.
     */
    public void paint(Graphics g)
    {
        if (!paintCalled)
        {
            paintCalled = true;
            otherNameMved.requestFocus();
        }
        super.paint(g);
    }
	
	/**
	 * Shows the first value of the status attribute as a text label, e.g. 2 gives UP, 1 gives DOWN
	 * and 5 gives UNKNOWN. If the attribute has no values the field keeps its text, but the
	 * listener is still added whenever attrib is not null.
	 */
	public static void readStatus(NDSObjectAttribute attrib, NTextField tf, PropertyChangeListener listener)
	{
    	if (attrib != null)
    	{
	    	Enumeration e = attrib.getValueComponents();
			if( e.hasMoreElements())
			{
				LongValue lv = (LongValue)e.nextElement();
            	Long    temp = lv.getLongValue();        
            	// Only the low 32 bits of the long value are compared.
            	Integer elem = new Integer (temp.intValue());  
            	if (elem.intValue() == DS_UP)
            	{
                	tf.setText(ncpserver.getString("UP"));
            	}
            	else
                	if (elem.intValue() == DS_DOWN)
                	{
                    	tf.setText(ncpserver.getString("DOWN"));
                	}
                	else
                	{
                    	tf.setText(ncpserver.getString("UNKNOWN"));
                	}
			}
			attrib.addPropertyChangeListener(listener);
    	}
	}
	
	public boolean killActive()
	{
		return super.killActive();
	}
	
	public void actionPerformed(ActionEvent event)
	{
	}
	
	public void focusGained(FocusEvent event)
	{
	}
	
	/**
	 * Moves the caret back to the start when focus leaves, so the text area shows the beginning of
	 * a long description.
	 */
	public void focusLost(FocusEvent event)
	{
		if (event.getSource() == descriptionTA)
		{
            descriptionTA.setCaretPosition(0);
		}
	}
	
	/**
	 * Detaches this page from each attribute fetched in readData so they stop notifying it after
	 * shutdown; the null checks skip attributes the object lacks. The base shutdown runs last.
	 */
	public void shutdownSnapin()
	{
		if (descriptionAttrib != null)
		{
			((ObjectAttribute)descriptionAttrib).removePropertyChangeListener(this);
		}
        if (otherNameAttrib != null)
        {
            ((ObjectAttribute)otherNameAttrib).removePropertyChangeListener(this);
        }
		if (locationAttrib != null)
		{
			((ObjectAttribute)locationAttrib).removePropertyChangeListener(this);
		}
		if (departmentAttrib != null)
		{
			((ObjectAttribute)departmentAttrib).removePropertyChangeListener(this);
		}
		if (organizationAttrib != null)
		{
			((ObjectAttribute)organizationAttrib).removePropertyChangeListener(this);
		}
		if (networkAddressAttrib != null)
		{
			((ObjectAttribute)networkAddressAttrib).removePropertyChangeListener(this);
		}
		if (statusAttrib != null)
        {
            ((ObjectAttribute)statusAttrib).removePropertyChangeListener(this);
        }
		if (versionAttrib != null)
        {
            ((ObjectAttribute)versionAttrib).removePropertyChangeListener(this);
        }
		super.shutdownSnapin();
	}
	
	/**
	 * Lists eight attributes, while checkRights asks for rights on only the first five; network
	 * address, status and version are always shown read-only.
	 */
	public String[] getHandledAttributeNames()
	{
		String ids[] = new String[8];
		ids[0] = DESCRIPTION;
		ids[1] = CN;
		ids[2] = L;
    	ids[3] = OU;
        ids[4] = O;
		ids[5] = NETWORK_ADDRESS;
		ids[6] = STATUS;
		ids[7] = VERSION;
		return ids;
	}
	
	/**
	 * Gets the namespace from the object's type, finds the identity signed in to it, and asks for
	 * that identity's effective rights on the five editable attributes.
	 */
	protected void checkRights() throws SPIException
	{
		String  attribute[] 	= new String[5];
		
		ObjectEntry object 		= super.nsObj.getObjectEntry();
		NDSNamespace ns			= (NDSNamespace)object.getObjectType().getNamespace();
		
		currentUser 			= ((AuthenticationNamespace)ns).getAuthenticatedIdentity(object);
		// currentUserFDN is only assigned here.
		currentUserFDN			= ns.getUnrootedName(currentUser);

		attribute[0] = DESCRIPTION;
		attribute[1] = CN;
		attribute[2] = L;
        attribute[3] = OU;
        attribute[4] = O;
	
		rights = ((AdminNamespace)ns).getPropertyEffectiveRights(object, currentUser, attribute);
	}	
	
	/**
	 * Creates the widgets, places each with its label in a vertical flow, sets editability from
	 * rights, and registers the edit listeners.
	 */
	protected void layoutControls() 
	{
		otherNameMved       = new NSizedMved(64);
        locationMved        = new NSizedMved(128);
        departmentMved      = new NSizedMved(64);
        organizationMved    = new NSizedMved(64);
		descriptionTA       = new NSizedTextArea(new PlainDocument(), 1024);
		networkAddressMved  = new NMved();
		statusTF			= new NTextField(32);
		versionTF			= new NTextField(32);
		
		// Each resource must hold an Integer; any other type throws ClassCastException from the
		// cast.
		RIGHT_PANEL_WIDTH  = ((Integer)ncpserver.getObject("RIGHT_PANEL_WIDTH")).intValue();
		RIGHT_PANEL_HEIGHT = ((Integer)ncpserver.getObject("RIGHT_PANEL_HEIGHT")).intValue(); 
		DESCRIPTION_HEIGHT = ((Integer)ncpserver.getObject("DESCRIPTION_HEIGHT")).intValue();
		
        JLabel otherNameLabel = new JLabel();
        JLabel locationLabel = new JLabel();
        JLabel departmentLabel = new JLabel();
        JLabel organizationLabel = new JLabel();
		JLabel descriptionLabel = new JLabel();
		JLabel networkAddressLabel = new JLabel();

		Loc.setText(otherNameLabel, otherNameMved, ncpserver.getString("OTHER_NAME"));
        Loc.setText(locationLabel , locationMved, ncpserver.getString("LOCATION"));
		Loc.setText(organizationLabel, organizationMved, ncpserver.getString("ORGANIZATION"));
		Loc.setText(departmentLabel, departmentMved, ncpserver.getString("DEPARTMENT"));
		Loc.setText(descriptionLabel, descriptionTA, ncpserver.getString("DESCRIPTION"));
		Loc.setText(networkAddressLabel, networkAddressMved, ncpserver.getString("NETWORK_ADDRESS"));
		
		JPanel panel = new JPanel(new NVerticalFlowLayout(true, 10));

		panel.add(createPanel(otherNameLabel, otherNameMved), "Left");
        panel.add(createPanel(locationLabel, locationMved), "Left");
        panel.add(createPanel(departmentLabel, departmentMved), "Left");
        panel.add(createPanel(organizationLabel, organizationMved), "Left");

		// Holds the description with a permanent vertical scrollbar and no horizontal one. Its
		// preferred size is fixed to RIGHT_PANEL_WIDTH by DESCRIPTION_HEIGHT, and alignment 0
		// keeps it at the left edge of the flow.
		JScrollPane nScrollArea = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER)
		{
			public Dimension getPreferredSize()
			{
			   return new Dimension(RIGHT_PANEL_WIDTH, DESCRIPTION_HEIGHT);
			}
		
			public float getAlignmentX()
			{
				return 0;
			}
		};
		
		// The text area becomes the viewport's view, so scrolling moves the description text.
		nScrollArea.getViewport().add(descriptionTA);
        panel.add(createPanel(descriptionLabel, nScrollArea), "Left");

		panel.add(createPanel(networkAddressLabel, networkAddressMved), "Left");

		panel.add(createPanel(new JLabel(ncpserver.getString("STATUS")), statusTF), "Left");
		panel.add(createPanel(new JLabel(ncpserver.getString("VERSION")), versionTF), "Left");

		// Indexes follow the attribute order in checkRights; a field the user may not modify is
		// made read-only, and the description is also given the background color.
		if (!((NDSPropertyRights)rights[0]).canModify()) 		//CHECK Description
		{
			descriptionTA.setEditable(false);
			descriptionTA.setBackground(uicommon.bgColor);
		}

        if (!((NDSPropertyRights)rights[1]).canModify())        //CHECK Other Names 
        {
            otherNameMved.setEditable(false);
        }

        if (!((NDSPropertyRights)rights[2]).canModify())        //CHECK Location
        {
            locationMved.setEditable(false);
        }

		if (!((NDSPropertyRights)rights[3]).canModify())        //CHECK Department
        {
            departmentMved.setEditable(false);
        }

        if (!((NDSPropertyRights)rights[4]).canModify()) 		//CHECK Organization
        {
			organizationMved.setEditable(false);
        }
		
		// Address, status and version are never editable here, though the address list's button
		// stays enabled.
		networkAddressMved.setEditable(false);
		networkAddressMved.setButtonEnabled(true);
		statusTF.setEditable(false);
		versionTF.setEditable(false);
		
		//Add components into the panel
		add(panel, BorderLayout.CENTER);

        // These listeners turn the first edit into a modified flag on the property book; see
        // keyPressed and mvedChanged.
        otherNameMved.addMvedListener(this);
		locationMved.addMvedListener(this);
        departmentMved.addMvedListener(this);
        organizationMved.addMvedListener(this);
		descriptionTA.addKeyListener(this);
		descriptionTA.addFocusListener(this);

        otherNameMved.setName("OtherName");
		locationMved.setName("Location");
        departmentMved.setName("Department");
        organizationMved.setName("Organization");
		descriptionTA.setName("Description");
		networkAddressMved.setName("NetworkAddress");
		statusTF.setName("Status");
		versionTF.setName("Version");
	}
	
	/**
	 * Puts the label on the left and the component on the right. An NTextField, JPanel or NMved is
	 * wrapped in a panel fixed at RIGHT_PANEL_WIDTH by RIGHT_PANEL_HEIGHT, whose minimum equals
	 * its preferred size so it never shrinks. Anything else, such as the description scroll pane,
	 * is added as is, with the label held at the top of a wrapper so it lines up with the top of
	 * the taller component.
	 */
	private JPanel createPanel(JLabel l, Component c)
	{
		JPanel panel = new JPanel(new BorderLayout(10,0));
		
		if (c instanceof NTextField || c instanceof JPanel || c instanceof NMved)
		{
			JPanel tfPanel = new JPanel(new BorderLayout(0,0))
			{
				public Dimension getPreferredSize()
				{
			 		return new Dimension(RIGHT_PANEL_WIDTH, RIGHT_PANEL_HEIGHT) ;
				}

				public Dimension getMinimumSize()
				{
					return getPreferredSize();
				}
			};
			tfPanel.add(c, BorderLayout.CENTER);
			panel.add(l, BorderLayout.WEST);
			panel.add(tfPanel, BorderLayout.EAST);
			return panel;
		}
		else
		{
			JPanel leftJustify;
			leftJustify=new JPanel(new BorderLayout(0,0));
			leftJustify.add(l, BorderLayout.NORTH);
			panel.add(leftJustify, BorderLayout.WEST);
			panel.add(c, BorderLayout.EAST);		
			return panel;
		}
	}
	
	/**
	 * Clears every widget first so a repeated read does not keep or append to earlier values.
	 */
	protected void readData()
	{
    	otherNameMved.clear();
		locationMved.clear();
        departmentMved.clear();
        organizationMved.clear();
		descriptionTA.setText("");
		networkAddressMved.clear();
		statusTF.setText("");
		versionTF.setText("");

		// getAttribute results are cast to NDSObjectAttribute; a null result means the object
		// lacks that attribute, and the field then stays empty.
		descriptionAttrib       = (NDSObjectAttribute)super.nsObj.getAttribute(DESCRIPTION);
        otherNameAttrib         = (NDSObjectAttribute)super.nsObj.getAttribute(CN);
		locationAttrib          = (NDSObjectAttribute)super.nsObj.getAttribute(L);
        departmentAttrib        = (NDSObjectAttribute)super.nsObj.getAttribute(OU);
        organizationAttrib      = (NDSObjectAttribute)super.nsObj.getAttribute(O);
		networkAddressAttrib 	= (NDSObjectAttribute)super.nsObj.getAttribute(NETWORK_ADDRESS);
		statusAttrib         = (NDSObjectAttribute)super.nsObj.getAttribute(STATUS);
		versionAttrib         = (NDSObjectAttribute)super.nsObj.getAttribute(VERSION);

		if (descriptionAttrib != null)
		{
			descriptionTA.setText(descriptionAttrib.toString());
			((ObjectAttribute)descriptionAttrib).addPropertyChangeListener(this);
		}
		
        if (otherNameAttrib != null)
        {
            AttributeReader.readMultiCN(super.nsObj, otherNameAttrib, otherNameMved, this);
        }
		
		if (locationAttrib != null)
		{
			AttributeReader.readStrAttr(locationAttrib, locationMved, this);
		}

        if (departmentAttrib != null)
        {
            AttributeReader.readStrAttr(departmentAttrib, departmentMved, this);
        }
		
		if (organizationAttrib != null)
		{
			AttributeReader.readStrAttr(organizationAttrib, organizationMved, this);
		}
		
		if (networkAddressAttrib != null)
		{
			((ObjectAttribute)networkAddressAttrib).addPropertyChangeListener(this);
			// Each value is a ValueList whose facade turns the stored address into a display
			// string; the strings go into a vector sized to the value count and are added to the
			// list in one call.
			Enumeration e = ((ObjectAttribute)networkAddressAttrib).getValueComponents();
			Vector v = new Vector(((ObjectAttribute)networkAddressAttrib).getComponentCount());
			while (e.hasMoreElements())
			{
				ValueList f= (ValueList)e.nextElement();
				netAddressFacade = (NetAddressFacade)f.createFacade();
				v.addElement (netAddressFacade.getAddressString());
			}
			networkAddressMved.addItems(v);
		}
		
		// Status is a number, so readStatus converts it to a label instead of reading it as a
		// string.
		if (statusAttrib != null)
		{
			readStatus(statusAttrib, statusTF, this);
		}
		
		if (versionAttrib != null)
		{
			AttributeReader.readStrAttr(versionAttrib, versionTF, this);
		}		
	}
	
	/**
	 * Saves each modified editable field in turn. A missing attribute is created and the result
	 * kept, so the next save modifies it instead; an existing one is modified. Each field's
	 * modified flag is cleared after it is written. On the first SPIException, fields already
	 * written stay written and later ones keep their modified flag.
	 */
	public boolean saveData()
	{
	  	try
		{
            if (otherNameMved.isModified())
            {
                if (otherNameAttrib == null)
                {
                    otherNameAttrib = AttributeCreator.createStrAttr(super.nsObj, CN,
                                                                   otherNameMved, NDSSyntax.SYN_CI_STRING, this);
                }
                else
                {
                    // CN is modified through the multi-CN helper, while creation above uses the
                    // plain string helper.
                    AttributeModifier.modifyMultiCN(super.nsObj, otherNameAttrib, otherNameMved);
                }
                otherNameMved.setModified(false);
            }
			if (locationMved.isModified())
			{
				if (locationAttrib == null)
				{
					locationAttrib = AttributeCreator.createStrAttr(super.nsObj, L,
                   	                                                locationMved, NDSSyntax.SYN_CI_STRING, this);
				}
				else
				{
					AttributeModifier.modifyStrAttr(locationAttrib, locationMved, NDSSyntax.SYN_CI_STRING);
				}
				locationMved.setModified(false);
			}

            if (departmentMved.isModified())
            {
                if (departmentAttrib == null)
                {
                    departmentAttrib = AttributeCreator.createStrAttr(super.nsObj, OU,
                                                                      departmentMved, NDSSyntax.SYN_CI_STRING, this);
                }
                else
                {
                    AttributeModifier.modifyStrAttr(departmentAttrib, departmentMved, NDSSyntax.SYN_CI_STRING);
                }
                departmentMved.setModified(false);
            }

			if (organizationMved.isModified())
			{
				if (organizationAttrib == null)
				{
					organizationAttrib = AttributeCreator.createStrAttr(super.nsObj, O,
                   	                                                organizationMved, NDSSyntax.SYN_CI_STRING, this);
				}
				else
				{
					AttributeModifier.modifyStrAttr(organizationAttrib, organizationMved, NDSSyntax.SYN_CI_STRING);
				}
				organizationMved.setModified(false);
			}

			if (descriptionTA.isModified())
			{
				if (descriptionAttrib == null)
				{
					descriptionAttrib = AttributeCreator.createStrAttr(super.nsObj, DESCRIPTION,
																	 descriptionTA, NDSSyntax.SYN_CI_STRING, this);
				}
				else
				{
					AttributeModifier.modifyStrAttr(descriptionAttrib, descriptionTA, NDSSyntax.SYN_CI_STRING);
				}
				descriptionTA.setModified(false);
			}
		}
		catch (SPIException spiex)
		{
            // Shows the error message box
            NSPIExceptionMsgBox eb = new NSPIExceptionMsgBox(super.shell, spiex, ncpserver.getString("DATA_NOT_SAVED"));
            eb.setVisible(true);
            fixFocus();
			return false;
		}

		// Attaches the listeners that the first edit detached, so the next edit marks the page
		// modified again. The key listener is removed first so it is not registered twice when no
		// key was pressed since the last save.
		otherNameMved.addMvedListener(this);
		locationMved.addMvedListener(this);
        departmentMved.addMvedListener(this);
        organizationMved.addMvedListener(this);
		descriptionTA.removeKeyListener(this);
		descriptionTA.addKeyListener(this);
		
		return true;
	}
	
	/**
	 * Any key press in the description marks the property book modified for this page, then
	 * detaches all edit listeners so later edits skip this work until saveData attaches them
	 * again.
	 */
	public void keyPressed(KeyEvent e)
	{
		super.propertyBook.setModified(true, super.pageSnapin);
		otherNameMved.removeMvedListener(this);
		locationMved.removeMvedListener(this);
        departmentMved.removeMvedListener(this);
        organizationMved.removeMvedListener(this);
		descriptionTA.removeKeyListener(this);
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}
	
	/**
	 * Same handling as keyPressed, for a change in any of the four name lists.
	 */
	public void mvedChanged(MvedEvent e)
	{
		super.propertyBook.setModified(true, super.pageSnapin);
		otherNameMved.removeMvedListener(this);
		locationMved.removeMvedListener(this);
        departmentMved.removeMvedListener(this);
        organizationMved.removeMvedListener(this);
		descriptionTA.removeKeyListener(this);
	}	
}
