/*
 * Property page that shows and edits the identification attributes of a directory Computer object:
 * other names, owner, description, serial number, location, department, organization and server.
 * checkRights first fetches the signed-in identity and its effective rights on the eight handled
 * attributes, and layoutControls uses those rights to build the widgets and lock fields the user
 * may not change. readData fills the widgets from the object, and the first user edit marks the
 * property book modified and then drops every edit listener. killActive checks that owner and
 * server entries resolve to objects of the right class, and saveData writes each modified field
 * back and re-adds the listeners.
 */
package com.novell.admin.ndssnapins.classes.computer;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ndssnapins.classes.shared.AttributeCreator;
import com.novell.admin.ndssnapins.classes.shared.AttributeModifier;
import com.novell.admin.ndssnapins.classes.shared.AttributeReader;
import com.novell.admin.ndssnapins.classes.shared.DNNMved;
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
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.PlainDocument;

public final class ComputerIdentificationPanel extends AdminPage
	implements FocusListener, ActionListener, KeyListener, MvedListener
{
	//Definitions of the attribute names
	private static final String DESCRIPTION = "Description";
	private static final String CN = "CN";
	private static final String OWNER = "Owner";
	private static final String L = "L";
	private static final String OU = "OU";
	private static final String O = "O";
	private static final String SERIAL_NUMBER = "Serial Number";
	private static final String SERVER = "Server";
	/**
	 * Effective rights, one per name in getHandledAttributeNames and in the same order;
	 * layoutControls reads them by position.
	 */
	private Rights[] rights;
	/**
	 * Unrooted name of the signed-in identity, the value added to the owner list when only self
	 * rights are held.
	 */
	private String currentUserFDN;
	/**
	 * True only when the user holds self rights but not modify rights on Owner; it makes the owner
	 * browse button offer to add the current user instead of opening the object browser.
	 */
	private boolean hasSelfRightsOnly;
	private ObjectEntry currentUser;

	//Fields specific to this page

	private NSizedMved otherNameMved;
	private NSizedMved locationMved;
	private NSizedMved departmentMved;
	private NSizedMved organizationMved;
	private NSizedMved serialNumberMved;

	private DNNMved serverMved;
	private JButton serverBrowseButton;
	private NSizedTextArea descriptionTA;

	private DNNMved ownerMved;

	private JButton ownerBrowseButton;

	//Metrics
	public static int RIGHT_PANEL_WIDTH;
	public static int RIGHT_PANEL_HEIGHT;
	public static int DESCRIPTION_HEIGHT;

	//Members for model change event handling
	private NDSObjectAttribute descriptionAttrib;
	private NDSObjectAttribute otherNameAttrib;
	private NDSObjectAttribute ownerAttrib;
	private NDSObjectAttribute locationAttrib;
	private NDSObjectAttribute departmentAttrib;
	private NDSObjectAttribute organizationAttrib;
	private NDSObjectAttribute serialNumberAttrib;
	private NDSObjectAttribute serverAttrib;
	/**
	 * Set on the first paint so the initial focus request happens just once.
	 */
	private boolean paintCalled = false;

	public ComputerIdentificationPanel(InitSnapinInfo initSnapinInfo,
		AdminPageSnapin owner,
		NSObject nsObj)
	{
		super(initSnapinInfo, owner, nsObj);
		setLayout(new BorderLayout(10, 10));
		// Stays false until layoutControls has looked at the Owner rights.
		hasSelfRightsOnly = false;
	}

	//These functions are used to set the focus when the snapin is loaded.
	public void setActive(boolean active)
	{
		super.setActive(active);
		// otherNameMved is built in layoutControls, so this relies on the page having been laid
		// out before it is activated.
		otherNameMved.requestFocus();
	}

	//Request the initial focus once, on the first paint.
	public void paint(Graphics g)
	{
		if (paintCalled == false)
		{
			paintCalled = true;
			otherNameMved.requestFocus();
		}
		super.paint(g);
	}

	public boolean killActive()
	{
		int i;

		// Each owner entry must resolve, from the tree root, to an object whose class is User; a
		// lookup failure counts as invalid too. With two entries where the second names a Group,
		// the first passes, the second sets validDN false, and the error names that second entry
		// before the method returns.
		if (ownerMved.isModified())
		{
			String[] mvlist = ownerMved.getStrings();
			if (mvlist.length != 0)
			{
				boolean validDN = true;
				ObjectEntry ndsEntry = nsObj.getObjectEntry();
				NDSNamespace ndsNs = (NDSNamespace) ndsEntry.getObjectType().getNamespace();
				ObjectEntry msgEntry = null;
				for (i = 0; i < mvlist.length; i++)
				{
					try
					{
						msgEntry = ndsNs.getObjectEntry(ndsEntry.getRoot(), mvlist[i]);
						if (!msgEntry.getObjectType().getName().equals("User"))
							validDN = false;
					}
					catch (SPIException e) {validDN = false;}
					if (!validDN)
					{
						String message = computer.getString("INVALID_OWNER_DN");
						message = MessageFormat.format(message, new Object[]{mvlist[i]});
						NMsgBox nmsg = new NMsgBox(super.parentFrame,
							computer.getString("ERROR"),
							message,
							3);
						nmsg.setVisible(true);
						fixFocus();
						ownerMved.requestFocus();
						// Returning false here skips super.killActive, so the page is not released
						// while an entry is invalid.
						return false;
					}
				}
			}
		}

		// Same check for the server list, except that each entry must be of class NCP Server.
		if (serverMved.isModified())
		{
			String[] mvlist = serverMved.getStrings();
			if (mvlist.length != 0)
			{
				boolean validDN = true;
				ObjectEntry ndsEntry = nsObj.getObjectEntry();
				NDSNamespace ndsNs = (NDSNamespace) ndsEntry.getObjectType().getNamespace();
				ObjectEntry msgEntry = null;
				for (i = 0; i < mvlist.length; i++)
				{
					try
					{
						msgEntry = ndsNs.getObjectEntry(ndsEntry.getRoot(), mvlist[i]);
						if (!msgEntry.getObjectType().getName().equals("NCP Server"))
							validDN = false;
					}
					catch (SPIException e) {validDN = false;}
					if (!validDN)
					{
						String message = computer.getString("INVALID_SERVER_DN");
						message = MessageFormat.format(message, new Object[]{mvlist[i]});
						NMsgBox nmsg = new NMsgBox(super.parentFrame,
							computer.getString("ERROR"),
							message,
							3);
						nmsg.setVisible(true);
						fixFocus();
						serverMved.requestFocus();
						return false;
					}
				}
			}
		}
		// Reached only when both lists are unmodified, empty, or fully valid.
		return super.killActive();
	}

	//Interface function handlers
	public void actionPerformed(ActionEvent ev)
	{
		if (ev.getSource() == ownerBrowseButton)
		{
			// With self rights only, the user may add no one but themselves, so no browser is
			// shown.
			if (hasSelfRightsOnly)
			{
				// If the user is already listed there is nothing to add, and only an information
				// message is shown.
				if (ownerMved.exists(currentUserFDN))
				{
					NMsgBox nmsg = new NMsgBox(super.parentFrame,
						computer.getString("INFORMATION"),
						computer.getString("SELF_EXISTS"),
						1);
					nmsg.setVisible(true);
					fixFocus();
				}
				else
				{
					NMsgBox mb = new NMsgBox(super.parentFrame,
						computer.getString("INFORMATION"),
						computer.getString("ADD_SELF"),
						2);
					// The current user is added only on a Yes answer; both the book and the list
					// are marked modified so saveData writes Owner.
					if (mb.launch() == NMsgBox.YES)
					{
						ownerMved.addItem(currentUserFDN);

						super.propertyBook.setModified(true, super.pageSnapin);
						ownerMved.setModified(true);
					}
				}

				return;
			}

			// Full modify rights: the user picks any objects in a browser rooted near the edited
			// object.
			ObjectEntry currentEntry = super.nsObj.getObjectEntry();
			NDSNamespace currentNamespace = (NDSNamespace) currentEntry.getObjectType().getNamespace();

			//Browse from the selected object if it is a container, otherwise from its parent
			if (!(super.nsObj.getObjectEntry().getObjectType().isContainer()))
				currentEntry = currentEntry.getParent();
			// Create an objectEntrySelector
			String[] excludeClasses = new String[1];
			excludeClasses[0] = "User";
			// The one-element class array is passed to the selector as its class filter.
			ObjectEntrySelector objectEntryBrowser = new ObjectEntrySelector(super.parentFrame, currentEntry, "", excludeClasses);
			objectEntryBrowser.show();
			this.fixFocus();

			// Retrieve the selected entries
			ObjectEntry selectedEntries[] = objectEntryBrowser.getSelectedObjectEntries();

			// Add to mved
			if (selectedEntries != null)
			{
				Vector dnArray = new Vector();
				for (int i = 0; i < selectedEntries.length; i++)
				{
					dnArray.addElement(currentNamespace.getUnrootedName(selectedEntries[i]));
				}
				ownerMved.addItems(dnArray);
				ownerMved.setModified(true);
				super.propertyBook.setModified(true, super.pageSnapin);
			}
		}
		else if (ev.getSource() == serverBrowseButton)
		{
			ObjectEntry currentEntry = super.nsObj.getObjectEntry();
			NDSNamespace currentNamespace = (NDSNamespace) currentEntry.getObjectType().getNamespace();

			//Browse from the selected object if it is a container, otherwise from its parent
			if (!(super.nsObj.getObjectEntry().getObjectType().isContainer()))
				currentEntry = currentEntry.getParent();
			// Create an objectEntrySelector
			String[] includeClasses = new String[1];
			includeClasses[0] = "NCP Server";
			ObjectEntrySelector objectEntryBrowser = new ObjectEntrySelector(super.parentFrame, currentEntry, "", includeClasses);
			objectEntryBrowser.show();
			fixFocus();

			// Retrieve the selected entries
			ObjectEntry selectedEntries[] = objectEntryBrowser.getSelectedObjectEntries();

			// Add to mved
			if (selectedEntries != null)
			{
				Vector dnArray = new Vector();
				for (int i = 0; i < selectedEntries.length; i++)
				{
					dnArray.addElement(currentNamespace.getUnrootedName(selectedEntries[i]));
				}
				serverMved.addItems(dnArray);
				serverMved.setModified(true);
				super.propertyBook.setModified(true, super.pageSnapin);
			}
		}
	}

	public void focusGained(FocusEvent fe)
	{
	}

	public void focusLost(FocusEvent fe)
	{
		// Moving the caret to 0 when focus leaves makes the description show its first line again.
		if (fe.getSource() == descriptionTA)
			descriptionTA.setCaretPosition(0); //scroll back to the start of the text
	}

	/**
	 * Unregisters the page from every attribute it holds; attributes that were null, meaning
	 * absent on the object, are skipped.
	 */
	public void shutdownSnapin()
	{
		if (descriptionAttrib != null)
			descriptionAttrib.removePropertyChangeListener(this);
		if (otherNameAttrib != null)
			otherNameAttrib.removePropertyChangeListener(this);
		if (ownerAttrib != null)
			ownerAttrib.removePropertyChangeListener(this);
		if (locationAttrib != null)
			locationAttrib.removePropertyChangeListener(this);
		if (departmentAttrib != null)
			departmentAttrib.removePropertyChangeListener(this);
		if (organizationAttrib != null)
			organizationAttrib.removePropertyChangeListener(this);
		if (serialNumberAttrib != null)
			serialNumberAttrib.removePropertyChangeListener(this);
		if (serverAttrib != null)
			serverAttrib.removePropertyChangeListener(this);

		super.shutdownSnapin();
	}

	/**
	 * The order here is the contract for the rights array: index 0 is Description, 1 CN, 2 Owner,
	 * 3 L, 4 OU, 5 O, 6 Serial Number and 7 Server, so reordering it changes which field each
	 * right governs.
	 */
	public String[] getHandledAttributeNames()
	{
		String s1[] = {DESCRIPTION,
			CN,
			OWNER,
			L,
			OU,
			O,
			SERIAL_NUMBER,
			SERVER};
		return s1;
	}

	/**
	 * Must run before layoutControls, which needs rights, currentUser and currentUserFDN.
	 */
	protected void checkRights() throws SPIException
	{
		ObjectEntry currentEntry = super.nsObj.getObjectEntry();
		NDSNamespace ndsns = (NDSNamespace) currentEntry.getObjectType().getNamespace();
		AuthenticationNamespace authns = (AuthenticationNamespace) ndsns;
		// The signed-in identity is looked up against the edited entry, and both the rights query
		// and the owner list use it.
		currentUser = authns.getAuthenticatedIdentity(currentEntry);
		currentUserFDN = ndsns.getUnrootedName(currentUser);
		rights = ((AdminNamespace) ndsns).getPropertyEffectiveRights(currentEntry, currentUser, getHandledAttributeNames());
	}

	protected void layoutControls()
	{
		//Fields specific to this page
		otherNameMved = new NSizedMved(64);
		locationMved = new NSizedMved(128);
		departmentMved = new NSizedMved(64);
		organizationMved = new NSizedMved(64);
		serialNumberMved = new NSizedMved(64);
		descriptionTA = new NSizedTextArea(new PlainDocument(),
			1024);

		//Metrics
		RIGHT_PANEL_WIDTH = ((Integer) computer.getObject("RIGHT_PANEL_WIDTH")).intValue();
		RIGHT_PANEL_HEIGHT = ((Integer) computer.getObject("RIGHT_PANEL_HEIGHT")).intValue();
		DESCRIPTION_HEIGHT = ((Integer) computer.getObject("DESCRIPTION_HEIGHT")).intValue();
		ownerMved = new DNNMved("Invalid User", false, false);

		// Browse buttons are held to a fixed 20 by 20 size so the layout does not stretch them.
		ownerBrowseButton = new JButton(uicommon.getImageIcon("Browser.gif"))
		{
			public Dimension getPreferredSize()
			{
				return new Dimension(20, 20);
			}

			public Dimension getMinimumSize()
			{
				return new Dimension(20, 20);
			}
		};
		serverMved = new DNNMved("Invalid Server", false, false);
		serverBrowseButton = new JButton(uicommon.getImageIcon("Browser.gif"))
		{
			public Dimension getPreferredSize()
			{
				return new Dimension(20, 20);
			}

			public Dimension getMinimumSize()
			{
				return new Dimension(20, 20);
			}
		};

		// A field the user may not modify is made read-only; description also gets the standard
		// background so it looks disabled.
		if (! ((NDSPropertyRights) rights[0]).canModify())
		{
			descriptionTA.setEditable(false);
			descriptionTA.setBackground(uicommon.bgColor);
		}

		if (! ((NDSPropertyRights) rights[1]).canModify())
			otherNameMved.setEditable(false);

		ownerMved.setUserFDN(((NDSNamespace) super.nsObj.getObjectEntry().getObjectType().getNamespace()).getUnrootedName(currentUser));
		// Owner rights give four cases: modify rights allow full browsing and deleting; self
		// rights without modify set hasSelfRightsOnly; with neither, the browse button is
		// disabled.
		boolean canSelf = ((NDSPropertyRights) rights[2]).hasSelfRights();
		boolean canDelete = ((NDSPropertyRights) rights[2]).canModify();
		ownerMved.setWriteRights(canDelete);
		ownerMved.setSelfRights(canSelf);

		if (!canDelete && !canSelf)
			ownerBrowseButton.setEnabled(false);
		else
		{
			if (!canDelete && canSelf)
				hasSelfRightsOnly = true;
		}
		if (! ((NDSPropertyRights) rights[3]).canModify())
			locationMved.setEditable(false);

		if (! ((NDSPropertyRights) rights[4]).canModify())
			departmentMved.setEditable(false);

		if (! ((NDSPropertyRights) rights[5]).canModify())
			organizationMved.setEditable(false);

		if (! ((NDSPropertyRights) rights[6]).canModify())
			serialNumberMved.setEditable(false);

		// Server write rights are passed to the list as well as deciding whether its browse button
		// is enabled.
		serverMved.setWriteRights(((NDSPropertyRights) rights[7]).canModify());

		if (! ((NDSPropertyRights) rights[7]).canModify())
			serverBrowseButton.setEnabled(false);

		JLabel lblOtherName = new JLabel();
		JLabel lblOwner = new JLabel();
		JLabel lblDescription = new JLabel();
		JLabel lblSn = new JLabel();
		JLabel lblLocation = new JLabel();
		JLabel lblOrg = new JLabel();
		JLabel lblDepartment = new JLabel();
		JLabel lblServer = new JLabel();

		//set localized text
		Loc.setText(lblOtherName, otherNameMved, computer.getString("OTHER_NAME")); //$NON-NLS-1$
		Loc.setText(lblOwner, ownerMved, computer.getString("OWNER")); //$NON-NLS-1$
		Loc.setText(lblDescription, descriptionTA, computer.getString("DESCRIPTION")); //$NON-NLS-1$
		Loc.setText(lblSn, serialNumberMved, computer.getString("SERIAL_NUMBER")); //$NON-NLS-1$
		Loc.setText(lblLocation, locationMved, computer.getString("LOCATION")); //$NON-NLS-1$
		Loc.setText(lblOrg, organizationMved, computer.getString("ORGANIZATION")); //$NON-NLS-1$
		Loc.setText(lblDepartment, departmentMved, computer.getString("DEPARTMENT")); //$NON-NLS-1$
		Loc.setText(lblServer, serverMved, computer.getString("SERVER")); //$NON-NLS-1$

		// All rows are stacked vertically with a gap of 10 and added to the top of the page.
		JPanel dnnp = new JPanel(new NVerticalFlowLayout(true,
			10));

		dnnp.add(createPanel(lblOtherName, otherNameMved), "Left");

		// Owner row: label, list and browse button, held at the same fixed size as the other
		// right-hand panels.
		JPanel ocpl = new JPanel(new BorderLayout(5, 0))
		{
			public Dimension getPreferredSize()
			{
				return new Dimension(RIGHT_PANEL_WIDTH, RIGHT_PANEL_HEIGHT);
			}

			public Dimension getMinimumSize()
			{
				return getPreferredSize();
			}
		};

		ocpl.add(lblOwner, BorderLayout.WEST);
		ocpl.add(ownerMved, BorderLayout.CENTER);
		ocpl.add(ownerBrowseButton, BorderLayout.EAST);
		dnnp.add(ocpl, "Left");

		//Create a scrollPane for the description
		final JScrollPane descriptionPanel = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER)
		{
			public Dimension getPreferredSize()
			{
				return new Dimension(RIGHT_PANEL_WIDTH, DESCRIPTION_HEIGHT);
			}

			public float getAlignmentX()
			{
				return Component.LEFT_ALIGNMENT;
			}
		};

		descriptionPanel.getViewport().add(descriptionTA);

		// The scroll pane is not an NTextField, JPanel or NMved, so createPanel puts it in the
		// branch that top-aligns its label.
		dnnp.add(createPanel(lblDescription, descriptionPanel), "Left");
		dnnp.add(createPanel(lblSn, serialNumberMved), "Left");
		dnnp.add(createPanel(lblLocation, locationMved), "Left");
		dnnp.add(createPanel(lblDepartment, departmentMved), "Left");
		dnnp.add(createPanel(lblOrg, organizationMved), "Left");

		JPanel svrp = new JPanel(new BorderLayout(5, 0))
		{
			public Dimension getPreferredSize()
			{
				return new Dimension(RIGHT_PANEL_WIDTH, RIGHT_PANEL_HEIGHT);
			}

			public Dimension getMinimumSize()
			{
				return getPreferredSize();
			}
		};
		svrp.add(lblServer, BorderLayout.WEST);
		svrp.add(serverMved, BorderLayout.CENTER);
		svrp.add(serverBrowseButton, BorderLayout.EAST);
		dnnp.add(svrp, "Left");

		add(dnnp, BorderLayout.NORTH);

		//Listen for edits and button presses
		otherNameMved.addMvedListener(this);
		locationMved.addMvedListener(this);
		departmentMved.addMvedListener(this);
		organizationMved.addMvedListener(this);
		ownerMved.addMvedListener(this);
		ownerBrowseButton.addActionListener(this);
		serialNumberMved.addMvedListener(this);
		descriptionTA.addKeyListener(this);
		descriptionTA.addFocusListener(this);
		serverMved.addMvedListener(this);
		serverBrowseButton.addActionListener(this);

		// Component names

		otherNameMved.setName("Other"); //$NON-NLS-1$
		locationMved.setName("Location"); //$NON-NLS-1$
		departmentMved.setName("Department"); //$NON-NLS-1$
		organizationMved.setName("Organization"); //$NON-NLS-1$
		ownerMved.setName("Owner"); //$NON-NLS-1$
		ownerBrowseButton.setName("OwnerBrowseButton"); //$NON-NLS-1$
		serialNumberMved.setName("SerialNumber"); //$NON-NLS-1$
		descriptionTA.setName("Description"); //$NON-NLS-1$
		serverMved.setName("Server"); //$NON-NLS-1$
		serverBrowseButton.setName("ServerBrowseButton"); //$NON-NLS-1$
	}

	/**
	 * Builds one label-and-field row with the label on the left and the field on the right.
	 */
	private JPanel createPanel(JLabel label, Component c)
	{
		JPanel p = new JPanel(new BorderLayout(10, 0));

		// Text fields, panels and multi-value lists are wrapped in a holder fixed to the
		// right-panel size so that all rows line up; any other component is added as it is, with
		// its label pinned to the top of its column.
		if ((c instanceof NTextField) ||
			(c instanceof JPanel) ||
			(c instanceof NMved))
		{
			JPanel sizep = new JPanel(new BorderLayout(0, 0))
			{
				public Dimension getPreferredSize()
				{
					return new Dimension(RIGHT_PANEL_WIDTH, RIGHT_PANEL_HEIGHT);
				}

				public Dimension getMinimumSize()
				{
					return getPreferredSize();
				}
			};
			sizep.add(c, BorderLayout.CENTER);

			p.add(label, BorderLayout.WEST);
			p.add(sizep, BorderLayout.EAST);
		}
		else
		{
			JPanel lblp = new JPanel(new BorderLayout(0, 0));
			lblp.add(label, BorderLayout.NORTH);
			p.add(lblp, BorderLayout.WEST);
			p.add(c, BorderLayout.EAST);
		}

		return p;
	}

	protected void readData()
	{
		// Every widget is cleared first, so a reread never mixes old and new values.
		otherNameMved.clear();
		serialNumberMved.clear();
		locationMved.clear();
		departmentMved.clear();
		organizationMved.clear();
		descriptionTA.setText("");
		ownerMved.clear();
		serverMved.clear();

		//Read the attributes
		descriptionAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(DESCRIPTION);
		otherNameAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(CN);
		ownerAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(OWNER);
		locationAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(L);
		departmentAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(OU);
		organizationAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(O);
		serialNumberAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(SERIAL_NUMBER);
		serverAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(SERVER);

		//Fill the fields from the attributes that exist
		if (descriptionAttrib != null)
		{
			descriptionTA.setText(descriptionAttrib.toString());
			// Description is registered for property changes directly; the other attributes pass
			// this page to AttributeReader.
			descriptionAttrib.addPropertyChangeListener(this);
		}

		if (otherNameAttrib != null)
		{
			AttributeReader.readMultiCN(super.nsObj, otherNameAttrib, otherNameMved, this);
		}

		if (ownerAttrib != null)
			AttributeReader.readStrAttr(ownerAttrib, ownerMved, this);

		if (locationAttrib != null)
			AttributeReader.readStrAttr(locationAttrib, locationMved, this);

		if (departmentAttrib != null)
			AttributeReader.readStrAttr(departmentAttrib, departmentMved, this);

		if (organizationAttrib != null)
			AttributeReader.readStrAttr(organizationAttrib, organizationMved, this);

		if (serialNumberAttrib != null)
			AttributeReader.readStrAttr(serialNumberAttrib, serialNumberMved, this);

		if (serverAttrib != null)
			AttributeReader.readStrAttr(serverAttrib, serverMved, this);
	}

	public boolean saveData()
	{
		try
		{
			// Each field is saved only when modified: a missing attribute is created and kept so
			// later saves modify it and shutdownSnapin can unregister it; an existing one is
			// modified in place. CN reads and writes go through the multi-CN helpers.
			if (otherNameMved.isModified())
			{
				if (otherNameAttrib == null)
				{
					otherNameAttrib = AttributeCreator.createStrAttr(super.nsObj, CN, otherNameMved, NDSSyntax.SYN_CI_STRING, this);
				}
				else
				{
					AttributeModifier.modifyMultiCN(super.nsObj, otherNameAttrib, otherNameMved);
				}
				// The flag is cleared per field, so if a later field throws, the fields not yet
				// saved remain marked modified.
				otherNameMved.setModified(false);
			}

			if (ownerMved.isModified())
			{
				if (ownerAttrib == null)
				{
					// Owner and Server are written with SYN_DIST_NAME, serial number with
					// SYN_PR_STRING, and the other fields with SYN_CI_STRING.
					ownerAttrib = AttributeCreator.createStrAttr(super.nsObj, OWNER, ownerMved, NDSSyntax.SYN_DIST_NAME, this);
				}
				else
				{
					AttributeModifier.modifyStrAttr(ownerAttrib, ownerMved, NDSSyntax.SYN_DIST_NAME);
				}
				ownerMved.setModified(false);
			}

			if (locationMved.isModified())
			{
				if (locationAttrib == null)
				{
					locationAttrib = AttributeCreator.createStrAttr(super.nsObj, L, locationMved, NDSSyntax.SYN_CI_STRING, this);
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
					departmentAttrib = AttributeCreator.createStrAttr(super.nsObj, OU, departmentMved, NDSSyntax.SYN_CI_STRING, this);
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
					organizationAttrib = AttributeCreator.createStrAttr(super.nsObj, O, organizationMved, NDSSyntax.SYN_CI_STRING, this);
				}
				else
				{
					AttributeModifier.modifyStrAttr(organizationAttrib, organizationMved, NDSSyntax.SYN_CI_STRING);
				}
				organizationMved.setModified(false);
			}

			if (serialNumberMved.isModified())
			{
				if (serialNumberAttrib == null)
				{
					serialNumberAttrib = AttributeCreator.createStrAttr(super.nsObj, SERIAL_NUMBER, serialNumberMved, NDSSyntax.SYN_PR_STRING, this);
				}
				else
				{
					AttributeModifier.modifyStrAttr(serialNumberAttrib, serialNumberMved, NDSSyntax.SYN_PR_STRING);
				}
				serialNumberMved.setModified(false);
			}

			if (serverMved.isModified())
			{
				if (serverAttrib == null)
				{
					serverAttrib = AttributeCreator.createStrAttr(super.nsObj, SERVER, serverMved, NDSSyntax.SYN_DIST_NAME, this);
				}
				else
				{
					AttributeModifier.modifyStrAttr(serverAttrib, serverMved, NDSSyntax.SYN_DIST_NAME);
				}
				serverMved.setModified(false);
			}

			if (descriptionTA.isModified())
			{
				if (descriptionAttrib == null)
				{
					descriptionAttrib = AttributeCreator.createStrAttr(super.nsObj, DESCRIPTION, descriptionTA, NDSSyntax.SYN_CI_STRING, this);
				}
				else
				{
					AttributeModifier.modifyStrAttr(descriptionAttrib, descriptionTA, NDSSyntax.SYN_CI_STRING);
				}
				descriptionTA.setModified(false);
			}
		}
		catch (SPIException mse)
		{
			NMsgBox nmb = new NSPIExceptionMsgBox(super.shell, mse, computer.getString("DATA_NOT_SAVED"));
			nmb.setVisible(true);
			fixFocus();
			return false;
		}

		//Restore listeners
		otherNameMved.addMvedListener(this);
		locationMved.addMvedListener(this);
		departmentMved.addMvedListener(this);
		organizationMved.addMvedListener(this);
		// Removing before adding leaves the key listener registered only once.
		descriptionTA.removeKeyListener(this);
		descriptionTA.addKeyListener(this);
		ownerMved.addMvedListener(this);
		serialNumberMved.addMvedListener(this);
		serverMved.addMvedListener(this);

		return true;
	}

	/**
	 * Any key in the description counts as an edit, even one that changes no text.
	 */
	public void keyPressed(KeyEvent ke)
	{
		//Kill listeners and notify modification to property book
		super.propertyBook.setModified(true, super.pageSnapin);
		rmListeners();
	}

	public void keyReleased(KeyEvent ke)
	{
	}

	public void keyTyped(KeyEvent ke)
	{
	}

	/**
	 * The first change in any list marks the book modified; removing all listeners then stops
	 * later edits from repeating the notification until saveData restores them.
	 */
	public void mvedChanged(MvedEvent mvedEvent)
	{
		//Kill listeners and notify modification to property book
		super.propertyBook.setModified(true, super.pageSnapin);

		rmListeners();
	}

	/**
	 * Removes every edit listener added in layoutControls; browse buttons and the focus listener
	 * keep theirs.
	 */
	private void rmListeners()
	{
		otherNameMved.removeMvedListener(this);
		locationMved.removeMvedListener(this);
		departmentMved.removeMvedListener(this);
		organizationMved.removeMvedListener(this);
		descriptionTA.removeKeyListener(this);
		ownerMved.removeMvedListener(this);
		serialNumberMved.removeMvedListener(this);
		serverMved.removeMvedListener(this);
	}

}
