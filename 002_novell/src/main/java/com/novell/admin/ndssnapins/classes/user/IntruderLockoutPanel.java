/*
 * Shows and edits the intruder-lockout state of a directory user object on a console property
 * page. checkRights asks the directory for the signed-in identity's effective rights on the Locked
 * By Intruder attribute. layoutControls then builds a checkbox and three read-only label rows from
 * those rights and the user resource bundle, and readData fills them from four attributes of the
 * object. The checkbox can only clear an existing lock, since it is disabled whenever the stored
 * value is unlocked. saveData writes the checkbox back only when it differs from the value last
 * read, and shutdownSnapin removes the panel as listener from the attributes.
 */
package com.novell.admin.ndssnapins.classes.user;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ndssnapins.classes.shared.AttributeModifier;
import com.novell.admin.ndssnapins.classes.shared.AttributeReader;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Defines the intruder lockout page on the user object in the
 * snapin.
 */
public final class IntruderLockoutPanel extends AdminPage implements ItemListener {

	/**
	 * Directory attribute names. getHandledAttributeNames reports exactly these four, and readData
	 * and checkRights look attributes up by the same strings.
	 */
	private static final String LOCKED_BY_INTRUDER = "Locked By Intruder";
	private static final String LOGIN_INTRUDER_ATTEMPTS = "Login Intruder Attempts";
	private static final String LOGIN_INTRUDER_RESET_TIME = "Login Intruder Reset Time";
	private static final String LOGIN_INTRUDER_ADDRESS = "Login Intruder Address";
	
	/**
	 * Filled by checkRights with one entry, for Locked By Intruder. layoutControls reads
	 * rights[0], so checkRights must have run before it.
	 */
	Rights[] rights;
	private JCheckBox lockedByIntruderCB;
	private JLabel loginIntruderAttempts;
	private JLabel loginIntruderAttemptsLabel;
	private JLabel loginIntruderResetTime;
	private JLabel loginIntruderResetTimeLabel;
	private JLabel loginIntruderAddress;
	private JLabel loginIntruderAddressLabel;

	private NDSObjectAttribute lockedByIntruderAttrib;
	private NDSObjectAttribute loginIntruderAttemptsAttrib;
	private NDSObjectAttribute loginIntruderResetTimeAttrib;
	private NDSObjectAttribute loginIntruderAddressAttrib;

	/**
	 * Copied from the rights in layoutControls and reused by readData to decide whether a locked
	 * checkbox may be enabled.
	 */
	private boolean canWriteLockedByIntruder;
	/**
	 * Checkbox state right after the last readData or saveData. saveData compares against it to
	 * skip unchanged writes.
	 */
	private boolean initialLockedByIntruder;

	/**
	 * Static, so every panel instance shares the values set by the most recent layoutControls.
	 * createPanel's value areas use them as their fixed size.
	 */
	public static int RIGHT_PANEL_WIDTH;
	public static int RIGHT_PANEL_HEIGHT;
	
	/**
	 * Constructs the intruder lockout page for a user object
	 */
	public IntruderLockoutPanel(InitSnapinInfo initInfo, AdminPageSnapin page, NSObject nsObj) {
		super(initInfo, page, nsObj);
		setLayout(new BorderLayout());
	}

	/**
	 * Called when this page gains focus.
	 *
	 * @param active <CODE>true</CODE> if this page is gaining focus;
	 * otherwise, <CODE>false</CODE> if losing focus.
	 */
	public void setActive(boolean active) {
		super.setActive(active);
		// lockedByIntruderCB is created in layoutControls, so this call needs layoutControls to
		// have run before the page is activated.
		lockedByIntruderCB.requestFocus();
	}

	/** 
	 * Release all resources used by the panel
	 */
	public void shutdownSnapin() {
		// Each attribute field is null until readData runs, and stays null if the object returned
		// no such attribute, hence the checks before removing this panel as listener.
		if (lockedByIntruderAttrib != null) {
			lockedByIntruderAttrib.removePropertyChangeListener(this);
		}

		if (loginIntruderAttemptsAttrib != null) {
			loginIntruderAttemptsAttrib.removePropertyChangeListener(this);
		}

		if (loginIntruderResetTimeAttrib != null) {
			loginIntruderResetTimeAttrib.removePropertyChangeListener(this);
		}

		if (loginIntruderAddressAttrib != null) {
			loginIntruderAddressAttrib.removePropertyChangeListener(this);
		}
		super.shutdownSnapin();
	}

	/** 
	 * Specifies the attributes supported by this panel
	 */
	public String[] getHandledAttributeNames() {
		return new String[] {
			LOCKED_BY_INTRUDER, LOGIN_INTRUDER_ATTEMPTS,
			LOGIN_INTRUDER_RESET_TIME, LOGIN_INTRUDER_ADDRESS
		};
	}

	/**
	 * Check the rights of user to determine if values on this panel can be
	 * changed.
	 */
    protected void checkRights() throws SPIException {
		// The rights belong to the identity authenticated against the selected object's namespace,
		// not to the object itself, and are queried for Locked By Intruder only.
		ObjectEntry selobj= super.nsObj.getObjectEntry() ;
		 NDSNamespace nds = (NDSNamespace)selobj.getObjectType().getNamespace() ;
		ObjectEntry identity = ((AuthenticationNamespace)nds).getAuthenticatedIdentity(selobj);
		rights = ((AdminNamespace)nds).getPropertyEffectiveRights(selobj, identity, new String[]{ LOCKED_BY_INTRUDER }) ;
	}

	/**
	 * Lay out the widgets for this panel.
	 */
	 
	protected void layoutControls() {
		lockedByIntruderCB = new JCheckBox();
		Loc.setText(lockedByIntruderCB, user.getString("ACCOUNT_LOCKED"));
		loginIntruderAttempts = new JLabel(user.getString("LOGIN_COUNT"));
		loginIntruderAttemptsLabel = new JLabel();
		loginIntruderResetTime = new JLabel(user.getString("RESET_TIME"));
		loginIntruderResetTimeLabel = new JLabel();
		loginIntruderAddress = new JLabel(user.getString("INTRUDER_ADDRESS"));
		loginIntruderAddressLabel = new JLabel();

		// The listener is added here once; readData removes it and adds it back around loading
		// values.
		lockedByIntruderCB.addItemListener(this);

		// Without modify rights the checkbox starts disabled, and readData never enables it,
		// because it only enables when canWriteLockedByIntruder is true.
		canWriteLockedByIntruder = ((NDSPropertyRights)rights[0]).canModify();

		if (!canWriteLockedByIntruder) {
			lockedByIntruderCB.setEnabled(false);
			}
			
		lockedByIntruderCB.setName("LockedByIntruder");
			
		// The bundle entries must be Integer objects; a String stored there makes the cast throw
		// ClassCastException.
		RIGHT_PANEL_WIDTH = ((Integer)user.getObject("RIGHT_PANEL_WIDTH")).intValue();
		RIGHT_PANEL_HEIGHT =((Integer)user.getObject("RIGHT_PANEL_HEIGHT")).intValue();

		JPanel innerPanel = new JPanel(new NVerticalFlowLayout(true, 5));
		lockedByIntruderCB.setHorizontalAlignment(SwingConstants.LEFT);
		// Every row gets the same "Left" constraint, so the checkbox and the three caption/value
		// rows appear in the order they are added.
		innerPanel.add(lockedByIntruderCB, "Left");
		innerPanel.add(createPanel(loginIntruderAttempts, loginIntruderAttemptsLabel), "Left");
		innerPanel.add(createPanel(loginIntruderResetTime, loginIntruderResetTimeLabel), "Left");
		innerPanel.add(createPanel(loginIntruderAddress, loginIntruderAddressLabel), "Left");

		add(innerPanel, BorderLayout.CENTER);
	}
	
	//creates panel each containing a label and a text area to be used to display data
	private JPanel createPanel(JLabel firstUIComp, JLabel lastUIComp)
	{
		// The caption goes west and the value, wrapped in infoPanel, goes east, with a 10-pixel
		// horizontal gap between them.
		JPanel ourPanel = new JPanel(new BorderLayout(10, 0));
		 JPanel infoPanel = new JPanel(new BorderLayout(0,0))
		 			{
						// Fixed size from the bundle, with the minimum equal to the preferred
						// size, so layouts cannot squeeze the value area below it.
						public Dimension getPreferredSize() {					
							return new Dimension(RIGHT_PANEL_WIDTH, RIGHT_PANEL_HEIGHT);
					 	}
					 	public Dimension getMinimumSize()
						{						
							return getPreferredSize();
						}		
					};
		infoPanel.add(lastUIComp,BorderLayout.CENTER);

		ourPanel.add(firstUIComp,BorderLayout.WEST);
		ourPanel.add(infoPanel,BorderLayout.EAST);

		return ourPanel;

	}


	/** 
	 * Read attribute values and display on this panel
	 */
	protected void readData() {

		// Detached so that setting the checkbox from stored data does not reach itemStateChanged
		// and mark the page modified; it is added back at the end.
		lockedByIntruderCB.removeItemListener(this);

		// Cleared first so that, on reload, a row whose attribute is now absent does not keep the
		// previous value.
		loginIntruderAttemptsLabel.setText("");
		loginIntruderResetTimeLabel.setText("");
		loginIntruderAddressLabel.setText("");

		lockedByIntruderAttrib = (NDSObjectAttribute)super.nsObj.getAttribute(LOCKED_BY_INTRUDER);
		loginIntruderAttemptsAttrib = (NDSObjectAttribute)super.nsObj.getAttribute(LOGIN_INTRUDER_ATTEMPTS);
		loginIntruderResetTimeAttrib = (NDSObjectAttribute)super.nsObj.getAttribute(LOGIN_INTRUDER_RESET_TIME);
		loginIntruderAddressAttrib = (NDSObjectAttribute)super.nsObj.getAttribute(LOGIN_INTRUDER_ADDRESS);

		// If the object has no Locked By Intruder attribute, the checkbox keeps its previous
		// state.
		if (lockedByIntruderAttrib != null) {
			AttributeReader.readBoolean(lockedByIntruderAttrib, lockedByIntruderCB, this);
			}
			
		// An unlocked stored value gives a disabled, unchecked box, so a lock can be released here
		// but never set. Locked with modify rights gives an enabled box. Locked without rights
		// leaves the box disabled, as layoutControls set it.
		if (!lockedByIntruderCB.isSelected()) { // if it is not locked don't allow lock
			lockedByIntruderCB.setEnabled(false);
			}
			
		else if (canWriteLockedByIntruder) { // if it is locked, only enable if right
			lockedByIntruderCB.setEnabled(true);
			}
			
		// Baseline for saveData, taken after loading so that an untouched page writes nothing.
		initialLockedByIntruder = lockedByIntruderCB.isSelected();

		if (loginIntruderAttemptsAttrib != null) {
			// Only the first value of the attribute is shown, as its toString text.
			ValueComponent outval = (ValueComponent) loginIntruderAttemptsAttrib.getValueComponents().nextElement();

			loginIntruderAttemptsLabel.setText(outval.toString());
			loginIntruderAttemptsAttrib.addPropertyChangeListener(this);
		}

		if (loginIntruderResetTimeAttrib != null) {
			ValueComponent outval = (ValueComponent) loginIntruderResetTimeAttrib.getValueComponents().nextElement();

			loginIntruderResetTimeLabel.setText(outval.toString());
			loginIntruderResetTimeAttrib.addPropertyChangeListener(this);
		}

		if (loginIntruderAddressAttrib != null) {
			// The address attribute's first value is a value list. It is wrapped in a
			// NetAddressFacade to get a printable address string.
			ValueList outval = (ValueList) loginIntruderAddressAttrib.getValueComponents().nextElement();
			NetAddressFacade na = (NetAddressFacade)outval.createFacade();

			loginIntruderAddressLabel.setText(na.getAddressString());
			loginIntruderAddressAttrib.addPropertyChangeListener(this);
		}

		lockedByIntruderCB.addItemListener(this);
	}

	/**
	 * Write data to attributes on this panel
	 */
	public boolean saveData() {
		
		// Example: read as locked, then the user unchecks the box. saveData writes once and sets
		// the baseline to unlocked, so a second save with no further change writes nothing.
		if (initialLockedByIntruder != lockedByIntruderCB.isSelected()) {
		
			initialLockedByIntruder = lockedByIntruderCB.isSelected();

			if (lockedByIntruderAttrib != null) {
				AttributeModifier.modifyBoolean(lockedByIntruderAttrib, lockedByIntruderCB);
				}
		}

		// Returns true on every path, including when nothing was written.
		return true;
	}

	/**
	 * To detect when property changes to indicate that the object needs to be
	 * saved.
	 */
	public void itemStateChanged(ItemEvent e) {
		// Any toggle flags the page as modified, even toggling back to the original value.
		// saveData then decides whether a write is needed.
		super.propertyBook.setModified(true, super.pageSnapin);
	}
}
