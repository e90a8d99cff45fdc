package com.novell.admin.ndssnapins.classes.profile;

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
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.PlainDocument;

/**
 * Property page for a profile's identification attributes: other name (CN), location (L),
 * department (OU), organization (O) and description. Fields are read-only where the user lacks
 * modify rights.
 */
public final class ProfileIdentificationPanel extends AdminPage
implements FocusListener, KeyListener,
	MvedListener {

    //attribute names
	private final static String DESCRIPTION = "Description";
    private final static String CN = "CN";
    private final static String L = "L";
    private final static String OU = "OU";
    private final static String O = "O";

    /**
     * Effective rights, indexed in the same order as getHandledAttributeNames(): 0 Description, 1
     * CN, 2 L, 3 OU, 4 O.
     */
    private Rights[] rights;
    private String currentUserFDN;
    private boolean hasSelfRightsOnly;
    private ObjectEntry currentUser;

    private NSizedMved otherNameMved;
    private NSizedMved locationMved;
    private NSizedMved departmentMved;
    private NSizedTextArea descriptionTA;
    private NSizedMved organizationMved;

    /**
     * Static, so every instance shares them. layoutControls reloads them from Profile, and the
     * anonymous getPreferredSize overrides read them at layout time.
     */
    public static int RIGHT_PANEL_WIDTH;
    public static int RIGHT_PANEL_HEIGHT;
    public static int DESCRIPTION_HEIGHT;

    //Identification object attributes
    private NDSObjectAttribute descriptionAttrib;
    private NDSObjectAttribute otherNameAttrib;
    private NDSObjectAttribute locationAttrib;
    private NDSObjectAttribute departmentAttrib;
    private NDSObjectAttribute organizationAttrib;
    /**
     * Makes the focus request in paint happen only on the first paint.
     */
    private boolean paintCalled = false;

	public ProfileIdentificationPanel ( InitSnapinInfo init, AdminPageSnapin caller, NSObject nsObj )
	{
		super ( init, caller, nsObj );
		setLayout(new BorderLayout(10,10));
		hasSelfRightsOnly = false;
	}//end ctor

	/**
	 * Relies on layoutControls having created otherNameMved; before that this throws
	 * NullPointerException.
	 */
	public void setActive(boolean active)
	{
		super.setActive(active);
		otherNameMved.requestFocus();
	}

	public void paint(Graphics g)
	{
	//on the first paint, focus the first field
		if (paintCalled == false)
		{
			paintCalled = true;
			otherNameMved.requestFocus();
		}
		super.paint(g);
	}

	public boolean killActive()
	{
		return super.killActive();
	}

	public void focusGained(FocusEvent fe)
	{
	}//end focusGained

	/**
	 * Moving the caret to 0 drops any selection left in the description when focus leaves it.
	 */
	public void focusLost(FocusEvent fe)
	{
	//if focus is lost and textfield had selected text, deselect
	//the text.
		if (fe.getSource() == descriptionTA)
			descriptionTA.setCaretPosition(0);
	}//end focusLost

	/**
	 * Each attribute can still be null if the object lacked it and it was never created on save,
	 * so each is checked before detaching.
	 */
	public void shutdownSnapin()
	{
	// stop listening to the attributes
		if (descriptionAttrib != null)
			descriptionAttrib.removePropertyChangeListener(this);
		if (otherNameAttrib != null)
			otherNameAttrib.removePropertyChangeListener(this);
		if (locationAttrib != null)
			locationAttrib.removePropertyChangeListener(this);
		if (departmentAttrib != null)
			departmentAttrib.removePropertyChangeListener(this);
		if (organizationAttrib != null)
			organizationAttrib.removePropertyChangeListener(this);
		super.shutdownSnapin();
	}

	//methods that get called by the base class

	public String[] getHandledAttributeNames()
	{
		// The order here fixes the indexes of the rights array, which layoutControls reads by
		// position. Reordering or inserting entries shifts which field each right applies to.
		String[] attribs = new String[5];
		attribs[0] = DESCRIPTION;
		attribs[1] = CN;
		attribs[2] = L;
		attribs[3] = OU;
		attribs[4] = O;
		return attribs;
	}//end getHandledAttributeNames

	/**
	 * Must run before layoutControls, which dereferences rights without a null check.
	 */
	protected void checkRights() throws SPIException
	{
	//get the current user and see if the user has right to the attributes

		ObjectEntry oe = super.nsObj.getObjectEntry();
		NDSNamespace ns = (NDSNamespace)oe.getObjectType().getNamespace();
		//get the current user so we can do rights checking on him
		currentUser = ((AuthenticationNamespace)ns).getAuthenticatedIdentity(oe);
		currentUserFDN = ns.getUnrootedName(currentUser);
		//the information for the current user calculate the effective rights
		//on the identification attributes for this object
		rights = ((AdminNamespace)ns).getPropertyEffectiveRights(oe, currentUser,
			getHandledAttributeNames());

	}//end checkRights

	protected void layoutControls()
	{
		// Each field gets its own size argument. Location's is twice the other single-line fields,
		// and the description's is 1024.
		otherNameMved = new NSizedMved(64);
		locationMved = new NSizedMved(128);
		departmentMved = new NSizedMved(64);
		organizationMved = new NSizedMved(64);
		descriptionTA = new NSizedTextArea(new PlainDocument(), 1024);

		//setup the fixed size components
		//get the page width for the display panels
		RIGHT_PANEL_WIDTH = ((Integer)Profile.getObject("RIGHT_PANEL_WIDTH")).intValue();
		RIGHT_PANEL_HEIGHT = ((Integer)Profile.getObject("RIGHT_PANEL_HEIGHT")).intValue();
		DESCRIPTION_HEIGHT = ((Integer)Profile.getObject("DESCRIPTION_HEIGHT")).intValue();

		//Check access rights to fields and make read only if needed.
		if (!((NDSPropertyRights)rights[0]).canModify())
		{
		//check right for description
			descriptionTA.setEditable(false);
			descriptionTA.setBackground(uicommon.bgColor);
		}
		if (!((NDSPropertyRights)rights[1]).canModify()) //other name
		{
			otherNameMved.setEditable(false);
		}
		// Records the case of self rights without modify rights on location.
		boolean hasSelfRights = ((NDSPropertyRights)rights[2]).hasSelfRights(); //location
		if ((!((NDSPropertyRights)rights[2]).canModify()) && hasSelfRights)
			hasSelfRightsOnly = true;
		if (!((NDSPropertyRights)rights[2]).canModify()) //location
			locationMved.setEditable(false);
		if (!((NDSPropertyRights)rights[3]).canModify()) //department
			departmentMved.setEditable(false);
		if (!((NDSPropertyRights)rights[4]).canModify()) //organization
			organizationMved.setEditable(false);

		JPanel fields = new JPanel(new NVerticalFlowLayout(true, 10));

        //labels
        JLabel otherNameLabel = new javax.swing.JLabel();
        JLabel locationLabel = new javax.swing.JLabel();
        JLabel departmentLabel = new javax.swing.JLabel();
        JLabel organizationLabel = new javax.swing.JLabel();
        JLabel descriptionLabel = new javax.swing.JLabel();

        //setup the labels
        Loc.setText(otherNameLabel, otherNameMved, Profile.getString("OTHER_NAME"));
        Loc.setText(locationLabel, locationMved, Profile.getString("LOCATION"));
        Loc.setText(departmentLabel, departmentMved, Profile.getString("DEPARTMENT"));
        Loc.setText(organizationLabel, organizationMved, Profile.getString("ORGANIZATION"));
        Loc.setText(descriptionLabel, descriptionTA, Profile.getString("DESCRIPTION"));

		// Fields are added top to bottom in this order, and the description scroll pane comes
		// last.
		fields.add(createPanel(otherNameLabel, otherNameMved), "Left");
		fields.add(createPanel(locationLabel, locationMved), "Left");
		fields.add(createPanel(departmentLabel, departmentMved), "Left");
		fields.add(createPanel(organizationLabel, organizationMved), "Left");
		// The vertical scrollbar is always shown, and horizontal scrolling is off. Its size comes
		// from the shared static width and description height.
		JScrollPane descScroll = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER)
		{
			public Dimension getPreferredSize()
			{
				return new Dimension(RIGHT_PANEL_WIDTH, DESCRIPTION_HEIGHT);
			}
			// Reports left alignment (0) to the vertical flow container.
			public float getAlignmentX()
			{
				return 0;
			}
		};
		descScroll.getViewport().add(descriptionTA);
		fields.add(createPanel(descriptionLabel, descScroll), "Left");

		add(fields, "North");

		otherNameMved.addMvedListener(this);
		locationMved.addMvedListener(this);
		departmentMved.addMvedListener(this);
		organizationMved.addMvedListener(this);
		descriptionTA.addKeyListener(this);
		descriptionTA.addFocusListener(this);
		//set component names
		otherNameMved.setName("OtherName");
		locationMved.setName("Location");
		departmentMved.setName("Department");
		organizationMved.setName("Organization");
		descriptionTA.setName("Description");

	}//end layoutControls

	/**
	 * Text fields, multi-value editors and panels go in a fixed-size holder to the right of the
	 * label. Anything else, such as the description scroll pane, sits beside a label pinned to the
	 * top.
	 */
	private JPanel createPanel(JLabel label, Component textfield)
	{
		JPanel onePanel = new JPanel(new BorderLayout(10,0));
	//fields get a fixed size holder panel, other components sit beside a top-aligned label
		if ((textfield instanceof NTextField) || (textfield instanceof JPanel) ||
			(textfield instanceof NMved))
		{
			JPanel tPanel = new JPanel(new BorderLayout(0,0))
			{
			    public Dimension getPreferredSize()
			    {
					return new Dimension(RIGHT_PANEL_WIDTH, RIGHT_PANEL_HEIGHT);
			    }

			    // Returning the preferred size keeps the layout from shrinking the holder below
			    // the configured width and height.
			    public Dimension getMinimumSize()
			    {
			    	return getPreferredSize();
			    }
			};

			tPanel.add(textfield, "Center");

			onePanel.add(label, "West");
			onePanel.add(tPanel, "East");
		}//end if
		else
		{
			JPanel tPanel = new JPanel(new BorderLayout(0,0));
			tPanel.add(label, "North");
			onePanel.add(tPanel, "West");
			onePanel.add(textfield, "East");
		}//else
		return onePanel;
	}//end createPanel

	protected void readData()
	{
		// Clearing first matters because absent attributes skip the reads below; without it,
		// values from an earlier read would stay on screen.
		otherNameMved.clear();
		locationMved.clear();
		departmentMved.clear();
		organizationMved.clear();
		descriptionTA.setText("");
		//read the object attributes and display them in the fields
		descriptionAttrib = (NDSObjectAttribute)(super.nsObj.getAttribute(DESCRIPTION));
		otherNameAttrib = (NDSObjectAttribute)(super.nsObj.getAttribute(CN));
		locationAttrib = (NDSObjectAttribute)(super.nsObj.getAttribute(L));
		departmentAttrib = (NDSObjectAttribute)(super.nsObj.getAttribute(OU));
		organizationAttrib = (NDSObjectAttribute)(super.nsObj.getAttribute(O));

		if (descriptionAttrib != null)
		{
			descriptionTA.setText(descriptionAttrib.toString());
			descriptionAttrib.addPropertyChangeListener(this);
		}//end if
		if (otherNameAttrib != null)
		{
			AttributeReader.readMultiCN(super.nsObj, otherNameAttrib, otherNameMved, this);
		}//end if
		if (locationAttrib != null)
		{
			AttributeReader.readStrAttr(locationAttrib, locationMved, this);
		}//end if
		if (departmentAttrib != null)
		{
			AttributeReader.readStrAttr(departmentAttrib, departmentMved, this);
		}//end if
		if (organizationAttrib != null)
		{
			AttributeReader.readStrAttr(organizationAttrib, organizationMved, this);
		}//end if
	}//end readData

	/**
	 * Writes fields in the order CN, L, OU, Description, O. A field's modified flag is cleared
	 * only after its own write succeeds. If a later write throws, the earlier ones stay saved, and
	 * only the rest remain flagged for the next save.
	 */
	public boolean saveData()
	{
		try
		{
			if (otherNameMved.isModified())
			{
			//create attribute with a new value that was added
				if (otherNameAttrib == null)
				{
					otherNameAttrib = AttributeCreator.createStrAttr(super.nsObj, CN, otherNameMved,
						NDSSyntax.SYN_CI_STRING, this);
				}
				else
				{
			//modify attribute since there was already data in it
					AttributeModifier.modifyMultiCN(super.nsObj, otherNameAttrib, otherNameMved);
				}//end else
				otherNameMved.setModified(false);
			}//end if(otherNameMved)

			if (locationMved.isModified())
			{
			//create attribute with a new value that was added
				if (locationAttrib == null)
				{
					locationAttrib = AttributeCreator.createStrAttr(super.nsObj, L, locationMved,
						NDSSyntax.SYN_CI_STRING, this);
				}//end if
				else
				{
			//modify attribute since there was already data in it
					AttributeModifier.modifyStrAttr(locationAttrib, locationMved, NDSSyntax.SYN_CI_STRING);
				}
				locationMved.setModified(false);
			}//end if

			if (departmentMved.isModified())
			{
			//create attribute with a new value that was added
				if (departmentAttrib == null)
				{
					departmentAttrib = AttributeCreator.createStrAttr(super.nsObj, OU, departmentMved,
						NDSSyntax.SYN_CI_STRING, this);
				}//end if
				else
				{
			//modify attribute since there was already data in it
					AttributeModifier.modifyStrAttr(departmentAttrib, departmentMved, NDSSyntax.SYN_CI_STRING);
				}
				departmentMved.setModified(false);
			}//end if

			if (descriptionTA.isModified())
			{
				//create attribute with a new value that was added
				if (descriptionAttrib == null)
				{
					//pass in the text textArea
					descriptionAttrib = AttributeCreator.createStrAttr(super.nsObj, DESCRIPTION, descriptionTA,
						NDSSyntax.SYN_CI_STRING, this);
				}//end if
				else
				{
			//modify attribute since there was already data in it
					AttributeModifier.modifyStrAttr(descriptionAttrib, descriptionTA, NDSSyntax.SYN_CI_STRING);
				}
				descriptionTA.setModified(false);
			}//end if

			if (organizationMved.isModified())
			{
				//create attribute with a new value that was added
				if (organizationAttrib == null)
				{
					organizationAttrib = AttributeCreator.createStrAttr(super.nsObj, O, organizationMved,
						NDSSyntax.SYN_CI_STRING, this);
				}//end if
				else
				{
			//modify attribute since there was already data in it
					AttributeModifier.modifyStrAttr(organizationAttrib, organizationMved, NDSSyntax.SYN_CI_STRING);
				}
				organizationMved.setModified(false);
			}//end if
		}//end try
		catch(SPIException spiEx)
		{
			NMsgBox box = new NSPIExceptionMsgBox(super.shell, spiEx,
				Profile.getString("DATA_NOT_SAVED"));
			box.setVisible(true);
			fixFocus();
			return false;
		}//end catch
		// Re-attaching after a successful save lets the next edit mark the page modified again.
		// Listeners were detached by the first edit.
		otherNameMved.addMvedListener(this);
		locationMved.addMvedListener(this);
		departmentMved.addMvedListener(this);
		descriptionTA.removeKeyListener(this);
		descriptionTA.addKeyListener(this);
		organizationMved.addMvedListener(this);
		return true;
	}//end saveData

	/**
	 * The first key press marks the property book modified, then detaches from every field so
	 * later edits skip the repeat call until saveData re-attaches.
	 */
	public void keyPressed(KeyEvent keyEvent)
	{
		super.propertyBook.setModified(true, super.pageSnapin);
		otherNameMved.removeMvedListener(this);
		locationMved.removeMvedListener(this);
		departmentMved.removeMvedListener(this);
		descriptionTA.removeKeyListener(this);
		organizationMved.removeMvedListener(this);
	}//end keyPressed

	public void keyReleased(KeyEvent keyEvent)
	{

	}

	public void keyTyped(KeyEvent keyEvent)
	{	}//end keyTyped

	/**
	 * Same one-shot handling as keyPressed, triggered by an edit in any multi-value editor.
	 */
	public void mvedChanged(MvedEvent event)
	{
		super.propertyBook.setModified(true, super.pageSnapin);
		otherNameMved.removeMvedListener(this);
		locationMved.removeMvedListener(this);
		departmentMved.removeMvedListener(this);
		descriptionTA.removeKeyListener(this);
		organizationMved.removeMvedListener(this);
	}//end mvedChanged
}//end class
