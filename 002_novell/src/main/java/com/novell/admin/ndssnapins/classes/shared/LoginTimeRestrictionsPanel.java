/*
 * Shows and edits an object's "Login Allowed Time Map" attribute in a LoginTimeSelector on one
 * admin property page. checkRights records whether the map may be changed, and layoutControls
 * reads that flag when it builds the selector, so rights must be checked before the controls are
 * built for the disable to take effect. readData fills the selector from the stored attribute when
 * one exists. Selector events set or clear the property book's modified flag, and saveData either
 * modifies the existing attribute or creates a new one and keeps it for later saves and for
 * shutdown.
 */
package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ndscommon.events.TimeSelectorEvent;
import com.novell.admin.ndscommon.events.TimeSelectorListener;
import com.novell.admin.ndscommon.ui.LoginTimeSelector;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.widgets.NTitledPanel;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.application.console.widgets.NWrapLabel;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;

import javax.swing.JPanel;

public final class LoginTimeRestrictionsPanel extends AdminPage implements TimeSelectorListener
{

	/**
	 * Login Allowed Time Map
	 */
	private final static String LOGIN_ALLOWED_TIME_MAP =
		"Login Allowed Time Map";

	/**
	 * Starts true, so the selector stays enabled unless checkRights finds that the time map cannot
	 * be modified; it is only read when layoutControls builds the selector.
	 */
	private boolean timeSelectorState = true;

	/**
	 * time selector
	 */
	private LoginTimeSelector timeSelector;

	/**
	 * login allowed time map attribute
	 */
	private NDSObjectAttribute timeMapAttrib;

	/**
	 * Login Time Restrictions constructor
	 */
	public LoginTimeRestrictionsPanel(
		InitSnapinInfo initInfo,
		AdminPageSnapin pageSnapin,
		com.novell.admin.ns.NSObject nsObject)
	{
		super(initInfo, pageSnapin, nsObject);

		this.setLayout(new BorderLayout(10, 10));
	}

	/**
	 * @param active is the focus on this panel
	 */
	public void setActive(boolean active)
	{
		super.setActive(active);
		// timeSelector is created in layoutControls, so this needs the controls built first.
		timeSelector.requestFocus();
	}

	/**
	 * shutdown the snapin
	 */
	public void shutdownSnapin()
	{
		// The attribute is null when the object had no time map and nothing was saved; this panel
		// was passed along with the attribute to AttributeReader and AttributeCreator, and here it
		// is removed as a property change listener.
		if (timeMapAttrib != null)
			timeMapAttrib.removePropertyChangeListener(this);

		super.shutdownSnapin(); // unregisters help
	}

	/** TimeSelectorListener interface method
	 */
	public void timeSelectorChanged(TimeSelectorEvent tse)
	{
		// Event type 1 marks the page modified; any other type clears the flag.
		if (tse.getType() == 1)
		{
			propertyBook.setModified(true, pageSnapin);
		}
		else
		{
			propertyBook.setModified(false, pageSnapin);
		}
	}

	public boolean saveData()
	{
		try
		{
			// An unchanged selector writes nothing but still reaches the reset below and returns
			// true.
			if (timeSelector.isModified())
			{
				if (timeMapAttrib != null)
				{
					AttributeModifier.modifyTimeMapAttr(timeMapAttrib, timeSelector);
				}
				else
				{
					// Keeps the created attribute so the next save modifies it instead of creating
					// it again.
					timeMapAttrib = AttributeCreator.createTimeMapAttr(nsObj, timeSelector,this);
				}
			}
		}
		catch (SPIException e)
		{
			NSPIExceptionMsgBox msgBox = new NSPIExceptionMsgBox(shell, e, shared.getString("DATA_NOT_SAVED"));
			msgBox.setVisible(true);
			//set focus back to this panel 
			fixFocus();
			// Returning false leaves the selector's modified flag set, so a later save tries the
			// write again.
			return false;
		}
		
		// Clearing the flag after a successful write makes the next save write nothing until the
		// map changes again.
		timeSelector.setModified(false);
		
		return true;
	}

	/**
	 * returns the attributes handled by this panel
	 */
	public String[] getHandledAttributeNames()
	{
		String[] attribs = new String[1];
		attribs[0] = LOGIN_ALLOWED_TIME_MAP;
		return attribs;
	}

	/**
	 * disables the time selector if the time map can't be modified
	 */
	protected void checkRights() throws SPIException
	{
		ObjectEntry objEntry;
		NDSNamespace ns;
		objEntry = nsObj.getObjectEntry();
		ns = (NDSNamespace) objEntry.getObjectType().getNamespace();

		AuthenticationNamespace authNamespace = (AuthenticationNamespace)ns;

		// Only one attribute name is requested, so rights[0] is the right for the time map.
		Rights[] rights =
			((AdminNamespace) ns).getPropertyEffectiveRights(objEntry, authNamespace.getAuthenticatedIdentity(objEntry), getHandledAttributeNames());

		if (!((NDSPropertyRights) rights[0]).canModify())
		{
			timeSelectorState = false;
		}
	}

	/**
	 * Create the page components and layout the page
	 */
	protected void layoutControls()
	{

		// The three empty canvases added above the note act as vertical spacing.
		JPanel noteComponent = new JPanel(new NVerticalFlowLayout(false, 10));

		NTitledPanel notePanel = new NTitledPanel(shared.getString("NOTE"), new BorderLayout()) {
			// The preferred size follows a fixed 450 by 65 minimum, so the note keeps that size.
			public Dimension getMinimumSize() {return new Dimension(450, 65);}
			public Dimension getPreferredSize() {return getMinimumSize();}
		};

		NWrapLabel noteLabel = new NWrapLabel(shared.getString("NOTE_TEXT"), true);

		timeSelector = new LoginTimeSelector();
		timeSelector.addTimeSelectorListener(this);
		timeSelector.setEnabled(timeSelectorState);
		timeSelector.setName("Time");

		add(timeSelector, BorderLayout.CENTER);

		noteComponent.add(new Canvas(), "Left");
		noteComponent.add(new Canvas(), "Left");
		noteComponent.add(new Canvas(), "Left");
		notePanel.add(noteLabel, BorderLayout.CENTER);
		noteComponent.add(notePanel, "Left");
		add(noteComponent, BorderLayout.SOUTH);
    }

	/**
	 * all data is displayed on the panel
	 */
	protected void readData()
	{
		// Without this attribute the selector keeps its initial contents.
		timeMapAttrib = (NDSObjectAttribute)nsObj.getAttribute(LOGIN_ALLOWED_TIME_MAP);
		if ( timeMapAttrib != null )
		{
			AttributeReader.readTimeMapAttr(timeMapAttrib, timeSelector, this);
		}
	}
}
