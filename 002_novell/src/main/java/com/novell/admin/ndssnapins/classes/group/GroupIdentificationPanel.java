/*
 * Shows and edits six attributes of a directory object (CN, Owner, L, OU, O and Description) as
 * one property page. checkRights loads the signed-in identity and its effective rights, and
 * layoutControls uses both to build the widgets and lock the ones the identity may not modify, so
 * checkRights must run first. readData fills the widgets from the object's attributes. The first
 * edit flags the property book as modified and detaches the listeners, and saveData writes back
 * only the changed widgets and reattaches the listeners. killActive rejects owner entries that are
 * not User objects, and shutdownSnapin removes the attribute listeners added while reading.
 */
package com.novell.admin.ndssnapins.classes.group;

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

public final class GroupIdentificationPanel extends AdminPage
		implements FocusListener, ActionListener, KeyListener, MvedListener {

	private static final String DESCRIPTION = "Description";
	private static final String CN = "CN";
	private static final String OWNER = "Owner";
	private static final String L = "L";
	private static final String OU = "OU";
	private static final String O = "O";

	/**
	 * Effective rights in the same order as getHandledAttributeNames: 0 Description, 1 CN, 2
	 * Owner, 3 L, 4 OU, 5 O.
	 */
	private Rights rights[];

	/**
	 * Unrooted name of the authenticated identity, used when the owner list is limited to adding
	 * oneself.
	 */
	private String currentUserFDN;

	/**
	 * True when the identity holds self rights on Owner but not write rights, so the browse button
	 * offers only to add the current user.
	 */
	private boolean hasSelfRightsOnly;

	private ObjectEntry currentUser;

	private NSizedMved otherNameMved;

	private NSizedMved locationMved;

	private NSizedMved departmentMved;

	private NSizedMved organizationMved;

	private NSizedTextArea descriptionTA;

	private DNNMved ownerMved;

	private JButton ownerBrowseButton;

	/**
	 * Static and shared by every instance; layoutControls sets these three from the resource
	 * bundle, and the anonymous panels read them for their preferred sizes.
	 */
	public static int RIGHT_PANEL_WIDTH;

	public static int RIGHT_PANEL_HEIGHT;

	public static int DESCRIPTION_HEIGHT;

	private NDSObjectAttribute descriptionAttrib;

	private NDSObjectAttribute otherNameAttrib;

	private NDSObjectAttribute ownerAttrib;

	private NDSObjectAttribute locationAttrib;

	private NDSObjectAttribute departmentAttrib;

	private NDSObjectAttribute organizationAttrib;

	/**
	 * Makes the first paint request focus for the other-name field exactly once.
	 */
	private boolean paintCalled = false;

	public GroupIdentificationPanel(InitSnapinInfo info, AdminPageSnapin pageSnapin, NSObject obj) {
		super(info, pageSnapin, obj);
		this.setLayout(new BorderLayout(10, 10));
		hasSelfRightsOnly = false;
	}

	/**
	 * Each time the page becomes active, focus moves to the other-name field; this needs
	 * layoutControls to have created the widget.
	 */
	public void setActive(boolean b) {
		super.setActive(b);
		otherNameMved.requestFocus();
	}

	public void paint(Graphics g) {

		if (!paintCalled) {
			paintCalled = true;
			otherNameMved.requestFocus();

		}
		super.paint(g);
	}

	/**
	 * When the owner list has changed, each entry is resolved in the object's namespace. An entry
	 * that fails to resolve, or that resolves to anything other than a User, shows an error naming
	 * it and keeps focus on the owner field. An empty or unchanged list skips the check.
	 */
	public boolean killActive() {

		if (ownerMved.isModified()) {
			String[] modifiedPlayers = ownerMved.getStrings();
			if (modifiedPlayers.length != 0) {
				ObjectEntry ent = super.nsObj.getObjectEntry();
				NDSNamespace ns = (NDSNamespace) ent.getObjectType().getNamespace();
				boolean validUser = true;
				ObjectEntry player = null;
				for (int i = 0; i < modifiedPlayers.length; i++) {
					validUser = true;
					player = null;
					try {
						player = ns.getObjectEntry(ent.getRoot(), modifiedPlayers[i]);
						if (!player.getObjectType().getName().equals("User")) //$NON-NLS-1$
						{
							validUser = false;
						}
					} catch (SPIException e) {
						validUser = false;
					}
					// If one of the object is invalid then get out
					if (!validUser) {
						String errMsg = MessageFormat.format(group.getString("INVALID_OWNER_DN"), //$NON-NLS-1$
								modifiedPlayers[i]);
						NMsgBox msgBox = new NMsgBox(super.parentFrame, group.getString("ERROR"), //$NON-NLS-1$
								errMsg, 3);
						msgBox.setVisible(true);
						fixFocus();
						ownerMved.requestFocus();
						return false;
					}
				}
			}
		}
		return super.killActive();
	}

	/**
	 * Only the owner browse button is handled; other sources do nothing.
	 */
	public void actionPerformed(ActionEvent ae) {

		if (ae.getSource() == ownerBrowseButton) {
			// With self rights only, the user may add only their own name: an info box (type 1)
			// appears if it is already listed, otherwise a yes/no box (type 2) asks first.
			// Answering no changes nothing.
			if (hasSelfRightsOnly) {
				if (ownerMved.exists(this.currentUserFDN) == true) {
					NMsgBox msgBox = new NMsgBox(super.parentFrame, group.getString("INFORMATION"), //$NON-NLS-1$
							group.getString("SELF_EXISTS"), 1); //$NON-NLS-1$
					msgBox.setVisible(true);
					fixFocus();
					return;
				} else {
					NMsgBox msgBox = new NMsgBox(super.parentFrame, group.getString("INFORMATION"), //$NON-NLS-1$
							group.getString("ADD_SELF"), 2); //$NON-NLS-1$
					if (msgBox.launch() == NMsgBox.YES) {
						ownerMved.addItem(this.currentUserFDN);
						super.propertyBook.setModified(true, super.pageSnapin);
						// Both flags are needed: the property book enables saving, and the
						// widget's own flag makes saveData write Owner.
						ownerMved.setModified(true);
						return;
					}
				}
			} else // do regular browser
			{

				// The selector opens at the object itself when it is a container, otherwise at its
				// parent, and lists only User objects.
				ObjectEntry parent = super.nsObj.getObjectEntry();
				NDSNamespace ns = (NDSNamespace) parent.getObjectType().getNamespace();
				if (!super.nsObj.getObjectEntry().getObjectType().isContainer()) {
					parent = parent.getParent();
				}
				String[] classes = new String[1];
				classes[0] = "User"; //$NON-NLS-1$
				ObjectEntrySelector browser = new ObjectEntrySelector(super.parentFrame, parent, "", //$NON-NLS-1$
						classes);
				browser.show();
				fixFocus();

				ObjectEntry selectedEntries[] = browser.getSelectedObjectEntries();

				// A null result, such as a cancelled selector, leaves the list unchanged. Selected
				// entries are stored as unrooted names, the same form the rest of the page uses.
				if (selectedEntries != null) {
					Vector unrootedPlayers = new Vector();
					for (int i = 0; i < selectedEntries.length; i++) {
						unrootedPlayers.addElement(ns.getUnrootedName(selectedEntries[i]));
					}
					ownerMved.addItems(unrootedPlayers);
					ownerMved.setModified(true);
					super.propertyBook.setModified(true, super.pageSnapin);
				}
				return;
			}
		}
	}

	public void focusGained(FocusEvent e) {
	}

	/**
	 * Resets the caret when the description loses focus, so the text shows from its start.
	 */
	public void focusLost(FocusEvent e) {
		Object o = e.getSource();

		if (o == descriptionTA) {
			descriptionTA.setCaretPosition(0);

		}
	}

	/**
	 * Each attribute is null when the object lacked it and nothing created it, so each removal is
	 * guarded.
	 */
	public void shutdownSnapin() {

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
		super.shutdownSnapin();
	}

	/**
	 * The order here fixes the indexes into rights that layoutControls relies on.
	 */
	public String[] getHandledAttributeNames() {
		return new String[] { DESCRIPTION, CN, OWNER, L, OU, O };
	}

	protected void checkRights() throws SPIException {
		ObjectEntry ent = super.nsObj.getObjectEntry();
		NDSNamespace ns = (NDSNamespace) ent.getObjectType().getNamespace();
		// The rights are those of the authenticated identity on this object's handled attributes,
		// not those of the object itself.
		currentUser = ((AuthenticationNamespace) ns).getAuthenticatedIdentity(ent);
		currentUserFDN = ns.getUnrootedName(currentUser);
		rights = ((AdminNamespace) ns).getPropertyEffectiveRights(ent, currentUser, getHandledAttributeNames());
	}

	protected void layoutControls() {

		otherNameMved = new NSizedMved(64);
		locationMved = new NSizedMved(128);
		departmentMved = new NSizedMved(64);
		organizationMved = new NSizedMved(64);
		descriptionTA = new NSizedTextArea(new PlainDocument(), 1024);
		RIGHT_PANEL_WIDTH = ((Integer) group.getObject("RIGHT_PANEL_WIDTH")).intValue(); //$NON-NLS-1$
		RIGHT_PANEL_HEIGHT = ((Integer) group.getObject("RIGHT_PANEL_HEIGHT")).intValue(); //$NON-NLS-1$
		DESCRIPTION_HEIGHT = ((Integer) group.getObject("DESCRIPTION_HEIGHT")).intValue(); //$NON-NLS-1$

		// The owner list holds distinguished names. It is told the current user's name and the
		// Owner rights below, so it can apply the self-rights limit itself.
		ownerMved = new DNNMved("Invalid User", false, false);

		ownerBrowseButton = new JButton(uicommon.getImageIcon("Browser.gif")) { //$NON-NLS-1$
			public Dimension getPreferredSize() {
				return new Dimension(20, 20);
			}

			public Dimension getMinimumSize() {
				return new Dimension(20, 20);
			}
		};

		// A read-only description also gets the common background color. The other fields only
		// become non-editable.
		if (!((NDSPropertyRights) rights[0]).canModify()) {
			descriptionTA.setEditable(false);
			descriptionTA.setBackground(uicommon.bgColor);
		}

		if (!((NDSPropertyRights) rights[1]).canModify()) {
			otherNameMved.setEditable(false);
		}

		String userDN = ((NDSNamespace) super.nsObj.getObjectEntry().getObjectType().getNamespace())
				.getUnrootedName(currentUser);
		ownerMved.setUserFDN(userDN);
		boolean self = ((NDSPropertyRights) rights[2]).hasSelfRights();
		boolean write = ((NDSPropertyRights) rights[2]).canModify();
		ownerMved.setWriteRights(write);
		ownerMved.setSelfRights(self);
		// Without write or self rights the owner list cannot be extended, so browsing is disabled.
		// Self without write switches the browse button to the add-yourself prompt.
		if ((!write && !self)) {
			ownerBrowseButton.setEnabled(false);
		}
		if (!write && self) {
			hasSelfRightsOnly = true;
		}

		if (!((NDSPropertyRights) rights[3]).canModify()) {
			locationMved.setEditable(false);
		}

		if (!((NDSPropertyRights) rights[4]).canModify()) {
			departmentMved.setEditable(false);
		}

		if (!((NDSPropertyRights) rights[5]).canModify()) {
			organizationMved.setEditable(false);
		}

		JPanel page1 = new JPanel(new NVerticalFlowLayout(true, 10));
		JLabel otherNameLabel = new JLabel();
		JLabel ownerLabel = new JLabel();
		JLabel locationLabel = new JLabel();
		JLabel departmentLabel = new JLabel();
		JLabel organizationLabel = new JLabel();
		JLabel descriptionLabel = new JLabel();

		Loc.setText(otherNameLabel, otherNameMved, group.getString("OTHER_NAME")); //$NON-NLS-1$
		Loc.setText(ownerLabel, ownerMved, group.getString("OWNER")); //$NON-NLS-1$
		Loc.setText(locationLabel, locationMved, group.getString("LOCATION")); //$NON-NLS-1$
		Loc.setText(departmentLabel, departmentMved, group.getString("DEPARTMENT")); //$NON-NLS-1$
		Loc.setText(organizationLabel, organizationMved, group.getString("ORGANIZATION")); //$NON-NLS-1$
		Loc.setText(descriptionLabel, descriptionTA, group.getString("DESCRIPTION")); //$NON-NLS-1$

		page1.add(createPanel(otherNameLabel, otherNameMved), "Left");
		// The owner row is built by hand rather than with createPanel, because it needs a third
		// component, the browse button, to the east.
		JPanel tempPanel = new JPanel(new BorderLayout(5, 0)) {
			public Dimension getPreferredSize() {
				return new Dimension(GroupIdentificationPanel.RIGHT_PANEL_WIDTH, GroupIdentificationPanel.RIGHT_PANEL_HEIGHT);
			}

			public float getAlignmentX() {
				return 0.0f;
			}
		};
		tempPanel.add(ownerLabel, BorderLayout.WEST);
		tempPanel.add(ownerMved, BorderLayout.CENTER);
		tempPanel.add(ownerBrowseButton, BorderLayout.EAST);

		page1.add(tempPanel, "Left");

		page1.add(createPanel(locationLabel, locationMved), "Left");
		page1.add(createPanel(departmentLabel, departmentMved), "Left");

		page1.add(createPanel(organizationLabel, organizationMved), "Left");

		// The vertical scroll bar always shows and the horizontal one never does, so long
		// descriptions wrap within RIGHT_PANEL_WIDTH and scroll down.
		JScrollPane descScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER) {

			public Dimension getPreferredSize() {
				return new Dimension(GroupIdentificationPanel.RIGHT_PANEL_WIDTH,
						GroupIdentificationPanel.DESCRIPTION_HEIGHT);
			}

			public float getAlignmentX() {
				return 0.0f;
			}
		};
		descScrollPane.getViewport().add(descriptionTA);
		page1.add(createPanel(descriptionLabel, descScrollPane), "Left");

		add(page1, "North");

		// These listeners feed mvedChanged and keyPressed, which mark the page modified on the
		// first edit.
		otherNameMved.addMvedListener(this);
		locationMved.addMvedListener(this);
		departmentMved.addMvedListener(this);
		organizationMved.addMvedListener(this);
		descriptionTA.addKeyListener(this);
		descriptionTA.addFocusListener(this);
		ownerMved.addMvedListener(this);
		ownerBrowseButton.addActionListener(this);
		otherNameMved.setName("OtherName");
		locationMved.setName("Location");
		departmentMved.setName("Department");
		organizationMved.setName("Organization");
		descriptionTA.setName("Description");
		ownerMved.setName("Owner");
		ownerBrowseButton.setName("OwnerBrowseButton");
	}

	/**
	 * Text fields, panels and Mveds get a fixed-size box of RIGHT_PANEL_WIDTH by
	 * RIGHT_PANEL_HEIGHT on the right, with the label at the left. Any other component, such as
	 * the description scroll pane, keeps its own size, and its label is pinned to the top so it
	 * lines up with the first row of a tall component.
	 */
	private JPanel createPanel(JLabel l, Component c) {
		JPanel pnl = new JPanel(new BorderLayout(10, 0));
		if ((c instanceof NTextField) || (c instanceof JPanel)
				|| (c instanceof NMved)) {
			JPanel inner = new JPanel(new BorderLayout(0, 0)) {
				public Dimension getPreferredSize() {
					return new Dimension(GroupIdentificationPanel.RIGHT_PANEL_WIDTH,
							GroupIdentificationPanel.RIGHT_PANEL_HEIGHT);
				}

				public Dimension getMinimumSize() {
					return getPreferredSize();
				}
			};
			inner.add(c, BorderLayout.CENTER);
			pnl.add(l, BorderLayout.WEST);
			pnl.add(inner, BorderLayout.EAST);
		} else {
			JPanel inner = new JPanel(new BorderLayout(0, 0));
			inner.add(l, BorderLayout.NORTH);
			pnl.add(inner, BorderLayout.WEST);
			pnl.add(c, BorderLayout.EAST);
		}
		return pnl;
	}

	/**
	 * Clearing first keeps a second read from mixing new values with old ones. An attribute the
	 * object lacks leaves its widget empty and its field null, so saveData creates the attribute
	 * instead of modifying it.
	 */
	protected void readData() {
		otherNameMved.clear();
		locationMved.clear();
		departmentMved.clear();
		organizationMved.clear();
		descriptionTA.setText(""); //$NON-NLS-1$
		ownerMved.clear();

		descriptionAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(DESCRIPTION);
		otherNameAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(CN);
		ownerAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(OWNER);
		locationAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(L);
		departmentAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(OU);
		organizationAttrib = (NDSObjectAttribute) super.nsObj.getAttribute(O);

		if (descriptionAttrib != null) {
			descriptionTA.setText(descriptionAttrib.toString());
			descriptionAttrib.addPropertyChangeListener(this);
		}

		if (otherNameAttrib != null) {
			// CN goes through the multi-CN reader, which also gets the object; the other list
			// attributes are read as plain strings.
			AttributeReader.readMultiCN(super.nsObj, otherNameAttrib, otherNameMved, this);
		}

		if (ownerAttrib != null) {
			AttributeReader.readStrAttr(ownerAttrib, ownerMved, this);
		}

		if (locationAttrib != null) {
			AttributeReader.readStrAttr(locationAttrib, locationMved, this);
		}

		if (departmentAttrib != null) {
			AttributeReader.readStrAttr(departmentAttrib, departmentMved, this);
		}

		if (organizationAttrib != null) {
			AttributeReader.readStrAttr(organizationAttrib, organizationMved, this);
		}
	}

	/**
	 * Each widget's own modified flag decides whether its attribute is written. A null attribute
	 * is created, and an existing one is modified in place. The flag is cleared only after its
	 * write succeeds.
	 */
	public boolean saveData() {
		try {
			if (otherNameMved.isModified()) {
				if (otherNameAttrib == null) {
					otherNameAttrib = AttributeCreator.createStrAttr(super.nsObj, CN, otherNameMved,
							NDSSyntax.SYN_CI_STRING, this);
				} else {
					AttributeModifier.modifyMultiCN(super.nsObj, otherNameAttrib, otherNameMved);
				}
				otherNameMved.setModified(false);
			}

			if (ownerMved.isModified()) {
				if (ownerAttrib == null) {
					// Owner alone uses the distinguished-name syntax; all the other attributes are
					// case-ignore strings.
					ownerAttrib = AttributeCreator.createStrAttr(super.nsObj, OWNER, ownerMved,
							NDSSyntax.SYN_DIST_NAME, this);
				} else {
					AttributeModifier.modifyStrAttr(ownerAttrib, ownerMved, NDSSyntax.SYN_DIST_NAME);
				}
				ownerMved.setModified(false);
			}

			if (locationMved.isModified()) {
				if (locationAttrib == null) {
					locationAttrib = AttributeCreator.createStrAttr(super.nsObj, L, locationMved,
							NDSSyntax.SYN_CI_STRING, this);
				} else {
					AttributeModifier.modifyStrAttr(locationAttrib, locationMved, NDSSyntax.SYN_CI_STRING);
				}
				locationMved.setModified(false);
			}

			if (departmentMved.isModified()) {
				if (departmentAttrib == null) {
					departmentAttrib = AttributeCreator.createStrAttr(super.nsObj, OU, departmentMved,
							NDSSyntax.SYN_CI_STRING, this);
				} else {
					AttributeModifier.modifyStrAttr(departmentAttrib, departmentMved, NDSSyntax.SYN_CI_STRING);
				}
				departmentMved.setModified(false);
			}

			if (organizationMved.isModified()) {
				if (organizationAttrib == null) {
					organizationAttrib = AttributeCreator.createStrAttr(super.nsObj, O, organizationMved,
							NDSSyntax.SYN_CI_STRING, this);
				} else {
					AttributeModifier.modifyStrAttr(organizationAttrib, organizationMved, NDSSyntax.SYN_CI_STRING);
				}
				organizationMved.setModified(false);
			}

			if (descriptionTA.isModified()) {
				if (descriptionAttrib == null) {
					descriptionAttrib = AttributeCreator.createStrAttr(super.nsObj, DESCRIPTION, descriptionTA,
							NDSSyntax.SYN_CI_STRING, this);
				} else {
					AttributeModifier.modifyStrAttr(descriptionAttrib, descriptionTA, NDSSyntax.SYN_CI_STRING);
				}
				descriptionTA.setModified(false);
			}

		} catch (SPIException spiException) {
			NMsgBox msgBox = new NSPIExceptionMsgBox(super.shell, spiException, group.getString("DATA_NOT_SAVED")); //$NON-NLS-1$
			msgBox.setVisible(true);
			fixFocus();
			return false;
		}
		// Reattaches the listeners that the first edit detached, so the next edit flags the page
		// again. The key listener is removed before it is added, so it stays registered only once.
		otherNameMved.addMvedListener(this);
		locationMved.addMvedListener(this);
		departmentMved.addMvedListener(this);
		organizationMved.addMvedListener(this);
		descriptionTA.removeKeyListener(this);
		descriptionTA.addKeyListener(this);
		ownerMved.addMvedListener(this);
		return true;
	}

	/**
	 * The first keystroke in the description marks the property book modified, then detaches this
	 * panel from every editor. Later edits then do not repeat the call until saveData reattaches
	 * the listeners.
	 */
	public void keyPressed(KeyEvent e) {

		super.propertyBook.setModified(true, super.pageSnapin);

		otherNameMved.removeMvedListener(this);
		locationMved.removeMvedListener(this);
		departmentMved.removeMvedListener(this);
		organizationMved.removeMvedListener(this);
		descriptionTA.removeKeyListener(this);
		ownerMved.removeMvedListener(this);
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Same first-edit handling as keyPressed, for changes to any of the list widgets.
	 */
	public void mvedChanged(MvedEvent event) {
		super.propertyBook.setModified(true, super.pageSnapin);

		otherNameMved.removeMvedListener(this);
		locationMved.removeMvedListener(this);
		departmentMved.removeMvedListener(this);
		organizationMved.removeMvedListener(this);
		descriptionTA.removeKeyListener(this);
		ownerMved.removeMvedListener(this);
	}

}
